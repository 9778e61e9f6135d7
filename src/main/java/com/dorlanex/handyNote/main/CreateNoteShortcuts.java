/*
 * Answers a launcher's create-shortcut request. When the caller supplies a docId, it returns a
 * shortcut whose intent opens that document, or a specific page when a pageId is given, in the
 * note editor, labelled with docName. Any other request just finishes.
 */
package com.dorlanex.handyNote.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActivityComponents;
import unnamed.StringUtils;

public class CreateNoteShortcuts extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction())) {
			if (intent != null) {
				String pageId = intent.getStringExtra("pageId");
				String docId = intent.getStringExtra("docId");
				String docName = intent.getStringExtra("docName");
				if (!StringUtils.isBlank(docId)) {
					// A blank pageId picks the open-document action and any other value picks the
					// open-page action. Both ids are copied either way, so the editor receives
					// whatever was passed.
					Intent shortcutIntent = new Intent(StringUtils.isBlank(pageId) ? "com.dorlanex.action.page.opendoc" : "com.dorlanex.action.page.openpage");
					shortcutIntent.setComponent(ActivityComponents.NOTE_EDITOR);
					shortcutIntent.putExtra("pageId", pageId);
					shortcutIntent.putExtra("docId", docId);

					Intent shortcutInfo = new Intent();
					shortcutInfo.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
							shortcutIntent);
					shortcutInfo.putExtra(Intent.EXTRA_SHORTCUT_NAME, docName);

					// Without a docId no result is set, so the caller gets the default cancelled
					// result.
					setResult(Activity.RESULT_OK, shortcutInfo);
				}
			}
			finish();
		} else {
			finish();
		}
	}

}
