/*
 * Shared steps for the resource panel tests. They start the app with storage, open a panel from a
 * drop menu, wait for the panel's list, tap its first item and fetch the object that lands on the
 * page, and insert a shape. Every step idles through SelectionManagerTest.idle between actions,
 * and finds page content through ScreenManager.getPageView. Media is a content provider that
 * answers every query with one row describing the file and type held in its static fields.
 */
package com.dorlanex.handyNote.panel.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.page.view.TopMenuView;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeView;

import java.io.File;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** What a user does with the resource panels, shared by the panel and tool tests. */
public class PanelSteps {

	/**
	 * The device's storage is there when the app starts, so the app unpacks its bundled themes
	 * (symbols, photo frames, page themes). The test class needs @LazyApplication(ON).
	 */
	public static void startWithStorage() {
		// The storage state has to be set before the app exists; with lazy loading, getApplication
		// is the call that creates it, so startup sees storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication();
	}

	/** Opens the drop menu of the bottom- or top-menu group and picks its item of that title. */
	public static void openFromDropMenu(HandyNote editor, String group, int title) throws Exception {
		// Looks in the bottom bar first and falls back to the top menu when the bottom bar has no
		// such group.
		View item = ((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem(group);
		if (item == null) item = ((TopMenuView) editor.findViewById(R.id.top_menu)).findMenuItem(group);
		item.performClick();
		SelectionManagerTest.idle();
		// The drop menu shows as a popup window whose content is a ListView.
		ListView drop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListAdapter items = drop.getAdapter();
		// Rows are matched by their shown text against the title string; every matching row is
		// clicked, and with no match nothing is.
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItem(i).toString().equals(editor.getString(title))) {
				drop.performItemClick(null, i, items.getItemId(i));
			}
		}
		SelectionManagerTest.idle();
	}

	/** Waits for the panel's list to fill and returns its first item. */
	public static View firstItem(ViewGroup list) throws Exception {
		// Idles up to 300 rounds while the list is empty; if it never fills, getChildAt(0) returns
		// null.
		for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
			SelectionManagerTest.idle();
		}
		return list.getChildAt(0);
	}

	/** Waits for the panel's list to fill, taps its first item and returns the page's object of that type. */
	public static <T> T tapFirstItem(HandyNote editor, ViewGroup list, Class<T> type) throws Exception {
		// The tap goes through the decor view, so the window routes it to the tile.
		SelectionManagerTest.tap(editor.getWindow().getDecorView(), firstItem(list));
		// a grid runs its item click once the pressed state has shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Returns the first object on the page of the given type, or null. With Object.class that
		// is simply the page's first object.
		for (Object o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (type.isInstance(o)) return type.cast(o);
		}
		return null;
	}

	/** Opens the shape panel from the bottom menu and taps its first shape. */
	public static IdentifiableShapeView insertShape(HandyNote editor) throws Exception {
		PageBottomView bottom = (PageBottomView) editor.findViewById(R.id.page_bottom);
		// Unlike tapFirstItem, this does not wait for the list to fill; it taps child 0 right
		// away.
		bottom.findMenuItem("top_menu_resource_shape").performClick();
		SelectionManagerTest.idle();
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);
		View list = panel.getCurrentPanelView().findViewById(R.id.list);
		View root = editor.getWindow().getDecorView();
		SelectionManagerTest.tap(root, ((android.view.ViewGroup) list).getChildAt(0));
		// Returns the first shape view among the page view's direct children, or null if there is
		// none.
		View page = (View) ScreenManager.getPageView();
		for (int i = 0; i < ((android.view.ViewGroup) page).getChildCount(); i++) {
			View child = ((android.view.ViewGroup) page).getChildAt(i);
			if (child instanceof IdentifiableShapeView) return (IdentifiableShapeView) child;
		}
		return null;
	}

	/** The device's media store, holding one item: the file and type given. */
	public static class Media extends ContentProvider {
		/**
		 * Static so the test can set them before the provider is registered; they keep their
		 * values across tests until set again.
		 */
		public static File file;
		public static String type;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Ignores the uri, the selection and the order, and returns one row with the columns
			// in the order asked.
			MatrixCursor rows = new MatrixCursor(columns);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				String c = columns[i];
				// _ID gives 7, DATA the file path, TITLE "beach", SIZE the file's length and
				// MIME_TYPE the type; any other column gets "320x240". For columns {_id, _data}
				// the row is {7, path}.
				row[i] = c.equals(MediaStore.MediaColumns._ID) ? 7L : c.equals(MediaStore.MediaColumns.DATA) ? file.getPath()
						: c.equals(MediaStore.MediaColumns.TITLE) ? "beach" : c.equals(MediaStore.MediaColumns.SIZE) ? file.length()
						: c.equals(MediaStore.MediaColumns.MIME_TYPE) ? type : "320x240";
			}
			rows.addRow(row);
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			// Gives the same type for every uri.
			return type;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts, deletes and updates change nothing: insert returns null and the other two
			// report 0 rows.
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
}
