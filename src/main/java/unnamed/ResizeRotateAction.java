/*
 * Sets a control's angle, and optionally its size and position, in one undoable step. The
 * constructor captures the current angle, left, top, width and height, and undo writes them
 * straight back to the fields. execute writes the target angle and any given width and height.
 * Both notify listeners with change kind 6. Fields are assigned directly rather than through
 * setProperty.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * 描述：同时处理缩放和旋转请求的动作
 */
public  final class ResizeRotateAction extends ControlAction {
    public ResizeRotateAction(SelectableView view, BSControl control, float targetAngle, Integer targetWidth, Integer targetHeight, Integer targetLeft, Integer targetTop) {
        super(view, control);
        this.targetAngle = targetAngle;
        this.originalAngle = control.angle;
        this.originalLeft = control.left;
        this.originalTop = control.top;
        this.originalWidth = control.width;
        this.originalHeight = control.height;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.targetLeft = targetLeft;
        this.targetTop = targetTop;
    }
    
    @Override
    public final void undo() {
        if(this.control != null) {
            try {
                this.control.angle = this.originalAngle;
                this.control.width = this.originalWidth;
                this.control.height = this.originalHeight;
                this.control.left = this.originalLeft;
                this.control.top = this.originalTop;
            } catch (Exception e) {
            }
            
            this.dispatchChange(6, null);
        }
    }
    
    @Override
    public final void execute() {
        if(this.control != null) {
            try {
                // A null width or height leaves that field unchanged. If either targetLeft or
                // targetTop is null, both are recomputed and any given value is discarded.
                int left = this.targetLeft != null ? this.targetLeft : 0;
                int top = this.targetTop != null ? this.targetTop : 0;
                if(this.targetLeft == null || this.targetTop == null) {
                    int[] wh = this.control.getInitWH();
                    int[] lt = this.control.getInitLT();
                    // The result keeps a box of the rotated size centred on the initial box. With
                    // an initial size of 100 by 50 at 10, 20 and a rotated size of 150 by 100,
                    // left becomes 10 - 25 = -15 and top becomes 20 - 25 = -5. The int cast
                    // truncates any half-pixel shift toward zero.
                    float[] rotated = RotateAction.getRotatedSize(this.targetAngle, wh[0], wh[1]);
                    left = (int)(lt[0] - (rotated[0] - wh[0]) / 2F);
                    top = (int)(lt[1] - (rotated[1] - wh[1]) / 2F);
                }
                if(this.targetWidth != null) {
                    this.control.width = this.targetWidth.intValue();
                }
                if(this.targetHeight != null) {
                    this.control.height = this.targetHeight.intValue();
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
     * 源偏旋转角度值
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
     * 源宽
     */
    protected int originalWidth;

    /**
     * 源高
     */
    protected int originalHeight;

    /**
     * 横坐标
     */
    protected Integer targetLeft;

    /**
     * 纵坐标
     */
    protected Integer targetTop;

    /**
     * 宽
     */
    protected Integer targetWidth;

    /**
     * 高
     */
    protected Integer targetHeight;

    /**
     * 当前旋转角度
     */
    protected float targetAngle;
}
