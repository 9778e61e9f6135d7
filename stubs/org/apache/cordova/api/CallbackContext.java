// Stand-in for Cordova's callback context (stubs/): sends one plugin call's result back to the
// page, as cordova.callbackFromNative(id, success, message).
package org.apache.cordova.api;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public boolean isFinished() {
        return finished;
    }

    public void success(JSONObject message) {
        send(true, message.toString());
    }

    public void success(String message) {
        send(true, JSONObject.quote(message));
    }

    public void error(String message) {
        send(false, JSONObject.quote(message));
    }

    private void send(boolean success, String payload) {
        if (finished) {
            // A second answer is dropped silently here; Cordova's context also drops it but logs a
            // warning.
            return;
        }
        finished = true;
        webView.sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + "," + payload + ");");
    }
}
