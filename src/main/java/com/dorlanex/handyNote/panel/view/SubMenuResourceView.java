/*
 * Abstract LinearLayout base that only forwards the code and XML inflation constructors and adds
 * no behaviour.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class SubMenuResourceView extends LinearLayout {
	
	
	public SubMenuResourceView(Context context) {
		super(context);
	}

	public SubMenuResourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
