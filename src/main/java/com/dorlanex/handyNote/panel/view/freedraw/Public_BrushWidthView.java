/*
 * Shows a black sample line at a given stroke width, with no link to the current brush's color.
 * The line is built in updatePath and rebuilt by setStrokeWidth, and the view always measures to a
 * 48dp square.
 */
package com.dorlanex.handyNote.panel.view.freedraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FreeDrawSettings;
import unnamed.ScreenInfo;

public class Public_BrushWidthView extends View {
    Paint paint = new Paint();
    Path path = new Path();
    public int width = 48;
    public int height = 48;
    /**
     * Stays 0 with the AttributeSet constructors, which Paint draws as a hairline; getStrokeWidth
     * returns it to callers.
     */
    public float strokeWidth;
    
    public Public_BrushWidthView(Context context, float strokeWidth) {
        super(context);
        this.strokeWidth = strokeWidth;
        init();
    }
    
    public Public_BrushWidthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Public_BrushWidthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    private void init() {
        // 48dp each way, e.g. 96 px at a density of 2, giving line arguments of 48, 24 and 48.
        width = ScreenInfo.getInstance(getContext()).dpToPx(48);
        height = ScreenInfo.getInstance(getContext()).dpToPx(48);
        
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(strokeWidth);
        updatePath();
    }
    
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        paint.setStrokeWidth(strokeWidth);
        updatePath();
    }

    private void updatePath() {
        path.reset();
        // The color is reset to black on every rebuild.
        paint.setColor(Color.BLACK);
        FreeDrawSettings.drawStraightLine(path,
                width / 2,
                width / 4,
                this.height / 2);
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size the parent proposed with the fixed square.
        setMeasuredDimension(width, height); 
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
         super.onDraw(canvas);
         if(path != null) {
             canvas.drawPath(path, paint);
         }
    }
}
