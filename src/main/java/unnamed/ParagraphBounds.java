/*
 * Tracks two flags for one text view and turns style requests on its selection into undoable
 * commands on the default CommandHistory. A character style goes through AddSpanCommand over a
 * selected range, or is recorded at the cursor when nothing is selected. Alignment removes the old
 * alignment spans of the covered paragraphs and adds the new one in one CommandBatch, so a single
 * undo restores both. The static helpers compute paragraph offsets from newline positions.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;

/**
 * The editing state of a text view (whether it is being edited, a long press waiting for the
 * touch to end) and the paragraph helpers: a paragraph runs from the character after a newline
 * to its own newline.
 */
public final class ParagraphBounds {
    private final HandyNoteTextView view;
    private boolean editing;
    private boolean longPressPending;

    public ParagraphBounds(HandyNoteTextView view) {
        this.view = view;
    }

    /** Starts out of edit mode, with no long press waiting. */
    public final void setup() {
        editing = false;
        longPressPending = false;
    }

    /** Makes this the editor of its view. */
    public final void attach() {
        // Writes this object into the view's public editor field, replacing whatever was there.
        view.editor = this;
    }

    public final boolean isEditing() {
        return editing;
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    public final boolean isActive() {
        return editing;
    }

    /** A paragraph change starts: a long press in the meantime waits for the touch to end. */
    public final void prepare() {
        longPressPending = true;
    }

    public final void release() {
        longPressPending = false;
    }

    public final boolean hasPendingLongPress() {
        return longPressPending;
    }

    /**
     * cancelPendingClicks and finishTouch clear the same flag as release.
     */
    public final void cancelPendingClicks() {
        longPressPending = false;
    }

    public final void finishTouch() {
        longPressPending = false;
    }

    /** Gives the selection the size, or the text typed next when nothing is selected. */
    public final void applySize(int size) {
        applyCharacterStyle(new AbsoluteSizeSpan(size, true));
    }

    public final void applyColor(int color) {
        applyCharacterStyle(new ForegroundColorSpan(color));
    }

    private void applyCharacterStyle(android.text.ParcelableSpan span) {
        // The selection ends may come in either order, so they are sorted first; a negative start
        // means there is no selection, and nothing is applied.
        int start = Math.min(view.getSelStart(), view.getSelEnd());
        int end = Math.max(view.getSelStart(), view.getSelEnd());
        if (start < 0) {
            return;
        }
        if (start == end) {
            view.recordSpan(span, start);
        } else {
            CommandHistory.getDefault().push(new AddSpanCommand(view, span, start, end));
        }
    }

    /** Aligns the paragraphs of the selection, replacing their alignment. */
    public final void applyAlignment(AlignmentKinds.Alignment alignment) {
        Spannable text = view.getSpannable();
        // The start is clamped to 0, then moved back to the beginning of its paragraph.
        int start = findParagraphStart(text, Math.max(0, Math.min(view.getSelStart(), view.getSelEnd())));
        int selEnd = Math.max(view.getSelStart(), view.getSelEnd());
        // A selection that ends just after a newline stays out of the next paragraph. Example: in
        // "ab\ncd" with selection 0 to 3, the character at 2 is the newline, so endOf(text, 2)
        // gives 2 and only "ab" is aligned.
        int end = endOf(text, selEnd > start && text.charAt(selEnd - 1) == '\n' ? selEnd - 1 : selEnd);
        CommandBatch batch = new CommandBatch();
        // Every standard alignment span that getSpans finds over the range is removed, even where
        // it reaches outside the range.
        for (BSAlignmentSpan.Standard old : text.getSpans(start, end, BSAlignmentSpan.Standard.class)) {
            batch.add(new RemoveSpanCommand(view, old));
        }
        batch.add(new ParagraphSpanCommand(view, new BSAlignmentSpan.Standard(alignment), start, end));
        CommandHistory.getDefault().push(batch);
    }

    /** The start of the paragraph holding the offset. */
    public static int findParagraphStart(Spanned text, int offset) {
        offset = Math.max(0, Math.min(offset, text.length()));
        // Searching back from offset-1 finds the newline before the offset; with none, lastIndexOf
        // gives -1, so the result is 0. Example: in "ab\ncd", offset 4 finds the newline at 2 and
        // returns 3, and offset 0 returns 0.
        return text.toString().lastIndexOf('\n', offset - 1) + 1;
    }

    /**
     * The end of the paragraph holding the offset, after its newline. The offset is a range's
     * end: right after a newline it already ends the paragraph before it.
     */
    public static int findParagraphEnd(Spanned text, int offset) {
        // Example: in "ab\ncd", offset 3 follows the newline and returns 3, offset 1 finds the
        // newline at 2 and returns 3, and offset 4 finds none and returns the length, 5.
        if (offset > 0 && offset <= text.length() && text.charAt(offset - 1) == '\n') {
            return offset;
        }
        int newline = text.toString().indexOf('\n', Math.max(0, offset));
        return newline >= 0 ? newline + 1 : text.length();
    }

    /** The last character of the paragraph's text: its newline, or the last character of all. */
    public static int findParagraphTextEnd(Spanned text, int offset) {
        int newline = text.toString().indexOf('\n', Math.max(0, offset));
        // With no newline in empty text this gives -1.
        return newline >= 0 ? newline : text.length() - 1;
    }

    public static int startOf(Spanned text, int offset) {
        return findParagraphStart(text, offset);
    }

    /** The end of the paragraph's text (its newline, or the end of all text). */
    public static int endOf(Spanned text, int offset) {
        int newline = text.toString().indexOf('\n', Math.max(0, offset));
        // Unlike findParagraphTextEnd, this returns the length rather than the last index when no
        // newline follows.
        return newline >= 0 ? newline : text.length();
    }
}
