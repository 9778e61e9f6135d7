/*
 * Imports a downloaded .iap resource file. onCreate checks the intent for a reference extra and an
 * .iap data URI, wires the back and cancel buttons to finish, and then starts a ResourceImportTask
 * with the file path and the reference. While the import runs, the parsing flag makes the back key
 * show a toast instead of leaving. The import listener clears that flag, shows the error text on
 * failure and finishes. isIapUri decides from the last path segment whether a URI names an .iap
 * file.
 */
package com.dorlanex.handyNote.iap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlanex.handyNote.activity.BSActivity;

import java.util.List;

import unnamed.CrashHandler;
import unnamed.ResourceImportTask;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.R;

public class DownloadFinishActivity extends BSActivity {
	
	/**
	 * Path part of the incoming data URI, set only when that URI passes isIapUri.
	 */
	String filePath;
	
	String iapReference;
	
	Button cancelButton;
	
	/**
	 * Stays true until the import listener reports back, and onBackPressed reads it to hold the
	 * back key during the import.
	 */
	boolean parsing = true;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parsing = true;
		// Sets a handler built with this activity as the default for every thread that has no
		// uncaught-exception handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(DownloadFinishActivity.this));
		ScreenManager.setActivity(DownloadFinishActivity.this);
		// requestWindowFeature must come before setContentView, or Android throws once the content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.download_finish_main);
		
		Intent intent = getIntent();
		iapReference = intent.getStringExtra("com.dorlanex.handynote.android.network.iap_refrence");
		// Needs both a reference extra and an ".iap" data URI; without them the activity finishes
		// before the import starts.
		if (StringUtils.isBlank(iapReference)){
			finish();
			return;
		}else{
			Uri uri = intent.getData();
			// Once the data is cleared, later getIntent() reads in this activity find no URI.
			intent.setData(null);// remember reset it
			if (uri != null && isIapUri(uri)){
				filePath = uri.getPath();
			}else{
				finish();
				return;
			}
		}
		
		View backView = findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DownloadFinishActivity.this.finish();
                }
            });
        }
        
        TextView titleView = (TextView)findViewById(R.id.title);
        if (titleView != null && (!StringUtils.isBlank(filePath))){
        	titleView.setText(filePath);
        }
        
        cancelButton = (Button)findViewById(R.id.cancel);
        if (cancelButton != null){
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	DownloadFinishActivity.this.finish();
                }
            });
        }
        
        Button cancel2 = (Button)findViewById(R.id.cancel2);
        if (cancel2 != null){
        	cancel2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	DownloadFinishActivity.this.finish();
                }
            });
        }
        
        // Reached only with a non-blank reference and an .iap path, because every other case has
        // already returned after finish().
        new ResourceImportTask(DownloadFinishActivity.this, filePath, this.iapReference, new ResourceImportTask.ImportListener() {

			@Override
			public void onImportFinished(boolean success) {
				parsing = false;
				if (!success) {
					String msg = getResources().getString(R.string.resource_parseXML_error);
					View errorView = DownloadFinishActivity.this.findViewById(R.id.error_view);
					// The error view and text appear only when the string resource is non-empty,
					// and both outcomes end in the finish() below.
					if (msg.length() > 0) {
						if (errorView != null) {
							errorView.setVisibility(View.VISIBLE);
						}

						TextView errorText = (TextView) DownloadFinishActivity.this
								.findViewById(R.id.error_text);
						if (errorText != null) {
							errorText.setText(msg);
						}
					}
				}
				
				finish();
			}
		}).execute();
	}

	@Override
	protected void onResume() {
		// Registers this activity with ScreenManager again on every resume, not only on creation.
		ScreenManager.setActivity(DownloadFinishActivity.this);
		super.onResume();
	}

	public static boolean isIapUri(Uri uri) {
		List<String> segments = uri.getPathSegments();
		if (segments == null || segments.isEmpty()) {
			return false;
		}

		// Example: the path /sdcard/Download/pack.IAP has the last segment "pack.IAP", which ends
		// with ".iap" once lower-cased and passes; a URI with no path segments returns false.
		String fileName = segments.get(segments.size() - 1);
		if (fileName.toLowerCase().endsWith(".iap")) {
			return true;
		}

		return false;
	}
	
	@Override
	public void onBackPressed() {
		// While parsing is true the back key only shows a toast, but the back and cancel buttons
		// can still finish the activity.
		if (parsing) {
			Toast.makeText(this, getResources().getString(R.string.resource_parsing_tip), Toast.LENGTH_LONG)
					.show();
			return;
		}
		finish();
	}
}
