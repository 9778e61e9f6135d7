/*
 * Scrolls the page so that the selected object stays in sight while the panel is shown and hidden
 * in landscape. setVisibility queues message 0 on showing and message 1 on hiding, each debounced
 * by 100 ms in scheduleScroll. Message 0 runs scrollToShow, which scrolls the page and keeps the
 * distance moved in scrollDelta; message 1 scrolls back by that distance and clears it.
 * requestScroll lets other code start the showing path.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.tools.ContainerScrollHandler;

import unnamed.PageView;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;

public class PanelContentView extends RelativeLayout {
    /**
     * Message 0 waits until the parent has a measured height, because scrollToShow depends on it.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 0) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null && parent.getMeasuredHeight() > 0) {
                    scrollToShow();
                }
            }
            else if (msg.what == 1){
                Log.d("scrollContainer", "scrollContainer2:scrollDelta=" + scrollDelta);
                // Only a positive stored distance is undone, and it is then cleared so a second
                // hide does not scroll again.
                if (scrollDelta > 0) {
                    PageView pageView = ScreenManager.getPageView();
                    if (pageView != null) {
                        ContainerScrollHandler.vScroll(pageView.getVScrollView(), pageView.getHScrollView(), -scrollDelta, true);
                    }
                    scrollDelta = 0;
                }
            }

        }
    };
    /**
     * Distance of the last scroll made for the panel; it is cleared on detach so a later hide does
     * not undo a scroll from an earlier showing.
     */
    int scrollDelta = 0;

    public PanelContentView(Context context) {
        super(context);
    }

    public PanelContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollDelta = 0;
    }

    public final void scheduleScroll(int messageId) {
        // Dropping pending messages with the same id means rapid visibility changes give a single
        // scroll, 100 ms after the last one.
        handler.removeMessages(messageId);
        handler.sendEmptyMessageDelayed(messageId, 100);
    }

    public final void scrollToShow() {
        //scroll the working container if selected object partially out of sight
        SelectableView selected = SelectionManager.getFirstSelected();
        if (selected != null) {
            ScreenInfo info = ScreenInfo.getInstance(getContext());
            int minFloat = info.dpToPx(48);
            int[] containerLoc = new int[2];
            int w = ((View) selected).getMeasuredWidth();
            int h = ((View) selected).getMeasuredHeight();
            ((View) selected).getLocationInWindow(containerLoc);
            Rect rect = new Rect(containerLoc[0], containerLoc[1], containerLoc[0] + w,
                    containerLoc[1] + h);

            ViewGroup panelContainer = (ViewGroup) getParent();
            int[] panelContainerLoc = new int[2];
            panelContainer.getLocationInWindow(panelContainerLoc);
            int pcW = panelContainer.getMeasuredWidth();
            int pcH = panelContainer.getMeasuredHeight();
            Rect pcR = new Rect(panelContainerLoc[0], panelContainerLoc[1], panelContainerLoc[0]
                    + pcW, panelContainerLoc[1] + pcH);

            // sy is how far the panel's top lies below the selected view's top, and mDelta is the
            // view's window top minus 96dp. Example: if 48dp is 96 px, a view at y 700 gives
            // mDelta 508, and the page scrolls by at most the panel height only when the panel
            // contains the view or starts at most 100 px below it.
            int sy = panelContainerLoc[1] - containerLoc[1];
            int mDelta = (containerLoc[1] - minFloat * 2);
            if (mDelta > 0 && (sy <= 100 || pcR.contains(rect))) {
                PageView pageView = ScreenManager.getPageView();
                scrollDelta = ContainerScrollHandler.vScroll(pageView.getVScrollView(), pageView.getHScrollView(), Math.min(mDelta, pcH), true);
            }
        }
        Log.d("scrollContainer", "scrollContainer:scrollDelta=" + scrollDelta);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only landscape triggers scrolling; in portrait, visibility changes leave the page where
        // it is.
        if (!ScreenManager.isPortrait()) {
            if (visibility == View.VISIBLE) {
                scheduleScroll(0);
            } else {
                scheduleScroll(1);
            }
        }
    }

    /**
     * Asks the current panel's content view to run the showing-side scroll after the usual 100 ms
     * delay.
     */
    public static void requestScroll() {
        PanelView panelView = (PanelView) ScreenManager.getPageContainer().getPanelController();
        if (panelView != null) {
            PanelContentView container = panelView.getContentView();
            if (container != null) {
                container.scheduleScroll(0);
            }
        }
    }
}
