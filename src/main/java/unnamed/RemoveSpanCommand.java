/*
 * Undoable removal of one span from a text view's content. The constructor records where the span
 * sits, execute detaches it, and undo reattaches it over that range, widened to whole paragraphs
 * for paragraph styles.
 */
package unnamed;

import android.text.Spannable;
import android.text.style.ParagraphStyle;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

public final class RemoveSpanCommand extends ControlBase {
	
	private HandyNoteTextView textView;
	
	private Object span;

	private int start;

	private int end;

	public RemoveSpanCommand(HandyNoteTextView textView, Object span) {
		super(null);
		this.textView = textView;
		this.span = span;
		// For a span that is not attached, getSpanStart and getSpanEnd return -1, so the >= 0
		// checks turn execute and undo into no-ops.
		this.start = textView.getContent().getSpanStart(span);
		this.end = textView.getContent().getSpanEnd(span);
		this.start = Math.min(this.start, this.end);
		this.end = Math.max(start, this.end);
	}

	@Override
	public void undo() {
		if (this.textView != null && this.start >= 0 && this.end >= 0) {
			if (this.span != null) {
				int finalStart = this.start;
				int finalEnd = this.end;
				if (this.span instanceof ParagraphStyle) {
					finalStart = ParagraphBounds.startOf(this.textView.getContent(), this.start);
					finalEnd = ParagraphBounds.endOf(this.textView.getContent(), this.end);
				}
				// The span's earlier flags are not kept; it is reattached as
				// SPAN_EXCLUSIVE_EXCLUSIVE.
				this.textView.getContent().setSpan(this.span, finalStart, finalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			this.textView.setBatchEdit(false);
		}
	}

	@Override
	public void execute() {
		if (this.textView != null && this.start >= 0 && this.end >= 0) {
			this.textView.setBatchEdit(true);
			if (this.span != null) {
				this.textView.getContent().removeSpan(this.span);
			}
			this.textView.setBatchEdit(false);
		}

	}
}
