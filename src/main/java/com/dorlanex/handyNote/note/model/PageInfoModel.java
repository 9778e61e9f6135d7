/*
 * Holds a page's title and creation time on top of the BSControl fields, with constants naming the
 * two fields.
 */
package com.dorlanex.handyNote.note.model;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * 页面信息Model
 *
 */
public class PageInfoModel extends BSControl{
	/*
	 * 定义BSControl中未存在的自定义字段
	 */
	//定义字段常量
	public static final String FIELD_TITLE    = "title";
	public static final String FIELD_CREATETIME    = "createTime"; 
	public String title = "";
	public long createTime = 0;
}
