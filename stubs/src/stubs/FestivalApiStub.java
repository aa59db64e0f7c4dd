// Stand-in for the festival data API, which can't be reached from here. It serves the JSON files
// under stubs/festival/ on loopback, as GET <base>/<MEL2016|SYD2016|AKL2016>/<endpoint>, with
// Last-Modified and If-Modified-Since handling. The app reaches it through the system property
// gabs.api.base. Run: java -cp target/stubs stubs.FestivalApiStub [port] [dataDir]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Every request that is not a GET of exactly <city>/<endpoint> from the two lists gets 404 with an
 * empty JSON array; a known pair gets its file's text, or 304 with no body when If-Modified-Since
 * is at or after the file's whole-second modification time.
 */
public class FestivalApiStub {

    static final List<String> CITIES = Arrays.asList("MEL2016", "SYD2016", "AKL2016");
    static final List<String> ENDPOINTS = Arrays.asList("taxonomy", "styles", "beers", "stands", "events", "food");

    /**
     * Starts the server on loopback; port 0 takes a free one. The base URL is
     * http://127.0.0.1:&lt;port&gt;/api/v2/.
     */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v2/", exchange -> handle(exchange, dataDir));
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v2/";
    }

    static void handle(HttpExchange exchange, Path dataDir) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/api/v2/".length()).split("/");
        if (!"GET".equals(exchange.getRequestMethod()) || parts.length != 2
                || !CITIES.contains(parts[0]) || !ENDPOINTS.contains(parts[1])) {
            send(exchange, 404, "[]");
            return;
        }
        Path file = dataDir.resolve(parts[0]).resolve(parts[1] + ".json");
        // HTTP dates have whole seconds.
        Instant modified = Instant.ofEpochSecond(Files.getLastModifiedTime(file).toInstant().getEpochSecond());
        exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(modified.atZone(ZoneOffset.UTC)));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null && !ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().isBefore(modified)) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        // The data files start with comment lines that say what they are; JSON has no comments.
        String json = Files.readAllLines(file, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.startsWith("//")).collect(Collectors.joining("\n"));
        send(exchange, 200, json);
    }

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/festival");
        HttpServer server = start(port, data);
        System.out.println("Festival API stand-in at " + baseUrl(server));
    }
}
