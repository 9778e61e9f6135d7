// Stand-in for the Facebook Android SDK (not served; the code names it in this package). Signing
// in is a sign-in stand-in: no Facebook server is called. This file: the Facebook session; authorize() signs in a
// local user at once and hands the listener the token, as the SDK's login dialog would.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class AuthCallbacks {

    /** Told how a sign-in ended. */
    public interface AuthListener {
        void onComplete(Bundle values);

        void onDialogError(DialogException e);

        void onWebError(WebErrorInfo e);

        void onCancel();
    }

    /** How long a token of the sign-in stand-in lasts, in milliseconds. */
    public static final long TOKEN_LIFETIME = 60L * 24 * 3600 * 1000;

    private final String appId;
    private String accessToken;
    private long expiresIn;
    private long lastUpdate;

    /**
     * Nothing is checked here, so a null appId shows up only later, through onDialogError in
     * authorize(); the Facebook SDK's session constructor throws IllegalArgumentException at once.
     */
    public AuthCallbacks(String appId) {
        this.appId = appId;
    }

    public boolean isLoggedIn() {
        return accessToken != null && (expiresIn == 0 || System.currentTimeMillis() < expiresIn);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** When the token ends (milliseconds since 1970), 0 for never. */
    public long getExpiresIn() {
        return expiresIn;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * activity, permissions and requestCode are ignored here; the SDK uses them to start its
     * login.
     */
    public void authorize(Activity activity, String[] permissions, int requestCode, AuthListener listener) {
        if (appId == null) {
            listener.onDialogError(new DialogException("no Facebook app id"));
            return;
        }
        accessToken = UUID.randomUUID().toString();
        lastUpdate = System.currentTimeMillis();
        expiresIn = lastUpdate + TOKEN_LIFETIME;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", String.valueOf(TOKEN_LIFETIME / 1000));
        listener.onComplete(values);
    }

    /** Ends the session; what the SDK's logout request does on the server side. */
    void clear() {
        accessToken = null;
        expiresIn = 0;
        lastUpdate = System.currentTimeMillis();
    }
}
