/*
 * Shows a SimpleClockModel as a text view drawn inside a rounded or plain rectangle, with an alarm
 * icon in the bottom-right corner when an alarm is set. The model must be assigned through
 * setControl before drawing, measuring or handling events, since those paths read control without
 * a null check. Changes arrive in onChange as ControlEvent payloads chosen by kind: adding to the
 * container, moving, detaching, repositioning, redrawing and property updates; any non-null
 * payload then rebuilds the hit region that containsPoint tests. refreshText formats the time and,
 * when the measured text width differs from the view width, runs a BoundsAction to resize the
 * model. The AlarmHost methods read and write the time and alarm id held on the model.
 */
package com.dorlanex.handyNote.widget.Clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.widget.android.FitCustomTextView;

import java.util.Date;
import java.util.Map;

import unnamed.AlarmHost;
import unnamed.BaseViewListener;
import unnamed.BoundsAction;
import unnamed.CallbackWidget;
import unnamed.ControlEvent;
import unnamed.ColorConfig;
import unnamed.ControlUtils;
import unnamed.DateTextFormatter;
import unnamed.EditorPanel;
import unnamed.MenuManager;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.TextMeasure;
import unnamed.ViewContainer;
import unnamed.ViewRefresher;
import unnamed.WidgetManager;
import unnamed.R;

public class SimpleClockView extends FitCustomTextView implements SelectableView,
SelectableView.ViewEventListener, AlarmHost, CallbackWidget {
    public SimpleClockView(final Context context) {
        super(context);
        init();
    }

    public SimpleClockView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public SimpleClockView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Set through setContainer, returned by initPaint, and used when a kind 0 payload adds this
     * view to its parent.
     */
    public ViewContainer container;

    private WidgetSelectedTipView selectedTipView;

    public ViewEventListener selectedListener;
    public SimpleClockModel control = null;
    /**
     * Built by setHitRegion; while hitRegion is still null, containsPoint accepts any point inside
     * the visible rectangle.
     */
    public Path hitPath;
    public Region hitRegion;

    public void setHitRegion() {
        Path path = new Path();
        // The path starts as the model's width by height rectangle at the origin; when rotated,
        // the matrix rotates about the center (values[0], values[1]) and then shifts by
        // (values[2], values[3]), the same transform onDraw applies to the canvas.
        path.addRect(0, 0, control.width, control.height, Path.Direction.CW);
        if (control.angle != 0) {
            float[] values = control.getCenterPointAndDXY();
            Matrix matrix = new Matrix();
            matrix.preTranslate(values[2], values[3]);
            matrix.preRotate(control.angle, values[0], values[1]);
            path.transform(matrix);
        }

        this.hitPath = path;

        RectF rectF = new RectF();
        this.hitPath.computeBounds(rectF, true);
        Region region = new Region();
        // The clip is the path's bounds cut to whole pixels by the int casts, so the region is a
        // pixel approximation of the rotated shape.
        region.setPath(this.hitPath,
                new Region(new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right,
                        (int) rectF.bottom)));
        this.hitRegion = region;
    }

    Paint strokePaint = new Paint();
    Paint fillPaint = new Paint();
    /**
     * These radii also serve as padding in init, so the text sits 20 px in from the sides and 15
     * px in from the top and bottom.
     */
    int cornerRadiusX = 20;
    int cornerRadiusY = 15;

    /**
     * Null until a kind 0 payload or setStartTime fills it; refreshText shows a placeholder while
     * it is null.
     */
    AlarmTime clockTime = null;

    int centerX;
    int centerY;
    Drawable alarmIcon;

    private void init() {
        setOnTouchListener(new BaseViewListener());
        // Registering the view as its own listener sends the drag callbacks below to this
        // instance.
        setSelectedListener(this);
       
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(SimpleClockModel.stroke_width);
        // The green stroke and default fill are only initial values; getInnerRect overwrites both
        // from the model before each draw.
        strokePaint.setColor(Color.GREEN);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ColorConfig.getDefaultFillColor());

        setPadding(cornerRadiusX, cornerRadiusY, cornerRadiusX, cornerRadiusY);
    }

    @Override
    public final int[] getViewSize() {
        int[] wh = control.getInitWH();

        return new int[] { wh[0], wh[1] };
    }

    /**
     * Besides building the rectangle, this copies the model's stroke and fill colors into the
     * paints, which onDraw relies on. The rectangle is inset by the stroke width 4, so a 120 by 36
     * size gives (4, 4, 116, 32).
     */
    private RectF getInnerRect() {
        int[] size = getViewSize();
        if (strokePaint != null) {
            strokePaint.setColor(this.control.strokeColor);
        }

        if (fillPaint != null) {
            fillPaint.setColor(this.control.fillColor);
        }

        return new RectF(SimpleClockModel.stroke_width, SimpleClockModel.stroke_width,
                size[0] - SimpleClockModel.stroke_width,
                size[1] - SimpleClockModel.stroke_width);
    }

    @Override
    public final boolean containsPoint(int x, int y) {
        boolean isUnderlying = false;
        Rect rect = new Rect();

        // x and y are global coordinates, so they are compared with the view's global visible
        // rectangle and then made relative to its top-left before testing the local hit region.
        getGlobalVisibleRect(rect);

        if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {
            isUnderlying = true;
        }

        if (isUnderlying&& this.hitRegion != null) {
            int realX = x - rect.left;
            int realY = y - rect.top;
            rect.offset(-rect.left, -rect.top);
            isUnderlying = this.hitRegion.contains(realX, realY);
        }

        return isUnderlying;
    }

 @Override
