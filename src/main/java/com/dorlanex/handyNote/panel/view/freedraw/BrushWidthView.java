/*
 * Shows a sample line at a given stroke width in the color of the currently selected brush slot.
 * updatePath reads the current slot from FreeDrawSettings, takes its alpha from the top 8 bits and
 * a color index from BrushMath, and rebuilds the line; setStrokeWidth triggers the same rebuild.
 * The width comes from the caller, not from the slot, and the view always measures to a 48dp
 * square.
 */
package com.dorlanex.handyNote.panel.view.freedraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BrushMath;
import unnamed.FreeDrawSettings;
import unnamed.ScreenInfo;

public class BrushWidthView extends View {
    Paint paint = new Paint();
    Path path = new Path();
    public int width = 48;
    public int height = 48;
    /**
     * Stays 0 with the AttributeSet constructors; Paint treats a stroke width of 0 as a hairline.
     */
    public float strokeWidth;
    
    public BrushWidthView(Context context, float strokeWidth) {
        super(context);
        this.strokeWidth = strokeWidth;
        init();
    }
    
    public BrushWidthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BrushWidthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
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

        float width = strokeWidth;
        float length = this.width;
        float maxWidth = this.height;
        
        // The color is read at each rebuild, so a change of current brush shows only after
        // setStrokeWidth is called again.
        int currentBrush = FreeDrawSettings.getInstance().getCurrentBrush();
        int value = FreeDrawSettings.getInstance().getSlotValue(currentBrush);
        int alpha = value>>>24;
        int colorIndex = BrushMath.getColorIndex(value);
        int color = FreeDrawSettings.getBrushColor(colorIndex, alpha);

        paint.setColor(color);

        FreeDrawSettings.drawStraightLine(path,
                this.width / 2,
                this.width / 4,
                this.height / 2);

        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size the parent proposed with the fixed 48dp square.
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
