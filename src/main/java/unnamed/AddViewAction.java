/*
 * Adds a control's view to a parent container as an undoable step and keeps an object span for it
 * in the text layout. execute marks the control fixed_wh, creates the view the first time and
 * re-adds the kept view with addControl after that, then inserts the span at position. undo
 * deletes the span, stores the offset it returns into position, and removes the view from the
 * tree.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

/**
 * 新增控件动作
 */
public  final class AddViewAction extends ControlBase {
    /**
     * 新增控件动作
     * @param p 父容器
     * @param n 控件
     * @param position 位置
     */
    public AddViewAction(ViewContainer p, BSControl n, int position) {
        super(n);
        this.parent = p;
        this.position = position;
    }
    
    @Override
    public final void undo(){
        if(this.view != null){
            ViewRefresher.lockContainerView(this.view);
            // Storing the returned offset lets the next execute recreate the span where it was.
            this.position = ViewRefresher.deleteObjectSpan(this.view);
            ViewRefresher.unlockContainerView(this.view);
            ControlUtils.removeFromTree(this.view);
        }
    }

    
    @Override
    public final void redo(){
    }
    
    @Override
    public final void execute(){
        if (this.control != null) {
            this.control.fixed_wh = true;
        }
        if(this.view == null) {
            this.view = ViewObjectFactory.createView(this.parent, this.control);
        } else {
            ControlUtils.addControl(this.parent, this.control, this.view);
        }
        
        ViewRefresher.lockContainerView(this.view);
        ViewRefresher.createObjectSpan(this.view, this.position);
        ViewRefresher.unlockContainerView(this.view);
    }
    
    /**
     * 视图
     */
    protected SelectableView view;
    
    /**
     * 父容器
     */
    ViewContainer parent;
    
    /**
     * 位置
     */
    int position;
}
