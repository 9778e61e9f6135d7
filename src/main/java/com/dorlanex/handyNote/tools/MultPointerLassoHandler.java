/*
 * Selects page items with a rectangle spanned by all pointers of a multi-finger touch. Each down
 * and move event clears the selection and takes the bounding box of the pointer positions, offset
 * by the touched view's global visible rectangle. Every item with a layoutText whose visible
 * rectangle intersects the box is selected, its frame is shown, and the lasso object menu appears
 * when the selection is non-empty. Up only calls the empty clear.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.LassoRectangleView;

import java.util.List;

import unnamed.GeometryUtil;
import unnamed.MenuManager;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.ChildViewManager;

public class MultPointerLassoHandler implements PointerHandler {

	public static LassoRectangleView lassoView;
	int statusBarHeight = 0;
	/**
	 * Lasso rectangle in screen coordinates, rebuilt on every event.
	 */
	Rect lassoRect_ = new Rect();
	boolean bMove = true;

	@Override
	public boolean pointerDown(View v, MotionEvent event) {
		lassoRect_ = new Rect();
		// Down is handled as a move, so selection appears immediately.
		pointerMove(v, event);

		ScreenManager.getPageContainer();

		return true;
	}

	@Override
	public boolean pointerMove(View v, MotionEvent event) {

		// The selection is rebuilt from scratch so it follows the current finger spread.
		SelectionManager.getInstance().clearSelection();
		lassoRect_ = new Rect();
		if (v != null) {
			v.getGlobalVisibleRect(lassoRect_);
		}
		// Example: pointers at (10,20) and (60,90) in a view whose global rectangle starts at
		// (100,200) give a lasso of (110,220)-(160,290).
		Path path = new Path();
		path.moveTo(event.getX(0), event.getY(0));
		for (int i = 1; i < event.getPointerCount(); i++) {
			path.lineTo(event.getX(i), event.getY(i));
		}
		path.close();
		RectF rectF = new RectF();
		path.computeBounds(rectF, true);
		lassoRect_.left += rectF.left;
		lassoRect_.top += rectF.top;

		// Width and height are truncated to int before being added to the offset left/top.
		lassoRect_.right = lassoRect_.left + (int) rectF.width();
		lassoRect_.bottom = lassoRect_.top + (int) rectF.height();
		select();

		return true;
	}

	private void select() {
		PageView pv = ScreenManager.getPageView();
		// Assumes a page view exists.
		ChildViewManager vm = pv.getViewManager();
		if (null != vm) {
			List<SelectableView> items = vm.items;
			if (null != items) {

				Rect rect = new Rect();
				rect.left = lassoRect_.left;
				rect.top = lassoRect_.top;
				rect.right = rect.left + lassoRect_.width();
				rect.bottom = rect.top + lassoRect_.height();
				for (SelectableView item : items) {
					Rect r = new Rect();
					if (item instanceof View) {
						((View) item).getGlobalVisibleRect(r);
						BSControl layoutText = item.layoutText();
						if (null != layoutText && isContain(r, rect)) {
							// 将item添加到选中序列
							pv.getController().addSelected(item);
						}
					}
				}
			}
			List<SelectableView> sas = pv.getController().getSelected();
			if (sas != null) {
				// 显示框选的选择框。
				for (SelectableView sv : sas) {
					SelectionManager.showSelectionFrame(sv);
				}
			}
			// The menu is anchored at the lasso top view only when something is selected.
			if (sas != null && sas.size() > 0) {
				SelectableView groupView = LassoHandler.getLassoTopView();
				if (groupView != null) {
					MenuManager.showMenuAt("Simple_LassoObjectMenu",
							(View) groupView, 0, 0);
				}
			}
		}
	}

	@Override
	public boolean pointerUp(View v, MotionEvent event) {
		clear();
		ScreenManager.getPageContainer();

		return true;
	}

	@Override
	public void clear() {
	}

	public static void clearAll() {
	}

	/**
	 * 判断框选的矩形是否与对象组的矩形框有相交。
	 */
	private boolean isContain(Rect rect, Rect rect1) {
		return GeometryUtil.rectsIntersect(rect, rect1);
	}

	@Override
	public boolean isMove() {
		return this.bMove;
	}

}
