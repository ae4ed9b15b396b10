/*
 * Robolectric tests that drive MainActivity through the search hub, the keyword page, the job,
 * part-time and company search forms, the area, school, salary and sort pickers and the result
 * lists, checking pages, labels, toasts and what is written to local shared preferences. Every
 * test starts with start(), and the other helpers build on it: openSearch calls openHub, and
 * taipeiJobs calls openSearch and pickCounty. Views are looked up again from currentPage or page
 * after each navigation. The two location tests set up permissions and a last known network fix
 * with deviceAt. Stored keyword histories are read back through Gson by history.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorderel.CustomLib.framework.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.Search.JobKeyWordSearchFragment;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.Search.SearchJobFragment;
import dorvovia.app1111.view.Search.SearchJobMoreFragment;
import dorvovia.app1111.element.NumKeyboardView;
import dorvovia.app1111.view.Search.SearchWorkFragment;
import dorvovia.app1111.view.Search.SearchCompanyFragment;
import dorvovia.app1111.view.Search.SearchJobPositionFragment;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Area.TaiwanAreaFragment;
import dorvovia.app1111.view.Search.SearchList.MatterDialogFragment;
import dorvovia.app1111.view.Search.SearchList.CompanySearchListFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;

/** The search hub, keywords, job / part-time / company search, pickers and result lists. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends AppTestBase {

    /** Launches the app for a user who has passed the welcome pages before. */
    private static MainActivity start() {
        // commit writes synchronously, so both flags are stored before launch creates the activity
        // that reads them.
        localData().edit().putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false)
                .putBoolean(SharedPreferencesKey.GUIDE_SEARCH_1, true).commit();
        return launch(new Intent(Intent.ACTION_MAIN));
    }



    /** The bottom Search tab, then the hub's hot keywords (20103). */
    private static ResumePairFragmentNew openHub(MainActivity main) {
        // The hub is reached only through this tab click. The assertion fails early if some other
        // page is current.
        main.findViewById(R.id.tab_search).performClick();
        idle();
        assertTrue(currentPage(main) instanceof ResumePairFragmentNew);
        // The waiting condition is that DataManager holds a non-null value under HOT_KEYWORD.
        // Callers then tap hot keywords only after that data exists.
        idleUntil("hot keywords", () -> DataManager.getInstance(main).getData(DataManagerKey.HOT_KEYWORD) != null);
        // currentPage is read again after the wait and cast. The page asserted above is what gets
        // returned.
        return (ResumePairFragmentNew) currentPage(main);
    }




    /** The view of the search tab page of the given class inside SearchFragment. */
    private static View tab(MainActivity main, Class<?> type) {
        // The search tabs are child fragments of the current page. isInstance also matches
        // subclasses, and the first match wins.
        for (androidx.fragment.app.Fragment f : currentPage(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // If no child fragment matches, the test fails with the class name. A matching fragment
        // that has no view yet would return null instead.
        throw new AssertionError("no tab " + type);
    }

    /** Hub button (job 0, work 1, company 2) to SearchFragment. */
    private static void openSearch(MainActivity main, int button) {
        // openSearch calls openHub itself, so only start() is needed before it. button is a view
        // id on the hub page, such as R.id.layout_job.
        openHub(main);
        page(main).findViewById(button).performClick();
        idle();
        assertTrue(currentPage(main) instanceof SearchFragment);
    }

    /** Area picker: Taiwan tab, a county row, its "all" entry in the sheet, confirm. */
    private static void pickCounty(MainActivity main, int countyRow) {
        pickArea(main, countyRow, 0);
    }

    /** Area picker: a county row, then the sheet row (0 "all", then its districts), confirm. */
    private static void pickArea(MainActivity main, int countyRow, int sheetRow) {
        assertTrue(currentPage(main) instanceof SearchJobAreaFragment);
        View taiwan = null;
        // There is no break, so if several TaiwanAreaFragment children exist, the last one's view
        // is used. If none exists, taiwan stays null and the next step throws.
        for (androidx.fragment.app.Fragment f : currentPage(main).getChildFragmentManager().getFragments()) {
            if (f instanceof TaiwanAreaFragment) {
                taiwan = f.getView();
            }
        }
        // countyRow indexes the county list. Tapping its position_bor view opens a bottom sheet
        // for that county.
        row(taiwan.findViewById(R.id.chose_job_list), countyRow).findViewById(R.id.position_bor).performClick();
        idle();
        // The sheet is found as the dialog that holds bottom_check_button.
        Dialog sheet = dialogWith(R.id.bottom_check_button);
        // The first RecyclerView inside the sheet's decor view holds the entries. sheetRow 0 is
        // "all", so pickArea(main, 0, 10) selects a district, which the location test then reads
        // back as "台北市/內湖區".
        row(find(sheet.getWindow().getDecorView(), RecyclerView.class), sheetRow).findViewById(R.id.item_layout).performClick();
        idle();
        // The sheet's own confirm comes first, then the picker page's confirm returns to the
        // search form.
        sheet.findViewById(R.id.bottom_check_button).performClick();
        idle();
        page(main).findViewById(R.id.confirm).performClick();
        idle();
    }

    private static RecyclerView resultList(MainActivity main) {
        // The result rows are the RecyclerView nested under the sticky view of the current page.
        return find(page(main).findViewById(R.id.sticky), RecyclerView.class);
    }

    /** A job search in all of Taipei, once its first page (21 rows) is in. */
    private static RecyclerView taipeiJobs(MainActivity main) {
        // openSearch and pickCounty(main, 0) give an all-of-Taipei job condition. tab is looked up
        // again after the picker closes rather than reusing an earlier view.
        openSearch(main, R.id.layout_job);
        tab(main, SearchJobFragment.class).findViewById(R.id.search_area_layout).performClick();
        idle();
        pickCounty(main, 0);
        tab(main, SearchJobFragment.class).findViewById(R.id.search_button).performClick();
        idle();
        TextView total = page(main).findViewById(R.id.search_all_count);
        // The wait checks the total-count label, not the adapter. "21" is the number of hits,
        // while the list's first page holds 20 jobs plus a footer row, as the paging test shows.
        idleUntil("first page", () -> "21".equals(total.getText().toString()));
        RecyclerView list = resultList(main);
        return list;
    }


    /** A Geocoder whose service cannot be reached, as on a device without one: the app falls back to 20109. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            throw new IOException("geocoder service not available");
        }
    }

    /** Location permission granted and a last known network fix at the given point (none when null). */
    private static void deviceAt(Double lat, Double lng) {
        // Both location permissions are granted on the shadow application, so later permission
        // checks in the app pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled whether or not a fix is given. The null case therefore
        // means "provider on, no last known location" rather than "provider off".
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = null;
        // lng is unboxed only when lat is non-null. A non-null lat with a null lng would throw
        // here.
        if (lat != null) {
            fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            // The fix is stamped with the current time, so its age is near zero when the app reads
            // it.
            fix.setTime(System.currentTimeMillis());
        }
        // Passing null clears any fix set by an earlier call. The second deviceAt in the warning
        // test replaces the first.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** Taps "locate" on the job tab and answers the permission request (code 5) as the system does. */
    private static void locate(MainActivity main) {
        tab(main, SearchJobFragment.class).findViewById(R.id.image_area).performClick();
        idle();
        // The request code must be 5. Robolectric records the permission request without answering
        // it, so the test delivers the answer on the next call.
        assertEquals(5, shadowOf(main).getLastRequestedPermission().requestCode);
        // Grant results of 0 equal PackageManager.PERMISSION_GRANTED for both permissions.
        main.onRequestPermissionsResult(5, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0, 0});
        idle();
    }

    private static int count(RecyclerView list) {
        // An adapter that is not yet set counts as 0 rows. This lets idleUntil conditions poll
        // before the list is populated.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }




    private static List<String> history(String key) {
        // A missing key falls back to "[]" and yields an empty list. Arrays.asList gives a
        // fixed-size list, and List.equals compares by elements, so it matches List.of.
        return Arrays.asList(new Gson().fromJson(localData().getString(key, "[]"), String[].class));
    }

    @Test
    public void hubHotKeywordOpensCompanyResults() {
        MainActivity main = start();
        openHub(main);
        page(main).findViewById(R.id.search_keyword_layout).performClick();
        idle();
        // The keyword page opens from the hub's search bar, and the hot list must be visible on
        // entry.
        assertTrue(currentPage(main) instanceof JobKeyWordSearchFragment);
        RecyclerView hot = page(main).findViewById(R.id.hot_keyword_list);
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.hot_list_layout).getVisibility());
        TextView first = row(hot, 0).findViewById(R.id.hot_keyword);
        assertEquals("工程師", first.getText().toString());
        // A hot keyword opens company results here, not a job list. The wait expects 3 hits.
        first.performClick();
        idle();
        assertTrue(currentPage(main) instanceof CompanySearchListFragment);
        TextView total = page(main).findViewById(R.id.search_all_count);
        idleUntil("company hits", () -> "3".equals(total.getText().toString()));
    }

    @Test
    public void keywordSuggestionGoesToResultsAndHistory() {
        MainActivity main = start();
        openHub(main);
        page(main).findViewById(R.id.search_keyword_layout).performClick();
        idle();
        View keywordPage = page(main);
        ((EditText) keywordPage.findViewById(R.id.keyword_search_bar_edit)).setText("藥");
        RecyclerView suggestions = keywordPage.findViewById(R.id.cardView_keyword_searching_list);
        idleUntil("suggestions", () -> count(suggestions) > 0);
        TextView suggestion = row(suggestions, 0).findViewById(R.id.record_item_text);
        assertEquals("藥師", suggestion.getText().toString());
        suggestion.performClick();
        idle();
        assertTrue(currentPage(main) instanceof JobSearchListFragment);
        // History holds exactly the tapped suggestion, not the typed prefix "藥". Each test starts
        // from freshly written preferences, so one entry means one record.
        assertEquals(List.of("藥師"), history(SharedPreferencesKey.KEYWORD_RECORD_MAIN));
        TextView total = page(main).findViewById(R.id.search_all_count);
        idleUntil("job hits", () -> "1".equals(total.getText().toString()));
    }

    @Test
    public void fullTimeSearchNeedsConditionAndKeepsRecords() {
        MainActivity main = start();
        openSearch(main, R.id.layout_job);
        View form = tab(main, SearchJobFragment.class);
        // An empty form must not search. It shows the dialog asking for a condition, and
        // closeDialogs clears it before dialogs are looked up later.
        form.findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(dialogText().contains(main.getString(R.string.add_condition_select)));
        closeDialogs();

        form.findViewById(R.id.search_keyword).performClick();
        idle();
        EditText bar = page(main).findViewById(R.id.keyword_search_bar_edit);
        bar.setText("工程師");
        // The IME search action submits the keyword and returns to SearchFragment. It fills
        // search_text and records the keyword under KEYWORD_RECORD_JOB.
        bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(currentPage(main) instanceof SearchFragment);
        assertEquals("工程師", ((TextView) form.findViewById(R.id.search_text)).getText().toString());
        assertEquals(List.of("工程師"), history(SharedPreferencesKey.KEYWORD_RECORD_JOB));

        form.findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(currentPage(main) instanceof JobSearchListFragment);
        TextView total = page(main).findViewById(R.id.search_all_count);
        idleUntil("job hits", () -> "7".equals(total.getText().toString()));
        // A completed search stores a record under SEARCH_RECORD_JOB that includes the keyword.
        assertTrue(localData().getString(SharedPreferencesKey.SEARCH_RECORD_JOB, "").contains("工程師"));

        main.onBackPressed();
        idle();
        // After going back, the job tab is looked up again instead of reusing form, and its record
        // area is then visible.
        View again = tab(main, SearchJobFragment.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_record_layout).getVisibility());
        again.findViewById(R.id.search_record_clear).performClick();
        idle();
        // Clearing asks for confirmation. Only after dialog_enter is the stored value an empty
        // JSON array and the record area gone.
        dialogWith(R.id.dialog_enter).findViewById(R.id.dialog_enter).performClick();
        idle();
        assertEquals("[]", localData().getString(SharedPreferencesKey.SEARCH_RECORD_JOB, null));
        assertEquals(View.GONE, again.findViewById(R.id.search_record_layout).getVisibility());
    }

    @Test
    public void resultListPagesAndOpensMatterDialog() {
        MainActivity main = start();
        openSearch(main, R.id.layout_job);
        tab(main, SearchJobFragment.class).findViewById(R.id.search_area_layout).performClick();
        idle();
        pickCounty(main, 0);
        assertEquals("台北市" + main.getString(R.string.all), ((TextView) tab(main, SearchJobFragment.class).findViewById(R.id.search_bar_area)).getText().toString());
        tab(main, SearchJobFragment.class).findViewById(R.id.search_button).performClick();
        idle();
        TextView total = page(main).findViewById(R.id.search_all_count);
        idleUntil("first page", () -> "21".equals(total.getText().toString()));
        RecyclerView list = resultList(main);
        // The view type at position 20 is captured while that row is still the footer. The later
        // wait compares against it.
        int footer = list.getAdapter().getItemViewType(20);
        assertEquals(21, count(list));
        // Binding the footer row asks for the next page; then row 20 is the 21st job.
        list.scrollToPosition(20);
        row(list, 20);
        // The wait ends when position 20 stops being the footer. The count stays 21 because the
        // footer is replaced by the 21st job.
        idleUntil("second page", () -> list.getAdapter().getItemViewType(20) != footer);
        assertEquals(21, count(list));
        // A long press on a row's content shows MatterDialogFragment. It is attached to the
        // activity's support fragment manager, not to the page's children.
        row(list, 3).findViewById(R.id.contentLayout).performLongClick();
        idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MatterDialogFragment));
    }

    @Test
    public void resultListCollectsTwoJobsTappedBeforeTheFirstReply() {
        MainActivity main = start();
        // logInHome runs before the search, so collecting happens as a logged-in user.
        logInHome(main);
        RecyclerView list = taipeiJobs(main);
        row(list, 0).findViewById(R.id.collectButton).performClick();
        // Both taps happen with no idle between them, so the second request is sent before any
        // reply is handled.
        row(list, 1).findViewById(R.id.collectButton).performClick();
        idleUntil("two replies", () -> {
            List<?> ids = (List<?>) DataManager.getInstance(main).getData(DataManagerKey.COLLECT_JOB_POSITION);
            return ids != null && ids.size() == 2;
        });
        // The set size checks that the two stored ids differ, not that one id was stored twice.
        assertEquals(2, new java.util.HashSet<>((List<?>) DataManager.getInstance(main).getData(DataManagerKey.COLLECT_JOB_POSITION)).size());
        for (int i = 0; i < 2; i++) {
            ImageView heart = row(list, i).findViewById(R.id.collectButton);
            // The heart's drawable is matched by the resource it was created from.
            assertEquals(R.drawable.ic_drawer_favorite_2, shadowOf(heart.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void partTimeSearchFetchesSchoolsAndNeedsCondition() {
        MainActivity main = start();
        openSearch(main, R.id.layout_work);
        View form = tab(main, SearchWorkFragment.class);
        form.findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(dialogText().contains(main.getString(R.string.add_condition_select)));
        closeDialogs();

        // The first tap only fetches the school list into SEARCH_SCHOOL_LIST. The second tap,
        // after the list is stored, opens the picker.
        form.findViewById(R.id.school_layout).performClick();
        idleUntil("school list", () -> localData().getString(SharedPreferencesKey.SEARCH_SCHOOL_LIST, null) != null);
        form.findViewById(R.id.school_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof SearchJobPositionFragment);
        // A school is chosen (Taipei's first), then the picker is confirmed empty.
        row(page(main).findViewById(R.id.chose_job_list), 0).findViewById(R.id.position_bor).performClick();
        idle();
        Dialog sheet = dialogWith(R.id.bottom_check_button);
        row(find(sheet.getWindow().getDecorView(), RecyclerView.class), 0).findViewById(R.id.item_layout).performClick();
        // Unlike pickArea, the sheet and page confirms follow each other without an idle in
        // between.
        sheet.findViewById(R.id.bottom_check_button).performClick();
        page(main).findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("國立臺灣大學", ((TextView) form.findViewById(R.id.school_text)).getText().toString());
        // Reopening and confirming without a selection gives "不拘". The earlier choice is not
        // carried into the reopened picker.
        form.findViewById(R.id.school_layout).performClick();
        idle();
        page(main).findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("不拘", ((TextView) form.findViewById(R.id.school_text)).getText().toString());

        form.findViewById(R.id.search_area_layout).performClick();
        idle();
        pickCounty(main, 0);
        // The tab is looked up again after the area picker closes.
        tab(main, SearchWorkFragment.class).findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(currentPage(main) instanceof JobSearchListFragment);
        TextView total = page(main).findViewById(R.id.search_all_count);
        // The wait ends either when a result adapter exists or when the empty layout shows. The
        // count is then checked separately, so an empty result fails on "5" rather than timing
        // out.
        idleUntil("part-time hits", () -> resultList(main).getAdapter() != null
                || page(main).findViewById(R.id.search_null_layout).getVisibility() == View.VISIBLE);
        assertEquals("5", total.getText().toString());
        // The work search record is checked only for containing this value, not for its full
        // shape.
        assertTrue(localData().getString(SharedPreferencesKey.SEARCH_RECORD_WORK, "").contains("100100"));
    }

    @Test
    public void companySearchByKeywordOpensCompany() {
        MainActivity main = start();
        openSearch(main, R.id.layout_company);
        View form = tab(main, SearchCompanyFragment.class);
        form.findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(dialogText().contains(main.getString(R.string.add_condition_select)));
        closeDialogs();

        form.findViewById(R.id.search_keyword).performClick();
        idle();
        ((EditText) page(main).findViewById(R.id.keyword_search_bar_edit)).setText("綠野");
        RecyclerView suggestions = page(main).findViewById(R.id.cardView_keyword_searching_list);
        idleUntil("company suggestions", () -> count(suggestions) > 0);
        // The tapped suggestion's full text, not the typed prefix, becomes the form's search_text
        // and the single company history entry.
        row(suggestions, 0).findViewById(R.id.record_item_text).performClick();
        idle();
        assertEquals("綠野咖啡有限公司", ((TextView) form.findViewById(R.id.search_text)).getText().toString());
        assertEquals(List.of("綠野咖啡有限公司"), history(SharedPreferencesKey.KEYWORD_RECORD_COMPANY));

        form.findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(currentPage(main) instanceof CompanySearchListFragment);
        TextView total = page(main).findViewById(R.id.search_all_count);
        idleUntil("company hits", () -> "1".equals(total.getText().toString()));
        assertTrue(localData().getString(SharedPreferencesKey.SEARCH_RECORD_COMPANY, "").contains("綠野咖啡有限公司"));
        // Tapping the only result row's listlayout opens the company detail page.
        row(resultList(main), 0).findViewById(R.id.listlayout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof CompanyDetailFragment);
    }

    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void currentLocationFallsBackToGeocodingService() {
        deviceAt(25.0690, 121.5880);
        MainActivity main = start();
        openSearch(main, R.id.layout_job);
        tab(main, SearchJobFragment.class).findViewById(R.id.search_area_layout).performClick();
        idle();
        // A specific district is picked first so the bar has a known value. It is then cleared so
        // the later contains check cannot pass on the picked value.
        pickArea(main, 0, 10);
        TextView area = tab(main, SearchJobFragment.class).findViewById(R.id.search_bar_area);
        assertEquals("台北市/內湖區", area.getText().toString());
        area.setText("");
        locate(main);
        // The geocoder throws here, yet the wait still expects the get_location_done toast.
        idleUntil("geocoded area", () -> main.getString(R.string.get_location_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(area.getText().toString().contains("內湖區"));
    }

    @Test
    public void currentLocationWithoutFixOrAddressWarns() {
        deviceAt(null, null);
        MainActivity main = start();
        openSearch(main, R.id.layout_job);
        // With no last known fix, the GPS error toast is already showing after locate, with no
        // extra waiting.
        locate(main);
        assertEquals(main.getString(R.string.Msg_GpsError), ShadowToast.getTextOfLatestToast());

        // Robolectric's Geocoder knows no address for the fix.
        deviceAt(25.0690, 121.5880);
        locate(main);
        assertEquals(main.getString(R.string.get_location_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advancedConditionsWithMonthlySalaryFloor() {
        MainActivity main = start();
        openSearch(main, R.id.layout_job);
        tab(main, SearchJobFragment.class).findViewById(R.id.search_area_layout).performClick();
        idle();
        pickCounty(main, 0);
        // The county is set before opening the more-conditions page. Its search button, not the
        // job tab's, starts the search.
        tab(main, SearchJobFragment.class).findViewById(R.id.more_job_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof SearchJobMoreFragment);
        View form = page(main);
        form.findViewById(R.id.work_treatment_layout).performClick();
        idle();
        Dialog sheet = dialogWith(R.id.bottom_check_button);
        View salarySheet = sheet.getWindow().getDecorView();
        RecyclerView salaryTypes = salarySheet.findViewById(R.id.salary_recycle);
        // Scrolling to position 1 lays that row out before row() reads it.
        salaryTypes.scrollToPosition(1);
        // The first type after "no matter" is 100, which the app searches as monthly pay.
        assertEquals("月薪", ((TextView) row(salaryTypes, 1).findViewById(R.id.quickly_search_list_item_text)).getText().toString());
        row(salaryTypes, 1).findViewById(R.id.quickly_search_item_layout).performClick();
        idle();
        // The floor typed on the sheet's number keyboard: 40000 a month.
        salarySheet.findViewById(R.id.min_salary_layout).performClick();
        idle();
        NumKeyboardView keys = salarySheet.findViewById(R.id.num_keyboard_view);
        for (char digit : "40000".toCharArray()) {
            // Each char is widened to its character code, so "40000" sends the codes of '4', '0',
            // '0', '0', '0' as both primary code and key codes.
            keys.onKey(digit, new int[] {digit});
        }
        // right_text_view ends number entry, and bottom_check_button then confirms the whole
        // salary sheet.
        sheet.findViewById(R.id.right_text_view).performClick();
        idle();
        sheet.findViewById(R.id.bottom_check_button).performClick();
        idle();
        // Only a floor was entered, so the summary shows an open range starting "40000~".
        assertTrue(((TextView) form.findViewById(R.id.work_treatment_text)).getText().toString().contains("40000~"));
        form.findViewById(R.id.search_button).performClick();
        idle();
        assertTrue(currentPage(main) instanceof JobSearchListFragment);
        TextView total = page(main).findViewById(R.id.search_all_count);
        idleUntil("filtered hits", () -> resultList(main).getAdapter() != null
                || page(main).findViewById(R.id.search_null_layout).getVisibility() == View.VISIBLE);
        // Monthly-paid jobs in Taipei whose range reaches 40000.
        assertEquals("14", total.getText().toString());
    }

    @Test
    public void sortSheetRefetchesInChosenOrder() {
        MainActivity main = start();
        RecyclerView list = taipeiJobs(main);
        // Newest first, promoted jobs ahead.
        assertEquals("Android 工程師", ((TextView) row(list, 0).findViewById(R.id.positionText)).getText().toString());
        // The sort sheet opens from the result page itself, with the current results still shown.
        page(main).findViewById(R.id.item_sorting_layout).performClick();
        idle();
        // The sheet lists arrFieldSort; the fourth entry is salary, highest first (hourly pay on a monthly scale).
        Dialog sheet = dialogWith(R.id.bottom_check_button);
        // Tapping a sort entry applies it at once. The sheet is already closed without
        // bottom_check_button being pressed.
        row(find(sheet.getWindow().getDecorView(), RecyclerView.class), 3).findViewById(R.id.item_layout).performClick();
        idle();
        assertFalse(sheet.isShowing());
        idleUntil("sorted list", () -> "資訊主管".equals(((TextView) row(resultList(main), 0).findViewById(R.id.positionText)).getText().toString()));
        assertEquals("數學老師", ((TextView) row(resultList(main), 1).findViewById(R.id.positionText)).getText().toString());
        assertEquals("後端工程師", ((TextView) row(resultList(main), 2).findViewById(R.id.positionText)).getText().toString());
        // Sorting reorders the same results, so the total stays 21.
        assertEquals("21", ((TextView) page(main).findViewById(R.id.search_all_count)).getText().toString());
    }
}
