/*
 * Holds the data and layout rules for a link control on a note: name, description, path, type and
 * template, along with fill, stroke and text colours and an oval flag. The FIELD_ constants name
 * these properties, and isCData marks the name, description and path as the values written as
 * CDATA. The sizing methods report the INIT_ and MAX_ values, which subclasses overwrite in their
 * constructors. MAX_WIDTH and MAX_HEIGHT are copied from the base defaults when their initializers
 * run, before any subclass constructor, so they stay 200 and 264.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.StringUtils;

public class LinkModel extends BSControl{
	
	//定义结果属性
	public static final String FIELD_LINK_NAME = "link_name";
	//定义结果属性
	public static final String FIELD_LINK_DESC = "link_desc";
	//定义结果属性
	public static final String FIELD_LINK_TYPE = "link_type";
	//定义结果属性
	public static final String FIELD_LINK_PATH = "link_path";
	//定义结果属性
	public static final String FIELD_LINK_TEMPLATE = "link_template";
	// 定义paint相关属性
	public static final String FIELD_PAINT_FILLCOLOR = "fillColor";
	public static final String FIELD_PAINT_STROKECOLOR = "strokeColor";
	public static final String FIELD_PAINT_TXTCOLOR = "txtColor";
	//定义是否变成椭圆了
	public static final String FIELD_LINK_ISOVAL = "isOval";

	public static final String FIELD_WIDGET_ININTED = "widget_inited";
	
	/**
	 * 背景颜色
	 */
	public int fillColor = 0x00000000;
	/**
	 * 线条颜色
	 */
	public int strokeColor = Color.GREEN;
	/**
	 * 文字颜色
	 */
	public int txtColor = Color.BLACK;
	
	/**
	 * 是否变成椭圆形
	 */
	public boolean isOval = false;
	// 初始化显示宽度
	public int INIT_WIDTH = 200;
	// 初始化显示长度
	public int INIT_HEIGHT = 264;
	// 初始化空格
	public int INIT_SPACE = 8;
	// 初始化字体高度
	public int INIT_FONT_HEIGHT = 16;

	// 初始化widget宽
	public int INIT_ICON_WIDTH = 48;

	public int MAX_WIDTH = INIT_WIDTH;
	public int MAX_HEIGHT = INIT_HEIGHT;
	
	public int link_type;
	public String link_name;
	public String link_desc;
	public String link_path;
	public String link_template;
	//标识位，记录是否初始化过widget的model
	public boolean widget_inited;
	
	//字体大小
	public float TXT_SIZE = 24f;
	
	private static final long serialVersionUID = 1L;

	@Override
	public boolean isCData(String value) {
		if(!StringUtils.isBlank(value)  && ( value.equals(FIELD_LINK_NAME) || value.equals(FIELD_LINK_DESC) || value.equals(FIELD_LINK_PATH))){
			return true;
		}
		return false;
	}

	@Override
	public int getDefaultWidth() {
		return this.INIT_WIDTH;
	}

	@Override
	public int getDefaultHeight() {
		return this.INIT_HEIGHT;
	}

	@Override
	public int getObjMiniWidth() {
		// The minimum size is a fixed 48 in both directions and does not depend on the INIT_
		// values.
		return 48;
	}

	@Override
	public int getObjMiniHeight() {
		return 48;
	}

	@Override
	public int getObjMaxWidth() {
		return MAX_WIDTH;
	}

	@Override
	public int getObjMaxHeight() {
		return MAX_HEIGHT;
	}
	
	@Override
	public String getSingleClickContextMenu() {
		return "Simple_LinkMenu";
	}

	@Override
	public String getSettingPanelKey() {
		return "widget_link_setting";
	}
	
	/**
	 * Measures the tight pixel height of link_name drawn at TXT_SIZE with a fresh Paint, and a
	 * blank or null name gives 0. Only the glyph bounds count, so a name without descenders
	 * measures shorter than one with them.
	 */
	public int getFontHeight(){
		int fontHeight = 0;
		
		if(!StringUtils.isBlank(this.link_name)){
			String link_name = this.link_name;

			Rect bounds = new Rect();
			Paint p = new Paint();
			p.setTextSize(TXT_SIZE);
			p.getTextBounds(link_name, 0, link_name.length(), bounds);
			fontHeight = bounds.bottom -  bounds.top;
		}
		return fontHeight;
	}

	/**
	 * For example, with the base values and a name measuring 20 px, the result is 264 - 8 - 20 =
	 * 236.
	 */
	public int getDefaultPreviewHeight(){
		return INIT_HEIGHT - INIT_SPACE - getFontHeight();
	}
	
	public int getDefaultSimpleFontWidth(){
		// With the base values, the text beside the icon gets 200 - 8 - 48 = 144.
		return INIT_WIDTH - INIT_SPACE - INIT_ICON_WIDTH;
	}

	@Override
	public boolean allowRotate(){
		return true;
	}
	
	/**
	 * The base model has no preview image, and the file and website subclasses override this.
	 */
	public Bitmap getPreView(Context ctx){
		return null;
	}
	
	public boolean isLoadPreView(){
		return true;
	}
	
	public boolean isSimple(){
		return false;
	}
	
	public ComponentName getComponentName(){
		ComponentName val = null;
		if(!StringUtils.isBlank(link_path)){
			// The path is read as package and class; only exactly two parts split on slashes give
			// a ComponentName, so a path like "a/b/c" or one without a slash returns null.
			String[] values = link_path.split("/");
			if(values.length == 2){
				val = new ComponentName(values[0], values[1]); 
			}
		}
		return val;
	}
	
	public boolean isIconExpend(){
		return true;
	}
}
