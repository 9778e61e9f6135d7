/*
 * Builds a text template from a font colour, a background index and a font key; the no-argument
 * constructor leaves the TextTemplate defaults.
 */
package unnamed;

import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

/**
 * A text template made from a font colour, a background style and a font file.
 */
public class WordParams extends TextTemplate {
    public WordParams() {
        super();
    }

    /**
     * The same index is written to both backgroundIndex and backgroundResId, so the two always
     * match for templates built here.
     */
    public WordParams(int fontColor, int backgroundIndex, String typefaceKey) {
        super();
        this.fontColor = fontColor;
        this.backgroundIndex = backgroundIndex;
        // Text objects keep the background as its style (txtBackgroundRsId), which their views
        // turn into the drawable with TextTemplateManager.getBackgroundResource.
        this.backgroundResId = backgroundIndex;
        this.typefaceKey = typefaceKey;
    }
}
