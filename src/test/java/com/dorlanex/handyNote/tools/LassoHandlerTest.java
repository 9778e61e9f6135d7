/*
 * Checks the two lasso modes of the page editor. Each test places one 40 × 40 shape for the lasso
 * to enclose and another away from it, then clears the selection. It switches the page's edit mode
 * and drives the gesture through the window's root view. Exactly the enclosed shape must end up as
 * the only selection.
 */
package com.dorlanex.handyNote.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.SelectionManagerTest;

/** The rectangle and free lassos select the objects they enclose and leave the others. */
@RunWith(RobolectricTestRunner.class)
public class LassoHandlerTest {

	@Test
	public void theRectangleLassoSelectsWhatItEncloses() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Lasso");
		PageView page = ScreenManager.getPageView();
		View pageView = (View) page;
		// Page centre in page coordinates; the shape to be enclosed is put 20 px right of and
		// below it.
		int cx = pageView.getWidth() / 2, cy = pageView.getHeight() / 2;
		IdentifiableShapeMode inside = CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, cx + 20, cy + 20);
		CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, 0, 0);
		// Clearing first means any selection counted afterwards can only come from the lasso.
		SelectionManager.getInstance().clearSelection();
		// The mode is switched before any touch, so the whole gesture, from its DOWN on, is
		// handled in that mode.
		page.getEditState().switchMode(8L);
		SelectionManagerTest.idle();

		// from the middle of the page to 100 px right and down of it
		SelectionManagerTest.drag(editor.getWindow().getDecorView(), pageView, 100, 100);
		// The second shape at (0, 0) lies outside the rectangle dragged from the centre, so
		// exactly one object is expected.
		assertEquals(1, SelectionManager.getInstance().getSelected().size());
		assertSame(inside.getDefaultView(), SelectionManager.getFirstSelected());
	}

	@Test
	public void theFreeLassoSelectsWhatItsPathEncloses() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("FreeLasso");
		PageView page = ScreenManager.getPageView();
		IdentifiableShapeMode inside = CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, 100, 100);
		// Placed at (250, 300), outside the square path traced below.
		CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, 250, 300);
		SelectionManager.getInstance().clearSelection();
		page.getEditState().switchMode(41L);
		SelectionManagerTest.idle();

		// a square path around the first shape
		int[] at = new int[2];
		((View) page).getLocationOnScreen(at);
		// Page-relative points tracing a square from (60, 60) to (200, 200) around the shape at
		// (100, 100); the last point stops 2 px below the start, so the path ends close to where
		// it began.
		int[][] corners = { { 60, 60 }, { 200, 60 }, { 200, 200 }, { 60, 200 }, { 60, 62 } };
		long t = SystemClock.uptimeMillis();
		View root = editor.getWindow().getDecorView();
		for (int i = 0; i < corners.length; i++) {
			// Only the first point is a DOWN; the rest are MOVEs, and the UP is sent separately
			// after the loop.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Adding the page's screen position turns the page-relative corners into screen
			// coordinates for the root view.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, action, at[0] + corners[i][0], at[1] + corners[i][1], 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The UP repeats the last point 100 ms after it, ending the gesture without moving.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, at[0] + 60, at[1] + 62, 0));
		SelectionManagerTest.idle();
		assertEquals(1, SelectionManager.getInstance().getSelected().size());
		assertSame(inside.getDefaultView(), SelectionManager.getFirstSelected());
	}
}
