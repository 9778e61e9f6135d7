package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar that fills from the bottom up: progress runs from 0 to max and the progress
 * drawable's level is set to the filled share (0..10000), as a clip drawable expects.
 */
public class VerticalProgressBar extends View {

	private static final int MAX_LEVEL = 10000;

	int minWidth = 24;
	int maxWidth = 48;
	int minHeight = 24;
	int maxHeight = 48;

	Drawable progressDrawable;
	Drawable currentDrawable;

	private int progress;
	private int max = 100;

	public VerticalProgressBar(Context context) {
		this(context, null);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setProgressDrawable(Drawable d) {
		if (progressDrawable != null) {
			progressDrawable.setCallback(null);
		}
		progressDrawable = d;
		currentDrawable = d;
		if (d != null) {
			d.setCallback(this);
			d.setBounds(0, 0, getWidth() - getPaddingRight() - getPaddingLeft(),
					getHeight() - getPaddingBottom() - getPaddingTop());
		}
		refreshProgress(false);
		requestLayout();
	}

	public Drawable getProgressDrawable() {
		return progressDrawable;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			max = 0;
		}
		if (max != this.max) {
			this.max = max;
			if (progress > max) {
				progress = max;
			}
			refreshProgress(false);
		}
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		setProgress(progress, false);
	}

	synchronized void setProgress(int progress, boolean fromUser) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		if (progress != this.progress) {
			this.progress = progress;
			refreshProgress(fromUser);
		}
	}

	private void refreshProgress(boolean fromUser) {
		float scale = max > 0 ? (float) progress / (float) max : 0;
		if (currentDrawable != null) {
			currentDrawable.setLevel((int) (scale * MAX_LEVEL));
		}
		setThumbPosition(scale, fromUser);
		invalidate();
	}

	/** Called whenever the filled share changes; a seek bar moves its thumb here. */
	void setThumbPosition(float scale, boolean fromUser) {
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == progressDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (progressDrawable != null && progressDrawable.isStateful()) {
			progressDrawable.setState(getDrawableState());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (currentDrawable != null) {
			currentDrawable.setBounds(0, 0, w - getPaddingRight() - getPaddingLeft(),
					h - getPaddingBottom() - getPaddingTop());
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Drawable d = currentDrawable;
		if (d != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			d.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = currentDrawable;
		int dw = 0;
		int dh = 0;
		if (d != null) {
			dw = Math.max(minWidth, Math.min(maxWidth, d.getIntrinsicWidth()));
			dh = Math.max(minHeight, Math.min(maxHeight, d.getIntrinsicHeight()));
		}
		dw += getPaddingLeft() + getPaddingRight();
		dh += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(dw, widthMeasureSpec), resolveSize(dh, heightMeasureSpec));
	}
}
