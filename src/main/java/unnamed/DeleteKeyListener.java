/*
 * Handles the delete key and multi-character key events for editable text, passes every other key
 * to MetaKeyHandler, and maps caps modes to input-type values. Delete removes the selection if
 * there is one, otherwise the caret's whole line when meta state 2 reads 1, otherwise the text
 * between TextStyleConfig.getOffsetBefore and the caret.
 */
package unnamed;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.handyNote.wordproccess.widgets.BSWordView;

public abstract class DeleteKeyListener
        extends MetaKeyHandler
        implements KeyListener {

    static final Object noCopySpanMarker = new NoCopySpan.Concrete();
    /**
     * Lazily built table from CapsMode ordinal to a case number used by toInputType's switch;
     * entries left at 0 fall to the default.
     */
    private static int[] capsModeMap;

    private static int[] getCapsModeMap() {
        int[] result = capsModeMap;
        if (result == null) {
            result = new int[KeyInputListener.CapsMode.values().length];
            // Each entry is filled in its own try, so a NoSuchFieldError for one enum constant
            // leaves only that entry at 0 and the others are still set.
            try { result[KeyInputListener.CapsMode.CHARACTERS.ordinal()] = 4; } catch (NoSuchFieldError e) {}
            try { result[KeyInputListener.CapsMode.NONE.ordinal()] = 1; } catch (NoSuchFieldError e) {}
            try { result[KeyInputListener.CapsMode.SENTENCES.ordinal()] = 2; } catch (NoSuchFieldError e) {}
            try { result[KeyInputListener.CapsMode.WORDS.ordinal()] = 3; } catch (NoSuchFieldError e) {}
            capsModeMap = result;
        }
        return result;
    }

    /**
     * Example: WORDS maps to case 3 and base 8193; with autoCap the result is 8193 | 0x8000 =
     * 40961. NONE and any unmapped mode give 1.
     */
    static int toInputType(KeyInputListener.CapsMode capsMode, boolean autoCap) {
        int baseType;
        switch (getCapsModeMap()[capsMode.ordinal()]) {
            case 1: baseType = 1; break;
            case 2: baseType = 16385; break;
            case 3: baseType = 8193; break;
            case 4: baseType = 4097; break;
            default: baseType = 1; break;
        }
        if (autoCap) {
            baseType |= 0x8000;
        }
        return baseType;
    }

    /**
     * Returns true for every delete key press, even when nothing was removed; other keys return
     * whatever MetaKeyHandler.onKeyDown returns.
     */
    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            int selStart = SelectionHelper.getSelectionStart(content);
            int selEnd = SelectionHelper.getSelectionEnd(content);
            int selection = 0;
            int selMin = Math.min(selStart, selEnd);
            int selMax = Math.max(selStart, selEnd);
            // A non-empty selection is deleted as min..max, whichever end is the anchor.
            if (selMin != selMax) {
                content.delete(selMin, selMax);
                selection = 1;
            } else {
                boolean hasSpanSelection = false;
                // Line deletion assumes any TextView passed here is a BSWordView. The line holding
                // the selection start is removed as lineStart..lineEnd; an empty line falls
                // through to the single-step delete.
                if (getMetaState(content, 2) == 1 && (view instanceof TextView)) {
                    AlignmentKinds layout = ((BSWordView) view).getTextLayout();
                    if (layout != null) {
                        int line = layout.getLineForOffset(SelectionHelper.getSelectionStart(content));
                        int lineStart = layout.getLineStart(line);
                        int lineEnd = layout.getLineEnd(line);
                        if (lineEnd != lineStart) {
                            content.delete(lineStart, lineEnd);
                            hasSpanSelection = true;
                        }
                    }
                }
                if (hasSpanSelection) {
                    selection = 1;
                } else {
                    // If the offset from getOffsetBefore equals the caret, nothing is removed and
                    // meta state is left as it was.
                    int newSelMin = TextStyleConfig.getOffsetBefore(content, selMax);
                    if (newSelMin != selMax) {
                        content.delete(Math.min(newSelMin, selMax), Math.max(newSelMin, selMax));
                        selection = 1;
                    }
                }
            }
            // Meta state is adjusted only when text was actually deleted.
            if (selection == 1) {
                adjustMetaAfterKeypress(content);
            }
        } else {
            handled = super.onKeyDown(view, content, keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyOther(View view, Editable content, KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
            int selStart = SelectionHelper.getSelectionStart(content);
            int selEnd = SelectionHelper.getSelectionEnd(content);
            int min = Math.min(selStart, selEnd);
            int max = Math.max(selStart, selEnd);
            String characters = event.getCharacters();
            if (characters != null) {
                content.replace(min, max, characters);
                handled = true;
            }
        }
        return handled;
    }
}
