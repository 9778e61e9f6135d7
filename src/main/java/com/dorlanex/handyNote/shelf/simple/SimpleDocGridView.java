/*
 * A GridView that a child can tell to stop taking touch events. setCancelIntercept sets a flag,
 * and while it is set onInterceptTouchEvent returns false, so events keep going to the child, such
 * as an item being dragged. SimpleDocItemActionListener reaches the grid through
 * findInterceptParent.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import unnamed.CancelInterceptable;

public class SimpleDocGridView extends GridView implements AdapterView.OnItemClickListener, CancelInterceptable {
    /**
     * While true, the grid never intercepts touches from its children.
     */
    boolean cancelIntercept; 
    private CancelInterceptHolder listener;
    
    public static void noOp() {
    }
    
    public SimpleDocGridView(Context context) {
        super(context);
    }
    
    public SimpleDocGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SimpleDocGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void setCancelIntercept(boolean flag) {
        cancelIntercept = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The non-short-circuit & still runs super.onInterceptTouchEvent when interception is off,
        // so the base class keeps tracking the gesture.
        return super.onInterceptTouchEvent(ev) & (!cancelIntercept);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (listener != null) {
            CancelInterceptHolder holder = listener;
        }
    }
    
    public void setListener(CancelInterceptHolder listener) {
        this.listener = listener;
    }
}
