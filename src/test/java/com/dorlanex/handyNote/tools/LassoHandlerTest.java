package com.dorlanex.handyNote.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.SelectionManagerTest;

/** The rectangle lasso selects the objects inside the dragged rectangle and leaves the others. */
@RunWith(RobolectricTestRunner.class)
public class LassoHandlerTest {

	@Test
	public void theRectangleLassoSelectsWhatItEncloses() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Lasso");
		PageView page = ScreenManager.getPageView();
		View pageView = (View) page;
		int cx = pageView.getWidth() / 2, cy = pageView.getHeight() / 2;
		IdentifiableShapeMode inside = CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, cx + 20, cy + 20);
		CreateShapeHandler.createIdentifiableShape(page, 1, 40, 40, 0, 0);
		SelectionManager.getInstance().clearSelection();
		page.isInteractive2().switchMode(8L);
		SelectionManagerTest.idle();

		// from the middle of the page to 100 px right and down of it
		SelectionManagerTest.drag(editor.getWindow().getDecorView(), pageView, 100, 100);
		assertEquals(1, SelectionManager.getInstance().getSelected().size());
		assertSame(inside.getDefaultView(), SelectionManager.getFirstSelected());
	}
}
