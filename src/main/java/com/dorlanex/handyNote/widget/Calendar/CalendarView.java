/*
 * Shows a CalendarModel as two text views, name above phone, each sized from half of the model's
 * real width and height, and reacts to control events from the editor. setControl must supply the
 * model before the view is attached or measured, since onAttachedToWindow builds the children from
 * it and getRealSize reads it on every measure. onChange handles placement, movement, detaching
 * and relayout by event kind, keeping the selection tip view in step. Touches go through a
 * BaseViewListener, and the view serves as its own ViewEventListener for the drag callbacks.
 */
package com.dorlanex.handyNote.widget.Calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.widget.android.MeasureFitCustomTextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ColorConfig;
import unnamed.ControlUtils;
import unnamed.EditorPanel;
import unnamed.MenuManager;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.ViewContainer;
import unnamed.ViewRefresher;

public class CalendarView extends RelativeLayout implements SelectableView, SelectableView.ViewEventListener {
	public CalendarModel model = null;
	MeasureFitCustomTextView nameView;
	MeasureFitCustomTextView phoneView;
	public ViewContainer container;
	public SelectableView.ViewEventListener selectedListener;
	private WidgetSelectedTipView selectedTipView;
	LayoutInflater inflater = null;
	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CalendarView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Runs from every constructor; registering this view as the selection listener means
	 * getViewEventListener returns it unless setSelectedListener replaces it.
	 */
	private void init() {
		setBackgroundColor(ColorConfig.getBackgroundColor());
		setOnTouchListener(new BaseViewListener());
		setSelectedListener(this);

		inflater = LayoutInflater.from(getContext());
	}

	/**
	 * Tests against the on-screen visible rectangle, so x and y must be global coordinates;
	 * Rect.contains leaves out the right and bottom edges.
	 */
	@Override
	public final boolean containsPoint(int x, int y) {
		Rect rect = new Rect();
		this.getGlobalVisibleRect(rect);
		if(rect.contains(x, y)) return true;
		return false;
	}

	/**
	 * Dispatches on evt.kind: 0 adds the view to the container, 1 moves it, 2 detaches it and 5
	 * lays it out again from the model; null events and any other kind are ignored.
	 */
	@Override
	public final void onChange(ControlEvent.EventPayload evt) {
		if (evt == null)
			return;
		int state = evt.kind;
		switch (state) {
		case 0:
			if (container != null) {
				// The layout size comes from the model's real size rather than from a measure
				// pass, and the margins place the view at the model's left and top.
				int[] size = getRealSize();
				LayoutParams layoutParams = (LayoutParams) getLayoutParams();
				if (layoutParams == null) {
					layoutParams = new LayoutParams(size[0], size[1]);
					
				} else {
					layoutParams.width = size[0];
					layoutParams.height = size[1];
				}
				layoutParams.leftMargin = model.left;
				layoutParams.topMargin = model.top;
				container.addItemWithLayout(this, layoutParams);
			}
			break;
		case 1:
			handleMove(evt);
			break;
		case 2:
			ControlUtils.detachView(this);
			break;
		case 5:
			
			// Captured before anything is redrawn; they are written back below as the final layout
			// params.
			int oldLeft = model.left;
			int oldTop = model.top;
			int oldWidth = model.width;
			int oldHeight = model.height;

			LayoutParams r = (LayoutParams) getLayoutParams();
			// Only the margins are updated here, so this first layout pass keeps the previous
			// width and height.
			r.leftMargin = model.left;
			r.topMargin = model.top;
			setLayoutParams(r);
			requestLayout();
			invalidate();
			
			// The tip view gets the same origin and size as the model so the selection frame
			// follows the control.
			if (this.selectedTipView != null) {
				this.selectedTipView.setLayoutParams(model.left, model.top);
				this.selectedTipView.resizeTo(model.width, model.height);
			}
			
			// 重新绘制相关连线信息
			ViewRefresher.refreshObjectSpan(this);
			
			if (this.selectedTipView != null) {
				MenuManager.refreshMenuOnView(this.selectedTipView);
			}
			
			//恢复原来状态，由系统通知布局，垫代码：）
			LayoutParams r2 = (LayoutParams) getLayoutParams();
			// Reapplies the values captured above, now including width and height, so the params
			// end up matching the model's box.
			r2.leftMargin = oldLeft;
			r2.topMargin = oldTop;
			r2.width = oldWidth;
			r2.height = oldHeight;
			setLayoutParams(r2);
			// Children are resized to half of the real size, as in onAttachedToWindow, with the
			// phone view placed below the name view's half.
			int[] newsize = this.getRealSize();
			if(nameView!=null){
				nameView.setMeasureWH(Math.round(newsize[0]/2), Math.round(newsize[1]/2));
				LayoutParams params1 = (LayoutParams)nameView.getLayoutParams();
				if(params1!=null){
					params1.leftMargin = 8;
					params1.topMargin = 8;
					nameView.setLayoutParams(params1);
				}
			}
			if(phoneView!=null){
				int xoffset = Math.round(newsize[0]/2);
				int yoffset = Math.round(newsize[1]/2);
				phoneView.setMeasureWH(Math.round(newsize[0]/2), Math.round(newsize[1]/2));
				LayoutParams params1 = (LayoutParams)phoneView.getLayoutParams();
				if(params1!=null){
					params1.leftMargin = 8;
					// Example: a real height of 128 gives a yoffset of 64 and a top margin of 72.
					params1.topMargin = yoffset + 8;
					phoneView.setLayoutParams(params1);
				}
			}
			break;
		}
	}

