/*
 * An image view for map snapshot objects that cannot be selected and exposes the control as a
 * typed map object. applyMapSnapshot turns a captured map bitmap into page content: it saves the
 * bitmap as a PNG and sets the image's size and place on the visible page. It then wraps the image
 * in a new word-processing container. The container's text lists the address titles, followed by
 * one embedded-object character linked to the image. The text is styled from the current template,
 * and the views are built recursively through createViews.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteGoogleMapImageObject;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import unnamed.ImageUtil;
import unnamed.PersistentObject;
import unnamed.ClipboardImageUtil;
import unnamed.ViewContainer;
import unnamed.BitmapConverter;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.TextTemplate;
import unnamed.R;

public class HandyNoteGoogleMapImageView extends HandyNoteImageView{

	/**
	 * Set only by setControl when the control has the map type; layoutText returns it, so it is
	 * null for any other control.
	 */
	public HandyNoteGoogleMapImageObject mapObject = null;

	@Override
	public final BSControl layoutText() {
		return this.mapObject;
	}
	
	public HandyNoteGoogleMapImageView(Context context) {
		super(context);
	}


	@Override
	public final boolean canSelect(){
		return false;
	}

	@Override
	public void setControl(BSControl control) {
		this.control = control;
		if(control instanceof HandyNoteGoogleMapImageObject){
			this.mapObject = (HandyNoteGoogleMapImageObject)control;
		}
	}

	public static void applyMapSnapshot(HandyNoteGoogleMapImageObject mapImage,Bitmap pic){
		// Nothing happens when either argument is null, no page view exists, or saving returns a
		// blank uri.
		if(mapImage != null&& pic != null){
			PageView pageView = ScreenManager.getPageView();
			if(pageView != null){
				String mappicName = mapImage.id+".png";
				String imgUri = BitmapConverter.saveClipBitmap(mappicName, pic, Bitmap.CompressFormat.PNG);
				if(!StringUtils.isBlank(imgUri)){
					mapImage.imageUri = imgUri;
					mapImage.Transparency = 0xFF;
					mapImage.rotation = 0;

					int widthAndHeigth[] = BitmapConverter.fitSize(pic.getWidth(), pic.getHeight());
					mapImage.width = widthAndHeigth[0];
					mapImage.height = widthAndHeigth[1];
					
					int offsetX = pageView.getOffsetX();
					int offsetY = pageView.getOffsetY();
					Context context = pageView.getContext();
					int[] screenWidthAndHeigth = new int[2];
					if(context != null){
						Resources resource = context.getApplicationContext().getResources();
						DisplayMetrics metrics = resource.getDisplayMetrics();
						int width = metrics.widthPixels;
						int height = metrics.heightPixels;
						screenWidthAndHeigth[0] = width;
						screenWidthAndHeigth[1] = height;
					}
					// Centres the image on the screen and then shifts it by the page offset; e.g.
					// screen width 1080, image width 400 and offsetX 0 give left 340. If the
					// context is null, the screen size stays 0 and negative results are clamped to
					// 0 below.
					int left = screenWidthAndHeigth[0] / 2 - (widthAndHeigth[0]/2) + offsetX;
					int top = screenWidthAndHeigth[1] / 2 - (widthAndHeigth[1]/2) + offsetY;
					
					if (left < 0) left = 0;
					if (top < 0) top = 0;
					//-----------------拼装frame
					final int minWidth = 200;
					final int minHeight = 48;
					
					// Enforces a minimum of 200 by 48; the container is made 30 px larger in each
					// direction.
					int width = mapImage.width >= minWidth ? mapImage.width:minWidth;
					int height = mapImage.height >= minHeight ? mapImage.height : minHeight;
					
					WordProccessContainer wordContainer = new WordProccessContainer();
					wordContainer.setProperty("backgroundColor", Integer.valueOf(0));
					wordContainer.setProperty("width",Integer.valueOf(width+30)); //10+10+10
					wordContainer.setProperty("height",Integer.valueOf(height+30));//10+10+10
					wordContainer.setProperty("left",Integer.valueOf(left));
					wordContainer.setProperty("top",Integer.valueOf(top));
					wordContainer.bWordDecoded = true;
					wordContainer.bSpansDecoded = true;					
					
					//------------加显示内容
					ClipboardImageUtil.getStringOrNull(pageView.getContext(),R.string.info_from);
					// Builds the address lines; e.g. title "A", empty title1 and title2 "B" give
					// "addr:A\n\naddr2:B\n", while all-empty titles give just "\n".
					String word = StringUtils.isEmptyOrNullString(mapImage.title) ? "" : "addr:"+ mapImage.title;
					word = word + (word.length() > 0 ? "\n" : "")
							+ (StringUtils.isEmptyOrNullString(mapImage.title1) ? "" : "addr1:"+mapImage.title1);
					word = word + (word.length() > 0 ? "\n" : "")
							+ (StringUtils.isEmptyOrNullString(mapImage.title2) ? "" : "addr2:"+ mapImage.title2);
					word = word + "\n";
					
						mapImage.setProperty("width",Integer.valueOf(width));
						mapImage.setProperty("height",Integer.valueOf(height));
						// The image sits at 10,30 inside the container.
						mapImage.setProperty("left",Integer.valueOf(10));
						mapImage.setProperty("top",Integer.valueOf(30));
						mapImage.setParent(wordContainer);
						String key = "obj:::" + word.length() 
								+ ",,," + (word.length()+1)
								+ ",,,"+ mapImage.id
								+",,," + word.length() 
								+ ",,," + width
								+ ",,," + height
								+ ",,,baseline";  
					wordContainer.word = word+"\uFFFC";
					wordContainer.spans = key;
					wordContainer.setParent((Container)pageView.layoutText());
					   					
					TextTemplate textTemplet = TextTemplateManager.getWordParams();
					if (textTemplet != null && textTemplet instanceof TextTemplate) {
						wordContainer.txtFontColor = textTemplet.getFontColor();
						wordContainer.txtBackGroundColor = textTemplet.getBackgroundColor();
						wordContainer.txtFontSize = textTemplet.getFontSize();
						wordContainer.txtBackgroundRsId = textTemplet.backgroundResId;
						wordContainer.txtTypefaceKey = textTemplet.getTypefaceKey();
					}
					
					createViews(pageView, wordContainer);
				}
			}
		}
	}
	
	/**
	 * Creates the view for item under parent, then recurses depth-first into its children when
	 * item is a container and the new view can hold children.
	 */
	private static void createViews(ViewContainer parent, BSControl item) {
		if (parent == null || item == null)
			return;
		SelectableView view = ViewObjectFactory.createView(parent, item);

		if (item instanceof Container && view instanceof ViewContainer) {
			for (PersistentObject obj : ((Container) item).getObjectManager().getObjects()) {
				createViews((ViewContainer) view, (BSControl) obj);
			}
		}
	}
	
}
