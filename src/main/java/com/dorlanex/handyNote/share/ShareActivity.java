/*
 * Lets the user choose what part of one note to share (the whole note, the current page, or a set
 * of page ids), in which format, and where to send it, then exports that content and hands the
 * file on. onCreate reads the document and page selection from the launching Intent and wires
 * radio groups that write contentType and formatType. It also sends every target button through
 * clickListener, which checks the network and then calls shareTo. Dropbox uploads go through
 * DropboxManager with exportCallback. Email, bluetooth, wifi, sdcard and Google Drive run an
 * ExportTask on a worker thread that posts the file path to handler. Evernote and "enex" output go
 * through exportAndShare.
 */
package com.dorlanex.handyNote.share;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.styled.activity.BSStyledActivity;

import java.io.File;

import unnamed.Analytics;
import unnamed.CrashHandler;
import unnamed.DragController;
import unnamed.DocumentTransfer;
import unnamed.DropboxManager;
import unnamed.EvernoteSessionHolder;
import unnamed.ExportHelper;
import unnamed.FileUtils;
import unnamed.KeyManager;
import unnamed.LicenseChecker;
import unnamed.NetworkUtils;
import unnamed.PageManager;
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.TipManager;
import unnamed.ThemeIds;
import unnamed.ToastUtil;

