/*
 * Grid paging: once the grid comes to rest with its last item visible and no load running, it asks
 * the shelf for the next block of 100 documents in the current folder.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.widget.AbsListView;

final class GridScrollListener implements
		AbsListView.OnScrollListener {
	final SimpleDocShelfActivity shelf;

	GridScrollListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Scrolling to rest at the last row, while no load is running, asks for the next page at
		// offset plus 100, e.g. 0 to 100.
		if ((scrollState == 0)
				&& (view.getLastVisiblePosition() == -1 + view
						.getCount()) && (!this.shelf.isLoading)) {
			int nextOffset = 100 + this.shelf.loadOffset;
			// loadOffset is written by the load thread when it starts, so the next offset follows
			// the last load that ran.
			this.shelf.loadDocuments(this.shelf.currentFolderId, false, nextOffset);
		}
	}
}
