/*
 * Reads background definitions from XML, either the bundled themes/background.xml asset or a
 * caller-supplied string, and hands one ThemeItem per background tag to ThemeManager.addNote. Both
 * public methods delegate to parseBackgrounds. It walks pull-parser events, copies the id, name,
 * sort, file and stretch attributes into a new item, and closes the input stream itself. Callers
 * get only a success flag, because the items go to ThemeManager as each tag is read.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class BackgroundXmlLoader {
    /**
     * Opens the bundled asset through the ThemeManager context and uses a null base dir. Any
     * exception, such as a missing asset, is swallowed silently and yields false.
     */
    public static boolean loadDefault() {
        boolean bloadingSuccess = false;
        try {
            InputStream is = ThemeManager.getInstance().context.getAssets().open("themes/background.xml");
            bloadingSuccess = BackgroundXmlLoader.parseBackgrounds(is, null);
        } catch (Exception e) {
            // empty catch block
        }
        return bloadingSuccess;
    }

    /**
     * A null xml throws inside the try, which prints the trace and returns false. Otherwise
     * baseDir is stored on every parsed item.
     */
    public static boolean loadFromString(String xml, String baseDir) {
        boolean bloadingSuccess;
        try {
            InputStream is = new ByteArrayInputStream(xml.getBytes());
            bloadingSuccess = BackgroundXmlLoader.parseBackgrounds(is, baseDir);
        } catch (Exception e) {
            e.printStackTrace();
            bloadingSuccess = false;
        }
        return bloadingSuccess;
    }

    /**
     * Returns true once the whole document is parsed, false otherwise. Results reach callers only through ThemeManager.addNote, and a
     * parse error part way leaves the earlier items registered.
     */
    private static boolean parseBackgrounds(InputStream is, String baseDir) {
        if (is != null) {
            try {
                ThemeItem cate;
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(is, "UTF-8");
                int eType = parser.getEventType();
                // 1 = END_DOCUMENT, 2 = START_TAG
                while (eType != 1) {
                    String[] files;
                    boolean[] stretches;
                    switch (eType) {
                        case 2: {
                            String id = null;
                            String name = null;
                            String strFile = null;
                            String strStretch = null;
                            String tagName = parser.getName();
                            // Only background start tags build an item. Other tags are skipped,
                            // but the loop still visits every start tag at any depth, so nested
                            // background tags are still found.
                            if (!tagName.equals("background")) break;
                            id = parser.getAttributeValue(null, "id");
                            name = parser.getAttributeValue(null, "name");
                            strFile = parser.getAttributeValue(null, "file");
                            strStretch = parser.getAttributeValue(null, "stretch");
                            int sort = SafeParser.parseInt(parser.getAttributeValue(null, "sort"));
                            cate = new ThemeItem();
                            cate.setBaseDir(baseDir);
                            cate.setSort(sort);
                            cate.setId(id);
                            cate.setName(name);
                            // Files and stretches are set only when both attributes are non-blank
                            // and split on ';' into the same number of parts. For example, file
                            // "a.png;b.png" with stretch "0" gives 2 versus 1, so the item is
                            // still registered but carries neither array.
                            if (!StringUtils.isBlank(strFile) && !StringUtils.isBlank(strStretch)) {
                                files = strFile.split(";");
                                String[] arrstretches = strStretch.split(";");
                                if (files.length == arrstretches.length) {
                                    cate.setFiles(files);
                                    stretches = new boolean[arrstretches.length];
                                    int i = 0;
                                    String[] arrn = arrstretches;
                                    int len = arrstretches.length;
                                    int n = 0;
                                    // Maps each stretch entry to a flag: exactly "0" gives false
                                    // and any other text gives true, so "0;1;x" becomes false,
                                    // true, true. i and n always advance together, so flags line
                                    // up with files by index.
                                    do {
                                        if (n >= len) break;
                                        if (arrn[n].equals("0")) {
                                            stretches[i++] = false;
                                            ++n;
                                            continue;
                                        }
                                        stretches[i++] = true;
                                        ++n;
                                    } while (true);
                                    cate.setStretches(stretches);
                                }
                            }
                            // Registered even when file or stretch data was rejected above, once
                            // per background tag and in document order.
                            ThemeManager.getInstance().addNote(cate);
                        }
                    }
                    eType = parser.next();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed here on every path, including after a parse error, so
                // callers never close it themselves.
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
