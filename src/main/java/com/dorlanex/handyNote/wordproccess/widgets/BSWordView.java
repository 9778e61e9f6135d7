package com.dorlanex.handyNote.wordproccess.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.CursorBlinker;
import unnamed.EditorDelegate;
import unnamed.EditorInputConnection;
import unnamed.KeyInputListener;
import unnamed.MarqueeScroller;
import unnamed.ParagraphBounds;
import unnamed.TextLayout;
import unnamed.TextStyleConfig;

/**
 * The text view of the text objects, on the platform's text view: text, layout, drawing and input
 * come from it; cursor movement goes through an EditorDelegate, typing through the word views'
 * key listener and input connection, and the caret blinks and long lines scroll (marquee) through
 * the word views' own helpers.
 */
public class BSWordView extends TextView {
    /** The text (textBuffer and text are the same object as editable for an editable view). */
    public CharSequence textBuffer;
    public CharSequence text;
    public Editable editable;
    /** The layout of the text, null before the view is laid out. */
    public TextLayout textLayout;
    /** The editing state of the view, attached by its ParagraphBounds. */
    public ParagraphBounds editor;
    /** Moves cursor and selection on keys and touches. */
    public EditorDelegate movement;
    public Scroller scroller;
    public long lastScroll;
    public PopupWindow touchHelper;
    /** Told of every text change while an input method extracts the text. */
    public TextObserver textObserver;
    /** Watchers told of each change of the text, in order. */
    protected ArrayList<TextWatcher> textWatchers;

    private final CursorBlinker blinker;
    private MarqueeScroller marquee;
    private boolean longPressed;
    private boolean cursorShown = true;

    public interface TextObserver {
        void update();
    }

