/*
 * Creates an SVG object from a press-and-release gesture, naming it after
 * ThemeState.currentThemeVersion. pointerDown clears the selection and records the start point in
 * container coordinates, while pointerMove does nothing. pointerUp sizes a rectangle with a
 * 50-pixel floor per side and hands it to the static createImage. A successful create clears
 * currentThemeVersion, so each selection yields one object.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteSvgObject;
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

public class CreateSvgHandler implements PointerHandler {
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
        // Presses on a WidgetSelectedTipView are declined, so no start point is recorded.
        if (v instanceof WidgetSelectedTipView) {
            return false;
        }
        ScreenManager.getPageView().getController().clearSelection();
        float x = event.getX();
        float y = event.getY();
        // A child SelectableView's local coordinates are shifted by its left and top into
        // container space; a touch at (5, 8) on a view at (100, 200) becomes (105, 208).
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
        String themePath = ThemeState.currentThemeVersion;
        Log.i("CreateImageHandler", "v=" + v);
        // The blank check comes before any coordinate work, so an empty selection returns false
        // without calling initPaint on the view.
        if (StringUtils.isBlank(themePath)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (v instanceof ViewContainer) {
            container = (ViewContainer) v;
        } else {
            container = ((SelectableView) v).initPaint();
            x += ((SelectableView) v).getLeft();
            y += ((SelectableView) v).getTop();
        }
        PageView pageView = ScreenManager.getPageView();
        // A reversed drag is sorted so the sides are positive; the 50 floor below covers taps.
        Rect rect = new Rect((int) this.initX, (int) this.initY, (int) x, (int) y);
        rect.sort();
        // Example: a tap with down and up both at (60, 90) sorts to a 0 by 0 rectangle, giving a
        // 50 by 50 object with its corner at (60, 90).
        if (rect.width() < 50) {
            width = 50;
        } else {
            width = rect.width();
        }
        if (rect.height() < 50) {
            height = 50;
        } else {
            height = rect.height();
        }
        // Only rect.left/top are passed, which after sorting is the top-left of the drag.
        createImage(container, themePath, width, height, rect.left, rect.top);
        // Clearing the name before switching the edit state with 0L makes a new selection
        // necessary for the next object.
        ThemeState.currentThemeVersion = null;
        pageView.getEditState().switchMode(0L);
        this.mX = 0.0f;
        this.mY = 0.0f;
        return true;
    }

    /**
     * Stores the name under svgName with the given size and layer 11, parented to
     * body.layoutText(). In a word-processing container with a text view it is inserted at the
     * edit start at offset 10, 10. With a null text view nothing is executed. Otherwise it is
     * placed at left, top through CreateObjectAction. Nothing is returned, so callers get no
     * handle on the object.
     */
    public static void createImage(ViewContainer body, String uri, int width, int height, int left, int top) {
        HandyNoteSvgObject image = new HandyNoteSvgObject();
        image.setProperty("svgName", uri);
        image.setProperty("width", Integer.valueOf(width));
        image.setProperty("height", Integer.valueOf(height));
        image.setParent((Container) body.layoutText());
        image.setProperty("layer", 11);
        if (body instanceof WordProccessContainerView) {
            WordProccessView testView = ((WordProccessContainerView) body).getTextView();
            if (testView != null) {
                image.setProperty("left", 10);
                image.setProperty("top", 10);
                new CreateWordObjectAction(body, image, testView.getEditStart()).execute();
            }
        } else {
            image.setProperty("left", Integer.valueOf(left));
            image.setProperty("top", Integer.valueOf(top));
            new CreateObjectAction(body, image).execute();
        }
    }
}
