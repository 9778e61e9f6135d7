/*
 * Imports an Evernote note into the app's local page store. It either refreshes pages that already
 * carry the note's GUID or inserts one new page, and for a memo package it first creates a new
 * document. importNote fetches the content when needed and passes the note to collectResources,
 * which writes each attachment to disk and records the app archive and preview files in an
 * ImportResources. readDocument unpacks that archive so its first page can be loaded. writePage
 * then rescales the page, registers sync audio, merges the note's text with any existing word
 * object, and writes the page XML. Temporary archive and preview files are deleted in a finally
 * block on every exit.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.SyncVoiceDao;
import com.dorlanex.handyNote.object.model.TopContainer;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.EvernoteUtil;
import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ResourceIds.StringIds;

public final class NoteImporter {

    /**
     * Returns null when an existing import was refreshed, and the newly inserted page otherwise.
     * Every failure on the way is thrown as a SyncException; the number appended to a message
     * (":2", ":3") tells apart throws that share a message.
     */
    public static PageDao importNote(Context context, EvernoteSession session, Note note, DocumentDao document, int pageNo, boolean isSyncContinue) throws SyncException {
        String previewPath;
        if (context == null) {
            throw new SyncException("Unknow error");
        }
        // In a memo package a fresh document is created below, so a null document is accepted only
        // in that mode.
        boolean isMemoPack = HandyNoteAndroidApplication.getInstance().isMemoPackage();
        if (note == null || (!isMemoPack && document == null)) {
            throw new SyncException(context.getString(StringIds.err_unknow));
        }
        Note evernoteNote;
        // The note is fetched again with its body only when it has a GUID, carries no content yet,
        // and a logged-in session exists; in every other case the passed note is used as it is.
        if (note.getGuid() == null || note.isSetContent() || session == null || !session.isLoggedIn()) {
            evernoteNote = note;
        } else {
            evernoteNote = EvernoteApi.getNoteWithContent(session, note.getGuid());
        }
        if (evernoteNote == null || evernoteNote.getContent() == null) {
            throw new SyncException(context.getString(StringIds.err_invalid_resource));
        }
        // Filled by collectResources with one entry per stored attachment, keyed by the hex body
        // hash; writePage and the tag handlers later look resources up here.
        Map<String, MediaResource> mapResources = new HashMap<>();
        // collectResources always returns a new object, so this null check never fires for the
        // code shown.
        ImportResources resources = collectResources(evernoteNote, mapResources);
        if (resources == null) {
            throw new SyncException(new StringBuilder(String.valueOf(context.getString(StringIds.err_invalid_resource))).append(":2").toString());
        }
        int[] screenSize = ScreenManager.getScreenSize(context);
        // Unpacks the app archive attachment, if there was one, into a temp directory and parses
        // its document descriptor; the result is null for an ordinary Evernote note.
        NoteDocument noteDocument = resources.readDocument();
        TopContainer topContainer = null;
        if (noteDocument != null) {
            // A memo package may import only documents that are themselves marked as memo
            // documents.
            if (isMemoPack && !noteDocument.isMemoDocument()) {
                throw new SyncException(new StringBuilder(String.valueOf(context.getString(StringIds.err_invalid_resource))).append(":3").toString());
            }
            if (document != null) {
                // Points the parsed document at the target section, so saveContainer copies its
                // files into that section's folder.
                noteDocument.sectionId = document.sectionId;
            }
            if (!(resources.extractedDir == null || noteDocument == null)) {
                // Only the archive's first page is used; its XML sits in the extracted directory
                // as <pageId>.xml.
                PageDao pageDao = ImportResources.firstPage(noteDocument);
                if (pageDao == null) {
                    topContainer = null;
                } else {
                    topContainer = new TopContainer();
                    if (new DefaultPageLoader(topContainer).loadPageFile(new StringBuilder(String.valueOf(resources.extractedDir)).append("/").append(pageDao.pageId).append(".xml").toString())) {
                        // Keeps the archive page's own size so that writePage can scale it to the
                        // current screen.
                        topContainer.width = pageDao.width;
                        topContainer.height = pageDao.height;
                    } else {
                        topContainer = null;
                    }
                }
            }
        }
        // Collects the temp extraction folder and the preview file so the finally block removes
        // them whether the import succeeds or throws.
        List<String> cleanPath = new ArrayList<>();
        if (resources.extractedDir != null) {
            cleanPath.add(resources.extractedDir);
        }
        if (resources.previewPath != null) {
            cleanPath.add(resources.previewPath);
        }
        PageDao createPageDao;
        try {
            List<PageDao> list;
            if (document != null) {
                // With a target document the match is limited to that section; otherwise every
                // page carrying the GUID is found.
                list = PageDao.getByEvernoteId(document.sectionId, evernoteNote.getGuid());
            } else {
                list = PageDao.getByEvernoteId(evernoteNote.getGuid());
            }
            // The note was imported before: refresh the pages that already carry it
            if (isSyncContinue && list != null && list.size() > 0) {
                // Holds the ids of pages actually rewritten, in order; it is sized to the match
                // list, so it stays larger when some pages are skipped.
                String[] idas = new String[list.size()];
                int count = 0;
                for (PageDao pageDaoIteratoe : list) {
                    TopContainer pageContainer;
                    // Inside this branch isSyncContinue is already true, so when an archive page
                    // was loaded it replaces the content of every matching page; otherwise each
                    // page's own saved XML is loaded from the document folder.
                    if (isSyncContinue && topContainer != null) {
                        pageContainer = topContainer;
                    } else {
                        String sectionId = pageDaoIteratoe.sectionId;
                        String pageId = pageDaoIteratoe.pageId;
                        if (sectionId != null && pageId != null) {
                            previewPath = Paths.docPath();
                            StringBuilder stringBuilder = new StringBuilder(String
                                    .valueOf(previewPath));
                            stringBuilder = stringBuilder.append("/")
                                    .append(sectionId)
                                    .append("/")
                                    .append(pageId)
                                    .append(".xml");
                            previewPath = stringBuilder.toString();
                            // A page whose XML file is missing or fails to load is skipped rather
                            // than rewritten from scratch.
                            if (!new File(previewPath).exists()) {
                                pageContainer = null;
                            } else {
                                pageContainer = new TopContainer();
                                if (!new DefaultPageLoader(pageContainer).loadPageFile(previewPath)) {
                                    pageContainer = null;
                                }
                            }
                        } else {
                            pageContainer = null;
                        }
                    }
                    if (pageContainer != null) {
                        idas[count] = pageDaoIteratoe.pageId;
                        writePage(context, evernoteNote, resources, noteDocument, pageContainer, pageDaoIteratoe, mapResources, isMemoPack);
                        count++;
                    }
                }
                if (document != null) {
                    SectionRegistry.getInstance(context);
                    // Marks the rewritten pages in the section as needing sync again; in memo mode
                    // with no document this step is skipped.
                    SectionRegistry.resetPagesSyncStatus(document.sectionId, idas);
                }
                // The refresh path returns null, so callers can tell it apart from the case where
                // a page was created.
                return null;
            }
            if (isMemoPack) {
                // Each memo import creates its own new document instead of adding to an existing
                // one.
                document = new DocumentDao();
                String originTile = evernoteNote.getTitle();
                if (originTile != null) {
                    // Drops the text after the last underscore before adding a fresh timestamp,
                    // e.g. "Trip_old" becomes "Trip_<timestamp>"; a title with no underscore is
                    // kept whole, and a null title becomes the text "null" through String.valueOf.
                    int lastIndexUnderline = originTile.lastIndexOf("_");
                    if (lastIndexUnderline != -1) {
                        originTile = originTile.substring(0, lastIndexUnderline);
                    }
                }
                document.setName(new StringBuilder(String.valueOf(originTile)).append("_").append(NoteResourceUtil.currentTimestamp()).toString());
                document.setType("1000");
                // The document must be stored first so that it has the sectionId that the page
                // below needs.
                if (!document.insert()) {
                    throw new SyncException(context.getString(StringIds.err_import_note_fail));
                }
            }
            if (noteDocument != null) {
                noteDocument.sectionId = document.sectionId;
            }
            PageDao firstPageDao = ImportResources.firstPage(noteDocument);
            createPageDao = new PageDao();
            createPageDao.sectionId = document.sectionId;
            // Places the page right after pageNo, capped at one past the end: with pageNum 5,
            // pageNo 3 gives 4 and pageNo 7 gives 6.
            createPageDao.pageNo = pageNo <= document.pageNum ? pageNo + 1 : document.pageNum + 1;
            createPageDao.name = firstPageDao != null ? firstPageDao.name : "";
            createPageDao.theme = firstPageDao != null ? firstPageDao.theme : null;
            // New pages always take the current screen size; archive content is scaled to match in
            // writePage.
            createPageDao.width = screenSize[0];
            createPageDao.height = screenSize[1];
            if (evernoteNote.getGuid() != null) {
                // Storing the GUID lets a later sync find this page through getByEvernoteId and
                // take the refresh path.
                createPageDao.evernote_id = evernoteNote.getGuid();
            }
            if (isMemoPack) {
                createPageDao.setName(document.getName());
            }
            // A probe that holds only the section and position is used to shift the following
            // pages' numbers to make room for the new one.
            PageDao ipageDao = new PageDao();
            ipageDao.sectionId = createPageDao.sectionId;
            ipageDao.pageNo = createPageDao.pageNo;
            if (!isMemoPack) {
                PageDao.changeNextAllPageNo(ipageDao);
            }
            // On a failed insert the shift is undone, or in memo mode the document just created is
            // deleted, so no empty document or gap in the page numbers is left behind.
            if (!createPageDao.insert()) {
                if (!isMemoPack) {
                    PageDao.resumeNextAllPageNo(ipageDao);
                } else {
                    document.delete();
                }
                throw new SyncException(new StringBuilder(String.valueOf(context.getString(StringIds.err_import_note_fail))).append(":2").toString());
            }
            document.setPageNum(document.getPageNum() + 1);
            if (isMemoPack) {
                // In memo mode the new page is the document's only page, so it is recorded as the
                // first page.
                DocumentDao.setFirstPage(document.sectionId, createPageDao.getPageId());
            }
            // With no archive page, an empty container is built from the new row; writePage sets
            // these same fields again from the page row.
            if (topContainer == null) {
                topContainer = new TopContainer();
                topContainer.id = createPageDao.pageId;
                topContainer.sectionId = createPageDao.sectionId;
                topContainer.pageNo = createPageDao.pageNo;
                topContainer.title = createPageDao.name;
                topContainer.width = screenSize[0];
                topContainer.height = screenSize[1];
            }
            // Renders the note into the container and writes the page XML, using the new page's
            // id.
            writePage(context, evernoteNote, resources, noteDocument, topContainer, createPageDao, mapResources, isMemoPack);
            SectionRegistry.getInstance(context);
            SectionRegistry.resetPagesSyncStatus(document.sectionId, new String[]{topContainer.id});
        } finally {
            // The temp paths may be a file (the preview) or a folder (the extracted archive), and
            // each needs its own delete call.
            if (cleanPath.size() > 0) {
                for (String path : cleanPath) {
                    File file = new File(path);
                    if (file.exists()) {
                        if (file.isFile()) {
                            FileUtils.deleteFile(file);
                            continue;
                        }
                        FileUtils.deleteFolder(path);
                    }
                }
            }
        }
        // Reached only through the create path, since the refresh path has already returned inside
        // the try block.
        return createPageDao;
    }

    /**
     * Writes each attachment with a body and a body hash to disk and records it in map. The file's
     * name prefix decides the resource type and where it is stored. A note with no resources
     * returns an empty ImportResources, which leads to a plain text import.
     */
    private static ImportResources collectResources(Note note, Map<String, MediaResource> map) {
        ImportResources result = new ImportResources();
        if (!(note == null || note.getResourcesSize() == 0)) {
            // hnf is the shared resource folder for ordinary attachments, and temmpe under it
            // holds files meant for one-time use, such as the archive, preview and audio.
            String external = Paths.getExternalStorageDirectory();
            String hnf = FileUtils.joinPath(external, "notesapp/resource");
            String temmpe = FileUtils.joinPath(hnf, "temp");
            File file = new File(hnf);
            if (!file.exists()) {
                file.mkdirs();
            }
            File tempDir = new File(temmpe);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            List<Resource> r = note.getResources();
            if (r != null) {
                for (Resource eresource : r) {
                    Data data = eresource.getData();
                    // Resources without a hash or body are skipped entirely, because the map is
                    // keyed by the hash.
                    if (data != null && data.getBodyHash() != null) {
                        byte[] body = data.getBody();
                        if (body != null) {
                            MediaResource mediaRes = new MediaResource();
                            // Evernote body hashes are MD5 digests, so this hex string can be
                            // compared with FileUtils.computeMd5 further down.
                            mediaRes.hash = EvernoteUtil.bytesToHex(data.getBodyHash());
                            String mime = eresource.getMime();
                            if (mime != null && FileUtils.isImageMimeType(mime)) {
                                mediaRes.type = MediaResource.ResourceType.image;
                            }
                            // A resource with no attributes would throw a NullPointerException
                            // here, because getAttributes is used without a check.
                            String fileName = eresource.getAttributes().getFileName();
                            String previewFile = null;
                            String archiveFile = null;
                            if (StringUtils.isBlank(fileName)) {
                                // With no file name given, the body is stored in the resource
                                // folder under a random UUID and no extension.
                                fileName = FileUtils.joinPath(hnf, UUID.randomUUID().toString());
                            } else {
                                // The canonical check guards against a name that starts with the
                                // storage path text but resolves outside it, for example through
                                // "..".
                                boolean isExternalResource = fileName.startsWith(external) && isInsideDir(external, fileName);
                                File child = new File(fileName);
                                File parent = child.getParentFile();
                                String name = child.getName();
                                String external8;
                                // The app archive goes to temp with its marker prefix stripped,
                                // and archivePath lets readDocument unpack it.
                                if (Paths.isAppbodyHnfResource(name)) {
                                    fileName = FileUtils.joinPath(temmpe, name.replaceAll("_abd_sys_hnf_", ""));
                                    mediaRes.type = MediaResource.ResourceType.hnf;
                                    archiveFile = fileName;
                                } else if (Paths.isAppbodyPagePreviewImg(name)) {
                                    external8 = name.replaceAll("_abd_pg_prv_", "");
                                    // The ".jpg" suffix is dropped, so the temp preview file has
                                    // no extension; savePreview copies it to a ".png" path later.
                                    if (external8.endsWith(".jpg")) {
                                        external8 = external8.substring(0, external8.lastIndexOf(".jpg"));
                                    }
                                    fileName = FileUtils.joinPath(temmpe, external8);
                                    mediaRes.type = MediaResource.ResourceType.pagePreviewImg;
                                    previewFile = fileName;
                                } else if (Paths.isAppbodyResourceHandwriting(name)) {
                                    String character = name.replaceAll("_abd_rs_hdwtg_", "");
                                    if (character.endsWith(".png")) {
                                        character = character.substring(0, character.lastIndexOf(".png"));
                                    }
                                    // The result always ends in ".character", so it has at least
                                    // ten characters and the three-character folder prefix below
                                    // cannot throw. For example "_abd_rs_hdwtg_abcd.png" becomes
                                    // "abcd.character" in the folder "abc".
                                    if (!character.endsWith(".character")) {
                                        character = new StringBuilder(String.valueOf(character)).append(".character").toString();
                                    }
                                    external8 = character.substring(0, 3);
                                    fileName = FileUtils.joinPath(Paths.handWritingResourcePath(), new StringBuilder(String.valueOf(external8)).append("/").append(character).toString());
                                    mediaRes.type = MediaResource.ResourceType.handwriting;
                                } else if (Paths.isAppbodyResourceSymbol(name)) {
                                    String symbol = name.replaceAll("_abd_rs_syml_", "");
                                    // The symbol keeps its original parent folder name, but a
                                    // missing, empty, "." or ".." name falls back to the folder
                                    // "100", so the path cannot climb out of the symbol directory.
                                    if (parent != null) {
                                        external8 = parent.getName();
                                    } else {
                                        external8 = "100";
                                    }
                                    if (external8.length() == 0 || external8.equals(".") || external8.equals("..")) {
                                        external8 = "100";
                                    }
                                    String symbolDir = FileUtils.joinPath(Paths.symbolPath(), external8);
                                    File symbolFolder = new File(symbolDir);
                                    if (!symbolFolder.exists()) {
                                        symbolFolder.mkdirs();
                                    }
                                    fileName = FileUtils.joinPath(symbolDir, symbol);
                                    mediaRes.type = MediaResource.ResourceType.symbol;
                                } else if (Paths.isAppbodyResourcePageSyncAudio(name)) {
                                    // Sync audio stays in temp; writePage measures it, copies it
                                    // into the page's voice folder and deletes it.
                                    fileName = FileUtils.joinPath(temmpe, name.replaceAll("_abd_pg_ado_", ""));
                                    mediaRes.type = MediaResource.ResourceType.syncAudio;
                                } else if (!Paths.isAppbodyResourceImg(name) && !Paths.isAppbodyResourceMedia(name)) {
                                    // A name that fails the validity check is replaced by a UUID
                                    // plus the original extension, so none of the original name
                                    // reaches the path.
                                    if (!StringUtils.isValidFileName(name)) {
                                        external8 = FileUtils.getFileExtension(name);
                                        fileName = FileUtils.joinPath(hnf, new StringBuilder(String.valueOf(UUID.randomUUID().toString())).append(external8).toString());
                                    } else if (!isExternalResource) {
                                        // Attachments from outside external storage get a
                                        // timestamp prefix in the resource folder, so two imports
                                        // with the same name do not overwrite each other.
                                        fileName = FileUtils.joinPath(hnf, new StringBuilder(String.valueOf(NoteResourceUtil.currentTimestamp())).append("_").append(name).toString());
                                    } else {
                                        File existing = new File(fileName);
                                        // Only an existing file whose MD5 matches the body hash is
                                        // reused; a mismatch or a failed hash gets a new
                                        // timestamped copy, and a path that does not exist yet is
                                        // written as it is.
                                        if (existing.exists()) {
                                            external8 = FileUtils.computeMd5(existing);
                                            if (external8 == null || !external8.equalsIgnoreCase(mediaRes.hash)) {
                                                fileName = FileUtils.joinPath(hnf, new StringBuilder(String.valueOf(NoteResourceUtil.currentTimestamp())).append("_").append(name).toString());
                                            } else {
                                                // Same content is already on storage: use it instead of writing a copy
                                                mediaRes.filePath = fileName;
                                                if (map != null) {
                                                    map.put(mediaRes.hash, mediaRes);
                                                }
                                                // A null fileName makes writeFile return false, so
                                                // the shared write-and-register step below is
                                                // skipped for the reused file.
                                                fileName = null;
                                            }
                                        }
                                    }
                                } else {
                                    String from;
                                    if (Paths.isAppbodyResourceImg(name)) {
                                        from = "_abd_rs_img_";
                                    } else {
                                        from = "_abd_rs_md_";
                                    }
                                    if (!isExternalResource) {
                                        fileName = FileUtils.joinPath(hnf, new StringBuilder(String.valueOf(NoteResourceUtil.currentTimestamp())).append("_").append(name.replaceAll(from, "")).toString());
                                    } else {
                                        // Removing the marker can change the path, so the
                                        // inside-storage check runs again on the result before the
                                        // path is trusted as a write target.
                                        fileName = fileName.replaceAll(from, "");
                                        File existing = new File(fileName);
                                        if (!isInsideDir(external, fileName)) {
                                            fileName = FileUtils.joinPath(hnf, new StringBuilder(String.valueOf(NoteResourceUtil.currentTimestamp())).append("_").append(name.replaceAll(from, "")).toString());
                                        } else if (existing.exists()) {
                                            external8 = FileUtils.computeMd5(existing);
                                            if (external8 == null || !external8.equalsIgnoreCase(mediaRes.hash)) {
                                                fileName = FileUtils.joinPath(hnf, new StringBuilder(String.valueOf(NoteResourceUtil.currentTimestamp())).append("_").append(name.replaceAll(from, "")).toString());
                                            } else {
                                                // Same content is already on storage: use it instead of writing a copy
                                                mediaRes.filePath = fileName;
                                                if (map != null) {
                                                    map.put(mediaRes.hash, mediaRes);
                                                }
                                                fileName = null;
                                            }
                                        }
                                    }
                                }
                            }
                            // Only a successful write registers the resource; a failed write
                            // leaves it out of the map and keeps archivePath and previewPath
                            // unset.
                            if (writeFile(fileName, body)) {
                                mediaRes.filePath = fileName;
                                if (map != null) {
                                    map.put(mediaRes.hash, mediaRes);
                                }
                                if (archiveFile != null) {
                                    // With several archive or preview attachments, only the last
                                    // one written is kept.
                                    result.archivePath = archiveFile;
                                }
                                if (previewFile != null) {
                                    result.previewPath = previewFile;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Compares canonical paths, so symlinks and ".." are resolved first. The separator is appended
     * to the base before the prefix test, so with base "/sdcard" a path "/sdcard2/x" is rejected
     * while "/sdcard/x" and "/sdcard" itself pass. Any IOException counts as outside.
     */
    private static boolean isInsideDir(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(basePath) || target.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only after the whole array was written; errors are printed and reported as
     * false, and a null path or body writes nothing.
     */
    private static boolean writeFile(String path, byte[] bytes) {
        boolean written = false;
        if (path != null && bytes != null) {
            File file = new File(path);
            File parent = file.getParentFile();
            // Creates any missing parent folders, so a nested target such as the handwriting
            // "abc/abcd.character" path can be written.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bytes);
                written = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return written;
    }

    /**
     * Unpacks the archive into a fresh UUID-named folder under the temp path and returns that
     * folder, or null when the file is missing or unpacking fails. The caller is responsible for
     * deleting the folder afterwards.
     */
    public static final String unzipToTemp(String ebPath) {
        if (ebPath == null) {
            return null;
        }
        File file = new File(ebPath);
        if (!file.exists()) {
            return null;
        }
        String tempFile = Paths.tempPath();
        String target = new StringBuilder(String.valueOf(tempFile)).append("/").append(UUID.randomUUID().toString()).toString();
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file.getAbsolutePath());
            StreamCopier.unzip(inputStream, target, null);
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Fills the container with the note's audio and text and writes it as
     * <sectionDir>/<pageId>.xml. It does nothing if any needed input is null. The container may be
     * an archive page, a page being refreshed, or an empty new page.
     */
    private static void writePage(Context context, Note note, ImportResources resources, NoteDocument document, TopContainer container, PageDao pageDao, Map<String, MediaResource> resourceMap, boolean isMemoPack) {
        if ((context == null) || (note == null) || (resources == null) || (container == null) ||
                (pageDao == null) || (resourceMap == null)) {
            return;
        }
        int[] screenSize = ScreenManager.getScreenSize(context);
        int area = container.width * container.height;
        // Scales only when the stored size is known and differs from the screen, and the positive
        // area guards the divisions. For example a 1000x2000 page on a 1080x1920 screen gives
        // scaleX 1.08 and scaleY 0.96.
        if ((area > 0) && ((container.width != screenSize[0]) || (container.height != screenSize[1]))) {
            float scaleX = screenSize[0] * 1.0F / container.width * 1.0F;
            float scaleY = screenSize[1] * 1.0F / container.height * 1.0F;
            PageUtils.scaleContainer(container, scaleX, scaleY);
        }
        // The identity fields come from the page row, so archive content is saved under the target
        // page's id and section rather than its original ones.
        container.id = pageDao.pageId;
        container.sectionId = pageDao.sectionId;
        container.pageNo = pageDao.pageNo;
        container.title = pageDao.name;
        container.width = screenSize[0];
        container.height = screenSize[1];
        if ((container != null) && (resourceMap != null) && (resourceMap.size() != 0)) {
            // Copies the values to an array so the map is not iterated directly while the audio
            // files are handled.
            MediaResource[] mediaResources = new MediaResource[resourceMap.size()];
            resourceMap.values().toArray(mediaResources);
            int size = mediaResources.length;
            int index = 0;
            while (index < size) {
                MediaResource mediaResource = mediaResources[index];
                if (mediaResource.type == MediaResource.ResourceType.syncAudio) {
                    String filePath = mediaResource.filePath;
                    if (filePath != null) {
                        File audioFile = new File(filePath);
                        if (audioFile.exists()) {
                            String fileName = audioFile.getName();
                            // The audio file name without its extension, with underscores removed,
                            // must parse as a long creation time; otherwise parseLong throws, the
                            // exception is caught below, and no voice record is made.
                            String createTimeText = StringUtils.removeExtension(fileName).replaceAll("_", "");
                            try {
                                Log.d("EvernoteImportHandler", new StringBuilder(
                                        "CheapSoundFile.create start:").append(System.currentTimeMillis()).toString());
                                DensityAnalyzer analyzer = new DensityAnalyzer(audioFile);
                                double seconds;
                                if (!analyzer.ready) {
                                    seconds = 0.0D;
                                } else {
                                    int levelSize = analyzer.levelSizes[analyzer.complexityLevel];
                                    double levelScale = analyzer.levelScales[analyzer.complexityLevel];
                                    // Duration is level count times height over width times the
                                    // level scale. It is rounded to whole seconds, so 12.6 s
                                    // becomes 13000 ms; an analyzer that is not ready gives 0 and
                                    // no record is inserted.
                                    seconds = (double) levelSize * analyzer.height / (analyzer.width * levelScale);
                                }
                                long durationMsec = Math.round(seconds) * 1000L;
                                Log.d("EvernoteImportHandler", new StringBuilder(
                                        "CheapSoundFile.create end:").append(System.currentTimeMillis()).append(";duration=").append(durationMsec).toString());
                                if (durationMsec > 0L) {
                                    long createTime = Long.parseLong(createTimeText);
                                    SyncVoiceDao syncVoiceDao = new SyncVoiceDao();
                                    syncVoiceDao.setDocumentId(container.sectionId);
                                    syncVoiceDao.setPageId(container.id);
                                    syncVoiceDao.setCreateTime(createTime);
                                    syncVoiceDao.setDurationMsec(durationMsec);
                                    syncVoiceDao.setFileName(fileName);
                                    if (syncVoiceDao.insert()) {
                                        // The audio is copied into the page's voice folder only
                                        // after its record was stored.
                                        FileUtils.copyFileChecked(filePath, VoicePaths.getVoiceFilePath(container.sectionId, container.id, fileName));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The temp audio file is always deleted, whether or not it was
                                // registered.
                                FileUtils.deleteFile(audioFile);
                            }
                        }
                    }
                }
                index++;
            }
        }
        WordProccessContainer existingWord;
        WordProccessContainer importedWord;
        // Memo and Evernote pages each keep a separate word object: the existing one, if any, is
        // found and a new one is created for the imported text.
        if (isMemoPack) {
            existingWord = container.findMemoWord();
            importedWord = container.createMemoWord();
        } else {
            existingWord = container.findEvernoteWord();
            importedWord = container.createEvernoteWord();
        }
        String content = note.getContent();
        Log.d("EvernoteImportHandler", new StringBuilder("import content=")
                .append(content).toString());
        NoteTagHandlers tagHandlers = new NoteTagHandlers(importedWord, resourceMap);
        // Turns the note's ENML into styled text; resources in the content are resolved through
        // resourceMap.
        Spanned spanned = tagHandlers.parse(content);
        if ((spanned != null) && (spanned.length() > 0)) {
            if (existingWord != null) {
                // Existing non-empty text is rebuilt with its spans and joined with the imported
                // text, so earlier content on the page is kept.
                if (existingWord.word.length() > 0) {
                    SpannableStringBuilder existingText = new SpannableStringBuilder();
                    existingText.append(existingWord.word);
                    SpanCodec.applySpansTo(existingWord.spans, existingText);
                    spanned = SpanCodec.concatSpanned(importedWord, existingWord, spanned, existingText);
                }
                // The existing word is added to the object manager again whenever it was found,
                // whether or not it had text.
                container.getObjectManager().add(existingWord);
            }
            String text = spanned.toString();
            String spans = SpanCodec.encodeSpans(spanned);
            if (text.length() == 0) {
                text = "From evernote";
            }
            // In this branch the new word only receives text and spans; it is not added to the
            // object manager here.
            importedWord.word = text;
            importedWord.spans = spans;
        } else if ((!isMemoPack) || (existingWord != null)) {
            container.getObjectManager().add(importedWord);
        }
        String sectionDir = new StringBuilder(String.valueOf(Paths.docPath())).
                append("/").append(container.sectionId).toString();
        File sectionFolder = new File(sectionDir);
        if (!sectionFolder.exists()) {
            sectionFolder.mkdirs();
        }
        // An archive import copies the whole extracted document into the section, while a plain
        // note copies only its preview image, if there was one.
        if (document != null) {
            resources.saveContainer(document, container);
        } else {
            resources.savePreview(container.id);
        }
        String pageXml;
        if (container == null) {
            pageXml = "";
        } else {
            StringBuffer buffer = new StringBuffer();
            int[] pageSize = {container.width, container.height};
            // The page element holds id, page number, section and scroll offsets as attributes,
            // with empty name and tags, followed by the container's objects.
            buffer.append("<page ");
            buffer.append(container == null ? "" : new StringBuilder("id=\"").append(container.id).append("\" ").append("pageNo=\"" + container.pageNo + "\" ").append("sectionId=\"" + container.sectionId + "\" ").append("scrollXTo=\"" + container.scrollXTo + "\" ").append("scrollYTo=\"" + container.scrollYTo + "\" ").toString());
            buffer.append(">\r\n");
            buffer.append("<name><![CDATA[]]></name>");
            buffer.append("<tags><![CDATA[]]></tags>");
            NoteResourceUtil.appendObjects(buffer, 1, container.getObjectManager());
            buffer.append("</page>");
            pageXml = buffer.toString();
        }
        if (pageXml != null) {
            // Overwrites any earlier XML for this page id, which is how a refreshed page replaces
            // its old content.
            FileUtils.writeStringToFile(FileUtils.joinPath(sectionDir, new StringBuilder(String.valueOf(container.id)).append(".xml").toString()), pageXml);
        }
    }

    /**
     * Holds the temp paths found during one import: previewPath and archivePath are set by
     * collectResources, and extractedDir by readDocument. importNote deletes extractedDir and
     * previewPath when it finishes.
     */
    public static final class ImportResources {
        public String previewPath;
        public String archivePath;
        public String extractedDir;

        /**
         * Copies the preview to <pageBitmapPath>/<id>.png and then makes a JPEG thumbnail; it does
         * nothing without a preview file or an id.
         */
        public final void savePreview(String id) {
            if (this.previewPath == null) {
                return;
            }
            if (id == null) {
                return;
            }
            File preFile = new File(this.previewPath);
            if (!preFile.exists()) {
                return;
            }
            String newPath = new StringBuilder(String.valueOf(Paths.pageBitmapPath())).append("/").append(id).append(".png").toString();
            if (FileUtils.copyFileChecked(this.previewPath, newPath)) {
                BitmapConverter.saveThumbFromFile(newPath, new StringBuilder(String.valueOf(id)).append(".png").toString(), Bitmap.CompressFormat.JPEG);
            }
        }

        /**
         * Call only after collectResources has set archivePath. The archive is deleted in the
         * finally block even when parsing succeeds, so this method can be run only once per
         * import. On a parse failure the extracted folder is deleted and extractedDir goes back to
         * null, which importNote treats as having no archive page.
         */
        public final NoteDocument readDocument() {
            NoteDocument document = null;
            if (this.archivePath == null) {
                return document;
            }
            this.extractedDir = NoteImporter.unzipToTemp(this.archivePath);
            if (this.extractedDir == null) {
                return document;
            }
            String docFile = new StringBuilder(String.valueOf(this.extractedDir)).append("/DOCUMENT.XML").toString();
            try {
                return DocumentExporter.parseDocument(new FileInputStream(new File(docFile)));
            } catch (Exception e) {
                e.printStackTrace();
                FileUtils.deleteFile(new File(this.extractedDir));
                this.extractedDir = null;
            } finally {
                FileUtils.deleteFile(new File(this.archivePath));
            }
            return document;
        }

        /**
         * Returns null for a null document or an empty page list, so callers can use the result to
         * choose between loading a page and making an empty one.
         */
        public static PageDao firstPage(NoteDocument document) {
            if (document != null) {
                List<PageDao> pageList = document.getPages();
                if (pageList != null && pageList.size() != 0) {
                    return pageList.get(0);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * Moves an unpacked archive into the section folder and re-links its files to the target
         * page; it does nothing when the document has no pages.
         */
        public final void saveContainer(NoteDocument document, TopContainer container) {
            if (document != null && container != null) {
                PageDao pageDao = firstPage(document);
                if (pageDao != null) {
                    String path = new StringBuilder(String.valueOf(Paths.docPath())).append("/").append(document.sectionId).toString();
                    // Documents with more than one column carry a resource folder that is copied
                    // to external storage before the remaining contents are copied.
                    if (document.getColumnCount() > 1) {
                        String resPath = PageFileUtil.joinPath(this.extractedDir, "__appbody_resource_file_path_prefix__");
                        String extPath = FormatConfig.getExternalStorageDirectory();
                        PageFileUtil.copyDirRecursively(resPath, extPath);
                    }

                    PageFileUtil.copyDirContents(this.extractedDir, path);
                    // The archive's own page image is deleted, and the thumbnail is rebuilt from
                    // the preview under the target page id.
                    FileUtils.deleteFile(new File(FileUtils.joinPath(path, new StringBuilder(String.valueOf(pageDao.pageId)).append(".png").toString())));
                    this.savePreview(container.id);
                    DocumentTransfer.importHandwritingResources(new File(path));
                    List<SyncVoiceDao> vList = pageDao.getSyncVoiceDaoListList();
                    if (vList != null && vList.size() > 0) {
                        for (SyncVoiceDao voiceDao : vList) {
                            String voicePath = new StringBuilder(String.valueOf(path)).append("/").append(voiceDao.getFileName()).toString();
                            // Voice files whose names would resolve outside the section folder, or
                            // that are directories, are skipped.
                            if (!NoteImporter.isInsideDir(path, voicePath) || new File(voicePath).isDirectory()) {
                                continue;
                            }
                            // Each voice record is moved to the target section and page, copied
                            // into the voice store, inserted, and its loose copy in the section
                            // folder is removed.
                            voiceDao.setDocumentId(document.sectionId);
                            voiceDao.setPageId(container.id);
                            FileUtils.copyFileChecked(voicePath, voiceDao.getFullFileName());
                            voiceDao.insert(null);
                            FileUtils.deleteFile(new File(voicePath));
                        }
                    }
                    boolean bHasResDir = document.getColumnCount() > 1;
                    // Rewrites the container's resource references for the section, with the flag
                    // telling whether the separate resource folder was copied.
                    NoteResourceUtil.relocateResources(container, document.sectionId, bHasResDir);
                }
            }
        }
    }
}
