/*
 * Image view that behaves like HandyNoteImageView, except that onObjectCreate is final and only
 * delegates to the parent.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;

import unnamed.ControlEvent;

public class HandyNoteSpecialImageView extends HandyNoteImageView {

	public HandyNoteSpecialImageView(Context context) {
		super(context);
	}

	@Override
	public final void onObjectCreate(ControlEvent.EventPayload xapEvent){
	  super.onObjectCreate(xapEvent);
	}
}
