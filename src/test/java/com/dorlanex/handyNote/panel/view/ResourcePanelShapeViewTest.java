/*
 * One test that inserts the first shape through PanelSteps.insertShape, checks that it sits on the
 * page with the first shape id, then uses the top menu's undo and redo to take it off and put it
 * back.
 */
package com.dorlanex.handyNote.panel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.object.model.HandyNoteShapeObject;
import com.dorlanex.handyNote.page.view.TopMenuView;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** The shape panel puts the tapped shape on the page; the top menu's undo and redo take it off and back. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePanelShapeViewTest {

	@Test
	public void aTappedShapeLandsOnThePageAndUndoRedoTakeItOffAndBack() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Shapes");
		IdentifiableShapeView shape = PanelSteps.insertShape(editor);
		View page = (View) ScreenManager.getPageView();
		assertSame(page, shape.getParent());
		// The panel's first tile stands for the first entry of SHAPS.
		assertEquals(HandyNoteShapeObject.SHAPS[0].intValue(), ((IdentifiableShapeMode) shape.layoutText()).shapeId);

		TopMenuView top = (TopMenuView) editor.findViewById(R.id.top_menu);
		top.findMenuItem("top_menu_undo").performClick();
		SelectionManagerTest.idle();
		// Undo detaches the shape view from the page.
		assertNull(shape.getParent());
		top.findMenuItem("top_menu_redo").performClick();
		SelectionManagerTest.idle();
		// Checks by count, so the test holds whether redo adds back the same view or a new one,
		// and fails if two end up on the page.
		assertEquals(1, countShapes(page));
	}

	/**
	 * Counts only the page's direct children that are shape views.
	 */
	static int countShapes(View page) {
		int n = 0;
		for (int i = 0; i < ((android.view.ViewGroup) page).getChildCount(); i++) {
			if (((android.view.ViewGroup) page).getChildAt(i) instanceof IdentifiableShapeView) n++;
		}
		return n;
	}
}
