/*
 * Reads cover definitions from XML, either the bundled themes/cover.xml asset or a caller-supplied
 * string, and registers one ThemeCover per cover tag through ThemeManager.addPageTheme. Both
 * public methods delegate to parseCovers. It walks pull-parser events and fills each cover's id,
 * name, file, text color, sort, base dir and optional category list. The stream is closed inside
 * parseCovers, and callers receive only a success flag.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CoverXmlLoader {
    /**
     * Unlike the background and category loaders, this one prints the trace when the asset cannot
     * be opened before returning false.
     */
    public static boolean loadDefault() {
        boolean bloadingSuccess = false;
        try {
            InputStream is = ThemeManager.getInstance().context.getAssets().open("themes/cover.xml");
            bloadingSuccess = CoverXmlLoader.parseCovers(is, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bloadingSuccess;
    }

    /**
     * A null xml fails inside the try, printing the trace and returning false. Otherwise baseDir
     * is stored on each cover.
     */
    public static boolean loadFromString(String xml, String baseDir) {
        boolean bloadingSuccess;
        try {
            InputStream is = new ByteArrayInputStream(xml.getBytes());
            bloadingSuccess = CoverXmlLoader.parseCovers(is, baseDir);
        } catch (Exception e) {
            e.printStackTrace();
            bloadingSuccess = false;
        }
        return bloadingSuccess;
    }

    /**
     * Returns true once the whole document is parsed, false otherwise; results reach callers only through ThemeManager.
     */
    private static boolean parseCovers(InputStream is, String baseDir) {
        if (is != null) {
            try {
                ThemeCover cover;
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(is, "UTF-8");
                int eType = parser.getEventType();
                // 1 = END_DOCUMENT, 2 = START_TAG
                while (eType != 1) {
                    switch (eType) {
                        case 2: {
                            String id = null;
                            String name = null;
                            String file = null;
                            int textcolor = -1;
                            String cateGoryId = null;
                            String tagName = parser.getName();
                            if (!tagName.equals("cover")) break;
                            id = parser.getAttributeValue(null, "id");
                            name = parser.getAttributeValue(null, "name");
                            file = parser.getAttributeValue(null, "file");
                            textcolor = SafeParser.parseColor(parser.getAttributeValue(null, "textcolor"));
                            cover = new ThemeCover();
                            cover.setBaseDir(baseDir);
                            int sort = SafeParser.parseInt(parser.getAttributeValue(null, "sort"));
                            cover.setSort(sort);
                            cover.setId(id);
                            cover.setName(name);
                            cover.setFilePath(file);
                            cover.setTextColor(textcolor);
                            cateGoryId = parser.getAttributeValue(null, "category");
                            // A blank category attribute leaves categorys unset, which
                            // containsCategory treats as matching every category. Otherwise "a;b"
                            // becomes {"a", "b"}.
                            if (!StringUtils.isBlank(cateGoryId)) {
                                String[] arr = cateGoryId.split(";");
                                cover.setCategorys(arr);
                            }
                            // Covers are registered one by one as their tags are read, with
                            // baseDir already set so getCoverPath can resolve relative file names.
                            ThemeManager.getInstance().addPageTheme(cover);
                        }
                    }
                    eType = parser.next();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed on success and failure alike; the public entry points never close the
                // stream.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }
}
