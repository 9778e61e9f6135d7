/*
 * Turns D-pad key presses, touch releases and focus changes on a BSWordView into caret moves and
 * selection changes on its Spannable text, acting as an EditorDelegate. Key events and
 * ACTION_MULTIPLE repeats both go through handleDpadKey, which reads meta state from the content
 * through MetaKeyHandler, picks a SelectionHelper call, and reports whether the key was consumed.
 * Each consumed key action and each caret-placing tap then calls
 * MetaKeyHandler.adjustMetaAfterKeypress and resetLockedMeta on the same content, in that order.
 * Touch handling first passes the event to TouchScrollHelper and places the caret only on a
 * release that did not scroll.
 */
package unnamed;

import android.text.Spannable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dorlanex.handyNote.wordproccess.widgets.BSWordView;

public class ArrowKeyHandler implements EditorDelegate {
    public static ArrowKeyHandler INSTANCE;

    /**
     * Returns true only when handleDpadKey consumed the key; in that case the meta adjustment and
     * reset are applied here as well as inside handleDpadKey.
     */
    @Override
    public boolean onKeyDown(BSWordView widget, Spannable content, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (handleDpadKey(widget, content, keyCode)) {
            MetaKeyHandler.adjustMetaAfterKeypress(content);
            MetaKeyHandler.resetLockedMeta(content);
            handled = true;
        }
        return handled;
    }

