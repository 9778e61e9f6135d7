/*
 * Gives views a version-dependent accessibility delegate. The class picks one AccessibilityImpl
 * for the platform level once, in its static block. Forwarding methods pass calls to a single
 * shared platform delegate, implState. Each instance builds a bridge, a platform delegate whose
 * callbacks come back into this class. Four of them (dispatchPopulate, onPopulate,
 * sendAccessibilityEvent and its unchecked form) go to static forwarders. The instance methods go
 * to the instance, so a subclass can override them. The bridge reaches the platform only through
 * getBridge, so the static choice of IMPL must finish before any instance exists.
 */
package unnamed;

import android.os.Build;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

public class AccessibilityDelegateCompat
{

    /**
     * One platform delegate shared by every instance and every forwarder, created once right after
     * IMPL is chosen; it is null below API 14, where BaseImpl never reads it.
     */
    private static final Object implState;

    /**
     * Set exactly once in the static block, by SDK level; all forwarding and bridge creation go
     * through it.
     */
    private static AccessibilityImpl IMPL;

    /**
     * Built per instance during construction, which runs after class initialization, so IMPL is
     * already set; it captures this so callbacks reach this object's overridable methods, and it
     * is null under BaseImpl.
     */
    final Object bridge = IMPL.createAccessibilityDelegateBridge(this);

    /**
     * Delegates are typed Object and cast to View.AccessibilityDelegate only inside Api14Impl and
     * Api16Impl, so BaseImpl never touches that platform type.
     */
    interface AccessibilityImpl
    {

        Object newAccessibilityDelegate();

        Object createAccessibilityDelegateBridge(
                AccessibilityDelegateCompat compat);

        boolean dispatchPopulateAccessibilityEvent3(Object delegate,
                View view, AccessibilityEvent event);

        void onInitializeAccessibilityEvent3(Object delegate,
                View view, AccessibilityEvent event);

        void onInitializeAccessibilityNodeInfo3(Object delegate,
                View view, AccessibilityNodeInfoCompat nodeInfo);

        void onPopulateAccessibilityEvent3(Object delegate,
                View view, AccessibilityEvent event);

        boolean onRequestSendAccessibilityEvent3(Object delegate,
                ViewGroup host, View child,
                AccessibilityEvent event);

        void sendAccessibilityEvent3(Object delegate,
                View view, int eventType);

        void sendAccessibilityEventUnchecked3(
                Object delegate, View view,
                AccessibilityEvent event);

        AccessibilityNodeProviderCompat getAccessibilityNodeProvider3(Object delegate, View view);

        boolean performAccessibilityAction3(Object delegate,
                View view, int action, Bundle arguments);

    }

    /**
     * Fallback below API 14: every call is a no-op with a neutral result (false or null), except
     * onRequestSendAccessibilityEvent3, which answers true.
     */
    static class BaseImpl implements AccessibilityDelegateCompat.AccessibilityImpl
    {

        public boolean dispatchPopulateAccessibilityEvent3(Object delegate,
                View view, AccessibilityEvent event)
        {
            return false;
        }

        public AccessibilityNodeProviderCompat getAccessibilityNodeProvider3(Object delegate, View view)
        {
            return null;
        }

        /**
         * Returning null leaves every instance's bridge null on these levels.
         */
        public Object createAccessibilityDelegateBridge(AccessibilityDelegateCompat listener)
        {
            return null;
        }

        public void onInitializeAccessibilityEvent3(Object delegate,
                View view, AccessibilityEvent event)
        {}

        public void onInitializeAccessibilityNodeInfo3(Object delegate,
                View view, AccessibilityNodeInfoCompat nodeInfo)
        {}

        public void onPopulateAccessibilityEvent3(Object delegate,
                View view, AccessibilityEvent event)
        {}

        public boolean onRequestSendAccessibilityEvent3(Object delegate,
                ViewGroup host, View child,
                AccessibilityEvent event)
        {
            // Answering true lets the child's event continue upward as if no delegate were
            // installed.
            return true;
        }

        public boolean performAccessibilityAction3(Object delegate, View view,
                int i, Bundle bundle)
        {
            return false;
        }

        public void sendAccessibilityEvent3(Object delegate, View view, int eventType)
        {}

        public void sendAccessibilityEventUnchecked3(Object delegate,
                View view, AccessibilityEvent event)
        {}

        /**
         * Makes implState null below API 14.
         */
        public Object newAccessibilityDelegate()
        {
            return null;
        }

    }

    /**
     * Static forwarders use the shared implState, not any instance, so a subclass cannot change
     * their behaviour; the bridges call these directly.
     */
    public static void sendAccessibilityEvent2(View view, int eventType) {
        IMPL.sendAccessibilityEvent3(implState, view, eventType);
    }

