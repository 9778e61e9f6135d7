/*
 * Checks the wallpaper settings screen. It lists one entry per notebook, and clicking an entry
 * marks that notebook's section as the one the wallpaper is set for. A freshly built screen shows
 * the same entry checked, so the choice is kept outside the activity.
 */
package com.dorlanex.handyNote.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.ProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Inserts a named notebook and a page numbered 1 in its section; the page uses the sectionId
	 * the document has after its insert, so it must be read after doc.insert().
	 */
	static DocumentDao notebook(String name) {
		DocumentDao doc = new DocumentDao();
		doc.setName(name);
		assertTrue(doc.insert());
		PageDao page = new PageDao();
		page.setSectionId(doc.sectionId);
		page.setPageNo(1);
		assertTrue(page.insert());
		return doc;
	}

	@Test
	public void thePickedNotebookIsTheOneThePagesRefreshTheWallpaperFor() {
		ProcessStart.openDatabase();
		DocumentDao trip = notebook("Trip");
		DocumentDao work = notebook("Work");

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Two entries, one for each notebook inserted above.
		assertEquals(2, settings.list.getAdapter().getCount());
		// The test doesn't fix the list order, so the row for "Work" is found from the first
		// section: 0 if it is Work, otherwise 1.
		int picked = settings.sections.get(0).sectionId.equals(work.sectionId) ? 0 : 1;
		// Position and id are both the row index; no row view is passed.
		settings.list.performItemClick(null, picked, picked);
		assertTrue(SettingsActivity.isWallpaperSet(settings, work.sectionId));
		assertFalse(SettingsActivity.isWallpaperSet(settings, trip.sectionId));

		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// A new activity must read the stored choice back and check the same row.
		assertEquals(picked, again.list.getCheckedItemPosition());
	}
}
