/*
 * Shows a checkbox inside a word-processing container as an ImageView whose icon, position and
 * size follow a CheckBoxModel. The container drives it through onChange events (attach, move,
 * detach, span refresh), while taps arrive through the click listener or handleTouch and both end
 * in toggleCheck, which pushes an undoable command instead of changing state itself. When the
 * container is rotated, setChildrenHitRegion builds a hitRegion that containsPoint, handleTouch
 * and onMeasure consult. The static measure helpers size a new checkbox from the font at a text
 * offset.
 */
package com.dorlanex.handyNote.widget.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.Map;

import unnamed.AppResources;
import unnamed.SelectionManager;
import unnamed.CheckBoxUndoCommand;
import unnamed.ViewContainer;
import unnamed.ControlEvent;
import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.ScreenInfo;
import unnamed.HandwritingSettings;
import unnamed.CommandHistory;
import unnamed.ViewRefresher;
import unnamed.ScreenManager;
import unnamed.R;

public class CheckBoxView 
extends ImageView implements WordProccessContainerView.TouchHitTarget,SelectableView{
	//控件本身也是一个ImageView
	public CheckBoxModel model = null;
	/**
	 * Set by setContainer and returned by initPaint; while it is null, onChange kind 0, the
	 * visibility check in onMeasure and setChildrenHitRegion do nothing.
	 */
	public ViewContainer container;
	/** 区域最大区域*/
	Region hitRegion; 
	
	public CheckBoxView(Context context) {
        super(context);
        this.setupClickListener();
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupClickListener();
    }

    public CheckBoxView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.setupClickListener();
    }
    
    private void setupClickListener(){
    	this.setOnClickListener(new OnClickListener(){
			public final void onClick(View v) {
				toggleCheck();
			}
    	});
    }
	
	 /**
	  * Sets the target to 0 when the state is 1 and to 1 for any other value, then hands it to a
	  * CheckBoxUndoCommand on the default history; model must already be set.
	  */
	 public final void toggleCheck(){
		 int v = model.ck_state;
		 int target = v==1 ? 0 : 1;
		 CheckBoxUndoCommand undoCommand = new CheckBoxUndoCommand(CheckBoxView.this,model,target);
		 CommandHistory.getDefault().push(undoCommand);
		 ScreenManager.setPageViewEnabled(true);
	 }
	 
	 protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        
	 }
	

	/**
	 * Dispatches on event.kind: 0 attaches or refreshes the view, 1 moves it, 2 detaches it, 5
	 * reapplies the model margins and refreshes the owning ObjectSpan; a null event or any other
	 * kind is ignored.
	 */
	public final void onChange(ControlEvent.EventPayload event) {
		
		if(null != event){
			switch(event.kind){
				case 0:
					// Without a container, kind 0 does nothing at all, not even the icon update.
					if (this.container != null) {
						if(this.model.ck_state==1) this.setImageResource(R.drawable.checkbox_selected_icon);
						else this.setImageResource(R.drawable.checkbox_unselected_icon);
						int[] vSize = this.computeSize();
						RelativeLayout.LayoutParams layoutPa = (RelativeLayout.LayoutParams)this.getLayoutParams();
						if(null == layoutPa){
							// The first attach has no layout params yet, so new ones are made with
							// the computed size.
							layoutPa = new RelativeLayout.LayoutParams(vSize[0], vSize[1]);
						}else{
							layoutPa.width = vSize[0];
							layoutPa.height = vSize[1];
						}
						layoutPa.leftMargin=model.left;
						layoutPa.topMargin=model.top;
						this.container.addItemWithLayout((SelectableView)this, layoutPa);
						// The hit region is rebuilt after each attach so that a rotated
						// container's hit area matches the model's current position.
						this.setChildrenHitRegion();
					}
					break;
				case 2:
					ControlUtils.detachView(this);
					break;
				case 1:
					handleMove(event);
					break;
				case 5:
					// Margins come from the model for the span refresh; afterwards the params get
					// the model's left, top, width and height captured here, so the view takes the
					// model size rather than the computeSize result.
					int oleft = this.model.left;
					int otop = this.model.top;
					int owidth = this.model.width;
					int oheight = this.model.height;
					
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
					layoutParams.leftMargin=this.model.left;
					layoutParams.topMargin=this.model.top;
					this.setLayoutParams(layoutParams);
					this.requestLayout();
					this.invalidate();
					ViewRefresher.refreshObjectSpan(this);
					RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)this.getLayoutParams();
					//还原布局
					layoutParams2.leftMargin=oleft;
					layoutParams2.topMargin=otop;
					layoutParams2.width=owidth;
					layoutParams2.height=oheight;
					this.setLayoutParams(layoutParams2);
				default:
					break;
			}
		}
	}
	
	/**
	 * Caps the model's real size: height at MAX dp in pixels and width at 4/3 of that. At 2 px per
	 * dp the caps are 144 and 192, so a real size of 200x100 yields 192x100.
	 */
	private int[] computeSize(){
		int vH = CheckBoxModel.MAX;
		vH = ScreenInfo.getInstance(super.getContext()).dpToPx(vH);
		int vH2 = CheckBoxModel.computHeight(vH);
		int[] wh = model.getRealWH();
		int rW=wh[0];
		int rH=wh[1];
		int vW = Math.min(vH2,rW);
		vH = Math.min(vH,rH);
		return new int[]{vW,vH};
	}
	
	//重设宽高问题
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] vSize = this.computeSize();
        int vW = vSize[0];
        int vH = vSize[1];
        int sizeW = 0;
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW2 = MeasureSpec.getSize(widthMeasureSpec);

        // An EXACTLY spec is used as given; otherwise computeSize applies, falling back to the
        // model's width or height when the computed value is zero or negative.
        if (modeW == MeasureSpec.EXACTLY) {
            sizeW = sizeW2;
        } else {
        	 int vW2 = vW;
        	if (vW2 <= 0) {
        	          vW2 =this.model.width;
        	          }
            sizeW = vW2;
        }


        int sizeH = 0;
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH2 = MeasureSpec.getSize(heightMeasureSpec);

        if (modeH == MeasureSpec.EXACTLY) {
            sizeH = sizeH2;
        } else {
        	int vH2 = vH;
            if (vH2 <= 0) {
                vH2 =this.model.height;
            }

            sizeH = vH2;
        }

       

        this.setMeasuredDimension(sizeW, sizeH);
        // The view is hidden, not removed, whenever containerView.isRegionInside(hitRegion) is
        // false, and this is checked again on every measure pass.
        if(null != this.container && this.container instanceof WordProccessContainerView){
        	WordProccessContainerView containerView = (WordProccessContainerView)container;
        	if(containerView.isRegionInside(hitRegion)){
        		this.setVisibility(VISIBLE);
        	}else{
        		this.setVisibility(INVISIBLE);
        	}
        }
    }
	
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	/**
	 * Reads only the left and top entries of a Map newValue, turning each into an offset from the
	 * current getLeft or getTop; left 120 with getLeft 100 moves the view by 20. Other keys,
	 * non-Map values and zero offsets cause no move.
	 */
	private void handleMove(ControlEvent.EventPayload event){
		int offsetX = 0,offsetY = 0;
		Object oldv = event.oldValue;
		Object newv = event.newValue;
		
		int oldLeft = this.getLeft();
		int oldTop = this.getTop();
		
		if (event.newValue instanceof Map) {
			final Map map = (Map) newv;
			final Object[] field_names = map.keySet().toArray();
			for (final Object name : field_names) {
				
				String nm = (String) name;
				Object meta = map.get(name);
				
				CheckBoxModel m = model;
				//如果需要更多判断操作 可在此处增加
				if ("left".equals(nm)) {
					int a = (Integer) meta;
					offsetX = a - oldLeft;
					a=m.left;
				} else if ("top".equals(nm)) {
					int a = (Integer) meta;
					offsetY = a - oldTop;
					a =m.top;
				} else {
					
				}
			}
		} 
		if(offsetX == 0 && offsetY == 0){
			
		}else{
			MoveHandler.moveView(this,offsetX, offsetY);
		}
	}
	
	
	
	@Override
	public void setControl(BSControl model) {
		this.model = (CheckBoxModel)model;
	}

	@Override
	public final BSControl layoutText() {
		return this.model;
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

	/**
	 * Tests a screen point against the view's global visible rectangle, edges included; when
	 * hitRegion exists, the point is then made relative to that rectangle and must also lie inside
	 * the region.
	 */
	@Override
	public final boolean containsPoint(int x, int y) {
		boolean ret=false;
		Rect r = new Rect();
		this.getGlobalVisibleRect(r);
		if (r != null) {
			if (x >= r.left && x <= r.right && y >= r.top && y <= r.bottom) {
				ret = true;
			}
		}
		if(ret && hitRegion != null){
			int tx=x,ty=y;
			tx -= r.left ;
            ty -= r.top ;
			r.offset(-r.left, -r.top);
			ret = hitRegion.contains(tx, ty);
		}
		return ret;
	}


	/**
	 * Reports offset 0 for every point.
	 */
	@Override
	public final int computeOffset(int x, int y) {
		return 0;
	}

	/**
	 * The selection tip view, listener and bounds are not kept: these setters ignore their input
	 * and the getters return null.
	 */
	@Override
	public void setSelectedTipView(WidgetSelectedTipView tipView) {
		
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return null;
	}

	@Override
	public final Rect getBounds() {
		return null;
	}

	public void setSelectedListener(SelectableView.ViewEventListener listener) {
		
	}

	@Override
	public final SelectableView.ViewEventListener getViewEventListener() {
		return null;
	}
	@Override
	public Object clone(){
		
		// Prints the exception and returns null when super.clone refuses.
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException ccc) {
			System.out.println(ccc.toString());
		}
		return result;
	}
	
	/**
	 * 文本依赖高度扩展
	 * @return {宽, 高}
	 */
	public static int[] measureTextBox(Spanned pSpanned, int where,
			Typeface defaultTypeface, float fontSize) {
		
			// Width follows height through computHeight, so a height clamped to 72 gives width 96,
			// and null text gives {0, 0}.
			int height = measureTextHeight(pSpanned,where, defaultTypeface,fontSize);
		int width = CheckBoxModel.computHeight(height);
		return new int[] {width, height };
	}
	
	/**
	 * Takes the font size from the first AbsoluteSizeSpan at where, else from fontSize, else from
	 * the current handwriting font size when the result is not positive. Returns the
	 * ascent-to-descent height of that paint in pixels, clamped to 32..72.
	 */
	public static int measureTextHeight(Spanned pSpanned, int where, Typeface defaultTypeface, float fontSize) {  

		if(null == pSpanned) return 0;
		
		AbsoluteSizeSpan[] sizeSpans = null;
		int pos = where;
		// Spans are read from the character at pos only for 0 <= pos < length - 1, and as an empty
		// range when pos equals the length; any other pos, including length - 1, uses fontSize.
		if(pos >= 0 && pos < pSpanned.length() -1){
			sizeSpans = pSpanned.getSpans(pos , pos + 1, AbsoluteSizeSpan.class);
		}
		
		if(pos == pSpanned.length()){
			sizeSpans = pSpanned.getSpans(pos,pos, AbsoluteSizeSpan.class);
		}
		
		
		int size = 0;
		if(null != sizeSpans && sizeSpans.length > 0){
			size = sizeSpans[0].getSize();
		}else{
			size = (int) fontSize;
		}
		
		size = size <=0 ? HandwritingSettings.getCurrentFontSize() : size;
		Paint textPaint = new Paint();
		textPaint.setTextSize(size);
		if(defaultTypeface != null) textPaint.setTypeface(defaultTypeface);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// A height of 20 is raised to MIN 32 and one of 90 is lowered to MAX 72; these limits are
		// compared directly with pixel heights.
		int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
		if(textHeight > CheckBoxModel.MAX){
			textHeight = CheckBoxModel.MAX;
		}else if(textHeight < CheckBoxModel.MIN){
			textHeight = CheckBoxModel.MIN;
		}
		return textHeight;
	 }

	/**
	 * 点击处置
	 */
	@Override
	public final boolean handleTouch(MotionEvent event) {
		// Consumes only ACTION_UP events whose view-relative coordinates fall in hitRegion.
		// Without a hitRegion, as with an unrotated container, it returns false.
		boolean ret = false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (this.hitRegion != null) {
				int tx = (int) event.getX(), ty = (int) event.getY();
				if (this.hitRegion.contains(tx, ty)) {
					toggleCheck();
					ViewContainer cview = this.initPaint();
					if(cview != null){
						//如点击controlView时container被选中，则点击后闪退container
						if(SelectionManager.getInstance().isSelected(cview)){
							SelectionManager.getInstance().removeSelected((SelectableView)cview);
						}
					}
					ret = true;
				}
			}
		}
		return ret;
	}

	@Override
	public void setHitRegion(Region region) {
		this.hitRegion = region;
	}
	
	/**
	 * Only a container control with a nonzero angle gets a region, built from that angle, its
	 * center and offsets, and the model's left, top and real size. At angle 0, hitRegion keeps
	 * whatever it held before (null unless set earlier), so hit tests use the rectangle alone.
	 */
	public void setChildrenHitRegion(){
		if(null != this.container){
			if(null != this.container.layoutText()){
				//获取rootView的角度
				float angle = this.container.layoutText().angle;
				if(angle != 0f){
					//模型
					CheckBoxModel model = this.model;
					//宽高
					int[] wh =model.getRealWH();
					int w = wh[0];
					int h = wh[1];
					//全局坐标
					int[] globals = new int[]{model.left,model.top};
					globals[0]= model.left;
					globals[1]= model.top;
					//旋转中心坐点以及偏移量
					float[] dxy = this.container.layoutText().getCenterPointAndDXY();
					// Each call replaces the previous region with a new one before
					// WordProccessContainerView fills it.
					this.hitRegion = new Region();
					//设置区域
					WordProccessContainerView.setChildrenHitRegion(angle, this.hitRegion, dxy, globals, new int[]{w,h});
				}
			}
		}
		
	}

}
