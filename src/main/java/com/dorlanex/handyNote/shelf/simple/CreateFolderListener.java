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

	CreateFolderListener(SimpleDocShelfActivity paramSimpleDocShelfActivity,
			EditText paramEditText, String paramString) {
		this.shelf = paramSimpleDocShelfActivity;
		this.editText = paramEditText;
		// The folder id array is always null here, so only the parent folder id is passed on.
		this.folderIds = ((String[]) null);
		this.parentFolderId = paramString;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		DocumentDao.createFolderInFolder(this.editText.getText().toString(),
				null, this.folderIds, this.parentFolderId);
		this.shelf.refreshList();
	}
}
