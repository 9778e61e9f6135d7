/*
 * A transparent handwriting canvas that builds strokes from the current config and, on request,
 * renders them into a bitmap scaled to the text height of the word-processing view. createStroke
 * takes width and colour from HandwritingConfig. setBitmapCallback is the export path: it draws
 * the StrokeList offscreen, crops to the ink, hands the bitmap to the callback, then clears. Every
 * touch event first notifies an optional scheduler, then goes to the superclass.
 */
package com.dorlanex.handyNote.widget.handwriting.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.HandwritingConfig;
import unnamed.HandwritingRenderer;
import unnamed.HandwritingRenderScheduler;
import unnamed.NoteUtils;
import unnamed.PaintSliderDimens;
import unnamed.PenTool;
import unnamed.StrokeContainer;
import unnamed.StrokeElement;
import unnamed.StrokeList;
import unnamed.WordProcessAction;

public class WriteView extends AbstractCanvasView implements HandwritingRenderer, PaintSliderDimens.Defaults {
	/**
	 * Reused offscreen canvas, pointed at each new bitmap in setBitmapCallback.
	 */
	private final Canvas canvas = new Canvas();
	private StrokeContainer drawer;
	private float scale;

	public WriteView(Context context) {
		super(context);
		initView();
	}

	public WriteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WriteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@Override
	protected final StrokeElement createStroke() {
		PenTool pt = new PenTool();

		float x = HandwritingConfig.getInstance().getCurrentPaintWidth();
		pt.paint.setStrokeWidth(x);
		int color = HandwritingConfig.getInstance().getCurrentColor();
		// In figure mode, strokes are drawn transparent.
		color = HandwritingConfig.getInstance().isFigure() ? Color.TRANSPARENT : color;
		pt.paint.setColor(color);
		return pt;
	}

	@Override
	public final void setBitmapCallback(BitmapCallback callback) {
		// When there are no strokes, no bitmap is made and the callback is not called, but clear
		// still runs.
		if (!drawer.isEmpty()) {
			// 采用文字大小作为保存笔迹的缩放度
			int width = getHeight();
			HandyNoteTextView.SpanState currentStyle = null;
			WordProccessView wordProccessView = WordProcessAction.getWordProcessView();
			int start = 0;
			int end = 0;
			if (wordProccessView != null) {
				start = wordProccessView.getSelectionStart();
				end = wordProccessView.getSelectionEnd();

				// Orders the selection bounds and raises negatives to 0, so the span query gets
				// start <= end.
				int minS = Math.min(start, end);
				int maxS = Math.max(start, end);
				if (minS < 0)
					minS = 0;
				if (maxS < 0)
					maxS = 0;
				start = minS;
				end = maxS;
				currentStyle = wordProccessView.getSpanState();
			}
			AbsoluteSizeSpan[] absSpans = null;

			// A size span at the style's position takes precedence; otherwise every
			// AbsoluteSizeSpan in the selection is collected, and the last one wins.
			if (currentStyle != null && currentStyle.position >= 0) {
				AbsoluteSizeSpan size = currentStyle.findSpan(AbsoluteSizeSpan.class);
				if (size != null) {
					absSpans = new AbsoluteSizeSpan[] { size };
				}
			}
			if (absSpans == null && wordProccessView != null) {
				absSpans = wordProccessView.getSpannable().getSpans(start, end,
						AbsoluteSizeSpan.class);
			}
			if (wordProccessView != null) {
				Typeface ttp = wordProccessView.getTypeface();
				float selectTextSize = wordProccessView.getTextSize();
				if (absSpans != null && absSpans.length > 0) {
					selectTextSize = absSpans[absSpans.length - 1].getSize();
				}
				width = NoteUtils.measureTextHeight(ttp, selectTextSize);
			}
			// For example, a view 400 tall with text height 40 gives scale 0.1, and a view 1000
			// wide yields a 100x40 bitmap.
			float scale = (float) (width * 1.0 / getHeight());

			// The width is multiplied before it is divided, so integer division does not lose the
			// ratio.
			Bitmap bitmap = Bitmap.createBitmap(getWidth() * width / getHeight(), width, Bitmap.Config.ARGB_8888);
			canvas.setBitmap(bitmap);
			drawer.draw(canvas, scale);

			Bitmap dest = null;
			if (wordProccessView != null) {
				// Crops to the strokes' horizontal extent at the same scale, with a 5-pixel
				// margin, clamped to the bitmap's bounds.
				int x_s = (int) (drawer.getMinValue() * scale) - 5;
				int x_e = (int) (scale * drawer.getMaxValue()) + 5;
				if (x_s < 0) {
					x_s = 0;
				}
				if (x_e > bitmap.getWidth()) {
					x_e = bitmap.getWidth();
				}

				dest = Bitmap.createBitmap(bitmap, x_s, 0, x_e - x_s, bitmap.getHeight());
				// createBitmap can return the source itself when the crop covers all of it; the
				// original is recycled only when a separate copy exists.
				if (bitmap != null && bitmap != dest) {
					bitmap.recycle();
				}
			} else {
				dest = bitmap;
			}

			callback.onBitmap(dest);
		}

		// Runs whether or not a bitmap was produced.
		super.clear();
	}

	@Override
	protected final StrokeContainer getDrawer() {
		return drawer;
	}

	@Override
	public final void resize(float scale, int width, int height) {
		this.scale = scale;
	}

	private void initView() {
		drawer = new StrokeList();
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public final void saveBitmap() {
		// Only switches the background to white.
		setBackgroundColor(Color.WHITE);
	}

	private HandwritingRenderScheduler touchMonitor;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scheduler's onStrokeEnd is called on every touch event, not only on lift.
		if (touchMonitor != null)
			touchMonitor.onStrokeEnd();
		return super.onTouchEvent(event);
	}

	@Override
	public void setTouchMonotor(HandwritingRenderScheduler monitor) {
		this.touchMonitor = monitor;
	}

	@Override
	public void requestRender() {
		// postInvalidate can be called from a thread other than the UI thread.
		postInvalidate();
	}
}
