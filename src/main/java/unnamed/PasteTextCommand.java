/*
 * Undoable paste of text over a range. Execute saves the replaced text, writes the new text in its
 * place, gives the pasted run the alignment of the character just before it, and moves the cursor
 * to its end. Undo puts the saved text back over start..newEnd, or deletes the pasted run when
 * nothing was replaced. Redo replaces start..end with the pasted text again. newEnd is set only by
 * execute.
 */
package unnamed;

import android.text.Spanned;
import android.util.Log;

import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

public final class PasteTextCommand extends ControlBase {

    protected WordProccessView view;

    protected int start;

    protected int end;

    protected int newEnd;

    private CharSequence newText;
    
    private Spanned replacedText;

    public PasteTextCommand(WordProccessView view, CharSequence text, int newStart, int newEnd) {
        super(null);
        this.newText = text;
        this.view = view;
        this.start = newStart;
        this.end = newEnd;
    }

    @Override
    public final void undo() {
        view.setBatchEdit(true);
        try {
            // Both branches need newEnd > start, so undoing an empty paste leaves the content as
            // it is.
            if (replacedText != null && replacedText.length() > 0 && newEnd > start && newEnd >= 0) {
                view.getContent().replace(start, newEnd, replacedText);
                ViewRefresher.createSpans(replacedText);
            }
            else if (newEnd > start && newEnd >= 0) {
                view.getContent().delete(start, newEnd);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        view.setBatchEdit(false);
    }

    @Override
    public final void redo() {
        view.setBatchEdit(true);
        try {
            CharSequence tempText = newText;
            if (newText != null) {
                view.getContent().replace(start, end, tempText);
            }
            if (replacedText != null) {
                ViewRefresher.deleteSpans(replacedText);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        view.setBatchEdit(false);
    }

    @Override
    public final void execute() {
    	Log.i("PastTextCommand", "进入PastTextCommand");
        if (view != null && newText != null) {
        	CharSequence tempText = newText;
            view.setBatchEdit(true);
            // Snapshot taken only on the first execute, so repeats keep the original text.
            if (replacedText == null && end > start) {
                replacedText = (Spanned) view.getContent().subSequence(start, end);
            }
            view.getContent().replace(start, end, tempText);
            // 以下逻辑是为了在文字替换后正确的使用原文字的格式
            int tempMin = start - 1;
            AlignmentKinds.Alignment alignment = AlignmentKinds.Alignment.ALIGN_NORMAL;
            if (tempMin >= 0 && view.getContent() != null && view.getContent().subSequence(tempMin, start) != null) {
                BSAlignmentSpan.Standard[] alignmentSpans = view.getContent().getSpans(tempMin, start, BSAlignmentSpan.Standard.class);
                if (alignmentSpans != null && alignmentSpans.length > 0) {
                    alignment = alignmentSpans[0].getAlignment();
                }
                BSAlignmentSpan.Standard alignmentSpan = new BSAlignmentSpan.Standard(alignment);
                // Inclusive at its end, so text typed right after the paste keeps the same
                // alignment.
                view.getContent().setSpan(alignmentSpan, start, start + tempText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // For example, pasting 5 characters at 10 gives newEnd 15, where the cursor is placed.
            newEnd = start + tempText.length();
            SelectionHelper.setCursor(view.getContent(), newEnd);
            if (replacedText != null) {
                ViewRefresher.deleteSpans(replacedText);
            }
            view.setBatchEdit(false);
        }
    }
}
