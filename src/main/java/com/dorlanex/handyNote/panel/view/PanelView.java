/*
 * A panel that slides its content view in and out from one edge, either animated or dragged and
 * flung by a handle, and shows one cached, inflated sub-panel at a time in an inner container,
 * chosen by menu name. Touches on the handle go through touchListener into a GestureDetector. Its
 * PanelGestureListener updates the shared offsetX/offsetY and state, and dispatchDraw shifts the
 * canvas by them. A release, fling or tap, or a call to setOpen, posts settleRunnable. It picks
 * start and end offsets and runs a TranslateAnimation. animationListener then sets READY and hides
 * the content when hideAfterAnimation is set. onFinishInflate must run before the other calls,
 * since most of them use contentView.
 */
package com.dorlanex.handyNote.panel.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import java.util.HashMap;

import unnamed.EditorPanel;
import unnamed.PanelController;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.TopMenu;
import unnamed.R;

public class PanelView extends LinearLayout implements PanelController {

	PanelStartListener startListener = new PanelStartListener() {
	};

	PanelListener defaultListener = new PanelListener() {
	};

	public static boolean enabled = true;

	// 当前和下一次的面板状态
	enum PanelState {
		/**
		 * READY is the only state from which a new drag is prepared (see onDown). ANIMATING is set
		 * once an animation starts, TRACKING during a drag and FLYING after a fling.
		 */
		ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING;
	}

	// 动画相关变量
	private Interpolator interpolator;
	/**
	 * Animation time in ms for a full-size move, read from attrs with a default of 750. Shorter
	 * non-fling moves get a proportional share of it.
	 */
	private int duration;
	/**
	 * True when the pending or running move ends hidden. settleRunnable may flip it, and the
	 * animation end uses it to set the content GONE.
	 */
	private boolean hideAfterAnimation;
	/**
	 * When set, a fling animates at constant speed, with its duration taken from the fling
	 * velocity instead of from duration.
	 */
	private boolean linearFling;
	/**
	 * Clamped drag offset that dispatchDraw applies while TRACKING or FLYING. It is reset to 0
	 * before an animation starts.
	 */
	private float offsetX;
	private float offsetY;
	/**
	 * Fling speed along the panel's axis, in px/s as reported by GestureDetector. Its sign decides
	 * the end state.
	 */
	private float flingVelocity;

	private PanelHandlerView panelHandler;
	private LinearLayout innerContent;
	private PanelContentView contentView;

	private PanelListener panelListener;

	private GestureDetector gestureDetector;

	private PanelGestureListener gestureListener;
	private PanelState state;

	/**
	 * Last laid-out size of contentView, taken in onLayout. A height of 0 before the first layout
	 * makes settleRunnable return without doing anything.
	 */
	private int contentHeight;
	private int contentWidth;

	/**
	 * Values 0 and 1 make a vertical panel and other values a horizontal one. Values 0 and 2 slide
	 * in from the negative side, with offsets in -size..0; the others come from the positive side,
	 * with offsets in 0..size.
	 */
	private int direction;
	private int orientation;

	public static interface PanelStartListener {
	}

	public static interface PanelListener {
	}

	public static interface PanelCallback {

	}

	/**
	 * Feeds handle touches to gestureDetector. On ACTION_DOWN with the content hidden, it records
	 * a unit step toward the hidden side. On the next event that step is scaled to the content
	 * size and given to the gesture listener as its starting offset. Every later event of the
	 * gesture is then shifted by the opposite amount. Example: vertical, direction 0, height 400
	 * gives a starting offset of -400 (fully hidden), and events are shifted by +400.
	 */
	OnTouchListener touchListener = new OnTouchListener() {
		int deltaX, deltaY;
		boolean tracking;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				deltaX = 0;
				deltaY = 0;
				if (contentView.getVisibility() == View.GONE) {
					// 拖动handler时根据方向决定偏移量
					if (orientation == 1)
						deltaY = direction != 0 ? 1 : -1;
					else
						deltaX = direction != 2 ? 1 : -1;
				}
				tracking = true;
			} else {
				// Runs once per gesture, on the first event after ACTION_DOWN.
				if (tracking) {
					tracking = false;
					deltaX *= contentWidth;
					deltaY *= contentHeight;
					gestureListener.setOffset(deltaX, deltaY);
					deltaX = -deltaX;
					deltaY = -deltaY;
				}

				// 将偏移量加到touch事件上
				event.offsetLocation(deltaX, deltaY);
			}

			boolean result = gestureDetector.onTouchEvent(event);

