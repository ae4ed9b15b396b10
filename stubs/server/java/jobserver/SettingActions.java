// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Push settings per device, blocked trade categories and custom trades, and hidden company
 * keywords. Job search honours the blocks (see allows).
 */
class SettingActions {

    static final String[] PUSH_FLAGS = {"IV", "MP", "WN", "PM", "CV", "OB", "NP", "AT"};

    private final Store store;

    SettingActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.on("getpushflag", "userid deviceID", this::pushFlags);
        api.on("insertpushflag", "userid deviceID IV MP WN PM CV OB NP AT", this::updatePushFlags);
        api.on("getsearchablenew", "userid", this::searchable);
        api.on("updatesearchable", "userid searchable tradeBlock", this::updateSearchable);
        api.on("getcorphidelist", "userid", this::hiddenCompanies);
        api.on("updatecorphide", "userid corpkeys", this::updateHiddenCompanies);
        api.on("corphidesearch", "userid keyword pagesize currentPage", this::companySearch);
    }

    /** 20041: the device's flags as "true"/"false" (all on for a device not seen yet). */
    private Object pushFlags(Params p) {
        Store.Account account = store.account(p.get("userid"));
        Store.Device device = account == null ? null : account.devices.get(p.get("deviceID"));
        Map<String, Object> flags = Json.obj();
        for (String flag : PUSH_FLAGS) {
            flags.put(flag, Json.bool(device == null || device.push.getOrDefault(flag, true)));
        }
        return Json.list(flags);
    }

    /** 20043: stores the flags ("1"/"0") of the user's device. */
    private Object updatePushFlags(Params p) {
        Store.Account account = store.account(p.get("userid"));
        String deviceId = p.get("deviceID");
        if (account == null || deviceId.isEmpty()) {
            return AccountActions.status(false, "查無此帳號或裝置");
        }
        Store.Device device = account.devices.get(deviceId);
        if (device == null) {
            device = new Store.Device();
            device.id = deviceId;
            account.devices.put(deviceId, device);
        }
        for (String flag : PUSH_FLAGS) {
            String value = p.get(flag);
            device.push.put(flag, value.equals("1") || value.equalsIgnoreCase("true"));
        }
        return AccountActions.status(true, "");
    }

    /** The seeded block categories: {"title","max","list":[{"no","title","trades":[codes]}]}. */
    private JsonObject searchableSeed() {
        return store.settings.has("searchable") ? store.settings.getAsJsonObject("searchable") : new JsonObject();
    }

    /** 20048: the block categories with the user's choices, and the custom blocked trades. */
    private Object searchable(Params p) {
        Store.Account account = store.account(p.get("userid"));
        JsonObject seed = searchableSeed();
        List<Object> list = new ArrayList<>();
        if (seed.has("list")) {
            for (JsonElement item : seed.getAsJsonArray("list")) {
                JsonObject category = item.getAsJsonObject();
                int no = category.get("no").getAsInt();
                list.add(Json.obj("Searchable", no, "searchableTitle", CodeTables.text(category, "title"),
                        "searchableStatus", Json.bool(account != null && account.searchable.contains(no))));
            }
        }
        List<Object> trades = new ArrayList<>();
        if (account != null) {
            for (int code : account.tradeBlock) {
                trades.add(Json.obj("No", code, "Name", store.codes.name("trade", code)));
            }
        }
        Map<String, Object> custom = Json.obj("SearchableTitle", CodeTables.text(seed, "title"),
                "TradeList", trades, "TradeCount", seed.has("max") ? seed.get("max").getAsInt() : 0);
        return Json.obj("SearchableList", list, "SearchableCustom", custom);
    }

    /** 20049: the checked categories ("1,3,") and the custom trades ("0" = none). */
    private Object updateSearchable(Params p) {
        Store.Account account = store.account(p.get("userid"));
        if (account == null) {
            return AccountActions.collect(false, "查無此帳號");
        }
        List<Integer> trades = new ArrayList<>();
        for (int code : p.getInts("tradeBlock")) {
            if (code != 0 && !trades.contains(code)) {
                trades.add(code);
            }
        }
        JsonObject seed = searchableSeed();
        int max = seed.has("max") ? seed.get("max").getAsInt() : 0;
        if (trades.size() > max) {
            return AccountActions.collect(false, "自訂封鎖產業最多 " + max + " 項");
        }
        account.searchable = p.getInts("searchable");
        account.tradeBlock = trades;
        return AccountActions.collect(true, "設定已更新");
    }

    /** 20050: the hidden company keywords. */
    private Object hiddenCompanies(Params p) {
        Store.Account account = store.account(p.get("userid"));
        List<Object> list = new ArrayList<>();
        if (account != null) {
            for (String key : account.hiddenCompanies) {
                list.add(Json.obj("CompanyKey", key));
            }
        }
        return list;
    }

    /** 20051: the list replaces the old one. */
    private Object updateHiddenCompanies(Params p) {
        Store.Account account = store.account(p.get("userid"));
        if (account == null) {
            return AccountActions.collect(false, "查無此帳號");
        }
        List<String> keys = p.getList("corpkeys");
        if (keys.size() > hideMax()) {
            return AccountActions.collect(false, "不看公司最多 " + hideMax() + " 筆");
        }
        account.hiddenCompanies = keys;
        return AccountActions.collect(true, "設定已更新");
    }

    private int hideMax() {
        return store.settings.has("hideMax") ? store.settings.get("hideMax").getAsInt() : 0;
    }

    /** 20096: the limit of hidden keywords, and the companies whose name holds the keyword. */
    private Object companySearch(Params p) {
        String keyword = p.get("keyword").trim();
        List<Object> found = new ArrayList<>();
        Views views = new Views(store);
        int pageSize = Math.max(1, p.getInt("pagesize", 1000));
        for (Store.Company company : store.companies.values()) {
            if (!keyword.isEmpty() && company.name.contains(keyword) && found.size() < pageSize) {
                found.add(views.company(company));
            }
        }
        return Json.obj("count", hideMax(), "dataArrayList", found);
    }

    /**
     * Whether a job's company may be shown to the account: not in a blocked trade category, not a
     * blocked trade, no hidden keyword in its name.
     */
    boolean allows(Store.Account account, Store.Company company) {
        if (account == null || company == null) {
            return true;
        }
        for (String key : account.hiddenCompanies) {
            if (!key.isEmpty() && company.name.contains(key)) {
                return false;
            }
        }
        if (store.codes.within("trade", company.trade, account.tradeBlock) && !account.tradeBlock.isEmpty()) {
            return false;
        }
        JsonObject seed = searchableSeed();
        if (seed.has("list")) {
            for (JsonElement item : seed.getAsJsonArray("list")) {
                JsonObject category = item.getAsJsonObject();
                if (account.searchable.contains(category.get("no").getAsInt())) {
                    List<Integer> trades = new ArrayList<>();
                    for (JsonElement code : category.getAsJsonArray("trades")) {
                        trades.add(code.getAsInt());
                    }
                    if (!trades.isEmpty() && store.codes.within("trade", company.trade, trades)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
