/*
 * Dialog button listener that finishes the shelf activity, whichever button it is attached to.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.DialogInterface;

final class QuitConfirmListener implements
		DialogInterface.OnClickListener {
	final SimpleDocShelfActivity shelf;

	QuitConfirmListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Confirming the dialog closes the activity.
		this.shelf.finish();
	}
}
