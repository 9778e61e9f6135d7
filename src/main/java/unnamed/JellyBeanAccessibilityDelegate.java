/*
 * Holds only the Bridge interface, which adds node-provider and action calls to the Ics bridge;
 * the node provider is typed Object and JellyBeanPlatformDelegate casts it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * The accessibility calls of IcsAccessibilityDelegate plus node providers and actions.
 */
public final class JellyBeanAccessibilityDelegate {
	private JellyBeanAccessibilityDelegate() {
	}

	public interface Bridge extends IcsAccessibilityDelegate.Bridge {
		Object getAccessibilityNodeProvider(View host);

		boolean performAccessibilityAction(View host, int action, Bundle args);
	}
}
