/*
 * Detaches a span from a text view on execute and redo, and puts it back on undo. The constructor
 * stores the two offsets in order; undo uses them directly for character spans but widens them to
 * whole paragraphs for ParagraphStyle spans, then attaches with exclusive-exclusive flags, all
 * while the view is locked.
 */
package unnamed;

import android.text.Spannable;
import android.text.style.ParagraphStyle;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

/**
 * Span命令，执行时移除某段文本上的某个Span，撤销时重新添加。
 * 
 */
public final class SpanCommand extends ControlBase {
	private HandyNoteTextView textView;
	private Object span;
	private int detachSpan;
	private int anchor;
	private int end;

	public SpanCommand(HandyNoteTextView textView, Object span, int start, int end) {
		super(null);
		this.textView = textView;
		this.span = span;
		this.detachSpan = Math.min(start, end);
		this.end = Math.max(start, end);
		this.anchor = this.detachSpan;

	}

	@Override
	public final void undo() {
		if (textView == null || detachSpan < 0 || end < 0)
			return;
		textView.setLocked(true);
		if (span != null) {
			int realStart = detachSpan;
			int realEnd = end;
			if (span instanceof ParagraphStyle) {
				realStart = ParagraphBounds.findParagraphStart(textView.getSpannable(), detachSpan);
				// 找出终止位置
				realEnd = ParagraphBounds.findParagraphEnd(textView.getSpannable(), end);
			}
			textView.getSpannable().setSpan(span, realStart, realEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setLocked(false);
	}

	@Override
	public final void redo() {
		execute();
	}

	@Override
	public final void execute() {
		if (textView == null || detachSpan < 0 || end < 0)
			return;
		textView.setLocked(true);

		if (span != null) {
			// Removal ignores the stored offsets and takes the span off wherever it is.
			textView.getSpannable().removeSpan(span);
		}
		textView.setLocked(false);
	}

}
