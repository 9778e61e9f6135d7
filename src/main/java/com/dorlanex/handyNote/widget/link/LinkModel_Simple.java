/*
 * Compact link template: a fixed 152 × 48 pixel box (8 × 19 by 8 × 6) with a 48 pixel icon and 2
 * pixel spacing. It loads no preview and reports isSimple as true, and its subclasses set only
 * link_type.
 */
package com.dorlanex.handyNote.widget.link;

import unnamed.ScreenManager;

public class LinkModel_Simple extends LinkModel{

	private static final long serialVersionUID = 1L;

	public LinkModel_Simple(){
		this.link_template = "template1";
		ScreenManager.getContext();
		this.INIT_WIDTH =  8 * 19;
		this.INIT_HEIGHT = 8 * 6;
		this.INIT_ICON_WIDTH = 8 * 6;
		this.INIT_SPACE = 2;
	}
	
	@Override
	public boolean isLoadPreView(){
		return false;
	}

	@Override
	public boolean isSimple() {
		return true;
	}
	
	@Override
	public boolean allowRotate(){
		return true;
	}
}
