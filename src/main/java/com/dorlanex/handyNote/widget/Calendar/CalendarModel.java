/*
 * Holds the data of a contact-style widget control (contact id, phone, name and photo) along with
 * its size rules and the keys for its context menu and setting panel. New instances default to 128
 * by 128 and may shrink to 48 by 48. They may grow only as far as the per-instance MAX_WIDTH and
 * MAX_HEIGHT, which start at 128, so the default and the maximum match until those fields are
 * changed.
 */
package com.dorlanex.handyNote.widget.Calendar;

import android.graphics.Bitmap;

import com.dorlanex.handyNote.object.model.BSControl;

public class CalendarModel extends BSControl {

	private static final long serialVersionUID = 1L;

	public static final int INIT_WIDTH = 128;
	
	public static final int INIT_HEIGHT = 128;
	
	public static final String FIELD_CONTACT_ID = "calendar_id";
	
	public static final String FIELD_PHONE = "contact_phone";
	
	public static final String FIELD_NAME = "contact_name";
	
	public String contact_id;//联系人id
	
	public String contact_phone;//电话
	
	public String contact_name;//联系人名称
	
	public Bitmap contact_photo;//联系人头像
	
	/**
	 * Public and mutable per instance; getObjMaxWidth reads it on each call, so raising it lets
	 * this one control be resized wider than its default.
	 */
	public int MAX_WIDTH = INIT_WIDTH;
	
	public int MAX_HEIGHT = INIT_HEIGHT;
	
	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public Bitmap getContact_photo() {
		return contact_photo;
	}

	public void setContact_photo(Bitmap contact_photo) {
		this.contact_photo = contact_photo;
	}

	@Override
	public int getDefaultWidth() {
		return INIT_WIDTH;
	}

	@Override
	public int getDefaultHeight() {
		return INIT_HEIGHT;
	}

	@Override
	public int getObjMiniWidth() {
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
		return "Simple_CalendarMenu";
	}
	
	@Override
	public String getSettingPanelKey(){
		return "widget_contact_setting";
	}
}
