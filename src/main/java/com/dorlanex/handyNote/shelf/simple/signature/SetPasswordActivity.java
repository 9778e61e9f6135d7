package com.dorlanex.handyNote.shelf.simple.signature;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.SignatureStore;
import unnamed.StringUtils;
import unnamed.R;

/**
 * Sets the password of the password folder: the new password typed twice. The "wh" extra sizes
 * the window.
 */
public class SetPasswordActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_password);
		int[] wh = getIntent().getIntArrayExtra("wh");
		if (wh != null && wh[0] > 0)
			getWindow().setLayout(wh[0], -2);
		final EditText password = (EditText) findViewById(R.id.newpassword);
		final EditText confirm = (EditText) findViewById(R.id.confirmpassword);
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = password.getText().toString();
				if (StringUtils.isBlank(text)) {
					Toast.makeText(SetPasswordActivity.this, R.string.pass_text_null_error, Toast.LENGTH_SHORT).show();
				} else if (!text.equals(confirm.getText().toString())) {
					Toast.makeText(SetPasswordActivity.this, R.string.pass_text_not_equal_error, Toast.LENGTH_SHORT).show();
				} else {
					save(text);
					setResult(RESULT_OK);
					finish();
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

	/** Stores the new password of the folder. */
	protected void save(String text) {
		SignatureStore.saveSignatureKey(this, text);
	}
}