    public static void sendAccessibilityEventUnchecked2(View view,
                                                        AccessibilityEvent event) {
        IMPL.sendAccessibilityEventUnchecked3(implState,
                view, event);
    }

    public static boolean dispatchPopulateAccessibilityEvent2(View view,
                                                              AccessibilityEvent event) {
        return IMPL.dispatchPopulateAccessibilityEvent3(
                implState, view, event);
    }

    public static void onPopulateAccessibilityEvent2(View view,
                                                     AccessibilityEvent event) {
        IMPL.onPopulateAccessibilityEvent3(implState,
                view, event);
    }

    /**
     * Non-static so a subclass override is what the bridge's listener calls reach; the base
     * version still defers to the shared delegate.
     */
    public void onInitializeAccessibilityEvent2(View view,
                                                AccessibilityEvent event) {
        IMPL.onInitializeAccessibilityEvent3(implState,
                view, event);
    }

    /**
     * Api14Impl unwraps nodeInfo with getInfo() before handing it to the platform.
     */
    public void onInitializeAccessibilityNodeInfo2(View view, AccessibilityNodeInfoCompat nodeInfo)
    {
        IMPL.onInitializeAccessibilityNodeInfo3(implState,
                view, nodeInfo);
    }

    public boolean onRequestSendAccessibilityEvent2(ViewGroup host,
                                                    View child,
                                                    AccessibilityEvent event)
    {
        return IMPL.onRequestSendAccessibilityEvent3(implState,
                host, child, event);
    }

    public boolean performAccessibilityAction2(View view, int action, Bundle arguments)
    {
        return IMPL.performAccessibilityAction3(implState,
                view, action, arguments);
    }

    /**
     * Null below API 16, because only Api16Impl overrides the provider lookup.
     */
    public static AccessibilityNodeProviderCompat getAccessibilityNodeProvider2(View view)
    {
        return IMPL.getAccessibilityNodeProvider3(implState, view);
    }

    /**
     * The platform delegate to install on a view for this instance; null below API 14.
     */
    final Object getBridge() { return this.bridge; }

    /**
     * IMPL must be assigned before newAccessibilityDelegate runs, since implState comes from it;
     * for example, SDK 15 selects Api14Impl and implState becomes a new
     * View.AccessibilityDelegate.
     */
    static
    {
        if (Build.VERSION.SDK_INT >= 16)
            IMPL = new Api16Impl();
        else
            if (Build.VERSION.SDK_INT >= 14)
                IMPL = new Api14Impl();
            else
                IMPL = new BaseImpl();

        implState = IMPL.newAccessibilityDelegate();
    }

    /**
     * Casts the Object delegate to View.AccessibilityDelegate and calls the matching platform
     * method. Provider lookup and actions are left to BaseImpl's null and false.
     */
    static class Api14Impl extends AccessibilityDelegateCompat.BaseImpl
    {
        /**
         * Api16Impl inherits this, so from API 14 upward implState is a plain platform delegate.
         */
        public Object newAccessibilityDelegate()
        {
            return new View.AccessibilityDelegate();
        }

        public boolean dispatchPopulateAccessibilityEvent3(Object delegate, View view, AccessibilityEvent event)
        {
            return
                    ((View.AccessibilityDelegate)delegate).dispatchPopulateAccessibilityEvent(view, event);
        }

        /**
         * Of the seven callbacks, dispatchPopulate, onPopulate, sendAccessibilityEvent and
         * sendAccessibilityEventUnchecked go to the static forwarders. onRequestSend,
         * onInitializeEvent and onInitializeNodeInfo go to listener, the instance that owns the
         * bridge.
         */
        public Object createAccessibilityDelegateBridge(final AccessibilityDelegateCompat listener)
        {
            IcsAccessibilityDelegate.Bridge delegateBridge = new IcsAccessibilityDelegate.Bridge()
            {

                public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event)
                {
                    return AccessibilityDelegateCompat.dispatchPopulateAccessibilityEvent2
                            (view, event);
                }

                public final boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent event)
                {
                    return listener.onRequestSendAccessibilityEvent2
                            (viewgroup, view, event);
                }

                public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event)
                {
                    listener.onInitializeAccessibilityEvent2(view, event);
                }

