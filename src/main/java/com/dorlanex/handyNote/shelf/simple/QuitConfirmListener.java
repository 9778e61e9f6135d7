package com.dorlanex.handyNote.shelf.simple;

import android.content.DialogInterface;

final class QuitConfirmListener implements
		DialogInterface.OnClickListener {
	final SimpleDocShelfActivity shelf;

	QuitConfirmListener(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Confirming the dialog closes the activity.
		this.shelf.finish();
	}
}
