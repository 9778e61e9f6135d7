package unnamed;

import android.graphics.Color;

/**
 * Holds shared page layout values; pageWidth is mutable and static, so any change applies to every
 * user.
 */
public final class DimensionConstants {
    public static int pageWidth = 800;
    public static final int backgroundColor = Color.parseColor("#fffbf0");
    /** Tint of a container while a dragged object hovers over it. */
    public static final int dropHighlightColor = 0x3300a0ff;
    /** Widest a text object may grow, and widest its text may run. */
    public static final int MAX_WIDTH = 1024;
    public static final int MAX_TEXT_WIDTH = MAX_WIDTH;

    /** Size of the object whose text view is being built. */
    public static int width;
    public static int height;

    public static void setWidth(int width) {
        DimensionConstants.width = width;
    }

    public static void setHeight(int height) {
        DimensionConstants.height = height;
    }


    public static final int getDefaultSpacing() {
        return 0;
    }

    /**
     * Padding and spacing are 0, so withPadding and withSpacing return their input unchanged.
     */
    public static final int getDefaultPadding() {
        return 0;
    }

    /**
     * Pads the value supplied with the default padding.
     *
     * @return pixels+getDefaultPadding()
     */
    public final static int withPadding(int pixels) {
        return pixels + getDefaultPadding();
    }

    /**
     * Pads the value supplied with the default spacing.
     *
     * @return pixels+getDefaultSpacing()
     */
    public final static int withSpacing(int pixels) {
        return pixels + getDefaultSpacing();
    }
}
