/*
 * A fixed 310 by 60 pixel container that lines its children up in a row 30 pixels apart and keeps
 * the color and listener passed to its setters.
 */
package com.dorlanex.handyNote.generaltools.colorchooser.definedcolor;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ColorChangeListener;

/*
 * 自定义颜色panel
 */
public class DefinedColorPanel extends ViewGroup {
	private int color = Color.TRANSPARENT;
	private ColorChangeListener listener = null;
	private int displayColor = Color.TRANSPARENT;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(310, 60);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			view.setVisibility(View.VISIBLE);
			// The raw width and height are passed as measure specs. With no mode bits set they act
			// as UNSPECIFIED, so each child reports its preferred size.
			view.measure(r - l, b - t);
			
			// Child 0 starts at x=10 and child 2 at 10+60=70; a child wider than 30 pixels
			// overlaps the next one.
			int left = 10 + 30 * i;
			int top = 10;
			view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
		}
	}
	
	public void setColor(int color){
		this.color = color;
		this.displayColor = color;
	}
	public void setListener(ColorChangeListener listener){
		this.listener = listener;
	}
	
	protected DefinedColorPanel() {
		super(null);
	}
}
