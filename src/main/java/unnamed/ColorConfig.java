/*
 * Returns the fixed colours and the default tool mode used by drawing and widget code. The mask is
 * black with alpha 0x66, so the page shows through it.
 */
package unnamed;

import android.graphics.Color;

/**
 * The fixed colours of the workspace: the mask over a page while drawing in the magnifier, the
 * background of widgets and new containers, and the fill of resize handles and link marks.
 */
public final class ColorConfig {

	private static final int MASK_COLOR = 0x66000000;
	private static final int FILL_COLOR = 0xFF3399FF;

	private ColorConfig() {
	}

	public static int getMaskColor() {
		return MASK_COLOR;
	}

	public static int getBackgroundColor() {
		return Color.TRANSPARENT;
	}

	public static int getDefaultColor() {
		return Color.TRANSPARENT;
	}

	/** The fill of resize handles and link marks. */
	public static int getFillColor() {
		return FILL_COLOR;
	}

	/** The fill of a new simple clock until its model gives one. */
	public static int getDefaultFillColor() {
		return Color.WHITE;
	}

	/** The tool a new free line is drawn with: 0, the pen. */
	public static int getToolMode() {
		return 0;
	}
}
