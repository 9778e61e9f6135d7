/*
 * Link model with link_type 3 whose default box is 48 × 72 dp, converted to pixels through
 * ScreenInfo. When ScreenManager has no context yet, the same numbers are used as raw pixels. Icon
 * expansion is turned off.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;

import unnamed.ScreenInfo;
import unnamed.ScreenManager;

public class LinkModel_APP extends LinkModel{
	private static final long serialVersionUID = 1L;

	public LinkModel_APP(){
		this.link_type = 3;
		this.link_template = "default";
		Context ctx = ScreenManager.getContext();
		if(ctx != null){
			this.INIT_WIDTH = ScreenInfo.getInstance(ctx).dpToPx(48);
			this.INIT_HEIGHT = ScreenInfo.getInstance(ctx).dpToPx(72);
			this.INIT_SPACE = ScreenInfo.getInstance(ctx).dpToPx(8);
			this.INIT_FONT_HEIGHT = ScreenInfo.getInstance(ctx).dpToPx(16);
		} else {
			this.INIT_WIDTH = 48;
			this.INIT_HEIGHT = 72;
			this.INIT_SPACE = 8;
			this.INIT_FONT_HEIGHT = 16;
		}
	}
	/**
	 * Gives the square icon side left after the space and the label; the fallback values give 72 -
	 * 8 - 16 = 48.
	 */
	public int getPreviewIconWidthAndHeight(){
		return INIT_HEIGHT - INIT_SPACE - INIT_FONT_HEIGHT;
	}
	@Override
	public boolean isIconExpend(){
		return false;
	}
}
