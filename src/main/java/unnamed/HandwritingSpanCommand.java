/*
 * An undoable edit that places a HandwritingImageSpan into the text view. Redo inserts one
 * object-replacement character at start and attaches the span to it; undo finds the span, removes
 * it and deletes its characters. Both steps run between setEditingSpan(true) and
 * setEditingSpan(false).
 */
package unnamed;

import android.text.Spannable;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

public final class HandwritingSpanCommand extends ControlBase {
	private HandyNoteTextView textView;
	private HandwritingImageSpan span;
	private int start;
	private int end;

	public HandwritingSpanCommand(HandyNoteTextView textView, HandwritingImageSpan span, int start, int end) {
		super(null);
		this.textView = textView;
		this.span = span;
		// Swapping start and end here keeps start <= end for later checks.
		this.start = Math.min(start, end);
		this.end = Math.max(start, end);
	}

	@Override
	public final void undo() {
		if (this.textView == null)
			return;
		if (this.start < 0 || this.end < 0)
			return;
		this.textView.setEditingSpan(true);
		if (this.span != null) {
			int spanStart = this.textView.getSpannable().getSpanStart(this.span);
			int spanEnd = this.textView.getSpannable().getSpanEnd(this.span);
			// The span's range is read before removeSpan, because after removal the positions can
			// no longer be looked up.
			this.textView.getSpannable().removeSpan(this.span);

			// The text is deleted only when the range lies within the text and is non-empty; for
			// example, a span that was already removed yields -1 and is skipped.
			if (spanStart >= 0 && spanEnd <= this.textView.getTextEnd()) {
				if (spanStart < spanEnd) {
					this.textView.getEditable().delete(spanStart, spanEnd);
				}
			}
		}
		this.textView.setEditingSpan(false);
	}

	@Override
	public final void execute() {
		redo();
	}

	@Override
	public final void redo() {
		if (this.textView == null)
			return;
		if (this.start < 0 || this.end < 0)
			return;
		this.textView.setEditingSpan(true);
		if (this.span != null) {
			// U+FFFC is the standard placeholder character that an image span replaces. The
			// command's end is then reset to cover just that one character, whatever end was
			// passed in.
			this.textView.getEditable().insert(this.start, "\ufffc");
			this.end= this.start + 1;
			int start = this.start;
			int end = this.end;
			if (start < 0)
				start = this.textView.getMinOffset();
			if (end > this.textView.getEditable().length())
				end = this.textView.getMaxOffset();
			Object what = this.span;
			
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image span.
			this.textView.getEditable().setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		this.textView.setEditingSpan(false);
	}
}
