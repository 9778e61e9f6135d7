/*
 * Drives the notebook gallery end to end. A setup step writes a three-page notebook whose saved
 * page bitmaps are solid red, green and blue. Each test then reaches the gallery through the
 * shelf's play button, or opens the play-mode settings screen directly. The page shown is
 * identified by sampling the centre pixel of the rendered page view and by the "n/3" indicator
 * text. The main looper is idled or stepped after each interaction because shelf loading, activity
 * starts and slide steps are all queued work.
 */
package com.dorlanex.handyNote.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;
import com.dorlanex.note.reader.GlideView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PlayModeDialog;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	/**
	 * There is one solid colour per page, in page order. Its length fixes the page count at three
	 * and sizes pageIds.
	 */
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };
	private Activity shelf;
	private String docId;
	/**
	 * Filled by makeNotebook; index i holds the id of page number i + 1.
	 */
	private String[] pageIds = new String[COLORS.length];

	/** A notebook of three pages whose saved bitmaps are red, green and blue. */
	@Before
	public void makeNotebook() throws Exception {
		// A shelf is set up and its queued work drained before any rows are inserted. The shelf
		// the tests actually use is built only after the notebook exists.
		Robolectric.buildActivity(SimpleDocShelfActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		docId = UUID.randomUUID().toString();
		for (int i = 0; i < COLORS.length; i++) {
			pageIds[i] = UUID.randomUUID().toString();
			PageDao page = new PageDao();
			page.setSectionId(docId);
			page.setPageNo(i + 1);
			assertTrue(page.insert(pageIds[i], true));
			Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(COLORS[i]);
			// Each bitmap is saved as pageId.png under Paths.pageBitmapPath(). Because the 60 by
			// 80 bitmap is a solid fill, the centre pixel of the shown page tells which page it
			// is.
			File file = new File(Paths.pageBitmapPath(), pageIds[i] + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		DocumentDao doc = new DocumentDao();
		doc.setName("Trip " + docId);
		doc.setPageNum(COLORS.length);
		doc.setFirstPageId(pageIds[0]);
		// The recent page is the second one, and the first test expects the gallery to open on it,
		// showing "2/3" and green.
		doc.setRecentPageId(pageIds[1]);
		assertTrue(doc.insert(docId));
		// Built after the rows are written, so its list can contain the notebook.
		shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the notebook's play button in the shelf's list and opens the gallery that it starts. */
	private Gallery openGallery() {
		// Toggles the shelf's display state through its menu item, then drains the looper before
		// the list's rows are searched.
		shadowOf(shelf).clickMenuItem(R.id.menu_display_state);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView list = (AbsListView) shelf.findViewById(R.id.simple_shelf_BookListView);
		// Only rows currently attached as list children are searched. The row is matched by its
		// "Trip docId" name, and clicking its play button makes the shelf record a gallery start.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.BookNameTextView);
			if (name != null && name.getText().toString().equals("Trip " + docId)) {
				list.getChildAt(i).findViewById(R.id.singlePlayBnt).performClick();
			}
		}
		// The shelf only records the started intent. The gallery is then built from that same
		// intent, so it receives whatever extras the shelf put in it.
		Intent started = shadowOf(shelf).getNextStartedActivity();
		assertEquals(Gallery.class.getName(), started.getComponent().getClassName());
		Gallery gallery = Robolectric.buildActivity(Gallery.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return gallery;
	}

	/**
	 * Renders the view into a bitmap of its own size and returns the middle pixel. With solid
	 * pages, red, green or blue here tells which page is shown. A view with zero width or height
	 * makes createBitmap throw.
	 */
	private static int centerColor(View view) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	/** Runs queued UI work (frames, slide steps, animations) until the page changes. */
	private static void runUntilPage(GlideView glide, int index) {
		// Steps one queued main-looper task at a time, up to 6000, and stops as soon as the
		// selected index matches. The assertion that follows fails if playback never got there.
		for (int i = 0; i < 6000 && glide.getSelectedIndex() != index; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(index, glide.getSelectedIndex());
	}

	@Test
	public void playModeChosenInTheDialogPlaysTheNotebook() {
		Gallery gallery = openGallery();
		GlideView glide = (GlideView) gallery.findViewById(R.id.glideview);
		TextView indicator = (TextView) gallery.findViewById(R.id.Gallery_Text);
		// The gallery opens on the recent page: index 1, shown as "2/3".
		assertEquals("2/3", indicator.getText().toString());
		assertEquals(Color.GREEN, centerColor(glide));

		gallery.findViewById(R.id.Gallery_Set).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PlayModeDialog);
		GridView modes = (GridView) dialog.findViewById(R.id.gallery_gridview);
		// Four play modes are offered and item 1 is chosen. The click must close the dialog, store
		// 1 under "playMode" in the "playMode" preferences (3 is only the fallback read when
		// nothing is stored), and leave the gallery flagged paused.
		assertEquals(4, modes.getAdapter().getCount());
		modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
		assertTrue(!dialog.isShowing());
		assertEquals(1, gallery.getSharedPreferences("playMode", Context.MODE_PRIVATE).getInt("playMode", 3));
		assertTrue(gallery.paused);

		// Playback advances from index 1 to index 2 ("3/3") and then reaches index 0 again.
		runUntilPage(glide, 2);
		assertEquals("3/3", indicator.getText().toString());
		runUntilPage(glide, 0);

		// The play button clears the paused flag.
		gallery.findViewById(R.id.Gallery_Play).performClick();
		assertTrue(!gallery.paused);
	}

	@Test
	public void playModeChosenOnTheSettingsScreenIsTheOneTheGalleryPlays() {
		// The settings screen stores the same preference key and value as the gallery's dialog,
		// then finishes.
		GallerySetActivity settings = Robolectric.buildActivity(GallerySetActivity.class).setup().get();
		GridView modes = (GridView) settings.findViewById(R.id.gallery_gridview);
		modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
		assertTrue(settings.isFinishing());
		assertEquals(1, settings.getSharedPreferences("playMode", Context.MODE_PRIVATE).getInt("playMode", 3));
	}

	@Test
	public void editOpensThePageChosenInTheStripInTheEditor() {
		Gallery gallery = openGallery();
		android.widget.Gallery strip = (android.widget.Gallery) gallery.findViewById(R.id.thumb_gallery);
		// Taps the third thumbnail in the strip. The main view follows to page 3, shows blue, and
		// the indicator reads "3/3".
		strip.performItemClick(strip.getChildAt(2), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3/3", ((TextView) gallery.findViewById(R.id.Gallery_Text)).getText().toString());
		assertEquals(Color.BLUE, centerColor(gallery.findViewById(R.id.glideview)));
		// Edit starts the editor with the chosen page's id as the "pageId" extra and finishes the
		// gallery.
		gallery.findViewById(R.id.edit).performClick();
		Intent editor = shadowOf(gallery).getNextStartedActivity();
		assertEquals(pageIds[2], editor.getStringExtra("pageId"));
		assertTrue(gallery.isFinishing());
	}
}
