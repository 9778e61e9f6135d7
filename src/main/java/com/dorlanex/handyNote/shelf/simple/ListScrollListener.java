package com.dorlanex.handyNote.shelf.simple;

import android.widget.AbsListView;

final class ListScrollListener implements
		AbsListView.OnScrollListener {
	final SimpleDocShelfActivity shelf;

	ListScrollListener(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public final void onScroll(AbsListView paramAbsListView,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		// Same paging rule as the plain scroll listener, but the loading footer is re-attached
		// first.
		if ((paramInt == 0)
				&& (paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView
						.getCount()) && (!this.shelf.isLoading)) {
			// A visible footer that is already attached is removed, then added again only if the
			// list has no footer.
			if ((this.shelf.loadingFooter.getParent() ==this.shelf.docListView)
					&& (this.shelf.loadingFooter.isShown()))
				this.shelf.docListView.removeFooterView(this.shelf.loadingFooter);
			if (this.shelf.docListView.getFooterViewsCount() <= 0)
				this.shelf.docListView.addFooterView(this.shelf.loadingFooter);
			int i = 100 + this.shelf.loadOffset;
			this.shelf.loadDocuments(this.shelf.currentFolderId, false, i);
		}
	}
}
