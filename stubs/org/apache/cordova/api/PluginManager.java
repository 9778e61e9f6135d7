// Stand-in for Cordova's plugin manager (stubs/): reads the plugins of res/xml/config.xml
// (<plugin name="..." value="class"/>), creates each on its first call and routes
// cordova.exec calls and the host's pause, resume and new-intent events to them.
package org.apache.cordova.api;

import android.content.Intent;
import android.content.res.XmlResourceParser;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {

    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final Map<String, String> classes = new HashMap<String, String>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaWebView webView, CordovaInterface cordova) {
        this.webView = webView;
        this.cordova = cordova;
    }

    public void loadPlugins() {
        int id = webView.getResources().getIdentifier("config", "xml", webView.getContext().getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser xml = webView.getResources().getXml(id);
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(xml.getName())) {
                    // Only the name and class are read; Cordova's manager also honours
                    // onload="true" by creating the plugin at startup, which never happens here.
                    classes.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            LOG.d("PluginManager", "config.xml: " + e);
        } finally {
            xml.close();
        }
    }

    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        String className = classes.get(service);
        if (plugin == null && className != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
                plugin.initialize(cordova, webView);
                plugins.put(service, plugin);
            } catch (Exception e) {
                LOG.d("PluginManager", "cannot create " + className + ": " + e);
            }
        }
        return plugin;
    }

    /**
     * Runs one call of the page; an unknown service or action, or bad arguments, is answered with
     * an error.
     */
    public void exec(String service, String action, String callbackId, String jsonArgs) {
        CallbackContext callback = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        try {
            if (plugin == null) {
                callback.error("Class not found: " + service);
            } else if (!plugin.execute(action, new JSONArray(jsonArgs == null ? "[]" : jsonArgs), callback)) {
                callback.error("Invalid action: " + action);
            }
        } catch (Exception e) {
            // Every exception is answered with its message; Cordova's manager catches only JSON
            // errors and answers them with a JSON-error status.
            callback.error(String.valueOf(e.getMessage()));
        }
    }

    public void onPause(boolean multitasking) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onResume(boolean multitasking) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onResume(multitasking);
        }
    }

    public void onNewIntent(Intent intent) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onNewIntent(intent);
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }
}
