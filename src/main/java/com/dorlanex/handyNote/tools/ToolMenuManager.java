/*
 * Keeps one highlighted tool button and switches the page's edit mode to match it. Pressing a
 * button whose mode is already active turns the mode off (mode 0) and clears the highlight. The
 * string constants name the tool menu entries.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import unnamed.PageView;
import unnamed.ScreenManager;

public class ToolMenuManager{
	
	/**
	 * The one button now shown as active, or null when none is; shared by all callers.
	 */
	private static ImageView currToolMenu;
	//自由画笔TOOLMENU_freedraw
	//手指移动TOOLMENU_lasso
	//橡皮TOOLMENU_rdraw
	//文本TOOLMENU_text
	public static final String TOOLMENU_freedraw = "toolmenu_freedraw";
	public static final String TOOLMENU_lasso = "toolmenu_lasso";
	public static final String TOOLMENU_rdraw = "toolmenu_rdraw";
	public static final String TOOLMENU_text = "toolmenu_text";
	public static final String TOOLMENU_undo = "toolmenu_undo";
	public static final String TOOLMENU_redo = "toolmenu_redo";
	public static final String TOOLMENU_resize = "toolmenu_resize";
	public static final String TOOLMENU_edit = "toolmenu_edit";
	public static final String TOOLMENU_copy = "toolmenu_copy";
	public static final String TOOLMENU_recycle = "toolmenu_recycle";
	public static final String TOOLMENU_font_size = "toolmenu_font_size";
	public static final String TOOLMENU_search = "toolmenu_search";
	public static final String TOOLMENU_annotation = "toolmenu_annotation";
	public static final String TOOLMENU_annotation_fonts = "toolmenu_annotation_fonts";
	public static final String TOOLMENU_e_book = "toolmenu_e_book";
	
	/**
	 * v must be an ImageView or the cast fails. The previous button is cleared first, so at most
	 * one button stays white.
	 */
	private static void setMenu(View v,long mode){
		ImageView currView = (ImageView)v;
		if(currToolMenu!=null){
			currToolMenu.setBackgroundColor(Color.TRANSPARENT);
		}
		PageView page_view = ScreenManager.getPageView();
		if(mode!=page_view.getEditState().getCurrentMode()){
			page_view.getEditState().switchMode(mode);
			currView.setBackgroundColor(Color.WHITE);
			currToolMenu = currView;
		}else{
			page_view.getEditState().switchMode(0L);
			currView.setBackgroundColor(Color.TRANSPARENT);
			currToolMenu = null;
		}
	}
	
	public static void initToolMenu(){
	}
}
