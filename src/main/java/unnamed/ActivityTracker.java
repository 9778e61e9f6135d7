/*
 * A process-wide singleton list of activities, guarded by the instance's own lock, which
 * getCurrentActivity also takes. An activity stays referenced until unregister is called.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the editor activities that are alive, newest last.
 */
public final class ActivityTracker {
	private static final ActivityTracker instance = new ActivityTracker();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityTracker getInstance() {
		return instance;
	}

	public final synchronized void register(Activity activity) {
		// Removing first means that registering an activity again moves it to the end instead of
		// adding a duplicate.
		activities.remove(activity);
		activities.add(activity);
	}

	public final synchronized void unregister(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * The newest registered activity, or null when none is alive.
	 */
	public static Activity getCurrentActivity() {
		synchronized (instance) {
			return instance.activities.isEmpty() ? null : instance.activities.get(instance.activities.size() - 1);
		}
	}
}
