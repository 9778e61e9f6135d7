/*
 * Makes the deletion of one object undoable. execute records the view's container and the object's
 * parent, then takes the view out of the tree. undo gives the object its old parent back and
 * builds a fresh view in the recorded container. redo runs execute again on that fresh view.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

/**
 * Undoable deletion of one object: execute takes the object and its view off the page; undo
 * puts the object back into the container it was in, with a new view.
 */
public final class Callback extends ControlBase {

    private SelectableView view;
    private ViewContainer container;
    private Container parent;

    public Callback(BSControl control, SelectableView view) {
        super(control);
        this.view = view;
    }

    @Override
    public final void execute() {
        if (this.control == null || this.view == null) {
            return;
        }
        // The container is saved before removal because undo needs it to rebuild the view, and
        // undo does nothing while it is null.
        this.container = this.view.initPaint();
        this.parent = this.control.getParent();
        ControlUtils.removeFromTree(this.view);
    }

    @Override
    public final void undo() {
        if (this.control == null || this.container == null) {
            return;
        }
        this.control.setParent(this.parent);
        // The new view replaces the old one, so a later redo removes the view that is actually on
        // screen.
        this.view = ViewObjectFactory.createView(this.container, this.control);
    }

    @Override
    public final void redo() {
        execute();
    }
}
