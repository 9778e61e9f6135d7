package com.dorlanex.handyNote.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MenuActionRegistry;
import unnamed.NoteIntents;
import unnamed.PageManager;
import unnamed.R;
import unnamed.ScreenManager;

@RunWith(RobolectricTestRunner.class)
public class HandyNoteTest {

	public static ActivityController<HandyNote> controller;

	/** Starts the editor with the intent and waits for its background load to draw the page. */
	public static HandyNote start(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(HandyNote.class, intent).setup().windowFocusChanged(true);
		paused = false;
		waitForPage(null);
		return controller.get();
	}

	/** Runs the main looper until the editor shows a page other than the one given. */
	/** Leaves the editor and opens its notebook again from the app, as a new start does. */
	public static HandyNote reopen() throws Exception {
		String docId = PageManager.current.document.getSectionId();
		controller.pause().stop().destroy();
		Application app = RuntimeEnvironment.getApplication();
		NoteIntents.openDocument(app, docId);
		return start(shadowOf(app).getNextStartedActivity());
	}

	public static void waitForPage(String oldPageId) throws Exception {
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Page shown = ScreenManager.getPageView() == null ? null : (Page) ScreenManager.getPageView().layoutText();
			if (shown != null && !shown.getId().equals(oldPageId)) break;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean paused;

	/** Another screen of the app comes over the editor, which pauses (and saves its page). */
	public static void coverEditor() {
		controller.pause();
		paused = true;
	}

	/**
	 * Hands the editor the page intent it started (it is single-task), brings it back if it was
	 * covered, and waits for that page.
	 */
	public static void followStartedPage() throws Exception {
		Intent next = null;
		for (int i = 0; i < 60 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(next);
		String old = ((Page) ScreenManager.getPageView().layoutText()).getId();
		// Android pauses a resumed activity before it hands it a new intent.
		if (!paused) {
			controller.pause();
		}
		controller.newIntent(next);
		controller.resume();
		paused = false;
		waitForPage(old);
	}

	public static String pageNo(HandyNote editor) {
		return ((TextView) editor.findViewById(R.id.page_no)).getText().toString();
	}

	/**
	 * A new notebook as the create-notebook screen makes it, then opened from the shelf (the
	 * launcher) the way tapping the notebook there opens it.
	 */
	public static HandyNote openNewNotebook(String name) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent create = new Intent("com.dorlanex.action.page.newdoc");
		create.setClassName(app, HandyNote.class.getName());
		create.putExtra("docName", name);
		start(create).finish();
		String docId = PageManager.current.document.getSectionId();
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		shelf.setTitle(docId);
		Intent open = shadowOf(app).getNextStartedActivity();
		return start(open);
	}

	@Test
	public void opensTheNotebooksFirstPage() throws Exception {
		HandyNote editor = openNewNotebook("Trip");

		PageContainer container = (PageContainer) editor.findViewById(R.id.main_view);
		Page page = (Page) container.layoutText();
		assertNotNull(page);
		assertEquals(PageManager.current.document.getFirstPageId(), page.getId());
		assertEquals("Trip", ((TextView) editor.findViewById(R.id.doc_title)).getText().toString());
		assertEquals("1/1", pageNo(editor));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(page.getCreateTime())),
				((TextView) editor.findViewById(R.id.page_time)).getText().toString());
		assertTrue(editor.findViewById(R.id.page_bottom).isShown());
	}

	/** A page file that can't be written is reported when the editor saves, not passed as saved. */
	@Test
	public void aPageThatCannotBeWrittenIsReported() throws Exception {
		HandyNote editor = openNewNotebook("Unsaved");
		File xml = new File(Paths.docPath() + "/" + ((Page) ScreenManager.getPageView().layoutText()).getFile());
		xml.delete();
		xml.mkdirs();
		coverEditor();
		assertEquals(editor.getString(R.string.save_error_txt), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuKeyTurnsFullScreenOnAndOff() throws Exception {
		HandyNote editor = openNewNotebook("Full");
		View top = editor.findViewById(R.id.top_menu);
		View bottom = editor.findViewById(R.id.page_bottom);

		editor.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());
		assertTrue(editor.findViewById(R.id.top_memu_hidden).getVisibility() == View.VISIBLE);

		editor.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
	}

	@Test
	public void nextOnTheLastPageAddsAPageAndPreviousTurnsBack() throws Exception {
		HandyNote editor = openNewNotebook("Pages");
		String first = ((Page) ScreenManager.getPageView().layoutText()).getId();

		editor.findViewById(R.id.page_next).performClick();
		followStartedPage();
		assertEquals("2/2", pageNo(editor));
		assertEquals(2, PageManager.current.page.getPageNo());

		editor.findViewById(R.id.page_previous).performClick();
		followStartedPage();
		assertEquals("1/2", pageNo(editor));
		assertEquals(first, ((Page) ScreenManager.getPageView().layoutText()).getId());
	}

	/**
	 * Opening a notebook checks the licence; the server refuses. The first refusals are only
	 * counted; from the tenth on the editor shows the unlicensed dialog, whose Quit closes it.
	 */
	@Test
	public void openingANotebookChecksTheLicenceAndTheRefusalCountsUntilTheDialog() throws Exception {
		HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();
		HandyNote editor = openNewNotebook("Licensed?");
		assertFalse(app.checkedLicense.get());
		long refusals = app.checkedLicenseCount.get();
		assertTrue(refusals > 0 && refusals < 10);
		assertEquals(null, unlicensedDialog(editor));
		assertFalse(editor.isFinishing());

		app.checkedLicenseCount.set(10L);
		editor = openNewNotebook("Again");
		AlertDialog dialog = unlicensedDialog(editor);
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
	}

	/** The resource menu's web app entry lets the user pick the web app's file for registering. */
	@Test
	public void theWebAppEntryAsksForTheFileToRegister() throws Exception {
		HandyNote editor = openNewNotebook("Apps");
		MenuActionRegistry.getAction("sub_menu_regist_webapp").execute();
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(2034, started.requestCode);
		assertEquals("com.dorlanex.handyNote.link.AllFileChooserActivity", started.intent.getComponent().getClassName());
	}

	/** The last unlicensed dialog shown and still showing. */
	static AlertDialog unlicensedDialog(HandyNote editor) {
		AlertDialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing() && editor.getString(R.string.unlicensed_dialog_title)
					.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				found = (AlertDialog) dialog;
			}
		}
		return found;
	}
}
