/*
 * Builds a platform Notification.Builder from an existing Notification plus texts, intents, icon,
 * progress and priority that are passed in separately, so a single constructor call transfers all
 * of them. The flag bits of the source notification set the ongoing, alert-once, auto-cancel and
 * full-screen high-priority options. setInboxStyle then wraps the same builder in an inbox style
 * with a title, an optional summary and one line per entry.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

final class NotificationBuilder {
    Notification.Builder platformBuilder;

    public NotificationBuilder(Context context, Notification notification, CharSequence title, CharSequence message,
            CharSequence infoText, RemoteViews remoteViews, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent,
            Bitmap largeIcon, int max, int progress, boolean indeterminate, boolean showWhen, int priority, CharSequence subText) {
        // remoteViews is used only as the ticker view, while the content view comes from the
        // notification. The showWhen argument drives setUsesChronometer, so true shows the time as
        // a running chronometer.
        this.platformBuilder = new Notification.Builder(context)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, remoteViews)
                .setSound(notification.sound, notification.audioStreamType)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(subText)
                .setContentInfo(infoText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                .setUsesChronometer(showWhen)
                .setPriority(priority)
                .setProgress(max, progress, indeterminate);
    }
    
    /**
     * The style attaches itself to platformBuilder in its constructor, so its settings apply to
     * that builder even though the style object is not kept. lines must be non-null and is added
     * in order.
     */
    public final void  setInboxStyle( CharSequence bigContentTitle, boolean summaryTextSetted, CharSequence summaryText,  ArrayList<CharSequence> lines){
        Notification.InboxStyle style = (new Notification.InboxStyle(platformBuilder)).setBigContentTitle(bigContentTitle);

        if (summaryTextSetted) {
            style.setSummaryText(summaryText);
        }

        for (CharSequence line: lines) {
            style.addLine(line);
        }
    }
}
