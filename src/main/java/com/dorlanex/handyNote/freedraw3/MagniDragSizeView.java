/*
 * Moves a drag handle sideways to resize a mask in the magnifier: an accepted move shifts the
 * handle's left margin within limits, then the mask is laid out from the handle's center to the
 * magnifier's inner right edge, and its width is also passed to setMaskWidth.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MagniDragSizeView extends ImageView{
	MagnifierFreeDrawView magnifier;
	int lastTouchX;
	public MagniDragSizeView(Context context, MagnifierFreeDrawView magnifier) {
		super(context);
		this.magnifier = magnifier;
	}

	public MagniDragSizeView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MagniDragSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public boolean onTouchEvent(MotionEvent aEvent) {
		int x = 0;
		switch (aEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
			    x = (int) aEvent.getRawX();
			    lastTouchX = x;
			    break;
			case MotionEvent.ACTION_MOVE:
				x = (int) aEvent.getRawX();
				float xmove = Math.abs(x - lastTouchX);
				// ignore jitter below 4 pixels
				if (xmove >= 4.0F) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
					int left = layoutParams.leftMargin + (x - lastTouchX);
					int screencenter = (magnifier.getWidth() - magnifier.getPaddingRight());
					// Keeps the handle's center at most viewHalfWidth left of that edge and its
					// right side at the edge; with edge 1000, handle width 40 and viewHalfWidth
					// 300, a raw left of 600 becomes 680.
					if ((left + getWidth() / 2 < screencenter - MagnifierFreeDrawView.viewHalfWidth)) {
						left = screencenter - MagnifierFreeDrawView.viewHalfWidth - getWidth() / 2;
					} else if (left + getWidth() > screencenter) {
						left = screencenter - getWidth();
			        }
					layoutParams.leftMargin = left;
					setLayoutParams(layoutParams);
					// In that example the mask width is 1000 - 680 - 20 = 300, so it ranges from
					// viewHalfWidth down to half the handle's width.
					int xmovewidth = screencenter - left - getWidth() / 2;
					RelativeLayout.LayoutParams layoutParams_mask = (RelativeLayout.LayoutParams) magnifier.maskView.getLayoutParams();
					layoutParams_mask.width = xmovewidth;
					layoutParams_mask.leftMargin = left + getWidth() / 2;
					magnifier.maskView.setLayoutParams(layoutParams_mask);
					magnifier.setMaskWidth(xmovewidth);
					// Updated only once a move is applied, so slow drags add up past the threshold.
					lastTouchX = x;
				}
				break;
		}
		return true;
	}
}
