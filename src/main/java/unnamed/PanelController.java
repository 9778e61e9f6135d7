package unnamed;

import android.view.View;

/**
 * Controls a set of panels addressed by string names, covering lookup, switching, the view cache
 * and visibility. PanelView implements it.
 */
public abstract interface PanelController
{
  public abstract void hideHandle();
  
  public abstract View getCurrentPanelView();
  
  public abstract View getCachedView(String panelTag);
  
  public abstract void removeCachedView(String panelTag);
  
  public abstract void switchPanel(String menuName, boolean force);
  
  public abstract String toPanelTag(String menuName);
  
  public abstract boolean isPanelShowing();
  
  public abstract void hidePanel();
}
