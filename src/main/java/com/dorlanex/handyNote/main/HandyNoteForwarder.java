/*
 * Trampoline activity that reads a command extra from its launch or re-delivered intent. It starts
 * the shelf or the document-creation screen to match the command, then closes itself.
 */
package com.dorlanex.handyNote.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActivityComponents;
import unnamed.StringUtils;

public class HandyNoteForwarder extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		handleIntent(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			String command = intent.getStringExtra(ActivityComponents.EXTRA_COMMAND);
			// Commands are compared case-insensitively, and an unknown, blank or missing command
			// starts nothing.
			if (!StringUtils.isBlank(command)) {
				if (command.equalsIgnoreCase(ActivityComponents.COMMAND_SHELF)) {
					Intent shelfIntent = new Intent();
					shelfIntent.setComponent(ActivityComponents.SHELF);
					startActivity(shelfIntent);
				} else if (command.equalsIgnoreCase(ActivityComponents.COMMAND_CREATE_DOCUMENT)) {
					Intent shelfIntent = new Intent();
					shelfIntent.setClassName(ActivityComponents.PACKAGE_NAME,
							"com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
					startActivity(shelfIntent);
				}
			}
		}
		// Runs on every path, including a null intent, so the forwarder never stays on screen.
		finish();
	}
}
