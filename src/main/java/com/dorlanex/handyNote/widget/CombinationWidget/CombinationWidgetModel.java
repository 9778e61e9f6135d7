/*
 * Holds the state of a combination widget: which widget resource it uses, a free-form string
 * value, a rotation switch and an initialisation flag. CombinationWidgetView reads the flag to
 * decide whether to request a WidgetManager listener, and CalendarWidgetManager sets it and stores
 * a date in the value. The FIELD_ constants carry the text names of these fields.
 */
package com.dorlanex.handyNote.widget.CombinationWidget;

import com.dorlanex.handyNote.combination.CombinationModel;

import unnamed.ClockModelInterface;

/**
 * combination view model
 */
public class CombinationWidgetModel extends CombinationModel implements ClockModelInterface {

	private static final long serialVersionUID = 1L;
public static final int INIT_WIDTH=160;
	public static final int INIT_HEIGHT=120;
	public static final String FIELD_WIDGET_RESOURCEID = "widget_resource_id";
	public static final String FIELD_WIDGET_RESOURCE_TYPE = "widget_resource_type";
	public static final String FIELD_WIDGET_SETTING_KEY = "widget_set_key";
	public static final String FIELD_WIDGET_ININTED = "widget_inited";
	public static final String FIELD_COM_VALUE = "com_value";
	public static final String FIELD_ALLOW_ROTATE = "allow_rotate";
	public String widget_resource_id;
	/**
	 * For a calendar widget this holds the chosen date as epoch milliseconds in decimal text,
	 * written by the setCalendarDate methods and parsed by readCalendarDate.
	 */
	public String com_value;
	public String widget_resource_type;
	/**
	 * Returned by both getWidgetSetKey and getWidgetSetId.
	 */
	public String widget_set_key;
	public boolean allow_rotate=true;
	/**
	 * Starts false; while it stays false, CombinationWidgetView.getCallback asks WidgetManager for
	 * a listener, and CalendarWidgetManager.onWidgetReady sets it to true so its setup runs once
	 * per model.
	 */
	public boolean widget_inited;
	
	public CombinationWidgetModel(){
		scrollFlag = 0;
	}
	
	 public void setValue(String value) {
	     this.com_value = value;
	}
	 
	public String getValue() {
	        return this.com_value;
	}
	
	/**
	 * 控制是否可以缩放
	 * 
	 * @return
	 */
	@Override
	public boolean allowResize() {
	        return true;
	}
	
	@Override
	public boolean allowDrop(){
		return false;
	}
	
	@Override
	public boolean allowRotate() {
        // Rotation follows allow_rotate, which defaults to true; resizing is always allowed and
        // dropping never is.
        return allow_rotate;
	}
	
	/**
	 * 制定单击时的右键菜单
	 */
	@Override
	public String getSingleClickContextMenu() {
	        return "Simple_CombinatioWidgetMenu";
	}

	public String getWidgetSetKey() {
	         return widget_set_key;	
	}

	public boolean isInited() {
		      return widget_inited;          
	}
	public void setInited(boolean init) {
			widget_inited=init;
				           
	}
	public String getWidgetId() {
		 return widget_resource_id;
	}
	public String getWidgetType() {
		return widget_resource_type;
	}
	public String getWidgetSetId() {
		return widget_set_key;
	}
}
