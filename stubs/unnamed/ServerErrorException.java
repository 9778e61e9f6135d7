// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: the store refused the call, with an HTTP-like status.
package unnamed;

public class ServerErrorException extends DropboxClientException {
    private static final long serialVersionUID = 1L;

    public static final class Details {
        public final String message;
        public final String userMessage;

        Details(String message, String userMessage) {
            this.message = message;
            this.userMessage = userMessage;
        }
    }

    public final int statusCode;
    public final Details details;

    public ServerErrorException(int statusCode, String message) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
        // userMessage is always null here; Dropbox's server error can carry a message meant for
        // the user.
        this.details = new Details(message, null);
    }
}
