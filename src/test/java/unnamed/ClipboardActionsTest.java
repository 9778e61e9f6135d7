/*
 * Drives the clipboard and grouping features end to end under Robolectric. Each test opens a fresh
 * notebook, places icon objects on the current page and selects them, then runs menu actions by
 * key through MenuActionRegistry. It calls SelectionManagerTest.idle after each action and only
 * then checks what the page's object manager holds. The icons helper turns the page model into a
 * list of icon objects, so every count below counts icons only. The panel test also reads static
 * fields of ClipboardImageUtil and ClipboardPreviewHelper, which hold the clipboard panel and the
 * objects dropped into it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.dorlanex.handyNote.clipboard.TemporaryContainerView;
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

	/**
	 * Keeps only the icon objects of the page's object list, in list order. Other kinds, such as a
	 * combination, are skipped, which is why two combined icons count as zero.
	 */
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
		// A second icon is created apart from the first, so two distinct objects are on the page
		// for the combine.
		HandyNoteIconObject second = CreateIConHandler.createImage(page, "star.png", 80, 80, 200, 300);
		SelectionManagerTest.idle();
		// Both selected, as a lasso leaves them.
		page.getController().select((SelectableView) first.getDefaultView(), true);
		page.getController().select((SelectableView) second.getDefaultView(), true);

		// Combining moves both icons under one CombinationView, so neither remains a direct icon
		// object in the page's list.
		MenuActionRegistry.getAction("simple_menu_combination").execute();
		SelectionManagerTest.idle();
		assertEquals(0, icons(page).size());
		// The icon's own view survives the combine and only its parent changes, which is how the
		// group view is found.
		View group = ((View) first.getDefaultView());
		assertTrue(group.getParent() instanceof CombinationView);

		// The selection is cleared first so that uncombine acts on the group alone, not on its
		// former members.
		page.getController().clearSelection();
		page.getController().select((SelectableView) group.getParent(), true);
		MenuActionRegistry.getAction("simple_menu_uncombination").execute();
		SelectionManagerTest.idle();
		assertEquals(2, icons(page).size());
		// After uncombine, the same icon object's view is again a direct child of the page.
		assertSame(page, ((View) first.getDefaultView()).getParent());
	}

	@Test
	public void copyPastesADuplicateAndCutMovesTheObjectToTheClipboard() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Clipboard");
		View root = editor.getWindow().getDecorView();
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject icon = SelectionManagerTest.putIcon(page);
		// Here the selection is made through the window's root view, as a tap would make it,
		// rather than through the page controller as in the combine test.
		SelectionManagerTest.select(root, (View) icon.getDefaultView());

		// Copy from the object's menu, paste from the top menu.
		MenuActionRegistry.getAction("simple_menu_obj_copy").execute();
		// No idle is needed between copy and paste; the wait comes only before the result is read.
		MenuActionRegistry.getAction("top_menu_object_past").execute();
		SelectionManagerTest.idle();
		List<HandyNoteIconObject> after = icons(page);
		assertEquals(2, after.size());
		// The test does not rely on list order: whichever entry is not the original instance is
		// the copy.
		HandyNoteIconObject copy = after.get(0) == icon ? after.get(1) : after.get(0);
		// The copy is a new object with its own id but the same icon name property, placed
		// directly on the page.
		assertNotSame(icon.id, copy.id);
		assertEquals(icon.getProperty("iconName"), copy.getProperty("iconName"));
		assertTrue(((View) copy.getDefaultView()).getParent() == page);

		// Cut the tapped one: it leaves the page, and a paste brings one back.
		SelectionManager.getInstance().clearSelection();
		// Clearing the selection left by the paste means this tap selects only the original icon.
		SelectionManagerTest.select(root, (View) icon.getDefaultView());
		// The model object behind the first selected view is recorded before the cut, so its
		// absence can be checked afterwards.
		PersistentObject cut = SelectionManager.getFirstSelected().layoutText();
		MenuActionRegistry.getAction("simple_menu_obj_cut").execute();
		SelectionManagerTest.idle();
		assertFalse(icons(page).contains(cut));
		assertEquals(1, icons(page).size());
		// The cut object is still held by the clipboard, so pasting brings the count back to two.
		MenuActionRegistry.getAction("top_menu_object_past").execute();
		SelectionManagerTest.idle();
		assertEquals(2, icons(page).size());
	}

	/**
	 * The clipboard panel: an object dragged onto its tab at the screen's edge is moved into it
	 * (shown as a thumbnail), and the thumbnail dragged out onto the page places it there again.
	 */
	@Test
	public void anObjectDroppedOnTheClipboardTabWaitsThereAndDragsBackOntoThePage() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Panel");
		View root = editor.getWindow().getDecorView();
		PageContainer page = (PageContainer) ScreenManager.getPageView();
		HandyNoteIconObject icon = SelectionManagerTest.putIcon(page);
		View iconView = (View) icon.getDefaultView();
		SelectionManagerTest.select(root, iconView);

		// The panel is one static view and starts minimized, showing only its tab.
		TemporaryContainerView panel = ClipboardImageUtil.tempView;
		assertTrue(panel.minimized);
		// tab holds the panel's screen position and at holds the dragged view's position; both
		// arrays are reused for the drag back.
		int[] tab = new int[2], at = new int[2];
		panel.getLocationOnScreen(tab);
		iconView.getLocationOnScreen(at);
		// The offset moves the icon's centre to 15 px right of and 60 px below the panel's
		// top-left corner, which is on its tab. For example, a panel at (0, 500) and a 100x100
		// icon at (300, 200) give a move of (0+15-300-50, 500+60-200-50) = (-335, 310).
		SelectionManagerTest.drag(root, iconView, tab[0] + 15 - at[0] - iconView.getWidth() / 2,
				tab[1] + 60 - at[1] - iconView.getHeight() / 2);
		// Dropping on the tab expands the panel and takes the object off the page entirely,
		// detaching its view from any parent.
		assertTrue(panel.maximized);
		assertEquals(0, icons(page).size());
		assertEquals(null, iconView.getParent());
		// The kept object lives in the preview helper's own page model and must be an icon with
		// the same name as the one dropped.
		List<PersistentObject> kept = ClipboardPreviewHelper.page.getObjectManager().getObjects();
		assertEquals(1, kept.size());
		assertEquals(icon.getProperty("iconName"), ((HandyNoteIconObject) kept.get(0)).getProperty("iconName"));
		View thumbnail = null;
		// The thumbnail is the panel's ImageView child that is not itself a selectable object
		// view; if there are several, the last match wins.
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getChildAt(i) instanceof ImageView && !(panel.getChildAt(i) instanceof SelectableView)) {
				thumbnail = panel.getChildAt(i);
			}
		}
		assertNotNull(thumbnail);

		// Dragged from the panel and let go above it, on the page.
		thumbnail.getLocationOnScreen(at);
		int[] pageAt = new int[2];
		page.getLocationOnScreen(pageAt);
		// Drags the thumbnail to 150 px in from the page's left edge and 30 px above the panel's
		// top, a point on the page.
		SelectionManagerTest.drag(root, thumbnail, pageAt[0] + 150 - at[0], tab[1] - 30 - at[1]);
		thumbnail.getLocationOnScreen(at);
		assertEquals(1, icons(page).size());
		// The placed icon's view sits directly on the page, not inside the panel.
		assertTrue(((View) icons(page).get(0).getDefaultView()).getParent() == page);
	}
}

