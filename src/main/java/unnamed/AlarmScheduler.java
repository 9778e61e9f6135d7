/*
 * Schedules, cancels and posts reminders for AlarmDao records through the Android alarm and
 * notification services. scheduleAlarm and cancelAlarm build the same broadcast intent to
 * HandyNoteAlarmReceiver, keyed by the alarm id both as an extra and as the intent data, so the
 * PendingIntent built on cancel matches the one registered on schedule. showNotification posts a
 * notification that opens the note editor on the alarm's document and page, taking a fresh id from
 * the singleton's counter when the alarm carries none. Alarm state is written back through
 * AlarmDao: 1 once an alarm is registered, 0 when its start time has already passed.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlanex.handyNote.alarmManager.HandyNoteAlarmReceiver;
import com.dorlanex.handyNote.note.database.AlarmDao;

import java.util.Calendar;

/**
 * 闹钟调度单例类
 * 
 * @see AlarmDao
 */
public final class AlarmScheduler {

    /**
     * Next notification id to hand out; nextNotificationId cycles it from 268435456 up to
     * 536870911 and then back to the start.
     */
    public volatile int notificationId = 268435456;

    /**
     * Created lazily on the first getInstance call; only showNotification uses it, to reach the id
     * counter.
     */
    private static AlarmScheduler instance;

    /**
     * 获取AlarmScheduler 单例实例
     */
    public static AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    /**
     * 添加定时器
     * 
     * @param alarm
     *           要添加的AlarmDao实例
     */
    public static void scheduleAlarm(Context context, AlarmDao alarm) {

        if (alarm != null) {
            Calendar currentTime = Calendar.getInstance();

            // The start time is compared in epoch milliseconds against the current wall clock; a
            // start time equal to now still counts as future and is scheduled.
            if (currentTime.getTimeInMillis() <= alarm.getStartTime()) {
                //当前时间小于开始时间,可以使用闹钟服务
                Intent intent = new Intent(context, HandyNoteAlarmReceiver.class);
                intent.putExtra("alarmId", alarm.getAlarmId());
                // The data URI makes intents for different alarm ids unequal under
                // Intent.filterEquals, so each alarm gets its own PendingIntent even though the
                // request code is always 0.
                intent.setData(Uri.parse("alarmId="+alarm.getAlarmId()));

                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for the same alarm, so
                // rescheduling carries fresh extras.
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                //设置闹钟
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP fires at the absolute wall-clock time and wakes the device; set
                // replaces any earlier alarm with a matching PendingIntent.
                am.set(AlarmManager.RTC_WAKEUP, alarm.getStartTime(), sender);
                AlarmDao.updateAlarmState(alarm.getAlarmId(), 1);
            } else {
                //过期时间,不予响应
                AlarmDao.updateAlarmState(alarm.getAlarmId(), 0);
            }
        }
    }

    /**
     * 取消定时器
     * 
     * @param alarm
     *           要取消的AlarmDao实例
     */
    public static void cancelAlarm(Context context, AlarmDao alarm) {
        // Only alarms whose stored state is 1, as scheduleAlarm sets it, are cancelled; any other
        // state is ignored.
        if (alarm != null && alarm.getAlarmState() == 1) {
            Intent intent = new Intent(context, HandyNoteAlarmReceiver.class);
            intent.putExtra("alarmId", alarm.getAlarmId());
            intent.setData(Uri.parse("alarmId="+alarm.getAlarmId()));

            // Target, data and request code must match scheduleAlarm's PendingIntent, or
            // AlarmManager.cancel will not find the registered alarm.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            //取消闹钟
            am.cancel(sender);

        }
    }

    /**
     * 显示通知
     * 
     * @param alarm
     *            AlarmDao实例
     */
    public static void showNotification(Context context, AlarmDao alarm) {
        if (alarm != null && context != null) {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNM = (NotificationManager)context.getSystemService(ns);

            // A positive alarm number is taken as an existing notification id: the old
            // notification is removed and the id reused. Zero or negative draws a new id from the
            // counter.
            int id = (int) alarm.getAlarmNum();
            if (id > 0) {
                //notification已存在,删除旧的notification
                mNM.cancel(id);
            } else {
                //此次notification为新添加,为其分配notification id 
                id = AlarmScheduler.getInstance().nextNotificationId();
            }
            Intent notificationIntent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);;
            
            
            notificationIntent.setComponent(ActivityComponents.NOTE_EDITOR);
            notificationIntent.putExtra("docId", alarm.getDocumentId());
            notificationIntent.putExtra("pageId", alarm.getPageId());
            // The notification id doubles as the request code, so each notification gets its own
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its docId and pageId extras.
            PendingIntent intent =
                    PendingIntent.getActivity(context, id, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            Notifications.Builder builder = new Notifications.Builder(context);
            builder.contentTitle = alarm.getTitle();
            builder.contentText = alarm.getContent();
            builder.setSmallIcon(R.drawable.alarm);
            builder.contentIntent = intent;
            builder.setWhen(System.currentTimeMillis());
            builder.number = 0;

            Notification notification = builder.build();
            // Flags and defaults are OR-ed in after build, so they add to whatever the builder
            // set; vibration is requested only when the app holds the VIBRATE permission.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.defaults |= Notification.DEFAULT_SOUND;
            if (PermissionUtil.hasPermission(context, "android.permission.VIBRATE")) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            mNM.notify(id, notification);
        }
    }

    /**
     * 获取下一个notification自增id
     */
    private synchronized int nextNotificationId() {
        // Returns the current value, then advances it; at 536870911 it wraps to 268435456.
        // synchronized serialises callers so two of them do not read the same value before it is
        // advanced.
        int result = notificationId;
        if (notificationId == 536870911) {
            notificationId = 268435456;
        } else {
            notificationId++;
        }
        return result;

    }

}
