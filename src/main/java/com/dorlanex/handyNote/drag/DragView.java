/*
 * Displays one given bitmap, sized exactly to that bitmap, and can draw it shrunk toward the
 * center by a scale factor. It recycles the bitmap when detached, so it takes ownership of the
 * bitmap.
 */
package com.dorlanex.handyNote.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DragView extends View {
    private Bitmap image;
    private Paint paint;
    private float scale = 1.0f;

    public DragView(Context context, Bitmap image) {
        super(context);
        this.image = image;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(image.getWidth(), image.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = this.scale;
        
        // For example, width 200 and scale 0.9 give dx 10. The same offset is used on both axes,
        // so it centers correctly only for a square image.
        if (scale < 0.999f) {
            float width = image.getWidth();
            float dx = (width - width * scale) / 2.0f;

            canvas.translate(dx, dx);
            canvas.scale(scale, scale);
        }

        canvas.drawBitmap(image, 0.0f, 0.0f, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, the bitmap cannot be drawn again, so the view must not be reattached, and
        // the bitmap must not be used elsewhere.
        image.recycle();
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }
    
}
