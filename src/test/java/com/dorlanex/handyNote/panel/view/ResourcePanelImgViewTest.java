package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.page.view.PageBottomView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** The photo panel lists the device's pictures; a tapped one lands on the page as an image. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePanelImgViewTest {

	static final File PICTURE = new File(System.getProperty("java.io.tmpdir"), "pictures/beach.png");

	/** The device's media store, holding one item: the file and type given. */
	public static class Media extends ContentProvider {
		public static File file;
		public static String type;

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
				row[i] = c.equals(MediaStore.MediaColumns._ID) ? 7L : c.equals(MediaStore.MediaColumns.DATA) ? file.getPath()
						: c.equals(MediaStore.MediaColumns.TITLE) ? "beach" : c.equals(MediaStore.MediaColumns.SIZE) ? file.length()
						: c.equals(MediaStore.MediaColumns.MIME_TYPE) ? type : "320x240";
			}
			rows.addRow(row);
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return type;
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

	/** Waits for the panel's list to fill, taps its first item and returns the page's object of that type. */
	public static <T> T tapFirstItem(HandyNote editor, ViewGroup list, Class<T> type) throws Exception {
		for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
			SelectionManagerTest.idle();
		}
		SelectionManagerTest.tap(editor.getWindow().getDecorView(), list.getChildAt(0));
		for (Object o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (type.isInstance(o)) return type.cast(o);
		}
		return null;
	}

	@Test
	public void aTappedPictureLandsOnThePageAsAnImage() throws Exception {
		PICTURE.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(PICTURE);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Media.file = PICTURE;
		Media.type = "image/png";
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		HandyNote editor = HandyNoteTest.openNewNotebook("Photos");

		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_image").performClick();
		ViewGroup list = (ViewGroup) editor.findViewById(R.id.list);
		HandyNoteImageObject image = tapFirstItem(editor, list, HandyNoteImageObject.class);
		assertEquals(1, list.getChildCount());
		assertEquals(PICTURE.getPath(), image.imageUri);
		assertEquals(ScreenManager.getPageView(), ((View) image.getDefaultView()).getParent());
	}
}
