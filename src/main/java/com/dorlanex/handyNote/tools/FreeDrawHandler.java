/*
 * Records a freehand stroke and commits it to the page as a FreeLineModel. pointerDown takes the
 * shared temporary line view from FreeLineHelper and starts an InkStroke at the touch. pointerMove
 * appends points and redraws only the stroke's dirty rectangle. pointerUp turns the stroke into a
 * model holding its bounds, relative points and paint settings, and adds it through
 * CreateObjectAction. The view reference persists across gestures until clear() drops it.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.FreeLineModel;
import com.dorlanex.handyNote.widget.Temp_FreeLineView;

import java.util.List;

import unnamed.CreateObjectAction;
import unnamed.FreeLineHelper;
import unnamed.InkStroke;
import unnamed.NumberUtil;
import unnamed.PageView;
import unnamed.PaintMappings;
import unnamed.PaintStyle;
import unnamed.PointerHandler;
import unnamed.ScreenManager;

public class FreeDrawHandler implements PointerHandler {
    private Temp_FreeLineView mCurrentFreeLineView;
    boolean bMove = true;

    @Override // unnamed.PointerHandler
    public boolean isMove() {
        return this.bMove;
    }

    @Override // unnamed.PointerHandler
    public void clear() {
        this.mCurrentFreeLineView = null;
    }

    @Override // unnamed.PointerHandler
    public boolean pointerDown(View v, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        float x = event.getX();
        float y = event.getY();
        this.mCurrentFreeLineView = FreeLineHelper.getFreeLineView();
        // The paint comes from FreeLineHelper.createPaint with a null style, and pointerUp later
        // copies its colour, width, style, cap, join and flags into the model.
        InkStroke line = new InkStroke(FreeLineHelper.createPaint((PaintStyle) null), x, y);
        this.mCurrentFreeLineView.setLine(line);
        return true;
    }

    @Override // unnamed.PointerHandler
    public boolean pointerMove(View v, MotionEvent event2) {
        if (this.mCurrentFreeLineView != null) {
            float x = event2.getX();
            float y = event2.getY();
            float pressure = event2.getPressure();
            // Calling updateBounds after each point keeps dirtyRect covering the stroke so far.
            // pointerUp takes that rectangle as the object's position and size, and invalidating
            // it alone limits the redraw.
            this.mCurrentFreeLineView.getLine().addPoint(x, y, false);
            this.mCurrentFreeLineView.getLine().updateBounds();
            this.mCurrentFreeLineView.invalidate(this.mCurrentFreeLineView.getLine().dirtyRect);
        }
        return true;
    }

    @Override // unnamed.PointerHandler
    public boolean pointerUp(View v, MotionEvent event) {
        if (this.mCurrentFreeLineView != null) {
            FreeLineModel line = new FreeLineModel();
            line.setProperty("width", Integer.valueOf(this.mCurrentFreeLineView.getLine().dirtyRect.width()));
            line.setProperty("height", Integer.valueOf(this.mCurrentFreeLineView.getLine().dirtyRect.height()));
            line.setProperty("left", Integer.valueOf(this.mCurrentFreeLineView.getLine().dirtyRect.left));
            line.setProperty("top", Integer.valueOf(this.mCurrentFreeLineView.getLine().dirtyRect.top));
            InkStroke inkStroke = this.mCurrentFreeLineView.getLine();
            float left = this.mCurrentFreeLineView.getLine().dirtyRect.left;
            float top = this.mCurrentFreeLineView.getLine().dirtyRect.top;
            // Points are shifted in place so they are relative to the bounds' top-left corner;
            // e.g. with bounds at (100, 200) the point (110, 220) becomes (10, 20).
            inkStroke.segments.clear();
            for (PointF point : inkStroke.points) {
                point.x -= left;
                point.y -= top;
            }
            Paint paint = inkStroke.paint;
            StringBuffer sb = new StringBuffer();
            List<PointF> values = inkStroke.points;
            if (values != null) {
                // The first point is written as-is and each later one as its difference from the
                // previous. So (10, 20) then (15, 30) encode as the pairs 10,20 and 5,10,
                // formatted by NumberUtil.formatInt and separated by semicolons. A null or empty
                // point list yields an empty string.
                PointF last = null;
                for (PointF point2 : values) {
                    float x = point2.x;
                    float y = point2.y;
                    if (last != null) {
                        x -= last.x;
                        y -= last.y;
                    }
                    sb.append(String.valueOf(NumberUtil.formatInt(x)) + "," + NumberUtil.formatInt(y) + ";");
                    last = point2;
                }
            }
            String points = sb.toString();
            // The trailing separator is dropped, so the stored string has one semicolon between
            // pairs and none at the end.
            if (points.endsWith(";")) {
                points = points.substring(0, points.length() - 1);
            }
            line.setProperty("points", points);
            line.setProperty("paint_antiAlias", Boolean.valueOf(paint.isAntiAlias()));
            line.setProperty("paint_dither", Boolean.valueOf(paint.isDither()));
            line.setProperty("paint_strokeColor", Integer.valueOf(paint.getColor()));
            line.setProperty("paint_strokeWidth", Integer.valueOf((int) paint.getStrokeWidth()));
            line.setProperty("paint_style", PaintMappings.codeOfStyle(paint.getStyle()));
            line.setProperty("paint_cap", PaintMappings.codeOfCap(paint.getStrokeCap()));
            line.setProperty("paint_join", PaintMappings.codeOfJoin(paint.getStrokeJoin()));
            FreeLineHelper.applyStyle(line);
            PageView pageView = ScreenManager.getPageView();
            // The stroke is always parented to the page view's layoutText() and added to the page
            // view, whichever view received the touch.
            line.setParent((Container) pageView.layoutText());
            new CreateObjectAction(pageView, line).execute();
        }
        // The temporary view is reset only when a stroke is in progress.
        if (this.mCurrentFreeLineView != null) {
            this.mCurrentFreeLineView.setLine(null);
            this.mCurrentFreeLineView.bringToFront();
        }
        return true;
    }
}
