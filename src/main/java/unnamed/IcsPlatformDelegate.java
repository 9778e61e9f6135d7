/*
 * Platform View.AccessibilityDelegate whose every override forwards to a Bridge and returns the
 * bridge's result where there is one. None of the overrides calls the superclass, so the
 * platform's default handling happens only if the bridge provides it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * A platform accessibility delegate that hands every call to its bridge.
 */
public class IcsPlatformDelegate extends View.AccessibilityDelegate {
	/**
	 * Must not be null, since every call goes through it.
	 */
	private final IcsAccessibilityDelegate.Bridge bridge;

	public IcsPlatformDelegate(IcsAccessibilityDelegate.Bridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		return bridge.dispatchPopulateAccessibilityEvent(host, event);
	}

	@Override
	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		bridge.onInitializeAccessibilityEvent(host, event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
		// The typed node info is passed on as the Bridge's Object argument.
		bridge.onInitializeAccessibilityNodeInfo(host, info);
	}

	@Override
	public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		bridge.onPopulateAccessibilityEvent(host, event);
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
		// The bridge's answer decides whether the child's event is sent on.
		return bridge.onRequestSendAccessibilityEvent(host, child, event);
	}

	@Override
	public void sendAccessibilityEvent(View host, int eventType) {
		bridge.sendAccessibilityEvent(host, eventType);
	}

	@Override
	public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
		bridge.sendAccessibilityEventUnchecked(host, event);
	}
}