    /**
     * Handles the four arrow keys and the center key; any other key code leaves consumed false and
     * changes nothing. For arrows, the wordMode flag is set when meta state 1 reads exactly 1 or
     * meta state 65536 is nonzero, and the shift flag when meta state 2 reads exactly 1. The two
     * flags pick one of four SelectionHelper calls per direction.
     */
    private static boolean handleDpadKey(BSWordView widget, Spannable content, int keyCode) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                boolean wordMode = MetaKeyHandler.getMetaState(content, 1) == 1 ||
                        MetaKeyHandler.getMetaState(content, 65536) != 0;
                boolean shiftMode = MetaKeyHandler.getMetaState(content, 2) == 1;
                AlignmentKinds layout = widget.getTextLayout();
                if (wordMode) {
                    // With both flags set, the selection is extended to offset 0 instead of moving
                    // by a line; this branch always reports consumed, while extendUp's own result
                    // is passed through.
                    if (shiftMode) { SelectionHelper.extendSelection(content, 0); consumed = true; }
                    else consumed = SelectionHelper.extendUp(content, layout);
                } else {
                    // Shift alone jumps the caret to offset 0, the start of the text.
                    if (shiftMode) { SelectionHelper.setSelection(content, 0); consumed = true; }
                    else consumed = SelectionHelper.moveUp(content, layout);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                wordMode = MetaKeyHandler.getMetaState(content, 1) == 1 ||
                        MetaKeyHandler.getMetaState(content, 65536) != 0;
                boolean shiftDown = MetaKeyHandler.getMetaState(content, 2) == 1;
                layout = widget.getTextLayout();
                if (wordMode) {
                    // Down mirrors up with content.length() as the target, so both flags extend to
                    // the end of the text and shift alone puts the caret there.
                    if (shiftDown) { SelectionHelper.extendSelection(content, content.length()); consumed = true; }
                    else consumed = SelectionHelper.extendDown(content, layout);
                } else {
                    if (shiftDown) { SelectionHelper.setSelection(content, content.length()); consumed = true; }
                    else consumed = SelectionHelper.moveDown(content, layout);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                wordMode = MetaKeyHandler.getMetaState(content, 1) == 1 ||
                        MetaKeyHandler.getMetaState(content, 65536) != 0;
                shiftDown = MetaKeyHandler.getMetaState(content, 2) == 1;
                layout = widget.getTextLayout();
                if (wordMode) {
                    // Left and right use layout-based edge calls when shift is set instead of
                    // fixed offsets, and every branch passes the helper's result through as
                    // consumed.
                    if (shiftDown) consumed = SelectionHelper.extendToLeftEdge(content, layout);
                    else consumed = SelectionHelper.extendLeft(content, layout);
                } else {
                    if (shiftDown) consumed = SelectionHelper.moveToLeftEdge(content, layout);
                    else consumed = SelectionHelper.moveLeft(content, layout);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                wordMode = MetaKeyHandler.getMetaState(content, 1) == 1 ||
                        MetaKeyHandler.getMetaState(content, 65536) != 0;
                boolean shiftRight = MetaKeyHandler.getMetaState(content, 2) == 1;
                layout = widget.getTextLayout();
                if (wordMode) {
                    if (shiftRight) consumed = SelectionHelper.extendToRightEdge(content, layout);
                    else consumed = SelectionHelper.extendRight(content, layout);
                } else {
                    if (shiftRight) consumed = SelectionHelper.moveToRightEdge(content, layout);
                    else consumed = SelectionHelper.moveRight(content, layout);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The center key is consumed only when meta state 65536 is nonzero and the widget
                // actually shows its context menu; a false return from showContextMenu leaves the
                // key unhandled.
                if (MetaKeyHandler.getMetaState(content, 65536) != 0 && widget.showContextMenu()) {
                    consumed = true;
                }
                break;
        }
        // Meta state is updated only for consumed keys, so an unhandled key leaves locked meta
        // states in place for the next key.
        if (consumed) {
            MetaKeyHandler.adjustMetaAfterKeypress(content);
            MetaKeyHandler.resetLockedMeta(content);
        }
        return consumed;
    }

    /**
     * Replays ACTION_MULTIPLE events through the same key logic; key code 0 or any other action
     * returns false.
     */
    @Override
    public final boolean onKeyOther(BSWordView widget, Spannable content, KeyEvent event) {
        boolean handled = false;
        int keyCode = event.getKeyCode();
        if (keyCode != 0 && event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            // Runs repeatCount - 1 times: a repeat count of 3 gives passes with remaining 2 and 1,
            // and a count of 0 or 1 runs nothing. The result is true if any pass was consumed.
            for (int remaining = event.getRepeatCount() - 1; remaining > 0; remaining--) {
                handled |= handleDpadKey(widget, content, keyCode);
            }
        }
        return handled;
    }

    /**
     * Passes every event to TouchScrollHelper, and on a release by a focused widget that is not
     * long-pressed either places the caret at the touched offset or, when the view has scrolled
     * since the touch began, ends the scroll.
     */
    @Override
    public final boolean onTouchEvent(BSWordView widget, Spannable content, MotionEvent event) {
        int action = event.getAction();
        boolean isUp = action == MotionEvent.ACTION_UP;
        int savedScrollX = -1;
        int savedScrollY = -1;
        // The starting scroll positions are read from the first TouchSpan before handleTouch sees
        // the event; -1 stays when no span exists, which counts as not scrolled below.
        if (isUp) {
            TouchScrollHelper.TouchSpan[] spans = content.getSpans(0, content.length(), TouchScrollHelper.TouchSpan.class);
            if (spans.length > 0) savedScrollX = spans[0].startScrollX;
            TouchScrollHelper.TouchSpan[] spans2 = content.getSpans(0, content.length(), TouchScrollHelper.TouchSpan.class);
            if (spans2.length > 0) savedScrollY = spans2[0].startScrollY;
        }
        boolean handled = TouchScrollHelper.handleTouch(widget, content, event);
        if (widget.isFocused() && !widget.isLongPressed() && isUp) {
            // A release counts as a tap only if each recorded scroll value is absent or still
            // matches the current scroll; a change on either axis calls onScrollFinished instead.
            if (savedScrollY < 0 || savedScrollY == widget.getScrollY()) {
                if (savedScrollX < 0 || savedScrollX == widget.getScrollX()) {
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    // Converts view coordinates to text-layout coordinates by removing the left
                    // and top insets and adding the scroll offset.
                    int txX = touchX - widget.getInsetLeft() + widget.getScrollX();
                    int txY = touchY - widget.getInsetTop() + widget.getScrollY();
                    // Touches outside the text area are clamped to its edge: with width 300,
                    // insetRight 10 and a touch 295 px past the left inset, txX becomes 289 plus
                    // scrollX, the last pixel column inside the area.
                    if (touchX - widget.getInsetLeft() < 0) {
                        txX = 0 + widget.getScrollX();
                    } else if (touchX - widget.getInsetLeft() >= widget.getWidth() - widget.getInsetRight()) {
                        txX = widget.getWidth() - widget.getInsetRight() - 1 + widget.getScrollX();
                    }
                    if (touchY - widget.getInsetTop() < 0) {
                        txY = 0 + widget.getScrollY();
                    } else if (touchY - widget.getInsetTop() >= widget.getHeight() - widget.getInsetBottom()) {
                        txY = widget.getHeight() - widget.getInsetBottom() - 1 + widget.getScrollY();
                    }
                    AlignmentKinds alignment = widget.getTextLayout();
                    // The clamped point is mapped to a line by its y and then to a character
                    // offset by its x within that line.
                    int lineNum = alignment.getLineForVertical(txY);
                    int offset = alignment.getOffsetForHorizontal(lineNum, txX);
                    // Uses the same meta test as the arrow keys' wordMode: when it holds, the tap
                    // extends the selection to the offset, otherwise it places a caret there.
                    if (MetaKeyHandler.getMetaState(content, 1) == 1 ||
                            MetaKeyHandler.getMetaState(content, 65536) != 0) {
                        SelectionHelper.extendSelection(content, offset);
                    } else {
                        SelectionHelper.setSelection(content, offset);
                    }
                    MetaKeyHandler.adjustMetaAfterKeypress(content);
                    MetaKeyHandler.resetLockedMeta(content);
                    handled = true;
                } else {
                    widget.onScrollFinished();
                    handled = true;
                }
            } else {
                widget.onScrollFinished();
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final boolean canSelectArbitrarily() { return true; }

    /**
     * New content starts with the caret at offset 0.
     */
    @Override
    public final void initialize(Spannable content) {
        SelectionHelper.setSelection(content, 0);
    }

    @Override
    public final void onTakeFocus(BSWordView widget, Spannable content, int inputType) {
        if ((inputType & 130) != 0) {
            AlignmentKinds layout = widget.getTextLayout();
            if (layout == null || layout.getLineCount() == 1) {
                SelectionHelper.setSelection(content, content.length());
            } else {
                SelectionHelper.setSelection(content, layout.getLineStart(1) - 1);
            }
        } else {
            SelectionHelper.setSelection(content, content.length());
        }
    }
}
