package dorvovia.app1111;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.home.HomeFragment;
import jobserver.Server;
import jobserver.StoreProbe;

/**
 * Starts the stand-in server on 127.0.0.1 and points the app at it (jobsite.server), then drives the
 * app from its launcher activity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Server server;
    /** The stand-in server's accounts, devices, codes and other state. */
    protected static StoreProbe store;
    /** The account seeded in stubs/server/seed.json. */
    protected static final String USER_ID = "A123456789";
    protected static final String PASSWORD = "1234";
    /** The splash screen of the last launch, and every text it showed while it was up. */
    protected static LogoActivity logo;
    protected static final Set<String> splashTexts = new HashSet<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0);
        store = new StoreProbe(server);
        System.setProperty("jobsite.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("jobsite.server");
    }

    @Before
    public void clearMemoryData() {
        // DataManager is a process-wide singleton: its in-memory caches would outlive the test.
        DataManager.getInstance(RuntimeEnvironment.getApplication()).removeAllData();
    }

    @Before
    public void forgetStaleContext() throws Exception {
        // Utils keeps the first context it is given for the whole process; each test runs in a new
        // application, so the one of an earlier test would serve its preferences.
        java.lang.reflect.Field context = dorvovia.app1111.Utils.Utils.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, null);
    }

    @After
    public void finishRequests() {
        // Replies still on their way would be handed to the next test's main looper, where their
        // screens (of this test's application) would write to its preferences.
        java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // A download may outlast its test: the wait is bounded and does not fail the test.
        long deadline = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requests.getActiveCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until the condition holds, failing after the deadline. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's own preferences ("LocalData"). */
    protected static SharedPreferences localData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LocalData", Context.MODE_PRIVATE);
    }

    /** A user who has passed the welcome pages before (the first run shows them). */
    protected static void returningUser() {
        localData().edit().putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false).commit();
    }

    /**
     * A new process: the repeated-tap guard's last tap time is a static that would outlive the test,
     * on a clock that starts again with each.
     */
    protected static void forgetLastTap() throws Exception {
        java.lang.reflect.Field lastTap = dorvovia.app1111.Utils.Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /**
     * Launches again as after a process restart: the in-memory data is lost. The stored list
     * versions are dropped too, so the start syncs at once instead of pausing two seconds.
     */
    protected static MainActivity restart() {
        DataManager.getInstance(RuntimeEnvironment.getApplication()).removeAllData();
        localData().edit().remove(SharedPreferencesKey.OPTION_DATA_VERSION).commit();
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Launches LogoActivity, waits for it to start MainActivity, and returns MainActivity resumed. */
    protected static MainActivity launch(Intent launchIntent) {
        logo = Robolectric.buildActivity(LogoActivity.class, launchIntent).setup().get();
        Intent[] next = new Intent[1];
        splashTexts.clear();
        idleUntil("MainActivity to start", () -> {
            collectTexts(logo.getWindow().getDecorView(), splashTexts);
            return (next[0] = shadowOf(logo).getNextStartedActivity()) != null;
        });
        assertTrue(MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Adds the text of every visible TextView under root. */
    protected static void collectTexts(View root, Set<String> texts) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString().trim());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collectTexts(((ViewGroup) root).getChildAt(i), texts);
            }
        }
    }

    /** Whether a visible view under root displays exactly the given text. */
    protected static boolean showsText(View root, String text) {
        Set<String> texts = new HashSet<>();
        collectTexts(root, texts);
        return texts.contains(text);
    }

    /** Opens the login page, types the seeded account and logs in, as a user does. */
    protected static void logIn(MainActivity main) {
        main.gotoFragment(LoginFragment.newInstance(""));
        shadowOf(Looper.getMainLooper()).idle();
        View page = currentPage(main).getView();
        ((CustomEditText) page.findViewById(R.id.login_userid)).getEditText().setText(USER_ID);
        ((CustomEditText) page.findViewById(R.id.login_password)).getEditText().setText(PASSWORD);
        page.findViewById(R.id.login_button).performClick();
        SharedPreferences localData = main.getSharedPreferences("LocalData", Context.MODE_PRIVATE);
        idleUntil("login", () -> localData.getBoolean(SharedPreferencesKey.ISLOGIN, false));
    }

    /** Logs in and waits until the success page has gone back home by itself (3 s). */
    protected static void logInHome(MainActivity main) {
        logIn(main);
        idleUntil("back home after login", () -> currentPage(main) instanceof HomeFragment
                && main.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /** Taps the row of a home feed list (listId) whose title view (titleId) shows the text. */
    protected static void tapHomeRow(MainActivity main, int listId, int titleId, int tapId, String text) {
        idleUntil("home page", () -> currentPage(main).getView() != null);
        RecyclerView list = currentPage(main).getView().findViewById(listId);
        idleUntil("home list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        View row = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                if (text.equals(((TextView) child.findViewById(titleId)).getText().toString())) {
                    row = child;
                }
            }
        }
        assertTrue("home row " + text, row != null);
        row.findViewById(tapId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment currentPage(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.basefragment);
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    protected static File screenshot(MainActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
    protected static View page(MainActivity main) {
        return currentPage(main).getView();
    }
    /** The item view of a RecyclerView row, laid out as the screen shows it. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
    /** The first view of the given type under root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** The newest dialog on screen holding the view (an announcement from home may show up as well). */
    protected static Dialog dialogWith(int viewId) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with view " + viewId);
    }
    /** The texts of the dialogs on screen. */
    protected static String dialogText() {
        java.util.Set<String> texts = new java.util.HashSet<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return String.join("\n", texts);
    }
    /** Closes the dialogs on screen. */
    protected static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        idle();
    }

    /** Taps the row of the list that shows the text, on the view of the row that takes the tap. */
    protected static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (showsText(row, text)) {
                clickable(row).performClick();
                return;
            }
        }
        fail("no row shows " + text);
    }

    protected static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays out a list shown in a dialog or page at full height so that its rows exist, and returns row i. */
    protected static View laidOutRow(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }
}
