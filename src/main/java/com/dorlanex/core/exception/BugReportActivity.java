/*
 * Shows a crash report screen. It takes the stack trace passed in the launching intent's
 * appbody.stacktrace extra, prefixes it with an apology that includes the app version, and
 * displays it in a scrollable, non-clickable text view. The send button builds an e-mail intent
 * whose body is the trace plus the device model, SDK level and package name, then closes the
 * screen; the cancel button only closes it.
 */
package com.dorlanex.core.exception;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import unnamed.AppResources;


public class BugReportActivity extends Activity {
	private String getVersionName(){
		// Stays empty when the package lookup fails, so the message and subject still build.
		String versionName = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {}
		return versionName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutResources.appbody_bug_report_view);

		
		// Null when the extra is absent; StringBuffer.append and string concatenation then insert
		// the text null.
		final String stacktrace = getIntent().getStringExtra("appbody.stacktrace");
		final TextView reportTextView = (TextView) findViewById(AppResources.IdResources.report_text);
		final String version = getVersionName();
		if (reportTextView != null) {
			// Lets a long trace scroll inside the TextView itself.
			reportTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
			reportTextView.setClickable(false);
			reportTextView.setLongClickable(false);
			reportTextView.setText(
				new StringBuffer()
					.append("Quillboard "+version+" has been crached, sorry. You can help to fix this bug " +
					"by sending the report below to Jotpad developers. The report will be sent by " +
					"e-mail. Thank you in advance!\n\n")
					.append(stacktrace).toString()
			);
		}

		findViewById(AppResources.IdResources.send_report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String shortMessage = view.getContext().getString(AppResources.StringResources.app_name);
				String longMessage = stacktrace;
				{
					String s = "";
					try {
						s += Build.MODEL;
						s += "\nsdk version:" + Build.VERSION.SDK_INT;
						// The body gains two blank lines, then the model, a line with the SDK
						// level, a colon, and the package name on the next line.
						String softNo		 = "\n\n" + s + ":\n" + getPackageName();
						longMessage += softNo;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"crash-reports@reports.example", "support@mailbox.example"});
					sendIntent.putExtra(Intent.EXTRA_TEXT, longMessage);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, shortMessage + " " + version + " exception report");
					// The message/rfc822 type steers the chooser toward e-mail apps.
					sendIntent.setType("message/rfc822");
					startActivity(sendIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs even when no app could handle the intent, since that exception is only
				// logged.
				finish();
			}
		});
		findViewById(AppResources.IdResources.cancel_report).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
