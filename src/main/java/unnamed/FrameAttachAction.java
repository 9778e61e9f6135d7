/*
 * Attaches a model to a parent model as an undoable step. execute sets the parent link and, when
 * the parent's default view is a ViewContainer, builds the child's view inside it. undo removes
 * that view from the tree, or only clears the parent link when no view was built. redo runs
 * execute again, which creates a fresh view.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

/**
 * Undoable attachment of a model to a parent model (a frame to a photo container, a photo to a
 * frame): execute makes it a child of the parent and puts its view into the parent's view; undo
 * deletes it again.
 */
public final class FrameAttachAction extends ControlBase {

    private final Container parent;

    private SelectableView view;

    public FrameAttachAction(Container parent, BSControl child) {
        super(child);
        this.parent = parent;
    }

    @Override
    public final void execute() {
        this.control.setParent(this.parent);
        SelectableView parentView = this.parent.getDefaultView();
        if (parentView instanceof ViewContainer) {
            this.view = ViewObjectFactory.createView((ViewContainer) parentView, this.control);
        }
    }

    @Override
    public final void undo() {
        if (this.view != null) {
            ControlUtils.removeFromTree(this.view);
            this.view = null;
        } else {
            this.control.setParent(null);
        }
    }

    @Override
    public final void redo() {
        execute();
    }
}
