/*
 * Loads the three settings values into static fields on the first read and serves them from there.
 * Every getter calls init, so nothing needs to be loaded first. load and prepare only trigger that
 * same first read.
 */
package unnamed;

import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

/**
 * The default text look of new text (font colour, size and family), read from the text settings.
 * The values are read once and kept until flush, so a run of objects gets one look.
 */
public final class EditorHelper {

    private static final EditorHelper instance = new EditorHelper();

    /**
     * Set by init and cleared by flush. Until it is cleared, settings changes are not seen.
     */
    private static boolean loaded;
    private static int fontColor;
    private static int fontSize;
    private static String fontFamily;

    private EditorHelper() {
    }

    public static EditorHelper getInstance() {
        return instance;
    }

    public static void init() {
        // Only the first call after start or after flush reads TextTemplateManager.
        if (!loaded) {
            TextTemplateManager settings = TextTemplateManager.getInstance();
            fontColor = settings.fontColor.getValue();
            fontSize = settings.fontSize.getValue();
            fontFamily = settings.fontFamily.getValue();
            loaded = true;
        }
    }

    public static void load() {
        init();
    }

    public static void prepare() {
        init();
    }

    /** Drops the kept values, so the next read takes changed settings. */
    public static void flush() {
        // The values themselves are not cleared. They are replaced on the next read.
        loaded = false;
    }

    public static int getDefaultColor() {
        init();
        return fontColor;
    }

    public static int getDefaultFontColor() {
        return getDefaultColor();
    }

    public static int getDefaultFontSize() {
        init();
        return fontSize;
    }

    public static String getDefaultFontFamily() {
        init();
        return fontFamily;
    }
}
