// Stand-in for the app's three servers, none of which can be had here: its own backend ("flap",
// paths v1/... and its static files v1/static/...), its ad server ("flint": /query, /metric,
// /ads/content/v1/url) and its usage endpoint (POST /usage). One local HTTP server on 127.0.0.1
// answers all three; every request is kept so a test can read what arrived.
package flipboard.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import javax.imageio.ImageIO;

/**
 * The stub server. Start it with {@link #start(int)} (port 0 takes any free port), point the
 * app's base URLs at {@link #baseUrl()}, read what arrived with {@link #received(String)}, and
 * {@link #stop()} it. From a shell: {@code java flipboard.stub.StubServer --port 8089 [--data file.json]}.
 */
public final class StubServer implements AutoCloseable {
    private final HttpServer http;
    private final ExecutorService threads;
    private final Store store;
    private final Backend backend;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port, InputStream data) throws IOException {
        store = new Store(data);
        backend = new Backend(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(threads);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with the bundled stub-data.json; port 0 means any free port. */
    public static StubServer start(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            return new StubServer(port, in);
        }
    }

    /** Starts a server seeded from another data file of the same shape as stub-data.json. */
    public static StubServer start(int port, InputStream data) throws IOException {
        return new StubServer(port, data);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ — the base URL for the backend, the ad server and (plus "usage") usage. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Every request so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests with this name: the route (e.g. "updateFeed", "login", "putState"), a static
     *  file name ("config.json"), or "query", "metric", "usage" for the ad server and usage. */
    public List<Request> received(String name) {
        List<Request> out = new ArrayList<>();
        for (Request r : received()) {
            if (r.name.equals(name)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Waits up to timeoutMillis for count requests with this name (usage is sent in batches, later). */
    public List<Request> awaitReceived(String name, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        List<Request> got = received(name);
        while (got.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            got = received(name);
        }
        return got;
    }

    public void clearReceived() {
        received.clear();
    }

    /** Holds an ad (JSON of flipboard.model.Ad) for a slot, so ad queries for that feed_id fill. */
    public void addAd(String feedId, String adJson) {
        synchronized (store) {
            store.addAd(feedId, JsonParser.parseString(adJson).getAsJsonObject());
        }
    }

    /** The issues the app filed with the issue tracker, oldest first (each the JSON it sent). */
    public List<JsonObject> issues() {
        synchronized (store) {
            return new ArrayList<>(store.issues);
        }
    }

    /** The token of the last magic link requested for this email, as the email would carry it. */
    public String magicLinkToken(String email) {
        synchronized (store) {
            return store.magicTokens.get(email.toLowerCase(java.util.Locale.ROOT));
        }
    }

    /** The user id of the account with this email or username, or null. */
    public String userId(String emailOrUsername) {
        synchronized (store) {
            Store.User u = store.findUser(emailOrUsername);
            return u == null ? null : u.id;
        }
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = 8089;
        Path data = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--data")) {
                data = Path.of(args[i + 1]);
            }
        }
        StubServer server = data == null ? start(port) : start(port, Files.newInputStream(data));
        System.out.println("stub server listening on " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---- one request --------------------------------------------------------------------------

    /** A request as it arrived; query and form parameters are merged in params, query first. */
    public static final class Request {
        public final String method, path, query, name, uid, body, base;
        public final Map<String, List<String>> params;
        public final Map<String, List<String>> headers;
        public final long timeMillis = System.currentTimeMillis();

        Request(String method, String path, String query, Map<String, List<String>> headers, String body, String base) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.base = base;
            this.params = new LinkedHashMap<>();
            parseForm(query, params);
            String type = header("Content-Type");
            if (body != null && (type == null || type.contains("x-www-form-urlencoded"))) {
                parseForm(body, params);
            }
            String[] seg = path.replaceAll("^/+", "").split("/");
            if (seg[0].equals("v1") && seg.length > 2) {
                name = seg[2];
                uid = seg.length > 3 && !seg[1].equals("static") ? seg[3] : param("userid");
            } else {
                name = seg[0];
                uid = param("userid");
            }
        }

        public String param(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String param(String key, String fallback) {
            String v = param(key);
            return v != null ? v : fallback;
        }

        public List<String> params(String key) {
            return params.getOrDefault(key, List.of());
        }

        public String header(String key) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(key) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** For the usage POST: the events of its data= field as a JSON array (or whatever JSON it holds). */
        public JsonElement json() {
            String text = param("data") != null ? param("data") : body;
            return text == null ? null : JsonParser.parseString(text);
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }

        private static void parseForm(String text, Map<String, List<String>> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = Store.decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : Store.decode(pair.substring(eq + 1));
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            Map<String, List<String>> headers = new HashMap<>(ex.getRequestHeaders());
            Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), headers, readBody(ex), base);
            received.add(r);
            Object answer;
            synchronized (store) {
                answer = answer(r, ex);
            }
            if (answer instanceof JsonElement) {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof List) {
                stream(ex, (List<?>) answer);
            } else if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        Backend.fail(404, "The stub server has no route for " + r.path).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Backend.fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer: JSON, a list of lines to stream, or null for 404; anything else was sent here. */
    private Object answer(Request r, HttpExchange ex) throws IOException {
        String path = r.path.replaceAll("^/+", "");
        if (path.startsWith("v1/static/")) {
            staticFile(r, ex, path.substring("v1/static/".length()));
            return Boolean.TRUE;
        }
        if (path.startsWith("v1/")) {
            return backend.handle(r);
        }
        switch (r.name) {
            case "query": return adQuery(r);
            case "metric":
            case "usage": return Backend.ok();
            case "ads": return adContent(r);
            case "issues": return issueTracker(r, path.substring("issues/rest/api/2/".length()));
            case "badge":
            case "img":
                send(ex, 200, "image/png", placeholderImage(path));
                return Boolean.TRUE;
            case "s":
                String target = store.shortLinks.get(path.substring(2));
                if (target == null || target.isEmpty()) {
                    return null;
                }
                ex.getResponseHeaders().set("Location", target);
                send(ex, 302, "text/plain", new byte[0]);
                return Boolean.TRUE;
            default: return null;
        }
    }

    // ---- issue tracker (the app's IssueTrackerClient base URL: baseUrl() + "issues/rest/api/2/") ----

    /** GET user/search?query=q: the users whose name or username starts with q, as
     *  [{accountId, displayName, avatarUrls:{"48x48": badge URL}}]. POST issue (JSON {fields:{...}}): kept, → {id, key, self}. */
    private Object issueTracker(Request r, String route) {
        if (route.equals("user/search")) {
            String q = r.param("query", "").toLowerCase(java.util.Locale.ROOT);
            JsonArray users = new JsonArray();
            for (Store.User u : store.users.values()) {
                String name = u.realName != null ? u.realName : u.username;
                if (name != null && (name.toLowerCase(java.util.Locale.ROOT).startsWith(q)
                        || u.username != null && u.username.toLowerCase(java.util.Locale.ROOT).startsWith(q))) {
                    JsonObject user = new JsonObject();
                    user.addProperty("accountId", u.id);
                    user.addProperty("displayName", name);
                    JsonObject avatars = new JsonObject();
                    avatars.addProperty("48x48", r.base + "badge/" + u.id);
                    user.add("avatarUrls", avatars);
                    users.add(user);
                }
            }
            return users;
        }
        if (route.equals("issue") && r.method.equals("POST")) {
            store.issues.add(JsonParser.parseString(r.body).getAsJsonObject());
            String key = "APP-" + store.issues.size();
            JsonObject created = new JsonObject();
            created.addProperty("id", String.valueOf(10000 + store.issues.size()));
            created.addProperty("key", key);
            created.addProperty("self", r.base + "issues/rest/api/2/issue/" + key);
            return created;
        }
        return null;
    }

    // ---- ad server ----------------------------------------------------------------------------

    /** POST /query: a FlintObject whose ads are those held for feed_id, one per page; no fill is one "no-ad" ad. */
    private JsonObject adQuery(Request r) {
        List<JsonObject> held = store.ads.getOrDefault(r.param("feed_id", ""), List.of());
        JsonArray ads = new JsonArray();
        if (!held.isEmpty()) {
            int page = 0;
            try {
                page = Integer.parseInt(r.param("page_index", "0"));
            } catch (NumberFormatException ignored) {
                // page 0
            }
            JsonObject ad = held.get(Math.floorMod(page, held.size())).deepCopy();
            if (ad.has("item")) {
                ad.getAsJsonObject("item").addProperty("sectionID", r.param("feed_id"));
            }
            ads.add(ad);
        } else {
            JsonObject noAd = new JsonObject();
            noAd.addProperty("ad_type", "no-ad");
            ads.add(noAd);
        }
        return Backend.ok("ads", ads);
    }

    /** GET /ads/content/v1/url?id=: a FeedItemStream with the item of the held ad with that ad_id or item id. */
    private JsonObject adContent(Request r) {
        JsonArray stream = new JsonArray();
        String id = r.param("id", "");
        for (List<JsonObject> ads : store.ads.values()) {
            for (JsonObject ad : ads) {
                JsonObject item = ad.getAsJsonObject("item");
                if (item != null && (id.equals(Store.str(ad, "ad_id")) || id.equals(Store.str(item, "id")))) {
                    stream.add(item);
                }
            }
        }
        return Backend.ok("stream", stream);
    }

    // ---- static files -------------------------------------------------------------------------

    /**
     * v1/static/NAME: config.json, services.json and dynamicStrings.json from the data file, with
     * "{base}" replaced by this server's base URL; contentGuide.json is made from the topics. Sent
     * with ETag and Last-Modified; If-None-Match or If-Modified-Since that still hold get 304.
     */
    private void staticFile(Request r, HttpExchange ex, String name) throws IOException {
        JsonElement content;
        if (name.equals("contentGuide.json")) {
            content = contentGuide(r);
        } else {
            content = store.data.getAsJsonObject("static").get(name);
        }
        if (content == null) {
            send(ex, 404, "application/json", Backend.fail(404, "No static file " + name).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = content.toString().replace("{base}", r.base).getBytes(StandardCharsets.UTF_8);
        String etag = "\"" + sha1(bytes) + "\"";
        ZonedDateTime modified = ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(store.startSeconds), ZoneOffset.UTC);
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(modified));
        String ifNoneMatch = r.header("If-None-Match");
        String ifModifiedSince = r.header("If-Modified-Since");
        boolean fresh = ifNoneMatch != null ? ifNoneMatch.equals(etag) : notBefore(ifModifiedSince, modified);
        if (fresh) {
            ex.sendResponseHeaders(304, -1);
        } else {
            send(ex, 200, "application/json; charset=utf-8", bytes);
        }
    }

    private static boolean notBefore(String httpDate, ZonedDateTime modified) {
        try {
            return httpDate != null && !ZonedDateTime.parse(httpDate, DateTimeFormatter.RFC_1123_DATE_TIME).isBefore(modified);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** ConfigContentGuide: the topics grouped by category (premium=1 keeps premium topics), and the editions. */
    private JsonObject contentGuide(Request r) {
        boolean premium = "1".equals(r.param("premium"));
        Map<String, JsonArray> folders = new LinkedHashMap<>();
        for (JsonObject t : store.topics.values()) {
            if (premium && !t.get("premium").getAsBoolean()) {
                continue;
            }
            String id = Store.str(t, "remoteid");
            folders.computeIfAbsent(Store.str(t, "category"), k -> new JsonArray()).add(Store.obj("remoteid", id,
                    "title", Store.str(t, "title"), "feedType", "topic", "service", "flipboard", "description", Store.str(t, "description"),
                    "imageURL", r.base + "img/section-" + Math.abs(id.hashCode()) + ".jpg"));
        }
        JsonArray sections = new JsonArray();
        folders.forEach((title, list) -> sections.add(Store.obj("title", title, "sections", list)));
        // The premium group: its premium topics are featured categories (subhead "").
        JsonArray featured = new JsonArray();
        for (JsonObject t : store.topics.values()) {
            if (t.get("premium").getAsBoolean()) {
                String id = Store.str(t, "remoteid");
                featured.add(Store.obj("remoteid", id, "title", Store.str(t, "title"), "feedType", "topic", "service", "flipboard",
                        "subhead", "", "imageURL", r.base + "img/section-" + Math.abs(id.hashCode()) + ".jpg"));
            }
        }
        if (!featured.isEmpty()) {
            sections.add(Store.obj("title", "Premium", "groupid", "premium", "sections", featured));
        }
        JsonArray editions = new JsonArray();
        String locale = r.param("locale", "en_US");
        for (JsonElement e : store.data.getAsJsonArray("editions")) {
            JsonObject ed = e.getAsJsonObject().deepCopy();
            ed.addProperty("currentEdition", locale.equals(Store.str(ed, "locale")));
            editions.add(ed);
        }
        return Store.obj("sections", sections, "editions", editions);
    }

    // ---- HTTP plumbing ------------------------------------------------------------------------

    /** The body as text, inflated when it was sent with Content-Encoding deflate or gzip. */
    private static String readBody(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (raw.length == 0) {
            return null;
        }
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        if ("gzip".equalsIgnoreCase(encoding)) {
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        } else if ("deflate".equalsIgnoreCase(encoding)) {
            raw = inflate(raw);
        }
        return new String(raw, StandardCharsets.UTF_8);
    }

    /** zlib-wrapped deflate (java.util.zip.Deflater's default), else raw deflate. */
    private static byte[] inflate(byte[] raw) throws IOException {
        try {
            return new InflaterInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        } catch (IOException e) {
            return new InflaterInputStream(new ByteArrayInputStream(raw), new Inflater(true)).readAllBytes();
        }
    }

    /** A one-colour placeholder for an image that the server names, its colour taken from its path so that images tell apart. */
    private static byte[] placeholderImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A stream: one JSON object per line, sent chunked and flushed line by line. */
    private static void stream(HttpExchange ex, List<?> lines) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            for (Object line : lines) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes)).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
