/*
 * Holds the app-wide current and selected theme in static fields, along with two record types for
 * theme previews and theme entries. Nothing here synchronizes or validates, so whatever one part
 * of the app writes to a field, every reader in the process sees. Both record types count as equal
 * only when their ids are equal.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ThemeState {

    public static String currentThemeUrl;
    public static String currentThemePath;
    public static String currentThemeId;
    public static String currentThemeVersion;
    public static String currentThemeName;

    public static ThemePreview selectedPreview;
    public static ThemeEntry selectedTheme;

    public static int themeCount;
    public static int[] themeSizes;

    public final static class ThemePreview {

        public String id;
        public String path;

        public String name;
        public String author;
        public String description;

        public long time;
        /**
         * Every new preview starts enabled.
         */
        public boolean enabled = true;

        public Bitmap bitmap;

        @Override
        public final boolean equals(Object compared) {
            boolean result;
            if (compared instanceof ThemePreview) {
                ThemePreview previewInfo = (ThemePreview) compared;
                // A null id on either side makes the result false, even when an object is compared
                // with itself.
                result = this.id != null && previewInfo.id != null
                        && previewInfo.id.equals(this.id);
            } else {
                // Always false: an object of another type can never be this one.
                result = super.equals(compared);
            }
            return result;
        }
    }

    public final static class ThemeEntry {

        public String id;
        public String path;
        public String title;
        public String author;
        public long size;

        @Override
        public final boolean equals(Object compared) {
            boolean result;
            if (compared instanceof ThemeEntry) {
                ThemeEntry themeInfo = (ThemeEntry) compared;
                // Same rule as ThemePreview: the ids decide, null ids never match, and path,
                // title, author and size are ignored.
                result = this.id != null && themeInfo.id != null
                        && themeInfo.id.equals(this.id);
            } else {
                result = super.equals(compared);
            }
            return result;
        }
    }
}
