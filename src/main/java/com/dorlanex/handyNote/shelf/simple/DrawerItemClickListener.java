package com.dorlanex.handyNote.shelf.simple;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final SimpleDocShelfActivity shelf;

	DrawerItemClickListener(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Positions beyond the adapter's count are ignored; a valid pick is stored for
		// onDrawerClosed to apply.
		if (paramInt < this.shelf.drawerAdapter.getCount()) {
			this.shelf.selectedDrawerItem = paramInt;
			this.shelf.drawerLayout.closeDrawer(this.shelf.drawerView);
		}
	}
}
