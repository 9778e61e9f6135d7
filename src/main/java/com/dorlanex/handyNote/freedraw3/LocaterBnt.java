/*
 * ImageView subclass with only the three standard view constructors and no added behavior, so
 * layouts can declare it as its own type.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// 找寻点按钮
public class LocaterBnt extends ImageView {

	public LocaterBnt(Context context) {
		super(context);
	}

	public LocaterBnt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocaterBnt(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
