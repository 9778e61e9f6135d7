package unnamed;

/**
 * Reselects the captured view when it runs, so selection can be deferred, for example by posting
 * it.
 */
public final class SharedHolder$1 implements Runnable {

    private final SelectableView selectable;

    public SharedHolder$1(SelectableView view) {
        selectable = view;
    }

    @Override
    public final void run() {
        SelectionManager.getInstance().select(selectable, true);
    }
}
