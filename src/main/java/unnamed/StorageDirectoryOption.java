/*
 * Resolves storage locations. It is a string setting whose stored value is a directory, made
 * absolute against the app's external storage base when it is relative. It also offers a static
 * lookup for a writable mount point, which prefers primary external storage and falls back to
 * extra mounts listed in the system build properties file.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.dorlanex.core.config.Paths;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StorageDirectoryOption extends StringPref {
    private final String defaultPath;
    private String path;

    public StorageDirectoryOption(String section, String key, String defaultPath) {
        super(section, key, defaultPath);
        // A null default becomes the empty string, so getValue then resolves to the base directory
        // itself.
        this.defaultPath = (defaultPath != null ? defaultPath.intern()
                : "").intern();
        path = this.defaultPath;
    }

    @Override
    public final String getValue() {
        if (!loaded) {
            String pathStr = this.readValue(defaultPath);
            if (pathStr != null)
                path = pathStr;
            loaded = true;
        }
        // Paths are joined without a separator: a stored "Download/" becomes the base directory
        // string followed by "Download/". A leading slash marks an absolute path, which is used as
        // is.
        return (path != null && path.startsWith("/")) ? path
                : (Paths.getAppbodyExternalStorageDirectory() + path);
    }

    public static String getWritableStoragePath() {
        String mountPoint = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File dir = new File(mountPoint);
        if (dir.exists() && dir.canWrite())
            return mountPoint;
        String addMounts = StorageDirectoryOption
                .readBuildProperty("ro.additionalmounts");
        // With no extra mounts listed, the primary path is returned even though it was not
        // writable.
        if (addMounts == null || addMounts.length() <= 0)
            return mountPoint;
        // Entries are separated by semicolons; the first one that exists and is writable is
        // returned, otherwise the primary path.
        String[] paths = addMounts.split(";");
        for (String path : paths) {
            File file = new File(path);
            if (file.exists() && file.canWrite()) {
                return path;
            }
        }
        return mountPoint;
    }

    private static String readBuildProperty(String key) {
        String value = null;
        InputStream inputStream = null;
        BufferedReader bufReader = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(
                    new File("/system/build.prop")));
            bufReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // Any line that contains the key matches, not only an exact key. For
                // "ro.additionalmounts=/a;/b" the text after the first '=' gives "/a;/b", and a
                // line with no '=' is returned whole.
                if (line.indexOf(key) != -1) {
                    value = line.substring(line.indexOf("=") + 1);
                    break;
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.w("GetBuildProproperties", e.getMessage());
            } else {
                e.printStackTrace();
            }
        } finally {
            try {
                if (bufReader != null)
                    bufReader.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
            }
        }
        return value;
    }
}
