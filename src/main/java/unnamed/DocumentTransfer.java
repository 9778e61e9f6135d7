/*
 * Moves note sections in and out of app storage. Export writes a zip, a list of PNG paths or a
 * PDF, all built from the per-page PNGs in the shared pagebitmap folder. Import copies a section
 * folder into the doc path, moves handwriting files out of it, then walks the pages in order:
 * insert each into the database, move its PNG into pagebitmap, attach its voice files, rewrite its
 * XML and refit it to the current screen, and finally insert the section record. Duplication does
 * the same per-page work for a stored section under a new random id. Progress goes to a
 * ProgressCallback at most once per interval.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.SyncVoiceDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.talvelor.TalvelorPdfManager;

/**
 * Holds no state; every path is built as a string from a Paths root joined with "/", and the
 * pagebitmap folder is shared by export, import and duplicate.
 */
public final class DocumentTransfer {

    /**
     * Hands the section to DocumentArchiver with the keep-layout note format and returns the
     * archiver's result, or null when no section has this id.
     */
    public static String exportSection(final String documentId, final String[] pageIds,
            final String dir) {
        final DocumentDao doc = DocumentDao.getById(documentId);
        if (doc == null) {
            return null;
        }
        return DocumentArchiver.archiveDocument(doc, pageIds, null, false,
                ExportHelper.ExportFormat.note_keepLayout, false, dir);
    }

    /**
     * Unlike exportSection, this also rejects a null or whitespace-only id before the lookup;
     * output goes to the temp folder because zipPages receives a null path.
     */
    public static String exportPagesZip(String documentId, String[] pageIds) {
        if (isBlank(documentId)) {
            return null;
        }
        DocumentDao doc = DocumentDao.getById(documentId);
        return doc != null ? zipPages(doc, pageIds, null) : null;
    }

