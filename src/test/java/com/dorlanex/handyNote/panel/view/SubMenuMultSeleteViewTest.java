/*
 * Checks that the rectangle selector's panel aligns the shapes the rectangle selected.
 * pickRectSelector chooses the rectangle tool from the selector's popup. openAlignMenu clears the
 * selection and drags a rectangle over two shapes, then picks the tool a second time to bring the
 * panel back and opens its align popup. Each test creates shapes with
 * createIdentifiableShape(page, type, width, height, left, top) before calling openAlignMenu, then
 * clicks a popup row and checks the coordinates.
 */
package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.page.view.TopMenuView;
import com.dorlanex.handyNote.tools.CreateShapeHandler;
import com.dorlanex.handyNote.tools.HandleSteps;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PageView;
import unnamed.PersistentObject;
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.SelectionManagerTest;

/** The rectangle selector's panel aligns the objects the rectangle selected. */
@RunWith(RobolectricTestRunner.class)
public class SubMenuMultSeleteViewTest {

	/** Picks the rectangle selector from the selector's drop menu. */
	static void pickRectSelector(View selector) throws Exception {
		// Clicking the selector opens a popup. Its list is read from the latest popup window, and
		// row 1 is the rectangle selector.
		selector.performClick();
		SelectionManagerTest.idle();
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		items.performItemClick(null, 1, items.getAdapter().getItemId(1));
		// Idling after each click lets posted work run, so the popup exists before it is read and
		// the chosen mode is active before the caller drags.
		SelectionManagerTest.idle();
	}

	/** Selects the two shapes with a rectangle from (40, 40) and opens the align menu of the selector's panel. */
	static ListView openAlignMenu(HandyNote editor) throws Exception {
		View root = editor.getWindow().getDecorView();
		PageView page = ScreenManager.getPageView();
		// Any earlier selection is cleared, so the count of two below comes only from the
		// rectangle.
		SelectionManager.getInstance().clearSelection();
		View selector = ((TopMenuView) editor.findViewById(R.id.top_menu)).findMenuItem("top_menu_selector");
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);

		pickRectSelector(selector);
		int[] at = new int[2];
		((View) page).getLocationOnScreen(at);
		// The drag starts at (40, 40) page-relative and moves by 150 on each axis, so it reaches
		// (190, 190). That encloses shapes spanning 60 to 160 across and 60 to 170 down.
		HandleSteps.dragFrom(root, at[0] + 40, at[1] + 40, 150, 150);
		assertEquals(2, SelectionManager.getInstance().getSelected().size());
		// the selection closed the panel; picking the rectangle selector again shows it
		pickRectSelector(selector);
		assertTrue(panel.isPanelShowing() && panel.getCurrentPanelView() instanceof SubMenuMultSeleteView);
		// The align button opens a popup whose list is returned. Row 0 is align left and row 4 is
		// center horizontal.
		SelectionManagerTest.tap(root, panel.getCurrentPanelView().findViewById(R.id.align));
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void twoShapesSelectedWithTheRectangleAlignLeftFromItsPanel() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Align");
		PageView page = ScreenManager.getPageView();
		CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, 60, 60);
		IdentifiableShapeMode b = CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, 120, 130);
		ListView items = openAlignMenu(editor);
		assertEquals(editor.getString(R.string.group_align_left), items.getAdapter().getItem(0).toString());
		items.performItemClick(items.getChildAt(0), 0, items.getAdapter().getItemId(0));
		SelectionManagerTest.idle();
		// Align left moves b to the smallest left, 60, which belongs to the first shape. Its top
		// of 130 is unchanged.
		assertEquals(60, b.left);
		assertEquals(130, b.top);

		// Reopening reloads the page from storage, so the loop checks the saved objects rather
		// than the live ones.
		HandyNoteTest.reopen();
		int shapes = 0;
		for (PersistentObject o : ((Container) ScreenManager.getPageView().layoutText()).getObjectManager().getObjects()) {
			if (o instanceof IdentifiableShapeMode) {
				assertEquals(60, ((IdentifiableShapeMode) o).left);
				shapes++;
			}
		}
		// Both shapes must be found after the reload, so neither was lost and both carry the new
		// left.
		assertEquals(2, shapes);
	}

	@Test
	public void centerHorizontalFromThePanelLinesUpTheCentersLeftToRight() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Center");
		PageView page = ScreenManager.getPageView();
		IdentifiableShapeMode a = CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, 60, 60);
		IdentifiableShapeMode b = CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, 120, 130);
		ListView items = openAlignMenu(editor);
		assertEquals(editor.getString(R.string.group_align_center_horizonta), items.getAdapter().getItem(4).toString());
		items.performItemClick(items.getChildAt(4), 4, items.getAdapter().getItemId(4));
		SelectionManagerTest.idle();
		// the lefts span 60 to 160, so both 40-wide shapes center on 110; the tops stay
		assertEquals(90, a.left);
		// Each shape's new left is the common center minus half its width: 110 − 20 = 90.
		assertEquals(90, b.left);
		assertEquals(60, a.top);
		assertEquals(130, b.top);
	}
}
