/*
 * Lets an input method edit a BSWordView's editable content. Batch edits, completions,
 * context-menu and editor actions are routed to the view. Reads around the cursor stop at
 * TextBoundarySpan edges. While spell check is enabled it serves extracted text and keeps the last
 * extract, so that setSelection can shift later offsets by its startOffset.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.widgets.BSWordView;

public final class EditorInputConnection extends BaseInputConnection
{

    public EditorInputConnection(BSWordView wordView)
    {
        // true declares a full editor to the base class.
        super(wordView, true);
        extractedText = null;
        view = wordView;
    }

    public final boolean beginBatchEdit()
    {
        // Without a view, false tells the input method batching isn't available.
        if(view != null)
        {
            view.startBatchEdit();
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean clearMetaKeyStates(int states)
    {
        // Gives false only when there is no editable. AbstractMethodError is swallowed, so a key
        // listener lacking clearMetaKeyState still counts as cleared.
        Editable editable = getEditable();
        boolean cleared;
        if (editable == null) {
            cleared = false;
        } else {
            KeyListener keyListener = this.view.getKeyListener();
            if (keyListener != null) {
                try {
                    keyListener.clearMetaKeyState(this.view, editable, states);
                } catch (AbstractMethodError e) {
                }
            }
            cleared = true;
        }
        return cleared;
    }

    /**
     * completionInfo is ignored; the view is only notified, inside a batch.
     */
    public final boolean commitCompletion(CompletionInfo completionInfo)
    {
        view.startBatchEdit();
        BSWordView.onCompletionCommitted();
        view.finishBatchEdit();
        return true;
    }

    public final boolean commitText(CharSequence text, int newCursorPosition)
    {
        if(view == null)
        {
            return super.commitText(text, newCursorPosition);
        } else
        {
            // The error is cleared only if the commit left the same error object in place; if
            // committing set a new error, it is kept.
            CharSequence errorBefore = view.getErrorText();
            boolean committed = super.commitText(text, newCursorPosition);
            CharSequence errorAfter = view.getErrorText();
            if(errorAfter != null && errorBefore == errorAfter)
                view.setError(null, null);
            return committed;
        }
    }

    public final boolean endBatchEdit()
    {
        if(view != null)
        {
            view.finishBatchEdit();
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean finishComposingText()
    {
        return super.finishComposingText();
    }

    public final boolean commitCorrection(CorrectionInfo correctionInfo)
    {
        return super.commitCorrection(correctionInfo);
    }

    public final boolean deleteSurroundingText(int beforeLength, int afterLength)
    {
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    public final int getCursorCapsMode(int reqModes)
    {
        return super.getCursorCapsMode(reqModes);
    }

    public final Editable getEditable()
    {
        BSWordView wordView = view;
        Editable editable;
        // A null view yields a null editable, which the text readers below treat as nothing to
        // read.
        if(wordView != null){
            editable = wordView.getEditableContent();
        } else{
            editable = null;
        }
        return editable;
    }

    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags)
    {
        // When spell check is off, null is returned and extractedText keeps its old value;
        // setSelection ignores it then.
        if (TextTemplateManager.getInstance().isSpellCheckEnabled()) {
            // Cleared first so a failed fill leaves no stale offset for setSelection.
            this.extractedText = null;
            if (this.view != null) {
                ExtractedText text = new ExtractedText();
                if (this.view.fillExtractedText(request, text)) {
                    // Bit 0x1 is GET_EXTRACTED_TEXT_MONITOR, so the view records the request to
                    // keep reporting changes.
                    if ((flags & 0x1) != 0) {
                        this.view.setExtracting(request);
                    }
                    this.extractedText = text;
                    return text;
                }
            }
        }
        return null;
    }

    public final CharSequence getSelectedText(int flags)
    {
        Editable editable = getEditable();
        if(editable == null)
            return null;
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        // The anchor can lie after the cursor end, so the two are ordered first.
        if(selStart > selEnd)
        {
            int temp = selStart;
            selStart = selEnd;
            selEnd = temp;
        }
        if(selStart == selEnd)
            return null;
        // Bit 1 is GET_TEXT_WITH_STYLES: with it, spans are kept; without it, a plain String is
        // returned.
        if((flags & 1) != 0)
            return editable.subSequence(selStart, selEnd);
        else
            return TextUtils.substring(editable, selStart, selEnd);
    }

    public final CharSequence getTextAfterCursor(int length, int flags)
    {
        Editable editable = getEditable();
        if(editable == null)
            return null;
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        // Reads from the later end of the selection.
        if(selStart <= selEnd)
            selStart = selEnd;
        // A missing selection (-1) reads from the start of the text.
        if(selStart < 0)
            selStart = 0;
        // Clamped to the text end: selection 3..7, length 10, text length 12 gives 7 + 5 = 12; a
        // boundary span starting at 9 then cuts it to 9, returning chars 7..9.
        selEnd = selStart + (selStart + length > editable.length() ? editable.length() - selStart : length);
        if(editable instanceof Spanned)
        {
            // Stops at the start of the nearest TextBoundarySpan that begins at or after the cursor.
            Object spans[] = editable.getSpans(selStart, selEnd, TextBoundarySpan.class);
            if(spans != null)
                for(Object span : spans)
                    if(editable.getSpanStart(span) >= selStart)
                        selEnd = Math.min(selEnd, editable.getSpanStart(span));
        }
        if(selStart > selEnd)
        {
            int temp = selStart;
            selStart = selEnd;
            selEnd = temp;
        }
        if((flags & 1) != 0)
            return editable.subSequence(selStart, selEnd);
        else
            return TextUtils.substring(editable, selStart, selEnd);
    }

    public final CharSequence getTextBeforeCursor(int length, int flags)
    {
        Editable editable = getEditable();
        if(editable == null)
            return null;
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        // Reads back from the earlier end of the selection.
        if(selStart > selEnd)
            selStart = selEnd;
        // At the very start, or with no selection, there is nothing before the cursor.
        if(selStart <= 0)
            return "";
        // Cursor 5 and length 8 give 0; a boundary span ending at 3 then raises it to 3, returning
        // chars 3..5.
        selEnd = selStart - (length > selStart ? selStart : length);
        if(editable instanceof Spanned)
        {
            // Nothing before the end of the nearest boundary span ending at or before the cursor is returned.
            Object spans[] = editable.getSpans(selEnd, selStart, TextBoundarySpan.class);
            if(spans != null)
                for(Object span : spans)
                    if(editable.getSpanEnd(span) <= selStart)
                        selEnd = Math.max(selEnd, editable.getSpanEnd(span));
        }
        if(selEnd > selStart)
        {
            int temp = selEnd;
            selEnd = selStart;
            selStart = temp;
        }
        if((flags & 1) != 0)
            return editable.subSequence(selEnd, selStart);
        else
            return TextUtils.substring(editable, selEnd, selStart);
    }

    /**
     * Batching makes the view treat the action as one edit.
     */
    public final boolean performContextMenuAction(int id)
    {
        view.startBatchEdit();
        view.handleContextMenuAction(id);
        view.finishBatchEdit();
        return true;
    }

    public final boolean performEditorAction(int actionCode)
    {
        view.handleEditorAction(actionCode);
        return true;
    }

    /**
     * The command name and bundle are ignored; the view is only notified.
     */
    public final boolean performPrivateCommand(String s, Bundle bundle)
    {
        BSWordView.onPrivateCommand();
        return true;
    }

    public final boolean reportFullscreenMode(boolean enabled)
    {
        return super.reportFullscreenMode(enabled);
    }

    public final boolean sendKeyEvent(KeyEvent event)
    {
        return super.sendKeyEvent(event);
    }

    public final boolean setComposingRegion(int start, int end)
    {
        return super.setComposingRegion(start, end);
    }

    public final boolean setComposingText(CharSequence text, int newCursorPosition)
    {
        boolean result = super.setComposingText(text, newCursorPosition);
        return result;
    }

    /**
     * For example, an extract starting at 100 turns (3, 8) into (103, 108). The values are then
     * clamped to 0 and the text length and ordered.
     */
    public final boolean setSelection(int i, int j)
    {
        // While spell check is on, offsets arrive relative to the last extract and are shifted by its startOffset.
        if(extractedText != null && TextTemplateManager.getInstance().isSpellCheckEnabled())
        {
            i += extractedText.startOffset;
            j += extractedText.startOffset;
        }
        if(i < 0)
            i = 0;
        // The upper clamp needs the view, so without one only the lower bound applies.
        if(view != null && j > view.getTextLength())
            j = view.getTextLength();
        if(i > j)
        {
            int k = j;
            j = i;
            i = k;
        }
        return super.setSelection(i, j);
    }

    /**
     * The last extract that was filled successfully; it is null before any and after a failed
     * attempt.
     */
    ExtractedText extractedText;

    private final BSWordView view;
}
