/*
 * Turns attribute strings into numbers and flags leniently: blank or malformed input yields 0 or
 * false instead of throwing.
 */
package unnamed;

public final class ParseUtil {
    public final static int parseIntSafe(String str) {
        int result = 0;
        if (StringUtils.isBlank(str)) {
            return result;
        }
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }

    public final static boolean parseBoolSafe(String str) {
        boolean result = false;
        if (StringUtils.isBlank(str)) {
            return result;
        }
        try {
            // Any text other than a case-insensitive "true" gives false.
            result = Boolean.parseBoolean(str);
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }
}
