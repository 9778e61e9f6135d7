// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: the store holds something the client cannot read.
package unnamed;

public class ResponseParseException extends DropboxClientException {
    private static final long serialVersionUID = 1L;

    public ResponseParseException(String message) {
        super(message);
    }
}
