/*
 * Collects nine-patch images, meaning files whose lowercased names end in ".9.png", from a whole
 * directory tree into NinePatchFile records and sorts them by name. scanNinePatches walks
 * subdirectories recursively and appends to the caller's list. sortNinePatches then orders that
 * list in place with NinePatchComparator, ascending and case-insensitive. NINE_PATCH_FILTER offers
 * the same suffix test as a FileFilter.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class NinePatchFiles {

    public static final NinePatchFileFilter NINE_PATCH_FILTER = new NinePatchFileFilter();

    /**
     * name keeps everything before the last dot, so "button.9.png" becomes "button.9", with the
     * ".9" still attached.
     */
    public final static class NinePatchFile {
        public File file;
        public String name;
        public String path;
    }

    public static final class NinePatchFileFilter implements FileFilter {

        @Override
        public final boolean accept(File file) {
            boolean accepted = false;
            String fileName = file.getName().toLowerCase();
            for (String ext : NINE_PATCH_SUFFIXES) {
                if (fileName.endsWith(ext.toLowerCase())) {
                    accepted = true;
                    break;
                }
            }
            return accepted;
        }
    }

    /**
     * Must stay lowercase, because hasNinePatchSuffix compares it to the lowercased name without
     * lowercasing it.
     */
    public static final String[] NINE_PATCH_SUFFIXES = new String[] { ".9.png" };

    private static boolean hasNinePatchSuffix(String fileName) {
        boolean hasNinePatchSuffix = false;
        if (!StringUtils.isBlank(fileName)) {
            String fileNameLowerCase = fileName.toLowerCase();
            for (String ext : NINE_PATCH_SUFFIXES) {
                if (fileNameLowerCase.endsWith(ext)) {
                    hasNinePatchSuffix = true;
                    break;
                }
            }
        }
        return hasNinePatchSuffix;
    }

    /**
     * Recurses into every subdirectory with the same list, so matches from the whole tree
     * accumulate there in listing order. A null list or a missing directory adds nothing.
     */
    public static void scanNinePatches(List<NinePatchFile> targetNinePatches,
            String targetDirectory) {
        if (targetNinePatches != null) {
            File outputDirectory = new File(targetDirectory);
            if (outputDirectory.exists() && outputDirectory.isDirectory()) {
                File[] files = outputDirectory.listFiles();
                // listFiles returns null when the directory cannot be read, so such a directory is
                // skipped instead of throwing.
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    if (file.isDirectory()) {
                        scanNinePatches(targetNinePatches,
                                file.getAbsolutePath());
                    } else {
                        String name = file.getName();
                        if (hasNinePatchSuffix(name)) {
                            NinePatchFile ninePatchFile = new NinePatchFile();
                            ninePatchFile.file = file;
                            name = file.getName();
                            ninePatchFile.name = name.substring(0,
                                    name.lastIndexOf("."));
                            ninePatchFile.path = file.getAbsolutePath();
                            targetNinePatches.add(ninePatchFile);
                        }
                    }

                }
            }
        }
    }

    public static final class NinePatchComparator implements
            Comparator {
        private String order;// order by asc or desc

        public NinePatchComparator(String order) {
            this.order = order;
            if (!order.equals("asc") && !order.equals("desc")) {
                this.order = "asc";
            }
        }

        @Override
        public final int compare(Object first, Object second) {
            // Keeps the value 1 when first sorts after second, which in "asc" is when its name is
            // greater.
            int result = 1;
            NinePatchFile object0 = (NinePatchFile) first;
            NinePatchFile object1 = (NinePatchFile) second;

            // Case-insensitive, so "Tab" and "tab" compare equal and keep their list order under
            // Collections.sort, which is stable.
            int compareResult = object0.name.compareToIgnoreCase(object1.name);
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

            return result;
        }
    }

    public static void sortNinePatches(
            List<NinePatchFile> ninePatchFiles) {
        if (ninePatchFiles != null) {
            Collections.sort(ninePatchFiles, new NinePatchComparator("asc"));
        }
    }
}
