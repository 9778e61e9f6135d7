/*
 * Base view for a recognized shape placed on a workspace. It draws the Renderable it holds, sizes
 * itself from that shape's bounds and reacts to control events. onChange adds the view to its
 * container on a create event, detaches it on a delete event, and on a modify event moves it by
 * the change in left/top found in the event's new value. Container, control, tip view and listener
 * are simple fields set from outside.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;

import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ControlUtils;
import unnamed.LayoutView;
import unnamed.PaintedRect;
import unnamed.Renderable;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public abstract class AbstractRecognizedShap extends View implements LayoutView {
	
	public BSControl control;
	public ViewContainer container;
	public Paint paint;
	/**
	 * Drawn by onDraw and used by both measure methods; while null nothing is drawn and the
	 * measured size is 0 unless the spec is EXACTLY.
	 */
	public Renderable recognizedShap;
	private WidgetSelectedTipView selectedTipView;
	public SelectableView.ViewEventListener selectedListener;
	
	public AbstractRecognizedShap(Context context, PaintedRect rectShape) {
		super(context);
		// The PaintedRect becomes the shape to draw; control is left at its default of null.
		recognizedShap = rectShape;
		setOnTouchListener(new BaseViewListener());
	}
	
	public AbstractRecognizedShap(Context context) {
		super(context);
		control = null;
		setOnTouchListener(new BaseViewListener());
	}
	
	public void setContext(Context context) {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(recognizedShap != null) recognizedShap.draw(canvas);
	}
	
	public void setPaint(Paint paint) {
		this.paint = paint;
	}
	
	public void setRecognizedShap(Renderable recognizedShap) {
		this.recognizedShap = recognizedShap;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public final ViewContainer initPaint() {
		// Returns the container given to setContainer.
		return container;
	}
	
	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	public final BSControl layoutText() {
		// Returns the control given to setControl.
		return control;
	}

	@Override
	public void setControl(BSControl control) {
		this.control = control;
	}
	
	@Override
	public int computeOffset(int x, int y) { 
		return 0;
	}
	
	private void handleObjectModification(ControlEvent.EventPayload event) {
		Object source = event.oldValue;
		Log.i("handleObjectModification", String.valueOf(source == this));
		// An event whose oldValue is this very view is skipped, so the view does not re-apply a
		// change it reported itself.
		if (source == this)
			return;
		source = event.newValue;
		int dx = 0;
		int dy = 0;
		int left = getLeft();
		int top = getTop();
		// Only a Map new value is read; its keys must be Strings and its left/top values Integers,
		// or the casts throw ClassCastException.
		if (source instanceof Map) {
			Map map = (Map)source;
			Object[] keys = map.keySet().toArray();
			for (int i = 0, len = keys.length; i < len; ++i) {
				String key = (String)keys[i];
				source = map.get(key);
				if (key.equals("left"))
					dx = ((Integer)source).intValue() - left;
				if (key.equals("top"))
					dy = ((Integer)source).intValue() - top;
			}
		}
		// The view is moved only when at least one delta is non-zero.
		if (dx != 0 || dy != 0)
			MoveHandler.moveView(this, dx, dy);
	}
	
	@Override
	public final void onChange(ControlEvent.EventPayload event) {
		if (event == null)
			return;
		switch (event.kind) {
		case 0: // create
			Log.i(getClass().getName() + " handleObjectCreate", container + "");
			// Without a container the create event is ignored; with one, control must be non-null
			// because its left and top become the margins.
			if (container != null) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = control.left;
				lp.topMargin = control.top;
				container.addItemWithLayout((SelectableView) this, lp);
				invalidate();
			}
			break;
		case 2: // delete
			Log.i(getClass().getName() + " handleObjectDeletion", container + "");
			// Removal is left to ControlUtils.detachView.
			ControlUtils.detachView(this);
			break;
		case 1: // modify
			handleObjectModification(event);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = measureWidth(widthMeasureSpec);
		int measuredHeight = measureHeight(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	public final int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 10;
		
		// AT_MOST and UNSPECIFIED are treated alike: the shape's bounds width is used without
		// capping it to the spec size.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (recognizedShap != null) {
				result = (int)recognizedShap.getBounds().width();
			} else {
				result = 0;
			}
		}
		return result;
	}
	
	public final int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 10;
		
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (recognizedShap != null) {
				result = (int)recognizedShap.getBounds().height();
			} else {
				result = 0;
			}
		}  
		return result;
	}
	
	@Override
	public Object clone() {
		Object o = null;
		try {
			// If CloneNotSupportedException is thrown, its message is printed and null is
			// returned.
			o = super.clone();
		} catch(CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		
		return o;
	}

	@Override
	public final Rect getBounds() {
		Drawable background = getBackground();
		// A background is required; without one getBackground gives null and this throws
		// NullPointerException.
		return background.getBounds();
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return selectedTipView;
	}
	
	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {
		this.selectedTipView = selectedTipView;
	}
	
	public void setSelectedListener(ViewEventListener listener) {
		selectedListener = listener;
	}
	
	@Override
	public final ViewEventListener getViewEventListener() {
		return selectedListener;
	}
}
