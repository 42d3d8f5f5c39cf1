/*
 * Stand-in that replaces the company's REST server, for runs and tests of the app (not the real
 * server): the JDK's HttpServer answering the calls the app makes at production_server_address,
 * plus GET firestore/item_statuses for the Firestore stand-in. The work is done on data kept in
 * memory (Store), seeded from stubs/server/seed.json on the class path.
 *
 * Run: java -cp <test classes>:<gson jar> stubs.server.StubServer [port]   (port defaults to 18080)
 * Tests: StubServer server = StubServer.start(port); ... server.stop();
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StubServer {

    private static final Logger LOG = Logger.getLogger(StubServer.class.getName());
    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Response> answers = new ConcurrentHashMap<>();

    private record Response(int code, String contentType, byte[] body, Map<String, String> headers) {
    }

    private StubServer(final HttpServer http, final ExecutorService executor, final Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    public static void main(final String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        LOG.info("Stub server listening on port " + port);
    }

    /** Starts a server on the port with fresh data from the seed. */
    public static StubServer start(final int port) throws IOException {
        final HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        final ExecutorService executor = Executors.newCachedThreadPool();
        final StubServer server = new StubServer(http, executor, new Store(Store.loadSeed()));
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The label text of an item with this qrcode (what a scan of its label reads). */
    public static String label(final int qrcode) {
        return Store.label(Store.loadSeed().qrCodeKey, qrcode);
    }

    /** The report JSONs received, by uuid in order of first receipt (a resend replaces its JSON). */
    public List<JsonObject> reports() {
        return store.reports();
    }

    /** The photo bytes received for the report with this uuid, in order. */
    public List<byte[]> photos(final String uuid) {
        return store.photos(uuid);
    }

    /** Marks the document deleted, as the company does when it withdraws one. */
    public void deleteDocument(final long id) {
        store.deleteDocument(id);
    }

    /** From now on answers a logged-in call of the path with this status and body, as a server with other data would. */
    public void answer(final String path, final int code, final String body) {
        answers.put(path, new Response(code, JSON, body.getBytes(StandardCharsets.UTF_8), Map.of()));
    }

    /** Device registrations: login to regId. */
    public Map<String, String> registrations() {
        return store.registrations();
    }

    private void handle(final HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = route(exchange);
        } catch (final RuntimeException e) {
            LOG.log(Level.WARNING, "Bad request " + exchange.getRequestURI(), e);
            response = text(400, "bad request");
        }
        LOG.info(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + response.code());
        response.headers().forEach(exchange.getResponseHeaders()::set);
        if (response.contentType() != null) exchange.getResponseHeaders().set("Content-Type", response.contentType());
        if (response.body() == null) {
            exchange.sendResponseHeaders(response.code(), -1);
        } else {
            exchange.sendResponseHeaders(response.code(), response.body().length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body());
            }
        }
        exchange.close();
    }

    private Response route(final HttpExchange exchange) throws IOException {
        final String method = exchange.getRequestMethod();
        final String path = exchange.getRequestURI().getPath();
        final Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
        final boolean get = "GET".equals(method);
        final boolean post = "POST".equals(method);

        if (post && path.equals("/authenticate")) {
            final Map<String, String> form = decode(body(exchange));
            final Store.User user = store.authenticate(form.get("login"), form.get("password"));
            return user == null ? text(401, "wrong login or password") : json(200, store.userJson(user));
        }
        if (get && path.equals("/firestore/item_statuses")) return json(200, store.itemStatusDocuments());

        final Store.User user = store.userByToken(exchange.getRequestHeaders().getFirst("X-Auth-Token"));
        if (user == null) return text(401, "unauthorized");
        if (answers.containsKey(path)) return answers.get(path);
        final String[] parts = path.substring(1).split("/");

        if (post && path.equals("/register")) {
            store.register(user, decode(body(exchange)).get("regId"));
            return text(200, "ok");
        }
        if (get && path.equals("/customers")) {
            final byte[] body = GSON.toJson(store.customersJson()).getBytes(StandardCharsets.UTF_8);
            final String eTag = "\"" + Store.sha256(body) + "\"";
            if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                return new Response(304, null, null, Map.of("ETag", eTag));
            }
            return new Response(200, JSON, body, Map.of("ETag", eTag));
        }
        if (post && path.equals("/customers")) {
            return json(200, store.addCustomer(jsonBody(exchange)));
        }
        if (post && parts.length == 3 && parts[0].equals("customers") && parts[2].equals("facilities")) {
            final JsonObject facility = store.addFacility(Long.parseLong(parts[1]), jsonBody(exchange));
            return facility == null ? text(404, "no such customer") : json(200, facility);
        }
        if (get && parts.length == 3 && parts[0].equals("facilities") && parts[2].equals("items-with-history")) {
            final JsonObject items = store.itemsWithHistory(Long.parseLong(parts[1]));
            return items == null ? text(404, "no such facility") : json(200, items);
        }
        if (get && path.equals("/intervention_requests")) return json(200, store.interventionRequestsJson());
        if (post && path.equals("/report")) {
            final JsonObject fail = store.receiveReport(user, jsonBody(exchange));
            return fail == null ? text(200, "ok") : json(422, fail);
        }
        if (post && path.equals("/report/photo")) {
            final boolean kept = store.addPhoto(query.get("uuid"), exchange.getRequestBody().readAllBytes(),
                    query.get("remarks"), Boolean.parseBoolean(query.get("photo")));
            return kept ? text(200, "ok") : text(404, "no such report");
        }
        if (get && parts[0].equals("documents")) {
            if (parts.length == 1) return json(200, store.documentsJson());
            final Store.Document document = parts.length == 2 ? store.document(Long.parseLong(parts[1])) : null;
            if (document == null) return text(404, "no such document");
            return new Response(200, document.contentType, document.bytes(),
                    Map.of("Content-Disposition", "attachment; filename=\"" + document.filename + "\""));
        }
        return text(404, "not found");
    }

    private static String body(final HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject jsonBody(final HttpExchange exchange) throws IOException {
        return JsonParser.parseString(body(exchange)).getAsJsonObject();
    }

    /** Form or query string to a map; null gives an empty map. */
    private static Map<String, String> decode(final String encoded) {
        final Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (final String pair : encoded.split("&")) {
            final int eq = pair.indexOf('=');
            final String key = eq < 0 ? pair : pair.substring(0, eq);
            final String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Response json(final int code, final JsonElement json) {
        return new Response(code, JSON, GSON.toJson(json).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Response text(final int code, final String text) {
        return new Response(code, TEXT, text.getBytes(StandardCharsets.UTF_8), Map.of());
    }
}
