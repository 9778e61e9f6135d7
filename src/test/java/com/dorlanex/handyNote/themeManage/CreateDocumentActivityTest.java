/*
 * Drives the notebook-creation screen through Robolectric and checks what it hands on. The first
 * test types a name, clicks create and reads the intent the activity starts directly. The second
 * test first lets the application unpack its bundled themes and picks one in the grid. It then
 * polls the application for the opening intent and reads the saved notebook and its first page
 * back from the database.
 */
package com.dorlanex.handyNote.themeManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.ProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.R;
import unnamed.ThemeDocument;

@RunWith(RobolectricTestRunner.class)
public class CreateDocumentActivityTest {
	@Test
	public void createSendsTheNameToTheEditorAsANewNotebook() {
		// setup() takes the activity through create, start and resume, so the views looked up
		// below exist.
		CreateDocumentActivity screen = Robolectric.buildActivity(CreateDocumentActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.document_name)).setText("Diary");
		screen.findViewById(R.id.create).performClick();
		// getNextStartedActivity removes and returns the oldest intent the shadow recorded, or
		// null when nothing was started.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.main.HandyNote", intent.getComponent().getClassName());
		assertEquals("com.dorlanex.action.page.newdoc", intent.getAction());
		assertEquals("Diary", intent.getStringExtra("docName"));
	}

	@Test
	@LazyApplication(LazyApplication.LazyLoad.ON)
	public void aBundledThemeMakesTheNotebookFromItsTemplate() throws Exception {
		// the device's storage is there when the app starts, so the bundled themes are unpacked
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With LazyApplication on, the application is only created here, after the storage state
		// is set; swapping these two lines would start the app without mounted storage.
		RuntimeEnvironment.getApplication();
		ProcessStart.openDatabase();
		// Waits at most 6000 × 10 ms, about a minute, for the yellow theme to become available; on
		// timeout the loop just ends and the later assertions fail instead.
		for (int i = 0; i < 6000 && !ThemeManager.getInstance().getDocumentTheme("doc_yellow").isAvailable(); i++)
			Thread.sleep(10);
		CreateDocumentActivity screen = Robolectric.buildActivity(CreateDocumentActivity.class).setup().get();
		GridView themes = (GridView) screen.findViewById(R.id.themes);
		// Clicks the grid cell whose theme id matches; if no item matches, nothing is clicked and
		// the checks on the theme fail.
		for (int i = 0; i < themes.getAdapter().getCount(); i++)
			if ("doc_yellow".equals(((ThemeDocument) themes.getAdapter().getItem(i)).getId()))
				shadowOf(themes).performItemClick(i);
		((EditText) screen.findViewById(R.id.document_name)).setText("Holiday");
		screen.findViewById(R.id.create).performClick();
		Intent open = null;
		// Polls the application's shadow rather than the screen's, idling the main looper on each
		// pass so work posted there gets to run. If a minute passes with no start, open stays null
		// and the next line throws.
		for (int i = 0; i < 6000 && open == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("com.dorlanex.action.page.opendoc", open.getAction());
		DocumentDao made = DocumentDao.getById(open.getStringExtra("docId"));
		assertEquals("Holiday", made.getName());
		assertEquals("doc_yellow", made.getTheme());
		// The cover comes from the template and ends in cover_blue.png even though the theme id is
		// doc_yellow.
		assertTrue(made.getCoverPath().endsWith("cover_blue.png"));
		assertEquals(1, made.pageNum);
		assertEquals("page_yellow", PageDao.getById(made.firstPageId).getTheme());
	}
}
