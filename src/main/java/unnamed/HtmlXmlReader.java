/*
 * A TagSoup SAX parser preset with the HTML schema, which turns malformed HTML into well-formed
 * element events.
 */
package unnamed;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;

/**
 * SAX reader for HTML: TagSoup's parser with its HTML schema, so that unclosed and unknown tags
 * still give well-formed events.
 */
public final class HtmlXmlReader extends Parser {
    /**
     * One schema object is shared by every reader.
     */
    private static final HTMLSchema SCHEMA = new HTMLSchema();

    public HtmlXmlReader() {
        try {
            setProperty(Parser.schemaProperty, SCHEMA);
        } catch (org.xml.sax.SAXException e) {
            throw new RuntimeException(e);
        }
    }
}
