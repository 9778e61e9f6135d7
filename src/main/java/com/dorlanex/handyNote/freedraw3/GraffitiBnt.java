/*
 * ImageView subclass with only the three standard view constructors and no added behavior, giving
 * layouts a separate type for this button.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GraffitiBnt extends ImageView {

	public GraffitiBnt(Context context) {
		super(context);
	}

	public GraffitiBnt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GraffitiBnt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
