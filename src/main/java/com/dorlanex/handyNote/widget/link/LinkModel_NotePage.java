/*
 * Link model with link_type 2, a 91 × 147 dp default box, 6 dp spacing and a 21 dp font height,
 * converted by ScreenInfo when a context exists. Without a context, raw pixel values apply
 * instead, and the font height there is 11.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;

import unnamed.ScreenInfo;
import unnamed.ScreenManager;

public class LinkModel_NotePage extends LinkModel{

	private static final long serialVersionUID = 1L;

	public LinkModel_NotePage(){
		this.link_type = 2;
		this.link_template = "default";
		Context ctx = ScreenManager.getContext();
		if(ctx != null){
			this.INIT_WIDTH = ScreenInfo.getInstance(ctx).dpToPx(91);
			this.INIT_HEIGHT = ScreenInfo.getInstance(ctx).dpToPx(147);
			this.INIT_SPACE = ScreenInfo.getInstance(ctx).dpToPx(6);
			this.INIT_FONT_HEIGHT = ScreenInfo.getInstance(ctx).dpToPx(21);
		} else {
			this.INIT_WIDTH = 91;
			this.INIT_HEIGHT = 147;
			this.INIT_SPACE = 6;
			this.INIT_FONT_HEIGHT = 11;
		}
	}

}
