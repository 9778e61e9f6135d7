/*
 * Places web view objects on the page in one of two ways. A press-and-release gesture shows the
 * address held in ThemeState.currentThemePath. A static call takes any path and centres a
 * default-sized box on screen. On the gesture path, down records the start point and up sizes a
 * rectangle with a 320 by 220 minimum. It then builds the object, clears currentThemePath and
 * switches the edit state with 0L. Both paths share the six-argument createWebView, which chooses
 * between word-processing insertion and plain placement.
 */
package com.dorlanex.handyNote.tools;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.webview.HandyNoteWebModel;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.ViewContainer;
import unnamed.SelectableView;
import unnamed.CreateObjectAction;
import unnamed.CreateWordObjectAction;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.ThemeState;

public class CreateWebViewHandler implements PointerHandler {
    boolean bMove = true;
    protected float initRawX;
    protected float initRawY;
    protected float initX;
    protected float initY;
    protected float mX;
    protected float mY;

    @Override // unnamed.PointerHandler
    public boolean isMove() {
        return this.bMove;
    }

    @Override // unnamed.PointerHandler
    public void clear() {
    }

    @Override // unnamed.PointerHandler
    public boolean pointerDown(View v, MotionEvent event) {
        // Presses on a WidgetSelectedTipView are declined, so no gesture starts there.
        if (v instanceof WidgetSelectedTipView) {
            return false;
        }
        ScreenManager.getPageView().getController().clearSelection();
        float x = event.getX();
        float y = event.getY();
        // A child SelectableView's local coordinates are shifted by its left and top; a touch at
        // (12, 30) on a view at (400, 50) becomes (412, 80).
        if (!(v instanceof ViewContainer)) {
            ((SelectableView) v).initPaint();
            x += ((SelectableView) v).getLeft();
            y += ((SelectableView) v).getTop();
        }
        this.initX = x;
        this.initY = y;
        return true;
    }

    @Override // unnamed.PointerHandler
    public boolean pointerMove(View v, MotionEvent event2) {
        return true;
    }

    @Override // unnamed.PointerHandler
    public boolean pointerUp(View v, MotionEvent event) {
        ViewContainer container;
        int width;
        int height;
        float x = event.getX();
        float y = event.getY();
        if (v instanceof ViewContainer) {
            container = (ViewContainer) v;
        } else {
            container = ((SelectableView) v).initPaint();
            x += ((SelectableView) v).getLeft();
            y += ((SelectableView) v).getTop();
        }
        String currentThemePath = ThemeState.currentThemePath;
        // A blank path returns false and leaves ThemeState untouched, though initPaint and the
        // coordinate conversion have already run.
        if (StringUtils.isBlank(currentThemePath)) {
            return false;
        }
        PageView pageView = ScreenManager.getPageView();
        // A reversed drag is sorted so the sides are positive; the 320x220 floor covers taps.
        Rect rect = new Rect((int) this.initX, (int) this.initY, (int) x, (int) y);
        rect.sort();
        // Example: down at (500, 400) and up at (100, 300) sort to left 100, top 300, width 400,
        // height 100. The result is a 400 by 220 box at (100, 300).
        if (rect.width() < 320) {
            width = 320;
        } else {
            width = rect.width();
        }
        if (rect.height() < 220) {
            height = 220;
        } else {
            height = rect.height();
        }
        createWebView(container, currentThemePath, width, height, rect.left, rect.top);
        // Clearing the path means each selection creates a single web view.
        ThemeState.currentThemePath = null;
        pageView.getEditState().switchMode(0L);
        this.mX = 0.0f;
        this.mY = 0.0f;
        return true;
    }

    /**
     * Returns null on every path; a blank path or a missing page view creates nothing, and the
     * object always gets the 320 by 220 default size.
     */
    public static String createWebView(String path, Context context) {
        if (StringUtils.isBlank(path)) {
            return null;
        }
        PageView view = ScreenManager.getPageView();
        if (view == null) {
            return null;
        }
        int[] size = ScreenManager.getScreenSize(context);
        // Example: on a 1080 by 1920 screen the box starts at (380, 850), and page offsets of (0,
        // 500) move it to (380, 1350). A screen smaller than the box pins that axis to 0, and a
        // negative sum after adding the offset is also clamped to 0.
        int left = (size[0] - 320) / 2;
        if (left < 0) {
            left = 0;
        }
        int top = (size[1] - 220) / 2;
        if (top < 0) {
            top = 0;
        }
        int centerY = view.getOffsetY();
        int centerX = view.getOffsetX();
        int left2 = centerX + left;
        int top2 = centerY + top;
        createWebView(view, path, 320, 220, left2 < 0 ? 0 : left2, top2 < 0 ? 0 : top2);
        return null;
    }

    /**
     * Stores the path as web_url, the size and layer 0, and parents the model to
     * body.layoutText(). In a word-processing container with a text view it is inserted at the
     * edit start at offset 10, 10, and left and top are ignored. With a null text view no action
     * runs, though the model is still returned.
     */
    public static HandyNoteWebModel createWebView(ViewContainer body, String path, int width, int height, int left, int top) {
        HandyNoteWebModel webModel = new HandyNoteWebModel();
        webModel.setProperty("web_url", path);
        webModel.setProperty("width", Integer.valueOf(width));
        webModel.setProperty("height", Integer.valueOf(height));
        webModel.setParent((Container) body.layoutText());
        webModel.setProperty("layer", 0);
        if (body instanceof WordProccessContainerView) {
            WordProccessView testView = ((WordProccessContainerView) body).getTextView();
            if (testView != null) {
                webModel.setProperty("left", 10);
                webModel.setProperty("top", 10);
                new CreateWordObjectAction(body, webModel, testView.getEditStart()).execute();
            }
        } else {
            webModel.setProperty("left", Integer.valueOf(left));
            webModel.setProperty("top", Integer.valueOf(top));
            new CreateObjectAction(body, webModel).execute();
        }
        return webModel;
    }
}
