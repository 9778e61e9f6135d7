/*
 * Reads a theme package manifest with an XML pull parser and fills a ResourceManifest. Start tags
 * named resource, document, page, background, cover and photoframe each create one entry from
 * their attributes, with semicolon-separated attributes split into arrays. Any other start tag is
 * treated as a child of the last document or page, and its first text becomes that entry's
 * description or content. The input stream is closed on every path, so callers hand over ownership
 * of it.
 */
package unnamed;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ResourceManifestParser {
    /**
     * Returns true only when both arguments are non-null and the whole document is read without an
     * exception. On failure the manifest can still hold the entries added before the error.
     */
    public static boolean parse(InputStream is, ResourceManifest manifest) {
        boolean ok = false;
        if (is != null && manifest != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();

                // The stream is decoded as UTF-8 whatever the XML declaration says.
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();

                // td and pd remember the last document or page element for the text handling
                // below; each branch clears the other, so at most one is non-null at a time.
                ThemeDocument td = null;
                PageDocument pd = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = null;
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT: {
                            break;
                        }
                        case XmlPullParser.START_TAG: {
                            name = parser.getName();
                            // Tag names are matched exactly and case-sensitively.
                            if (name.equals("resource")) {
                                manifest.resourceType = parser.getAttributeValue(null, "type");
                            } else if (name.equals("document")) {
                                String id = parser.getAttributeValue(null, "id");
                                String docName = parser.getAttributeValue(null, "name");
                                String category = parser.getAttributeValue(null, "category");
                                String cover = parser.getAttributeValue(null, "cover");
                                String pages = parser.getAttributeValue(null, "pages");
                                String previews = parser.getAttributeValue(null, "previews");
                                String version = parser.getAttributeValue(null, "version");
                                // true is passed as the default for the show flag, while the page
                                // flags below default to false.
                                boolean visible = SafeParser.parseBoolean(parser.getAttributeValue(null, "show"), true);

                                pd = null;
                                td = new ThemeDocument();
                                td.setVisible(visible);
                                td.setSort(SafeParser.parseInt(parser.getAttributeValue(null, "sort")));
                                td.setId(id);
                                td.setVersion(version);
                                td.setNameZh(docName);
                                if (!StringUtils.isBlank(category)) {
                                    // Split on ";", e.g. "travel;work" gives ["travel","work"]; a
                                    // blank attribute skips the setter and leaves the entry's own
                                    // default.
                                    td.setCategories(category.split(";"));
                                }
                                td.setCover(cover);
                                if (!StringUtils.isBlank(pages)) {
                                    // The pages attribute is stored as the document's tags.
                                    td.setTags(pages.split(";"));
                                }
                                if (!StringUtils.isBlank(previews)) {
                                    td.setPreviews(previews.split(";"));
                                }
                                // Every document carries the manifest's resourceId, so the caller
                                // must set it before calling parse.
                                td.setIapReference(manifest.resourceId);

                                // Duplicate detection depends on the element type's equals; an
                                // entry equal to one already listed is not added again.
                                if (!manifest.documents.contains(td)) {
                                    manifest.documents.add(td);
                                }
                            } else if (name.equals("page")) {
                                String id = parser.getAttributeValue(null, "id");
                                String docName = parser.getAttributeValue(null, "name");
                                String documentId = parser.getAttributeValue(null, "documentid");
                                String category = parser.getAttributeValue(null, "category");
                                String data = parser.getAttributeValue(null, "data");
                                String prev = parser.getAttributeValue(null, "prev");
                                String next = parser.getAttributeValue(null, "next");
                                boolean first = SafeParser.parseBoolean(parser.getAttributeValue(null, "isFirst"), false);
                                boolean last = SafeParser.parseBoolean(parser.getAttributeValue(null, "isLast"), false);
                                String background = parser.getAttributeValue(null, "background");
                                // The attribute is read under the name "activi" exactly as written
                                // and defaults to true.
                                boolean active = SafeParser.parseBoolean(parser.getAttributeValue(null, "activi"), true);
                                int photoAreaNum = SafeParser.parseInt(parser.getAttributeValue(null, "photoAreaNum"));

                                // Clearing td sends the text of any later child tag to this page
                                // and not to the previous document.
                                td = null;
                                pd = new PageDocument();
                                pd.setPhotoAreaCount(photoAreaNum);
                                pd.setBackgroundId(background);
                                pd.setActive(active);
                                pd.setSort(SafeParser.parseInt(parser.getAttributeValue(null, "sort")));
                                pd.setId(id);
                                pd.setName(docName);
                                if (!StringUtils.isBlank(category)) {
                                    pd.setCategories(category.split(";"));
                                }
                                pd.setDataFile(data);
                                pd.setDocumentId(documentId);
                                pd.setFirst(first);
                                pd.setLast(last);
                                pd.setNextId(next);
                                pd.setPrevId(prev);
                                if (!manifest.pages.contains(pd)) {
                                    manifest.pages.add(pd);
                                }
                            } else if (name.equals("background")) {
                                String id = parser.getAttributeValue(null, "id");
                                String docName = parser.getAttributeValue(null, "name");
                                String file = parser.getAttributeValue(null, "file");
                                String stretch = parser.getAttributeValue(null, "stretch");

                                ThemeItem ti = new ThemeItem();
                                ti.setSort(SafeParser.parseInt(parser.getAttributeValue(null, "sort")));
                                ti.setId(id);
                                ti.setName(docName);
                                // Files and stretch flags are kept only as a matched pair:
                                // "a.png;b.png" with "0;1" gives stretches [false,true], while
                                // unequal counts leave both unset. The item is still added in
                                // either case.
                                if (!StringUtils.isBlank(file) && !StringUtils.isBlank(stretch)) {
                                    String[] filelist = file.split(";");
                                    String[] stretchStates = stretch.split(";");
                                    if (filelist.length == stretchStates.length) {
                                        ti.setFiles(filelist);
                                        boolean[] stretches = new boolean[stretchStates.length];
                                        int k = 0;
                                        for (String s : stretchStates) {
                                            // Only the exact token "0" means no stretch; any other
                                            // token, such as "1" or "yes", counts as stretched.
                                            if (s.equals("0")) {
                                                stretches[k++] = false;
                                            } else {
                                                stretches[k++] = true;
                                            }
                                        }
                                        ti.setStretches(stretches);
                                    }
                                }
                                if (!manifest.backgrounds.contains(ti)) {
                                    manifest.backgrounds.add(ti);
                                }
                            } else if (name.equals("cover")) {
                                String id = parser.getAttributeValue(null, "id");
                                String docName = parser.getAttributeValue(null, "name");
                                String file = parser.getAttributeValue(null, "file");
                                String textcolor = parser.getAttributeValue(null, "textcolor");
                                // The text color string is converted to an int by
                                // SafeParser.parseColor before it is stored.
                                int color = SafeParser.parseColor(textcolor);

                                ThemeCover theme = new ThemeCover();
                                theme.setSort(SafeParser.parseInt(parser.getAttributeValue(null, "sort")));
                                theme.setId(id);
                                theme.setName(docName);
                                theme.setFilePath(file);
                                theme.setTextColor(color);

                                String category = parser.getAttributeValue(null, "category");
                                if (!StringUtils.isBlank(category)) {
                                    // The setter is called under the name setCategorys as it
                                    // stands.
                                    theme.setCategorys(category.split(";"));
                                }

                                if (!manifest.covers.contains(theme)) {
                                    manifest.covers.add(theme);
                                }
                            } else if (name.equals("photoframe")) {
                                String id = parser.getAttributeValue(null, "id");
                                String docName = parser.getAttributeValue(null, "name");
                                String file = parser.getAttributeValue(null, "file");
                                String areas = parser.getAttributeValue(null, "areas");

                                ThemePhotoFrame theme = new ThemePhotoFrame();

                                theme.setSort(SafeParser.parseInt(parser.getAttributeValue(null, "sort")));
                                // w and h become the frame's initial width and height.
                                int w = SafeParser.parseInt(parser.getAttributeValue(null, "w"));
                                int h = SafeParser.parseInt(parser.getAttributeValue(null, "h"));
                                theme.setInitWidth(w);
                                theme.setInitHeight(h);

                                theme.setId(id);
                                theme.setName(docName);
                                theme.setFilePath(file);
                                // The raw areas string is handed as is to the frame's own
                                // parseAreas.
                                theme.parseAreas(areas);

                                String category = parser.getAttributeValue(null, "category");
                                if (!StringUtils.isBlank(category)) {
                                    theme.setCategories(category.split(";"));
                                }

                                // As with the other lists, an entry that is equal to one already
                                // present is skipped.
                                if (!manifest.photoFrames.contains(theme)) {
                                    manifest.photoFrames.add(theme);
                                }
                            } else {
                                // Reached for every unrecognised tag. Background, cover and
                                // photoframe tags don't clear td or pd, so such a tag after them
                                // still attaches its text to the last document or page.
                                if (td != null) {
                                    // nextToken also returns comments and whitespace, so text is
                                    // taken only when the very next token is TEXT; the outer
                                    // parser.next() then continues from that position.
                                    if (parser.nextToken() == XmlPullParser.TEXT) {
                                        td.setDesc(parser.getText());
                                    }
                                }

                                if (pd != null) {
                                    if (parser.nextToken() == XmlPullParser.TEXT) {
                                        pd.setContent(parser.getText());
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // Advances to the next event; the loop ends at END_DOCUMENT.
                    eventType = parser.next();
                }

                // Set only once END_DOCUMENT has been reached without error.
                ok = true;
            } catch (Exception e) {
                // Malformed XML or a failing setter makes the result false.
                e.printStackTrace();
                ok = false;
            } finally {
                // Closes the stream on success as well, which is the close ResourceImportTask
                // relies on for its manifest stream.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ok;
    }
}
