/*
 * A trampoline activity with no screen of its own: it copies the incoming intent's action and
 * extras onto a new explicit intent and finishes in onCreate.
 */
package com.dorlanex.resource.provider.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launch point of the home-screen widgets: starts the screen named by the "packageName" and
 * "className" extras with the action and extras it was given, then closes.
 */
public class WidgetForwardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String packageName = intent.getStringExtra("packageName");
		String className = intent.getStringExtra("className");
		if (packageName != null && className != null) {
			Intent target = new Intent(intent.getAction());
			// All extras are copied, packageName and className included, so the target receives
			// them too.
			target.putExtras(intent);
			target.setClassName(packageName, className);
			startActivity(target);
		}
		// Finishes even when an extra is missing, in which case nothing is started.
		finish();
	}
}
