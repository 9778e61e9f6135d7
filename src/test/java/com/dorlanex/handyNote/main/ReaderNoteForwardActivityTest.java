/*
 * Checks ReaderNoteForwardActivity, which turns requests from a reader into notebook pages. For a
 * book note it returns the notebook and page ids, or an errorMsg extra, as its result. For a
 * screen capture it opens the new page in the editor. The forward helper runs only create and
 * asserts RESULT_OK, so each test reads extras from the returned intent. A book's notebook is
 * found again through DocumentDao.getByUri with the book path.
 */
package com.dorlanex.handyNote.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;

import java.util.Calendar;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityComponents;

@RunWith(RobolectricTestRunner.class)
public class ReaderNoteForwardActivityTest {

	@Before
	public void openShelf() {
		// Every test starts after the shelf screen has been created and its queued main-thread
		// work has run.
		Robolectric.buildActivity(SimpleDocShelfActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent readerNote(String action, String bookPath) {
		// The reader's request always carries note_id 7, note_index "42" and orientation 1. The
		// "42" comes back as the page's fromPosition. The action and book path vary by test, and a
		// null bookPath puts a null extra.
		return new Intent(RuntimeEnvironment.getApplication(), ReaderNoteForwardActivity.class)
				.putExtra("page_type", "reader").putExtra("action", action).putExtra("book_path", bookPath)
				.putExtra("note_id", 7L).putExtra("note_index", "42").putExtra("orientation", 1);
	}

	private static Intent forward(Intent intent) {
		Activity activity = Robolectric.buildActivity(ReaderNoteForwardActivity.class, intent).create().get();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	@Test
	public void aReaderNoteBecomesAPageOfItsBookAndCanBeDeleted() {
		// The random folder makes the path unique to this run, so getByUri finds only this
		// notebook. The notebook takes its name from the file name without its extension, giving
		// "Moby Dick".
		String book = "/books/" + UUID.randomUUID() + "/Moby Dick.epub";
		Intent first = forward(readerNote("edit", book).putExtra("text", "Call me Ishmael"));
		String docId = first.getStringExtra("docId");
		String pageId = first.getStringExtra("pageId");
		assertNull(first.getStringExtra("errorMsg"));
		DocumentDao doc = DocumentDao.getByUri(book);
		assertEquals(docId, doc.getSectionId());
		assertEquals("Moby Dick", doc.getName());
		PageDao page = PageDao.getById(pageId);
		assertEquals("Call me Ishmael", page.getName());
		assertEquals(docId, page.getSectionId());
		assertEquals("42", page.getFromPosition());

		// A second note on the same book reuses that notebook and adds page number 2.
		Intent second = forward(readerNote("edit", book));
		assertEquals(docId, second.getStringExtra("docId"));
		assertEquals(2, PageDao.getById(second.getStringExtra("pageId")).getPageNo());

		// Delete takes the page id from the first result. It returns no errorMsg, and afterwards
		// the page can no longer be found.
		Intent deleted = forward(readerNote("delete", book).putExtra("pageId", pageId));
		assertNull(deleted.getStringExtra("errorMsg"));
		assertNull(PageDao.getById(pageId));
	}

	@Test
	public void aReaderNoteWithoutItsBookIsRefused() {
		// Without a book path the result carries the error text and no page id.
		Intent result = forward(readerNote("edit", null));
		assertEquals("book_path is null;", result.getStringExtra("errorMsg"));
		assertNull(result.getStringExtra("pageId"));
	}

	@Test
	public void aScreenCaptureOpensItsNewPageInTheEditor() {
		Intent capture = new Intent(RuntimeEnvironment.getApplication(), ReaderNoteForwardActivity.class)
				.putExtra("page_type", "screen_capture").putExtra("action", "edit").putExtra("orientation", 1);
		Activity activity = Robolectric.buildActivity(ReaderNoteForwardActivity.class, capture).create().get();
		Intent editor = shadowOf(activity).getNextStartedActivity();
		// The editor intent goes to PAGE_COMPONENT and is marked from_type_reader.
		assertEquals(ActivityComponents.PAGE_COMPONENT, editor.getComponent());
		assertEquals("from_type_reader", editor.getStringExtra("from_type"));
		PageDao page = PageDao.getById(editor.getStringExtra("pageId"));
		Calendar c = Calendar.getInstance();
		// The capture's notebook is keyed by today's date as screen_capture_yyyy_MM_dd.
		// Calendar.MONTH counts from 0, so 1 is added.
		String book = String.format("screen_capture_%04d_%02d_%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH));
		assertEquals(DocumentDao.getByUri(book).getSectionId(), page.getSectionId());
	}

	@Test
	public void aScreenCaptureWithoutAnActionJustCloses() {
		Intent capture = new Intent(RuntimeEnvironment.getApplication(), ReaderNoteForwardActivity.class)
				.putExtra("page_type", "screen_capture").putExtra("orientation", 1);
		Activity activity = Robolectric.buildActivity(ReaderNoteForwardActivity.class, capture).create().get();
		// Without an action the activity finishes during create and starts nothing.
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
