/*
 * Holds the editor's shared static state: the pop-up container and the container being worked on.
 * clear() deselects and detaches the pop-up, sets both fields to null and resets
 * MenuActionRegistry.
 */
package unnamed;

import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessPopContainerView;

public final class EditorState {

    public static WordProccessPopContainerView popContainerView ;
    /**
     * 当前正在被操作的container
     */
    public static WordProccessContainerView containerView;

    public static final void clear() {
        if (EditorState.popContainerView != null) {
            // Deselection runs while the pop-up is still in the view tree, before it is removed.
            SelectionManager.getInstance().deselect(EditorState.popContainerView, false);
            ControlUtils.removeFromTree(EditorState.popContainerView);
        }
        EditorState.popContainerView = null;
        EditorState.containerView = null;
        MenuActionRegistry.reset();
    }
}
