/*
 * Drives the app's notice centre under Robolectric. Each test starts MainActivity as a returning
 * user, logs in, opens the five-tab notice centre from the bell and taps rows, then checks which
 * page, activity or intent follows and what the fake server and the local preferences hold
 * afterwards. The helpers build on each other: openNoticeCentre logs in and calls tapBell,
 * selectTab finds a tab's page by its pager tag, rowsShowing lays out a tab's list until a text
 * shows, and row picks the tappable part of the matching row. Every tap goes through click, which
 * first lets more than a second pass on the main looper.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorvovia.app1111.Service.MyFirebaseMessagingService;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeCompanyDetailFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeSystemFragment;
import dorvovia.app1111.view.home.HomeFragment;

/** The notice centre and its tabs (company mail, applications, activity and system notices). */
public class NoticeTest extends AppTestBase {

    /** Logs in, taps the bell in the menu bar and waits for the notice centre to fetch its lists. */
    private static NoticeMessageFragment openNoticeCentre(MainActivity main) {
        // After logIn the helper waits for a HomeFragment with an empty back stack, so the bell is
        // only looked for once the success page has gone and home is the root page again.
        logIn(main);
        // the login success page goes back home by itself after a while
        idleUntil("home", () -> currentPage(main) instanceof HomeFragment
                && main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        return tapBell(main);
    }

    /**
     * Used both to open the notice centre the first time and to come back to it later. Clearing
     * the back stack drops any detail page on top, and the freshly opened notice page fetches its
     * lists again, which the read and replied checks further down rely on.
     */
    private static NoticeMessageFragment tapBell(MainActivity main) {
        main.clearBackstack();
        // Draining the looper after clearing lets the pending fragment transactions finish, so
        // currentPage is the home page whose view holds tab_bell.
        shadowOf(Looper.getMainLooper()).idle();
        click(currentPage(main).getView().findViewById(R.id.tab_bell));
        // The condition includes a tab count of five, so callers can index tabs 0 to 4 as soon as
        // this returns; the cast on the return holds because the wait already checked the type.
        idleUntil("notice centre tabs", () -> currentPage(main) instanceof NoticeMessageFragment
                && ((TabLayout) currentPage(main).getView().findViewById(R.id.tabs)).getTabCount() == 5);
        return (NoticeMessageFragment) currentPage(main);
    }

    /** Taps a tab of the notice centre and returns the page it shows. */
    private static Fragment selectTab(NoticeMessageFragment notice, int index) {
        ((TabLayout) notice.getView().findViewById(R.id.tabs)).getTabAt(index).select();
        // Idling lets the pager create and attach the page for the newly selected tab before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // A FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the item
        // id, which here is the tab index, e.g. tab 1 gives "android:switcher:<viewpager id>:1";
        // the lookup gives null if the pager has not made that page.
        return notice.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /** The rows a tab's list shows, once the rows under root hold the text. */
    private static List<View> rowsShowing(View root, int listId, String text) {
        // StickyView wraps the list; getmRecyclerView returns the inner RecyclerView whose
        // children are the rows.
        RecyclerView list = ((StickyView) root.findViewById(listId)).getmRecyclerView();
        // Each poll measures and lays the list out at 1080 by 4000 pixels before checking, because
        // a RecyclerView only has child views for rows that fit its laid-out height; at the small
        // window size, rows further down would never be created and their text could not be found.
        idleUntil("a row showing " + text, () -> {
            // laid out tall enough for every row (the window here is small)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return showsText(list, text);
        });
        // Only the rows bound in the last layout are returned, in the order they sit on screen.
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The tappable part of the row under root showing the text. */
    private static View row(View root, int listId, String text) {
        // The first row containing the text wins, so a text shown in two rows always selects the
        // upper one.
        for (View row : rowsShowing(root, listId, text)) {
            if (showsText(row, text)) {
                // Company mail rows carry notice_company_mainlayout and the tap must land on it;
                // other rows fall back to deliver_notice_main_layout, and a row holding neither
                // gives null.
                View main = row.findViewById(R.id.notice_company_mainlayout);
                return main != null ? main : row.findViewById(R.id.deliver_notice_main_layout);
            }
        }
        // Reached when the list as a whole showed the text but no single row did.
        throw new AssertionError("no row " + text);
    }

    @Before
    public void returningUserNoTapBefore() throws Exception {
        // Every test starts from the base class's returning user with the last tap forgotten, so
        // the first click is not taken as too close to a tap from an earlier test.
        returningUser();
        forgetLastTap();
    }

    /** A tap a second after the last one (the screens drop taps closer than that). */
    private static void click(View view) {
        // Advancing the main looper by 1100 milliseconds moves the clock just past the one-second
        // gap before the click; the idle after it runs whatever the click posted, such as fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bellOpensNoticeCentreOnCompanyMailAndClearsUnreadMarks() {
        // An unread badge and three unread mails are seeded so the test can see that opening the
        // notice centre clears both.
        localData().edit().putBoolean(SharedPreferencesKey.NOTICE_BADGE, true).putInt(SharedPreferencesKey.MAIL_UNREAD_COUNT, 3).commit();
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        NoticeMessageFragment notice = openNoticeCentre(main);

        TabLayout tabs = notice.getView().findViewById(R.id.tabs);
        // Tab 0 is company mail and tab 4 the instant messages; the centre must open on tab 0.
        assertEquals(main.getString(R.string.notice_tab_company), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.notice_tab_im), tabs.getTabAt(4).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        // the seeded mails
        row(notice.getView(), R.id.notice_company_recycler, "Android 工程師");
        // Like the call above it, row throws when the mail is not listed, so these two calls on
        // their own check that both seeded mails are shown.
        row(notice.getView(), R.id.notice_company_recycler, "職缺推薦");
        // The badge key is removed rather than set to false; the count must read back as 0, and
        // the default of -1 would show if the key had been removed instead.
        assertFalse(localData().contains(SharedPreferencesKey.NOTICE_BADGE));
        assertEquals(0, localData().getInt(SharedPreferencesKey.MAIL_UNREAD_COUNT, -1));
    }

    @Test
    public void activityPushOpensNoticeCentreOnActivities() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        openNoticeCentre(main);
        // An activity notice (type AJTR) with a page link that needs a login, as the messaging
        // service receives it.
        Map<String, String> push = new HashMap<>();
        push.put("type", "AJTR");
        push.put("title", "線上求職講座");
        push.put("body", "報名參加線上講座");
        push.put("url", "https://www.jobsite.example/event/1205");
        push.put("login", "true");
        // The messaging service is built and created through Robolectric and handed the message
        // directly, the way the platform calls it for a delivered push.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("sender", push));

        // the app opened after the push shows the activity tab and the activity's page
        MainActivity opened = launch(new Intent(Intent.ACTION_MAIN));
        // The next launch first starts the web page for the pushed activity;
        // getNextStartedActivity takes that intent off the shadow's queue of started activities.
        assertEquals(BaseWebViewActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
        idleUntil("notice centre tabs", () -> currentPage(opened) instanceof NoticeMessageFragment
                && ((TabLayout) currentPage(opened).getView().findViewById(R.id.tabs)).getTabCount() == 5);
        // Index 2 is the activity tab, chosen because of the stored push rather than the default
        // tab 0.
        assertEquals(2, ((TabLayout) currentPage(opened).getView().findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void openingCompanyMailShowsItsThreadAndMarksItRead() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        NoticeMessageFragment notice = openNoticeCentre(main);

        // The new_message label marks a mail that has not been opened yet.
        View unread = row(notice.getView(), R.id.notice_company_recycler, "Android 工程師");
        assertTrue(showsText(unread, main.getString(R.string.new_message)));
        click(unread);
        idleUntil("mail detail", () -> currentPage(main) instanceof NoticeCompanyDetailFragment);
        View detail = currentPage(main).getView();
        assertTrue(((TextView) detail.findViewById(R.id.notice_first_message)).getText().toString().contains("來公司面試"));
        assertEquals("面試邀約", ((TextView) detail.findViewById(R.id.notice_message_style)).getText().toString());
        // Opening the mail adds its one entry to the read list that the detail page keeps under
        // "DB_Notice".
        assertEquals(1, ((NoticeCompanyDetailFragment) currentPage(main)).loadReadData("DB_Notice").size());

        // back in the list, fetched again: the server has the mail as read
        notice = tapBell(main);
        View read = row(notice.getView(), R.id.notice_company_recycler, "Android 工程師");
        assertFalse(showsText(read, main.getString(R.string.new_message)));
    }

    @Test
    public void replyingToCompanyMailWithAReplyOption() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        NoticeMessageFragment notice = openNoticeCentre(main);
        click(row(notice.getView(), R.id.notice_company_recycler, "職缺推薦"));
        idleUntil("mail detail", () -> currentPage(main) instanceof NoticeCompanyDetailFragment);
        View detail = currentPage(main).getView();
        TabLayout options = detail.findViewById(R.id.notice_select_reply);
        // The reply options arrive after the detail page shows; the test waits for all three tabs
        // before selecting index 2.
        idleUntil("reply options", () -> options.getTabCount() == 3);
        EditText text = detail.findViewById(R.id.notice_edittext);

        // blank text is not sent
        text.setText("   ");
        // Text made only of spaces counts as blank: the send tap leaves the thread's message count
        // at 0.
        click(detail.findViewById(R.id.notice_send_out));
        assertEquals("0", ((TextView) detail.findViewById(R.id.notice_message_count)).getText().toString());

        // the "interested" option fills its text, which is sent with it
        options.getTabAt(2).select();
        // Selecting tab 2 fills the input with that option's preset text.
        assertEquals("我對此職缺有興趣，請與我聯繫。", text.getText().toString());
        click(detail.findViewById(R.id.notice_send_out));
        // After sending, the count goes from 0 to 1 and the input is emptied.
        idleUntil("the thread with the reply", () -> "1".equals(((TextView) detail.findViewById(R.id.notice_message_count)).getText().toString()));
        assertEquals("", text.getText().toString());

        notice = tapBell(main);
        // In the refetched list the row now carries the replied label.
        assertTrue(showsText(row(notice.getView(), R.id.notice_company_recycler, "職缺推薦"), "已回覆"));
    }

    @Test
    public void applicationRecordsOpenTheirOwnThreads() {
        // Three applications are recorded for the user on the fake store before launch, so the
        // applications tab lists three rows.
        store.recordApplication(USER_ID, "100023");
        store.recordApplication(USER_ID, "100012");
        store.recordApplication(USER_ID, "100014");
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        NoticeMessageFragment notice = openNoticeCentre(main);
        // Tab 1 is the applications list.
        Fragment deliveries = selectTab(notice, 1);

        click(row(deliveries.getView(), R.id.notice_deliver_recycler, "咖啡師"));
        // the job has a mail from its company: the mail opens
        idleUntil("the company's mail", () -> currentPage(main) instanceof NoticeCompanyDetailFragment);
        assertEquals("職缺推薦", ((TextView) currentPage(main).getView().findViewById(R.id.notice_message_style)).getText().toString());

        // one without a mail opens its own thread; the other one without a mail stays unread
        click(row(selectTab(tapBell(main), 1).getView(), R.id.notice_deliver_recycler, "廚師"));
        idleUntil("the application's thread", () -> currentPage(main) instanceof NoticeCompanyDetailFragment);
        assertEquals("主動應徵", ((TextView) currentPage(main).getView().findViewById(R.id.notice_message_style)).getText().toString());
        deliveries = selectTab(tapBell(main), 1);
        View opened = row(deliveries.getView(), R.id.notice_deliver_recycler, "廚師");
        View other = row(deliveries.getView(), R.id.notice_deliver_recycler, "數學老師");
        // A read row has a plain white background and an unread one not_read_background; the
        // ColorDrawable casts expect the rows to use plain colours.
        assertEquals(main.getColor(R.color.white), ((ColorDrawable) opened.getBackground()).getColor());
        assertEquals(main.getColor(R.color.not_read_background), ((ColorDrawable) other.getBackground()).getColor());
    }

    @Test
    public void activityNoticesOpenByTheirActionForm() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        NoticeMessageFragment notice = openNoticeCentre(main);
        Fragment activities = selectTab(notice, 2);
        // web page
        click(row(activities.getView(), R.id.notice_act_recycler, "線上求職講座"));
        // Each getNextStartedActivity call takes one intent off the queue, so each tap below is
        // checked against the intent it started.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // video: the second action's link
        android.content.pm.ResolveInfo player = new android.content.pm.ResolveInfo();
        player.activityInfo = new android.content.pm.ActivityInfo();
        player.activityInfo.packageName = "com.example.player";
        player.activityInfo.name = "com.example.player.PlayActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://video.example/watch/1203")), player);
        click(row(activities.getView(), R.id.notice_act_recycler, "面試技巧影片"));
        Intent video = shadowOf(main).getNextStartedActivity();
        // The video notice opens its link through ACTION_VIEW rather than the in-app web page.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/watch/1203", video.getDataString());
        // job page
        click(row(activities.getView(), R.id.notice_act_recycler, "本週熱門職缺"));
        // A job notice opens the job page inside the app; after three opened notices the read list
        // under "DB_Act" holds three entries.
        assertTrue(currentPage(main) instanceof JobDetailFragment);
        assertEquals(3, ((JobDetailFragment) currentPage(main)).loadReadData("DB_Act").size());
        // Back and an idle return to the notice centre, which is read again from currentPage
        // before a tab is chosen.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // system notices: an announcement opens its detail page; one without actions is not listed
        notice = (NoticeMessageFragment) currentPage(main);
        // Tab 3 is the system notices; its list shares the id notice_act_recycler with the
        // activity tab.
        Fragment system = selectTab(notice, 3);
        View declaration = row(system.getView(), R.id.notice_act_recycler, "服務條款修訂");
        // A system notice without actions is left out, and the activity notice does not show under
        // this tab.
        assertFalse(showsText(system.getView(), "個資保護聲明更新"));
        assertFalse(showsText(system.getView(), "科技業徵才博覽會"));
        click(declaration);
        // An announcement opens NoticeSystemFragment, whose content view holds the notice's full
        // text.
        assertTrue(currentPage(main) instanceof NoticeSystemFragment);
        assertEquals("本站服務條款已於 11/20 修訂，修訂內容請見全文。",
                ((TextView) currentPage(main).getView().findViewById(R.id.notice_system_content)).getText().toString());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // company page
        notice = (NoticeMessageFragment) currentPage(main);
        // The activity tab is selected on the notice page that back returned to; the last activity
        // notice opens a company page.
        activities = selectTab(notice, 2);
        click(row(activities.getView(), R.id.notice_act_recycler, "科技業徵才博覽會"));
        assertTrue(currentPage(main) instanceof CompanyDetailFragment);
    }
}
