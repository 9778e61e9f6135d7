package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout container for a theme item that adds no behavior beyond RelativeLayout.
 */
public class ThemItemView extends  RelativeLayout {

	private String tag = "ThemItemView";

	public ThemItemView(Context paramContext) {
		super(paramContext);
		
	}

	public ThemItemView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		
	}

	public ThemItemView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
	}

	
	
}
