/*
 * Converts HTML into element trees or into styled text. parse drives an HtmlXmlReader with a SAX
 * handler that builds HtmlElement nodes, keeping a pointer to the element that is open. fromHtml
 * hands the whole job to HtmlStyleHandler along with the image loader. getProperties hands out the
 * ParserProperties instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

/**
 * HTML reader of the text objects. fromHtml turns HTML (with an optional style sheet of css
 * classes) into styled text; an instance carries the parser settings of the ENML reader.
 */
public final class HtmlParser {
    /** Loads the picture of an img tag's src; null when it cannot be loaded. */
    public interface DrawableLoader {
        Drawable loadDrawable(String src);
    }

    /** Told about tags that the converter does not know. */
    public interface UnknownTagHandler {
    }

    private final ParserProperties properties = new ParserProperties();

    public HtmlParser() {
    }

    public final ParserProperties getProperties() {
        return properties;
    }

    /**
     * Reads HTML (or ENML / ENEX XML) into a tree of HtmlElement nodes whose children are elements
     * and TextNode runs; the root is the outermost element (the reader wraps fragments in
     * html/body). Comments are dropped; entities come back as their characters.
     */
    public final HtmlElement parse(String source) {
        // A one-element array, so that the anonymous handler can store the root.
        final HtmlElement[] root = new HtmlElement[1];
        HtmlXmlReader reader = new HtmlXmlReader();
        reader.setContentHandler(new org.xml.sax.helpers.DefaultHandler() {
            private HtmlElement current;

            @Override
            public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes atts) {
                HtmlElement element = new HtmlElement(localName);
                for (int i = 0; i < atts.getLength(); i++) {
                    element.setAttribute(atts.getLocalName(i), atts.getValue(i));
                }
                // An element that arrives while no element is open becomes the root; a later
                // top-level element would replace it.
                if (current == null) {
                    root[0] = element;
                } else {
                    current.addChild(element);
                }
                current = element;
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (current != null) {
                    // Closing an element steps back to its parent; after the root closes, current
                    // is null and any further text is dropped.
                    current = current.parent;
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (current != null && length > 0) {
                    // The reader may deliver one run of text in several calls, which gives several
                    // adjacent TextNodes; getText joins them again.
                    current.addChild(new TextNode(new String(ch, start, length)));
                }
            }
        });
        try {
            // A null source is read as empty text, and reader errors come back as
            // RuntimeException.
            reader.parse(new org.xml.sax.InputSource(new java.io.StringReader(source == null ? "" : source)));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        } catch (org.xml.sax.SAXException e) {
            throw new RuntimeException(e);
        }
        return root[0];
    }

    public static Spanned fromHtml(String html) {
        return fromHtml(html, null);
    }

    public static Spanned fromHtml(String html, DrawableLoader imageGetter) {
        // Each call gets its own reader.
        HtmlStyleHandler handler = new HtmlStyleHandler(html == null ? "" : html, imageGetter, new HtmlXmlReader());
        return handler.buildSpanned();
    }
}
