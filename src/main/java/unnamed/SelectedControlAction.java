/*
 * Pushes a ControlCommand for the single selected view and its control onto the default command
 * history; runSelectedControl builds and runs the action once.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * 选择控件动作类
 * 
 */
public final class SelectedControlAction extends Action {

    /**
     * 构造函数
     */
    public SelectedControlAction() {
    }

    /**
     * 执行方法
     */
    @Override
    public final void execute() {
        SelectionManager inst = SelectionManager.getInstance();
        // Nothing happens unless exactly one view is selected and it yields a control.
        if (inst != null && inst.hasSingleSelected()) {
            SelectableView view = inst.getSelected().get(0);
            BSControl control = view.layoutText();
            if (control != null) {
                ControlCommand command = new ControlCommand(view, control);
                CommandHistory.getDefault().push(command);//添加到历史列表
            }
        }
    }

    public static void runSelectedControl() {
        (new SelectedControlAction()).execute();
    }

}
