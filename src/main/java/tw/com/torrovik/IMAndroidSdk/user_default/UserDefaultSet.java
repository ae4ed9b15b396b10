/*
 * Keeps one shared, private preferences store for SDK flags, reached through a lazily created
 * singleton. Every call to instance rebinds the static context, preferences and editor to the
 * given context, even when the singleton already exists. Booleans are read with a default of false
 * and written with a synchronous commit.
 */
package tw.com.torrovik.IMAndroidSdk.user_default;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class UserDefaultSet {
    private static final String NAME = "IM_UserDefaultSet";

    public static final String KEY_DO_NOT_REMIND_USER_CHECKED_NETWORK_AGAIN = "key_do_not_remind_user_checked_network_again";

    private static SharedPreferences mSharedPreferences;

    private static SharedPreferences.Editor mEditor;

    private static Context mContext;

    private static UserDefaultSet mSet;

    public static UserDefaultSet instance(Context context) {
        // Runs before the null check, so a later call with another context still replaces the
        // shared preferences and editor.
        setContext(context);

        if (mSet == null) {
            mSet = new UserDefaultSet();
        }

        return mSet;
    }

    @SuppressLint("CommitPrefEdits")
    private static void setContext(Context context) {
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public boolean getBoolean(String key) {

        switch (key) {
            case KEY_DO_NOT_REMIND_USER_CHECKED_NETWORK_AGAIN: {
                return mSharedPreferences.getBoolean(key, false);
            }
        }

        // A missing key reads as false, the same result as the case above.
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean putBoolean(String key, boolean value) {

        mEditor.putBoolean(key, value);
        // commit writes synchronously and returns false if the write failed.
        return mEditor.commit();
    }
}
