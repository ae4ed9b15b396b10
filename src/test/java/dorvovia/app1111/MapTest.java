/*
 * Robolectric tests drive the job map through the real MainActivity. Each test seeds local
 * preferences, grants location permissions and plants a last-known network fix at LAT/LNG before
 * launch. It then moves between pages by clicking views and checks the count text, the map camera,
 * the markers and the page on top. The GoogleMap comes from getMapAsync on the page's child
 * SupportMapFragment, and markers are read and tapped through MapScreen. MapJobFragment's static
 * list-mode flags are cleared before each test, so no test inherits the mode another one left
 * behind.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapScreen;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.ResumeData;
import com.lorderel.api.data.JobData.UserData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Search.Map.MapFilterFragment;
import dorvovia.app1111.view.Search.Map.MapJobFragment;
import dorvovia.app1111.view.Search.Map.MapKeywordSearchFragment;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;

/** The job map, its filter and the place search. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends AppTestBase {

    /** Where the device is: Neihu, Taipei, a few hundred metres from the seeded software company. */
    private static final double LAT = 25.0690;
    /**
     * markerNear compares marker positions to LAT and LNG with ==, so the planted fix must carry
     * exactly these doubles for the device's own marker to be skipped.
     */
    private static final double LNG = 121.5888;

    /**
     * Reflection is used because the flags are private; passing null as the target works only
     * while they stay static. A renamed field makes getDeclaredField throw NoSuchFieldException,
     * which fails every test in the class.
     */
    @Before
    public void forgetListMode() throws Exception {
        // The list-mode statics are reset only when a map page is destroyed; a test that leaves its
        // map page open would hand them to the next test, which starts as a new process would.
        for (String name : new String[] {"isFromJob", "isFromCom"}) {
            java.lang.reflect.Field field = MapJobFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    /**
     * Everything here runs before launch: commit() writes the preferences synchronously, and the
     * permissions, the enabled provider and the last-known fix are in place before the map page
     * reads the device position. mapFetchesJobsAroundCentreAndOpensJob relies on this when it
     * finds the camera at LAT.
     */
    private static MainActivity start() {
        localData().edit()
                .putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false)
                .putBoolean(SharedPreferencesKey.GUIDE_SEARCH_1, true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        return launch(new Intent(Intent.ACTION_MAIN));
    }



    /** The bottom Search tab, then the hub's map button. */
    private static MapJobFragment openMap(MainActivity main) {
        main.findViewById(R.id.tab_search).performClick();
        idle();
        page(main).findViewById(R.id.layout_map).performClick();
        idle();
        // The page is asserted before the cast, so a wrong page fails with a readable assertion
        // rather than a ClassCastException.
        assertTrue(currentPage(main) instanceof MapJobFragment);
        return (MapJobFragment) currentPage(main);
    }

    /**
     * getMapAsync hands the map to a callback. The one-element array carries it out of the lambda,
     * which can only capture effectively final locals, and idle() lets the callback run before the
     * null check.
     */
    private static GoogleMap map(Fragment mapPage) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapPage.getChildFragmentManager().findFragmentById(R.id.mapValueLayout)).getMapAsync(m -> map[0] = m);
        idle();
        assertNotNull(map[0]);
        return map[0];
    }

    /**
     * Before the first fetch returns, the text can be empty, and Integer.parseInt would throw on
     * it. Waits that parse the count therefore come after one that has already ruled out the empty
     * string.
     */
    private static String shownCount(MainActivity main) {
        return ((TextView) page(main).findViewById(R.id.map_search_count)).getText().toString();
    }



    /** The marker the map draws nearest to the given point. */
    private static Marker markerNear(GoogleMap map, double lat, double lng) {
        Marker best = null;
        for (Marker marker : MapScreen.markers(map)) {
            // Exact equality suffices because the device marker stands at the very values planted
            // in the fix; every other marker is a job or a cluster.
            if (marker.getPosition().latitude == LAT && marker.getPosition().longitude == LNG) {
                continue; // the device's own position
            }
            // Plain distance in degrees is enough to rank a few nearby markers. The first
            // non-device marker always becomes best, so best stays null only when the map shows
            // nothing but the device.
            if (best == null || Math.hypot(marker.getPosition().latitude - lat, marker.getPosition().longitude - lng)
                    < Math.hypot(best.getPosition().latitude - lat, best.getPosition().longitude - lng)) {
                best = marker;
            }
        }
        assertNotNull("a marker", best);
        return best;
    }

    @Test
    public void mapFetchesJobsAroundCentreAndOpensJob() {
        MainActivity main = start();
        MapJobFragment mapPage = openMap(main);
        // Both the empty text and "0" can show before the nearby jobs arrive, so the wait rules
        // out each one.
        idleUntil("jobs near the device", () -> !shownCount(main).isEmpty() && !"0".equals(shownCount(main)));
        int near = Integer.parseInt(shownCount(main));
        // Nine is how many jobs the test data places around the planted fix.
        assertEquals(9, near);
        GoogleMap map = map(mapPage);
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-6);

        // The seeded software company's six openings lie close together: one cluster there.
        View canvas = MapScreen.canvas(page(main));
        // The coordinates lie at the seeded company, so the nearest marker is the cluster of its
        // openings.
        MapScreen.tap(canvas, markerNear(map, 25.066446, 121.589453));
        idle();
        RecyclerView list = find(page(main).findViewById(R.id.map_recycler_layout), RecyclerView.class);
        assertNotNull(list);
        assertEquals(6, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.contentLayout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof JobDetailFragment);
        // Back closes the job detail and returns to the same map page, which the later drag still
        // uses.
        main.onBackPressed();
        idle();

        // A cluster tap holds back fetching for a second; then dragging the map a few kilometres
        // south-west fetches the jobs around the new centre as well.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The drag moves the canvas by pixels. The wait then needs a count above near, so the jobs
        // fetched around the new centre join those already shown.
        MapScreen.drag(MapScreen.canvas(page(main)), 560, -930);
        idleUntil("jobs around the new centre", () -> Integer.parseInt(shownCount(main)) > near);
    }

    @Test
    public void resultListIsPlottedAsHanded() {
        MainActivity main = start();
        main.findViewById(R.id.tab_search).performClick();
        idle();
        page(main).findViewById(R.id.search_keyword_layout).performClick();
        idle();
        EditText bar = page(main).findViewById(R.id.keyword_search_bar_edit);
        // The keyword is entered and submitted with the search IME action, the same route as
        // pressing search on the keyboard.
        bar.setText("工程師");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        TextView total = page(main).findViewById(R.id.search_all_count);
        // Seven is the number of results the test data holds for this keyword.
        idleUntil("results", () -> "7".equals(total.getText().toString()));
        // Switching to map mode must plot the list it is handed: the map shows the list's 7, not
        // the 9 it would fetch around the device.
        page(main).findViewById(R.id.action_mode_switch).performClick();
        idle();
        assertTrue(currentPage(main) instanceof MapJobFragment);
        assertEquals("7", shownCount(main));
        GoogleMap map = map(currentPage(main));
        assertFalse(MapScreen.markers(map).isEmpty());
    }

    @Test
    public void filterByWorkTypeAndDistance() {
        MainActivity main = start();
        openMap(main);
        idleUntil("jobs near the device", () -> "9".equals(shownCount(main)));
        page(main).findViewById(R.id.map_filter_btn).performClick();
        idle();
        assertTrue(currentPage(main) instanceof MapFilterFragment);
        SeekBar distance = page(main).findViewById(R.id.map_filter_seekbar);
        // setProgress alone updates the distance label, with no drag; progress 7 reads as 5Km, as
        // the next line checks.
        distance.setProgress(7);
        assertEquals("5Km", ((TextView) page(main).findViewById(R.id.map_distance_text)).getText().toString());
        page(main).findViewById(R.id.filter_search).performClick();
        idle();
        assertTrue(currentPage(main) instanceof MapJobFragment);
        // Full-time jobs (the type taken when none is chosen) within 5 km of the centre.
        idleUntil("filtered jobs", () -> "11".equals(shownCount(main)));
    }

    @Test
    public void placeSearchRecentresMap() {
        MainActivity main = start();
        MapJobFragment mapPage = openMap(main);
        idleUntil("jobs near the device", () -> "9".equals(shownCount(main)));
        page(main).findViewById(R.id.map_filter_keyword_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof MapKeywordSearchFragment);
        ((EditText) page(main).findViewById(R.id.map_keyword_edittext)).setText("南港");
        RecyclerView suggestions = page(main).findViewById(R.id.map_keyword_recycler);
        idleUntil("place suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() > 0);
        TextView first = row(suggestions, 0).findViewById(R.id.record_item_text);
        assertEquals("南港軟體園區", first.getText().toString());
        first.performClick();
        idle();
        assertTrue(currentPage(main) instanceof MapJobFragment);
        // mapPage is the same fragment that was opened first, so its camera shows where the picked
        // place recentred the map.
        assertEquals(25.06, map(mapPage).getCameraPosition().target.latitude, 1e-6);
        // The picked place is also stored under SEARCH_MAP_KEYWORD, and the check only needs it to
        // appear somewhere in the stored string.
        assertTrue(localData()
                .getString(SharedPreferencesKey.SEARCH_MAP_KEYWORD, "").contains("南港軟體園區"));
        // Eight jobs lie around the picked place, against 9 around the device.
        idleUntil("jobs around the place", () -> "8".equals(shownCount(main)));
    }

    /** The filter page's resume list once it has loaded (the leading "all resumes" row included). */
    private static RecyclerView resumeRows(MainActivity main) {
        page(main).findViewById(R.id.map_filter_btn).performClick();
        idle();
        assertTrue(currentPage(main) instanceof MapFilterFragment);
        RecyclerView resumes = page(main).findViewById(R.id.map_resume_recyclerview);
        // Only the adapter's presence is awaited; callers then read its item count at once.
        idleUntil("resume list", () -> resumes.getAdapter() != null);
        return resumes;
    }

    @Test
    public void filterByMyResume() {
        MainActivity main = start();
        logIn(main);
        JobDetailTest.waitHome(main);
        // a complete resume wishing for full-time software work, made as the resume pages make it
        JobDetailTest.completeResume(main, "軟體履歷", "工程師", "160100");

        MapJobFragment mapPage = openMap(main);
        idleUntil("jobs near the device", () -> "9".equals(shownCount(main)));
        RecyclerView resumes = resumeRows(main);
        // Two rows: the leading "all resumes" row and the one resume just made.
        assertEquals(2, resumes.getAdapter().getItemCount());
        View mine = row(resumes, 1);
        assertEquals("軟體履歷", ((TextView) mine.findViewById(R.id.item_resume_list_title)).getText().toString());
        mine.findViewById(R.id.resume_list_main_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof MapJobFragment);
        // The four full-time software openings nearby; the part-time tester and other duties drop out.
        idleUntil("jobs by the resume", () -> "4".equals(shownCount(main)));
        GoogleMap map = map(mapPage);
        // With the resume filter on, the same cluster now lists only the four matching openings
        // instead of six.
        MapScreen.tap(MapScreen.canvas(page(main)), markerNear(map, 25.066446, 121.589453));
        idle();
        assertEquals(4, find(page(main).findViewById(R.id.map_recycler_layout), RecyclerView.class).getAdapter().getItemCount());

        // "all resumes" takes the wishes of every resume, here the one
        row(resumeRows(main), 0).findViewById(R.id.resume_list_main_layout).performClick();
        idle();
        idleUntil("jobs by all resumes", () -> "4".equals(shownCount(main)));
    }

    @Test
    public void resumeFilterNeedsLoginAndResume() {
        MainActivity main = start();
        openMap(main);
        idleUntil("jobs near the device", () -> "9".equals(shownCount(main)));
        // logged out: no resume choice on the filter page
        page(main).findViewById(R.id.map_filter_btn).performClick();
        idle();
        // While logged out, the filter page hides the resume section and never sets an adapter on
        // its list.
        assertEquals(View.GONE, page(main).findViewById(R.id.map_resume_recyclerlayout).getVisibility());
        assertEquals(null, ((RecyclerView) page(main).findViewById(R.id.map_resume_recyclerview)).getAdapter());

        // logged in without a resume: only the "all resumes" row, which finds nothing to match
        logIn(main);
        JobDetailTest.waitHome(main);
        UserData user = ((JobBaseFragment) currentPage(main)).getUserData();
        // Every resume the user has is deleted directly through ApiManager, so none is left when
        // the filter page loads again.
        for (ResumeData resume : (ResumeData[]) JobDetailTest.call(l -> ApiManager.getInstance().getResumeList(1, USER_ID, 2, l)).getRtnData()) {
            JobDetailTest.call(l -> ApiManager.getInstance().deleteResume(2, resume.getResumeGuid(), user, l));
        }
        // The map is opened again so the filter page reloads the resume list after the deletions.
        openMap(main);
        idleUntil("jobs near the device", () -> "9".equals(shownCount(main)));
        RecyclerView resumes = resumeRows(main);
        assertEquals(1, resumes.getAdapter().getItemCount());
        View all = row(resumes, 0);
        assertEquals(main.getString(R.string.all_resume), ((TextView) all.findViewById(R.id.item_resume_list_title)).getText().toString());
        all.findViewById(R.id.resume_list_main_layout).performClick();
        idle();
        // With no resume there are no wishes to match, so the count falls to zero.
        idleUntil("no jobs by resume", () -> "0".equals(shownCount(main)));
    }
}
