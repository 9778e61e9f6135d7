/*
 * View for one photo slot inside a PhotoContainerView. It resolves its PhotoFrameRect through the
 * parent container's PhotoFrame and builds a hit region from the rect's size and rotation. It also
 * paints a grey placeholder with a tip image while no photo is attached. Touches count only inside
 * that region and only while the slot is empty. A tap without movement passes the model's resource
 * panel key to the editor panel and registers this view with PhotoFrameHelper. addPhoto later
 * builds a PhotoModel for the slot, adds it through CreateObjectAction and selects it shortly
 * afterwards.
 */
package com.dorlanex.handyNote.photo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewParent;

import com.dorlanex.handyNote.photo.PhotoFrameRect;
import com.dorlanex.handyNote.tools.ContainerScrollHandler;
import com.dorlanex.handyNote.widget.AbstractContainer;

import unnamed.ControlEvent.EventPayload;
import unnamed.CreateObjectAction;
import unnamed.CreatePhotoContainerAction;
import unnamed.EditorPanel;
import unnamed.ImageUtil;
import unnamed.PhotoFrame;
import unnamed.PhotoFrameHelper;
import unnamed.PhotoFrameHelper.PhotoInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.R;

public class FrameView extends AbstractContainer implements OnTouchListener{

	/**
	 * Built by setHitRegion; until then containsPoint answers false, so the view ignores all
	 * touches.
	 */
	public Region hitRegion = null;
	public Path   hitPath   = null;
	
	/**
	 * Paints and tip bitmap are static, shared by every FrameView instance.
	 */
	public static Paint fillPaint = new Paint();
	public static Paint tipPaint = new Paint();
	
	static int tipHeight;
	
	/**
	 * Fallback tip image, converted from a drawable on the first draw that needs it and then
	 * reused by all instances.
	 */
	public static Bitmap frameTipBitmap;
	
	static {
		fillPaint.setStyle(Style.FILL_AND_STROKE);
		fillPaint.setColor(0x80888888);
		fillPaint.setStrokeWidth(2);
        
        tipPaint.setColor(Color.BLUE);
        tipPaint.setTextSize(42);
        tipPaint.setTextAlign(Align.CENTER);
        FontMetrics fontMetrics = tipPaint.getFontMetrics();
        // Text height rounded up from the font's ascent-to-descent span.
        tipHeight = (int)Math.ceil(fontMetrics.descent-fontMetrics.ascent);
	}

