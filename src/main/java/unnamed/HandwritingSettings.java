/*
 * Settings of the four handwriting brushes. Each slot packs a size code into the top byte and a
 * colour code into bits 8 to 15. getFontSize and getFontColor turn the codes into values, falling
 * back to size code 2 and colour code 0. setBrushAttribute takes real sizes or colours and maps
 * them back to codes, and getCurrentFontSize scales the current brush's size by the density given
 * to setScale.
 */
package unnamed;

/**
 * Font size and colour choices of the handwriting brushes. Each brush slot packs a size code in
 * its top byte and a colour code in its green byte; the codes index fontSizes and fontColors.
 */
public final class HandwritingSettings {
    public static final Integer[] fontSizes = { 12, 16, 20, 24, 28, 32, 40 };
    public static final Integer[] fontColors = { 0xff000000, 0xffd32f2f, 0xff1565c0, 0xff2e7d32,
            0xffef6c00, 0xff6a1b9a, 0xff757575 };

    private static final int DEFAULT_SIZE_CODE = 2;
    private static float scale = 1.0f;
    private static HandwritingSettings instance;

    public final IntSetting[] brushSlots = new IntSetting[4];
    private final IntSetting currentBrush = new IntSetting("handwriting", "currentBrush", 0);

    private HandwritingSettings() {
        for (int i = 0; i < brushSlots.length; i++) {
            // Slot i starts with size code 2 + i and colour code i: slot 0 is size 20 in
            // 0xff000000, and slot 3 is size 32 in 0xff2e7d32.
            brushSlots[i] = new IntSetting("handwriting", "brush" + i, pack(DEFAULT_SIZE_CODE + i, i));
        }
    }

    public static synchronized HandwritingSettings getInstance() {
        if (instance == null) {
            instance = new HandwritingSettings();
        }
        return instance;
    }

    /** Screen density; sizes handed out as pixels are multiplied by it. */
    public static void setScale(float density) {
        // A zero or negative density falls back to 1.
        scale = density > 0 ? density : 1.0f;
    }

    private static int pack(int sizeCode, int colorCode) {
        // For example, pack(3, 1) is 0x03000100; the colour code is cut to 8 bits.
        return (sizeCode << 24) | ((colorCode & 0xff) << 8);
    }

    public static int getFontSize(int sizeCode) {
        return fontSizes[sizeCode >= 0 && sizeCode < fontSizes.length ? sizeCode : DEFAULT_SIZE_CODE];
    }

    public static int getFontColor(int colorCode) {
        return fontColors[colorCode >= 0 && colorCode < fontColors.length ? colorCode : 0];
    }

    /** Font size in pixels of the current brush (the first one when none is current). */
    public static int getCurrentFontSize() {
        HandwritingSettings s = getInstance();
        int brush = s.getCurrentBrushValue();
        int value = s.brushSlots[brush >= 0 && brush < s.brushSlots.length ? brush : 0].getValue();
        // For example, size code 3 is 24, which becomes 48 pixels with scale 2.
        return Math.round(getFontSize(value >>> 24) * scale);
    }

    public final int getCurrentBrushValue() {
        return currentBrush.getValue();
    }

    public final void setCurrentBrushValue(int brush) {
        currentBrush.setValue(brush);
    }

    public final int getFirstSlotValue() {
        return brushSlots[0].getValue();
    }

    /** Sets the "size" or "color" of a brush slot to the given size or colour value. */
    public final void setBrushAttribute(int brush, String attribute, int value) {
        if (brush < 0 || brush >= brushSlots.length) {
            return;
        }
        int slot = brushSlots[brush].getValue();
        int sizeCode = slot >>> 24;
        int colorCode = ColorUtils.getGreen(slot);
        if ("size".equals(attribute)) {
            // A value that is not in the table keeps the old code, so an unknown size or colour
            // changes nothing.
            sizeCode = indexOf(fontSizes, value, sizeCode);
        } else if ("color".equals(attribute)) {
            colorCode = indexOf(fontColors, value, colorCode);
        }
        brushSlots[brush].setValue(pack(sizeCode, colorCode));
    }

    private static int indexOf(Integer[] values, int value, int fallback) {
        for (int i = 0; i < values.length; i++) {
            // values[i] is unboxed for this comparison, so the numbers are compared rather than
            // the Integer objects.
            if (values[i] == value) {
                return i;
            }
        }
        return fallback;
    }
}
