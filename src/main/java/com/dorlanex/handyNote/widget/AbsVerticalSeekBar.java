/*
 * Vertical seek bar built on VerticalProgressBar that adds a draggable thumb, touch tracking and
 * D-pad stepping. onSizeChanged sets the thumb's horizontal place and setThumbPosition moves it
 * vertically as progress changes. Touches map to a progress fraction measured up from the bottom
 * edge. onStartTracking and onStopTracking are empty hooks for subclasses.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import unnamed.R;


public class AbsVerticalSeekBar extends VerticalProgressBar {

	private Drawable thumb;

	private int keyProgressIncrement = 1;
	
	/**
	 * With the default of half the thumb height, positionThumb and onDraw together put the thumb's
	 * centre exactly on the bottom edge of the content at progress 0 and on its top edge at max.
	 */
	private int thumbOffset;
	
	private float disabledAlpha;
	
	/**
	 * When false, onTouchEvent ignores every touch, while key input still works.
	 */
	boolean touchEnabled = true;
	/**
	 * Added to the computed progress only when a touch lands strictly inside the padded track.
	 */
	float offset;
	
	
	public AbsVerticalSeekBar(Context context) {
		super(context);
	}
	
	public AbsVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Only this constructor reads styled attributes; the one- and two-argument constructors
		// leave the thumb null, so nothing is drawn.
		TypedArray a = context.obtainStyledAttributes(attrs, 
				R.styleable.SeekBar, defStyle, 0);

		// setThumb runs first so that its half-height offset is the default for the attribute read
		// on the next line.
		setThumb(a.getDrawable(0));

		setThumbOffset(a.getDimensionPixelOffset(1, thumbOffset));
		
		a.recycle();
		
		a = context.obtainStyledAttributes(attrs, R.styleable.Theme, 0, 0);
		// Alpha fraction used for the progress drawable when disabled; it falls back to 0.5,
		// giving alpha 127.
		disabledAlpha = a.getFloat(0, 0.5f);
		a.recycle();
	}

	/**
	 * Sets the thumb that will be drawn at the end of the progress meter within the SeekBar.
	 * @param thumb Thumb to draw.
	 */
	public void setThumb(Drawable thumb) {
		if (thumb != null) {
			thumb.setCallback(this);
			thumbOffset = thumb.getIntrinsicHeight() / 2;
		}
        this.thumb = thumb;
        invalidate();
	}

	public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        invalidate();
	}

	public void setKeyProgressIncrement(int increment) {
        // Only the magnitude is kept, so -5 is stored as 5.
        this.keyProgressIncrement = increment < 0 ? -increment : increment;
    }

	@Override
	public synchronized void setMax(int max) {
        super.setMax(max);
        // The step is kept to about one twentieth of the range, for example max 1000 with step 1
        // gives 1000 > 20, so the step becomes round(1000/20) = 50; with max 10 a step of 1 stays.
        if (keyProgressIncrement == 0 || getMax() / keyProgressIncrement > 20) {
            setKeyProgressIncrement(Math.max(1, Math.round((float) getMax() / 20)));
        }

	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Returning true for the thumb lets its invalidation requests redraw this view.
		return who == thumb || super.verifyDrawable(who);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		Drawable d = progressDrawable;
		if (d != null) {
			d.setAlpha(isEnabled() ? 255 : (int) (255 * disabledAlpha));
		}

		Drawable thumb = this.thumb;
		if (thumb != null && thumb.isStateful()) {
			int[] state = getDrawableState();
			thumb.setState(state);
		}
	}

	@Override
	void setThumbPosition(float scale, boolean fromUser) {
        Drawable thumb = this.thumb;
        if (thumb != null) {
        	// Integer.MIN_VALUE keeps the horizontal bounds that onSizeChanged chose.
        	positionThumb(getHeight(), thumb, scale, Integer.MIN_VALUE);
            invalidate();
        }
	}

	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Drawable d = currentDrawable;
		Drawable thumb = this.thumb;
        int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();

        // Track width is the padded width capped by maxWidth.
        int max = Math.min(maxWidth, w - getPaddingRight() - getPaddingLeft());
        
        int dMax = getMax();
        float scale = dMax > 0 ? (float) getProgress() / (float) dMax : 0;
        
        // A thumb wider than the track overhangs by gap on each side, for example thumb 30 and
        // track 20 give gap 5, so the thumb's left edge is -5 and the drawable is inset by 5.
        if (thumbWidth > max) {
        	int gap = (thumbWidth - max) / 2;
	        
	        if (thumb != null) 
	        	positionThumb(h, thumb, scale, gap * -1);
	        
	        if (d != null)
	        	d.setBounds(gap, 0, w - getPaddingRight() - getPaddingLeft() - gap, h - getPaddingBottom() - getPaddingTop());
    	} else {
    		if (d != null)
	        	d.setBounds(0, 0, w - getPaddingRight() - getPaddingLeft(), h - getPaddingBottom() - getPaddingTop());
    		
		    // Otherwise the thumb is centred, for example track 40 and thumb 20 give a left edge
		    // of 10.
		    int gap = (max - thumbWidth) / 2;
			
		    if (thumb != null) 
        		positionThumb(h, thumb, scale, gap);
    	}
    }

	 /**
     * Places the thumb vertically according to the given scale.
     *
     * @param height height of the view
     * @param thumb thumb drawable
     * @param scale progress fraction between 0 and 1
     * @param gap left edge of the thumb, or Integer.MIN_VALUE to keep its current horizontal bounds
     */
    private void positionThumb(int height, Drawable thumb, float scale, int gap) {
        final int available = height - getPaddingTop() - getPaddingBottom();
        final int thumbWidth = thumb.getIntrinsicWidth();
        final int thumbHeight = thumb.getIntrinsicHeight();
        // For example, with available 180, thumb height 20 and offset 10, the top runs from 180 at
        // scale 0 down to 0 at scale 1.
        final int topPos = (int) ((float) (available - thumbHeight + thumbOffset * 2) * (1 - scale));
            
        int left,right;
        if (gap == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            left = oldBounds.left;
            right = oldBounds.right;
        } else {
            left = gap;
            right = left + thumbWidth;
        }

        thumb.setBounds(left, topPos, right, topPos + thumbHeight);
    }
	
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (thumb != null) {
            canvas.save();
            // Shifting up by thumbOffset offsets the positions from positionThumb so that the
            // thumb centres sit on the track ends.
            canvas.translate(getPaddingLeft(), getPaddingTop() - thumbOffset);
            thumb.draw(canvas);
            canvas.restore();
       }
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = currentDrawable;
        Drawable thumb = this.thumb;

        int dw = 0;
        int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
        int dh = 0;
        if (d != null) {
            Math.max(minWidth, Math.min(maxWidth, d.getIntrinsicWidth()));
            // The thumb width goes into dh, which is resolved against the width spec, and the
            // drawable's clamped intrinsic height goes into dw, which is resolved against the
            // height spec.
            dh = Math.max(thumbWidth, 0);
            dw = Math.max(minHeight, Math.min(maxHeight, d.getIntrinsicHeight()));
        }
        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(resolveSize(dh, widthMeasureSpec), resolveSize(dw, heightMeasureSpec));
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		
		if (!isEnabled()) {
	        return false;
	    }
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			onStartTracking();
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			// This stops a scrolling parent from taking over a vertical drag once it has started.
			if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
			break;
		case MotionEvent.ACTION_UP:
			// ACTION_UP falls through into ACTION_CANCEL, so a release records the final position
			// and then ends tracking.
			trackTouch(event);
		case MotionEvent.ACTION_CANCEL:
			onStopTracking();
			setPressed(false);
			invalidate();
			break;
		}
		return true;
	}
	
	private void trackTouch(MotionEvent event) {
        final int height = getHeight();
        final int available = height - getPaddingTop() - getPaddingBottom();
        // distance from the bottom edge, since progress grows upwards
        int Y = height - (int) event.getY();
        float scale;
        float newY;
        // For example, height 200 with padding 10 on each side gives available 180; a touch at
        // y=50 gives Y=150 and a scale of (150-10)/180 ≈ 0.78, so with max 100 and offset 0 the
        // progress is 77.
        if (Y < getPaddingBottom()) {
            scale = 0.0f;
            newY = 0.0f;
        } else if (Y > height - getPaddingTop()) {
            scale = 1.0f;
            newY = 0.0f;
        } else {
            scale =  (float)(Y - getPaddingBottom()) / (float)available;
            newY = offset;
        }
        
        final int max = getMax();
        newY += scale * max;
        
        setProgress((int) newY, true);
    }

	void onStopTracking() {
    }
	
	void onStartTracking() {
  }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        int progress = getProgress();
        switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// Stepping only happens while there is room in that direction; at max or at 0 the key
			// goes to the superclass.
			if (progress < getMax()) {
                setProgress(progress + keyProgressIncrement, true);
                return true;
            }
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			 if (progress > 0) {
	                setProgress(progress - keyProgressIncrement, true);
	                return true;
	            }
			break;
		}
        
        return super.onKeyDown(keyCode, event);
   

	}
	
	
	
}
