// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity). This file: the file is over the upload limit.
package unnamed;

public class FileTooBigException extends DropboxClientException {
    private static final long serialVersionUID = 1L;

    public FileTooBigException(String message) {
        super(message);
    }
}
