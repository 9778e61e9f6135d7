/*
 * isLocked is true only when the first selected view is a HandyNoteImageView whose layoutText
 * exists and reports isReplacing; any other selection, or none, gives false.
 */
package unnamed;

import com.dorlanex.handyNote.widget.HandyNoteImageView;

/**
 * Locked while the selected image waits to be replaced: a dropped picture then replaces it
 * instead of becoming a new object.
 */
public final class InteractionLock {

    private InteractionLock() {
    }

    public static boolean isLocked() {
        SelectableView selected = SelectionManager.getFirstSelected();
        return selected instanceof HandyNoteImageView && selected.layoutText() != null
                && selected.layoutText().isReplacing();
    }
}
