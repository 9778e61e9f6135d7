package com.dorlanex.handyNote.shelf.simple;

import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import unnamed.SignatureStore;

final class UnsetPasswordCheckListener implements
		PasswordFolderBean.CheckListner {
	final UnsetPasswordClickListener parent;

	UnsetPasswordCheckListener(UnsetPasswordClickListener param9) {
		this.parent = param9;
	}

	@Override
	public final void checkFinish(boolean paramBoolean, String paramString) {
		// The signature is deleted only after a successful check.
		if (paramBoolean) {
			SignatureStore.deleteSignature(this.parent.shelf);
			this.parent.shelf.onSignatureDeleted();
		}
	}
}
