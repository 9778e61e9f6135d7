package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorlanex.handyNote.combination.CombinationView;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;
import com.dorlanex.handyNote.tools.CreateIConHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardActionsTest {

	static List<HandyNoteIconObject> icons(PageContainer page) {
		List<HandyNoteIconObject> icons = new ArrayList<HandyNoteIconObject>();
		for (PersistentObject object : ((Container) page.layoutText()).getObjectManager().getObjects()) {
			if (object instanceof HandyNoteIconObject) {
				icons.add((HandyNoteIconObject) object);
			}
		}
		return icons;
	}

	@Test
	public void combineGroupsTheSelectedObjectsAndUncombineSplitsThem() throws Exception {
		HandyNoteTest.openNewNotebook("Combine");
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject first = SelectionManagerTest.putIcon(page);
		HandyNoteIconObject second = CreateIConHandler.createImage(page, "star.png", 80, 80, 200, 300);
		SelectionManagerTest.idle();
		// Both selected, as a lasso leaves them.
		page.getController().select((SelectableView) first.getDefaultView(), true);
		page.getController().select((SelectableView) second.getDefaultView(), true);

		MenuActionRegistry.getAction("simple_menu_combination").execute2();
		SelectionManagerTest.idle();
		assertEquals(0, icons(page).size());
		View group = ((View) first.getDefaultView());
		assertTrue(group.getParent() instanceof CombinationView);

		page.getController().clearSelection();
		page.getController().select((SelectableView) group.getParent(), true);
		MenuActionRegistry.getAction("simple_menu_uncombination").execute2();
		SelectionManagerTest.idle();
		assertEquals(2, icons(page).size());
		assertSame(page, ((View) first.getDefaultView()).getParent());
	}

	@Test
	public void copyPastesADuplicateAndCutMovesTheObjectToTheClipboard() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Clipboard");
		View root = editor.getWindow().getDecorView();
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject icon = SelectionManagerTest.putIcon(page);
		SelectionManagerTest.select(root, (View) icon.getDefaultView());

		// Copy from the object's menu, paste from the top menu.
		MenuActionRegistry.getAction("simple_menu_obj_copy").execute2();
		MenuActionRegistry.getAction("top_menu_object_past").execute2();
		SelectionManagerTest.idle();
		List<HandyNoteIconObject> after = icons(page);
		assertEquals(2, after.size());
		HandyNoteIconObject copy = after.get(0) == icon ? after.get(1) : after.get(0);
		assertNotSame(icon.id, copy.id);
		assertEquals(icon.getProperty("iconName"), copy.getProperty("iconName"));
		assertTrue(((View) copy.getDefaultView()).getParent() == page);

		// Cut the tapped one: it leaves the page, and a paste brings one back.
		SelectionManager.getInstance().clearSelection();
		SelectionManagerTest.select(root, (View) icon.getDefaultView());
		PersistentObject cut = SelectionManager.getFirstSelected().layoutText();
		MenuActionRegistry.getAction("simple_menu_obj_cut").execute2();
		SelectionManagerTest.idle();
		assertFalse(icons(page).contains(cut));
		assertEquals(1, icons(page).size());
		MenuActionRegistry.getAction("top_menu_object_past").execute2();
		SelectionManagerTest.idle();
		assertEquals(2, icons(page).size());
	}
}
