/*
 * Opens the shape panel from the bottom menu, scrolls its grid to the ellipse thumbnail, taps it
 * to place a shape, and finds the `IdentifiableShapeView` among the page's children. Taps at
 * offsets inside the shape's box check hit testing through `SelectionManager`. `shown` reads the
 * colour the view draws at a point inside it.
 */
package com.dorlanex.handyNote.widget.identifiableShape;

import static com.dorlanex.handyNote.panel.view.SubMenuFreeDrawViewTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.panel.view.PanelView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.SelectionManagerTest;

/** A shape from the shape panel is drawn as its regular outline in its box and is hit only inside it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentifiableShapeViewTest {

	/**
	 * `ELLIPSE` is the model's `shapeId`; `ELLIPSE_IN_PANEL` is the tag of its thumbnail in the
	 * panel grid.
	 */
	private static final int ELLIPSE = 3;
	private static final int ELLIPSE_IN_PANEL = 8;

	/**
	 * `x` and `y` are relative to the view's top-left corner. For example, a view at screen (40,
	 * 300) tapped at (62, 62) gets the touch at (102, 362).
	 */
	private static void tapAt(View root, View view, int x, int y) throws Exception {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
		SelectionManagerTest.idle();
	}

	@Test
	public void anEllipseFromTheShapePanelIsDrawnRegularInItsBoxAndHitOnlyInside() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Ellipse");
		View root = editor.getWindow().getDecorView();
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_shape").performClick();
		SelectionManagerTest.idle();
		ViewGroup list = (ViewGroup) ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView().findViewById(R.id.list);
		// the ellipse is further down the panel's list
		((GridView) list).setSelection(ELLIPSE_IN_PANEL);
		SelectionManagerTest.idle();
		View thumb = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			// Thumbnails are tagged with their panel position as an `Integer`; `thumb` stays null
			// if that row is not laid out.
			if (Integer.valueOf(ELLIPSE_IN_PANEL).equals(list.getChildAt(i).getTag())) thumb = list.getChildAt(i);
		}
		SelectionManagerTest.tap(root, thumb);
		ViewGroup page = (ViewGroup) ScreenManager.getPageView();
		IdentifiableShapeView shape = null;
		for (int i = 0; i < page.getChildCount(); i++) {
			// Keeps the last shape view on the page; a new notebook holds only this one.
			if (page.getChildAt(i) instanceof IdentifiableShapeView) shape = (IdentifiableShapeView) page.getChildAt(i);
		}
		assertEquals(ELLIPSE, ((IdentifiableShapeMode) shape.layoutText()).shapeId);

		// the panel covers the page on this small screen: close it; a tap below the new shape
		// takes its selection off, and one in its box's corner selects nothing
		editor.findViewById(R.id.panel_close).performClick();
		// Two seconds of looper time let the panel finish closing before taps reach the page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A tap below the shape clears the selection; a tap in the box's corner, outside the
		// outline, must select nothing.
		tapAt(root, shape, 62, 200);
		tapAt(root, shape, 8, 8);
		assertNull(SelectionManager.getFirstSelected());

		// the outline runs through the middle of each side; the box's corner stays blank
		assertEquals(Color.BLACK, shown(shape, 2, 62));
		assertEquals(Color.BLACK, shown(shape, 62, 2));
		assertEquals(Color.WHITE, shown(shape, 8, 8));
		// A tap inside the outline selects the shape.
		tapAt(root, shape, 62, 62);
		assertSame(shape, SelectionManager.getFirstSelected());
	}
}
