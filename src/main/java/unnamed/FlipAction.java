/*
 * Toggles a control's vTurn flag as an undoable action. The constructor records the flag, execute
 * sets its negation and undo restores it, and both notify with change kind 6. Because execute
 * negates the recorded value, repeated calls give the same flipped state rather than toggling
 * back.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * 描述：翻转
 */
public final class FlipAction extends ControlAction {
    public FlipAction(SelectableView view, BSControl control) {
        super(view, control);
        this.originalFlipped = control.vTurn;
    }
    
    @Override
    public final void undo() {
        if(this.control != null) {
            this.control.vTurn = this.originalFlipped;
            this.dispatchChange(6, null);
        }
    }
    
    @Override
    public final void execute() {
        if(this.control != null) {
            this.control.vTurn = !this.originalFlipped;
            this.dispatchChange(6, null);
        }
    }
    
    /**
     * 原来的翻转情况
     */
    protected boolean originalFlipped;
}
