/*
 * Robolectric tests of the three pages reached from the home page's "more" buttons: the four-tab
 * career page, the workplace information sections and the current activities list. Each test
 * launches MainActivity as a returning user, taps a home button and waits until the page and its
 * DataManager data are present. It then taps rows by their visible title and checks the in-app web
 * page request through webPageOpened and assertWebPage, which compare the title, the URL under
 * SITE and the auto-login flag. The one video row instead swaps in the player fragment and then
 * goes back.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorderel.CustomLib.framework.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import dorvovia.app1111.CustomMenu.Information.InformationFragment;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.YoutubeFragment;
import dorvovia.app1111.view.CustomView.InformationView;

/** The career treasure chest, the workplace information and the current activities. */
public class InfoTest extends AppTestBase {

    /**
     * Prefix of every URL that the web-page assertions in this class expect.
     */
    private static final String SITE = "https://www.jobbank.example";

    /** A user who has passed the welcome pages before, so the home page builds its sections. */
    private static MainActivity launchHome() {
        // commit() writes synchronously, so the flag is stored before the launch that follows
        // reads it.
        localData().edit()
                .putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false).commit();
        return launch(new Intent(Intent.ACTION_MAIN));
    }


    /**
     * Reads a value the app cached in the DataManager singleton; the tests treat a non-null value
     * as loaded.
     */
    private static Object memory(String key) {
        return DataManager.getInstance(RuntimeEnvironment.getApplication()).getData(key);
    }


    /** The in-app web page the last tap asked for. */
    private static Intent webPageOpened(MainActivity main) {
        // Takes the next startActivityForResult recorded by the shadow, so each call consumes one
        // launch; a second call for the same tap would see the following launch or null.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no page was opened", started);
        assertEquals(105, started.requestCode);
        assertEquals(BaseWebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static void assertWebPage(Intent page, String title, String url, boolean autoLogin) {
        assertEquals(title, page.getStringExtra(BaseWebViewActivity.KEY_TITLE));
        assertEquals(url, page.getStringExtra(BaseWebViewActivity.KEY_WEB_URL));
        // The default is the opposite of the expected value, so a missing extra fails the
        // assertion instead of passing by default.
        assertEquals(autoLogin, page.getBooleanExtra(BaseWebViewActivity.KEY_IS_USE_AUTO_LOGIN, !autoLogin));
    }

    @Test
    public void careerChestShowsFourTabsAndOpensTheirItems() {
        MainActivity main = launchHome();
        currentPage(main).getView().findViewById(R.id.career_more_button).performClick();
        View[] page = new View[1];
        // A one-element array lets the lambda store the view it reads on each poll; the wait ends
        // only when the view exists and its tab strip holds 4 tabs.
        idleUntil("the career tabs", () -> (page[0] = currentPage(main).getView()) != null
                && ((TabLayout) page[0].findViewById(R.id.career_tabs)).getTabCount() == 4);
        TabLayout tabs = page[0].findViewById(R.id.career_tabs);
        assertEquals(main.getString(R.string.tools), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.analysis), tabs.getTabAt(1).getText().toString());
        assertEquals(main.getString(R.string.course), tabs.getTabAt(2).getText().toString());
        assertEquals(main.getString(R.string.test), tabs.getTabAt(3).getText().toString());
        assertNotNull(memory(DataManagerKey.USEFULLY_LIST));
        assertNotNull(memory(DataManagerKey.TRAINING_LIST));

        // Tools: the title splits into its two lines; a tool that needs no login opens as it is.
        assertTrue(showsText(page[0], "求職工具"));
        assertTrue(showsText(page[0], "找工作的好幫手"));
        assertTrue(showsText(page[0], "找工作"));
        // Rows are matched by their visible title, so the text must equal the list data exactly.
        tapRow(page[0].findViewById(R.id.quickly_find_job_recycle), "薪資查詢");
        assertWebPage(webPageOpened(main), "薪資查詢", SITE + "/tools/search/1.htm", false);

        // Analysis: the item asks for the auto-login page.
        tabs.getTabAt(1).select();
        idle();
        // Selecting a tab must also move the pager; index 1 is the analysis page.
        assertEquals(1, ((ViewPager) page[0].findViewById(R.id.career_viewpager)).getCurrentItem());
        tapRow(page[0].findViewById(R.id.analysis_recyclerview), "職業適性測驗");
        assertWebPage(webPageOpened(main), "職業適性測驗", SITE + "/tools/analyze/1.htm", true);

        // Course: the training list; the login flag is the user's state (logged out).
        tabs.getTabAt(2).select();
        idle();
        tapRow(page[0].findViewById(R.id.info_course_recyclerview), "門市管理實務");
        assertWebPage(webPageOpened(main), "門市管理實務", SITE + "/training/course/2.htm", false);

        // Test: the examine list.
        tabs.getTabAt(3).select();
        idle();
        assertTrue(showsText(page[0], "讓專家幫你把關"));
        tapRow(page[0].findViewById(R.id.test_recyclerview), "履歷健診");
        assertWebPage(webPageOpened(main), "履歷健診", SITE + "/tools/examine/1.htm", true);
    }

    @Test
    public void workplaceInfoOpensArticlesAndPlaysVideos() {
        MainActivity main = launchHome();
        currentPage(main).getView().findViewById(R.id.info_more_button).performClick();
        View[] page = new View[1];
        idleUntil("the workplace sections", () -> (page[0] = currentPage(main).getView()) != null
                && showsText(page[0], "勞動法令"));
        assertNotNull(memory(DataManagerKey.JOB_REPLENISHMENT_DATA));
        // Each section's title must be on screen; the failing title is passed as the assertion
        // message.
        for (String section : new String[] {"薪資情報", "履歷健診", "職涯規劃", "勞動法令", "活動報名"}) {
            assertTrue(section, showsText(page[0], section));
        }

        // Articles open the web page with the user's login state; "more" always asks for auto-login.
        InformationView experience = page[0].findViewById(R.id.work_experience_layout);
        tapRow(experience.getRecyclerView(), "年終獎金怎麼談");
        assertWebPage(webPageOpened(main), "年終獎金怎麼談", SITE + "/news/salary/2.htm", false);
        InformationView labor = page[0].findViewById(R.id.labor_platform);
        labor.getMoreLayout().performClick();
        assertWebPage(webPageOpened(main), "職涯規劃", SITE + "/news/career/", true);

        // A video opens the player page with the video's id.
        InformationView troubles = page[0].findViewById(R.id.office_worker_troubles);
        tapRow(troubles.getRecyclerView(), "自傳怎麼寫");
        // The video tap changes fragments through the main looper, so it idles before checking the
        // current page.
        idle();
        assertTrue(currentPage(main) instanceof YoutubeFragment);
        WebView player = currentPage(main).getView().findViewById(R.id.youtube_webview);
        // The player loads its HTML through loadDataWithBaseURL, and that HTML must hold the embed
        // path with the video's id.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("/embed/Q5nR1tYw0Pc?"));
        currentPage(main).getView().findViewById(R.id.youtube_back).performClick();
        idle();
        assertTrue(currentPage(main) instanceof InformationFragment);
        // Going back must also destroy the player's WebView, not just leave its page.
        assertTrue(shadowOf(player).wasDestroyCalled());
    }

    @Test
    public void currentActivitiesListTheHomeBannersAndOpenThem() {
        MainActivity main = launchHome();
        // The banner data must be in memory before "more" is tapped, so that the list is built
        // from it.
        idleUntil("the home banners", () -> memory(DataManagerKey.ACTIVITY_DATA) != null);
        currentPage(main).getView().findViewById(R.id.home_act_more_button).performClick();
        idle();
        View page = currentPage(main).getView();
        RecyclerView list = page.findViewById(R.id.activity_recycle);
        // The list holds exactly the two banners the home page received.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(showsText(page, "年終轉職季"));
        assertTrue(showsText(page, "北中南場次報名中。"));
        tapRow(list, "校園徵才博覽會");
        assertWebPage(webPageOpened(main), "校園徵才博覽會", SITE + "/event/2.htm", false);
        // Opening the web page leaves MainActivity running underneath.
        assertFalse(main.isFinishing());
    }
}
