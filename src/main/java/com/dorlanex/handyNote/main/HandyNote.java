/*
 * Runs the note editor screen. onCreate and onNewIntent start a single background load,
 * loadRunnable on a new thread behind a progress dialog, which resolves the document and page
 * through the static PageManager.current. When it ends, loadCallback (or messageHandler on message
 * 1) calls refreshViews, which either resumes the views of a section SyncManager2 already reports
 * as active or builds them in setupViews. The lifecycle methods keep shared state in step: the
 * static activeInstance and ScreenManager activity, an autosave chain posted on messageHandler, an
 * optional screen wake lock, audio playback, and notlet and lifecycle listeners. onActivityResult
 * turns child-activity results, chosen by request code, into new or updated page objects and alarm
 * rows, then forwards them to a registered Cordova plugin.
 */
package com.dorlanex.handyNote.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.drag.BSObjectDeleteZone;
import com.dorlanex.handyNote.media.manager.AudioManager;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.AlarmDao;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.SQLiteHandyNoteDatabase;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteGoogleMapImageObject;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.page.list.PageListActivity;
import com.dorlanex.handyNote.page.list.PageNavListView;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.panel.view.ImagePreviewView;
import com.dorlanex.handyNote.panel.view.PanelView;
import com.dorlanex.handyNote.panel.view.ResourcePanelAudioView;
import com.dorlanex.handyNote.panel.view.ResourcePanelImgView;
import com.dorlanex.handyNote.panel.view.VedioPreviewView;
import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.handyNote.tools.CreateAudioHandler;
import com.dorlanex.handyNote.tools.CreateImageHandler;
import com.dorlanex.handyNote.tools.TextHandler;
import com.dorlanex.handyNote.webview.memo.MemoWebModel;
import com.dorlanex.handyNote.webview.memo.MemoWebViewContainer;
import com.dorlanex.handyNote.widget.BSTextView;
import com.dorlanex.handyNote.widget.HandyNoteGoogleMapImageView;
import com.dorlanex.handyNote.widget.link.LinkModel;
import com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchCreator;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote_reader.ExtractObj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.LOG;

import unnamed.ActivityTracker;
import unnamed.Analytics;
import unnamed.AudioMedia;
import unnamed.AudioServiceConnection;
import unnamed.ClipboardImageUtil;
import unnamed.ColorPicker;
import unnamed.CommandHistory;
import unnamed.ContactPicker;
import unnamed.ContainerHolder;
import unnamed.ContextHolder;
import unnamed.CrashHandler;
import unnamed.CreateObjectAction;
import unnamed.CreateWordCommand;
import unnamed.CropImageAction;
import unnamed.CurrentImageHolder;
import unnamed.DialogFactory;
import unnamed.SectionRegistry;
import unnamed.EditState;
import unnamed.EditorPanel;
import unnamed.FileSniffer;
import unnamed.FlipAnimations;
import unnamed.FreeDrawSettings;
import unnamed.ImageFinalPathSilentCommand;
import unnamed.ImageUriCommand;
import unnamed.LicenseDialogs;
import unnamed.LicenseRequest;
import unnamed.LicenseSession;
import unnamed.LicenseVerifier;
import unnamed.LifecycleDispatcher;
import unnamed.LinkInfo;
import unnamed.LinkUtils;
import unnamed.LoadTaskHelper;
import unnamed.LoadingDialogQueue;
import unnamed.MagnifierPopup;
import unnamed.MediaPathUtil;
import unnamed.MenuPlaceholder;
import unnamed.MenuPopupManager;
import unnamed.MenuActionRegistry;
import unnamed.NotletInfo;
import unnamed.NotletXmlEntry;
import unnamed.NotletManager;
import unnamed.NumberUtil;
import unnamed.OffscreenBuffer;
import unnamed.ProductOpener;
import unnamed.BitmapConverter;
import unnamed.PageEventHelper;
import unnamed.PageManager;
import unnamed.PageUiHelper;
import unnamed.PageView;
import unnamed.PathBuilder;
import unnamed.PathRegistry;
import unnamed.PhotoCache;
import unnamed.PhotoFrameHelper;
import unnamed.PhotoSaveTask;
import unnamed.PhotoUtil;
import unnamed.PlatformBridge;
import unnamed.InteractionLock;
import unnamed.RecordingManager;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.SharedHolder;
import unnamed.ReselectRunnable;
import unnamed.SliderPanel;
import unnamed.SpeechResultLogger;
import unnamed.SPenEditLauncher;
import unnamed.StringUtils;
import unnamed.SyncHelper;
import unnamed.SyncManager2;
import unnamed.TextTemplate;
import unnamed.ThemeState;
import unnamed.ThumbnailLoader;
import unnamed.TipManager;
import unnamed.TopMenu;
import unnamed.TransitionActivity;
import unnamed.VideoPlayerHolder;
import unnamed.VideoSaveTask;
import unnamed.VideoUtil;
import unnamed.ViewContainer;
import unnamed.WebViewHolder;
import unnamed.WidgetCreatorRegistry;
import unnamed.WidgetPlacer;
import unnamed.R;

/**
 * Plays three roles besides the editor: it answers the PathRegistry callbacks (isDocumentOpen,
 * downloadDocument, create) by posting to messageHandler, it is the Cordova host that supplies the
 * thread pool, messages and plugin activity results, and as a TransitionActivity it arms the flip
 * animation played on the next resume.
 */
public class HandyNote extends BSActivity implements PathRegistry, CordovaInterface, TransitionActivity {
	/**
	 * Clears active, so the next onPause skips its cleanup block: selection clear, clipboard and
	 * page save, wake lock release and pause dispatch. onResume sets active back to true, so one
	 * call affects at most one pause.
	 */
	public final void disableOnPauseCleanup() {
		active = false;
	}
	boolean finishing = false;
	boolean active = true;
	/**
	 * Message of the exception caught in loadRunnable. asyncLoadData resets it to null before each
	 * load, and loadCallback treats any non-blank value as fatal: it shows the message and
	 * finishes the activity.
	 */
	private String loadError = null;
	/**
	 * Keeps asyncLoadData to one load task at a time. It is set when a task starts and cleared
	 * only in loadCallback's success branch; the failure branch finishes the activity instead.
	 */
	private boolean loading = false;
	/**
	 * Work the load task runs off the UI thread. It creates or reuses the static PageManager for
	 * the current intent and lets it resolve the document and page. It then either resumes the
	 * screen, when the section is already loaded, or prepares currentPage for setupViews.
	 * Exceptions are caught and stored in loadError so they do not escape the worker thread.
	 */
	Runnable loadRunnable = new Runnable() {
			@Override
			public final void run() {
				Log.i("loading", "loadData 1:" + System.currentTimeMillis());
				try {
					// The first load constructs a PageManager from the intent; later loads keep
					// the existing one and only swap its intent before handleIntent runs.
					if (PageManager.current == null) {
						new PageManager(HandyNote.this.intent);
					} else
						PageManager.current.setIntent(HandyNote.this.intent);
					getWindowManager().getDefaultDisplay().getWidth();
					getWindowManager().getDefaultDisplay().getHeight();
					PageManager.current.handleIntent(HandyNote.this.intent);
					// A section that SyncManager2 already reports as active only needs its
					// existing views resumed. Otherwise a sync may start and a fresh Page model is
					// built for setupViews to draw.
					if (isSectionLoaded()) {
						ScreenManager.resume();
					} else {
						// newIntentReceived is false only for the load started by onCreate, so a
						// sync starts when the note is first opened but not when a later intent
						// reuses this activity.
						if (!newIntentReceived && PageManager.current.document != null)
							SyncHelper.startSync(HandyNote.this, PageManager.current.document.sectionId, false);
						// Building the Page on the worker thread means setupViews can skip
						// handleIntent and page construction on the UI thread.
						currentPage = new Page(PageManager.current.page);
					}
				} catch (Exception e) {
					e.printStackTrace();
					loadError = e.getMessage();
				}
				Log.i("loading", "loadData 2:" + System.currentTimeMillis());
			}
		};
	/**
	 * Runs when the load task reports completion. With an error it shows the message and finishes.
	 * Otherwise it builds or resumes the views and refreshes the bottom panel, then clears
	 * loadTask and loading so the next asyncLoadData call can start a task.
	 */
	LoadTaskHelper.Callback loadCallback = new LoadTaskHelper.Callback() {
			@Override
			public final void onLoaded() {
				if (!StringUtils.isBlank(loadError)) {
					PageManager.showStackTrace(loadError);
					finish();
				} else {
					HandyNote.this.refreshViews();
					EditorPanel pageContainer = ScreenManager.getPageContainer();
					if (pageContainer != null) {
						pageContainer.updatePanel();
					}
					// Clearing both fields here is what reopens asyncLoadData; until then,
					// onNewIntent's reload request is skipped.
					HandyNote.this.loadTask = null;
					HandyNote.this.loading = false;
				}
			}
		};

