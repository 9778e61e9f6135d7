package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;

/**
 * Undoable change of one named property on a control, where every undo or redo reads the current
 * value before writing the other, then calls dispatchChange with the property name.
 */
public final class PropertyUndoCommand extends ControlAction
{
	   protected Object previousValue = null;
	   protected Object newValue = null;
	   protected String propertyName = null;

	   public PropertyUndoCommand(SelectableView v, BSControl c, String property, Object newValue)
	   {
	     super(v, c);
	     this.propertyName = property;
	     this.newValue = newValue;
	   }

	   /** Doing the change is the same as redoing it. */
	   @Override
	   public final void execute()
	   {
	     redo();
	   }

	   @Override
	   public final void undo()
	   {
	     // Undo reads the current value into newValue before restoring, so a later redo reapplies
	     // whatever the property held at undo time.
	     this.newValue = this.control.getProperty(this.propertyName);
	     this.control.setProperty(this.propertyName, this.previousValue);

	     this.state = 1;
	     dispatchChange(65537, this.propertyName);
	   }

	   @Override
	   public final void redo()
	   {
	     this.previousValue = this.control.getProperty(this.propertyName);
	     this.control.setProperty(this.propertyName, this.newValue);

	     dispatchChange(65537, this.propertyName);
	   }
}
