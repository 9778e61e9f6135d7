/*
 * Selects a new shape and drags near the top-right of its selection frame by (40, 30). It checks
 * that the shape's angle property changed by a moderate amount. Undoing through the default
 * command history must then put the angle back to zero.
 */
package com.dorlanex.handyNote.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CommandHistory;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectionManagerTest;

/** Dragging the top-right handle of a selected object's frame turns the object; undo turns it back. */
@RunWith(RobolectricTestRunner.class)
public class RotateHandlerTest {

	@Test
	public void theRotateHandleTurnsTheSelectedObject() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Rotate");
		View root = editor.getWindow().getDecorView();
		PageView page = ScreenManager.getPageView();
		IdentifiableShapeMode shape = HandleSteps.selectNewShape(root, page);
		View frame = HandleSteps.frameOf(page);
		int[] at = new int[2];
		frame.getLocationOnScreen(at);
		// One handle size in from the frame's right edge and 6 px below one handle size from its
		// top, in screen coordinates.
		HandleSteps.dragFrom(root, at[0] + frame.getWidth() - ResizeView.handleSize,
				at[1] + ResizeView.handleSize + 6, 40, 30);
		float angle = ((Number) shape.getProperty("angle")).floatValue();
		// Only a range is checked, not an exact angle; the failure message shows the value read.
		assertTrue("turned: " + angle, angle > 10 && angle < 90);

		CommandHistory.getDefault().undo();
		// Idling after undo lets any posted update run before the property is read; 0.01 is the
		// float tolerance.
		SelectionManagerTest.idle();
		assertEquals(0f, ((Number) shape.getProperty("angle")).floatValue(), 0.01f);
	}
}