	/**
	 * Sets up the editor. It reads the launching intent, restores the orientation and change
	 * counter from saved state, and registers this instance with the static managers. It then
	 * inflates the note layout, wires the delete zone to the drag controller and starts the
	 * asynchronous page load. The delete zone view exists only after setContentView, so the wiring
	 * must follow it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Marks the coming load as the initial one, which lets loadRunnable start a sync.
		newIntentReceived = false;
		this.intent = getIntent();
		Log.d("HandyNote", "onCreate");
		Log.d("HandyNote", "1." + System.currentTimeMillis());
		finishing = isFinishing();
		super.onCreate(savedInstanceState);
		// The calling component is read from a "callingActivity" extra in the intent, not from
		// Activity.getCallingActivity.
		this.callingActivity = intent.getParcelableExtra("callingActivity");
		getWindow().setSoftInputMode(16);

		Log.d("HandyNote", "2." + System.currentTimeMillis());

		windowFlags = HandyNoteAndroidApplication.getInstance().showStatusBar.get() ? 0 : 1024;

		// Installs CrashHandler, bound to this activity, as the process-wide default handler for
		// uncaught exceptions.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		// On recreation, the values come back under the keys onSaveInstanceState writes. A missing
		// orientation becomes -1 and a missing change counter becomes 0.
		if (savedInstanceState != null) {
			this.requestedOrientation = savedInstanceState.getInt("com.dorlanex.handyNote.activiy.RequestedOrientation", -1);
			this.changeCounter = savedInstanceState.getInt("com.dorlanex.handyNote.activiy.ChangeCounter");
		}
		setDefaultKeyMode(3);
		Log.d("HandyNote", "3." + System.currentTimeMillis());
		// activeInstance and ScreenManager's activity are the shared handles other classes use to
		// reach the editor. onResume sets them again, and onDestroy clears activeInstance only
		// while it still points at this instance.
		activeInstance = this;
		ScreenManager.setActivity(this);
		NotletManager.getInstance().setContext(this);
		Log.d("HandyNote", "3.1." + System.currentTimeMillis());
		OffscreenBuffer.getInstance().redrawAsync();
		Log.d("HandyNote", "3.2." + System.currentTimeMillis());
		setContentView(R.layout.note);
		// The delete zone shows while an object is dragged and deletes what is dropped on it.
		BSObjectDeleteZone deleteZone = (BSObjectDeleteZone) findViewById(R.id.delete_zone);
		// The delete zone is registered as drag listener and drop target only when both it and the
		// drag controller exist.
		if (deleteZone != null && dragController != null) {
			deleteZone.setDragController(dragController);
			dragController.setDragListener(deleteZone);
			dragController.addTarget(deleteZone);
		}
		Log.d("HandyNote", "3.3." + System.currentTimeMillis());
		((LoadingDialogQueue) PlatformBridge.getInstance()).activity = this;

		// Obtains the database instance on the UI thread before the load thread starts.
		SQLiteHandyNoteDatabase.Instance();
		ActivityTracker.getInstance().register(this);
		Log.d("HandyNote", "4." + System.currentTimeMillis());
		// Starts the background load, with the load_data string shown in the progress dialog until
		// the task ends.
		asyncLoadData(getResources().getString(R.string.load_data));
		Log.d("SubMenuFreeDrawView", "layout_size:" + getResources().getString(R.string.layout_size));
		FreeDrawSettings.getInstance().init(this);

	}

	private int windowFlags;
	private ComponentName callingActivity;
	private final Activity hostActivity = this;
	/**
	 * Set by onBeforeTransition and consumed once by onResume, which plays the flip-in and clears
	 * it.
	 */
	boolean needsFlipAnimation = false;

	/**
	 * Another screen is about to open over this one with a flip, so the flip back plays on the
	 * next resume.
	 */
	@Override
	public void onBeforeTransition() {
		this.needsFlipAnimation = true;
	}
	/**
	 * Page prepared by loadRunnable when the section was not already loaded. setupViews draws it,
	 * or builds one from PageManager.current.page when this is null.
	 */
	Page currentPage;

	/**
	 * Shows a non-cancelable, indeterminate progress dialog with the given text. It hands the
	 * runnable, callback, dialog and messageHandler to a LoadTaskHelper.Task on a new thread and
	 * marks loading. Because the method is synchronized and checks loading, a second call while a
	 * load runs only logs. loadError is reset even when no new task starts.
	 */
	private synchronized void asyncLoadData(String loadData) {
		loadError = null;
		if (!this.loading) {
			Runnable loadRunnable = this.loadRunnable;
			LoadTaskHelper.Callback loadCallback = this.loadCallback;
			Handler loadHandler = this.messageHandler;
			ProgressDialog dialog = ProgressDialog.show(this, null, loadData, true, false);
			LoadTaskHelper.Task task = new LoadTaskHelper.Task(this, loadRunnable, loadCallback, dialog, loadHandler);
			new Thread(task).start();
			this.loadTask = task;
			this.loading = true;
		} else {
			Log.d("HandyNote", "asyncLoadData:Loading...");
		}
	}

	/**
	 * Reached after a load or from message 1. For a section SyncManager2 already reports as
	 * active, it removes the section from SyncHelper's open-document list and resumes the screen;
	 * otherwise it rebuilds the views through setupViews. isSectionLoaded has already checked that
	 * the document exists, so the sectionId read here is reached only with a document present.
	 */
	public final synchronized void refreshViews() {
		if (isSectionLoaded()) {
			SyncHelper.removeOpenDoc(PageManager.current.document.sectionId);
			ScreenManager.resume();
		} else {
			setupViews();
		}
	}

