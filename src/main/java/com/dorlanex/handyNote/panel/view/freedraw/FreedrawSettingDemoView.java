/*
 * Previews the current brush as a circle drawn with that brush's color and width from
 * FreeDrawSettings. updatePreview sets the paint and, once the view has a size, rebuilds the
 * circle path; it runs on attach, and callers can run it again after the settings change.
 */
package com.dorlanex.handyNote.panel.view.freedraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BrushMath;
import unnamed.FreeDrawSettings;

public class FreedrawSettingDemoView extends View {

    Paint paint = new Paint();
    Path path = new Path();
    
    public FreedrawSettingDemoView(Context context) {
        super(context);
        init();
    }
    
    public FreedrawSettingDemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FreedrawSettingDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePreview();
    }
    
    /**
     * Before layout, getWidth and getHeight return 0, so a call then updates only the paint and
     * leaves the path as it was.
     */
    public final void updatePreview() {
        int value = FreeDrawSettings.getInstance().getCurrentSlotValue();
        int alpha = value>>>24;
        int colorIndex = BrushMath.getColorIndex(value);
        int color = FreeDrawSettings.getBrushColor(colorIndex, alpha);
        double width = FreeDrawSettings.getBrushWidth(alpha, BrushMath.getWidthIndex(value));
        
        paint.setColor(color);
        paint.setStrokeWidth((float) width);
        
        int w = getWidth();
        int h = getHeight();

        if (w > 0 && h > 0) {
            // Radius is half the shorter side minus 10, e.g. 200 by 120 gives 60 - 10 = 50; when
            // that goes negative, e.g. 10 by 10 gives -5, half the width, 5, is used instead.
            int size = ((w > h) ? h : w) / 2;
            size -= 10;
            if (size < 0) {
                size = w / 2;
            }
            
            float x = w / 2;
            float y = h / 2;
            
            path.reset();
            path.addCircle(x, y, size, Path.Direction.CCW);
        }
        
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(path != null) {
            canvas.drawPath(path, paint);
        }
    }
}
