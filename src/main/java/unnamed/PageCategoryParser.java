/*
 * Parses page category definitions from the bundled asset themes/page_category.xml or from an XML
 * string. Each category element goes to ThemeManager.addPageConfig as a new PageCategory tagged
 * with the given source file. Elements with other names are passed over, and nesting is not
 * tracked, so a category element anywhere in the document is read the same way. The result is true
 * only when parsing reaches the end of the document.
 */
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
            InputStream inputStream = ThemeManager.getInstance().context.getAssets().open("themes/page_category.xml");
            // parseStream closes the stream; a failure to open the asset returns false and
            // registers nothing.
            result = parseStream(inputStream, null);
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * The string is turned into bytes with the default charset but parsed as UTF-8. sourceFile
     * is recorded as each category's source file.
     */
    public static boolean parseString(String xml, String sourceFile)
    {    
    	boolean result = false;
    	try
    	{
    		result = parseStream(new ByteArrayInputStream(xml.getBytes()), sourceFile);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		result = false;
    	}    	
        return result;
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
                // These locals are reused across elements, but every one is reassigned for each
                // category, so no value carries over from the previous element.
                String id = null;
                String name = null;
                String description = null;
                String parentId = null;
                String nameEn = null;
                String descriptionEn = null;
                int sort = 0;
                boolean photoFrame = false;
                PageCategory category = null;
                // 1 is XmlPullParser.END_DOCUMENT and 2 below is START_TAG.
                while (eventType != 1)
                {
                	switch (eventType)
                	{
                	default:
                		break;
                		
                	case 2:
                		if (parser.getName().equals("category"))
                        {
                        	id = parser.getAttributeValue(null, "id");
                            name = parser.getAttributeValue(null, "name");
                            description = parser.getAttributeValue(null, "desc");
                            category = new PageCategory();
                            category.setSourceFile(sourceFile);
                            // sort is read through SafeParser and stored with the inherited
                            // setSort.
                            sort = SafeParser.parseInt(parser.getAttributeValue(null, "sort"));
                            parentId = parser.getAttributeValue(null, "parentId");
                            nameEn = parser.getAttributeValue(null, "name_en");
                            descriptionEn = parser.getAttributeValue(null, "desc_en");
                            String photoFrameText = parser.getAttributeValue(null, "isPhotoFrame");
                            // Reset for every category so that a missing isPhotoFrame attribute
                            // means false rather than the previous element's value.
                            photoFrame = false;
                            if (!StringUtils.isBlank(photoFrameText))
                            {                        	
                            	try
                            	{
                            		// Boolean.parseBoolean gives true only for "true" in any
                            		// letter case; e.g. "yes" or "1" give false.
                            		photoFrame = Boolean.parseBoolean(photoFrameText);
                            	}
                            	catch (Exception e)
                            	{
                            		photoFrame = false;
                            	}
                            }
                            category.setPhotoFrame(photoFrame);
                            category.setNameEn(nameEn);
                            category.setDescriptionEn(descriptionEn);
                            category.setSort(sort);
                            category.setId(id);
                            category.setParentId(parentId);
                            category.setName(name);
                            category.setDescription(description);
                            // Registered immediately, so categories read before a parse error stay
                            // registered while the method returns false.
                            ThemeManager.getInstance().addPageConfig(category);
                        }
                		break;                		
                	}
                	eventType = parser.next();
                }
                // Set only after the loop ends at the end of the document without an exception.
                result = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = false;
            }
            finally
            {
                // Closes the stream on success and failure alike; a close error is only printed.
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
