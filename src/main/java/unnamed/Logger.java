/*
 * Wraps Android error logging behind level flags derived from logLevel.
 */
package unnamed;

import android.util.Log;

public final class Logger {

	private static int logLevel;
	
	/**
	 * Flags are computed once at class initialization, so later changes to logLevel do not affect
	 * them.
	 */
	private static boolean errorEnabled = logLevel > 0;
	private static boolean warnEnabled = logLevel >= 2;
	private static boolean infoEnabled = logLevel >= 3;
	private static boolean debugEnabled = logLevel >= 4;
	private static boolean verboseEnabled = logLevel >= 5;
	
	public static void logError(String tag, String msg) {
		if (errorEnabled) {
			Log.e(tag, msg);
		}
	}
	
}
