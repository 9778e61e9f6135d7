/*
 * Receives a note document shared by another app, either as the stream of a single ACTION_SEND or
 * as the intent's data Uri. A Uri is accepted only when its last path segment passes the app's
 * format check. The document's DOCUMENT.XML entry is parsed to show its name and date, and a local
 * document with the same section id is looked up. When one exists, the user picks replace, create
 * or cancel; otherwise the import starts at once. Every path ends by finishing the activity.
 */
package com.dorlanex.handyNote.resource;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CrashHandler;
import unnamed.CreateDocumentTask;
import unnamed.DateTextFormatter;
import unnamed.DocumentExporter;
import unnamed.ImportDocumentTask;
import unnamed.NoteDocument;
import unnamed.ScreenManager;
import unnamed.StreamCopier;
import unnamed.StringUtils;
import unnamed.R;

public class ImportDocumentActivity extends BSActivity {

	/**
	 * Path of the accepted Uri; it stays null when the Uri is rejected, which later makes parsing
	 * be skipped and the error view shown.
	 */
	String documentPath;
	TextView documentNameView;
	TextView documentDateView;
	TextView localDocumentNameView;
	TextView localDocumentDateView;
	Button replaceButton;
	Button createButton;
	Button cancelButton;
	/**
	 * Set by populateViews after the local lookup, and read by showImportChoice to choose between
	 * importing and creating a new document.
	 */
	boolean hasLocalDocument = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed first, as the default handler for every thread in the process that has none of
		// its own.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		
		ScreenManager.setActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.import_document_main);

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				intent.getStringExtra(Intent.EXTRA_TEXT);
			} else {
				// Any non-text type is treated as a single file stream.
				Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (uri != null && isSupportedUri(uri)) {
					documentPath = uri.getPath();
					populateViews();
				} else {
					closeWithAnimation();
				}
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			// For multiple streams only emptiness is checked: a null or empty list closes the
			// activity.
			ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
			if (imageUris == null || imageUris.size() <= 0) {
				closeWithAnimation();
			}
		} else {
	// 检查是否有外部程序传递过来的内容
			Intent newsIntent = getIntent();
			Uri uri = newsIntent.getData();
			// 清空数据
			newsIntent.setData(null);
			if (uri != null && isSupportedUri(uri)) {
				documentPath = uri.getPath();
			}
			else {
				closeWithAnimation();
			}

			// Runs even after closeWithAnimation, because finish() does not return from onCreate;
			// with documentPath null the error view then shows the parse error text.
			populateViews();
		}
	}

	@Override
	protected void onResume() {
		// Registered before super.onResume so ScreenManager refers to this activity again whenever
		// it comes back to the front.
		ScreenManager.setActivity(this);
		super.onResume();
		ScreenManager.applyOrientationLock(this);
	}

	/**
	 * Only the last path segment is checked, so a path ending in "docs/report.xyz" is judged by
	 * "report.xyz". A Uri with no segments is rejected, and the memo package uses a different
	 * format test from the note build.
	 */
	private static boolean isSupportedUri(Uri uri) {
		boolean enabled = false;
		List<String> segments = uri.getPathSegments();
		if (segments == null || segments.isEmpty()) {
			enabled = false;
		} else {
			String fileName = segments.get(segments.size() - 1);
			if (fileName == null) {
				enabled = false;
			} else if (HandyNoteAndroidApplication.getInstance().isMemoPackage()) {
				enabled = FormatConfig.isMemoHmf(fileName);
			} else {
				enabled = FormatConfig.isNoteMimeType(fileName);
			}
		}
		
		return enabled;
	}
	
	private void populateViews() {
		View rootView = findViewById(R.id.back);
		if (rootView != null) {
			rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeWithAnimation();
				}
			});
		}
		
		TextView view = (TextView) findViewById(R.id.title);
		// The raw document path is shown as the title only when one was accepted.
		if (view != null && !StringUtils.isBlank(documentPath)) {
			view.setText(documentPath);
		}

		documentNameView = (TextView) findViewById(R.id.document_name);
		documentDateView = (TextView) findViewById(R.id.document_date);
		localDocumentNameView = (TextView) findViewById(R.id.local_document_name);
		localDocumentDateView = (TextView) findViewById(R.id.local_document_date);
		replaceButton = (Button) findViewById(R.id.replace);
		if (replaceButton != null) {
			replaceButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 替换笔记
					new ImportDocumentTask(ImportDocumentActivity.this, documentPath, new ImportDocumentTask.ImportCallback() {
						@Override
						public void onFinished(boolean success) {
							ImportDocumentActivity.this.finish();
						}
					}).execute();
				}
			});
		}
		createButton = (Button) findViewById(R.id.create);
		if (createButton != null) {
			createButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 创建笔记
					showImportChoice(documentPath);
				}
			});
		}
		cancelButton = (Button) findViewById(R.id.cancel);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeWithAnimation();
				}
			});
		}
		Button cancelButton2 = (Button) findViewById(R.id.cancel2);
		if (cancelButton2 != null) {
			cancelButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeWithAnimation();
				}
			});
		}

		NoteDocument document = null;
		String errorMsg = "";
		try {
			// A blank path skips parsing and leaves document null; otherwise only the DOCUMENT.XML
			// entry of the file is opened and parsed.
			document = StringUtils.isBlank(documentPath) ? null : DocumentExporter.parseDocument(StreamCopier.openEntry(documentPath, "DOCUMENT.XML"));
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = e.getMessage();
			// A null exception message becomes empty so that the fallback below supplies the
			// generic parse error.
			if (errorMsg == null) {
				errorMsg = "";
			}
		}

		// Together with the catch block, this ensures the error view is shown whenever no document
		// was parsed.
		if (document == null && errorMsg.length() == 0) {
			errorMsg = getResources().getString(R.string.import_parseXML_error);
		}

		View errorView = findViewById(R.id.error_view);
		if (errorMsg.length() > 0) {
			if (errorView != null) {
				errorView.setVisibility(View.VISIBLE);
			}
			TextView errorText = (TextView) findViewById(R.id.error_text);
			if (errorText != null) {
				errorText.setText(errorMsg);
			}
		}

		if (document != null) {
			if (documentNameView != null) {
				documentNameView.setText(document.getName());
			}

			if (documentDateView != null) {
				String dateText = "";
				try {
					// Any failure while formatting the update time leaves the date blank instead
					// of aborting the screen.
					dateText = DateTextFormatter.formatRelativeDate(this, new Date(document.getUpdateTime()).getTime(), true);
				} catch (Exception e) {
				}

				documentDateView.setText(dateText);
			}

			// Documents are matched by the parsed document's section id, not by name or path.
			DocumentDao localDocument = DocumentDao.getById(document.getSectionId());
			if (localDocument != null) {
				hasLocalDocument = true;
				replaceButton.setEnabled(true);

				if (localDocumentNameView != null) {
					localDocumentNameView.setText(localDocument.getName());
				}
				if (localDocumentDateView != null) {
					String dateText = "";
					try {
						dateText = DateTextFormatter.formatRelativeDate(this, new Date(localDocument.getUpdateTime()).getTime(), true);
					} catch (Exception e) {
					}
					localDocumentDateView.setText(dateText);
				}
			} else {
				replaceButton.setEnabled(false);

				hasLocalDocument = false;
				// With no local copy, replace is disabled and the import starts immediately,
				// without waiting for a button press.
				showImportChoice(documentPath);
			}
		}
	}

	/**
	 * If the file no longer exists in the create branch, no task runs and the activity stays open.
	 */
	private void showImportChoice(String documentPath) {
		if (!hasLocalDocument) {
			// 导入笔记
			new ImportDocumentTask(this, documentPath, new ImportDocumentTask.ImportCallback() {
				@Override
				public void onFinished(boolean success) {
					ImportDocumentActivity.this.finish();
				}
			}).execute();
		} else {
			final File file = new File(documentPath);
			if (file.exists()) {
				new CreateDocumentTask(ImportDocumentActivity.this, file, null, null, new CreateDocumentTask.ResultCallback() {
					@Override
					public void onFinished(boolean success) {
						if (file != null && file.exists()) {
							// deleteOnExit only schedules the shared file for deletion when the
							// JVM exits, not now.
							file.deleteOnExit();
						}
						ImportDocumentActivity.this.finish();
					}
				}).execute();
			}
		}
	}

	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}

	private void closeWithAnimation() {
		this.finish();
		// Called right after finish() so the exit uses the push-right animation; the back key and
		// every cancel path share it.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