	/**
	 * Task currently loading; loadCallback sets it back to null on success.
	 */
	LoadTaskHelper.Task loadTask;
	public ProgressDialog loadingDialog;
	/**
	 * Handler bound to the thread that constructs the activity and shared by the load task, the
	 * autosave chain and the PathRegistry callbacks. Message 1 closes loadingDialog and refreshes
	 * the views, 0 shows a non-blank error and finishes, 3 starts a download of the section named
	 * in obj, and 4 shows the old-version dialog. Any other value is ignored.
	 */
	private final Handler messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.d("HandyNote", "mHandler:what" + msg.what);
				switch (msg.what) {
					case 1:
						{
							// The dialog is dismissed only while it is showing and still has a
							// window.
							if (HandyNote.this.loadingDialog != null && HandyNote.this.loadingDialog.isShowing() && HandyNote.this.loadingDialog.getWindow() != null) {
								HandyNote.this.loadingDialog.dismiss();
							}
							Log.d("loading", "loadData setupViews1:" + System.currentTimeMillis());
							HandyNote.this.refreshViews();
							Log.d("loading", "loadData setupViews2:" + System.currentTimeMillis());
							break;
						}
					case 0:
						{
							String data = (String) msg.obj;
							if (!StringUtils.isBlank(data)) {
								PageManager.showStackTrace(data);
								HandyNote.this.finish();
							}
							break;
						}
					case 3:
						{
							String data = (String) msg.obj;
							if (!StringUtils.isBlank(data))
								new SyncHelper.DownloadTask(HandyNote.activeInstance, data).execute(new Void[]{});
							break;
						}
					case 4:
						{
							Object data = msg.obj;
							// The payload is read but not used; only the dialog is shown, with
							// activeInstance as its activity.
							SyncHelper.showOldVersionDialog(HandyNote.activeInstance);
							break;
						}
				}
			}
		};

	/**
	 * Builds the editor views for the current page on the UI thread. It binds the main view to
	 * ScreenManager and resets path builders, menus, the magnifier and the video player. It resets
	 * the page container, sets the titles and page number, draws the page and adds an error label
	 * if drawing failed, then shows a delayed tip. Afterwards it may start a license check on test
	 * builds and refreshes the page navigation list.
	 */
	private synchronized void setupViews() {

		Page page = this.currentPage;
		if (this != null) {
			PageView mainView = (PageView) findViewById(R.id.main_view);
			if (mainView != null) {
				ScreenManager.setPageView(mainView);
			}
			if ((this != null || this instanceof BSActivity) && ((BSActivity) this).bottomPanel != null) {
				ScreenManager.getPageContainer();
			}
			// PathBuilder.reset runs before the per-view resets and PathBuilder.build after them;
			// PathBuilder.finish is reached only after the page has been drawn.
			PathBuilder.reset();
			System.gc();
			System.gc();
			MagnifierPopup.getInstance();
			MagnifierPopup.createPopup(this);
			MenuActionRegistry.reset();
			VideoPlayerHolder.release();
			PathBuilder.build();
			MenuPlaceholder.init();
			TopMenu.refreshMenu();
			// main_view is used both as a PageView for ScreenManager and as a PageContainer here,
			// so the cast fails unless the layout's view is both types.
			PageContainer pageContainer = (PageContainer) mainView;
			if (pageContainer != null) {
				pageContainer.reset();
				pageContainer.bindScrollViews();
				RelativeLayout pageLayout = ScreenManager.getPageLayout();
				if (pageLayout != null) {
					ClipboardImageUtil.reset();
					// A labeled block, so a failed handleIntent can skip the drawing while the tip
					// code after the block still runs.
					drawPage: {
						if (PageManager.current != null && ScreenManager.getActivity() != null && (ScreenManager.getActivity() instanceof BSActivity)) {
							BSActivity activity = (BSActivity) ScreenManager.getActivity();
							// When loadRunnable prepared no page, the intent is resolved again on
							// this thread. A failure shows the message, finishes the hosting
							// activity and skips the drawing.
							if (page == null) {
								try {
									PageManager.current.handleIntent(activity.intent);
								} catch (Exception e) {
									e.printStackTrace();
									PageManager.showStackTrace(e.getMessage());
									activity.finish();
									break drawPage;
								}
							}
							((RootView) ScreenManager.getPageLayout()).setDocumentTitle();
							RelativeLayout pageLayout2 = ScreenManager.getPageLayout();
							if (pageLayout2 != null && (pageLayout2 instanceof RootView) && pageLayout2.getContext() != null) {
								RootView rootView = (RootView) pageLayout2;
								PageManager pageManager = PageManager.current;
								if (pageManager != null) {
									rootView.setPageTitleView(pageManager.document, pageManager.page);
								}
							}
							PageUiHelper.updatePageNumber();
							ScreenManager.getPageLayout();
							RootView.reset();
							Log.i("loading", "1:" + System.currentTimeMillis());
							// Built from PageManager.current.page only when no page was prepared
							// earlier.
							if (page == null) {
								page = new Page(PageManager.current.page);
							}
							Log.i("loading", "2:" + System.currentTimeMillis());
							page.drawPage();

							Log.i("loading", "3:" + System.currentTimeMillis());
							// A drawing error does not abort the screen; the error text is added
							// as a wrap-sized text view with 10-pixel left and top margins in the
							// current page container.
							if (page.getError() != null) {
								BSTextView aView = new BSTextView(ScreenManager.getContext());
								aView.setId(10);
								aView.setText("error=" + page.getError());
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
								layoutParams.leftMargin = 10;
								layoutParams.topMargin = 10;
								PageUiHelper.getCurrentPageContainer().addChildWithLayout((View) aView, layoutParams);
							}
							PathBuilder.finish();
						}
					}
					// The tip is scheduled only when the page_bottom view exists in the page
					// layout.
					View v = pageLayout.findViewById(R.id.page_bottom);
					if (v != null) {
						TipManager.getInstance().showTipDelayed("tip_edit", v, 10L);
					}
				}
			}
		}
		if (PageManager.current != null) {
			PageDao pageDao = PageManager.current.page;
			if (pageDao != null) {
				int i = pageDao.orientation;
			}
			RootView.setPageNavBntState(false);

			// License verification runs only on test builds. It uses the device's android_id and
			// the application's key bytes, and its results arrive in licenseHandler through
			// licenseListener.
			if (HandyNoteAndroidApplication.getInstance().isTestBuild()) {
				String android_id = Settings.Secure.getString(getContentResolver(), "android_id");
				licenseListener = new LicenseDialogs.LicenseCallback(hostActivity, licenseHandler);
				HandyNoteAndroidApplication.getInstance();
				byte[] saltKey = HandyNoteAndroidApplication.getKeyBytes();
				this.licenseChecker = new LicenseVerifier(this, new LicenseSession(getApplicationContext(), new LicenseRequest(saltKey, getPackageName(), android_id)), "YOUR_BASE64_LICENSE_PUBLIC_KEY");
				this.licenseChecker.check(this.licenseListener);
			}
			this.refreshPageNavList();
		}

	}

	LicenseDialogs.LicenseCallback licenseListener;

	/**
	 * Counts license failures in the application's checkedLicenseCount. Message 1000 resets the
	 * count to 0. Messages 1001 and 1002 increment it until it reaches 10, and from then on show
	 * the unlicensed dialog, passing whether msg.obj equals 291. For example, with the count at 9
	 * a failure silently makes it 10, and the next failure shows the dialog.
	 */
	private Handler licenseHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				final int what = msg.what;
				switch (what) {
					case 1000:
						{
							// reset retry counter
							HandyNoteAndroidApplication.getInstance().checkedLicenseCount.set(0L);
							break;
						}
					case 1001:
						if (HandyNoteAndroidApplication.getInstance().checkedLicenseCount.get() >= 10L) {
							// msg.obj must be an Integer here; the unboxing cast throws otherwise.
							final int licenceCheckResult = (Integer) msg.obj;
							LicenseDialogs.showUnlicensedDialog(hostActivity, licenceCheckResult == 291, licenseChecker, licenseListener);
						} else {
							HandyNoteAndroidApplication.getInstance().checkedLicenseCount.set(HandyNoteAndroidApplication.getInstance().checkedLicenseCount.get() + 1L);
						}
						break;
					case 1002:
						if (HandyNoteAndroidApplication.getInstance().checkedLicenseCount.get() >= 10L) {
							final int opResultCode = (Integer) msg.obj;
							LicenseDialogs.showUnlicensedDialog(hostActivity, opResultCode == 291, licenseChecker, licenseListener);
						} else {
							HandyNoteAndroidApplication.getInstance().checkedLicenseCount.set(HandyNoteAndroidApplication.getInstance().checkedLicenseCount.get() + 1L);
						}
						break;
				}
			}
		};
	LicenseVerifier licenseChecker;
	/**
	 * Written to the saved state and read back in onCreate, where a missing key gives -1 instead
	 * of this portrait default.
	 */
	private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	/**
	 * False for the load started by onCreate and true after any onNewIntent; loadRunnable uses it
	 * to decide whether to start a sync.
	 */
	boolean newIntentReceived = false;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The keys written here are the ones onCreate reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("HandyNote", "onSaveInstanceState");
		outState.putInt("com.dorlanex.handyNote.activiy.RequestedOrientation", this.requestedOrientation);
		outState.putInt("com.dorlanex.handyNote.activiy.ChangeCounter", this.changeCounter);
	}

	/**
	 * Reuses this activity for a new intent. Audio and recording playback stop unless the intent
	 * carries a goto extra. ScreenManager is rebound, and the from_type extras of the old and new
	 * intents are compared to decide whether the root view must rebuild. The data is then reloaded
	 * asynchronously and the intent is forwarded to notlets. A reload requested while a load is
	 * still running is skipped by asyncLoadData.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.newIntentReceived = true;
		String goto_event_id = intent.getStringExtra("goto");
		boolean hasGotoEvent = !StringUtils.isBlank(goto_event_id);
		if (!hasGotoEvent) {
			if (AudioManager.isCurrentPlaying())
				AudioManager.stopCurrent();
			if (RecordingManager.isPlayingState())
				RecordingManager.stopPlayback();
		}
		ScreenManager.setActivity(this);
		this.intent = intent;
		// A missing from_type on either side counts as an empty string, and case is ignored. So
		// null and "" are treated as the same page type, as are "A" and "a", while "A" and ""
		// trigger the rebuild.
		boolean isPageChanged = false;
		if (intent != null && PageManager.current != null) {
			if (PageManager.current.intentWrapper != null && PageManager.current.intentWrapper.intent != null) {
				String fromType = PageManager.current.intentWrapper.intent.getStringExtra("from_type");
				if (fromType == null)
					fromType = "";
				String fromTypeNew = intent.getStringExtra("from_type");
				if (fromTypeNew == null)
					fromTypeNew = "";
				if (!fromType.equalsIgnoreCase(fromTypeNew))
					isPageChanged = true;
			}
		}
		if (isPageChanged) {
			RelativeLayout pageLayout4 = ScreenManager.getPageLayout();
			if (pageLayout4 != null && (pageLayout4 instanceof RootView)) {
				RootView pageView4 = (RootView) pageLayout4;
				pageView4.setupViews();
			}
		}

		asyncLoadData(getResources().getString(R.string.load_data));
		NotletManager.getInstance().dispatchNewIntent(intent);

	}

	@Override
	public void onStart() {
		Log.d("HandyNote", "onStart");
		Log.d("HandyNote", "0.2.1" + System.currentTimeMillis());
		super.onStart();

		Analytics.startSession(this);
	}

	/**
	 * The nav panel updates only when ScreenManager.applyOrientationLock returns true; this runs
	 * from setupViews and from every onResume.
	 */
	private void refreshPageNavList() {
		if (ScreenManager.applyOrientationLock(this)) {
			PageNavListView.updateNavPanel();
		}
	}

	/**
	 * Restarts the autosave chain and plays a pending flip-in. It dispatches resume to lifecycle
	 * listeners and notlets, finishes a PageListActivity that is still open, and takes back the
	 * shared activity handles. When dontTurnScreenOff is on and the app holds WAKE_LOCK, it
	 * acquires a fresh screen wake lock.
	 */
	@Override
	public void onResume() {
		this.active = true;
		// Removing pending runs first keeps repeated resumes from stacking several autosave chains
		// on the handler.
		this.messageHandler.removeCallbacks(this.autoSave);
		this.messageHandler.postDelayed(this.autoSave, HandyNoteAndroidApplication.getInstance().autoSaveInterval.get());
		if (this.needsFlipAnimation) {
			FlipAnimations.flipIn(findViewById(R.id.root_view), getWindowManager());
			this.needsFlipAnimation = false;
		}
		super.onResume();
		LifecycleDispatcher.getInstance().dispatchResume();
		this.refreshPageNavList();

		if (PageListActivity.current != null && !PageListActivity.current.isFinishing())
			PageListActivity.current.finish();
		activeInstance = this;
		ScreenManager.setActivity(this);
		if (HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.get()) {
			try {
				if (ProductOpener.hasPermission(this, android.Manifest.permission.WAKE_LOCK)) {
					PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
					// A lock still held from an earlier resume is released before the new one
					// replaces the reference, so this activity holds at most one.
					if (this.wakeLock != null && this.wakeLock.isHeld()) {
						this.wakeLock.release();
					}
					this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "HandyNote");
					this.wakeLock.acquire();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else this.wakeLock = null;
		Log.d("HandyNote", "onResume");
		final RelativeLayout pageLayout = ScreenManager.getPageLayout();
		if (pageLayout != null && (pageLayout instanceof RootView)) {
			RootView pageView = (RootView) pageLayout;
			pageView.setTopMenuState(View.GONE);
		}
		// A section that SyncManager2 reports as active is dropped from SyncHelper's open-document
		// list on every resume.
		if (isSectionLoaded() && PageManager.current != null && PageManager.current.document != null) {
			SyncHelper.removeOpenDoc(PageManager.current.document.sectionId);
		}
		NotletManager.getInstance().resumeAll();
	}

	private PowerManager.WakeLock wakeLock;

	/** Saves the open page every autoSaveInterval while the editor is in front. */
	private final Runnable autoSave = new Runnable() {
		@Override
		public void run() {
			Page page = PageManager.getCurrentPage(true);
			if (page != null) {
				page.savePage();
			}
			// Reposts itself after each save, so the chain runs until onPause or onResume removes
			// it. The interval is read again each time, so a changed setting applies from the next
			// run.
			messageHandler.postDelayed(this, HandyNoteAndroidApplication.getInstance().autoSaveInterval.get());
		}
	};

	/**
	 * The autosave chain is always cancelled. The rest runs only while active is true, which
	 * disableOnPauseCleanup can clear for one pause: it clears selections, saves the clipboard and
	 * current page, releases the wake lock and color picker, and dispatches pause to listeners and
	 * notlets.
	 */
	@Override
	public void onPause() {
		Log.d("HandyNote", "onPause");
		super.onPause();
		this.messageHandler.removeCallbacks(this.autoSave);
		if (this.active) {
			TopMenu.setPopupWindow((PopupWindow) null);
			SelectableView selectedView = SelectionManager.getSingleSelected();
			if (selectedView != null && selectedView instanceof WordProccessContainerView) {
				WordProccessContainerView.noopDefault();
			}
			if (SelectionManager.getInstance() != null) {
				SelectionManager.getInstance().clearSelection();
			}
			if (PageManager.current != null) {
				PageManager pageManager = PageManager.current;
				PageManager.saveClipboardAndPage(PageManager.getCurrentPage(true));
			}
			if (this.wakeLock != null) {
				this.wakeLock.release();
			}
			ColorPicker.release();
			LifecycleDispatcher.getInstance().dispatchPause();
			NotletManager.getInstance().pauseAll();
		}
	}

	/**
	 * Stops audio and recording playback and dismisses the menu popup before the base onStop, then
	 * ends the analytics session begun in onStart.
	 */
	@Override
	public void onStop() {
		Log.i("HandyNote", "onStop");
		MenuPopupManager.getInstance().dismiss();
		if (AudioManager.isCurrentPlaying())
			AudioManager.stopCurrent();
		RecordingManager.stopPlayback();
		super.onStop();
		Analytics.endSession(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void finishActivity(int requestCode) {
		super.finishActivity(requestCode);
	}

	/**
	 * Releases what this instance holds. It stops playback, detaches from ScreenManager, unbinds
	 * the receiver and audio service, and clears the static pending image and sketch views. Only
	 * if this is still activeInstance does it clear the current sync section and cancel a pending
	 * cancellable. After the base onDestroy, it unregisters from the tracker, releases the license
	 * checker, posts sync checks and destroys notlets.
	 */
	@Override
	protected void onDestroy() {
		if (AudioManager.isCurrentPlaying())
			AudioManager.stopCurrent();
		RecordingManager.stopPlayback();
		ScreenManager.releaseActivity(this);
		Log.d("HandyNote", "onDestroy");
		try {
			// Failures while unregistering are swallowed, so the rest of the teardown still runs.
			if (this.extractReceiver != null) {
				unregisterReceiver(this.extractReceiver);
			}
		} catch (Exception e) {
		}
		try {
			AudioServiceConnection.getInstance(this).unbindAudioService();
		} catch (Exception e) {
		}
		TopMenu.closePopupIfFinishing();
		OffscreenBuffer.getInstance().release();
		CropImageAction.pendingImageView = null;
		SPenEditLauncher.activeSketchView = null;
		LifecycleDispatcher.getInstance().dispatchDestroy();
		PageNavListView.clearInstance();
		// A newer instance may already have replaced activeInstance; in that case the shared sync
		// section and cancellable are left to it.
		if (activeInstance != null && this == activeInstance) {
			activeInstance = null;
			if (PageManager.current != null) {
				PageManager pageManager = PageManager.current;
				SyncManager2.getInstance().setCurrentSection((String) null);
			}
			if (this.cancellable != null) {
				this.cancellable.cancel();
				this.cancellable = null;
			}
		}
		super.onDestroy();

		ActivityTracker.getInstance().unregister(this);
		try {
			if (this.licenseChecker != null)
				this.licenseChecker.release();
		} catch (Exception e) {
		}
		SectionRegistry.getInstance((Context) this).getHandler().postSyncChecks();
		NotletManager.getInstance().destroyAll(this);
	}

	/**
	 * Rebuilds the top menu at once and defers the bottom-menu layout by 50 ms on messageHandler.
	 * The deferred code fetches the page container when it runs, so it works on whatever views
	 * exist at that point.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getWindow().setSoftInputMode(16);
		TopMenu.rebuildMenu();
		messageHandler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					EditorPanel pageContainer = ScreenManager.getPageContainer();
					if (pageContainer != null && pageContainer instanceof RootView) {
						ScreenManager.isPortrait();
						PageUiHelper.adjustBottomMenuLayout((RootView) pageContainer);
						RelativeLayout pageLayout = ScreenManager.getPageLayout();
						if (pageLayout != null && (pageLayout instanceof RootView)) {
							RootView pageView = (RootView) pageLayout;
							pageView.bindHiddenMenuClicks();
							pageView.requestLayout();
						}
					}
				}
			}, 50L);
		Log.d("HandyNote", "onConfigurationChanged:config.orientation=" + newConfig.orientation);
	}

	/**
	 * Set by startActivityForResult for request codes of 0 or more and cleared at the start of
	 * onActivityResult.
	 */
	private boolean resultPending;
	/**
	 * Cordova plugin that last started an activity or registered itself. onActivityResult forwards
	 * to it at the end unless a branch returned early.
	 */
	private CordovaPlugin activityResultPlugin;

	/**
	 * Dispatches on resultCode first, then on requestCode. A canceled widget step frees its widget
	 * id. RESULT_OK results create or update page objects: map snapshots, widgets, images, videos,
	 * crops, sketches, camera photos, audio, extracted files, links, notlets, alarms, text and
	 * memo pages. Result codes 1001 to 1004 go to PageEventHelper. Last, the registered Cordova
	 * plugin receives the same arguments.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.resultPending = false;
		Log.d("onActivityResult", new StringBuilder(String.valueOf(resultCode)).append(":").append(resultCode).append(";requestCode=").append(requestCode).toString());
		switch (resultCode) {
			case Activity.RESULT_CANCELED:
				// A canceled widget pick or configure step deletes the widget id carried in the
				// result intent from the widget host, unless that id is -1.
				if (((requestCode == 2001) || (requestCode == 5)) && intent != null) {
					int appWidgetId = intent.getIntExtra("appWidgetId", -1);
					if (appWidgetId != -1) {
						getWidgetHost().deleteAppWidgetId(appWidgetId);
					}
				}
				break;
			case Activity.RESULT_OK:
				// The map result arrives as extras. The object is filled field by field but
				// applied only when a bitmap snapshot came back, so a result without one adds
				// nothing.
				if (requestCode == 2000) {
					Log.d("onActivityResult", "call back from google map");
					HandyNoteGoogleMapImageObject map_img = new HandyNoteGoogleMapImageObject();
					// The ContextHolder is created for its constructor's effect; the instance is
					// not kept.
					new ContextHolder(this);
					Bitmap bmp = null;
					if (intent != null) {
						Bundle extra = intent.getExtras();
						if (extra != null) {
							map_img.map_type = extra.getInt("type");
							map_img.latitude1 = extra.getInt("latitude1");
							map_img.longitude1 = extra.getInt("longitude1");
							map_img.title1 = extra.getString("title1");
							map_img.latitude2 = extra.getInt("latitude2");
							map_img.longitude2 = extra.getInt("longitude2");
							map_img.title2 = extra.getString("title2");
							map_img.latitude = extra.getInt("latitude");
							map_img.longitude = extra.getInt("longitude");
							map_img.address1 = extra.getString("address1");
							map_img.address2 = extra.getString("address2");
							map_img.title = extra.getString("title");
							map_img.postype = extra.getString("posType");
							bmp = extra.getParcelable("bitmap");
						}
					}
					if (bmp != null) {
						HandyNoteGoogleMapImageView.applyMapSnapshot(map_img, bmp);
					}

				} else if (requestCode == 2001) {
					// After a widget pick, a provider that declares a configure activity is
					// launched with request code 5. Otherwise this method is re-entered as if that
					// step had returned RESULT_OK (-1) with the same intent.
					int appWidgetId = intent.getIntExtra("appWidgetId", -1);
					AppWidgetProviderInfo appWidget = getAppWidgetManager().getAppWidgetInfo(appWidgetId);
					if (appWidget.configure != null) {
						// Launch over to configure widget, if needed.
						Intent configureIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						configureIntent.setComponent(appWidget.configure);
						configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
						try {
							startActivityForResult(configureIntent, 5);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
						} catch (SecurityException e) {
							Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
							Log.e("addAppWidget", "Launcher does not have the permission to launch " + configureIntent + ". Make sure to create a MAIN intent-filter for the corresponding activity " + "or use the exported attribute for this activity.", e);
						}
					} else {
						onActivityResult(5, -1, intent);
					}
				} else if (requestCode == 5) {
					// A configured widget id is stored in ThemeState.themeCount, and the page's
					// edit state switches to mode 32.
					if (intent != null) {
						int appWidgetId = intent.getIntExtra("appWidgetId", -1);
						if (appWidgetId != -1) {
							PageView pageView = ScreenManager.getPageView();
							ThemeState.themeCount = appWidgetId;
							pageView.getEditState().switchMode(32L);
						}
					}
				} else if (requestCode == 6) {
					if (intent != null) {
						int appWidgetId = intent.getIntExtra("appWidgetId", -1);
						int sizes[] = ThemeState.themeSizes;
						if (appWidgetId != -1) {
							// When ThemeState.themeSizes holds exactly four values, the widget is
							// placed directly and the sizes are cleared, so a later result falls
							// back to storing the id and switching to mode 32.
							if ((sizes != null) && (sizes.length == 4)) {
								WidgetPlacer.placeWidget(appWidgetId, sizes[0], sizes[1], sizes[2], sizes[3]);
								ThemeState.themeSizes = null;
							} else {
								PageView pageView = ScreenManager.getPageView();
								ThemeState.themeCount = appWidgetId;
								pageView.getEditState().switchMode(32L);
							}
						}
					}
				}

				else if (requestCode == 2007) {
					// pick an image from the media store
					try {
						// intent.getData() throws when no intent came back; the catch below logs
						// that, as it does any failure in this branch.
						final Uri uri = intent.getData();
						if (uri != null) {
							PhotoUtil.MediaInfo mediaInfo = PhotoUtil.queryMediaInfo(this, uri);
							if (mediaInfo != null) {
								File testFile = new File(mediaInfo.path);
								// A file that can be read in place is inserted directly. Otherwise
								// PhotoSaveTask copies it first and inserts the copy in its
								// callback. When the selected image is being replaced, the image
								// replaces it instead of being inserted.
								if (testFile.exists() && testFile.canRead()) {
									if (InteractionLock.isLocked()) {
										ImagePreviewView.replaceImage(mediaInfo.path);

									} else {
										// computeCreateWH gives the starting width and height of
										// the new image object, in that order.
										int[] sizes = HandyNoteImageObject.computeCreateWH(mediaInfo.path);
										PhotoFrameHelper.PhotoInfo photo = new PhotoFrameHelper.PhotoInfo();
										photo.title = mediaInfo.title;
										photo.key = mediaInfo.path;
										photo.width = sizes[0];
										photo.height = sizes[1];
										//Insert the image.
										ImagePreviewView.insertImage(photo);
									}
								} else {
									// not readable in place: copy it first
									PhotoSaveTask saver = new PhotoSaveTask(this, uri, new PhotoSaveTask.OnSavedListener() {
											@Override
											public final void onSaved(String savedPath) {
												File saveFile = null;
												if (savedPath != null) {
													saveFile = new File(savedPath);
												}
												if (saveFile == null || !saveFile.exists()) {
													Toast.makeText(HandyNote.this, "Failed to load image " + String.valueOf(uri), Toast.LENGTH_SHORT).show();
													return;
												}

												if (InteractionLock.isLocked()) {
													ImagePreviewView.replaceImage(savedPath);
												} else {
													int[] sizes = HandyNoteImageObject.computeCreateWH(savedPath);
													PhotoFrameHelper.PhotoInfo photo = new PhotoFrameHelper.PhotoInfo();
													photo.title = saveFile.getName();
													photo.key = savedPath;
													photo.width = sizes[0];
													photo.height = sizes[1];
													ImagePreviewView.insertImage(photo);
												}
											}
										});
									saver.execute();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if ((requestCode == 2029) || (requestCode == 2004)) {
					// pick a video file
					try {
						// Mirrors the image branch: a readable file is added in place, otherwise
						// VideoSaveTask copies it to the path from MediaPathUtil.buildCopyPath and
						// the copy is added. Unlike images, videos never go to a replace action
						// here.
						final Uri uri = intent.getData();
						if (uri != null) {
							VideoUtil.MediaInfo mediaInfo = VideoUtil.queryMediaInfo(this, uri);
							if (mediaInfo != null) {
								File testFile = new File(mediaInfo.path);
								if (testFile.exists() && testFile.canRead()) {
									ThemeState.ThemePreview video = new ThemeState.ThemePreview();
									video.name = mediaInfo.title;
									video.path = mediaInfo.path;
									VedioPreviewView.addVideoToPage(video);
								} else {
									String targetPath = MediaPathUtil.buildCopyPath(mediaInfo.path);
									new VideoSaveTask(this, uri, targetPath, new VideoSaveTask.OnSavedListener() {
											@Override
											public final void onSaved(boolean succ, String savedPath) {
												// A task that reports failure and a task that
												// reports success with a missing file each get their
												// own toast.
												if (succ) {
													File saveFile = null;
													if (savedPath != null) {
														saveFile = new File(savedPath);
													}
													if (saveFile != null && saveFile.exists()) {
														ThemeState.ThemePreview video = new ThemeState.ThemePreview();
														video.name = saveFile.getName();
														video.path = savedPath;
														VedioPreviewView.addVideoToPage(video);
													} else {
														Toast.makeText(HandyNote.this, "Failed to load video " + String.valueOf(uri), Toast.LENGTH_SHORT).show();
													}
												} else {
													Toast.makeText(HandyNote.this, "Failed to load Video " + String.valueOf(uri), Toast.LENGTH_SHORT).show();
												}
											}
										}).execute();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (requestCode == 2008) {
					// result of the crop action
					Bundle extras = intent.getExtras();
					// The cropped bitmap from the data extra becomes a new JPEG under the document
					// resource path, and an ImageUriCommand pointing the pending image view at it
					// is pushed on the default CommandHistory. pendingImageView is cleared whether
					// or not a view was waiting.
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						// For a resource path R, the file becomes R/<random uuid>.jpg, for example
						// R/123e4567-e89b-12d3-a456-426614174000.jpg, so repeated crops never
						// overwrite each other.
						String filePath = new StringBuilder(String.valueOf(Paths.docResourcePath())).append("/").append(UUID.randomUUID().toString()).append(".jpg").toString();
						BitmapConverter.writeBitmap(filePath, photo, Bitmap.CompressFormat.JPEG, true);
						if (CropImageAction.pendingImageView != null) {
							ImageUriCommand command = new ImageUriCommand(CropImageAction.pendingImageView, CropImageAction.pendingImageView.getImageObject(), filePath);
							CommandHistory.getDefault().push(command);
						}
						CropImageAction.pendingImageView = null;
					}
				} else if (requestCode == 2027) {
					// result of the change image action
					if ((intent != null) && (intent.getData() != null)) {
						// Only the path part of the URI becomes the image's new final path;
						// nothing happens when no image view is held.
						Uri uri = intent.getData();
						if (CurrentImageHolder.imageView != null) {
							ImageFinalPathSilentCommand command = new ImageFinalPathSilentCommand(CurrentImageHolder.imageView, CurrentImageHolder.imageView.getImageObject(), uri.getPath());
							CommandHistory.getDefault().push(command);
						}
					}
				} else if (requestCode == 2009) {
					// result of modifying a sketch
					if (intent != null) {
						// An active sketch view reloads from the returned URIs and background
						// color (-1 when absent). Without one, the values are packed into a
						// LinkInfo, with allUri as className, bgUri as path, fntUri as name and
						// the color as id, to create a new sketch.
						String allUri = intent.getStringExtra("allUri");
						String bgUri = intent.getStringExtra("bgUri");
						int cycle = intent.getIntExtra("bgColor", -1);
						String fntUri = intent.getStringExtra("fntUri");
						if (SPenEditLauncher.activeSketchView != null) {
							SPenEditLauncher.activeSketchView.loadSketch(allUri, bgUri, cycle, fntUri);
						} else {
							LinkInfo link = new LinkInfo();
							link.className = allUri;
							link.path = bgUri;
							link.name = fntUri;
							link.id = cycle;
							SamsuangSketchCreator.createSketch(link);
						}
					}
				} else if (requestCode == 2003) {
					// a picture has been taken with the camera
					if ((ResourcePanelImgView.CameraHelper.getCaptureFile() != null) && (ResourcePanelImgView.CameraHelper.getCaptureFile().exists())) {
						boolean hasRepeat = false;
						long lastModified = ResourcePanelImgView.CameraHelper.getCaptureFile().lastModified();
						PhotoCache.Entry cache = PhotoCache.get(this);
						if (cache != null && !StringUtils.isBlank(cache.path)) {
							long diff = cache.modifiedSeconds - lastModified / 1000L;
							if (Math.abs(diff) < 30L && (!cache.path.equalsIgnoreCase(ResourcePanelImgView.CameraHelper.getCaptureFile().getAbsolutePath()))) {
								File cacheFile = new File(cache.path);
								if (cacheFile.exists() && cacheFile.canRead()) {
									hasRepeat = true;
								}
							}
						}
						if (hasRepeat) {
							ResourcePanelImgView.CameraHelper.getCaptureFile().delete();
						} else {

							// A new capture gets a fresh entry: the size comes from the decoded
							// bitmap, the path is the capture file, and the url is a copy written
							// under the document resource path with the same file name.
							String path = ResourcePanelImgView.CameraHelper.getCaptureFile().getAbsolutePath();
							cache = new PhotoCache.Entry();
							Bitmap bitmap = ThumbnailLoader.decodeBitmap(path);
							String name = ResourcePanelImgView.CameraHelper.getCaptureFile().getName();
							String filePath = new StringBuilder(String.valueOf(Paths.docResourcePath())).append("/").append(name).toString();

							cache.width = bitmap.getWidth();
							cache.height = bitmap.getHeight();
							cache.path = path;
							cache.url = filePath;
							FileSniffer.sniff(path);
							BitmapConverter.writeBitmap(filePath, bitmap, Bitmap.CompressFormat.JPEG, false);
							bitmap.recycle();
						}

						if (cache != null) {
							// The inserted image takes the entry's title, path and size.
							PhotoFrameHelper.PhotoInfo pinfo = new PhotoFrameHelper.PhotoInfo();
							pinfo.title = cache.title;
							pinfo.key = cache.path;
							pinfo.width = cache.width;
							pinfo.height = cache.height;
							ImagePreviewView.insertImage(pinfo);
						}
					} else if (requestCode == 2010) {
						SpeechResultLogger.logSpeechResults(intent);
					} else {
						// When the capture file is missing, the most recent cached photo is used
						// instead. With no cached path the method returns at once, skipping the
						// panel reload and the plugin forwarding.
						PhotoCache.Entry cache = PhotoCache.get(this);
						if ((cache == null) || (StringUtils.isBlank(cache.path))) {
							return;
						}
						CreateImageHandler.createImage(cache, this);
					}
					// The image resource panel reloads after either camera path.
					if (ResourcePanelImgView.instance != null) {
						ResourcePanelImgView.instance.reloadAll();
					}
				} else if (requestCode == 2005) {
					// The result intent is not read. The newest external audio entry is looked up
					// instead: files under appbodyMedia and handyNote folders are excluded, rows
					// are sorted newest first by date added and then date modified, and the first
					// row becomes an audio object of 240 by 140.
					Context context = getApplicationContext();
					String columns[] = new String[]{"_id", "title", "_size", "mime_type", "_data"};
					Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'", null, "date_added desc,date_modified desc");
					AudioMedia.Info info = null;
					if (cursor != null) {
						cursor.moveToFirst();
						// An empty result closes the cursor and creates nothing.
						if (cursor.getCount() <= 0) {
							if (!cursor.isClosed()) {
								cursor.close();
							}
						} else {
							long audioId = cursor.getLong(cursor.getColumnIndex("_id"));
							String audioTitle = cursor.getString(cursor.getColumnIndex("title"));
							long audioSize = cursor.getLong(cursor.getColumnIndex("_size"));
							String path = cursor.getString(cursor.getColumnIndex("_data"));
							String audioMime = cursor.getString(cursor.getColumnIndex("mime_type"));
							cursor.close();
							int sizes[] = {240, 140};
							info = new AudioMedia.Info();
							info.id = audioId;
							info.title = audioTitle;
							info.size = audioSize;
							info.path = path;
							info.mimeType = audioMime;
							info.width = sizes[0];
							info.height = sizes[1];
						}
					}
					if (info != null) {
						CreateAudioHandler.createVedio(info, this);
						if (ResourcePanelAudioView.instance != null) {
							ResourcePanelAudioView.instance.reloadAll();
						}
					}
				} else if (requestCode == 2006) {
					// result of extracting a file
					Parcelable parcel = intent.getParcelableExtra("obj");
					// The obj extra must be an ExtractObj, and anything else ends the method
					// before the plugin forwarding. An object with an image path becomes an image;
					// any other becomes a text object.
					if ((parcel == null) || (!(parcel instanceof ExtractObj))) {
						return;
					}
					ExtractObj obj = (ExtractObj) parcel;
					if (!StringUtils.isBlank(obj.imagePath)) {
						CreateImageHandler.createImage(obj, this);
					} else {
						TextHandler.createWord(obj, this);
					}
				}
				else if (requestCode == 2011 || requestCode == 2012) {

					ContactPicker.handleContactResult(intent);

				} else if (ScreenManager.isSpecialRequest(requestCode)) {
					// For request codes ScreenManager marks as special, a link widget of the
					// returned link_class is created when that class is registered and a link_path
					// came back. Missing coordinates (-1) are replaced by a random position near
					// the visible area.
					if (this != null && intent != null) {
						PageView container = ScreenManager.getPageView();
						if (container != null) {
							String hiddenActivity = intent.getStringExtra("link_class");
							if (!StringUtils.isBlank(hiddenActivity) && WidgetCreatorRegistry.getInstance().isWidgetRegistered(hiddenActivity)) {
								int x = intent.getIntExtra("link_left", -1);
								int y = intent.getIntExtra("link_top", -1);
								String path = intent.getStringExtra("link_path");
								String name = intent.getStringExtra("link_name");
								if (!StringUtils.isBlank(path)) {
									BSControl model = ViewObjectFactory.instanceModel(hiddenActivity);

									if (model instanceof LinkModel) {
										LinkModel linkModel = (LinkModel) model;
										int widgetW = linkModel.getDefaultWidth();
										int widgetH = linkModel.getDefaultHeight();
										linkModel.setProperty("link_path", path);
										linkModel.setProperty("link_name", name);
										linkModel.setProperty("width", Integer.valueOf(widgetW));
										linkModel.setProperty("height", Integer.valueOf(widgetH));
										linkModel.setParent((Container) container.layoutText());
										// x is chosen between the visible left offset plus a 48 dp
										// margin and the screen width minus the widget width and
										// margin; y falls within one margin below the visible top.
										// Example with a 96 px margin, offset 0, a 1080 px screen
										// and a 300 px widget: x lies between 96 and 684. A widget
										// wider than the screen swaps the bounds, and a negative x
										// falls back to the margin.
										if (x < 0 || y < 0) {
											// do not place hidden widgets at screen center.
											int screenMargin = ScreenInfo.getInstance(container.getContext()).dpToPx(48);
											ScreenManager.refreshScreenInfo();
											int left = container.getOffsetX() + screenMargin;
											int visibleTop = container.getOffsetY();
											int[] widgetSize = {widgetW, widgetH};
											int maxLeft = ScreenManager.getScreenSize(container.getContext())[0] - widgetSize[0] - screenMargin;
											x = NumberUtil.randomInt(Math.min(left, maxLeft), Math.max(left, maxLeft));
											if (x < 0) {
												x = screenMargin;
											}
											y = NumberUtil.randomInt(0, screenMargin) + visibleTop;
										}
										linkModel.setProperty("left", Integer.valueOf(x));
										linkModel.setProperty("top", Integer.valueOf(y));
										CreateObjectAction action = new CreateObjectAction(container, linkModel);
										action.execute();
									}
								}
							}
						}
					}
				} else if (requestCode == 2019) {
					// open a file or activity from a link
					if (intent == null) {
						LinkUtils.linkView = null;
					} else {
						try {
							// Only a link still attached to a parent is updated: its model takes
							// the new name and path, the view refreshes and is selected. The
							// finally block clears LinkUtils.linkView in every case, even if the
							// update throws.
							if ((LinkUtils.linkView != null) && (LinkUtils.linkView.getParent() != null)) {
								String path = intent.getStringExtra("link_path");
								String name = intent.getStringExtra("link_name");
								if (!StringUtils.isBlank(path)) {
									LinkModel model = LinkUtils.linkView.getLinkModel();
									if (model != null) {
										model.link_name = name;
										model.link_path = path;
										LinkUtils.linkView.refresh();
									}
									if ((LinkUtils.linkView != null) && (SelectionManager.getInstance() != null)) {
										SelectionManager.getInstance().selectDefault(LinkUtils.linkView);
									}
								}
							}
						} finally {
							LinkUtils.linkView = null;
						}
					}
				} else if (requestCode == 2034) {
					// register a notelet file
					String path = intent.getStringExtra("link_path");
					// The notlet file at the returned path is registered only when both extras are
					// present and the file exists. On success, each notlet listed in the XML is
					// added to ThemeManager.
					String name = intent.getStringExtra("link_name");

					if ((path != null) && (name != null)) {
						File nltFile = new File(path);
						if (nltFile.exists()) {
							try {
								NotletManager.getInstance().register(this, new FileInputStream(nltFile), new NotletManager.RegisterCallback() {
										@Override
										public final void onRegistered(boolean succ) {
											if (succ) {
												NotletManager.getInstance();
												HashSet<NotletXmlEntry> nltSet = NotletManager.getNotletsFromXml();
												if ((nltSet != null) && (nltSet.size() > 0)) {
													for (NotletXmlEntry nlt : nltSet) {
														NotletInfo nnlt = new NotletInfo(nlt);
														ThemeManager.getInstance().addNotlet(nnlt);
													}
												}
											}
										}
									});
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					}

				} else if (requestCode == 2022) {
					// pick an alarm time
					if (intent != null && intent.getExtras() != null) {

						// An _id of -1 means no alarm was chosen. The current page keeps one alarm
						// record. If none exists, a new one is inserted with a random UUID, state
						// 1, the document name as title and "<name>:No:<pageNo>" as content, for
						// example "Trip:No:3" for page 3 of "Trip". Otherwise the existing
						// record's alarm number is updated.
						Long event_id = Long.valueOf(intent.getExtras().getLong("_id", -1));
						// Comparing the Long with the int -1 unboxes it, so this is a numeric
						// comparison.
						if (event_id != -1) {
							if (PageManager.current != null) {
								Page page = PageManager.getCurrentPage(true);
								if (page != null) {
									DocumentDao docDao = PageManager.current.document;
									if (docDao != null) {
										AlarmDao pageEvent = AlarmDao.getPageEventByPageId(page.id);
										if (pageEvent == null) {
											AlarmDao pageEventInsert = new AlarmDao();
											String eid = UUID.randomUUID().toString();
											pageEventInsert.setAlarmId(eid);
											pageEventInsert.setDocumentId(page.sectionId);
											pageEventInsert.setPageId(page.id);
											pageEventInsert.setAlarmState(1);
											pageEventInsert.setTitle(docDao.getName());
											pageEventInsert.setContent(new StringBuilder(String.valueOf(docDao.getName())).append(":No:").append(page.pageNo).toString());
											pageEventInsert.setAlarmNum(event_id.longValue());
											pageEventInsert.insert(eid);

											Log.d("EventManager", "insert page id=" + page.id + " insert document id=" + page.sectionId);
										} else {

											pageEvent.setAlarmNum(event_id.longValue());
											pageEvent.update();
										}
									}
								}
							}
						}
					}
				} else if (requestCode == 2023) {
					// edit an alarm time
					Long event_id = (intent != null && intent.getExtras() != null) ? Long.valueOf(intent.getExtras().getLong("_id", -1)) : Long.valueOf(-1L);

					// Same as the alarm pick, except the record is looked up by
					// PageManager.current.page.getPageId() rather than the Page model's id;
					// event_id above is used only in the final log line.
					if (intent != null && intent.getExtras() != null) {
						Long event_id2 = Long.valueOf(intent.getExtras().getLong("_id", -1));
						Log.d("EventManager", "EDIT: _id=" + event_id2);
						if (event_id2 != -1) {
							if (PageManager.current != null) {
								PageDao pageDao = PageManager.current.page;
								if (pageDao != null) {
									AlarmDao pageEvent = AlarmDao.getPageEventByPageId(pageDao.getPageId());
									if (pageEvent == null) {
										Page page = PageManager.getCurrentPage(true);
										if (page != null) {
											DocumentDao docDao = PageManager.current.document;
											if (docDao != null) {
												AlarmDao pageEventInsert = new AlarmDao();
												String eid = UUID.randomUUID().toString();
												pageEventInsert.setAlarmId(eid);
												pageEventInsert.setDocumentId(page.sectionId);
												pageEventInsert.setPageId(page.id);
												pageEventInsert.setAlarmState(1);
												pageEventInsert.setTitle(docDao.getName());
												pageEventInsert.setContent(new StringBuilder(String.valueOf(docDao.getName())).append(":No:").append(page.pageNo).toString());
												pageEventInsert.setAlarmNum(event_id2.longValue());
												pageEventInsert.insert(eid);
											}
										}
									} else {

										pageEvent.setAlarmNum(event_id2.longValue());
										pageEvent.update();
									}
								}
							}
						}
					}
					Log.d("HandyNote", "edit event_id=" + event_id);
				} else if (requestCode == 2028) {
					// Adds the returned text to the container held in SharedHolder.handler. The
					// new text object is 200 high and as wide as the screen less two 48 dp
					// margins, so a 1080 px screen with a 96 px margin gives 888. It sits one
					// margin right of the visible left offset and up to one margin below the
					// visible top, is styled by the current template when there is one, and is
					// pushed as a CreateWordCommand.
					if (intent != null) {
						String msg = intent.getExtras().getString("msg");
						if (msg != null) {
							ViewContainer container = SharedHolder.handler;
							if (container != null && msg != null) {
								int screenMargin = ScreenInfo.getInstance(container.getContext()).dpToPx(48);
								int[] scrennSize = ScreenManager.getScreenSize(container.getContext());
								int left = container.getOffsetX() + screenMargin;
								int top = container.getOffsetY() + NumberUtil.randomInt(0, screenMargin);
								int w = scrennSize[0] - screenMargin * 2;
								WordProccessContainer child = new WordProccessContainer();
								child.setProperty("backgroundColor", Integer.valueOf(0));
								child.setProperty("width", Integer.valueOf(w));
								child.setProperty("height", Integer.valueOf(200));
								child.setProperty("left", Integer.valueOf(left));
								child.setProperty("top", Integer.valueOf(top));
								child.word = msg;
								child.spans = null;
								child.bWordDecoded = true;
								child.bSpansDecoded = true;
								child.setParent((Container) container.layoutText());
								TextTemplate template = TextTemplateManager.getCurrentTemplate();
								if (template != null) {
									child.txtFontColor = template.getFontColor();
									child.txtBackGroundColor = template.getBackgroundColor();
									child.txtFontSize = template.getFontSize();
									child.txtBackgroundRsId = 13;
									child.txtTypefaceKey = template.getTypefaceKey();
								}
								CreateWordCommand cmd = new CreateWordCommand(container, child);
								CommandHistory.getDefault().push(cmd);
								// Reselection is posted 50 ms later on the new view's handler; a
								// view not yet attached to a window has no handler and is left
								// unselected.
								if (child.getDefaultView() != null) {
									SelectableView view = child.getDefaultView();
									android.os.Handler handler = ((View) view).getHandler();
									if (handler != null) {
										handler.postDelayed(new ReselectRunnable(view), 50L);
									}
								}
							}
						}
						// Cleared for any non-null intent, even when no text was added.
						SharedHolder.handler = null;
					}
				} else if (requestCode == 2030) {
					// Needs all four extras and ContainerHolder.currentView. The web memo is sized
					// to the screen less four margins on each axis, for example 1080 - 4 × 96 =
					// 696 wide.
					if ((intent != null) && (ContainerHolder.currentView != null)) {

						String docid = intent.getStringExtra("docId");
						String pid = intent.getStringExtra("pageId");
						String pkg = intent.getStringExtra("pkg");
						String subPath = intent.getStringExtra("sub_path");
						if ((docid != null) && (pid != null) && (pkg != null) && (subPath != null)) {
							if (ContainerHolder.currentView != null) {
								int screenMargin = ScreenInfo.getInstance(this).dpToPx(48);
								int[] scrennSize = ScreenManager.getScreenSize((Context) this);
								int left = ContainerHolder.currentView.getOffsetX() + screenMargin;
								int top = ContainerHolder.currentView.getOffsetY() + NumberUtil.randomInt(0, screenMargin);
								int w = scrennSize[0] - screenMargin * 4;
								int h = scrennSize[1] - screenMargin * 4;
								MemoWebModel newModel = new MemoWebModel();
								newModel.pkg = pkg;
								newModel.subPath = subPath;
								newModel.docId = docid;
								newModel.pId = pid;
								newModel.setProperty("web_url", "file:///" + Paths.docPath(subPath) + "/" + docid + "/" + pid + ".html");
								newModel.setProperty("width", Integer.valueOf(w));
								newModel.setProperty("height", Integer.valueOf(h));
								newModel.setParent((Container) ContainerHolder.currentView.layoutText());
								newModel.setProperty("left", Integer.valueOf(left));
								newModel.setProperty("top", Integer.valueOf(top));
								CreateObjectAction action = new CreateObjectAction(ContainerHolder.currentView, newModel);
								action.execute();
							}
						}
					}

				} else if (requestCode == 2032) {
					String url = intent.getStringExtra("url");
					if ((url != null) && (WebViewHolder.webView != null)) {
						WebViewHolder.webView.loadUrl(url);
					}
				} else if (requestCode == 2033) {
					MemoWebViewContainer memoContainer = ContainerHolder.memoContainer;
					if (memoContainer != null) {
						memoContainer.reload();
					}
				} else if (intent != null) {
					// Fallback for any other request code with a result intent. Operator 0 logs
					// the url with the copied text and operator 1 logs it with the clip bitmap
					// path; a missing operator reads as 0, and other values do nothing.
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						int operator = bundle.getInt("operator");
						switch (operator) {
							case 0:
								String url = bundle.getString("url");
								String txt = bundle.getString("copy_txt");
								Log.d("onActivityResult", new StringBuilder(String.valueOf(url)).append(":").append(txt).toString());
								break;
							case 1:
								url = bundle.getString("url");
								String path = bundle.getString("clip_bitmap");
								Log.d("onActivityResult", new StringBuilder(String.valueOf(url)).append(":").append(path).toString());
								break;
						}
					}
				}
				break;
			// These cases match on resultCode, not request code, and pass that code on to
			// PageEventHelper together with the activity ScreenManager holds.
			case 1001:
				PageEventHelper.handleActivityResult(ScreenManager.getActivity(), intent, 1001);
				break;
			case 1002:
				PageEventHelper.handleActivityResult(ScreenManager.getActivity(), intent, 1002);
				break;
			case 1003:
				PageEventHelper.handleActivityResult(ScreenManager.getActivity(), intent, 1003);
				break;
			case 1004:
				PageEventHelper.handleActivityResult(ScreenManager.getActivity(), intent, 1004);
				break;
		}
		// Reached after every branch that does not return early, whether or not this class handled
		// the request.
		CordovaPlugin callback = this.activityResultPlugin;
		if (callback != null) {
			callback.onActivityResult(requestCode, resultCode, intent);
		}

	}

	/**
	 * Swapped by the Cordova startActivityForResult: the old pendingFlag moves to previousFlag,
	 * and pendingFlag becomes false when a plugin is given.
	 */
	private Object previousFlag;
	private Object pendingFlag;

	/**
	 * Negative request codes start the activity without expecting a result, so resultPending is
	 * set only for codes of 0 or more.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (requestCode >= 0) {
			this.resultPending = true;
		}
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from showing; the MENU key toggles the top menus
		// in onKeyDown instead.
		super.onCreateOptionsMenu(menu);
		return false;
	}

	/**
	 * HOME clears the selection and MENU toggles the top menus; both count as handled. Other keys
	 * go to the main view first and then to the base activity, and count as unhandled only when
	 * neither consumes them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (SelectionManager.getInstance() != null)
				SelectionManager.getInstance().clearSelection();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			TopMenu.toggleMenus();
		} else {
			final View wrapper = findViewById(R.id.main_view);

			if ((wrapper == null || !wrapper.onKeyDown(keyCode, event)) && !super.onKeyDown(keyCode, event)) {
				handled = false;
			}
		}

		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		final View wrapper = findViewById(R.id.main_view);
		// The base class sees the key only when the main view is missing or does not consume it.
		return wrapper != null && wrapper.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}

	private HandyNote.ExtractNotifyReceiver extractReceiver = null;

	/**
	 * Opens the extract panel when a broadcast with the extract notify action arrives; other
	 * actions are ignored.
	 */
	final class ExtractNotifyReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dorlanex.handyNote.extract.notify")) {
				HandyNote.showExtractMenu();
			}
		}

	}

	/**
	 * Static handle to the editor in front, set in onCreate and onResume and cleared in onDestroy
	 * only by the instance it points to. messageHandler uses it as the activity for downloads and
	 * the old-version dialog.
	 */
	public static HandyNote activeInstance;
	/**
	 * Opens the panel named top_menu_extract on the current page container's panel controller;
	 * does nothing when either is missing.
	 */
	public static void showExtractMenu() {
		EditorPanel pageContainer = ScreenManager.getPageContainer();
		if (pageContainer != null) {
			PanelView panelView = (PanelView) pageContainer.getPanelController();
			if (panelView != null) {
				panelView.openPanel("top_menu_extract");
			}
		}
	}

	/**
	 * Unless backBlocked is set, back unwinds one layer at a time: an editing container is locked,
	 * then an open toolbar or slider panel closes, then a selection is cleared (and edit modes 15
	 * and 42 return to mode 0). Only when none of these applies, or back is blocked, does the quit
	 * flow run, confirmed by a dialog unless quitWithoutConfirm is on.
	 */
	@Override
	public void onBackPressed() {
		if (!backBlocked) {
			EditorPanel pageContainer = ScreenManager.getPageContainer();
			if (pageContainer != null && pageContainer.isEditing()) {
				pageContainer.setLocked(true);
				return;
			}

			if (closeOpenPanels()) {
				return;
			}
			if (SelectionManager.getInstance().hasSelection()) {
				SelectionManager.getInstance().clearSelection();
				if (EditState.getMode().getCurrentMode() != 15L && EditState.getMode().getCurrentMode() != 42L) {
					return;
				}
				EditState.getMode().switchMode(0L);
				return;
			}
		}
		int messageId = R.string.finish_note_warm;
		String msg = ScreenManager.getResourceString(messageId);
		int okId = R.string.bnt_ok;
		String strOK = ScreenManager.getResourceString(okId);
		int cancelId = R.string.bnt_cancel;
		String strCancel = ScreenManager.getResourceString(cancelId);
		DialogInterface.OnClickListener quit = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// When no live ShelfMainActivity exists, the configured start activity is
					// launched before this one finishes.
					if (ShelfMainActivity.currentInstance == null || ShelfMainActivity.currentInstance.isFinishing()) {
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.setPackage(getPackageName());
						i.setClassName(getPackageName(), HandyNoteAndroidApplication.getInstance().getStartActivityName());
						startActivity(i);
					}
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					// The document XML is saved on a background thread before the shared document
					// reference is cleared. With document null, isSectionLoaded and isDocumentOpen
					// return false from then on.
					if (PageManager.current != null && PageManager.current.document != null) {
						DocumentDao.saveDocXmlInThread(PageManager.current.document.sectionId);
					}
					if (PageManager.current != null) {
						PageManager pageManager = PageManager.current;
						SyncManager2.getInstance().setCurrentSection((String) null);
						PageManager.current.document = null;
					}
					finish();
				}
			};
		// With the "quit without confirm" setting on, the note closes at once.
		if (HandyNoteAndroidApplication.getInstance().quitWithoutConfirm.get()) {
			// onClick never reads its dialog or which arguments, so null and BUTTON_POSITIVE only
			// fill the signature.
			quit.onClick(null, DialogInterface.BUTTON_POSITIVE);
			return;
		}
		DialogFactory.createDialog(R.drawable.alert_dialog_icon, msg, strOK, strCancel, quit, null).show();
	}

	/**
	 * Returns true when it acted. With the toolbar visible, it leaves top-menu edit mode if active
	 * (toggling menus and clearing the selection) and makes the container editable. Otherwise,
	 * when a RootView's slider panel is visible, it clears that view's selection and the global
	 * one. Returns false when neither applies, letting onBackPressed go on.
	 */
	public static boolean closeOpenPanels() {
		boolean handled = false;
		EditorPanel pageContainer = ScreenManager.getPageContainer();
		if (pageContainer != null && pageContainer.isToolbarVisible()) {
			if (TopMenu.isEditMode()) {
				TopMenu.exitEditMode();
				TopMenu.toggleMenus();
				if (SelectionManager.getInstance().hasSelection())
					SelectionManager.getInstance().clearSelection();
			}
			pageContainer.setEditable(true);
			handled = true;
		} else if (pageContainer instanceof RootView) {
			RootView rootView = (RootView) pageContainer;
			SliderPanel slider = rootView.getSliderPanel();
			if (slider != null && slider.getVisibility() == View.VISIBLE) {
				rootView.clearSelection();
				if (SelectionManager.getInstance().hasSelection())
					SelectionManager.getInstance().clearSelection();
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * True only when a current document exists and SyncManager2 reports its section as active
	 * pending. loadRunnable, refreshViews and onResume use this to choose between resuming
	 * existing views and building new ones.
	 */
	private static boolean isSectionLoaded() {
		return PageManager.current != null && PageManager.current.document != null && SyncManager2.getInstance().isActivePending(PageManager.current.document.sectionId);
	}

	/**
	 * Compares section ids ignoring case; a null id or no open document gives false.
	 */
	@Override
	public final boolean isDocumentOpen(String sectionId) {
		return sectionId != null && PageManager.current != null && PageManager.current.document != null && sectionId.equalsIgnoreCase(PageManager.current.document.sectionId);
	}

	/**
	 * Posting message 3 makes the download start on messageHandler's thread, whatever thread calls
	 * this; pendingDownload records that one was requested.
	 */
	@Override
	public final void downloadDocument(String section) {
		this.messageHandler.sendMessage(Message.obtain(this.messageHandler, 3, section));
		this.pendingDownload = true;
	}

	boolean pendingDownload = false;
	private boolean backBlocked = false;
	PathRegistry.Cancellable cancellable;

	/**
	 * Posts message 4, so messageHandler shows the old-version dialog; the section id travels in
	 * msg.obj, but that case does not read it.
	 */
	@Override
	public final void create(String sectionId) {
		this.messageHandler.sendMessage(Message.obtain(this.messageHandler, 4, sectionId));
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Cached pool returned to Cordova plugins for background work; threads are created on demand
	 * and reused when idle.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * Only the exit message acts, calling the base finish directly and so skipping this class's
	 * finish override; every message returns null.
	 */
	@Override
	public Object onMessage(String id, Object data) {
		LOG.d("HandyNote", "onMessage(" + id + "," + data + ")");
		if ("exit".equals(id)) {
			super.finish();
		}
		return null;
	}

	/**
	 * Results are forwarded to this plugin at the end of onActivityResult.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		this.activityResultPlugin = plugin;
	}

	/**
	 * Remembers the plugin for result forwarding, then calls the base Activity method directly,
	 * bypassing this class's own override, so resultPending stays as it was.
	 */
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		this.activityResultPlugin = command;
		this.previousFlag = this.pendingFlag;
		if (command != null) {
			this.pendingFlag = false;
		}
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Written in onSaveInstanceState and restored in onCreate, where a missing value gives 0.
	 */
	private int changeCounter;
}
