/*
 * An ImageView that adds a hit test in screen coordinates.
 */
package com.dorlanex.handyNote.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The bin on the page screen: an object dragged onto it is deleted.
 */
public class TrashView extends ImageView {
	public TrashView(Context context) {
		super(context);
	}

	public TrashView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Whether the screen point (x, y) lies on the bin while it is shown.
	 */
	public final boolean containsPoint(int x, int y) {
		// A hidden bin, or one not yet laid out (width 0), never matches.
		if (getVisibility() != VISIBLE || getWidth() == 0) {
			return false;
		}
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		// Left and top edges are inclusive, right and bottom exclusive: at location (100, 50) with
		// width 40, x 139 hits and x 140 misses.
		return x >= loc[0] && x < loc[0] + getWidth() && y >= loc[1] && y < loc[1] + getHeight();
	}
}
