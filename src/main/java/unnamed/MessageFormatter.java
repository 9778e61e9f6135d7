package unnamed;

import android.content.res.Resources;

import java.text.MessageFormat;

/**
 * A MessageFormatter helps to retrieve a value from the resources file,
 * and returns it in a String format object.
 *
 */
public final class MessageFormatter {
    /** A reference to the resource. */
    private static Resources resources = null;

    /**
     * Formats the given template with the arguments provided.
     *
     * @param template a resource id used to retrieve the original string value
     * @param arguments values
     *
     * @return String the formatted value
     */
    public static String formatString(int template, Object[] arguments) {
        // Resources are read again on each call; without a context the literal string "null" is
        // returned.
        resources = ScreenManager.getContext() != null ? ScreenManager.getContext().getResources() : null;

        return (resources == null ? "null" : MessageFormat.format(resources.getString(template), arguments));
    }
}
