/*
 * Handles the sync-notify switch on the SettingSyncActivty screen. It saves the checked state to
 * the application's syncNotify setting, then moves the switch's gravity right when checked and
 * left when not.
 */
package com.dorlanex.handyNote.defaultSetting;

import android.view.Gravity;
import android.widget.CompoundButton;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

final class SyncNotifyCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	SyncNotifyCheckedListener(SettingSyncActivty activity)
	{
		this.activity = activity;
	}

	final SettingSyncActivty activity;

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		HandyNoteAndroidApplication.getInstance().syncNotify.setValue(isChecked);
		this.activity.syncNotifySwitch.setGravity(isChecked ? Gravity.RIGHT
				| Gravity.CENTER_VERTICAL : Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
	}
}
