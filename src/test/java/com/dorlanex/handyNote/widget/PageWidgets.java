/*
 * Drives the editor under Robolectric the way a user would: synthetic touches go in through a root
 * view, and clicks go to bottom-menu and panel items. Every gesture helper ends by pumping the
 * main looper, so the next test step sees the result. `settle` moves the looper's clock forward,
 * while `idle` only runs what is already due. `onPage` reads the objects of the page that
 * `ScreenManager` currently shows. `installApp` registers a launcher activity in the shadow
 * package manager, so the app can resolve a companion package.
 */
package com.dorlanex.handyNote.widget;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.page.view.PageBottomView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import unnamed.MenuManager;
import unnamed.PackageResolver;
import unnamed.PersistentObject;
import unnamed.R;
import unnamed.ScreenManager;

/** What the page-object tests do as a user: open the widget panel, tap, drag, use an object's menu. */
public final class PageWidgets {

	private PageWidgets() {
	}

	/** Lets the main looper and the background loaders run for a while. */
	public static void settle() throws Exception {
		// Ten rounds, each sleeping 30 ms of real time so background threads can post, then moving
		// the looper clock 100 ms. In all that is about 300 ms real and 1 s of looper time, so
		// posts delayed up to about a second also run.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** A tap at the middle of the view, through the window as a finger gives it. */
	public static void tap(View root, View view) throws Exception {
		// Screen coordinates of the view's top-left corner plus half its size give the centre. For
		// example, a 200×60 view at (100, 400) is tapped at (200, 430). Dispatching at the root
		// lets the hierarchy route the touch, as it would for a finger.
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		tapAt(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	public static void tapAt(View root, float x, float y) throws Exception {
		// DOWN and UP share the down time `t`; UP is stamped 80 ms later, so the pair reads as a
		// short tap.
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Runs what is due on the main looper, without moving its clock. */
	public static void idle() throws Exception {
		// Plain `idle()` never advances the clock; the real sleeps give background work time to
		// post results that the next round picks up.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A slow drag from (x, y) by (dx, dy). */
	public static void dragFrom(View root, float x, float y, int dx, int dy) throws Exception {
		// Seven events: DOWN at the start, five MOVEs at one fifth of the offset each, then UP.
		// `step` is capped at 5, so UP lands on the last MOVE point. For dx = -250 the x offsets
		// are 0, -50, -100, -150, -200, -250, -250, at event times 100 ms apart.
		long t = SystemClock.uptimeMillis();
		for (int k = 0; k <= 6; k++) {
			int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			int step = Math.min(k, 5);
			// `dx * step / 5` is integer division, so odd offsets are truncated per step before
			// being added to the float start.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * k, action, x + dx * step / 5, y + dy * step / 5, 0));
			// Runs scroll work posted by each event before the next event arrives.
			shadowOf(Looper.getMainLooper()).idle();
		}
		idle();
	}

	/** Opens the widget panel from the bottom menu, picks the category tab and taps its widget at index. */
	public static void insertWidget(HandyNote editor, int tab, int index) throws Exception {
		View panel = editor.findViewById(R.id.panelView);
		// The menu item opens the widget panel, or closes it when it is already open.
		for (int i = 0; i < 2 && (panel.findViewById(R.id.tabs) == null || !panel.findViewById(R.id.tabs).isShown()); i++) {
			((PageBottomView) editor.findViewById(R.id.page_bottom)).findMenuItem("top_menu_resource_widget").performClick();
			settle();
		}
		((RadioGroup) panel.findViewById(R.id.tabs)).getChildAt(tab).performClick();
		settle();
		ViewGroup list = (ViewGroup) panel.findViewById(R.id.list);
		// The panel fills its list in the background.
		for (int i = 0; i < 30 && list.getChildCount() == 0; i++) {
			settle();
		}
		// `getChildCount` counts only the rows laid out on screen, so an index past them needs a
		// scroll first.
		if (list.getChildCount() <= index && list instanceof AbsListView) {
			// The user scrolls the widget down into view.
			((AbsListView) list).setSelection(index);
			settle();
		}
		// Children are numbered from the first visible position. For example, with index 12 and
		// first visible position 10, child 2 is tapped.
		int first = list instanceof AbsListView ? ((AbsListView) list).getFirstVisiblePosition() : 0;
		tap(editor.getWindow().getDecorView(), list.getChildAt(index - first));
		settle();
	}

	/** The first object of the type on the current page. */
	public static <T> T onPage(Class<T> type) {
		// Walks the object manager's list in order, returns the first instance of `type`, and
		// returns null if there is none.
		for (PersistentObject o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (type.isInstance(o)) return type.cast(o);
		}
		return null;
	}

	/** Selects the object with a tap and taps the item of its context menu that runs the given action. */
	public static void runMenuItem(View root, View object, String key) throws Exception {
		// A context menu left in an earlier editor of this process is dropped first.
		MenuManager.removeMenuView();
		tap(root, object);
		// `menuView` is read after the tap has opened it; each row's tag is a `MenuItem2` whose
		// `key` names the action.
		ViewGroup items = (ViewGroup) MenuManager.menuView.findViewById(R.id.menu_item_container);
		// Taps the first row whose key matches and stops; if no row matches, the `AssertionError`
		// names the missing key.
		for (int i = 0; i < items.getChildCount(); i++) {
			if (key.equals(((MenuManager.MenuItem2) items.getChildAt(i).getTag()).key)) {
				tap(root, items.getChildAt(i));
				return;
			}
		}
		throw new AssertionError("no menu item " + key);
	}

	/** The PIM companion app, installed on this device. */
	public static void installPim() {
		installApp("pim");
	}

	/** The companion app of that flavour (such as "photoEditor"), installed on this device. */
	public static void installApp(String flavor) {
		// The package name comes from `PackageResolver`; the launcher activity class is that
		// package plus ".Main".
		String app = PackageResolver.buildAppPackage(flavor);
		ComponentName launcher = new ComponentName(app, app + ".Main");
		// `addActivityIfNotPresent` keeps repeated installs in one test from adding the component
		// twice.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
		// A MAIN/LAUNCHER filter makes the component answer a launcher query for the package.
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, main);
	}
}
