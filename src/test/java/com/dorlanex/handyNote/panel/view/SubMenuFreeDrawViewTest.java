/*
 * Robolectric tests that drive the free-draw pen bar with real clicks and synthetic touch strokes,
 * then check the page's stroke store and the rendered pixels. openFreeDraw puts a new notebook
 * into free-draw mode. stroke and line turn view-relative points into one down, move and up
 * sequence sent through the root view, and shown renders the whole window to read back one pixel.
 * Strokes are read from the page's PageContainerSkinView, where pathIds keeps drawing order and
 * pathsById maps each id to its HandDrawnPath. The touch helpers are public and static so other
 * test classes can reuse them.
 */
package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.page.view.TopMenuView;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BrushEngine;
import unnamed.EditState;
import unnamed.FreeDrawSettings;
import unnamed.HandDrawnPath;
import unnamed.MenuManager;
import unnamed.PenDetector;
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** Free drawing from the editor's pen bar: pens, colour and width, eraser, lasso and undo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubMenuFreeDrawViewTest {

	/** The pens and the detected pen device are kept for the whole process; each test starts anew. */
	@Before
	@After
	public void forgetPens() {
		// Clearing the singletons both before and after each test also keeps pen choices and a
		// faked device from leaking into later test classes.
		ReflectionHelpers.setStaticField(FreeDrawSettings.class, "instance", null);
		ReflectionHelpers.setStaticField(PenDetector.class, "instance", null);
	}

	/** A new notebook opened from the shelf, with free drawing chosen in the bottom menu. */
	public static HandyNote openFreeDraw(String name) throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook(name);
		((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_freedraw").performClick();
		// Queued work is drained so the mode switch has happened before the check below.
		SelectionManagerTest.idle();
		// The click must have changed the edit mode to this value, or every later step would run
		// in the wrong tool.
		assertEquals(36L, EditState.getMode().getCurrentMode());
		return editor;
	}

	/** One touch stroke through the points, given relative to the view, from down to up. */
	public static void stroke(View view, MotionEvent.PointerCoords... points) throws Exception {
		// Pass at least two points: a single point sends only ACTION_DOWN and never an ACTION_UP.
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties() };
		// The whole stroke uses the tool type carried by the first point, so a stroke cannot mix
		// finger and stylus.
		props[0].toolType = (int) points[0].toolMajor;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			// With four points the actions are DOWN, MOVE, MOVE, UP.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent.PointerCoords c = new MotionEvent.PointerCoords(points[i]);
			// Points are shifted by the view's screen position, so the event sent through the root
			// view lands at the intended spot inside the view.
			c.x += at[0];
			c.y += at[1];
			// All events share downTime t and are spaced 30 ms apart, each with one pointer and no
			// meta state.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, action, 1, props,
					new MotionEvent.PointerCoords[] { c }, 0, 0, 1f, 1f, 0, 0, 0, 0));
		}
		SelectionManagerTest.idle();
	}

	/** A finger point; pressure and tool are those of a finger touch. */
	public static MotionEvent.PointerCoords at(float x, float y) {
		return at(x, y, 1f, MotionEvent.TOOL_TYPE_FINGER);
	}

	/** A point with its pressure and tool type (the tool type rides in toolMajor). */
	public static MotionEvent.PointerCoords at(float x, float y, float pressure, int toolType) {
		// The tool type is placed in toolMajor only so that stroke can read it back for the
		// pointer properties.
		MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
		c.x = x;
		c.y = y;
		c.pressure = pressure;
		c.toolMajor = toolType;
		return c;
	}

	/** A straight stroke from (x1, y) to (x2, y). */
	public static void line(View view, int x1, int x2, int y) throws Exception {
		// The two middle points use integer division, so line(page, 40, 200, y) sends x = 40, 93,
		// 146, 200.
		stroke(view, at(x1, y), at((2 * x1 + x2) / 3, y), at((x1 + 2 * x2) / 3, y), at(x2, y));
	}

	/**
	 * ScreenManager is asked again on every call, so after a reopen this returns the new page's
	 * strokes and not the closed one's.
	 */
	static PageContainerSkinView strokes() {
		return ScreenManager.getPageView().getPageContainerSkinView();
	}

	/** The colour the screen shows at (x, y) of the view. */
	public static int shown(View view, int x, int y) {
		View root = view.getRootView();
		// The whole window is drawn into a fresh ARGB_8888 bitmap on each call, so the result is
		// what the view tree actually paints, including everything layered above the view.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// The view-relative point is moved into the root bitmap's frame; a point outside the
		// window makes getPixel throw.
		return screen.getPixel(at[0] + x, at[1] + y);
	}

	static int shown(HandyNote editor, int x, int y) {
		return shown((View) ScreenManager.getPageView(), x, y);
	}

	static LinearLayout pens(HandyNote editor) {
		return (LinearLayout) editor.findViewById(R.id.sub_panel_freedraw_toolbar_left);
	}

	/** The item of the shown context menu that runs the action of the key. */
	static View menuItem(View view, String key) {
		// The search is depth-first and returns the first view whose MenuItem2 tag has the key, or
		// null when no view matches.
		if (view.getTag() instanceof MenuManager.MenuItem2 && key.equals(((MenuManager.MenuItem2) view.getTag()).key)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = menuItem(((ViewGroup) view).getChildAt(i), key);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * The item is clicked with no child view, and the position is also passed as its id.
	 */
	private static void pick(HandyNote editor, int grid, int position) {
		((GridView) editor.findViewById(grid)).performItemClick(null, position, position);
	}

	@Test
	public void aStrokeTakesThePensColourAndWidthAndIsShownAgainWhenTheNotebookReopens() throws Exception {
		HandyNote editor = openFreeDraw("Sketches");
		View page = (View) ScreenManager.getPageView();
		// the second tap on the chosen pen opens its settings: red, the widest line
		pens(editor).getChildAt(0).performClick();
		pens(editor).getChildAt(0).performClick();
		// Colour index 3 and width index 4 are picked; the expected values are read back from
		// FreeDrawSettings below with the same indexes, so the test does not fix concrete colours
		// or widths.
		pick(editor, R.id.colorList, 3);
		pick(editor, R.id.widthList, 4);
		// Settings take effect only once OK is pressed, before any stroke is drawn.
		editor.findViewById(R.id.ok).performClick();

		line(page, 40, 200, 150);
		assertEquals(1, strokes().pathIds.size());
		HandDrawnPath drawn = strokes().pathsById.get(strokes().pathIds.get(0));
		int red = FreeDrawSettings.getBrushColor(3, BrushEngine.BRUSH_BALLPEN);
		float width = FreeDrawSettings.getBrushWidths(BrushEngine.BRUSH_BALLPEN)[4];
		assertEquals(red, drawn.color);
		assertEquals(width, drawn.strokeWidth, 0.01f);
		android.graphics.RectF outline = new android.graphics.RectF();
		drawn.path.computeBounds(outline, true);
		// For a horizontal line the bounds height is roughly the stroke width, within 1 px.
		assertEquals(width, outline.height(), 1f);
		// (120, 150) lies on the line, which runs from x 40 to 200 at y 150.
		assertEquals(red, shown(editor, 120, 150));

		// Reopening reloads the notebook from storage, so the stroke count and the pixel check
		// persistence.
		editor = HandyNoteTest.reopen();
		assertEquals(1, strokes().pathIds.size());
		assertEquals(red, shown(editor, 120, 150));
	}

	@Test
	public void theEraserTakesAStrokeOffUndoPutsItBackAndTheLassoCutsAnother() throws Exception {
		HandyNote editor = openFreeDraw("Erase");
		View page = (View) ScreenManager.getPageView();
		line(page, 40, 200, 100);
		line(page, 40, 200, 220);
		// pathIds keeps drawing order: index 0 is the line at y 100 and index 1 the line at y 220.
		String upper = strokes().pathIds.get(0), lower = strokes().pathIds.get(1);
		TopMenuView top = (TopMenuView) editor.findViewById(R.id.top_menu);

		// Undo removes only the latest stroke, the lower one, and redo brings it back, leaving two
		// strokes before the eraser is used.
		top.findMenuItem("top_menu_undo").performClick();
		SelectionManagerTest.idle();
		assertEquals(java.util.Arrays.asList(upper), strokes().pathIds);
		top.findMenuItem("top_menu_redo").performClick();
		SelectionManagerTest.idle();
		assertEquals(2, strokes().pathIds.size());

		// the eraser is the last tool of the pen bar; it wipes what it crosses
		LinearLayout pens = pens(editor);
		pens.getChildAt(pens.getChildCount() - 1).performClick();
		// The vertical eraser pass at x 120 from y 60 to 150 crosses the upper line at y 100 but
		// never reaches the lower one at y 220.
		stroke(page, at(120, 60), at(120, 90), at(120, 120), at(120, 150));
		assertEquals(java.util.Arrays.asList(lower), strokes().pathIds);
		// Setting the alpha byte makes the check compare only the RGB of the erased spot with
		// white.
		assertEquals(Color.WHITE, shown(editor, 120, 100) | 0xFF000000);
		top.findMenuItem("top_menu_undo").performClick();
		SelectionManagerTest.idle();
		assertTrue(strokes().pathIds.contains(upper));
		// Undo of the erase restores both the stroke id and its painted pixels.
		assertNotEquals(Color.WHITE, shown(editor, 120, 100));

		// a lasso around the lower stroke, then the cut menu's delete
		pens.getChildAt(0).performClick();
		editor.findViewById(R.id.selectBnt).performClick();
		// The closed loop spans x 34 to 230 and y 190 to 250, so it encloses the lower line (x 40
		// to 200, y 220) and not the upper one at y 100; the last point returns near the start to
		// close it.
		stroke(page, at(34, 190), at(230, 190), at(230, 250), at(34, 250), at(34, 192));
		// The main looper clock is advanced 200 ms so delayed work posted after the lasso runs
		// before the menu is searched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// If the cut menu is not shown, menuItem returns null and this line throws.
		menuItem(editor.getWindow().getDecorView(), "simple_menu_freedraw_delete").findViewById(R.id.menu_item_content).performClick();
		SelectionManagerTest.idle();
		assertEquals(java.util.Arrays.asList(upper), strokes().pathIds);
		assertFalse(FreeDrawSettings.getInstance().isEraserSelected());
	}

	/**
	 * The stroke's thickness is taken as its bounds height, which is valid only for the horizontal
	 * strokes penLine draws.
	 */
	private static float thickness(int index) {
		android.graphics.RectF outline = new android.graphics.RectF();
		strokes().pathsById.get(strokes().pathIds.get(index)).path.computeBounds(outline, true);
		return outline.height();
	}

	/** A pen stroke along y at the given pressure. */
	private static void penLine(View page, int y, float pressure) throws Exception {
		int pen = MotionEvent.TOOL_TYPE_STYLUS;
		stroke(page, at(40, y, pressure, pen), at(90, y, pressure, pen), at(140, y, pressure, pen), at(200, y, pressure, pen));
	}

	@Test
	public void onASamsungNoteTheSPensPressureSetsTheWidthAndAFingerErases() throws Exception {
		// The device is faked after the @Before reset, so PenDetector detects this manufacturer
		// and model afresh when the editor opens.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("GT-N7100");
		HandyNote editor = openFreeDraw("Pen");
		View page = (View) ScreenManager.getPageView();
		CompoundButton pressure = (CompoundButton) editor.findViewById(R.id.pressureCheck);
		CompoundButton fingerEraser = (CompoundButton) editor.findViewById(R.id.fingerEraserCheck);
		assertTrue(pressure.isShown());
		pressure.performClick();
		fingerEraser.performClick();

		penLine(page, 100, 0.2f);
		penLine(page, 160, 0.9f);
		assertEquals(2, strokes().pathIds.size());
		// The light stroke (pressure 0.2) must be under 60% as thick as the firm one (0.9); the
		// message prints both heights if it fails.
		assertTrue(thickness(0) + " < " + thickness(1), thickness(0) < thickness(1) * 0.6f);

		// the finger wipes out the firm stroke; the pen's strokes stay pen strokes
		stroke(page, at(120, 130), at(120, 150), at(120, 170), at(120, 190));
		// Only the firm stroke at y 160 is crossed by the finger pass from y 130 to 190, so one
		// stroke is left.
		assertEquals(1, strokes().pathIds.size());
	}
}
