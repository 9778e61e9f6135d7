package com.dorlanex.handyNote.shelf.simple;

import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import unnamed.SignatureStore;

/**
 * Gets the result of the password check started by UnsetPasswordClickListener. On success it
 * deletes the stored signature and then notifies the shelf; on failure it does nothing. sectionId
 * is not used.
 */
final class UnsetPasswordCheckListener implements
		PasswordFolderBean.CheckListner {
	final UnsetPasswordClickListener parent;

	UnsetPasswordCheckListener(UnsetPasswordClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void checkFinish(boolean isPass, String sectionId) {
		if (isPass) {
			SignatureStore.deleteSignature(this.parent.shelf);
			this.parent.shelf.onSignatureDeleted();
		}
	}
}