public class ShareActivity extends BSStyledActivity {
	/**
	 * Points at the live activity: set in onCreate and onResume, and cleared in onDestroy only
	 * while it still refers to that activity. The exportAndShare listener uses it to tell whether
	 * the screen is still alive.
	 */
	public static ShareActivity instance;
	public DragController helper;
	/**
	 * The code compares this against "note", "page" and "pages"; the contentGroup listener
	 * overwrites it with the checked button's tag.
	 */
	public String contentType = "note";
	/**
	 * The code compares this against "image", "pdf", "rnf" and "enex". Memo builds switch the
	 * default to "enex" in onCreate.
	 */
	public String formatType = "pdf";
	/**
	 * Recorded by shareTo before dispatch, so the exportAndShare listener can name the target in
	 * its toast.
	 */
	public String shareTarget = "email";
	DocumentDao doc;
	String docId;
	String currPageNo;
	/**
	 * Page numbers as text, shown read-only in pageNosView; a blank value hides the select-pages
	 * option.
	 */
	String pageNos;
	/**
	 * Semicolon-separated page ids used for export: "a;b" splits into {"a", "b"}.
	 */
	String pageIds;
	TextView pageNosView;
	RadioButton currPageButton;
	RadioButton selectPageButton;
	/**
	 * Set when an export starts, so a second tap shows the uploading toast instead of starting
	 * another. exportCallback clears it, and so does the exportAndShare listener or early return.
	 */
	boolean busy;
	/**
	 * Evernote session holder attached to this activity in onCreate; its session is handed to each
	 * unnamed.ExportTask.
	 */
	EvernoteSessionHolder manager;
	/**
	 * True when the package name contains ".memo.". It forces "enex", hides the content and the
	 * pdf/image choices, relabels the rnf button and selects the ".hmf" extension.
	 */
	boolean isMemo;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View view) {
			// Each target button carries its target name as a tag, such as "dropbox" or "sdcard";
			// a blank tag does nothing.
			final String tag = (String) view.getTag();
			if (!StringUtils.isBlank(tag)) {
				// everything but the sd card needs a network; ask before using mobile data
				if (!tag.equalsIgnoreCase("sdcard")
						&& !NetworkUtils.isNetworkConnected(ShareActivity.this)) {
					// With no connection only the settings dialog is shown and nothing is shared.
					NetworkUtils.showNetworkSettingsDialog(ShareActivity.this);
				} else if (!tag.equalsIgnoreCase("sdcard")
						&& NetworkUtils.isMobileConnected(ShareActivity.this)
						&& !HandyNoteAndroidApplication.getInstance()
								.getAllow3GNet()) {
					// The dialog's accept button stores the mobile-data permission before sharing,
					// so later taps in this app skip the dialog.
					NetworkUtils.show3GDialog(ShareActivity.this,
							new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(
										DialogInterface dialog, int which) {
									HandyNoteAndroidApplication.getInstance()
											.setAllow3GNet(true);
									shareTo(tag);
								}
							});
				} else {
					shareTo(tag);
				}
			}
		}
	};

	/**
	 * Dispatches on the target name, compared case-insensitively; an unmatched name only updates
	 * shareTarget.
	 */
	private void shareTo(String shareTo) {
		if (!StringUtils.isBlank(shareTo)) {
			this.shareTarget = shareTo;
			if (shareTo.equalsIgnoreCase("dropbox")) {
				// In memo and free-note builds Dropbox needs an activated key. Without one, the
				// upgrade tip is passed to KeyManager.isInstalled and the share stops there.
				if (HandyNoteAndroidApplication.getInstance().isMemoPackage()
						|| HandyNoteAndroidApplication.getInstance()
								.isFreeNotePackage()) {
					KeyManager keyManager = KeyManager.getInstance(this);
					HandyNoteAndroidApplication.getInstance()
							.getConfigPackageName();
					if (!keyManager.isActivated(this)) {
						try {
							String tips = getString(R.string.function_upgrade_tip);
							KeyManager.isInstalled(this, HandyNoteAndroidApplication
												.getInstance()
												.getConfigPackageName(), tips);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
				}
				if (busy) {
					Toast.makeText(this, R.string.share_to_uploading, Toast.LENGTH_LONG)
							.show();
					return;
				}
				// A whole-note upload passes null in place of a page array; the format picks the
				// DropboxManager upload method.
				if (this.contentType.equalsIgnoreCase("note")) {
					if (this.formatType.equalsIgnoreCase("image")) {
						DropboxManager.getInstance(ScreenManager.getContext())
								.uploadImage(doc.getSectionId(), null,
										exportCallback);
					} else if (this.formatType.equalsIgnoreCase("pdf")) {
						DropboxManager.getInstance(ScreenManager.getContext())
								.uploadDocument(doc.getSectionId(), null,
										exportCallback);
					} else if (this.formatType.equalsIgnoreCase("rnf")) {
						DropboxManager.getInstance(ScreenManager.getContext())
								.uploadNote(doc.getSectionId(), null,
										exportCallback);
					} else if (this.formatType.equalsIgnoreCase("enex")) {
						DropboxManager.getInstance(ScreenManager.getContext())
								.uploadEvernote(doc.getSectionId(), null,
										exportCallback);
					}
				} else {
					// "page" takes the current page's id and "pages" splits pageIds on ';'. A
					// missing current page or blank ids ends the share silently.
					String[] pageIdArray = null;
					if (this.contentType.equalsIgnoreCase("page")) {
						Page curpage = PageManager.getCurrentPage(true);
						if (curpage == null)
							return;
						pageIdArray = new String[] { curpage.getId() };
					} else if (this.contentType.equalsIgnoreCase("pages")) {
						if (StringUtils.isBlank(pageIds))
							return;
						pageIdArray = pageIds.split(";");
					}
					if (this.formatType.equalsIgnoreCase("image")) {
						DropboxManager.getInstance(ScreenManager.getContext())
								.uploadImage(doc.getSectionId(), pageIdArray,
										exportCallback);
					} else if (this.formatType.equalsIgnoreCase("pdf")) {
						DropboxManager.getInstance(ScreenManager.getContext())
								.uploadDocument(doc.getSectionId(), pageIdArray,
										exportCallback);
					} else if (this.formatType.equalsIgnoreCase("rnf")) {
						DropboxManager.getInstance(ScreenManager.getContext())
								.uploadNote(doc.getSectionId(), pageIdArray,
										exportCallback);
					} else if (this.formatType.equalsIgnoreCase("enex")) {
						DropboxManager.getInstance(ScreenManager.getContext())
								.uploadEvernote(doc.getSectionId(),
										pageIdArray, exportCallback);
					}
				}
			} else if (shareTo.equalsIgnoreCase("evernote")) {
				// The license check with key "p_use_time" decides access. When it passes and a
				// session is logged in, the share goes ahead. Otherwise a login toast is shown,
				// authentication starts, and false is returned.
				LicenseChecker.checkLicense(ScreenManager.getActivity(),
						HandyNoteAndroidApplication.getInstance()
								.getConfigPackageName(), "p_use_time",
						new LicenseChecker.Callback() {
							@Override
							public final boolean onResult(boolean actived) {
								if (actived) {
									if (manager.getSession() != null
											&& manager.getSession()
													.isLoggedIn()) {
										shareToEvernote();
										return actived;
									}
									Toast.makeText(
											ScreenManager.getActivity(),
											"Please login to evernote", Toast.LENGTH_LONG)
											.show();
									EvernoteSessionHolder.getInstance()
											.authenticate(ShareActivity.this);
									actived = false;
								}
								return actived;
							}
						});
			} else if (shareTo.equalsIgnoreCase("email")) {
				if (busy) {
					Toast.makeText(this, R.string.share_to_uploading, Toast.LENGTH_LONG)
							.show();
					return;
				}
				// busy is set before the format branch, so both the enex route and the threaded
				// export run under it.
				busy = true;
				// "enex" output comes from unnamed.ExportTask, not this ExportTask.
				if (formatType.equalsIgnoreCase("enex")) {
					exportAndShare(ExportHelper.ExportFormat.note_noKeepLayout, "email");
					return;
				}
				// Each threaded target posts its own message code to handler: 1 email, 2
				// bluetooth, 3 wifi, 4 sdcard, 5 Google Drive.
				this.showProgress();
				new Thread(new ExportTask(new FileCallback() {
					@Override
					public final void onFileReady(String filePath) {
						ShareActivity.this.postFileMessage(1, filePath);
					}
				})).start();
			} else if (shareTo.equalsIgnoreCase("bluetooth")) {
				if (busy) {
					Toast.makeText(this, R.string.share_to_uploading, Toast.LENGTH_LONG)
							.show();
					return;
				}
				busy = true;
				if (formatType.equalsIgnoreCase("enex")) {
					exportAndShare(ExportHelper.ExportFormat.note_noKeepLayout, "bluetooth");
					return;
				}
				this.showProgress();
				new Thread(new ExportTask(new FileCallback() {
					@Override
					public final void onFileReady(String filePath) {
						ShareActivity.this.postFileMessage(2, filePath);
					}
				})).start();
			} else if (shareTo.equalsIgnoreCase("wifi")) {
				// Wifi keeps its busy check and its export in shareToWifi.
				shareToWifi();
			} else if (shareTo.equalsIgnoreCase("wifi")) {
				this.shareToWifi();
			} else if (shareTo.equalsIgnoreCase("sdcard")) {
				if (busy) {
					Toast.makeText(this, R.string.share_to_uploading, Toast.LENGTH_LONG)
							.show();
					return;
				}
				busy = true;
				if (formatType.equalsIgnoreCase("enex")) {
					exportAndShare(ExportHelper.ExportFormat.note_noKeepLayout, "sdcard");
					return;
				}
				this.showProgress();
				new Thread(new ExportTask(new FileCallback() {
					@Override
					public final void onFileReady(String filePath) {
						ShareActivity.this.postFileMessage(4, filePath);
					}
				})).start();
			} else if (shareTo.equalsIgnoreCase("googleDrive")) {
				if (busy) {
					Toast.makeText(this, R.string.share_to_uploading, Toast.LENGTH_LONG)
							.show();
					return;
				}
				busy = true;
				if (formatType.equalsIgnoreCase("enex")) {
					exportAndShare(ExportHelper.ExportFormat.note_noKeepLayout,
							"googleDrive");
					return;
				}
				this.showProgress();
				new Thread(new ExportTask(new FileCallback() {
					@Override
					public final void onFileReady(String filePath) {
						ShareActivity.this.postFileMessage(5, filePath);
					}
				})).start();
			}
		}
	}

	/**
	 * Public entry used by the Evernote license callback. It maps formatType to an export format:
	 * image→image, pdf→pdf, enex→note_noKeepLayout, rnf→note_keepLayout, and anything else stays
	 * note_noKeepLayout.
	 */
	public final void shareToEvernote() {
		if (busy) {
			Toast.makeText(this, R.string.share_to_uploading, Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		ExportHelper.ExportFormat format = ExportHelper.ExportFormat.note_noKeepLayout;
		if (formatType.equalsIgnoreCase("image")) {
			format = ExportHelper.ExportFormat.image;
		} else if (formatType.equalsIgnoreCase("pdf")) {
			format = ExportHelper.ExportFormat.pdf;
		} else if (formatType.equalsIgnoreCase("enex")) {
			format = ExportHelper.ExportFormat.note_noKeepLayout;
		} else if (formatType.equalsIgnoreCase("rnf")) {
			format = ExportHelper.ExportFormat.note_keepLayout;
		}
		exportAndShare(format, "evernote");
	}

	/**
	 * Same sequence as the email branch, posting message code 3 so handler opens the generic share
	 * chooser.
	 */
	private void shareToWifi() {
		if (busy) {
			Toast.makeText(this, R.string.share_to_uploading, Toast.LENGTH_LONG).show();
			return;
		}
		busy = true;
		if (formatType.equalsIgnoreCase("enex")) {
			exportAndShare(ExportHelper.ExportFormat.note_noKeepLayout, "wifi");
			return;
		}
		this.showProgress();
		new Thread(new ExportTask(new FileCallback() {
			@Override
			public final void onFileReady(String filePath) {
				ShareActivity.this.postFileMessage(3, filePath);
			}
		})).start();
	}

	private ProgressDialog progressDialog;

	/**
	 * A still-visible earlier dialog is dismissed before the field is replaced, so the one handler
	 * cancels is the one on screen.
	 */
	private void showProgress() {
		if (progressDialog != null && progressDialog.isShowing()
				&& progressDialog.getWindow() != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(ScreenManager.getString(R.string.packing));
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	/**
	 * Called from the worker thread. The handler was created with the activity, so handleMessage
	 * and all UI work run on the main thread.
	 */
	private void postFileMessage(int messageType, String filePath) {
		Message msg = handler.obtainMessage(messageType, null);
		msg.obj = filePath;
		handler.sendMessage(msg);
	}

	/**
	 * Receives the exported file path, or null when nothing could be exported.
	 */
	interface FileCallback {
		void onFileReady(String filePath);
	}

	/**
	 * Runs on a worker thread and reads contentType, formatType, docId, pageIds and isMemo when it
	 * starts. Every path calls the callback exactly once when one is set. A format none of the
	 * branches match leaves the path null, which handler reports as an error.
	 */
	final class ExportTask implements Runnable {
		FileCallback callback;

		public ExportTask(FileCallback callback) {
			this.callback = callback;
		}

		@Override
		public final void run() {
			String filePath = null;
			if (contentType.equalsIgnoreCase("note")) {
				if (formatType.equalsIgnoreCase("image")) {
					filePath = DocumentTransfer.exportPagesZip(docId, null);
				} else if (formatType.equalsIgnoreCase("pdf")) {
					filePath = DocumentTransfer.exportPdf(docId, null);
				} else if (formatType.equalsIgnoreCase("rnf")) {
					// rnf exports use ".hmf" in memo builds and ".hnf" otherwise.
					filePath = DocumentTransfer.exportSection(docId, null,
							isMemo ? ".hmf" : ".hnf");
				}
			} else {
				String[] pageIdArray = null;
				if (contentType.equalsIgnoreCase("page")) {
					Page curpage = PageManager.getCurrentPage(true);
					if (curpage == null) {
						// A null path is passed on here, so the handler still gets a message for
						// this export.
						if (callback != null) callback.onFileReady(null);
						return;
					}
					pageIdArray = new String[] { curpage.getId() };
				} else if (contentType.equalsIgnoreCase("pages")) {
					if (StringUtils.isBlank(pageIds)) {
						if (callback != null) callback.onFileReady(null);
						return;
					}
					// For example, pageIds "p1;p7" exports the two pages p1 and p7.
					pageIdArray = pageIds.split(";");
				}
				if (formatType.equalsIgnoreCase("image")) {
					filePath = DocumentTransfer
							.exportPagesZip(docId, pageIdArray);
				} else if (formatType.equalsIgnoreCase("pdf")) {
					filePath = DocumentTransfer.exportPdf(docId, pageIdArray);
				} else if (formatType.equalsIgnoreCase("rnf")) {
					filePath = DocumentTransfer.exportSection(docId,
							pageIdArray, isMemo ? ".hmf" : ".hnf");
				}
			}
			if (callback != null) {
				callback.onFileReady(filePath);
			}
		}
	}

	private ComponentName callingComponent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the layout is inflated with
		// it.
		setTheme(ThemeIds.defaultTheme);
		super.onCreate(savedInstanceState);
		instance = this;
		// Installs a process-wide handler for uncaught exceptions on every thread.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		helper = new DragController(this);
		ScreenManager.setActivity(this);
		setContentView(R.layout.share_main);
		isMemo = this.getPackageName().indexOf(".memo.") != -1;
		Intent intent = getIntent();
		docId = intent.getStringExtra("docId");
		currPageNo = intent.getStringExtra("currPageNo");
		pageNos = intent.getStringExtra("pageNos");
		pageIds = intent.getStringExtra("pageIDs");
		// finish() does not return, so a missing or unknown document still runs the code after
		// this if/else.
		if (StringUtils.isBlank(docId)) {
			Toast.makeText(this, "doc is null", Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			doc = DocumentDao.getById(docId);
			if (doc == null) {
				Toast.makeText(this, "doc is null", Toast.LENGTH_LONG).show();
				this.finish();
			} else {
				if (isMemo) {
					formatType = "enex";
				}
				getSherlock().getActionBar().setTitle(
						getResources().getString(R.string.share_title) + ":"
								+ doc.getName());
				// With no current page, the current-page option is hidden. Otherwise its label
				// gets the page number appended, e.g. the label text followed by "3".
				Page currPage = PageManager.getCurrentPage(true);
				currPageButton = (RadioButton) this.findViewById(R.id.curr_page);
				if (currPageButton != null) {
					if (currPage == null) {
						currPageButton.setVisibility(View.INVISIBLE);
					} else {
						currPageButton.setVisibility(View.VISIBLE);
						currPageButton.setText(getResources().getString(
								R.string.share_content_curr_page)
								+ currPage.getPageNo());
					}
				}
				selectPageButton = (RadioButton) this
						.findViewById(R.id.selete_page);
				pageNosView = (TextView) this.findViewById(R.id.page_nos);
				pageNosView.setFocusable(false);
				if (!StringUtils.isBlank(pageNos)) {
					selectPageButton.setVisibility(View.VISIBLE);
					pageNosView.setVisibility(View.VISIBLE);
					pageNosView.setText(pageNos);
				} else {
					if (selectPageButton != null) {
						selectPageButton.setVisibility(View.INVISIBLE);
					}

				}
				View root = findViewById(R.id.content1);
				if (root != null && isMemo) {
					root.setVisibility(View.GONE);
				}

				// The content listener stores the checked tag and shows the page-number text only
				// for "pages". The selecting checks run after the listener is set so it fires for
				// them. When both extras are present, the current-page check comes last and wins.
				RadioGroup contentGroup = (RadioGroup) this
						.findViewById(R.id.contentGroup);
				if (contentGroup != null) {
					contentGroup.requestFocus();
					contentGroup
							.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public final void onCheckedChanged(
										RadioGroup group, int checkedId) {
									View view = group.findViewById(checkedId);
									if (view == null || view.getTag() == null) {
										return;
									}
									String tag = (String) view.getTag();
									contentType = tag;
									if (tag.equalsIgnoreCase("pages")) {
										if (pageNosView != null) {
											pageNosView
													.setVisibility(View.VISIBLE);
										}
									} else {
										if (pageNosView != null) {
											pageNosView.setVisibility(View.GONE);
										}
									}
								}
							});
					if (!StringUtils.isBlank(pageNos)) {
						contentGroup.check(R.id.selete_page);
					}
					if (!StringUtils.isBlank(currPageNo)) {
						contentGroup.check(R.id.curr_page);
					}
				}
				// In memo builds pdf and image are hidden and rnf relabeled; the listener stores
				// the checked tag as formatType.
				RadioGroup formatGroup = (RadioGroup) this
						.findViewById(R.id.formatGroup);
				if (formatGroup != null) {
					if (isMemo) {
						RadioButton rnf = (RadioButton) this
								.findViewById(R.id.rnf);
						if (rnf != null) {
							rnf.setText(R.string.share_format_memo);
						}
						RadioButton pdf = (RadioButton) this
								.findViewById(R.id.pdf);
						if (pdf != null) {
							pdf.setVisibility(View.GONE);
						}
						RadioButton image = (RadioButton) this
								.findViewById(R.id.image);
						if (image != null) {
							image.setVisibility(View.GONE);
						}
					}
					formatGroup
							.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public final void onCheckedChanged(
										RadioGroup group, int checkedId) {
									View view = group.findViewById(checkedId);
									if (view == null || view.getTag() == null) {
										return;
									}
									String tag = (String) view.getTag();
									formatType = tag;
								}
							});
					// When config flag W is off, pdf is hidden and rnf is selected. The later memo
					// check then selects evernote_fmt instead, since it runs last.
					if (!HandyNoteAndroidApplication.getInstance()
							.isConfigFlagW()) {
						View view = this.findViewById(R.id.pdf);
						if (view != null) {
							view.setVisibility(View.GONE);
						}
						formatGroup.check(R.id.rnf);
					}
					if (isMemo) {
						formatGroup.check(R.id.evernote_fmt);
					}
				}
				// All seven target buttons share clickListener; the view tag alone tells them
				// apart.
				this.findViewById(R.id.dropbox).setOnClickListener(
						clickListener);
				this.findViewById(R.id.evernote).setOnClickListener(
						clickListener);
				this.findViewById(R.id.email).setOnClickListener(clickListener);
				this.findViewById(R.id.bluetooth).setOnClickListener(
						clickListener);
				this.findViewById(R.id.wifi).setOnClickListener(clickListener);
				this.findViewById(R.id.sdcard).setOnClickListener(clickListener);
				this.findViewById(R.id.googleDrive).setOnClickListener(
						clickListener);
			}
		}
		callingComponent = (ComponentName) getIntent().getParcelableExtra("callingActivity");
		getSherlock().getActionBar().setDisplayHomeAsUpEnabled(true);
		// The session holder is attached to this activity so Evernote login can return to it.
		manager = EvernoteSessionHolder.getInstance();
		manager.attach(instance);
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.startSession(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Analytics.endSession(this);
	}

	/**
	 * The up button leaves through exitActivity, the same path as the back key.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			result = false;
			exitActivity();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Shows the "tip_share" tip anchored to the content3 view after the given delay.
		View tips = findViewById(R.id.content3);
		if (tips != null) {
			TipManager.getInstance().showTipDelayed("tip_share", tips, 10L);
		}
	}

	@Override
	protected void onDestroy() {
		// A newer share screen may already hold instance, so it is cleared only if it is this one.
		if (ShareActivity.instance != null && this == ShareActivity.instance) {
			ShareActivity.instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Re-registers this activity on each resume. DropboxManager gets it as context before
		// finishAuth, which runs on every resume to complete a pending Dropbox login.
		ShareActivity.instance = this;
		ScreenManager.setActivity(this);
		DropboxManager.getInstance(this).setContext(this);
		DropboxManager.getInstance(this).finishAuth();
		super.onResume();
		ScreenManager.applyOrientationLock(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets DropboxManager store its state in the same bundle the activity saves.
		DropboxManager.getInstance(this).saveState(outState);
	}

	/**
	 * Receives the codes posted by postFileMessage. Every threaded path calls showProgress before
	 * its thread starts, so progressDialog is set here. The activity finishes after every message,
	 * whether or not a file was produced.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			progressDialog.cancel();
			int action = msg.what;
			String filePath = null;
			if (msg.obj != null) {
				filePath = (String) msg.obj;
			}
			if (filePath != null) {
				switch (action) {
				case 1:
					ShareActivity.sendByEmail(ShareActivity.this, new File(
							filePath));
					break;
				case 2:
					shareByBluetooth(new File(filePath));
					break;
				case 3:
					shareFile(new File(filePath));
					break;
				case 4:
					saveToSdcard(new File(filePath));
					break;
				case 5:
					openInGoogleDrive(new File(filePath));
					break;
				}
			} else {
				Toast.makeText(ShareActivity.this,
						"generate file error,please connect developer!", Toast.LENGTH_LONG)
						.show();
			}
			finish();
		}
	};

	/**
	 * Dropbox upload callback: completing or cancelling clears busy, and only a successful upload
	 * closes the screen.
	 */
	DropboxManager.UploadCallback exportCallback = new DropboxManager.UploadCallback() {
		@Override
		public final void onComplete(boolean success) {
			busy = false;
			if (success) {
				exitActivity();
			}
		}

		@Override
		public final void onCancel() {
			busy = false;
		}
	};

	/**
	 * Finishes only while an instance is set and not already finishing, so a second call does not
	 * repeat the finish and slide animation.
	 */
	private void exitActivity() {
		if (ShareActivity.instance != null && !instance.isFinishing()) {
			this.finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

	/**
	 * Picks the export directory by format and creates it if needed. It then renames the file with
	 * the document id before the last dot and starts the Drive component named in the intent,
	 * passing the new path and name. A missing file or unknown format does nothing.
	 */
	private void openInGoogleDrive(File file) {
		if (file != null && file.exists() && file.isFile()) {
			String parent = null;
			if (formatType.equalsIgnoreCase("image")) {
				parent = Paths.getExportImgPath();
			} else if (formatType.equalsIgnoreCase("pdf")) {
				parent = Paths.getExportPdfPath();
			} else if (formatType.equalsIgnoreCase("rnf")) {
				parent = Paths.getExportHnfPath();
			} else if (formatType.equalsIgnoreCase("enex")) {
				parent = Paths.getExportEvernotePath();
			}
			if (parent != null) {
				File outPutDir = new File(parent);
				if (!outPutDir.exists()) {
					outPutDir.mkdirs();
				}
				String fileName = file.getName();
				String newName = null;
				// For example "note.pdf" with docId "42" becomes "note(42).pdf", and a name
				// without a dot, "note", becomes "note(42)".
				int dotIndex = fileName.lastIndexOf(".");
				if (dotIndex != -1) {
					newName = fileName.substring(0, dotIndex) + "(" + docId
							+ ")" + fileName.substring(dotIndex);
				} else {
					newName = fileName + "(" + docId + ")";
				}
				String newPath = parent + "/" + newName;
				FileUtils.renameFile(file.getAbsolutePath(), newPath);

				Intent intent = new Intent();
				intent.putExtra("filePath", newPath);
				intent.putExtra("name", newName);
				intent.setClassName("com.dorlanex.handyNote.sync.GoogleDrive",
						"com.dorlanex.googledrive.main.GoogleDriveActivity");
				startActivity(intent);

			}
		}
	}

	/**
	 * Static so any Context can send a file. The "message/rfc822" type limits the first attempt to
	 * mail apps; the file goes as EXTRA_STREAM with the mail title and preamble.
	 */
	public static void sendByEmail(Context context, File file) {
		String subject = ScreenManager.getString(R.string.mail_title);
		String preContent = ScreenManager.getString(R.string.mail_pre);
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_TEXT, preContent);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		try {
			emailIntent.setType("message/rfc822");
			context.startActivity(emailIntent);
		} catch (Exception e) {
			e.printStackTrace();
			// No mail app took it; let the user pick any app for the file type.
			String title = ScreenManager.getString(R.string.share_method);
			emailIntent.setType(FileUtils.getMimeType(context, file));
			Intent i = Intent.createChooser(emailIntent, title);
			context.startActivity(i);
		}
	}

	/**
	 * Always opens a chooser typed by the file's MIME type. It serves wifi and email from
	 * exportAndShare, and is the last fallback for bluetooth.
	 */
	private void shareFile(File file) {
		String subject = ScreenManager.getString(R.string.mail_title);
		String preContent = ScreenManager.getString(R.string.mail_pre);
		String title = ScreenManager.getString(R.string.share_method);
		final Intent shareIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, preContent);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		shareIntent.setType(FileUtils.getMimeType(this, file));
		Intent i = Intent.createChooser(shareIntent, title);
		startActivity(i);
	}

	/**
	 * Names the Bluetooth launcher activity directly, trying two class names inside the
	 * com.android.bluetooth package in turn. If neither can be started it falls back to the
	 * generic share chooser.
	 */
	private void shareByBluetooth(File file) {
		String subject = ScreenManager.getString(R.string.mail_title);
		String preContent = ScreenManager.getString(R.string.mail_pre);
		final Intent shareIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, preContent);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		shareIntent.setType("message/rfc822");
		try {
			shareIntent.setClassName("com.android.bluetooth",
					"com.broadcom.bt.app.opp.OppLauncherActivity");
			startActivity(shareIntent);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				shareIntent
						.setClassName("com.android.bluetooth",
								"com.android.bluetooth.opp.BluetoothOppLauncherActivity");
				startActivity(shareIntent);
			} catch (Exception e1) {
				e.printStackTrace();
				this.shareFile(file);
			}

		}
	}

	/**
	 * Moves the file into the export directory for its format, renaming it the same way as
	 * openInGoogleDrive, and toasts the new path. For example "a.zip" becomes "<image export
	 * path>/a(42).zip" when docId is "42".
	 */
	private void saveToSdcard(File file) {
		if (file != null && file.exists() && file.isFile()) {
			String parent = null;
			if (formatType.equalsIgnoreCase("image")) {
				parent = Paths.getExportImgPath();
			} else if (formatType.equalsIgnoreCase("pdf")) {
				parent = Paths.getExportPdfPath();
			} else if (formatType.equalsIgnoreCase("rnf")) {
				parent = Paths.getExportHnfPath();
			} else if (formatType.equalsIgnoreCase("enex")) {
				parent = Paths.getExportEvernotePath();
			}
			if (parent != null) {
				File outPutDir = new File(parent);
				if (!outPutDir.exists()) {
					outPutDir.mkdirs();
				}
				String fileName = file.getName();
				String newName = null;
				int dotIndex = fileName.lastIndexOf(".");
				if (dotIndex != -1) {
					newName = fileName.substring(0, dotIndex) + "(" + docId
							+ ")" + fileName.substring(dotIndex);
				} else {
					newName = fileName + "(" + docId + ")";
				}
				String newPath = parent + "/" + newName;
				FileUtils.renameFile(file.getAbsolutePath(), newPath);
				Toast.makeText(this, newPath, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Back uses the same exit path as the up button so the slide transition plays.
	 */
	@Override
	public void onBackPressed() {
		exitActivity();
	}

	/**
	 * Exports through unnamed.ExportTask, which takes the Evernote session. Every file target asks
	 * for ".evernote" and needs a file; Evernote asks for ".hnfPage" and needs none. A null target
	 * counts as Evernote.
	 */
	private void exportAndShare(ExportHelper.ExportFormat format, String shareTarget) {
		if (docId != null) {
			if (shareTarget == null) {
				shareTarget = "evernote";
			}
			String requireFormat = ".hnfPage";
			boolean requireFile = true;
			if (shareTarget.equalsIgnoreCase("email")) {
				requireFormat = ".evernote";
				requireFile = true;
			} else if (shareTarget.equalsIgnoreCase("bluetooth")) {
				requireFormat = ".evernote";
				requireFile = true;
			} else if (shareTarget.equalsIgnoreCase("wifi")) {
				requireFormat = ".evernote";
				requireFile = true;
			} else if (shareTarget.equalsIgnoreCase("sdcard")) {
				requireFormat = ".evernote";
				requireFile = true;
			} else if (shareTarget.equalsIgnoreCase("dropbox")) {
				requireFormat = ".evernote";
				requireFile = true;
			} else if (shareTarget.equalsIgnoreCase("evernote")) {
				requireFormat = ".hnfPage";
				requireFile = false;
			} else if (shareTarget.equalsIgnoreCase("googleDrive")) {
				requireFormat = ".evernote";
				requireFile = true;
			}
			// Final copies so the anonymous listener can read the target and the file requirement.
			final String chosen = shareTarget;
			final boolean fileRequired = requireFile;
			String[] pageIdArray = null;
			// Same page selection as shareTo, except busy is cleared when there is nothing to
			// export.
			if (contentType.equalsIgnoreCase("page")) {
				Page curpage = PageManager.getCurrentPage(true);
				if (curpage == null) {
					busy = false;
					return;
				}
				pageIdArray = new String[] { curpage.getId() };
			} else if (contentType.equalsIgnoreCase("pages")) {
				if (StringUtils.isBlank(pageIds)) {
					busy = false;
					return;
				}
				pageIdArray = pageIds.split(";");
			}
			new unnamed.ExportTask(this, manager.getSession(), docId, pageIdArray,
					requireFormat, format, new unnamed.ExportTask.ExportListener() {
						@Override
						public final void onExportDone(boolean flag, String filePath, String message) {
							// A destroyed screen ignores the result, since instance is null after
							// onDestroy.
							if (ShareActivity.instance == null) {
								return;
							}
							// The default success text names Evernote. For file targets it is
							// replaced by a failure text when the path is null or the file is
							// missing, and by a success text once the file is handed on.
							if (flag && message == null) {
								message = ShareActivity.instance.getString(R.string.export_succ_to)
										+ " evernote";
							}
							if (chosen != null) {
								if (fileRequired && filePath == null) {
									message = ShareActivity.instance.getString(R.string.export_fail_to)
											+ " " + ShareActivity.this.shareTarget;
								} else if (filePath != null) {
									File file = new File(filePath);
									if (!file.exists()) {
										message = ShareActivity.instance.getString(R.string.export_fail_to)
												+ " "
												+ ShareActivity.this.shareTarget;
									} else {
										message = ShareActivity.instance.getString(R.string.export_succ_to)
												+ " " + ShareActivity.this.shareTarget;
										if (chosen.equalsIgnoreCase("email")) {
											shareFile(file);
										} else if (chosen.equalsIgnoreCase("bluetooth")) {
											shareByBluetooth(file);
										} else if (chosen.equalsIgnoreCase("wifi")) {
											shareFile(file);
										} else if (chosen.equalsIgnoreCase("sdcard")) {
											saveToSdcard(file);
											// The saved path is appended below the success text in
											// the toast.
											message += "\n" + filePath;
										} else if (chosen.equalsIgnoreCase("googleDrive")) {
											openInGoogleDrive(file);
										}
									}
								}
							}
							// Runs after every export result, so the toast shows and busy clears
							// whatever the outcome.
							ToastUtil.showToast(ShareActivity.instance, message);
							busy = false;
						}
					}, requireFile, !shareTarget.equalsIgnoreCase("evernote")).execute();

		}
	}
}
