/*
 * Model for a web control holding the home address web_url, the last visited address web_curr_url,
 * scroll offsets and a zoom scale, along with the field names used for them. Default and minimum
 * sizes are both 320 by 220, and only the two address fields report true from isCData, while blank
 * or other names report false.
 */
package com.dorlanex.handyNote.webview;

import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.StringUtils;

public class HandyNoteWebModel extends BSControl {
	// web组件默认尺寸
	public static final int MIN_WIDTH = 320;
	public static final int MIN_HEIGHT = 220;
	
	// field
	public static final String FIELD_WEB_URL 			= "web_url";
	public static final String FIELD_WEB_CURR_URL 		= "web_curr_url";
	public static final String FIELD_WEB_SCROLL_X 		= "scrollX";
	public static final String FIELD_WEB_SCROLL_Y 		= "scrollY";
	public static final String FIELD_WEB_SCALE 		    = "scale";
	
	// value
	public String web_url;
	public String web_curr_url; // 当前url
	public int scrollX = 0;
	public int scrollY = 0;
	/**
	 * Zoom times 100 as written by HandyNoteWebView on touch release, so a scale of 1.5 is stored
	 * as 150; 0 until first set.
	 */
	public int scale = 0;
		
	public String getSingleClickContextMenu(){
		return "Simple_WebViewMenu";
	}
	
	@Override
	public boolean allowResize() {
		return true;
	}
	
	public boolean allowClick() {
		return true;
	}
	
	@Override
	public boolean isCData(String field) {
		if(StringUtils.isBlank(field)){
			return false;
		}
		
		if(field.equals(FIELD_WEB_URL) || field.equals(FIELD_WEB_CURR_URL)){
			return true;
		}
		
		return false;
	}
	
	@Override
	public int getDefaultWidth() {
		return MIN_WIDTH;
	}
	
	@Override
	public int getDefaultHeight() {
		return MIN_HEIGHT;
	}
	
	@Override
	public int getObjMiniWidth() {
		return MIN_WIDTH;
	}
		
	@Override
	public int getObjMiniHeight() {
		return MIN_HEIGHT;
	}
}
