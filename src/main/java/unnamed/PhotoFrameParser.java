/*
 * Reads photo-frame definitions from XML, either the bundled assets file or a string from a theme
 * folder, and registers each one as a ThemePhotoFrame with the ThemeManager singleton. Both public
 * entry points go through parseStream, which builds one frame per <photoframe> start tag and
 * closes the stream when done.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 背景里面的 系统相框信息
 * 
 */
public final class PhotoFrameParser {	

	/**
	 * @return 从assets下面加载出系统相框
	 */
	public static boolean loadFromAssets() {
		try{
			// Needs ThemeManager's context to be set. Any failure here, including opening the
			// asset, is swallowed and returned as false. Frames loaded this way get a null theme
			// folder.
			InputStream s = ThemeManager.getInstance().context.getAssets().open("themes/photoframe.xml");
			return parseStream(s, null);
		}catch(Exception e){
			return false;
		}
	}
	
	/**
	 * 解析一段文字xml，加载其中的相框
	 * @param content
	 * @param dirId
	 */
	public static boolean parse(String content, String dirId){
		try{
			// A null content throws here and the catch turns it into false.
			ByteArrayInputStream bas = new ByteArrayInputStream(content.getBytes());
			return parseStream(bas, dirId);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 解析相框
	 * @param s
	 * @param dirId
	 */
	private static boolean parseStream(InputStream s, String dirId) {
		// This method returns true after a successful parse and false otherwise, so callers can tell
		// success from failure by the result.
		if(s == null) {
			return false;
		}
		
		try{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(s, "UTF-8");

			int eventType = xpp.getEventType();
			// Only start tags are handled. A <photoframe> at any depth yields a frame, and other
			// tags are passed over until END_DOCUMENT.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					if(tag.equals("photoframe")) {
						String id = xpp.getAttributeValue(null, "id");
						String name = xpp.getAttributeValue(null, "name");
						String autoLoadInfo = xpp.getAttributeValue(null, "file");
						String areas = xpp.getAttributeValue(null, "areas");

						ThemePhotoFrame photoframe = new ThemePhotoFrame();
						photoframe.setThemeDir(dirId);
						photoframe.setSort(SafeParser.parseInt(xpp.getAttributeValue(null, "sort")));
						int initWidth = SafeParser.parseInt(xpp.getAttributeValue(null, "w"));
						int initHeight = SafeParser.parseInt(xpp.getAttributeValue(null, "h"));
						photoframe.setInitWidth(initWidth);
						photoframe.setInitHeight(initHeight);
						photoframe.setId(id);
						photoframe.setName(name);
						photoframe.setFilePath(autoLoadInfo);
						photoframe.parseAreas(areas);

						String cgs = xpp.getAttributeValue(null, "category");
						if(!StringUtils.isBlank(cgs)) {
							// The category attribute is a semicolon list, so "a;b" becomes the two
							// categories a and b. A blank or missing attribute leaves categories
							// untouched.
							photoframe.setCategories(cgs.split(";"));
						}
						
						// Frames are registered as soon as they are read, so an error later in the
						// document stops parsing but leaves earlier frames added.
						ThemeManager.getInstance().addFrameTheme(photoframe);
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
		return false;
	}
}
