/*
 * Implemented by every undoable step. Each one can be executed, undone and redone.
 */
package unnamed;

/**
 * One undoable step of the command history: execute does it, undo takes it back and redo does it
 * again after an undo.
 */
public interface Command {

    void execute();

    void undo();

    void redo();
}
