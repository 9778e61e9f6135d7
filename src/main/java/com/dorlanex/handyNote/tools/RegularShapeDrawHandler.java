/*
 * Draws a regular shape by dragging: the finger-down and finger-up points span its bounding box.
 * On release, a RegularShapeModel for the fixed shape id is built and added to the page through
 * CreateObjectAction. A tap with no move event creates nothing.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.RegularShapeModel;

import unnamed.CreateObjectAction;
import unnamed.PageView;
import unnamed.PaintMappings;
import unnamed.PathShapes;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectionState;

public class RegularShapeDrawHandler implements PointerHandler {
	PointF mStartPoint = new PointF();

	/**
	 * Passed to PathShapes.createShape and stored in the model; nothing here changes it.
	 */
	int mShapeId = 4;
	
	boolean bMoved = false;
	
	boolean bMove = true;
	
	@Override
	public boolean isMove() {
		return bMove;
	}

	public RegularShapeDrawHandler() {

	}

	public boolean pointerDown(View v, MotionEvent event) {
		PageView pageView = ScreenManager.getPageView();
		pageView.getController().clearSelection();
		float x = event.getRawX(), y = event.getRawY();
		mStartPoint.x = x;
		mStartPoint.y = y;
		bMoved = false;
		return true;
	}

	public boolean pointerMove(View v, MotionEvent event) {
		// Any move event marks the gesture as a drag, however short.
		bMoved = true;
		return true;
	}

	public boolean pointerUp(View v, MotionEvent event) {
		if(bMoved){
		PageView pageView = ScreenManager.getPageView();
		if (pageView != null) {
			float x = event.getRawX(), y = event.getRawY();
			PointF endPoint = new PointF(x, y);
			RectF bounds = PathShapes.rectFromPoints(mStartPoint, endPoint);
			RectF otherRect = new RectF(bounds);
			// 把原图形移到原点
			otherRect.offset(-otherRect.left, -otherRect.top);

			SelectionState newShape = PathShapes.createShape(mShapeId, otherRect);
			String pathString = PathShapes.pointsToString(PathShapes.pointListToArray(newShape.points));
			String pathString1 = pathString;
			String indices = PathShapes.intListToString(newShape.indices);
			RegularShapeModel shapeModel = new RegularShapeModel();
			shapeModel.setParent((Container) pageView.layoutText());
			shapeModel.setProperty("shapeId", mShapeId);
			// Position and size are cast to int, which drops any fractional part of the raw
			// coordinates.
			shapeModel.setProperty("left", (int) bounds.left);
			shapeModel.setProperty("top", (int) bounds.top);
			shapeModel.setProperty("width", (int) bounds.width());
			shapeModel.setProperty("height", (int) bounds.height());
			shapeModel.setProperty("points", pathString1);
			shapeModel.setProperty("segs", indices);
			shapeModel.setProperty("paint_style", PaintMappings.codeOfStyle(Paint.Style.FILL));
			new CreateObjectAction(pageView, shapeModel).execute();
		}
		}
		return true;
	}

	public void clear() {
	}

}
