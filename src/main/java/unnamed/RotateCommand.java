/*
 * An undoable rotation of one control. Construction records the control's current angle and
 * position. execute sets the target angle, together with a left and top that keep the rotated box
 * centred on its initial place unless explicit ones were given. undo writes the recorded values
 * back. Both directions end by dispatching the same change notice.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

public  final class RotateCommand extends ControlAction {

    public RotateCommand(SelectableView view, BSControl control, float targetAngle) {
        super(view, control);
        this.targetAngle = targetAngle;
        // The original angle and position are taken now, so undo returns to the state at
        // construction.
        this.originalAngle = control.angle;
        this.originalLeft = control.left;
        this.originalTop = control.top;
    }
    
    /**
     * Gives the exact position to use; either value left null is worked out from the rotation
     * instead.
     */
    public RotateCommand(SelectableView view, BSControl control, float targetAngle, Integer targetLeft, Integer targetTop) {
        // Passing null for both positions makes this the same as the three-argument constructor.
        super(view, control);
        this.targetAngle = targetAngle;
        this.originalAngle = control.angle;
        this.originalLeft = control.left;
        this.originalTop = control.top;
        this.targetLeft = targetLeft;
        this.targetTop = targetTop;
    }
    
    @Override
    public final void undo() {
        if(this.control != null) {
            try {
                this.control.angle = this.originalAngle;
                this.control.left = this.originalLeft;
                this.control.top = this.originalTop;
            } catch (Exception e) {
            }
            // The change notice is sent even when the assignments above threw, because the
            // exception is dropped.
            this.dispatchChange(6, null);
        }
    }
    
    
    @Override
    public final void execute() {
        if(this.control != null) {
            try {
                // Position and size come from the control's initial values, not its current ones.
                int[] wh = this.control.getInitWH();
                int[] lt = this.control.getInitLT();
                // Elements 0 and 1 of the result are set against the width and height, so they are
                // the size of the box turned by targetAngle.
                float[] rotated = RotateAction.getRotatedSize(this.targetAngle, wh[0], wh[1]);
                
                int left;
                if(this.targetLeft != null) {
                    left = this.targetLeft.intValue();
                } else {
                    // Shifts left by half the growth of the rotated width so the centre stays
                    // fixed; a 100 wide box that is 140 wide rotated, from left 50, ends at left
                    // 30.
                    left = (int)(lt[0] - (rotated[0] - wh[0]) / 2F);
                }
                int top;
                if(this.targetTop != null) {
                    top = this.targetTop.intValue();
                } else {
                    // Same centring vertically: a box 60 high that is 100 high when rotated,
                    // starting at top 20, ends at top 0.
                    top = (int)(lt[1] - (rotated[1] - wh[1]) / 2F);
                }
                this.control.left = left;
                this.control.top = top;
                this.control.angle = this.targetAngle;
            } catch (Exception e) {
            }
            this.dispatchChange(6, null);
        }
    }
    
    /**
     * 源偏移角度
     */
    protected float originalAngle;

    /**
     * 源横坐标
     */
    protected int originalLeft;

    /**
     * 源纵坐标
     */
    protected int originalTop;

    /**
     * 横坐标
     */
    protected Integer targetLeft;

    /**
     * 纵坐标
     */
    protected Integer targetTop;

    /**
     * 目标偏移角度
     */
    protected float targetAngle;
}
