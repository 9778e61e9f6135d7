/*
 * Abstract image thumbnail of a template object that can be dragged out to create content. Each
 * touch goes first to a GestureDetector around an ObjectCreateListener, whose long press builds
 * the floating snapshot and calls onDragBegin. The thumbnail then moves the snapshot by raw deltas
 * and drives BSActivity's dragController through down, move and pick-up, storing the picked
 * container in hitItem before onDragRelease runs. Release, cancel and detaching from the window
 * all remove the snapshot.
 */
package com.dorlanex.handyNote.panel;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dorlanex.handyNote.activity.BSActivity;

import unnamed.GestureDetector;
import unnamed.SelectableView;
import unnamed.ViewContainer;

/**
 * 模板缩略图
 */
abstract public class ObjectThumbnail extends ImageView implements
		ObjectCreateListener.ThumbnailCallback {

	/**
	 * 对应的模板对象，不同模板对应不同模板类型
	 */
	public Object obj;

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
	 * 按下时的x偏移
	 */
	int touchOffsetX;

	/**
	 * 按下时的y偏移
	 */
	int touchOffsetY;

	/**
	 * 最后的原始X
	 */
	int lastRawX;

	/**
	 * 最后的原始Y
	 */
	int lastRawY;

	/**
	 * 原始宽
	 */
	int width;

	/**
	 * 原始高
	 */
	int height;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param object
	 *            数据对象
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 */
	public ObjectThumbnail(Context context, Object object, int w, int h) {
		super(context);
		obj = object;
		width = w;
		height = h;
		// This view is the listener's anchor, so DragView taps reach onClicked and the snapshot
		// copies this view's drawing.
		createListener = new ObjectCreateListener(this, width, height);
		// 缩放拖动
		dragHelper = new GestureDetector(context, createListener);
		// dragListener is a field initializer, so it is already set when the constructor body
		// runs.
		createListener.dragStartListener = dragListener;
	}

	/**
	 * 拖动开始回调
	 */
	public ObjectCreateListener.DragStartListener dragListener = new ObjectCreateListener.DragStartListener() {
		public void onDragStart() {
			ObjectThumbnail.this.onDragBegin();
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		if (createListener != null) {
			if (createListener.started && (createListener.dragView != null)) {
				// 清除 容器
				createListener.removeDrag();
			}
		}
		super.onDetachedFromWindow();
	}

	boolean cancelled = false;

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public void setW(int w) {
		this.width = w;
	}

	public void setH(int h) {
		this.height = h;
	}

	/**
	 * 缩略图触点事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		if (dragHelper != null) {
			// The gesture detector sees every event before the drag handling below, so a long
			// press can create the snapshot before later moves arrive.
			dragHelper.onTouchEvent(event);
		}
		final int rawX = (int) event.getRawX();
		final int rawY = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 记录最后一次x，y
			lastRawX = rawX;
			lastRawY = rawY;
			touchOffsetX = (int) event.getX();
			touchOffsetY = (int) event.getY();
			onPressed(rawX, rawY);
			if(BSActivity.instance!=null){
				if(BSActivity.instance.dragController!=null){
					// 绑定操作域
					BSActivity.instance.dragController.attach((SelectableView) null);
					BSActivity.instance.dragController.onTouchDown(event);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas are taken from the previous event, not the press: raw x 300 then 310 moves
			// the snapshot by 10.
			int dx = rawX - lastRawX;
			int dy = rawY - lastRawY;
			// 缩略图移动回调
			onDragMove(rawX, rawY, touchOffsetX, touchOffsetY);
			// 创建者
			if (createListener != null) {
				createListener.moveDrag(dx, dy);
			}
			lastRawX = rawX;
			lastRawY = rawY;
			// dragController only sees moves once moveDrag has shifted an existing snapshot, which
			// needs the long-press drag view.
			if (createListener.hasMoved) {
				if(BSActivity.instance!=null){
					if(BSActivity.instance.dragController!=null){
						BSActivity.instance.dragController.onTouchMove(event);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if(BSActivity.instance!=null){
				if(BSActivity.instance.dragController!=null){
					// hitItem is set before onDragRelease so the subclass can use the picked
					// container there.
					hitItem = (ViewContainer) BSActivity.instance.dragController.onPickUp(event);
				}
			}
			// 缩略图拖动释放回调
			onDragRelease(rawX, rawY, touchOffsetX, touchOffsetY);
			// 创建者取消拖动
			if (createListener != null) {
				// 清除 容器
				createListener.removeDrag();
			}
			lastRawX = 0;
			lastRawY = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (createListener != null) {
				createListener.removeDrag();
			}
			break;
		}
		return true;
	}

	/**
	 * 触点按下
	 * 
	 * @param rawX
	 * @param rawY
	 */
	public void onPressed(int rawX, int rawY) {

	}

	/**
	 * 缩略图移动事件
	 * 
	 * @param rawX
	 * @param rawY
	 * @param offsetX
	 * @param offsetY
	 */
	public void onDragMove(int rawX, int rawY, int offsetX, int offsetY) {

	}

	/**
	 * 缩略图 拖动释放
	 * 
	 * @param rawX
	 * @param rawY
	 * @param offsetX
	 * @param offsetY
	 */
	public abstract void onDragRelease(int rawX, int rawY, int offsetX,
			int offsetY);

	/**
	 * 开始拖动
	 */
	public void onDragBegin() {

	}
}
