/*
 * Places video objects on the page in one of two ways. One is a press-and-release gesture that
 * takes its source from ThemeState.selectedPreview. The other takes a VideoBrowser.VideoItem and
 * centres it in the visible area. Both end in the seven-argument createVedio, which fills the
 * object's properties and runs CreateObjectAction against the given container. The gesture path
 * enforces a 320 by 220 minimum, clears selectedPreview after creating and then switches the edit
 * state with 0L.
 */
package com.dorlanex.handyNote.tools;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteVedioObject;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import unnamed.ViewContainer;
import unnamed.SelectableView;
import unnamed.CreateObjectAction;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.ThemeState;
import unnamed.VideoBrowser;

public class CreateVedioHandler implements PointerHandler {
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
        // Presses on a WidgetSelectedTipView are declined.
        if (v instanceof WidgetSelectedTipView) {
            return false;
        }
        ScreenManager.getPageView().getController().clearSelection();
        float x = event.getX();
        float y = event.getY();
        // A child SelectableView's coordinates are made container-relative by adding the view's
        // left and top.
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
        ThemeState.ThemePreview current = ThemeState.selectedPreview;
        // With no preview chosen the method returns false and creates nothing; the coordinates and
        // initPaint call have already happened by then.
        if (current == null) {
            return false;
        }
        PageView pageView = ScreenManager.getPageView();
        Rect rect = new Rect((int) this.initX, (int) this.initY, (int) x, (int) y);
        rect.sort();
        // Example: a tap with down and up at (40, 60) sorts to a 0 by 0 rectangle, so a 320 by 220
        // video is placed with its corner at (40, 60).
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
        createVedio(container, current, width, height, rect.left, rect.top, 0.0f);
        ThemeState.selectedPreview = null;
        pageView.getEditState().switchMode(0L);
        this.mX = 0.0f;
        this.mY = 0.0f;
        return true;
    }

    /**
     * Returns null on every path, so the caller gets no handle to the object; a null item or a
     * missing page view creates nothing.
     */
    public static String createVedio(VideoBrowser.VideoItem pv, Context context) {
        if (pv == null) {
            return null;
        }
        PageView view = ScreenManager.getPageView();
        if (view == null) {
            return null;
        }
        int[] size = ScreenManager.getScreenSize(context);
        // The item is centred on the screen and then shifted by the page offset. E.g. a 1080 by
        // 1920 screen and a 400 by 300 item give (340, 810), and offsets of (0, 500) move it to
        // (340, 1310). An item larger than the screen is pinned to 0 on that axis.
        int left = (size[0] - pv.width) / 2;
        if (left < 0) {
            left = 0;
        }
        int top = (size[1] - pv.height) / 2;
        if (top < 0) {
            top = 0;
        }
        int centerY = view.getOffsetY();
        int centerX = view.getOffsetX();
        int left2 = centerX + left;
        int top2 = centerY + top;
        if (left2 < 0) {
            left2 = 0;
        }
        if (top2 < 0) {
            top2 = 0;
        }
        // The item is copied into a ThemePreview so it can go through the same builder as the
        // gesture path.
        ThemeState.ThemePreview preview = new ThemeState.ThemePreview();
        preview.time = pv.time;
        preview.name = pv.name;
        preview.id = pv.id;
        preview.author = pv.author;
        preview.path = pv.path;
        preview.bitmap = pv.bitmap;
        createVedio(view, preview, pv.width, pv.height, left2, top2, 0.0f);
        return null;
    }

    /**
     * Stores the preview's id as vedioUri, its name as vedioName, its path as vedioAuthor and its
     * author as vedioMime, plus the size, layer 0 and the given angle. No word-processing branch
     * exists here, so the object is always added at left, top through CreateObjectAction, and the
     * model is returned.
     */
    public static HandyNoteVedioObject createVedio(ViewContainer body, ThemeState.ThemePreview pv, int width, int height, int left, int top, float angle) {
        HandyNoteVedioObject webModel = new HandyNoteVedioObject();
        webModel.setProperty("vedioUri", pv.id);
        webModel.setProperty("vedioName", pv.name);
        webModel.setProperty("vedioAuthor", pv.path);
        webModel.setProperty("vedioMime", pv.author);
        webModel.setProperty("width", Integer.valueOf(width));
        webModel.setProperty("height", Integer.valueOf(height));
        webModel.setParent((Container) body.layoutText());
        webModel.setProperty("layer", 0);
        webModel.setProperty("angle", Float.valueOf(angle));
        webModel.setProperty("left", Integer.valueOf(left));
        webModel.setProperty("top", Integer.valueOf(top));
        new CreateObjectAction(body, webModel).execute();
        return webModel;
    }
}
