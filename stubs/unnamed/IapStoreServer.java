// Stand-in for the theme store's server (not to be had here): a small HTTP server on loopback that
// serves the files of one folder by path, e.g. store/iap/iap_doc_template_resource.json (the
// store's list of packages) and the packages (.iap) that the list names. The app reaches it
// through the setting R.string.store_server, which names this machine. Start it with
// IapStoreServer.start(folder, storeServerUrl), or from a shell:
//   java unnamed.IapStoreServer FOLDER [http://127.0.0.1:PORT]
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public final class IapStoreServer {
    private final HttpServer server;

    private IapStoreServer(HttpServer server) {
        this.server = server;
    }

    /** Serves root on the loopback port that storeServerUrl names (http://127.0.0.1:PORT). */
    public static IapStoreServer start(File root, String storeServerUrl) throws IOException {
        final File base = root.getCanonicalFile();
        int port = URI.create(storeServerUrl).getPort();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port < 0 ? 80 : port);
        HttpServer server = null;
        // another run (a parallel test JVM) may hold the port for a while: wait up to a minute for it
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpServer.create(address, 0);
            } catch (BindException e) {
                if (tries >= 600) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    File file = new File(base, exchange.getRequestURI().getPath()).getCanonicalFile();
                    boolean inside = file.getPath().startsWith(base.getPath() + File.separator);
                    if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return new IapStoreServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), args.length > 1 ? args[1] : "http://127.0.0.1:18077");
    }
}
