/*
 * Draws a circle on top of the ImageView's normal content. The protected shape field chooses the
 * figure: 1 gives a filled white disc, 2 gives an outlined ring drawn in strokeColor at
 * strokeWidth, and any other value adds nothing. Both figures use radius and are centred on the
 * view.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomDrawView extends ImageView {
	
	public CustomDrawView(Context context) {
		super(context); 
	}

	public CustomDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * No setter exists in this class, so these values are set by subclasses or by code in the same
	 * package.
	 */
	protected int shape = 0; // 形状：1 实心圆，2 圆环
	protected int radius =0; // 半径
	protected int strokeWidth = 0;  //边框宽度
	protected int strokeColor = 0; //边框颜色
	Drawable drawable = null;  // 图片信息
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (shape == 1) {
			// Rounds the centre up for odd widths. For example, width 41 gives 21.
			int center = (getWidth() + 1) / 2;
			Paint fPaint = new Paint();
			fPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// -1 as an ARGB int is opaque white.
			fPaint.setColor(-1);
			fPaint.setAntiAlias(true);
			canvas.drawCircle(center, getHeight() / 2, radius, fPaint);	
		}else if (shape == 2) {
			int center = (getWidth() + 1) / 2;
			Path path = new Path();
			path.addCircle(center, this.getHeight() / 2, radius, Path.Direction.CW);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(strokeColor);
			paint.setStrokeWidth(strokeWidth);
			paint.setAntiAlias(true);
			canvas.drawPath(path, paint);
		}
	}
}
