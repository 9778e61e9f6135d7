/*
 * Static helpers over android.text.Selection. The cursor and selection are stored as spans inside
 * the Spannable, so each call reads or changes that text itself, and the move and extend calls use
 * the given layout to find lines and line edges. Move calls collapse the selection to a single
 * cursor; extend calls keep the start fixed and move only the end. The class keeps no state.
 */
package unnamed;

import android.app.Activity;
import android.text.Selection;
import android.text.Spannable;

/**
 * Cursor and selection of a text (kept as spans in it), moved by lines and characters of a word
 * view's layout: the platform's Selection, for the word views' layout.
 */
public final class SelectionHelper {
    /**
     * Returns -1 when the text carries no selection.
     */
    public static int getSelectionStart(CharSequence text) {
        return Selection.getSelectionStart(text);
    }

    public static int getSelectionEnd(CharSequence text) {
        return Selection.getSelectionEnd(text);
    }

    public static void setSelection(Spannable text, int start, int stop) {
        Selection.setSelection(text, start, stop);
    }

    public static void setSelection(Spannable text, int index) {
        Selection.setSelection(text, index);
    }

    public static void setCursor(Spannable text, int index) {
        // The index is clamped first: -3 becomes 0, and 12 in a text of length 10 becomes 10, so a
        // stale index can't fall outside the text.
        Selection.setSelection(text, Math.max(0, Math.min(index, text.length())));
    }

    public static void selectAll(Spannable text) {
        Selection.selectAll(text);
    }

    public static void clearSelection(Spannable text) {
        Selection.removeSelection(text);
    }

    public static void extendSelection(Spannable text, int index) {
        Selection.extendSelection(text, index);
    }

    /** Rebuilds the activity's menus after the selected view changed. */
    public static void refresh(Activity activity) {
        if (activity != null) {
            // invalidateOptionsMenu makes the activity rebuild its options menu before it is next
            // shown.
            activity.invalidateOptionsMenu();
        }
    }

    public static boolean moveUp(Spannable text, AlignmentKinds layout) {
        // Each move and extend call returns whether the selection changed; moving up from the
        // first line with the cursor already at 0 returns false.
        return Selection.moveUp(text, layout);
    }

    public static boolean moveDown(Spannable text, AlignmentKinds layout) {
        return Selection.moveDown(text, layout);
    }

    public static boolean moveLeft(Spannable text, AlignmentKinds layout) {
        return Selection.moveLeft(text, layout);
    }

    public static boolean moveRight(Spannable text, AlignmentKinds layout) {
        return Selection.moveRight(text, layout);
    }

    public static boolean extendUp(Spannable text, AlignmentKinds layout) {
        return Selection.extendUp(text, layout);
    }

    public static boolean extendDown(Spannable text, AlignmentKinds layout) {
        return Selection.extendDown(text, layout);
    }

    public static boolean extendLeft(Spannable text, AlignmentKinds layout) {
        return Selection.extendLeft(text, layout);
    }

    public static boolean extendRight(Spannable text, AlignmentKinds layout) {
        return Selection.extendRight(text, layout);
    }

    public static boolean moveToLeftEdge(Spannable text, AlignmentKinds layout) {
        return Selection.moveToLeftEdge(text, layout);
    }

    public static boolean moveToRightEdge(Spannable text, AlignmentKinds layout) {
        return Selection.moveToRightEdge(text, layout);
    }

    public static boolean extendToLeftEdge(Spannable text, AlignmentKinds layout) {
        return Selection.extendToLeftEdge(text, layout);
    }

    public static boolean extendToRightEdge(Spannable text, AlignmentKinds layout) {
        return Selection.extendToRightEdge(text, layout);
    }
}
