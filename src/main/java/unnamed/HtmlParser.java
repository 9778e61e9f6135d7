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

    public static Spanned fromHtml(String html) {
        return fromHtml(html, null);
    }

    public static Spanned fromHtml(String html, DrawableLoader imageGetter) {
        HtmlStyleHandler handler = new HtmlStyleHandler(html == null ? "" : html, imageGetter, new HtmlXmlReader());
        return handler.buildSpanned();
    }
}
