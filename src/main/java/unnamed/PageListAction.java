/*
 * Undoable action that shows a list of hand-drawn paths in the page container: execute and redo
 * refresh them into the view and undo removes them. The fromPreview flag is passed to refreshPaths
 * only on execute; redo always passes true.
 */
package unnamed;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;

import java.util.List;

public final class PageListAction extends ControlAction {
    protected List<HandDrawnPath> pages = null;
    private boolean fromPreview = false;

    public PageListAction(PageContainerSkinView container,
            PageContainerSkinModel skinModel,
            List<HandDrawnPath> pages) {
        super(container, skinModel);
        this.pages = pages;
    }

    /**
     * This constructor marks the action as coming from the preview.
     */
    public PageListAction(PageContainerSkinView container,
            PageContainerSkinModel skinModel,
            List<HandDrawnPath> pages,
            byte _fromPreview) {
        super(container, skinModel);
        this.pages = pages;
        this.fromPreview = true;
    }

    @Override
    public void undo() {
        ((PageContainerSkinView) view).removePaths(pages);
    }
    
    @Override
    public void redo() {
    	((PageContainerSkinView) view).refreshPaths(pages, true);
    }

    @Override
    public void execute() {
        ((PageContainerSkinView) view).refreshPaths(pages, fromPreview);
    }

}
