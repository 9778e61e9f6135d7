/*
 * Checks the simple notebook shelf against two notebooks, Trip and Work, which setUp inserts after
 * opening the database. launch builds the activity and waitLoaded polls until its background load
 * clears isLoading. names reads the displayed items, and itemView searches the view tree for one
 * notebook's cell. The tests cover grid and list display, the recent tab, drawer row recycling,
 * opening a notebook, the long-press menu actions, and deleting in edit mode.
 */
package com.dorlanex.handyNote.shelf.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.RecentOpen;
import com.dorlanex.handyNote.note.database.ProcessStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.NoteIntents;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp")
public class SimpleDocShelfActivityTest {
	/**
	 * Each test refers to the notebooks it acts on by their sectionId, which insert fills in.
	 */
	private DocumentDao trip;
	private DocumentDao work;

	@Before
	public void setUp() {
		ProcessStart.openDatabase();
		trip = notebook("Trip");
		work = notebook("Work");
	}

	static DocumentDao notebook(String name) {
		DocumentDao doc = new DocumentDao();
		doc.setName(name);
		// A failed insert stops the test here rather than leaving a missing notebook to fail
		// later.
		assertTrue(doc.insert());
		return doc;
	}

	static SimpleDocShelfActivity launch() {
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		waitLoaded(shelf);
		return shelf;
	}

	static void waitLoaded(SimpleDocShelfActivity shelf) {
		// At least 20 passes, about 200 ms, are made even if isLoading is already false, so a load
		// that has not yet begun gets time to set the flag. After that the loop stops once loading
		// ends, or after about a minute.
		for (int i = 0; i < 6000 && (i < 20 || shelf.isLoading); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> names(SimpleDocShelfActivity shelf) {
		List<String> names = new ArrayList<String>();
		// Entries without a section id and the entry with id password_folder_1 are skipped, so the
		// comparisons see only the remaining names.
		for (NoteIntents.SectionQuery.SectionInfo item : shelf.displayItems)
			if (item.sectionId != null && !item.sectionId.equals("password_folder_1"))
				names.add(item.name);
		return names;
	}

	static SimpleDocShelfItem itemView(View parent, String sectionId) {
		// Searches depth-first and returns the first cell whose item has this sectionId, or null
		// when none is attached. Callers click the result directly.
		if (parent instanceof SimpleDocShelfItem && ((SimpleDocShelfItem) parent).docItem != null
				&& sectionId.equals(((SimpleDocShelfItem) parent).docItem.sectionId))
			return (SimpleDocShelfItem) parent;
		if (parent instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) parent;
			for (int i = 0; i < group.getChildCount(); i++) {
				SimpleDocShelfItem found = itemView(group.getChildAt(i), sectionId);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void shelfShowsNotebooksInGridAndListAllAndRecent() {
		// Only Work goes on the recent list, so the recent tab below shows it alone.
		RecentOpen.addToRecentList(new RecentOpen.RecentObject(work.sectionId, 10));
		SimpleDocShelfActivity shelf = launch();
		assertTrue(names(shelf).contains("Trip") && names(shelf).contains("Work"));
		assertEquals(View.VISIBLE, shelf.docGridView.getVisibility());
		assertTrue(itemView(shelf.docGridView, trip.sectionId) != null);

		// The display-state menu item switches the shelf from grid to list.
		shadowOf(shelf).clickMenuItem(R.id.menu_display_state);
		assertEquals(View.GONE, shelf.docGridView.getVisibility());
		assertEquals(View.VISIBLE, shelf.docListView.getVisibility());

		((RadioGroup) shelf.findViewById(R.id.tabs_container_1)).check(R.id.radio2);
		// Changing the tab starts a new load, which must finish before names are read.
		waitLoaded(shelf);
		assertEquals("[Work]", names(shelf).toString());

		// The drawer offers five menu rows.
		assertEquals(5, ((ListView) shelf.findViewById(R.id.drawer_menu_list)).getAdapter().getCount());
	}

	@Test
	public void aRecycledDrawerRowShowsItsOwnMenuItem() {
		SimpleDocShelfActivity shelf = launch();
		ListView drawer = (ListView) shelf.findViewById(R.id.drawer_menu_list);
		// A row scrolled out of view is handed back to the adapter for another position.
		View row = drawer.getAdapter().getView(3, drawer.getAdapter().getView(0, null, drawer), drawer);
		assertEquals(shelf.getString(R.string.help), ((TextView) row.findViewById(R.id.menu_name)).getText().toString());
	}

	@Test
	public void tappingANotebookOpensItInTheEditor() {
		SimpleDocShelfActivity shelf = launch();
		itemView(shelf.docGridView, trip.sectionId).performClick();
		Intent open = shadowOf(shelf).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.main.HandyNote", open.getComponent().getClassName());
		assertEquals(trip.sectionId, open.getStringExtra("docId"));
	}

	/** Long-presses a notebook and picks the action at the given row of its menu. */
	static void pickAction(SimpleDocShelfActivity shelf, String sectionId, int row) {
		// A long press opens the notebook's action menu, and the given row of its list is picked.
		// In the test below, rows 0, 1, 3 and 5 are rename, copy, share and delete.
		itemView(shelf.docGridView, sectionId).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void renameCopyShareAndDeleteFromTheNotebookMenu() {
		SimpleDocShelfActivity shelf = launch();
		pickAction(shelf, trip.sectionId, 0);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("Holidays");
		// Confirming the rename dialog writes the new name. The name is checked in the database as
		// well as on the shelf.
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitLoaded(shelf);
		assertEquals("Holidays", DocumentDao.getById(trip.sectionId).getName());
		assertTrue(names(shelf).contains("Holidays"));

		pickAction(shelf, work.sectionId, 1);
		waitLoaded(shelf);
		// A copy is named "Copy of " plus the original name.
		assertTrue(names(shelf).contains("Copy of Work"));

		// share (the export of a notebook to a file starts there)
		pickAction(shelf, work.sectionId, 3);
		Intent share = shadowOf(shelf).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.share.ShareActivity", share.getComponent().getClassName());
		assertEquals(work.sectionId, share.getStringExtra("docId"));

		// Delete asks for confirmation, and its positive button removes the row from the database.
		pickAction(shelf, work.sectionId, 5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitLoaded(shelf);
		assertEquals(null, DocumentDao.getById(work.sectionId));
		assertEquals("[Copy of Work, Holidays]", names(shelf).toString());
	}

	@Test
	public void deleteFromTheMenuInEditModeTakesTheTickedNotebooksOffTheShelf() {
		SimpleDocShelfActivity shelf = launch();
		// Edit mode makes a tap tick the notebook instead of opening it, so the delete menu item
		// acts on the ticked notebook.
		shadowOf(shelf).clickMenuItem(R.id.menu_mark);
		itemView(shelf.docGridView, trip.sectionId).performClick();
		shadowOf(shelf).clickMenuItem(R.id.menu_delete);
		waitLoaded(shelf);
		assertEquals(null, DocumentDao.getById(trip.sectionId));
		assertEquals("[Work]", names(shelf).toString());
	}
}
