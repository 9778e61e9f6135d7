package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class FreeDocumentsParser
{
    /**
     * Every path leaves reSet false, so this always returns false even when ids were loaded;
     * callers cannot use the result to detect success.
     */
    public static boolean loadFreeDocuments()
    {
    	InputStream localInputStream = null;
        XmlPullParserFactory localXmlPullParserFactory;
        XmlPullParser localXmlPullParser;
        boolean reSet = false;
        try
        {
        	localInputStream = ThemeManager.getInstance().context.getAssets().open("themes/free_documents.xml");
            localXmlPullParserFactory = XmlPullParserFactory.newInstance();
            localXmlPullParserFactory.setNamespaceAware(true);
            localXmlPullParser = localXmlPullParserFactory.newPullParser();
            localXmlPullParser.setInput(localInputStream, "UTF-8");
            int eventType = localXmlPullParser.getEventType();
            // Event 1 is END_DOCUMENT and event 2 is START_TAG in XmlPullParser.
            while (eventType != 1)
            {
                String name;
                switch (eventType)
                {
                default:
                	break;
                case 2:
                	name = localXmlPullParser.getName();
                	if(name.equals("document"))
                	{
                		String str = localXmlPullParser.getAttributeValue(null, "ids");
                        if (!StringUtils.isBlank(str))
                        {
                        	DocumentIdList localDocumentIdList = new DocumentIdList();
                            String[] arrayOfString = str.split(";");
                            localDocumentIdList.ids = arrayOfString;
                            // Each "document" element replaces the previous config, so only the
                            // last non-blank ids attribute is kept.
                            ThemeManager.getInstance().documentThemeConfig = localDocumentIdList;
                        }
                        
                	}
                		
                	break;
                }
                	
                eventType = localXmlPullParser.next();
            }
        }
        catch (Exception localException)
        {
            reSet = false;
        }
        finally
        {
        	if (localInputStream != null)
        	{
	            try
	            {
	            	localInputStream.close();
	            }
	            catch (Exception localException2)
	            {
	            	reSet = false;
	            }
        	}
        }
        return reSet;
    }
}
