/*
 * Passes the bridge to IcsPlatformDelegate for the older calls and keeps it here, with the wider
 * Bridge type, for the two newer ones.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * A platform accessibility delegate that hands every call, node providers and actions included,
 * to its bridge.
 */
public final class JellyBeanPlatformDelegate extends IcsPlatformDelegate {
	private final JellyBeanAccessibilityDelegate.Bridge bridge;

	public JellyBeanPlatformDelegate(JellyBeanAccessibilityDelegate.Bridge bridge) {
		super(bridge);
		this.bridge = bridge;
	}

	@Override
	public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
		// The bridge must return an AccessibilityNodeProvider or null; any other object fails this
		// cast.
		return (AccessibilityNodeProvider) bridge.getAccessibilityNodeProvider(host);
	}

	@Override
	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		return bridge.performAccessibilityAction(host, action, args);
	}
}
