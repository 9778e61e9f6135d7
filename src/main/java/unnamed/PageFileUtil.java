/*
 * Gathers and copies the files that belong to note pages. collectPageResources reads a page's xml
 * and returns the bitmap, voice, handwriting, referenced and tag files that exist on disk, each
 * wrapped with a flag. copyFile, copyDirContents and copyDirRecursively copy single files or
 * directory trees, creating destination folders first. joinPath builds the paths they use. Each
 * method returns early on null or blank input or a missing source.
 */
package unnamed;

import android.util.Log;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.FormatConfig.PageResourceFile;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.SyncVoiceDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PageFileUtil {

    /**
     * Copies one file into a folder under destDir and returns true once it is written; a null
     * argument, a missing source or any exception gives false. A path with Chinese characters gets
     * its encoded name, and the file goes into a base32 folder, under destComponentPath when one
     * is given. Otherwise the source's parent folder is mirrored under destDir, with
     * fromComponentPath replaced by destComponentPath when both are given.
     */
    public static boolean copyFile(
            String filePath, String destDir, String fromComponentPath, String destComponentPath) {
        boolean ok = false;
        try {
            if (filePath != null && destDir != null) {
                File file = new File(filePath);
                if (!file.exists()) {
                    Log.i("mkdirs", "source file not exits : " + filePath);
                    return ok;
                }
                String copedFName = file.getName();
                String encodedFileName = null;
                if (StringUtils.containsChinese(filePath)) {
                    encodedFileName =
                            Paths.encodeChinesePath(Paths.getExternalStorageDirectory(), filePath);
                    if (encodedFileName != null) {
                        copedFName = encodedFileName;
                    }
                }

                // For source a/old/x.png, components old and new, and destDir /d, the parent a/old
                // becomes a/new, so the file is written to /d/a/new/x.png. replace swaps every
                // occurrence, so a/old/gold would become a/new/gnew. If encoding yields null, this
                // mirrored path is used even for a Chinese name.
                String toDir =
                        (encodedFileName != null
                                ? (destComponentPath != null
                                ? PageFileUtil.joinPath(
                                destDir, PageFileUtil.joinPath(destComponentPath, "base32"))
                                : PageFileUtil.joinPath(destDir, "base32"))
                                : PageFileUtil.joinPath(
                                destDir,
                                fromComponentPath != null && destComponentPath != null
                                        ? (filePath == null
                                        ? filePath
                                        : (filePath.lastIndexOf("/") == -1
                                        ? filePath
                                        : filePath.substring(0, filePath.lastIndexOf("/"))))
                                        .replace(fromComponentPath, destComponentPath)
                                        : (filePath == null
                                        ? filePath
                                        : (filePath.lastIndexOf("/") == -1
                                        ? filePath
                                        : filePath.substring(0, filePath.lastIndexOf("/"))))));
                File tFile = new File(toDir);
                if (!tFile.exists()) {
                    tFile.mkdirs();
                }
                int i;
                if (file.exists()) {
                    tFile = new File(toDir);
                    if (!tFile.exists()) {
                        tFile.mkdirs();
                    } else {
                        Log.i("mkdirs", "source dir exits");
                    }
                    InputStream inStream = new FileInputStream(filePath);
                    // The destination keeps the source name, or its encoded form, and an existing
                    // file of that name is overwritten.
                    FileOutputStream fs = new FileOutputStream(toDir + "/" + copedFName);
                    byte[] buffer = new byte[1444];
                    while ((i = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, i);
                    }
                    inStream.close();
                    fs.close();
                } else {
                    Log.i("mkdirs", "source file not exits : " + filePath);
                }
                ok = true;
            }
        } catch (Exception e) {
        }
        return ok;
    }

    /**
     * Returns null when the page is null or its xml file is missing. Otherwise it builds a list in
     * this order: the page bitmap if containBitmap, sync voice files, handwriting character files,
     * files referenced by model elements, then the tag file. Only existing files are added; the
     * bitmap, voice, handwriting and relative references get flag 0, while absolute paths and the
     * tag file get flag 2.
     */
    public static List<PageResourceFile> collectPageResources(PageDao pageDao, boolean containBitmap) {
        List<PageResourceFile> rsFiles = null;
        if (pageDao == null) {
            return rsFiles;
        }
        rsFiles = new ArrayList<>();
        String pageXml =
                Paths.docPath() + "/" + pageDao.getSectionId() + "/" + pageDao.getPageId() + ".xml";
        File pageXmlFile = new File(pageXml);
        if (!pageXmlFile.exists()) {
            return null;
        }
        if (containBitmap) {
            String pageBitmap =
                    Paths.pageBitmapPath() + "/" + pageDao.getPageId() + ".png";
            File pageBitmapFile = new File(pageBitmap);
            if (pageBitmapFile.exists()) {
                rsFiles.add(new PageResourceFile(pageBitmapFile, 0));
            }
        }

        List<SyncVoiceDao> syV = SyncVoiceDao.listSyncVoiceDaoByPage(pageDao.getPageId(), null);
        if (syV != null && syV.size() > 0) {
            File tvf = null;
            for (SyncVoiceDao v : syV) {
                tvf = new File(v.getFullFileName());
                if (tvf.exists()) {
                    rsFiles.add(new PageResourceFile(tvf, 0));
                }
            }
        }
        String fileContents = FileUtils.readFileLines(pageXmlFile);
        // Keys come from extractBetween with these two markers; any trailing ;;; is removed before
        // a key is mapped to its character file.
        int pos = fileContents.indexOf("@@handwriting@@");
        if (pos != -1) {
            ArrayList<String> hwks =
                    TextExtract.extractBetween(
                            fileContents, "@@handwriting@@", ".character;;;", null, false);
            if (hwks != null && hwks.size() > 0) {
                for (String hwk : hwks) {
                    if (hwk.endsWith(";;;")) {
                        hwk = hwk.substring(0, hwk.length() - 3);
                    }
                    String hkf = Paths.getHandwritingCharacterFile(hwk);
                    File hkFile = new File(hkf);
                    if(hkFile.exists()) {
                        rsFiles.add(new PageResourceFile(hkFile, 0));
                    }
                }
            }
        }

        ObjectParser pagePaser = null;
        try {
            pagePaser = new ObjectParser(new FileInputStream(pageXmlFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the xml cannot be opened here, the files found so far are returned without
            // element references or the tag file.
            return rsFiles;
        }
        ParsedPage parsedPageObj = (ParsedPage) pagePaser.parse();
        if (parsedPageObj != null) {

            for (XmlElement xe : parsedPageObj.elements) {
                String key = xe.key;
                // Only model classes with declared uri fields are inspected. The field list and
                // the element's values are both split on ';' and matched by position, so their
                // counts must agree; three fields against the value a;b give two values, and that
                // element is skipped.
                if (!ObjectTypes.isModelClass(key)) {
                    continue;
                }
                String uriFields = ObjectTypes.modelUriFields.get(key);
                if (StringUtils.isBlank(uriFields)) {
                    continue;
                }

                String[] uriFieldsParts = uriFields.split(";");
                String[] xeValues = xe.getValues();
                if (xeValues == null || xeValues.length != uriFieldsParts.length) {
                    continue;
                }
                for (int i = 0; i < uriFieldsParts.length; i++) {
                    // Positions whose field entry is a null marker are skipped, and so are blank
                    // values. A relative path is resolved to a real path, an absolute one starting
                    // with / is used as is, and any other value is ignored.
                    if (ObjectTypes.isNullValue(uriFieldsParts[i])) {
                        continue;
                    }
                    String value = xeValues[i];
                    if (StringUtils.isBlank(value)) {
                        continue;
                    }
                    if (Paths.isRelativelyPath(value)) {
                        String realpath = Paths.getRealPath4RelativelyPath(value);
                        if (!StringUtils.isBlank(realpath)) {
                            File resFile = new File(realpath);
                            if (resFile.exists()) {
                                rsFiles.add(new PageResourceFile(resFile, 0));
                            }
                        }
                    } else if (value.startsWith("/")) {
                        File afile = new File(value);
                        if (afile.exists()) {
                            rsFiles.add(new PageResourceFile(afile, 2));
                        }
                    }

                }

            }
            // The tag file is checked only when the page parsed to a non-null result.
            if (!StringUtils.isBlank(pageDao.getTags())) {
                File tagXmlFile = new File(pageDao.getTags());
                if (tagXmlFile.exists()) {
                    rsFiles.add(new PageResourceFile(tagXmlFile, 2));
                }
            }
        }

        return rsFiles;
    }

    /**
     * Inserts a / only when the parent lacks a trailing one, so a + b and a/ + b both give a/b. If
     * either part is null, subPath is returned unchanged: a null parent yields the bare subPath
     * and a null subPath yields null.
     */
    public static String joinPath(String parentPath, String subPath) {
        String path = subPath;
        if (parentPath != null && subPath != null) {
            if (parentPath.endsWith("/")) {
                path = parentPath + subPath;
            } else {
                path = parentPath + "/" + subPath;
            }
        }
        return path;
    }

    /**
     * Copies only the top-level entries of fromDir into destDir through FileUtils.copyFile,
     * creating destDir when needed; a blank argument or a missing source does nothing.
     */
    public static void copyDirContents(String fromDir, String destDir) {
        if (StringUtils.isBlank(fromDir) || StringUtils.isBlank(destDir)) {
            return;
        }
        File fromDirFile = new File(fromDir);
        if (!fromDirFile.exists()) {
            return;
        }
        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        String fname = null;
        File[] files = fromDirFile.listFiles();
        if (files != null) {
            for (File file : files) {
                fname = file.getName();
                // the resource prefix folder and the document xml are not copied
                if ("__appbody_resource_file_path_prefix__".equalsIgnoreCase(fname)
                        || "DOCUMENT.XML".indexOf(fname.toUpperCase()) >= 0) {
                    continue;
                }
                FileUtils.copyFile(file.getAbsolutePath(), destDir);
            }
        }
    }

    /**
     * Copies a file or a directory tree into destDir, recursing into each subdirectory as
     * destDir/name. Each file's target name is decoded when the source path is encoded, or else
     * resolved against the source path. An existing target is left alone unless its path includes
     * the app path, in which case it is copied again.
     */
    public static void copyDirRecursively(String sourcePathname, String destDir) {
        if (StringUtils.isBlank(sourcePathname) || StringUtils.isBlank(destDir)) {
            return;
        }
        File fromDirFile = new File(sourcePathname);
        if (!fromDirFile.exists()) {
            return;
        }
        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        String tpath = null;
        // A single-file source goes straight into destDir under the same naming and existence
        // rules as the loop below.
        if (fromDirFile.isFile()) {
            tpath = fromDirFile.getAbsolutePath();
            String newPath = FileUtils.joinPath(destDir, fromDirFile.getName());
            if (ResourcePathUtils.isEncodedPath(tpath)) {
                newPath = ResourcePathUtils.decodeFileName(fromDirFile, newPath);
            } else {
                newPath = ResourcePathUtils.resolveRelativePath(tpath, newPath);
            }
            if (!FormatConfig.isIncludeAppPath(newPath) && FileUtils.fileExists(newPath)) {
                return;
            }
            FileUtils.copyFileChecked(tpath, newPath);
            return;
        }

        File[] files = fromDirFile.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    tpath = file.getAbsolutePath();
                    String newPath = FileUtils.joinPath(destDir, file.getName());
                    if (ResourcePathUtils.isEncodedPath(tpath)) {
                        newPath = ResourcePathUtils.decodeFileName(file, newPath);
                    } else {
                        newPath = ResourcePathUtils.resolveRelativePath(tpath, newPath);
                    }
                    if (!FormatConfig.isIncludeAppPath(newPath) && FileUtils.fileExists(newPath)) {
                        continue;
                    }
                    FileUtils.copyFileChecked(tpath, newPath);
                } else {
                    copyDirRecursively(
                            file.getAbsolutePath(), destDir + File.separator + file.getName());
                }
            }
        }
    }

}
