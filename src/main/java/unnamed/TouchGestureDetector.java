/*
 * Wraps android.view.GestureDetector with one SimpleOnGestureListener that forwards each callback
 * to the project's listener interfaces. The gesture listener is fixed at construction. The
 * double-tap listener is taken from it when it also implements OnDoubleTapListener, and can be
 * replaced later. Touch events reach the detector only through onTouchEvent.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Recognises taps, double taps, presses and flings of a view's touches (the platform's gesture
 * detector) and reports them to the project's listeners.
 */
public final class TouchGestureDetector {
    public interface OnGestureListener {
        boolean onDown(MotionEvent e);

        void onShowPress(MotionEvent e);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onLongPress(MotionEvent e);

        /**
         * Each onSingleTapUp default falls through to the next: the event-taking one calls the
         * no-argument one, which returns false. An implementer can override either one.
         */
        default boolean onSingleTapUp() {
            return false;
        }

        default boolean onSingleTapUp(MotionEvent e) {
            return onSingleTapUp();
        }
    }

    public interface OnDoubleTapListener {
        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);

        boolean onDoubleTapEvent(MotionEvent e);
    }

    private final GestureDetector detector;
    /**
     * Read at each double-tap callback rather than captured, so setOnDoubleTapListener affects the
     * next callback. While it is null, the three double-tap callbacks return false.
     */
    private OnDoubleTapListener doubleTapListener;

    public TouchGestureDetector(Context context, final OnGestureListener listener) {
        if (listener instanceof OnDoubleTapListener) {
            doubleTapListener = (OnDoubleTapListener) listener;
        }
        // GestureDetector also registers a listener that implements OnDoubleTapListener, as
        // SimpleOnGestureListener does, as its double-tap listener. So this one object receives
        // both kinds of callback.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return listener.onDown(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                listener.onShowPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener.onSingleTapUp(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return listener.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.onLongPress(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public final void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    /**
     * With long press turned off, holding a finger down produces no onLongPress.
     */
    public final void setIsLongpressEnabled(boolean enabled) {
        detector.setIsLongpressEnabled(enabled);
    }

    public final boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
