/*
 * Stand-in for the app's REST backend (the server StressControlService talks to), which can't be had
 * here. A small working replacement written from the app's callers: it issues OAuth client-credential
 * tokens and serves advice categories, advices and FAQ questions from a JSON data file
 * (stubs/backend/data.json), filtered and sorted as the request asks. It listens on 127.0.0.1 only.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes every request through handle: POST /oauth/token goes to issueToken, which checks a
 * client_credentials form against the configured id and secret and records a random
 * 48-hex-character token with its expiry time in mTokens. The three GET paths under /api/V3 are
 * served only when isAuthorized finds that bearer token in mTokens and not yet expired, and an
 * expired token is removed when it is presented. Categories are returned as stored, while advices
 * and questions pass through select, which filters by cat_id and locale, then either picks one
 * item by option or sorts with fieldOrder; on a bad parameter it sends a 400 and returns null, so
 * handle writes nothing further. Replies, errors included, are JSON objects written by send, with
 * errors carrying error and error_description, and handle answers a RuntimeException with a 500
 * through sendError. With port 0, getBaseUrl gives the real port only after start has run.
 */
public class BackendServer {

    /** Lifetime of an issued token, in seconds. */
    public static final int TOKEN_LIFETIME = 3600;

    private static final Set<String> ADVICE_ORDER_FIELDS = Set.of("title", "body", "detail", "created_at",
            "published_at", "image_default_url", "image_blur_url", "position");
    private static final Set<String> QUESTION_ORDER_FIELDS = Set.of("title", "body", "detail", "created_at",
            "published_at", "position");

    private final int mPort;
    private final String mClientId;
    private final String mClientSecret;
    private final JsonObject mData;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom mRandom = new SecureRandom();
    /** Issued tokens and the time (ms) they expire at. */
    private final Map<String, Long> mTokens = new ConcurrentHashMap<>();
    private HttpServer mServer;

