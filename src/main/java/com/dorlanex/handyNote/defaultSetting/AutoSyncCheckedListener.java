/*
 * Handles the auto-sync switch on the SettingSyncActivty screen. Checking it stores an interval of
 * 60000 through SectionRegistry, and unchecking it stores 0. The switch's text gravity then moves
 * right or left to match its state.
 */
package com.dorlanex.handyNote.defaultSetting;

import android.content.Context;
import android.view.Gravity;
import android.widget.CompoundButton;

import unnamed.SectionRegistry;

final class AutoSyncCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	AutoSyncCheckedListener(SettingSyncActivty activity)
	{
		this.activity = activity;
	}

	final SettingSyncActivty activity;

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		long interval = 0;
		if (isChecked)
		{
			interval = 60000;
		}
		SectionRegistry.getInstance((Context) this.activity)
				.setAutoSyncInterval(this.activity, interval);
		this.activity.autoSyncSwitch.setGravity(isChecked ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
				: Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}
}
