/*
 * Undoable move of a list of hand-drawn paths by a fixed offset. Execute moves them with
 * fromPreview false, redo repeats the move with the flag true, and undo moves them back by the
 * negated offset; an offset of (10, -5) is undone by (-10, 5).
 */
package unnamed;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;

import java.util.List;

public final class PageScrollAction extends ControlAction {
    protected List<HandDrawnPath> pages = null;
    private boolean fromPreview = false;
    private float offsetX;
    private float offsetY;

    public PageScrollAction(PageContainerSkinView container,
            PageContainerSkinModel skinModel,
            List<HandDrawnPath> pages, float offsetX, float offsetY) {
        super(container, skinModel);
        this.pages = pages;
        this.fromPreview = false;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void undo() {
        ((PageContainerSkinView) view).movePaths(pages, -offsetX, -offsetY, true);
    }
    
    @Override
    public void redo() {
    	((PageContainerSkinView) view).movePaths(pages, offsetX, offsetY, true);
    }

    @Override
    public void execute() {
        ((PageContainerSkinView) view).movePaths(pages, offsetX, offsetY, fromPreview);
    }

}
