/*
 * Robolectric tests of the sync settings screen: that each switch writes its setting to the
 * application and its network check, and that linking a Dropbox account through DbxAuthActivity
 * uploads the notebooks. Static state is shared between tests, so setup opens the database,
 * empties the activity tracker and resets the SectionRegistry singleton, and teardown unlinks the
 * account and waits for the sync thread.
 */
package com.dorlanex.handyNote.defaultSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.ProcessStart;
import com.dropbox.sync.android.DbxAuthActivity;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.ActivityTracker;
import unnamed.PageManager;
import unnamed.R;
import unnamed.SectionRegistry;

@RunWith(RobolectricTestRunner.class)
public class SettingSyncActivtyTest {

	@Test
	public void switchesAreStored() {
		SettingSyncActivty activity = Robolectric.buildActivity(SettingSyncActivty.class).setup().get();
		HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();

		// On mobile data alone, sync runs only while "only Wi-Fi" is off.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No Wi-Fi and a connected mobile network, so whether sync may run depends only on the
		// only-Wi-Fi switch.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		activity.onlyWifiSwitch.setChecked(true);
		assertFalse(app.getAllow3GNet());
		assertFalse(SectionRegistry.isNetworkReady(app));
		activity.onlyWifiSwitch.setChecked(false);
		assertTrue(SectionRegistry.isNetworkReady(app));

		activity.autoSyncSwitch.setChecked(false);
		assertEquals(0, app.getAutoSyncInterval());
		activity.autoSyncSwitch.setChecked(true);
		// Turning auto sync on sets an interval of 60000 ms, one minute; off stores 0.
		assertEquals(60000, app.getAutoSyncInterval());

		// The starting value is whatever is stored, so the test checks only that one click flips
		// it.
		boolean upload = app.autoUpload.getValue();
		activity.autoUploadSwitch.performClick();
		assertEquals(!upload, app.autoUpload.getValue());

		boolean notify = app.syncNotify.getValue();
		activity.syncNotifySwitch.performClick();
		assertEquals(!notify, app.syncNotify.getValue());

		activity.showSyncStatusSwitch.setChecked(false);
		assertFalse(app.showSyncStatus.getValue());
		activity.showSyncStatusSwitch.setChecked(true);
		// Showing the sync status again makes syncStatusView visible on the screen.
		assertTrue(activity.syncStatusView.isShown());
	}

	/**
	 * A new process has its own database, no screens and no Dropbox session yet (Robolectric keeps
	 * static state between tests).
	 */
	@Before
	public void newProcess() throws Exception {
		ProcessStart.openDatabase();
		// Unregisters the current activity until none is left; unregister must remove it, or this
		// loop never ends.
		while (ActivityTracker.getCurrentActivity() != null) {
			ActivityTracker.getInstance().unregister(ActivityTracker.getCurrentActivity());
		}
		// Clearing the static instance field through reflection makes the next getInstance build a
		// new registry.
		Field registry = SectionRegistry.class.getDeclaredField("instance");
		registry.setAccessible(true);
		registry.set(null, null);
		// made on the main thread, as the app's start does
		SectionRegistry.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Unlinking ends the sync thread that linking started; it must not outlive the test's app. */
	@After
	public void unlink() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(null);
		SectionRegistry registry = SectionRegistry.getInstance(RuntimeEnvironment.getApplication());
		Field taskField = SectionRegistry.class.getDeclaredField("syncTask");
		taskField.setAccessible(true);
		// The task is taken before unlinkAccount, so the thread joined below is the one that ran
		// while linked.
		Object task = taskField.get(registry);
		registry.unlinkAccount(RuntimeEnvironment.getApplication());
		if (task != null) {
			Field threadField = task.getClass().getDeclaredField("thread");
			threadField.setAccessible(true);
			Thread thread = (Thread) threadField.get(task);
			if (thread != null) {
				// Waits at most five seconds; if the thread still runs, teardown goes on anyway.
				thread.join(5000);
			}
		}
	}

	@Test
	public void linkingShowsTheAccountAndUploadsTheNotebooks() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A new notebook named Trip is made through the main screen's newdoc intent; its id is
		// read from PageManager.current, then the screen is torn down.
		Intent create = new Intent("com.dorlanex.action.page.newdoc");
		create.setClassName(context, HandyNote.class.getName());
		create.putExtra("docName", "Trip");
		HandyNoteTest.start(create);
		String docId = PageManager.current.document.getSectionId();
		HandyNoteTest.controller.pause().stop().destroy();

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network, so the registry counts the network as ready for sync.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		SettingSyncActivty activity = Robolectric.buildActivity(SettingSyncActivty.class).setup().get();
		// With no linked account the button offers to log in.
		assertEquals(context.getString(R.string.dropbox_login_tip), activity.accountButton.getText().toString());

		// The button opens Dropbox's sign-in screen, which answers the screen once it has linked.
		activity.accountButton.performClick();
		Intent link = shadowOf(activity).getNextStartedActivityForResult().intent;
		Robolectric.buildActivity(DbxAuthActivity.class, link).create();
		// The sign-in screen is created with the intent the button started, then its RESULT_OK is
		// handed back to the settings screen.
		shadowOf(activity).receiveResult(link, Activity.RESULT_OK, null);
		// Runs the work posted to the main thread so the link and the new button text are done
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SectionRegistry.getInstance(activity).hasLinkedAccount(activity));
		assertEquals(context.getString(R.string.dropbox_logout_tip), activity.accountButton.getText().toString());

		// The notebook made before goes up to the Dropbox folder (the stand-in's local store) and
		// counts as synced.
		File uploaded = new File(context.getFilesDir(), "dropbox/local/sync/document/hnf/" + docId + ".hnf");
		// Polls up to 3000 times at 10 ms, about 30 seconds, running the main looper each round,
		// until no notebook needs sync.
		for (int i = 0; i < 3000 && !DocumentDao.listNeedSyncDocs().isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, DocumentDao.listNeedSyncDocs().size());
		// The uploaded notebook file must exist and be non-empty.
		assertTrue(uploaded.length() > 0);
	}
}
