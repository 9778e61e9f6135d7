package unnamed;

import android.util.Log;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

/**
 * 按索引在文本视图上执行、撤销和重做操作的命令
 * 
 */
public final class IndexCommand extends ControlBase {
	private HandyNoteTextView textView;
	private int index;

	public IndexCommand(HandyNoteTextView textView, int currIndex) {
		super(null);
		this.textView = textView;
		this.index = currIndex;

	}

	@Override
	public final void undo() {
		// Undo and redo close the open insert command (insertIndex -1) before delegating, so typing
		// afterwards starts a new one, and they skip a null view.
		// Execute has no null check.
		Log.i("WordProccessCommand", "undo:currIndex=" + index);
		if (textView != null) {
			textView.insertIndex = -1;
			textView.undoIndex(index);
		}
	}

	@Override
	public final void redo() {
		Log.i("WordProccessCommand", "redo:currIndex=" + index);
		if (textView != null) {
			textView.insertIndex = -1;
			textView.redoIndex(index);
		}
	}

	@Override
	public final void execute() {
		Log.i("WordProccessCommand", "execute:currIndex=" + index);
		textView.executeIndex(index);
	}

}
