/*
 * Static helpers for argument checks and Gson conversion. The string check returns true as soon as
 * any argument is null or empty. The JSON helpers either wrap a value under one key or parse text
 * into a map, and they swallow exceptions.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class Helper {

    public static boolean isStringListEmpty(@NonNull String... strings) {

        // Zero arguments give false.
        for (String element : strings) {
            if (TextUtils.isEmpty(element)){
                return true;
            }
        }
        return false;
    }

    public static String objectToJson(String key, Object value) {
        String jsonstr = "";
        try {

            // With a null or empty key the value is serialized on its own, otherwise as {"key":
            // value}. Any exception leaves the result as "".
            if (TextUtils.isEmpty(key)) {
                jsonstr = new Gson().toJson(value, new TypeToken<Object>() {
                }.getType());
            }
            else {
                Map<String, Object> map = new HashMap<>();
                map.put(key, value);
                jsonstr = new Gson().toJson(map, new TypeToken<Map<String, Object>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonstr;
    }

    public static Map<String, Object> jsonToObject(String json) {
        try {
            Gson gson = new Gson();
            // JSON numbers come back as Double under Gson's default handling of Object values. A
            // parse failure returns null.
            return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
