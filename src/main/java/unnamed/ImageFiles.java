/*
 * Finds GIF, PNG and JPEG files directly inside one directory, records each file's File object,
 * base name, absolute path and pixel size in an ImageInfo, and sorts those records by name.
 * scanImages appends to a list the caller owns, and sortImages then orders that list in place with
 * ImageInfoComparator, so a caller scans first and sorts after. A FileFilter built on the same
 * extension table is also exposed for listing image files elsewhere.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class ImageFiles {

    /**
     * The filter keeps no state, so this one shared instance can serve every caller.
     */
    public static final ImageFileFilter IMAGE_FILTER = new ImageFileFilter();

    /**
     * Filled by scanImages: name is the file name without its last extension, and width and height
     * come from ImageUtil.readImageSize.
     */
    public final static class ImageInfo {
        public File file;
        public String name;
        public String path;
        public int width;
        public int height;
    }

    public static final class ImageFileFilter implements FileFilter {

        @Override
        public final boolean accept(File file) {
            boolean accepted = false;
            // Both the name and each extension are lowercased, so "PHOTO.JPG" matches ".jpg".
            String fileName = file.getName().toLowerCase();
            for (String ext : IMAGE_EXTENSIONS) {
                if (fileName.endsWith(ext.toLowerCase())) {
                    accepted = true;
                    break;
                }
            }
            return accepted;
        }
    }

    /**
     * Entries must stay lowercase, because hasImageExtension compares them to the lowercased file
     * name without lowercasing them.
     */
    public static final String[] IMAGE_EXTENSIONS = new String[] { ".gif",
            ".png", ".jpg", ".jpeg" };

    private static boolean hasImageExtension(String fileName) {
        boolean hasExtension = false;
        // A name that StringUtils.isBlank reports as blank counts as having no image extension.
        if (!StringUtils.isBlank(fileName)) {
            String fileNameLowerCase = fileName.toLowerCase();
            for (String ext : IMAGE_EXTENSIONS) {
                if (fileNameLowerCase.endsWith(ext)) {
                    hasExtension = true;
                    break;
                }
            }
        }
        return hasExtension;
    }

    /**
     * Adds to imageFiles and does not clear it first. A null list, or a path that is not an
     * existing directory, changes nothing. Subdirectories are skipped, not searched.
     */
    public static void scanImages(List<ImageInfo> imageFiles,
            String inputDirectory) {
        if (imageFiles != null) {
            File parentDirectory = new File(inputDirectory);
            if (parentDirectory.exists() && parentDirectory.isDirectory()) {
                // When the default locale's language is zh, images are read from the zh
                // subdirectory instead, and the given directory is used again if that subdirectory
                // does not exist.
                String lang = Locale.getDefault().getLanguage();
                if (!StringUtils.isBlank(lang) && lang.equalsIgnoreCase("zh")) {
                    parentDirectory = new File(
                            parentDirectory.getAbsolutePath() + "/zh");
                    if (!parentDirectory.exists()) {
                        parentDirectory = new File(inputDirectory);
                    }
                }
                File[] files = parentDirectory.listFiles();
                for (File file : files) {
                    if (!file.isDirectory()) {
                        String name = file.getName();
                        if (hasImageExtension(name)) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.file = file;
                            name = file.getName();
                            // The extension check guarantees a dot, so lastIndexOf is never -1;
                            // "cover.v2.png" gives the name "cover.v2".
                            imageInfo.name = name.substring(0,
                                    name.lastIndexOf("."));
                            imageInfo.path = file.getAbsolutePath();
                            // Index 0 of the returned array is stored as the width and index 1 as
                            // the height.
                            int[] imageSize = ImageUtil
                                    .readImageSize(file.getAbsolutePath());
                            imageInfo.width = imageSize[0];
                            imageInfo.height = imageSize[1];
                            imageFiles.add(imageInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Numeric names compare as integers and come before the others, which compare
     * case-insensitively; an invalid order falls back to "asc".
     */
    public static final class ImageInfoComparator implements Comparator {
        /**
         * Holds only "asc" or "desc" after construction.
         */
        private String order;// order by asc or desc

        public ImageInfoComparator(String order) {
            this.order = order;
            // order must not be null, since equals is called on it.
            if (!order.equals("asc") && !order.equals("desc")) {
                this.order = "asc";
            }
        }

        @Override
        public final int compare(Object first, Object second) {
            // Starts at 1 so that any branch that leaves it unset puts first after second; in
            // ascending numeric order that is the case where first is greater.
            int result = 1;
            ImageInfo imageInfo0 = (ImageInfo) first;
            ImageInfo imageInfo1 = (ImageInfo) second;

            try {
                // If either name is not an integer, the names are compared in the catch below.
                int arg0Value = Integer.parseInt(imageInfo0.name);
                int arg1Value = Integer.parseInt(imageInfo1.name);

                // Ascending: "2" vs "10" gives -1, "10" vs "2" keeps 1, and "5" vs "5" gives 0.
                if (order.equals("asc")) {
                    if (arg0Value < arg1Value) {
                        result = -1;
                    } else if (arg0Value == arg1Value) {
                        result = 0;
                    }
                } else {
                    // Descending flips the signs: "10" vs "2" gives -1, so larger numbers come
                    // first.
                    if (arg0Value < arg1Value) {
                        result = 1;
                    } else if (arg0Value > arg1Value) {
                        result = -1;
                    } else {
                        result = 0;
                    }

                }
            } catch (Exception ex) {
                // A number and a text name: the number comes first, so the order stays transitive.
                boolean firstIsNumber = isInteger(imageInfo0.name);
                // Example: "7" vs "bg" gives -1, and "bg" vs "BG" gives 0 because case is ignored.
                int compareResult = firstIsNumber != isInteger(imageInfo1.name)
                        ? (firstIsNumber ? -1 : 1)
                        : imageInfo0.name.compareToIgnoreCase(imageInfo1.name);
                // Maps the raw comparison to -1, 0 or 1, swapping the sign for "desc".
                if (compareResult > 0) {
                    if (!order.equals("asc")) {
                        result = -1;
                    }
                } else if (compareResult < 0) {
                    if (order.equals("asc")) {
                        result = -1;
                    }
                } else {
                    result = 0;
                }
            }

            return result;
        }

        /**
         * Uses the same Integer.parseInt test as compare, so "007" and "-3" count as numbers,
         * while a value outside the int range, such as "99999999999", does not.
         */
        private static boolean isInteger(String name) {
            try {
                Integer.parseInt(name);
                return true;
            } catch (NumberFormatException ex) {
                return false;
            }
        }
    }

    /**
     * Always sorts ascending; a null list is ignored.
     */
    public static void sortImages(List<ImageInfo> imageFiles) {
        if (imageFiles != null) {
            Collections.sort(imageFiles, new ImageInfoComparator("asc"));
        }
    }
}
