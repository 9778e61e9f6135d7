/*
 * Undoable command that attaches one span object to a text view's content over a fixed range and
 * detaches it again on undo. Execute and redo take the same path, and each change is wrapped in
 * setBatchEdit(true)/setBatchEdit(false) on the view.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ParagraphStyle;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

public final class AddSpanCommand extends ControlBase {
	
	private HandyNoteTextView textView;
	
	private Object span;

	private int start;

	private int end;
	
	/**
	 * Zero means execute picks the flags from the span type. The four-int constructor sets
	 * SPAN_EXCLUSIVE_EXCLUSIVE, while the constructor with the extra byte leaves this at 0.
	 */
	private int spanFlags = 0;

	private int originalStart;

	public AddSpanCommand(HandyNoteTextView textView, Object span, int spanStart, int spanEnd, byte b) {
		super(null);
		this.textView = textView;
		this.span = span;
		// Endpoints are stored in order so start <= end; for example (8, 3) becomes start 3, end
		// 8.
		this.start = Math.min(spanStart, spanEnd);
		this.end = Math.max(spanStart, spanEnd);
		this.originalStart = this.start;
	}

	public AddSpanCommand(HandyNoteTextView textView, Object span, int spanStart, int spanEnd) {
		super(null);
		this.textView = textView;
		this.span = span;
		this.start = Math.min(spanStart, spanEnd);
		this.end = Math.max(spanStart, spanEnd);
		this.originalStart = this.start;
		this.spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
	}

	@Override
	public void undo() {
		// Undo detaches the span object wherever it now sits; the range is only checked, not used.
		if (this.textView != null && this.start >= 0 && this.end >= 0) {
			this.textView.setBatchEdit(true);
			if (this.span != null) {
				this.textView.getContent().removeSpan(this.span);
			}
			this.textView.setBatchEdit(false);
		}
	}

	@Override
	public void redo() {
		this.execute();
	}

	@Override
	public void execute() {
		// Nothing is applied while the content is blank by StringUtils.isBlank, so on empty text
		// the command does nothing.
		if (this.textView != null && this.start >= 0 && this.end >= 0 && !StringUtils.isBlank(this.textView.getContent().toString())) {
			this.textView.setBatchEdit(true);
			if (this.span != null) {
				int finalStart = this.start;
				int finalEnd = this.end;
				if (finalStart < 0) {
					finalStart = this.textView.getSelStart();
				}
				// An end beyond the current content length, such as after text has been deleted,
				// is replaced by the view's selection end.
				if (finalEnd > this.textView.getContent().length()) {
					finalEnd = this.textView.getSelEnd();
				}
				if (this.spanFlags == 0) {
					// With no explicit flags, a paragraph style is widened to whole paragraphs
					// through ParagraphBounds and is exclusive at both ends. A character span is
					// inclusive at its end, so text typed right after the range picks up the
					// style.
					if (this.span instanceof ParagraphStyle) {
						finalStart = ParagraphBounds.startOf(this.textView.getContent(), this.start);
						finalEnd = ParagraphBounds.endOf(this.textView.getContent(), this.end);
						this.textView.getContent().setSpan(this.span, finalStart, finalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						this.textView.getContent().setSpan(this.span, finalStart, finalEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else {
					// Explicit flags are used as given, but ParagraphStyle ranges are still
					// widened to paragraph bounds.
					if (this.span instanceof ParagraphStyle) {
						finalStart = ParagraphBounds.startOf(this.textView.getContent(), this.start);
						finalEnd = ParagraphBounds.endOf(this.textView.getContent(), this.end);
					}
					this.textView.getContent().setSpan(this.span, finalStart, finalEnd, this.spanFlags);
				}
			}
			this.textView.setBatchEdit(false);
		}

	}
}
