/*
 * Forwards the incoming "docId" extra to the page component with the new-page action, then
 * finishes in onCreate, so this activity shows no screen of its own.
 */
package com.dorlanex.handyNote.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActivityComponents;

/**
 * Adds a page to the document named by the "docId" extra: hands the editor its new-page action
 * for that document, then closes.
 */
public class CreatPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent("com.dorlanex.action.page.newpage");
		intent.setComponent(ActivityComponents.PAGE_COMPONENT);
		// The extra is copied as a string; if the launching intent lacks it, null is passed on.
		intent.putExtra("docId", getIntent().getStringExtra("docId"));
		startActivity(intent);
		finish();
	}
}
