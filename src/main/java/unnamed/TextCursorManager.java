/*
 * Keeps one text selection for the word view currently selected on the page, in static fields
 * shared by every method: the stored start and end offsets, up to two TextCursorView handles and
 * an active flag. startSelection, refreshSelection and createCursorAround build handles from a
 * selection, attach them to the layout, set their modes through updateCursorVisuals, and pass the
 * range to notifySelection, which sends the spans inside it to the page's EditorPanel.
 * clearCursors detaches the handles and resets the shared state; startSelection and
 * refreshSelection reach it before building new handles. The post methods run their target on the
 * calling thread's looper after a short delay, queued from a worker thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.ParcelableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.wordproccess.style.ObjectSpan;
import com.dorlanex.handyNote.wordproccess.view.HandyNoteTextView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;
import com.dorlanex.handyNote.wordproccess.widgets.TextCursorView;

import java.util.List;

public final class TextCursorManager {
    private static final String TAG = "TextCursorManager";
    private static TextCursorView startCursor;
    private static TextCursorView endCursor;
    private static int selectionStart;
    private static int selectionEnd;
    private static boolean active = false;
    /**
     * Public flag reset to false whenever handles are cleared or rebuilt here.
     */
    public static boolean menuDismissed = false;

    public static int getSelectionStart() {
        return selectionStart;
    }

    public static int getSelectionEnd() {
        return selectionEnd;
    }

    /**
     * hasCursorPair needs both handles; hasCursor needs either one.
     */
    public static boolean hasCursorPair() {
        return startCursor != null && endCursor != null;
    }

    public static boolean hasCursor() {
        return startCursor != null || endCursor != null;
    }

    public static TextCursorView getStartCursor() {
        return startCursor;
    }

    /**
     * With a handle pair the caret moves to the given cursor's position and refreshSelection
     * rebuilds the handles from it; without a pair the word around the stored start is selected.
     * Either way the stored range is then sent to the editor panel. A null cursor or missing view
     * does nothing.
     */
    public static void selectCursor(TextCursorView cursor) {
        if (cursor != null) {
            WordProccessView textView = getActiveWordView();
            if (textView != null) {
                textView.editor.setup();
                if (hasCursorPair()) {
                    textView.setSelection(cursor.position);
                    refreshSelection();
                } else {
                    createCursorAround(true);
                }
                notifySelection(selectionStart, selectionEnd, textView);
            }
        }
    }

    /**
     * The Handler is created on the calling thread, so that thread needs a Looper and
     * startSelection later runs there; the worker thread only queues the message 10 ms ahead.
     */
    public static void postStartSelection() {
        Handler handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                TextCursorManager.startSelection();
            }
        };
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Message msg = handler.obtainMessage(0);
                handler.sendMessageDelayed(msg, 10L);
            }
        }).start();
    }

    // ========================================================================
    // Selection / Cursor Lifecycle
    // ========================================================================

    public static void startSelection() {
        // Nothing happens without both a page layout and an active word view.
        RelativeLayout pageLayout = ScreenManager.getPageLayout();
        if (pageLayout != null) {
            WordProccessView textView = getActiveWordView();
            if (textView != null) {
                // showContextMenu clears any previous handles first, so the new ones replace them.
                showContextMenu();
                textView.requestFocus();
                selectionStart = 0;
                // Selects the whole text 0..length; empty text stops here after the menu step,
                // leaving no handles.
                selectionEnd = textView.getTextLength();
                if (selectionEnd == 0) return;
                textView.setSelection(selectionStart, selectionEnd);
                Context ctx = pageLayout.getContext();
                startCursor = new TextCursorView(ctx, selectionStart);
                startCursor.attachToLayout();
                // The end handle and the text menu appear only for a non-empty range.
                if (selectionStart != selectionEnd) {
                    endCursor = new TextCursorView(ctx, selectionEnd);
                    endCursor.attachToLayout();
                    showMenuItem("Simple_TextMenu");
                }
                textView.updateCursor();
                updateCursorVisuals();
                active = true;
                menuDismissed = false;
                notifySelection(selectionStart, selectionEnd, textView);
            }
        }
    }

    public static TextCursorView createCursor() {
        return createCursorAround(false);
    }

    /**
     * Adds an end handle to a single-handle state; returns null when a pair already exists, no
     * word view is active or the text is empty. With mergedRange false the selection becomes a
     * caret at the stored start.
     */
    private static TextCursorView createCursorAround(boolean mergedRange) {
        if (hasCursorPair()) return null;
        WordProccessView textView = getActiveWordView();
        if (textView == null) return null;

        int cursor = selectionStart;
        selectionEnd = cursor;
        int textLength = textView.getContent().length();
        if (textLength == 0) return null;

        if (mergedRange) {
            // Expand the caret to the surrounding word, at most 255 characters long.
            CharSequence text = textView.getContent();
            int charPos;
            // Walks left and right while characters count as word characters: Chinese characters
            // per StringUtils, apostrophes, and Character types 1 to 4 and 9, the letter
            // categories and decimal digits. In "hi there" with the caret at 4, the walks stop at
            // the space and at the end of text, giving 3..8.
            for (charPos = cursor; charPos > 0; charPos--) {
                char ch = text.charAt(charPos - 1);
                int charType = Character.getType(ch);
                boolean isWordChar = StringUtils.isChineseChar(ch) || ch == '\'' || charType == 1 || charType == 2 || charType == 3 || charType == 4 || charType == 9;
                if (!isWordChar) break;
            }
            int endPos;
            for (endPos = cursor; endPos < textLength; endPos++) {
                char ch = text.charAt(endPos);
                int charType = Character.getType(ch);
                boolean isWordChar = StringUtils.isChineseChar(ch) || ch == '\'' || charType == 1 || charType == 2 || charType == 3 || charType == 4 || charType == 9;
                if (!isWordChar) break;
            }
            selectionStart = charPos;
            selectionEnd = endPos;
            // An empty word is widened by one character forward, or backward at the end of the
            // text, which leaves end one below start; for "a  b" with the caret at 2 this gives
            // 2..3.
            if (selectionStart == selectionEnd) {
                if (selectionEnd < textLength) selectionEnd++;
                else selectionEnd--;
            }
            // With start 10 and end 300 the end becomes 265; a reversed range is cut the same way
            // below start.
            if (selectionEnd > selectionStart) {
                if (selectionEnd - selectionStart > 255) selectionEnd = selectionStart + 255;
            } else {
                if (selectionStart - selectionEnd > 255) selectionEnd = selectionStart - 255;
            }
        }

        textView.setSelection(selectionStart, selectionEnd);
        endCursor = new TextCursorView(textView.getContext(), selectionEnd);
        endCursor.attachToLayout();
        // The start handle is moved before moveSelectionTo, which now sees a pair and resets the
        // view selection from both handle positions.
        if (startCursor != null && startCursor.position != selectionStart) {
            startCursor.position = selectionStart;
            moveSelectionTo(selectionStart);
            startCursor.refreshPosition();
        }
        updateCursorVisuals();
        showMenuItem("Simple_TextMenu");
        return endCursor;
    }

    // ========================================================================
    // Refresh / Sync
    // ========================================================================

    public static void postRefreshSelection() {
        postRefreshSelectionDelayed(10);
    }

    /**
     * The handler belongs to the calling thread's looper, and refreshSelection runs there after
     * delayMs.
     */
    public static void postRefreshSelectionDelayed(final int delayMs) {
        final Handler handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                TextCursorManager.refreshSelection();
            }
        };
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Message msg = handler.obtainMessage(0);
                handler.sendMessageDelayed(msg, (long) delayMs);
            }
        }).start();
    }

    public static void refreshSelection() {
        RelativeLayout pageLayout = ScreenManager.getPageLayout();
        if (pageLayout != null) {
            WordProccessView textView = getActiveWordView();
            // Rebuilds only when the view has focus and EditState reports select mode; the handles
            // come from the view's own selection, not the stored values.
            if (textView != null && textView.isFocused() && EditState.isInSelectMode()) {
                clearCursors();
                textView.setCursorVisible(true);
                selectionStart = textView.getSelStart();
                selectionEnd = textView.getSelEnd();
                Context ctx = pageLayout.getContext();
                startCursor = new TextCursorView(ctx, selectionStart);
                startCursor.attachToLayout();
                if (selectionStart != selectionEnd) {
                    endCursor = new TextCursorView(ctx, selectionEnd);
                    endCursor.attachToLayout();
                    showMenuItem("Simple_TextMenu");
                }
                textView.updateCursor();
                updateCursorVisuals();
                active = true;
                menuDismissed = false;
                notifySelection(selectionStart, selectionEnd, textView);
            }
        }
    }

    // ========================================================================
    // Context Menu
    // ========================================================================

    public static void showContextMenu() {
        // Clears handles before anything else, so the stored selection is reset even when no menu
        // is shown.
        clearCursors();
        WordProccessView textView = getActiveWordView();
        if (textView != null) {
            ViewContainer container = textView.initPaint();
            if (container != null && container.layoutText() != null) {
                // Modes 15 and 42 hide the menu; otherwise the single-click context menu is shown
                // if not already visible and the view's caret is hidden.
                if (EditState.getMode() != null && (EditState.getMode().getCurrentMode() == 15L || EditState.getMode().getCurrentMode() == 42L)) {
                    MenuManager.hideMenu();
                } else {
                    if (!MenuManager.isMenuVisible()) MenuManager.showMenu(container.layoutText().getSingleClickContextMenu(), (View) textView.getHostView());
                    textView.setCursorVisible(false);
                }
            }
        }
    }

    /**
     * Detaches each handle that has a parent, then resets every shared field; unattached handles
     * are just dropped.
     */
    public static void clearCursors() {
        if (startCursor == null) {
            TextCursorView pending = endCursor;
        }
        if (startCursor != null && startCursor.getParent() != null) {
            ((ViewGroup) startCursor.getParent()).removeView(startCursor);
        }
        if (endCursor != null && endCursor.getParent() != null) {
            ((ViewGroup) endCursor.getParent()).removeView(endCursor);
        }
        active = false;
        menuDismissed = false;
        startCursor = null;
        endCursor = null;
        selectionStart = 0;
        selectionEnd = 0;
        menuDismissed = false;
    }

    /**
     * The clamped offset is used only without a handle pair; with a pair the range comes from the
     * handles' clamped, ordered positions. For handles at 10 and 4 in text of length 8 the
     * selection becomes 4..8.
     */
    public static void moveSelectionTo(int offset) {
        WordProccessView textView = getActiveWordView();
        if (textView != null) {
            if (offset < 0) offset = 0;
            else if (offset > textView.getTextLength()) offset = textView.getTextLength();

            boolean wasRange = startCursor != null && endCursor != null;
            if (wasRange) {
                int s = startCursor.position;
                int e = endCursor.position;
                if (s < 0) s = 0; else if (s > textView.getTextLength()) s = textView.getTextLength();
                if (e < 0) e = 0; else if (e > textView.getTextLength()) e = textView.getTextLength();
                selectionStart = Math.min(s, e);
                selectionEnd = Math.max(s, e);
                textView.setSelection(selectionStart, selectionEnd);
            } else {
                selectionStart = offset;
                selectionEnd = offset;
                textView.setSelection(selectionStart);
            }
            textView.updateCursor();
            updateCursorVisuals();
        }
    }

    /**
     * Mode 1 goes to the handle at the lower offset and mode 2 to the higher; equal positions keep
     * their modes and the menu anchors to the start handle. A lone start handle gets mode 0.
     */
    private static void updateCursorVisuals() {
        boolean hasPair = startCursor != null && endCursor != null;
        if (hasPair) {
            TextCursorView activeCursor = startCursor;
            if (startCursor.position < endCursor.position) {
                startCursor.setCursorMode(1);
                endCursor.setCursorMode(2);
                activeCursor = startCursor;
            } else if (startCursor.position > endCursor.position) {
                startCursor.setCursorMode(2);
                endCursor.setCursorMode(1);
                activeCursor = endCursor;
            }
            showMenuAt(activeCursor);
        } else if (startCursor != null) {
            startCursor.setCursorMode(0);
        }
    }

    // ========================================================================
    // View Access
    // ========================================================================

    public static WordProccessView getActiveWordView() {
        // Starts from the first selected view of the page controller and follows initPaint() links
        // until a WordProccessContainerView is found; reaching a PageView or null returns null.
        if (ScreenManager.getPageView() != null && ScreenManager.getPageView().getController().hasSelection()) {
            SelectableView sv = ScreenManager.getPageView().getController().getSelected().get(0);
            WordProccessContainerView wpcv = null;
            while (sv != null) {
                if (sv instanceof WordProccessContainerView) { wpcv = (WordProccessContainerView) sv; break; }
                if (sv instanceof PageView) break;
                sv = sv.initPaint();
            }
            if (wpcv != null) return wpcv.getTextView();
        }
        return null;
    }

    // ========================================================================
    // Menu Display
    // ========================================================================

    public static void showMenuItem(String menuId) {
        // Anchors the named menu to the start handle's screen location; does nothing without a
        // start handle.
        if (startCursor != null) {
            int[] loc = startCursor.getCursorLocation();
            MenuManager.showMenuAt(menuId, startCursor, loc[0], loc[1]);
        }
    }

    /**
     * Repositions the menu at the lower-offset handle, or at the start handle when both positions
     * match.
     */
    public static void refreshCursorMenu() {
        if (hasCursorPair()) {
            TextCursorView activeCursor = startCursor;
            if (startCursor.position < endCursor.position) activeCursor = startCursor;
            else if (startCursor.position > endCursor.position) activeCursor = endCursor;
            showMenuAt(activeCursor);
        }
    }

    private static void showMenuAt(TextCursorView cursor) {
        if (hasCursorPair()) {
            int[] loc = cursor.getCursorLocation();
            MenuManager.positionMenuAt(cursor, loc[0], loc[1]);
        }
    }

    // ========================================================================
    // Offset Calculation
    // ========================================================================

    public static int getOffsetAt(int screenX, int screenY, HandyNoteTextView textView) {
        // Returns -1 when the view or its layout is missing. Screen coordinates become layout
        // coordinates by subtracting the view's screen location and its left and top insets; with
        // the view at (100, 200), insetLeft 10 and screenX 150, relX is 40.
        int result = -1;
        if (textView != null && textView.getTextLayout() != null) {
            int[] loc = new int[2];
            textView.getLocationOnScreen(loc);
            int relX = screenX - loc[0] - textView.getInsetLeft();
            int relY = screenY - loc[1] - textView.getInsetTop();
            if (relX < 0) relX = 0;
            else if (relX >= textView.getWidth()) relX = textView.getWidth() + textView.getInsetRight();
            // relY is clamped to the range 0 through height minus insetBottom minus 1.
            if (relY < 0) relY = 0;
            else if (relY >= textView.getHeight() - textView.getInsetBottom()) relY = textView.getHeight() - textView.getInsetBottom() - 1;
            AlignmentKinds layout = textView.getTextLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(relY);
                result = layout.getOffsetForHorizontal(line, relX);
            } else {
                result = 0;
            }
        }
        return result;
    }

    public static void selectAt(int screenX, int screenY, HandyNoteTextView textView) {
        if (textView != null) {
            int offset = 0;
            // Empty text selects offset 0 without a layout lookup; otherwise a -1 from getOffsetAt
            // still passes through the span adjustment.
            if (textView.getTextLength() != 0) offset = getOffsetAt(screenX, screenY, textView);
            offset = adjustOffsetForSpan(textView, offset);
            textView.setSelection(offset);
            textView.updateCursor();
        }
    }

    /**
     * Example: an object span found over 5..6 with a raw offset of 5 gives 6. When no span is
     * found the offset is returned unchanged.
     */
    public static int adjustOffsetForSpan(HandyNoteTextView textView, int rawOffset) {
        if (textView != null) {
            int offset = rawOffset;
            ObjectSpan span = ViewRefresher.findSelectedObjectSpan(textView, rawOffset);
            // An offset on an embedded object is moved off it: past its end when the object is
            // in the text, otherwise one back.
            if (span != null) {
                int spanStart = textView.getTextContent().getSpanStart(span);
                int spanEnd = textView.getTextContent().getSpanEnd(span);
                if (spanStart >= 0 && spanEnd <= textView.getTextLength()) {
                    if (rawOffset >= spanStart && rawOffset < spanEnd) offset = spanEnd;
                } else {
                    offset--;
                }
            }
            return offset;
        }
        return rawOffset;
    }

    /**
     * Focus is clamped before the comparison, so an anchor equal to the clamped focus gives a
     * caret: anchor 12 and focus 20 in 12 characters of text select offset 12. A real range is
     * stored ordered, so anchor -3 and focus 5 give 0..5.
     */
    public static void setSelectionRange(int anchor, int focus, HandyNoteTextView textView) {
        if (textView != null) {
            int newAnchor = anchor, newFocus = focus;
            if (newFocus < 0) { newFocus = 0; }
            else if (newFocus > textView.getTextLength()) { newFocus = textView.getTextLength(); }
            if (newAnchor != newFocus) {
                if (newAnchor < 0) newAnchor = 0;
                else if (newAnchor > textView.getTextLength()) newAnchor = textView.getTextLength();
                if (newFocus < 0) newFocus = 0;
                else if (newFocus > textView.getTextLength()) newFocus = textView.getTextLength();
                selectionStart = Math.min(newAnchor, newFocus);
                selectionEnd = Math.max(newAnchor, newFocus);
                textView.setSelection(selectionStart, selectionEnd);
            } else {
                // In the caret case both stored ends take the focus.
                selectionStart = newFocus;
                selectionEnd = newFocus;
                textView.setSelection(selectionStart);
            }
            textView.updateCursor();
        }
    }

    /**
     * Resends the stored range to the editor panel without touching the view's selection.
     */
    public static void reselect() {
        int start = selectionStart;
        int end = selectionEnd;
        WordProccessView textView = getActiveWordView();
        if (textView != null) notifySelection(start, end, textView);
    }

    /** Passes the view's current selection to the editor panel unless mode 42 is active. */
    public static void refreshSelectionFromView() {
        if (EditState.getMode() == null || EditState.getMode().getCurrentMode() != 42L) {
            WordProccessView textView = getActiveWordView();
            if (textView != null) {
                int start = textView.getSelStart();
                int end = textView.getSelEnd();
                notifySelection(start, end, textView);
            }
        }
    }

    /**
     * Collects the view's ParcelableSpans in start..end and passes them to the page container's
     * applySpans; with no container nothing is applied.
     */
    private static void notifySelection(int start, int end, WordProccessView textView) {
        if (textView != null) {
            Log.i(TAG, "start= " + start + ", end=" + end);
            Log.i(TAG, "start != end");
            List<ParcelableSpan> matchingSpans = textView.getSpansInRange(start, end);
            EditorPanel container = ScreenManager.getPageContainer();
            if (container != null) container.applySpans(matchingSpans);
        }
    }
}
