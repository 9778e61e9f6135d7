package unnamed;

import android.util.Log;

/**
 * A simple logger that tags messages with the simple class name.
 */
public final class Logger2 {
    
    /**
     * Permits logging facilities of the application.
     */
    private static boolean enabled = true;

    /**
     * Debug information.
     * @param klass the class or an instance of it
     * @param text the message 
     */
    public static void debug(Object klass, String text) {
        if (enabled) {
            Log.d(tagOf(klass), text);
        }
    }
    
    /**
     * Logs an error message.
     * @param klass the class or an instance of it
     * @param text the message
     */
    public static void error(Object klass, String text) {
        if (enabled) {
            // The null throwable makes this log just the message.
            Log.e(tagOf(klass), text, null);
        }
    }

    /**
     * Returns the tag of the class.
     * @param value the class object or an instance
     * @return String
     */
    private static String tagOf(Object value) {
        // An instance is turned into its class, so the tag is always the simple class name.
        return (value instanceof Class<?> ? ((Class<?>) value).getSimpleName() : tagOf(value.getClass()));
    }
}
