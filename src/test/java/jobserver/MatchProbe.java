package jobserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads and seeds the stand-in server's custom match sets for the app tests (same package as the Store). */
public class MatchProbe {

    private final Store store;

    public MatchProbe(Server server) {
        this.store = server.getStore();
    }

    /** Replaces the account's custom match sets by one with the given name and conditions; its guid. */
    public String only(String userId, String name, String conditions) {
        Store.Match match = new Store.Match();
        match.guid = Store.newGuid();
        match.name = name;
        match.data = JsonParser.parseString(conditions).getAsJsonObject();
        store.account(userId).matches.clear();
        store.account(userId).matches.add(match);
        return match.guid;
    }

    public void clear(String userId) {
        store.account(userId).matches.clear();
    }

    public String name(String userId, String guid) {
        return match(userId, guid).name;
    }

    /** The conditions as stored (CustomMatchData keys). */
    public JsonObject conditions(String userId, String guid) {
        return match(userId, guid).data;
    }

    private Store.Match match(String userId, String guid) {
        for (Store.Match match : store.account(userId).matches) {
            if (match.guid.equals(guid)) {
                return match;
            }
        }
        throw new AssertionError("no match set " + guid);
    }
}
