/*
 * Shows a recording marker as a fixed 36 by 36 image inside a page container and keeps it in step
 * with its model through onChange events. A created event adds it at the model's left and top, a
 * moved event shifts it by the change in left and top, a removed event unregisters it from
 * RecordingState and detaches it, and a resize event forces the model back to 36 by 36.
 * containsPoint returns false for every point, and a double tap only logs the model's
 * recordingUri. setControl must run before events or taps arrive, because both read the control
 * field.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteRecordingTag;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;

import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ControlUtils;
import unnamed.RecordingState;
import unnamed.SelectableView;
import unnamed.ViewContainer;
import unnamed.R;

public class HandyNoteRecordingTagView extends ImageView implements SelectableView,BaseViewListener.TapListener {

	public BSControl control = null;
	public ViewContainer container;
	private WidgetSelectedTipView selectedTipView;
	public HandyNoteRecordingTagView(Context context) {
		super(context);		
		this.setFocusableInTouchMode(false);
		this.setClickable(false);
		this.setImageResource(R.anim.sync_voice_anim_word);
	}
	@Override
	   public final boolean containsPoint(int x,int y){
		   return false;//no need to hit
	   }
	 @Override
	 public final boolean onDoubleTap(MotionEvent e) {
		 // The cast requires control to be a HandyNoteRecordingTag; any other control type makes
		 // it throw.
		 String recordingUri = ((HandyNoteRecordingTag) this.control).recordingUri;
		 Log.i("HandyNoteRecordingTagView:onDoubleTap", "model.recordingUri="+recordingUri );
		 return true;
	 }
	 @Override
	 public final boolean onSingleTapConfirmed(MotionEvent e) { return false; }

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) { return false; }
	@Override
  	public final ViewContainer initPaint() {
  		// Returns the container given to setContainer, or null until that call.
  		return this.container;
  	  }

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;		
	}
	  @Override
	  public void bringToFront() { return; }
	  @Override
	  public final BSControl layoutText() {
		  return this.control;
	  }
	  public void setContext(Context context){
	  }
	  /**
	   * Reads Integer "left" and "top" entries from the event's newValue map and subtracts the
	   * view's current getLeft and getTop. For example, a view at left 100 that receives left 130
	   * moves 30 pixels right and 0 down. Other keys are ignored, a missing key leaves that axis
	   * unmoved, and a newValue that is not a Map causes no move.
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
	    	 // MoveHandler is called only when at least one axis actually changed.
	    	 if(moveX!=0||moveY!=0){
	    		 MoveHandler.moveView(this, moveX, moveY);
	    	 }else{
	    		 return;
	    	 }
	  }
	  @Override
	  public final void onChange(ControlEvent.EventPayload xapEvent){
		  // A null event is ignored.
		  if(xapEvent==null) return;
		  switch(xapEvent.kind){
		  case 0: // created
			  try{
	            	if(container!=null){
	                	// The layout params are sized from the model, and the margins place the
	                	// view at the model's position in the container. Any exception while
	                	// adding is logged and swallowed, which leaves the view unplaced.
	                	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(control.width, control.height);
	            		layoutParams.leftMargin = control.left; 
	                	layoutParams.topMargin = control.top;
	                	container.addItemWithLayout((SelectableView) this, layoutParams);
	                }
	            }catch(Exception e){
	            	Log.i("Exception ",e.toString());
	            }
			  break;
		  case 2: // removed
			// The tag is unregistered from RecordingState before it is detached from its parent.
			RecordingState.removeRecord(this);
			  ControlUtils.detachView(this);				
			  break;
		  case 1: // moved
			  handleMove(xapEvent);
			  break;
		  case 5: // resized, the tag keeps its fixed size
			  // The model size is reset to 36 before ResizeHandler runs, so the resize applies the
			  // same size that onMeasure always reports.
			  control.width = 36;
			  control.height = 36;
			  ResizeHandler.resizeView(this);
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
		   // This view always reports an offset of 0 for any point.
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
			// Falls back to the view's own size if no background drawable is set.
			Rect rect = this.getBackground() != null ? this.getBackground().getBounds() : new Rect(0, 0, this.getWidth(), this.getHeight());
			return rect;
	  }
	  

		@Override
		protected void onMeasure(int widthMeasureSpec,
				int heightMeasureSpec) {
			// The measure specs are ignored, so the view always measures 36 by 36.
			int width =36;
			int height = 36;		
			setMeasuredDimension(width, height);	
			
		  }

		/**
		 * This listener is what getViewEventListener hands out; it stays null until
		 * setSelectedListener is called.
		 */
		public SelectableView.ViewEventListener selectedListener;
		public void setSelectedListener(SelectableView.ViewEventListener vel){
			selectedListener = vel;
		}
	    @Override
	    public final SelectableView.ViewEventListener getViewEventListener(){
	    	return this.selectedListener;
	  }
}
