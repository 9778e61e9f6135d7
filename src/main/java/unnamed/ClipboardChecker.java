/*
 * Keeps one copied text as a text object in a static clipboard. copyToClipboard replaces its
 * contents and writes the marker to the system clipboard. pasteAt turns every held object into one
 * undoable paste on the current page.
 */
package unnamed;

import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spanned;

import com.dorlanex.handyNote.clipboard.ClipboardData;
import com.dorlanex.handyNote.wordproccess.model.WordProccessContainer;

/**
 * The word clipboard: text copied in a text object is kept here as a text object (its characters
 * and encoded spans), and the system clipboard holds the "handyNote:NULL" marker meaning "paste
 * from the word clipboard".
 */
public final class ClipboardChecker {
    public static final String MARKER = "handyNote:NULL";
    public static ClipboardData clipboard = null;

    public static void copyToClipboard(Editable text, int start, int end, ClipboardManager system) {
        if (text == null) {
            return;
        }
        // Clamping makes any range valid. Start -3 and end 100 on a text of 10 become 0..10, and
        // an end below the start gives an empty copy.
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        Spanned part = (Spanned) text.subSequence(start, end);
        WordProccessContainer word = new WordProccessContainer();
        word.word = part.toString();
        word.spans = SpanCodec.encodeSpans(part);
        if (clipboard == null) {
            clipboard = new ClipboardData();
        } else {
            // The holder is reused but emptied first, so it only ever holds the latest copy.
            clipboard.getObjectManager().clear();
        }
        word.setParent(clipboard);
        clipboard.getObjectManager().add(word);
        if (system != null) {
            system.setText(MARKER);
        }
    }

    /** Whether the word clipboard holds a copied text. */
    public static boolean isAvailable() {
        // The object manager can be null or empty, and both count as nothing to paste.
        return clipboard != null && clipboard.getObjectManager() != null
                && clipboard.getObjectManager().size() != 0;
    }

    public static boolean isClipboardAvailable() {
        return isAvailable();
    }

    public static boolean hasSystemContent() {
        return isAvailable();
    }

    public static boolean canPasteHere() {
        return isAvailable();
    }

    /** Pastes the copied text as a new text object at the given point of the current page. */
    public static void pasteAt(int x, int y) {
        PageView pageView = ScreenManager.getPageView();
        if (pageView == null || !isAvailable()) {
            return;
        }
        // All pastes go into one batch, so a single undo removes everything pasted at once.
        CommandBatch batch = new CommandBatch();
        for (PersistentObject object : clipboard.getObjectManager().getObjects()) {
            batch.add(new PasteObjectCommand(pageView, (com.dorlanex.handyNote.object.model.BSControl) object, x, y));
        }
        CommandHistory.getDefault().push(batch);
    }

    public static void appendObjectText(StringBuffer sb, ObjectManager objects) {
        ClipboardActions.appendObjectText(sb, objects);
    }
}
