// Stand-in for microsoft.aspnet.signalr.client.hubs.HubProxy (old ASP.NET SignalR Java client): calls hub methods and routes hub events to typed handlers.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HubProxy {
    private interface Subscription {
        void run(JsonArray args);
    }

    private final Gson gson = new Gson();
    private final HubConnection connection;
    private final String hubName;
    private final Map<String, List<Subscription>> subscriptions = new ConcurrentHashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public String getHubName() {
        return hubName;
    }

    /**
     * Sends the call after the calls made before it; the arguments go as JSON (Gson).
     */
    public void invoke(String method, Object... args) {
        // Returns nothing, so the caller cannot wait for the call or see it fail; failures go only
        // to the connection's error() callback. The library's invoke returns a SignalRFuture.
        connection.invoke(hubName, method, args);
    }

    public <E1> void on(String eventName, final SubscriptionHandler1<E1> handler, final Class<E1> parameter1) {
        subscribe(eventName, args -> handler.run(arg(args, 0, parameter1)));
    }

    public <E1, E2> void on(String eventName, final SubscriptionHandler2<E1, E2> handler, final Class<E1> parameter1, final Class<E2> parameter2) {
        subscribe(eventName, args -> handler.run(arg(args, 0, parameter1), arg(args, 1, parameter2)));
    }

    public <E1, E2, E3> void on(String eventName, final SubscriptionHandler3<E1, E2, E3> handler, final Class<E1> parameter1, final Class<E2> parameter2, final Class<E3> parameter3) {
        subscribe(eventName, args -> handler.run(arg(args, 0, parameter1), arg(args, 1, parameter2), arg(args, 2, parameter3)));
    }

    /**
     * Event names match without regard to case, as in the library.
     */
    void invokeEvent(String eventName, JsonArray args) {
        List<Subscription> handlers = subscriptions.get(eventName.toLowerCase(Locale.US));
        if (handlers == null) {
            return;
        }
        for (Subscription handler : handlers) {
            handler.run(args);
        }
    }

    private void subscribe(String eventName, Subscription subscription) {
        subscriptions.computeIfAbsent(eventName.toLowerCase(Locale.US), k -> new CopyOnWriteArrayList<>()).add(subscription);
    }

    /**
     * A missing argument is null.
     */
    private <T> T arg(JsonArray args, int index, Class<T> type) {
        JsonElement element = index < args.size() ? args.get(index) : JsonNull.INSTANCE;
        if (element.isJsonNull()) {
            return null;
        }
        return gson.fromJson(element, type);
    }
}
