/*
 * A data-management screen with backup, restore, import and close buttons. Backup runs
 * ExportDocumentsTask. Restore asks whether to replace existing documents and then runs
 * DocumentImportTask with true or false. Import opens HnfChooserActivity with ACTION_MAIN and
 * closes this screen. The backup and restore buttons are disabled while their task runs and are
 * re-enabled from the task callbacks.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import unnamed.DocumentImportTask;
import unnamed.ExportDocumentsTask;
import unnamed.ScreenManager;
import unnamed.R;

/**
 * Activity use to deal with data manage event: backup, restore, import.
 */
public class SettingActivty extends Activity{
	private Button cancelButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 //title
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
	    this.setContentView(R.layout.data_setting);
	    Intent intent=this.getIntent();
	    //set the window size, from intent but not the theme style
	    Window window=this.getWindow();
	    if(window!=null){
	    	int []wh=intent.getIntArrayExtra("wh");
	    	// Both sizes default to -1 (match parent), and each positive "wh" entry overrides its
	    	// own size: {800, 0} gives 800 by match parent. A non-null array needs at least two
	    	// entries.
	    	int width=-1;
	    	int height=-1;
	    	if(wh!=null && wh[0]>0){
	    		width=wh[0];
	    	}
	    	if(wh!=null && wh[1]>0){
	    		height=wh[1];
	    	}
	    	window.setLayout(width,height);
	    }
		
		Button backupButton = (Button) findViewById(R.id.backup);
		backupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Prevents a second export from starting while one runs; onFinished turns the
				// button back on.
				view.setEnabled(false); // disable the button before backup finished
				ExportDocumentsTask tool=new ExportDocumentsTask(view.getContext(), new ExportDocumentsTask.ExportCallback(){
					@Override
					public void onFinished() {
						view.setEnabled(true);
					}
				});
				tool.execute();
			}
		});
		
		Button restoreButton = (Button) findViewById(R.id.restore);
		restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(final View view) {
			// The button is re-enabled by an import callback, or when the dialog is cancelled
			// or dismissed without a choice.
			view.setEnabled(false); // disable the button before restore finished
			final String restoreDoc=ScreenManager.getResourceString(R.string.restore_doc_title);
			final String restoreDocContent=ScreenManager.getResourceString(R.string.restore_doc_msg);
			final String replace=ScreenManager.getResourceString(R.string.restore_doc_bnt_replace);
			final String noReplace=ScreenManager.getResourceString(R.string.restore_doc_bnt_noreplace);
			final String cancel=ScreenManager.getResourceString(R.string.bnt_cancel);
					new AlertDialog.Builder(view.getContext())
					           .setIcon(R.drawable.alert_dialog_icon)
				               .setTitle(restoreDoc)
				               .setMessage(restoreDocContent)
				               .setPositiveButton(replace, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int whichButton) {
				                	// true asks the import task to replace existing documents.
				                	DocumentImportTask tool=new DocumentImportTask(view.getContext(), new DocumentImportTask.ImportFinishedCallback() {
										@Override
										public void onFinished() {
											view.setEnabled(true);
										}
									},true);
				                	tool.execute();
				                }
				            })
				            .setNeutralButton(noReplace, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int whichButton) {
				                	// false keeps existing documents.
				                	DocumentImportTask tool=new DocumentImportTask(view.getContext(), new DocumentImportTask.ImportFinishedCallback() {
										@Override
										public void onFinished() {
											view.setEnabled(true);
										}
									},false);
				                	tool.execute();
				                }
				            })
				            .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int whichButton) {
				                    // cancel() fires the OnCancelListener below, so this path also
				                    // re-enables the button.
				                    dialog.cancel();
				                }
				            })
				            .setOnCancelListener(new DialogInterface.OnCancelListener() {
				                public void onCancel(DialogInterface dialog) {
				                    view.setEnabled(true);
				                }
				            })
				            .create()
				            .show();         
			}
		});
		
		Button importButton = (Button) findViewById(R.id.importdoc);
		importButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), HnfChooserActivity.class);
                // ACTION_MAIN makes HnfChooserActivity show its file list at once in onCreate.
                intent.setAction(Intent.ACTION_MAIN);
                startActivity(intent);
                finish();
			}
		});
		
		// The close button reuses the rating_cancel id in this layout.
		cancelButton=(Button) findViewById(R.id.rating_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
			   SettingActivty.this.finish();
			}
          });
	}

}
