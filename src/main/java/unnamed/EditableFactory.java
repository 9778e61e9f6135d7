/*
 * Editable factory that wraps the source text in a HandyNoteSpannableStringBuilder.
 */
package unnamed;

import android.text.Editable;

import com.dorlanex.handyNote.wordproccess.util.HandyNoteSpannableStringBuilder;

/**
 * Makes the editable text of a text view a HandyNoteSpannableStringBuilder.
 */
public final class EditableFactory extends Editable.Factory {
    /**
     * Returns a new factory on every call.
     */
    public static EditableFactory create() {
        return new EditableFactory();
    }

    @Override
    public Editable newEditable(CharSequence source) {
        return new HandyNoteSpannableStringBuilder(source);
    }
}
