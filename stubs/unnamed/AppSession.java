// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: the session of an Android app.
package unnamed;

public final class AppSession extends BaseSession {
    public AppSession(AppCredentials appCredentials, SessionConfig.AccessScope accessScope) {
        super(appCredentials, accessScope);
    }

    public AppSession(AppCredentials appCredentials, SessionConfig.AccessScope accessScope,
            AccessCredentials accessCredentials) {
        super(appCredentials, accessScope);
        this.accessCredentials = accessCredentials;
    }
}
