/*
 * Link model with link_type 5, sized like the app and file links: 48 × 72 dp, 8 dp spacing and a
 * 16 dp font height, or those numbers as raw pixels without a context. Its preview is the
 * link_website drawable converted to a Bitmap, whatever the path, and icon expansion is off.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.ImageUtil;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.R;

public class LinkModel_WebSite extends LinkModel{

	private static final long serialVersionUID = 1L;

	public LinkModel_WebSite(){
		this.link_type = 5;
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
	
	@Override
	public Bitmap getPreView(Context ctx){
		return ImageUtil.drawableToBitmap(ctx.getResources().getDrawable(R.drawable.link_website));
	}
	@Override
	public boolean isIconExpend(){
		return false;
	}
}
