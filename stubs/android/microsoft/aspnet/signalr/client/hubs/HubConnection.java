// Stand-in for microsoft.aspnet.signalr.client.hubs.HubConnection (old ASP.NET SignalR Java client): a hub connection over plain HTTP long polling with Gson, as the stand-in server's IM hub (stubs/server ChatHub) answers it.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;

/**
 * POST {url}/connect?{query} names the hubs and returns the connection id; POST {url}/invoke
 * calls a hub method; GET {url}/poll waits for hub events; POST {url}/disconnect ends the
 * connection. The URL is used as given: the stand-in server serves the hub there, so useDefaultUrl
 * (the library's "/signalr" suffix) is not applied.
 * <p>
 * Start, invokes and the disconnect run in call order on one sender thread; events are read on a
 * poll thread, which calls received() with the raw message and then the proxies' handlers. A poll
 * answered 404, or one that fails, closes the connection.
 */
public class HubConnection {
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 30000;

    private final Gson gson = new Gson();
    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> hubs = new LinkedHashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final AtomicBoolean closedFired = new AtomicBoolean(false);

    private volatile String connectionId;
    private volatile boolean stopping = false;
    private volatile boolean closed = false;
    private volatile HttpURLConnection pollRequest;

    private volatile Runnable onConnected;
    private volatile Runnable onClosed;
    private volatile ErrorCallback onError;
    private volatile MessageReceivedHandler onReceived;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.queryString = queryString == null ? "" : queryString.startsWith("?") ? queryString.substring(1) : queryString;
        this.logger = logger;
    }

    public HubProxy createHubProxy(String hubName) {
        if (connectionId != null) {
            throw new IllegalStateException("Proxies cannot be created after the connection is started");
        }
        String key = hubName.toLowerCase(Locale.US);
        HubProxy proxy = hubs.get(key);
        if (proxy == null) {
            proxy = new HubProxy(this, hubName);
            hubs.put(key, proxy);
        }
        return proxy;
    }

    public void connected(Runnable handler) {
        onConnected = handler;
    }

    public void closed(Runnable handler) {
        onClosed = handler;
    }

    public void error(ErrorCallback handler) {
        onError = handler;
    }

    public void received(MessageReceivedHandler handler) {
        onReceived = handler;
    }

    public String getConnectionId() {
        return connectionId;
    }

    /**
     * Connects, calls connected() and starts polling. get() on the result fails with an
     * ExecutionException when the server cannot be reached or refuses.
     */
    public Future<Void> start() {
        return sender.submit(() -> {
            if (connectionId != null) {
                return null;
            }
            JsonObject body = new JsonObject();
            JsonArray hubNames = new JsonArray();
            for (HubProxy proxy : hubs.values()) hubNames.add(proxy.getHubName());
            body.add("hubs", hubNames);
            try {
                JsonElement response = post("/connect" + (queryString.isEmpty() ? "" : "?" + queryString), body);
                connectionId = response.getAsJsonObject().get("connectionId").getAsString();
            } catch (IOException | RuntimeException e) {
                log("Connect failed: " + e, LogLevel.Critical);
                reportError(e);
                throw e;
            }
            log("Connected, connection id: " + connectionId, LogLevel.Information);
            Runnable handler = onConnected;
            if (handler != null) handler.run();
            Thread pollThread = new Thread(this::poll, "HubConnection-poll");
            pollThread.setDaemon(true);
            pollThread.start();
            return null;
        });
    }

    /**
     * Calls made before stop() are still sent; then the server is told and closed() is called.
     */
    public void stop() {
        if (stopping) {
            return;
        }
        stopping = true;
        log("Stopping the connection", LogLevel.Information);
        sender.execute(() -> {
            if (connectionId != null && !closed) {
                try {
                    post("/disconnect?connectionId=" + encode(connectionId), new JsonObject());
                } catch (IOException e) {
                    log("Disconnect failed: " + e, LogLevel.Information);
                }
            }
            close();
        });
        sender.shutdown();
    }

    public void disconnect() {
        stop();
    }

    void invoke(String hubName, String method, Object[] args) {
        if (connectionId == null || stopping) {
            throw new IllegalStateException("The connection is not active");
        }
        JsonObject body = new JsonObject();
        body.addProperty("hub", hubName);
        body.addProperty("method", method);
        JsonArray jsonArgs = new JsonArray();
        if (args != null) {
            for (Object arg : args) jsonArgs.add(gson.toJsonTree(arg));
        }
        body.add("args", jsonArgs);
        sender.execute(() -> {
            if (closed) {
                reportError(new IllegalStateException("The connection is closed, " + method + " was not sent"));
                return;
            }
            try {
                post("/invoke?connectionId=" + encode(connectionId), body);
            } catch (IOException | RuntimeException e) {
                log("Invoke " + method + " failed: " + e, LogLevel.Critical);
                reportError(e);
            }
        });
    }

    private void poll() {
        while (!closed) {
            try {
                HttpURLConnection request = open("GET", "/poll?connectionId=" + encode(connectionId));
                pollRequest = request;
                int code = request.getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    log("The server closed the connection", LogLevel.Information);
                    lost();
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Poll answered HTTP " + code);
                }
                JsonElement messages = JsonParser.parseString(readBody(request.getInputStream()));
                if (messages.isJsonArray()) {
                    for (JsonElement message : messages.getAsJsonArray()) {
                        if (message.isJsonObject()) dispatch(message.getAsJsonObject());
                    }
                }
            } catch (IOException | RuntimeException e) {
                if (closed) {
                    return;
                }
                // Any failure ends the connection here, a read timeout included: a poll the server
                // holds open past READ_TIMEOUT_MS (30 s) throws, lands in this catch and closes
                // everything. The library's client does not stop like this; it moves to a
                // reconnecting state and tries to reconnect.
                log("Poll failed: " + e, LogLevel.Critical);
                reportError(e);
                lost();
                return;
            }
        }
    }

    private void dispatch(JsonObject message) {
        String hub = message.has("hub") && !message.get("hub").isJsonNull() ? message.get("hub").getAsString() : "";
        String method = message.has("method") && !message.get("method").isJsonNull() ? message.get("method").getAsString() : "";
        JsonArray args = message.has("args") && message.get("args").isJsonArray() ? message.getAsJsonArray("args") : new JsonArray();

        JsonObject raw = new JsonObject();
        raw.addProperty("H", hub);
        raw.addProperty("M", method);
        raw.add("A", args);
        log("Received: " + raw, LogLevel.Verbose);
        try {
            MessageReceivedHandler handler = onReceived;
            if (handler != null) handler.onMessageReceived(raw);
            HubProxy proxy = hubs.get(hub.toLowerCase(Locale.US));
            if (proxy != null) proxy.invokeEvent(method, args);
        } catch (RuntimeException e) {
            log("Handler of " + method + " failed: " + e, LogLevel.Critical);
            reportError(e);
        }
    }

    /**
     * The connection is gone without a stop(): later calls fail and closed() is called.
     */
    private void lost() {
        stopping = true;
        close();
        sender.shutdown();
    }

    private void close() {
        closed = true;
        HttpURLConnection request = pollRequest;
        if (request != null) request.disconnect();
        if (closedFired.compareAndSet(false, true)) {
            log("Connection closed", LogLevel.Information);
            Runnable handler = onClosed;
            if (handler != null) handler.run();
        }
    }

    private JsonElement post(String path, JsonElement body) throws IOException {
        HttpURLConnection request = open("POST", path);
        request.setDoOutput(true);
        request.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = request.getOutputStream()) {
            out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        int code = request.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            request.disconnect();
            throw new IOException("POST " + path.replaceFirst("\\?.*", "") + " answered HTTP " + code);
        }
        String text = readBody(request.getInputStream());
        return text.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
    }

    private HttpURLConnection open(String method, String path) throws IOException {
        HttpURLConnection request = (HttpURLConnection) new URL(url + path).openConnection();
        request.setRequestMethod(method);
        request.setConnectTimeout(CONNECT_TIMEOUT_MS);
        request.setReadTimeout(READ_TIMEOUT_MS);
        request.setUseCaches(false);
        return request;
    }

    private static String readBody(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private void reportError(Throwable error) {
        ErrorCallback handler = onError;
        if (handler != null) handler.onError(error);
    }

    private void log(String message, LogLevel level) {
        if (logger != null) logger.log(message, level);
    }
}
