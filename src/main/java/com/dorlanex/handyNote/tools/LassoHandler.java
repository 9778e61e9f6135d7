/*
 * Runs a rectangular lasso selection on the page, following the same down, move and up flow as
 * FreeLassoHandler. The first pointerMove adds a LassoRectangleView with a PaintedRect drawn by
 * FreeLassoHandler's shared paint. Later moves keep the rectangle's origin fixed and move its
 * opposite corner. pointerUp intersects the rectangle with the bounds of each child of the owning
 * container, selects the hits, or treats a missing rectangle as a tap, and then shows the lasso or
 * single-item context menu. The static lassoView is shared state that clearAll resets.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.widget.LassoRectangleView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.List;

import unnamed.BaseViewListener;
import unnamed.GeometryUtil;
import unnamed.MenuManager;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.PaintedRect;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;
import unnamed.EditState;

public class LassoHandler implements ISelector, PointerHandler {
	/**
	 * 初始X坐标
	 */
	private float initX;
	/**
	 * 初始Y坐标
	 */
	private float initY;
	/** 状态栏高度初始定义 */
	int statusBarHeight = 0;
	/**
	 * Reset in pointerDown and set by every pointerMove and by a tap that selects a default item;
	 * isMove returns it.
	 */
	boolean bMove = false;

	/** 用于放置选取框的间桥 */
	public static LassoRectangleView lassoView;

	/**
	 * 开始此件事件的响应,只需要响应在PageView的事件,其它的传递
	 */
	@Override
	public boolean pointerDown(View view, MotionEvent e) {
		boolean result = false;
		// 编辑框上的事件处理
		if (!(view instanceof PageView)) {
			// A touch off the PageView goes to the handler found by PointerHandleManager, which is
			// also stored in BaseViewListener.activeHandler.
			if ((BaseViewListener.activeHandler = PointerHandleManager
					.getDownPointerAware(view, e)) != null)
				result = BaseViewListener.activeHandler.pointerDown(view, e);
		} else {
			bMove = false;
			// Captured once per gesture and subtracted from every raw Y, so the rectangle and the
			// child bounds share one frame.
			statusBarHeight = ScreenManager.getVisibleFrameOffset();
			PageView pageView = ScreenManager.getPageView();

			float guessX = e.getRawX();
			float guessY = e.getRawY();

			float x = e.getX();
			float y = e.getY();
			initX = guessX;
			initY = guessY - statusBarHeight;

			// Unlike the freehand handler, no overlay is removed here; pointerUp removes it after
			// a drag.
			result = true;
		} // 最后将事件分发到各控件上，只在PageView上响应事件
		return result;
	}

	/**
	 * 　开始套索选择
	 */
	@Override
	public boolean pointerMove(View view, MotionEvent e) {
		// The first move creates the rectangle from the down point to the current point.
		if (lassoView == null) {
			float guessX = initX;
			float guessY = initY;
			float x = e.getRawX();// 第二个点的坐标
			float y = e.getRawY() - statusBarHeight;// 第二个点的坐标
			ViewContainer owner;
			// The touched view must be a ViewContainer or a SelectableView; for a selectable view,
			// its initPaint() container owns the selection.
			if (view instanceof ViewContainer) {
				owner = (ViewContainer) view;
			} else {
				owner = ((SelectableView) view).initPaint();
			}
			PaintedRect shape = new PaintedRect(FreeLassoHandler.mPaint, guessX,
					guessY, x, y);
			lassoView = new LassoRectangleView(ScreenManager.getActivity(),
					shape);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			RelativeLayout old_layout = ScreenManager.getPageLayout();
			old_layout.addView(lassoView, layoutParams);
			// 设置选择框的拥有者
			lassoView.setContainer(owner);

		} else {
			float x = e.getRawX();// 第二个点的坐标
			float y = e.getRawY() - statusBarHeight;// 第二个点的坐标
			PaintedRect shape = (PaintedRect) (lassoView.getRecognizedShape());
			// The origin stays at the down point and the pointer sets the other corner; for
			// example, origin (100,200) with the pointer at (60,250) gives
			// setBounds(100,200,60,250).
			shape.setBounds(shape.originX, shape.originY, x, y);
			// 重新绘制
			lassoView.invalidate();

		}
		bMove = true;
		return true; // 时间已被拦截

	}

	/**
	 * Returns the only selected view directly. Otherwise it picks the control with the smallest
	 * top, skipping null controls and keeping the earlier one on a tie, and returns its default
	 * view. FreeLassoHandler also calls this method.
	 */
	public static SelectableView getLassoTopView() {
		PageView page = ScreenManager.getPageView();
		List<SelectableView> selects = page.getController().getSelected();
		if (selects != null) {
			if (selects.size() > 0) {
				if (selects.size() == 1)
					return (selects.get(0));
				BSControl ctl = selects.get(0).layoutText();
				for (SelectableView sview : selects) {
					BSControl vcl = sview.layoutText();
					if (vcl == null)
						continue;
					if (ctl == null) {
						ctl = vcl;
						continue;
					}
					int top = ctl.top;
					int left = ctl.left;
					
					int vtop = vcl.top;
					int vleft =  vcl.left;
					
					if (vcl.top < ctl.top)
						ctl = vcl;	
				}
				if (ctl != null) {
					return ctl.getDefaultView();
				}
			}
		}
		return null;
	}

	/**
	 * 响应结束点击虚白的事件
	 */
	@Override
	public boolean pointerUp(View view, MotionEvent e) {
		// The current selection's container is kept so a rectangle drawn in another container can
		// discard it.
		boolean bExist = SelectionManager.getInstance().hasSelection();
		ViewContainer oldOwner = null;
		if (bExist) {
			oldOwner = SelectionManager.getInstance().getSelected().get(0)
					.initPaint();
		}
		if (lassoView != null) {
            ViewContainer owner = lassoView.getContainer();
            if(oldOwner!=null && oldOwner!=owner){
            	SelectionManager.getInstance().clearSelectionInternal(true, false);
            }
			ChildViewManager vManager = owner.getViewManager();
			int selectCount = 0;
			if (vManager != null) {
				List<SelectableView> paths = vManager.items;
				if (paths != null) {
					PaintedRect shape = (PaintedRect) lassoView
							.getRecognizedShape();
					RectF rectFloat = shape.bounds;
					boolean selectOne = false;
					// An area of at most 625 square px picks only the topmost hit, and locked
					// items may be picked too; for example, 25 by 25 gives 625 and selects one,
					// while 26 by 25 gives 650 and selects many.
					if (rectFloat.width() * rectFloat.height() <= 625)
						selectOne = true;
					// Iterates from the list end, scanned as the topmost item first.
					for (int i = paths.size() - 1; i >= 0; i--) {// 从上面开始选择
						SelectableView view1 = paths.get(i);
						if (view1 == null
								|| (view1 instanceof WidgetSelectedTipView))
							continue;
						Rect bound = new Rect();
						if ((view1 instanceof View)
								&& !(view1 instanceof PageContainerSkinView)) {
							if (view1.layoutText() != null
									&& view1.layoutText().allowSelect() == true
									&& (view1.layoutText().isLock() == false || selectOne)) {
								((View) view1).getGlobalVisibleRect(bound);
								// Shifts the global rect by the status-bar offset so it matches
								// the rectangle's coordinates.
								bound.top = bound.top - statusBarHeight;
								bound.bottom = bound.bottom - statusBarHeight;

								if (bExist) {// 已经存在选择框VIEW
									// With an existing selection, each eligible item is brought to
									// front even if the rectangle misses it.
									SelectionManager.getInstance().bringToFront(
											view1);
								}
								if (view1.layoutText() != null) {
									Rect shapeBound = new Rect();
									// roundOut grows the float rectangle to enclosing integer
									// bounds; Region.op with INTERSECT returns true only when the
									// overlap is non-empty.
									shape.bounds.roundOut(shapeBound);
									Region region = new Region();
									region.set(shapeBound);
									if (region.op(bound, Region.Op.INTERSECT)) {// 在框中
										SelectionManager.getInstance()
												.addSelected(view1);
										selectCount++;
										if (selectOne)
											break;
									}
								}
							}
						}
					}// end for
				}// end if
				// With no hit, any selection is cleared.
				if (selectCount == 0) {// 没有选取到任何VIEW
					SelectionManager.getInstance().clearSelectionInternal(true,
							false);
				}
				List<SelectableView> selVies = SelectionManager.getInstance()
						.getSelected();
				if (selVies != null) {
					// A selection frame is added to selected items without a tip view.
					for (SelectableView elected : selVies) {
						if (elected.getSelectedTipView() == null)
							SelectionManager.showSelectionFrame(elected);
					}
				}
			} // end if
			// Removes the overlay so the next gesture creates a new rectangle.
			this.clear();
		} else {
			// No overlay means the pointer did not move after down, which counts as a tap.
			if (EditState.getMode().getOwner() == null) {
				SelectionManager.getInstance().clearSelectionInternal(true, false);
			} else {
				// A tap under another owner clears the old selection and resets bExist, which
				// skips the bring-to-front pass.
				if (oldOwner != null && oldOwner != EditState.getMode().getOwner().initPaint()) {
					SelectionManager.getInstance().clearSelectionInternal(true, false);
					bExist = false;
				}
				SelectionManager.getInstance().selectDefault(
						EditState.getMode().getOwner());
				if (bExist) {// 已经存在选择框VIEW
					ChildViewManager vManager = EditState.getMode().getOwner()
							.initPaint().getViewManager();
					if (vManager != null) {
						List<SelectableView> paths = vManager.items;
						if (paths != null) {
							for (int i = paths.size() - 1; i >= 0; i--) {// 从上面开始查找
								SelectableView view1 = paths.get(i);
								if (view1 == null
										|| (view1 instanceof WidgetSelectedTipView))
									continue;
								if (view1.layoutText() != null
										&& view1.layoutText().allowSelect()) {
									SelectionManager.getInstance()
											.bringToFront(view1);
								}
							}
						}
					}
				}
				// Edit mode is suspended after a tap selection.
				EditState.getMode().setSuspended(true);
				bMove = true;
			}
		}
		// With several items selected, menus and the panel are hidden and the lasso menu is
		// anchored to the topmost selected view.
		if (SelectionManager.getInstance().hasMultipleSelected()) {
			ScreenManager.getPageContainer().dismissMenus(); // 取消菜单的弹出
			ScreenManager.getPageContainer().getPanelController().hidePanel();
			SelectableView topView = LassoHandler.getLassoTopView();
			if (topView != null) {
				MenuManager.showMenuAt("Simple_LassoObjectMenu", (View) topView, 0, 0);
			} else
				MenuManager.showMenuAt("Simple_LassoObjectMenu", lassoView,
						(int) e.getRawX(), (int) e.getRawY());

		} else if (SelectionManager.getFirstSelected() != null) {
			// With one item selected, its single-click menu is shown, or
			// "PublicContextMenuControl" when that name is blank.
			String title = SelectionManager.getFirstSelected().layoutText()
					.getSingleClickContextMenu();
			if (StringUtils.isBlank(title))
				title = "PublicContextMenuControl";
			MenuManager.showMenu(title, (View) SelectionManager.getFirstSelected());
		}
		return true;
	}

	@Override
	public void clear() {
		clearAll();
	}

	/**
	 * 清除所有选择
	 */
	public static void clearAll() {
		// The overlay is removed only if the current page layout is its parent; the static
		// reference is nulled in every case.
		RelativeLayout layout = ScreenManager.getPageLayout();
		if (layout != null && lassoView != null) {
			if (lassoView.getParent() == layout) {
				layout.removeView(lassoView);
			}
		}
		lassoView = null;
	}

	private boolean isContain(Rect rect, Rect rect1) {
		// Delegates the rectangle test to GeometryUtil.rectsIntersect.
		return GeometryUtil.rectsIntersect(rect, rect1);
	}

	@Override
	public boolean isMove() {
		// Reports whether the pointer moved since the last down on the page.
		return bMove;
	}

}
