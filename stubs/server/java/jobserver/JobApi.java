// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The job API (RunJob): a table of action names, each with the keys its requests carry and the
 * handler that computes the reply from the store.
 */
class JobApi {

    interface Handler {
        Object handle(Params params);
    }

    private static class Entry {
        final List<String> keys;
        final Handler handler;

        Entry(List<String> keys, Handler handler) {
            this.keys = keys;
            this.handler = handler;
        }
    }

    /** Keys whose values are JSON text (the resume sections and the custom match). */
    private static final List<String> JSON_KEYS = Arrays.asList("resumeData", "matchData");

    private final Map<String, Entry> actions = new HashMap<>();
    private final Object lock;

    JobApi(Object lock) {
        this.lock = lock;
    }

    /** Registers an action; keys lists, space-separated, every key the app sends with it. */
    void on(String action, String keys, Handler handler) {
        List<String> keyList = new ArrayList<>();
        for (String key : keys.trim().split("\\s+")) {
            if (!key.isEmpty()) {
                keyList.add(key);
            }
        }
        actions.put(action.toLowerCase(Locale.ROOT), new Entry(keyList, handler));
    }

    /** The reply object for one decrypted request text. */
    Object call(String plain) {
        String action = Params.actionOf(plain);
        Entry entry = actions.get(action.toLowerCase(Locale.ROOT));
        if (entry == null) {
            return failure("unknown action " + action);
        }
        Params params = Params.parse(plain, entry.keys, JSON_KEYS);
        synchronized (lock) {
            try {
                return entry.handler.handle(params);
            } catch (RuntimeException e) {
                System.err.println("jobserver: " + params + " failed");
                e.printStackTrace();
                return failure("server error");
            }
        }
    }

    /** The "status false" object every error is reported with (in each spelling the app reads). */
    static Map<String, Object> failure(String message) {
        return Json.obj("Status", "false", "status", "false", "success", false,
                "Message", message, "message", message);
    }
}
