/*
 * Holds one text run in a mutable StringBuilder. A null content gives an empty builder, and
 * toString returns the text as it is now.
 */
package unnamed;

/**
 * A run of text between the tags of a parsed HTML element tree.
 */
public final class TextNode {
    public final StringBuilder text;

    public TextNode(CharSequence content) {
        this.text = new StringBuilder(content == null ? "" : content);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
