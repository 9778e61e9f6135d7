/*
 * Displays an SVG-backed image inside a page container and places, moves, resizes and removes
 * itself in response to the model's onChange events. On a created event it adds itself at the
 * model's position and keeps any still-valid SvgDrawable. Otherwise it shows a default image while
 * a background thread loads the SVG file named by the model. The loaded drawable is posted through
 * a Handler to the thread that ran onChange and applied by a DrawableCallback, which also fills in
 * a zero model size and applies rotation. Measurement always uses the model's width and height, so
 * setControl must come before layout.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteSvgObject;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;
import com.libsvg.SvgDrawable;
import com.libsvg.SvgImageView;

import java.io.File;
import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.R;

public class HandyNoteSvgView extends SvgImageView implements SelectableView{
	public BSControl control = null;
	public ViewContainer container;
	private WidgetSelectedTipView selectedTipView;
	public HandyNoteSvgView(Context context) {
		super(context);
		this.setOnTouchListener(new BaseViewListener());
	}

	@Override
	public final boolean containsPoint(int x,int y){
		 // The hit test uses the view's visible rectangle in global coordinates, with all edges
		 // inclusive, so a point exactly on the border counts as a hit. The log line reads
		 // control.id, so control must be set.
		 Rect globalVisibleRect = new Rect();
		 this.getGlobalVisibleRect(globalVisibleRect);
		 boolean result = false;
		 if( x >= globalVisibleRect.left
				&& x <= globalVisibleRect.right
				&&y >= globalVisibleRect.top
				&& y <= globalVisibleRect.bottom){				
			result = true;
		 }			
		 Log.i(this.getClass().getName()+" hitTest", this.control.id+";"+this.getParent()+"="+result);
		 return result;
	}
	
	@Override
	public final ViewContainer initPaint(){
		return this.container;
	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}
	  
	@Override
	public final BSControl layoutText() {
		return this.control;
	}
	  
	public void setContext(Context context) {} 
	
	/**
	 * Moves the view by the difference between the Integer "left" and "top" entries of the
	 * newValue map and the current getLeft and getTop. Missing keys, or a newValue that is not a
	 * Map, leave that axis unmoved.
	 */
	private void handleMove(ControlEvent.EventPayload event) {
		int moveX = 0;
		int moveY = 0;
		
		Object oldValue = event.oldValue;
		Object newValue = event.newValue;
		int oldX = this.getLeft();
		int oldY = this.getTop();
		int newX = oldX;
		int newY = oldY;
		Map<String, Object> newA = null;
	    if(newValue instanceof Map ){
	    	newA = (Map<String, Object>)newValue;
	    	Object[] keys = newA.keySet().toArray();
	    	for(Object key : keys){
	    		String itk = (String)key;
	    		Object itckv = newA.get(itk);
	    		if(itk.equals("left")){
	    			newX = ((Integer)itckv);
	    			moveX =  newX- oldX;
	    		}
	    		if(itk.equals("top")){
	    			newY = ((Integer)itckv);
	    			moveY =  newY- oldY;
	    		}
	    	}
	    }
	    if(moveX!=0||moveY!=0){
	    	MoveHandler.moveView(this, moveX, moveY);
	    }
	}
	  
	//this method should be called in ui thread. 
	public final void applyRotation() {
		
		// Rotates the current SvgDrawable's bitmap about its centre by the model's rotation in
		// degrees and shows the rotated copy. For example, a 200x100 bitmap rotated by 90 pivots
		// at (100,50) and becomes 100x200.
		SvgDrawable drawable = getSvgDrawable();
		if(drawable==null)  return;
		  
		// Returns early when the drawable has no bitmap, because there is nothing to rotate.
		Bitmap bmp = drawable.getBitmap();
		if(bmp==null)  return;

		// A rotation of exactly 0 leaves the current image untouched.
		if(((HandyNoteSvgObject) this.control).rotation!=0.0f){
			Matrix matrix = new Matrix();
			matrix.setRotate(((HandyNoteSvgObject) this.control).rotation, bmp.getWidth()/2, bmp.getHeight()/2);
			this.setImageBitmap(Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,true));
		}
	}
	@Override
	public final void onChange(ControlEvent.EventPayload xapEvent){
		if(xapEvent==null) return;
		switch(xapEvent.kind){
		case 0: // created
			HandyNoteSvgObject model = (HandyNoteSvgObject)control;
			Log.i("HandyNoteSvgView", "handleObjectCreate:"+model);
	         try{
	        	if(container!=null){
	        		// Existing layout params are reused so that only their margins change; new
	        		// params sized from the model are created only when none exist.
	        		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
					if(layoutParams==null){
						layoutParams = new RelativeLayout.LayoutParams(control.width, control.height);
					};
	        		layoutParams.leftMargin = control.left; 
					layoutParams.topMargin = control.top;
					container.addItemWithLayout((SelectableView) this, layoutParams);
					
					SvgDrawable drawable = getSvgDrawable();
					// FIT_XY stretches whatever image is set to the model-sized view.
					setScaleType(ScaleType.FIT_XY);
					// an image that is still loaded is kept
					if(drawable!=null&&drawable.getBitmap()!=null&&!drawable.getBitmap().isRecycled()){
						break;
					}
					//set defaule  image resource
					setImageResource(R.drawable.image_default);
					// The name and resources are captured as finals so that the background thread
					// can read them.
					final String svgName=model.svgName;
					final Resources resources=getResources();
					// Runs on the Handler's thread. When the model's width or height is 0, both
					// are taken from the drawable's minimum size before the drawable is shown and
					// rotated.
					final DrawableCallback callback=new DrawableCallback() {
						@Override
						public void onDrawableReady(SvgDrawable drawable) {
							if(drawable!=null){
								if(layoutText().width==0||layoutText().height==0){
									layoutText().width=drawable.getMinimumWidth();
									layoutText().height=drawable.getMinimumHeight();
								}
							}
							
							if(drawable!=null){
								setImageDrawable(drawable);
								applyRotation();
							}
						}
					};
			        // Created inside onChange, this Handler is bound to that thread's Looper, so
			        // the callback never runs on the loading thread.
			        final Handler handler=new Handler(){			                        
 						@Override
						public void handleMessage(Message msg) {
						  callback.onDrawableReady((SvgDrawable)msg.obj);
						}
					};
					new Thread(){
						@Override
						public void run() {
							// Loads only when svgName is non-empty and names an existing file.
							// Otherwise, or when getDrawable returns null, no message is sent and
							// the default image stays.
							if(!StringUtils.isEmptyOrNullString(svgName) && new File(svgName).exists()){
								final SvgDrawable drawable = SvgDrawable.getDrawable(resources, svgName);
								if(drawable!=null) {
									Message message=handler.obtainMessage(0, drawable);    //消息，主要用于更换图片
									handler.sendMessage(message);
								}
							}
						}
					}.start(); 
					
	        	}
	         }catch(Exception e){
	        	 // This catch covers only the work done here; exceptions thrown inside the loading
	        	 // thread are not caught by it.
	        	 Log.i("Exception ",e.toString());
	         }
			break;
		case 2: // removed
			  ControlUtils.detachView(this);
			break;
		case 5: // resized
			int hl = this.control.left;
			int vt = this.control.top;
			int rhw = this.control.width;
			int rhh = this.control.height;
			// After resizing, rotation is applied again to the current drawable.
			ResizeHandler.resizeView(this);			 			  
			applyRotation();
			break;
		case 1: // moved
			handleMove(xapEvent);
			break;
		default: break;
		}
  }
	  
  @Override
  public void setControl(BSControl control){
	  this.control = control;
  }
  
  @Override
  public final int computeOffset(int x,int y){
		return 0;
  }
  
  @Override
  public Object clone() {
	  Object o = null;
	  try {
		  o = super.clone();
	  } catch (CloneNotSupportedException e) {
		  System.out.println(e.toString());
	  }
	  return o;
  }
  	  
  @Override
  public final WidgetSelectedTipView getSelectedTipView(){
	  return selectedTipView;
  }
  
  @Override
  public void setSelectedTipView(WidgetSelectedTipView viewWithSelectedTip){
	  this.selectedTipView = viewWithSelectedTip;
  }
  
  @Override
  public final Rect getBounds(){
	  Drawable background = this.getBackground();
	  Rect rect = background != null ? background.getBounds() : new Rect(0, 0, getWidth(), getHeight());
	  return rect;
  }
  @Override
  protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
	    // The measure specs are ignored. Size comes from the model, so a model with width 0
	    // measures 0 wide until the load callback fills the width in.
	    int width =this.control.width;
		int height = this.control.height;		
		setMeasuredDimension(width, height);	
		
  }
  public SelectableView.ViewEventListener selectedListener;
  public void setSelectedListener(SelectableView.ViewEventListener vel){
	  selectedListener = vel;
  }
  @Override
  public final SelectableView.ViewEventListener getViewEventListener(){
	  return this.selectedListener;
  }
  /**
   * Returns null when there is no drawable or when the drawable is not an SvgDrawable.
   */
  private SvgDrawable getSvgDrawable(){
	  SvgDrawable bmd=null;
	  Drawable drawable = getDrawable();
	  if(drawable!=null&&(drawable instanceof SvgDrawable)){
		  bmd= (SvgDrawable) drawable;
	  }
	  return bmd; 
  }
  /**
   * Receives the drawable once loading finishes; onChange invokes it through the Handler.
   */
  public interface DrawableCallback{
		public void onDrawableReady(SvgDrawable drawable);
	}
}
