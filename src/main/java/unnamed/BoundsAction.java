/*
 * Records a control's bounds before and after a move or resize so the change can be applied and
 * reverted. The constructor reads the old bounds from the control's fields and takes the new ones
 * as arguments. execute and undo each write the four values through setProperty and then notify
 * listeners with change kind 5. undo also calls onPageEnter on the view's initPaint() container
 * when there is one.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：大小、位置修改动作
 */
public final class BoundsAction extends ControlAction {
    /**
     * 大小、位置修改动作
     * @param newLeft 控件当前横坐标
     * @param newTop 控件当前纵坐标
     * @param newWidth 控件当前宽度
     * @param newHeight 控件当前高度
     */
    public BoundsAction(SelectableView view, BSControl control, int newLeft, int newTop, int newWidth, int newHeight) {
        super(view, control);
        this.newLeft = newLeft;
        this.newTop = newTop;
        this.newWidth = newWidth;
        this.newHeight = newHeight;
        // Old values are read at construction, so the action must be built before the control is
        // changed; otherwise old and new would match and undo would restore nothing.
        this.oldLeft = control.left;
        this.oldTop = control.top;
        this.oldWidth = control.width;
        this.oldHeight = control.height;
    }
    
    @Override
    public final void undo() {
        if (this.control != null) {
            // A setProperty failure is swallowed and skips the remaining writes in this block, yet
            // listeners are still notified below.
            try {
                this.control.setProperty("left", Integer.valueOf(this.oldLeft));
                this.control.setProperty("top", Integer.valueOf(this.oldTop));
                this.control.setProperty("width", Integer.valueOf(this.oldWidth));
                this.control.setProperty("height", Integer.valueOf(this.oldHeight));
            } catch(Exception e){
            }
            this.dispatchChange(5, null);

            if (this.view.initPaint() != null) {
                final Map oldBounds = new HashMap();
                oldBounds.put("left", this.oldLeft);
                oldBounds.put("top", this.oldTop);
                oldBounds.put("width", this.oldWidth);
                oldBounds.put("height", this.oldHeight);

                final Map newBounds = new HashMap();
                newBounds.put("left", this.newLeft);
                newBounds.put("top", this.newTop);
                newBounds.put("width", this.newWidth);
                newBounds.put("height", this.newHeight);
                this.view.initPaint().onPageEnter();
            }
        }
    }
    
    @Override
    public final void execute() {
        if (this.control != null) {
            try {
                // The new values are fixed at construction, so each execute, including each redo
                // through ControlAction, writes the same bounds.
                this.control.setProperty("left", Integer.valueOf(this.newLeft));
                this.control.setProperty("top", Integer.valueOf(this.newTop));
                this.control.setProperty("width", Integer.valueOf(this.newWidth));
                this.control.setProperty("height", Integer.valueOf(this.newHeight));
            } catch(Exception e){
            }
            this.dispatchChange(5, null);
        }
    }
    
    /**
     * 原来的横坐标
     */
    protected int oldLeft;

    /**
     * 原来的纵坐标
     */
    protected int oldTop;

    /**
     * 原来的宽
     */
    protected int oldWidth;

    /**
     * 原来的高
     */
    protected int oldHeight;

    /**
     * 新的横坐标
     */
    protected int newLeft;

    /**
     * 新的纵坐标
     */
    protected int newTop;

    /**
     * 新的宽
     */
    protected int newWidth;

    /**
     * 新的高
     */
    protected int newHeight;
}
