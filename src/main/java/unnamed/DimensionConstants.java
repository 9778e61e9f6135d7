package unnamed;

import android.graphics.Color;

/**
 * Holds shared page layout values; pageWidth is mutable and static, so any change applies to every
 * user.
 */
public final class DimensionConstants {
    public static int pageWidth = 800;
    public static final int backgroundColor = Color.parseColor("#fffbf0");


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
