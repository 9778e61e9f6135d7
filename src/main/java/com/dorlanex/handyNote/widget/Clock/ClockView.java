/*
 * Draws an analog clock from dial, hour-hand and minute-hand images in the control's widget
 * resource folder, scaled to the model's size, and acts as a selectable, draggable item in the
 * editor. Control events drive it through onChange: kind 0 places it in the container, reads the
 * time and starts loading images on background threads; 1 moves it; 2 detaches it; 5 re-applies
 * the model's position. The AlarmHost methods read and write the time, alarm id and alarm state
 * held in the ClockModel, so model must be set through setControl before events or alarm calls
 * arrive.
 */
package com.dorlanex.handyNote.widget.Clock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.HandyNoteIconView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import unnamed.AlarmHost;
import unnamed.BaseViewListener;
import unnamed.CallbackWidget;
import unnamed.ControlEvent.EventPayload;
import unnamed.ControlUtils;
import unnamed.EditorPanel;
import unnamed.ImageUtil;
import unnamed.MenuManager;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.ViewRefresher;
import unnamed.WidgetManager;
import unnamed.R;

public class ClockView extends View implements SelectableView, SelectableView.ViewEventListener, AlarmHost,
		CallbackWidget {
	public ClockModel model = null;
	public ViewContainer container;

	public SelectableView.ViewEventListener selectedListener;

	/** 选中后的矩形框 */
	private WidgetSelectedTipView selectedTip;

	/**
	 * Images and their pixel size arrive from background loads. onDraw skips everything until the
	 * dial, both hands and time are all present.
	 */
	BitmapDrawable dial;
	BitmapDrawable hourHand;
	BitmapDrawable minuteHand;
	BitmapDrawable secondHand;
	int dialWidth;
	int dialHeight;
	Drawable alarmIcon;
	AlarmTime time = null;
	int iconWidth;
	int iconHeight;

	/**
	 * Centre of the model's real size, recomputed on every draw. All images are centred on it and
	 * rotated around it.
	 */
	int centerX;
	int centerY;

	public ClockView(Context context) {
		super(context);
		initListeners();
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	/**
	 * 初始化事件，在构造函数中调用
	 */
	private void initListeners() {
		setOnTouchListener(new BaseViewListener());
		setSelectedListener(this);
	}

	/**
	 * Hit test against the area visible on screen in root-view coordinates, so x and y must be
	 * given in that space.
	 */
	@Override
	public final boolean containsPoint(int x, int y) {
		Rect rect = new Rect();
		this.getGlobalVisibleRect(rect);
		return rect.contains(x, y);
	}

	/**
	 * Reads the target left and top from the event's map and moves the view by the difference from
	 * its current position. For example, at left 10 with a new left of 25, the view moves 15 to
	 * the right. A missing key leaves that axis unmoved, and no move happens when both deltas are
	 * zero.
	 */
	private void moveByEvent(EventPayload event) {
		int x = 0;
		int y = 0;
		Object oldValue = event.oldValue;
		Object newValue = event.newValue;
		int left = this.getLeft();
		int top = this.getTop();
		if (newValue instanceof Map) {
			Map<String, Integer> map = (Map<String, Integer>) newValue;
			Set<String> keySet = map.keySet();
			Object[] keyList = keySet.toArray();
			for (int i = 0, l = keyList.length; i < l; i++) {
				String name = (String) keyList[i];
				Object tmpValue = map.get(name);
				if ("left".equals(name)) {
					x = (Integer) tmpValue - left;
				} else if ("top".equals(name)) {
					y = (Integer) tmpValue - top;
				}
			}
		}
		if (x != 0 || y != 0) {
			MoveHandler.moveView(this, x, y);
		}
	}

	@Override
	public void setControl(BSControl control) {
		this.model = (ClockModel) control;
	}

	public void setContext(Context context) {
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
	public final BSControl layoutText() {
		return model;
	}

	@Override
	public final void onChange(EventPayload event) {
		if (event != null) {
			switch (event.kind) {
			// Kind 0 adds the view to the container at the model's position and real size, reusing
			// existing layout params if there are any. It then reads the time and starts image
			// loading.
			case 0:
				if (container != null) {
					int[] iSel = getRealSize();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
					if (layoutParams == null) {
						layoutParams = new RelativeLayout.LayoutParams(iSel[0], iSel[1]);
					} else {
						layoutParams.width = iSel[0];
						layoutParams.height = iSel[1];
					}
					layoutParams.leftMargin = model.left;
					layoutParams.topMargin = model.top;
					container.addItemWithLayout(this, layoutParams);
					this.time = (model).getTime();
					refreshIcons();
				}
				break;
			case 1:
				moveByEvent(event);
				break;
			case 2:
				ControlUtils.detachView(this);
				break;
			// Kind 5 expects layout params to exist already, as set by kind 0. It pushes the
			// model's position to the view and the selection frame, then refreshes the object span
			// and the menu.
			case 5:
				int left = model.left;
				int top = model.top;
				int width = model.width;
				int height = model.height;
				{
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
					layoutParams.leftMargin = model.left;
					layoutParams.topMargin = model.top;
					setLayoutParams(layoutParams);
					requestLayout();
					invalidate();
					WidgetSelectedTipView tip = getSelectedTipView();
					if (tip != null) {
						tip.setLayoutParams(model.left, model.top);
						tip.resizeTo(model.width, model.height);
					}
					ViewRefresher.refreshObjectSpan(this);
					WidgetSelectedTipView tipView = getSelectedTipView();
					if (tipView != null) {
						MenuManager.refreshMenuOnView(tipView);
					}
				}
				{// 恢复原来的位置
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
					layoutParams.leftMargin = left;
					layoutParams.topMargin = top;
					layoutParams.width = width;
					layoutParams.height = height;
					setLayoutParams(layoutParams);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Copy of the model's real width and height, used for layout and measuring.
	 */
	private int[] getRealSize() {
		int[] realWH = model.getRealWH();
		int realWidth = realWH[0];
		int realHeight = realWH[1];
		return new int[] { realWidth, realHeight };
	}

	/**
	 * An exact spec keeps the parent's size. Any other mode takes the model's real size, or
	 * model.width and model.height when the real size is zero or negative.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] iSel = getRealSize();
		int realWidth = iSel[0];
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		switch (widthMode) {
		case MeasureSpec.EXACTLY:
			break;
		default:
			if (realWidth > 0)
				widthSize = realWidth;
			else
				widthSize = model.width;
			break;
		}
		int realHeight = iSel[1];
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		switch (heightMode) {
		case MeasureSpec.EXACTLY:
			break;
		default:
			if (realHeight > 0)
				heightSize = realHeight;
			else
				heightSize = model.height;
			break;
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public final int computeOffset(int x, int y) {
		return 0;
	}

	@Override
	public final Rect getBounds() {
		return getBackground().getBounds();
	}

	@Override
	public final SelectableView.ViewEventListener getViewEventListener() {
		return selectedListener;
	}

	public void setSelectedListener(SelectableView.ViewEventListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	/**
	 * If cloning throws, the message is printed and null is returned.
	 */
	@Override
	public Object clone() {
		Object superClone = null;
		try {
			superClone = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return superClone;
	}

	@Override
	public final boolean onSelected() {
		return true;
	}

	/**
	 * When one view is selected, a drag starts by deselecting this view on the page container.
	 */
	@Override
	public final boolean onDragStart(SelectableView view) {
		EditorPanel panel = ScreenManager.getPageContainer();
		if (panel != null && SelectionManager.getInstance().hasSingleSelected()) {
			panel.deselectView(this);
		}
		return true;
	}

	@Override
	public final boolean onDragEnd(SelectableView view) {
		return true;
	}

	/**
	 * During a drag with a single selection, the page toolbar is hidden. The page container must
	 * be non-null here.
	 */
	@Override
	public final boolean onDragMove(SelectableView view) {
		if (SelectionManager.getInstance().hasSingleSelected()) {
			EditorPanel panel = ScreenManager.getPageContainer();
			panel.hideToolbar();
		}
		return true;
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return selectedTip;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView view) {
		this.selectedTip = view;
	}

	public final ClockModel getModel() {
		return model;
	}

	/**
	 * Reloads the alarm icon and resolves the dial, hour and minute image paths from the model's
	 * current resource id and type. Each image loads on its own thread and triggers a redraw when
	 * it arrives, in whatever order the loads finish.
	 */
	private void refreshIcons() {
		ClockModel model = this.model;
		// 生成alarm图标
		Resources resources = getContext().getResources();
		this.alarmIcon = resources.getDrawable(R.drawable.note_alarm);
		String dialPath = model.getResourcePath("dial.png");
		String hourPath = model.getResourcePath("hour.png");
		String minutePath = model.getResourcePath("minute.png");
		model.getResourcePath("second.png");
		loadBitmapAsync(dialPath, new HandyNoteIconView.BitmapCallback() {
			@Override
			public final void onBitmapReady(Bitmap bitmap) {
				if (bitmap != null) {
					ClockView.this.dial = new BitmapDrawable(bitmap);
					dialWidth = bitmap.getWidth();
					dialHeight = bitmap.getHeight();
					// The dial's pixel size becomes the model's maximum width and height, as
					// reported by getObjMaxWidth and getObjMaxHeight.
					getModel().MAX_WIDTH = dialWidth;
					getModel().MAX_HEIGHT = dialHeight;
					postInvalidate();
				}
			}
		});
		loadBitmapAsync(hourPath, new HandyNoteIconView.BitmapCallback() {
			@Override
			public final void onBitmapReady(Bitmap bitmap) {
				if (bitmap != null) {
					ClockView.this.hourHand = new BitmapDrawable(bitmap);
					postInvalidate();
				}
			}
		});
		loadBitmapAsync(minutePath, new HandyNoteIconView.BitmapCallback() {
			@Override
			public final void onBitmapReady(Bitmap bitmap) {
				if (bitmap != null) {
					ClockView.this.minuteHand = new BitmapDrawable(bitmap);
					postInvalidate();
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dial != null) {
			if (hourHand != null && minuteHand != null && time != null) {
				int hour = time.getHour();
				int minute = time.getMinute();
				int second = time.getCalendar().get(Calendar.SECOND);
				// The hour hand turns 30 degrees per hour plus half a degree per minute; the
				// minute and second hands turn 6 degrees per unit. At 3:30 the hour hand sits at
				// 90 + 15 = 105 degrees and the minute hand at 180.
				float hourAngle = hour * 30f + minute / 60.0f * 30f;
				float minAngle = minute * 6f;
				float secondAngle = second * 6f;
				int[] realWH = model.getRealWH();
				centerX = realWH[0] / 2;
				centerY = realWH[1] / 2;
				int realW = realWH[0];
				int realH = realWH[1];
				// 缩放
				boolean scale = false;
				// Images are drawn at their natural size, so the canvas is scaled about the centre
				// to fit. A 128-pixel dial in a 64-pixel control is scaled by 0.5.
				if (realW != dialWidth || realH != dialHeight) {
					float sw = ((float) realW) / dialWidth;
					float sh = ((float) realH) / dialHeight;
					scale = true;
					canvas.save();
					canvas.scale(sw, sh, centerX, centerY);
				}
				dial.setBounds(centerX - (dialWidth / 2), centerY - (dialHeight / 2), centerX + (dialWidth / 2),
						centerY + (dialHeight / 2));
				dial.draw(canvas);
				// 时针
				iconWidth = hourHand.getIntrinsicWidth();
				iconHeight = hourHand.getIntrinsicHeight();
				canvas.save();
				canvas.rotate(hourAngle, centerX, centerY);
				hourHand.setBounds(centerX - iconWidth / 2, centerY - (iconHeight / 2), centerX + (iconWidth / 2),
						centerY + (iconHeight / 2));
				hourHand.draw(canvas);
				canvas.restore();
				// 分针
				iconWidth = minuteHand.getIntrinsicWidth();
				iconHeight = minuteHand.getIntrinsicHeight();
				canvas.save();
				canvas.rotate(minAngle, centerX, centerY);
				minuteHand.setBounds(centerX - (iconWidth / 2), centerY - (iconHeight / 2), centerX + (iconWidth / 2),
						centerY + (iconHeight / 2));
				minuteHand.draw(canvas);
				canvas.restore();
				// 秒针
				if (secondHand != null) {
					iconWidth = secondHand.getIntrinsicWidth();
					iconHeight = secondHand.getIntrinsicHeight();
					canvas.rotate(secondAngle, centerX, centerY);
					secondHand.setBounds(centerX - (iconWidth / 2), centerY - (iconHeight / 2), centerX + (iconWidth / 2),
							centerY + (iconHeight / 2));
					secondHand.draw(canvas);
				}
				if (scale)
					canvas.restore();
				// When scaling was applied, the alarm icon is drawn after it is undone, so the
				// icon keeps its intrinsic size at the centre.
				if (this.alarmIcon != null && model.isSetAlarm()) {
					int iconWidth = alarmIcon.getIntrinsicWidth();
					int iconHeight = alarmIcon.getIntrinsicHeight();
					if (iconWidth > 0 && iconHeight > 0) {
						canvas.save();
						alarmIcon.setBounds(centerX - iconWidth / 2, centerY - iconHeight / 2, centerX + iconWidth / 2, centerY
								+ iconHeight / 2);
						alarmIcon.draw(canvas);
						canvas.restore();
					}
				}
			}
		}
	}

	/**
	 * Decodes the file on a new thread and hands the bitmap back through a Handler bound to the
	 * calling thread's Looper. The callback therefore runs on the thread that called this method,
	 * and that thread must have a Looper.
	 */
	private void loadBitmapAsync(final String path, final HandyNoteIconView.BitmapCallback callback) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bitmap bmp = (Bitmap) msg.obj;
				callback.onBitmapReady(bmp);
			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				boolean needDefault = true;
				// 路径为空时不回调
				if (!StringUtils.isEmptyOrNullString(path)) {
					File f = new File(path);
					if (f.exists()) {
						int[] imageSize = getImageSize(path);
						bitmap = ImageUtil.decodeFileOriented(path, imageSize[0] * imageSize[1], true);
						if (bitmap != null) {
							needDefault = false;
						}
					}
					// A missing file or a failed decode falls back to the bitmap of the
					// image_default drawable.
					if (needDefault) {
						Resources resources = getResources();
						BitmapDrawable bitmapDrawable = (BitmapDrawable) resources
								.getDrawable(R.drawable.image_default);
						bitmap = bitmapDrawable.getBitmap();
					}
					Message msg = handler.obtainMessage(0, bitmap);
					handler.sendMessage(msg);
				}
			};
		};
		thread.start();
	}

	public static int[] getImageSize(String filePath) {
		int[] readImageSize = ImageUtil.readImageSize(filePath);
		return readImageSize;
	}

	/**
	 * Blank values are ignored. Otherwise the string is stored and reparsed through getTime, so
	 * unparsable text shows the current minute.
	 */
	@Override
	public final void setStartTime(String value) {
		if (!StringUtils.isBlank(value)) {
			model.clock_value = value;
			time = model.getTime();
			invalidate();
		}
	}

	/**
	 * Stores the value as the model's widget_resource_type and reloads all images from the
	 * resulting paths.
	 */
	@Override
	public final void setEndTime(String value) {
		ClockModel widget = model;
		widget.widget_resource_type = value;
		refreshIcons();
	}

	@Override
	public final AlarmTime getAlarmTime() {
		AlarmTime result = null;
		ClockModel widget = model;
		result = widget.getTime();
		return result;
	}

	/**
	 * Only the model's stored time changes. The cached time field, and so the drawing, keep the
	 * old value until setStartTime or a kind-0 event reloads it.
	 */
	public void setTime(AlarmTime alarmTime) {
		AlarmTime timeTemp = alarmTime;
		Date date = timeTemp.getCalendar().getTime();
		model.setTime(date);
	}

	/**
	 * A blank id resets the state to none, and any other id marks the alarm as in progress. The
	 * finished state is never set here.
	 */
	@Override
	public void setAlarm(String alarmId) {
		model.alarm_id = alarmId;
		if (StringUtils.isBlank(alarmId)) {
			model.clock_alarm_set_state = ClockModel.ALARM_STATE_NON;
		} else {
			model.clock_alarm_set_state = ClockModel.ALARM_STATE_DOING;
		}
		invalidate();
	}

	@Override
	public final String getTimeText() {
		return (model).alarm_id;
	}

	/**
	 * Non-null only for a model not yet marked initialised. The listener comes from WidgetManager
	 * for the model's resource id.
	 */
	@Override
	public final WidgetManager.WidgetListener getCallback() {
		boolean b = model == null ? false : model.widget_inited ? false : true;
		return b ? (model == null ? null : WidgetManager.createWidget(model.widget_resource_id)) : null;
	}

	public void setInited(boolean inited) {
		if (model != null) {
			model.widget_inited = inited;
		}
	}

}
