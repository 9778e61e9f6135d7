/*
 * Click handler that starts one of two setup screens for a result, chosen by a flag on the
 * application instance: the signature registration screen, or the password screen with a size
 * extra. A missing application instance counts as the flag being off.
 */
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

	SetPasswordClickListener(SimpleDocShelfActivity shelf) {
		this.shelf = shelf;
	}

	@Override
	public void onClick(View view) {
		// When the config flag is set, signature registration is opened; otherwise the password
		// screen opens. Both use request code 1004.
		if ((HandyNoteAndroidApplication.getInstance() != null)
				&& (HandyNoteAndroidApplication.getInstance()
						.isConfigFlagM())) {
			Activity activity = this.shelf;
			if (activity != null) {
				Intent intent = new Intent(
						activity, SignatureRegistration.class);
				activity.startActivityForResult(intent,
						1004);
			}
		} else {
			Activity activity = this.shelf;
			if (activity != null) {
				Intent intent = new Intent(
						activity, SetPasswordActivity.class);
				// Index 0 and index 1 of the screen size are scaled and stored in the same order
				// in the "wh" extra; Math.round on a double yields a long, hence the int cast, so
				// 1366 * 0.8 = 1092.8 becomes 1093.
				int[] screenSize = ScreenManager.getScreenSize((Context) activity);
				// The password screen size is 80% of the screen in each axis, rounded; for
				// example, 1280x800 gives 1024x640.
				intent.putExtra("wh", new int[] {
						(int) Math.round(screenSize[0] * 0.8D),
						(int) Math.round(screenSize[1] * 0.8D) });
				activity.startActivityForResult(intent, 1004);
			}
		}
	}
}
