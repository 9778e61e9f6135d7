package com.dorlanex.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that adds nothing beyond calling through in onCreate.
 */
public class AppbodyAndroidCore_jarActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
