/*
 * Converts touch events into strokes held by a subclass-supplied StrokeContainer, which also
 * paints them in onDraw. Each gesture adds one StrokeElement to the container. clear() empties the
 * container and drops any stroke in progress.
 */
package com.dorlanex.handyNote.widget.handwriting.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.StrokeContainer;
import unnamed.StrokeElement;

public abstract class AbstractCanvasView extends ImageView {

	/**
	 * The stroke being drawn in the current gesture. It is null between gestures, after ACTION_UP
	 * and after clear().
	 */
	private StrokeElement currentStroke;

	public AbstractCanvasView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AbstractCanvasView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public AbstractCanvasView(Context context) {
		super(context);

	}

	/**
	 * 刷新界面
	 */
	public final void clear() {
		currentStroke = null;
		getDrawer().clear();
		this.invalidate();
	}

	public final void reset(){
		clear();
	}

	@Override
	public void onDraw(Canvas canvas) {
		getDrawer().draw(canvas, 1f);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event's x value goes to the drawer, whatever its action.
		getDrawer().addValue(event.getX());

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// 开始创建线段
			if (currentStroke == null) {
				currentStroke = createStroke();
				// 将线段放到管理器
				getDrawer().add(currentStroke);
				// 设置线段的起始坐标
				currentStroke.onPointMove(event.getX(), event.getY());
			}
			// Points after the first are added through onPointDown.
			currentStroke.onPointDown(event.getX(), event.getY());
			// 刷新界面
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			// 设置线段的结束坐标
			if (currentStroke != null) {
				currentStroke.onPointDown(event.getX(), event.getY());
				// 刷新界面
				invalidate();
				// 清空
				currentStroke = null;
			}
			break;

		// ACTION_DOWN, and any action other than move or up, starts a fresh stroke. Any unfinished
		// one is left as it is in the drawer.
		default:
			// 新建线段
			currentStroke = createStroke();
			// 将线段放到管理器
			getDrawer().add(currentStroke);
			// 设置线段的起始坐标
			currentStroke.onPointMove(event.getX(), event.getY());

			// 刷新界面
			invalidate();
			break;
		}

		// Every event is consumed, so the view keeps receiving the whole gesture.
		return true;
	}

	/**
	 * 创建线段
	 * */
	protected abstract StrokeElement createStroke();

	/**
	 * 绘画器
	 */
	protected abstract StrokeContainer getDrawer();

}
