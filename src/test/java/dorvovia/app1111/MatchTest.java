/*
 * Robolectric tests drive the home page's quick-match wizard and the Search hub's custom match
 * sets through the real MainActivity. They click views, pick rows in bottom sheets and check
 * counts, labels, dialog texts and the page on top. Helpers chain the pickers: pickInSheet selects
 * and confirms a row of the open bottom sheet, and pickDuty and pickArea call it after opening a
 * group or a county. regionAreas repeats touches on the wizard's Taiwan map until the touched
 * region's list has rows. Match sets are seeded and read back on the test server through
 * MatchProbe, and noMatchSetsLeft clears them after every test, so each list starts empty.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.JobPositionItemView;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchChoseAreaFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Area.TaiwanAreaFragment;
import dorvovia.app1111.view.Search.SearchJobMoreFragment;
import dorvovia.app1111.view.Search.SearchJobPositionFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import jobserver.MatchProbe;

/** Custom match sets and the quick-match wizard. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchTest extends AppTestBase {

    /**
     * commit() writes synchronously, so the first-start and search-guide flags are stored before
     * the activity launched on the next line reads them.
     */
    private static MainActivity start() {
        localData().edit().putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false)
                .putBoolean(SharedPreferencesKey.GUIDE_SEARCH_1, true).commit();
        return launch(new Intent(Intent.ACTION_MAIN));
    }






    /** The bottom Search tab to the hub; for a logged-in user its match-set list (20132). */
    private static View openHub(MainActivity main) {
        main.findViewById(R.id.tab_search).performClick();
        idle();
        // For a logged-in user the Search tab opens ResumePairFragmentNew rather than the map hub.
        assertTrue(currentPage(main) instanceof ResumePairFragmentNew);
        View sets = page(main).findViewById(R.id.pair_item_layout);
        // The set count text starts empty, so a non-empty value shows that the list has been
        // filled; callers then read the count itself.
        idleUntil("match sets", () -> !((TextView) sets.findViewById(R.id.resume_count_none)).getText().toString().isEmpty());
        return sets;
    }

    /** The bottom sheet on screen: its row, then its confirm button. */
    private static void pickInSheet(int sheetRow) {
        // The sheet is found by its confirm button. The row click only selects, and nothing is
        // applied until that button is clicked.
        Dialog sheet = dialogWith(R.id.bottom_check_button);
        row(find(sheet.getWindow().getDecorView(), RecyclerView.class), sheetRow).findViewById(R.id.item_layout).performClick();
        idle();
        sheet.findViewById(R.id.bottom_check_button).performClick();
        idle();
    }

    /** Duty picker: the first group, its first class, the first duty in the sheet, confirm. */
    private static void pickDuty(MainActivity main) {
        assertTrue(currentPage(main) instanceof SearchJobPositionFragment);
        View group = row(page(main).findViewById(R.id.chose_job_list), 0);
        // Clicking the group's header opens it, which puts its duty classes into job_positionB.
        group.findViewById(R.id.position_bor).performClick();
        idle();
        ViewGroup classes = group.findViewById(R.id.job_positionB);
        ((JobPositionItemView) classes.getChildAt(0)).getPositionLayout().performClick();
        idle();
        pickInSheet(1);
        // The picker page's own confirm returns the chosen duty to the form that opened it.
        page(main).findViewById(R.id.confirm).performClick();
        idle();
    }

    /** Area picker: the first county, all of it, confirm. */
    private static void pickArea(MainActivity main) {
        assertTrue(currentPage(main) instanceof SearchJobAreaFragment);
        View taiwan = null;
        // The county list sits in a TaiwanAreaFragment among the page's child fragments. If none
        // is found, taiwan stays null and the next line throws a NullPointerException.
        for (androidx.fragment.app.Fragment f : currentPage(main).getChildFragmentManager().getFragments()) {
            if (f instanceof TaiwanAreaFragment) {
                taiwan = f.getView();
            }
        }
        row(taiwan.findViewById(R.id.chose_job_list), 0).findViewById(R.id.position_bor).performClick();
        idle();
        // Row 0 of the county's sheet is the whole county, which is why
        // customMatchSetRenamedAndEdited later reads "100100" instead of the district it started
        // with.
        pickInSheet(0);
        page(main).findViewById(R.id.confirm).performClick();
        idle();
    }




    /** The live count after its counting animation has run. */
    private static String countShown(TextView count) {
        // Each call advances the main looper three seconds, so a condition that calls it twice
        // moves the clock six seconds per check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return count.getText().toString();
    }

    /**
     * Touches the map frame where the button's image paints its region (the six images lie on top
     * of each other in the frame, so the touch goes to whichever image is on top).
     */
    private static void touchRegion(ImageButton region) {
        Bitmap image = ((BitmapDrawable) region.getDrawable()).getBitmap();
        View frame = (View) region.getParent();
        // The scan runs row by row and stops at the first pixel that is not fully zero, that is,
        // the first painted one. Touching there lands inside this region's shape and not on a
        // transparent corner that another stacked image might own.
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getPixel(x, y) != 0) {
                    long now = SystemClock.uptimeMillis();
                    // Bitmap pixel coordinates are used directly as frame coordinates. The DOWN
                    // event and an UP event 50 ms later at the same point form a single tap.
                    frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                    idle();
                    return;
                }
            }
        }
        // Reached only when every pixel is zero, since there is then nowhere inside the region to
        // touch.
        throw new AssertionError("region image is blank");
    }

    /**
     * Touches the region on the area step's map and returns the area list it opens. The regions are
     * filled from the step's count reply; until it is in, a region opens an empty list.
     */
    private static RecyclerView regionAreas(MainActivity main, View wizard, int region) {
        idleUntil("areas of the region", () -> {
            // Every attempt taps the map again, because an empty list must be closed and the
            // region reopened to show the filled one.
            touchRegion(wizard.findViewById(region));
            assertTrue(currentPage(main) instanceof QuicklySearchChoseAreaFragment);
            RecyclerView areas = page(main).findViewById(R.id.chose_job_list);
            if (areas.getAdapter() != null && areas.getAdapter().getItemCount() > 0) {
                return true;
            }
            // Back closes the empty list and returns to the wizard, so the next check can touch
            // the region again.
            main.onBackPressed();
            idle();
            return false;
        });
        return page(main).findViewById(R.id.chose_job_list);
    }

    /** Picks the first row of the wizard's current list and goes on to the next step. */
    private static void pickFirstAndNext(View wizard, int list) {
        View next = wizard.findViewById(R.id.first_next);
        row(wizard.findViewById(list), 0).findViewById(R.id.quickly_search_item_layout).performClick();
        idle();
        // The wizard test finds next GONE before any pick, so it being VISIBLE here proves the row
        // click registered as a choice.
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        idle();
    }

    @After
    public void noMatchSetsLeft() {
        // The sets seeded here would show in the next test's list.
        new MatchProbe(server).clear(USER_ID);
    }

    @Test
    public void quickMatchWizardCountsAndSavesDailySearch() {
        MainActivity main = start();
        page(main).findViewById(R.id.home_small_more_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof QuicklySearchMain);
        TextView total = page(main).findViewById(R.id.work_count);
        // The count is read only after its animation, so neither the empty text nor the "0" it
        // starts from passes the wait.
        idleUntil("job count", () -> !"0".equals(countShown(total)) && !countShown(total).isEmpty());
        // Forty-two is the total the test data yields before any choice is made.
        assertEquals("42", countShown(total));

        page(main).findViewById(R.id.next).performClick();
        idle();
        assertTrue(currentPage(main) instanceof QuicklySearchFragment);
        View wizard = page(main);
        // Next stays hidden until a row of the current step is picked.
        assertEquals(View.GONE, wizard.findViewById(R.id.first_next).getVisibility());
        // The prompt resource holds HTML markup; fromHtml reduces it to the plain text the view
        // shows, so the comparison matches.
        assertTrue(((TextView) wizard.findViewById(R.id.tv_chose)).getText().toString()
                .contains(android.text.Html.fromHtml(main.getString(R.string.please_chose_working_type)).toString()));
        // Step 1: full-time; step 2: the areas, picked on the Taiwan map.
        pickFirstAndNext(wizard, R.id.first_recycler_view);
        idle();
        // The first county of the north region is opened and, with pickInSheet(0), taken as a
        // whole.
        row(regionAreas(main, wizard, R.id.btn_north), 0).findViewById(R.id.position_bor).performClick();
        idle();
        pickInSheet(0);
        page(main).findViewById(R.id.confirm).performClick();
        idle();
        // The area picker's confirm returns to the same wizard page, so wizard's views stay valid
        // for the remaining steps.
        assertTrue(currentPage(main) instanceof QuicklySearchFragment);
        wizard.findViewById(R.id.first_next).performClick();
        idle();
        // Steps 3 to 5: a duty group, a duty class, a duty, each list counted for the choices so far.
        RecyclerView duties = wizard.findViewById(R.id.second_recycler_view);
        // One array slot holds the previous step's adapter, so the lambda below can read a value
        // that changes between loop passes.
        RecyclerView.Adapter<?>[] shown = new RecyclerView.Adapter<?>[1];
        for (String step : new String[] {"duty groups", "duty classes", "duties"}) {
            // Each step's counted list arrives as a new adapter.
            idleUntil(step, () -> duties.getAdapter() != null && duties.getAdapter() != shown[0]
                    && duties.getAdapter().getItemCount() > 0);
            shown[0] = duties.getAdapter();
            pickFirstAndNext(wizard, R.id.second_recycler_view);
        }
        // The daily search is written only after the last step. The wait keeps the following check
        // from reading a missing value.
        idleUntil("daily search saved", () -> localData().getString(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, null) != null);
        assertTrue(localData().getString(SharedPreferencesKey.EVERY_DAY_JOB_SEARCH, "").contains("1001"));
        idleUntil("result list", () -> {
            // Each check lets 200 ms pass, since the result list opens some time after the last
            // step rather than at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return currentPage(main) instanceof JobSearchListFragment;
        });
    }

    @Test
    public void quickMatchAreaStepPicksRegionsByTouch() {
        MainActivity main = start();
        page(main).findViewById(R.id.home_small_more_layout).performClick();
        idle();
        page(main).findViewById(R.id.next).performClick();
        idle();
        View wizard = page(main);
        // Picking the first work type moves the wizard on to the area step and its region map.
        pickFirstAndNext(wizard, R.id.first_recycler_view);
        // Each touch on the map opens the touched region's counties; a picked one marks the region.
        int[] regions = {R.id.btn_central, R.id.btn_south};
        // Each region's expected first county, in the same order as regions.
        String[] counties = {"苗栗縣", "嘉義市"};
        for (int i = 0; i < regions.length; i++) {
            View county = row(regionAreas(main, wizard, regions[i]), 0);
            assertEquals(counties[i], ((TextView) county.findViewById(R.id.positionB)).getText().toString());
            county.findViewById(R.id.position_bor).performClick();
            idle();
            pickInSheet(0);
            page(main).findViewById(R.id.confirm).performClick();
            idle();
            // A county picked in a region marks that region's button selected on the map.
            assertTrue(wizard.findViewById(regions[i]).isSelected());
        }
        // North was never touched, so it stays unselected while central and south are marked.
        assertFalse(wizard.findViewById(R.id.btn_north).isSelected());
    }

    @Test
    public void customMatchSetAddedListedAndDeleted() {
        MainActivity main = start();
        logIn(main);
        // The login success page returns home by itself after three seconds.
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        View sets = openHub(main);
        // The count starts at zero because noMatchSetsLeft cleared the previous test's sets.
        assertEquals("0", ((TextView) sets.findViewById(R.id.resume_count_none)).getText().toString());
        // Clicking the set list's header opens it, which brings up the add-new row.
        sets.findViewById(R.id.resume_pair_main_layout).performClick();
        idle();
        sets.findViewById(R.id.add_new_type_layout).performClick();
        idle();
        Dialog name = dialogWith(R.id.dialog_editText);
        ((EditText) name.findViewById(R.id.dialog_editText)).setText("內湖軟體");
        // Confirming a name opens the empty condition form rather than saving anything yet.
        name.findViewById(R.id.dialog_enter).performClick();
        idle();
        assertTrue(currentPage(main) instanceof SearchJobMoreFragment);
        View form = page(main);
        // The work type starts as full-time; a duty and an area complete the set.
        form.findViewById(R.id.search_work_layout).performClick();
        idle();
        pickDuty(main);
        form.findViewById(R.id.search_area_layout).performClick();
        idle();
        pickArea(main);
        assertTrue(currentPage(main) instanceof SearchJobMoreFragment);
        // The search button both saves the set and opens its matches.
        form.findViewById(R.id.search_button).performClick();
        // The saved set's matches open at once, asked by its duty: no job in Taipei is a chief executive.
        idleUntil("matches of the saved set", () -> currentPage(main) instanceof JobSearchListFragment);
        idleUntil("match count", () -> !((TextView) page(main).findViewById(R.id.search_all_count)).getText().toString().isEmpty());
        assertEquals("0", ((TextView) page(main).findViewById(R.id.search_all_count)).getText().toString());
        main.onBackPressed();
        idle();
        // Back from the matches lands on the hub, and a second back leaves it, so openHub builds
        // the list afresh from the server.
        assertTrue(currentPage(main) instanceof ResumePairFragmentNew);

        main.onBackPressed();
        idle();
        View listed = openHub(main);
        assertEquals("1", ((TextView) listed.findViewById(R.id.resume_count_none)).getText().toString());
        View set = ((ViewGroup) listed.findViewById(R.id.pair_add_view_layout)).getChildAt(0);
        assertEquals("內湖軟體", ((TextView) set.findViewById(R.id.txt_resume_name)).getText().toString());
        // The trash icon asks for confirmation, and the set is deleted only after dialog_enter is
        // clicked.
        set.findViewById(R.id.img_trash).performClick();
        idle();
        dialogWith(R.id.dialog_enter).findViewById(R.id.dialog_enter).performClick();
        idleUntil("set deleted", () -> "0".equals(((TextView) listed.findViewById(R.id.resume_count_none)).getText().toString()));
        // Once the deletion is done, the row is gone from the list as well as from the count.
        assertEquals(0, ((ViewGroup) listed.findViewById(R.id.pair_add_view_layout)).getChildCount());
    }

    @Test
    public void matchSetNeedsDutyAndArea() {
        MainActivity main = start();
        logIn(main);
        // The login success page returns home by itself after three seconds.
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        View sets = openHub(main);
        sets.findViewById(R.id.resume_pair_main_layout).performClick();
        idle();
        sets.findViewById(R.id.add_new_type_layout).performClick();
        idle();
        Dialog name = dialogWith(R.id.dialog_editText);
        ((EditText) name.findViewById(R.id.dialog_editText)).setText("夜班");
        name.findViewById(R.id.dialog_enter).performClick();
        idle();
        assertTrue(currentPage(main) instanceof SearchJobMoreFragment);
        View form = page(main);
        // Saving a form with no duty and no area is refused with the add-condition message, and
        // the page stays open.
        form.findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(dialogText().contains(main.getString(R.string.add_condition_select)));
        // The dialog must be closed, or its window would sit in front of the form the next clicks
        // use.
        closeDialogs();
        form.findViewById(R.id.search_area_layout).performClick();
        idle();
        pickArea(main);
        form.findViewById(R.id.search_button).performClick();
        idle();
        // The work type starts as full-time; the duty is the first missing condition.
        assertTrue(dialogText().contains(main.getString(R.string.select_job_success)));
        assertTrue(currentPage(main) instanceof SearchJobMoreFragment);
    }

    @Test
    public void customMatchSetRenamedAndEdited() {
        MatchProbe store = new MatchProbe(server);
        // One set is seeded for the user, with two duties, one district and work time "3", and its
        // guid is kept to read it back from the server later.
        String guid = store.only(USER_ID, "內湖", "{\"matchname\":\"內湖\",\"role\":\"1\","
                + "\"duty\":\"160102,160103\",\"city\":\"100110\",\"worktime\":\"3\"}");
        MainActivity main = start();
        logIn(main);
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        View sets = openHub(main);
        ((ViewGroup) sets.findViewById(R.id.pair_add_view_layout)).getChildAt(0).findViewById(R.id.img_edit).performClick();
        idle();
        // The edit page shows the stored conditions (20133): both duties and both work times.
        assertTrue(currentPage(main) instanceof SearchJobMoreFragment);
        View form = page(main);
        TextView area = form.findViewById(R.id.search_bar_area);
        // The stored conditions load after the page opens, so the wait keys on the district name
        // appearing in the area text.
        idleUntil("stored conditions", () -> area.getText().toString().contains("內湖區"));
        assertEquals("內湖", ((TextView) form.findViewById(R.id.match_title)).getText().toString());
        String duties = ((TextView) form.findViewById(R.id.search_bar_work)).getText().toString();
        assertTrue(duties, duties.contains("Android工程師") && duties.contains("iOS工程師"));
        // The single stored work-time value shows as two labels.
        assertEquals("日班,晚班", ((TextView) form.findViewById(R.id.work_time_text)).getText().toString());

        // A new name, all of Taipei as the area, saved as 20136.
        form.findViewById(R.id.match_title_edit).performClick();
        idle();
        Dialog name = dialogWith(R.id.dialog_editText);
        ((EditText) name.findViewById(R.id.dialog_editText)).setText("台北軟體");
        name.findViewById(R.id.dialog_enter).performClick();
        idle();
        form.findViewById(R.id.search_area_layout).performClick();
        idle();
        pickArea(main);
        // Saving opens the matches; the assertions after that read the set back through the hub
        // and the server.
        form.findViewById(R.id.search_button).performClick();
        idleUntil("matches of the saved set", () -> currentPage(main) instanceof JobSearchListFragment);
        main.onBackPressed();
        idle();
        assertTrue(currentPage(main) instanceof ResumePairFragmentNew);
        main.onBackPressed();
        idle();
        View listed = openHub(main);
        TextView renamed = ((ViewGroup) listed.findViewById(R.id.pair_add_view_layout)).getChildAt(0).findViewById(R.id.txt_resume_name);
        assertEquals("台北軟體", renamed.getText().toString());
        // The server holds the new name, the whole county picked in place of the district, and
        // both duties unchanged.
        assertEquals("台北軟體", store.name(USER_ID, guid));
        assertEquals("100100", store.conditions(USER_ID, guid).get("city").getAsString());
        assertEquals("160102,160103", store.conditions(USER_ID, guid).get("duty").getAsString());
    }

    @Test
    public void clearedMatchSetNeedsWorkTypeAndArea() {
        MatchProbe store = new MatchProbe(server);
        String guid = store.only(USER_ID, "內湖", "{\"matchname\":\"內湖\",\"role\":\"1\",\"duty\":\"160102\",\"city\":\"100110\"}");
        MainActivity main = start();
        logIn(main);
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        ((ViewGroup) openHub(main).findViewById(R.id.pair_add_view_layout)).getChildAt(0).findViewById(R.id.img_edit).performClick();
        idle();
        View form = page(main);
        TextView area = form.findViewById(R.id.search_bar_area);
        idleUntil("stored conditions", () -> area.getText().toString().contains("內湖區"));
        // "Clear" drops the work type as well: with a duty alone the work type is asked for, then the area.
        form.findViewById(R.id.clear_btn).performClick();
        idle();
        form.findViewById(R.id.search_work_layout).performClick();
        idle();
        pickDuty(main);
        form.findViewById(R.id.search_button).performClick();
        idle();
        // With a duty chosen but no work type, the work type is the first condition asked for.
        assertTrue(dialogText().contains(main.getString(R.string.select_type_success)));
        closeDialogs();
        form.findViewById(R.id.search_type_layout).performClick();
        idle();
        // Row 1 of the work-type sheet is picked so that only the area is left missing.
        pickInSheet(1);
        form.findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(dialogText().contains(main.getString(R.string.select_area_success)));
        assertTrue(currentPage(main) instanceof SearchJobMoreFragment);
        // Both saves were refused, so the server still holds the duty that was seeded.
        assertEquals("160102", store.conditions(USER_ID, guid).get("duty").getAsString());
    }

    @Test
    public void matchListSortedByChosenOrder() {
        new MatchProbe(server).only(USER_ID, "內湖軟體", "{\"matchname\":\"內湖軟體\",\"role\":\"1\","
                + "\"duty\":\"160102,160103,160104,160105\",\"city\":\"100110\"}");
        MainActivity main = start();
        logIn(main);
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        ((ViewGroup) openHub(main).findViewById(R.id.pair_add_view_layout)).getChildAt(0).performClick();
        idleUntil("match list", () -> currentPage(main) instanceof JobSearchListFragment);
        // Four matches: one for each of the four seeded duties.
        assertEquals("4", ((TextView) page(main).findViewById(R.id.search_all_count)).getText().toString());
        RecyclerView list = find(page(main).findViewById(R.id.sticky), RecyclerView.class);
        // Newest first, promoted jobs ahead.
        assertEquals("Android 工程師", ((TextView) row(list, 0).findViewById(R.id.positionText)).getText().toString());
        page(main).findViewById(R.id.item_sorting_layout).performClick();
        idle();
        // The fourth order is salary, highest first (20139 again, with that fieldSort).
        Dialog sheet = dialogWith(R.id.bottom_check_button);
        // Picking a sort row applies it at once; there is no confirm click before the list is
        // reordered.
        row(find(sheet.getWindow().getDecorView(), RecyclerView.class), 3).findViewById(R.id.item_layout).performClick();
        // The wait keys on the new first row, since the list is reordered only when the sorted
        // reply arrives.
        idleUntil("sorted matches", () -> "後端工程師".equals(((TextView) row(list, 0).findViewById(R.id.positionText)).getText().toString()));
        assertEquals("Android 工程師", ((TextView) row(list, 1).findViewById(R.id.positionText)).getText().toString());
        assertEquals("前端工程師", ((TextView) row(list, 3).findViewById(R.id.positionText)).getText().toString());
    }
}
