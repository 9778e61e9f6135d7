/*
 * A draggable cursor handle, drawn as an image inside the page's RelativeLayout and placed through
 * its left and top margins. On a drag, each move shifts the margins and clamps them to the active
 * word view's visible area. It then maps the handle's point to a text offset through the view's
 * alignment and moves the selection there. On release it commits the offset, scrolls the view to
 * it and refreshes the handle and its menu. updatePopupPosition puts the handle under the
 * character at position and, in mode 0, builds the paste menu's item list. The static size fields
 * are shared by all handles and overwritten by each constructor.
 */
package com.dorlanex.handyNote.wordproccess.widgets;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.ClipboardManager;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.StringUtils;
import unnamed.ScreenInfo;
import unnamed.TouchGestureDetector;
import unnamed.ScreenManager;
import unnamed.ClipboardChecker;
import unnamed.MagnifierPopup;
import unnamed.MenuManager;
import unnamed.MenuBase;
import unnamed.AlignmentKinds;
import unnamed.SelectionHelper;
import unnamed.TextCursorManager;
import unnamed.R;

/**
 * 光标
 */
public class TextCursorView extends ImageView implements TouchGestureDetector.OnDoubleTapListener, TouchGestureDetector.OnGestureListener {

    // 光标宽度，默认80，按dp换算
    public static int cursorWidth = 80;
    // 光标高度，默认67，按dp换算
    public static int cursorHeight = 67;
    /**
     * Text offset the handle points at. It changes while dragging. updatePopupPosition and
     * getCursorLocation treat a value below 0 or past the text length as 0.
     */
    public int position;
    /** 是否拉动光标 */
    private boolean dragging = false;
    /** 是否触摸光标 */
    private boolean touching = false;
    /** 剪贴板管理引用 */
    ClipboardManager clipboard = null;
    /**
     * Only modes 1 and 2 change the drawable, and only mode 0 builds the paste menu in
     * updatePopupPosition.
     */
    public int cursorMode = 0;
    // 手指拖动限定的区域
    Rect dragBounds = null;
    // 触摸点坐标
    int touchX, touchY;

    /**
     * Every touch event goes to this detector before the drag logic runs, so the long-press and
     * double-tap callbacks fire alongside dragging.
     */
    TouchGestureDetector gestureDetector;
    /**
     * pressed is set only after a move that passed the drag threshold, which lets onLongPress skip
     * creating a cursor after a drag.
     */
    public boolean moved, scrolled, pressed;
    /**
     * Reference point for the drag deltas. It is reset after each handled move, so dx and dy are
     * steps since the last move and not totals since the press.
     */
    int downRawX, downRawY;
    int rawX, rawY;
    /**
     * Offset given at construction, copied from position on every release.
     */
    int cursorPosition;

