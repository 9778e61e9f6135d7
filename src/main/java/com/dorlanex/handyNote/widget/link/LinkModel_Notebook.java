/*
 * Link model with link_type 1 that uses the same 91 × 147 dp box, 6 dp spacing and 21 dp font
 * height as the note page link, converted to pixels through ScreenInfo. When ScreenManager has no
 * context, the same numbers are taken as pixels.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;

import unnamed.ScreenInfo;
import unnamed.ScreenManager;

public class LinkModel_Notebook extends LinkModel{

	private static final long serialVersionUID = 1L;

	public LinkModel_Notebook(){
		this.link_type = 1;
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
			this.INIT_FONT_HEIGHT = 21;
		}
	}

}
