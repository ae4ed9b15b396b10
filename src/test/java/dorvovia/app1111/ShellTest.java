/*
 * Tests MainActivity's start and shell under Robolectric: refetching only the option lists whose
 * version changed, the messaging token and topics, the first-run welcome and guide pages, the
 * version check dialog and how it affects auto-login, silent login from saved credentials, the
 * no-network dialog, and the app information page. Tests set app versions in `store` and keys in
 * local preferences, then launch or restart and poll with idleUntil. The @After puts the seeded
 * app versions back, since several tests raise them. Helpers deliver a connectivity broadcast
 * straight to the registered NetworkReceiver, set Wi-Fi and mobile state, and scroll the grid menu
 * to reach a row.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorderel.CustomLib.framework.DataManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Set;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Others.AppInformationFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.home.DeclarationDialog;
import dorvovia.app1111.view.home.GuidePage.GuidePageFragment;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.home.NoNetWork.NetworkReceiver;
import dorvovia.app1111.view.home.NoNetWork.NoNetworkDialog;
import dorvovia.app1111.view.home.WelcomePage.WelcomeMainPage;

/** The start, the main shell, the first run, the version check, auto-login, no network, app info. */
// Same sandbox as StartTest: the key library can be loaded by one class loader only.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellTest extends AppTestBase {

    /** A returning user logs in with the seeded account; the login (id and password) is kept. */
    private static void loggedIn() {
        returningUser();
        // Logs in on a fresh launch; tests then restart() to see what the next start does with
        // that login kept.
        logInHome(launch(new Intent(Intent.ACTION_MAIN)));
    }

    /**
     * Returns the update dialog's view only when the fragment exists and its view is created,
     * otherwise null, so idleUntil can poll it.
     */
    private static View updateDialog(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DeclarationDialog.TAG);
        return dialog == null || dialog.getView() == null ? null : dialog.getView();
    }

    @After
    public void seededVersions() {
        store.setAppVersions("5.0.4.5", "5.0.0.0");
    }

    @Test
    public void startRefetchesOnlyTheListsWhoseVersionChanged() {
        returningUser();
        // The first start fetches every list and stores empty versions; the next one the online versions.
        launch(new Intent(Intent.ACTION_MAIN));
        launch(new Intent(Intent.ACTION_MAIN));
        String online = localData().getString(SharedPreferencesKey.OPTION_DATA_VERSION, null);
        JsonObject stored = JsonParser.parseString(online).getAsJsonObject();
        // Zeroing the stored trade and benefit versions makes them differ from the server's, so
        // the next start must refetch only these two lists.
        stored.addProperty("tradeVision", 0);
        stored.addProperty("benefitVision", 0);
        // All four lists are set to "[]" so a refetch shows: the two changed lists get real
        // content while city and major stay "[]"; commit() writes before the launch.
        localData().edit().putString(SharedPreferencesKey.OPTION_DATA_VERSION, stored.toString())
                .putString(SharedPreferencesKey.TRADE_LIST, "[]").putString(SharedPreferencesKey.BENEFIT_LIST, "[]")
                .putString(SharedPreferencesKey.CITYLIST, "[]").putString(SharedPreferencesKey.MAJOR_LIST, "[]").commit();

        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));

        assertTrue(localData().getString(SharedPreferencesKey.TRADE_LIST, "").contains("codenameA"));
        assertTrue(localData().getString(SharedPreferencesKey.BENEFIT_LIST, "").contains("codenameA"));
        assertEquals("[]", localData().getString(SharedPreferencesKey.CITYLIST, null));
        assertEquals("[]", localData().getString(SharedPreferencesKey.MAJOR_LIST, null));
        // After the start the stored version object equals the server's again, the zeroed fields
        // included.
        assertEquals(JsonParser.parseString(online), JsonParser.parseString(localData().getString(SharedPreferencesKey.OPTION_DATA_VERSION, null)));
        assertTrue(currentPage(main) instanceof HomeFragment);
    }

    @Test
    public void mainShellStoresTokenAndSubscribesTopics() {
        returningUser();
        // Subscribed before the launch, AJTEST must be gone afterwards: the start drops a topic
        // outside its own set.
        FirebaseMessaging.getInstance().subscribeToTopic("AJTEST");
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));

        // The token the messaging library reports must be the one stored under TOKEN_ID.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(token, localData().getString(SharedPreferencesKey.TOKEN_ID, null));
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        for (String topic : new String[]{"AJALL", "AJMN", "AJCV", "AJJS", "AJTR", "AJAND"}) {
            assertTrue(topic, topics.contains(topic));
        }
        assertFalse(topics.contains("AJTEST"));
        assertTrue(currentPage(main) instanceof HomeFragment);
    }

    /** A fresh install: the welcome pages are swiped to the last, whose 開始 opens the guide. */
    private static MainActivity throughWelcomeToGuide() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(currentPage(main) instanceof WelcomeMainPage);
        View page = currentPage(main).getView();
        // Pages 1 to 3 are selected in turn, idling after each, so the pager ends on the last
        // page, index 3, where the dismiss text reads start instead of skip.
        for (int i = 1; i <= 3; i++) {
            ((ViewPager) page.findViewById(R.id.welcome_pager)).setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView dismiss = page.findViewById(R.id.welcome_dismiss);
        assertEquals(main.getString(R.string.start), dismiss.getText().toString());
        dismiss.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof GuidePageFragment);
        return main;
    }

    @Test
    public void firstRunWelcomeLeadsThroughGuideToQuickSearch() {
        MainActivity main = throughWelcomeToGuide();
        // Going on without login leads to quick search, clears the first-start flag and stores the
        // search condition types.
        currentPage(main).getView().findViewById(R.id.no_login_experience).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(currentPage(main) instanceof QuicklySearchMain);
        assertFalse(localData().getBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, true));
        assertNotNull(localData().getString(SharedPreferencesKey.SEARCH_CONDITION_TYPE_LIST, null));
    }

    @Test
    public void firstRunGuideGoesHomeToAFilledFeed() {
        MainActivity main = throughWelcomeToGuide();
        // The home feeds load later, so the wait needs both company and job adapters non-empty.
        currentPage(main).getView().findViewById(R.id.go_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(currentPage(main) instanceof HomeFragment);
        RecyclerView companies = currentPage(main).getView().findViewById(R.id.recycler_company);
        RecyclerView jobs = currentPage(main).getView().findViewById(R.id.recycler_job);
        idleUntil("home feed", () -> companies.getAdapter() != null && companies.getAdapter().getItemCount() > 0
                && jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        assertTrue(showsText(currentPage(main).getView().findViewById(R.id.recycler_workplace_info), "面試常見問題"));
    }

    @Test
    public void welcomeSkipAndGuideLoginRules() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // Skip on the first page: marked as seen, back on home, and the welcome is not shown again.
        TextView dismiss = currentPage(main).getView().findViewById(R.id.welcome_dismiss);
        assertEquals(main.getString(R.string.skip_dismiss), dismiss.getText().toString());
        dismiss.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof HomeFragment);
        assertFalse(localData().getBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, true));
        // With the flag now false, a restart goes straight to home without the welcome.
        assertTrue(currentPage(restart()) instanceof HomeFragment);

        // The guide's login/register leads to the login page.
        localData().edit().remove(SharedPreferencesKey.APPLICATION_FIRST_START).commit();
        main = restart();
        View page = currentPage(main).getView();
        ((ViewPager) page.findViewById(R.id.welcome_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.welcome_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(main).getView().findViewById(R.id.login_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof LoginFragment);
    }

    @Test
    public void optionalUpdateOffersTheStoreAndStillLogsIn() {
        loggedIn();
        store.setAppVersions("9.0.0.0", "5.0.0.0");
        // Removing USER_ID makes its return the sign that auto-login ran during the restart.
        localData().edit().remove(SharedPreferencesKey.USER_ID).commit();
        MainActivity main = restart();

        idleUntil("update dialog", () -> updateDialog(main) != null);
        View dialog = updateDialog(main);
        assertTrue(showsText(dialog, main.getString(R.string.app_need_update)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.double_style_layout).getVisibility());
        idleUntil("auto-login", () -> USER_ID.equals(localData().getString(SharedPreferencesKey.USER_ID, null)));

        // The dialog's action button opens the store listing for the app and finishes the
        // activity.
        dialog.findViewById(R.id.value_action).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=dorvovia.app1111", store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndSkipsAutoLogin() {
        loggedIn();
        store.setAppVersions("9.0.0.0", "9.0.0.0");
        localData().edit().remove(SharedPreferencesKey.USER_ID).commit();
        MainActivity main = restart();

        idleUntil("update dialog", () -> updateDialog(main) != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DeclarationDialog.TAG);
        // A forced update cannot be cancelled and shows only the single update button.
        assertFalse(dialog.isCancelable());
        TextView single = dialog.getView().findViewById(R.id.single_button);
        assertEquals(main.getString(R.string.btn_goto_update_version), single.getText().toString());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.double_style_layout).getVisibility());
        // The home chain (collected marks, after the version reply) completes, yet no login was made.
        idleUntil("home chain", () -> DataManager.getInstance(main).getData(DataManagerKey.COLLECT_JOB_POSITION) != null);
        // USER_ID is still absent, so the forced update kept auto-login from running.
        assertNull(localData().getString(SharedPreferencesKey.USER_ID, null));

        single.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void savedUserIsLoggedInSilently() {
        loggedIn();
        String device = localData().getString(SharedPreferencesKey.DEVICE_ID, null);
        // Both USER_ID and PASSWORD are removed, yet both come back after the restart, so the
        // silent login does not depend on these two keys.
        localData().edit().remove(SharedPreferencesKey.USER_ID).remove(SharedPreferencesKey.PASSWORD).commit();
        MainActivity main = restart();

        idleUntil("auto-login", () -> USER_ID.equals(localData().getString(SharedPreferencesKey.USER_ID, null)));
        assertEquals(PASSWORD, localData().getString(SharedPreferencesKey.PASSWORD, null));
        assertTrue(localData().getString(SharedPreferencesKey.USER_DATA, "").contains(USER_ID));
        String token = localData().getString(SharedPreferencesKey.TOKEN_ID, null);
        // The token sent to the server for this device must match the locally stored one.
        idleUntil("token on the server", () -> token.equals(store.deviceToken(USER_ID, device)));
        // Born 1998, a man: the age topic of his bracket.
        int age = localData().getInt(SharedPreferencesKey.USER_AGE, -1);
        assertTrue(age > 20);
        // USER_AGE picks the bracket: 30 or under gives M21_30, older gives M31_40; an age of 27,
        // for example, must give M21_30.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(age <= 30 ? "M21_30" : "M31_40"));
        assertTrue(currentPage(main) instanceof HomeFragment);
    }

    @Test
    public void lostNetworkShowsABlockingDialogUntilReconnected() {
        returningUser();
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile read as disconnected before the broadcast is delivered by hand.
        setConnected(connectivity, false);
        deliverConnectivityChange(main);

        android.app.Dialog dialog = null;
        // Keeps the last NoNetworkDialog among all dialogs shown; if none was shown the next line
        // throws.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof NoNetworkDialog ? shown : dialog;
        }
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog's settings button starts the Wi-Fi settings screen.
        dialog.findViewById(R.id.open_setting).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Reconnecting Wi-Fi and delivering the change again must close the same dialog.
        setConnected(connectivity, true);
        deliverConnectivityChange(main);
        assertFalse(dialog.isShowing());
    }

    /**
     * Hands the change to the receiver MainActivity registered, with the activity as its context as
     * Android does (the host passes its own base context instead).
     */
    private static void deliverConnectivityChange(MainActivity main) {
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Only NetworkReceiver instances get the intent; the looper is then idled so the UI
            // work they post runs.
            if (wrapper.getBroadcastReceiver() instanceof NetworkReceiver) {
                wrapper.getBroadcastReceiver().onReceive(main, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setConnected(ConnectivityManager connectivity, boolean wifi) {
        // Wi-Fi follows the flag while mobile is always disconnected, so the device counts as
        // connected exactly when wifi is true.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void appInformationShowsVersionStateAndItsPages() {
        returningUser();
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        currentPage(main).getView().findViewById(R.id.nav_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuRow(main, R.string.app_information);
        assertTrue(currentPage(main) instanceof AppInformationFragment);
        View page = currentPage(main).getView();
        // The version label comes from the installed app, here 5.0.4.5.
        assertTrue(showsText(page, "v5.0.4.5"));
        Button update = page.findViewById(R.id.btn_update);
        // The button text changes only after the version reply; with the seeded versions no update
        // is needed and the button is not clickable.
        idleUntil("version reply", () -> main.getString(R.string.app_do_not_need_update).equals(update.getText().toString()));
        assertFalse(update.isClickable());

        // The privacy row opens BaseWebViewActivity with the privacy page passed in the
        // KEY_WEB_URL extra.
        page.findViewById(R.id.layout_privacy).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.jobportal.example/privacy.asp", web.getStringExtra(BaseWebViewActivity.KEY_WEB_URL));

        // The intro replays the welcome pages; leaving them returns here.
        page.findViewById(R.id.layout_description).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof WelcomeMainPage);
        currentPage(main).getView().findViewById(R.id.welcome_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof AppInformationFragment);
    }

    @Test
    public void appInformationOffersTheStoreWhenOutdated() {
        returningUser();
        store.setAppVersions("9.0.0.0", "5.0.0.0");
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // Opens the page directly, skipping the grid menu.
        main.gotoFragment(new AppInformationFragment());
        shadowOf(Looper.getMainLooper()).idle();
        Button update = currentPage(main).getView().findViewById(R.id.btn_update);
        // The store link is set on the button only after the version reply reports the app as
        // outdated.
        idleUntil("store link", update::hasOnClickListeners);
        update.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started first, so the queue is drained until a view
        // intent comes up; store ends null if none does.
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(store);
        assertNotEquals("", store.getDataString());
    }

    /** Scrolls the grid menu to the row titled with the given string and taps it. */
    private static void clickMenuRow(MainActivity main, int title) {
        // Rows off screen have no view holder, so each position is scrolled to and the list is
        // measured and laid out at its current size to bind it before its text is checked; after
        // the last row the test fails.
        RecyclerView menu = currentPage(main).getView().findViewById(R.id.menu_recycler);
        String text = main.getString(title);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            menu.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(menu.getHeight(), View.MeasureSpec.EXACTLY));
            menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
            if (row != null && showsText(row.itemView, text)) {
                row.itemView.findViewById(R.id.menu_main_layout).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }
}
