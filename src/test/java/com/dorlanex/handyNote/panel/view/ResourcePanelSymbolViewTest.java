/*
 * Checks the symbol panel, which is opened from the resource drop menu. Each test first prepares
 * storage, then opens a new notebook, then opens the panel. One test taps a symbol and checks that
 * it becomes an icon on the page. One long-presses a symbol and then cancels the gesture, checking
 * that the temporary drag view goes away. One adds image files to the first category's folder and
 * checks the order of the grid's items. The cell-level helpers come from PanelSteps, and the page
 * lookups come from ScreenManager.
 */
package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ImageFiles;
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** The symbol panel, opened from the resource drop menu, lists the symbol files; a tapped one lands on the page as an icon. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResourcePanelSymbolViewTest {

	@Test
	public void aTappedSymbolLandsOnThePageAsAnIcon() throws Exception {
		// Storage is prepared before the notebook opens, so the symbol folders exist when the
		// panel lists them.
		PanelSteps.startWithStorage();
		HandyNote editor = HandyNoteTest.openNewNotebook("Symbols");

		PanelSteps.openFromDropMenu(editor, "top_menu_resource", R.string.menu_symbol);
		View panel = ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView();
		assertTrue(panel instanceof SubMenuResourceSymbolView);
		// the panel opens on the first category, whose folder holds two bundled symbols
		ViewGroup list = (ViewGroup) panel.findViewById(R.id.list);
		// Tapping the first cell returns the object it created, typed as an icon.
		HandyNoteIconObject icon = PanelSteps.tapFirstItem(editor, list, HandyNoteIconObject.class);
		// Only the two bundled symbols are present here, because this test adds no files.
		assertEquals(2, list.getChildCount());
		// The icon's name is the symbol path tag followed by category folder and file name, so the
		// first cell maps to 1/1.png.
		assertEquals(Paths.SymbolPathTag + "1/1.png", icon.iconName);
		// The icon's own view must hang directly under the page view, not under the panel.
		assertEquals(ScreenManager.getPageView(), ((View) icon.getDefaultView()).getParent());
	}

	@Test
	public void aCancelledDragOfASymbolLeavesNoDragViewOnThePage() throws Exception {
		PanelSteps.startWithStorage();
		HandyNote editor = HandyNoteTest.openNewNotebook("Symbols");
		PanelSteps.openFromDropMenu(editor, "top_menu_resource", R.string.menu_symbol);
		ViewGroup list = (ViewGroup) ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView().findViewById(R.id.list);
		View cell = PanelSteps.firstItem(list);
		int[] at = new int[2];
		cell.getLocationOnScreen(at);
		// The touch point is the cell's center in screen coordinates. For example, a cell at (100,
		// 200) that is 81 wide and 60 high gives (140, 230), because the halves use integer
		// division before the float conversion.
		float x = at[0] + cell.getWidth() / 2, y = at[1] + cell.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		View root = editor.getWindow().getDecorView();
		// a long press lifts the symbol into a drag view; the system then cancels the gesture
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the main looper clock by one second passes Android's default long-press
		// timeout, so the long press fires and the drag view appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotNull(ScreenManager.getPageLayout().findViewById(R.id.DragObjectView));
		// The cancel event keeps the down time t and is stamped one second later, matching the
		// clock that was just advanced.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_CANCEL, x, y, 0));
		SelectionManagerTest.idle();

		assertNull(ScreenManager.getPageLayout().findViewById(R.id.DragObjectView));
	}

	@Test
	public void theSymbolsOfACategoryListNumbersByValueThenTextNames() throws Exception {
		PanelSteps.startWithStorage();
		HandyNote editor = HandyNoteTest.openNewNotebook("Symbols");
		// the first category's folder holds 1.png and 2.png; a number shared by two files, and
		// names that order one way as numbers and another as text, join them
		File one = new File(Paths.symbolPath() + "/1/1.png");
		// Each extra file is a byte copy of 1.png, so only the names differ. Files.copy throws if
		// a target already exists, so the folder must not already hold these names.
		for (String name : new String[] { "1.jpg", "10.png", "20.png", "10a.png" }) {
			Files.copy(one.toPath(), new File(one.getParent(), name).toPath());
		}

		PanelSteps.openFromDropMenu(editor, "top_menu_resource", R.string.menu_symbol);
		ViewGroup list = (ViewGroup) ((PanelView) editor.findViewById(R.id.panelView)).getCurrentPanelView().findViewById(R.id.list);
		PanelSteps.firstItem(list);
		// Items are read through the adapter rather than through child views, so every entry
		// counts, including entries whose cells are not attached.
		AdapterView<?> grid = (AdapterView<?>) list;
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(((ImageFiles.ImageInfo) grid.getItemAtPosition(i)).name);
		}
		// Both 1.png and 1.jpg appear as "1". "2" comes before "10" by value even though text
		// order would put "10" first. "10a" is not a number, so it follows all numeric names.
		assertEquals(Arrays.asList("1", "1", "2", "10", "20", "10a"), names);
	}
}