    public BSWordView(Context context) {
        super(context);
        blinker = new CursorBlinker(this);
        setKeyListener(new KeyInputListener(KeyInputListener.CapsMode.SENTENCES, true));
        // Typed into like the platform's edit text, whose style makes it take focus on a touch.
        setFocusableInTouchMode(true);
        EditorDelegate helper = getInputHelper();
        if (helper != null) {
            setMovementMethod(helper);
        }
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatchers != null) {
                    for (TextWatcher w : new ArrayList<TextWatcher>(textWatchers)) {
                        w.beforeTextChanged(s, start, count, after);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatchers != null) {
                    for (TextWatcher w : new ArrayList<TextWatcher>(textWatchers)) {
                        w.onTextChanged(s, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatchers != null) {
                    for (TextWatcher w : new ArrayList<TextWatcher>(textWatchers)) {
                        w.afterTextChanged(s);
                    }
                }
                restartBlink();
            }
        });
    }

    /** The cursor movement that a new view starts with; none for a plain word view. */
    protected EditorDelegate getInputHelper() {
        return null;
    }

    public static void onCompletionCommitted() {
    }

    public static void onPrivateCommand() {
    }

    // ---- text ----

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        textBuffer = getText();
        this.text = textBuffer;
        editable = textBuffer instanceof Editable ? (Editable) textBuffer : null;
        if (movement != null && textBuffer instanceof Spannable) {
            movement.initialize((Spannable) textBuffer);
        }
    }

    public final Spannable getSpannable() {
        return (Spannable) getText();
    }

    public final Editable getContent() {
        return (Editable) getText();
    }

    public final Editable getContentText() {
        return getContent();
    }

    public final Editable getTextContent() {
        return getContent();
    }

    public final Editable getSpannableText() {
        return getContent();
    }

    public final Editable getSpannedText() {
        return getContent();
    }

    public final Editable getSpannedContent() {
        return getContent();
    }

    public final Editable getSpanned() {
        return getContent();
    }

    public final Editable getEditableContent() {
        return getContent();
    }

    public final int getTextLength() {
        return getText().length();
    }

    public final int getContentLength() {
        return getTextLength();
    }

    public final int getSelStart() {
        return getSelectionStart();
    }

    public final int getSelEnd() {
        return getSelectionEnd();
    }

    /** The end of the selection that moves (the cursor). */
    public final int getCursorPosition() {
        return getSelectionEnd();
    }

    /** The end of the selection that stays put. */
    public final int getAnchorPosition() {
        return getSelectionStart();
    }

    public final int getCursorOffset() {
        return getSelectionStart();
    }

    public final int getEditStart() {
        return getSelectionStart();
    }

    public final int getTextEnd() {
        return getTextLength();
    }

    public final int getMinOffset() {
        return Math.min(getSelectionStart(), getSelectionEnd());
    }

    public final int getMaxOffset() {
        return Math.max(getSelectionStart(), getSelectionEnd());
    }

    /** Runs a context menu action (cut, copy, paste, select all) on the text. */
    public final boolean performEditAction(int id) {
        return handleContextMenuItem(id);
    }

    /** Makes the input method start over on the current text. */
    public final void resetInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.restartInput(this);
        }
    }

    /** The input method checks the spelling again (after the spell-check setting changed). */
    public final void refreshSpellCheck() {
        resetInput();
        invalidate();
    }

    public final void refresh() {
        requestLayout();
        invalidate();
    }

    public final void refreshLayout() {
        refresh();
    }

    public final void setTextSizePix(int pixels) {
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, pixels);
    }

    // ---- layout ----

    public final int getTextLineCount() {
        return getLineCount();
    }

    public final int getTextHeight() {
        TextLayout layout = getTextLayout();
        return layout == null ? 0 : layout.getHeight();
    }

    public final int getInnerPaddingLeft() {
        return getCompoundPaddingLeft();
    }

    public final int getInnerPaddingRight() {
        return getCompoundPaddingRight();
    }

    public final int getInnerPaddingTop() {
        return getExtendedPaddingTop();
    }

    public final int getInnerPaddingBottom() {
        return getExtendedPaddingBottom();
    }

    public final int getVerticalPadding() {
        return getExtendedPaddingTop() + getExtendedPaddingBottom();
    }

    public final int getLeftMargin() {
        return getTotalPaddingLeft();
    }

    public final int getTopMargin() {
        return getTotalPaddingTop();
    }

    public final int getRightMargin() {
        return getTotalPaddingRight();
    }

    public final int getBottomMargin() {
        return getTotalPaddingBottom();
    }

    /** The caret rectangle at x on the line from top to bottom, in the view's unscrolled frame. */
    public final void getCursorRect(Rect rect, int x, int top, int bottom, int line) {
        int left = x + getTotalPaddingLeft();
        rect.set(left - 1, top + getTotalPaddingTop(), left + 1, bottom + getTotalPaddingTop());
        rect.offset(-getScrollX(), -getScrollY());
    }

    /** The layout of the text, null before the view is laid out. */
    public final TextLayout getTextLayout() {
        Layout layout = getLayout();
        if (layout == null) {
            textLayout = null;
        } else if (textLayout == null || !textLayout.isFor(layout)) {
            textLayout = new TextLayout(layout);
        }
        return textLayout;
    }

    public final TextLayout getWordLayout() {
        return getTextLayout();
    }

    public final TextLayout getAlignment() {
        return getTextLayout();
    }

    public final int getInsetLeft() {
        return getTotalPaddingLeft();
    }

    public final int getInsetRight() {
        return getTotalPaddingRight();
    }

    public final int getInsetTop() {
        return getTotalPaddingTop();
    }

    public final int getInsetBottom() {
        return getTotalPaddingBottom();
    }

    public final int getContentPaddingLeft() {
        return getCompoundPaddingLeft();
    }

    public final int getContentPaddingRight() {
        return getCompoundPaddingRight();
    }

    public final int getContentPaddingTop() {
        return getExtendedPaddingTop();
    }

    public final int getContentPaddingBottom() {
        return getExtendedPaddingBottom();
    }

    public final int getLeftPadding() {
        return getCompoundPaddingLeft();
    }

    public final int getRightPadding() {
        return getCompoundPaddingRight();
    }

    public int getTotalLeftPadding() {
        return getTotalPaddingLeft();
    }

    public int getTotalTopPadding() {
        return getTotalPaddingTop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getTextLayout();
    }

    // ---- movement, keys and input ----

    /** Moves cursor and selection with the given delegate on keys and touches. */
    public final void setMovementMethod(final EditorDelegate delegate) {
        movement = delegate;
        super.setMovementMethod(delegate == null ? null : new DelegateMovement(delegate));
    }

    private final class DelegateMovement implements MovementMethod {
        private final EditorDelegate delegate;

        DelegateMovement(EditorDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void initialize(TextView widget, Spannable text) {
            delegate.initialize(text);
        }

        @Override
        public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
            return delegate.onKeyDown(BSWordView.this, text, keyCode, event);
        }

        @Override
        public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
            return delegate.onKeyOther(BSWordView.this, text, event);
        }

        @Override
        public void onTakeFocus(TextView widget, Spannable text, int direction) {
            delegate.onTakeFocus(BSWordView.this, text, direction);
        }

        @Override
        public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) {
            return false;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
            return delegate.onTouchEvent(BSWordView.this, text, event);
        }

        @Override
        public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
            return false;
        }

        @Override
        public boolean canSelectArbitrarily() {
            return delegate.canSelectArbitrarily();
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection base = super.onCreateInputConnection(outAttrs);
        return base == null ? null : new EditorInputConnection(this);
    }

    /** Scrolls so that the offset is visible; true when it scrolled. */
    public boolean scrollCursorIntoView(int offset) {
        return bringPointIntoView(offset);
    }

    public final void startBatchEdit() {
        beginBatchEdit();
    }

    public final void finishBatchEdit() {
        endBatchEdit();
    }

    public final CharSequence getErrorText() {
        return getError();
    }

    public final boolean fillExtractedText(ExtractedTextRequest request, ExtractedText text) {
        return extractText(request, text);
    }

    @Override
    public void setExtracting(final ExtractedTextRequest request) {
        super.setExtracting(request);
        textObserver = request == null ? null : new TextObserver() {
            @Override
            public void update() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                ExtractedText text = new ExtractedText();
                if (imm != null && extractText(request, text)) {
                    imm.updateExtractedText(BSWordView.this, request.token, text);
                }
            }
        };
    }

    public boolean handleContextMenuItem(int id) {
        return super.onTextContextMenuItem(id);
    }

    public final boolean handleContextMenuAction(int id) {
        return handleContextMenuItem(id);
    }

    public final void handleEditorAction(int actionCode) {
        onEditorAction(actionCode);
    }

    public final boolean isEditingActive() {
        return editor != null && editor.isEditing();
    }

    // ---- touch ----

    @Override
    public boolean performLongClick() {
        longPressed = true;
        return super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
        }
        return super.onTouchEvent(event);
    }

    public final boolean isLongPressed() {
        return longPressed;
    }

    /** A drag that scrolled the text ended: the caret shows again. */
    public final void onScrollFinished() {
        restartBlink();
    }

    // ---- caret and marquee ----

    @Override
    public void setCursorVisible(boolean visible) {
        cursorShown = visible;
        super.setCursorVisible(visible);
        restartBlink();
    }

    private void restartBlink() {
        blinker.removeCallbacks(blinker);
        if (cursorShown && (isFocused() || isEditingActive())) {
            blinker.resume();
            blinker.postDelayed(blinker, 500L);
        } else {
            blinker.pause();
        }
    }

    public final void updateCursor() {
        restartBlink();
        invalidateCursor();
    }

    /** Moves the cursor to the offset (when it is one) and shows it. */
    public final void updateCursor(int offset) {
        if (offset >= 0 && offset <= getTextLength()) {
            android.text.Selection.setSelection(getSpannable(), offset);
        }
        updateCursor();
    }

    public final boolean hasFocusEdit() {
        return isFocused() && isEditingActive();
    }

    /** Redraws the caret's line. */
    public final void invalidateCursor() {
        TextLayout layout = getTextLayout();
        int offset = getSelectionEnd();
        if (layout == null || offset < 0) {
            invalidate();
            return;
        }
        int line = layout.getLineForOffset(offset);
        int x = (int) layout.getPrimaryHorizontal(offset) + getTotalPaddingLeft() - getScrollX();
        int top = layout.getLineTop(line) + getTotalPaddingTop() - getScrollY();
        int bottom = layout.getLineBottom(line) + getTotalPaddingTop() - getScrollY();
        invalidate(new Rect(x - 2, top, x + 2, bottom));
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        restartBlink();
        if (marquee != null) {
            if (focused) {
                marquee.startScroll(-1);
            } else {
                marquee.stopScroll();
            }
        }
    }

    /** Where a line too long for the view is cut; MARQUEE scrolls it while the view is focused. */
    public void setEllipsize(TextStyleConfig.EllipsizeMode where) {
        if (where == TextStyleConfig.EllipsizeMode.MARQUEE) {
            if (marquee == null) {
                marquee = new MarqueeScroller(this);
            }
            setHorizontallyScrolling(true);
            super.setEllipsize(null);
            if (isFocused()) {
                marquee.startScroll(-1);
            }
        } else {
            if (marquee != null) {
                marquee.stopScroll();
                marquee = null;
            }
            super.setEllipsize(where == null ? null : android.text.TextUtils.TruncateAt.valueOf(where.name()));
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (marquee != null && !marquee.isIdle() && Math.round(marquee.scrollOffset) != getScrollX()) {
            scrollTo(Math.round(Math.max(0, marquee.scrollOffset)), getScrollY());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        blinker.pause();
        if (marquee != null) {
            marquee.stopScroll();
        }
        super.onDetachedFromWindow();
    }
}
