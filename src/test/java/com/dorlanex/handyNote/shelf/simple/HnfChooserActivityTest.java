/*
 * Checks that HnfChooserActivity lists .hnf files from external storage and leaves other files
 * out. It also checks that picking one starts ImportDocumentActivity with that file's path as the
 * intent data. Storage is marked mounted and two empty files are created in its root before the
 * screen starts.
 */
package com.dorlanex.handyNote.shelf.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.dorlanex.handyNote.resource.ImportDocumentActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HnfChooserActivityTest {
	@Test
	public void listsNotebookFilesAndHandsThePickedOneToTheImport() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		File hnf = new File(dir, "Trip.hnf");
		hnf.createNewFile();
		new File(dir, "photo.jpg").createNewFile();
		HnfChooserActivity chooser = Robolectric.buildActivity(HnfChooserActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		ListView list = chooser.getListView();
		int row = -1;
		// Scans every row: no row may mention photo.jpg, and the row for Trip.hnf is remembered;
		// row stays -1 if that file is missing.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertFalse(String.valueOf(list.getAdapter().getItem(i)).contains("photo.jpg"));
			if (String.valueOf(list.getAdapter().getItem(i)).contains("Trip.hnf"))
				row = i;
		}
		shadowOf(list).performItemClick(row);
		Intent open = shadowOf(chooser).getNextStartedActivity();
		assertEquals(ImportDocumentActivity.class.getName(), open.getComponent().getClassName());
		// The data URI's path must equal the file's absolute path.
		assertEquals(hnf.getAbsolutePath(), open.getData().getPath());
	}
}
