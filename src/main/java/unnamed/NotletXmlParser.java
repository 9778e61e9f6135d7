/*
 * Reads notlet start tags from an XML file with a pull parser and adds one NotletXmlEntry per tag
 * to the caller's set, filled from the tag's attributes. CDATA that opens a later start tag
 * replaces the resource id value of the most recent entry. The static currentWidget carries that
 * entry between events and is reset after each parse. Results come only through the set, since
 * both methods return false in every case.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class NotletXmlParser
{
  private static NotletXmlEntry currentWidget;
  
  /**
   * A missing or unreadable file is swallowed and reported as false, just like a successful parse.
   */
  public static boolean loadFromFile(String path, HashSet<NotletXmlEntry> widgets)
  {
    boolean result = false;
    try
    {
      result = parseNotlets(new FileInputStream(new File(path)), widgets);
    }
    catch (Exception e) {}
    return result;
  }
  
  private static boolean parseNotlets(InputStream stream, HashSet<NotletXmlEntry> widgets)
  {
    if (stream != null)
    {
      try
      {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(stream, "UTF-8");
        // Events 1 and 2 are XmlPullParser END_DOCUMENT and START_TAG.
        for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
        {
          switch (eventType)
          {
          case 2:
            if (parser.getName().equals("notlet"))
            {
              String resourceId = parser.getAttributeValue(null, "resourceId");
              String version = parser.getAttributeValue(null, "version");
              String id = parser.getAttributeValue(null, "id");
              String category = parser.getAttributeValue(null, "cate");
              String name = parser.getAttributeValue(null, "name");
              String desc = parser.getAttributeValue(null, "desc");
              String resourceType = parser.getAttributeValue(null, "resourceType");
              String settingId = parser.getAttributeValue(null, "settingId");
              String singleClassName = parser.getAttributeValue(null, "singleClassName");
              String initClass = parser.getAttributeValue(null, "initClass");
              boolean disable = ParseUtil.parseBoolSafe(parser.getAttributeValue(null, "disable"));
              boolean webapp = ParseUtil.parseBoolSafe(parser.getAttributeValue(null, "webapp"));
              int sort = ParseUtil.parseIntSafe(parser.getAttributeValue(null, "sort"));
              int width = ParseUtil.parseIntSafe(parser.getAttributeValue(null, "width"));
              int height = ParseUtil.parseIntSafe(parser.getAttributeValue(null, "height"));
              currentWidget = new NotletXmlEntry();
              if (!StringUtils.isBlank(category)) {
                // cate is split on ';' into aliases, so "tool;clock" gives two, and the whole
                // string is also kept as the category.
                currentWidget.setAliases(category.split(";"));
              }
              currentWidget.setDisable(disable);
              currentWidget.setEnabled(webapp);
              currentWidget.setPriority(sort);
              currentWidget.setId(id);
              currentWidget.setCategory(category);
              // Attributes map across as written: name to nameZh, desc to resourceIdValue,
              // resourceId to desc, width to version, version to extra, sort to priority and
              // webapp to enabled.
              currentWidget.setNameZh(name);
              currentWidget.setResourceIdValue(desc);
              currentWidget.setDesc(resourceId);
              currentWidget.setResourceType(resourceType);
              currentWidget.setSettingId(settingId);
              currentWidget.setSingleClassName(singleClassName);
              // Without initClass, the entry's name is left unset.
              if (initClass != null) {
                currentWidget.setName(initClass);
              }
              currentWidget.setVersion(width);
              currentWidget.setHeight(height);
              currentWidget.setExtra(version);
              if (widgets != null) {
                widgets.add(currentWidget);
              }
              break;
            }
            // A CDATA section inside a child tag of the current notlet
            if ((currentWidget != null) && (parser.nextToken() == 5))
            {
              String text = parser.getText();
              currentWidget.setResourceIdValue(text);
            }
            break;
          default:
            break;
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        // Reset even on error, so a later parse cannot attach CDATA to an entry from this file;
        // the stream is closed on every path.
        currentWidget = null;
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
    return false;
  }
}
