package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PageCategoryParser
{
    public static boolean loadPageCategories()
    {
        boolean result = false;
        try
        {
            InputStream localInputStream = ThemeManager.getInstance().context.getAssets().open("themes/page_category.xml");
            result = parseStream(localInputStream, null);
        }
        catch (Exception localException)
        {
            result = false;
        }
        return result;
    }

    /**
     * The string is turned into bytes with the default charset but parsed as UTF-8. paramString2
     * is recorded as each category's source file.
     */
    public static boolean parseString(String paramString1, String paramString2)
    {    
    	boolean result = false;
    	try
    	{
    		result = parseStream(new ByteArrayInputStream(paramString1.getBytes()), paramString2);
    	}
    	catch (Exception localException)
    	{
    		localException.printStackTrace();
    		result = false;
    	}    	
        return result;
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
                // Attribute values are read fresh for each category element, so values from one
                // category never carry over to the next.
                String str1 = null;
                String str2 = null;
                String str3 = null;
                String str4 = null;
                String str5 = null;
                String str6 = null;
                int sort = 0;
                boolean flag = false;
                PageCategory localPageCategory = null;
                while (eventType != 1)
                {
                	switch (eventType)
                	{
                	default:
                		break;
                		
                	case 2:
                		if (localXmlPullParser.getName().equals("category"))
                        {
                        	str1 = localXmlPullParser.getAttributeValue(null, "id");
                            str2 = localXmlPullParser.getAttributeValue(null, "name");
                            str3 = localXmlPullParser.getAttributeValue(null, "desc");
                            localPageCategory = new PageCategory();
                            localPageCategory.setSourceFile(paramString);
                            // The sort attribute may be missing; IntParser has to handle a null
                            // value here.
                            sort = SafeParser.parseInt(localXmlPullParser.getAttributeValue(null, "sort"));
                            str4 = localXmlPullParser.getAttributeValue(null, "parentId");
                            str5 = localXmlPullParser.getAttributeValue(null, "name_en");
                            str6 = localXmlPullParser.getAttributeValue(null, "desc_en");
                            String str7 = localXmlPullParser.getAttributeValue(null, "isPhotoFrame");
                            flag = false;
                            if (!StringUtils.isBlank(str7))
                            {                        	
                            	try
                            	{
                            		// Boolean.parseBoolean does not throw, and any text other than
                            		// "true" in any case gives false.
                            		flag = Boolean.parseBoolean(str7);
                            	}
                            	catch (Exception localException)
                            	{
                            		flag = false;
                            	}
                            }
                            localPageCategory.setPhotoFrame(flag);
                            localPageCategory.setNameEn(str5);
                            localPageCategory.setDescriptionEn(str6);
                            localPageCategory.setSort(sort);
                            localPageCategory.setId(str1);
                            localPageCategory.setParentId(str4);
                            localPageCategory.setName(str2);
                            localPageCategory.setDescription(str3);
                            // Every category element is added as soon as its start tag is read;
                            // anything after that in the element is ignored.
                            ThemeManager.getInstance().addPageConfig(localPageCategory);
                        }
                		break;                		
                	}
                	eventType = localXmlPullParser.next();
                }
                result = true;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                result = false;
            }
            finally
            {
                try
                {
                    if (paramInputStream != null)
                        paramInputStream.close();
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
        }
        return result;
    }
}
