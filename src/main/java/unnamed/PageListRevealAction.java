/*
 * Undoable action that hides a list of hand-drawn paths: execute and redo remove them from the
 * page container, and undo brings them back through refreshPaths with the flag set to true,
 * mirroring PageListAction.
 */
package unnamed;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;

import java.util.List;

public final class PageListRevealAction extends ControlAction {
    protected List<HandDrawnPath> pages = null;

    public PageListRevealAction(PageContainerSkinView container,
            PageContainerSkinModel skinModel,
            List<HandDrawnPath> pages) {
        super(container, skinModel);
        this.pages = pages;
    }

    @Override
    public void undo() {
        ((PageContainerSkinView) view).refreshPaths(pages, true);
    }
    
    @Override
    public void redo() {
    	((PageContainerSkinView) view).removePaths(pages);
    }

    @Override
    public void execute() {
    	((PageContainerSkinView) view).removePaths(pages);
    }

}
