/*
 * ImageView that takes no focus or clicks and measures to fixedWidth by fixedHeight, unless a
 * dimension is given exactly by its parent.
 */
package com.dorlanex.handyNote.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FrontImgView extends ImageView {

	/**
	 * Both default to 0, so an unset size measures as zero in any non-exact dimension.
	 */
	public int fixedWidth;
	public int fixedHeight;

	public FrontImgView(Context context) {
		super(context);
		disableFocus();
	}

	public FrontImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableFocus();
	}

	public FrontImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableFocus();
	}

	/**
	 * Disable all touch manipulation
	 */
	private void disableFocus(){
		FrontImgView.this.setFocusable(false);
		FrontImgView.this.setFocusableInTouchMode(false);
		FrontImgView.this.setClickable(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
	    int[] measuredSize = new int[]{fixedWidth, fixedHeight};
	    
	    int measuredWidth = measuredSize[0];
	    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
	    int widtSpectSize = MeasureSpec.getSize(widthMeasureSpec);
	    // Only EXACTLY overrides the fixed size; AT_MOST and UNSPECIFIED are ignored, so the view
	    // can exceed its bounds. For example, fixed size 600x400 with width EXACTLY 500 and height
	    // AT_MOST 300 measures 500x400.
	    if(widthSpecMode == MeasureSpec.EXACTLY){
	        measuredWidth = widtSpectSize;
	    }

	    int measuredHeight = measuredSize[1];
	    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
	    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
	    if(heightSpecMode == MeasureSpec.EXACTLY){
	        measuredHeight = heightSpecSize;
	    }

	    this.setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
}
