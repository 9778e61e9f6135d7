package com.dorlanex.handyNote.shelf.simple;

import android.content.DialogInterface;

final class SimpleDocShelfActivity$7 implements
		DialogInterface.OnClickListener {
	final SimpleDocShelfActivity shelf;

	SimpleDocShelfActivity$7(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Confirming the dialog closes the activity.
		this.shelf.finish();
	}
}
