/*
 * Checks an HTTP resource before a download: getContentLength reports its size, and
 * supportsMultiPart uses that size to choose two byte ranges and tests whether the server honours
 * them. Each request opens a new HttpURLConnection with a fixed User-Agent and disconnects it
 * before moving on. Failures are printed or swallowed and reported as 0 or false.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public final class HttpUtils {
    private static HttpParams httpParams;
    private static final String USER_AGENT = "NetFox";

    static {
        httpParams = new BasicHttpParams();
    }

    public static int getContentLength(String url) {
        // Stays 0 for non-2xx responses and for any exception; a 2xx answer with no known length
        // gives -1 from getContentLength.
        int length = 0;
        try {
            URL a_url = new URL(url);
            HttpURLConnection con = (HttpURLConnection) a_url.openConnection();
            con.setRequestProperty("User-Agent", USER_AGENT);
            final int response = con.getResponseCode();
            if (response < HttpURLConnection.HTTP_OK
                    || response >= HttpURLConnection.HTTP_MULT_CHOICE) {
                con.disconnect();
            } else {
                length = con.getContentLength();
                con.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            length = 0;
        } catch (Exception e) {
            e.printStackTrace();
            length = 0;
        }
        return length;
    }

    /**
     * Requests two byte ranges of the resource and checks that the server
     * answers both with the matching Content-Range.
     */
    public static boolean supportsMultiPart(int totalSize, String url) {
        // With no size there is nothing to split into ranges.
        if (totalSize == 0)
            return false;
        try {
            URL a_url = new URL(url);
            long start;
            long end;
            int flag = 2;
            int matched = 0;
            for (int i = 0; i < flag; i++) {
                // With flag 2 and a totalSize of 1000, the first pass requests "0-499" and the
                // second requests "500-999".
                start = (i == 0) ? i : totalSize / (flag - i + 1);
                end = totalSize / (flag - i) - 1;
                String str = start + "-" + end;
                HttpURLConnection con = (HttpURLConnection) a_url.openConnection();
                con.setRequestProperty("User-Agent", USER_AGENT);
                con.setRequestProperty("RANGE", "bytes=" + str);
                final int response = con.getResponseCode();
                if (response < HttpURLConnection.HTTP_OK
                        || response >= HttpURLConnection.HTTP_MULT_CHOICE) {
                    con.disconnect();
                } else {

                    String contentRange = "";
                    try {
                        // For "Content-Range: bytes 0-499/1000" this extracts "0-499"; a missing
                        // header throws and leaves the empty string, which never matches.
                        contentRange = con.getHeaderField("Content-Range").split("/")[0].split(" ")[1];
                    } catch (Exception e) {
                        contentRange = "";
                    }
                    int length = con.getContentLength();
                    // The second range counts only if the body is shorter than the whole resource,
                    // meaning the server did not send everything.
                    if (str.equals(contentRange)
                            && (start == 0 || (start > 0 && length < totalSize))) {
                        matched += 1;
                    }
                    con.disconnect();
                }
            }
            return 2 == matched;
        } catch (Exception e) {
            return false;
        }
    }
}