	public FrameView(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	/**
     * 取得元素的数据模型
     */
    public final FrameModel getFrameModel(){
        return (FrameModel)layoutText();
    }
	
    @Override
	public final boolean containsPoint(int x, int y) {
		if(this.hitRegion != null){
			return this.hitRegion.contains(x, y);
		}
		return false;
	}

	/**
	 * Starts from a rect of the frame's size at the origin. When rotated, the rect is turned about
	 * its own centre and then shifted by half the gap between scaled and unscaled size; for
	 * example, size 200x100 and scaled size 260x180 give an offset of (30, 40). Because both calls
	 * are pre-concatenated, points are rotated first and translated second. Without a frame rect,
	 * the previous region is kept.
	 */
	public void setHitRegion(){
		PhotoFrameRect frameRect = this.getPhotoFrameRect();
		if(frameRect != null){
			int[] size = frameRect.getSize();
			int[] scaledSize = frameRect.getScaledSize();
			this.hitPath = new Path();
			
			this.hitPath.addRect(0, 0, size[0], size[1], Direction.CW);
			if(frameRect.rotation != 0){
				float angle = frameRect.rotation;
				boolean hasRotation = (angle != 0);
				int[] offset = new int[2];
				if(hasRotation){
					offset[0] = scaledSize[0]/2 - size[0]/2;
					offset[1] = scaledSize[1]/2 - size[1]/2;
				}
				
				Matrix matrix = new Matrix();
				matrix.preTranslate(offset[0], offset[1]);
				matrix.preRotate(frameRect.rotation,size[0]/2,size[1]/2);
				this.hitPath.transform(matrix);
			}
			
			//设置hitRegion
			RectF rectF = new RectF();
			// The region is the path clipped to its bounds, truncated to whole pixels.
			this.hitPath.computeBounds(rectF, true);
			this.hitRegion = new Region();
			this.hitRegion.setPath(hitPath, new Region(new Rect((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom)));
			this.invalidate();
		}
	}
	
	@Override
	public final void applyContainerStyle(EventPayload event) {
		super.applyContainerStyle(event);
		// Rebuilds the hit region after every style change so hit testing follows the current
		// frame geometry.
		setHitRegion();
	}

	@Override
	public final void onObjectDeleted(EventPayload event) {
		super.onObjectDeleted(event);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		FrameModel frameModel = (FrameModel) this.layoutText();
		// The placeholder is painted only while the slot has no photo.
		if(frameModel != null && frameModel.getChildModel()==null){
			PhotoFrameRect frameRect = this.getPhotoFrameRect();
			if(frameRect != null){
				// save and restore keep the rotation from affecting anything drawn later on this
				// canvas.
				canvas.save();
				
				Rect rect = frameRect.toRect();
				int[] centeredPosition = frameRect.getCenteredPosition();
				// Shifts the rect so that its top-left corner becomes its own left and top minus
				// the centered position.
				rect.offsetTo(rect.left-centeredPosition[0], rect.top-centeredPosition[1]);
				
				if(frameRect.rotation != 0){
					// The angle is reduced modulo 360, and the pivot is the rotation centre
					// measured from the shifted rect's top-left corner.
					float angle = frameRect.rotation % 360;
					float[] rc = frameRect.getRotationCenter();
					float rx = rect.left + rc[0];
					float ry = rect.top   + rc[1];
					canvas.rotate(angle, rx, ry);
				}
				
				canvas.drawRect(rect, fillPaint);
				
				//画出提示图片
				int frameNumber = frameModel.frame_index + 1;
				Bitmap tipBitmap = PhotoFrameHelper.loadTipBitmap(getContext(), frameNumber);
				if(tipBitmap==null){
					if(frameTipBitmap==null){
						frameTipBitmap = ImageUtil.drawableToBitmap(getContext().getResources().getDrawable(R.drawable.photo_free_area_tip));
					}
        			tipBitmap = frameTipBitmap;
        		}
				if(tipBitmap!=null){
					int iw = tipBitmap.getWidth();
        			int ih = tipBitmap.getHeight();
        			// Centres the bitmap: a 300x200 rect with a 100x80 bitmap gives paddings of
        			// 100 and 60. A bitmap larger than the rect gives negative padding and spills
        			// past the edges.
        			int leftPadding = (rect.width()-iw)/2;
        			int vertPadding = (rect.height()-ih)/2;
        			canvas.drawBitmap(tipBitmap, rect.left+leftPadding, rect.top+vertPadding, null);
				}
				
				canvas.restore();
			}
		}
	}

	/**
	 * 当前框架能编制出来，并处于可用状态
	 * @return
	 */
	public final boolean isFrameUsable(){
		// A slot is usable only when it has a model and no photo yet.
		FrameModel frameModel = (FrameModel) this.layoutText();
		if(frameModel == null){
			return false;
		}
		PhotoModel photoModel = frameModel.getChildModel();
		return photoModel==null;
	}
	
	/**
	 * 取框架区域定义
	 * @return
	 */
	public final PhotoFrameRect getPhotoFrameRect(){
		FrameModel frameModel = (FrameModel) this.layoutText();
		if(frameModel == null){
			return null;
		}
		ViewParent parentView = this.getParent();
		PhotoContainerView photoContainer = null;
		// Null unless the direct parent is a PhotoContainerView that can resolve a PhotoFrame.
		if(parentView != null && (parentView instanceof PhotoContainerView)){
			photoContainer = (PhotoContainerView) parentView;
		}
		if(photoContainer==null){
			return null;
		}
		PhotoFrame photoFrame = photoContainer.getPhotoFrame();
		if(photoFrame==null){
			return null;
		}
		return frameModel.getPhotoFrameRect(photoFrame);
	}
	
	/**
	 * 取出子照片，如果有的话
	 * @return
	 */
	public final PhotoView getChildPhotoView(){
		FrameModel frameModel = (FrameModel) this.layoutText();
		if(frameModel != null){
			PhotoModel photoModel = frameModel.getChildModel();
			if(photoModel != null){
				// The cast assumes the photo's default view is a PhotoView.
				return (PhotoView) photoModel.getDefaultView();
			}
		}
		return null;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setCalWH(false);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	protected int lastRawX;
	protected int lastRawY;
	protected int downRawX;
	protected int downRawY;
	ContainerScrollHandler scrollHandler;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// A filled slot, or one without a model, returns false, so this listener does not consume
		// the event.
		if(!this.isFrameUsable()){
			return result;
		}
		result = true;
		
		int rawX = (int)event.getRawX();
		int rawY = (int)event.getRawY();
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();

		// Masking strips the pointer index, so secondary-pointer down and up actions match no case
		// and are left unhandled.
		int action = event.getAction()&MotionEvent.ACTION_MASK;
		switch(action){
    		case MotionEvent.ACTION_DOWN:{
    			downRawX = rawX;
    			downRawY = rawY;
    			lastRawX = downRawX;
    			lastRawY = downRawY;
    			//保证pointerdown只发生在可以触摸的区域
    			if(this.containsPoint(touchX, touchY)){
    				scrollHandler = new ContainerScrollHandler();
    			}
    			else{
    				return false;
    			}
    		}break;
    		case MotionEvent.ACTION_MOVE:{
    			float offsetX = rawX - lastRawX;
    			float offsetY = rawY - lastRawY;
    			// The 10-pixel threshold is measured from the last processed point, and small
    			// moves leave lastRaw unchanged, so they add up: three 4-pixel steps pass on the
    			// third, at 12 pixels.
    			if(Math.abs(offsetX)<10 && Math.abs(offsetY)<10){
    				return true;
    			}
    			if(scrollHandler != null){
    				scrollHandler.pointerMove(this, event);
    			}
    			lastRawX = rawX;
    			lastRawY = rawY;
    		}break;
    		case MotionEvent.ACTION_UP:{
    			boolean isMove = false;
    			if(scrollHandler != null){
					scrollHandler.pointerUp(this, event);
					isMove = scrollHandler.isMove();
					scrollHandler = null;
    			}
    			// With no handler, isMove stays false, so the release is treated as a tap. The tap
    			// passes the model's resource key to setFontName and hands this view to
    			// PhotoFrameHelper.
    			if(!isMove){
    				FrameModel frameModel = (FrameModel) this.layoutText();
    				if(frameModel == null){
    					break;
    				}
    				EditorPanel editorPanel = ScreenManager.getPageContainer();
    				if(editorPanel==null){
    					break;
    				}
    				String resourcePanelKey = this.layoutText().getReourcePanelKey();
    				// A blank key ends tap handling without touching the editor panel; for a
    				// FrameModel the key is "sub_menu_resource_image".
    				if(StringUtils.isBlank(resourcePanelKey)){
    					break;
    				}
    				editorPanel.setFontName(resourcePanelKey);
    				PhotoFrameHelper.setFrameView(this);
    			}
    		}break;
		}
		return result;
	}
	
	/**
	 * 照片被加到框架中
	 * @param photoInfo
	 */
	public final void addPhoto(final PhotoInfo photoInfo) {
		if(photoInfo == null){
			return;
		}
		FrameModel frameModel = (FrameModel) this.layoutText();
		if(frameModel == null){
			return;
		}
		PhotoFrameRect frameRect = this.getPhotoFrameRect();
		if(frameRect == null){
			return;
		}
		//由选择的照片的相关信息设置照片模型
		PhotoModel photoModel = new PhotoModel();
		String photoUri = photoInfo.key;
		photoModel.setProperty("imageUri", photoUri);
		photoModel.setProperty("Transparency", 255);
		photoModel.setParent(frameModel);
		
		CreatePhotoContainerAction.fitImageToFrame(photoModel, frameModel, frameRect);
		
		CreateObjectAction createObjAction = new CreateObjectAction(this,photoModel);
    	createObjAction.execute(); //增加到页面模型中
    	
    	//选中该对象
    	final SelectableView objView = photoModel.getDefaultView();
    	if(objView != null){
	    	// getHandler returns null while the view is not attached, and then no selection
	    	// happens. Otherwise, 50 ms later, any existing selection is cleared silently, the new
	    	// photo is selected and editor panels are dismissed.
	    	Handler handler = ((View)objView).getHandler();
	    	if(handler != null){
	    		handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						
						if(SelectionManager.getInstance().hasSelection()){
							SelectionManager.getInstance().clearSelectionSilently();
						}
						
						SelectionManager.getInstance().select(objView, false);
						EditorPanel editorPanel = ScreenManager.getPageContainer();
						if(editorPanel != null){
							editorPanel.dismissPanels();
						}
						
					}
				}, 50);
	    	}
    	}
	}

}
