/*
 * ImageView with only the two constructors used for layout inflation; the two-argument one passes
 * a default style of 0.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PanelHandlerView extends ImageView
{
	public PanelHandlerView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PanelHandlerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
