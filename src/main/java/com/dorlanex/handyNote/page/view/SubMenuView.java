/*
 * LinearLayout subclass with no behaviour of its own beyond the code and XML constructors.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SubMenuView extends LinearLayout {
	public SubMenuView(Context context) {
		super(context);
	}

	public SubMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