    /**
     * Reads the data file at once, so a broken file fails here rather than on a request.
     *
     * @param port 0 picks any free port
     */
    public BackendServer(int port, String clientId, String clientSecret, Path dataFile) throws IOException {
        mPort = port;
        mClientId = clientId;
        mClientSecret = clientSecret;
        mData = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public synchronized void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), mPort), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /** The base URL the app's Retrofit client takes, with its trailing slash. */
    public synchronized String getBaseUrl() {
        int port = mServer != null ? mServer.getAddress().getPort() : mPort;
        return "http://127.0.0.1:" + port + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/oauth/token")) {
                if (!method.equals("POST")) {
                    sendError(exchange, 405, "method_not_allowed", "Use POST");
                } else {
                    issueToken(exchange);
                }
                return;
            }
            if (!path.equals("/api/V3/categories") && !path.equals("/api/V3/advices")
                    && !path.equals("/api/V3/questions")) {
                sendError(exchange, 404, "not_found", "No such path: " + path);
                return;
            }
            if (!method.equals("GET")) {
                sendError(exchange, 405, "method_not_allowed", "Use GET");
                return;
            }
            if (!isAuthorized(exchange)) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
                sendError(exchange, 401, "unauthorized", "A valid bearer token is required");
                return;
            }
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            JsonArray data;
            if (path.endsWith("categories")) {
                data = mData.getAsJsonArray("categories");
            } else if (path.endsWith("advices")) {
                data = select(exchange, "advices", ADVICE_ORDER_FIELDS, query);
            } else {
                if (query.containsKey("option")) {
                    sendError(exchange, 400, "invalid_request", "option is only known for advices");
                    return;
                }
                data = select(exchange, "questions", QUESTION_ORDER_FIELDS, query);
            }
            if (data != null) {
                JsonObject body = new JsonObject();
                body.add("data", data);
                send(exchange, 200, body);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 500, "server_error", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** OAuth2 client_credentials grant: a new random token for the known client. */
    private void issueToken(HttpExchange exchange) throws IOException {
        Map<String, String> form;
        try (InputStream in = exchange.getRequestBody()) {
            form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String grantType = form.get("grant_type");
        String clientId = form.get("client_id");
        String clientSecret = form.get("client_secret");
        if (!"client_credentials".equals(grantType)) {
            sendError(exchange, 400, "unsupported_grant_type", "Only client_credentials is supported");
            return;
        }
        if (clientId == null || clientId.isEmpty() || clientSecret == null || clientSecret.isEmpty()) {
            sendError(exchange, 400, "invalid_request", "client_id and client_secret are required");
            return;
        }
        if (!clientId.equals(mClientId) || !clientSecret.equals(mClientSecret)) {
            sendError(exchange, 401, "invalid_client", "Unknown client or wrong secret");
            return;
        }
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        mTokens.put(token.toString(), System.currentTimeMillis() + TOKEN_LIFETIME * 1000L);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token.toString());
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_LIFETIME);
        send(exchange, 200, body);
    }

    private boolean isAuthorized(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return false;
        }
        String token = header.substring("Bearer ".length()).trim();
        Long expiry = mTokens.get(token);
        if (expiry == null) {
            return false;
        }
        if (expiry < System.currentTimeMillis()) {
            mTokens.remove(token);
            return false;
        }
        return true;
    }

    /**
     * Items of the list named key, filtered by cat_id and locale, then either picked by option
     * (random / last, advices only) or sorted by order_by and order. Returns null after sending a
     * 400 for a bad parameter.
     */
    private JsonArray select(HttpExchange exchange, String key, Set<String> orderFields, Map<String, String> query)
            throws IOException {
        Long catId = null;
        if (query.containsKey("cat_id")) {
            try {
                catId = Long.parseLong(query.get("cat_id"));
            } catch (NumberFormatException e) {
                sendError(exchange, 400, "invalid_request", "cat_id must be a number");
                return null;
            }
        }
        String locale = query.get("locale");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : mData.getAsJsonArray(key)) {
            JsonObject item = element.getAsJsonObject();
            if (catId != null && item.get("cat_id").getAsLong() != catId) {
                continue;
            }
            if (locale != null && !locale.equals(item.get("locale").getAsString())) {
                continue;
            }
            items.add(item);
        }

        String option = query.get("option");
        if (option != null) {
            if (option.equals("random")) {
                items = items.isEmpty() ? items : List.of(items.get(mRandom.nextInt(items.size())));
            } else if (option.equals("last")) {
                items.sort(fieldOrder("published_at").reversed());
                items = items.isEmpty() ? items : List.of(items.get(0));
            } else {
                sendError(exchange, 400, "invalid_request", "option must be random or last");
                return null;
            }
        } else {
            String orderBy = query.get("order_by");
            String order = query.getOrDefault("order", "asc");
            if (orderBy != null && !orderFields.contains(orderBy)) {
                sendError(exchange, 400, "invalid_request", "order_by must be one of " + orderFields);
                return null;
            }
            if (!order.equals("asc") && !order.equals("desc")) {
                sendError(exchange, 400, "invalid_request", "order must be asc or desc");
                return null;
            }
            Comparator<JsonObject> comparator = fieldOrder(orderBy != null ? orderBy : "id");
            items.sort(order.equals("desc") ? comparator.reversed() : comparator);
        }

        JsonArray result = new JsonArray();
        items.forEach(result::add);
        return result;
    }

    /** Numbers compare as numbers, anything else as text (the dates are ISO strings); missing first. */
    private static Comparator<JsonObject> fieldOrder(String field) {
        return (a, b) -> {
            JsonElement x = a.get(field);
            JsonElement y = b.get(field);
            boolean xMissing = x == null || x.isJsonNull();
            boolean yMissing = y == null || y.isJsonNull();
            if (xMissing || yMissing) {
                return Boolean.compare(!xMissing, !yMissing);
            }
            JsonPrimitive px = x.getAsJsonPrimitive();
            JsonPrimitive py = y.getAsJsonPrimitive();
            if (px.isNumber() && py.isNumber()) {
                return Double.compare(px.getAsDouble(), py.getAsDouble());
            }
            return px.getAsString().compareTo(py.getAsString());
        };
    }

    /** Parses a query string or a form-urlencoded body; a repeated name keeps its first value. */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.putIfAbsent(name, value);
        }
        return values;
    }

    private void sendError(HttpExchange exchange, int status, String error, String description) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        send(exchange, status, body);
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Usage: BackendServer [port [clientId [clientSecret [dataFile]]]]. Defaults: 8090, feel-client,
     * feel-secret, stubs/backend/data.json (relative to the working directory). Prints the base URL.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String clientId = args.length > 1 ? args[1] : "feel-client";
        String clientSecret = args.length > 2 ? args[2] : "feel-secret";
        Path dataFile = Paths.get(args.length > 3 ? args[3] : "stubs/backend/data.json");
        BackendServer server = new BackendServer(port, clientId, clientSecret, dataFile);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl());
    }
}
