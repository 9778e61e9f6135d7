/*
 * Drawer list click handler that only records the chosen index on the shelf and starts closing the
 * drawer.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final SimpleDocShelfActivity shelf;

	DrawerItemClickListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Positions beyond the adapter's count are ignored; a valid pick is stored for
		// onDrawerClosed to apply.
		if (position < this.shelf.drawerAdapter.getCount()) {
			this.shelf.selectedDrawerItem = position;
			// The index is set before closing, so a drawer-closed handler that reads
			// selectedDrawerItem sees the new pick.
			this.shelf.drawerLayout.closeDrawer(this.shelf.drawerView);
		}
	}
}
