/*
 * SVG thumbnail that starts a drag when pressed and mirrors the gesture into the activity's drag
 * controller. On down it records the raw screen point and the local touch point, then passes the
 * event to the controller. Each move sends the listener the raw change since the previous event,
 * and forwards to the controller once the listener reports movement. On up, the controller's
 * pick-up result becomes hitItem and the drag is removed. A cancel, or being detached while a drag
 * view is active, also removes the drag.
 */
package com.dorlanex.handyNote.panel;

import android.content.Context;
import android.view.MotionEvent;

import com.dorlanex.handyNote.activity.BSActivity;
import com.libsvg.SvgImageView;

import unnamed.GestureDetector;
import unnamed.SelectableView;
import unnamed.ViewContainer;

/**
 * svg缩略图
 */
public abstract class SvgThumbnail extends SvgImageView implements
		ObjectCreateListener.ThumbnailCallback {
	/**
	 * 对应的模板对象，不同模板对应不同模板类型
	 */
	Object obj;
	/**
	 * 依赖的拖动手势处理类
	 */
	public ObjectCreateListener createListener;

	/**
	 * 拖动手势处理类的包装类
	 */
	public GestureDetector dragHelper;

	/**
	 * 当前选中的控件容器的父对象
	 */
	public ViewContainer hitItem;

	/**
	 * 按下的屏幕原始x坐标
	 */
	int downRawX;
	/**
	 * 按下的屏幕原始y坐标
	 */
	int downRawY;
	/**
	 * 原始宽
	 */
	int width;

	/**
	 * 原始高
	 */
	int height;
	/**
	 * 模板x坐标
	 */
	int offsetX;
	/**
	 * 模板y坐标
	 */
	int offsetY;

	protected SvgThumbnail(Context context) {
		super(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Leaving the window mid-drag would otherwise leave the floating drag view behind.
		if (createListener != null) {
			if (createListener.started && (createListener.dragView != null)) {
				createListener.removeDrag();
			}
		}
		super.onDetachedFromWindow();
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public void setW(int w) {
		this.width = w;
	}

	public void setH(int h) {
		this.height = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// The gesture detector sees every event first, including ones the switch ignores.
		if (dragHelper != null) {
			dragHelper.onTouchEvent(event);
		}
		// Raw coordinates are screen-relative, so the deltas do not depend on where this view
		// sits.
		final int rawX = (int) event.getRawX();
		final int rawY = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 记录最后一次x，y
			downRawX = rawX;
			downRawY = rawY;
			// 记录xy位置,做为第一坐标
			offsetX = (int) event.getX();
			offsetY = (int) event.getY();
			if (BSActivity.instance != null) {
				if (BSActivity.instance.dragController != null) {
					// 绑定操作域
					BSActivity.instance.dragController.attach((SelectableView) null);
					BSActivity.instance.dragController.onTouchDown(event);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 取x,y移动值
			int dx = rawX - downRawX;
			int dy = rawY - downRawY;
			// 移动创建者
			if (createListener != null) {
				createListener.moveDrag(dx, dy);
			}
			// Moving the anchor each time makes the deltas incremental: a down at x=100 followed
			// by moves to 103 and 107 gives dx 3, then 4.
			downRawX = rawX;
			downRawY = rawY;
			if (createListener.hasMoved) {
				if (BSActivity.instance != null) {
					if (BSActivity.instance.dragController != null) {
						BSActivity.instance.dragController.onTouchMove(event);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (BSActivity.instance != null) {
				if (BSActivity.instance.dragController != null) {
					hitItem = (ViewContainer) BSActivity.instance.dragController.onPickUp(event);
				}
			}
			// 创建者取消拖动
			if (createListener != null) {
				// 清除 容器
				createListener.removeDrag();
			}
			// Clearing the anchor makes sure the next gesture starts from its own down point.
			downRawX = 0;
			downRawY = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (createListener != null) {
				createListener.removeDrag();
			}
			break;
		}
		// Consuming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}
}
