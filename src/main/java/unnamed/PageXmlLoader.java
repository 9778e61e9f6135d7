/*
 * Reads page template definitions from XML, either the bundled asset themes/pages.xml or a given
 * string, and registers each page element with ThemeManager as a PageDocument. parseStream walks
 * the document with a pull parser. parsingPage holds the latest page so that CDATA in a following
 * element becomes its content. Returns true only when the whole document is parsed.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PageXmlLoader {
	/**
	 * Static state shared by all parses; reset in finally so a later parse cannot attach content
	 * to an old page.
	 */
	private static PageDocument parsingPage;

	/**
	 * 加载页面配置文件
	 */
	public static boolean loadPagesXml() {
		boolean suc = false;
		try {
			// basePath is null for bundled pages.
			InputStream in = ThemeManager.getInstance().context.getAssets().open("themes/pages.xml");
			suc = parseStream(in, null);
		} catch (Exception e) {
		}
		return suc;
	}

	public static boolean parseXml(String xml, String basePath) {
		boolean suc = false;
		try {
			InputStream in = new ByteArrayInputStream(xml.getBytes());
			suc = parseStream(in, basePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return suc;
	}

	private static boolean parseStream(InputStream in, String basePath) {
		if (in == null) {
			return false;
		}
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// 创建出一个xml解析器
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in, "UTF-8");

			int eventCode = parser.getEventType();// 获取事件状态
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
					case XmlPullParser.START_TAG: {
						String tag = parser.getName();
						if (tag.equals("page")) {
							// 获取节点中page的属性值
							String id = parser.getAttributeValue(null, "id");
							String name = parser.getAttributeValue(null, "name");
							String documentId = parser.getAttributeValue(null, "documentid");
							String category = parser.getAttributeValue(null, "category");
							String dataFile = parser.getAttributeValue(null, "data");
							String prevId = parser.getAttributeValue(null, "prev");
							String nextId = parser.getAttributeValue(null, "next");
							// Missing flags default to false, except activi, which defaults to
							// true.
							boolean isFirst = SafeParser.parseBoolean(parser.getAttributeValue(null, "isFirst"), false);
							boolean isLast = SafeParser.parseBoolean(parser.getAttributeValue(null, "isLast"), false);
							double price = SafeParser.parseDouble(parser.getAttributeValue(null, "price"));
							int currency = SafeParser.parseInt(parser.getAttributeValue(null, "currency"));

							String backgroundId = parser.getAttributeValue(null, "background");
							boolean active = SafeParser.parseBoolean(parser.getAttributeValue(null, "activi"), true);
							int photoAreaNum = SafeParser.parseInt(parser.getAttributeValue(null, "photoAreaNum"));
							parsingPage = new PageDocument();
							parsingPage.setBasePath(basePath);
							parsingPage.setPhotoAreaCount(photoAreaNum);
							parsingPage.setBackgroundId(backgroundId);
							parsingPage.setActive(active);
							int sort = SafeParser.parseInt(parser.getAttributeValue(null, "sort"));
							parsingPage.setSort(sort);
							parsingPage.setId(id);
							parsingPage.setName(name);
							if (!StringUtils.isBlank(category)) {
								// Categories are ";"-separated; a blank attribute leaves them
								// null, which matches every category.
								parsingPage.setCategories(category.split(";"));
							}
							parsingPage.setDataFile(dataFile);
							parsingPage.setDocumentId(documentId);
							parsingPage.setFirst(isFirst);
							parsingPage.setLast(isLast);
							parsingPage.setNextId(nextId);
							parsingPage.setPrevId(prevId);
							parsingPage.setPrice(price);
							parsingPage.setCurrency(currency);

							ThemeManager.getInstance().addPageThemeItem(parsingPage);
						} else {
							// nextToken moves one token past any other start tag; when that token
							// is CDATA, its text becomes the latest page's content.
							if (parsingPage != null && parser.nextToken() == XmlPullParser.CDSECT) {
								String content = parser.getText();
								parsingPage.setContent(content);// content属性
							}
						}
						break;
					}
					case XmlPullParser.END_TAG:
						break;
				}
				// 如果xml没有结束,则进入下一个节点
				eventCode = parser.next();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether parsing succeeds or fails.
			parsingPage = null;
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
