package com.dorlanex.handyNote.shelf.simple.signature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.R;

/**
 * Asks for the password of the password folder and answers RESULT_OK only when it is the stored
 * one. The "wh" extra sizes the window.
 */
public class VerifiPasswordActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_password);
		int[] wh = getIntent().getIntArrayExtra("wh");
		if (wh != null && wh[0] > 0)
			getWindow().setLayout(wh[0], -2);
		final EditText password = (EditText) findViewById(R.id.oldpassword);
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (matches(password.getText().toString())) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(VerifiPasswordActivity.this, R.string.password_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/** True when the text is the stored password of the folder. */
	protected boolean matches(String text) {
		String stored = getSharedPreferences("signature_doc", Context.MODE_PRIVATE)
				.getString("signature_doc_key", null);
		return stored != null && stored.equals(text);
	}
}
