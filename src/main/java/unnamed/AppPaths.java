/*
 * Builds string paths for note, theme, symbol and photo storage by appending fixed segments to
 * roots supplied by Paths and StorageDirectoryOption, and creates the shared directories on
 * request. Per-note locations go through getHandyNoteDir. getThemesDirFor picks the shared themes
 * folder for a blank note id and the note's own themes folder otherwise, and the public getters
 * for data, background, cover and photo frame build on it. The icon getters return paths relative
 * to "themes/" rather than absolute ones. Segments are joined by plain concatenation, so the joins
 * rely on each root already ending in a separator.
 */
package unnamed;

import com.dorlanex.core.config.Paths;

import java.io.File;

public final class AppPaths {
    /**
     * Both constants are computed once, when the class is first loaded, so a later change to the
     * writable storage path is not reflected here.
     */
    public static final String photoDirectory = StorageDirectoryOption.getWritableStoragePath() + "/appbody_photo/";
    public static final String noMediaDirectory = Paths.getAppbodyExternalStorageDirectory() + "/.nomedia";

    /**
     * A blank id falls back to the shared notes root; otherwise the note's folder sits under the
     * data root, e.g. id "abc" gives data root + "abc/handyNote/".
     */
    private static String getHandyNoteDir(String handyNoteId) {
        if (StringUtils.isBlank(handyNoteId)) {
            return Paths.getNoteExternalStorageDirectory();
        } else {
            String path = Paths.getDataExternalStorageDirectory();
            path += handyNoteId + "/";
            return path + "handyNote/";
        }
    }

    private static String getThemesDir() {
        String str = Paths.getNoteExternalStorageDirectory();
        str += "themes/";
        return str;
    }

    /**
     * Example: a blank id gives notes root + "themes/", while "abc" gives data root +
     * "abc/handyNote/themes/"; getDataDir, getBackgroundDir, getCoverDir and getPhotoFrameDirFor
     * each append their own folder to this result.
     */
    private static String getThemesDirFor(String handyNoteId) {
        String pathThemes;
        if (StringUtils.isBlank(handyNoteId)) {
            pathThemes = getThemesDir();
        } else {
            String pathHandy = getHandyNoteDir(handyNoteId);
            pathThemes = pathHandy + "themes/";
        }
        return pathThemes;
    }

    public static String getCloudDownloadPath(String pageId) {
        String str = Paths.getNoteExternalStorageDirectory();
        return str + "download/cloud/" + pageId;
    }

    public static String getSymbolIconPath() {
        return "themes/symbol.zip.png";
    }

    public static String getBackgroundIconPath() {
        return "themes/background.zip.png";
    }

    public static String getCoverIconPath() {
        return "themes/cover.zip.png";
    }

    public static String getPhotoFrameIconPath() {
        return "themes/photoframe.zip.png";
    }

    public static String getPhotoIconPath() {
        return "themes/photo.zip.png";
    }

    public static String getRecommendIconPath() {
        return "themes/recommand.zip.png";
    }

    /**
     * Example: "cover" gives "themes/cover.zip.png"; the result is relative and not rooted at any
     * storage directory.
     */
    public static String getZipIconPath(String str) {
        return "themes/" + str + ".zip.png";
    }

    public static String getThemePath(String str) {
        return "themes/" + str + ".theme.png";
    }

    public static String getUgIconPath(String str) {
        return "themes/" + str + ".ug.png";
    }

    public static String getSymbolPath() {
        return Paths.symbolPath();
    }

    /**
     * A blank hid puts the folder under the shared notes root, because getHandyNoteDir falls back
     * there.
     */
    public static String getSymbolDir(String hid) {
        String str = getHandyNoteDir(hid);
        return str + "symbol/";
    }

    public static String getTextBgDir() {
        String str = Paths.getNoteExternalStorageDirectory();
        return str + "textBg/";
    }

    public static String getUserGuidDir() {
        return getThemesDir() + "data/userGuid/";
    }

    /**
     * Example: name "intro" gives notes root + "themes/data/userGuid/intro/".
     */
    public static String getUserGuidDirFor(String name) {
        String userGuidDir = getUserGuidDir();
        userGuidDir = userGuidDir + name + "/";
        return userGuidDir;
    }

    public static String getDataDir(String handyNoteId) {
        return getThemesDirFor(handyNoteId) + "data/";
    }

    public static String getBackgroundDir(String handyNoteId) {
        return getThemesDirFor(handyNoteId) + "background/";
    }

    public static String getRecommendDir() {
        return getThemesDir() + "recommand/";
    }

    /**
     * Example: id "7" gives notes root + "themes/recommand/resources/7/".
     */
    public static String getRecommendResourceDir(String recommandId) {
        return getThemesDir() + "recommand/" + "resources/" + recommandId + "/";
    }

    public static String getCoverDir(String handyNoteId) {
        return getThemesDirFor(handyNoteId) + "cover/";
    }

    public static String getPhotoFrameDir() {
        return getThemesDir() + "photoframe/";
    }

    public static String getPhotoFrameDirFor(String handyNoteId) {
        return getThemesDirFor(handyNoteId) + "photoframe/";
    }

    /**
     * Creates only the shared locations, because the null id passed to the theme getters selects
     * the shared themes folder rather than a note's folder. Each directory is made with mkdirs,
     * which also creates missing parents, and only when it does not already exist.
     */
    public static void createDirectories() {
        File dir = new File(photoDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(noMediaDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String background = AppPaths.getBackgroundDir(null);
        if (!StringUtils.isBlank(background)) {
            dir = new File(background);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        String cover = AppPaths.getCoverDir(null);
        if (!StringUtils.isBlank(cover)) {
            dir = new File(cover);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        String data = AppPaths.getDataDir(null);
        if (!StringUtils.isBlank(data)) {
            dir = new File(data);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        // The resource template folder has no getter of its own, so its path is built here from
        // the shared themes folder.
        String resourcetemplate = AppPaths.getThemesDir();
        resourcetemplate += "resourcetemplate/";
        if (!StringUtils.isBlank(resourcetemplate)) {
            dir = new File(resourcetemplate);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
}