                public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event)
                {
                    AccessibilityDelegateCompat.onPopulateAccessibilityEvent2(view, event);
                }

                public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event)
                {
                    AccessibilityDelegateCompat.sendAccessibilityEventUnchecked2(view, event);
                }

                public final void sendAccessibilityEvent(View view, int i)
                {
                    AccessibilityDelegateCompat.sendAccessibilityEvent2(view, i);
                }

                // The raw platform node info arrives as Object and is wrapped in a new
                // AccessibilityNodeInfoCompat on every call.
                public final void onInitializeAccessibilityNodeInfo(View view, Object obj)
                {
                    listener.onInitializeAccessibilityNodeInfo2(view, new AccessibilityNodeInfoCompat(obj));
                }

            };
            // Wraps the bridge in a platform View.AccessibilityDelegate
            return new IcsPlatformDelegate(delegateBridge);
        }

        public void onInitializeAccessibilityEvent3(Object delegate, View view, AccessibilityEvent event)
        {
            ((View.AccessibilityDelegate)delegate).onInitializeAccessibilityEvent(view, event);
        }

        /**
         * Reverses the wrapping done in the bridge, so the platform receives the original
         * AccessibilityNodeInfo.
         */
        public void onInitializeAccessibilityNodeInfo3(Object delegate, View view, AccessibilityNodeInfoCompat nodeInfo)
        {
            Object info = nodeInfo.getInfo();
            ((View.AccessibilityDelegate)delegate).onInitializeAccessibilityNodeInfo(view, (AccessibilityNodeInfo)info);
        }

        public void onPopulateAccessibilityEvent3(Object delegate, View view, AccessibilityEvent event)
        {
            ((View.AccessibilityDelegate)delegate).onPopulateAccessibilityEvent(view, event);
        }

        public boolean onRequestSendAccessibilityEvent3(Object delegate, ViewGroup host, View child, AccessibilityEvent event)
        {
            return ((View.AccessibilityDelegate)delegate).onRequestSendAccessibilityEvent(host, child, event);
        }

        public void sendAccessibilityEvent3(Object delegate, View view, int eventType)
        {
            ((View.AccessibilityDelegate)delegate).sendAccessibilityEvent(view, eventType);
        }

        public void sendAccessibilityEventUnchecked3(Object delegate, View view, AccessibilityEvent event)
        {
            ((View.AccessibilityDelegate)delegate).sendAccessibilityEventUnchecked(view, event);
        }

    }

    /**
     * Adds the API 16 callbacks, node-provider lookup and accessibility actions, on top of
     * Api14Impl.
     */
    static final class Api16Impl extends AccessibilityDelegateCompat.Api14Impl
    {

        /**
         * Same seven routes as Api14Impl, plus getAccessibilityNodeProvider through the static
         * forwarder and performAccessibilityAction through listener.
         */
        public Object createAccessibilityDelegateBridge(final AccessibilityDelegateCompat listener)
        {
            JellyBeanAccessibilityDelegate.Bridge delegateBridge = new JellyBeanAccessibilityDelegate.Bridge() {

                public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event)
                {
                    return AccessibilityDelegateCompat.dispatchPopulateAccessibilityEvent2
                            (view, event);
                }

                public final boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent event)
                {
                    return listener.onRequestSendAccessibilityEvent2
                            (viewgroup, view, event);
                }

                public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event)
                {
                    listener.onInitializeAccessibilityEvent2(view, event);
                }

                public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event)
                {
                    AccessibilityDelegateCompat.onPopulateAccessibilityEvent2(view, event);
                }

                public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event)
                {
                    AccessibilityDelegateCompat.sendAccessibilityEventUnchecked2(view, event);
                }

                public final void sendAccessibilityEvent(View view, int i)
                {
                    AccessibilityDelegateCompat.sendAccessibilityEvent2(view, i);
                }

                public final void onInitializeAccessibilityNodeInfo(View view, Object obj)
                {
                    listener.onInitializeAccessibilityNodeInfo2(view, new AccessibilityNodeInfoCompat(obj));
                }

                // Converts the compat wrapper back to the platform provider; a null result stays
                // null.
                public final Object getAccessibilityNodeProvider(View view)
                {
                    AccessibilityNodeProviderCompat provider = AccessibilityDelegateCompat.getAccessibilityNodeProvider2(view);
                    if (provider != null)
                        return provider.getProvider();
                    else
                        return null;
                }

                public final boolean performAccessibilityAction(View view, int i, Bundle bundle)
                {
                    return listener.performAccessibilityAction2(view, i, bundle);
                }

            };
            // Wraps the bridge in a platform View.AccessibilityDelegate
            return new JellyBeanPlatformDelegate(delegateBridge);
        }

        /**
         * Wraps only a non-null provider, so callers see null rather than an empty wrapper.
         */
        public AccessibilityNodeProviderCompat getAccessibilityNodeProvider3(Object delegate, View view)
        {
            AccessibilityNodeProvider nodeProvider = ((View.AccessibilityDelegate)delegate).getAccessibilityNodeProvider(view);
            if (nodeProvider != null)
                return new AccessibilityNodeProviderCompat(nodeProvider);

            return null;
        }

        /**
         * Returns the platform delegate's own verdict on whether the action was handled.
         */
        public boolean performAccessibilityAction3(Object delegate, View view, int i, Bundle bundle)
        {
            return
                    ((View.AccessibilityDelegate)delegate).performAccessibilityAction(view, i, bundle);
        }

    }


}
