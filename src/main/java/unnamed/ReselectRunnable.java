/*
 * Captures the view at construction and, each time run is called, passes it to the
 * SelectionManager singleton's select with the flag true.
 */
package unnamed;

/**
 * Reselects the captured view when it runs, so selection can be deferred, for example by posting
 * it.
 */
public final class ReselectRunnable implements Runnable {

    private final SelectableView selectable;

    public ReselectRunnable(SelectableView view) {
        selectable = view;
    }

    @Override
    public final void run() {
        SelectionManager.getInstance().select(selectable, true);
    }
}
