/*
 * Page-level container contract: it adds to ViewContainer page naming and locking, a trash drop
 * test, bitmap capture, edit state, the selection controller, load, refresh and reload hooks, and
 * page info lookup.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;

import java.util.List;

public abstract interface PageView extends ViewContainer
{
  public abstract void setPageName(String name);
  
  public abstract void setPageLocked(boolean locked);
  
  @Override
  public abstract BSControl layoutText();
  
  /**
   * ChildViewManager.moveView passes raw screen coordinates and ends the move when this returns
   * true.
   */
  public abstract boolean dropOnTrash(int coord_x, int coord_y);
  
  public abstract Bitmap getBitmap();
  
  @Override
  public abstract int getScrollX();
  
  @Override
  public abstract int getScrollY();
  
  public abstract EditState getEditState();
  
  /**
   * moveView reads the selection through this controller and returns early when it is null or has
   * no selection.
   */
  public abstract SelectionManager getController();
  
  public abstract boolean isPageLoaded();
  
  public abstract void onPageLoad();
  
  public abstract void refreshPage();
  
  public abstract RelativeLayout getContentLayout();
  
  public abstract String getPageId();
  
  public abstract String getPageTitle();
  
  public abstract void reloadPage();
  
  public abstract PageInfo getCurrentPageInfo();
  
  public abstract List<PageInfo> getPageInfoList();
  
  public abstract boolean isDirty();
  
  public abstract void setLayoutGravity(int gravity);
  
  public abstract boolean isScrollLocked();
}
