/*
 * Covers two entry points into the editor. The first is the launcher shortcut that
 * CreateNoteShortcuts builds for a notebook, optionally with a page, which must open that notebook
 * and page instead of the last opened one. The second is HandyNoteForwarder, which sends each
 * command extra to its screen. The shortcut test reuses HandyNoteTest's static helpers, so it
 * shares their controller and polling.
 */
package com.dorlanex.handyNote.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorlanex.handyNote.note.model.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityComponents;
import unnamed.PageManager;
import unnamed.R;
import unnamed.ScreenManager;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAndForwarderTest {
	/** The shortcut the launcher asks CreateNoteShortcuts for, for a notebook and optionally one of its pages. */
	private static Intent shortcut(String docId, String pageId, String docName) {
		// pageId may be null. CreateNoteShortcuts must finish at once with RESULT_OK, name the
		// shortcut after docName and carry the intent that opens the notebook, which is returned.
		Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT).putExtra("docId", docId).putExtra("pageId", pageId)
				.putExtra("docName", docName);
		CreateNoteShortcuts screen = Robolectric.buildActivity(CreateNoteShortcuts.class, request).setup().get();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(docName, result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		return result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
	}

	@Test
	public void shortcutOpensItsNotebookAndPageInTheEditor() throws Exception {
		// Gartenplan gets two pages and is left on page 2. Opening Work afterwards makes Work the
		// last opened notebook, so the shortcut has to select Gartenplan by its id.
		HandyNote editor = HandyNoteTest.openNewNotebook("Gartenplan");
		String garden = PageManager.current.document.getSectionId();
		String firstPage = ((Page) ScreenManager.getPageView().layoutText()).getId();
		editor.findViewById(R.id.page_next).performClick();
		HandyNoteTest.followStartedPage();
		editor.finish();
		HandyNoteTest.openNewNotebook("Work").finish();

		// the launcher fires the shortcut: the notebook opens on its recent page, not the last open notebook
		editor = HandyNoteTest.start(shortcut(garden, null, "Gartenplan"));
		assertEquals("Gartenplan", ((TextView) editor.findViewById(R.id.doc_title)).getText().toString());
		// A shortcut without a page opens the notebook's recent page, page 2 of 2.
		assertEquals("2/2", HandyNoteTest.pageNo(editor));
		editor.finish();

		// a shortcut made with a page opens that page
		editor = HandyNoteTest.start(shortcut(garden, firstPage, "Gartenplan"));
		assertEquals("Gartenplan", ((TextView) editor.findViewById(R.id.doc_title)).getText().toString());
		assertEquals("1/2", HandyNoteTest.pageNo(editor));
		assertEquals(firstPage, PageManager.current.page.getPageId());
	}

	@Test
	public void forwarderRoutesItsCommands() {
		// The EXTRA_COMMAND value chooses the screen to start. The forwarder finishes after it
		// starts that screen.
		Intent create = new Intent().putExtra(ActivityComponents.EXTRA_COMMAND, ActivityComponents.COMMAND_CREATE_DOCUMENT);
		HandyNoteForwarder forwarder = Robolectric.buildActivity(HandyNoteForwarder.class, create).setup().get();
		assertEquals("com.dorlanex.handyNote.themeManage.CreateDocumentActivity",
				shadowOf(forwarder).getNextStartedActivity().getComponent().getClassName());
		assertTrue(forwarder.isFinishing());

		Intent shelf = new Intent().putExtra(ActivityComponents.EXTRA_COMMAND, ActivityComponents.COMMAND_SHELF);
		forwarder = Robolectric.buildActivity(HandyNoteForwarder.class, shelf).setup().get();
		assertEquals("com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity",
				shadowOf(forwarder).getNextStartedActivity().getComponent().getClassName());
	}
}
