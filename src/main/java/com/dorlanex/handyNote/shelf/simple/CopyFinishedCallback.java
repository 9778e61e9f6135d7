/*
 * Completion callback of a document copy: it reaches the shelf through the section callback that
 * created it and reloads the shelf list.
 */
package com.dorlanex.handyNote.shelf.simple;

import unnamed.CopyDocumentTask;

final class CopyFinishedCallback implements
		CopyDocumentTask.CopyCallback {
	final CopySectionCallback parent;

	CopyFinishedCallback(CopySectionCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onFinished() {
		this.parent.shelf.refreshList();
	}
}
