/*
 * Activity that takes its DialogPresenter from the ScreenManager object cache, stored under the
 * shared lockKey, when it is created.
 */
package com.dorlanex.handyNote.ui.android.dialogs;

import android.app.Activity;
import android.os.Bundle;

import unnamed.DialogPresenter;
import unnamed.ScreenManager;

public class DialogActivity extends Activity {
	/**
	 * Package-visible key, so code in this package can place the presenter in the cache under it
	 * before starting the activity.
	 */
	static final Object lockKey = new Object();

	private DialogPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = (DialogPresenter)ScreenManager.getCachedObject(lockKey);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
