/*
 * Writes and deletes page files below the directory returned by Paths.docPath(). A page is located
 * either by a Page's file path relative to that directory or by a PageDao's section id and page id
 * as section/pageId.xml. Each page file has a sibling with ".bitmap" appended, and deleting a page
 * also asks BitmapConverter to remove an id.png image. Whenever an immediate delete fails the file
 * is queued with deleteOnExit, and the method still reports success.
 */
package unnamed;

import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class PageFileHelper {
    /**
     * Creates the directory docPath/filepath, then writes to docPath/id; id is resolved against
     * docPath and not against filepath. With docPath "/d", filepath "s1" and id "s1/p.xml",
     * "/d/s1" is created and "/d/s1/p.xml" is written.
     */
    public static boolean saveXml(String xml, String filepath, String id) {
        String docpath = Paths.docPath();
        String filePath = new StringBuilder(String.valueOf(docpath)).append("/").append(filepath).toString();
        File file = new File(new StringBuilder(String.valueOf(docpath)).append("/").append(id).toString());
        File file2 = new File(filePath);
        // The mkdirs result is ignored; if the directory cannot be made, the write below fails and
        // false is returned.
        if (!file2.exists()) {
            file2.mkdirs();
        }
        Log.i("save xml ", new StringBuilder(String.valueOf(docpath)).append("/").append(id).toString());
        return writeFile(xml, file.getAbsolutePath());
    }

    /**
     * Encodes the content with the platform default charset. Errors are printed, not thrown, and
     * false is returned, so callers can detect a failed write.
     */
    public static boolean writeFile(String content, String filename) {
        File file = new File(filename);
        BufferedOutputStream bufferedOutputStream = null;
        // The bytes are taken before the try block, so a null content throws NullPointerException
        // to the caller instead of returning false.
        byte[] bytes = content.getBytes();
        try {
            // The createNewFile result is ignored; FileOutputStream truncates an existing file
            // anyway, so its old contents are replaced.
            file.createNewFile();
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bufferedOutputStream.write(bytes);
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // A failure to close after a successful flush is swallowed, and true is still
            // returned.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return true;
    }

    /**
     * Returns true even when the file did not exist or its deletion was deferred; it gives false
     * only when the delete throws. The result of the bitmap cleanup is not reflected.
     */
    public static boolean deletePage(Page page) {
        boolean isSuccess = false;
        String newpath = Paths.docPath();
        File file = new File(new StringBuilder(String.valueOf(newpath)).append("/").append(page.getFile()).toString());
        Log.i("deletePage", "file=" + newpath + "/" + page.getFile());
        try {
            // fall back to deleting when the VM exits
            if (!file.delete()) {
                file.deleteOnExit();
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteBitmap(page);
        return isSuccess;
    }

    /**
     * A null pageDao returns false and touches no file.
     */
    public static boolean deletePage(PageDao pageDao) {
        boolean isSuccess = false;
        if (pageDao != null) {
            String newpath = Paths.docPath();
            File file = new File(new StringBuilder(String.valueOf(newpath)).append("/").append(pageDao.getSectionId()).append("/").append(pageDao.getPageId()).append(".xml").toString());
            try {
                if (!file.delete()) {
                    file.deleteOnExit();
                }
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            deleteBitmap(pageDao);
        }
        return isSuccess;
    }

    private static boolean deleteBitmap(Page page) {
        String newpath = Paths.docPath();
        // The bitmap file's name is the page's file path with ".bitmap" appended, while the png
        // passed to BitmapConverter is named after page.getId().
        File file = new File(new StringBuilder(String.valueOf(newpath)).append("/").append(page.getFile()).append(".bitmap").toString());
        Log.i("deleteBitmap", "file=" + newpath + "/" + page.getFile() + ".bitmap");
        try {
            if (!file.delete()) {
                file.deleteOnExit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        BitmapConverter.deletePageBitmap(new StringBuilder(String.valueOf(page.getId())).append(".png").toString());
        return true;
    }

    private static boolean deleteBitmap(PageDao pageDao) {
        boolean isSuccess = false;
        if (pageDao != null) {
            String newpath = Paths.docPath();
            // The name ends in ".xml.bitmap", so it matches the Page-based name when a Page's file
            // is section/pageId.xml.
            File file = new File(new StringBuilder(String.valueOf(newpath)).append("/").append(pageDao.getSectionId()).append("/").append(pageDao.getPageId()).append(".xml.bitmap").toString());
            try {
                if (!file.delete()) {
                    file.deleteOnExit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return isSuccess;
            }
            BitmapConverter.deletePageBitmap(new StringBuilder(String.valueOf(pageDao.getPageId())).append(".png").toString());
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Follows the same pattern for any path: a deferred delete still counts as success, and only a
     * thrown exception yields false.
     */
    public static boolean deleteFile(String newpath) {
        File file = new File(newpath);
        boolean isSuccess;
        try {
            if (!file.delete()) {
                file.deleteOnExit();
            }
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }
}
