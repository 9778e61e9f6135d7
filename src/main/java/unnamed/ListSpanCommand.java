/*
 * Attaches a list span to the paragraphs a selection covers, and on undo removes the span together
 * with, for ListSpan2 lists, the list item spans on lines no later list starts on. The constructor
 * orders the two offsets, execute widens them to whole paragraphs, and redo reruns execute and
 * then refreshes the list spans over the range the span actually holds. Each change runs with the
 * view locked.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;

import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

/**
 * 选择段落时，为选择的段落范围添加列表Span
 * 
 */
public final class ListSpanCommand extends ControlBase {
	private int spanFlags = 0;// 默认为0
	private HandyNoteTextView detachListSpan;
	private BSLeadingMarginSpan span;
	private int applySpan;
	private int end;
	private int anchor;

	public ListSpanCommand(HandyNoteTextView h, BSLeadingMarginSpan span, int applySpan2, int end2) {
		super(null);
		this.detachListSpan = h;
		this.span = span;
		// The offsets are stored in order, so passing (9, 3) keeps 3 as the start and 9 as the
		// end.
		this.applySpan = Math.min(applySpan2, end2);
		this.end = Math.max(applySpan2, end2);
		this.anchor = applySpan;

	}

	@Override
	public final void undo() {
		if (detachListSpan == null || applySpan < 0 || end < 0)
			return;
		detachListSpan.setLocked(true);
		if (span != null) {
			if (span instanceof ListSpan2) {
				HandyNoteTextView view = detachListSpan;
				ListSpan2 listSpan = (ListSpan2) span;
				if (view != null && view.getTextLength() != 0 && listSpan != null) {
					CommandBatch batch = new CommandBatch();
					view.getTextLength();
					Spanned spanned = view.getSpannable();
					int spanStart = spanned.getSpanStart(listSpan);
					int spanEnd = spanned.getSpanEnd(listSpan);
					int line = SpanCodec.lineForOffset(view, spanStart);
					int lastLine = SpanCodec.lineForOffset(view, spanEnd);
					SpanCodec.lineEndOffset(view, lastLine);
					// Walks every line from the span's first line to its last, with line numbers
					// and bounds taken from SpanCodec.
					for (; line <= lastLine; line++) {
						int lineStart = SpanCodec.lineStartOffset(view, line);
						int lineEnd = SpanCodec.lineEndOffset(view, line);
						ListSpan2[] lineSpans = spanned.getSpans(lineStart, lineEnd, ListSpan2.class);
						// 该行没有从同一位置或更靠后开始的其他列表时，才移除该行的列表项
						boolean ownsLine = true;
						// A line is left alone when another ListSpan2 on it starts at or after
						// this list's start; only lines with no such list have their items
						// removed.
						for (ListSpan2 other : lineSpans) {
							if (other != listSpan) {
								int otherStart = spanned.getSpanStart(other);
								spanned.getSpanEnd(other);
								if (otherStart >= spanStart) {
									ownsLine = false;
									break;
								}
							}
						}
						if (ownsLine) {
							for (ListItemSpan item : spanned.getSpans(lineStart, lineEnd, ListItemSpan.class)) {
								batch.add(new RemoveSpanCommand(view, item));
							}
						}
					}
					// The removals are gathered in one batch and run once, and only when some line
					// had items to remove.
					if (!batch.isEmpty()) {
						batch.execute();
					}
				}
			}
			// The list span itself is removed for any span type, after its items are gone.
			detachListSpan.getSpannable().removeSpan(span);
		}
		detachListSpan.setLocked(false);
	}

	@Override
	public final void redo() {
		execute();

		if (span != null) {
			// 只重新设置选择的范围
			Spanned spanned = detachListSpan.getSpannedText();
			int realStart = spanned.getSpanStart(span);
			int realEnd = spanned.getSpanEnd(span);
			// The refresh uses the range the span holds after execute, which is the
			// paragraph-widened one, not the stored offsets.
			ListRangeUtils.updateListSpans(detachListSpan, realStart, realEnd, null);
		}
	}

	@Override
	public final void execute() {

		// Nothing happens when the view is missing, an offset is negative or the text is blank.
		if (detachListSpan == null || applySpan < 0 || end < 0
				|| StringUtils.isBlank(detachListSpan.getSpannable().toString()))
			return;
		detachListSpan.setLocked(true);
		if (span != null) {
			int realStart = applySpan;
			int realEnd = end;
			if (realStart < 0) {
				detachListSpan.onStartOutOfRange();
			}
			if (realEnd > detachListSpan.getSpannable().length()) {
				detachListSpan.onEndOutOfRange();
			}
			// 添加整个段落的项目符
			realStart = ParagraphBounds.findParagraphStart(detachListSpan.getSpannable(), applySpan);
			realEnd = ParagraphBounds.findParagraphEnd(detachListSpan.getSpannable(), end);
			detachListSpan.getSpannable().setSpan(span, realStart, realEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		detachListSpan.setLocked(false);
	}
}
