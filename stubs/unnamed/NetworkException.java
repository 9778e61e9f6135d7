// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: reading or writing the store failed.
package unnamed;

public class NetworkException extends DropboxClientException {
    private static final long serialVersionUID = 1L;

    public NetworkException(String message) {
        super(message);
    }
}
