/*
 * Adds a public Intent field to the lifecycle-notifying activity for subclasses.
 */
package com.dorlanex.core.activity;

import android.content.Intent;

public abstract class BaseActivity extends MonitoredActivity {
	public Intent intent;
}
