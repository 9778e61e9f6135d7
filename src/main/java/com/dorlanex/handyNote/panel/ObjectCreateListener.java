/*
 * Gesture listener behind a template thumbnail. A long press, if a DragStartListener is set, puts
 * a snapshot of the anchor view on the page layout as a DragView and stops the enclosing
 * PanelGridView from intercepting touches. The thumbnail then feeds raw deltas to moveDrag. It
 * calls removeDrag on release or cancel to detach the snapshot, return events to the grid and
 * reset started and hasMoved.
 */
package com.dorlanex.handyNote.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.EditorPanel;
import unnamed.GestureDetector;
import unnamed.ImageUtil;
import unnamed.ScreenManager;
import unnamed.R;

/**
 * 模板缩略图拖动手势监听
 */
final public class ObjectCreateListener implements GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener {

	/**
	 * 缩略图拖动的View
	 */
	public DragView dragView;
	/**
	 * 缩略图创建锚点
	 */
	View anchorView;
	/**
	 * 是否拖动state 已经drag
	 */
	public boolean started;
	/**
	 * 大小 宽
	 */
	int width;

	/**
	 * 高
	 */
	int height;
	/**
	 * Drag完成后释放前有drag移动
	 */
	public boolean hasMoved;

	/**
	 * 层拖动DragView
	 * 
	 * @param X
	 * @param Y
	 */
	public final void moveDrag(int X, int Y) {
		if (dragView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
			// Deltas accumulate in the margins, so margins (100,200) moved by (5,-3) become
			// (105,197). The cast matches the RelativeLayout params set in onLongPress.
			int px = lp.leftMargin + X;
			int py = lp.topMargin + Y;
			lp.leftMargin = px;
			lp.topMargin = py;
			dragView.setLayoutParams(lp);
			hasMoved = true;
		}
	}

	/**
	 * 移除容器中的DragView
	 */
	public final void removeDrag() {
		if (dragView != null) {
			if (dragView.getParent() != null) {
				ViewGroup vg = (ViewGroup) dragView.getParent();
				vg.removeView(dragView);
				dragView = null;
			}
		}
		// 让listview恢复对事件处理
		if (anchorView != null) {
			PanelGridView listview = findPanelGridView(anchorView);
			if (listview != null) {
				listview.setCancelIntercept(false);
			}
		}
		// The flags are reset even when there was no drag view, so a cancel always ends the drag
		// state.
		hasMoved = false;
		started = false;
	}

	public ObjectCreateListener(View anchor, int w, int h) {
		anchorView = anchor;
		width = w;
		height = h;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	        float velocityY) {
		boolean match = false;
		final int swipe_min_distance = 120;// 移动最小距离
		final int swipe_threshold_velocity = 200;// 移动最小速度
		// A fling counts when either axis travels more than 120 at a speed above 200. For example,
		// a 150 vertical travel at speed 300 matches. A match only sets started and builds no drag
		// view.
		if (Math.abs(e1.getY() - e2.getY()) > swipe_min_distance
		        && Math.abs(velocityY) > swipe_threshold_velocity) {
			match = true;
		}
		if (Math.abs(e1.getX() - e2.getX()) > swipe_min_distance
		        && Math.abs(velocityX) > swipe_threshold_velocity) {
			match = true;
		}
		if (match) {
			if (!started) {
				started = true;
			}
		}
		return match;
	}

