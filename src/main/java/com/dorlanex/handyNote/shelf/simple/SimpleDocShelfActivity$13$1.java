package com.dorlanex.handyNote.shelf.simple;

import unnamed.CopyDocumentTask;

final class SimpleDocShelfActivity$13$1 implements
		CopyDocumentTask.CopyCallback {
	final SimpleDocShelfActivity$13 parent;

	SimpleDocShelfActivity$13$1(SimpleDocShelfActivity$13 param13) {
		this.parent = param13;
	}

	@Override
	public final void onFinished() {
		this.parent.shelf.refreshList();
	}
}
