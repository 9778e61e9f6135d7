/*
 * Handles the auto-upload switch on the SettingSyncActivty screen. It saves the checked state to
 * the application's autoUpload setting and asks SyncManager2 to check for and start a sync, so the
 * new value takes effect at once. The switch's gravity then moves right when checked and left when
 * not.
 */
package com.dorlanex.handyNote.defaultSetting;

import android.view.Gravity;
import android.widget.CompoundButton;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import unnamed.SyncManager2;

final class AutoUploadCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	AutoUploadCheckedListener(SettingSyncActivty activity)
	{
		this.activity = activity;
	}

	final SettingSyncActivty activity;

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		HandyNoteAndroidApplication.getInstance().autoUpload.setValue(isChecked);
		SyncManager2.getInstance().checkAndStartSync();
		this.activity.autoUploadSwitch.setGravity(isChecked ? Gravity.RIGHT
				| Gravity.CENTER_VERTICAL : Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
	}
}
