/*
 * Robolectric tests drive the app's collection pages by tapping real views: job folders are
 * created, renamed and deleted; collected jobs and companies are moved into new folders and
 * deleted; a company's alert switch is toggled; viewed companies are deleted and opened; and
 * reading history is saved, shown and purged. Most tests follow one path. loggedIn brings up the
 * home page, collectHotJob collects jobs from it, openGrid opens a page from the nav bar's grid
 * menu, and tab or currentPage picks the fragment to act on. Server replies are awaited by polling
 * the DataManager singleton's lists of collected ids, or the rows and counters on screen, through
 * idleUntil.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.JobDetailData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import dorvovia.app1111.Utils.DBHelper;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.view.Collection.MyCollectMoveFragment;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.Collection.MyCompanyCollectFragment;
import dorvovia.app1111.view.Collection.MyCompanyCollectListFragment;
import dorvovia.app1111.view.Collection.MyJobCollectFragment;
import dorvovia.app1111.view.Collection.MyJobCollectionListFragment;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.StickyView;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.resume.CompanyWatchFragment;

/** Collection folders, collected jobs and companies, viewed companies, reading history. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionTest extends AppTestBase {

    /**
     * Runs before each test, so every test starts as a returning user with no tap remembered, and
     * its first tap isn't dropped as a repeat.
     */
    @Before
    public void returningUserNoTapBefore() throws Exception {
        returningUser();
        forgetLastTap();
    }

    /** Lets a second pass, as between two taps (some taps ignore repeats within a second). */
    private static void idleFor1s() {
        // Only the main looper's clock moves here; a tap that comes after this counts as a new
        // tap, not a repeat within the same second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }


    /** Launches, logs in and comes back to the home page. */
    private static MainActivity loggedIn() {
        // Only the main action is sent; logIn and waitHome then leave the app signed in and
        // showing home, which is where openGrid and collectHotJob begin.
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        logIn(main);
        JobDetailTest.waitHome(main);
        return main;
    }

    /** Opens a hot job, taps its heart, waits for the reply and goes back home. */
    private static void collectHotJob(MainActivity main, String title) {
        JobDetailFragment detail = JobDetailTest.openHotJob(main, title);
        // The id is read from the detail data loaded by opening the job, before the heart is
        // tapped, so the wait below can tell when the server's reply has added this very job.
        String id = ((JobDetailData) DataManager.getInstance(main).getData(DataManagerKey.JOBDETAILDATA)).getPositionID();
        detail.getView().findViewById(R.id.img_favorite).performClick();
        idleUntil("collected " + title, () -> collectedJobs(main).contains(id));
        // Clearing the back stack returns to home, so a second collectHotJob or an openGrid call
        // starts from the same page.
        main.clearBackstack();
        idle();
    }

    /**
     * A null list turns into an empty one, so contains is false before anything is collected
     * instead of throwing.
     */
    private static List<?> collectedJobs(MainActivity main) {
        List<?> ids = (List<?>) DataManager.getInstance(main).getData(DataManagerKey.COLLECT_JOB_POSITION);
        return ids == null ? new ArrayList<>() : ids;
    }

    /** Opens an entry of the grid menu from the nav bar of the current page. */
    private static void openGrid(MainActivity main, int titleRes) {
        // The grid menu belongs to whichever page is current, so the page is looked up again after
        // the tap.
        currentPage(main).getView().findViewById(R.id.nav_list).performClick();
        idle();
        RecyclerView menu = currentPage(main).getView().findViewById(R.id.menu_recycler);
        // A RecyclerView only attaches views for visible rows, and getChildAt indexes attached
        // views, not adapter positions. Each position is scrolled to and then all attached rows
        // are scanned, so an entry further down the menu is still found.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            idle();
            for (int c = 0; c < menu.getChildCount(); c++) {
                View row = menu.getChildAt(c);
                // Rows are matched by the localized title string of the resource, so the test
                // follows the current locale's texts.
                if (main.getString(titleRes).equals(((TextView) row.findViewById(R.id.grid_menu_text)).getText().toString())) {
                    row.findViewById(R.id.menu_main_layout).performClick();
                    idle();
                    return;
                }
            }
        }
        // Reached only when no row, at any position, showed the wanted title.
        throw new AssertionError("no grid entry " + main.getString(titleRes));
    }

    /**
     * The unchecked cast is guarded by isInstance, so the returned fragment is always of the
     * requested type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Throws ClassCastException if the current page isn't the collection page, so openGrid
        // with item_collection must come first.
        MyCollectionFragment collection = (MyCollectionFragment) currentPage(main);
        // The page is expected to hold at least two child fragments, the job and company tabs,
        // before they are searched.
        idleUntil("collection tabs", () -> collection.getChildFragmentManager().getFragments().size() >= 2);
        for (Fragment fragment : collection.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Types into the open name dialog and confirms it. */
    private static void confirmDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A null text leaves the field as the dialog opened it. This serves yes/no dialogs such as
        // delete, and the empty-name case.
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.dialog_editText)).setText(text);
        }
        dialog.findViewById(R.id.dialog_enter).performClick();
        idle();
    }

    /** The folder rows' texts of a folder page. */
    private static List<String> folderRows(View page) {
        // Each child of layout_add_view is one folder row; its txt_collect_item text holds the
        // name and count, for example "面試中 (0)".
        ViewGroup rows = page.findViewById(R.id.layout_add_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_collect_item)).getText().toString());
        }
        return names;
    }

    private static View folderRow(View page, String text) {
        ViewGroup rows = page.findViewById(R.id.layout_add_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(((TextView) rows.getChildAt(i).findViewById(R.id.txt_collect_item)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // The failure lists every row found, which shows what the page held when the lookup
        // failed.
        throw new AssertionError("no folder " + text + " in " + folderRows(page));
    }

    @Test
    public void createRenameAndDeleteJobFolders() {
        MainActivity main = loggedIn();
        collectHotJob(main, "保險業務員");
        openGrid(main, R.string.item_collection);
        MyJobCollectFragment folders = tab(main, MyJobCollectFragment.class);
        View page = folders.getView();
        TextView uncategorized = page.findViewById(R.id.id_txt_no_categorized);
        // The uncategorized label gets its text once the folder list has loaded, so later taps act
        // on a filled page.
        idleUntil("folders", () -> uncategorized.getText().length() > 0);

        page.findViewById(R.id.layout_add_new_condition_none).performClick();
        confirmDialog("面試中");
        // A new folder shows its name followed by a count of zero.
        idleUntil("new folder", () -> folderRows(page).contains("面試中 (0)"));

        // a name already in use is refused, an empty one sends nothing
        page.findViewById(R.id.layout_add_new_condition_none).performClick();
        confirmDialog("面試中");
        // The refusal is looked for anywhere in the window, because the message is not part of the
        // folder page.
        idleUntil("duplicate refused", () -> showsText(main.getWindow().getDecorView(), "資料夾名稱重複"));
        List<String> before = folderRows(page);
        page.findViewById(R.id.layout_add_new_condition_none).performClick();
        confirmDialog(null);
        // Nothing is awaited here: with an empty name no request goes out, so the rows must match
        // at once.
        assertEquals(before, folderRows(page));

        folderRow(page, "面試中 (0)").findViewById(R.id.img_list).performClick();
        idle();
        // The img_list tap opens an options dialog. Rename opens a second dialog, which
        // confirmDialog then takes as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_rename).performClick();
        idle();
        confirmDialog("已面試");
        idleUntil("renamed", () -> folderRows(page).contains("已面試 (0)"));

        folderRow(page, "已面試 (0)").findViewById(R.id.img_list).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_delete).performClick();
        idle();
        // The delete choice asks for confirmation in a dialog of its own, confirmed with no text.
        confirmDialog(null);
        idleUntil("deleted", () -> !folderRows(page).contains("已面試 (0)"));
    }

    @Test
    public void collectedJobsDeleteAndMoveToNewFolder() {
        MainActivity main = loggedIn();
        collectHotJob(main, "Android 工程師");
        collectHotJob(main, "製程工程師");
        openGrid(main, R.string.item_collection);
        // layout_no_categorized opens the list of collected jobs that are in no folder; both jobs
        // just collected land there.
        tab(main, MyJobCollectFragment.class).getView().findViewById(R.id.layout_no_categorized).performClick();
        idle();
        MyJobCollectionListFragment list = (MyJobCollectionListFragment) currentPage(main);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_collection);
        idleUntil("collected jobs", () -> rows.getChildCount() == 2);

        // move the first into a new folder
        list.getView().findViewById(R.id.nav_txt_edit).performClick();
        idle();
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.collectCheckBox)).setChecked(true);
        // The title is saved before the move, so the row left afterwards can be checked to be the
        // other job.
        String moved = ((TextView) rows.getChildAt(0).findViewById(R.id.positionText)).getText().toString();
        list.getView().findViewById(R.id.layout_move).performClick();
        idle();
        MyCollectMoveFragment move = (MyCollectMoveFragment) currentPage(main);
        move.getView().findViewById(R.id.layout_add_new_condition_none).performClick();
        confirmDialog("想投的");
        idleUntil("new folder on move page", () -> folderRows(move.getView()).contains("想投的 (0)"));
        folderRow(move.getView(), "想投的 (0)").performClick();
        // The move page pops back to the same list instance. Its view is checked for null and
        // looked up afresh, since the list may have been rebuilt on return.
        idleUntil("moved back", () -> currentPage(main) == list && list.getView() != null
                && ((RecyclerView) list.getView().findViewById(R.id.recycler_collection)).getChildCount() == 1);
        // The recycler is found again rather than reusing rows, which may belong to a view that is
        // gone.
        RecyclerView left = list.getView().findViewById(R.id.recycler_collection);
        assertFalse(moved.equals(((TextView) left.getChildAt(0).findViewById(R.id.positionText)).getText().toString()));

        // delete the other
        list.getView().findViewById(R.id.nav_txt_edit).performClick();
        idle();
        ((CheckBox) left.getChildAt(0).findViewById(R.id.collectCheckBox)).setChecked(true);
        list.getView().findViewById(R.id.layout_delete).performClick();
        idle();
        confirmDialog(null);
        // txt_count_num shows how many jobs remain; "0" means the last one was deleted on the
        // server.
        idleUntil("deleted", () -> "0".equals(((TextView) list.getView().findViewById(R.id.txt_count_num)).getText().toString()));
    }

    @Test
    public void collectedCompaniesAlertSwitchAndDelete() {
        // The app starts signed out on purpose: the first heart tap leads to login, and the
        // company is opened again afterwards to collect it.
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        CompanyDetailFragment company = CompanyTest.openHotCompany(main, "晶鑫半導體股份有限公司");
        company.getView().findViewById(R.id.img_favorite).performClick();
        idle();
        JobDetailTest.typeLogin(main);
        JobDetailTest.waitHome(main);
        company = CompanyTest.openHotCompany(main, "晶鑫半導體股份有限公司");
        company.getView().findViewById(R.id.img_favorite).performClick();
        idleUntil("company collected", () -> {
            List<?> ids = (List<?>) DataManager.getInstance(main).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
            // 50002 is the id the collected-companies list must hold once the server has accepted
            // the collect.
            return ids != null && ids.contains("50002");
        });
        main.clearBackstack();
        idle();
        openGrid(main, R.string.item_collection);
        tab(main, MyCompanyCollectFragment.class).getView().findViewById(R.id.layout_no_categorized).performClick();
        idle();
        MyCompanyCollectListFragment list = (MyCompanyCollectListFragment) currentPage(main);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_collection);
        idleUntil("collected companies", () -> rows.getChildCount() == 1);
        assertEquals("科學園區", ((TextView) rows.getChildAt(0).findViewById(R.id.science)).getText().toString());
        assertEquals("上市上櫃", ((TextView) rows.getChildAt(0).findViewById(R.id.topText)).getText().toString());
        CompoundButton alert = rows.getChildAt(0).findViewById(R.id.notice_cell_switch_all);
        // A newly collected company has its alert off; it is turned on here so the test can check
        // that it sticks.
        assertFalse(alert.isChecked());
        alert.setChecked(true);
        idle();
        // Edit mode on and off binds the row again: the switch stays on.
        list.getView().findViewById(R.id.nav_txt_edit).performClick();
        // Two taps with no idle between them turn edit mode on and off; only the end state is
        // idled, and the row is rebound.
        list.getView().findViewById(R.id.nav_txt_edit).performClick();
        idle();
        assertTrue(((CompoundButton) rows.getChildAt(0).findViewById(R.id.notice_cell_switch_all)).isChecked());

        // the switch is kept by the server: the list shows it on again
        list.getView().findViewById(R.id.nav_back).performClick();
        idle();
        tab(main, MyCompanyCollectFragment.class).getView().findViewById(R.id.layout_no_categorized).performClick();
        idle();
        MyCompanyCollectListFragment again = (MyCompanyCollectListFragment) currentPage(main);
        RecyclerView rowsAgain = again.getView().findViewById(R.id.recycler_collection);
        idleUntil("collected companies again", () -> rowsAgain.getChildCount() == 1);
        assertTrue(((CompoundButton) rowsAgain.getChildAt(0).findViewById(R.id.notice_cell_switch_all)).isChecked());

        // move it into a new folder: it leaves the uncategorized list for that folder
        again.getView().findViewById(R.id.nav_txt_edit).performClick();
        idle();
        ((CheckBox) rowsAgain.getChildAt(0).findViewById(R.id.collectCheckBox)).setChecked(true);
        again.getView().findViewById(R.id.layout_move).performClick();
        idle();
        MyCollectMoveFragment move = (MyCollectMoveFragment) currentPage(main);
        move.getView().findViewById(R.id.layout_add_new_condition_none).performClick();
        confirmDialog("常去的");
        idleUntil("new folder on move page", () -> folderRows(move.getView()).contains("常去的 (0)"));
        folderRow(move.getView(), "常去的 (0)").performClick();
        // The uncategorized count drops to "0" once the company has moved to the new folder.
        idleUntil("moved back", () -> currentPage(main) == again && again.getView() != null
                && "0".equals(((TextView) again.getView().findViewById(R.id.txt_count_num)).getText().toString()));
        again.getView().findViewById(R.id.nav_back).performClick();
        idle();
        MyCompanyCollectFragment folders = tab(main, MyCompanyCollectFragment.class);
        // The expected row text is built from the same format resource the page uses, with the
        // folder name and a count of 1.
        String named = String.format(main.getString(R.string.collect_folder_count), "常去的", 1);
        idleUntil("folder count", () -> folders.getView() != null && folderRows(folders.getView()).contains(named));
        folderRow(folders.getView(), named).performClick();
        idle();

        // delete it from that folder
        MyCompanyCollectListFragment inFolder = (MyCompanyCollectListFragment) currentPage(main);
        RecyclerView folderList = inFolder.getView().findViewById(R.id.recycler_collection);
        idleUntil("companies of the folder", () -> folderList.getChildCount() == 1);
        inFolder.getView().findViewById(R.id.nav_txt_edit).performClick();
        idle();
        ((CheckBox) folderList.getChildAt(0).findViewById(R.id.collectCheckBox)).setChecked(true);
        inFolder.getView().findViewById(R.id.layout_delete).performClick();
        idle();
        confirmDialog(null);
        // layout_no_data becomes visible once the folder's only company is deleted.
        idleUntil("company deleted", () -> inFolder.getView().findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void viewedCompaniesOpenAndDelete() {
        MainActivity main = loggedIn();
        openGrid(main, R.string.company_watched);
        CompanyWatchFragment watch = (CompanyWatchFragment) currentPage(main);
        // The rows live in the RecyclerView inside the StickyView, not directly in the page.
        RecyclerView rows = ((StickyView) watch.getView().findViewById(R.id.sticky)).getmRecyclerView();
        // The test data holds three viewed companies; at least one attached row is needed before
        // getChildAt(0) is read.
        idleUntil("viewed companies", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3
                && rows.getChildCount() > 0);
        assertEquals("晶鑫半導體股份有限公司", ((TextView) rows.getChildAt(0).findViewById(R.id.companyNameText)).getText().toString());
        assertEquals("2025-12-12 14:20:00", ((TextView) rows.getChildAt(0).findViewById(R.id.company_watch_date)).getText().toString());

        watch.getView().findViewById(R.id.action_edit).performClick();
        idle();
        CheckBox first = rows.getChildAt(0).findViewById(R.id.collectCheckBox);
        first.setChecked(true);
        watch.getView().findViewById(R.id.layout_delete).performClick();
        idle();
        // dialog_dismiss cancels the delete, and the first row's tick is still set afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss).performClick();
        idle();

        // the cancelled tick is taken off and another row deleted: only that one goes
        first.setChecked(false);
        String second = ((TextView) rows.getChildAt(1).findViewById(R.id.companyNameText)).getText().toString();
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.collectCheckBox)).setChecked(true);
        watch.getView().findViewById(R.id.layout_delete).performClick();
        idle();
        confirmDialog(null);
        // The bottom action bar hides once the delete finishes and edit mode ends.
        idleUntil("viewed deleted", () -> watch.getView().findViewById(R.id.item_bottom_layout).getVisibility() == View.GONE);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("晶鑫半導體股份有限公司", ((TextView) rows.getChildAt(0).findViewById(R.id.companyNameText)).getText().toString());
        // The row at position 1 now shows a different company, so only the ticked one went.
        assertFalse(second.equals(((TextView) rows.getChildAt(1).findViewById(R.id.companyNameText)).getText().toString()));

        // The delete's confirm tap was under a second ago, so the clock moves on first or the row
        // tap would be ignored as a repeat.
        idleFor1s();
        rows.getChildAt(0).findViewById(R.id.listlayout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof CompanyDetailFragment);
    }

    @Test
    public void readingHistoryIsSavedShownAndPurged() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues old = new ContentValues();
        old.put("_type", "DBJob");
        old.put("_readId", "100034");
        // The time is 91 days back: 91 × 24 × 60 × 60 × 1000 = 7,862,400,000 ms. The L suffix is
        // needed because that product overflows int, whose maximum is 2,147,483,647.
        old.put("_readTime", System.currentTimeMillis() - 91L * 24 * 60 * 60 * 1000);
        old.put("_positionName", "護理師");
        // The database is closed before launch, so the app's own DBHelper sees the inserted row.
        db.insert(helper._TableName, null, old);
        db.close();

        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        idleUntil("home", () -> currentPage(main).getView() != null);
        assertEquals(View.GONE, currentPage(main).getView().findViewById(R.id.home_memory_layout).getVisibility());
        // A count of zero after launch shows that the 91-day-old entry was purged at start-up,
        // which is why the memory layout on home stays hidden.
        assertEquals(0, helper.getCount());

        JobDetailTest.openHotJob(main, "咖啡師");
        main.clearBackstack();
        idle();
        View home = currentPage(main).getView();
        // Opening one job is enough to show the recently viewed section on home.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_memory_layout).getVisibility());
        RecyclerView recent = home.findViewById(R.id.recycler_recently);
        idleUntil("recently viewed", () -> recent.getChildCount() == 1);
        assertEquals("咖啡師", ((TextView) recent.getChildAt(0).findViewById(R.id.recent_item_title)).getText().toString());
        // Exactly one entry is stored, the job just opened.
        assertEquals(1, helper.getCount());

        // the recently viewed job opens again, and the company's job list marks it read
        recent.getChildAt(0).findViewById(R.id.recent_main_layout).performClick();
        idle();
        JobDetailFragment detail = (JobDetailFragment) currentPage(main);
        TextView position = detail.getView().findViewById(R.id.positionText);
        idleUntil("job detail", () -> "咖啡師".equals(position.getText().toString()));
        detail.getView().findViewById(R.id.other_job_layout).performClick();
        idle();
        RecyclerView jobs = currentPage(main).getView().findViewById(R.id.other_job_list);
        idleUntil("company jobs", () -> jobs.getAdapter() != null && jobs.getChildCount() == 3);
        for (int i = 0; i < jobs.getChildCount(); i++) {
            TextView title = jobs.getChildAt(i).findViewById(R.id.positionText);
            boolean read = "咖啡師".equals(title.getText().toString());
            // For each row the color must be gray exactly when the title is the job that was read;
            // other rows must not be gray.
            assertEquals(title.getText().toString(), read, main.getColor(R.color.gray) == title.getCurrentTextColor());
        }
    }
}
