/*
 * Robolectric tests drive the company detail page by tapping real views: its map and route button,
 * which depend on granted location permission and a last known fix, its media rows, collecting
 * after login, and the list of the company's other jobs filtered by duty. openHotCompany is shared
 * with other test classes: it taps a company in the home feed and waits until the detail shows
 * that name. contentRow and nextRow find rows of the detail page by their visible titles.
 * Collecting is checked through the DataManager singleton's list of collected company ids.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.UtilsView.YoutubeFragment;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.JobDetail.OtherJobFragment;

/** Company detail, a company's other jobs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyTest extends AppTestBase {

    /**
     * Runs before each test, so every test starts as a returning user and its first tap isn't
     * taken as a repeat of an earlier one.
     */
    @Before
    public void returningUserNoTapBefore() throws Exception {
        returningUser();
        forgetLastTap();
    }

    /** Taps the home feed's hot company with that name and waits for its detail. */
    static CompanyDetailFragment openHotCompany(MainActivity main, String name) {
        tapHomeRow(main, R.id.recycler_company, R.id.company_item_title, R.id.company_item_layout, name);
        CompanyDetailFragment detail = (CompanyDetailFragment) currentPage(main);
        TextView title = detail.getView().findViewById(R.id.companyNameText);
        // Reading the title at once would race the detail load, so the wait compares it with the
        // name that was tapped.
        idleUntil("company detail", () -> name.equals(title.getText().toString()));
        return detail;
    }

    /** The content row (its item view) of a detail page whose title is the given text. */
    private static View contentRow(View page, String title) {
        RecyclerView content = page.findViewById(R.id.detail_content_recycler);
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView rowTitle = content.getChildAt(i).findViewById(R.id.title);
            // Rows whose title view is missing or hidden are skipped, so a match comes only from a
            // header that actually shows that title.
            if (rowTitle != null && rowTitle.getVisibility() == View.VISIBLE && title.equals(rowTitle.getText().toString())) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static List<?> collectedCompanies(MainActivity main) {
        List<?> ids = (List<?>) DataManager.getInstance(main).getData(DataManagerKey.COLLECT_COMPANY_POSITION);
        // A null list becomes an empty one, so contains is false before anything is collected.
        return ids == null ? java.util.Collections.emptyList() : ids;
    }

    @Test
    public void companyDetailWithMapRouteSimilarCompaniesMediaAndCollect() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        CompanyDetailFragment detail = openHotCompany(main, "好食光餐飲有限公司");
        View page = detail.getView();
        // The vacancy count ends in 3, the same number of jobs the other-jobs test finds for this
        // company.
        assertTrue(((TextView) page.findViewById(R.id.vacancies)).getText().toString().endsWith("3"));
        RecyclerView similar = page.findViewById(R.id.same_company_recycle);
        idleUntil("similar companies", () -> similar.getChildCount() > 0);

        // the address opens the map, the route button asks the map app for directions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ((TextView) contentRow(page, main.getString(R.string.contact_address)).findViewById(R.id.content)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mapLayout).getVisibility());
        // The clock moves a second so the route tap isn't ignored as a repeat of the address tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Without a fix the route waits for one; the page stops waiting when it goes (below).
        page.findViewById(R.id.btnPathPlanning).performClick();
        // With no fix yet, the route button registers a location listener and waits for one.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0478);
        here.setLongitude(121.5170);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The second route tap comes within the same second, so the remembered tap is cleared to
        // keep it from being dropped.
        forgetLastTap();
        page.findViewById(R.id.btnPathPlanning).performClick();
        // With a fix, the route is handed to another app as an ACTION_VIEW intent whose URI holds
        // the start and destination coordinates.
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?f=d&saddr=25.0478,121.517&daddr=25.026544,121.542963",
                route.getData().toString());
        page.findViewById(R.id.ic_back).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.mapLayout).getVisibility());

        // the video of the company's place plays in its own page
        ViewGroup media = nextRow(page, main.getString(R.string.company_stay)).findViewById(R.id.addImg_layout);
        ((ViewGroup) media.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof YoutubeFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // collecting needs a login first, then collect and un-collect
        detail.getView().findViewById(R.id.img_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JobDetailTest.typeLogin(main);
        JobDetailTest.waitHome(main);
        // After the page is left for login, no location listener is left registered.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        detail = openHotCompany(main, "好食光餐飲有限公司");
        detail.getView().findViewById(R.id.img_favorite).performClick();
        idleUntil("collected", () -> collectedCompanies(main).contains("50003"));
        detail.getView().findViewById(R.id.img_favorite).performClick();
        // A second heart tap removes the company from the collected list again.
        idleUntil("uncollected", () -> !collectedCompanies(main).contains("50003"));
    }

    /** The content row after the header row with the given title. */
    private static View nextRow(View page, String title) {
        RecyclerView content = page.findViewById(R.id.detail_content_recycler);
        View header = contentRow(page, title);
        // The row is taken by its attached position right after the header. If the header is the
        // last attached child, this returns null.
        return content.getChildAt(content.indexOfChild(header) + 1);
    }

    @Test
    public void otherJobsOfCompanyFilterByDuty() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        CompanyDetailFragment detail = openHotCompany(main, "好食光餐飲有限公司");
        detail.getView().findViewById(R.id.vacancies).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OtherJobFragment jobs = (OtherJobFragment) currentPage(main);
        RecyclerView list = jobs.getView().findViewById(R.id.other_job_list);
        idleUntil("company jobs", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // Before filtering, the company lists three jobs.
        assertEquals(3, list.getAdapter().getItemCount());

        // keep only the cooks
        jobs.getView().findViewById(R.id.item_position_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomBottomSheet sheet = jobs.getCustomBottomSheet();
        assertTrue(sheet.isShowing());
        RecyclerView duties = sheet.getRecyclerView();
        idleUntil("duties", () -> duties.getChildCount() > 0);
        View cook = null;
        // The loop doesn't stop at a match, so the last attached row reading 廚師 is the one used.
        for (int i = 0; i < duties.getChildCount(); i++) {
            if ("廚師".equals(((TextView) duties.getChildAt(i).findViewById(R.id.item_text)).getText().toString())) {
                cook = duties.getChildAt(i);
            }
        }
        assertTrue(cook != null);
        cook.findViewById(R.id.item_layout).performClick();
        // The duty choice applies only when the sheet's check button is pressed.
        sheet.getCheckButton().performClick();
        idleUntil("filtered jobs", () -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("廚師", ((TextView) list.getChildAt(0).findViewById(R.id.positionText)).getText().toString());
    }
}
