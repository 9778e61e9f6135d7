/*
 * Runs a drag of one selected view across registered drop targets. attach enables the drag and
 * tells the listener it started. The touch handlers then clamp raw screen coordinates, hit-test
 * the targets from the most recently added down, and send enter, over, exit and drop callbacks. A
 * timer is posted when the pointer enters an edge band of the screen and removed when it leaves or
 * the gesture ends. finish stops further handling and reports the stop, and onTouchDown loads the
 * display size that the later handlers clamp against.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.drag.BSObjectDeleteZone;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.ArrayList;

public final class DragController {
  /**
   * attach fires onStart; finish fires onStop, and so does a delete-zone drop that was not
   * accepted.
   */
  public static interface DragListener {

      void onStart();

      void onStop();
  }
  
  public static int instanceCount = 0;
  
  final class LongPressTask implements Runnable {
	@Override
	public final void run() {
	}
  }

  private Context context;
  
  /**
   * Created on the constructing thread, which therefore needs a Looper; the edge timer is posted
   * to and removed from this handler.
   */
  private Handler handler;
  
  private DragListener listener;


  /**
   * Optional region, read only by the edge check in onTouchMove.
   */
  private RectF bounds;

  private DisplayMetrics metrics = new DisplayMetrics();
  
  /**
   * Set to 1 while longPressTask is posted and 0 otherwise, so entering the edge band posts the
   * timer once rather than on every move.
   */
  private int edgeState = 0;

  private LongPressTask longPressTask = new LongPressTask();

  private float offsetX;
  private float offsetY;

  private SelectableView host;
  private float startX;
  private float startY;
  private float currentX;
  private float currentY;
  /**
   * Target under the pointer at the previous move, used to choose between onDragOver and an
   * exit/enter pair; onTouchDown and finish reset it to null.
   */
  private DropTarget lastTarget;

  private Rect hitRect = new Rect();

  /**
   * Scratch buffer shared by every hit test: it first holds a target's screen position, then the
   * touch point relative to that target.
   */
  private final int[] location = new int[2];

  /**
   * Set by attach and cleared by finish; while false, every touch handler returns false or null
   * without touching any target.
   */
  private boolean enabled;

  private ArrayList<DropTarget> targets = new ArrayList<DropTarget>();

  private View anchorView;


  public DragController(Context con) {
	this.context = con;
	
    this.handler = new Handler();
    
  }

  public final void setBounds(RectF bounds) {
    this.bounds = bounds;
  }

  /** The delete zone is told when a drag starts and stops. */
  public final void setDragListener(DragListener listener) {
    this.listener = listener;
  }

  /**
   * Ignores null and page-skin containers and never stores a duplicate. Order of addition matters,
   * because hit tests check later additions first.
   */
  public final void addTarget(DropTarget target) {
	  if (target == null) {
		  return;
	  }
	  if (target instanceof PageContainerSkinView) {
		  return;
	  }
	  if (!targets.contains(target)) {
      targets.add(target);
      if (!(target instanceof BSObjectDeleteZone)) {
    	  ScreenManager.getPageContainer();
      }
    }
  }

  public final void removeTarget(DropTarget target) {
    targets.remove(target);
  }

  /**
   * Must come before the touch handlers for a drag to do anything. It records the dragged view,
   * enables handling, hides the keyboard and fires onStart.
   */
  public final void attach(SelectableView v) {
    this.host = v;

    enabled = true;

    KeyboardUtil.hideKeyboard(ScreenManager.getActivity());

        if (listener != null) {
            listener.onStart();
        }
    
  }


  public final boolean onTouchDown(MotionEvent ev) {
    if (!enabled) {
      return false;
    }

    final ScreenInfo si = ScreenInfo.getInstance(context);
    this.metrics = si.getDisplayMetrics();





    // Raw coordinates are screen-based and clamped into the display; with a width of 1080, an x of
    // -5 becomes 0 and 1200 becomes 1079.
    int x_down = clamp((int) ev.getRawX(), metrics.widthPixels);
    int y_down = clamp((int) ev.getRawY(), metrics.heightPixels);
    this.startX = x_down;
    this.startY = y_down;
    
    this.currentX = startX;
    this.currentY = startY;

    if (this.anchorView == null) {
    	this.anchorView = ScreenManager.getPageLayout();
    }
    

    // Edge band: within 30 px of the left, right or bottom edge, or 40 px of the top. On a 1080 by
    // 1920 screen, x 1060, y 1895 or y 35 each start the timer.
    if (x_down < 30 || x_down > metrics.widthPixels - 30
    		|| y_down < 40 || y_down > metrics.heightPixels - 30) {

    	this.edgeState = 1;
    	this.handler.postDelayed(this.longPressTask, 600);
    } else {
    	this.edgeState = 0;
    }

    this.lastTarget = null;
    
    return true;
  }

  public final boolean onTouchMove(MotionEvent ev) {
    if (!enabled) {
      return false;
    }
    
    int origX = clamp((int) ev.getRawX(), metrics.widthPixels);
    int origY = clamp((int) ev.getRawY(), metrics.heightPixels);
    this.currentX =(origX);
    this.currentY =(origY);
    
    int[] loc = location;
    DropTarget target = hitTest(origX, origY,loc, true);
    // Moving from target A to B calls A.onDragExit and then B.onDragEnter; staying on B calls
    // B.onDragOver; leaving every target calls onDragExit on the previous one. The coordinates
    // passed are relative to the target.
    if (target != null) {
        if (lastTarget == target) {
          target.onDragOver(loc[0], loc[1],host);
        } else {
          if (lastTarget != null) {
        	  lastTarget.onDragExit();
          }
          target.onDragEnter(loc[0], loc[1],host);
        }
      } else {
        if (lastTarget != null) {
          lastTarget.onDragExit();
        }
      }
      lastTarget = target;
      
      // the edge timer runs while the pointer is near a screen edge
      boolean bx = bounds != null ? !bounds.contains(origX, origY) : true;
      if (bx && origX < 30 || origX > metrics.widthPixels - 30
    		    || origY < 40 || origY > metrics.heightPixels - 30) {
    	  // Only the transition into the band posts the timer; the other branch removes it only
    	  // when it was posted.
    	  if(edgeState == 0) {
    		  edgeState = 1;
    		  handler.postDelayed(longPressTask, 600);
    	  }
	  } else {
		  if(edgeState == 1) {
			  edgeState = 0;
			  handler.removeCallbacks(longPressTask);
		  }
	  }
    
    return true;
  }

  
  public final boolean onTouchUp(MotionEvent ev) {
    // Removed before the enabled check, so a pending timer is cleared even when the drag has
    // already ended.
    handler.removeCallbacks(longPressTask);
    
    
    if (!enabled) {
        return false;
      }

      int origX = clamp((int) ev.getRawX(), metrics.widthPixels);
      int origY = clamp((int) ev.getRawY(), metrics.heightPixels);
      currentX = origX;
      currentY = origY;


      boolean dropped = false;
      if (enabled) {
        int[] loc = location;
        // The delete zone is excluded here and receives drops only through onDropOnDeleteZone. The
        // found target always gets onDragExit, whether or not it accepted the drop.
        DropTarget dropTargetTemp = findTarget((int)(currentX), (int)(currentY), loc);
        if (dropTargetTemp != null) {
          if (dropTargetTemp.acceptsDrop(host)) {
            dropTargetTemp.onDrop(host);
            dropped = true;
          }
          dropTargetTemp.onDragExit();
        }
      }
      
      finish();
      
      return dropped;
  }
  
  /**
   * Drops only onto a delete zone under the pointer. When the zone accepts, the drag finishes;
   * otherwise only onStop is sent and enabled stays true, so later touch events are still handled.
   */
  public final boolean onDropOnDeleteZone(MotionEvent ev) {
	  handler.removeCallbacks(longPressTask);
	  if(!enabled) {
		  return false;
      }
	  int origX = clamp((int) ev.getRawX(), metrics.widthPixels);
      int origY = clamp((int) ev.getRawY(), metrics.heightPixels);
      currentX = origX;
      currentY = origY;
      
      boolean dropped = false;
      if (enabled) {
    	int[] loc = location;
        DropTarget dropTarget = hitTest((int)(currentX), (int)(currentY),loc, true);
        if (dropTarget != null
        		&& dropTarget instanceof BSObjectDeleteZone) {
          if (dropTarget.acceptsDrop(host)) {
            dropTarget.onDrop(host);
            dropped = true;
          }
          dropTarget.onDragExit();
        }
	  }
      
    if (dropped) {
        finish();
    } else {
        if (listener != null) {
            listener.onStop();
        }
    }
    	 
    return dropped;
  }
  
  /**
   * Works like onTouchUp but never calls onDrop. It returns the accepting target, after resetting
   * indices on container targets, or null when no target is found or the target refuses; the drag
   * is finished whenever it was enabled.
   */
  public final DropTarget onPickUp(MotionEvent ev) {
    handler.removeCallbacks(longPressTask);
    
    
    if (!enabled) {
      return null;
    }

    int origX = clamp((int) ev.getRawX(), metrics.widthPixels);
    int origY = clamp((int) ev.getRawY(), metrics.heightPixels);
    currentX = origX;
    currentY = origY;

    boolean dropped = false;
  	int[] loc = location;
    DropTarget dropTarget = findTarget(origX, origY, loc);
    if (dropTarget != null) {
      if (dropTarget.acceptsDrop(host)) {
    	dropped = true;
        if(dropTarget instanceof AbstractContainer) {
        	((AbstractContainer)dropTarget).resetIndices();
        }
      }
      dropTarget.onDragExit();
    }
    
    finish();
    if(!dropped) {
      return null;
    }
    


    return dropTarget;
  }
  
  public final void cancel() {
	  finish();
  }

  /**
   * Sends onStop on every call, even when the drag already ended, so calling cancel twice reports
   * two stops.
   */
  public final void finish() {
      if (enabled) {
    	enabled = false;
      }
      if (listener != null) {
          listener.onStop();
      }
      lastTarget = null;
  }

  private DropTarget findTarget(int x, int y, int[] loc) {
    return hitTest(x, y, loc, false);    	  
  }

  /**
   * Scans the targets from last to first, so the latest added wins where targets overlap. When the
   * host is a selection tip view, its owner is the view excluded from the scan.
   */
  private DropTarget hitTest(int x, int y, int[] loc, boolean includeDeleteZone) {
    Rect r = hitRect;
    
    final SelectableView v = this.host == null ? null : 
    	(!(this.host instanceof WidgetSelectedTipView) ? this.host : ((WidgetSelectedTipView)this.host).getOwner());

    
    
	
    final ArrayList<DropTarget> targets = this.targets;
    for (int i=targets.size()-1; i>=0; i--) {
      final DropTarget target  = targets.get(i);
      // the dragged view is never its own target; the delete zone only when asked for
      if(target == v || (!includeDeleteZone && target instanceof BSObjectDeleteZone)) {
    	  continue;
      }
      // The hit rectangle is in parent coordinates, and shifting it by screen position minus
      // left/top moves it to screen coordinates. With left 20, screen x 120 and hit rect 20..220,
      // the rect becomes 120..320, and a touch at 150 gives loc[0] = 30.
      target.getHitRect(r);
      target.getLocationOnScreen(loc);
      r.offset(loc[0] - target.getLeft(), loc[1] - target.getTop());
      if (r.contains(x, y)) {
        loc[0] = x - loc[0];
        loc[1] = y - loc[1];
        return target;
      }
    }
    return null;
  }

  private static int clamp(int coordinate, int dimension) {
    int clampedCoordinate = 0;
    if (coordinate < 0) {
      clampedCoordinate = 0;
    } else if (coordinate >= dimension) {
      clampedCoordinate = dimension - 1;
    } else {
      clampedCoordinate = coordinate;
    }

    return clampedCoordinate;
  }

}
