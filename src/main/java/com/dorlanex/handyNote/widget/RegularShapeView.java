/*
 * Draws a regular shape, chosen by the model's shapeId, as a filled and optionally stroked path,
 * rotated by the control's angle. rebuildShape turns the model's size and stroke width into a
 * rectangle, gets the shape's points and segment indices from PathShapes, writes them back to the
 * model as strings, and rebuilds the path, the hit region and both paints. layoutView,
 * rotateAndMove, reload and the rebuild event all go through rebuildShape, and all but layoutView
 * then call updateLayout to move the view, its selection tip and its menus. Paint-property events
 * only update the matching Paint and keep the path.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.RegularShapeModel;

import unnamed.ControlEvent;
import unnamed.MenuManager;
import unnamed.PaintMappings;
import unnamed.PathShapes;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.SelectionState;
import unnamed.ViewRefresher;

public class RegularShapeView extends BSView {
  private static String TAG="RegularShapeView";
  Paint fillPaint=new Paint();
  Paint strokePaint=new Paint();
  /**
   * Stays null until rebuildShape runs; onDraw draws nothing while it is null.
   */
  Path path;
  RegularShapeModel model;
  
  public RegularShapeView(Context context) {
	  super(context);	   
  }

  @Override
  public void setControl(BSControl model2){
	   this.control = model2;
	   // Both fields refer to the same object, and the cast requires a RegularShapeModel.
	   this.model = (RegularShapeModel)this.control;
   }
  
  @Override
  protected void onDraw(Canvas canvas) {
	  super.onDraw(canvas);
	  canvas.save();
	  // For a non-zero angle the canvas is translated by offsets 2 and 3 of getCenterPointAndDXY
	  // and then rotated about points 0 and 1. setHitRegion applies the same transform, so hit
	  // testing matches what is drawn.
	  if( control.angle!=0){
		  float[] cpdxy = control.getCenterPointAndDXY();
		  canvas.translate(cpdxy[2], cpdxy[3]);
		  canvas.rotate(control.angle,cpdxy[0], cpdxy[1]);
	  }
	  if(path!=null){
		  float strokeWidth=strokePaint.getStrokeWidth();
	      // The stroke is drawn after the fill so that the outline sits on top. A zero width skips
	      // the stroke, because Android draws a width of 0 as a one-pixel hairline.
	      if (strokeWidth > 0) 
		  {
		       canvas.drawPath(path, fillPaint);
			   canvas.drawPath(path, strokePaint);
		  } 
	      else
		       canvas.drawPath(path, fillPaint);
	  }
	  // Restoring the canvas keeps the rotation from affecting any drawing after this view.
	  canvas.restore();
   }
  
   @Override
   public final int computeOffset(int x,int y){
	   return 0;
	}
   @Override
   public final boolean containsPoint(int x,int y){
	   Rect globalVisibleRect = new Rect();
	   this.getGlobalVisibleRect(globalVisibleRect);
	   boolean temp = false;
	  if( x >= globalVisibleRect.left
		&& x <= globalVisibleRect.right
		&&y >= globalVisibleRect.top
		&& y <= globalVisibleRect.bottom){				
	  	 temp = true;
	   }
       // After the coarse test against the global rectangle, the point is made view-local and
       // tested against the rotated hit region. For example, with the rectangle at left 200 and
       // top 300, a touch at (250,320) is tested as (50,20).
       if(temp &&this.hitRegion!=null){
    	   int hx = x-globalVisibleRect.left;
    	   int hy = y-globalVisibleRect.top;
    	   globalVisibleRect.offset(-globalVisibleRect.left, -globalVisibleRect.top);
    	   temp = this.hitRegion.contains(hx, hy);
       }
	   return temp;
	}
	@Override
	public final void layoutView(ControlEvent.EventPayload event) {
		if(container!=null){
		  int[] wandh = model.getRealWH();
		  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
		  if(layoutParams==null){
			  // WRAP_CONTENT lets onMeasure choose the size from the model.
			  layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  };
		  layoutParams.leftMargin = control.left; 
		  layoutParams.topMargin = control.top;
		  container.addItemWithLayout((SelectableView) this, layoutParams);
		 }
		// Runs even when there is no container, so the path and paints are always built.
		rebuildShape();
	}
	
	@Override
	public final void rotateAndMove(ControlEvent.EventPayload event) {
		// The path and hit region depend on the angle and position, so both are rebuilt after the
		// parent applies the change.
		super.rotateAndMove(event);		
		rebuildShape();
		updateLayout();
		this.invalidate();
	}
	
  	@Override
  	public final void reload() {
  		rebuildShape();
  		updateLayout();
  		ViewRefresher.refreshObjectSpan(this);
  		if( selectedTipView!=null ){
  			MenuManager.refreshMenuOnView(selectedTipView);
  		}
  	}
	
  public Region hitRegion;
  public Path hitPath;
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  // Per axis, an EXACTLY spec wins. Otherwise the getRealWH value is used, falling back to the
	  // control's size when that value is 0 or less. For example, getRealWH width 0 with an
	  // AT_MOST spec and control width 120 measures 120 wide.
	  int[] wandh = model.getRealWH();
	  int width = wandh[0];
	  int mode, value;
	  mode = View.MeasureSpec.getMode(widthMeasureSpec);
	  value = View.MeasureSpec.getSize(widthMeasureSpec);
	  if(mode == View.MeasureSpec.EXACTLY) width=value;
	  else if(width<=0) width=control.width;
	  
	  int height = wandh[1];
	  mode = View.MeasureSpec.getMode(heightMeasureSpec);
	  value = View.MeasureSpec.getSize(heightMeasureSpec);
	  if(mode == View.MeasureSpec.EXACTLY) height=value;
	  else if(height<=0) height=control.height;
	  
	  setMeasuredDimension(width, height);
  }
  
  @Override
  public final Rect getBounds(){
	  Rect rect = this.getBackground().getBounds();
	  return rect;
  }

  /**
   * The shape rectangle is inset by the stroke width on every side. For example, a 100x60 model
   * with stroke 4 gives the rectangle (4,4)-(96,56).
   */
  private void rebuildShape(){ 
	  int shapeId = model.shapeId;
	  int[] wandh = new int[]{model.width,model.height};
	  int left = model.paint_strokeWidth;
	  int top = model.paint_strokeWidth;
	  Rect cbounds = new Rect(left, top, wandh[0]+left-model.paint_strokeWidth*2, wandh[1]+top-model.paint_strokeWidth*2);
	  RectF rect = new RectF(cbounds);
	  SelectionState selectionState = PathShapes.createShape(shapeId, rect);		 
	  float[] fp = PathShapes.pointListToArray(selectionState.points);
	  String pointsStr = PathShapes.pointsToString(fp);
	  
	  // The model keeps the points and segments as strings, and the segments are parsed back into
	  // ints to build the path.
	  model.points = pointsStr;
	  model.segs = PathShapes.intListToString(selectionState.indices);
	  
	  int[] segAry= PathShapes.parseIntArray(model.segs);
	  this.path = PathShapes.buildPath(fp, segAry);
	 
	  // The hit region is rebuilt from the control's size and angle on every rebuild.
	  setHitRegion();
	  
	  strokePaint.setStyle(Paint.Style.STROKE);
	  strokePaint.setDither(true);
	  strokePaint.setAntiAlias(true);
	  
	  strokePaint.setStrokeWidth(model.paint_strokeWidth);
	  strokePaint.setColor(model.paint_strokeColor);
	  
	  fillPaint.setAntiAlias(true);
	  fillPaint.setDither(true);	  
	  // The fill style comes from the model's code through PaintMappings.
	  fillPaint.setStyle(PaintMappings.styleFromCode(model.paint_style));
	  fillPaint.setColor(model.paint_fillColor);	  
	  
	  invalidate();
  }

  @Override
  public final void onChange(ControlEvent.EventPayload event){
		if(event==null) return;
		switch(event.kind){
		   case 65537: { // a paint property changed, newValue holds its name
				String prop = (String)event.newValue;
				if("paint_strokeWidth".equals(prop)){
					 strokePaint.setStrokeWidth(model.paint_strokeWidth);
					 // Only a stroke-width change runs updateLayout; colour changes and unknown
					 // names just redraw.
					 updateLayout();
				}else if("paint_strokeColor".equals(prop)){					 
					 strokePaint.setColor(model.paint_strokeColor);
				}else if("paint_fillColor".equals(prop)){
					 fillPaint.setColor(model.paint_fillColor);					 
				}
				this.invalidate();
			}
		  break;
		  case 65538:{ // the shape has to be rebuilt
			rebuildShape();
			updateLayout();
			this.invalidate();
		  }
		  break;
		   default:
			   // Any other kind is handled by BSView.
			   super.onChange(event);
		   break;
		}
	}

	/**
	 * Only the margins are updated here. The view must already have RelativeLayout params, as
	 * layoutView sets them.
	 */
	private void updateLayout(){ 
		int left = this.control.left;
		int top = this.control.top;
		int width = this.control.width;
		int height = this.control.height;
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		this.setLayoutParams(layoutParams);
		this.requestLayout();
		this.invalidate();
		
		// Moves and resizes the selection tip to the control's bounds, so the tip stays aligned
		// with the shape.
		WidgetSelectedTipView stv = this.selectedTipView;
		if(stv!=null){
			  stv.setLayoutParams(control.left, control.top);
			  stv.resizeTo(control.width, control.height);
		}
		ViewRefresher.refreshObjectSpan(this);
		if( this.selectedTipView!=null ){
			MenuManager.refreshMenuOnView(this.selectedTipView);
		}
	}
   @Override
   public final boolean onDragStart(SelectableView dragOverView){
	   // Clears ResizeView state when the tip is a ResizeView. When exactly one item is selected,
	   // it swaps the open menus for the shape sub-menu. It returns false in all cases.
	   if(this.selectedTipView instanceof ResizeView){ 
		  ResizeView.clearState();
	   }
	   if(SelectionManager.getInstance().hasSingleSelected()){
			 ScreenManager.getPageContainer().dismissMenus();			 
			 ScreenManager.getPageContainer().showSubMenu("sub_menu_resource_shape");
	   }
	   return false;
	 }
	 @Override
	 public final boolean onDragMove(SelectableView dragOverView){
		 // Menus are hidden while a single selected shape is being dragged.
		 if(SelectionManager.getInstance().hasSingleSelected())
		       ScreenManager.getPageContainer().dismissMenus();
		 return false;
	 }
	 @Override
	 public final boolean onDragEnd(SelectableView dragOverView){
		 return false;
    }
	 @Override
     public final boolean onDoubleTap(MotionEvent e) {
		return false;
	 }
	 @Override
	 public final boolean onSingleTapConfirmed(MotionEvent e) { return false; }

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) { return false; }
	
	@Override
	public final boolean onSelected() {return false;}
	
	/**
	 * Builds a rectangle of the control's size at the origin and applies the same
	 * translate-then-rotate as onDraw. It then turns the path into a Region clipped to the path's
	 * bounds, truncated to ints. For example, a 100x60 control at angle 0 gives the region
	 * (0,0)-(100,60).
	 */
	public void setHitRegion(){
		hitPath = new Path();
		hitPath.addRect(0, 0, control.width, control.height, Path.Direction.CW);
		if(control.angle!=0){
		    float[] cpdxy = control.getCenterPointAndDXY();
			Matrix matrix = new Matrix();
			matrix.preTranslate(cpdxy[2], cpdxy[3]);
			matrix.preRotate(control.angle,cpdxy[0], cpdxy[1]);
			hitPath.transform(matrix);		
		}

		RectF boundsF = new RectF();
		hitPath.computeBounds(boundsF, true);
		hitRegion = new Region();
		hitRegion.setPath(hitPath, new Region(new Rect((int)boundsF.left, (int)boundsF.top, (int)boundsF.right, (int)boundsF.bottom)));
    }
	
}
