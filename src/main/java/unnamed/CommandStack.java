/*
 * Keeps the undo and redo lists of the command history. push executes a command and records it,
 * undo moves the newest step to the redo list, and redo moves it back.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The undo and redo lists of the command history. A pushed command is executed and becomes the
 * newest undo step; the oldest steps are dropped past the size limit.
 */
public final class CommandStack {
    private final int maxSize;
    private final ArrayList<Command> undoList = new ArrayList<Command>();
    private final ArrayList<Command> redoList = new ArrayList<Command>();

    public CommandStack(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Executes the command and records it; a new step clears what could be redone. The commands
     * that replace an image, icon or shape make their change in undo() and put back the old one in
     * execute(), as their callers use them, so they are run the other way round.
     */
    public final void push(Command command) {
        if (command == null) {
            return;
        }
        if (command instanceof ImageUriCommand || command instanceof ImageFinalPathCommand
                || command instanceof ImageFinalPathSilentCommand || command instanceof IconNameCommand
                || command instanceof ShapeModeCommand) {
            // The wrapper's execute and redo call the inner command's undo, and its undo calls the
            // inner execute.
            command = reversed(command);
        }
        command.execute();
        undoList.add(command);
        // A new step clears the redo list, so undone steps cannot be redone once new work is done.
        redoList.clear();
        // A limit of zero or less means no limit. With a limit of 3, a fourth push drops the
        // oldest step.
        while (maxSize > 0 && undoList.size() > maxSize) {
            undoList.remove(0);
        }
    }

    private static Command reversed(final Command command) {
        return new Command() {
            public void execute() {
                command.undo();
            }

            public void undo() {
                command.execute();
            }

            public void redo() {
                command.undo();
            }
        };
    }

    public final void undo() {
        if (canUndo()) {
            // The newest step is undone and kept for redo.
            Command command = undoList.remove(undoList.size() - 1);
            command.undo();
            redoList.add(command);
        }
    }

    public final void redo() {
        if (canRedo()) {
            Command command = redoList.remove(redoList.size() - 1);
            command.redo();
            undoList.add(command);
        }
    }

    public final boolean canUndo() {
        return !undoList.isEmpty();
    }

    public final boolean canRedo() {
        return !redoList.isEmpty();
    }
}
