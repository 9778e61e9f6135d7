/*
 * Process-wide hub for two listener kinds: callers register StatusListeners and
 * LifecycleListeners, and each notify method calls every listener of its kind on the caller's
 * thread, in registration order. The static lists are never emptied, so a listener added twice is
 * called twice and stays referenced while the class is loaded.
 */
package unnamed;

import java.util.LinkedList;

public final class CallbackRegistry {
    private static LinkedList<StatusListener> statusListeners = new LinkedList<StatusListener>();
    private static LinkedList<LifecycleListener> lifecycleListeners = new LinkedList<LifecycleListener>();

    public static void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public static void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    /**
     * The list is iterated directly, so a listener must not register another listener from inside
     * a callback; that throws ConcurrentModificationException.
     */
    public static void notifyStatusCleared() {
        for (StatusListener l : statusListeners) {
            l.onCleared();
        }
    }

    public static void notifyStatusMessage(String msg) {
        for (StatusListener l : statusListeners) {
            l.onMessage(msg);
        }
    }

    public static void notifyStart() {
        for (LifecycleListener l : lifecycleListeners) {
            l.onStart();
        }
    }

    public static void notifyStop() {
        for (LifecycleListener l : lifecycleListeners) {
            l.onStop();
        }
    }

    public interface StatusListener {

        public void onMessage(String msg);

        public void onCleared();

    }

    public interface LifecycleListener {

        public void onStart();

        public void onStop();

    }

}
