/*
 * Covers selecting, moving, rotating, layering, locking and deleting page objects, plus undo and
 * redo through CommandHistory. The static helpers are also used by PageManagerTest and
 * ShapeMenuProviderTest. They send real MotionEvents through the window's decor view at the
 * object's on-screen centre, then run the paused main looper so that posted work completes before
 * the asserts. Menu commands run through MenuActionRegistry by action name on whatever is
 * currently selected, so each test selects first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.tools.CreateIConHandler;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Objects on the page: select, move and delete them, and undo and redo those edits. */
@RunWith(RobolectricTestRunner.class)
public class SelectionManagerTest {

	/**
	 * Five rounds each pass 20 ms of real time and then run everything queued on the main looper,
	 * including tasks posted while sleeping.
	 */
	public static void idle() throws Exception {
		for (int i = 0; i < 5; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A finger put down at the centre of the view, moved by (dx, dy) slowly and lifted. */
	public static void drag(View root, View view, int dx, int dy) throws Exception {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// The centre is in screen coordinates, matching the raw coordinates the decor view
		// receives; the integer division drops odd half pixels.
		float x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves at k/5 of the offset, with event times 100 ms apart; for dx 60 the x steps
		// are +12, +24, +36, +48 and +60.
		for (int k = 1; k <= 5; k++) {
			Thread.sleep(80);
			shadowOf(Looper.getMainLooper()).idle();
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * k, MotionEvent.ACTION_MOVE, x + dx * k / 5, y + dy * k / 5, 0));
		}
		// The up event repeats the final offset at t+1000, so the gesture ends where the last move
		// left it.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle();
	}

