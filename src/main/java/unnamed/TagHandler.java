/*
 * Base for tag handlers used by SpanTagParser: handleTag receives the start and end of a tag's
 * processed content, and onOpen may run when the tag starts. Shared helpers append line breaks
 * following the parent's collapseNewlines flag, and lay a span only over the parts of a range not
 * already covered by a span of the same class, putting a copy in each gap. appendNewline needs
 * setParent to have been called first, since it reads the parent.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.handyNote.wordproccess.style.HandyNoteTypefaceSpan;
import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
 * XML tags handler to implement custom tag processing.
 */

/**
 * Subclasses implement handleTag, which is called with the range of the
 * processed content of a tag. onOpen is optional.
 */
public abstract class TagHandler {

	/**
	 * Sorts ranges by ascending start; a null on either side compares equal. Example: starts 5 and
	 * 2 give 3, so the range at 2 comes first.
	 */
	public static Comparator<SpanRange> SPAN_ORDER = new Comparator<SpanRange>() {
		public int compare(SpanRange spanRange1, SpanRange spanRange2) {
			if (spanRange1 == null || spanRange2 == null)
				return 0;

			int previousSpanEnd = spanRange1.start;
			int currentSpanStart = spanRange2.start;

			return (previousSpanEnd - currentSpanStart);
		}
	};

	/**
	 * An existing span together with the offsets it had in the builder when it was collected.
	 */
	public static final class SpanRange {
		public Object span;
		public int start;
		public int end;
	}

	private SpanTagParser parent;

	public final void setParent(SpanTagParser parent) {
		this.parent = parent;
	}

	public void onOpen(SpannableStringBuilder builder) {
	}

	public abstract void handleTag(HtmlElement element, SpannableStringBuilder builder, int start, int end);

	public boolean isBlock() {
		return false;
	}

	/**
	 * Returns false and adds nothing only when collapsing is on, the output is longer than two
	 * characters and already ends in two newlines. Example: abc\n\n stays as is, abc\n gets a
	 * second newline, and a bare \n\n still gets a third because of the length test.
	 */
	protected final boolean appendNewline(SpannableStringBuilder output) {
		int len = output.length();
		if (this.parent.collapseNewlines && len > 2 && output.charAt(len - 1) == '\n') {
			if (output.charAt(len - 2) == '\n') {
				return false;
			}
		}
		output.append("\n");
		return true;
	}

	// Applies the span only to the parts of the range not yet covered by a span of the same kind
	public static <T> void applySpan(SpannableStringBuilder builder, int start, int end, Class<T> type, T span) {
		// A null builder or type, an out-of-range end, a negative start or an inverted range is
		// ignored silently.
		if (builder != null && type != null && start >= 0 && end <= builder.length() && start <= end) {
			List<SpanRange> spanRanges = null;
			if (builder != null && type != null && start >= 0 && end <= builder.length() && start <= end) {
				spanRanges = new ArrayList<SpanRange>();
				// Existing spans of the same class overlapping the range are collected; for
				// StyleSpan only those with the same style count, so bold does not block italic.
				Object[] spans = builder.getSpans(start, end, type);

				if (spans != null && spans.length > 0) {
					for (Object oldSpan : spans) {
						if (oldSpan == null)
							continue;

						if (span != null && span instanceof StyleSpan && oldSpan instanceof StyleSpan) {
							int expectedStyle = ((StyleSpan) span).getStyle();
							int actualStyle = ((StyleSpan) oldSpan).getStyle();

							if (expectedStyle != actualStyle) {
								continue;
							}
						}

						SpanRange spanRange = new SpanRange();
						spanRange.span = oldSpan;
						spanRange.start = builder.getSpanStart(oldSpan);
						spanRange.end = builder.getSpanEnd(oldSpan);

						spanRanges.add(spanRange);
					}
				}

				Collections.sort(spanRanges, SPAN_ORDER);
			}

			if (spanRanges != null && spanRanges.size() > 0) {

				int validStart = start;
				int validEnd = end;

				// Walks the covered ranges in start order, placing a copy in each gap before a
				// covered range and then jumping past it. Example: range 0..10 with spans at 2..4
				// and 6..8 gets copies on 0..2, 4..6 and 8..10; a span at 8..12 instead leaves no
				// tail.
				for (SpanRange spanRange : spanRanges) {
					int oldStart = spanRange.start;
					int oldEnd = spanRange.end;

					if (oldStart > validStart) {
						// Copies are needed because setting the same object again would move it
						// rather than add it; a null copy leaves that gap uncovered.
						Object spanCopy = copySpan(span);
						if (spanCopy != null) {
							builder.setSpan(spanCopy, validStart, oldStart, 33);
						}
					}

					// move forward to the next valid start
					validStart = oldEnd;
				}

				if (validStart < validEnd) {
					Object spanCopy = copySpan(span);
					if (spanCopy != null) {
						builder.setSpan(spanCopy, validStart, validEnd, 33);
					}
				}
			} else {
				// Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; with no overlap, the given span
				// object itself is attached.
				builder.setSpan(span, start, end, 33);
			}
		}
	}

	// Creates a new span like the given one for the known span types, else null
	private static <T> T copySpan(T span) {
		// Builds a fresh span of the same known kind with its alignment, style, size, color or
		// family; any other type yields null, and applySpan then skips that gap.
		if (span == null)
			return null;

		if (span instanceof BSAlignmentSpan.Standard) {
			AlignmentKinds.Alignment alignment = ((BSAlignmentSpan.Standard) span).getAlignment();
			return (T) (new BSAlignmentSpan.Standard(alignment));
		} else if (span instanceof StyleSpan) {
			int style = ((StyleSpan) span).getStyle();
			return (T) (new StyleSpan(style));
		} else if (span instanceof AbsoluteSizeSpan) {
			int size = ((AbsoluteSizeSpan) span).getSize();
			return (T) (new AbsoluteSizeSpan(size));
		} else if (span instanceof ForegroundColorSpan) {
			int color = ((ForegroundColorSpan) span).getForegroundColor();
			return (T) (new ForegroundColorSpan(color));
		} else if (span instanceof HandyNoteTypefaceSpan) {
			String family = ((HandyNoteTypefaceSpan) span).getFamily();
			return (T) (new HandyNoteTypefaceSpan(ScreenManager.getApplication(), family));
		} else if (span instanceof UnderlineSpan) {
			return (T) (new UnderlineSpan());
		} else {
			return null;
		}

	}
}
