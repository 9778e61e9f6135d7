package unnamed;

public final class SafeParser {
    public static int parseInt(String str) {
        int i = 0;
        if (StringUtils.isBlank(str)) {
            return i;
        }

        try {
            i = Integer.parseInt(str);
        } catch (Exception ignored) {
        }

        return i;
    }

    public static double parseDouble(String str) {
        double d = 0.0D;
        if (StringUtils.isBlank(str)) {
            return d;
        }

        try {
            d = Double.parseDouble(str);
        } catch (Exception ignored) {
        }

        return d;
    }

    public static boolean parseBoolean(String str, boolean def) {
        if (StringUtils.isBlank(str)) {
            return def;
        }

        try {
            boolean b = Boolean.parseBoolean(str);
            return b;
        } catch (Exception ignored) {
        }

        return def;
    }

    /**
     * Reads hex digits; a blank or invalid string gives 0, which then becomes opaque black.
     */
    public static int parseColor(String str) {
        int i = 0;
        try {
            i = Integer.parseUnsignedInt(str, 16);
        } catch (Exception ignored) {}

        // Any value above 0xFFFFFF already has alpha bits set and is returned unchanged. Example:
        // "80FF0000" gives 0x80FF0000, a negative int, and keeps its alpha.
        if (Integer.compareUnsigned(i, 16777215) > 0) {
            return i;
        }

        // no alpha given: make the color opaque
        i |= -16777216;
        return i;
    }
}
