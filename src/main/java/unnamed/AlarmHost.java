/*
 * Declares a host that reports an alarm time and its text and accepts alarm, start and end
 * strings. The nested AlarmTime reads hour and minute from a calendar it creates lazily.
 */
package unnamed;

import java.util.Calendar;

public interface AlarmHost
{
  public abstract AlarmTime getAlarmTime();
  
  public abstract String getTimeText();
  
  public abstract void setAlarm(String value);
  
  public abstract void setEndTime(String value);
  
  public abstract void setStartTime(String value);
  
  public static final class AlarmTime
  {
    public Calendar calendar;
    
    public final Calendar getCalendar()
    {
      if (this.calendar == null) {
        this.calendar = Calendar.getInstance();
      }
      return this.calendar;
    }
    
    public final int getHour()
    {
      // Field 11 is Calendar.HOUR_OF_DAY, giving 0 to 23, and field 12 below is Calendar.MINUTE.
      return getCalendar().get(11);
    }
    
    public final int getMinute()
    {
      return getCalendar().get(12);
    }
  }
}
