package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;

/**
 * Helpers for formatting dates for display.
 */
public final class DateTextFormatter {
    /**
     * Formats a date/time for display.
     *
     * @param context Used to get the time zone and the system preferences for
     * time format (12/24 hour)
     * @param when the time in milliseconds since the epoch
     * @param showTime Whether to always include the time
     *
     * @return String the formatted date
     */
    public static String formatRelativeDate(Context context, long when, boolean showTime) {
        int flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_CAP_AMPM;
        Time then = new Time();
        then.set(when);

        Time now = new Time();
        now.setToNow();

        // Another year shows the year; the same day with showTime shows the time; otherwise only
        // the date.
        if (then.year != now.year) {
            flags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        }
        else if (then.yearDay == now.yearDay && showTime) {
            flags |= DateUtils.FORMAT_SHOW_TIME;
        }
        else {
            flags |= DateUtils.FORMAT_SHOW_DATE;
        }

        // The date is always added in the end, so time alone is never shown.
        flags |= DateUtils.FORMAT_SHOW_DATE;

        return DateUtils.formatDateTime(context, when, showTime ? (flags | DateUtils.FORMAT_SHOW_TIME) : flags);
    }

    /**
     * Formats a date/time for display.
     *
     * @param date the time in milliseconds since the epoch
     * @param pattern the pattern used to format the date
     * @return String the formatted date, or null if the date is 0
     */
    public static String formatDateWithPattern(long date, String pattern) {
        // Zero is treated as "no date" and gives null.
        if (date != 0) {
            return DateFormat.format(pattern, date).toString();
        }

        return null;
    }
}
