/*
 * Turns a list of views into one CommandBatch of Callback commands and pushes it onto the default
 * CommandHistory as a single entry. Containers are walked recursively, so each nested child gets
 * its own Callback after its parent's.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class DeleteObjectsAction extends Action2
{
  protected List<SelectableView> objects;

  public DeleteObjectsAction(List<SelectableView> Objects)
  {
    this("DeleteMultObjectAction", "Delete MultObject Action for class DeleteModelObjects");
    this.objects = Objects;
  }

  private DeleteObjectsAction(String n, String d) {
    super(n, d);
  }

  public final void execute()
  {
    // A null or empty list returns before any batch is built, so nothing is pushed.
    if (this.objects == null) return;
    if (this.objects.size() == 0) return;
    CommandBatch batch = new CommandBatch();
    Iterator<SelectableView> iter = this.objects.iterator();
    while (iter.hasNext())
    {
      SelectableView view = iter.next();
      if ((view instanceof ViewContainer))
      {
        collectDeletes(batch, view);
      }
      else
      {
        Callback cmd = new Callback(view.layoutText(), view);
        batch.add(cmd);
      }
    }

    // An empty batch is never pushed.
    if (batch.getCommands().size() > 0) {
      CommandHistory.getDefault().push(batch);
    }
  }

  // adds a delete for the view and, for containers, for each child from last to first
  private void collectDeletes(CommandBatch command, SelectableView tempv)
  {
    if ((command == null) || (tempv == null)) return;
    Callback cmd = new Callback(tempv.layoutText(), tempv);
    command.add(cmd);
    if ((tempv instanceof ViewContainer))
    {
      List children = ((ViewContainer)tempv).getViewManager().items;
      for (int iChild = children.size() - 1; iChild >= 0; iChild--)
      {
        SelectableView child = (SelectableView)children.get(iChild);
        // Skips a child that is the container itself, which would otherwise recurse without end.
        if (child == tempv) {
          continue;
        }
        collectDeletes(command, child);
      }
    }
  }
}
