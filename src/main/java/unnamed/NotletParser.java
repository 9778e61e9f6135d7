package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class NotletParser
{
    /**
     * Static parse state shared across calls, so concurrent parses would overwrite each other's
     * current notlet. It is reset to null when each parse finishes.
     */
    private static NotletInfo currentNotlet;

    public static boolean loadNotlets()
    {
        boolean result = false;
        try
        {
        	InputStream localInputStream = ThemeManager.getInstance().context.getAssets().open("themes/notlets.xml");
            result = parseStream(localInputStream, null);
        }
        catch (Exception localException)
        {
            result = false;
        }
        return result;
    }

    /**
     * The string is turned into bytes with the platform default charset, but the parser then reads
     * those bytes as UTF-8.
     */
    public static boolean parseString(String paramString1, String paramString2)
    {
        try
        {
            boolean bool = parseStream(new ByteArrayInputStream(paramString1.getBytes()), paramString2);
            return bool;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean parseStream(InputStream paramInputStream, String paramString)
    {
    	boolean result = false;
    	if (paramInputStream != null)
        {
            try
            {
                XmlPullParserFactory localXmlPullParserFactory = XmlPullParserFactory.newInstance();
                localXmlPullParserFactory.setNamespaceAware(true);
                XmlPullParser localXmlPullParser = localXmlPullParserFactory.newPullParser();
                localXmlPullParser.setInput(paramInputStream, "UTF-8");
                int eventType = localXmlPullParser.getEventType();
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
                        name = localXmlPullParser.getName();
                        // nextToken moves the parser forward, so the following next() skips one
                        // more event after the text is read.
                        if (!name.equals("notlet"))
                        {
                            // text following a child element of the current notlet is its description
                            if ((currentNotlet != null) && (localXmlPullParser.nextToken() == 5))
                                currentNotlet.setDescription(localXmlPullParser.getText());
                        	break;
                        }
                        String resourceId = localXmlPullParser.getAttributeValue(null, "resourceId");
                        String version = localXmlPullParser.getAttributeValue(null, "version");
                        id = localXmlPullParser.getAttributeValue(null, "id");
                        String category = localXmlPullParser.getAttributeValue(null, "cate");
                        String displayName = localXmlPullParser.getAttributeValue(null, "name");
                        String description = localXmlPullParser.getAttributeValue(null, "desc");
                        String resourceType = localXmlPullParser.getAttributeValue(null, "resourceType");
                        String settingId = localXmlPullParser.getAttributeValue(null, "settingId");
                        String singleClassName = localXmlPullParser.getAttributeValue(null, "singleClassName");
                        initClass = localXmlPullParser.getAttributeValue(null, "initClass");
                        // The parseSafe helpers turn missing or bad attribute values into
                        // defaults, so a malformed notlet is still added.
                        boolean disable = ParseUtil.parseBoolSafe(localXmlPullParser.getAttributeValue(null, "disable"));
                        boolean webapp = ParseUtil.parseBoolSafe(localXmlPullParser.getAttributeValue(null, "webapp"));
                        int sort = ParseUtil.parseIntSafe(localXmlPullParser.getAttributeValue(null, "sort"));
                        int width = ParseUtil.parseIntSafe(localXmlPullParser.getAttributeValue(null, "width"));
                        int height = ParseUtil.parseIntSafe(localXmlPullParser.getAttributeValue(null, "height"));
                        currentNotlet = new NotletInfo();
                        if (!StringUtils.isBlank(category))
                            currentNotlet.setCategories(category.split(";"));
                        currentNotlet.setDisabled(disable);
                        // The webapp attribute is stored in loaded.
                        currentNotlet.setLoaded(webapp);
                        currentNotlet.setSort(sort);
                        currentNotlet.setId(id);
                        // setName writes category, so category holds the raw semicolon-separated
                        // string while categories holds the split parts.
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
                        currentNotlet.setSourceFile(paramString);
                        // Every notlet element is added to the ThemeManager, including ones marked
                        // disabled.
                        ThemeManager.getInstance().addNotlet(currentNotlet);
                    }
                    eventType = localXmlPullParser.next();
                }
                result = true;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
            finally
            {
                currentNotlet = null;
                try
                {
                    if (paramInputStream != null)
                        paramInputStream.close();
                }
                catch (Exception localException2)
                {
                    localException2.printStackTrace();
                }
            }
        }
    	return result;
    }
}
