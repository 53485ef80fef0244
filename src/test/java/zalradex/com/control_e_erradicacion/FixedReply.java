/*
 * Runs an HTTP server on the loopback interface that answers every path with status 200 and the
 * UTF-8 JSON body given to the constructor. baseUrl gives the address to point the app at, and
 * close stops the server at once.
 */
package zalradex.com.control_e_erradicacion;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A backend on 127.0.0.1 that answers every request with the same JSON, such as an error status. */
final class FixedReply implements AutoCloseable {

    private final HttpServer http;

    FixedReply(String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // The request body is read to its end and dropped, because the reply never depends on
            // it.
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
