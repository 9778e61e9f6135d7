package com.dorlanex.handyNote.shelf.simple;

import android.app.Activity;
import android.view.View;

import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import unnamed.SignatureStore;
import unnamed.R;

final class UnsetPasswordClickListener implements View.OnClickListener {
	final SimpleDocShelfActivity shelf;

	UnsetPasswordClickListener(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Without a stored signature a failure message is shown; otherwise a check runs with
		// request code 1003.
		if (!SignatureStore.hasSignature(paramView.getContext()))
			SimpleDocShelfActivity.showMessage((Activity) paramView
					.getContext(), R.string.pass_check_failure);
		else
			PasswordFolderBean.check(
					(Activity) paramView.getContext(),
					new UnsetPasswordCheckListener(this), 1003);
	}
}
