// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The parameters of one job API request. The app sends "action=NAME&k=v&k=v..." with the values
 * not URL-encoded, so free text may hold '&' and '='. The text is split only at a '&' followed by
 * a key the action is known to send (compared ignoring case); a JSON value (resumeData,
 * matchData) runs to the end of its balanced brackets.
 */
class Params {

    private final String action;
    private final Map<String, String> values = new LinkedHashMap<>();

    private Params(String action) {
        this.action = action;
    }

    /** The action name: the text between "action=" and the first '&'. */
    static String actionOf(String plain) {
        String rest = plain.startsWith("action=") ? plain.substring(7) : plain;
        int end = rest.indexOf('&');
        return end < 0 ? rest : rest.substring(0, end);
    }

    static Params parse(String plain, List<String> keys, List<String> jsonKeys) {
        String action = actionOf(plain);
        Params params = new Params(action);
        int pos = plain.indexOf('&', action.length());
        while (pos >= 0 && pos < plain.length()) {
            String key = keyAt(plain, pos, keys);
            if (key == null) {
                pos = plain.indexOf('&', pos + 1);
                continue;
            }
            int start = pos + 1 + key.length() + 1;
            int end;
            if (containsIgnoreCase(jsonKeys, key) && start < plain.length()
                    && (plain.charAt(start) == '{' || plain.charAt(start) == '[')) {
                end = jsonEnd(plain, start);
            } else {
                end = nextSplit(plain, start, keys);
            }
            String name = key.toLowerCase(Locale.ROOT);
            if (!params.values.containsKey(name)) {
                params.values.put(name, plain.substring(start, end));
            }
            pos = end < plain.length() ? plain.indexOf('&', end) : -1;
        }
        return params;
    }

    /** The known key that starts right after the '&' at pos ("&key="), or null. */
    private static String keyAt(String plain, int pos, List<String> keys) {
        String found = null;
        for (String key : keys) {
            int start = pos + 1;
            if (plain.regionMatches(true, start, key, 0, key.length())
                    && start + key.length() < plain.length() && plain.charAt(start + key.length()) == '=') {
                if (found == null || key.length() > found.length()) {
                    found = key;
                }
            }
        }
        return found;
    }

    private static int nextSplit(String plain, int from, List<String> keys) {
        int pos = plain.indexOf('&', from);
        while (pos >= 0) {
            if (keyAt(plain, pos, keys) != null) {
                return pos;
            }
            pos = plain.indexOf('&', pos + 1);
        }
        return plain.length();
    }

    /** The index just past the JSON object or array that starts at start. */
    private static int jsonEnd(String text, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
                if (depth == 0) {
                    return i + 1;
                }
            }
        }
        return text.length();
    }

    private static boolean containsIgnoreCase(List<String> list, String key) {
        for (String item : list) {
            if (item.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    String action() {
        return action;
    }

    boolean has(String key) {
        return values.containsKey(key.toLowerCase(Locale.ROOT));
    }

    /** The value, "" when absent; the app writes a Java null as "null", read here as "". */
    String get(String key) {
        String value = values.get(key.toLowerCase(Locale.ROOT));
        return value == null || value.equals("null") ? "" : value;
    }

    int getInt(String key, int otherwise) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    double getDouble(String key, double otherwise) {
        try {
            return Double.parseDouble(get(key).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A comma-separated value as a list of its non-empty items. */
    List<String> getList(String key) {
        List<String> items = new ArrayList<>();
        for (String item : get(key).split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    /** The numeric items of a comma-separated value. */
    List<Integer> getInts(String key) {
        List<Integer> numbers = new ArrayList<>();
        for (String item : getList(key)) {
            try {
                numbers.add(Integer.parseInt(item));
            } catch (NumberFormatException e) {
                // not a code
            }
        }
        return numbers;
    }

    @Override
    public String toString() {
        return action + " " + values;
    }
}
