package unnamed;

import android.graphics.Color;

public final class ColorUtils {

	public static int getRed(int color) {
		return Color.red(color);
	}
	public static int getGreen(int color) {
		return Color.green(color);
	}
	/**
	 * The alpha goes in the top byte, the color is shifted left by 8 bits, and the low byte is
	 * always 0xff. High color bits past 24 spill into the alpha byte.
	 */
	public static int packAlphaColor(int alpha, int color) {
		int alpha1 = alpha;
		int color1 = color;
		return alpha1 << 24 | 0 | color1 << 8 | 0xff;
	}
	/**
	 * Helper method to pack the specified alpha, red, green, blue into a
	 * single color int.
	 */
	public static int packArgb(int alpha, int red, int green, int blue) {
		// The inputs are not masked, so each must be between 0 and 255.
		return alpha << 24 | red << 16 | green << 8 | blue;
	}
}
