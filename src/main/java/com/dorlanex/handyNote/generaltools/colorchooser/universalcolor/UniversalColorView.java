/*
 * Draws a touch color picker in a fixed 200 by 240 pixel area. It shows a hue ring, a disc in the
 * middle with the current color, and below them a strip shading from black through that color to
 * white. centerPaint holds the picked color and is shared by drawing and touch handling; touches
 * on the ring or the strip rewrite it and redraw. Pressing the disc and releasing inside it
 * reports the color to the listener given to the constructor. All coordinates are measured from
 * the ring's center at (100, 100).
 */
package com.dorlanex.handyNote.generaltools.colorchooser.universalcolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorChangeListener;

/*
 * 通用颜色管理
 */
public class UniversalColorView extends View {
	private ColorChangeListener listener = null;
	
	private final int[] hueColors;
	private Paint ringPaint = null;
	private Paint centerPaint = null;
	private int[] gradientColors;
	private Paint previewPaint = null;
	/**
	 * When true, the next onDraw rebuilds the strip from the center color. A touch on the strip
	 * clears it, so the strip keeps its stops while a color is being picked from it.
	 */
	private boolean gradientDirty = false;
	
	private boolean centerTouched;
	private boolean dragging;
	
	public UniversalColorView(Context context, ColorChangeListener listener, int color) {
		super(context);
		
		this.listener = listener;
		
		// Seven stops with red at both ends, so the sweep closes around the ring without a seam.
		hueColors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };
		SweepGradient shader = new SweepGradient(0, 0, hueColors, null);
		
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setShader(shader);
		ringPaint.setStyle(Paint.Style.STROKE);
		// A 55 pixel stroke. onDraw centers it at radius 72.5, so the ring covers radii 45 to 100.
		ringPaint.setStrokeWidth(100 * 0.55f);

		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(color);
		centerPaint.setStrokeWidth(5);

		// Stops for the strip; onDraw replaces the middle entry with the current color whenever it
		// rebuilds the strip's gradient.
		gradientColors = new int[] {Color.BLACK, color, Color.WHITE };

		previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		previewPaint.setStrokeWidth(10);

		gradientDirty = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float max = 100;
		// 100 minus half the stroke (27.5) gives 72.5, so the ring's outer edge meets the view's
		// 200 pixel width.
		float itemSize = max - ringPaint.getStrokeWidth() * 0.5f;
		
		canvas.translate(max, max);
		
		int color = centerPaint.getColor();
		
		if (gradientDirty) {
			gradientColors[1] = color;

			LinearGradient gradient = new LinearGradient(-max, 0, max, 0, gradientColors, null, Shader.TileMode.CLAMP);
			previewPaint.setShader(gradient);
		}

		canvas.drawOval(new RectF(-itemSize, -itemSize, itemSize, itemSize), ringPaint);				//画圆环
		canvas.drawCircle(0, 0, 100 * .30f, centerPaint);												//画圆心
		// The strip spans x -100..100 and y 110..130 around the center. That is 210..230 in view
		// pixels, inside the 240 pixel measured height.
		RectF previewRect = new RectF(-100, 80 + 30, 100, 100 + 30);
		canvas.drawRect(previewRect, previewPaint);
		
		// Reset so that any later redraw not caused by a strip touch rebuilds the strip around the
		// color the center now holds.
		gradientDirty = true;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(200, 240);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - 100;
		float y = event.getY() - 100;
		
		double distanceFromCenter = Math.sqrt( x * x + y * y);
		
		boolean inCenter = distanceFromCenter <= 100 * .30f;
		// Covers the whole 100 pixel disc, center included, so a drag that began outside the
		// center and crosses it still picks a hue.
		boolean inRing = distanceFromCenter <= 100 - 0;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press that starts in the center only tracks whether the finger is still inside it.
			// It never picks a color; releasing it inside the center hands the color to the listener.
			centerTouched = inCenter;

			if (centerTouched) {
				dragging = true;
				invalidate();
				break;
			}
			// a touch outside the center picks a color right away
		case MotionEvent.ACTION_MOVE:
			if (centerTouched) {
				if (dragging != inCenter) {
					dragging = inCenter;
					invalidate();
				}
			} else if (x >= -100 && x <= 100 && y <= 80 + 50 && y >= 80 + 30) {
				//操作底下的颜色选择panel	
				int colorStart, colorEnd;
				float p;

				// The left half blends black to the current color, the right half the current
				// color to white. At x=-50, p=(-50+100)/100=0.5, halfway from black; at x=50,
				// p=0.5, halfway to white.
				if (x < 0) {
					colorStart = gradientColors[0];
					colorEnd = gradientColors[1];
					p = (x + 100) / 100;
				} else {
					colorStart = gradientColors[1];
					colorEnd = gradientColors[2];
					p = (x) / 100;
				}

				int a, r, g, b;

				a = lerpColor(Color.alpha(colorStart), Color.alpha(colorEnd), p);
				r = lerpColor(Color.red(colorStart), Color.red(colorEnd), p);
				g = lerpColor(Color.green(colorStart), Color.green(colorEnd), p);
				b = lerpColor(Color.blue(colorStart), Color.blue(colorEnd), p);

				centerPaint.setColor(Color.argb(a, r, g, b));
				gradientDirty = false;
				invalidate();
			} else if (inRing) {
				//操作圆环颜色
				float angle = (float) Math.atan2(y, x);

				// atan2 gives -π..π and grows clockwise because screen y points down. Dividing by
				// 2π and adding 1 to negatives maps this to 0..1; for example, straight below the
				// center (π/2) gives 0.25.
				float unit = angle / 6.283185f;

				if (unit < 0)
					unit += 1;

				centerPaint.setColor(interpCircleColor(hueColors, unit));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a press that started in the center and ends inside it reports; a color picked
			// on the ring or strip is shown but not reported until then.
			if (centerTouched && inCenter && listener != null)
				listener.onColorChanged(null, centerPaint.getColor());
			break;
		default:
			break;
		}
		
		return true;
	}

	private static int lerpColor(int colorStart, int colorEnd, float p) {
		// Channels stay within 0..255 while p is in 0..1. For example, p=0.5 from 255 to 0 gives
		// 255+round(-127.5)=128.
		int value = (colorStart + Math.round(p * (colorEnd - colorStart)));
		return value;
	}

	private static int interpCircleColor(int colors[], float unit) {
		// The two bounds return the end stops directly, so i+1 below never passes the last index.
		if (unit <= 0) {
			return colors[0];
		}

		if (unit >= 1) {
			return colors[colors.length - 1];
		}

		// With seven stops, unit 0.25 gives p=1.5. Then i=1 and the fraction 0.5 blends 0xFFFF00FF
		// with 0xFF0000FF into (255,128,0,255).
		float p = unit * (colors.length - 1);
		int i = (int) p;
		p -= i;
		// now p is just the fractional part [0...1) and i is the index
		int c0 = colors[i];
		int c1 = colors[i + 1];

		int a = lerpColor(Color.alpha(c0), Color.alpha(c1), p);
		int r = lerpColor(Color.red(c0), Color.red(c1), p);
		int g = lerpColor(Color.green(c0), Color.green(c1), p);
		int b = lerpColor(Color.blue(c0), Color.blue(c1), p);

		return Color.argb(a, r, g, b);
	}

	/** 更新颜色 */
	public void setColor(int c){
		// Changes only the disc; the strip follows on the next draw that rebuilds it. The listener
		// is not called.
		centerPaint.setColor(c);
		invalidate();
	}
}
