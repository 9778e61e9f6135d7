/*
 * Implements all four DrawerLayout.DrawerListener callbacks with empty bodies, so attaching it
 * makes slides, opens, closes and state changes do nothing through this listener.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class EmptyDrawerListener implements
		DrawerLayout.DrawerListener {
	final SimpleDocShelfActivity shelf;

	EmptyDrawerListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	/**
	 * All drawer events are ignored here.
	 */
	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
	}

	@Override
	public final void onDrawerStateChanged(int newState) {
	}
}
