/*
 * Extends FileChooserActivity to pick a file and return it to the caller as a link. A chosen file
 * that exists and is a regular file ends the activity with RESULT_OK, carrying the caller's extras
 * plus link_name and link_path. Errors, cancelling and lost storage only log and finish, with no
 * result set.
 */
package com.dorlanex.handyNote.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorlanex.afilechooser.FileChooserActivity;

import java.io.File;

public class AllFileChooserActivity extends FileChooserActivity implements View.OnClickListener{

	Intent callerIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		callerIntent = getIntent();
		chooserPath = chooserPath;

		if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
			prepareMainLaunch(); 
		}

		showFileList();
	}

	@Override
	protected final void onFileSelected(File file) {
		// Directories and missing files produce no result here.
		if (file != null && file.exists() && file.isFile()) {
			Context context = getApplicationContext();

			String cardPath = file.getAbsolutePath();
			String linkName = cardPath;
			// The link name is the text after the last slash, so "/sdcard/notes/plan.pdf" gives
			// "plan.pdf".
			int s = linkName.lastIndexOf("/");
			if (s != -1) {
				linkName = linkName.substring(s + 1);
			}

			Intent resultIntent = new Intent();
			if (callerIntent != null) {
				resultIntent.putExtras(callerIntent);
			}
			resultIntent.putExtra("link_name", linkName);
			resultIntent.putExtra("link_path", cardPath);

			this.setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}
	}

	@Override
	protected final void onFileError(Exception e) {
		Log.e(AllFileChooserActivity.class.getSimpleName(), "File select error", e);
		finish();
	}

	@Override
	protected final void onSelectCanceled() {
		Log.d(AllFileChooserActivity.class.getSimpleName(), "File selections canceled");
		finish();
	}

	@Override
	protected final void onStorageDisconnected() {
		Log.d(AllFileChooserActivity.class.getSimpleName(), "External storage disconneted");
		finish();
	}

	public void onClick(View v) {
	}

}
