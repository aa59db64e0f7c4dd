// Stand-in for Untappd's sign-in and check-in service, which can't be reached from here. The
// sign-in page answers with a redirect to http://localhost/#access_token=<new token> and
// remembers each token it gives out; POST checkin/add accepts only those tokens and records the
// check-in. The app reaches it through the system properties gabs.untappd.auth and
// gabs.untappd.api. Run: java -cp target/stubs stubs.UntappdStub [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tokens and check-ins live only in this object's memory, so a restarted stub rejects every token
 * it gave out before.
 */
public class UntappdStub {

    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Each accepted check-in: its form fields and the token. */
    public final List<Map<String, String>> checkIns = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public UntappdStub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/oauth/authenticate/", this::signIn);
        server.createContext("/v4/checkin/add", this::checkIn);
        server.start();
        return this;
    }

    public String authUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/oauth/authenticate/";
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v4/";
    }

    /**
     * A fresh token is issued on any request, with no sign-in page and with client_id and
     * redirect_url ignored, unlike Untappd, which first has the user sign in and then redirects to
     * the redirect_url the app passed.
     */
    void signIn(HttpExchange exchange) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        exchange.getResponseHeaders().set("Location", "http://localhost/#access_token=" + token);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    void checkIn(HttpExchange exchange) throws IOException {
        Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
        fields.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String token = fields.get("access_token");
        if (!"POST".equals(exchange.getRequestMethod()) || token == null || !tokens.contains(token)) {
            FestivalApiStub.send(exchange, 401, "{\"meta\":{\"code\":401,\"error_detail\":\"The user did not authorize this access token\",\"error_type\":\"invalid_auth\"}}");
            return;
        }
        if (fields.get("bid") == null || fields.get("timezone") == null || fields.get("gmt_offset") == null) {
            FestivalApiStub.send(exchange, 400, "{\"meta\":{\"code\":400,\"error_detail\":\"Missing bid, timezone or gmt_offset\",\"error_type\":\"param_error\"}}");
            return;
        }
        checkIns.add(fields);
        System.out.println("Untappd stand-in: check-in " + fields);
        // The reply carries only the result and the bid, unlike Untappd, which returns the full
        // check-in record.
        FestivalApiStub.send(exchange, 200, "{\"meta\":{\"code\":200},\"response\":{\"result\":\"success\",\"beer\":{\"bid\":" + fields.get("bid") + "}}}");
    }

    static Map<String, String> parse(String form) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        UntappdStub stub = new UntappdStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Untappd stand-in: sign-in " + stub.authUrl() + ", API " + stub.apiUrl());
    }
}
