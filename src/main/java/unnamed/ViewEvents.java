/*
 * Declares the callback that a view holding a word-processing view implements, so callers can
 * reach that text view and insert objects into it.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

/**
 * Events of the views that hold text.
 */
public final class ViewEvents {
    /** A view that holds a word view, into whose text objects can be placed. */
    public interface ViewEventListener {
        WordProccessView getTextView();

        /** Places the object in the text at the cursor. */
        void addObject(BSControl control);
    }
}
