package com.dorlanex.handyNote.shelf.simple;

import unnamed.CopyDocumentTask;

final class CopyFinishedCallback implements
		CopyDocumentTask.CopyCallback {
	final CopySectionCallback parent;

	CopyFinishedCallback(CopySectionCallback param13) {
		this.parent = param13;
	}

	@Override
	public final void onFinished() {
		this.parent.shelf.refreshList();
	}
}
