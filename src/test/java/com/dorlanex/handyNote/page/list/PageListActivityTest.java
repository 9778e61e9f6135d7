/*
 * Robolectric tests that drive the page list, the page navigator and the editor with simulated
 * touches, menu picks and looper idling, then check page numbers in the database and in the
 * editor's counter. Each test opens a fresh notebook through HandyNoteTest and adds pages with the
 * next button. openPageList runs the registered menu action, takes the intent it started and
 * builds the list activity from it. Work in the list follows one order: pick a mode from the
 * options menu, tap a tile to select it, then call performAction.
 */
package com.dorlanex.handyNote.page.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.panel.PanelGridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.MenuActionRegistry;
import unnamed.PageManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PageListActivityTest {

	/**
	 * Runs twenty rounds of a 50 ms real sleep followed by draining the main looper, about one
	 * second in all. The real sleeps give work on other threads time to finish and post back, and
	 * each drain handles what they posted before the test looks at views or the database.
	 */
	static void idle() throws Exception {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Sends a down and an up at (10, 10), 50 ms apart, straight to the view, so it counts as a
	 * short tap and not a long press.
	 */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/**
	 * Needs an open editor. The menu action only starts an activity, so the intent is taken from
	 * the shadow application and used to build and set up the list; HandyNoteTest.coverEditor runs
	 * between those two steps, before the list exists.
	 */
	static PageListActivity openPageList() throws Exception {
		MenuActionRegistry.getAction("sub_menu_page_list").execute();
		idle();
		Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		HandyNoteTest.coverEditor();
		PageListActivity list = Robolectric.buildActivity(PageListActivity.class, listIntent).setup().get();
		idle();
		return list;
	}

	@Test
	public void draggingAThumbnailOntoAnotherReordersThePages() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Order");
		// Page ids stay fixed across a reorder while page numbers change, so ids are kept to look
		// the pages up afterwards.
		String first = PageManager.current.page.getPageId();
		editor.findViewById(R.id.page_next).performClick();
		HandyNoteTest.followStartedPage();
		String second = PageManager.current.page.getPageId();
		PageListActivity list = openPageList();
		PanelGridView grid = (PanelGridView) list.findViewById(R.id.list);

		// Page 2 is held until it lifts, then dropped on page 1.
		View from = grid.getChildAt(1);
		View onto = grid.getChildAt(0);
		int[] a = new int[2];
		int[] b = new int[2];
		from.getLocationOnScreen(a);
		onto.getLocationOnScreen(b);
		// The gesture runs from the centre of page 2's tile to the centre of page 1's tile.
		float x = a[0] + from.getWidth() / 2, y = a[1] + from.getHeight() / 2;
		float tx = b[0] + onto.getWidth() / 2, ty = b[1] + onto.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		from.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holds the finger down while the looper's clock moves a full second, long enough for the
		// long press that lifts the tile.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		// Four equal steps toward the target: k = 2 puts the finger halfway, and the event times
		// run from 1050 to 1200 ms after the down.
		for (int k = 1; k <= 4; k++) {
			from.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + 50 * k, MotionEvent.ACTION_MOVE,
					x + (tx - x) * k / 4, y + (ty - y) * k / 4, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		from.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, tx, ty, 0));
		idle();

		// Page numbers start at 1, so after the drop the second page is first and the first page
		// is second.
		assertEquals(1, com.dorlanex.handyNote.note.database.PageDao.getPageNo(second));
		assertEquals(2, com.dorlanex.handyNote.note.database.PageDao.getPageNo(first));
	}

	@Test
	public void copiedPagePastesAfterTheSelectedOne() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Copy");
		PageListActivity list = openPageList();
		PanelGridView grid = (PanelGridView) list.findViewById(R.id.list);

		// Copy mode, then a tap selects page 1, then performAction copies it; the same three steps
		// in paste mode put the copy after the selected page.
		list.onOptionsItemSelected(list.optionsMenu.findItem(R.id.menu_copy));
		tap(grid.getChildAt(0));
		list.performAction();
		idle();
		list.onOptionsItemSelected(list.optionsMenu.findItem(R.id.menu_past));
		tap(grid.getChildAt(0));
		list.performAction();
		// The list closes itself once the paste is done, which can take more than one idle round,
		// so it polls up to five rounds, about five seconds.
		for (int i = 0; i < 5 && !list.isFinishing(); i++) {
			idle();
		}

		assertTrue(list.isFinishing());
		HandyNoteTest.followStartedPage();
		// The editor opens the pasted page, the second of two.
		assertEquals("2/2", HandyNoteTest.pageNo(editor));
	}

	/** In a 4-page notebook, on page 3, upright: the navigator shows its tiles side by side. */
	@Test
	public void aFlingOnTheBottomBarOpensTheNavigatorWhichOpensThePickedPage() throws Exception {
		// A new notebook has one page; three next clicks make four, and one previous click lands
		// on page 3.
		HandyNote editor = HandyNoteTest.openNewNotebook("Navigator");
		for (int i = 0; i < 3; i++) {
			editor.findViewById(R.id.page_next).performClick();
			HandyNoteTest.followStartedPage();
		}
		editor.findViewById(R.id.page_previous).performClick();
		HandyNoteTest.followStartedPage();

		// A quick upward fling on the bottom bar.
		View bar = editor.findViewById(R.id.page_bottom);
		int[] at = new int[2];
		bar.getLocationOnScreen(at);
		// A point a third of the way across the bar, at its vertical middle.
		float x = at[0] + bar.getWidth() / 3, y = at[1] + bar.getHeight() / 2;
		View root = editor.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// Sent to the decor view so the window routes the touch to whatever lies under it.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger rises 10 px every 10 ms, 40 px within 50 ms, which makes a quick upward
		// fling.
		for (int k = 1; k <= 4; k++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, x, y - 10 * k, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 40, 0));
		Intent navIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PageNavActivity.class.getName(), navIntent.getComponent().getClassName());
		HandyNoteTest.coverEditor();
		ActivityController<PageNavActivity> navigator = Robolectric.buildActivity(PageNavActivity.class, navIntent).setup();
		idle();
		android.widget.Gallery gallery = (android.widget.Gallery) navigator.get().findViewById(R.id.thumb_gallery);
		// The gallery's adapter holds one tile per page.
		assertEquals(4, gallery.getAdapter().getCount());

		// Page 2's tile left of page 3's, which is whole on screen; page 2's tapped, which closes the navigator.
		View second = gallery.getChildAt(0), third = gallery.getChildAt(1);
		assertEquals(2, ((PageDao) second.getTag()).getPageNo());
		assertTrue(second.getRight() <= third.getLeft() && third.getRight() <= gallery.getWidth());
		second.getLocationOnScreen(at);
		root = navigator.get().getWindow().getDecorView();
		// Taps 60 px inside the tile's top-left corner; the times continue from the fling's clock
		// so they come after it.
		root.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, at[0] + 60, at[1] + 60, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, at[0] + 60, at[1] + 60, 0));
		assertTrue(navigator.get().isFinishing());
		// The navigator is destroyed before the editor follows the page it started.
		navigator.destroy();
		HandyNoteTest.followStartedPage();
		assertEquals("2/4", HandyNoteTest.pageNo(editor));
	}

	@Test
	public void deletingAPageInTheListRenumbersTheRest() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Delete");
		editor.findViewById(R.id.page_next).performClick();
		HandyNoteTest.followStartedPage();
		PageListActivity list = openPageList();
		PanelGridView grid = (PanelGridView) list.findViewById(R.id.list);

		// Delete mode, select page 1, run the action, then confirm the dialog it raises.
		list.onOptionsItemSelected(list.optionsMenu.findItem(R.id.menu_delete));
		tap(grid.getChildAt(0));
		list.performAction();
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		// Both the document's page count and the current page number drop to 1, and the remaining
		// tile is relabelled "1".
		assertEquals(1, PageManager.current.document.getPageNum());
		assertEquals(1, PageManager.current.page.getPageNo());
		assertEquals(1, grid.getChildCount());
		assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.pageNum)).getText().toString());
	}

	@Test
	public void pageListShowsEveryPageAndOpensTheTappedOne() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("List");
		editor.findViewById(R.id.page_next).performClick();
		HandyNoteTest.followStartedPage();
		assertEquals("2/2", HandyNoteTest.pageNo(editor));

		// The page menu's "page list" entry, as the user picks it.
		MenuActionRegistry.getAction("sub_menu_page_list").execute();
		idle();
		Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		HandyNoteTest.coverEditor();
		PageListActivity list = Robolectric.buildActivity(PageListActivity.class, listIntent).setup().get();
		idle();

		PanelGridView grid = (PanelGridView) list.findViewById(R.id.list);
		// One tile per page.
		assertEquals(2, grid.getChildCount());
		View first = grid.getChildAt(0);
		assertEquals("1", ((TextView) first.findViewById(R.id.pageNum)).getText().toString());

		tap(first);
		// Outside any mode a tap opens the page and closes the list at once, without idling.
		assertTrue(list.isFinishing());
		HandyNoteTest.followStartedPage();
		assertEquals("1/2", HandyNoteTest.pageNo(editor));
		assertEquals(1, PageManager.current.page.getPageNo());
	}

	/** In a 3-page notebook every tile of the page list shows the picture the editor stored of its page. */
	@Test
	public void everyTileShowsItsPage() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Thumbs");
		for (int i = 0; i < 2; i++) {
			editor.findViewById(R.id.page_next).performClick();
			HandyNoteTest.followStartedPage();
		}
		PageListActivity list = openPageList();
		PanelGridView grid = (PanelGridView) list.findViewById(R.id.list);

		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++) {
			// Each tile's tag holds the PageDao it shows, in page order.
			PageDao page = (PageDao) grid.getChildAt(i).getTag();
			assertEquals(i + 1, page.getPageNo());
			// The editor's PNG for the page, named by page id under the page bitmap folder, must
			// be present and not empty.
			assertTrue(new File(Paths.pageBitmapPath() + "/" + page.getPageId() + ".png").length() > 0);
			// The tile shows the picture as the background of its image view.
			Drawable shown = grid.getChildAt(i).findViewById(R.id.GridViewImage).getBackground();
			assertTrue(shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() != null);
		}
	}
}
