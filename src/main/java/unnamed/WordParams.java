package unnamed;

import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

/**
 * A text template made from a font colour, a background style and a font file.
 */
public class WordParams extends TextTemplate {
    public WordParams() {
        super();
    }

    public WordParams(int fontColor, int backgroundIndex, String typefaceKey) {
        super();
        this.fontColor = fontColor;
        this.backgroundIndex = backgroundIndex;
        this.backgroundResId = TextTemplateManager.getBackgroundResource(backgroundIndex);
        this.typefaceKey = typefaceKey;
    }
}
