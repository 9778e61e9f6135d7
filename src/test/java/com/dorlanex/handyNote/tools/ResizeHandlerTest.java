/*
 * Checks resizing in two ways. One test drags the corner handle of a newly selected shape's frame
 * and reads the shape's width, height and left. The other scales a rectangular Path directly with
 * PathResizeHandler and measures its bounds. HandleSteps selects the shape, finds its frame, and
 * performs the drag.
 */
package com.dorlanex.handyNote.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PageView;
import unnamed.ScreenManager;

/** Dragging the bottom-right handle of a selected object's frame resizes the object by the drag. */
@RunWith(RobolectricTestRunner.class)
public class ResizeHandlerTest {

	@Test
	public void theCornerHandleResizesTheSelectedObject() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Resize");
		View root = editor.getWindow().getDecorView();
		PageView page = ScreenManager.getPageView();
		IdentifiableShapeMode shape = HandleSteps.selectNewShape(root, page);
		View frame = HandleSteps.frameOf(page);
		int[] at = new int[2];
		frame.getLocationOnScreen(at);
		// The drag starts 10 px inside the frame's bottom-right corner, where the handle sits, and
		// moves by 40 across and 30 down.
		HandleSteps.dragFrom(root, at[0] + frame.getWidth() - 10, at[1] + frame.getHeight() - 10, 40, 30);
		assertEquals(120, ((Number) shape.getProperty("width")).intValue());
		assertEquals(110, ((Number) shape.getProperty("height")).intValue());
		// The left edge is expected at 60, since the bottom-right handle only moves the right and
		// bottom edges.
		assertEquals(60, ((Number) shape.getProperty("left")).intValue());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aResizedPathFillsTheNewBounds() {
		Path path = new Path();
		path.addRect(100, 50, 200, 150, Path.Direction.CW);
		PathResizeHandler.ResizeContext context = new PathResizeHandler.ResizeContext();
		context.direction = PathResizeHandler.ResizeContext.ResizeDownRight;
		context.distance = new PointF(100, 50);
		RectF bounds = new RectF();
		// The 100×100 square at (100, 50) grows right by 100 and down by 50. Its top-left stays
		// put, so the bounds become (100, 50, 300, 200). Passing true makes computeBounds measure
		// the exact path.
		PathResizeHandler.resizePath(path, context).computeBounds(bounds, true);
		assertEquals(new RectF(100, 50, 300, 200), bounds);
	}
}
