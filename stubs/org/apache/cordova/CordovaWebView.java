// Stand-in for Cordova's web view (stubs/): a WebView with JavaScript on, whose page reaches the
// native plugins through the object "_cordovaNative" (exec(service, action, callbackId, args)).
// The page's cordova object itself comes from the script the host loads first. Plugins exist
// when the view lives in a CordovaInterface activity.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.PluginManager;

public class CordovaWebView extends WebView {

    public PluginManager pluginManager;

    public CordovaWebView(Context context) {
        super(context);
        setup();
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        if (getContext() instanceof CordovaInterface) {
            pluginManager = new PluginManager(this, (CordovaInterface) getContext());
            pluginManager.loadPlugins();
            addJavascriptInterface(new NativeBridge(), "_cordovaNative");
        }
    }

    /** Loads the url; the time-out of a page that never loads is not watched. */
    public void loadUrl(String url, int timeout) {
        // Cordova's view reports a connection error once the time-out passes; no such error comes
        // here.
        loadUrl(url);
    }

    /** Runs the script in the page, on the UI thread. */
    public void sendJavascript(final String script) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + script);
            }
        });
    }

    public void handleDestroy() {
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }
    }

    final class NativeBridge {
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String args) {
            // Cordova's bridge runs exec on the calling thread and returns queued replies; this
            // posts it to the UI thread and returns nothing.
            post(new Runnable() {
                @Override
                public void run() {
                    pluginManager.exec(service, action, callbackId, args);
                }
            });
        }
    }
}
