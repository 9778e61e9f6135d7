package com.dorlanex.handyNote.shelf.simple;

import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import unnamed.SignatureStore;

final class SimpleDocShelfActivity$9$1 implements
		PasswordFolderBean.CheckListner {
	final SimpleDocShelfActivity$9 parent;

	SimpleDocShelfActivity$9$1(SimpleDocShelfActivity$9 param9) {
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
