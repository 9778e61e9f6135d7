/*
 * Reads symbol-library categories from XML, either the bundled themes/symbol_category.xml or a
 * string from a theme folder, and registers each as a SymbolCategory through addStyleTheme on the
 * ThemeManager singleton. Both entry points go through parseStream, which tags every category with
 * the given folder and closes the stream afterwards.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 加载出 库分类信息
 */
public final class SymbolCategoryParser {

	/**
	 * 从assets下面加载出 库分类信息
	 */
	public static boolean loadFromAssets() {		
		try{
			InputStream s = ThemeManager.getInstance().context.getAssets().open("themes/symbol_category.xml");
			// Bundled categories get a null folder. Open failures are printed and returned as
			// false.
			return parseStream(s,null);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 从特定的xml 内容进行解析
	 */
	public static boolean parse(String content, String dir){
		try{
			// A null content throws here and the catch turns it into false.
			ByteArrayInputStream bas = new ByteArrayInputStream(content.getBytes());
			return parseStream(bas, dir);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * @param s
	 * @param dir
	 */
	private static boolean parseStream(InputStream s, String dir) {
		if(s == null) {
			return false;
		}
		
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(s, "UTF-8");

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					// Each <category> start tag, at any depth, yields one category, and other tags
					// are skipped until END_DOCUMENT.
					if(tag.equals("category")) {
						String id = xpp.getAttributeValue(null, "id");
						String name = xpp.getAttributeValue(null, "name");
						String desc = xpp.getAttributeValue(null, "desc");
						
						SymbolCategory cg = new SymbolCategory();
						cg.setDir(dir);
						int sort = SafeParser.parseInt(xpp.getAttributeValue(null, "sort"));
						String parentId = xpp.getAttributeValue(null, "parentId");
						String nameEn = xpp.getAttributeValue(null, "name_en");
						String descEn = xpp.getAttributeValue(null, "desc_en");
						cg.setNameEn(nameEn);
						cg.setDescEn(descEn);

						cg.setSort(sort);
						cg.setId(id);
						cg.setParentId(parentId);
						cg.setName(name);
						cg.setDesc(desc);

						// Categories are added as they are read, so a later parse error leaves
						// earlier ones registered.
						ThemeManager.getInstance().addStyleTheme(cg);
					}			
					break;
				}
				eventType = xpp.next();
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(s != null){
				try {
					s.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when parsing failed.
		return false;
	}
}
