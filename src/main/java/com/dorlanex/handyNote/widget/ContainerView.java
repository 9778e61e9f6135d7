/*
 * Container view whose constructor installs an AcceptAllBaseViewListener for touches and which
 * stores a pointer-move behavior value given by callers.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;

import unnamed.AcceptAllBaseViewListener;

public class ContainerView extends AbstractContainer {
	
	private int pointerMoveBehavior = 0;
	
	public ContainerView(Context context) {
		super(context);
		setOnTouchListener(new AcceptAllBaseViewListener());
	}
	
	public void setPointerMoveBehavior(int behavior){
		pointerMoveBehavior = behavior;
	}

}
