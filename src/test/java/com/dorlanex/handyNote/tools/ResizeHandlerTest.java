package com.dorlanex.handyNote.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** Dragging the bottom-right handle of a selected object's frame resizes the object by the drag. */
@RunWith(RobolectricTestRunner.class)
public class ResizeHandlerTest {

	/** A finger put down at (x, y) on the screen, moved by (dx, dy) in five steps and lifted. */
	public static void dragFrom(View root, float x, float y, int dx, int dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		for (int k = 0; k <= 6; k++) {
			int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			int step = Math.min(k, 5);
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * k, action, x + dx * step / 5, y + dy * step / 5, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		SelectionManagerTest.idle();
	}

	/** The selection frame with the handles, which the page shows over the selected object. */
	public static View frameOf(PageView page) {
		for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
			if (((ViewGroup) page).getChildAt(i) instanceof ResizeView) return ((ViewGroup) page).getChildAt(i);
		}
		return null;
	}

	@Test
	public void theCornerHandleResizesTheSelectedObject() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Resize");
		View root = editor.getWindow().getDecorView();
		PageView page = ScreenManager.getPageView();
		IdentifiableShapeMode shape = CreateShapeHandler.createIdentifiableShape(page, 1, 80, 80, 60, 60);
		SelectionManagerTest.idle();
		SelectionManagerTest.tap(root, (View) shape.getDefaultView());

		View frame = frameOf(page);
		int[] at = new int[2];
		frame.getLocationOnScreen(at);
		dragFrom(root, at[0] + frame.getWidth() - 10, at[1] + frame.getHeight() - 10, 40, 30);
		assertEquals(120, ((Number) shape.getProperty("width")).intValue());
		assertEquals(110, ((Number) shape.getProperty("height")).intValue());
		assertEquals(60, ((Number) shape.getProperty("left")).intValue());
	}
}
