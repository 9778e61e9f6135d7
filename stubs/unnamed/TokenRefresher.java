// Stand-in for the Facebook Android SDK (not served; the code names it in this package). Signing
// in is a sign-in stand-in: no Facebook server is called. This file: runs session requests off the main thread; the
// request ends the session (logout) and tells the listener.
package unnamed;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class TokenRefresher {

    /** Told how a request ended; onError(response) carries the request's answer. */
    public interface RequestListener {
        void onError(String response);

        void onFacebookError(FacebookApiError e);

        void onFileNotFoundException(FileNotFoundException e);

        void onIOException(IOException e);

        void onMalformedURLException(MalformedURLException e);
    }

    final AuthCallbacks session;

    public TokenRefresher(AuthCallbacks session) {
        this.session = session;
    }

    /** Ends the session; the answer is "true" as the Graph API answers a logout. */
    String logout(Context context) {
        // The context is ignored and no server call is made; the SDK's logout also clears cookies
        // through it and expires the session on the server.
        session.clear();
        return "true";
    }
}