	public static void tap(View root, View view) throws Exception {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		float x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at the same point 80 ms apart, short and still enough to count as a tap.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Taps the object to select it, and closes the panel its selection opens. */
	public static void select(View root, View view) throws Exception {
		tap(root, view);
		closePanel(root);
	}

	/**
	 * A selected symbol opens its panel; on this small screen it covers the page, so it is closed
	 * with its close button as the user would.
	 */
	static void closePanel(View root) {
		// The close button is clicked only if it exists and is shown, so closing when no panel is
		// open does nothing.
		View close = root.findViewById(R.id.panel_close);
		if (close != null && close.isShown()) {
			close.performClick();
			// Two seconds of looper time let the panel's closing finish before the next touch.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
	}

	/** An icon put on the page the way the icon panel puts it there. */
	public static HandyNoteIconObject putIcon(PageContainer page) throws Exception {
		// The last two arguments are the left and top that tests later expect (50 and 60), and
		// idle lets the insertion finish before the icon is used.
		HandyNoteIconObject icon = CreateIConHandler.createImage(page, "star.png", 100, 100, 50, 60);
		idle();
		return icon;
	}

	@Test
	public void tapSelectsDragMovesAndDeleteRemovesAnObject() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Objects");
		View root = editor.getWindow().getDecorView();
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject icon = putIcon(page);
		View iconView = (View) icon.getDefaultView();

		select(root, iconView);
		assertSame(iconView, SelectionManager.getFirstSelected());

		drag(root, iconView, 60, 30);
		// Moves are checked only by direction, since the final offset depends on how the page maps
		// touch movement.
		assertTrue("moved right: " + icon.left, icon.left > 50);
		assertTrue("moved down: " + icon.top, icon.top > 60);

		MenuActionRegistry.getAction("simple_menu_obj_delete").execute();
		idle();
		assertFalse(((Container) page.layoutText()).getObjectManager().getObjects().contains(icon));
		assertEquals(null, iconView.getParent());
	}

	@Test
	public void theCornerHandleRotatesTheSelectedObject() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Rotate");
		View root = editor.getWindow().getDecorView();
		HandyNoteIconObject icon = putIcon((PageContainer) ScreenManager.getPageView());
		View iconView = (View) icon.getDefaultView();
		select(root, iconView);

		// The selection frame's top-right handle turns the object around its centre.
		int[] at = new int[2];
		iconView.getLocationOnScreen(at);
		// The touch starts at the top-right corner of the icon's view, where the rotate handle
		// sits.
		float x = at[0] + iconView.getWidth(), y = at[1];
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 5; k++) {
			Thread.sleep(80);
			shadowOf(Looper.getMainLooper()).idle();
			// Each step moves 10 right and 12 down, and the up event lands at the full (50, 60)
			// offset.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * k, MotionEvent.ACTION_MOVE, x + 10 * k, y + 12 * k, 0));
		}
		Thread.sleep(100);
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x + 50, y + 60, 0));
		idle();
		assertTrue("angle " + icon.angle, icon.angle > 0);

		// One undo must return the angle to 0 within 0.01, so the whole rotation is a single
		// command.
		CommandHistory.getDefault().undo();
		idle();
		assertEquals(0f, icon.angle, 0.01f);
	}

	@Test
	public void layerBringsTheObjectToTheFrontAndThenToTheBack() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Layer");
		View root = editor.getWindow().getDecorView();
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject lower = putIcon(page);
		// The second icon, added later, sits above the first in the page's child order, as the
		// next assert confirms.
		HandyNoteIconObject upper = CreateIConHandler.createImage(page, "star.png", 100, 100, 100, 200);
		idle();
		View lowerView = (View) lower.getDefaultView();
		View upperView = (View) upper.getDefaultView();
		assertTrue(page.indexOfChild(lowerView) < page.indexOfChild(upperView));

		// Selects through the controller directly, which avoids a tap and its panel.
		page.getController().select((SelectableView) lowerView, true);
		// The first layer command brings the lower object to the front, and the next one sends it
		// to the back at index 0.
		MenuActionRegistry.getAction("simple_menu_obj_layer").execute();
		assertTrue(page.indexOfChild(lowerView) > page.indexOfChild(upperView));

		MenuActionRegistry.getAction("simple_menu_obj_layer").execute();
		assertEquals(0, page.indexOfChild(lowerView));
	}

	@Test
	public void aLockedObjectStaysPutUntilUnlocked() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Lock");
		View root = editor.getWindow().getDecorView();
		HandyNoteIconObject icon = putIcon((PageContainer) ScreenManager.getPageView());
		View iconView = (View) icon.getDefaultView();
		select(root, iconView);

		MenuActionRegistry.getAction("simple_menu_obj_lock").execute();
		closePanel(root);
		assertTrue(icon.isLock());
		drag(root, iconView, 60, 30);
		// A locked icon must keep its placed position exactly, even after a full drag.
		assertEquals(50, icon.left);
		assertEquals(60, icon.top);

		// The icon is selected again before the unlock command, since that command acts on the
		// current selection.
		select(root, iconView);
		MenuActionRegistry.getAction("simple_menu_obj_unlock").execute();
		closePanel(root);
		assertFalse(icon.isLock());
		drag(root, iconView, 60, 30);
		assertTrue(icon.left > 50);
	}

	@Test
	public void draggingAnObjectOntoTheDeleteZoneDeletesIt() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Zone");
		View root = editor.getWindow().getDecorView();
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject icon = putIcon(page);
		View iconView = (View) icon.getDefaultView();
		select(root, iconView);

		View zone = editor.findViewById(R.id.delete_zone);
		int[] from = new int[2];
		int[] to = new int[2];
		iconView.getLocationOnScreen(from);
		zone.getLocationOnScreen(to);
		// The offset runs from the icon's centre to the zone's centre, so the drag releases over
		// the middle of the delete zone.
		int dx = to[0] + zone.getWidth() / 2 - (from[0] + iconView.getWidth() / 2);
		int dy = to[1] + zone.getHeight() / 2 - (from[1] + iconView.getHeight() / 2);
		drag(root, iconView, dx, dy);

		assertFalse(((Container) page.layoutText()).getObjectManager().getObjects().contains(icon));
	}

	@Test
	public void undoAndRedoStepThroughTheMoveAndTheDelete() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Undo");
		View root = editor.getWindow().getDecorView();
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject icon = putIcon(page);
		View iconView = (View) icon.getDefaultView();
		select(root, iconView);
		drag(root, iconView, 60, 30);
		int movedLeft = icon.left, movedTop = icon.top;
		MenuActionRegistry.getAction("simple_menu_obj_delete").execute();
		idle();

		// Undo runs the latest command first, so the delete is reversed before the move, and redo
		// then replays them in the opposite order.
		CommandHistory.getDefault().undo();
		idle();
		assertSame(page, ((View) icon.getDefaultView()).getParent());
		CommandHistory.getDefault().undo();
		idle();
		assertEquals(50, icon.left);
		assertEquals(60, icon.top);

		CommandHistory.getDefault().redo();
		idle();
		assertEquals(movedLeft, icon.left);
		assertEquals(movedTop, icon.top);
		CommandHistory.getDefault().redo();
		idle();
		assertFalse(((Container) page.layoutText()).getObjectManager().getObjects().contains(icon));
	}
}
