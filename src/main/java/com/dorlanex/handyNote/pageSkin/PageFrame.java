/*
 * Adds nothing to RelativeLayout beyond exposing its three standard constructors, so it can be
 * built from code or from XML layouts.
 */
package com.dorlanex.handyNote.pageSkin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * container的父节点
 */
public class PageFrame extends RelativeLayout {

	public PageFrame(Context context) {
		super(context);
	}

	public PageFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
