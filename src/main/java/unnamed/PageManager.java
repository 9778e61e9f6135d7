/*
 * Turns launch intents into the document and page the note editor works on. Each constructed
 * instance replaces the static current and is given its intent. handleIntent then maps one of four
 * actions (new document, new page, open page, open document, each with an external variant) onto
 * the public document and page fields. Static helpers open a page by intent, delete pages on a
 * worker thread with a progress dialog and a callback, insert a page at a position, save the page
 * and clipboard contents to XML files, and launch a gallery of page bitmaps. Each page creation
 * keeps the document's page count, recent page and sync status in step.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorlanex.core.config.Paths;
import com.dorlanex.core.exception.BugReportActivity;
import com.dorlanex.handyNote.gallery.Gallery;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.note.database.RecentOpen;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.page.view.RootView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PageManager {
    /**
     * Shared between the delete confirmation listener and its worker thread; each confirmed
     * deletion replaces it with a new dialog.
     */
    static ProgressDialog            progressDialog;
    /**
     * Set by the constructor to the newest instance. openPage, isFromReader and the delete
     * callback read it, so it is null until an instance exists.
     */
    public static PageManager        current      = null;

    /**
     * Wraps the intent given to the constructor or setIntent; isFromReader reads its intent field,
     * while handleIntent takes its intent as a parameter.
     */
    public IntentHolder              intentWrapper;

    /**
     * 设置临时笔记类型
     */
    public int                       pageTempType = -1;

    // 父文件夹的id
    public String                    parentDocId  = null;

    /**
     * Document being edited. setCurrentDocument also moves the sync account to it, but the
     * open-document branch of handleIntent assigns it directly.
     */
    public DocumentDao               document;
    /**
     * Page row selected or created by handleIntent or the create methods; the create methods
     * replace it with a new PageDao.
     */
    public PageDao                   page;

    /**
     * Starts the bug report screen from ScreenManager's context, passing the trace under the extra
     * key appbody.stacktrace.
     */
    public static final void showStackTrace(String trace) {
        Intent intent = new Intent(ScreenManager.getContext(),
                BugReportActivity.class);
        intent.putExtra("appbody.stacktrace", trace);
        ScreenManager.getContext().startActivity(intent);
    }

    /**
     * 重置页面导航。
     * 
     */
    public static final void resetPageNavigation() {
        // Sets the navigation button state to true, then runs CreatePageTask asynchronously
        // against the active HandyNote instance.
        RootView.setPageNavBntState(true);
        new PageDocument.CreatePageTask(HandyNote.activeInstance).execute();
    }

    /**
     * 打开页面
     * 
     * @param pageId
     */
    public static final void openPage(final String pageId) {
        // Builds an explicit openpage intent carrying pageId. The receiving component is the page
        // component unless the check below switches it.
        RootView.setPageNavBntState(true);
        ComponentName compName = ActivityComponents.pageComponent;

        // 类型为 "2" 的文档使用文档组件打开
        if (current != null
            && current.document != null
            && current.document.getType() != null
            && current.document.getType().equals("2"))
            compName = ActivityComponents.docComponent;

        Intent intent = new Intent();
        intent.setComponent(compName);
        intent.setAction("com.dorlanex.action.page.openpage");
        intent.putExtra("pageId", pageId);
        try {

            // Prefers ScreenManager's context and only falls back to the application instance when it
            // is null; if both are null nothing is started.
            if (ScreenManager.getContext() != null) {
                ScreenManager.getContext().startActivity(intent);
            } else if (HandyNoteAndroidApplication.getInstance() != null) {
                HandyNoteAndroidApplication.getInstance()
                    .startActivity(intent);
            }
        } catch (Exception ex) {
            // A failed start, such as from a non-activity context without a task flag, is retried
            // once with FLAG_ACTIVITY_NEW_TASK. A second failure is only printed, so callers never
            // see an exception.
            ex.printStackTrace();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (ScreenManager.getContext() != null) {
                    ScreenManager.getContext().startActivity(intent);
                } else if (HandyNoteAndroidApplication.getInstance() != null) {
                    HandyNoteAndroidApplication.getInstance()
                        .startActivity(intent);
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * 删除笔记
     * 
     * @param pageListId
     * @param callback
     */
    public static void deletePages(final ArrayList<String> pageListId,
            final PageDeleteCallback callback) {
        // Only a null list returns here; an empty list still shows the dialog and runs the worker,
        // which then deletes nothing.
        if (pageListId == null
            || pageListId.size() < 0) {
            return;
        }

        // Captured before the dialog so the worker compares ids against the page that was on
        // screen when deletion was requested; null if there is none or it is already marked
        // deleted.
        final Page currentPage = PageManager.getCurrentPage(true);

        // Bound to the looper of the calling thread, so deletePages must be called on a thread
        // that has one, normally the UI thread; the worker posts its progress runnables through
        // it. Its handleMessage, which hides the top menu, runs only for sent messages, and this
        // method sends none.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (ScreenManager.getPageLayout() != null) {
                    ((RootView) ScreenManager.getPageLayout())
                        .setTopMenuState(View.GONE);
                }
            }
        };

        String title = ScreenManager
            .getResourceString(R.string.page_delete_warm);
        String okTitle = ScreenManager
            .getResourceString(R.string.page_ok);
        String cancelTitle = ScreenManager
            .getResourceString(R.string.page_cancel);
        // Nothing is deleted until the user confirms. The OK listener shows a non-cancelable
        // horizontal progress dialog and starts the worker thread.
        Dialog dialog = DialogFactory.createDialog(
            R.drawable.alert_dialog_icon, title, okTitle,
            cancelTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog = new ProgressDialog(ScreenManager
                        .getContext());
                    progressDialog
                        .setMessage(ScreenManager
                            .getResourceString(R.string.page_deleting));
                    progressDialog.setIndeterminate(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setCancelable(false);
                    // The maximum equals the id count, so the last id brings progress to the
                    // maximum; for example, three ids post 1, 2 and 3.
                    progressDialog.setMax(pageListId.size());
                    progressDialog.show();

                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            boolean currentPageDeleted = false;
                            // The page after the current one is looked up before any deletion,
                            // while it still exists. It is reset to null below if it is itself
                            // among the deleted ids.
                            PageDao next = null;
                            if (currentPage != null) {
                                next = DocumentDao
                                    .getNextPageId(currentPage
                                        .getPageDao());
                            }
                            String[] delIds = new String[pageListId
                                .size()];
                            String docId = null;
                            for (int i = 0; i < pageListId.size(); i++) {
                                String id = pageListId.get(i);
                                // Copied into a final local so the posted runnable can use it;
                                // posting moves the dialog update onto the handler's thread
                                // instead of the worker.
                                final int progress = i + 1;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog
                                            .setProgress(progress);
                                    }
                                });
                                PageDao dao = PageDao
                                    .getSampleObjById(id);
                                // Ids with no stored page are skipped and leave a null slot in
                                // delIds; the progress for them has already been posted.
                                if (dao == null) {
                                    continue;
                                }
                                // Only a successful delete touches next, docId and the
                                // current-page flags.
                                if (Page.deletePage(dao)) {
                                    if (next != null
                                        && id.equalsIgnoreCase(next
                                            .getPageId())) {
                                        next = null;
                                    }
                                    // After the loop this holds the section of the last page
                                    // deleted, which is the document whose sync status is cleared.
                                    docId = dao.getSectionId();
                                    Log.i("PageManager",
                                        "删除了第"
                                            + dao.pageNo
                                            + "页+pageListId.size()="
                                            + pageListId.size());
                                    // Ids are compared ignoring case, as with next. Marking the
                                    // Page deleted makes later getCurrentPage(true) calls return
                                    // null, including the one in PageDeleteHandlerCallback.
                                    if (currentPage != null
                                        && currentPage.getId()
                                            .equalsIgnoreCase(
                                                id)) {
                                        currentPage.deleted = true;
                                        currentPageDeleted = true;
                                        Log.i("PageManager", "当前页被删除");
                                    }
                                    delIds[i] = dao.getPageId();
                                }
                            }

                            // The registry instance is obtained before the static sync call, and
                            // the returned value is not kept.
                            SectionRegistry.getInstance(ScreenManager
                                .getContext());
                            // Receives null when no page was deleted.
                            SectionRegistry.clearDocSyncStatus(docId);

                            progressDialog.cancel();

                            // When a current page existed, the callback gets its section id
                            // instead of the last deleted page's. A surviving page also has its
                            // page number reloaded from PageDao.
                            if (currentPage != null) {
                                docId = currentPage.getSectionId();
                                if (!currentPageDeleted)
                                    currentPage
                                        .setPageNo(PageDao
                                            .getPageNo(currentPage
                                                .getId()));
                            }
                            // Runs on the worker thread, not the UI thread, so implementations
                            // must move UI work to a handler themselves.
                            if (callback != null)
                                callback.onPagesDeleted(
                                    currentPageDeleted, docId,
                                    next);
                        }
                    };
                    new Thread(runnable).start();
                }
            }, null);
        dialog.show();
    }

    /**
     * 笔记删除统一接口
     * 
     */
    public interface PageDeleteCallback {
        /**
         * Receives whether the on-screen page was deleted and the document to refresh. That id is
         * null only when nothing was deleted and there was no current page. It also gets the page
         * after the former current page, which is null if there was no current page, no next page,
         * or the next page was deleted too.
         */
        void onPagesDeleted(boolean isCurrentPageDeleted,
                String currentDocumentId, PageDao nextPage);
    }

    /**
     * 创建页面处理类
     * 
     * @param intent
     * @throws Exception
     */
    public PageManager(Intent intent) throws Exception {
        // Registers itself as current before storing the intent; parsing the intent is a separate
        // handleIntent call.
        Log.i("PageManager", "instance");
        current = this;
        setIntent(intent);
    }

    /**
     * 设置启动Intent
     * 
     * @param intent
     */
    public final void setIntent(Intent intent) {
        // Replaces any earlier holder; the previous intent is no longer reachable through
        // isFromReader.
        intentWrapper = new IntentHolder(intent);
    }

    /**
     * 解析intent，初始化笔记
     * 
     * @param currentIntent
     * @throws Exception
     */
    public final void handleIntent(Intent currentIntent) throws Exception {
        // Cleared first so a parent folder from an earlier intent cannot place a new document in
        // that folder.
        parentDocId = null;
        if (currentIntent != null) {
            String action = currentIntent.getAction();
            String pageId = currentIntent
                .getStringExtra("pageId");
            String docId = currentIntent
                .getStringExtra("docId");
            pageTempType = currentIntent.getIntExtra(
                "page_temp_type", -1);
            parentDocId = currentIntent
                .getStringExtra("document_parentid");

            // 未指定文档和页面时，使用当前正在编辑的页面
            if (StringUtils.isBlank(docId)
                && StringUtils.isBlank(pageId)) {
                // With neither id given, the on-screen page (unless marked deleted) supplies
                // pageId, so the inferred action below becomes openpage.
                Page page = PageManager.getCurrentPage(true);
                if (page != null) {
                    pageId = page.getId();
                }
            }

            // A missing action is inferred with pageId taking priority over docId; for example,
            // docId "d1" with no pageId yields opendoc, and no ids at all yield newdoc.
            if (action == null) {
                if (!StringUtils.isBlank(pageId)) // if pageId is exsit,
                                                  // then open page
                    action = "com.dorlanex.action.page.openpage";
                else if (!StringUtils.isBlank(docId)) // if docId is exsit,
                                                      // then open docId
                    action = "com.dorlanex.action.page.opendoc";
                else
                    // docId and pageId are not exsit, then new create doc
                    action = "com.dorlanex.action.page.newdoc";
            }

            // Theme text takes priority over a theme id; both reach DocumentDao.setTheme. A blank
            // name falls back to the current date string.
            if (action.equals("com.dorlanex.action.page.newdoc")
                || action
                    .equals("com.dorlanex.action.page.newdoc_external")) { // new
                                                                          // document
                String docName = currentIntent
                    .getStringExtra("docName");
                if (StringUtils.isBlank(docName))
                    docName = ScreenManager.getCurrentDate();
                String backgroundPath = currentIntent
                    .getStringExtra("bg_path");
                String theme = currentIntent
                    .getStringExtra("docTheme");
                String themeId = currentIntent
                    .getStringExtra("doc_theme_id");

                if (!StringUtils.isBlank(theme))
                    createDocument(docName, backgroundPath, theme,
                        null);
                else if (!StringUtils.isBlank(themeId))
                    createDocument(docName, backgroundPath, null,
                        themeId);
                else
                    createDocument(docName, backgroundPath);
            } else if (action.equals("com.dorlanex.action.page.newpage")
                       || action
                           .equals("com.dorlanex.action.page.newpage_external")) { // new
                                                                                  // page
                String backgroundPath = currentIntent
                    .getStringExtra("bg_path");

                String docTheme = currentIntent
                    .getStringExtra("doc_theme_id");
                String pageTheme = currentIntent
                    .getStringExtra("page_theme_id");
                // With no current document and no docId, a new-page request creates a whole
                // document with an untitled first page. The background path applies, but the page
                // theme and page name are ignored.
                if (document == null && (StringUtils.isBlank(docId))) {
                    // first enter PageWriteActivity, then create doc
                    createDocument(
                        ScreenManager
                            .getResourceString(R.string.page_untitle),
                        backgroundPath, null, null);
                } else {
                    // if document is not null, then create page in
                    // document.
                    if (document != null && StringUtils.isBlank(docId))
                        docId = document.getSectionId();

                    String pageName = currentIntent
                        .getStringExtra("pageName");

                    if (StringUtils.isBlank(pageName)) {
                        pageName = ScreenManager
                            .getResourceString(R.string.page_untitle);
                    }
                    // If docId names no stored document, createPageInDocument makes a new
                    // date-named document instead of a page.
                    createPageInDocument(docId, pageName,
                        backgroundPath, pageTheme);
                }
            } else if (action
                .equals("com.dorlanex.action.page.openpage")
                       || action
                           .equals("com.dorlanex.action.page.openpage_external")) { // open
                                                                                   // page

                if (StringUtils.isBlank(pageId))
                    throw new Exception(
                            ScreenManager
                                .getResourceString(R.string.param_pageId_miss));
                // For an unknown page id, a toast is queued on the UI thread and the hosting
                // activity is finished. The method then returns with document and page unchanged;
                // with no activity it only returns.
                PageDao pageDao = PageDao.getById(pageId);
                if (pageDao == null) {
                    if (ScreenManager.getActivity() != null) {
                        ScreenManager.getActivity().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(
                                        ScreenManager
                                            .getContext(),
                                        ScreenManager
                                            .getResourceString(R.string.page_error_noexist),
                                        Toast.LENGTH_LONG)
                                        .show();
                                }
                            });
                        ScreenManager.getActivity().finish();
                    }
                    return;
                } else {
                    this.page = pageDao;
                    // The document is loaded from the page's section id. The page is then made the
                    // document's recent page before the sync account follows the document.
                    this.document = DocumentDao.getById(page
                        .getSectionId());
                    DocumentDao.setRecentPage(page.getSectionId(),
                        pageDao.getPageId(), true);// 打开页面，设置为最近访问堆栈顶部
                    this.setCurrentDocument(document);
                }
            } else if (action.equals("com.dorlanex.action.page.opendoc")
                       || action
                           .equals("com.dorlanex.action.page.opendoc_external")) { // open
                                                                                  // document
                if (StringUtils.isBlank(docId))
                    throw new Exception(
                            ScreenManager
                                .getResourceString(R.string.param_docId_miss));
                // A blank or unknown docId throws with a resource message, so the caller must
                // handle the exception.
                DocumentDao document = DocumentDao.getById(docId);

                if (document == null)
                    throw new Exception(
                            ScreenManager
                                .getResourceString(R.string.doc_error_noexist));
                this.document = document;
                // Uses the first page id when StringUtils.isNull reports the recent page id as
                // null, else the recent one; for example, a null recent id and first id "p1" load
                // p1.
                this.page = PageDao
                    .getById(StringUtils.isNull(document
                        .getRecentPageId()) ? document
                        .getFirstPageId() : document
                        .getRecentPageId());

                // A document whose chosen page cannot be loaded gets a new untitled page, which
                // also sets this.page and the sync account.
                if (this.page == null) {
                    createPageInDocument(
                        docId,
                        ScreenManager
                            .getResourceString(R.string.page_untitle),
                        null, null);
                }

                // Documents whose parent is a password folder are left out of the recent list.
                if (!PasswordFolderBean.isPasswordFolder(document
                    .getParentId()))// 如果打开的文档不是私密文件文档，则记录到最近访问
                    RecentOpen
                        .addToRecentList(new RecentOpen.RecentObject(
                            document.getSectionId(),
                            10));
            }
        }
    }

    /**
     * 获取当前页面的方向 竖屏 1 横屏 0
     * 
     * @return
     */
    private static int currentOrientation() {
        // Returns 1 when width is at most height, so a square screen counts as 1, and 0 otherwise;
        // for example, 720x1280 gives 1 and 1280x720 gives 0.
        int[] wh = ScreenManager.getScreenSize(ScreenManager.getContext());
        return wh[0] <= wh[1] ? 1
                : 0;
    }

    /**
     * 创建笔记本
     * 
     * @param docName
     * @param backgroundPath
     * @return
     * @throws Exception
     */
    private DocumentDao createDocument(String docName, String backgroundPath)
            throws Exception {
        // Same as the four-argument form with neither theme nor theme id.
        return createDocument(docName, backgroundPath, null, null);
    }

    /**
     * 创建文档
     * 
     * @param docName
     * @param backgroundPath
     * @return
     * @throws Exception
     */
    private DocumentDao createDocument(String docName,
            String backgroundPath, String theme, String themeId)
            throws Exception {
        // Inserts the document, then an untitled page 1 that becomes both its first and recent
        // page. If the page insert fails, the document row is deleted and an exception is thrown.
        // A failed document insert is only logged, and the unsaved document is returned.
        DocumentDao document = new DocumentDao();
        document.setName(docName);
        if (!StringUtils.isBlank(theme))
            document.setTheme(theme);
        else if (!StringUtils.isBlank(themeId))
            document.setTheme(themeId);

        // 判断在创建笔记本的时候是否在文件夹中
        boolean isFolder = false;
        // parentDocId is used only when it names a folder; otherwise the document gets no parent
        // and no folder count changes.
        if (!StringUtils.isBlank(parentDocId)) {
            if (DocumentDao.isFolder(parentDocId)) {
                document.parentId = parentDocId;
                isFolder = true;
            }
        }
        Log.i("PageManager", String.valueOf(document.getTheme()));
        // The screen orientation at creation time is stored on the document; createPageInDocument
        // and insertPage later use it to order page width and height.
        int orientation = currentOrientation();
        document.setOrientation(orientation);
        if (document.insert()) {
            // 如果创建笔记的时候是在文件夹中，修改文件夹里的内容数量
            if (isFolder)
                DocumentDao.updateDocNum(parentDocId, 1);
            this.setCurrentDocument(document);
            // Stored in the instance field, so after this call document and page both describe the
            // new document.
            page = new PageDao();
            page.setSectionId(this.document.getSectionId());
            page.setName(ScreenManager
                .getResourceString(R.string.page_untitle));
            page.setPageNo(1);

            // The background path is stored as the page's tags.
            if (backgroundPath != null)
                page.setTags(backgroundPath);

            // Width and height are taken straight from the screen size, not reordered by
            // orientation as in createPageInDocument.
            int[] wh = ScreenManager
                .getScreenSize(ScreenManager.getContext());

            page.setOrientation(currentOrientation());
            page.setWidth(wh[0]);// 宽、高缺省值
            page.setHeight(wh[1]);

            if (page.insert()) {
                // setFirstPage persists the first page id; the count, first id and recent id are
                // also set on the in-memory document that is returned.
                DocumentDao.setFirstPage(document.getSectionId(),
                    page.getPageId());
                document.setPageNum(1);
                document.setFirstPageId(page.getPageId());
                document.setRecentPageId(page.getPageId());
                if (!PasswordFolderBean.isPasswordFolder(document
                    .getParentId()))// 如果创建的笔记本不是私密文件夹中的笔记本，则记录到最近访问笔记本堆栈中
                    RecentOpen.addToRecentList(new RecentOpen.RecentObject(
                        document.getSectionId(),
                        10));

                // 同步状态
                SectionRegistry.getInstance(ScreenManager.getContext());
                // Marks only the new page for sync, keyed by the new document's section id.
                SectionRegistry.resetPagesSyncStatus(
                    this.document.getSectionId(),
                    new String[] { page.pageId });

            } else {
                document.delete();
                throw new Exception("create document failer");
            }
        } else {
            // The document is still returned and still current as it was before, because
            // setCurrentDocument was not reached.
            Log.i("PageManager", "createDocument failer");
        }

        return document;
    }

    /**
     * 创建页面
     * 
     * @param docId
     * @param pageName
     * @param backgroundPath
     * @param theme
     * @throws Exception
     */
    private void createPageInDocument(String docId, String pageName,
            String backgroundPath, String theme) throws Exception {
        // An unknown docId falls back to a new document named with the current date; the requested
        // page name and theme are not used then.
        DocumentDao document = DocumentDao.getById(docId);
        if (document == null) {
            createDocument(ScreenManager.getCurrentDate(), backgroundPath);
        } else {
            this.setCurrentDocument(document);
            page = new PageDao();
            page.setSectionId(this.document.getSectionId());
            page.setName(pageName);
            // The page is appended after the existing ones; for example, a document with 4 pages
            // gets page 5.
            page.setPageNo(document.getPageNum() + 1);

            if (backgroundPath != null)
                page.setTags(backgroundPath);

            page.setTheme(theme);

            int w = 0, h = 0;
            int[] wh = ScreenManager
                .getScreenSize(ScreenManager.getContext());

            int orientation = document.getOrientation();
            // An orientation of -1 is treated as unset. The current screen orientation is adopted
            // and saved to the document before the page size is chosen.
            if (orientation == -1) {
                orientation = currentOrientation();
                document.orientation = orientation;
                document.update();
            }

            // Width and height are ordered to match the document's orientation, whatever way the
            // screen is turned; for example, on a 1280x720 screen a portrait document gets
            // 720x1280.
            if (orientation == 1) {
                w = Math.min(wh[0], wh[1]);
                h = Math.max(wh[0], wh[1]);
            } else {
                w = Math.max(wh[0], wh[1]);
                h = Math.min(wh[0], wh[1]);
            }

            page.setOrientation(orientation);
            page.setWidth(w);
            page.setHeight(h);

            if (page.insert()) {

                // The count and recent id change on the in-memory document; setRecentPage persists
                // the recent page.
                document.setPageNum(document.getPageNum() + 1);
                DocumentDao.setRecentPage(document.getSectionId(),
                    page.getPageId());
                document.setRecentPageId(page.getPageId());

                SectionRegistry.getInstance(ScreenManager.getContext());
                SectionRegistry.resetPagesSyncStatus(docId,
                    new String[] { page.getPageId() });

            } else {
                // The count and recent page are left unchanged when the insert fails.
                throw new Exception("create page fail");
            }
        }
    }

    /**
     * 插入页面
     * 
     * @param docId
     * @param pageName
     * @param pageNo
     */
    public static PageDao insertPage(String docId, String pageName,
            int pageNo, String theme) throws Exception {
        // Inserts a page at a given position of an existing document and returns the new row; an
        // unknown docId throws.
        DocumentDao document = DocumentDao.getById(docId);
        if (document == null)
            throw new Exception("doc '" + docId + "' not exist!");

        // pageNo is clamped to 1 through count + 1; for example, with 5 pages, 0 becomes 1 and 9
        // becomes 6.
        if (pageNo <= 0)
            pageNo = 1;
        else if (pageNo > document.getPageNum())
            pageNo = document.getPageNum() + 1;

        PageDao page = new PageDao();
        page.setSectionId(document.getSectionId());
        page.setName(pageName);
        page.setPageNo(pageNo);
        page.setTheme(theme);

        int w = 0, h = 0;
        int[] wh = ScreenManager
            .getScreenSize(ScreenManager.getContext());

        int orientation = document.getOrientation();
        // The adopted orientation is set only in memory here, and reaches storage through
        // document.update after a successful insert.
        if (orientation == -1) {
            orientation = currentOrientation();
            document.orientation = orientation;
        }

        if (orientation == 1) {
            w = Math.min(wh[0], wh[1]);
            h = Math.max(wh[0], wh[1]);
        } else {
            w = Math.max(wh[0], wh[1]);
            h = Math.min(wh[0], wh[1]);
        }

        page.setOrientation(orientation);
        page.setWidth(w);
        page.setHeight(h);
        // Following pages are renumbered to make room before the insert; resumeNextAllPageNo
        // reverses that if the insert fails.
        PageDao.changeNextAllPageNo(page);

        // On success the count, recent page and orientation are written in one document.update,
        // and only the new page is marked for sync.
        if (page.insert()) {
            document.setPageNum(document.getPageNum() + 1);
            document.setRecentPageId(page.getPageId());
            document.update();
            SectionRegistry.getInstance(ScreenManager.getContext());
            SectionRegistry.resetPagesSyncStatus(docId,
                new String[] { page.getPageId() });
        } else {
            PageDao.resumeNextAllPageNo(page);
            throw new Exception("create page fail");
        }
        return page;

    }

    /**
     * 设置当前文档
     * 
     * @param document
     */
    public final void setCurrentDocument(DocumentDao document) {
        // A null document clears only the field and leaves the sync account as it was.
        this.document = document;
        if (document != null)
            SyncManager2.getInstance().setAccount(document.sectionId);
    }

    /**
     * 获取正在编辑的页
     * 
     * @return
     */
    public static Page getCurrentPage(boolean deleted) {
        // Returns null when there is no container or page. With deleted true, a page marked
        // deleted also gives null; with false, it is returned anyway.
        PageContainer container = PageUiHelper.getCurrentPageContainer();
        if (container == null || container.getPage() == null
            || (container.getPage().deleted && deleted))
            return null;
        return container.getPage();
    }

    /**
     * Saves the page, naming it untitled if its name is blank. Then writes each clipboard that has
     * an object manager as an XML file, refreshes the preview, and returns true whatever the
     * outcome of the writes.
     */
    public static boolean saveClipboardAndPage(Page page) {

        if (page != null) {
            String pageName = page.getName();

            page.setName(StringUtils.isBlank(pageName) ? ScreenManager
                .getResourceString(R.string.page_untitle)
                : pageName);
            page.savePage();
        }

        // ClipboardActions content is written to data.xml inside an objectClipboard element.
        if (ClipboardActions.clipboard != null
            && ClipboardActions.clipboard.getObjectManager() != null) {

            StringBuffer data = new StringBuffer();
            data.append("<objectClipboard>\r\n");
            ClipboardActions.appendObjectText(data,
                ClipboardActions.clipboard.getObjectManager());
            data.append("</objectClipboard>");

            String root = Paths.clipboardPath();
            String dataFilePath = new StringBuilder(root)
                .append("/").append("data.xml").toString();
            File dataFile = new File(dataFilePath);
            File dir = new File(root);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            Log.i("save clipboad data ", new StringBuilder(root)
                .append("/").append("data.xml").toString());
            // write data xml
            try {
                // createNewFile leaves an existing file in place, and FileOutputStream then
                // truncates it, so each save replaces the previous contents. getBytes uses the
                // platform default charset.
                dataFile.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(dataFile));
                bos.write(data.toString().getBytes());
                bos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ClipboardChecker content goes to word.xml in the same format and directory.
        if (ClipboardChecker.clipboard != null
            && ClipboardChecker.clipboard.getObjectManager() != null) {

            StringBuffer data = new StringBuffer();
            data.append("<objectClipboard>\r\n");
            ClipboardChecker.appendObjectText(
                data,
                ClipboardChecker.clipboard.getObjectManager());
            data.append("</objectClipboard>");

            String root = Paths.clipboardPath();
            String wordPath = new StringBuilder(root)
                .append("/").append("word.xml").toString();
            File dataFile = new File(wordPath);
            File dir = new File(root);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            Log.i("save clipboad data ", new StringBuilder(root)
                .append("/").append("word.xml").toString());
            // write word xml
            try {
                dataFile.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(dataFile));
                bos.write(data.toString().getBytes());
                bos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ClipboardPreviewHelper.updatePreview();
        return true;
    }

    public static boolean isFromReader() {
        // True only when the current manager's intent has a from_type extra equal to
        // from_type_reader, ignoring case; false with no current manager or intent.
        if (current != null && current.intentWrapper != null
            && current.intentWrapper.intent != null) {
            String type = current.intentWrapper.intent
                .getStringExtra("from_type");
            if (!StringUtils.isBlank(type)
                && type
                    .equalsIgnoreCase("from_type_reader")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static void showPageGallery(Context context, String pageId,
            String docId) {
        // Builds parallel lists of bitmap paths (pageBitmapPath/<id>.png) and page ids in list
        // order; a null list starts nothing.
        List<PageDao> list = DocumentDao.getPageIDsById(docId, null);
        if (list != null) {
            ArrayList<String> mImageUrl = new ArrayList<String>();
            ArrayList<String> mPageId = new ArrayList<String>();
            int firstPage = 0;
            for (int i = 0; i < list.size(); i++) {
                mImageUrl.add(Paths.pageBitmapPath() + "/"
                              + list.get(i).getPageId() + ".png");
                mPageId.add(list.get(i).getPageId());
                // firstPage becomes the stored page number of the first row matching pageId, or 1
                // when none matches; for example, a match on a row with pageNo 3 gives 3. A
                // matching row whose pageNo is 0 leaves the search open.
                if (firstPage == 0
                    && !StringUtils.isBlank(pageId)
                    && pageId.equalsIgnoreCase(list.get(i)
                        .getPageId()))
                    firstPage = list.get(i).getPageNo();
            }

            if (firstPage == 0)
                firstPage = 1;
            startGallery(context, firstPage, mPageId, mImageUrl);
        }
    }

    public static void startGallery(Context context, int firstPage,
            ArrayList<String> mPageId, ArrayList<String> mImageUrl) {
        // A null or empty image list starts nothing.
        if (mImageUrl != null && mImageUrl.size() != 0) {
            Intent mIntent = new Intent(context, Gallery.class);
            Log.i("PageManager", "mImageUrl=" + mImageUrl.size());
            mIntent.putStringArrayListExtra("ImageUrlList",
                mImageUrl);
            mIntent.putExtra("firstPage", firstPage);
            if (mPageId != null)
                mIntent.putStringArrayListExtra(
                    "PageIdList", mPageId);
            // An Activity caller passes its component name and gets the slide transition; other
            // contexts start the gallery without either.
            if (context instanceof Activity)
                mIntent.putExtra("callingActivity",
                    ((Activity) context).getComponentName());

            // setFlags replaces all flags, so exclude-from-recents is the only one set.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            try {
                context.startActivity(mIntent);
                if (context instanceof Activity)
                    // 设置滑动效果
                    ((Activity) context).overridePendingTransition(
                        R.anim.push_left_in,
                        R.anim.push_left_out);
            } catch (Exception e) {
                // Any start failure shows a fixed long toast and returns.
                Toast.makeText(context, "请安装slideshow.apk",
                    Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

}
