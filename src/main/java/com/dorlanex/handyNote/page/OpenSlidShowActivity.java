/*
 * Hands the "pageId" and "docId" extras, in that order, to the page manager's gallery launcher,
 * then finishes in onCreate, so it never displays anything itself.
 */
package com.dorlanex.handyNote.page;

import android.app.Activity;
import android.os.Bundle;

import unnamed.PageManager;

/**
 * Plays the document named by the "docId" extra as a slide show from the page named by "pageId",
 * then closes.
 */
public class OpenSlidShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageManager.showPageGallery(this, getIntent().getStringExtra("pageId"),
				getIntent().getStringExtra("docId"));
		finish();
	}
}
