/*
 * Concrete vertical seek bar that keeps an optional change listener and overrides the thumb and
 * tracking hooks. The shorter constructors chain to the three-argument one with the platform
 * seek-bar style, so the thumb and offset attributes are always read. The listener interface
 * declares no methods, so these hooks only check for a listener.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BSVerticalSeekBar extends AbsVerticalSeekBar {

    private OnSeekBarChangeListener listener;
    
    
	public BSVerticalSeekBar(Context context) {
		this(context, null);
	}

	public BSVerticalSeekBar(Context context, AttributeSet attrs) {
		// Only the three-argument superclass constructor reads styled attributes, which is why the
		// chain ends there.
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public BSVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnSeekBarChangeListener {
        
    }
	
	@Override
	final void setThumbPosition(float scale, boolean fromUser) {
        // The thumb is repositioned first; the listener check follows.
        super.setThumbPosition(scale, fromUser);
        if (listener != null) {
            // the listener interface declares no callbacks
            getProgress();
        }
    }
	
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }
	
	@Override
	final void onStartTracking() {
        if (listener != null) {
            // the listener interface declares no callbacks
        }
    }
    
    @Override
    final void onStopTracking() {
        if (listener != null) {
            // the listener interface declares no callbacks
        }
    }
	
}
