/*
 * Undoable deletion of a character range from a word-processing view. Execute saves the removed
 * text with its spans, deletes the range and puts the cursor at start; undo reinserts the saved
 * text at start, and redo deletes the range again. Each step tells ViewRefresher about the spans
 * of the saved text and then refreshes the page toolbar from the current selection.
 */
package unnamed;

import android.text.ParcelableSpan;
import android.text.Spanned;
import android.util.Log;

import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import java.util.List;

public final class DeleteTextCommand extends ControlBase {

    protected WordProccessView view;

    protected int start;

    protected int end;

    private Spanned deletedText;

    /**
     * With the selection at 0 the toolbar gets its default text buttons. Otherwise the spans
     * between selection start and end are passed to the page container, so the buttons reflect the
     * formatting there.
     */
    private static void refreshToolbar() {
        WordProccessView view = WordProcessAction.getWordProcessView();
        if (view != null) {
            Log.i("DeleteWordCommand", "view!=null");
            int tempwordprocessStart = view.getSelStart();
            int tempwordprocessEnd = view.getSelEnd();
            if (tempwordprocessStart == 0) {
                ScreenManager.getPageContainer().setTextButtons();
            } else {
                List<ParcelableSpan> tempList = view.getSpansBetween(tempwordprocessStart, tempwordprocessEnd);
                ScreenManager.getPageContainer().applySpans(tempList);
            }
        }
    }

    public DeleteTextCommand(WordProccessView view, int start, int end) {
        super(null);
        this.view = view;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void undo() {
        view.setBatchEdit(true);
        try {
            // Nothing is restored when execute saw an empty range (end <= start), because
            // deletedText then stays null.
            if (deletedText != null && deletedText.length() > 0) {
                view.getContent().insert(start, deletedText);
                ViewRefresher.createSpans(deletedText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.setBatchEdit(false);
        DeleteTextCommand.refreshToolbar();
    }

    @Override
    public final void redo() {
        view.setBatchEdit(true);
        try {
            if (view != null) {
                view.getContent().delete(start, end);
            }
            if (deletedText != null) {
                ViewRefresher.deleteSpans(deletedText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.setBatchEdit(false);
        DeleteTextCommand.refreshToolbar();
    }

    @Override
    public final void execute() {
        if (view != null) {
            view.setBatchEdit(true);
            // The snapshot is taken only on the first execute, so a repeated execute keeps the
            // original text. The cast relies on the content's subSequence returning a Spanned.
            if (deletedText == null && end > start) {
                deletedText = (Spanned) view.getContent().subSequence(start, end);
            }
            view.getContent().delete(start, end);
            // The cursor lands where the deleted range began, for example at 4 after removing
            // 4..9.
            SelectionHelper.setCursor(view.getContent(), start);
            if (deletedText != null) {
                ViewRefresher.deleteSpans(deletedText);
            }
            view.setBatchEdit(false);
        }
        DeleteTextCommand.refreshToolbar();
    }

}
