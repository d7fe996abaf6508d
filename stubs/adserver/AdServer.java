// Stand-in for the ads server behind api/ApiClient, which cannot be had here: a small HTTP server
// on this machine that serves the files of a folder (api.php, adCheck.php, the ads' pictures).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves each file of the data folder under its name; "{base}" in a .php file becomes the server's
 * own address, so that the ads can link to pictures it serves. A missing file gives 404.
 */
public class AdServer {
    private final HttpServer server;

    public AdServer(final File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(dataDir, exchange.getRequestURI().getPath().substring(1));
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                if (body != null && file.getName().endsWith(".php"))
                    body = new String(body, StandardCharsets.UTF_8).replace("{base}", getBaseUrl())
                            .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null)
                        out.write(body);
                }
            }
        });
        server.start();
    }

    /**
     * The address to give the app as ads.baseUrl, ending with a slash.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
