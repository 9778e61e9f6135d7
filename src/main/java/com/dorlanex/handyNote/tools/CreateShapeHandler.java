/*
 * Creates a shape from a drag on the page view, using the shape chosen in
 * HandyNoteShapeObject.currShapeId. Pointer down records the start in raw screen coordinates minus
 * the visible frame offset. Pointer up orders the corners, enforces a 120-pixel minimum side, adds
 * the page scroll to get page coordinates and creates an IdentifiableShapeMode through
 * CreateObjectAction. Only PageView events are handled, and the offset saved on down is reused by
 * later calls. createShape builds a RegularShapeModel from point and segment strings.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteShapeObject;
import com.dorlanex.handyNote.object.model.RegularShapeModel;
import com.dorlanex.handyNote.widget.identifiableShape.IdentifiableShapeMode;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.CreateObjectAction;
import unnamed.CreateWordObjectAction;
import unnamed.PageView;
import unnamed.PaintMappings;
import unnamed.PathShapes;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectionState;
import unnamed.ViewContainer;

public class CreateShapeHandler implements PointerHandler {
  boolean bMove = true;
  protected float mX;
  protected float mY;

  protected float initRawX;
  protected float initRawY;

  /**
   * Offset from ScreenManager.getVisibleFrameOffset, taken on each pointer down and subtracted
   * from every raw y, so all points of one gesture share it.
   */
  int statusBarHeight;

  public CreateShapeHandler() {
  }

  @Override
  public boolean pointerDown(View v, MotionEvent event) {
    if (!(v instanceof PageView)) {
      return false;
    } else {
    	statusBarHeight = ScreenManager.getVisibleFrameOffset();
      ScreenManager.getPageView().getController().clearSelection();
      // Raw screen coordinates are used rather than view coordinates, so the page scroll is added
      // only when the shape is placed.
      float rawX = event.getRawX();
      float rawY = event.getRawY()-statusBarHeight;
      mX = rawX;
      mY = rawY;
      initRawX = rawX;
      initRawY = rawY;
      return true;
    }
  }

  @Override
  public boolean pointerMove(View v, MotionEvent event) {
    // Moves are accepted without drawing anything; the shape appears only on pointer up.
    if (!(v instanceof PageView)) {
      return false;
    } else {
      float rawX = event.getRawX();
      float rawY = event.getRawY()-statusBarHeight;
      float dx = rawX - mX, dy = rawY - mY;
      return true;
    }
  }

  @Override
  public boolean pointerUp(View v, MotionEvent event) {
    if (!(v instanceof PageView)) {
      return false;
    } else {
      float rawX = event.getRawX();
      float rawY = event.getRawY()-statusBarHeight;
      PageView  pageView = (PageView) v;
      int scrollY = pageView.getOffsetY();
      int scrollX = pageView.getOffsetX();
      // The swap puts the top-left corner in initRawX/initRawY, overwriting the stored start; the
      // next pointerDown sets it again.
      if(rawX < initRawX){
    	  float tempX=initRawX;
    	  initRawX=rawX;
    	  rawX=tempX;
      }
      if(rawY < initRawY){
    	  float tempY=initRawY;
    	  initRawY=rawY;
    	  rawY=tempY;
      }
      Rect rect = new Rect((int) initRawX, (int) initRawY, (int) rawX, (int) rawY);
      // Example: down at raw (300,500) and up at (250,480) with offset 50 give top-left (250,430)
      // and a 50x20 drag, so the shape is 120x120. With page scroll (0,1000) it is placed at
      // (250,1430).
      int w = rect.width() < 120 ? 120 : rect.width();
      int h = rect.height() < 120 ? 120 : rect.height();

      rect.set((int) (initRawX ), (int) (initRawY ), (int) initRawX + w, (int) initRawY + h);
      if (pageView != null) {
    	int shapeID = HandyNoteShapeObject.currShapeId;
      	RectF rectf=new RectF(rect);
      	// Moving the rectangle to the origin gives PathShapes an outline in the shape's own
      	// coordinates.
      	rectf.offset(-rectf.left, -rectf.top);
      	
          SelectionState selection = PathShapes.createShape(shapeID, rectf);
    	    if (selection!=null) {
    	      float[] feature = PathShapes.pointListToArray(selection.points);
    	      String pointStr = PathShapes.pointsToString(feature);
    	      String segStr = PathShapes.intListToString(selection.indices);
    	    }
        createIdentifiableShape(pageView,shapeID, w, h, 
        		(int)initRawX + scrollX, (int) initRawY + scrollY);
      }
      pageView.getEditState().switchMode(0L);

      mX = 0;
      mY = 0;
      return true;
    }
  }

	/**
	 * The centre is half the size by integer division, so width 121 gives centerX 60. In a
	 * word-processing container the left/top set above are overwritten with 10 and the shape is
	 * inserted at the cursor. Without a text view nothing runs, but the model is still returned.
	 */
	public static RegularShapeModel createShape(ViewContainer parentView, int shapeid,String points,String segs,int width, int height,
			int left, int top) {
		RegularShapeModel obj = new RegularShapeModel();
		obj.setParent((Container) parentView.layoutText());
		obj.setProperty("shapeId", shapeid);
		obj.setProperty("left", left);
		obj.setProperty("top", top);
		obj.setProperty("width", width);
		obj.setProperty("height", height);
		obj.setProperty("centerX", width / 2);
		obj.setProperty("centerY", height / 2);
		obj.setProperty("points", points);
		obj.setProperty("segs", segs);
		obj.setProperty("paint_style", PaintMappings.codeOfStyle(Paint.Style.FILL));
		
		if (parentView instanceof WordProccessContainerView) {
		    WordProccessView wordView = ((WordProccessContainerView) parentView).getTextView();
		    if (wordView != null) {
		        obj.setProperty("left", 10);
		        obj.setProperty("top", 10);
		        int curPos = wordView.getEditStart();
		        CreateWordObjectAction action = new CreateWordObjectAction(parentView, obj, curPos);
		        action.execute();
	        }
        } else {
            CreateObjectAction action = new CreateObjectAction(parentView, obj);
            action.execute();
        }
		return obj;
	}
	
  /**
   * Adds the shape through CreateObjectAction at the given position with a fill paint style,
   * whatever kind of container it is given.
   */
  public static IdentifiableShapeMode  createIdentifiableShape(ViewContainer parentView,int shapeid,int width, int height,
  			int left, int top) {
  		IdentifiableShapeMode identifiableShape = new IdentifiableShapeMode();
  		identifiableShape.setParent((Container) parentView.layoutText());
  		identifiableShape.setProperty("shapeId", shapeid);
  		identifiableShape.setProperty("left", left);
  		identifiableShape.setProperty("top", top);
  		identifiableShape.setProperty("width", width);
  		identifiableShape.setProperty("height", height);
  		identifiableShape.setProperty("paint_style", PaintMappings.codeOfStyle(Paint.Style.FILL));
  		
  		CreateObjectAction action = new CreateObjectAction(parentView, identifiableShape);
  	    action.execute();
  		return identifiableShape;
  	}

  @Override
  public void clear() {

  }

  @Override
  public boolean isMove() {
    return bMove;
  }

}
