// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: a key and secret pair.
package unnamed;

public class Credentials {
    public final String key;
    public final String secret;

    public Credentials(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
