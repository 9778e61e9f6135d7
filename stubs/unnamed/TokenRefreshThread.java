// Stand-in for the Facebook Android SDK (not served; the code names it in this package). Signing
// in is a sign-in stand-in: no Facebook server is called. This file: the worker thread of a TokenRefresher request.
package unnamed;

import android.content.Context;

public class TokenRefreshThread extends Thread {
    private final TokenRefresher refresher;
    private final Context context;
    private final TokenRefresher.RequestListener listener;

    public TokenRefreshThread(TokenRefresher refresher, Context context, TokenRefresher.RequestListener listener) {
        this.refresher = refresher;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // No request is sent, so the file, I/O and URL error callbacks are never called,
            // unlike the SDK's runner.
            listener.onError(refresher.logout(context));
        } catch (FacebookApiError e) {
            listener.onFacebookError(e);
        }
    }
}
