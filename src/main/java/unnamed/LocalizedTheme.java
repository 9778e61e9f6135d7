/*
 * Holds a theme's names, picks one for display, and decides whether a user guide must be
 * downloaded.
 */
package unnamed;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.util.Locale;

public final class LocalizedTheme {
    public String chineseName;
    public String defaultName;
    public String alternateName;

    /**
     * For the "zh" language a non-blank alternateName wins; every other case, including a blank
     * alternateName, returns chineseName.
     */
    public final String getLocalizedName() {
        String language = Locale.getDefault().getLanguage();
        if (!StringUtils.isBlank(language)) {
            if (language.equalsIgnoreCase("zh")) {
                if (!StringUtils.isBlank(alternateName)) {
                    return alternateName;
                }
                return chineseName;
            }
        }

        return chineseName;
    }

    /**
     * Returns false when there is no external storage or the path is blank. Otherwise it returns
     * true when ThemeManager does not report the guide as installed or the guide's folder under
     * getUserGuidDir() is missing.
     */
    public static boolean needsDownload(String guidPath) {
        if (Paths.isExistSdcard()) {
            if (StringUtils.isBlank(guidPath)) {
                return false;
            }
            if (!ThemeManager.getInstance().isUserGuidInstalled(guidPath)) {
                return true;
            }

            File file = new File(AppPaths.getUserGuidDir() + guidPath);
            if (!file.exists()) {
                return true;
            }
        }
        return false;
    }
}
