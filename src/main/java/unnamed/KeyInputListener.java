/*
 * Handles key presses for an editable. Delete, and keys without a printable character, go to
 * DeleteKeyListener. Every other key's character replaces the current selection, and then
 * adjustMetaAfterKeypress is called on the content.
 */
package unnamed;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

/**
 * Typing into a word view from a keyboard: the delete handling of DeleteKeyListener, and each
 * printable key replaces the selection with its character.
 */
public class KeyInputListener extends DeleteKeyListener {
    /** How typed text is capitalised. */
    public enum CapsMode {
        NONE, SENTENCES, WORDS, CHARACTERS
    }

    private final CapsMode capsMode;
    private final boolean autoText;

    public KeyInputListener(CapsMode capsMode, boolean autoText) {
        this.capsMode = capsMode;
        this.autoText = autoText;
    }

    @Override
    public int getInputType() {
        return toInputType(capsMode, autoText);
    }

    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return super.onKeyDown(view, content, keyCode, event);
        }
        // Combines the event's own modifiers with the meta state that getMetaState reads from the
        // content before looking up the character.
        int c = event.getUnicodeChar(event.getMetaState() | getMetaState(content));
        // Newline and tab are inserted like characters; other control codes, and keys with no
        // character (0), are handed to the superclass.
        if (c == 0 || Character.isISOControl(c) && c != '\n' && c != '\t') {
            return super.onKeyDown(view, content, keyCode, event);
        }
        // The selection may run backwards, so min and max put it in order, e.g. a selection of
        // 7..3 replaces 3..7. A negative start means there is no selection, and the character is
        // appended.
        int start = Math.min(SelectionHelper.getSelectionStart(content), SelectionHelper.getSelectionEnd(content));
        int end = Math.max(SelectionHelper.getSelectionStart(content), SelectionHelper.getSelectionEnd(content));
        if (start < 0) {
            start = end = content.length();
        }
        content.replace(start, end, String.valueOf((char) c));
        adjustMetaAfterKeypress(content);
        return true;
    }
}
