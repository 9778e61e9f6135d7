/*
 * Dialog button listener that creates a folder, named from the dialog's text field, inside the
 * given parent folder, then reloads the shelf list so the new folder shows.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dorlanex.handyNote.note.database.DocumentDao;

final class CreateFolderListener implements
		DialogInterface.OnClickListener {
	final SimpleDocShelfActivity shelf;
	private final EditText editText;
	private final String[] folderIds;
	private final String parentFolderId;

	CreateFolderListener(SimpleDocShelfActivity shelf,
			EditText editText, String parentFolderId) {
		this.shelf = shelf;
		this.editText = editText;
		// The folder id array is always null here, so only the parent folder id is passed on.
		this.folderIds = ((String[]) null);
		this.parentFolderId = parentFolderId;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// The name is read at click time, not at construction, so it holds what was typed; no
		// blank or duplicate check happens here.
		DocumentDao.createFolderInFolder(this.editText.getText().toString(),
				null, this.folderIds, this.parentFolderId);
		this.shelf.refreshList();
	}
}
