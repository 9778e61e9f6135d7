/*
 * Test helpers that feed synthetic touches through a window's root view and find the page's
 * selection frame. dragFrom sends one complete gesture and waits for the main looper and the
 * selection manager. selectNewShape builds and selects the shape the handle tests drag, and
 * frameOf then finds the frame to aim at.
 */
package com.dorlanex.handyNote.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;

import unnamed.PageView;
import unnamed.SelectionManagerTest;

/** A finger on a selected object's frame, shared by the resize, rotate and scroll tests. */
public class HandleSteps {

	/** A finger put down at (x, y) on the screen, moved by (dx, dy) in five steps and lifted. */
	public static void dragFrom(View root, float x, float y, int dx, int dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		// Seven events: k = 0 is DOWN at (x, y), k = 1..5 are MOVEs a fifth further each, and k =
		// 6 is UP at the end point, since step is capped at 5. With dy = 30 the y offsets are 0,
		// 6, 12, 18, 24, 30, 30; the division is integer, so middle steps lose a remainder but the
		// last one lands exactly.
		for (int k = 0; k <= 6; k++) {
			int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			int step = Math.min(k, 5);
			// All events share the down time t and are spaced 100 ms apart.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * k, action, x + dx * step / 5, y + dy * step / 5, 0));
			// Idling after each event runs whatever the handlers posted before the next touch
			// arrives.
			shadowOf(Looper.getMainLooper()).idle();
		}
		SelectionManagerTest.idle();
	}

	/** An 80 x 80 shape put at (60, 60) on the page and selected with a tap (closing the shape panel that opens). */
	public static IdentifiableShapeMode selectNewShape(View root, PageView page) throws Exception {
		IdentifiableShapeMode shape = CreateShapeHandler.createIdentifiableShape(page, 1, 80, 80, 60, 60);
		SelectionManagerTest.idle();
		SelectionManagerTest.select(root, (View) shape.getDefaultView());
		return shape;
	}

	/** The selection frame with the handles, which the page shows over the selected object. */
	public static View frameOf(PageView page) {
		for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
			// Returns the first ResizeView child, or null when none is shown, so callers must
			// select something first.
			if (((ViewGroup) page).getChildAt(i) instanceof ResizeView) return ((ViewGroup) page).getChildAt(i);
		}
		return null;
	}
}