	 @Override
     protected void onAttachedToWindow() {
             // 视图依附页面
             super.onAttachedToWindow();
    		// Clears children from any earlier attach so repeated attaches do not stack duplicate
    		// text views; with a null model the view stays empty.
    		removeAllViews();
    		
    		if (model != null) {
    			int[] size = this.getRealSize();
    			// Integer division already truncates, so Math.round changes nothing; a real size
    			// of 129 by 128 gives each child 64 by 64.
    			int width = Math.round(size[0]/2);
    			int height = Math.round(size[1]/2);
				nameView = new MeasureFitCustomTextView(this.getContext());
				nameView.setMeasureWH(width, height);
				LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				params1.leftMargin = 8;
				params1.topMargin = 8;
				addView(nameView,params1);
				nameView.setText(model.contact_name);
				
				// 电话号码，点击拨号
				phoneView = new MeasureFitCustomTextView(this.getContext());
				phoneView.setMeasureWH(width, height);
				LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				params2.leftMargin = 8;
				// Puts the phone view in the lower half: with a half height of 64 its top margin
				// is 72, the same 8-pixel inset the name view uses.
				params2.topMargin = height+8;
				addView(phoneView,params2);
				phoneView.setText(model.contact_phone);
				phoneView.setOnClickListener(new View.OnClickListener() {            
		            @Override
		            public void onClick(View view) {
		                // A tap looks up TelephonyManager's declared getITelephony method by
		                // reflection, calls it on the system telephony service, then calls dial on
		                // the returned object with the phone view's current text; if the lookup
		                // fails, the exception is printed and the tap does nothing.
		                Method method_getITelephony = null;
		                try {
		                    method_getITelephony = TelephonyManager.class
		                            .getDeclaredMethod("getITelephony");
		                    method_getITelephony.setAccessible(true);
		                } catch (SecurityException e2) {
		                    e2.printStackTrace();
		                } catch (NoSuchMethodException e2) {
		                    e2.printStackTrace();
		                }
		                if (method_getITelephony == null) {
		                    return;
		                }
		                 
		                TelephonyManager manager = (TelephonyManager) ScreenManager.getContext().getSystemService(
		                                Context.TELEPHONY_SERVICE);
		                try {
		                    // Each of the listed failures while invoking is printed and swallowed,
		                    // leaving the tap without effect.
		                    Object iTelephony = method_getITelephony.invoke(manager);
		                    Method method_dial_call = iTelephony.getClass().getDeclaredMethod("dial",
		                            String.class);
		                    method_dial_call.invoke(iTelephony, phoneView.getText().toString());
		                } catch (IllegalArgumentException e) {
		                    e.printStackTrace();
		                } catch (IllegalAccessException e) {
		                    e.printStackTrace();
		                } catch (SecurityException e) {
		                    e.printStackTrace();
		                } catch (NoSuchMethodException e) {
		                    e.printStackTrace();
		                } catch (InvocationTargetException e) {
		                    e.printStackTrace();
		                }
		            }
		        });
    		}
             
     }
	 
