/*
 * Recursively mirrors an assets folder into a storage directory, creating parent folders as
 * needed.
 */
package unnamed;

import android.content.res.AssetManager;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Copies the bundled asset folders that the app reads from storage to their place: the text
 * backgrounds (assets/textBg, one folder a group of nine-patches) into the text background
 * directory. A file already there is kept.
 */
public final class AssetCopier {
    public static void copyAll() {
        try {
            copyFolder(ThemeManager.getInstance().context.getAssets(), "textBg", AppPaths.getTextBgDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void copyFolder(AssetManager assets, String from, String to) throws Exception {
        for (String name : assets.list(from)) {
            String path = from + "/" + name;
            File target = new File(to, name);
            // An entry that lists children is treated as a folder and copied into a subdirectory
            // of the same name; anything else is copied as a file.
            if (assets.list(path).length > 0) {
                copyFolder(assets, path, target.getPath());
            } else if (!target.exists()) {
                target.getParentFile().mkdirs();
                FileUtils.copyStream(assets.open(path), new FileOutputStream(target), -1);
            }
        }
    }
}
