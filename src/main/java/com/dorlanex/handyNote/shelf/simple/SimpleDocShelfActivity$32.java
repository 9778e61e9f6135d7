package com.dorlanex.handyNote.shelf.simple;

import android.view.MotionEvent;
import android.view.View;

final class SimpleDocShelfActivity$32 implements View.OnTouchListener {
	final SimpleDocShelfActivity shelf;

	SimpleDocShelfActivity$32(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return true;
	}
}
