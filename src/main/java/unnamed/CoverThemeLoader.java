/*
 * Scans the text background directory once per call and registers each subfolder as a cover theme
 * category.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;

/**
 * Loads the groups of text backgrounds: each folder under the text background directory is one
 * group (its id and name are the folder's name), registered with ThemeManager.addCoverTheme.
 */
public final class CoverThemeLoader {
    public static void load() {
        File[] dirs = new File(AppPaths.getTextBgDir()).listFiles();
        // listFiles returns null when the directory is missing or can't be listed, and then
        // nothing is registered.
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Plain files in the directory are skipped, so only folders become groups.
            if (dir.isDirectory()) {
                ItemCategory category = new ItemCategory();
                category.setId(dir.getName());
                category.setName(dir.getName());
                category.setNameEn(dir.getName());
                ThemeManager.getInstance().addCoverTheme(category);
            }
        }
    }
}
