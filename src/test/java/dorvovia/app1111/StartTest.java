/*
 * Checks app start from a MAIN intent into MainActivity. With the job server running, the option
 * lists are fetched into local preferences and the home fragment shows. With the server stopped,
 * the stored trade list equals the bundled raw resource, home still shows, and the splash reports
 * no response. The second test restarts the server in its finally block and republishes its
 * address, so later tests still reach a live server.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorderel.api.data.JobPost.BaseOptionType;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import dorvovia.app1111.Utils.JsonParserUtils;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.home.HomeFragment;

/** The option-list sync at start, then the main shell with the home screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void startSyncsOptionListsAndShowsHome() throws Exception {
        returningUser();
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));

        String cities = localData().getString(SharedPreferencesKey.CITYLIST, null);
        assertNotNull(cities);
        assertTrue(cities.contains("codenameA"));
        // Only the presence of the data version is checked, not its value.
        assertNotNull(localData().getString(SharedPreferencesKey.OPTION_DATA_VERSION, null));
        assertTrue(currentPage(main) instanceof HomeFragment);
        assertTrue(screenshot(main, "home").length() > 0);
    }

    @Test
    public void serverDownFallsBackToBundledLists() {
        returningUser();
        server.stop();
        try {
            MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
            String bundled = JsonParserUtils.get(main, R.raw.tradelisttype);
            // Both sides are parsed into BaseOptionType arrays and turned back into JSON trees, so
            // differences in formatting or whitespace between the raw file and the stored string
            // do not count; only field content is compared.
            assertEquals(new Gson().toJsonTree(new Gson().fromJson(bundled, BaseOptionType[].class)),
                    new Gson().toJsonTree(new Gson().fromJson(localData().getString(SharedPreferencesKey.TRADE_LIST, null), BaseOptionType[].class)));
            assertTrue(currentPage(main) instanceof HomeFragment);
            // The no-response message must be among the splash texts collected during launch.
            assertTrue(splashTexts.contains(main.getString(R.string.error_no_response)));
        } finally {
            try {
                // Port 0 lets the server take any free port, so its base URL can differ from
                // before and has to be written to the system property again; without that, later
                // tests would call the stopped server's address.
                server = jobserver.Server.start(0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            System.setProperty("jobsite.server", server.getBaseUrl());
        }
    }
}
