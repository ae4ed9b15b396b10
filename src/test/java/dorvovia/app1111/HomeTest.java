/*
 * Checks the home page a returning user lands on: its feed sections, the guide overlay, the
 * recently viewed list, the today's-jobs and match cards, and the announcement dialog. startHome
 * clears the first-start flag, launches the app and waits until GUIDE_HOME_1 is stored, so each
 * test begins with the home chain finished. Assertions read both the views of the page on top and
 * the in-memory DataManager entries the app fills. The match-card tests log in, build a resume
 * through JobDetailTest.completeResume and restart the app. noResumeLeft then removes that
 * member's resumes from the server after every test.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.SearchData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.home.DeclarationDialog;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.resume.ResumeMainFragment;
import jobserver.ResumeProbe;

/** The home feed, the today's-jobs card and the announcement dialog. */
// Same sandbox as StartTest: the key library can be loaded by one class loader only.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTestBase {

    /**
     * The app-wide DataManager the home stores its fetched data in, read back by key.
     */
    private static DataManager memory() {
        return DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A returning user starts the app; the home chain has run to its end (the guide). */
    private static MainActivity startHome() {
        // Committed synchronously before the launch, so the app takes the returning-user path.
        localData().edit().putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false).commit();
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        idleUntil("home chain", () -> localData().contains(SharedPreferencesKey.GUIDE_HOME_1));
        return main;
    }

    /**
     * Both lookups go through the page on top at call time, so after navigating away they search
     * the new page's views instead of the home's.
     */
    private static RecyclerView list(MainActivity main, int id) {
        return currentPage(main).getView().findViewById(id);
    }

    private static View homeView(MainActivity main, int id) {
        return currentPage(main).getView().findViewById(id);
    }

    private static View shownDeclaration(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DeclarationDialog.TAG);
        // Null unless the fragment is present, has a dialog and that dialog is showing, so a
        // dismissed announcement reads as gone.
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getView();
    }

    @Test
    public void homeFeedShowsItsSectionsAndRecentlyViewedJobs() {
        MainActivity main = startHome();

        // The texts checked here come from the data the test server seeds for the feed.
        assertTrue(showsText(list(main, R.id.recycler_info_news), "年終轉職季"));
        assertTrue(list(main, R.id.recycler_company).getAdapter().getItemCount() > 0);
        assertTrue(list(main, R.id.recycler_job).getAdapter().getItemCount() > 0);
        assertTrue(showsText(list(main, R.id.recycler_workplace_info), "面試常見問題"));
        // The treasure box shows exactly four entries.
        assertEquals(4, list(main, R.id.recycler_treasure_box).getAdapter().getItemCount());
        assertTrue(showsText(list(main, R.id.recycler_treasure_box), "履歷範本"));
        assertNotNull(memory().getData(DataManagerKey.ACTIVITY_DATA));
        assertNotNull(memory().getData(DataManagerKey.HOMERECOMMEND_DATA));
        assertNotNull(memory().getData(DataManagerKey.JOB_REPLENISHMENT_DATA));
        assertNotNull(memory().getData(DataManagerKey.USEFULLY_LIST));
        // No job has been viewed yet, so the recently viewed section is hidden.
        assertEquals(View.GONE, homeView(main, R.id.home_memory_layout).getVisibility());

        // The guide overlay: next, then "I know" closes it.
        homeView(main, R.id.guide_button).performClick();
        assertTrue(localData().getBoolean(SharedPreferencesKey.GUIDE_HOME_2, false));
        assertEquals(main.getString(R.string.i_know), ((TextView) homeView(main, R.id.guide_button)).getText().toString());
        homeView(main, R.id.guide_button).performClick();
        assertEquals(View.GONE, homeView(main, R.id.guide_layout).getVisibility());

        // A hot job opens its page; back home it is listed as recently viewed.
        View firstJob = list(main, R.id.recycler_job).getChildAt(0);
        String title = ((TextView) firstJob.findViewById(R.id.recent_item_title)).getText().toString();
        firstJob.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof JobDetailFragment);
        // The job page loads its details asynchronously, so the test waits until the title shows
        // there.
        idleUntil("job page", () -> showsText(currentPage(main).getView(), title));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof HomeFragment);
        // Back on home, the viewed job makes the recently viewed section visible and lists its
        // title.
        assertEquals(View.VISIBLE, homeView(main, R.id.home_memory_layout).getVisibility());
        assertTrue(showsText(list(main, R.id.recycler_recently), title));
    }

    @Test
    public void todayJobsCardCountsTheSavedSearch() {
        // The saved search is stored as Gson JSON under EVERY_DAY_JOB_SEARCH before the launch, so
        // the home finds it at start.
        SearchData search = new SearchData(1);
        search.setKeyword("工程師");
        localData().edit().putString(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, new Gson().toJson(search)).commit();
        MainActivity main = startHome();

        // The count is fetched after the home chain, so the test waits for SEARCH_COUNT to appear
        // in memory before reading it.
        idleUntil("count", () -> memory().getData(DataManagerKey.SEARCH_COUNT) != null);
        int count = (Integer) memory().getData(DataManagerKey.SEARCH_COUNT);
        assertTrue(count > 0);
        assertEquals(View.VISIBLE, homeView(main, R.id.home_count_layout).getVisibility());
        assertEquals(View.GONE, homeView(main, R.id.no_match_layout).getVisibility());
        // The card shows the same number that was stored in memory.
        assertEquals(String.valueOf(count), ((TextView) homeView(main, R.id.home_small_tool_count)).getText().toString());

        homeView(main, R.id.main_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof JobSearchListFragment);
    }

    @Test
    public void todayJobsCardWithoutSearchOrResumeLeadsToSettingOneUp() {
        // Logged out, nothing saved: try the quick match.
        MainActivity main = startHome();
        TextView button = (TextView) homeView(main, R.id.home_check_today_button);
        // Logged out with no saved search, the card's button offers the quick match.
        assertEquals(main.getString(R.string.now_experience), button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof QuicklySearchMain);

        // Logged in without a resume: fill in a resume.
        logInHome(main);
        // After logging in, the app is restarted so the home rebuilds its card for a member.
        main = restart();
        // The lambda below needs an effectively final variable, and main is reassigned, so a final
        // copy is taken.
        MainActivity home = main;
        // The button text switches to enter_resume only once the home has found that the member
        // has no resume, so the test waits for it.
        idleUntil("match sets", () -> home.getString(R.string.enter_resume)
                .equals(((TextView) homeView(home, R.id.home_check_today_button)).getText().toString()));
        homeView(main, R.id.home_check_today_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof ResumeMainFragment);
    }

    /** A member logs in and makes a complete resume wishing for the duty; home, restarted, shows it on the match card. */
    private static MainActivity homeWithMatchCard(String name, String position, String duty) {
        MainActivity main = startHome();
        logInHome(main);
        // Builds the resume through JobDetailTest's helper using the given name, position and duty
        // code.
        JobDetailTest.completeResume(main, name, position, duty);
        MainActivity home = restart();
        // The card shows the resume's name once the restarted home has loaded the match.
        idleUntil("match card", () -> name.equals(((TextView) homeView(home, R.id.home_small_tool_text)).getText().toString()));
        return home;
    }

    @Test
    public void matchCardCountsACompleteResumesJobsAndOpensThem() {
        MainActivity home = homeWithMatchCard("軟體履歷", "Android 工程師", "160102");
        assertEquals(View.GONE, homeView(home, R.id.no_match_layout).getVisibility());
        // the one Android job in 內湖 (20140)
        assertEquals("1", ((TextView) homeView(home, R.id.home_small_tool_count)).getText().toString());

        homeView(home, R.id.home_small_more_layout).performClick();
        idleUntil("match list", () -> currentPage(home) instanceof JobSearchListFragment);
        // The result list sits inside the page's sticky container and is found as the first
        // RecyclerView there.
        RecyclerView list = find(page(home).findViewById(R.id.sticky), RecyclerView.class);
        assertEquals("Android 工程師", ((TextView) row(list, 0).findViewById(R.id.positionText)).getText().toString());
    }

    @Test
    public void matchCardShowsAResumeWhoseWishesMatchNoJob() {
        // no seeded job is a 總務人員 (110102) in 內湖
        MainActivity home = homeWithMatchCard("總務履歷", "總務人員", "110102");
        // A resume matching no job still gets a card, and that card shows a count of "0".
        assertEquals("0", ((TextView) homeView(home, R.id.home_small_tool_count)).getText().toString());
    }

    @After
    public void noResumeLeft() {
        // the resume made here would give the next test's member a match card
        new ResumeProbe(server).clearResumes(USER_ID);
    }

    @Test
    public void announcementShowsOnceAndItsButtonOpensTheJob() {
        // Job 100001 is seeded (Android 工程師).
        String jobId = "100001";
        // One announcement that is not repeated, with an expiry the home accepts as still current
        // and a single action whose data is the job id.
        store.addAnnouncement("{\"id\":\"T-HOME-1\",\"type\":1,\"title\":\"職缺快報\",\"content\":\"新職缺上架\","
                + "\"form\":2,\"repeat\":false,\"expiry\":4102444800,"
                + "\"actions\":[{\"name\":\"看職缺\",\"data\":\"" + jobId + "\",\"type\":0,\"form\":2}]}");
        MainActivity main = startHome();
        MainActivity home = main;

        View dialog = shownDeclaration(main);
        assertNotNull(dialog);
        assertTrue(showsText(dialog, "職缺快報"));
        // The id of the announcement shown is recorded in DECLARATIONADATA, and the next start
        // uses it to skip that announcement.
        assertTrue(localData().getString(SharedPreferencesKey.DECLARATIONADATA, "").contains("T-HOME-1"));
        TextView button = dialog.findViewById(R.id.single_button);
        assertEquals("看職缺", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof JobDetailFragment);
        idleUntil("job page", () -> showsText(currentPage(home).getView(), "Android 工程師"));
        // Tapping the action also dismisses the dialog.
        assertEquals(null, shownDeclaration(main));

        // Next start: the one seen is not shown again; the next unexpired one is (the seeded one).
        MainActivity again = restart();
        idleUntil("declaration", () -> shownDeclaration(again) != null);
        dialog = shownDeclaration(again);
        assertNotNull(dialog);
        assertFalse(showsText(dialog, "職缺快報"));
        assertTrue(showsText(dialog, "年終求職季開跑"));
    }
}
