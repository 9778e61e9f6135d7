/*
 * A RelativeLayout that checks its bitmap background before each draw. If that bitmap has been
 * recycled, it swaps in a default cover drawable, so super.draw never uses a recycled bitmap.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import unnamed.R;


public class RelativeLayoutBG extends RelativeLayout{

    public RelativeLayoutBG(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RelativeLayoutBG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutBG(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable bgDrawable = getBackground();
        // Only BitmapDrawable backgrounds are checked; any other drawable is drawn unchanged.
        if (bgDrawable != null && (bgDrawable instanceof BitmapDrawable)) {
            Bitmap bitmap = ((BitmapDrawable) bgDrawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                // Replacing the background here takes effect before super.draw draws with it.
                setBackgroundResource(R.drawable.default_doc_grid_cover);
            }
        }

        super.draw(canvas);
    }
}
