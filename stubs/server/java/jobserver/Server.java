// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in back end of the job app: serves, on one port and whatever the host name, the paths the
 * app calls (ApiManager): the job API (mobileService2019.ashx, AES inside Base64), the three
 * multipart uploads, the version check (appChkVer.ashx), the geocode fallback, the IM hub
 * (/eChatHub, see ChatHub) and the uploaded files. State lives in memory (Store), seeded from
 * stubs/server/seed.json and the option lists in src/main/res/raw.
 */
public class Server {

    static final Path SEED = Path.of("stubs/server/seed.json");
    static final Path RAW = Path.of("src/main/res/raw");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final JobCipher cipher;
    private final JobApi jobApi;
    private final UploadActions uploads;
    private final OptionActions options;
    private final ChatHub hub;

    private Server(HttpServer http, Store store, JobCipher cipher) {
        this.http = http;
        this.store = store;
        this.cipher = cipher;
        this.jobApi = new JobApi(store);
        this.options = new OptionActions(store);
        this.uploads = new UploadActions(store);
        this.hub = new ChatHub(store);
        options.register(jobApi);
        new AccountActions(store).register(jobApi);
        new SearchActions(store).register(jobApi);
        new CollectActions(store).register(jobApi);
        new ResumeActions(store).register(jobApi);
        new ApplyActions(store).register(jobApi);
        new NoticeActions(store).register(jobApi);
        new ChatActions(store, hub).register(jobApi);
        new SettingActions(store).register(jobApi);
        new MatchActions(store).register(jobApi);
        new FeedbackActions(store).register(jobApi);
        this.executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port (see getPort). */
    public static Server start(int port) throws IOException {
        Store store = Store.load(SEED, RAW);
        JobCipher cipher = JobCipher.fromSettings();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Server server = new Server(http, store, cipher);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the app's jobsite.server property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        hub.closeAll();
        http.stop(0);
        executor.shutdownNow();
    }

    /** The state, for a test to look at. */
    public Store getStore() {
        return store;
    }

    /** The IM hub, through which a test acts as a company in chat and calls. */
    public ChatHub getHub() {
        return hub;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server server = start(port);
        System.out.println("jobserver listening on " + server.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        try {
            if (path.endsWith("/mobile/mobileservice2019.ashx") && isPost(exchange)) {
                jobRequest(exchange);
            } else if (path.endsWith("/mobile/photoupload.ashx") && isPost(exchange)) {
                sendJson(exchange, uploads.photo(form(exchange), hostOf(exchange)));
            } else if (path.endsWith("/mobile/attachupload.ashx") && isPost(exchange)) {
                sendJson(exchange, uploads.attachment(form(exchange), hostOf(exchange)));
            } else if (path.endsWith("/mobile/serviceupload.ashx") && isPost(exchange)) {
                sendJson(exchange, uploads.service(form(exchange), hostOf(exchange)));
            } else if (path.endsWith("/mobile/appchkver.ashx")) {
                sendJson(exchange, options.appVersion(query(exchange)));
            } else if (path.endsWith("/maps/api/geocode/json")) {
                sendJson(exchange, options.geocode(query(exchange)));
            } else if (path.startsWith("/echathub/")) {
                hubRequest(exchange, path.substring("/echathub/".length()));
            } else if (path.startsWith("/files/")) {
                fileRequest(exchange, exchange.getRequestURI().getPath().substring("/files/".length()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Body "actionfun=BASE64&agent=mobile_app_android": the Base64 is taken raw ('+' kept), decrypted,
     * answered, and the reply JSON goes back encrypted in Base64.
     */
    private void jobRequest(HttpExchange exchange) throws Exception {
        String body = new String(readBody(exchange), StandardCharsets.UTF_8);
        Object reply;
        String plain = null;
        String cipherText = actionfun(body);
        try {
            plain = cipherText == null ? null : cipher.decrypt(cipherText);
        } catch (Exception e) {
            System.err.println("jobserver: cannot decrypt request: " + e);
        }
        reply = plain == null ? JobApi.failure("bad request") : jobApi.call(plain);
        byte[] out = cipher.encrypt(Json.text(reply)).getBytes(StandardCharsets.US_ASCII);
        send(exchange, 200, "text/plain; charset=utf-8", out);
    }

    static String actionfun(String body) {
        int start = body.indexOf("actionfun=");
        if (start < 0) {
            return null;
        }
        start += "actionfun=".length();
        int end = body.indexOf('&', start);
        String raw = body.substring(start, end < 0 ? body.length() : end);
        if (raw.contains("%")) {
            raw = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        return raw;
    }

    private void hubRequest(HttpExchange exchange, String command) throws IOException {
        Map<String, String> query = query(exchange);
        String connectionId = query.getOrDefault("connectionId", "");
        String body = new String(readBody(exchange), StandardCharsets.UTF_8);
        Object reply;
        switch (command) {
            case "connect":
                reply = hub.connect(query, body);
                break;
            case "invoke":
                reply = hub.invoke(connectionId, body);
                break;
            case "poll":
                reply = hub.poll(connectionId);
                break;
            case "disconnect":
                hub.disconnect(connectionId);
                reply = Json.obj();
                break;
            default:
                reply = null;
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "unknown connection".getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(exchange, reply);
        }
    }

    private void fileRequest(HttpExchange exchange, String name) throws IOException {
        Store.StoredFile file;
        synchronized (store) {
            file = store.files.get(name);
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, file.contentType, file.data);
        }
    }

    private Multipart form(HttpExchange exchange) throws IOException {
        return Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), readBody(exchange));
    }

    /** "http://host:port" as the client addressed this server, for the URLs of stored files. */
    private String hostOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + getPort());
    }

    private static boolean isPost(HttpExchange exchange) {
        return "POST".equalsIgnoreCase(exchange.getRequestMethod());
    }

    /** The URL-decoded query parameters (first value of each). */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(key, value);
        }
        return params;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void sendJson(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", Json.text(reply).getBytes(StandardCharsets.US_ASCII));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
