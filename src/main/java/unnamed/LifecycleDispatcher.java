/*
 * Keeps one shared list of listeners and calls each in registration order when a dispatch method
 * runs; register ignores a listener already present.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners when the editor activity resumes, pauses and is destroyed.
 */
public final class LifecycleDispatcher {
	public interface Listener {
		void onResume();

		void onPause();

		void onDestroy();
	}

	private static final LifecycleDispatcher instance = new LifecycleDispatcher();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public static LifecycleDispatcher getInstance() {
		return instance;
	}

	public final synchronized void register(Listener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final synchronized void unregister(Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * Dispatch iterates a copy taken under the lock, so a listener may register or unregister
	 * during a callback, and callbacks run without holding the lock.
	 */
	private synchronized List<Listener> snapshot() {
		return new ArrayList<Listener>(listeners);
	}

	public final void dispatchResume() {
		for (Listener l : snapshot()) {
			l.onResume();
		}
	}

	public final void dispatchPause() {
		for (Listener l : snapshot()) {
			l.onPause();
		}
	}

	public final void dispatchDestroy() {
		for (Listener l : snapshot()) {
			l.onDestroy();
		}
	}
}
