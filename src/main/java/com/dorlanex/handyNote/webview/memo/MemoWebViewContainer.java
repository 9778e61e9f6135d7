/*
 * Works out the URL a memo web view should load: the page's HTML file if it exists, otherwise that
 * page's PNG bitmap. It reads the control as a MemoWebModel and stores the chosen URL in its
 * web_url.
 */
package com.dorlanex.handyNote.webview.memo;

import android.content.Context;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.webview.HandyNoteWebViewContainer;

import java.io.File;

import unnamed.StringUtils;

public class MemoWebViewContainer extends HandyNoteWebViewContainer {
	
	public MemoWebViewContainer(Context context) {
		super(context);
		
	}

	
	@Override
	public final String getCurrentUrl(){
		// The cast throws ClassCastException if the control is not a MemoWebModel; a null control
		// returns null.
		MemoWebModel model = (MemoWebModel)this.control;
		if(model == null){
			return null;
		} else {
			String docId = model.docId;
			String pages = model.pId;
			 String path = Paths.docPath(model.subPath);
			 path += "/" + docId + "/" + pages + ".html";
			 String url = "file:///" + path;
			 // If the stored current URL already names this HTML page, ignoring case, it is
			 // returned unchanged and web_url is not touched.
			 if(!StringUtils.isBlank(model.web_curr_url) && url.equalsIgnoreCase(model.web_curr_url)){
			     return model.web_curr_url;
			 }
			 // With no HTML file, the bitmap path is used, for example subPath bitmap folder +
			 // "/3.png" for page id "3".
			 if(!new File(path).exists()){
				 url = Paths.pageBitmapPath(model.subPath);
				 url += "/" + pages + ".png";
				 url = "file:///" + url;
			 }
			 model.web_url = url;
			 return url;
		}
	}
}
