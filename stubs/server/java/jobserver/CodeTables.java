// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The option lists the app bundles in src/main/res/raw (one code table shared by app and server):
 * the code lists (BaseOptionType arrays), the resume menus (allresumemenutype) and the search
 * menus (searchconditiontype). The versions of 20091 are hashes of the files, so they change
 * whenever a table does.
 */
class CodeTables {

    /** One entry of a code list. */
    static class Option {
        final int code;
        final int layer;
        final String name;
        final String nameB;
        final String nameC;
        final JsonObject json;

        Option(JsonObject json) {
            this.json = json;
            this.code = json.get("codeno").getAsInt();
            this.layer = json.has("codetype") ? json.get("codetype").getAsInt() : 3;
            this.name = text(json, "codenameA");
            this.nameB = text(json, "codenameB");
            this.nameC = text(json, "codenameC");
        }

        double lat() {
            return number(json, "lat");
        }

        double lng() {
            return number(json, "lng");
        }

        /**
         * Whether other lies within this entry, by the app's own rule (BaseOptionType.isSameParent):
         * a layer-1 code covers the same code / 10000, a layer-2 code the same code / 100.
         */
        boolean covers(int other) {
            if (layer == 1) {
                return code / 10000 == other / 10000;
            } else if (layer == 2) {
                return code / 100 == other / 100;
            }
            return code == other;
        }
    }

    /** List names: the raw file of each. */
    static final Map<String, String[]> FILES = new LinkedHashMap<>();

    static {
        FILES.put("duty", new String[] {"dutylisttype1", "dutylisttype2", "dutylisttype4", "dutylisttype16"});
        FILES.put("trade", new String[] {"tradelisttype"});
        FILES.put("city", new String[] {"citylisttype"});
        FILES.put("major", new String[] {"majorlisttype"});
        FILES.put("nation", new String[] {"nationlisttype"});
        FILES.put("certify", new String[] {"certifylisttype"});
        FILES.put("compskill", new String[] {"compskilllisttype"});
        FILES.put("school", new String[] {"schoollisttype"});
        FILES.put("benefit", new String[] {"benefittype"});
    }

    /** The JSON array of each raw file, e.g. "dutylisttype4". */
    private final Map<String, JsonArray> files = new LinkedHashMap<>();
    /** The entries of each list by code (all four duty files make "duty"). */
    private final Map<String, Map<Integer, Option>> lists = new LinkedHashMap<>();
    private final Map<String, Integer> versions = new LinkedHashMap<>();
    final JsonObject resumeMenus;
    final JsonObject searchMenus;

    CodeTables(Path rawDir) throws IOException {
        for (Map.Entry<String, String[]> list : FILES.entrySet()) {
            Map<Integer, Option> options = new LinkedHashMap<>();
            StringBuilder content = new StringBuilder();
            for (String file : list.getValue()) {
                String text = read(rawDir, file);
                content.append(text);
                JsonArray array = JsonParser.parseString(text).getAsJsonArray();
                files.put(file, array);
                for (JsonElement item : array) {
                    Option option = new Option(item.getAsJsonObject());
                    options.putIfAbsent(option.code, option);
                }
            }
            lists.put(list.getKey(), options);
            versions.put(list.getKey(), hash(content.toString()));
        }
        String resume = read(rawDir, "allresumemenutype");
        resumeMenus = JsonParser.parseString(resume).getAsJsonObject();
        versions.put("resume", hash(resume));
        String search = read(rawDir, "searchconditiontype");
        searchMenus = JsonParser.parseString(search).getAsJsonObject();
        versions.put("search", hash(search));
    }

    private static String read(Path rawDir, String name) throws IOException {
        return Files.readString(rawDir.resolve(name + ".json"), StandardCharsets.UTF_8);
    }

    private static int hash(String content) {
        return (content.hashCode() & 0x7fffffff) % 100000000 + 1;
    }

    /** The version of a list: "duty", "trade", ..., "resume" (menus), "search" (search menus). */
    int version(String list) {
        return versions.getOrDefault(list, 1);
    }

    /** A raw file's array as it is, e.g. file("dutylisttype1"). */
    JsonArray file(String name) {
        JsonArray array = files.get(name);
        return array != null ? array.deepCopy() : new JsonArray();
    }

    Option option(String list, int code) {
        Map<Integer, Option> options = lists.get(list);
        return options != null ? options.get(code) : null;
    }

    List<Option> options(String list) {
        Map<Integer, Option> options = lists.get(list);
        return options != null ? new ArrayList<>(options.values()) : new ArrayList<>();
    }

