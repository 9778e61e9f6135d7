/*
 * A RelativeLayout that adds no behaviour: every constructor and onFinishInflate only call the
 * superclass.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TabItemView extends RelativeLayout
{
	public TabItemView(Context context) 
	{
		super(context);
		
	}
	public TabItemView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
	}
	public TabItemView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		
	}
}
