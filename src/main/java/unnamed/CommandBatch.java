/*
 * Runs several commands as one history step, skipping null commands. getCommands and getActions
 * return the live list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An undoable group of commands: execute and redo run them in order, undo runs them backwards,
 * so the whole group is one step in the undo history.
 */
public class CommandBatch implements Command {
    private final List<Command> commands = new ArrayList<Command>();

    public CommandBatch() {
    }

    public final void add(Command command) {
        if (command != null) {
            commands.add(command);
        }
    }

    public final void addAction(Command command) {
        add(command);
    }

    public final List<Command> getCommands() {
        return commands;
    }

    public final List<Command> getActions() {
        return commands;
    }

    public final boolean isEmpty() {
        return commands.isEmpty();
    }

    public final void clear() {
        commands.clear();
    }

    @Override
    public void execute() {
        // Commands run in the order they were added, so later ones can rely on earlier ones.
        for (int i = 0; i < commands.size(); i++) {
            commands.get(i).execute();
        }
    }

    /** Runs a batch that was filled for immediate use rather than for the undo history. */
    public final void commit() {
        execute();
    }

    @Override
    public void undo() {
        // Undo runs backwards so each command is undone while the state it left is still in place.
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).undo();
        }
    }

    @Override
    public void redo() {
        for (int i = 0; i < commands.size(); i++) {
            // Each command gets redo rather than execute, so it can use any state it kept from its
            // first run.
            commands.get(i).redo();
        }
    }
}
