package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.view.View;

import unnamed.SectionRegistry;
import unnamed.NetworkUtils;

/**
 * Handles a sync-now click on the shelf activity. It starts syncing when the network is ready and
 * otherwise opens the network settings dialog.
 */
final class SyncNowClickListener implements View.OnClickListener {
	final SimpleDocShelfActivity shelf;

	SyncNowClickListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onClick(View view) {
		// The returned instance is dropped; the call runs before the static readiness check below.
		SectionRegistry.getInstance((Context) this.shelf);
		if (SectionRegistry.isNetworkReady(this.shelf)) {
			SimpleDocShelfActivity.startSyncAction(this.shelf);
		} else
			NetworkUtils.showNetworkSettingsDialog(this.shelf);
	}
}
