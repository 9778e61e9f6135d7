package unnamed;

import java.util.HashMap;

/**
 * Provides the global undo and redo system for the application.
 */
public class CommandHistory {
    /** The number of steps the undo & redo system should hold. */
    public static final IntSetting STACK_CONFIG =
        new IntSetting("commandStack", "stackSize", 60);
    
    /**
     * The CommandHistory instances, identified by an unique key. 
     */
    public static HashMap<String, CommandHistory> instances =
        new HashMap<String, CommandHistory>();

    /** The name of the current instance. */
    private static String instanceName = "default";
    
    /** The stack used for the undo and redo functionality. */
    public CommandStack stack = new CommandStack(STACK_CONFIG.getValue());

    /**
     * Returns the default instance of CommandHistory.
     *
     * @return CommandHistory the returned instance
     */
    public static CommandHistory getDefault() {
        // Falls back to "default" if the name was cleared.
        return getInstance(instanceName != null ? instanceName : "default");
    }

    /**
     * Returns the CommandHistory instance of the given kind.
     *
     * @param instanceName the unique String representing an instance of the
     * CommandHistory
     *
     * @return CommandHistory
     */
    private static CommandHistory getInstance(String instanceName) {
        // Double-checked creation on a plain HashMap: the unlocked reads are not synchronized with
        // writes.
        if (instances.get(instanceName) == null) {
            synchronized(CommandHistory.class) {
                if (instances.get(instanceName) == null) {
                    CommandHistory instance = new CommandHistory();
                    instances.put(instanceName, instance);
                }

                return instances.get(instanceName);
            }
        }
        else {
            return instances.get(instanceName);
        }
    }

    /**
     * Resets the CommandStack and the History.
     */
    public final void reset() {
        // Replacing the stack drops all undo and redo history; the size is read again from the
        // setting.
        stack = null;
        stack = new CommandStack(STACK_CONFIG.getValue());
        notifyChanged();
    }

    /**
     * Pushes the given command to the stack.
     *
     * @param command the given command
     */
    public final void push(Command command) {
        stack.push(command);
        notifyChanged();
    }

    /**
     * Calls undo action on the stack.
     */
    public final void undo() {
        stack.undo();
        notifyChanged();
    }

    /**
     * Calls redo action on the stack.
     */
    public final void redo() {
        stack.redo();
        notifyChanged();
    }

    /**
     * Refreshes the toolbar and the page view after the stack changed.
     */
    private static void notifyChanged() {
        EditorPanel container = ScreenManager.getPageContainer();

        if (container != null) {
            container.refreshToolbar();
        }

        // Every stack change re-enables the page view.
        ScreenManager.setPageViewEnabled(true);
    }

    /**
     * Indicates whether undo action is available.
     *
     * @return boolean
     */
    public final boolean canUndo() {
        return stack.canUndo();
    }

    /**
     * Indicates whether redo action is available.
     *
     * @return boolean
     */
    public final boolean canRedo() {
        return stack.canRedo();
    }
}