			// Deal with settling上下滑动手势
			if (!result) {
				// A release the detector did not consume, such as the end of a plain drag, still
				// needs settling so the panel snaps to the nearer end.
				if (action == MotionEvent.ACTION_UP) {
					post(settleRunnable);
				}
			}
			// 让父的touchlistener也得到消息，不返回
			return false;
		}
	};

	private HashMap<String, View> viewCache = new HashMap<String, View>();

	/**
	 * Reads duration (default 750), direction (default 0) and linearFling (default false) from the
	 * styled attributes, then derives the layout orientation from direction.
	 */
	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.XreaderPanel);
		duration = a.getInteger(0, 750);
		direction = a.getInteger(1, 0);
		linearFling = a.getBoolean(2, false);
		a.recycle();

		orientation = ((direction == 0 || direction == 1) ? VERTICAL
				: HORIZONTAL);
		setOrientation(orientation);
		state = PanelState.READY;
		this.gestureListener = new PanelGestureListener();
		// Long press is off, so holding the handle before dragging still yields scroll events.
		this.gestureDetector = new GestureDetector(gestureListener);
		this.gestureDetector.setIsLongpressEnabled(false);

		setOnPanelListener(defaultListener);
		// 让View能够得到焦点，分发KeyBoard的事件
		setFocusable(true);
	}

	public void setOnPanelListener(PanelListener panelListener) {
		this.panelListener = panelListener;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * Acts only when open differs from the current visibility. When animated and opening, the
	 * content is made visible first; dispatchDraw keeps it drawn off-screen while
	 * ABOUT_TO_ANIMATE, and settleRunnable runs after the current event. Without animation the
	 * visibility switches at once. Either way the new state goes into the application's
	 * showStatus.
	 */
	public void setOpen(boolean open, boolean animate) {
		if ((isPanelShowing() ^ open)) {
			hideAfterAnimation = !open;
			if (animate) {
				// 之后下一次的动画
				state = PanelState.ABOUT_TO_ANIMATE;
				if (!hideAfterAnimation) {
					this.contentView.setVisibility(View.VISIBLE);
				}
				post(settleRunnable);
			} else {
				// 不使用动画，直接切换
				notifyListenerStart();
				this.contentView.setVisibility((open ? View.VISIBLE
						: View.GONE));
				notifyListenerEnd();
			}

			HandyNoteAndroidApplication.getInstance().showStatus.set(open);
		}
	}

	/**
	 * 隐藏拖动把手
	 */
	@Override
	public final void hideHandle() {
		if (panelHandler != null) {
			panelHandler.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean isPanelShowing() {
		return this.contentView.getVisibility() == VISIBLE;
	}

	public final PanelContentView getContentView() {
		return this.contentView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The handle is optional. Without it no drag gestures reach the panel, and only the close
		// view, the Back key or calls can change it.
		this.panelHandler = (PanelHandlerView) findViewById(R.id.panelHandle);
		if (panelHandler != null) {
			panelHandler.setOnTouchListener(touchListener);
		}

		innerContent = (LinearLayout) findViewById(R.id.panelContent_inner);
		if (innerContent == null) {
			throw new RuntimeException(
					"Your Panel must have a View whose id attribute is 'R.id.panelContent'");
		}

		// Needs innerContent, so it comes after that lookup. The close view's visibility affects
		// the width it sets.
		updateContentWidth();
		View closeView = findViewById(R.id.panel_close);
		if (closeView != null) {
			closeView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// 关闭
					hidePanel();
				}
			});
		}

		this.contentView = (PanelContentView) findViewById(R.id.panelContent);
		if (contentView == null) {
			throw new RuntimeException(
					"Your Panel must have a View whose id attribute is 'R.id.panelContent'");
		}
		// Consumes every touch on the content so that none fall through to views under the panel.
		contentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});
		// The panel starts hidden, and isPanelShowing reads this visibility.
		this.contentView.setVisibility(View.GONE);
	}

	@Override
	public final void hidePanel() {
		setOpen(false, true);
		setHandler(true);
	}

	/**
	 * The menu key is set to the text "null" rather than cleared. switchPanel compares that key
	 * with the requested menu name.
	 */
	public final void hidePanelAndResetMenu() {
		hidePanel();
		HandyNoteAndroidApplication.getInstance().topMenuTextKey.setValue("null");
	}

	public void setHandler(boolean b) {
		EditorPanel pc = ScreenManager.getPageContainer();
		if (pc != null) {
			pc.setPanelHandler(b);
		}
	}

	/**
	 * Sets innerContent's width to the screen width, minus 32 when the close view exists and is
	 * visible. The layout params must be RelativeLayout.LayoutParams or the cast throws. With no
	 * params the width is left unchanged.
	 */
	public final void updateContentWidth() {
		if (innerContent == null)
			return;
		int[] wh = ScreenManager.getScreenSize(this.getContext());
		int currWidth = wh[0];
		View closeView = findViewById(R.id.panel_close);
		if (closeView != null) {
			if (closeView.getVisibility() == View.VISIBLE) {
				currWidth = wh[0] - 32;
			} else {
				currWidth = wh[0];
			}
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) innerContent
				.getLayoutParams();
		if (lp != null) {
			lp.width = currWidth;
			innerContent.setLayoutParams(lp);
		}
	}

	@Override
	public final View getCachedView(String panelTag) {
		if (viewCache.containsKey(panelTag)) {
			return viewCache.get(panelTag);
		}
		return null;
	}

	@Override
	public final void removeCachedView(String tag) {
		viewCache.remove(tag);
	}

	@Override
	public final String toPanelTag(String preTag) {
		if (!StringUtils.isBlank(preTag) && !preTag.endsWith("_panel")) {
			preTag += "_panel";
		}
		return preTag;
	}

	public final void openPanel(String panelName) {
		switchPanel(panelName, false);
	}

	@Override
	public final void switchPanel(String menuName, boolean force) {
		if (StringUtils.isBlank(menuName)) {
			return;
		}

		String panelTag = menuName;
		if (!panelTag.endsWith("_panel")) {
			panelTag += "_panel";
		}

		String nowPanelTag = HandyNoteAndroidApplication.getInstance().topMenuTextKey
				.getValue();
		boolean isOpen = isPanelShowing();
		boolean open = !isOpen;

		View panelView = getCachedView(panelTag);
		// 判断视图是否为同一个menu
		if ((nowPanelTag == null || !nowPanelTag.equalsIgnoreCase(menuName))
				|| panelView == null || panelView.getTag() == null
				|| !(panelView != null && panelView.getTag() != null && panelView
						.getTag().equals(panelTag)))

		{
			// An unknown layout name (negative id) leaves the panel and the menu key unchanged.
			int resId = ScreenManager.getIdByName(panelTag);
			if (resId < 0) {
				return;
			}
			HandyNoteAndroidApplication.getInstance().topMenuTextKey.setValue(menuName);

			// 切换panel前先关闭panel
			setOpen(false, false);

			// clear view
			this.innerContent.removeAllViews();
			// add view
			panelView = getCachedView(panelTag);
			// Reuses the cached view when there is one. Otherwise it inflates with innerContent's
			// layout params, without attaching, and caches the result by tag.
			if (panelView == null) {
				Activity activity = ScreenManager.getActivity();
				panelView = activity.getLayoutInflater().inflate(resId,
						this.innerContent, false);
				// cache
				viewCache.put(panelTag, panelView);
			}
			panelView.setTag(panelTag);
			// add
			this.innerContent.addView(panelView);
			// A rebuilt panel is always opened with animation, whatever its earlier visibility.
			open = true;
		} else {
			// 相同的menu：强制打开且已显示时不处理
			if (force && isOpen) {
				return;
			}
		}

		if (open) {
			setOpen(true, true);
		} else {
			// Reached only when the same menu is shown and force is false. The handler flag is set
			// only when the page's current edit mode maps to a non-blank menu name.
			if (!force && !StringUtils.isBlank(TopMenu
					.menuNameForType(ScreenManager.getPageView().getEditState().getCurrentMode()))) {
				// 与icon同步
				setHandler(true);
			}
		}
	}

	@Override
	public final View getCurrentPanelView() {
		// Returns innerContent's first child, which switchPanel keeps as its only child. Returns
		// null when innerContent is empty or not found yet.
		View contentView = null;
		if (innerContent != null) {
			if (innerContent.getChildCount() != 0) {
				contentView = innerContent.getChildAt(0);
			}
		}
		return contentView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		this.contentWidth = this.contentView.getWidth();
		this.contentHeight = this.contentView.getHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// While an opening waits for settleRunnable, the newly visible content is drawn a full
		// size toward its hidden side, so it is not shown in place before the animation starts.
		// For example, direction 0 with height 400 draws it at y = -400.
		if (this.state == PanelState.ABOUT_TO_ANIMATE && !hideAfterAnimation) {
			int dx = orientation == VERTICAL ? contentHeight : contentWidth;
			dx *= (direction == 2 ? -1
					: (direction == 0 ? -1 : 1));
			if (orientation == VERTICAL)
				canvas.translate(0, dx);
			else
				canvas.translate(dx, 0);
		}
		// During a drag or fling, the live clamped offset is applied instead.
		if (this.state == PanelState.TRACKING
				|| this.state == PanelState.FLYING) {
			canvas.translate(this.offsetX, this.offsetY);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		// A hidden panel claims no key, so Back and other keys go elsewhere.
		if (!isPanelShowing()) {
			return r;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			hidePanel();
			r = true;
			break;
		default:
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

	// 监听接口暂无回调方法
	private void notifyListenerStart() {
		if (startListener != null) {
			if (hideAfterAnimation) {
				PanelStartListener listener = startListener;
			} else {
				PanelStartListener listener = startListener;
			}
		}
	}

	// 监听接口暂无回调方法
	private void notifyListenerEnd() {
		if (panelListener != null) {
			if (hideAfterAnimation) {
				PanelListener listener = panelListener;
			} else {
				PanelListener listener = panelListener;
			}
		}
	}

	/**
	 * Picks the end state and animates there. Offsets are measured from the open position, and the
	 * hidden position is one content size toward the panel's side. After a fling the content ends
	 * hidden when (direction 0 or 2) XOR velocity > 0. With direction 0, a downward fling opens
	 * the panel.
	 */
	Runnable settleRunnable = new Runnable() {
		@Override
		public void run() {
			// Check if the view has been measured yet
			if (contentHeight <= 0) {
				return;
			}

			if (state == PanelState.FLYING) {
				hideAfterAnimation = (direction == 0 || direction == 2) ^ flingVelocity > 0;
			}

			int dx = 0;
			int dy = 0;
			int fromXDelta = 0;
			int toXDelta = 0;
			int fromYDelta = 0;
			int toYDelta = 0;
			if (orientation == VERTICAL) {
				dy = contentHeight;
				if (!hideAfterAnimation) {
					dy *= (direction == 0 ? -1 : 1);
					fromYDelta = dy;
					toYDelta = 0;
				} else {
					dy *= (direction == 0 ? -1 : 1);
					fromYDelta = 0;
					toYDelta = dy;
				}
				// Check if we need to reverse it
				if (state == PanelState.TRACKING) {
					// A drag that stopped nearer the start than the target reverses the outcome.
					// Example, direction 0, height 400, opening from -400 to 0: at offset -100 it
					// is 300 from start and 100 from target, so it keeps opening from -100. At
					// -350 it is only 50 from start, so it closes from -350 to -400.
					if (Math.abs(offsetY - fromYDelta) < Math.abs(offsetY
							- toYDelta)) {
						hideAfterAnimation = !hideAfterAnimation;
						int t = fromYDelta;
						fromYDelta = toYDelta;
						toYDelta = t;
					}
					fromYDelta = (int) offsetY;
				} else if (state == PanelState.FLYING) {
					fromYDelta = (int) offsetY;
				}
			} else {
				dx = contentWidth;
				if (!hideAfterAnimation) {
					dx *= direction == 2 ? -1 : 1;
					fromXDelta = dx;
					toXDelta = 0;
				} else {
					dx *= direction == 2 ? -1 : 1;
					fromXDelta = 0;
					toXDelta = dx;
				}
				// Check if we need to reverse it
				if (state == PanelState.TRACKING) {
					if (Math.abs(offsetX - fromXDelta) < Math.abs(offsetX
							- toXDelta)) {
						hideAfterAnimation = !hideAfterAnimation;
						int t = fromXDelta;
						fromXDelta = toXDelta;
						toXDelta = t;
					}
					fromXDelta = (int) offsetX;
				} else if (state == PanelState.FLYING) {
					fromXDelta = (int) offsetX;
				}
			}
			int delta = orientation == VERTICAL ? toYDelta - fromYDelta : toXDelta - fromXDelta;
			int size = orientation == VERTICAL ? contentHeight : contentWidth;
			// Non-linear moves scale the full duration by the share of the size covered: 750 * 100
			// / 400 = 187 ms for the -100 to 0 move. A linear fling takes 1000 * |delta /
			// velocity| ms with a floor of 20, e.g. 400 px at 2000 px/s takes 200 ms.
			int totalDuration = duration;
			if (state == PanelState.FLYING && linearFling) {
				totalDuration = (int) (1000 * Math.abs(delta
						/ flingVelocity));
				totalDuration = Math.max(totalDuration, 20);
			} else {
				// 根据距离调整动画时间
				totalDuration = totalDuration
						* Math.abs(delta) / size;
			}
			// State stays TRACKING or FLYING until onAnimationStart, so the offsets are cleared
			// here. Otherwise dispatchDraw would add them on top of the animation.
			offsetX = 0;
			offsetY = 0;
			// Zero comes from an offset already at the target, or from a move too short for the
			// integer division to reach 1 ms. In that case the end state is applied at once.
			if (totalDuration == 0) {
				notifyListenerStart();
				state = PanelState.READY;
				if (hideAfterAnimation) {
					contentView.setVisibility(GONE);
				}
				notifyListenerEnd();
			} else {
				TranslateAnimation anim = new TranslateAnimation(fromXDelta,
						toXDelta, fromYDelta, toYDelta);
				anim.setDuration(totalDuration);
				anim.setAnimationListener(animationListener);
				if (state == PanelState.FLYING && linearFling) {
					anim.setInterpolator(new LinearInterpolator());
				} else if (interpolator != null) {
					anim.setInterpolator(interpolator);
				}
				startAnimation(anim);
			}
		}
	};

	/**
	 * onAnimationStart sets ANIMATING, so onDown prepares no new gesture until onAnimationEnd sets
	 * READY again. For a hiding move, onAnimationEnd also sets the content GONE.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			state = PanelState.ANIMATING;
			notifyListenerStart();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// No need to do anything.
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			state = PanelState.READY;
			if (hideAfterAnimation) {
				contentView.setVisibility(GONE);
			}
			notifyListenerEnd();
		}
	};

	/**
	 * Keeps its own unclamped running offset, reset in onDown and seeded through setOffset by the
	 * handle's touch listener. It copies a clamped version into the panel's offsetX/offsetY.
	 */
	final class PanelGestureListener implements GestureDetector.OnGestureListener {

		float offsetX, offsetY;

		public final void setOffset(int deltaX, int deltaY) {
			this.offsetX = deltaX;
			this.offsetY = deltaY;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			offsetX = 0;
			offsetY = 0;
			boolean result = false;
			// Only from READY: it records whether the content is visible now, which the gesture
			// would hide, and makes hidden content visible so it can be dragged into view.
			if (state == PanelState.READY) {
				result = true;
				state = PanelState.ABOUT_TO_ANIMATE;

				hideAfterAnimation = contentView.getVisibility() == VISIBLE;
				if (!hideAfterAnimation) {
					contentView.setVisibility(VISIBLE);
				}
			}
			return result;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float vx,
				float vy) {
			state = PanelState.FLYING;
			// Keeps only the velocity along the panel's axis, and settleRunnable turns its sign
			// into the end state.
			flingVelocity = orientation == VERTICAL ? vy : vx;
			post(settleRunnable);
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			state = PanelState.TRACKING;

			float tempX = 0;
			float tempY = 0;
			// Example, direction 0, height 400: a running offset of -500 is drawn at -400, and +30
			// is drawn at 0. The view is redrawn only when the clamped value changes.
			if (orientation == VERTICAL) {
				offsetY -= distanceY;
				if (direction == 0) {
					tempY = Math.min(Math.max(offsetY, -contentHeight), 0);
				} else {
					tempY = Math.min(Math.max(offsetY, 0), contentHeight);
				}
			} else {
				offsetX -= distanceX;
				if (direction == 2) {
					tempX = Math.min(Math.max(offsetX, -contentWidth), 0);
				} else {
					tempX = Math.min(Math.max(offsetX, 0), contentWidth);
				}
			}
			if (tempX != PanelView.this.offsetX
					|| tempY != PanelView.this.offsetY) {
				PanelView.this.offsetX = tempX;
				PanelView.this.offsetY = tempY;
				invalidate();
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap without a drag settles with zero offset, so the panel fully toggles from the
			// state noted in onDown.
			post(settleRunnable);
			return true;
		}
	}

	/**
	 * Drops a pending settle and any running animation. A panel still waiting to open returns to
	 * READY and is redrawn, so dispatchDraw stops shifting it off-screen.
	 */
	public final void cancelAnimation() {
		try {
			if (settleRunnable != null) {
				removeCallbacks(settleRunnable);
				clearAnimation();
				if (state == PanelState.ABOUT_TO_ANIMATE) {
					state = PanelState.READY;
					invalidate();
				}
			}
		} catch (Exception e) {
		}
	}

}
