package unnamed;

import java.lang.ref.WeakReference;

/**
 * Refreshes the ad if it still exists.
 */
public final class RefreshTask implements Runnable {
    
    /**
     * The weak reference lets a pending refresh avoid keeping the presenter alive.
     */
    private WeakReference<AdPresenter> owner;
    
    /**
     * Ctor.
     *
     * @param loader The loader to refresh.
     */
    public RefreshTask(AdPresenter loader) {
        this.owner = new WeakReference<>(loader);
    }
    
    @Override
    public final void run() {
        AdPresenter loader = owner.get();
        // Once the presenter has been collected, run only logs and does nothing else.
        if (loader == null) {
            Logger2.debug(this, "The ad must be gone, so cancelling the refresh timer.");
        } else {
            loader.refresh();
        }
    }
}
