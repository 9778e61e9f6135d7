/*
 * Decides which page to show after pages are deleted. It reloads the document whose id is passed
 * in. If that document has no pages left, it sends message 1 to the handler. Otherwise it opens,
 * in order of preference, the page that followed a deleted current page, the surviving current
 * page, or the document's first page.
 */
package unnamed;

import android.os.Handler;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;

/**
 * 页面删除回调接口
 * 
 */
public final class PageDeleteHandlerCallback implements
        PageManager.PageDeleteCallback {

    private final Handler handler;

    public PageDeleteHandlerCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPagesDeleted(boolean isCurrentPageDeleted,
            String currentDocId, PageDao nextPage) {
        // Read before anything else; the true flag makes it null when the on-screen page was
        // marked deleted by the worker.
        Page page = PageManager.getCurrentPage(true);
        if (!StringUtils.isBlank(currentDocId)) {
            DocumentDao doc = DocumentDao.getById(currentDocId);
            if (doc != null) {
                PageManager.current.setCurrentDocument(doc);
                if (doc.getPageNum() <= 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    String currentPageId = null;
                    if (isCurrentPageDeleted) {
                        if (nextPage != null)
                            currentPageId = nextPage.getPageId();
                    } else {
                        if (page != null)
                            currentPageId = page.getId();
                    }

                    // Falls back to the first page when neither the next page nor the current page
                    // supplied an id.
                    if (StringUtils.isBlank(currentPageId))
                        currentPageId = doc.getFirstPageId();

                    if (!StringUtils.isBlank(currentPageId)) {
                        PageManager.openPage(currentPageId);
                    }
                }
            }
        }
    }
}
