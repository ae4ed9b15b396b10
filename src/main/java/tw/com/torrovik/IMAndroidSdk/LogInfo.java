/*
 * Wraps android.util.Log so that every call is dropped unless the static isDebug flag is true;
 * debug messages longer than 2000 characters are split into numbered chunks, and the Class
 * overloads use the class's fully qualified name as the tag.
 */
package tw.com.torrovik.IMAndroidSdk;

import android.util.Log;

public class LogInfo {

    public static String TAG = "test_result";
    private static boolean isDebug;
    private static final int MAX_LENGTH = 2000;

    public static void d(Class<?> c, String msg) {
        d(c.getName(), msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            if (msg.length() > MAX_LENGTH) {
                // The -1 stops a length that is an exact multiple from adding an empty chunk: 4000
                // gives 3999/2000 = 1, so two chunks of 2000, while 4500 gives 2, so chunks 0 to 2
                // with 500 characters in the last.
                int chunkCount = (msg.length() - 1) / MAX_LENGTH;     // integer division
                for (int i = 0; i <= chunkCount; i++) {
                    int max = MAX_LENGTH * (i + 1);
                    // The last chunk takes the rest of the string instead of a fixed slice, so it
                    // never goes out of range.
                    if (max >= msg.length()) {
                        Log.d(tag, "chunk " + i + " of " + chunkCount + ": " + msg.substring(MAX_LENGTH * i));
                    } else {
                        Log.d(tag, "chunk " + i + " of " + chunkCount + ": " + msg.substring(MAX_LENGTH * i, max));
                    }
                }
            } else {
                Log.d(tag, msg);
            }
        }
    }

    public static void e(Class<?> c, String msg) {
        e(c.getName(), msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            // Unlike d, the error, verbose, warning and info methods pass long messages through
            // whole without chunking.
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    public static void i(Class<?> c, String msg) {
        i(c.getName(), msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }


}
