/*
 * Stores the state of one analog clock control: which widget resource set draws it, whether
 * first-time setup has run, an alarm id and alarm state, and the clock time as an
 * epoch-millisecond string. getTime turns that string back into a Calendar, falling back to the
 * current minute, and the alarm checks build on it. The size limits start at 128 and are replaced
 * by the view once the dial image is known.
 */
package com.dorlanex.handyNote.widget.Clock;

import com.dorlanex.handyNote.object.model.BSControl;

import java.util.Calendar;
import java.util.Date;

import unnamed.AlarmHost.AlarmTime;
import unnamed.ClockModelInterface;
import unnamed.StringUtils;
import unnamed.WidgetManager;

public class ClockModel extends BSControl implements ClockModelInterface {
	public static final String SPLIT = ":";
	private static final long serialVersionUID = 1L;
	public static final int INIT_WIDTH = 128;
	public static final int INIT_HEIGHT = 128;

	public static final String DEFAULT_WIDGET_ID = "time";

	// 是否已初始化
	public boolean widget_inited;
	/**
	 * These string constants repeat the field names, so other code can refer to each field by
	 * name.
	 */
	public static final String FIELD_WIDGET_ININTED = "widget_inited";

	// 资源类型
	public String widget_resource_type = "1";
	// 资源名称
	public String widget_resource_id = DEFAULT_WIDGET_ID;
	public static final String FIELD_WIDGET_RESOURCE_TYPE = "widget_resource_type";
	public static final String FIELD_WIDGET_RESOURCEID = "widget_resource_id";

	// 组件设置键
	public String widget_set_key;
	public static final String FIELD_WIDGET_SETTING_KEY = "widget_set_key";

	// 闹钟--闹钟ID
	public String alarm_id;
	public static final String FIELD_NOCLONE_ALARM_ID = "alarm_id";

	// 闹钟--闹钟设置状态: -1未处理,0:进行中,1完成
	public int clock_alarm_set_state = -1;
	public static final int ALARM_STATE_NON = -1;
	public static final int ALARM_STATE_DOING = 0;
	public static final int ALARM_STATE_FINISHED = 1;
	public static final String FIELD_NOCLONE_ALARM_SET_STATE = "clock_alarm_set_state";

	// 闹钟--时间值的date.getTime();格式,空表示未设置过
	public String clock_value = "";
	public static final String FIELD_CLOCK_VALUE = "clock_value";

	// 控件最大宽度
	public int MAX_WIDTH = INIT_WIDTH;
	// 控件最大高度
	public int MAX_HEIGHT = INIT_HEIGHT;

	@Override
	public String getSingleClickContextMenu() {
		return "Simple_CombinatioWidgetMenu";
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

	public String getResourcePath(String key) {
		String resolveWidgetPath = WidgetManager.resolveWidgetPath(widget_resource_id, widget_resource_type, key);
		return resolveWidgetPath;
	}

	public boolean isInited() {
		return widget_inited;
	}

	public void setInited(boolean inited) {
		widget_inited = inited;
	}

	/**
	 * Parses clock_value as epoch milliseconds. Blank or unparsable text yields the current time
	 * with seconds set to zero, so the result is never null.
	 */
	public AlarmTime getTime() {
		AlarmTime alarmTime = null;
		if (!StringUtils.isBlank(clock_value)) {
			long value;
			try {
				value = Long.parseLong(clock_value);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(value);
				alarmTime = new AlarmTime();
				alarmTime.calendar = calendar;
			} catch (Exception e) {
			}
		}
		if (alarmTime == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.SECOND, 0);
			alarmTime = new AlarmTime();
			alarmTime.calendar = calendar;
		}
		return alarmTime;
	}

	/**
	 * A null date stores the current time with its seconds kept, unlike getTime's fallback, which
	 * zeroes them.
	 */
	public void setTime(Date date) {
		if (date == null) {
			Calendar calendar = Calendar.getInstance();
			date = calendar.getTime();
		}
		clock_value = String.valueOf(date.getTime());
	}

	/**
	 * True for both the in-progress (0) and finished (1) states; only -1 counts as no alarm.
	 */
	public boolean isSetAlarm() {
		if (clock_alarm_set_state >= 0)
			return true;
		return false;
	}

	/**
	 * Compares the stored time with now. With no stored time, getTime returns the current minute,
	 * which is never later than now, so the result is true.
	 */
	public boolean isAlarmFinish() {
		Calendar calendar = Calendar.getInstance();
		AlarmTime time = getTime();
		Calendar timeCalendar = time.getCalendar();
		long timeInMillis = timeCalendar.getTimeInMillis();
		if (timeInMillis <= calendar.getTimeInMillis()) {
			return true;
		}
		return false;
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
