/*
 * Reads category start tags from an XML file with a pull parser and appends one WidgetCategory per
 * tag to the caller's list, stamping each with the given widget id. The list is the only output,
 * because the method returns false in every case.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CategoryXmlParser
{
  public static boolean parseCategories(String widgetId, String xmlPath, ArrayList<WidgetCategory> categories)
  {
    // A blank path or a null list skips parsing entirely.
    if ((!StringUtils.isBlank(xmlPath)) && (categories != null))
    {
      InputStream stream = null;
      try
      {
        stream = new FileInputStream(xmlPath);
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(stream, "UTF-8");
        // Event 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG, so the loop visits every start
        // tag until the document ends.
        for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
        {
          switch (eventType)
          {
          case 2:
            if (parser.getName().equals("category"))
            {
              String id = parser.getAttributeValue(null, "id");
              String name = parser.getAttributeValue(null, "name");
              String desc = parser.getAttributeValue(null, "desc");
              int sort = ControlUtils2.parseIntOrZero(parser.getAttributeValue(null, "sort"));
              WidgetCategory category = new WidgetCategory();
              category.setZOrder(sort);
              // Attribute id goes into categoryName, name into categoryDesc and desc into
              // sourcePath, while the widget id becomes categoryId; getPreviewPath is built from
              // categoryName and categoryId.
              category.setCategoryName(id);
              category.setCategoryDesc(name);
              category.setSourcePath(desc);
              category.setCategoryId(widgetId);
              if (!categories.contains(category)) {
                categories.add(category);
              }
            }
            break;
          default:
            break;
          }
        }
      }
      catch (Exception e)
      {
        // A parse error ends the loop, but categories added before it stay in the list.
        e.printStackTrace();
      }
      finally
      {
        if (stream != null) {
          try
          {
            stream.close();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    return false;
  }
}
