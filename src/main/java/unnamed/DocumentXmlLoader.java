/*
 * Reads document template definitions from XML, either the bundled documents.xml or
 * recommand_documents.xml assets or a caller string, and registers a ThemeDocument per document
 * tag through ThemeManager.putDocumentTheme. parseDocuments keeps the most recently built document
 * in the static currentDocument, so text inside a later non-document tag can become that
 * document's description. The field is cleared in finally after every parse, so one run's document
 * never receives text from another. For a non-blank baseDir, ProductOpener decides whether the
 * document is marked local.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class DocumentXmlLoader {
    /**
     * Holds the last document tag's object between parser events. It is null before the first
     * document tag of a parse and after each parse ends.
     */
    private static ThemeDocument currentDocument;

    public static boolean loadDefault() {
        boolean bloadingSuccess = false;
        try {
            InputStream is = ThemeManager.getInstance().context.getAssets().open("themes/documents.xml");
            bloadingSuccess = DocumentXmlLoader.parseDocuments(is, null);
        } catch (Exception e) {
            // empty catch block
        }
        return bloadingSuccess;
    }

    /**
     * Works like loadDefault but reads the recommended-documents asset. Errors are swallowed and
     * give false.
     */
    public static boolean loadRecommended() {
        boolean bloadingSuccess = false;
        try {
            InputStream is = ThemeManager.getInstance().context.getAssets().open("themes/recommand_documents.xml");
            bloadingSuccess = DocumentXmlLoader.parseDocuments(is, null);
        } catch (Exception e) {
            // empty catch block
        }
        return bloadingSuccess;
    }

    /**
     * A null xml fails inside the try, printing the trace and returning false. A non-blank baseDir
     * also drives the install check below.
     */
    public static boolean loadFromString(String xml, String baseDir) {
        boolean bloadingSuccess;
        try {
            InputStream is = new ByteArrayInputStream(xml.getBytes());
            bloadingSuccess = DocumentXmlLoader.parseDocuments(is, baseDir);
        } catch (Exception e) {
            e.printStackTrace();
            bloadingSuccess = false;
        }
        return bloadingSuccess;
    }

    /**
     * Returns true once the whole document is parsed, false otherwise; documents reach callers only through putDocumentTheme.
     */
    private static boolean parseDocuments(InputStream is, String baseDir) {
        if (is != null) {
            try {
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
                            String nameZh = null;
                            String nameEn = null;
                            String categories = null;
                            String cover = null;
                            String pages = null;
                            String previews = null;
                            String version = null;
                            String descEn = null;
                            double price = 0.0;
                            int currency = 0;
                            boolean visible = true;
                            boolean installed = true;
                            String baseDir2 = null;
                            String tagName = parser.getName();
                            // For any other start tag, once a document exists, the next token is
                            // read here; if it is text, it becomes the description of the latest
                            // document. That token is consumed, so the loop's own next call moves
                            // past it. For example, <desc>Hello</desc> after a document sets desc
                            // to "Hello".
                            if (!tagName.equals("document")) {
                                // text content (token 4 = TEXT, CDATA included) of a child tag becomes the description
                                if (currentDocument == null || parser.next() != 4) break;
                                String desc = parser.getText();
                                currentDocument.setDesc(desc);
                                break;
                            }
                            id = parser.getAttributeValue(null, "id");
                            nameZh = parser.getAttributeValue(null, "name");
                            categories = parser.getAttributeValue(null, "category");
                            cover = parser.getAttributeValue(null, "cover");
                            pages = parser.getAttributeValue(null, "pages");
                            previews = parser.getAttributeValue(null, "previews");
                            version = parser.getAttributeValue(null, "version");
                            nameEn = parser.getAttributeValue(null, "name_en");
                            descEn = parser.getAttributeValue(null, "desc_en");
                            price = SafeParser.parseDouble(parser.getAttributeValue(null, "price"));
                            currency = SafeParser.parseInt(parser.getAttributeValue(null, "currency"));
                            // Passes true as the second argument of parseBoolean for both show and
                            // rc_bFree.
                            visible = SafeParser.parseBoolean(parser.getAttributeValue(null, "show"), true);
                            installed = SafeParser.parseBoolean(parser.getAttributeValue(null, "rc_bFree"), true);
                            baseDir2 = parser.getAttributeValue(null, "rc_resourceName");
                            DocumentXmlLoader.currentDocument = new ThemeDocument();
                            DocumentXmlLoader.currentDocument.setInstalled(installed);
                            // A present rc_resourceName, even an empty one, sets the root dir and
                            // marks the document local; the baseDir check below may still reset
                            // local.
                            if (baseDir2 != null) {
                                DocumentXmlLoader.currentDocument.setRootDir(baseDir2);
                                DocumentXmlLoader.currentDocument.setLocal(true);
                            }
                            DocumentXmlLoader.currentDocument.setBasePath(baseDir);
                            // Runs after the rc_resourceName step and overrides its local flag. If
                            // ProductOpener reports the package named by baseDir as not installed,
                            // the document becomes local with an empty base path; if installed, it
                            // becomes non-local. A blank baseDir, as with the asset loaders' null,
                            // leaves both values as set above.
                            if (!StringUtils.isBlank(baseDir)) {
                                boolean bInstalled = ProductOpener.isInstalled(ScreenManager.getContext(), baseDir);
                                if (!bInstalled) {
                                    DocumentXmlLoader.currentDocument.setLocal(true);
                                    DocumentXmlLoader.currentDocument.setBasePath("");
                                } else {
                                    DocumentXmlLoader.currentDocument.setLocal(false);
                                }
                            }
                            DocumentXmlLoader.currentDocument.setVisible(visible);
                            int sort = SafeParser.parseInt(parser.getAttributeValue(null, "sort"));
                            DocumentXmlLoader.currentDocument.setSort(sort);
                            DocumentXmlLoader.currentDocument.setId(id);
                            DocumentXmlLoader.currentDocument.setVersion(version);
                            DocumentXmlLoader.currentDocument.setNameZh(nameZh);
                            // List attributes split on ';' and stay unset when blank; for example,
                            // pages "p1;p2" gives tags {"p1", "p2"}.
                            if (!StringUtils.isBlank(categories)) {
                                DocumentXmlLoader.currentDocument.setCategories(categories.split(";"));
                            }
                            DocumentXmlLoader.currentDocument.setCover(cover);
                            if (!StringUtils.isBlank(pages)) {
                                DocumentXmlLoader.currentDocument.setTags(pages.split(";"));
                            }
                            if (!StringUtils.isBlank(previews)) {
                                DocumentXmlLoader.currentDocument.setPreviews(previews.split(";"));
                            }
                            // price goes to setWeight, currency to setSort2, name_en to
                            // setNameFallback and desc_en to setDataDir, so readers of those
                            // fields get these attribute values.
                            DocumentXmlLoader.currentDocument.setWeight(price);
                            DocumentXmlLoader.currentDocument.setSort2(currency);
                            DocumentXmlLoader.currentDocument.setNameFallback(nameEn);
                            DocumentXmlLoader.currentDocument.setDataDir(descEn);
                            // Handed over before any description text is read, so a later setDesc
                            // acts on this same object after putDocumentTheme has received it.
                            ThemeManager.getInstance().putDocumentTheme(currentDocument);
                            break;
                        }
                    }
                    eType = parser.next();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared on success and failure alike, so text in the next parse cannot attach to
                // a document from this one.
                currentDocument = null;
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
