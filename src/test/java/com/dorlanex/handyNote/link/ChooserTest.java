/*
 * Exercises the link choosers that LinkUtils.launchChooser starts for a given link class. The page
 * chooser returns a page of a picked notebook and marks its recent page. The document chooser
 * returns a notebook, including one reached inside a folder. Each test writes rows directly
 * through DocumentDao and PageDao and launches from a shelf activity. It then replays the recorded
 * start-for-result intent into a real chooser activity, taps rows, and reads the name and path the
 * chooser sets as its result.
 */
package com.dorlanex.handyNote.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;
import com.dorlanex.handyNote.widget.link.LinkModel_NotePage;
import com.dorlanex.handyNote.widget.link.LinkModel_Notebook;

import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.LinkUtils;
import unnamed.NoteIntents;
import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ChooserTest {
	private Activity shelf;
	private String docId;
	private String docName;
	/**
	 * Two pages; index i holds page number i + 1.
	 */
	private String[] pageIds = new String[2];

	/** A notebook of two pages. */
	@Before
	public void makeNotebook() {
		// The shelf is only the activity that launchChooser starts from. The intents it starts are
		// read back from its shadow.
		shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		docId = UUID.randomUUID().toString();
		docName = "Notebook " + docId;
		for (int i = 0; i < pageIds.length; i++) {
			pageIds[i] = UUID.randomUUID().toString();
			PageDao page = new PageDao();
			page.setSectionId(docId);
			page.setPageNo(i + 1);
			assertTrue(page.insert(pageIds[i], true));
		}
		DocumentDao doc = new DocumentDao();
		doc.setName(docName);
		doc.setPageNum(pageIds.length);
		doc.setFirstPageId(pageIds[0]);
		// The recent page is the first page.
		doc.setRecentPageId(pageIds[0]);
		assertTrue(doc.insert(docId));
	}

	/** Starts the chooser that the link widget asks for, as the editor does for a new link. */
	private <T extends Activity> T launch(Class<T> chooser, String linkClass) {
		// The link_class extra decides which chooser starts. The request code has to come back
		// unchanged on the recorded request.
		LinkUtils.launchChooser(shelf, new Intent().putExtra("link_class", linkClass), 2018);
		ShadowActivity.IntentForResult request = shadowOf(shelf).getNextStartedActivityForResult();
		assertEquals(2018, request.requestCode);
		assertEquals(chooser.getName(), request.intent.getComponent().getClassName());
		// The recorded intent is replayed into the expected chooser class, so the chooser receives
		// the same extras.
		return Robolectric.buildActivity(chooser, request.intent).setup().get();
	}

	/**
	 * A successful pick finishes the chooser with RESULT_OK and a result intent. That intent
	 * carries the display name in link_name and the link target in link_path.
	 */
	private static void assertLink(Activity chooser, String name, String path) {
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		Intent result = shadowOf(chooser).getResultIntent();
		assertEquals(name, result.getStringExtra("link_name"));
		assertEquals(path, result.getStringExtra("link_path"));
	}

	/** Opens the page chooser and taps the notebook of that name. */
	private PageChooserActivity openNotebookPages(String name) {
		PageChooserActivity chooser = launch(PageChooserActivity.class, LinkModel_NotePage.class.getName());
		ViewGroup notebooks = (ViewGroup) chooser.findViewById(R.id.document_select_container);
		// Notebooks are child views of the container. Tapping the image of the one whose name
		// matches is what the tests then rely on to fill the page grid.
		for (int i = 0; i < notebooks.getChildCount(); i++) {
			View notebook = notebooks.getChildAt(i);
			if (name.equals(((TextView) notebook.findViewById(R.id.page_select_docment_name)).getText().toString())) {
				notebook.findViewById(R.id.page_select_docment_image).performClick();
			}
		}
		return chooser;
	}

	@Test
	public void pageChooserReturnsTheChosenPage() {
		PageChooserActivity chooser = openNotebookPages(docName);
		GridView pages = (GridView) chooser.findViewById(R.id.page_select_grid);
		assertEquals(2, pages.getAdapter().getCount());
		// Position 1 is the second page, so the expected name is "notebook name p:2" and the path
		// is "docId,pageId", joined by a comma.
		pages.performItemClick(pages.getAdapter().getView(1, null, pages), 1, 0);
		assertLink(chooser, docName + " p:2", docId + "," + pageIds[1]);
	}

	/** Opens the chooser, taps the notebook and tells which of its pages are marked recent. */
	private String recentMarks(String name) {
		GridView pages = (GridView) openNotebookPages(name).findViewById(R.id.page_select_grid);
		String marks = "";
		// Builds one character per page in grid order: "R" where the recent marker is visible, "-"
		// otherwise. For example, "-R" means only the second page is recent. Each view is fetched
		// fresh, with no convertView.
		for (int i = 0; i < pages.getAdapter().getCount(); i++) {
			marks += pages.getAdapter().getView(i, null, pages).findViewById(R.id.link_select_recent).getVisibility() == View.VISIBLE ? "R" : "-";
		}
		return marks;
	}

	@Test
	public void pageChooserMarksOnlyTheRecentPage() {
		// An imported notebook keeps its page ids; it has no recent page until one is opened.
		DocumentDao doc = new DocumentDao();
		doc.setName("Imported");
		doc.setRecentPageId(null);
		assertTrue(doc.insert("imported"));
		// Uses ids "1" and "11", with page numbers 1 and 2 taken from the id lengths. One id is a
		// prefix of the other, so only an exact id match may mark a page.
		for (String id : new String[] {"1", "11"}) {
			PageDao page = new PageDao();
			page.setSectionId("imported");
			page.setPageNo(id.length());
			assertTrue(page.insert(id, true));
		}
		// With no recent page, nothing is marked. After "11" is set as recent, only the second
		// page is.
		assertEquals("--", recentMarks("Imported"));
		DocumentDao.setRecentPage("imported", "11", false);
		assertEquals("-R", recentMarks("Imported"));
	}

	@Test
	public void documentChooserReturnsTheChosenNotebook() {
		DocumentChooserActivity chooser = launch(DocumentChooserActivity.class, LinkModel_Notebook.class.getName());
		GridView notebooks = (GridView) chooser.findViewById(R.id.document_select_grid);
		for (int i = 0; i < notebooks.getAdapter().getCount(); i++) {
			// The notebook is found by its adapter item's sectionId rather than by its on-screen
			// position.
			if (docId.equals(((SectionInfo) notebooks.getAdapter().getItem(i)).sectionId)) {
				notebooks.performItemClick(notebooks.getAdapter().getView(i, null, notebooks), i, 0);
			}
		}
		assertLink(chooser, docName, docId);
	}

	@Test
	public void documentChooserListsAllElevenNotebooksOfAFolder() {
		// A folder row with isFolder 1, and eleven notebooks whose parent is that folder.
		DocumentDao folder = new DocumentDao();
		folder.setName("Folder");
		folder.setIsFolder(1);
		assertTrue(folder.insert("folder"));
		for (int i = 1; i <= 11; i++) {
			DocumentDao doc = new DocumentDao();
			doc.setName("In folder " + i);
			doc.setParentId("folder");
			assertTrue(doc.insert("in-folder-" + i));
		}
		DocumentChooserActivity chooser = launch(DocumentChooserActivity.class, LinkModel_Notebook.class.getName());
		GridView notebooks = (GridView) chooser.findViewById(R.id.document_select_grid);
		// The grid lists no folders, so the folder is handed to the chooser's click as its only item.
		for (SectionInfo section : NoteIntents.SectionQuery.getSections(chooser, "name asc")) {
			if ("folder".equals(section.sectionId)) {
				chooser.adapter = new DocumentChooserActivity.DocumentAdapter(chooser, Collections.singletonList(section));
			}
		}
		// onItemClick at position 0, with the one-item adapter swapped in, opens the folder. The
		// grid must then list all eleven of its notebooks.
		chooser.onItemClick(notebooks, null, 0, 0);

		assertEquals(11, notebooks.getAdapter().getCount());
		// The eleventh notebook is found by sectionId and tapped, and it must come back as the
		// link.
		for (int i = 0; i < notebooks.getAdapter().getCount(); i++) {
			if ("in-folder-11".equals(((SectionInfo) notebooks.getAdapter().getItem(i)).sectionId)) {
				notebooks.performItemClick(notebooks.getAdapter().getView(i, null, notebooks), i, 0);
			}
		}
		assertLink(chooser, "In folder 11", "in-folder-11");
	}
}
