package com.dorlanex.handyNote.shelf.simple;

import android.widget.AbsListView;

final class GridScrollListener implements
		AbsListView.OnScrollListener {
	final SimpleDocShelfActivity shelf;

	GridScrollListener(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		// Scrolling to rest at the last row, while no load is running, asks for the next page at
		// offset plus 100, e.g. 0 to 100.
		if ((paramInt == 0)
				&& (paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView
						.getCount()) && (!this.shelf.isLoading)) {
			int i = 100 + this.shelf.loadOffset;
			this.shelf.loadDocuments(this.shelf.currentFolderId, false, i);
		}
	}
}
