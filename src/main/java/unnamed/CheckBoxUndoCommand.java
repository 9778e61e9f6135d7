/*
 * Undoable command that sets a checkbox model's state and swaps the view's icon to match. The
 * state the model holds at construction is what undo restores, and the state passed in is what
 * execute and redo apply.
 */
package unnamed;

import com.dorlanex.handyNote.widget.checkbox.CheckBoxModel;
import com.dorlanex.handyNote.widget.checkbox.CheckBoxView;

public final class CheckBoxUndoCommand extends ControlAction
{
	   protected int originalState = 0;
	   protected int newState = 0;

	   public CheckBoxUndoCommand(CheckBoxView view, CheckBoxModel checkboxModel, int newState)
	   {
	     super(view, checkboxModel);
	     // The state is read here, at construction, so undo returns the model to what it held
	     // before this command ran, not to what it holds when undo is called.
	     this.originalState = checkboxModel.ck_state;
	     this.newState = newState;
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
	     ((CheckBoxModel)this.control).ck_state = this.originalState;
	     // Only state 1 shows the selected icon; any other value, including 0, shows the
	     // unselected one, and redo follows the same rule.
	     if (this.originalState == 1)
	    	 ((CheckBoxView)this.view).setImageResource(R.drawable.checkbox_selected_icon);
	     else
	    	 ((CheckBoxView)this.view).setImageResource(R.drawable.checkbox_unselected_icon);
	   }

	   @Override
	   public final void redo() {
	     ((CheckBoxModel)this.control).ck_state = this.newState;
	     if (this.newState == 1)
	    	 ((CheckBoxView)this.view).setImageResource(R.drawable.checkbox_selected_icon);
	     else
	    	 ((CheckBoxView)this.view).setImageResource(R.drawable.checkbox_unselected_icon);
	   }
}
