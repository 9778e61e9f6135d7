/*
 * Keeps the control that its command subclasses work on and routes the three Command calls to
 * overridable hooks. Because refreshView calls execute, a subclass that overrides only addControl
 * and removeView gets a redo that adds the control again.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * Base of the undoable commands on one control (or on text, with no control). execute adds the
 * control, undo removes its view and redo puts it back (by default by running execute again);
 * commands that do other work override execute and undo, and redo where running execute again is
 * not right.
 */
public abstract class ControlBase implements Command {
    /**
     * May be null. Subclasses check it before use.
     */
    protected BSControl control;

    protected ControlBase(BSControl control) {
        this.control = control;
    }

    /**
     * Does nothing by default, so a subclass that overrides neither hook makes execute and undo
     * no-ops.
     */
    public void addControl() {
    }

    public void removeView() {
    }

    public void refreshView() {
        execute();
    }

    @Override
    public void execute() {
        addControl();
    }

    @Override
    public void undo() {
        removeView();
    }

    @Override
    public void redo() {
        refreshView();
    }
}
