/*
 * Base for undoable actions on one control and its view: it holds both, reports itself undoable,
 * and makes redo set state to 2 and run execute again. dispatchChange builds an event from the
 * given kind and payload and sends it to the control's listeners. The view goes into oldValue only
 * while state still holds its initial 3.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * 描述：控件对象相关的操作
 */
public abstract class ControlAction extends HistoryAction {
    public ControlAction(SelectableView view, BSControl control) {
        this.view = view;
        this.control = control;
    }

    @Override
    protected final boolean isUndoable() {
        return true;
    }
    
    @Override
    public void redo() {
        this.state = 2;
        this.execute();
    }
    
    /**
     * 通知监听者
     * @param change 发生变化
     * @param propertyName 属性
     */
    public final void dispatchChange(int change, Object propertyName) {
        final ControlEvent.EventPayload changeEvent = new ControlEvent.EventPayload();
        
        changeEvent.kind = change;
        if (this.state == 3) {
            changeEvent.oldValue = this.view;
        }
        changeEvent.newValue = propertyName;
        
        this.control.notifyListeners(changeEvent);
    }
    
    /**
     * 状态
     */
    public int state = 3;
    
    /**
     * 视图
     */
    protected SelectableView view = null;
    
    /**
     * 控件
     */
    protected BSControl control = null;
}
