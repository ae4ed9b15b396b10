package dorvovia.app1111.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

/**
 * Reads the option lists bundled in res/raw as JSON text.
 */
public class JsonParserUtils {

    /**
     * Returns the whole raw resource decoded as UTF-8, or null when it cannot be read.
     */
    public static String get(Context context, int rawId) {
        try (InputStream inputStream = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogInfo.e(JsonParserUtils.class, "read raw json fail: " + e.getMessage());
            return null;
        }
    }
}
