/*
 * A command that says whether it can be undone; redo runs execute again.
 */
package unnamed;

/**
 * A step of the command history that can say whether it may be undone.
 */
public abstract class HistoryAction implements Command {

	protected abstract boolean isUndoable();

	@Override
	public void redo() {
		execute();
	}
}
