/*
 * Builds platform Notification objects from a mutable Builder whose fields are read at build time
 * by one of four strategies, chosen once in the static initializer from the device's SDK level.
 * The Builder starts from a raw Notification holding the current time and the default audio
 * stream, and its setters write straight into that object. build hands the whole Builder to the
 * chosen strategy: the legacy one fills the raw Notification itself, the API 11 and 14 ones copy
 * its fields into a platform Notification.Builder, and the API 16 one also adds actions and a big
 * text, big picture or inbox style.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Helper for accessing features in {@link Notification}.
 */
public final class Notifications 
{
	/**
     * An object that can apply a rich notification style to a {@link Notification.Builder}
     * object.
     */
    public static abstract class Style {
        CharSequence contentTitle;
        /**
         * For the big text and big picture styles, summaryText is passed to the platform only when
         * this is true.
         */
        boolean showSummary = false;
        CharSequence summaryText;
    }
    
    public static final class InboxStyle extends Style 
	{
        /**
         * Handed as a whole, with title and summary, to setInboxStyle on the API 16 path.
         */
        ArrayList<CharSequence> lines = new ArrayList<CharSequence>();
        
    }
    
    public static final class BigPictureStyle extends Style {
        Bitmap bigPicture;
        Bitmap bigLargeIcon;
        /**
         * bigLargeIcon is passed to the platform style only when this is true.
         */
        boolean showLargeIcon;
    }
    
    public static final class BigTextStyle extends Style {
        CharSequence bigText;
    }
    
    /**
    * Builder for notifications that works across platform versions.
    *
    */
    public static final class Builder 
	{
        /**
         * Holds when, icon, sound, flags and the other raw fields the strategies read; the legacy
         * strategy returns this same object.
         */
        Notification notification;
        Context context;
        
        PendingIntent fullScreenIntent;
        Bitmap largeIcon;
        int number;
        /**
         * Progress values are used by the API 14 and 16 strategies; subText, showWhen, style and
         * actions only by the API 16 one.
         */
        int progress;
        int progressMax;
        CharSequence contentInfo;
        CharSequence subText;
        Style style;
        /**
         * The legacy strategy sets FLAG_HIGH_PRIORITY only when this is above zero; the API 16
         * strategy passes it on as is.
         */
        public int priority;
        boolean showWhen;
        boolean progressIndeterminate;
        /**
         * Added to the platform builder in list order, only on the API 16 path.
         */
        ArrayList<Action> actions = new ArrayList<Action>();
        
        /**
         * @see Notification#tickerView
         */
        RemoteViews tickerView;
        /**
         * @see Notification.Builder#setContentTitle setContentTitle()}
         */
        public CharSequence contentTitle;
        /**
         * @see Notification.Builder#setContentText setContentText()}
         */
        public CharSequence contentText;
        /**
         * @see Notification.Builder#setContentIntent setContentIntent()}
         */
        public PendingIntent contentIntent;
        
        /**
         * Constructs the Builer with the defined context.
         */
        public Builder(Context context) {
            this.context = context;
            this.notification = new Notification();
            // Construction time is the default timestamp until setWhen replaces it.
            this.notification.when = System.currentTimeMillis();
            this.notification.audioStreamType = Notification.STREAM_DEFAULT;
            this.priority = Notification.PRIORITY_DEFAULT;
        }
        
        public final Builder setWhen(long when) {
            notification.when = when;
            return this;
        }
        
        public final Builder setSmallIcon(int icon) {
            notification.icon = icon;
            return this;
        }
        
        /**
         * Combine all of the options that have been set and return a new
         * {@link Notification} object.
         */
        public final Notification build() {
            // On the legacy path repeated calls return the same Notification instance, each time
            // running setLatestEventInfo on it again.
            return impl.build(this);
        }
    }

    /**
     * Describes an action associated with a notification that contains
     * a title and {@link PendingIntent}.
     */
    public static final class Action 
	{
        public int icon;
        public CharSequence title;
        public PendingIntent actionIntent;            
    }

    /**
     * Shared by every Builder, since it is set once when the class loads.
     */
    private static BuilderImpl impl;
    static 
	{
        // Tests run from the highest level down so a device gets the newest strategy it meets,
        // e.g. SDK 15 fails the first test and gets Api14Builder.
        if (Build.VERSION.SDK_INT >= 16) 
		{
            impl = new Api16Builder();
        } 
		else if (Build.VERSION.SDK_INT >= 14) 
		{
            impl = new Api14Builder();
        } 
		else if (Build.VERSION.SDK_INT >= 11) 
		{
            impl = new Api11Builder();
        } 
		else 
		{
            impl = new LegacyBuilder();
        }
    }
    
    interface BuilderImpl {
        public Notification build(Builder b);
    }
    
    static final class LegacyBuilder implements BuilderImpl {

