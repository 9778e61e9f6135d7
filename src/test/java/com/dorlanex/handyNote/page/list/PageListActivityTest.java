package com.dorlanex.handyNote.page.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.panel.PanelGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MenuActionRegistry;
import unnamed.PageManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PageListActivityTest {

	static void idle() throws Exception {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	static PageListActivity openPageList() throws Exception {
		MenuActionRegistry.getAction("sub_menu_page_list").execute2();
		idle();
		Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PageListActivity list = Robolectric.buildActivity(PageListActivity.class, listIntent).setup().get();
		idle();
		return list;
	}

	@Test
	public void deletingAPageInTheListRenumbersTheRest() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Delete");
		editor.findViewById(R.id.page_next).performClick();
		HandyNoteTest.followStartedPage();
		PageListActivity list = openPageList();
		PanelGridView grid = (PanelGridView) list.findViewById(R.id.list);

		list.onOptionsItemSelected(list.optionsMenu.findItem(R.id.menu_delete));
		tap(grid.getChildAt(0));
		list.performAction();
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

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
		MenuActionRegistry.getAction("sub_menu_page_list").execute2();
		idle();
		Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PageListActivity list = Robolectric.buildActivity(PageListActivity.class, listIntent).setup().get();
		idle();

		PanelGridView grid = (PanelGridView) list.findViewById(R.id.list);
		assertEquals(2, grid.getChildCount());
		View first = grid.getChildAt(0);
		assertEquals("1", ((TextView) first.findViewById(R.id.pageNum)).getText().toString());

		tap(first);
		assertTrue(list.isFinishing());
		HandyNoteTest.followStartedPage();
		assertEquals("1/2", HandyNoteTest.pageNo(editor));
		assertEquals(1, PageManager.current.page.getPageNo());
	}
}
