/*
 * Wraps one UniversalColorView in a fixed 220 by 260 pixel group: the view's 200 by 240 plus a 10
 * pixel inset on the left and top. setColor is forwarded to the view.
 */
package com.dorlanex.handyNote.generaltools.colorchooser.universalcolor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ColorChangeListener;

public class UniversalColorPanel extends ViewGroup{
	private UniversalColorView colorView = null;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			view.setVisibility(View.VISIBLE);
			view.measure(r - l, b - t);
			
			// Only the child with id 1, the wheel added by the constructor, is positioned; any
			// other child is measured and shown but never laid out.
			switch (view.getId()) {
			case 1:
				view.layout(10, 10, 10 + view.getMeasuredWidth(), 10 + view.getMeasuredHeight());
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(220, 260);
	}
	
	public void setColor(int c){
		if(this.colorView != null)
			this.colorView.setColor(c);
	}
	
	protected UniversalColorPanel(Context context, ColorChangeListener listener, int color) {
		super(context);
		colorView = new UniversalColorView(context, listener, color);
		// onLayout switches on this id to find the view.
		colorView.setId(1);
		addView(colorView);
	}
}
