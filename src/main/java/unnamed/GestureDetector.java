/*
 * Turns the MotionEvents passed to onTouchEvent into callbacks on a required OnGestureListener and
 * an optional OnDoubleTapListener. Timed gestures use delayed Handler messages. A down schedules
 * SHOW_PRESS after the tap timeout, LONG_PRESS after the tap plus long-press timeouts, and
 * TAP_CONFIRM after the double-tap timeout. Leaving the touch slop, lifting or cancelling removes
 * them. Fields written by onTouchEvent (currentDownEvent, stillDown, longPressed) decide what each
 * message does when it fires. A second down that passes the timing and distance checks sets
 * isDoubleTap, which sends the rest of that gesture to onSingleTapConfirmed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 用于检测屏幕手指触摸手势：按下、长按、单击、双击及抛动
 * <p>
 * 手指触摸下去，回调顺序: onDown(MotionEvent)→onShowPress(MotionEvent)→onLongPress(MotionEvent)
 */
public final class GestureDetector {

	// Handler消息类型
	private static final int SHOW_PRESS = 1;
	private static final int LONG_PRESS = 2;
	private static final int TAP_CONFIRM = 3;

	/**
	 * @see android.view.ViewConfiguration#getLongPressTimeout()
	 */
	private static final int longPressTimeout = ViewConfiguration
			.getLongPressTimeout();

	/**
	 * @see android.view.ViewConfiguration#getTapTimeout()
	 */
	private static final int tapTimeout = ViewConfiguration.getTapTimeout();

	/**
	 * @see android.view.ViewConfiguration#getDoubleTapTimeout()
	 */
	private static final int doubleTapTimeout = ViewConfiguration
			.getDoubleTapTimeout();

	/**
	 * Never null; the constructor throws before assigning a null listener.
	 */
	private final OnGestureListener listener;

	/**
	 * When null, ACTION_DOWN skips all double-tap logic and TAP_CONFIRM calls nothing.
	 */
	private OnDoubleTapListener doubleTapListener;

	/** 是否启用长按检测，默认true */
	private boolean isLongpressEnabled;

	/**
	 * 点击坐标误差的平方
	 */
	private int touchSlopSquare;

	/**
	 * 双击两次点击之间坐标误差的平方
	 */
	private int doubleTapSlopSquare;

	/**
	 * Compared with the absolute X or Y velocity, which is computed in pixels per second.
	 */
	private int minimumFlingVelocity;

	/**
	 * 移动距离的平方超过此值时不再作为双击候选
	 */
	private int scrollThreshold = 400;

	/**
	 * Obtained lazily on the first event of a gesture and recycled and nulled on up or cancel, so
	 * each gesture measures velocity from scratch.
	 */
	private VelocityTracker velocityTracker;

	/**
	 * 上次记录的触摸点
	 */
	private float lastMotionX, lastMotionY;

	/**
	 * 当前的按下事件
	 */
	private MotionEvent currentDownEvent;

	/** 上一次的抬起事件，用于双击检测 */
	private MotionEvent previousUpEvent;

	/**
	 * True from down until up or cancel; TAP_CONFIRM calls onDoubleTap only when this is false.
	 */
	private boolean stillDown;

	/**
	 * Reset to true on every down and cleared once the squared move distance exceeds
	 * scrollThreshold (400, a 20 px radius); the next down needs it true to count as a double tap.
	 */
	private boolean isDoubleTapCandidate;

	/**
	 * True until the finger leaves the touch slop; on up it chooses onSingleTapUp over the fling
	 * check.
	 */
	private boolean isTapCandidate;

	/**
	 * 是否检测到双击
	 */
	private boolean isDoubleTap;

	/**
	 * Set only by the LONG_PRESS message; while true, moves are ignored and up skips both the tap
	 * and the fling paths.
	 */
	private boolean longPressed;

	/**
	 * Each message reads currentDownEvent as it is when the message fires, which is the most
	 * recent down.
	 */
	final class GestureHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PRESS:
				// 手指按住一段时间后给出按下反馈
				listener.onShowPress(currentDownEvent);
				break;

			// Dropping the pending confirm means a long press is never followed by an onDoubleTap
			// from the timeout.
			case LONG_PRESS:
				// clear tapConfirm
				handler.removeMessages(TAP_CONFIRM);
				longPressed = true;
				listener.onLongPress(currentDownEvent);
				break;

			// Fires doubleTapTimeout after a down that was not judged a double tap; nothing is
			// called if the finger is still down.
			case TAP_CONFIRM:
				// 确认超时后，手指已抬起时回调
				if (doubleTapListener != null) {
					if (!stillDown) {
						doubleTapListener.onDoubleTap(currentDownEvent);
					}
				}
				break;

