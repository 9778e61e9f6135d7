/*
 * A small screen for entering a website link's title and URL, pre-filled from the link_name and
 * link_path extras of the starting intent. Its width can come from a "wh" extra and its height
 * wraps the content. Confirm returns the request extras plus the typed title and URL as link_name
 * and link_path with RESULT_OK; cancel finishes without setting a result.
 */
package com.dorlanex.handyNote.link;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import unnamed.StringUtils;
import unnamed.R;

public class WebSiteActivty extends Activity {
	private Button confirmButton;
	private Button cancelButton;
	Intent requestIntent;
	String linkName;
	String linkPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int push_top_in_anim = R.anim.push_top_in;
		int push_top_out_anim = R.anim.push_top_out;
		// Sets the enter and exit animation for this screen, using the ids from R.
		overridePendingTransition(push_top_in_anim, push_top_out_anim);

		int resId = R.layout.website_enter_layout;
		setContentView(resId);
		requestIntent = this.getIntent();
		if (this.getWindow() != null) {
			// Only wh[0] is read; it becomes the window width in pixels when positive, for example
			// {600, …} gives 600.
			int[] wh = requestIntent.getIntArrayExtra("wh");
			// -1 equals MATCH_PARENT, so the window fills the width when no usable width is given.
			int w = -1;
			if (wh != null && wh[0] > 0) {
				w = wh[0];
			}
			getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
		}
		int confirmId = R.id.website_select_confirm;
		confirmButton = (Button) findViewById(confirmId);
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are looked up again on click so the text read is whatever the user
				// has typed by then.
				EditText titleText = (EditText) findViewById(R.id.website_select_title);
				EditText urlText = (EditText) findViewById(R.id.website_select_url);
				Intent data = new Intent();
				if (requestIntent != null) {
					data.putExtras(requestIntent);
				}
				// Values are taken as typed; an empty title or URL is returned as an empty string.
				data.putExtra("link_name", titleText.getText().toString());
				data.putExtra("link_path", urlText.getText().toString());
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
		int cancelId = R.id.website_select_cancel;
		cancelButton = (Button) findViewById(cancelId);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (requestIntent != null) {
			linkName = requestIntent.getStringExtra("link_name");
			linkPath = requestIntent.getStringExtra("link_path");
			EditText titleText = (EditText) findViewById(R.id.website_select_title);
			EditText urlText = (EditText) findViewById(R.id.website_select_url);
			// Blank values leave the field empty; filled fields get the cursor placed after the
			// last character.
			if (titleText != null && !StringUtils.isBlank(linkName)) {
				titleText.setText(linkName);
				titleText.setSelection(titleText.length());
			}
			if (urlText != null && !StringUtils.isBlank(linkPath)) {
				urlText.setText(linkPath);
				urlText.setSelection(urlText.length());
			}
		}
	}
}
