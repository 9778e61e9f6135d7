/*
 * List-mode paging: on coming to rest at the last item with no load running, it makes sure the
 * shared loading footer is attached to the document list, then requests the next 100 documents for
 * the current folder.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.widget.AbsListView;

final class ListScrollListener implements
		AbsListView.OnScrollListener {
	final SimpleDocShelfActivity shelf;

	ListScrollListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Same paging rule as the plain scroll listener, but the loading footer is re-attached
		// first.
		if ((scrollState == 0)
				&& (view.getLastVisiblePosition() == -1 + view
						.getCount()) && (!this.shelf.isLoading)) {
			// A visible footer that is already attached is removed, then added again only if the
			// list has no footer.
			if ((this.shelf.loadingFooter.getParent() ==this.shelf.docListView)
					&& (this.shelf.loadingFooter.isShown()))
				this.shelf.docListView.removeFooterView(this.shelf.loadingFooter);
			// getFooterViewsCount counts every footer, so if any other footer is attached the
			// loading footer is not added.
			if (this.shelf.docListView.getFooterViewsCount() <= 0)
				this.shelf.docListView.addFooterView(this.shelf.loadingFooter);
			int nextOffset = 100 + this.shelf.loadOffset;
			this.shelf.loadDocuments(this.shelf.currentFolderId, false, nextOffset);
		}
	}
}
