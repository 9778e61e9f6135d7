/*
 * Parses the bundled themes/shape_category.xml into ShapeCategory objects, one per <category>
 * start tag, and hands each to the ThemeManager singleton through addBackgroundTheme.
 * loadFromAssets opens the asset and parseStream reads it, closing the stream whether or not
 * parsing succeeds.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 形状分类
 * 
 */
public final class ShapeCategoryParser {	

	/**
	 * 直接从 assets目录下 解析形状分类信息
	 */
	public static boolean loadFromAssets() {
		try{
			// Needs ThemeManager's context. A failure to open the asset is swallowed without a
			// stack trace and returned as false.
			InputStream s = ThemeManager.getInstance().context.getAssets().open("themes/shape_category.xml");
			return parseStream(s);
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * 从 输入流中 解析形状分类信息
	 */
	private static boolean parseStream(InputStream s) {
		if(s == null) {
			return false;
		}
		
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(s, "UTF-8");

			int eventType = xpp.getEventType();
			// Other tags are skipped, and the loop advances with next() until END_DOCUMENT.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					// Every <category> element, at any depth, becomes a category. Sort is read
					// through SafeParser, and name_en and desc_en carry the English texts.
					if(tag.equals("category")) {
						String id = xpp.getAttributeValue(null, "id");
						String name = xpp.getAttributeValue(null, "name");
						String desc = xpp.getAttributeValue(null, "desc");
						
						ShapeCategory bg = new ShapeCategory();
						bg.clearCache();
						
						int sort = SafeParser.parseInt(xpp.getAttributeValue(null, "sort"));
						String parentId = xpp.getAttributeValue(null, "parentId");
						String nameEn = xpp.getAttributeValue(null, "name_en");
						String descEn = xpp.getAttributeValue(null, "desc_en");
						bg.setNameEn(nameEn);
						bg.setDescEn(descEn);

						bg.setSort(sort);
						bg.setId(id);
						bg.setParentId(parentId);
						bg.setName(name);
						bg.setDesc(desc);
						
						ThemeManager.getInstance().addBackgroundTheme(bg);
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
		// Reached only when parsing failed; a parse error stops parsing but keeps the categories
		// added so far.
		return false;
	}
	
}
