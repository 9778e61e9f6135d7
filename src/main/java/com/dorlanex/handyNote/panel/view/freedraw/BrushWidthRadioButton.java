/*
 * A radio button that draws a black sample line at a fixed stroke width, for picking a brush
 * width. The line is built once in updatePath and rebuilt by setStrokeWidth, and the view always
 * measures to a 48dp square whatever the layout asks.
 */
package com.dorlanex.handyNote.panel.view.freedraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RadioButton;

import unnamed.FreeDrawSettings;
import unnamed.ScreenInfo;

public class BrushWidthRadioButton extends RadioButton {
    Paint paint = new Paint();
    Path path = new Path();
    /**
     * Used by the AttributeSet constructors, which keep the default of 10.
     */
    public float strokeWidth = 10.0f;
    public int width = 48;
    public int height = 48;

    public BrushWidthRadioButton(Context context, float strokeWidth) {
        super(context);
        this.strokeWidth = strokeWidth;
        init();
    }
    
    public BrushWidthRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BrushWidthRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Both sides are 48dp, e.g. 96 px at a density of 2, giving line arguments of 48, 24 and
        // 48 below.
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

        FreeDrawSettings.drawStraightLine(path,
                this.width / 2,
                this.width / 4,
                this.height / 2);

        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the measured size with the fixed square set in init.
        setMeasuredDimension(width, height); 
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is drawn before super.onDraw, so the button's own drawing lands over it.
        if(path != null) {
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
}
