/*
 * Data for a web-app control, adding to BSControl the page URLs, a value string, saved scroll
 * offsets and scale, and the widget resource id, along with the string keys naming those
 * properties. Default and minimum size are both 320 by 320, click and resize are allowed, and the
 * start page URL is built from a package name and the resource id.
 */
package com.dorlanex.handyNote.webapp;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.StringUtils;

public class HandyNoteWebAppModel extends BSControl {    	
 
    public static final String FIELD_WEB_VALUE = "web_value";
     
    /** 属性-网址 */
    public static final String FIELD_WEB_URL = "web_url";
    /** 属性-当前网址 */
    public static final String FIELD_WEB_CURR_URL = "web_curr_url";
    
    public static final String FIELD_WEB_SCROLL_Y = "scrollY";
    public static final String FIELD_WEB_SCROLL_X = "scrollX";
    public static final String FIELD_WEB_SCALE = "scale";
    public static final String FIELD_WIDGET_RESOURCEID = "widget_resource_id";
    public String web_value;
    /** 属性-网址 */
    public String web_url;	
    /** 属性-当前网址 */
	public String web_curr_url;	
	public int scrollX = 0;
	public int scrollY = 0;
	public int scale = 0;
	public String widget_resource_id;
	
	public static final int MIN_WIDTH = 320;
	public static final int MIN_HEIGHT = 320;	

	@Override
	public boolean isCData(String prop) {
		// Only web_url, web_curr_url and web_value count as CDATA; blank or other names give
		// false.
		return !StringUtils.isBlank(prop)
				&& (prop.equals(HandyNoteWebAppModel.FIELD_WEB_URL) || prop.equals(HandyNoteWebAppModel.FIELD_WEB_CURR_URL)
						 || prop.equals(FIELD_WEB_VALUE));
	}
    
	/**
	 * 获取web app的首页地址
	 * @param appName 应用包名
	 * @return App首页地址
	 */
	public String getIndexUrl(String appName)
	{
		// Null when widget_resource_id is unset; otherwise Paths builds the URL from the given
		// package name and the id, and the container passes its own package name.
		return this.widget_resource_id==null?null:Paths.getNotletIndexUrl_inner(appName, widget_resource_id);
	}

	@Override
	public String getSingleClickContextMenu() {
		return "Simple_WebViewMenu";
	}

	@Override
	public boolean allowClick() {
		return true;
	}

	@Override
	public boolean allowResize() {
		return true;
	}
	@Override
	public int getDefaultWidth() {
		return MIN_WIDTH;
	}

	@Override
	public int getObjMiniWidth() {
		return MIN_WIDTH;

	}

	@Override
	public int getDefaultHeight() {
		return MIN_HEIGHT;
	}

	@Override
	public int getObjMiniHeight() {
		return MIN_HEIGHT;
	}

	
}
