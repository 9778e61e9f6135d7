/*
 * An ImageView with no behavior of its own; its three constructors pass their arguments straight
 * to the matching ImageView constructors.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelectBnt extends ImageView{

	public SelectBnt(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SelectBnt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectBnt(Context context) {
		super(context);
	}
}
