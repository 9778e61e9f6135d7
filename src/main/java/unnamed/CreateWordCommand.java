/*
 * Keeps the created view between calls so that undo can remove exactly that view. The inherited
 * redo runs addControl again, which makes a fresh view.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

/**
 * Places a new control in a container: execute puts the control into the container's model and
 * makes its view there, undo takes both out again, and redo puts them back.
 */
public final class CreateWordCommand extends ControlBase {
	protected ViewContainer container;
	protected SelectableView view;

	public CreateWordCommand(ViewContainer container, BSControl control) {
		super(control);
		this.container = container;
	}

	public final SelectableView getView() {
		return view;
	}

	@Override
	public final void addControl() {
		if (container == null || control == null) {
			return;
		}
		BSControl containerModel = container.layoutText();
		// An existing parent is kept. A parent is only set when the container's model is a
		// Container.
		if (control.getParent() == null && containerModel instanceof Container) {
			control.setParent((Container) containerModel);
		}
		// The new view is kept for removeView and getView. It stays null when container or control
		// is null.
		view = ViewObjectFactory.createView(container, control);
	}

	@Override
	public final void removeView() {
		// Nothing was created, or it was already removed, so undo has nothing to do.
		if (view == null) {
			return;
		}
		if (SelectionManager.getInstance() != null) {
			// The selection is cleared first, so the removed view is not left selected.
			SelectionManager.getInstance().clearSelection();
		}
		ControlUtils.deleteControl(control, view);
		ControlUtils.detachView(view);
		// Resetting the view makes a second undo a no-op until addControl runs again.
		view = null;
	}
}