public final void onChange(ControlEvent.EventPayload changeChanged) {
        ControlEvent.EventPayload change = changeChanged;
        if (change != null) {
            switch (change.kind) {
                case 0:
                    if (this.container != null) {
                        int[] wh = getRealSize();
                        // Both sides use WRAP_CONTENT, so the real size is set in onMeasure from
                        // the model.
                        wh[0] = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        wh[1] = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        RelativeLayout.LayoutParams layoutparams =
                                (RelativeLayout.LayoutParams) getLayoutParams();

                        if (layoutparams == null) {
                            layoutparams = new RelativeLayout.LayoutParams(wh[0], wh[1]);
                        } else {
                            layoutparams.width = wh[0];
                            layoutparams.height = wh[1];
                        }

                        layoutparams.leftMargin = this.control.left;
                        layoutparams.topMargin = this.control.top;
                        this.container.addItemWithLayout(this, layoutparams);
                        // After the view is added, the time is read from the model and the text
                        // formatted, which may resize the model; the alarm icon is loaded only
                        // here or in setEndTime.
                        clockTime = this.getModel().getTime();
                        refreshText();
                        loadAlarmIcon();
                    }
                    break;
                case 1:
                    moveByEvent(change);
                    break;
                case 2:
                    ControlUtils.detachView(this);
                    break;
                case 5:
                    // The model's left and top are captured before the refresh calls below and
                    // written back to the margins after them, so if those calls move the model,
                    // the layout params keep the earlier position.
                    int oldLeft = this.control.left;
                    int oldTop = this.control.top;

                    {
                        RelativeLayout.LayoutParams layoutparams =
                                (RelativeLayout.LayoutParams) getLayoutParams();

                        layoutparams.leftMargin = this.control.left;
                        layoutparams.topMargin = this.control.top;
                        this.setLayoutParams(layoutparams);
                        this.requestLayout();
                        this.invalidate();

                        WidgetSelectedTipView tipView = this.selectedTipView;

                        if (tipView != null) {
                            tipView.setLayoutParams(this.control.left, this.control.top);
                            tipView.resizeTo(this.control.width, this.control.height);
                        }

                        ViewRefresher.refreshObjectSpan(this);

                        if (this.selectedTipView != null) {
                            MenuManager.refreshMenuOnView(selectedTipView);
                        }

                        //RestoreLeft orginal
                        {
                            layoutparams =
                                    (RelativeLayout.LayoutParams) getLayoutParams();
                            layoutparams.leftMargin = oldLeft;
                            layoutparams.topMargin = oldTop;
                            this.setLayoutParams(layoutparams);

                        }
                        
                    }
                    
                    
                    break;
                case 6:
                    invalidate();
                    MoveHandler.moveView(this);
                    break;
                // newValue carries the changed field name; only txtColor needs the text paint
                // updated, and other properties just redraw, since onDraw reads colors and shape
                // from the model.
                case 65537:

                    if (SimpleClockModel.FIELD_PAINT_TXTCOLOR.equals((String)change.newValue)) {
                        setTextColor(control.txtColor) ;
                    }
                    
                    invalidate();
                    break;
                default:
                    break;
            }
            // Runs for any non-null payload, unknown kinds included, so hit-testing follows the
            // latest size and angle.
            setHitRegion();
        }
    }

    /**
     * Formats clockTime as time only when only_time is set and as a relative date otherwise, then
     * resizes the model if the text no longer fits the view width.
     */
    private void refreshText() {
        setTextColor(this.control.txtColor) ;
        if (this.clockTime == null) {
            setText("Initing...");
        } else {
            try {
                Date date = this.clockTime.getCalendar().getTime();
                SimpleClockModel model = this.getModel();
String value = null;
                if (model == null ? false : model.only_time) { // 设置只显示时间.
                    long millis = date.getTime();
                    new Time().set(millis);
                    new Time().setToNow();
                    value = DateUtils.formatDateTime(this.getContext(), millis,
                            android.text.format.DateUtils.FORMAT_SHOW_TIME
                                    | android.text.format.DateUtils.FORMAT_CAP_AMPM
                                    | android.text.format.DateUtils.FORMAT_NO_NOON
                                    | android.text.format.DateUtils.FORMAT_NO_MIDNIGHT
                                    | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
                } else {
                    value = DateTextFormatter.formatRelativeDate(this.getContext(), date.getTime(),
                            true);
                }
                setText(value);
                // Text width plus left and right padding decides the target width; for text 80 px
                // wide with 20 px padding on each side the result is 120, and a 120 px view needs
                // no resize.
                int result = TextMeasure.measureTextWidth(text, this.textPaint.getTextSize());

                result += this.getPaddingLeft() + this.getPaddingRight();
                int[] value2 = this.getViewSize();

                if (result > 0 && result != value2[0]) {
                    // Resizes the model to the measured width while keeping the current height.
                    new BoundsAction(this, this.control, control.left, control.top, result, value2[1]).execute();
                    // redrawCount counts consecutive resizes and goes back to 0 once the width
                    // matches.
                    Log.d("", "count=" + (redrawCount++));
                }else {
                    redrawCount = 0;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    int redrawCount = 0;
    
    
private int[] getRealSize() {
        int[] wh = this.control.getRealWH();

        return new int[] { wh[0], wh[1] };
    }

/**
 * An EXACTLY spec wins; otherwise the model's real size is used, falling back to the model's width
 * and height when the real value is 0 or less, and AT_MOST limits are not applied.
 */
@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int[] wh = getRealSize();
    int width = wh[0];
    int height = wh[1];

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    if (widthMode == MeasureSpec.EXACTLY) {
        // Must be this size
        width = widthSize;
    } else if (width <= 0) {
        // Use pack dimensions
        width = this.control.width;
    }

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    if (heightMode == MeasureSpec.EXACTLY) {
        // Must be this size
        height = heightSize;
    } else if (height <= 0) {
        // Use pack dimensions
        height = this.control.height;
    }
    setMeasuredDimension(width, height);
}

/**
 * newValue is read as a map of field name to value; the deltas are measured from the view's
 * current left and top rather than from oldValue, and a non-map payload leaves both at 0 so
 * nothing moves.
 */
private void moveByEvent(ControlEvent.EventPayload change) {
        int deltaX = 0;
        int deltaY = 0;
       
        Object oldValue = change.oldValue;
        Object newValue = change.newValue;
 
        int oldLeft = getLeft();
        int oldTop = getTop();
        if (!(newValue instanceof Map)){
            
        }else{
            
            Map<String,Object> props =(Map<String,Object>) newValue;
            
            Object[] keySet=(props.keySet().toArray());
           
            for(int eachKey = 0;eachKey < keySet.length;eachKey++){
                String fieldName = (String)keySet[eachKey];
                Object fieldValue = props.get(fieldName);
                if(fieldName.equals("left")){
                    // The value must be an Integer or this cast throws.
                    deltaX = ((Integer)fieldValue - oldLeft);
                }
                if(fieldName.equals("top")){
                    deltaY = ((Integer)fieldValue- oldTop);
                }
            }
            
        }
       
        if (deltaX != 0 || deltaY != 0) {
            MoveHandler.moveView(this, deltaX, deltaY);
        }
    }
    @Override
public final int computeOffset(int width, int height) {
        return 0;
    }

    @Override
public void setControl(BSControl control2) {
        this.control = (SimpleClockModel) control2;
    }

    @Override
public final BSControl layoutText() {
        return control;
    }

public void setContext(Context context) {}

    @Override
public void setContainer(ViewContainer container) {
        this.container = container;
    }

    @Override
public final ViewContainer initPaint() {
        return container;
    }

    @Override
public final WidgetSelectedTipView getSelectedTipView() {
        return this.selectedTipView;
    }

    @Override
public void setSelectedTipView(WidgetSelectedTipView selectedTipView2) {
        this.selectedTipView = selectedTipView2;
    }

    @Override
public final Rect getBounds() {
        return this.getBackground().getBounds();
    }

public void setSelectedListener(ViewEventListener selectedListener2) {
        selectedListener = selectedListener2;
    }

    @Override
public final ViewEventListener getViewEventListener() {
        return selectedListener;
    }

    @Override
public Object clone() {
        // Returns null after printing the error when cloning is refused.
        Object cloned = null;

        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }

        return cloned;
    }

    @Override
public final boolean onSelected() {
        return true;
    }

    @Override
public final boolean onDragStart(SelectableView view) {
        // When exactly one view is selected, dragging starts by deselecting this view in the page
        // container.
        EditorPanel container = ScreenManager.getPageContainer();

        if (container != null) {
            if (SelectionManager.getInstance().hasSingleSelected()) {
                container.deselectView(this);
            }
        }

        return true;
    }

    @Override
public final boolean onDragEnd(SelectableView view) {
        return true;
    }

    @Override
public final boolean onDragMove(SelectableView view) {
        if (SelectionManager.getInstance().hasSingleSelected()) {
            // The toolbar is hidden while a single selected view is dragged.
            ScreenManager.getPageContainer().hideToolbar();
        }

        return true;
    }

    public final SimpleClockModel getModel() {
        return this.control;
    }

    private void loadAlarmIcon() {
        this.alarmIcon =
                this.getContext().getResources()
                        .getDrawable(R.drawable.small_note_alarm);
    }

    @Override
public void onDraw(Canvas canvas) {
        // Fill is drawn first, then the parent class draws the text, then the stroke on top so the
        // border overlays any text; the rotation matches setHitRegion and restore at the end
        // undoes it.
        canvas.save();

        if (this.control.angle % 360.0f != 0.0F) {
            float[] rotateRectValues = control.getCenterPointAndDXY();
            canvas.translate(rotateRectValues[2], rotateRectValues[3]);
            canvas.rotate(this.control.angle, rotateRectValues[0], rotateRectValues[1]);
        }

        RectF rectf = getInnerRect();

        if (this.control.isOval) {
            canvas.drawRoundRect(rectf, cornerRadiusX, cornerRadiusY, fillPaint);
        } else {
            canvas.drawRect(rectf, fillPaint);
        }

        super.onDraw(canvas);
        RectF rectF2 =getInnerRect();
        if (this.control.isOval) {
            canvas.drawRoundRect(rectF2, cornerRadiusX, cornerRadiusY, strokePaint);
        } else {
            canvas.drawRect(rectF2, strokePaint);
        }

        SimpleClockModel model = this.control;

        // 设置了闹钟时在右下角画闹钟图标
        if (alarmIcon != null&&model.isSetAlarm()) {
            int[] size = this.getViewSize();

            centerX = size[0] / 2;
            centerY = size[1]/ 2;

            int iconWidth =  alarmIcon.getIntrinsicWidth();
            int iconHeight = alarmIcon.getIntrinsicHeight();

            if (iconWidth > 0 && iconHeight > 0) {

                // Anchors the icon to the bottom-right corner at its intrinsic size; a 120 by 36
                // view with a 16 by 16 icon gives bounds (104, 20, 120, 36).
                alarmIcon.setBounds(size[0]- iconWidth,
                          size[1] - iconHeight,
                          size[0] ,
                          size[1]  );

           alarmIcon.draw(canvas);

            }
        }

        canvas.restore();
    }
   
 @Override
public final void setStartTime(String startTime) {
          // A blank value is ignored; otherwise it must be an epoch millisecond string, or getTime
          // falls back to the current time.
          if (!StringUtils.isBlank(startTime)) {
           
        this.control.clock_value = startTime;
        clockTime = this.getModel().getTime();
        refreshText();
        this.invalidate();
          }       
    }

    @Override
public final void setEndTime(String endTime) {
        // The value is written into widget_resource_type and the alarm icon is then reloaded.
        this.control.widget_resource_type = endTime;
        loadAlarmIcon();
    }

    @Override
 public final AlarmTime getAlarmTime() {
        return this.getModel().getTime();
    }

public void setTime(AlarmTime aTime2) {
        // Only the model changes; clockTime and the shown text stay as they were until
        // setStartTime or a kind 0 payload refreshes them.
        this.getModel().setTime( aTime2.getCalendar().getTime());
    }


    
    @Override
public void setAlarm(String timeText) {
       SimpleClockModel  model = this.control;
       model.alarm_id = timeText;
       if (StringUtils.isBlank(model.alarm_id)) {
           model.clock_alarm_set_state = SimpleClockModel.ALARM_STATE_NON;
        }else {
             model.clock_alarm_set_state = SimpleClockModel.ALARM_STATE_DOING;
        }
      
      this.invalidate();
    }

    @Override
 public final String getTimeText() {
      return  this.getModel().alarm_id;
    }

    @Override
 public final WidgetManager.WidgetListener getCallback() {
        SimpleClockModel model = this.control;
        // True only when a model exists and widget_inited is false, so a new listener is created
        // from the resource id until setInited(true) is called, after which null is returned.
        boolean noInited = model == null ? false : model.widget_inited ? false : true;
        WidgetManager.WidgetListener obj = null;
        if (noInited) {
            model = this.control;
            if (model == null) {
                return null;
            }
            obj = WidgetManager
                    .createWidget(model.widget_resource_id);
        } 
        return obj;
    }
    
    /**
     * Writes the flag onto the model and does nothing when no model is set.
     */
    public void setInited(boolean value){
        SimpleClockModel model = this.control;
        if (model != null) {
            model.widget_inited = value;
        }
        
    }

}
