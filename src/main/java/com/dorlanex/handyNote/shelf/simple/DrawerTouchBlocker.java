/*
 * Touch listener that reports every event as handled, so the view's own touch handling never runs.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.view.MotionEvent;
import android.view.View;

final class DrawerTouchBlocker implements View.OnTouchListener {
	final SimpleDocShelfActivity shelf;

	DrawerTouchBlocker(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
