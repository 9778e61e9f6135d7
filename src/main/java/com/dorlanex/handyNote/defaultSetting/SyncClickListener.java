/*
 * Forwards every click to the static SettingSyncActivty.onSyncClick, passing the activity it
 * holds.
 */
package com.dorlanex.handyNote.defaultSetting;

import android.view.View;

final class SyncClickListener implements View.OnClickListener
{
	SyncClickListener(SettingSyncActivty activity)
	{
		this.activity = activity;
	}

	final SettingSyncActivty activity;

	@Override
	public final void onClick(View v)
	{
		SettingSyncActivty.onSyncClick(this.activity);
	}
}
