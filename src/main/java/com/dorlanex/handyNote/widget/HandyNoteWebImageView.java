/*
 * Image view whose layout model is the HandyNoteWebImageObject passed to setControl, and which
 * reports that it cannot be selected. setControl always stores the control, but stores webObject
 * only when the control has that type, so layoutText returns null for any other control.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteWebImageObject;

import unnamed.ControlEvent;

public class HandyNoteWebImageView extends HandyNoteImageView {

	public HandyNoteWebImageView(Context context) {
		super(context);
	}

	@Override
	public final void onObjectCreate(ControlEvent.EventPayload xapEvent) {
		super.onObjectCreate(xapEvent);
	}
	@Override
	public final BSControl layoutText() {
		return webObject;
	}
	public HandyNoteWebImageObject webObject = null;
	@Override
	public void setControl(BSControl control){
		  this.control = control;
		  if(control instanceof HandyNoteWebImageObject){
			  webObject = (HandyNoteWebImageObject)control;
		  }
	}
	@Override
	 protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
     }
	@Override
	public final boolean canSelect()  { return false; }
}