    /**
     * 导出指定页面
     * 
     * @param path 存放路径
     * @return 文件路径; 1个page返回PNG, 多个pages返回ZIP, 异常或无result返回null
     */
    private static String zipPages(DocumentDao document, String[] pageIds,
            final String path) {
        if (document == null) {
            return null;
        }
        // A blank path falls back to <note storage>/temp, which is created with its parents if it
        // is missing.
        String exportPath = StringUtils.isBlank(path) ? getTempDirectory() : path;
        final File file = new File(exportPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String name = document.getName();
        // When pageIds is null or empty, the page-number suffix below is not added to the file
        // name.
        final List<PageDao> pages = DocumentDao.getPageSimpleInfosById(
                document.getSectionId(), pageIds);
        if (pages == null || pages.size() == 0) {
            return null;
        }
        // A single page is not zipped: the path of its existing PNG in pagebitmap is returned
        // directly, so nothing is written to exportPath in this case.
        if (pages != null && pages.size() == 1) {
            String pageId = pages.get(0).getPageId();
            return getPageBitmapDirectory() + "/" + pageId + ".png";
        } else {
            String tip = "";
            ArrayList<File> fileList = new ArrayList<File>();
            for (PageDao page : pages) {
                if (pageIds != null && pageIds.length > 0) {
                    // Example: selected pages numbered 2 and 5 of a section named Notes give tip
                    // "2_5_" and the file name Notes-2_5_part.zip.
                    tip += page.getPageNo() + "_";
                }
                // Paths are listed without checking that the files exist, and in the order the DAO
                // returned the pages.
                fileList.add(new File(getPageBitmapDirectory() + "/" + page.getPageId() + ".png"));
            }
            if (pageIds != null && pageIds.length > 0) {
                name += "-" + tip + "part";
            }
            // The extension is appended before sanitizing, so the whole final name passes through
            // sanitizePath.
            name = FileUtils.sanitizePath(name + ".zip");
            File result = new File(exportPath + "/" + name);
            try {
                ZipUtils.zipFiles(fileList, result);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return result.getAbsolutePath();
        }
    }

    /**
     * 获得shareable pages
     * 
     * @return 包含path全路径的page文件数组
     */
    public static String[] getPageImagePaths(DocumentDao document, String[] pageIds, final String path) {
        if (document == null) {
            return null;
        }
        String exportPath = StringUtils.isBlank(path) ? getTempDirectory() : path;
        // The folder is created but nothing is written to it here; every returned path points into
        // pagebitmap.
        final File parent = new File(exportPath);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        final List<PageDao> pages = DocumentDao.getPageSimpleInfosById(
                document.getSectionId(), pageIds);
        if (pages == null || pages.size() == 0) {
            return null;
        }
        // Array order follows the DAO's page order; an empty or missing page list returns null
        // rather than an empty array.
        String[] array = new String[pages.size()];
        int i = 0;
        for (PageDao page : pages) {
            array[i++] = getPageBitmapDirectory() + "/" + page.getPageId() + ".png";
        }
        return array;
    }

    /**
     * Same guard as exportPagesZip; the PDF goes to the temp folder because createPdf receives a
     * null path.
     */
    public static String exportPdf(String documentId, String[] pageIds) {
        if (isBlank(documentId)) {
            return null;
        }
        DocumentDao doc = DocumentDao.getById(documentId);
        return doc != null ? createPdf(doc, pageIds, null) : null;
    }

    /**
     * 导出PDF
     * 
     * @param path 存放路径
     * @return PDF文件绝对路径; 异常或无result返回null
     */
    public static String createPdf(DocumentDao document, String[] pageIds, final String path) {
        if (document == null) {
            return null;
        }
        String exportPath = StringUtils.isBlank(path) ? getTempDirectory() : path;
        final File file = new File(exportPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String name = document.getName();
        final List<PageDao> pages = DocumentDao.getPageSimpleInfosById(
                document.getSectionId(), pageIds);
        if (pages == null || pages.size() == 0) {
            return null;
        }
        // One PNG path per page, in DAO order, is handed to the PDF builder; this code does not
        // check whether those files exist.
        ArrayList<String> pageList = new ArrayList<String>();
        String tip = "";
        for (PageDao page : pages) {
            if (pageIds != null && pageIds.length > 0) {
                tip += page.getPageNo() + "_";
            }
            pageList.add(getPageBitmapDirectory() + "/" + page.getPageId() + ".png");
        }
        if (pageIds != null && pageIds.length > 0) {
            name += "-" + tip + "part";
        }
        name = FileUtils.sanitizePath(name + ".pdf");
        // A null from the PDF builder is passed on as null; otherwise the result is the absolute
        // path of the created file.
        File result = TalvelorPdfManager.Pdf(pageList, exportPath + "/" + name);
        return result != null ? result.getAbsolutePath() : null;
    }

    /**
     * Moves every regular file in dir whose lower-cased name ends with "character" into a
     * subfolder of the handwriting resource path, named by the file's first three characters, then
     * deletes the source. For example, abcXCharacter goes to <handwriting path>/abc. Only the top
     * level of dir is scanned. A null dir, or one that listFiles cannot read, does nothing.
     */
    public static void importHandwritingResources(final File dir) {
        // 将手写字符文件移到手写资源目录中
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase();
                return name.endsWith("character");
            }
        });
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    // The filter's suffix guarantees at least nine characters, so the first three
                    // always exist; their original case is kept in the folder name.
                    String name = file.getName().substring(0, 3);
                    final String sdDir = Paths.handWritingResourcePath() + "/" + name;
                    File desDir = new File(sdDir);
                    if (!desDir.exists()) {
                        desDir.mkdirs();
                    }
                    // The copy target is the folder itself; the source is deleted right after the
                    // copy call.
                    FileUtils.copyFile(file.getAbsolutePath(), sdDir);
                    file.delete();
                }
            }
        }
    }

    /**
     * Imports a section folder as a brand-new section under a random UUID, with creation and
     * update times set to now. It throws only when document is null. Each page is stored with
     * insert(), and its id is read back afterwards. That id is used to rename the page's files and
     * to carry the section's first page, recent page and cover references over to the new page.
     */
    public static void importNewSection(Context context, String dirPath, NoteDocument document,
            ProgressCallback callback) throws Exception {
        if (document == null) {
            throw new Exception(ResourceUtil.getString(context,
                    ResourceIds.StringIds.createdocument_xmlparser_error));
        }
        String id = UUID.randomUUID().toString();
        // The theme lookup uses the incoming section id, so it must run before the id is replaced
        // two lines below; the old id stays as the theme key.
        if (ThemeManager.getInstance().hasDocumentTheme(document.getSectionId())) {
        	document.setTheme(document.getSectionId());
        }
        document.setSectionId(id);
        String docDir = Paths.docPath() + "/" + id;

        document.setCreateTime(new Date().getTime());
        document.setUpdateTime(new Date().getTime());
        // For notes with more than one column, the fixed-name folder inside dirPath is copied
        // recursively into the external storage root before the page files are copied.
        if (document.getColumnCount() > 1) {//如果是两栏笔记，则需要导入资源
        	String resourceDir = PageFileUtil.joinPath(dirPath, "__appbody_resource_file_path_prefix__");
        	PageFileUtil.copyDirRecursively(resourceDir, FormatConfig.getExternalStorageDirectory());
        }        
        // Every imported file lands in the new section folder first; handwriting files are moved
        // out of it afterwards, so this order matters.
        PageFileUtil.copyDirContents(dirPath, docDir);
        importHandwritingResources(new File(docDir));

        List<PageDao> pages = document.getPages();
        // 分批次回调, 减少回调和UI更新次数
        long sleep = callback != null ? callback.getInterval() : 500;
        long time = 0;

        // 屏幕尺寸发生变化需要调整xml中涉及的坐标和宽度
        int[] screenSize = ScreenManager.getScreenSize(ScreenManager.getContext());
        // A page is refitted when its stored width×height differs from this area. For example, a
        // 1080×1920 page (2073600) on a 1200×1920 screen (2304000) is refitted. Only the product
        // is compared, so 1920×1080 matches 1080×1920.
        int currentArea = screenSize[0] * screenSize[1];

        int count = 0;
        int sum = pages.size();
        // One extra step is reserved for the section insert: with 3 pages the loop reports at most
        // 3/4, and the last call reports 4/4.
        sum++;
        boolean fromSystem = false;
        String firstPageId = null;
        String recentPageId = null;
        String path = document.getCoverPath();
        boolean coverEmpty = StringUtils.isBlank(path);
        // A non-null result marks a system cover; the document keeps that path, and no page is
        // matched as the cover.
        String p = Paths.getSystemCoverPath(path);
        if (p != null) {
            document.setCoverPath(p);
            fromSystem = true;
        }
        String coverPId = null;
        // The cover page id is the file name without its extension: .../pagebitmap/abc.png gives
        // abc, and a name without a dot is kept whole.
        if (!fromSystem && path != null) {
            int index = path.lastIndexOf("/");
            if (index != -1) {
                coverPId = path.substring(index + 1);
            }
            if (coverPId != null) {
                index = coverPId.lastIndexOf(".");
                if (index != -1) {
                    coverPId = coverPId.substring(0, index);
                }
            }
        }

        String[] uuids = new String[pages.size()];
        int i = 0;
        String creater = document.appCreater;
        boolean isNoteFromChromeApp = false;
        // The creator tag is compared ignoring case; when it matches, each page XML is later
        // loaded and run through convertHtmlAndSave.
        if (creater != null) {
            if (creater.equalsIgnoreCase("chromeApp")) {
                isNoteFromChromeApp = true;
            }
        }

        for (PageDao page : pages) {
            page.setSectionId(id);
            // setEvernote_id gets an empty string on every imported page, and on the section
            // before its own insert.
            page.setEvernote_id("");
            if (ThemeManager.getInstance().hasPageThemeItem(page.getPageId()))
            	page.setTheme(page.getPageId());
            String pageId = page.getPageId();
            // The first page in list order is remembered as the fallback for the first and recent
            // ids when the document carries none.
            if (count == 0) {
                recentPageId = pageId;
                firstPageId = pageId;
            }
            count++;
            boolean refit = false;
            if (page.getWidth() * page.getHeight() != currentArea) {
                refit = true;
            }
            page.setWidth(screenSize[0]);
            page.setHeight(screenSize[1]);
            // Page numbers are reassigned as 1..n in list order, replacing the imported ones.
            page.setPageNo(count);
            // sameId is false for a null document id, so a missing first or recent id never
            // matches. Each branch inserts the page, then points the matching reference at the id
            // the page holds after insert. When the cover was blank, the first page's image
            // becomes the cover.
            if (sameId(document.getFirstPageId(), pageId)
                    && sameId(document.getRecentPageId(), pageId)) {
                page.insert();
                document.setFirstPageId(page.getPageId());
                document.setRecentPageId(page.getPageId());
                if (coverEmpty)
                    document.setCoverPath(getPageImagePath(document.getFirstPageId()));
            } else if (sameId(document.getFirstPageId(), pageId)) {
                page.insert();
                document.setFirstPageId(page.getPageId());
                if (coverEmpty)
                    document.setCoverPath(getPageImagePath(document.getFirstPageId()));
            } else if (sameId(document.getRecentPageId(), pageId)) {
                page.insert();
                document.setRecentPageId(page.getPageId());
            } else {
                page.insert();
            }
            // A cover that named a page image is moved to that page's image under its post-insert
            // id; the match uses the old id and ignores case.
            if (!coverEmpty && coverPId != null && coverPId.equalsIgnoreCase(pageId))
                document.setCoverPath(getPageImagePath(page.getPageId()));
            // 重命名页面文件
            renamePageFiles(docDir, pageId, page.getPageId());
            // After the rename, the PNG is found under the new id; it is copied into pagebitmap
            // and removed from the section folder.
            String imgPath = docDir + "/" + page.getPageId() + ".png";

            // 复制page缩略图到缩略图目录
            FileUtils.copyFile(imgPath, getPageBitmapDirectory());
            File f = new File(imgPath);
            if (f.exists())
                f.delete();

            List<SyncVoiceDao> l = page.getSyncVoiceDaoListList();
            if (l != null && l.size() > 0) {
                for (SyncVoiceDao sync : l) {
                    String fname = docDir + "/" + sync.getFileName();
                    // A voice file name that resolves outside docDir, such as ../x.amr, is skipped
                    // and its record is not inserted.
                    if (!isWithinDir(docDir, fname)) {
                        continue;
                    }
                    sync.setDocumentId(page.getSectionId());
                    sync.setPageId(page.getPageId());
                    // The voice file is copied to the record's own full path and the record is
                    // inserted; only then is the copy in the section folder deleted.
                    FileUtils.copyFileChecked(fname, sync.getFullFileName());
                    sync.insert(null);
                    FileUtils.deleteFile(new File(fname));
                }
            }
            // The page XML is written from the page object first, because the conversion and
            // resize steps below reopen that written file.
            PageExporter.writePage(document.getSectionId(), docDir, page);
            String pageFilePath = docDir + "/" + page.getPageId()
                    + ".xml";
            Page parsedPage = null;
            if (isNoteFromChromeApp) {
                parsedPage = new Page();
                new DefaultPageLoader(parsedPage).loadPageFile(pageFilePath);
                PageUtils.convertHtmlAndSave(parsedPage, pageFilePath);
            }
            if (refit) {
                // parsedPage is null unless the conversion ran; in that case resizePage receives
                // the already converted page.
                PageUtils.resizePage(pageFilePath, parsedPage);
            }
            uuids[i++] = page.getPageId();

            if (callback != null) {
                long current = System.currentTimeMillis();
                // time starts at 0, so the first page always reports; after that a report goes out
                // only once more than the interval has passed.
                if (current - time > sleep) {
                    callback.onProgress(count, sum);
                    time = current;
                }
            }
        }
        // pageNum becomes the number of pages walked, matching the renumbering above.
        document.setPageNum(count);
        if (StringUtils.isBlank(document.getFirstPageId())) {
            document.setFirstPageId(firstPageId);
        }
        if (StringUtils.isBlank(document.getRecentPageId())) {
            document.setRecentPageId(recentPageId);
        }
        document.setEvernote_id("");
        // The section record is inserted after all pages; only when that succeeds are the sync
        // states reset for the collected page ids.
        boolean bRet = document.insert(document.getSectionId(), document.getCreateTime());
        if (bRet) {
            // The return value of getInstance is discarded; the reset itself is the static call
            // that follows.
            SectionRegistry.getInstance(ScreenManager.getContext());
            SectionRegistry.resetPagesSyncStatus(document.getSectionId(), uuids);
        }
        if (callback != null) {
            callback.onProgress(sum, sum);// 最终完成时间100%
        }
    }

    /**
     * Same as importSectionSynced with isSynced false, so the page sync states are reset after the
     * insert.
     */
    public static void importSection(Context context, String dirPath, NoteDocument document,
            ProgressCallback callback) throws Exception {
        importSectionSynced(context, dirPath, document, callback, false);
    }

    /**
     * Imports a section under its own section id and page ids. It loads the document from dirPath
     * when none is given, then checks that the section folder and every page XML path stay inside
     * the doc path. An existing section with that id is deleted before any file is copied. The
     * same per-page steps as importNewSection follow, without renaming, and pages and section are
     * stored with isSynced as 1 or 0.
     */
    public static void importSectionSynced(Context context, String dirPath, NoteDocument document,
            ProgressCallback callback, boolean isSynced) throws Exception {
        if (StringUtils.isBlank(dirPath)) {
            throw new Exception(ResourceUtil.getString(context,
                    ResourceIds.StringIds.createdocument_xmlparser_error));
        }
        if (document == null) {
            document = DocumentExporter.loadDocumentFromDir(dirPath);
        }
        if (document == null) {
            throw new Exception(ResourceUtil.getString(context,
                    ResourceIds.StringIds.createdocument_xmlparser_error));
        }
        String docDir = Paths.docPath() + "/" + document.getSectionId();
        // A section id like ../x resolves outside the doc path and is rejected before anything is
        // deleted or copied.
        if (!isWithinDir(Paths.docPath(), docDir)) {
            throw new Exception(ResourceUtil.getString(context,
                    ResourceIds.StringIds.createdocument_xmlparser_error));
        }
        List<PageDao> importedPages = document.getPages();
        if (importedPages != null) {
            for (PageDao page : importedPages) {
                // Every page id is checked the same way before any change on disk, so one bad id
                // aborts the whole import.
                if (!isWithinDir(docDir, docDir + "/" + page.getPageId() + ".xml")) {
                    throw new Exception(ResourceUtil.getString(context,
                            ResourceIds.StringIds.createdocument_xmlparser_error));
                }
            }
        }
        // If deleting the existing section fails, the import stops with the replace_fail message
        // and leaves the stored section as it was.
        if (DocumentDao.isExist(document.getSectionId())
                && !DocumentDao.delete(document.getSectionId())) {
            throw new Exception(ResourceUtil.getString(context,
                    ResourceIds.StringIds.replace_fail));
        }

        if (document.getColumnCount() > 1) {//如果是两栏笔记，则需要导入资源
        	String resourceDir = PageFileUtil.joinPath(dirPath, "__appbody_resource_file_path_prefix__");
        	PageFileUtil.copyDirRecursively(resourceDir, FormatConfig.getExternalStorageDirectory());
        }   
        PageFileUtil.copyDirContents(dirPath, docDir);
        importHandwritingResources(new File(docDir));

        List<PageDao> pages = document.getPages();
        // 分批次回调, 减少回调和UI更新次数
        long sleep = callback != null ? callback.getInterval() : 500;
        long time = 0;

        // 分辨不同手机尺寸, 需要对xml中界面各元素大小, 坐标进行调整
        int[] screenSize = ScreenManager.getScreenSize(ScreenManager.getContext());
        int displayArea = screenSize[0] * screenSize[1];

        int count = 0;
        int sum = pages.size();
        sum++;
        String firstPageId = null;
        String recentPageId = null;
        String coverPId = null;
        String path = document.getCoverPath();
        boolean coverEmpty = StringUtils.isBlank(path);
        String p = Paths.getSystemCoverPath(path);
        boolean fromSystem = false;
        if (p != null) {
            document.setCoverPath(p);
            // Unlike importNewSection, path takes the system cover path here, but fromSystem still
            // skips the cover page match.
            path = p;
            fromSystem = true;
        }
        if (!fromSystem && path != null) {
            int index = path.lastIndexOf("/");
            if (index != -1) {
                coverPId = path.substring(index + 1);
            }
            if (coverPId != null) {
                index = coverPId.lastIndexOf(".");
                if (index != -1) {
                    coverPId = coverPId.substring(0, index);
                }
            }
        }
        String creater = document.appCreater;
        boolean isNoteFromChromeApp = false;
        if (creater != null) {
            if (creater.equalsIgnoreCase("chromeApp")) {
                isNoteFromChromeApp = true;
            }
        }
        String[] uuids = new String[pages.size()];
        int i = 0;

        for (PageDao page : pages) {
            String pageId = page.getPageId();
            if (count == 0) {
                recentPageId = pageId;
                firstPageId = pageId;
            }
            count++;
            page.setPageNo(count);
            boolean refit = false;
            if (page.getWidth() * page.getHeight() != displayArea) {
                refit = true;
            }
            page.setWidth(screenSize[0]);
            page.setHeight(screenSize[1]);
            page.setIsSynced(isSynced ? 1 : 0);
            // The page is inserted with its own id, and the code keeps using that id for file
            // names, so no rename step is needed.
            page.insert(page.getPageId(), false);

            if (!coverEmpty && coverPId != null && coverPId.equalsIgnoreCase(pageId)) {
                document.setCoverPath(getPageImagePath(pageId));
            }

            // 复制page缩略图到缩略图目录
            String imgPath = docDir + "/" + page.getPageId() + ".png";
            FileUtils.copyFile(imgPath, getPageBitmapDirectory());
            File f = new File(imgPath);
            if (f.exists())
                f.delete();
            // A JPEG thumbnail is made from the PNG just copied into pagebitmap, under the same
            // file name.
            BitmapConverter.saveThumbFromFile(getPageBitmapDirectory() + "/" + page.getPageId()
                    + ".png", page.getPageId() + ".png", Bitmap.CompressFormat.JPEG);

            List<SyncVoiceDao> l = page.getSyncVoiceDaoListList();
            if (l != null && l.size() > 0) {
                for (SyncVoiceDao sync : l) {
                    String fname = docDir + "/" + sync.getFileName();
                    if (!isWithinDir(docDir, fname)) {
                        continue;
                    }
                    sync.setDocumentId(page.getSectionId());
                    sync.setPageId(page.getPageId());
                    FileUtils.copyFileChecked(fname, sync.getFullFileName());
                    sync.insert(null);
                    FileUtils.deleteFile(new File(fname));
                }
            }
            PageExporter.writePage(document.getSectionId(), docDir, page);
            String pageFilePath = docDir + "/" + page.getPageId()
                    + ".xml";
            Page parsedPage = null;
            if (isNoteFromChromeApp) {
                parsedPage = new Page();
                new DefaultPageLoader(parsedPage).loadPageFile(pageFilePath);
                PageUtils.convertHtmlAndSave(parsedPage, pageFilePath);
            }
            if (refit) {
                PageUtils.resizePage(pageFilePath, parsedPage);
            }
            uuids[i++] = page.getPageId();

            if (callback != null) {
                long current = System.currentTimeMillis();
                if (current - time > sleep) {
                    callback.onProgress(count, sum);
                    time = current;
                }
            }
        }
        document.setPageNum(count);
        if (StringUtils.isBlank(document.getFirstPageId())) {
            document.setFirstPageId(firstPageId);
        }
        if (StringUtils.isBlank(document.getRecentPageId())) {
            document.setRecentPageId(recentPageId);
        }
        document.setIsSynced(isSynced ? 1 : 0);
        // appCreater is overwritten with this app's package name only after the conversion flag
        // was taken from it, so the stored section loses the imported creator tag.
        document.appCreater = context.getPackageName();
        boolean bRet = document.insert(document.getSectionId(), document.getCreateTime());
        if (bRet) {
            // A synced import keeps the sync state it was inserted with; only unsynced imports
            // reset it.
            if (!isSynced) {
                SectionRegistry.getInstance(ScreenManager.getContext());
                SectionRegistry.resetPagesSyncStatus(document.getSectionId(), uuids);
            }
        }
        if (callback != null) {
            callback.onProgress(sum, sum);
        }
    }

    /**
     * Copies a stored section under a new random id and returns that id, or null when the id is
     * blank or unknown. The folder is copied first. Each page is then re-inserted into the new
     * section, and its files and pagebitmap PNG are renamed or copied to the post-insert id. Its
     * voice records are duplicated and its XML resource paths rewritten. nameAfterDuplicate is
     * added as a prefix to the name.
     */
    public static String duplicateSection(String documentId, String nameAfterDuplicate,
            ProgressCallback callback) {
        if (isBlank(documentId)) {
            return null;
        }
        DocumentDao document = DocumentDao.getById(documentId);
        if (document != null) {
            // 分批次回调, 减少回调和UI更新次数
            long sleep = callback != null ? callback.getInterval() : 500;
            long time = 0;

            List<PageDao> pages = DocumentDao.getPagesById(documentId);
            int count = 0;
            int sum = pages.size();
            // Two extra steps are reserved, one for the folder copy and one for the section
            // insert; with 4 pages, sum is 6.
            sum += 2;

            // 拷贝原笔记配置文件
            if (callback != null) {
                // The 0/sum report is sent unconditionally, before the folder copy starts.
                callback.onProgress(count, sum);
            }
            String docDir = Paths.docPath() + "/" + documentId;
            String id = UUID.randomUUID().toString();
            String desDir = Paths.docPath() + "/" + id;

            PageFileUtil.copyDirContents(docDir, desDir);

            if (callback != null) {
                long current = System.currentTimeMillis();
                if (current - time > sleep) {
                    // Because time is still 0, this check always passes and reports 1/sum once the
                    // copy is done.
                    callback.onProgress(++count, sum);
                    time = current;
                }
            }

            String coverPId = null;
            String path = document.getCoverPath();
            // A system cover is only detected here, not replaced, so its path is kept as it is.
            boolean fromSystem = Paths.isSystemCoverPath(path);
            boolean coverEmpty = StringUtils.isBlank(path);
            if (!fromSystem) {
                if (path != null) {
                    int index = path.lastIndexOf("/");
                    if (index != -1) {
                        coverPId = path.substring(index + 1);
                    }
                    if (coverPId != null) {
                        index = coverPId.lastIndexOf(".");
                        if (index != -1) {
                            coverPId = coverPId.substring(0, index);
                        }
                    }
                }
            }

            String[] uuids = new String[pages.size()];
            int i = 0;

            for (PageDao page : pages) {
                page.setSectionId(id);
                page.setEvernote_id("");
                String pageId = page.getPageId();
                count++;
                // These comparisons call equals on the stored first and recent page ids, so the
                // section must have both set.
                if (document.getFirstPageId().equals(pageId)
                        && document.getRecentPageId().equals(pageId)) {
                    page.insert();
                    document.setFirstPageId(page.getPageId());
                    document.setRecentPageId(page.getPageId());
                    if (coverEmpty)
                        document.setCoverPath(getPageImagePath(document.getFirstPageId()));
                } else if (document.getFirstPageId().equals(pageId)) {
                    page.insert();
                    document.setFirstPageId(page.getPageId());
                    if (coverEmpty)
                        document.setCoverPath(getPageImagePath(document.getFirstPageId()));
                } else if (document.getRecentPageId().equals(pageId)) {
                    page.insert();
                    document.setRecentPageId(page.getPageId());
                } else {
                    page.insert();
                }
                if (!coverEmpty && coverPId != null && coverPId.equalsIgnoreCase(pageId))
                    document.setCoverPath(getPageImagePath(page.getPageId()));
                // 重命名页面文件
                renamePageFiles(desDir, pageId, page.getPageId());
                // 复制页面缩略图
                String fileFrom = getPageBitmapDirectory() + "/" + pageId + ".png";
                String fileTo = getPageBitmapDirectory() + "/" + page.getPageId() + ".png";
                FileUtils.copyFileChecked(fileFrom, fileTo);

                // Voice records are read by the old page id. fileFrom is taken before the setters,
                // and getFullFileName is read again after them as the copy target.
                List<SyncVoiceDao> l = SyncVoiceDao.listSyncVoiceDaoByPage(pageId, null);
                if (l != null && l.size() > 0) {
                    for (SyncVoiceDao sync : l) {
                        fileFrom = sync.getFullFileName();
                        sync.setDocumentId(page.getSectionId());
                        sync.setPageId(page.getPageId());
                        FileUtils.copyFileChecked(fileFrom, sync.getFullFileName());
                        sync.insert(null);
                    }
                }

                String xmlPath = desDir + "/" + page.getPageId() + ".xml";
                if (!StringUtils.isBlank(xmlPath)) {
                    try {
                        // The copied XML is parsed and its lines are rewritten against the parsed
                        // page; a missing XML file is printed and skipped.
                        ObjectParser parser = new ObjectParser(
                                new FileInputStream(xmlPath));
                        ParsedPage p = (ParsedPage) parser.parse();
                        PageUtils.rewriteResourcePaths(xmlPath,
                                FileUtils.readFileLines(new File(xmlPath)), p);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                uuids[i++] = page.getPageId();
                if (callback != null) {
                    long current = System.currentTimeMillis();
                    if (current - time > sleep) {
                        callback.onProgress(count, sum);
                        time = current;
                    }
                }
            }
            if (!StringUtils.isBlank(nameAfterDuplicate))
                document.setName(nameAfterDuplicate + document.getName());
            document.setEvernote_id("");
            boolean bRet = document.insert(id);
            if (bRet) {
                SectionRegistry.getInstance(ScreenManager.getContext());
                SectionRegistry.resetPagesSyncStatus(id, uuids);
            }
            // This step counts the section insert, but unlike the imports the last report is still
            // throttled and may not be sent.
            count++;
            if (callback != null && System.currentTimeMillis() - time > sleep) {
                callback.onProgress(count, sum);
            }
            return id;
        }
        return null;
    }

    /**
     * Thumbnail path for a page id inside the shared pagebitmap folder; the file itself is not
     * checked.
     */
    private static String getPageImagePath(String pageId) {
        return getPageBitmapDirectory() + "/" + pageId + ".png";
    }

    /**
     * Whitespace-only strings count as blank, the same as null and "".
     */
    private static boolean isBlank(final String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * A null first argument never matches, even against another null, so a missing reference id is
     * never treated as a page.
     */
    private static boolean sameId(final String id, final String other) {
        return id != null && id.equals(other);
    }

    /**
     * Canonical paths resolve ".." before comparing. The target must start with the base plus a
     * separator, so the base itself and a sibling such as /docs/ab for base /docs/a are refused.
     * Any IO error counts as outside.
     */
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Renames every entry directly inside parentDir whose name contains oldId, replacing each
     * occurrence with newId; for example, old1.xml becomes new9.xml. Blank arguments or a missing
     * folder do nothing, and the result of renameTo is not checked.
     */
    private static void renamePageFiles(String parentDir, String oldId, String newId) {
        if (StringUtils.isBlank(parentDir) || StringUtils.isBlank(oldId) || StringUtils.isBlank(newId)) {
            return;
        }
        File file = new File(parentDir);
        if (file.exists()) {
            for (File f : file.listFiles()) {
                String name = f.getName();
                if (name.indexOf(oldId) >= 0) {
                    name = name.replace(oldId, newId);
                    f.renameTo(new File(parentDir + "/" + name));
                    f.deleteOnExit();
                }
            }
        }
    }

    /**
     * Default export folder used when no path is given; callers create it on demand.
     */
    private static String getTempDirectory() {
        return Paths.getNoteExternalStorageDirectoryNoSlash() + "/temp";
    }

    /**
     * Shared folder holding one PNG per page id, used by export, import, duplicate and cover
     * paths.
     */
    private static String getPageBitmapDirectory() {
        return Paths.getNoteExternalStorageDirectoryNoSlash() + "/pagebitmap";
    }

}
