package com.dorlanex.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that adds nothing to the platform Activity; onCreate only calls through.
 */
public class AppBodyCore extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
