/*
 * Lists the image files in the app's icons directory as IconInfo records sorted by name. Each file
 * that passes the extension filter becomes a record holding the file, its name without the
 * extension, its absolute path, and the width and height from HandyNoteIconObject.computeCreateWH.
 * The list is then sorted with a case-insensitive name comparator.
 */
package unnamed;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class IconManager {
    public static final ImageFileFilter imageFilter = new ImageFileFilter();

    public static final class ImageFileFilter implements FileFilter {
        public final boolean accept(final File pathname) {
            boolean returnValue = false;
            String filename = pathname.getName();
            // Extensions are compared without regard to case, so "Photo.PNG" matches ".png".
            for (String ext : imageExtensions) {
                if (filename.toLowerCase().endsWith(ext.toLowerCase())) {
                    returnValue = true;
                    break;
                }
            }
            return returnValue;
        }
    }

    public static final String[] imageExtensions = new String[] {
        ".gif", ".png", ".jpg", ".jpeg"
    };

    public static List<IconInfo> listIcons() {
        List<IconInfo> iconInfos = new ArrayList<IconManager.IconInfo>();
        File iconDir = new File(Paths.iconsPath());
        // A missing icons path, or one that is not a directory, gives an empty list rather than
        // null.
        if (iconDir.exists() && iconDir.isDirectory()) {
            for (File iconFile : iconDir.listFiles(imageFilter)) {
                IconInfo iconInfo = new IconInfo();
                iconInfo.file = iconFile;
                String fileName = iconFile.getName();
                // Cutting at the last dot keeps inner dots, so "star.small.png" gives the name
                // "star.small". The filter guarantees that a dot exists.
                iconInfo.name = fileName.substring(0, fileName.lastIndexOf("."));
                iconInfo.path = iconFile.getAbsolutePath();
                int[] wh = HandyNoteIconObject.computeCreateWH(iconInfo.path);
                iconInfo.width = wh[0];
                iconInfo.height = wh[1];
                iconInfos.add(iconInfo);
            }
        }

        Collections.sort(iconInfos, new NameComparator("asc"));
        return iconInfos;
    }

    public static final class IconInfo {
        public File file;

        public String name;

        public String path;

        public int width;

        public int height;
    }

    public static final class NameComparator implements Comparator {
        private String order;

        public NameComparator(String order) {
            this.order = order;
            // Any order other than "asc" or "desc" falls back to ascending.
            if (!order.equals("asc") && !order.equals("desc")) {
                this.order = "asc";
            }
        }

        public final int compare(final Object first, final Object second) {
            IconInfo r1 = (IconInfo)first;
            IconInfo r2 = (IconInfo)second;
            int result = r1.name.compareToIgnoreCase(r2.name);
            // The raw comparison is reduced to -1, 0 or 1, and its sign is flipped for descending
            // order. Equal names stay 0.
            if (result > 0) {
                if (order.equals("asc")) {
                    result = 1;
                } else {
                    result = -1;
                }

            } else if (result < 0) {
                if (order.equals("asc")) {
                    result = -1;
                } else {
                    result = 1;
                }

            }
            return result;
        }
    }
}
