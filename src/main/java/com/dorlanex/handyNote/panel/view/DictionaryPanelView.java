/*
 * RelativeLayout subclass that adds nothing beyond the three standard constructors. Its children
 * and behaviour come entirely from its layout resource and callers.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DictionaryPanelView extends RelativeLayout {

	public DictionaryPanelView(Context context) {
		super(context);
	}

	public DictionaryPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DictionaryPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
