/*
 * Robolectric tests of the editor's bottom and top menu strips on a notebook opened through
 * HandyNoteTest. Most items are pressed with performClick. Where the strips' scroll position
 * matters, SelectionManagerTest drags and taps on the window's decor view instead. Each click is
 * followed by SelectionManagerTest.idle() before the panel, EditState's mode or the latest popup
 * window is checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.page.view.PageBottomView;
import com.dorlanex.handyNote.page.view.TopMenuView;
import com.dorlanex.handyNote.panel.view.PanelView;
import com.dorlanex.handyNote.panel.view.SubMenuFreeDrawView;
import com.dorlanex.handyNote.panel.view.SubMenuResourceShapeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's menus: an item opens its panel or switches the tool, a drop menu offers the tools of its group. */
@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {

	@Test
	public void menuItemsOpenTheirPanelAndSwitchTheTool() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Menus");
		PageBottomView bottom = (PageBottomView) editor.findViewById(R.id.page_bottom);
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);

		// The shape item must open the panel on the shape submenu, and that submenu's close button
		// must hide the panel again.
		bottom.findMenuItem("top_menu_resource_shape").performClick();
		SelectionManagerTest.idle();
		assertTrue(panel.isPanelShowing());
		assertTrue(panel.getCurrentPanelView() instanceof SubMenuResourceShapeView);
		panel.getCurrentPanelView().findViewById(R.id.close).performClick();
		SelectionManagerTest.idle();
		assertFalse(panel.isPanelShowing());

		bottom.findMenuItem("top_menu_freedraw").performClick();
		SelectionManagerTest.idle();
		// The mode must read 36 and the panel must hold the freedraw submenu; whether the panel is
		// showing is not checked here.
		assertEquals(36L, EditState.getMode().getCurrentMode());
		assertTrue(panel.getCurrentPanelView() instanceof SubMenuFreeDrawView);
	}

	/** Upright, the menu strips are wider than the screen: dragged sideways, they bring their last items in reach. */
	@Test
	public void theStripsScrollToTheirLastItemsOnAnUprightScreen() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Upright");
		View root = editor.getWindow().getDecorView();
		PageBottomView bottom = (PageBottomView) editor.findViewById(R.id.page_bottom);
		PanelView panel = (PanelView) editor.findViewById(R.id.panelView);

		// along the bottom bar, right to left
		SelectionManagerTest.drag(root, editor.findViewById(R.id.page_next), -280, 0);
		SelectionManagerTest.tap(root, bottom.findMenuItem("top_menu_resource_shape"));
		assertTrue(panel.getCurrentPanelView() instanceof SubMenuResourceShapeView);
		SelectionManagerTest.drag(root, editor.findViewById(R.id.page_next), -280, 0);
		SelectionManagerTest.tap(root, editor.findViewById(R.id.menu_record_item));
		// isShown is true only when every ancestor is visible too, so the record panel must really
		// be on display.
		assertTrue(panel.getCurrentPanelView().findViewById(R.id.record_sound).isShown());

		TopMenuView top = (TopMenuView) editor.findViewById(R.id.top_menu);
		// The top strip is dragged 200 pixels left from its selector item before its page item is
		// tapped.
		SelectionManagerTest.drag(root, top.findMenuItem("top_menu_selector"), -200, 0);
		SelectionManagerTest.tap(root, top.findMenuItem("top_menu_page"));
		// The shadow application keeps the latest popup window, so the page item must have opened
		// one and shown it.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void theSelectorDropMenuSwitchesToTheRectangleLasso() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Tools");
		TopMenuView top = (TopMenuView) editor.findViewById(R.id.top_menu);
		top.findMenuItem("top_menu_selector").performClick();
		SelectionManagerTest.idle();

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView();
		assertEquals(3, items.getAdapter().getCount());
		assertEquals(editor.getString(R.string.menu_select_rect), items.getAdapter().getItem(1).toString());
		// With a null view, performItemClick hands position 1 and its id straight to the list's
		// item click listener, which chooses the second entry, the rectangle lasso. Mode 8 and a
		// closed popup must follow.
		items.performItemClick(null, 1, items.getAdapter().getItemId(1));
		SelectionManagerTest.idle();
		assertEquals(8L, EditState.getMode().getCurrentMode());
		assertFalse(popup.isShowing());
	}
}
