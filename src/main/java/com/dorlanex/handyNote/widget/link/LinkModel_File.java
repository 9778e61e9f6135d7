/*
 * Link model with link_type 4 for a file path, sized like the app link: 48 × 72 dp, or raw pixels
 * when there is no context. The preview picks an icon by file extension, testing the path against
 * resource arrays of endings in a fixed order. The first match names a drawable "link_" plus the
 * category. When the registry has no such drawable, the generic link_file drawable is used, and
 * the result is converted to a Bitmap.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import unnamed.ImageUtil;
import unnamed.StringUtils;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.NoteletRegistry;
import unnamed.LinkUtils;
import unnamed.R;

public class LinkModel_File extends LinkModel{

	private static final long serialVersionUID = 1L;

	public LinkModel_File(){
		this.link_type = 4;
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
		// Order matters here: a path whose ending appears in several arrays takes the earliest
		// category. A blank path or an unmatched ending stays "file", so it looks up "link_file".
		String category = "file";
		if(!StringUtils.isBlank(this.link_path)){
			String value = this.link_path;
			if(LinkUtils.endsWithAny(value, ctx.getResources().getStringArray(R.array.fileEndingImage))){
				category =  "image";
			} else if ( LinkUtils.endsWithAny(value, ctx.getResources().getStringArray(R.array.fileEndingWebText))) {
				category = "web";
			} else if (LinkUtils.endsWithAny(value,	ctx.getResources().getStringArray(R.array.fileEndingPackage))) {
				category = "zip";
			} else if (LinkUtils.endsWithAny(value,	ctx.getResources().getStringArray(R.array.fileEndingAudio))) {
				category = "audio";
			} else if (LinkUtils.endsWithAny(value,	ctx.getResources().getStringArray(R.array.fileEndingVideo))) {
				category = "video";
			} else if (LinkUtils.endsWithAny(value,	ctx.getResources().getStringArray(R.array.fileEndingText))) {
				category = "text";
			} else if (LinkUtils.endsWithAny(value,	ctx.getResources().getStringArray(R.array.fileEndingPdf))) {
				category = "pdf";
			} else if (LinkUtils.endsWithAny(value,	ctx.getResources().getStringArray(R.array.fileEndingWord))) {
				category = "word";
			} else if (LinkUtils.endsWithAny(value,	ctx.getResources().getStringArray(R.array.fileEndingExcel))) {
				category = "excel";
			} else if (LinkUtils.endsWithAny(value,	ctx.getResources().getStringArray(R.array.fileEndingPPT))) {
				category = "ppt";
			}
		}
		// With a null context, d stays null and drawableToBitmap is handed null.
		Drawable d = ctx == null? null : NoteletRegistry.getDrawableResource(ctx, "link_" + category);
		if(d == null && ctx != null){
			d = ctx.getResources().getDrawable(R.drawable.link_file);
		}
		return ImageUtil.drawableToBitmap(d);
	}
	@Override
	public boolean isIconExpend(){
		return false;
	}
}
