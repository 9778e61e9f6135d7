/*
 * A floating image button that the user drags around its RelativeLayout parent by changing its
 * left and top margins, and that closes open panels when it is tapped without being dragged. Touch
 * handling follows raw screen coordinates from down, through move, to up, and keeps the last
 * accepted point so that small jitters are ignored. The screen size is read at construction and
 * again on each configuration change, and it bounds the drag. Every event is also fed to a gesture
 * detector, but the detector callbacks here take no action.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.main.HandyNote;

import unnamed.EditorPanel;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.TouchGestureDetector;
import unnamed.R;

public class FullScreenBnt extends ImageView implements
        TouchGestureDetector.OnGestureListener, TouchGestureDetector.OnDoubleTapListener {

    /**
     * Starts at 48 and is converted to pixels once in init, so after construction it holds pixels.
     */
    public int buttonSize = 48;
    private boolean initialized = false;
    public int[] screenSize;

    public FullScreenBnt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FullScreenBnt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullScreenBnt(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init() {
        // Display width at index 0 and height at index 1, used as the drag limits.
        screenSize = ScreenManager.getDisplaySize(this.getContext());

        buttonSize = ScreenInfo.getInstance(getContext()).dpToPx(buttonSize);

        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        gestureDetector = new TouchGestureDetector(this.getContext(), this);
        gestureDetector.setOnDoubleTapListener(this);
    }
    
    /**
     * Looks up the button by id inside the current page container and changes its visibility; does
     * nothing if either is absent.
     */
    public static void setBntVisibility(int visibility){
    	EditorPanel pageContainer = ScreenManager.getPageContainer();
    	FullScreenBnt fullScreenBnt = null;
    	if(pageContainer != null){
    		fullScreenBnt = (FullScreenBnt)pageContainer.findViewById(R.id.full_screen_bnt);
    	}
    	if(fullScreenBnt != null){
    		fullScreenBnt.setVisibility(visibility);
    	}
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes the limits because rotation swaps the display dimensions.
        screenSize = ScreenManager.getDisplaySize(this.getContext());
    }

    private TouchGestureDetector gestureDetector;
    protected float downX;
    protected float downY;
    protected float lastX;
    protected float lastY;
    protected boolean moved;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event before the drag logic runs, but its result is ignored.
        gestureDetector.onTouchEvent(ev);
        // Raw coordinates are used because moving the view would shift view-relative coordinates
        // under the finger.
        float x = ev.getRawX();
        float y = ev.getRawY();

        int what = ev.getAction();
        switch (what & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
                // The touch counts as a tap only if no move passed the threshold since the last
                // down.
                if (!moved) {
                    if (HandyNote.activeInstance != null) {
                        HandyNote.closeOpenPanels();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float vX = x - lastX;
                float vY = y - lastY;
                // 忽略过小的移动
                if ((vX == 0 && vY == 0) || Math.abs(vX) < 10
                        && Math.abs(vY) < 10)
                    return true;
                // lastX and lastY change only for accepted moves, so slow motion builds up until
                // one axis is at least 10 px from the last accepted point.
                lastX = x;
                lastY = y;
                moved = true;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this
                        .getLayoutParams();
                // The new margins are clamped: left to between 0 and screen width minus view
                // width, and top to between 0 and screen height minus view width minus three
                // button sizes, with the view width used as the vertical extent. For a 1080 by
                // 1920 screen, a 144 px wide view and buttonSize 144, top stays between 0 and
                // 1344.
                if (params != null) {
                    int left = (int) vX + params.leftMargin;
                    int top = (int) vY + params.topMargin;
                    if (left < 0) {
                        left = 0;
                    } else if (left > this.screenSize[0] - this.getWidth()) {
                        left = this.screenSize[0] - this.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                    } else if (top > this.screenSize[1] - this.getWidth() - buttonSize * 3) {
                        top = this.screenSize[1] - this.getWidth() - buttonSize
                                * 3;
                    }
                    params.leftMargin = left;
                    params.topMargin = top;
                    this.setLayoutParams(params);
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Becoming visible resets both margins to 0, so a button that is shown again returns to its
     * base position in the parent.
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this
                    .getLayoutParams();
            if (params != null) {
                params.leftMargin = 0;
                params.topMargin = 0;
                setLayoutParams(params);
            }
        }
    }

    /**
     * None of the gesture callbacks act, and onTouchEvent ignores the values they return.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {

    }

    @Override
    public final boolean onSingleTapUp() {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {

        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
