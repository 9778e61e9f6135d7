// Stand-in for android.net.http.AndroidHttpClient, which left Android (and android-all) with the
// platform's Apache HTTP client: a thin wrapper that hands every request to the served Apache
// httpclient 4.5.
package android.net.http;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.IOException;

public final class AndroidHttpClient {
    private final CloseableHttpClient delegate;

    private AndroidHttpClient(CloseableHttpClient delegate) {
        this.delegate = delegate;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        // Builder defaults apply here; the platform's newInstance also sets 60-second timeouts and
        // turns redirects off.
        return new AndroidHttpClient(HttpClientBuilder.create().setUserAgent(userAgent).build());
    }

    /** Releases the client's connections; it cannot be used afterwards. */
    public void close() {
        try {
            delegate.close();
        } catch (IOException e) {
            // Nothing is left to release.
        }
    }
}
