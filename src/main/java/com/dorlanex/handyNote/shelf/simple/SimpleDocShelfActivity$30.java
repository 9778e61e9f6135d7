package com.dorlanex.handyNote.shelf.simple;

import android.support.v4.widget.DrawerLayout;

final class SimpleDocShelfActivity$30 implements
		DrawerLayout.b {
	final SimpleDocShelfActivity shelf;

	SimpleDocShelfActivity$30(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	/**
	 * All drawer events are ignored here.
	 */
	@Override
	public final void a(float paramFloat) {
	}

	@Override
	public final void c() {
	}

	@Override
	public final void d() {
	}
}
