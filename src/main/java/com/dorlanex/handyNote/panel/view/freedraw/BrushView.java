/*
 * Draws one brush slot as its brush image with a sample stroke on top, in that slot's color and
 * width as read from FreeDrawSettings. A brushIndex of -1 means no slot: updateBrush then does
 * nothing and onDraw draws only what the ImageView itself holds.
 */
package com.dorlanex.handyNote.panel.view.freedraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BrushMath;
import unnamed.FreeDrawSettings;
import unnamed.ScreenInfo;

public class BrushView extends ImageView {
    /**
     * Slot index into FreeDrawSettings; the AttributeSet constructors leave it at 0, so they show
     * slot 0.
     */
    public int brushIndex;
    Paint paint = new Paint();
    Path path = new Path();
    int diameter;
    int height;

    public BrushView(Context context, int brushIndex) {
        super(context);
        this.brushIndex = brushIndex;
        init();
    }
    
    public BrushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //set draw item
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(1.0f);
        
        // The stroke area is a 48dp square, e.g. 96 by 96 px at a density of 2.
        diameter = ScreenInfo.getInstance(getContext()).dpToPx(48);
        height = diameter;

        updateBrush();
    }

    public void updateBrush() {
        if (this.brushIndex != -1) {
            FreeDrawSettings settings = FreeDrawSettings.getInstance();
            // The brush image depends on the slot's alpha alone.
            int brushNameID = FreeDrawSettings.getBrushNameId(settings.getSlotAlpha(this.brushIndex));
            this.setImageResource(brushNameID);
            
            path.reset();
            
            if (-1 == this.brushIndex) {
                return; // no data to draw
            }
            int value = FreeDrawSettings.getInstance().getSlotValue(this.brushIndex);
            // The top 8 bits of the slot value are the alpha, e.g. 0x80FF0000 gives 128; color and
            // width indexes come from BrushMath.
            int alpha = value>>>24;
            int colorIndex = BrushMath.getColorIndex(value);
            int color = FreeDrawSettings.getBrushColor(colorIndex, alpha);
            float width = FreeDrawSettings.getBrushWidth(alpha, BrushMath.getWidthIndex(value));
    
            paint.setColor(color);
            paint.setStrokeWidth(width);
    
            FreeDrawSettings.drawStraightLine(path,
                    diameter / 2,
                    5,
                    height - 5);
            // The line is then shifted 5dp right and 5dp up, e.g. by 10 px at a density of 2.
            int offset = ScreenInfo.getInstance(getContext()).dpToPx(5);
            path.offset(offset, -offset);
            invalidate();
        }
    }
    
    /**
     * Only stores the index; call updateBrush afterwards to refresh the image and stroke.
     */
    public void setBrushIndex(int brushIndex) {
        this.brushIndex = brushIndex;
    }

    public final int getBrushIndex() {
        return brushIndex;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // The path is drawn after the image so the stroke sits on top of it.
        super.onDraw(canvas);
        if (-1 == this.brushIndex) {
            return;
        }
         
        if(path != null) {
            canvas.drawPath(path, paint);
        }
    }
}
