/*
 * Holds the document theme ids read from the free documents list, and decides whether a theme id
 * still has to be fetched.
 */
package unnamed;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;

public final class DocumentIdList
{
    public String[] ids;

    public static boolean needsDownload(String themeId)
    {
        ThemeDocument theme = ThemeManager.getInstance()
                .getDocumentTheme(themeId);
        // The null check comes first so the later calls never run on a missing theme; any one true
        // condition means download.
        return theme == null || !theme.isBundled() || theme.needsUpdate()
                || !new File(AppPaths.getDataDir(null) + themeId).exists();
    }
}
