/*
 * Test helper that stores notebooks the way the widgets read them: a document row, page rows
 * numbered from 1, and one PNG per page in the page bitmap folder, named after the page id. Pages
 * are marked by colour so that color() can tell which page a widget slot shows. idle() gives the
 * widgets' background threads time to post their updates.
 */
package com.dorlanex.handyNote.android.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;

import java.io.File;
import java.io.FileOutputStream;

/** Notebooks as the app stores them (section and page rows, page images) for the widget tests. */
final class Notebooks {
	/** Page n's image is 80x100, its top-left quarter in COLORS[n - 1] and the rest white. */
	static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

	static DocumentDao notebook(String name, int pages) throws Exception {
		DocumentDao doc = new DocumentDao();
		doc.setName(name);
		assertTrue(doc.insert());
		// The folder is made before the loop so that the FileOutputStream below can create its
		// files; mkdirs simply returns false if the folder already exists.
		new File(Paths.pageBitmapPath()).mkdirs();
		for (int no = 1; no <= pages; no++) {
			PageDao page = new PageDao();
			page.setSectionId(doc.sectionId);
			page.setName("Page " + no);
			page.setPageNo(no);
			assertTrue(page.insert());
			Bitmap image = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888);
			image.eraseColor(Color.WHITE);
			Paint paint = new Paint();
			// The modulo cycles through the colours, so a page 4 would be red again, like page 1;
			// the tests here use at most three pages per notebook.
			paint.setColor(COLORS[(no - 1) % COLORS.length]);
			// The 40x50 rectangle is the top-left quarter of the 80x100 image.
			new Canvas(image).drawRect(0, 0, 40, 50, paint);
			FileOutputStream out = new FileOutputStream(Paths.pageBitmapPath() + "/" + page.pageId + ".png");
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		return doc;
	}

	/** Runs the main looper while the widgets' background refresh threads send their broadcasts. */
	static void idle() throws Exception {
		// Thirty rounds of a 50 ms sleep give other threads about 1.5 s. The main looper is
		// drained after each round so that work they have posted runs.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	/** The colour in the middle of the picture that the image view shows. */
	static int color(View widget, int id) {
		// The cast expects the image view to hold a BitmapDrawable; any other drawable throws
		// ClassCastException.
		Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap();
		return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
	}
}
