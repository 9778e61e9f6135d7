/*
 * Flips the single selected control by pushing a FlipAction onto the default command history; with
 * no selection or several selections it does nothing.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

public final class ControlEditAction extends Action
{
  @Override
  public final void execute()
  {
    SelectionManager m = SelectionManager.getInstance();
    if ((m != null) && (m.hasSingleSelected()))
    {
      SelectableView view = m.getSelected().get(0);
      BSControl ctrl = view.layoutText();
      if (ctrl != null)
      {
        FlipAction action = new FlipAction(view, ctrl);
        CommandHistory.getDefault().push(action);
      }
    }
  }

  /**
   * Static shortcut that runs a fresh instance.
   */
  public static void run() {
    new ControlEditAction().execute();
  }
}