    /** The name of a code ("" when unknown). */
    String name(String list, int code) {
        Option option = option(list, code);
        return option != null ? option.name : "";
    }

    /** The names of codes, joined with sep. */
    String names(String list, List<Integer> codes, String sep) {
        StringBuilder out = new StringBuilder();
        for (int code : codes) {
            String name = name(list, code);
            if (!name.isEmpty()) {
                if (out.length() > 0) {
                    out.append(sep);
                }
                out.append(name);
            }
        }
        return out.toString();
    }

    /** The code of the entry one layer up that covers code (code itself at the top layer). */
    int parent(String list, int code) {
        Option option = option(list, code);
        if (option == null || option.layer <= 1) {
            return code;
        }
        for (Option other : options(list)) {
            if (other.layer == option.layer - 1 && other.covers(code)) {
                return other.code;
            }
        }
        return code;
    }

    /** Whether code lies within (or is) one of the chosen codes; an empty choice takes all. */
    boolean within(String list, int code, List<Integer> chosen) {
        if (chosen.isEmpty()) {
            return true;
        }
        for (int parent : chosen) {
            Option option = option(list, parent);
            if (parent == code || (option != null && option.covers(code))) {
                return true;
            }
        }
        return false;
    }

    /** Whether any of codes lies within one of the chosen codes; an empty choice takes all. */
    boolean anyWithin(String list, List<Integer> codes, List<Integer> chosen) {
        if (chosen.isEmpty()) {
            return true;
        }
        for (int code : codes) {
            if (within(list, code, chosen)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The city name of a district code as the app shows it: "county + district" from the entry's
     * own and parent names.
     */
    String districtName(int code) {
        Option option = option("city", code);
        if (option == null) {
            return "";
        }
        if (option.layer == 3 && !option.nameB.isEmpty() && !option.name.startsWith(option.nameB)) {
            return option.nameB + option.name;
        }
        return option.name;
    }

    /** The entries of a search menu array ("no"/"des"), else of the resume menu of that name. */
    JsonArray menu(String key) {
        return menu(key, searchMenus, resumeMenus);
    }

    /** The entries of a resume menu array, else of the search menu of that name. */
    JsonArray resumeMenu(String key) {
        return menu(key, resumeMenus, searchMenus);
    }

    private static JsonArray menu(String key, JsonObject first, JsonObject second) {
        if (first.has(key) && first.get(key).isJsonArray()) {
            return first.getAsJsonArray(key);
        }
        if (second.has(key) && second.get(key).isJsonArray()) {
            return second.getAsJsonArray(key);
        }
        return new JsonArray();
    }

    /** The description of a search menu value ("" when unknown). */
    String menuName(String key, int no) {
        return name(menu(key), no);
    }

    /** The description of a resume menu value ("" when unknown). */
    String resumeMenuName(String key, int no) {
        return name(resumeMenu(key), no);
    }

    /** The level names of a list of levels (listen, speak, read, write), part by part, comma-separated as the list. */
    String levelNames(String menu, JsonObject json, String key) {
        List<String> names = new ArrayList<>();
        for (int no : ResumeActions.codesOf(json, key)) {
            names.add(resumeMenuName(menu, no));
        }
        return String.join(",", names);
    }

    private static String name(JsonArray menu, int no) {
        for (JsonElement item : menu) {
            JsonObject entry = item.getAsJsonObject();
            if (entry.has("no") && entry.get("no").getAsInt() == no) {
                return text(entry, "des");
            }
        }
        return "";
    }

    /** The place of a value in its search menu (the menus list levels in order); -1 when absent. */
    int menuRank(String key, int no) {
        JsonArray menu = menu(key);
        for (int i = 0; i < menu.size(); i++) {
            JsonObject entry = menu.get(i).getAsJsonObject();
            if (entry.has("no") && entry.get("no").getAsInt() == no) {
                return i;
            }
        }
        return -1;
    }

    /** The descriptions of the menu values whose bit flags are set in bits. */
    String menuFlags(String key, int bits, String sep) {
        StringBuilder out = new StringBuilder();
        for (JsonElement item : resumeMenu(key)) {
            JsonObject entry = item.getAsJsonObject();
            int no = entry.has("no") ? entry.get("no").getAsInt() : 0;
            if (no > 0 && (bits & no) == no) {
                if (out.length() > 0) {
                    out.append(sep);
                }
                out.append(text(entry, "des"));
            }
        }
        return out.toString();
    }

    static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double number(JsonObject json, String key) {
        try {
            JsonElement value = json.get(key);
            return value == null || value.isJsonNull() ? 0 : Double.parseDouble(value.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
