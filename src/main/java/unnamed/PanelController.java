package unnamed;

import android.view.View;

/**
 * Controls a set of panels addressed by string names, covering lookup, selection, enabling and
 * visibility.
 */
public abstract interface PanelController
{
  public abstract void refresh();
  
  public abstract View getPanelView();
  
  public abstract View findPanelView(String paramString);
  
  public abstract void selectPanel(String paramString);
  
  public abstract void setPanelEnabled(String paramString, boolean paramBoolean);
  
  public abstract String resolvePanelName(String paramString);
  
  public abstract boolean isPanelShowing();
  
  public abstract void hidePanel();
}
