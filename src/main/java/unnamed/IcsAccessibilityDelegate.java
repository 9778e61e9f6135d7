/*
 * Holds the Bridge interface: the accessibility delegate calls that IcsPlatformDelegate forwards,
 * with the same arguments and results.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility calls that a platform delegate (IcsPlatformDelegate) hands on.
 */
public final class IcsAccessibilityDelegate {
	private IcsAccessibilityDelegate() {
	}

	public interface Bridge {
		boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event);

		void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);

		/**
		 * The node info is typed as Object; IcsPlatformDelegate passes the platform
		 * AccessibilityNodeInfo here.
		 */
		void onInitializeAccessibilityNodeInfo(View host, Object info);

		void onPopulateAccessibilityEvent(View host, AccessibilityEvent event);

		boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event);

		void sendAccessibilityEvent(View host, int eventType);

		void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event);
	}
}