    public TextCursorView(Context context, int pos) {
        super(context);

        // These assignments rewrite the static fields, so every handle uses the size computed by
        // the most recent constructor.
        cursorWidth = ScreenInfo.getInstance(context).dpToPx(80);
        cursorHeight = ScreenInfo.getInstance(context).dpToPx(67);

        this.cursorPosition = pos;
        this.position = this.cursorPosition;
        this.setImageResource(R.drawable.text_cursor_4);
        this.setScaleType(ImageView.ScaleType.FIT_CENTER);

        moved = false;
        scrolled = false;
        pressed = false;
        
        gestureDetector = new TouchGestureDetector(context, this);

        clipboard = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public final void setCursorMode(int mode) {
        if (this.cursorMode != mode) {
            this.cursorMode = mode;
            if (this.cursorMode == 2) {
                this.setImageResource(R.drawable.text_cursor_4_next);
            } else if (this.cursorMode == 1){
                this.setImageResource(R.drawable.text_cursor_4_prev);
            }
            // The handle is repositioned only when the mode actually changes.
            this.updatePopupPosition();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        touchX = (int) event.getX();
        touchY = (int) event.getY();
        
        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downRawX = rawX;
            downRawY = rawY;
            updateDragBounds();
            pressed = false;
            moved = false;
            scrolled = false;
            dragging = false;
            touching = true;
            break;
        case MotionEvent.ACTION_MOVE:
            int dx = rawX - downRawX;
            int dy = rawY - downRawY;
            if (!dragging) {
                // 位移小于8像素时不算拖动
                if (Math.abs(dx) >= 8 || Math.abs(dy) >= 8) {
                    dragging = true;
                }
            }

            if (dragging) {
                if (MenuManager.isMenuVisible()) {
                    MenuManager.setMenuHidden(true);
                }
            } else {
                // Below the threshold, downRawX and downRawY are not reset, so small moves add up
                // from the press point until one reaches 8 px.
                break;
            }

            if (dragBounds != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                if (params != null) {

                    int marginLeft = params.leftMargin + dx;
                    int marginTop = params.topMargin + dy;

                    // The handle's horizontal centre is kept between dragBounds.left and right,
                    // and its top margin between top and bottom. For example, with cursorWidth 240
                    // and left 0, a margin of -150 puts the centre at -30, so the margin becomes
                    // -120.
                    if (marginLeft + (cursorWidth / 2) < dragBounds.left) {
                        marginLeft = dragBounds.left - (cursorWidth / 2);
                    } else if (marginLeft + (cursorWidth / 2) > dragBounds.right) {
                        marginLeft = dragBounds.right - (cursorWidth / 2);
                    }

                    if (marginTop < dragBounds.top) {
                        marginTop = dragBounds.top;
                    } else if (marginTop > dragBounds.bottom) {
                        marginTop = dragBounds.bottom;
                    }
                    
                    params.leftMargin = marginLeft;
                    params.topMargin = marginTop;
                    this.setLayoutParams(params);

                    WordProccessView wordView = TextCursorManager.getActiveWordView();
                    if (wordView != null) {
                        final int offsetTopMargin = wordView.getTopMargin();
                        // Turns the handle's centre and top into coordinates local to the word
                        // view by removing the bounds origin and the view's own margins. Because
                        // the handle hangs below the text line, its top is taken as the vertical
                        // point.
                        int x = marginLeft - dragBounds.left - wordView.getLeftMargin() + cursorWidth / 2;
                        int y = marginTop - dragBounds.top - offsetTopMargin;
                        if (x < 0) {
                            x = 0;
                        } else if (x >= wordView.getWidth()) {
                            x = wordView.getWidth() + wordView.getRightMargin();
                        }
                        if (y < 0) {
                            y = 0;
                        } else if (y >= wordView.getHeight() - wordView.getBottomMargin()) {
                            y = wordView.getHeight() - wordView.getBottomMargin() - 1;
                        }
                        // Adding the scroll turns the visible point into a content point before
                        // the line and offset lookup.
                        x += wordView.getScrollX();
                        y += wordView.getScrollY();
                        AlignmentKinds alignment = wordView.getAlignment();
                        if (alignment != null) {
                            // If alignment is null, position keeps its previous value and is still
                            // passed on below.
                            int line = alignment.getLineForVertical(y);
                            position = alignment.getOffsetForHorizontal(line, x);
                        }

                        // The selection follows the finger during the drag, not only on release.
                        position = TextCursorManager.adjustOffsetForSpan(wordView, position);
                        TextCursorManager.moveSelectionTo(position);
                    }
                }
            }

            // After an applied move the reference point becomes the current point, so the next
            // delta is measured from here.
            pressed = true;
            downRawX = rawX;
            downRawY = rawY;
            break;
        case MotionEvent.ACTION_UP:
            moved = false;
            scrolled = false;
            pressed = false;

            MenuManager.restoreMenu();
            TextCursorManager.refreshCursorMenu();

            // This runs before dragging and touching are cleared at the end, so a tap with no drag
            // counts as touched and can show the paste menu. After a drag the menu is hidden
            // unless hasCursorPair.
            updatePopupPosition();
            TextCursorManager.reselect();
            downRawX = 0;
            downRawY = 0;
            rawX = 0;
            rawX = 0;
            cursorPosition = position;

            MagnifierPopup.hide();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            if (params != null) {
                this.updateDragBounds();

                // These values go to scrollToOffset: the handle's size, negated on each axis when
                // the handle is at or beyond the menu's minimum margin.
                int left = cursorWidth;
                int top = cursorHeight;
                int startLeft = params.leftMargin;
                int startTop = params.topMargin;
                // For example, with cursorWidth 240, leftMargin 100 and a minimum of 0, 100 - 120
                // = -20 is at or below 0, so left becomes -240.
                if (startLeft - (cursorWidth / 2) <= MenuManager.getMinLeftMargin()) {
                    left = -cursorWidth;
                }
                if (startTop - cursorHeight <= MenuManager.getMinTopMargin()) {
                    top = -cursorHeight;
                }

                WordProccessView wordView = TextCursorManager.getActiveWordView();
                if (wordView != null) {
                    SelectionHelper.selectAll(wordView.editable);
                    SelectionHelper.clearSelection(wordView.editable);

                    // The offset is clamped into 0..length here. updatePopupPosition handles
                    // out-of-range values differently and resets them to 0.
                    int pos = position;
                    if (pos < 0) {
                        pos = 0;
                    } else if (pos > wordView.getTextLength()) {
                        pos = wordView.getTextLength();
                    }
                    // The text keeps the handles' cursor or selection once they are let go (paste,
                    // cut and typing work on it).
                    TextCursorManager.moveSelectionTo(pos);

                    Log.d("TextCursorView", "wp:scroll:TextCursorView");
                    wordView.scrollToOffset(pos, left, top);
                }
            }

            dragging = false;
            touching = false;
            break;
        default:
        }

        return true;
    }

    /**
     * Computes the screen area a drag is clamped to. Right and bottom come from the global visible
     * rect. Left and top are replaced with the view's screen location, with top moved up by the
     * visible frame offset to match the page layout's margins. With no active view the old bounds
     * stay and the context menu is shown.
     */
    private void updateDragBounds() {
        WordProccessView wordView = TextCursorManager.getActiveWordView();
        if (wordView == null) {
            TextCursorManager.showContextMenu();
        } else {
            this.dragBounds = new Rect();
            wordView.getGlobalVisibleRect(this.dragBounds);
            int[] wordLocation = new int[2];
            wordView.getLocationOnScreen(wordLocation);
            
            int offset = ScreenManager.getVisibleFrameOffset();
            this.dragBounds.left = wordLocation[0];
            this.dragBounds.top = wordLocation[1] - offset;
        }
    }

    /**
     * The handle is removed from any current parent first, because an Android view with a parent
     * cannot be added to another ViewGroup. It is then sized from the static fields and placed.
     */
    public final void attachToLayout() {
        RelativeLayout mainLayout = ScreenManager.getPageLayout();
        if (mainLayout != null) {
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cursorWidth, cursorHeight);
            this.setLayoutParams(params);
            mainLayout.addView(this);

            WordProccessView wordView = TextCursorManager.getActiveWordView();
            if (wordView != null) {
                wordView.getTextLength();
            }

            this.updatePopupPosition();
        }
    }

