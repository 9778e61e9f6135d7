/*
 * Creates a themed image object from a press-and-release gesture, using the pending choice held in
 * ThemeState's static fields. pointerDown clears the selection and stores the start point in
 * container coordinates, and pointerMove does nothing. pointerUp builds a rectangle from the start
 * and end points, enforces a 50-pixel minimum per side and calls the static createImage. It then
 * clears the three ThemeState fields, so each selection yields one object.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteSpecialImageObject;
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

public class CreateSpecialImageHandler implements PointerHandler {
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
        // Presses on a WidgetSelectedTipView are declined, so no start point is recorded for them.
        if (v instanceof WidgetSelectedTipView) {
            return false;
        }
        ScreenManager.getPageView().getController().clearSelection();
        float x = event.getX();
        float y = event.getY();
        // A child SelectableView reports coordinates relative to itself, so its left and top are
        // added to get container coordinates; e.g. a touch at (5, 8) on a view placed at (100,
        // 200) becomes (105, 208). The return of initPaint is ignored here, while pointerUp uses
        // it as the container.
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
        // The fields are passed crosswise: currentThemeName ends up as imageUri, currentThemeUrl
        // as objtype and currentThemePath as gouri.
        String themeUrl = ThemeState.currentThemeName;
        String themePath = ThemeState.currentThemePath;
        String currentThemeId = ThemeState.currentThemeUrl;
        // A blank name returns false before anything is created and leaves ThemeState as it was.
        if (StringUtils.isBlank(themeUrl)) {
            return false;
        }
        PageView pageView = ScreenManager.getPageView();
        // The rectangle is built from down and up points and sorted, so a drag in any
        // direction gives a non-negative width and height.
        Rect rect = new Rect((int) this.initX, (int) this.initY, (int) x, (int) y);
        rect.sort();
        // Example: down at (200, 300) and up at (180, 310) sort to left 180, top 300, width 20,
        // height 10, so a 50 by 50 image gets its corner at (180, 300).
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
        createImage(container, themePath, currentThemeId, themeUrl, width, height, rect.left, rect.top);
        // Clearing the pending choice before switching the edit state with 0L means the next
        // gesture needs a fresh selection.
        ThemeState.currentThemeName = null;
        ThemeState.currentThemePath = null;
        ThemeState.currentThemeUrl = null;
        pageView.getEditState().switchMode(0L);
        this.mX = 0.0f;
        this.mY = 0.0f;
        return true;
    }

    /**
     * Sets source, type and catalog, full opacity 255, rotation 0 and layer 0, parents the image
     * to the container's layoutText() result, and returns the new object's id.
     */
    public static String createImage(ViewContainer containerView, String catalog, String name, String url, int width, int height, int left, int top) {
        HandyNoteSpecialImageObject image = new HandyNoteSpecialImageObject();
        image.setProperty("imageUri", url);
        image.setProperty("objtype", name);
        image.setProperty("gouri", catalog);
        image.setProperty("Transparency", 255);
        image.setProperty("rotation", 0);
        image.setProperty("width", Integer.valueOf(width));
        image.setProperty("height", Integer.valueOf(height));
        image.setParent((Container) containerView.layoutText());
        image.setProperty("layer", 0);
        // In a word-processing container the image is inserted at the text view's edit start with
        // a fixed 10, 10 offset, and left and top go unused. If that text view is null, no action
        // runs, yet the id is still returned.
        if (containerView instanceof WordProccessContainerView) {
            WordProccessView testView = ((WordProccessContainerView) containerView).getTextView();
            if (testView != null) {
                image.setProperty("left", 10);
                image.setProperty("top", 10);
                new CreateWordObjectAction(containerView, image, testView.getEditStart()).execute();
            }
        } else {
            image.setProperty("left", Integer.valueOf(left));
            image.setProperty("top", Integer.valueOf(top));
            new CreateObjectAction(containerView, image).execute();
        }
        return image.id;
    }
}
