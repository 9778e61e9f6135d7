// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: the app's keys and, once signed in, the user's token.
package unnamed;

public class BaseSession {
    public final AppCredentials appCredentials;
    public final SessionConfig.AccessScope accessScope;
    public AccessCredentials accessCredentials;

    public BaseSession(AppCredentials appCredentials, SessionConfig.AccessScope accessScope) {
        this.appCredentials = appCredentials;
        this.accessScope = accessScope;
    }

    public boolean isAuthorized() {
        return accessCredentials != null;
    }

    public void unlink() {
        accessCredentials = null;
    }
}
