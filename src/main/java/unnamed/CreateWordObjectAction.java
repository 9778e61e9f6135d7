/*
 * Wraps the insertion of a control at a text offset into an InsertViewCommand and hands it to the
 * default command history.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * Puts a new object into a text container at a text position, as one undoable step.
 */
public final class CreateWordObjectAction {
    protected ViewContainer target;
    protected BSControl control;
    protected int position;

    public CreateWordObjectAction(ViewContainer target, BSControl control, int position) {
        this.target = target;
        this.control = control;
        this.position = position;
    }

    public final void execute() {
        if (this.control == null) return;
        // The control is marked with fixed_wh before the command is pushed.
        this.control.fixed_wh = true;
        CommandHistory.getDefault().push(new InsertViewCommand(this.target, this.control, this.position));
    }
}
