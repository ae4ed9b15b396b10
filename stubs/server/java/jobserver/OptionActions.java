// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Option lists and their versions, the version check (20112, appChkVer.ashx) and the
 * geocode fallback (20109, maps/api/geocode/json).
 */
class OptionActions {

    private final Store store;
    private final CodeTables codes;

    OptionActions(Store store) {
        this.store = store;
        this.codes = store.codes;
    }

    void register(JobApi api) {
        api.on("resumeitemvision", "", p -> versions());
        api.on("resumeitemarray", "", p -> codes.resumeMenus.deepCopy());
        api.on("searchitemarray", "", p -> codes.searchMenus.deepCopy());
        api.on("dutyList", "dutytype", p -> codes.file("dutylisttype" + p.getInt("dutytype", 1)));
        api.on("tradelist", "", p -> codes.file("tradelisttype"));
        api.on("cityList", "no", p -> cityList(p.getInt("no", 0)));
        api.on("majorList", "", p -> codes.file("majorlisttype"));
        api.on("nationList", "", p -> codes.file("nationlisttype"));
        api.on("certifylist", "", p -> codes.file("certifylisttype"));
        api.on("compskilllist", "", p -> codes.file("compskilllisttype"));
        api.on("schoollist", "", p -> codes.file("schoollisttype"));
        api.on("benefitlist", "", p -> codes.file("benefittype"));
        api.on("mrtList", "", p -> place("mrt"));
        api.on("traList", "", p -> place("train"));
        api.on("shopList", "", p -> place("shop"));
    }

    /** 20091: the version of each list. */
    private Object versions() {
        return Json.obj(
                "vision", codes.version("resume"),
                "tradeVision", codes.version("trade"),
                "dutyVision", codes.version("duty"),
                "cityVision", codes.version("city"),
                "majorVision", codes.version("major"),
                "nationVision", codes.version("nation"),
                "searchVision", codes.version("search"),
                "certifyVision", codes.version("certify"),
                "compskillVision", codes.version("compskill"),
                "schoolVision", codes.version("school"),
                "benefitVision", codes.version("benefit"));
    }

    /** 20081: the whole city list, or the entries within the code no. */
    private Object cityList(int no) {
        JsonArray all = codes.file("citylisttype");
        if (no == 0) {
            return all;
        }
        CodeTables.Option parent = codes.option("city", no);
        JsonArray within = new JsonArray();
        for (JsonElement item : all) {
            int code = item.getAsJsonObject().get("codeno").getAsInt();
            if (code == no || (parent != null && parent.covers(code))) {
                within.add(item);
            }
        }
        return within;
    }

    private Object place(String kind) {
        JsonArray list = store.places.get(kind);
        return list != null ? list.deepCopy() : new JsonArray();
    }

    /**
     * 20112: GET appChkVer.ashx?app_check_ver=android_VERSION; status 0 up to date, 1 update
     * suggested (older than the latest), 2 update forced (older than the minimum).
     */
    Object appVersion(Map<String, String> query) {
        String asked = query.getOrDefault("app_check_ver", "");
        String version = asked.contains("_") ? asked.substring(asked.lastIndexOf('_') + 1) : asked;
        String latest;
        String minimum;
        String storeUrl;
        synchronized (store) {
            JsonObject app = store.settings.has("app") ? store.settings.getAsJsonObject("app") : new JsonObject();
            latest = CodeTables.text(app, "latest");
            minimum = CodeTables.text(app, "minimum");
            storeUrl = CodeTables.text(app, "store");
        }
        int status = 0;
        if (compareVersions(version, minimum) < 0) {
            status = 2;
        } else if (compareVersions(version, latest) < 0) {
            status = 1;
        }
        return Json.obj("status", status, "Status", status, "store", storeUrl, "Store", storeUrl,
                "version", latest, "Version", latest);
    }

    /** Compares dotted version numbers part by part. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? parseOr0(x[i]) : 0;
            int n = i < y.length ? parseOr0(y[i]) : 0;
            if (m != n) {
                return Integer.compare(m, n);
            }
        }
        return 0;
    }

    private static int parseOr0(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 20109: GET geocode/json?latlng=LAT,LNG: the nearest seeded district, as address components
     * (district = administrative_area_level_3, its county = administrative_area_level_1).
     */
    Object geocode(Map<String, String> query) {
        String[] latLng = query.getOrDefault("latlng", "").split(",");
        if (latLng.length != 2) {
            return Json.obj("results", Json.list(), "status", "INVALID_REQUEST");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latLng[0].trim());
            lng = Double.parseDouble(latLng[1].trim());
        } catch (NumberFormatException e) {
            return Json.obj("results", Json.list(), "status", "INVALID_REQUEST");
        }
        // Unlike a real reverse-geocoding service, which resolves the point to actual addresses,
        // this stub returns the seeded area nearest the point with no distance cutoff, so a point
        // far from every seeded area still gets that area's district. The result holds just a
        // district and its county as components, no street address.
        Store.Area nearest = null;
        synchronized (store) {
            double best = Double.MAX_VALUE;
            for (Store.Area area : store.areas) {
                double d = Store.distance(lat, lng, area.lat, area.lng);
                if (d < best) {
                    best = d;
                    nearest = area;
                }
            }
        }
        CodeTables.Option district = nearest == null ? null : codes.option("city", nearest.code);
        if (district == null) {
            return Json.obj("results", Json.list(), "status", "ZERO_RESULTS");
        }
        List<Object> components = Json.list(
                Json.obj("long_name", district.name, "short_name", district.name,
                        "types", Json.list("administrative_area_level_3", "political")),
                Json.obj("long_name", district.nameB, "short_name", district.nameB,
                        "types", Json.list("administrative_area_level_1", "political")));
        Map<String, Object> result = Json.obj(
                "address_components", components,
                "formatted_address", district.nameB + district.name,
                "geometry", Json.obj("location", Json.obj("lat", nearest.lat, "lng", nearest.lng)),
                "types", Json.list("administrative_area_level_3", "political"));
        return Json.obj("results", Json.list(result), "status", "OK");
    }
}
