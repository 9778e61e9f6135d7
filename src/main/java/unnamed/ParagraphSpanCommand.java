/*
 * Attaches a paragraph-style span over the paragraphs a selection touches and removes it again on
 * undo, while redo simply reruns execute. Spans that are not ParagraphStyle are never attached,
 * and each change runs with the view locked.
 */
package unnamed;

import android.text.Spannable;
import android.text.style.ParagraphStyle;

import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

/**
 * 选择段落时，为选择的段落范围添加某个Span
 * 
 */
public final class ParagraphSpanCommand extends ControlBase {
	private int spanFlags = 0;// 默认为0
	private HandyNoteTextView detachSpan;
	private Object span;
	private int applySpan;
	private int end;
	private int anchor;

	public ParagraphSpanCommand(HandyNoteTextView h, Object span, int applySpan2, int end2) {
		super(null);
		this.detachSpan = h;
		this.span = span;
		this.applySpan = Math.min(applySpan2, end2);
		this.end = Math.max(applySpan2, end2);
		this.anchor = applySpan;

	}

	@Override
	public final void undo() {
		if (detachSpan == null || applySpan < 0 || end < 0)
			return;
		detachSpan.setLocked(true);
		if (span != null) {
			// Undo removes the span wherever it currently sits, not at the stored offsets.
			detachSpan.getSpannable().removeSpan(span);
		}
		detachSpan.setLocked(false);
	}

	@Override
	public final void redo() {
		execute();
	}

	@Override
	public final void execute() {

		// Execution stops when the view is missing, an offset is negative or the text is blank,
		// and then no span is attached.
		if (detachSpan == null || applySpan < 0 || end < 0
				|| StringUtils.isBlank(detachSpan.getSpannable().toString()))
			return;
		detachSpan.setLocked(true);
		if (span != null) {
			int len = detachSpan.getTextLength();
			int realStart = applySpan;
			int realEnd = end;

			if (realStart < 0) {
				detachSpan.onStartOutOfRange();
			}
			if (realEnd > detachSpan.getSpannable().length()) {
				detachSpan.onEndOutOfRange();
			}
			// flag为0时使用SPAN_EXCLUSIVE_EXCLUSIVE
			if (spanFlags == 0) {
				if (span instanceof ParagraphStyle) {
					// 选择段落范围的起点和终点
					realStart = ParagraphBounds.findParagraphStart(detachSpan.getSpannable(), applySpan);
					// The end is the paragraph's text end; when that lands on the last character
					// and the text does not end in a newline, it moves one further so the final
					// character is covered, so 4 becomes 5 in a five-character text ending in a
					// letter.
					realEnd = ParagraphBounds.findParagraphTextEnd(detachSpan.getSpannable(), end);
					// 判断是否包含编辑框最后
					if (realEnd == len - 1 && detachSpan.getSpannable().charAt(len - 1) != '\n') {
						realEnd = realEnd + 1;
					}
					// 终点不能小于起点
					if (realEnd < realStart) {
						realEnd = realStart;
					}
					detachSpan.getSpannable().setSpan(span, realStart, realEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else {
				if (span instanceof ParagraphStyle) {
					// 选择段落范围的起点和终点
					realStart = ParagraphBounds.findParagraphStart(detachSpan.getSpannable(), applySpan);
					realEnd = ParagraphBounds.findParagraphTextEnd(detachSpan.getSpannable(), end);
					// 判断是否包含编辑框最后
					if (realEnd == len - 1 && detachSpan.getSpannable().charAt(len - 1) != '\n') {
						realEnd = realEnd + 1;
					}
					// 终点不能小于起点
					if (realEnd < realStart) {
						realEnd = realStart;
					}
					detachSpan.getSpannable().setSpan(span, realStart, realEnd, spanFlags);
				}
			}
		}
		detachSpan.setLocked(false);
	}
}