	public final int[] getDragLocation() {
		int[] ret = null;
		if (dragView != null) {
			ret = new int[2];
			dragView.getLocationOnScreen(ret);

			// Screen coordinates are turned into page coordinates: first the visible frame's
			// vertical offset is subtracted, then the page container's visible-bounds origin when
			// there is one. Returns null without a drag view.
			int offset = ScreenManager.getVisibleFrameOffset();
			ret[1] -= offset;

			EditorPanel pageManager = ScreenManager.getPageContainer();
			if (pageManager != null) {
				Rect bounds = pageManager.getVisibleBounds();
				if (bounds != null) {
					ret[0] -= bounds.left;
					ret[1] -= bounds.top;
				}
			}
		}

		return ret;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		// Without a dragStartListener a long press does nothing, not even set started.
		if (dragStartListener != null) {
			if (dragView == null) {
				// 阻止listview继续对事件处理
				if (anchorView != null) {
					final PanelGridView listview = findPanelGridView(anchorView);
					if (listview != null) {
						listview.setCancelIntercept(true);
					}
				}

				// Drag开始
				if (dragView == null && (anchorView != null)) {
					// 阻止listview继续对事件处理
					final PanelGridView listview = findPanelGridView(anchorView);
					if (listview != null) {
						listview.setCancelIntercept(true);
						int[] pos = new int[2];
						anchorView.getLocationOnScreen(pos);

						// 减去可见区域的纵向偏移
						int offset = ScreenManager.getVisibleFrameOffset();
						// This is the same vertical correction as in getDragLocation, so the
						// margins below and that method's result share one space.
						pos[1] -= offset;
						RelativeLayout pageStage = ScreenManager.getPageLayout();
						if (pageStage != null) {
							// params
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									width, height);
							// view
							dragView = new DragView(anchorView.getContext());
							// 创建DragImage
							Bitmap bm = null;

							if (anchorView == null) {
								bm = ImageUtil
										.drawableToBitmap(anchorView
												.getContext()
												.getResources()
												.getDrawable(
														R.drawable.default_image));
							} else {
								anchorView.setDrawingCacheEnabled(true);
								// The drawing cache is tried first. If it yields no bitmap, the
								// anchor is drawn into a new width x height ARGB bitmap instead.
								bm = anchorView.getDrawingCache(true);
								if (bm == null) {
									bm = Bitmap.createBitmap(width,
											height, Bitmap.Config.ARGB_8888);
									Canvas c = new Canvas(bm);
									anchorView.draw(c);
								}
							}
							// 设置bitmap
							dragView.setImageBitmap(bm);
							// lp
							lp.leftMargin = pos[0] + 4;
							lp.topMargin = pos[1] + 4;
							dragView.setLayoutParams(lp);
							dragView.setId(R.id.DragObjectView);

							pageStage.addView(dragView);
						}
					}
				}
			}
			// started is set and the listener notified even when no drag view was built, for
			// example when no grid or page layout was found.
			started = true;
			if (dragStartListener != null) {
				dragStartListener.onDragStart();
			}
		}
	}

	@Override
	public final void onShowPress(MotionEvent e) {

	}

	@Override
	public final boolean onSingleTapUp() {
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	public interface DragStartListener {
		public void onDragStart();
	}

	/* ========= 内部类 =========== */
	/**
	 * 拖动的模板view
	 */
	public class DragView extends ImageView {

		public DragView(Context context) {
			super(context);
			// 点击类型回调
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A ThumbnailCallback anchor handles the tap itself; any other anchor just
					// ends the drag.
					if (anchorView instanceof ThumbnailCallback) {
						((ThumbnailCallback) anchorView).onClicked();
					} else {
						removeDrag();
					}
				}
			});
		}
	}

	/**
	 * 缩略图点击回调
	 */
	public interface ThumbnailCallback {
		/**
		 * 缩略图点击事件
		 */
		abstract void onClicked();
	}

	/**
	 * 开始拖动事件回调
	 */
	public DragStartListener dragStartListener;

	/**
	 * 获取包含有PanelGridView的父View
	 * 
	 * @param root
	 * @return
	 */
	private static PanelGridView findPanelGridView(View root) {
		PanelGridView ret = null;

		// Walks up the parent chain to the nearest PanelGridView ancestor.
		while (root != null) {
			if (root.getParent() instanceof PanelGridView) {
				ret = (PanelGridView) root.getParent();
				break;
			}
			root = (View) root.getParent();
		}

		return ret;
	}
}
