/*
 * Handles the show-sync-status switch on the SettingSyncActivty screen. It saves the checked state
 * to the application's showSyncStatus setting and moves the switch's gravity to match. When
 * checked it makes the activity's syncStatusView visible and calls updateSyncStatus to refresh it;
 * when unchecked it hides the view with GONE.
 */
package com.dorlanex.handyNote.defaultSetting;

import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

final class ShowSyncStatusCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	ShowSyncStatusCheckedListener(SettingSyncActivty activity)
	{
		this.activity = activity;
	}

	final SettingSyncActivty activity;

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		HandyNoteAndroidApplication.getInstance().showSyncStatus.setValue(isChecked);
		this.activity.showSyncStatusSwitch.setGravity(isChecked ? Gravity.RIGHT
				| Gravity.CENTER_VERTICAL : Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		if (isChecked)
		{
			this.activity.syncStatusView.setVisibility(View.VISIBLE);
			this.activity.updateSyncStatus();
		}
		else
		{
			this.activity.syncStatusView.setVisibility(View.GONE);
		}
	}
}
