/*
 * Displays a LinkModel as a link widget that can be dragged, rotated and resized on a page. In
 * simple mode it shows an icon beside the title; otherwise it shows a preview image with the title
 * under it. onChange turns model change kinds into layout work: kind 0 adds the view to its
 * container, 1 moves it, 2 detaches it, 5 repositions and resizes it, and 6 rotates it, and every
 * change then rebuilds the hit region. setupView loads the bitmap, either at once or on a worker
 * thread that reports back through drawHandler, and works out the text metrics that onDraw reads.
 * Measuring, drawing and setupView all read linkModel without a null check, so setControl must
 * come first.
 */
package com.dorlanex.handyNote.widget.link;

import android.graphics.drawable.Drawable;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.RotateHandler;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.BoundsAction;
import unnamed.ControlEvent;
import unnamed.ColorConfig;
import unnamed.ControlUtils;
import unnamed.EditorPanel;
import unnamed.ImageUtil;
import unnamed.LinkUtils;
import unnamed.MenuManager;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.TextMeasure;
import unnamed.ViewContainer;
import unnamed.ViewRefresher;

/**
 * widget组件的类
 */
public class LinkView extends RelativeLayout implements SelectableView,
		SelectableView.ViewEventListener, BaseViewListener.TouchResultListener {
	int horizontalPadding = 20;
	int verticalPadding = 15;
	/**
	 * widget对应的数据模型对象
	 */
	public LinkModel linkModel = null;
	public ViewContainer container;
	LayoutInflater inflater = null;
	public Paint textPaint;
	Paint strokePaint = new Paint();
	Paint fillPaint = new Paint();
	/**
	 * Set to true by onChange after the move, rotate and resize kinds.
	 */
	boolean dirty = false;
	
	/**
	 * Written by setupView and read by onDraw: textBaseline sets the vertical text position, and
	 * textOffset shifts the text left in simple mode.
	 */
	public float textBaseline;
	/**
	 * Built by setHitRegion in view-local coordinates; while it is null, containsPoint accepts
	 * every point inside the visible rectangle.
	 */
	public Region hitRegion;
	public Path hitPath;
	/**
	 * Set synchronously in setupView, or later by drawHandler once a background thumbnail load
	 * finishes.
	 */
	Bitmap iconBitmap;
	public int textWidth;
	public int textHeight;
	public int textOffset;
	/**
	 * 异步加载之后重画需要的handler
	 */
	Handler drawHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			Bitmap bm = (Bitmap) msg.obj;
			if (bm != null) {
				iconBitmap = bm;
				LinkView.this.postInvalidate();
			}
		};
	};

	/**
	 * 显示选中效果的提示view
	 */
	private WidgetSelectedTipView selectedTipView;

	public LinkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public LinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LinkView(Context context) {
		super(context);
		initView();
	}

	/**
	 * All three constructors end here; the view registers itself as its own selection listener and
	 * as the touch-result listener of its gesture listener.
	 */
	private void initView() {
		this.setBackgroundColor(Color.TRANSPARENT);
		BaseViewListener btl = new BaseViewListener();// 加入手势识别监听
		this.setOnTouchListener(btl);// 设置触摸事件监听
		
		this.setSelectedListener(this);
		btl.setResultListener(this);
		inflater = LayoutInflater.from(getContext());
        textPaint = new TextPaint();
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        strokePaint.setColor(0xff00ff00);
        strokePaint.setAntiAlias(true);
        
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ColorConfig.getFillColor());
	}

	/**
	 * 初始化该view的hitRegion,提供剪切,旋转等操作
	 */
	public void setHitRegion() {
		// Starts from the model's unrotated width and height; when angle is nonzero the matrix
		// (translate, then rotate about the centre) is the same composition onDraw applies to the
		// canvas, so taps match what is drawn.
		hitPath = new Path();
		hitPath.addRect(0, 0, linkModel.width,linkModel.height, Path.Direction.CW);
		
		if(linkModel.angle != 0)
		{
			float[] cp = linkModel.getCenterPointAndDXY();
			Matrix rMatrix = new Matrix();
			rMatrix.preTranslate(cp[2],cp[3]); 
			rMatrix.preRotate(linkModel.angle,cp[0],cp[1]);
			hitPath.transform(rMatrix);
		}
		
		// The clip region is the bounding box of the transformed path, so setPath keeps every part
		// of the rotated shape.
		Region cr = new Region();
		RectF rectF = new RectF();
		hitPath.computeBounds(rectF, true);
		cr.set((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom);
		hitRegion = new Region();
		hitRegion.setPath(hitPath, cr);
	}

	@Override
	public final boolean containsPoint(int x, int y) {
		// x and y are in screen coordinates; they are tested against the global visible rectangle
		// and then shifted into local space, e.g. left 200, top 300 and point (250,320) test
		// (50,20) in hitRegion.
		Rect f = new Rect();
		this.getGlobalVisibleRect(f);
		if (x < f.left || x > f.right)
			return false;
		if (y < f.top || y > f.bottom)
			return false;
		if (hitRegion != null) {
			int tx = x - f.left;
			int ty = y - f.top;
			f.offset(-f.left, -f.top);
			return hitRegion.contains(tx, ty);
		}
		return true;
	}

	@Override
	public final int computeOffset(int xO, int yO) {
		return 0;
	}

	@Override
	public final void onChange(ControlEvent.EventPayload change) {
		if (change != null) {
			switch (change.kind) {
			// Kind 0 takes its size from getRealSize and its margins from the model, then hands
			// the params to the container, which adds the view.
			case 0:{
				if (container != null) {
					//先获得当前的真实尺寸在进行设置
					int [] arr = getRealSize();
					RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) getLayoutParams();
					//按说这里newParams不会空的，但是，为了优化，加上关照下下。
					if(newParams ==null){
						newParams = new RelativeLayout.LayoutParams(arr[0], arr[1]);
					}else{
						newParams.width = arr[0]; 
						newParams.height = arr[1];
					}
					newParams.leftMargin = linkModel.left;
					newParams.topMargin = linkModel.top;
					container.addItemWithLayout((SelectableView)this, newParams);
				}
				break;
			}
			case 1:
				applyMove(change);
				dirty = true;
				break;
			case 2:
				ControlUtils.detachView(this);
				break;
				
			// Kind 6 rotates and repositions through the handler tools, then recomputes bitmap and
			// text metrics for the new geometry.
			case 6:{
				RotateHandler.doRotate(this, linkModel.angle);
				MoveHandler.moveView(this);
				setupView();
				dirty = true;
				break;	
			}
			case 5:{
					// The geometry is captured before the selection tip and span refresh run, so
					// the final layout params use the values from the start of this case.
					int left = linkModel.left;
					int top = linkModel.top;
					int width = linkModel.width;
					int height = linkModel.height;
					RelativeLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
					lp.leftMargin = linkModel.left;
					lp.topMargin = linkModel.top;
					this.setLayoutParams(lp);
					requestLayout();
					invalidate();
					WidgetSelectedTipView tool = this.selectedTipView;
					if (tool != null) {
						tool.setLayoutParams(linkModel.left, linkModel.top);
						tool.resizeTo(linkModel.width, linkModel.height);
					}
					ViewRefresher.refreshObjectSpan(this);
					if (this.selectedTipView != null) {
						MenuManager.refreshMenuOnView(selectedTipView);
					}
					lp = (LayoutParams) getLayoutParams();
					lp.leftMargin = left;
					lp.topMargin = top;
					lp.width = width;
					lp.height = height;
					this.setLayoutParams(lp);
					this.setupView();
					dirty = true;
					break;
				}
			default:
				break;

			}
			// Runs for every non-null change kind, including detach and unknown kinds.
			setHitRegion();
		}

	}
	
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// setupView runs on every attach, so the model must be set before the view is added to a
		// window.
		setupView();
	}
	/**按照当前平台的屏幕分辨率,获取当前widget的真实尺寸
	 * @return
	 */
	private int[] getRealSize(){
		// Returns a new two-element copy, so callers may change it without touching the model's
		// array.
		int [] size = linkModel.getRealWH();
		return new int[]{size[0],size[1]};
	}
	/**
	 * 重写onMeasure方法，以适合更多的设备
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure still measures the children, but the view's own size always comes from
		// the model and ignores the parent's specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int [] size = linkModel.getRealWH();
		this.setMeasuredDimension(size[0], size[1]);
	}

	/**
	 * 控件在面板空间中的移动
	 * @param evt
	 */
	private void applyMove(ControlEvent.EventPayload evt) {
		// Only the "left" and "top" Integer entries of a Map newValue count; each becomes a delta
		// from the current layout position, e.g. getLeft 100 and new left 130 give xmd 30. A
		// missing key leaves that axis at 0, and a non-Map value causes no move.
		int xmd = 0, ymd = 0;
		Object old = evt.oldValue;
		Object now = evt.newValue;
		//先把现在的位置存起来
		int tmpLeft = this.getLeft();
		int tmpTop = this.getTop();
		if(now instanceof Map){
			Map<?,?> bb = (Map<?,?>) now;
			Object [] ss = bb.keySet().toArray();
			for (Object x : ss) {
				String key = (String) x;
				Object z = bb.get(key);
				if (key.equals("left")) {
					xmd = (Integer)z - tmpLeft;
				}
				if (key.equals("top")) {
					ymd = (Integer)z - tmpTop;
				}
			}
		}
		// A zero delta on both axes skips the move handler.
		if(xmd != 0 || ymd != 0){
			MoveHandler.moveView(this, xmd, ymd);
		}
	}

	/**
	 * 根据控件的不同旋转方向，相应的改变旋转的原点及空间移动的方式
	 * @param canvas
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are rotated about the centre of the real size; for exactly 90 or 270 the canvas
		// is shifted by half the width-height difference, e.g. 200x100 at 90 gives a shift of
		// (50,-50).
		if ((this.linkModel.angle % 360) != 0) {
			int[] size = getRealSize();
			canvas.rotate(this.linkModel.angle, size[0] / 2, size[1] / 2);
			int[] xy = new int[]{0,0};
			int[] ds = getRealSize();
			if (this.linkModel.angle == 90 || this.linkModel.angle == 270) {
				xy[0] = (ds[0] - ds[1]) / 2;
				xy[1] = (ds[1] - ds[0]) / 2;
			}
			canvas.translate(xy[0], xy[1]);
		}
		super.dispatchDraw(canvas);
	}
	@Override
	public final BSControl layoutText() {
		return this.linkModel;
	}

	@Override
	public void setControl(BSControl ctrl) {
		this.linkModel = (LinkModel) ctrl;
	}

	public void setContext(Context cxt) {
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
	public final WidgetSelectedTipView getSelectedTipView() {
		return selectedTipView;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {
		this.selectedTipView = selectedTipView;
	}

	@Override
	public final Rect getBounds() {
		// Relies on a background drawable, which initView always sets through setBackgroundColor.
		return getBackground().getBounds();
	}

	public SelectableView.ViewEventListener selectedListener;

	public void setSelectedListener(
			SelectableView.ViewEventListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	@Override
	public final SelectableView.ViewEventListener getViewEventListener() {
		return selectedListener;
	}

	@Override
	public Object clone() {
		Object object = null;
		try {
			object = super.clone();
		} catch (CloneNotSupportedException exception) {
			System.out.println(exception.toString());
		}
		return object;
	}

	@Override
	public final boolean onSelected() {
		return true;
	}

	@Override
	public final boolean onDragStart(SelectableView src) {
		EditorPanel panel = ScreenManager.getPageContainer();
		if (panel != null) {
			if (SelectionManager.getInstance().hasSingleSelected()) {						
				panel.deselectView((SelectableView)this);
			}
		}
		return true;
	}

	@Override
	public final boolean onDragMove(SelectableView src) {
		
		// Hides the page toolbar while a lone selection is dragged.
		if(SelectionManager.getInstance().hasSingleSelected()){
			ScreenManager.getPageContainer().hideToolbar();
		}
		return true;
	}

	@Override
	public final boolean onDragEnd(SelectableView src) {
		return true;
	}

	@Override
	public final void onTouchResult(boolean touched, MotionEvent ev) {

	}
	
	/**
	 * 获取Model数据模型对象
	 * 
	 * @return LinkModel数据模型对象
	 */
	public final LinkModel getLinkModel() {
		return linkModel;
	}
	
	public final void refresh() {
		this.setupView();
	}

	/**
	 * Refreshes the title from LinkUtils, loads the icon or preview, computes text metrics, and on
	 * first setup resizes the widget to fit its content.
	 */
	public void setupView(){
		// 更新控件
		String nowName = LinkUtils.getLinkTitle(this.getContext(), this.linkModel);
		if(!StringUtils.isBlank(nowName)){
			linkModel.link_name = nowName;
		}
		
		if(linkModel.isSimple()){
			Drawable icon = LinkUtils.getLinkIcon(getContext(), linkModel.link_type);
			iconBitmap = ImageUtil.drawableToBitmap(icon);
		} else {
			// If no preview is cached, a worker thread fetches the thumbnail and posts it to
			// drawHandler, which stores it and redraws; until then the previous iconBitmap stays.
			Bitmap bm = linkModel.getPreView(getContext());
			if (bm != null) {
				iconBitmap = bm;
			}else if (bm == null){
				new Thread(){
					public void run() {
						Bitmap bm = null;
						bm = LinkUtils.getLinkThumbnail(getContext(), linkModel);
						Message msg = drawHandler.obtainMessage(0, bm);
						drawHandler.sendMessage(msg);
					};
				}.start();
			}
		}
		
		int fontHeight=0;
		if(linkModel.isSimple()){
			if (!StringUtils.isBlank(linkModel.link_name)) {
				textPaint.setTextAlign(Align.LEFT);
				
				int[] size = getInitSize();
				
				size = getInitSize();
				int w = size[0];
				int h = size[1];
				if (w != 0 && h != 0) {
					String text = linkModel.link_name;
					//字体宽度(宽度比比值)
					final int boundWidth = Math.round(linkModel.getDefaultSimpleFontWidth() * ((float) w / linkModel.getDefaultWidth()));
					
					Rect bounds = new Rect();
					textPaint.setTextSize(linkModel.TXT_SIZE);
					textPaint.setTextScaleX(1.0f);
					textPaint.getTextBounds(text, 0, text.length(), bounds);
					int textWidth = bounds.right - bounds.left;
					int textHeight = bounds.bottom - bounds.top;
					int sizeOffset = 0;
					// Integer arithmetic; with h 60 and bounds top -30, bottom 8, textHeight is 38
					// and the baseline is 8+11=19, so onDraw draws at y=41 and the glyphs sit 11px
					// from both edges.
					textBaseline = bounds.bottom + (h - textHeight) / 2;
					// The horizontal scale that fits the text into boundWidth is applied only to
					// measure; it is reset to 1.0 afterwards, so the scaled size survives only in
					// textWidth and textHeight.
					float scaleValue = (boundWidth+sizeOffset) / (float) textWidth;
					textPaint.setTextScaleX(scaleValue);
					textPaint.getTextBounds(text, 0, text.length(), bounds);
					textWidth = ((bounds.right - bounds.left) + 0);
					this.textWidth = textWidth;
					textOffset = 0;
					fontHeight = (bounds.bottom - bounds.top);
					this.textHeight = fontHeight;
					textPaint.setTextScaleX(1.0f);
				}
			}
			
			// The flag is set before the resize, so a later setupView call does not start another
			// one.
			if (!linkModel.widget_inited) {
				linkModel.widget_inited = true;
				int tb = TextMeasure.measureTextWidth(linkModel.link_name, textPaint.getTextSize());
				int[] size = getInitSize();
				
				int defaultWidth = linkModel.getDefaultWidth();
				
				// The icon gap scales with the init width against the default width; e.g. text 80,
				// gap 10, bitmap 32 and no padding give an expected width of 132 plus the extra
				// 10.
				int iconSpace = Math.round((float) size[0] / defaultWidth * linkModel.INIT_SPACE);
				int iconWidth = 0;
				if (iconBitmap != null && !iconBitmap.isRecycled()) {
					iconWidth = iconSpace + iconBitmap.getWidth()
							+ 0;
				} else {
					iconWidth = iconSpace;
				}
				
				int expectWidth = tb + iconWidth + this.getPaddingLeft() + this.getPaddingRight() + 10;
				
				int[] wh = linkModel.getInitWH();
				// Only the width is adjusted, and only when it differs from the init width; the
				// init height is kept, and retryCount counts consecutive resizes in the log.
				if (expectWidth > 0 && expectWidth != wh[0]) {
					BoundsAction ba = new BoundsAction(this, linkModel, linkModel.left, linkModel.top, 
							expectWidth, wh[1]);
					ba.execute();
					Log.d("", "count="+(retryCount++));
				} else {
					retryCount = 0;
				}
			}
		}else{
			if (!StringUtils.isBlank(linkModel.link_name)) {
				getInitSize();
				int[] size = getInitSize();
				int w = size[0];
				int h = size[1];
				if (w != 0 && h != 0) {
					String text = linkModel.link_name;
					final int boundWidth = w;
					linkModel.getDefaultHeight();
					float lineHeight = linkModel.INIT_FONT_HEIGHT;
		
					Rect bounds = new Rect();
					textPaint.setTextSize(linkModel.TXT_SIZE);
					textPaint.setTextScaleX(1.0f);
					textPaint.getTextBounds(text, 0, text.length(), bounds);
					int textWidth = bounds.right - bounds.left;
					int textHeight = bounds.bottom - bounds.top;
					int sizeOffset = 0;
					// Centres the text in a line of INIT_FONT_HEIGHT instead of the full widget
					// height, using float division.
					textBaseline = bounds.bottom + (lineHeight - textHeight) / 2.0f;
					//计算当前字体的尺寸
					float scaleValue = (boundWidth+sizeOffset) / (float) textWidth;
					textPaint.setTextScaleX(scaleValue);
					textPaint.getTextBounds(text, 0, text.length(), bounds);
					textWidth = ((bounds.right - bounds.left) + 0);
					this.textWidth = textWidth;
					textPaint.setTextScaleX(1.0f);
					// The scaled text width minus the widget width; onDraw reads textOffset only
					// in simple mode.
					textOffset = (textWidth - w);
					this.textHeight = bounds.bottom - bounds.top;
				}
			}
			
			// The widget only grows: each side becomes the larger of expected and init size.
			// Because expectHeight is always init height plus 10, it resizes whenever it runs,
			// e.g. init 150x100 with text width 120 becomes 150x120.
			if (!linkModel.widget_inited) {
				linkModel.widget_inited = true;
				int [] wh = this.linkModel.getInitWH();
				int expectWidth = TextMeasure.measureTextWidth(linkModel.link_name, textPaint.getTextSize()) + this.getPaddingLeft() + this.getPaddingRight() + 10;
				int expectHeight = wh[1] + 10;
				if (expectWidth > wh[0] || expectHeight > wh[1]) {
					expectWidth = Math.max(expectWidth, wh[0]);
					expectHeight = Math.max(expectHeight, wh[1]);
					expectHeight += 10;
					BoundsAction ba = new BoundsAction(this, linkModel, linkModel.left, linkModel.top, expectWidth, expectHeight);
					ba.execute();
					Log.d("", "count="+(retryCount++));
				} else {
					retryCount = 0;
				}
			}
		}
		this.setHitRegion();
		this.invalidate();
	}
	
	int retryCount = 0;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Same translate-then-rotate as setHitRegion, so the drawn content and the hit region line
		// up.
		if((this.linkModel.angle % 360) != 0){
			
			float[] cp = this.linkModel.getCenterPointAndDXY();			
			canvas.translate(cp[2],cp[3]);
			
			canvas.rotate(this.linkModel.angle,cp[0],cp[1]);
		
		}
		super.onDraw(canvas);

		// Simple mode draws the icon at x 0, centred vertically, then moves the text right by the
		// scaled INIT_SPACE plus the icon width, minus textOffset.
		if (linkModel.isSimple()) {
			canvas.save();
			
			int[] size = getInitSize();
			size = getInitSize();
			int defaultWidth = linkModel.getDefaultWidth();
			float rate = size[0] / (float)defaultWidth;
			
			int iconWidth = 0;
			
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				int left = Math.round(linkModel.INIT_SPACE * rate);
				Matrix matrix = new Matrix();
				
				//纵轴居中
				int top = Math.round((size[1] - iconBitmap.getHeight())/2.0f);
				
				canvas.drawBitmap(iconBitmap, 0, top, null);
				iconWidth = left+iconBitmap.getWidth()+0;
			}

			int textLeft = iconWidth - textOffset;
			
			canvas.translate(textLeft, 0);
			if (!StringUtils.isBlank(linkModel.link_name)) {
				// The y coordinate is the widget height minus textBaseline, which centres the
				// glyph bounds vertically as traced in setupView.
				canvas.drawText(linkModel.link_name, 0, size[1]-textBaseline, textPaint);
			}
			
			canvas.restore();
		} else {
			// Preview mode stacks the image at the top, then the title below it at INIT_SPACE plus
			// the image height.
			canvas.save();
			
			int[] size = getInitSize();
			size = getInitSize();
			int defaultWidth = linkModel.getDefaultWidth();
			int defaultHeight = linkModel.getDefaultHeight();
			float rate = size[1] / (float)defaultHeight;
			
			int iconHeight = 0;
			int paddingLeft = this.getPaddingLeft();
			int paddingTop = 0;
			
			int iconTop = 0;
			int iconSpace = Math.round(linkModel.INIT_SPACE);
			if (iconBitmap != null && !iconBitmap.isRecycled()) {
				// An expanded icon is scaled to the default preview height times the height ratio
				// and centred horizontally; paddingLeft is reduced by that centring shift, since
				// the canvas has already moved by it.
				if(linkModel.isIconExpend()){
					iconHeight = Math.round(linkModel.getDefaultPreviewHeight() * rate);
					Matrix matrix = new Matrix();
					float scale = iconHeight / (float)iconBitmap.getHeight();
					matrix.setScale(scale, scale);
					int imgWidth = Math.round(scale * iconBitmap.getWidth());
					//居中
					int left = Math.round((size[0] - imgWidth)/2.0f);
					canvas.translate(left, 0);
					canvas.drawBitmap(iconBitmap, matrix, null);
					iconSpace = iconSpace + iconHeight;
					paddingLeft = paddingLeft - left;
				}else if(iconBitmap.getWidth() > defaultWidth){
					//显示预览的时候，如果超过最大范围使用最大范围
					Matrix matrix = new Matrix();
					float scale = defaultWidth / (float)iconBitmap.getWidth();
					iconHeight = Math.round(iconBitmap.getHeight() * scale);
					int imgWidth = Math.round(iconBitmap.getWidth() * scale);
					matrix.setScale(scale, scale);
					//居中
					int left = Math.round((size[0] - imgWidth)/2.0f);
					canvas.translate(left, 0);
					canvas.drawBitmap(iconBitmap, matrix, null);
					iconSpace = iconSpace + iconHeight;
					paddingLeft = paddingLeft - left;
				}else{
					//显示预览的时候，如果小于，按照实际大小显示。
					iconHeight = iconBitmap.getHeight();
					int iconWidth = iconBitmap.getWidth();
					//居中
					int left = Math.round((size[0] - iconWidth)/2.0f);
					canvas.drawBitmap(iconBitmap, left, iconTop, null);
					iconSpace = iconSpace + iconHeight;
				}
			}

			int textTop = iconSpace + paddingTop;
			
			canvas.translate(paddingLeft, textTop);
			if (!StringUtils.isBlank(linkModel.link_name)) {
				int left = textWidth / 2;
				// Drawn at x = textWidth/2 and y = textHeight - textBaseline relative to the
				// padded text origin.
				canvas.drawText(linkModel.link_name, left, textHeight-textBaseline, textPaint);
			}
			
			canvas.restore();
		}
	}
	
	/**
	 * 
	 * @return widget的初始化宽高对，第一个参数为width,第二个是height
	 */
	private int[] getInitSize(){
		// Returns a new copy of the model's initial width and height.
		int [] wh = this.linkModel.getInitWH();
		return new int[]{wh[0],wh[1]};
	}
}
