/*
 * Loads the bundled themes/resource_version.xml and turns each <version> element into a
 * ThemeVersion, which it hands to the ThemeManager singleton through setVersionInfo. Each
 * attribute maps to one version field, and the finally block closes the stream on every path.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 加载本地的 版本信息
 * 
 */
public final class ResourceVersionParser {
	
	/**
	 * @return 加载本地的版本信息
	 */
	public static boolean loadResourceVersions() {		
		InputStream s = null;
		try{
			// Opening the asset needs ThemeManager's context. If this fails, control skips to the
			// outer catch, and s stays null, so nothing is closed.
			s = ThemeManager.getInstance().context.getAssets().open("themes/resource_version.xml");
			XmlPullParserFactory factory;
			// This inner try catches XML and I/O errors and only prints them; any other exception
			// reaches the outer catch.
			try {
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(s, "UTF-8");

				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String tag = xpp.getName();
						if(tag.equals("version")) {
							String version = xpp.getAttributeValue(null, "v");
							// Attributes are read by their exact XML names, including
							// user_guid_version and recommand_version. A missing attribute leaves
							// that field null.
							String backgroundVersion = xpp.getAttributeValue(null, "background_version");
							String coverVersion = xpp.getAttributeValue(null, "cover_version");
							String freeDocumentThemeVersion = xpp.getAttributeValue(null, "free_documentTheme_version");
							String symbolVersion = xpp.getAttributeValue(null, "symbol_version");
							String fontVersion = xpp.getAttributeValue(null, "font_version");
							String userGuideVersion = xpp.getAttributeValue(null, "user_guid_version");
							String photoVersion = xpp.getAttributeValue(null, "photo_version");
							String photoframeVersion = xpp.getAttributeValue(null, "photoframe_version");
							String recommandVersion = xpp.getAttributeValue(null, "recommand_version");
							
							ThemeVersion tv = new ThemeVersion();
							tv.recommendVersion = recommandVersion;
							tv.version = version;
							tv.backgroundVersion = backgroundVersion;
							tv.coverVersion = coverVersion;
							tv.freeDocumentThemeVersion = freeDocumentThemeVersion;
							tv.symbolVersion = symbolVersion;
							tv.fontVersion = fontVersion;
							tv.userGuideVersion = userGuideVersion;
							tv.photoVersion = photoVersion;
							tv.photoFrameVersion = photoframeVersion;
							
							// This runs once per <version> element, so a file with several such
							// elements calls setVersionInfo several times, in document order.
							ThemeManager.getInstance().setVersionInfo(tv);
						}			
						break;
					}
					eventType = xpp.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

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
