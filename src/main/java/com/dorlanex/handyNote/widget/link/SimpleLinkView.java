/*
 * Shows a link model as a single-line text label with the link's icon, positioned inside a
 * ViewContainer by the model's left and top margins. Model events arrive through onChange and add
 * the view to its container, detach it, move it or re-lay it out. setupView rebuilds the child
 * label from the model on each reload, refresh and window attach. The view registers itself as its
 * own ViewEventListener and as the result listener of a BaseViewListener touch handler, so drag
 * callbacks come back to it. setControl must supply a LinkModel before the view is measured, drawn
 * or set up, because onMeasure, dispatchDraw and setupView read the model without a null check.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ColorConfig;
import unnamed.ControlUtils;
import unnamed.EditorPanel;
import unnamed.LinkUtils;
import unnamed.MenuManager;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.ViewRefresher;

public class SimpleLinkView extends RelativeLayout implements
		SelectableView, SelectableView.ViewEventListener,
		BaseViewListener.TouchResultListener {

	int minWidth = 20;
	int minHeight = 15;

	/**
	 * Null until setControl casts the incoming control to LinkModel.
	 */
	public LinkModel model = null;

	LayoutInflater inflater = null;

	public ViewContainer container;
	Paint borderPaint = new Paint();
	Paint fillPaint = new Paint();

	SimpleTextView textView = null;

	public SimpleLinkView(Context context) {
		super(context);
		initView();
	}

	public SimpleLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SimpleLinkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setBackgroundColor(Color.TRANSPARENT);

		// The touch listener reports back through onTouchResult, and the view listens to its own
		// selection and drag events.
		BaseViewListener listener = new BaseViewListener();
		setOnTouchListener(listener);
		this.setSelectedListener(this);
		listener.setResultListener(this);

		inflater = LayoutInflater.from(getContext());

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(4);
		borderPaint.setColor(Color.GREEN);
		borderPaint.setAntiAlias(true);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(ColorConfig.getDefaultColor());
	}

	public void setContext(Context context) {
	}

	@Override
	public final boolean containsPoint(int x, int y) {
		Rect r = new Rect();
		this.getGlobalVisibleRect(r);
		return r.contains(x, y);
	}

	/**
	 * Set to true after move (1), reload (6) and refresh (5) events.
	 */
	boolean dirty = false;

	@Override
	public final void onChange(ControlEvent.EventPayload event) {
		// Kind 1 moves by a map of coordinates, 0 inserts into the container, 2 detaches, 6 moves
		// and rebuilds, 5 re-applies geometry; other kinds and null events are ignored.
		if (event != null) {
			switch (event.kind) {
			case 1:
				applyMove(event);
				dirty = true;
				break;
			case 0:
				// Insertion only happens once a container is set; existing layout params are
				// reused, sized from getRealWH and placed at the model's margins.
				if (container != null) {
					int[] size = getRealSize();
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
					if (lp == null) {
						lp = new RelativeLayout.LayoutParams(size[0], size[1]);
					} else {
						lp.width = size[0];
						lp.height = size[1];
					}

					lp.leftMargin = model.left;
					lp.topMargin = model.top;
					container.addItemWithLayout(this, lp);
				}
				break;
			case 2:
				ControlUtils.detachView(this);
				break;
			case 6:
				MoveHandler.moveView(this);
				setupView();
				dirty = true;
				break;
			case 5:
				// The model geometry is captured before the refresh calls and written back
				// afterwards, so the view ends at the geometry the model had on entry whatever
				// those calls leave in the layout params.
				int left = model.left;
				int top = model.top;
				int width = model.width;
				int height = model.height;

				// No null check: the view must already have layout params, for example from a kind
				// 0 insertion.
				RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) getLayoutParams();
				lp1.leftMargin = model.left;
				lp1.topMargin = model.top;
				setLayoutParams(lp1);
				requestLayout();
				invalidate();
				// Keeps the selection tip view aligned with the model's position and size.
				if (tipView != null) {
					tipView.setLayoutParams(model.left, model.top);
					tipView.resizeTo(model.width, model.height);
				}
				ViewRefresher.refreshObjectSpan(this);
				if (tipView != null) {
					MenuManager.refreshMenuOnView(tipView);
				}

				// restore the original geometry after the refresh pass
				RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) getLayoutParams();
				lp2.leftMargin = left;
				lp2.topMargin = top;
				lp2.width = width;
				lp2.height = height;
				setLayoutParams(lp2);
				setupView();
				dirty = true;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setupView();
	}

	private int[] getRealSize() {
		int[] size = new int[2];
		int[] iSize = model.getRealWH();
		size[0] = iSize[0];
		size[1] = iSize[1];
		return size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's measure specs and takes model.width and model.height, whereas
		// insertion sizes from getRealWH.
		setMeasuredDimension(model.width, model.height);
	}

	/**
	 * Turns absolute "left" and "top" values into deltas from the current position; for example,
	 * current left 100 and a map left of 130 gives a move of 30. Missing keys leave a delta of 0,
	 * and a zero move in both axes skips MoveHandler. Keys must be Strings and those values
	 * Integers, or the casts throw.
	 */
	private void applyMove(ControlEvent.EventPayload event) {
		int moveToLeft = 0, moveToTop = 0;
		Object newValue = event.newValue;
		int left = this.getLeft();
		int top = this.getTop();
		if (newValue instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) newValue;
			Object[] keyArray = map.keySet().toArray();
			int length = keyArray.length;
			for (int i = 0; i < length; i++) {
				String key = (String) keyArray[i];
				Object value = map.get(key);
				if (key.equals("left"))
					moveToLeft = ((Integer) value).intValue() - left;
				if (key.equals("top"))
					moveToTop = ((Integer) value).intValue() - top;
			}
		}

		if (moveToLeft != 0 || moveToTop != 0) {
			MoveHandler.moveView(this, moveToLeft, moveToTop);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// For any angle that is not a multiple of 360, the canvas is rotated about the centre of
		// the real size. Exactly 90 or 270 also shifts the canvas; for a 200x100 view the shift is
		// (50, -50). Other angles, including 450, get no shift.
		if (model.angle % 360 != 0) {
			int[] renderSize = getRealSize();
			canvas.rotate(model.angle, renderSize[0] / 2, renderSize[1] / 2);
			int[] translate = new int[2];
			renderSize = getRealSize();
			if (model.angle == 90 || model.angle == 270) {
				translate[0] = (renderSize[0] - renderSize[1]) / 2;
				translate[1] = (renderSize[1] - renderSize[0]) / 2;
			}
			canvas.translate(translate[0], translate[1]);
		}

		super.dispatchDraw(canvas);
	}

	@Override
	public void setControl(BSControl control) {
		model = (LinkModel) control;
	}

	@Override
	public final BSControl layoutText() {
		return model;
	}

	@Override
	public final void onTouchResult(boolean beforeOrAfter, MotionEvent event) {
	}

	@Override
	public final int computeOffset(int x, int y) {
		return 0;
	}

	@Override
	public final Rect getBounds() {
		// Relies on the background drawable that setBackgroundColor created in initView.
		return getBackground().getBounds();
	}

	public SelectableView.ViewEventListener selectedListener;

	public void setSelectedListener(ViewEventListener listener) {
		selectedListener = listener;
	}

	@Override
	public final ViewEventListener getViewEventListener() {
		return selectedListener;
	}

	@Override
	public final boolean onSelected() {
		return true;
	}

	@Override
	public final boolean onDragStart(SelectableView point) {
		// When exactly one view is selected, starting a drag deselects this view on the page
		// container.
		EditorPanel pp = ScreenManager.getPageContainer();
		if (pp != null) {
			SelectionManager selectionManager = SelectionManager.getInstance();
			if (selectionManager.hasSingleSelected()) {
				pp.deselectView(SimpleLinkView.this);
			}
		}
		return true;
	}

	@Override
	public final boolean onDragEnd(SelectableView point) {
		return true;
	}

	@Override
	public final boolean onDragMove(SelectableView point) {
		SelectionManager selectionManager = SelectionManager.getInstance();
		if (selectionManager.hasSingleSelected()) {
			// Unlike onDragStart, the page container is used here without a null check.
			ScreenManager.getPageContainer().hideToolbar();
		}
		return true;
	}

	public void setupView() {
		// The stored link_name is kept when LinkUtils yields a blank title.
		String text = LinkUtils.getLinkTitle(getContext(), model);
		if (!StringUtils.isBlank(text)) {
			model.link_name = text;
		}
		// A fresh SimpleTextView replaces any previous child on each call, so textView always
		// refers to the latest label.
		removeAllViews();

		Drawable d = LinkUtils.getLinkIcon(getContext(), model.link_type);

		textView = new SimpleTextView(getContext());
		textView.setSingleLine(true);
		textView.setText(model.link_name);
		textView.setGravity(Gravity.CENTER | Gravity.CENTER);
		// This 16sp size is replaced whenever SimpleTextView fits its text at a positive width.
		textView.setTextSize(16);

		textView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);

		int[] size = getRealSize();
		// setWH must come before layout, because SimpleTextView reports exactly this fixed size
		// when measured.
		textView.setWH(size[0], size[1]);
		textView.setWidth(size[0]);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 0;
		lp.topMargin = 0;
		addView(textView, lp);
		invalidate();
	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	public final ViewContainer initPaint() {
		return container;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView view) {
		tipView = view;
	}

	private WidgetSelectedTipView tipView;

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return tipView;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// On CloneNotSupportedException the error is printed and null is returned.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return o;
	}
}
