package com.dorlanex.handyNote.shelf.simple;

import android.view.MotionEvent;
import android.view.View;

final class DrawerTouchBlocker implements View.OnTouchListener {
	final SimpleDocShelfActivity shelf;

	DrawerTouchBlocker(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return true;
	}
}