        @Override
        public Notification build(Builder b) {
            Notification result = b.notification;
            result.setLatestEventInfo(b.context, b.contentTitle,
                    b.contentText, b.contentIntent);
            // PRIORITY_DEFAULT is zero, so default and negative priorities leave flags untouched.
            if (b.priority > 0) {
                result.flags |= Notification.FLAG_HIGH_PRIORITY;
            }
            return result;
        }
        
    }
    
    static final class Api11Builder implements BuilderImpl {
        @Override
        public Notification build(Builder b) {
			// Ongoing, only-alert-once and auto-cancel are read from bits of the raw flags, and
			// the full-screen intent's high-priority argument comes from FLAG_HIGH_PRIORITY;
			// progress, actions and styles are not applied here.
			return new Notification.Builder(b.context)
					.setWhen(b.notification.when)
					.setSmallIcon(b.notification.icon, b.notification.iconLevel)
					.setContent(b.notification.contentView)
					.setTicker(b.notification.tickerText, b.tickerView)
					.setSound(b.notification.sound, b.notification.audioStreamType)
					.setVibrate(b.notification.vibrate)
					.setLights(b.notification.ledARGB, b.notification.ledOnMS, b.notification.ledOffMS)
					.setOngoing((b.notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
					.setOnlyAlertOnce((b.notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
					.setAutoCancel((b.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
					.setDefaults(b.notification.defaults)
					.setContentTitle(b.contentTitle)
					.setContentText(b.contentText)
					.setContentInfo(b.contentInfo)
					.setContentIntent(b.contentIntent)
					.setDeleteIntent(b.notification.deleteIntent)
					.setFullScreenIntent(b.fullScreenIntent, (b.notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
					.setLargeIcon(b.largeIcon)
					.setNumber(b.number)
					.getNotification();
        }
    }
    
    static final class Api14Builder implements BuilderImpl {
        @Override
        public Notification build(Builder b) {
			// Same copy as the API 11 path, plus the progress bar values.
			return new Notification.Builder(b.context)
					.setWhen(b.notification.when)
					.setSmallIcon(b.notification.icon, b.notification.iconLevel)
					.setContent(b.notification.contentView)
					.setTicker(b.notification.tickerText, b.tickerView)
					.setSound(b.notification.sound, b.notification.audioStreamType)
					.setVibrate(b.notification.vibrate)
					.setLights(b.notification.ledARGB, b.notification.ledOnMS, b.notification.ledOffMS)
					.setOngoing((b.notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
					.setOnlyAlertOnce((b.notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
					.setAutoCancel((b.notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
					.setDefaults(b.notification.defaults)
					.setContentTitle(b.contentTitle)
					.setContentText(b.contentText)
					.setContentInfo(b.contentInfo)
					.setContentIntent(b.contentIntent)
					.setDeleteIntent(b.notification.deleteIntent)
					.setFullScreenIntent(b.fullScreenIntent, (b.notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
					.setLargeIcon(b.largeIcon)
					.setNumber(b.number)
					.setProgress(b.progressMax, b.progress, b.progressIndeterminate)
					.getNotification();
		}
    }
    
    static final class Api16Builder implements BuilderImpl {
        @Override
        public Notification build(Builder b) {
            // The steps after this work on its platformBuilder field, which finally produces the
            // result.
            NotificationBuilder builder = new NotificationBuilder(b.context, b.notification,
                    b.contentTitle, b.contentText, b.contentInfo, b.tickerView,
                    b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon,
                    b.progressMax, b.progress, b.progressIndeterminate, b.showWhen, b.priority, 
                    b.subText);
            for (Action a : b.actions) {
                builder.platformBuilder.addAction(a.icon, a.title, a.actionIntent);
            }
            // Each platform style is built around platformBuilder and attaches itself to it, so
            // the locals need no further use; a Style of any other subclass is ignored.
            if (b.style != null) {
                if (b.style instanceof BigTextStyle) {
                    BigTextStyle style = (BigTextStyle) b.style;
                    Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(builder.platformBuilder)
                            .setBigContentTitle(style.contentTitle)
                            .bigText(style.bigText);
                    if (style.showSummary) {
                        bigTextStyle.setSummaryText(style.summaryText);
                    }
                } else if (b.style instanceof BigPictureStyle) {
                    BigPictureStyle style = (BigPictureStyle) b.style;
                    Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(builder.platformBuilder)
                            .setBigContentTitle(style.contentTitle)
                            .bigPicture(style.bigPicture);
                    if (style.showLargeIcon) {
                        bigPictureStyle.bigLargeIcon(style.bigLargeIcon);
                    }
                    if (style.showSummary) {
                        bigPictureStyle.setSummaryText(style.summaryText);
                    }
                } else if (b.style instanceof InboxStyle) {
                    InboxStyle style = (InboxStyle) b.style;
                    builder.setInboxStyle(style.contentTitle, style.showSummary,
                            style.summaryText, style.lines);
                }
            }
            // Returns a new platform Notification, not b.notification.
            return builder.platformBuilder.build();
        }
    }
}
