/*
 * Parses notlet definitions, either from the bundled asset themes/notlets.xml or from an XML
 * string, and registers each notlet element with ThemeManager.addNotlet as soon as it is read. The
 * element's attributes fill a new NotletInfo held in the static currentNotlet, so that text after
 * a later child tag can be attached as its description. currentNotlet is cleared when each parse
 * ends.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class NotletParser
{
    /**
     * Most recent notlet of the running parse; it is null outside a parse, so child text before
     * the first notlet is ignored.
     */
    private static NotletInfo currentNotlet;

    public static boolean loadNotlets()
    {
        boolean result = false;
        try
        {
        	InputStream inputStream = ThemeManager.getInstance().context.getAssets().open("themes/notlets.xml");
            // parseStream closes the stream; a failure to open the asset returns false.
            result = parseStream(inputStream, null);
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    public static boolean parseString(String xml, String sourceFile)
    {
        try
        {
            // The string is encoded with the platform default charset but parsed as UTF-8;
            // sourceFile is recorded on every notlet.
            boolean result = parseStream(new ByteArrayInputStream(xml.getBytes()), sourceFile);
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean parseStream(InputStream inputStream, String sourceFile)
    {
    	boolean result = false;
    	if (inputStream != null)
        {
            try
            {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(inputStream, "UTF-8");
                int eventType = parser.getEventType();
                // 1 is XmlPullParser.END_DOCUMENT; only 2, START_TAG, is handled.
                while (eventType != 1)
                {
                	String name = null;
                    switch (eventType)
                    {
                    default:
                        break;
                    case 2:
                    	String id;
                    	String initClass;
                        name = parser.getName();
                        if (!name.equals("notlet"))
                        {
                            // text following a child element of the current notlet is its description
                            if ((currentNotlet != null) && (parser.nextToken() == 5))
                                currentNotlet.setDescription(parser.getText());
                        	break;
                        }
                        String resourceId = parser.getAttributeValue(null, "resourceId");
                        String version = parser.getAttributeValue(null, "version");
                        id = parser.getAttributeValue(null, "id");
                        String category = parser.getAttributeValue(null, "cate");
                        String displayName = parser.getAttributeValue(null, "name");
                        String description = parser.getAttributeValue(null, "desc");
                        String resourceType = parser.getAttributeValue(null, "resourceType");
                        String settingId = parser.getAttributeValue(null, "settingId");
                        String singleClassName = parser.getAttributeValue(null, "singleClassName");
                        initClass = parser.getAttributeValue(null, "initClass");
                        // disable and webapp are read through ParseUtil, and webapp becomes the
                        // loaded flag.
                        boolean disable = ParseUtil.parseBoolSafe(parser.getAttributeValue(null, "disable"));
                        boolean webapp = ParseUtil.parseBoolSafe(parser.getAttributeValue(null, "webapp"));
                        int sort = ParseUtil.parseIntSafe(parser.getAttributeValue(null, "sort"));
                        int width = ParseUtil.parseIntSafe(parser.getAttributeValue(null, "width"));
                        int height = ParseUtil.parseIntSafe(parser.getAttributeValue(null, "height"));
                        currentNotlet = new NotletInfo();
                        // cate holds semicolon-separated names, e.g. "tools;daily" gives
                        // categories ["tools", "daily"], while setName keeps the raw text as the
                        // category.
                        if (!StringUtils.isBlank(category))
                            currentNotlet.setCategories(category.split(";"));
                        currentNotlet.setDisabled(disable);
                        currentNotlet.setLoaded(webapp);
                        currentNotlet.setSort(sort);
                        currentNotlet.setId(id);
                        currentNotlet.setName(category);
                        currentNotlet.setDisplayName(displayName);
                        currentNotlet.setDescription(description);
                        currentNotlet.setResourceId(resourceId);
                        currentNotlet.setResourceType(resourceType);
                        currentNotlet.setSettingId(settingId);
                        currentNotlet.setSingleClassName(singleClassName);
                        if (initClass != null)
                            currentNotlet.setInitClass(initClass);
                        currentNotlet.setWidth(width);
                        currentNotlet.setHeight(height);
                        currentNotlet.setVersion(version);
                        currentNotlet.setSourceFile(sourceFile);
                        // Registered before the rest of the document is read, so notlets parsed
                        // before an error stay registered even though the call returns false.
                        ThemeManager.getInstance().addNotlet(currentNotlet);
                    }
                    eventType = parser.next();
                }
                // Reached only when the loop hits the end of the document without an exception.
                result = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Clearing here keeps a later parse from attaching description text to a notlet
                // from this one.
                currentNotlet = null;
                try
                {
                    if (inputStream != null)
                        inputStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    	return result;
    }
}