    // 获取光标所在位置
    public final int[] getCursorLocation() {
        // Returns {0,0} when there is no active view or alignment. Otherwise x is the glyph path's
        // left edge on screen plus the view's left margin minus the menu arrow offset. y is the
        // glyph path's top plus padding minus the visible frame offset.
        int x, y;

        int[] link = new int[2];

        WordProccessView wordView = TextCursorManager.getActiveWordView();
        if (wordView != null && wordView.getAlignment() != null) {

            int pos = position;
            if (pos < 0 || pos > wordView.getTextLength()) {
                pos = 0;
            }

            Path path = new Path();
            wordView.getAlignment().buildPath(pos, path, wordView.getEditable());

            int[] location = new int[2];
            wordView.getLocationOnScreen(location);
            RectF bounds = new RectF();
            path.computeBounds(bounds, false);

            x = location[0] + (int) bounds.left + 0;
            y = location[1] + (int) bounds.top + wordView.getPaddingTop() - ScreenManager.getVisibleFrameOffset();
            x += wordView.getLeftMargin();

            x = x - MenuManager.getArrowOffset();
            link[0] = x;
            link[1] = y;
        }

        return link;
    }

    public final void refreshPosition() {
        updatePopupPosition();
    }

    // 更新光标位置
    private void updatePopupPosition() {
        // Also returns early, leaving the handle and menu unchanged, if buildPath throws.
        WordProccessView wordView = TextCursorManager.getActiveWordView();
        if (wordView == null || wordView.getAlignment() == null) {
            return;
        }

        int x, y;
        Rect bounds = new Rect();
        int pos = position;
        if (pos < 0 || pos > wordView.getTextLength()) {
            pos = 0;
        }

        Path path = new Path();

        try {
            wordView.getAlignment().buildPath(pos, path, wordView.getEditable());
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        int[] location = new int[2];
        wordView.getLocationOnScreen(location);
        RectF rectf = new RectF();
        path.computeBounds(rectf, true);

        bounds.left = location[0] + (int) rectf.left;
        bounds.right = location[0] + (int) rectf.right;
        bounds.top = location[1] + (int) rectf.top;
        bounds.bottom = location[1] + (int) rectf.bottom;

        int offsetTopMargin = wordView.getTopMargin();
        int offsetLeftMargin = wordView.getLeftMargin();
        // The handle is centred on the glyph's left edge and its top sits at the glyph's bottom.
        // For example, a screen x of 50, a glyph left of 100, a left margin of 20 and a width of
        // 240 give 20 + 150 - 120 = 50.
        x = offsetLeftMargin + bounds.left - cursorWidth / 2;
        y = bounds.bottom + wordView.getPaddingTop() - ScreenManager.getVisibleFrameOffset();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(cursorWidth, cursorHeight);
        }

        // Layout params are reapplied only when a margin changed. A new params object is created
        // when the view has none yet.
        if (params.leftMargin != x || params.topMargin != y) {
            params.leftMargin = x;
            params.topMargin = y;
            this.setLayoutParams(params);
        }

        // 正在触摸但未拖动
        boolean isTouched = !dragging && touching;
        // The menu is hidden unless this is a plain touch without a drag or a cursor pair exists.
        if (!isTouched && !TextCursorManager.hasCursorPair()) {

            MenuManager.hideMenu();

        } else {
            if (cursorMode == 0) {
                String menuTag = "";
                // Checks one character on each side of pos, clamped to the text. At pos 0 the
                // range is [0,1], and at the end it is [len-1,len]. A URLSpan there adds the link
                // item.
                int startIndex = pos - 1 > 0 ? pos - 1 : 0;
                int endIndex = pos + 1 < wordView.getTextLength() ? pos + 1 : wordView.getTextLength();
                URLSpan[] spans = wordView.getSpannedText().getSpans(startIndex, endIndex, URLSpan.class);
                if (spans != null && spans.length > 0) {
                    menuTag = "simple_menu_txt_link_click";
                }

                CharSequence text = null;
                if (clipboard != null) {
                    try {
                        text = clipboard.getText();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Paste is offered when ClipboardChecker reports content, or the clipboard
                    // text is non-empty and not equal to the literal "handyNote:NULL".
                    if (ClipboardChecker.isClipboardAvailable()
                    		|| (text != null && text.length() > 0 && !text.equals("handyNote:NULL"))) {
                        // A comma is added only when the tag already has items, giving for example
                        // "simple_menu_txt_past,simple_menu_txt_selectmode,simple_menu_txt_select_all".
                        menuTag += (StringUtils.isBlank(menuTag) ? "" : ",") + "simple_menu_txt_past";
                    }
                }

                if (wordView.getTextLength() > 0) {
                    menuTag += (StringUtils.isBlank(menuTag) ? "" : ",") + "simple_menu_txt_selectmode";
                    menuTag += (StringUtils.isBlank(menuTag) ? "" : ",") + "simple_menu_txt_select_all";
                }

                String[] items = null;
                if (!StringUtils.isBlank(menuTag)) {
                    items = menuTag.split(",");
                }

                // Items are replaced and the menu shown only when it is not already visible. A
                // visible menu, or an empty item list, leads to hideMenu instead.
                if (items != null && !MenuManager.isMenuVisible()) {
                    MenuBase menu = MenuManager.menuActions.get("Simple_TextPastMenu");
                    if (menu != null) {
                        menu.items = items;
                        TextCursorManager.showMenuItem("Simple_TextPastMenu");
                    }
                } else {
                    MenuManager.hideMenu();
                }
            }
        }
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent pStart, MotionEvent pEnd, float pVelocityX, float pVelocityY) {
        // A fling only sets the scrolled flag and never moves the handle.
        scrolled = true;
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // A new cursor is created only if no drag has happened since the press and no cursor pair
        // exists.
        if (!pressed && !TextCursorManager.hasCursorPair()) {
            TextCursorManager.createCursor();
            moved = true;
        }
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp() {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        // A double tap makes this handle the selected one.
        TextCursorManager.selectCursor(this);
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
