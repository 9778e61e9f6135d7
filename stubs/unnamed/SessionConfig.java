// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: what part of the Dropbox the app may use.
package unnamed;

public final class SessionConfig {
    public enum AccessScope {
        APP_FOLDER, DROPBOX
    }

    private SessionConfig() {
    }
}
