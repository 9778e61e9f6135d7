/*
 * Opens DocumentPropertiesActivity through row 2 of the shelf's long-press menu for a fresh
 * notebook. It renames the notebook to Holidays, picks the first cover in the grid, confirms from
 * the menu, and reads the saved row back. The large screen qualifier matches the other shelf
 * tests.
 */
package com.dorlanex.handyNote.shelf.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.ProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp")
public class DocumentPropertiesActivityTest {
	@Test
	public void propertiesRenameAndSetACover() throws Exception {
		ProcessStart.openDatabase();
		DocumentDao doc = SimpleDocShelfActivityTest.notebook("Trip");
		SimpleDocShelfActivity shelf = SimpleDocShelfActivityTest.launch();
		SimpleDocShelfActivityTest.pickAction(shelf, doc.sectionId, 2);
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		assertEquals(DocumentPropertiesActivity.class.getName(), intent.getComponent().getClassName());

		DocumentPropertiesActivity properties = Robolectric.buildActivity(DocumentPropertiesActivity.class, intent).setup().get();
		// the screen installs the app's crash reporter for the whole process; the test runner keeps its own
		Thread.setDefaultUncaughtExceptionHandler(null);
		GridView covers = (GridView) properties.findViewById(R.id.list);
		// The cover grid gets its adapter later, so the loop waits up to about a minute, idling
		// the main looper, before clicking cell 0.
		for (int i = 0; i < 6000 && covers.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		((EditText) properties.findViewById(R.id.document_name)).setText("Holidays");
		shadowOf(covers).performItemClick(0);
		shadowOf(properties).clickMenuItem(R.id.menu_confirm);
		// The row is read right after the menu click with no polling, so the test expects the save
		// to complete within the click.
		DocumentDao saved = DocumentDao.getById(doc.sectionId);
		assertEquals("Holidays", saved.getName());
		// Cell 0 is expected to be the cover file cover_blue.png; only the end of the path is
		// checked.
		assertTrue(saved.coverPath.endsWith("cover_blue.png"));
	}
}
