// Stand-in for the Facebook Android SDK (not served; the code names it in this package). Signing
// in is a sign-in stand-in: no Facebook server is called. This file: helpers of the login dialog.
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public final class WebUtils {
    private WebUtils() {
    }

    public static void log(String tag, String message) {
        // Always logs, whereas the SDK's helper logs only when its log switch is on.
        Log.d(tag, message);
    }

    /** The parameters of the url's query and fragment (fbconnect://success#access_token=...). */
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(url.replace('#', url.indexOf('?') < 0 ? '?' : '&'));
        for (String name : uri.getQueryParameterNames()) {
            values.putString(name, uri.getQueryParameter(name));
        }
        return values;
    }
}
