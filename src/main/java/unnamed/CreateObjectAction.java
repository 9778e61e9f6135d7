/*
 * Executing the action sets the control's fixed_wh flag, then pushes a CreateWordCommand for the
 * target container and control onto the default CommandHistory.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

public final class CreateObjectAction extends Action2
{
  protected BSControl control;
  protected ViewContainer target;

  public CreateObjectAction(ViewContainer target, BSControl control)
  {
    // A null control throws NullPointerException here, before any field is assigned.
    this("Create" + control.getClassName(), "Create Object Action for class " + control.getClassName());
    this.control = control;
    this.target = target;
  }

  private CreateObjectAction(String n, String d)
  {
    super(n, d);
  }

  public final void execute()
  {
    if (this.control == null) return;
    if (this.control != null)
    {
      this.control.fixed_wh = true;
    }
    CreateWordCommand command = new CreateWordCommand(this.target, this.control);
    CommandHistory.getDefault().push(command);
  }
}
