package com.dorlanex.handyNote.shelf.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.shelf.simple.signature.SetPasswordActivity;
import com.dorlanex.handyNote.shelf.simple.signature.samsung.SignatureRegistration;

import unnamed.ScreenManager;

final class SetPasswordClickListener implements View.OnClickListener {
	final SimpleDocShelfActivity shelf;

	SetPasswordClickListener(SimpleDocShelfActivity paramSimpleDocShelfActivity) {
		this.shelf = paramSimpleDocShelfActivity;
	}

	@Override
	public void onClick(View paramView) {
		// When the config flag is set, signature registration is opened; otherwise the password
		// screen opens. Both use request code 1004.
		if ((HandyNoteAndroidApplication.getInstance() != null)
				&& (HandyNoteAndroidApplication.getInstance()
						.isConfigFlagM())) {
			Activity activity = this.shelf;
			if (activity != null) {
				Intent localIntent = new Intent(
						activity, SignatureRegistration.class);
				activity.startActivityForResult(localIntent,
						1004);
			}
		} else {
			Activity activity = this.shelf;
			if (activity != null) {
				Intent localIntent = new Intent(
						activity, SetPasswordActivity.class);
				int[] arrayOfInt = ScreenManager.getScreenSize((Context) activity);
				// The password screen size is 80% of the screen in each axis, rounded; for
				// example, 1280x800 gives 1024x640.
				localIntent.putExtra("wh", new int[] {
						(int) Math.round(arrayOfInt[0] * 0.8D),
						(int) Math.round(arrayOfInt[1] * 0.8D) });
				activity.startActivityForResult(localIntent, 1004);
			}
		}
	}
}
