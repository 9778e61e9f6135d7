/*
 * Runs a command batch with its view locked for the length of execute, undo and redo; when the
 * view is null, none of the batched commands run at all.
 */
package unnamed;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

/**
 * 执行期间锁定视图的命令组
 * 
 */
public final class ViewLockedGroup extends CommandBatch {

	private HandyNoteTextView view;

	public ViewLockedGroup(HandyNoteTextView view) {
		super();
		this.view = view;
	}

	@Override
	public final void undo() {
		if (view != null) {
			view.setLocked(true);
			super.undo();
			view.setLocked(false);
		}
	}

	@Override
	public final void redo() {
		if (view != null) {
			view.setLocked(true);
			super.redo();
			view.setLocked(false);
		}
	}

	@Override
	public final void execute() {
		if (view != null) {
			view.setLocked(true);
			super.execute();
			view.setLocked(false);
		}
	}
}
