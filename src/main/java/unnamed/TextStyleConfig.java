/*
 * Static text helpers: an ellipsize choice, a one-character step back through TextUtils, and a
 * reversed copy of a run.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Text helpers of the word views.
 */
public final class TextStyleConfig {
    /** Where a line too long for its view is cut. */
    public enum EllipsizeMode {
        START, MIDDLE, END, MARQUEE
    }

    /** The offset one character (or surrogate pair, or replaced range) before the given one. */
    public static int getOffsetBefore(CharSequence text, int offset) {
        return TextUtils.getOffsetBefore(text, offset);
    }

    /** The run's characters in reverse order, as a right-to-left run is drawn. */
    public static CharSequence getRunText(CharSequence text, int start, int end) {
        // start and end form a half-open range. For "abcd" with 1 and 3, the result is "cb".
        return new StringBuilder(text.subSequence(start, end)).reverse();
    }
}
