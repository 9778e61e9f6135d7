// Stand-in for the Facebook Android SDK (not served; the code names it in this package). Signing
// in is a sign-in stand-in: no Facebook server is called. This file: an error the Graph API reports.
package unnamed;

public class FacebookApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message is kept; the SDK's error also carries an error type and code.
     */
    public FacebookApiError(String message) {
        super(message);
    }
}
