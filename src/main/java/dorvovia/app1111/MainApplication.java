/*
 * Sets up the app process. onCreate initializes Firebase and then swaps the platform's default
 * typefaces for a bundled font. getDefaultTracker lazily builds one analytics tracker that later
 * calls reuse.
 */
package dorvovia.app1111;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

/**
 * Android Application class. Used for accessing singleton instances
 */
@SuppressLint("Registered")
public class MainApplication extends MultiDexApplication
{

    @Override
    public void onCreate()
    {
        super.onCreate();

        FirebaseApp.initializeApp(this);
        //init replaceFont
        FontsOverrideUtil.init(this);
    }

    private static final String PROPERTY_ID = "UA-000000-0";

    private Tracker tracker;

    /**
     * Gets the default {@link Tracker} for this {@link MainApplication}.
     * @return tracker
     */
    public synchronized Tracker getDefaultTracker()
    {
        if (tracker == null)
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // The local dispatch period is in seconds, so hits are batched and sent every 1800
            // seconds, that is every 30 minutes.
            analytics.setLocalDispatchPeriod(1800);

            tracker = analytics.newTracker(PROPERTY_ID);
            // Uncaught exceptions are reported through this tracker once it exists.
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    public static class FontsOverrideUtil
    {

        public final static String REPLACE_FONT = "notosans_regular.ttf";

        public static final void init(Context context)
        {
            // The font file is read by this name from the app's assets folder.
            Typeface font = Typeface.createFromAsset(context.getAssets(), REPLACE_FONT);

            DefaultFont[] fonts = DefaultFont.values();

            for(DefaultFont defaultFont : fonts)
            {
                // Each enum constant names one static Typeface field, so all five defaults end up
                // pointing at the same font.
                replaceFont(defaultFont.getValue(), font);
            }
        }

        public static final void replaceFont(String staticTypefaceFieldName, final Typeface typeface)
        {
            try
            {
                // Reflection reaches Typeface's static field by name, setAccessible lifts the
                // access check, and set with a null target writes the static value.
                Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
                staticField.setAccessible(true);
                staticField.set(null, typeface);
            }
            catch (NoSuchFieldException e)
            {
                // A missing field is logged and skipped, and the other defaults are still
                // replaced.
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }

        private enum DefaultFont
        {
            DEFAULT("DEFAULT"),

            DEFAULT_BOLD("DEFAULT_BOLD"),

            MONOSPACE("MONOSPACE"),

            SERIF("SERIF"),

            SANS_SERIF("SANS_SERIF");

            private String value;

            private DefaultFont(String value)
            {
                this.value = value;
            }

            public String getValue()
            {
                return value;
            }
        }

    }
}