    private int[] getRealSize(){
		int[] r = model.getRealWH();
		return new int[] {r[0],r[1]};
	}

    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Children get half the real size before super.onMeasure measures them; the view's own
			// size is then forced to the model's real size, whatever the parent's specs allow.
			int[] realSize = this.getRealSize();
			int[] measureSize = this.getRealSize();
			if(nameView!=null){
				nameView.setMeasureWH(Math.round(measureSize[0]/2), Math.round(measureSize[1]/2));
			}
			if(phoneView!=null){
				phoneView.setMeasureWH(Math.round(measureSize[0]/2), Math.round(measureSize[1]/2));
			}
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(realSize[0], realSize[1]);
    }
    
	@SuppressWarnings({ "rawtypes" })
	private void handleMove(ControlEvent.EventPayload evt) {
		// Only the "left" and "top" entries of the new-value map are read, as absolute positions,
		// and each becomes a delta from the current position. For example, getLeft 100 and a new
		// left of 130 give dx 30, while a missing top leaves dy at 0. No move is made when both
		// deltas are zero.
		int dx = 0;
		int dy = 0;
		Object oldMap = evt.oldValue;
		Object newMap = evt.newValue;
		int left = this.getLeft();
		int top = this.getTop();
		if (newMap instanceof Map) {
			Map map = (Map) newMap;
			Object[] keys = map.keySet().toArray();
			for (Object k : keys) {
				String key = (String) k;
				Object value = map.get(key);
				dx = key.equals("left") ? (Integer) value - left : dx; 
				dy = key.equals("top") ? (Integer) value - top : dy; 
			}
		}
		if (dx!=0 || dy !=0)
			MoveHandler.moveView(this, dx, dy);
	}
	
	@Override
	public void setControl(BSControl model) {
		// The cast requires a CalendarModel; any other BSControl type throws ClassCastException.
		this.model = (CalendarModel) model;
	}

	@Override
	public final BSControl layoutText() {
		return model;
	}

	public void setContext(Context context) {

	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	public final ViewContainer initPaint() {
		return this.container;
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return this.selectedTipView;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView tip) {
		this.selectedTipView = tip;
	}

	@Override
	public final int computeOffset(int left, int top) {
		return 0;
	}

	@Override
	public final Rect getBounds() {
	    // Returns the bounds of the background drawable, not the view's own layout box.
	    return this.getBackground().getBounds();
	}
	
	public void setSelectedListener(SelectableView.ViewEventListener selectedListener) {
		this.selectedListener = selectedListener;
	}
	
	@Override
	public final SelectableView.ViewEventListener getViewEventListener(){
		return this.selectedListener;
	}

	@Override
	public Object clone() {
		Object o= null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return o;
	}
	
	@Override
	public final boolean onSelected() {
		return true;
	}
	
	@Override
	public final boolean onDragStart(SelectableView view) {
		// 开始拖动 需要取消单选状态 ――慎，：）放在拖动事件里
		EditorPanel editor = ScreenManager.getPageContainer();
		
		if (editor != null) {
			// 判断当前是否为单选
			SelectionManager manager = SelectionManager.getInstance();
			// Deselects only when the selection manager reports a single selection; otherwise the
			// selection is left as it is, and a null page container skips the check.
			if (manager.hasSingleSelected()) {
				editor.deselectView(this);
			}
		}
		return true;
	}

	@Override
	public final boolean onDragEnd(SelectableView view) {
		return true;
	}

	/**
	 * Runs on each drag move, not only the first, hiding the toolbar while a single selection is
	 * being dragged.
	 */
	@Override
	public final boolean onDragMove(SelectableView view) {
		// 关闭toolbar
		// 如果是单选状态，移动时隐藏tooltip
		 if (SelectionManager.getInstance().hasSingleSelected()) {
		        ScreenManager.getPageContainer().hideToolbar();
		   }
		return true;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}


}
