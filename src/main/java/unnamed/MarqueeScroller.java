/*
 * Scrolls the first text line of a BSWordView horizontally with delayed Handler messages, holding
 * the view only through a weak reference. startScroll waits 1200 ms, then advanceScroll adds
 * scrollStep to scrollOffset every 33 ms until maxScroll, waits 1200 ms again and restarts while
 * the pass count allows, invalidating the view after each step.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dorlanex.handyNote.wordproccess.widgets.BSWordView;

import java.lang.ref.WeakReference;

public final class MarqueeScroller extends Handler {
    private static final int MSG_ADVANCE = 2;
    private static final int MSG_DELAY_DONE = 1;
    private static final int MSG_DONE_WAITING = 3;
    private final WeakReference<BSWordView> viewRef;
    /**
     * 0 is idle, 1 waits out the start delay, 2 scrolls; isIdle and isScrolling report 0 and 2.
     */
    private byte state = 0;
    public float scrollOffset;
    public float maxScroll;
    private float scrollStep;        
    private int pendingPosition;

    public MarqueeScroller(BSWordView rvc) {
        float density = rvc.getContext().getResources().getDisplayMetrics().density;
        // Pixels per 33 ms tick; at density 2 it is 60 / 33, about 1.82 px.
        this.scrollStep = (density * 30.0F) / 33.0F;
        this.viewRef = new WeakReference<BSWordView>(rvc);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DELAY_DONE:
                this.state = 2;
                this.advanceScroll();
                break;
            case MSG_ADVANCE:
                this.advanceScroll();
                break;
            // Acts only while scrolling. A positive pendingPosition counts down per finished pass
            // and stopScroll runs at 0, so startScroll(3) gives three passes; a negative value
            // stays unchanged and repeats without end.
            case MSG_DONE_WAITING:
                if (this.state == 2) {
                    if (this.pendingPosition >= 0) {
                        this.pendingPosition--;
                    }
                    this.startScroll(this.pendingPosition);
                }
                break;
        }
    }

    private void advanceScroll() {
        if (this.state == 2) {
            // Clears any queued tick so only one advance chain runs.
            this.removeMessages(MSG_ADVANCE);
            BSWordView view = this.viewRef.get();
            if (view != null) {
                // When the view is neither focused nor selected no next message is queued, so
                // scrolling halts with state left at 2.
                if (view.isFocused() || view.isSelected()) {
                    this.scrollOffset += this.scrollStep;
                    // An overshoot is clamped to maxScroll before the end-of-pass wait.
                    if (this.scrollOffset > this.maxScroll) {
                        this.scrollOffset = this.maxScroll;
                        this.sendEmptyMessageDelayed(MSG_DONE_WAITING, 1200L);
                    } else {
                        this.sendEmptyMessageDelayed(MSG_ADVANCE, 33L);
                    }
                    view.invalidate();
                }
            }
        }
    }

    /**
     * Cancels all three message kinds, resets state and offset, and redraws the view if it still
     * exists.
     */
    public final void stopScroll() {
        this.state = 0;
        this.removeMessages(MSG_DELAY_DONE);
        this.removeMessages(MSG_DONE_WAITING);
        this.removeMessages(MSG_ADVANCE);
        this.scrollOffset = 0.0F;
        BSWordView view = this.viewRef.get();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Position 0 stops scrolling instead; nothing happens when the view is gone or has no
     * textLayout.
     */
    public final void startScroll(int position) {
        if (position == 0) {
            this.stopScroll();
        } else {
            this.pendingPosition = position;
            BSWordView view = this.viewRef.get();
            if (view != null) {
                if (view.textLayout != null) {
                    this.state = 1;
                    this.scrollOffset = 0.0F;
                    float lineWidth = view.textLayout.getLineWidth(0);
                    int availH = view.getWidth() - view.getLeftPadding() - view.getRightPadding();
                    // maxScroll is the first line's width minus the width inside the paddings; a
                    // 500 px line in a 320 px view with 10 px paddings gives 200.
                    this.maxScroll = lineWidth - availH;
                    view.invalidate();
                    this.sendEmptyMessageDelayed(MSG_DELAY_DONE, 1200L);
                }
            }
        }
    }

    public final boolean isScrolling() {
        return this.state == 2;
    }

    public final boolean isIdle() {
        return this.state == 0;
    }
}
