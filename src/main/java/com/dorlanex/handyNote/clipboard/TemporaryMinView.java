/*
 * Fixed 31×118 tab shown while the clipboard panel is minimized. It always measures to that size
 * and returns false from onTouchEvent, so touches fall through to the panel that contains it.
 */
package com.dorlanex.handyNote.clipboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TemporaryMinView extends View {

    public boolean pressed = false;

    public TemporaryMinView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(31, 118);
    }

}
