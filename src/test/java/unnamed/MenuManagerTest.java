/*
 * Checks MenuManager through the selection. After a shape is inserted and selected, the static
 * menu view becomes visible with one item view per action, each tagged with its MenuItem2 key.
 * Clicking an item's content runs that item's action. A later editor gets the menu attached to its
 * own window.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.panel.view.PanelSteps;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A selected object shows its context menu; its items run their actions. */
@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {

	@Test
	public void theSelectedObjectsMenuOffersItsActionsAndDeleteRemovesIt() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Menu");
		IdentifiableShapeView shape = PanelSteps.insertShape(editor);
		// Clearing first means the menu is shown for the shape alone.
		SelectionManager.getInstance().clearSelection();
		SelectionManager.getInstance().select(shape, true);
		SelectionManagerTest.idle();

		assertEquals(View.VISIBLE, MenuManager.menuView.getVisibility());
		ViewGroup items = (ViewGroup) MenuManager.menuView.findViewById(R.id.menu_item_container);
		String[] keys = new String[items.getChildCount()];
		View delete = null;
		for (int i = 0; i < keys.length; i++) {
			// Each item's tag holds its MenuItem2; the delete item's view is kept so it can be
			// clicked below.
			keys[i] = ((MenuManager.MenuItem2) items.getChildAt(i).getTag()).key;
			if (keys[i].equals("simple_menu_obj_delete")) delete = items.getChildAt(i);
		}
		// The expected order is the order of the item views in the container.
		assertArrayEquals(new String[] { "simple_menu_obj_copy", "simple_menu_obj_delete", "simple_menu_obj_layer",
				"simple_menu_obj_lock", "simple_menu_obj_replace" }, keys);

		// The click goes to the item's content child rather than to the item view itself.
		delete.findViewById(R.id.menu_item_content).performClick();
		SelectionManagerTest.idle();
		// A deleted shape's view is detached from the page.
		assertNull(shape.getParent());
	}

	@Test
	public void aNewEditorShowsTheMenuInItsOwnWindow() throws Exception {
		HandyNote first = HandyNoteTest.openNewNotebook("Before");
		SelectionManager.getInstance().select(PanelSteps.insertShape(first), true);
		SelectionManagerTest.idle();
		HandyNote second = HandyNoteTest.openNewNotebook("After");
		SelectionManager.getInstance().clearSelection();
		SelectionManager.getInstance().select(PanelSteps.insertShape(second), true);
		SelectionManagerTest.idle();

		// menuView is static. Once the second editor has shown a menu, its root is that editor's
		// decor view rather than the first editor's.
		assertSame(second.getWindow().getDecorView(), MenuManager.menuView.getRootView());
	}
}
