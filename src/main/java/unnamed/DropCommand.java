/*
 * Remembers the view's container and position during execute so that undo can move it back there.
 * Both directions go through move, which only calls ControlUtils.moveControl when the container
 * changes.
 */
package unnamed;

/**
 * Drops a view into a container at (left, top); undo puts it back into the container and place
 * it came from.
 */
public final class DropCommand implements Command {
	private final ViewContainer target;
	private final SelectableView view;
	private final int left;
	private final int top;
	private ViewContainer oldContainer;
	private int oldLeft;
	private int oldTop;

	public DropCommand(ViewContainer target, SelectableView view, int left, int top) {
		this.target = target;
		this.view = view;
		this.left = left;
		this.top = top;
	}

	@Override
	public final void execute() {
		// On an early return, oldContainer stays null, so a later undo does nothing.
		if (view == null || target == null || view.layoutText() == null) {
			return;
		}
		// The old place is recorded before moving, because afterwards initPaint and the model
		// already report the target.
		oldContainer = view.initPaint();
		oldLeft = view.layoutText().left;
		oldTop = view.layoutText().top;
		move(target, left, top);
	}

	@Override
	public final void undo() {
		if (oldContainer != null) {
			move(oldContainer, oldLeft, oldTop);
		}
	}

	@Override
	public final void redo() {
		// execute records the old place again. After an undo, that is the same place it recorded
		// the first time.
		execute();
	}

	private void move(ViewContainer container, int x, int y) {
		// Within the same container, only left and top change, and listeners are notified with
		// change kind 5.
		if (view.initPaint() == container) {
			view.layoutText().setProperty("left", x);
			view.layoutText().setProperty("top", y);
			ControlEvent.EventPayload payload = new ControlEvent.EventPayload();
			payload.kind = 5;
			view.layoutText().notifyListeners(payload);
		} else {
			ControlUtils.moveControl(container, view, x, y);
		}
	}
}
