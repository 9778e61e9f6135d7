/*
 * Renders one FreeDrawModel as an Android path. layoutView parses the model's point string, builds
 * a fill or stroke path with a matching paint, and, for fill paths only, a hit region.
 * containsPoint tests points against that region relative to the model's left and top, so stroke
 * paths and views not yet laid out never report a hit. Selection, drag and tap callbacks all
 * decline by returning false, and computeOffset returns 0. onMeasure falls back to the model's
 * width and height when the spec isn't exact, and draw paints only the path.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.BSView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentView;
import unnamed.ControlEvent;
import unnamed.PathBuilder;
import unnamed.PathPoint;
import unnamed.SelectableView;
import unnamed.StringUtils;

public class FreeDrawView extends BSView implements ContentView {

	protected Path path = null;
	protected Paint paint = null;
	protected Region region = null;
	/**
	 * Set in setControl, which requires the control to be a FreeDrawModel.
	 */
	FreeDrawModel model;
	
	public FreeDrawView(Context context) {
		super(context);
	}

	@Override
	public void setControl(BSControl control) {
		super.setControl(control);
		model = (FreeDrawModel)control;
	}


	@Override
	public final boolean onSelected() {
		return false;
	}

	/**
	 * id and action are treated as an x/y point and offset by the model's left and top before the
	 * region test.
	 */
	@Override
	public final boolean containsPoint(int id, int action) {
		if(region != null)
			return this.region.contains(id - model.left, action - model.top);
		return false;
	}

	@Override
	public final int computeOffset(int id, int action) {
		return 0;
	}


	@Override
	public final boolean onDragStart(SelectableView activeView) {
		return false;
	}

	@Override
	public final boolean onDragEnd(SelectableView activeView) {
		return false;
	}

	@Override
	public final boolean onDragMove(SelectableView activeView) {
		return false;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}

	/**
	 * Exact specs are honored; any other mode uses the model size and ignores AT_MOST limits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = 0;
		int measuredHeight = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;
		} else {
			measuredWidth = model.width;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			measuredHeight = heightSize;
		} else {
			measuredHeight = model.height;
		}
		this.setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.path != null) {
			long drawTime = System.currentTimeMillis();
			canvas.drawPath(this.path, this.paint);
		}
	}
	List<FreeDrawManager.HitInfo> hitInfos = new ArrayList<FreeDrawManager.HitInfo>();
	
	@Override
	public void layoutView(ControlEvent.EventPayload payload) {
		super.layoutView(payload);
		// Cleared on every layout.
		hitInfos.clear();
		
		// Parses "x,y;x,y"; entries without exactly two values or with unparsable numbers are
		// skipped, so "1,2;3;4,x;5,6" gives (1,2) and (5,6). A blank string gives no points.
		List<PathPoint> points = new ArrayList<PathPoint>();
		if(!StringUtils.isBlank(model.points)){
			String pointStrings[] = model.points.split(";");
			for (String aPointString : pointStrings) {
				String pointValues[] = aPointString.split(",");
				if (pointValues.length == 2) {
					try {
						float x = Float.parseFloat(pointValues[0]);
						float y = Float.parseFloat(pointValues[1]);
						points.add(new PathPoint(x, y));
					} catch (Exception e) {
					}
				}
			}
		}
		// Paint and path are rebuilt on every layout, so model changes show after the next
		// layoutView.
		this.paint = new Paint();
		if (model.pathtyppe == 0) {
			this.paint.setStyle(Paint.Style.FILL_AND_STROKE); // stroke描边 fill填充
			this.paint.setStrokeWidth(0.1f);
			this.path = PathBuilder.buildFillPath(points);
		} else {
			this.paint.setStyle(Paint.Style.STROKE); // stroke描边 fill填充
			this.paint.setStrokeWidth(model.pathwidth);
			this.path = PathBuilder.buildStrokePath(points);
		}
		this.paint.setColor(model.color);
		this.paint.setAntiAlias(true);

		if (null != path && model.pathtyppe == 0) {
			// 把路径沿对角线双向平移0.1到0.5并与原路径合并，用作触摸区域
			// 拷贝一份原始路径。
			Path path2 = new Path(this.path);
			// Five copies shifted by +0.1 to +0.5 and five by -0.1 to -0.5 on both axes, merged
			// with the original to widen the touch area slightly.
			for (int i = 1; i < 6; i++) {
				Path path3 = null;
				Matrix m = null;
					path3 = new Path(this.path);
					m = new Matrix();
					m.postTranslate(i * 0.1f, i * 0.1f); 
					path3.transform(m);
					path2.addPath(path3);
					
					path3 = new Path(this.path);
					m = new Matrix();
					m.postTranslate(i * -0.1f, i * -0.1f); 
					path3.transform(m);
					path2.addPath(path3);
			}

				// 确定保存面针区域
				RectF rectF = new RectF();
				path2.computeBounds(rectF, true);
				this.region = new Region();
				// Clip bounds truncate left/top and add 1 to right/bottom so fractional edges stay
				// inside; bounds 2.3 to 10.7 give 2 to 11.
				this.region.setPath(path2, new Region((int)rectF.left, (int)rectF.top, (int)rectF.right + 1, (int)rectF.bottom + 1));
				Region rg = new Region(this.region);
		}
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
	}

	@Override
	public final Rect getBounds() {
		return null;
	}
}
