package com.dorlanex.handyNote.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteVedioObject;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.widget.PageWidgets;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.VideoPlayerHolder;

/** The video panel (landscape resource menu) lists the device's videos; a tapped one lands on the page and its play button starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class VideoOnPageTest {

	static final File VIDEO = new File(System.getProperty("java.io.tmpdir"), "movies/trip.mp4");

	/** The device's video store, holding one video. */
	public static class Videos extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(columns);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				String c = columns[i];
				row[i] = c.equals("_id") ? 3L : c.equals("_data") ? VIDEO.getPath() : c.equals("title") ? "trip"
						: c.equals("_size") ? VIDEO.length() : c.equals("resolution") ? "320x240" : "video/mp4";
			}
			rows.addRow(row);
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return "video/mp4";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aTappedVideoLandsOnThePageAndPlays() throws Exception {
		VIDEO.getParentFile().mkdirs();
		new FileOutputStream(VIDEO).close();
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
		HandyNote editor = HandyNoteTest.openNewNotebook("Videos");

		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource").performClick();
		PageWidgets.idle();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		items.performItemClick(null, 3, items.getAdapter().getItemId(3));
		ViewGroup list = (ViewGroup) editor.findViewById(R.id.panelView).findViewById(R.id.list);
		for (int i = 0; i < 20 && list.getChildCount() == 0; i++) {
			PageWidgets.settle();
		}
		PageWidgets.tap(editor.getWindow().getDecorView(), list.getChildAt(0));
		HandyNoteVedioObject video = PageWidgets.onPage(HandyNoteVedioObject.class);
		assertEquals(VIDEO.getPath(), video.vedioUri);
		View view = (View) video.getDefaultView();
		assertSame(ScreenManager.getPageView(), view.getParent());

		view.findViewById(R.id.play).performClick();
		assertEquals(VIDEO.getPath(), VideoPlayerHolder.videoPath);
		assertSame(view, VideoPlayerHolder.videoView);
	}
}
