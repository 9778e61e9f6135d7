/*
 * Reads the bundled asset themes/free_documents.xml with a pull parser. For each document element
 * whose ids attribute is not blank, it stores the ids as a DocumentIdList in ThemeManager's
 * documentThemeConfig. Each such element replaces the list set by an earlier one, so only the last
 * one takes effect. Errors while opening or parsing end the loop silently.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class FreeDocumentsParser
{
    public static boolean loadFreeDocuments()
    {
    	InputStream inputStream = null;
        XmlPullParserFactory factory;
        XmlPullParser parser;
        boolean reSet = false;
        try
        {
        	inputStream = ThemeManager.getInstance().context.getAssets().open("themes/free_documents.xml");
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            // 1 is XmlPullParser.END_DOCUMENT and 2 below is START_TAG; other events are skipped.
            while (eventType != 1)
            {
                String name;
                switch (eventType)
                {
                default:
                	break;
                case 2:
                	name = parser.getName();
                	if(name.equals("document"))
                	{
                		String ids = parser.getAttributeValue(null, "ids");
                        if (!StringUtils.isBlank(ids))
                        {
                        	DocumentIdList documentIdList = new DocumentIdList();
                            // Ids are separated by semicolons, e.g. "a;b" gives ["a", "b"];
                            // String.split keeps empty segments between two semicolons but drops
                            // trailing ones.
                            String[] idArray = ids.split(";");
                            documentIdList.ids = idArray;
                            ThemeManager.getInstance().documentThemeConfig = documentIdList;
                        }
                        
                	}
                		
                	break;
                }
                	
                eventType = parser.next();
            }
        }
        catch (Exception e)
        {
            reSet = false;
        }
        finally
        {
        	if (inputStream != null)
        	{
	            try
	            {
	            	inputStream.close();
	            }
	            catch (Exception e)
	            {
	            	reSet = false;
	            }
        	}
        }
        return reSet;
    }
}
