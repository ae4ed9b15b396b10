/*
 * Checks the app's navigation without and with a login: the tab and nav bar on each page, the grid
 * menu and its entries, reordering that menu and logging out. A test starts on the home page with
 * the first-start flag cleared, moves with click and back, which idle the main looper after each
 * step, and checks the fragment currentPage reports. Grid-menu rows are found by scrolling each
 * adapter position into view and matching its text, because a RecyclerView binds only rows in
 * view. Saved state is read straight from localData and the server's store, e.g. the menu order
 * and the device token.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dorvovia.app1111.CustomMenu.Information.InformationFragment;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Match.ResumePairFragmentNew;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.Others.AppInformationFragment;
import dorvovia.app1111.view.home.GridMenu.GridMenuSwitchFragment;
import dorvovia.app1111.view.home.GridMenu.HomeGridMenu;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.resume.ResumeMainFragment;

/** The menu bar on every page, the grid menu, its reordering, logout. */
// Same sandbox as StartTest: the key library can be loaded by one class loader only.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest extends AppTestBase {

    private static MainActivity startHome() {
        // Written with commit so the flag is stored before the activity starts.
        localData().edit().putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false).commit();
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    private static void click(MainActivity main, int id) {
        // Looks the view up on the current page, so the id must exist in the page being shown.
        currentPage(main).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out with its first row at the given position and returns that row. */
    private static View scrolledRow(RecyclerView list, int position) {
        // Scrolling alone only requests a layout; measuring and laying out at the current size
        // binds the row now.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position is still not bound after layout.
        return holder == null ? null : holder.itemView;
    }

    /** Taps the grid-menu row titled with the given string. */
    private static void clickMenuRow(MainActivity main, int title) {
        RecyclerView menu = currentPage(main).getView().findViewById(R.id.menu_recycler);
        // Every adapter position is tried in turn, so a row below the first screen is found too.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = scrolledRow(menu, i);
            if (row != null && showsText(row, main.getString(title))) {
                row.findViewById(R.id.menu_main_layout).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row matched, so the test fails naming the missing title.
        throw new AssertionError("no menu row " + main.getString(title));
    }

    @Test
    public void menuBarLeadsToEachPageAndShowsNewMail() {
        MainActivity main = startHome();
        View dot = currentPage(main).getView().findViewById(R.id.new_count_icon);
        assertEquals(View.GONE, dot.getVisibility());
        // A local broadcast on that action turns on the new-mail dot and raises the stored unread
        // count from 0 to 1.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("receive_inter_view_num"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(1, localData().getInt(SharedPreferencesKey.MAIL_UNREAD_COUNT, 0));

        // While logged out, the bell and the login button both lead to the login page.
        click(main, R.id.tab_bell);
        assertTrue(currentPage(main) instanceof LoginFragment);
        back(main);
        click(main, R.id.nav_loginBtn);
        assertTrue(currentPage(main) instanceof LoginFragment);
        back(main);
        click(main, R.id.tab_search);
        assertTrue(currentPage(main) instanceof ResumePairFragmentNew);
        back(main);
        click(main, R.id.nav_list);
        assertTrue(currentPage(main) instanceof HomeGridMenu);
        // A page deeper down carries the bar too; its home tab returns to the root.
        clickMenuRow(main, R.string.app_information);
        assertTrue(currentPage(main) instanceof AppInformationFragment);
        click(main, R.id.tab_home);
        assertTrue(currentPage(main) instanceof HomeFragment);
        // The home tab clears the back stack rather than adding home on top of it.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        logInHome(main);
        // After login the member avatar appears in the nav bar and opens the member centre.
        assertEquals(View.VISIBLE, currentPage(main).getView().findViewById(R.id.nav_member).getVisibility());
        click(main, R.id.nav_member);
        assertTrue(currentPage(main) instanceof ResumeMainFragment);
        back(main);
        // Logged in, the bell opens the notices page instead of the login page.
        click(main, R.id.tab_bell);
        assertTrue(currentPage(main) instanceof NoticeMessageFragment);
    }

    @Test
    public void gridMenuOpensItsEntriesAndAsksToLogIn() {
        MainActivity main = startHome();
        click(main, R.id.nav_list);
        View page = currentPage(main).getView();
        // The menu has 15 entries, and their default order is saved as the indexes 0 to 14.
        assertEquals(15, ((RecyclerView) page.findViewById(R.id.menu_recycler)).getAdapter().getItemCount());
        // Logged out, the logout button is hidden and the forgotten-password button is shown.
        assertEquals(View.GONE, page.findViewById(R.id.logout_button).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.forgetpsw_btn).getVisibility());
        assertEquals("[0,1,2,3,4,5,6,7,8,9,10,11,12,13,14]", localData().getString(SharedPreferencesKey.GRIDMENUSWITCHDATA, null));

        // Settings needs a login, so a logged-out tap goes to the login page first.
        clickMenuRow(main, R.string.my_setting);
        assertTrue(currentPage(main) instanceof LoginFragment);
        back(main);
        clickMenuRow(main, R.string.workplace_info);
        assertTrue(currentPage(main) instanceof InformationFragment);
        back(main);
        clickMenuRow(main, R.string.back_to_home);
        assertTrue(currentPage(main) instanceof HomeFragment);

        logInHome(main);
        click(main, R.id.nav_list);
        // After logging in, the same row opens the settings page itself.
        clickMenuRow(main, R.string.my_setting);
        assertTrue(currentPage(main) instanceof SettingFragment);
    }

    @Test
    public void reorderedGridMenuIsKept() {
        MainActivity main = startHome();
        click(main, R.id.nav_list);
        click(main, R.id.grid_menu_edit);
        assertTrue(currentPage(main) instanceof GridMenuSwitchFragment);
        RecyclerView list = currentPage(main).getView().findViewById(R.id.grid_switch_recycler);

        // Long-press the first row (search) and drag it below the second (map).
        View first = scrolledRow(list, 0);
        // Touches go to the middle of the first row.
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The pause is longer than the long-press timeout, so the drag helper picks up the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Six moves of a quarter row each bring the finger 1.5 rows down, past the second row's
        // midpoint, so the two rows swap.
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 1.5f * first.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The map title is now in the first row.
        assertTrue(showsText(scrolledRow(list, 0), main.getString(R.string.title_job_map)));

        click(main, R.id.grid_switch_submit);
        assertTrue(currentPage(main) instanceof HomeGridMenu);
        // The saved order starts with indexes 1 and 0 swapped, and the menu shows map first and
        // search second.
        assertTrue(localData().getString(SharedPreferencesKey.GRIDMENUSWITCHDATA, "").startsWith("[1,0,2,"));
        RecyclerView menu = currentPage(main).getView().findViewById(R.id.menu_recycler);
        assertTrue(showsText(scrolledRow(menu, 0), main.getString(R.string.title_job_map)));
        assertTrue(showsText(scrolledRow(menu, 1), main.getString(R.string.search_job)));

        // Leaving the editor with its back arrow keeps the saved order.
        click(main, R.id.grid_menu_edit);
        // The editor's back arrow is used to check that it does not reset the order submitted
        // before.
        click(main, R.id.grid_switch_back);
        assertTrue(localData().getString(SharedPreferencesKey.GRIDMENUSWITCHDATA, "").startsWith("[1,0,2,"));
    }

    @Test
    public void logoutClearsTheLoginAndUnbindsTheDevice() {
        MainActivity main = startHome();
        logInHome(main);
        String device = localData().getString(SharedPreferencesKey.DEVICE_ID, null);
        // Logout is checked to remove the device on the server, so the test first waits until the
        // login has registered it.
        idleUntil("device on the server", () -> store.deviceToken(USER_ID, device) != null);
        click(main, R.id.nav_list);
        // Logged in, the forgotten-password button is hidden.
        assertEquals(View.GONE, currentPage(main).getView().findViewById(R.id.forgetpsw_btn).getVisibility());
        click(main, R.id.logout_button);

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(showsText(confirm.getWindow().getDecorView(), main.getString(R.string.check_logout)));
        confirm.findViewById(R.id.dialog_enter).performClick();
        // Logging out removes the login flag instead of setting it to false, so its absence marks
        // the end.
        idleUntil("logout", () -> !localData().contains(SharedPreferencesKey.ISLOGIN));
        // The device token is gone from the server, and the stored user data and password are
        // removed.
        assertNull(store.deviceToken(USER_ID, device));
        assertFalse(localData().contains(SharedPreferencesKey.USER_DATA));
        assertFalse(localData().contains(SharedPreferencesKey.PASSWORD));
        assertTrue(showsText(main.getWindow().getDecorView(), main.getString(R.string.tips_logout_success)));
    }
}
