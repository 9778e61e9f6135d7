/*
 * App-widget container that carries a widget id, starts with scrolling turned off, and refuses
 * drops.
 */
package com.dorlanex.handyNote.object.model;

public class HandyNoteAppWidgetObject extends Container {

	private static final long serialVersionUID = 1L;
	
	public static final String FIELD_WIDGET_ID = "widget_id";
	
	public int widget_id;
	
	public HandyNoteAppWidgetObject() {
		scrollFlag = SCROLLFLAG_NO;
	}
	
	@Override
	public boolean allowDrop() {
		return false;
	}

}
