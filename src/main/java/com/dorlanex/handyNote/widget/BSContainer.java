/*
 * Workspace container view that caches its drawing and routes touches through a BaseViewListener
 * filtered by a WorkspaceMenuFilter.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;

import unnamed.BaseViewListener;
import unnamed.WorkspaceMenuFilter;

public class BSContainer extends AbstractContainer {
	
	public BSContainer(Context context) {
		super(context);
		initTouchListener();
	}

	public void initTouchListener() {
		// Caching is enabled before the listener is attached.
		this.setDrawingCacheEnabled(true);
		BaseViewListener listener = new BaseViewListener();
		setOnTouchListener(listener);
		listener.setFilter(new WorkspaceMenuFilter());
	}
	
}
