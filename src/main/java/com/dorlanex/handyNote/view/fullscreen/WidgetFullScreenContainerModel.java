/*
 * Container model for the full-screen view; it always refuses drops and sets scrollFlag to 1.
 */
package com.dorlanex.handyNote.view.fullscreen;

import com.dorlanex.handyNote.object.model.Container;

public class WidgetFullScreenContainerModel extends Container{

	@Override
	public boolean allowDrop() {
		return false;
	}
	
	public WidgetFullScreenContainerModel(){
        scrollFlag=1;
	}
}
