/*
 * Packs a brush style, a colour index and a width index into one int, and unpacks the two indices.
 * The extract and Of methods are aliases of the get methods.
 */
package unnamed;

/**
 * Packs and unpacks a pen slot value: brush style in bits 24-31, colour index in bits 8-15 and
 * width index in bits 0-7.
 */
public final class BrushMath {

    private BrushMath() {
    }

    public static int pack(int brush, int colorIndex, int widthIndex) {
        // The brush is shifted without a mask, so only its low 8 bits stay. Example: brush 2,
        // colour 5, width 10 gives 0x0205000A. A colour index of 300 is stored as 44.
        return (brush << 24) | ((colorIndex & 0xFF) << 8) | (widthIndex & 0xFF);
    }

    public static int getColorIndex(int value) {
        // Masking after the shift keeps the result in 0..255 even when a brush of 128 or more
        // makes the value negative.
        return (value >> 8) & 0xFF;
    }

    public static int getWidthIndex(int value) {
        return value & 0xFF;
    }

    public static int colorIndexOf(int value) {
        return getColorIndex(value);
    }

    public static int widthIndexOf(int value) {
        return getWidthIndex(value);
    }

    public static int extractColor(int value) {
        return getColorIndex(value);
    }

    public static int extractWidth(int value) {
        return getWidthIndex(value);
    }
}
