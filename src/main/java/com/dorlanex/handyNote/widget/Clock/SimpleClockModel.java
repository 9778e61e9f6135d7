/*
 * Holds the saved state of a clock widget: a stored time as a millisecond string, the alarm state,
 * colors and shape flags, and the widget resource it points at. getTime parses clock_value into an
 * AlarmTime and falls back to the current time with seconds cleared, and setTime writes epoch
 * millis back into the same field. isSetAlarm reads only clock_alarm_set_state, while
 * isAlarmFinish compares the stored time with now. The size methods turn the dp constants into
 * pixels when ScreenManager has a context and otherwise return them unchanged.
 */
package com.dorlanex.handyNote.widget.Clock;

import android.graphics.Color;

import com.dorlanex.handyNote.object.model.BSControl;

import java.util.Calendar;
import java.util.Date;

import unnamed.AlarmHost;
import unnamed.ClockModelInterface;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.WidgetManager;

public class SimpleClockModel extends BSControl implements ClockModelInterface {

    public final static String DEFAULT_WIDGET_ID = "time";

    private static final long serialVersionUID = 1L;
    public static final String FIELD_NOCLONE_ALARM_ID = "alarm_id";
    public static final String FIELD_PAINT_FILLCOLOR = "fillColor";
    public static final String FIELD_PAINT_STROKECOLOR = "strokeColor";
    public static final String FIELD_PAINT_TXTCOLOR = "txtColor";
    public static final String FIELD_PAINT_ISOVAL = "isOval";
    public static final String FIELD_ONLY_TIME = "only_time";
    public final static String SPLIT = ":";

    public final static String FIELD_WIDGET_SETTING_KEY = "widget_set_key";
    public final static String FIELD_WIDGET_RESOURCEID = "widget_resource_id";

    public final static String FIELD_WIDGET_RESOURCE_TYPE = "widget_resource_type";
    public final static String FIELD_WIDGET_ININTED = "widget_inited";
    public final static String FIELD_NOCLONE_ALARM_SET_STATE = "clock_alarm_set_state";
    public final static String FIELD_CLOCK_VALUE = "clock_value";

    public final static int INIT_WIDTH = 120;
    public final static int INIT_HEIGHT = 36;
    public final static float TXTSIZE = 20;
    
    /**
     * isSetAlarm treats any state >= 0 as set, so both DOING and FINISHED count as an alarm being
     * set and only NON counts as none.
     */
    public final static int ALARM_STATE_NON = -1;
    public final static int ALARM_STATE_DOING = 0;
    public final static int ALARM_STATE_FINISHED = 1;

    
    public final static int stroke_width = 4;

    @Override
    public int getDefaultWidth() {
        // Without a context the dp constant is returned as a pixel count, so the width is 120 px
        // instead of a density-scaled value.
        return ScreenManager.getContext() != null
                ? ScreenInfo.getInstance(ScreenManager.getContext()).dpToPx(INIT_WIDTH)
                : INIT_WIDTH;
    }

    @Override
    public int getDefaultHeight() {
        return ScreenManager.getContext() != null
                ? ScreenInfo.getInstance(ScreenManager.getContext()).dpToPx(INIT_HEIGHT)
                : INIT_HEIGHT;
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
    public int getObjMaxWidth() {return Math.max(Math.max(MAX_WIDTH, getDefaultWidth()), getObjMiniWidth());}

    @Override
    public int getObjMaxHeight() {
        return Math.max(Math.max(MAX_HEIGHT, getDefaultHeight()), getObjMiniHeight());
    }
    
    
    @Override
    public boolean allowRotate() {
        return true;
    }

    // 只显示时间
    public boolean only_time;

    public String alarm_id;
    public String widget_resource_type = "1";
    public String widget_resource_id = DEFAULT_WIDGET_ID;
    public String widget_set_key;
    public int fillColor = android.graphics.Color.WHITE;
    public int strokeColor = android.graphics.Color.WHITE;
    public int txtColor = Color.BLACK;
    public boolean isOval = true;

    /**
     * A new clock starts with no alarm, so isSetAlarm returns false until the state is set to 0 or
     * above.
     */
    public int clock_alarm_set_state = ALARM_STATE_NON;


    /**
     * Epoch milliseconds as a decimal string; an empty or non-numeric value makes getTime use the
     * current time.
     */
    public String clock_value = "";
    public int MAX_WIDTH = INIT_WIDTH;
    public int MAX_HEIGHT = INIT_HEIGHT;


    public AlarmHost.AlarmTime getTime() {
        AlarmHost.AlarmTime time = null;
        if (!StringUtils.isBlank(clock_value)) {
            try {
                // A non-numeric or overflowing value throws NumberFormatException, which is caught
                // below and leaves time null so the fallback runs.
                long millis = Long.parseLong(clock_value);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(millis);
                time = new AlarmHost.AlarmTime();
                time.calendar = cal;
            } catch (Exception ex) {

            }
        }

        // 无效或未设置的值时使用当前时间
        if (time == null) {
            Calendar cal = Calendar.getInstance();
            // Only the seconds are cleared; the milliseconds of the current instant stay.
            cal.set(Calendar.SECOND, 0);
            time = new AlarmHost.AlarmTime();
            time.calendar = cal;
        }

        return time;
    }

    public void setTime(Date date) {
        // A null date stores the current moment with its seconds kept, unlike the fallback in
        // getTime.
        if (date == null) {
            Calendar calendar = Calendar.getInstance();
            date = calendar.getTime();
        }
        this.clock_value = String.valueOf(date.getTime());
    }

    public boolean widget_inited;

    public boolean isSetAlarm() {
        return this.clock_alarm_set_state >= 0;
    }

    public  boolean isAlarmFinish() {
        Calendar now = Calendar.getInstance();
        AlarmHost.AlarmTime setTime = getTime();
        // With a blank or unparseable clock_value, getTime returns now with seconds cleared, which
        // is never later than the current time, so this reports finished.
        long millis = setTime.getCalendar().getTimeInMillis();

        if (millis <=   now.getTimeInMillis()) {
            return true;
        } else {
            return false;
        }        
    }

    public String getResourcePath(String path) {
        // Combines the resource id and type with the given path through WidgetManager.
        String str = WidgetManager.resolveWidgetPath(widget_resource_id, widget_resource_type,
                path);
        return str;
    }

    @Override
    public String getSingleClickContextMenu() {
        return "Simple_CombinatioWidgetMenu";
    }


    public boolean isInited() {
        return this.widget_inited;
    }

    public void setInited(boolean inited) {
        this.widget_inited = inited;
    }

    public String getWidgetId() {
        return this.widget_resource_id;
    }
    
    public String getWidgetType() {
        return this.widget_resource_type;
    }
    
    public String getWidgetSetId() {
        return this.widget_set_key;
    }
}
