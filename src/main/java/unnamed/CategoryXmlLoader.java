/*
 * Reads category definitions from XML, either the bundled themes/category.xml asset or a
 * caller-supplied string, and registers one ThemeCategory per category tag through
 * ThemeManager.addTemplate. Both public methods delegate to parseCategories. It walks pull-parser
 * events, copies each tag's attributes into a new category, and closes the input stream on every
 * path. Callers see only a success flag.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class CategoryXmlLoader {
    /**
     * Uses a null base dir for the bundled asset. Any exception, such as a missing asset, is
     * swallowed silently and returns false.
     */
    public static boolean loadDefault() {
        boolean bloadingSuccess = false;
        try {
            InputStream is = ThemeManager.getInstance().context.getAssets().open("themes/category.xml");
            bloadingSuccess = CategoryXmlLoader.parseCategories(is, null);
        } catch (Exception e) {
            // empty catch block
        }
        return bloadingSuccess;
    }

    /**
     * A null xml fails inside the try, printing the trace and returning false. Otherwise baseDir
     * is stored on every parsed category.
     */
    public static boolean loadFromString(String xml, String baseDir) {
        boolean bloadingSuccess;
        try {
            InputStream is = new ByteArrayInputStream(xml.getBytes());
            bloadingSuccess = CategoryXmlLoader.parseCategories(is, baseDir);
        } catch (Exception e) {
            e.printStackTrace();
            bloadingSuccess = false;
        }
        return bloadingSuccess;
    }

    /**
     * Returns true once the whole document is parsed, false otherwise. Categories already added before an exception stay registered.
     */
    private static boolean parseCategories(InputStream is, String baseDir) {
        if (is != null) {
            try {
                ThemeCategory cate;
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
                            String desc = null;
                            String parentId = null;
                            String nameEn = null;
                            String descEn = null;
                            String tagName = parser.getName();
                            // Only category start tags build an item; every other tag, including
                            // the root, just advances the parser.
                            if (!tagName.equals("category")) break;
                            id = parser.getAttributeValue(null, "id");
                            name = parser.getAttributeValue(null, "name");
                            desc = parser.getAttributeValue(null, "desc");
                            cate = new ThemeCategory();
                            cate.setBaseDir(baseDir);
                            int sort = SafeParser.parseInt(parser.getAttributeValue(null, "sort"));
                            parentId = parser.getAttributeValue(null, "parentId");
                            nameEn = parser.getAttributeValue(null, "name_en");
                            descEn = parser.getAttributeValue(null, "desc_en");
                            cate.setNameEn(nameEn);
                            cate.setDescEn(descEn);
                            cate.setSort(sort);
                            cate.setId(id);
                            cate.setParentId(parentId);
                            cate.setName(name);
                            // The two setSort calls use different overloads: the int one receives
                            // the parsed sort attribute, while this String one stores the desc
                            // attribute in the sort2 field.
                            cate.setSort(desc);
                            // Categories reach ThemeManager in document order, and parentId is
                            // passed on as plain text without being checked against ids added so
                            // far.
                            ThemeManager.getInstance().addTemplate(cate);
                        }
                    }
                    eType = parser.next();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closed here whether parsing succeeded or failed, so the public methods never
                // close the stream.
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
