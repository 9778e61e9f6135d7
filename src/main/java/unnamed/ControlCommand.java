package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * Turns the control over left to right (its horizontal flip); undo turns it back.
 */
public final class ControlCommand extends ControlAction {
    /**
     * The flip state captured at construction. Both execute and undo are set from it rather than
     * toggling, so repeated execute calls all leave the opposite state and repeated undo calls all
     * restore the original.
     */
    protected boolean originalTurned;

    public ControlCommand(SelectableView view, BSControl control) {
        super(view, control);
        this.originalTurned = control.hTurn;
    }

    @Override
    public final void execute() {
        if (this.control != null) {
            this.control.hTurn = !this.originalTurned;
            // Listeners are notified with the same change code in both directions.
            this.dispatchChange(6, null);
        }
    }

    @Override
    public final void undo() {
        if (this.control != null) {
            this.control.hTurn = this.originalTurned;
            this.dispatchChange(6, null);
        }
    }
}