			default:
				throw new RuntimeException("Unknown message " + msg);
			}
		}
	}

	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper, and that
	 * thread must have one.
	 */
	private final Handler handler = new GestureHandler();

	/**
	 * Creates a GestureDetector with the supplied listener.
	 * 
	 * @param context
	 *            为null时使用ViewConfiguration的默认值
	 * @param l
	 *            指定的事件监听接口实现
	 */
	public GestureDetector(Context context, OnGestureListener l) {
		if (l == null) {
			throw new NullPointerException("OnGestureListener must not be null");
		}
		listener = l;
		// A listener that implements both interfaces also receives double-tap callbacks;
		// setOnDoubleTapListener can later replace or clear it.
		if (l instanceof OnDoubleTapListener) {
			setOnDoubleTapListener((OnDoubleTapListener) l);
		}

		isLongpressEnabled = true;

		int touchSlop, doubleTapSlop;
		// Without a Context, unscaled defaults are used and the double-tap slop falls back to 100;
		// with one, the values are density scaled.
		if (context == null) {
			touchSlop = ViewConfiguration.getTouchSlop();
			doubleTapSlop = TouchConfig.getDefaultLimit();
			minimumFlingVelocity = ViewConfiguration
					.getMinimumFlingVelocity();
		} else {
			ViewConfiguration configuration = ViewConfiguration.get(context);
			touchSlop = configuration.getScaledTouchSlop();
			doubleTapSlop = configuration.getScaledDoubleTapSlop();
			minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		}
		// Squares are stored so distance checks compare dx²+dy² without a square root, e.g. a slop
		// of 8 becomes 64.
		touchSlopSquare = touchSlop * touchSlop;
		doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
	}

	/**
	 * Sets the listener which will be called for double-tap and related
	 * gestures.
	 * 
	 * @param onDoubleTapListener
	 *            the listener invoked for all the callbacks, or null to stop
	 *            listening for double-tap gestures.
	 */
	public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
		this.doubleTapListener = onDoubleTapListener;
	}

	/**
	 * 处理触摸事件
	 * 
	 * @return 事件是否已被处理
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float y = ev.getY(), x = ev.getX();

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		boolean handled = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (doubleTapListener != null) {
				// A pending confirm means this down came less than doubleTapTimeout after the
				// previous down; it is removed so it cannot fire for that earlier tap.
				boolean hadConfirmMsg = handler.hasMessages(TAP_CONFIRM);
				if (hadConfirmMsg) {
					handler.removeMessages(TAP_CONFIRM);
				}
				// 双击检测
				if (currentDownEvent == null || previousUpEvent == null
						|| !hadConfirmMsg) {
					handler.sendEmptyMessageDelayed(TAP_CONFIRM,
							doubleTapTimeout);
				} else {
					// Both are still the previous gesture's events because currentDownEvent is
					// only replaced further below.
					final MotionEvent firstTap = currentDownEvent;
					final MotionEvent secondTap = previousUpEvent;

					// Requires that the previous gesture stayed within scrollThreshold and that
					// this down follows the previous up within doubleTapTimeout.
					boolean TacConfirmEvent = isDoubleTapCandidate
							&& (ev.getEventTime() - secondTap.getEventTime() <= doubleTapTimeout);

					final boolean isDoubleTapTouch;
					if (TacConfirmEvent) {
						// Positions are truncated to int before subtracting, e.g. first down
						// (100,100), this down (120,110): 400+100=500, under the default 10000.
						final int deltaX = (int) firstTap.getX()
								- (int) ev.getX();
						final int deltaY = (int) firstTap.getY()
								- (int) ev.getY();
						isDoubleTapTouch = (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
					} else {
						isDoubleTapTouch = false;
					}

					if (isDoubleTapTouch) {
						isDoubleTap = true;
						// onDoubleTapEvent receives the first down, while onSingleTapConfirmed
						// receives this new down.
						handled |= doubleTapListener
								.onDoubleTapEvent(currentDownEvent);
						handled |= doubleTapListener.onSingleTapConfirmed(ev);
					} else {
						// Not a double tap, so this down opens its own confirm window.
						handler.sendEmptyMessageDelayed(TAP_CONFIRM,
								doubleTapTimeout);
					}
				}
			}

			// 记录按下状态
			lastMotionX = x;
			lastMotionY = y;

			// Copied with obtain because ev can be reused by the caller after dispatch.
			currentDownEvent = MotionEvent.obtain(ev);

			isTapCandidate = isDoubleTapCandidate = true;
			stillDown = true;
			longPressed = false;

			// 在 tapTimeout + longPressTimeout 之后触发长按
			if (isLongpressEnabled) {
				// Only one LONG_PRESS is pending at a time; the times are absolute, e.g. down at
				// 1000 ms with timeouts 100 and 500 fires at 1600 ms.
				handler.removeMessages(LONG_PRESS);
				handler.sendEmptyMessageAtTime(LONG_PRESS,
						currentDownEvent.getDownTime() + tapTimeout
								+ longPressTimeout);
			}

			handler.sendEmptyMessageAtTime(SHOW_PRESS,
					currentDownEvent.getDownTime() + tapTimeout);

			handled |= listener.onDown(ev);

			break;

		case MotionEvent.ACTION_MOVE:
			// Once a long press has fired, moves change nothing until up.
			if (longPressed) {
				break;
			}

			final float dx = lastMotionX - x;
			final float dy = lastMotionY - y;
			if (isDoubleTap) {
				handled |= doubleTapListener.onSingleTapConfirmed(ev);
			} else if (isTapCandidate) {
				// Distance is measured from the down point, not from the last recorded point.
				final int deltaX = (int) (x - currentDownEvent.getX());
				final int deltaY = (int) (y - currentDownEvent.getY());
				int distance = (deltaX * deltaX) + (deltaY * deltaY);

				// Leaving the slop cancels all three timed messages, so no show press, long press
				// or onDoubleTap follows.
				if (distance > touchSlopSquare) {
					lastMotionX = x;
					lastMotionY = y;
					isTapCandidate = false;

					// 已移出点击范围，取消点击确认、按下反馈和长按
					handler.removeMessages(TAP_CONFIRM);
					handler.removeMessages(SHOW_PRESS);
					handler.removeMessages(LONG_PRESS);

				}

				// Runs only while isTapCandidate is true, so after the slop is exceeded, later
				// moves no longer clear double-tap candidacy.
				if (distance > scrollThreshold) {
					// 移动过远，不再作为双击候选
					isDoubleTapCandidate = false;
				}

			} else if (Math.abs(dx) >= 1 || Math.abs(dy) >= 1) {
				// After tap candidacy ends, the last point is updated only on a move of at least 1
				// px on an axis.
				lastMotionX = x;
				lastMotionY = y;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (handler.hasMessages(LONG_PRESS)) {
				handler.removeMessages(LONG_PRESS);
			}

			stillDown = false;

			MotionEvent currentUpEvent = MotionEvent.obtain(ev);

			// Priority on up: double tap, then long press, then tap, then fling.
			if (isDoubleTap) {
				handled |= doubleTapListener.onSingleTapConfirmed(ev);
			} else if (longPressed) {
				handler.removeMessages(TAP_CONFIRM);
				longPressed = false;
			} else if (isTapCandidate) {
				handled = listener.onSingleTapUp();
			} else {
				final VelocityTracker velocityTracker = this.velocityTracker;
				// Units of 1000 give pixels per second, e.g. vx 30, vy -900 with a minimum of 50
				// yields a fling.
				velocityTracker.computeCurrentVelocity(1000);
				final float velocityY = velocityTracker.getYVelocity();
				final float velocityX = velocityTracker.getXVelocity();

				if ((Math.abs(velocityY) > minimumFlingVelocity)
						|| (Math.abs(velocityX) > minimumFlingVelocity)) {
					handled = listener.onFling(currentDownEvent,
							currentUpEvent, velocityX, velocityY);
				}
			}
			// Stored for the next down's timing check, whatever path this up took.
			previousUpEvent = MotionEvent.obtain(ev);
			velocityTracker.recycle();
			velocityTracker = null;
			isDoubleTap = false;

			// TAP_CONFIRM is left pending here so it can still fire onDoubleTap or be consumed by
			// the next down.
			handler.removeMessages(SHOW_PRESS);
			handler.removeMessages(LONG_PRESS);
			break;

		// Unlike up, cancel also removes TAP_CONFIRM and stores no up event.
		case MotionEvent.ACTION_CANCEL:
			handler.removeMessages(SHOW_PRESS);
			handler.removeMessages(LONG_PRESS);
			handler.removeMessages(TAP_CONFIRM);
			velocityTracker.recycle();
			velocityTracker = null;
			isDoubleTap = false;
			stillDown = false;
			if (longPressed) {
				longPressed = false;
			}
			break;

		case MotionEvent.ACTION_OUTSIDE:
			break;
		}
		return handled;
	}

	/**
	 * 手势事件监听回调接口
	 * 
	 */
	public static interface OnGestureListener {
		/**
		 * 手指按下时回调
		 */
		boolean onDown(MotionEvent e);

		/**
		 * 手指按下超过 {@link ViewConfiguration#getTapTimeout()} 仍未移动或抬起时回调
		 */
		void onShowPress(MotionEvent e);

		/**
		 * 手指抬起时回调，前提是手指未移出点击范围、未长按且不在双击中
		 */
		boolean onSingleTapUp();

		/**
		 * 手指移出点击范围后抬起，且速度超过最小抛动速度时回调
		 */
		boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY);

		/**
		 * 手指长时间按压时回调
		 */
		void onLongPress(MotionEvent e);
	}

	/**
	 * 双击相关事件监听回调接口
	 */
	public static interface OnDoubleTapListener {

		/**
		 * 点击确认超时后，若手指已抬起，以按下事件回调
		 */
		boolean onDoubleTap(MotionEvent e);

		/**
		 * 检测到双击时，以第一次的按下事件回调
		 */
		boolean onDoubleTapEvent(MotionEvent e);

		/**
		 * 双击过程中第二下的按下、移动和抬起事件时回调
		 */
		boolean onSingleTapConfirmed(MotionEvent e);
	}

}
