/*
 * Places a copy of a combination widget model into a view container at a given position, builds
 * views for it and its nested children, and then notifies the root view's listener. The first view
 * created is kept as the root for later refresh or removal.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetModel;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

public final class ControlPlacer
  extends ControlBase
{
  protected int left;
  protected int top;
  protected ViewContainer containerView;
  protected SelectableView view;
  
  public ControlPlacer(ViewContainer containerView, CombinationWidgetModel model, int left, int top)
  {
    super(model);
    this.containerView = containerView;
    this.left = left;
    this.top = top;
  }
  
  @Override
  public final void removeView()
  {
    // There is nothing to remove until addControl has created a view.
    if (this.view != null) {
      ControlUtils.deleteControl(this.view.layoutText(), this.view);
    }
  }
  
  @Override
  public final void refreshView()
  {
    // Without a view yet, a refresh falls back to a full build; otherwise the existing view is
    // re-added to the container.
    if (this.view == null)
    {
      addControl();
      return;
    }
    ControlUtils.addControl(this.containerView, this.view.layoutText(), this.view);
  }
  
  @Override
  public final void addControl()
  {
    // PageContainerSkinModel controls are never placed by this class.
    if ((this.control != null) && (!(this.control instanceof PageContainerSkinModel)))
    {
      // The clone, not the stored control, receives the parent and position set below.
      BSControl control = (BSControl)this.control.clone();
      control.setParent((Container)this.containerView.layoutText());
      control.left = this.left;
      control.top = this.top;
      placeControl(this.containerView, control);
      // The listener fires after the whole tree is built, so the children already exist when it
      // runs.
      if ((this.view != null) && (this.view instanceof CallbackWidget))
      {
        WidgetManager.WidgetListener listener = ((CallbackWidget)this.view).getCallback();
        if (listener != null) {
          listener.onWidgetReady((CallbackWidget)this.view);
        }
      }
    }
  }
  
  // Creates views for the control and, recursively, for its children
  private void placeControl(ViewContainer parent, BSControl control)
  {
    if ((parent == null) || (control == null)) {
      return;
    }
    SelectableView created = ViewObjectFactory.createView(parent, control);
    // Only the top-level call's view is kept; views made for children do not replace it.
    if (this.view == null) {
      this.view = created;
    }
    if (((control instanceof Container)) && ((created instanceof ViewContainer)))
    {
      for (PersistentObject child : ((Container)control).getObjectManager().getObjects()) {
        placeControl((ViewContainer)created, (BSControl)child);
      }
    }
  }
}
