/*
 * Lets other objects follow this activity's start, stop and destroy callbacks. They register a
 * LifecycleListener, and each override first runs the platform callback and then notifies every
 * registered listener, in the order they were added.
 */
package com.dorlanex.core.activity;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

public class MonitoredActivity extends NoSearchActivity {

	public static interface LifecycleListener {

		public void onActivityStart();

		public void onActivityStop();

		public void onActivityDestroy();
	}

	/**
	 * Empty implementation, for callers that need a listener but react to none of the events.
	 */
	public static class NoOpLifecycleListener implements LifecycleListener {

		public void onActivityStart() {
		}

		public void onActivityStop() {
		}

		public void onActivityDestroy() {
		}
	}

	public final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();

	public final Handler handler = new Handler();

	/**
	 * Skips a listener already present by equals, so one listener is not notified twice per event.
	 */
	public final void addLifecycleListener(LifecycleListener listener) {
		if (lifecycleListeners.contains(listener))
			return;
		lifecycleListeners.add(listener);
	}

	public final void removeLifecycleListener(LifecycleListener listener) {
		lifecycleListeners.remove(listener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (LifecycleListener listener : lifecycleListeners) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onActivityDestroy();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onActivityStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		for (LifecycleListener listener : lifecycleListeners) {
			listener.onActivityStop();
		}
	}
}
