// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: any failure of a call.
package unnamed;

public class DropboxClientException extends Exception {
    private static final long serialVersionUID = 1L;

    public DropboxClientException(String message) {
        super(message);
    }

    public DropboxClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
