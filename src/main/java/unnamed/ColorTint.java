/*
 * Holds one shared set of persisted pen settings, each with a default of brush 0, width 10 or
 * black. tint gives colours the fixed highlighter alpha.
 */
package unnamed;

import android.graphics.Color;

/**
 * Pen settings of the first free drawing tool (brush id, width and colour that the stroke
 * renderer takes, and the slot choices of the pen handler), and the tint of highlighter strokes.
 */
public final class ColorTint {

    /** Highlighter strokes are drawn half transparent so what is under them stays readable. */
    public static final int HIGHLIGHT_ALPHA = 0x80;

    private static ColorTint instance;

    /**
     * Each setting takes a group name, a key and a default value, as the arguments show.
     */
    public final IntSetting brush = new IntSetting("freedraw", "brush", 0);
    public final IntSetting width = new IntSetting("freedraw", "width", 10);
    public final IntSetting color = new IntSetting("freedraw", "color", Color.BLACK);

    public final IntSetting brushSlot = new IntSetting("freedraw", "brushSlot", 0);
    public final IntSetting colorSlot = new IntSetting("freedraw", "colorSlot", Color.BLACK);
    public final IntSetting widthSlot = new IntSetting("freedraw", "widthSlot", 10);

    /**
     * Created on first use and shared afterwards.
     */
    public static ColorTint getInstance() {
        if (instance == null) {
            instance = new ColorTint();
        }
        return instance;
    }

    public static int tint(int color) {
        // Keeps the RGB bits and replaces the alpha. Example: 0xFF112233 becomes 0x80112233.
        return (HIGHLIGHT_ALPHA << 24) | (color & 0x00FFFFFF);
    }
}
