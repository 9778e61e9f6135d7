/*
 * Undoable insertion of an embedded object. Execute builds the control's view through
 * ViewObjectFactory and adds an object span at the stored index; undo deletes the control and
 * removes that span. Both wrap the span change in lock/unlock calls on the container view.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

public final class InsertViewCommand extends ControlBase {

    protected BSControl control;

    int index;

    protected ViewContainer container;

    protected SelectableView view;

    public InsertViewCommand(ViewContainer container, BSControl control, int index) {
        super(control);
        this.control = control;
        this.container = container;
        this.index = index;
    }

    @Override
    public final void execute() {
        this.view = ViewObjectFactory.createView(this.container, this.control);
        ViewRefresher.lockContainerView(view);
        ViewRefresher.createObjectSpan(view, this.index);
        ViewRefresher.unlockContainerView(view);
    }

    @Override
    public final void undo() {
        // Uses the view made by the last execute, so execute has to run first.
        ControlUtils.deleteControl(this.control, this.view);
        ViewRefresher.lockContainerView(view);
        ViewRefresher.deleteObjectSpan(view);
        ViewRefresher.unlockContainerView(view);
    }

}
