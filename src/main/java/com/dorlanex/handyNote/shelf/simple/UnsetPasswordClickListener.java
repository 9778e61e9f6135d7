package com.dorlanex.handyNote.shelf.simple;

import android.app.Activity;
import android.view.View;

import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import unnamed.SignatureStore;
import unnamed.R;

/**
 * Starts removing the stored signature from the shelf. With no signature it shows a failure
 * message. Otherwise it asks for the password through PasswordFolderBean.check, whose result goes
 * to UnsetPasswordCheckListener.
 */
final class UnsetPasswordClickListener implements View.OnClickListener {
	final SimpleDocShelfActivity shelf;

	UnsetPasswordClickListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onClick(View view) {
		// The view's context is cast to Activity in both branches, so the view must be hosted
		// directly by an Activity.
		if (!SignatureStore.hasSignature(view.getContext()))
			SimpleDocShelfActivity.showMessage((Activity) view
					.getContext(), R.string.pass_check_failure);
		else
			PasswordFolderBean.check(
					(Activity) view.getContext(),
					new UnsetPasswordCheckListener(this), 1003);
	}
}
