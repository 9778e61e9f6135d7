/*
 * An undoable paste. The constructor clones the source control into the ControlBase and moves the
 * clone to the paste point. addControl then parents the clone to the container's model and builds
 * its view, and removeView clears any selection, deletes the control and detaches the view.
 */
package unnamed;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;

/**
 * Pastes a copy of a clipboard control into a container at (left, top); the clipboard keeps its
 * own control, so it can be pasted again. Undo takes the copy out.
 */
public final class PasteObjectCommand extends ControlBase {
	protected ViewContainer container;
	protected SelectableView view;

	public PasteObjectCommand(ViewContainer container, BSControl source, int left, int top) {
		// The position is written to the object returned by clone, never to source.
		super((BSControl) source.clone());
		this.container = container;
		this.control.left = left;
		this.control.top = top;
	}

	@Override
	public final void addControl() {
		if (container == null || control == null) {
			return;
		}
		BSControl containerModel = container.layoutText();
		// The control gets a parent only when the container's model is a Container; the view is
		// created either way.
		if (containerModel instanceof Container) {
			control.setParent((Container) containerModel);
		}
		view = ViewObjectFactory.createView(container, control);
	}

	@Override
	public final void removeView() {
		if (view == null) {
			return;
		}
		if (SelectionManager.getInstance() != null) {
			SelectionManager.getInstance().clearSelection();
		}
		ControlUtils.deleteControl(control, view);
		ControlUtils.detachView(view);
		// Clearing view makes a second removeView do nothing.
		view = null;
	}
}
