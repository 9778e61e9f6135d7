package com.dorlanex.handyNote.generaltools.sliderchooser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The strip that a toolbar slider is shown in; the toolbar takes it out of its parent when the
 * menus are reset.
 */
public class SliderChooserView extends LinearLayout {
	public SliderChooserView(Context context) {
		super(context);
	}

	public SliderChooserView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
