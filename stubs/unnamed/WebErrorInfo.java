// Stand-in for the Facebook Android SDK (not served; the code names it in this package). Signing
// in is a sign-in stand-in: no Facebook server is called. This file: a page of the login dialog failed to load.
package unnamed;

public class WebErrorInfo extends Exception {
    private static final long serialVersionUID = 1L;

    public WebErrorInfo(String message, int errorCode, String failingUrl) {
        // errorCode and failingUrl are dropped, though the SDK's error keeps both for callers.
        super(message);
    }
}
