package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.widget.HScrollView;
import com.dorlanex.handyNote.widget.VScrollView;

import java.util.List;

/**
 * Contract for selectable views that hold children. It exposes scroll views and offsets, nesting
 * depth and span, child adding, removing and collecting, page lifecycle hooks, and a
 * ChildViewManager plus an optional page skin view for each container.
 */
public abstract interface ViewContainer extends SelectableView
{
  public abstract PageView findPageView();
  public abstract VScrollView getVScrollView();
  public abstract HScrollView getHScrollView();
  /**
   * ChildViewManager.moveView adds these offsets to drop coordinates, so a dropped child lands in
   * the container's scrolled content.
   */
  public abstract int getOffsetX();
  public abstract int getOffsetY();
  public abstract Rect getRect();
  public abstract boolean isInteractive();
  /**
   * moveView compares depth plus the moved view's span against 11 to choose between reparenting
   * and moving in place.
   */
  public abstract int getDepth();
  public abstract int getSpan();
  public abstract void onPageEnter();
  public abstract void onPageExit();
  public abstract void onPageRefresh();
  public abstract void addChildWithLayout(View child, RelativeLayout.LayoutParams lp);
  public abstract void collectChildren(List<ViewContainer> children, ViewContainer root);
  public abstract void addItemWithLayout(SelectableView child, RelativeLayout.LayoutParams lp);
  public abstract boolean onGestureScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
  /**
   * moveView makes its in-place fallback move only when this returns true for the moved view's
   * current container.
   */
  public abstract boolean canAcceptChild(ViewContainer container);
  public abstract void addView(View child);
  public abstract void collectNestedChildren(List<SelectableView> outList, ViewContainer root);
  public abstract void addItemToContainer(SelectableView child);
  public abstract void removeItemFromContainer(SelectableView child);
  public abstract void moveTo(int x, int y);
  public abstract void removeAllViews();
  public abstract void removeView(View child);
  
  public void setPageContainerSkinView(PageContainerSkinView skinView);

  public PageContainerSkinView getPageContainerSkinView();
  
  /**
   * The raise and drop helpers reorder this manager's items in step with the model's object list.
   */
  public ChildViewManager getViewManager();
}
