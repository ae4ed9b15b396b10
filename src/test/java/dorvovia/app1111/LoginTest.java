/*
 * Drives the app's member flows under Robolectric: logging in with an id and password, the
 * forgotten-password path through a temporary password, Facebook login and linking, and
 * registration at home and abroad. Each test launches MainActivity, moves to a page, types into
 * fields and clicks, then runs the main looper until the expected page, message or stored value
 * appears. Results are checked on two sides: the device's SharedPreferences through localData(),
 * and the account fields held by the inherited store. The Facebook token, a system property naming
 * the Facebook user and several account fields are shared between tests, so the @Before and @After
 * methods reset them around every test.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.lorderel.api.data.JobData.SearchData;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Collection.MyCollectionFragment;
import dorvovia.app1111.view.Search.SearchList.JobSearchListFragment;
import dorvovia.app1111.view.Login.ForgetPassword.ForgetFirstFragment;
import dorvovia.app1111.view.Login.ForgetPassword.ReLoginFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Login.LoginLinkFbFragment;
import dorvovia.app1111.view.Login.Register.ChooseCountryFragment;
import dorvovia.app1111.view.Login.Register.LoginRegisterSuccessFrgment;
import dorvovia.app1111.view.Login.Register.RegisterBindDataFrgment;
import dorvovia.app1111.view.Login.Register.RegisterFirstFragment;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.home.setting.ChangePasswordFragment;

/** Login, the forgotten password, Facebook login and linking, registration. */
public class LoginTest extends MemberTestBase {

    @Before
    public void returningUserSeenAnnouncements() {
        // A user past the welcome pages who has seen the announcements: the home page's
        // announcement is a dialog fragment like the Facebook confirm dialog, and they share
        // its (static) content.
        returningUser();
        // commit() writes synchronously, so the list of seen announcement ids is already stored
        // when a test launches the activity and the home page reads it.
        localData().edit().putString(SharedPreferencesKey.DECLARATIONADATA, new Gson().toJson(store.announcementIds())).commit();
        // A token left over from an earlier test would make the app start with a Facebook session.
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void restoreAccount() throws Exception {
        // Only the two Facebook tests set this property; clearing it keeps a later test from
        // inheriting their Facebook user.
        System.clearProperty(LoginManager.USER_ID_PROPERTY);
        AccessToken.setCurrentAccessToken(null);
        // Tests change the password, the temporary password, the Facebook link and the contact
        // details, so these five writes put the account back the way the next test expects to find
        // it.
        store.setAccount(USER_ID, "password", PASSWORD);
        store.setAccount(USER_ID, "interim", "");
        store.setAccount(USER_ID, "fbid", "");
        store.setAccount(USER_ID, "mobile", "0912345678");
        store.setAccount(USER_ID, "mobileConfirmed", true);
    }

    @Test
    public void loginStoresTheAccountAndResumesThePendingAction() throws Exception {
        // ACTION_MAIN starts the activity the way the launcher would, with no extra target page.
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // A logged-out user taps "my collections" over a job list: the login page opens first.
        SearchData search = new SearchData();
        search.setKeyword("工程師");
        main.gotoFragment(JobSearchListFragment.getInstance(search));
        idle();
        // The collections action needs a member, so for a logged-out user it opens the login page
        // and keeps the collections page as the pending action.
        page(main).findViewById(R.id.action_collection).performClick();
        idle();
        assertTrue(currentPage(main) instanceof LoginFragment);

        typeIn(page(main), R.id.login_userid, USER_ID);
        typeIn(page(main), R.id.login_password, PASSWORD);
        page(main).findViewById(R.id.login_button).performClick();
        // Landing on the collection page rather than going back to the list shows that the action
        // waiting behind the login ran once the login succeeded.
        idleUntil("the pending collection page", () -> currentPage(main) instanceof MyCollectionFragment);

        SharedPreferences data = localData();
        assertTrue(data.getBoolean(SharedPreferencesKey.ISLOGIN, false));
        assertEquals(USER_ID, data.getString(SharedPreferencesKey.USER_ID, null));
        assertEquals(PASSWORD, data.getString(SharedPreferencesKey.PASSWORD, null));
        // The device id is generated during login; the check at the end looks it up on the server.
        String deviceId = data.getString(SharedPreferencesKey.DEVICE_ID, null);
        assertNotNull(deviceId);
        assertTrue(data.getString(SharedPreferencesKey.USER_DATA, "").contains("王小明"));
        // The server recorded the device of the login (20000, then 20147).
        idleUntil("the device on the server", () -> store.deviceToken(USER_ID, deviceId) != null);
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServerRefusal() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.gotoFragment(LoginFragment.newInstance(""));
        idle();
        View login = page(main);
        // With both fields empty, only the id message appears, so the id is checked before the
        // password; the next click, with the id filled in, reaches the password message.
        login.findViewById(R.id.login_button).performClick();
        idle();
        waitForSnack(main, main.getString(R.string.tips_correct_id));

        typeIn(login, R.id.login_userid, USER_ID);
        login.findViewById(R.id.login_button).performClick();
        idle();
        waitForSnack(main, main.getString(R.string.tips_correct_psw));

        // Both fields now pass the local checks, so the wrong password reaches the server and the
        // snack shows the server's own refusal text.
        typeIn(login, R.id.login_password, "9999");
        login.findViewById(R.id.login_button).performClick();
        waitForSnack(main, "帳號或密碼錯誤");
        // A refused login leaves ISLOGIN unset and the user on the login page.
        assertFalse(localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
        assertTrue(currentPage(main) instanceof LoginFragment);
    }

    @Test
    public void forgottenPasswordSendsATemporaryPasswordThatLeadsToANewOne() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        openGridMenu(main);
        // The forgotten-password entry is reached from the grid menu, not from the login page.
        page(main).findViewById(R.id.forgetpsw_btn).performClick();
        idle();
        assertTrue(currentPage(main) instanceof ForgetFirstFragment);

        typeIn(page(main), R.id.forget_edit_id, USER_ID);
        page(main).findViewById(R.id.forget_next_button).performClick();
        // Both conditions are needed, so the next click lands on the contact page and not on a
        // first page that is still showing.
        idleUntil("the contact page", () -> page(main).findViewById(R.id.forget_new_password_button) != null
                && !(currentPage(main) instanceof ForgetFirstFragment));
        // This request makes the server create a temporary password, which the test reads back
        // from the store below.
        page(main).findViewById(R.id.forget_new_password_button).performClick();
        idleUntil("the re-login page", () -> currentPage(main) instanceof ReLoginFragment);
        String interim = store.interimPassword(USER_ID);
        assertFalse(interim.isEmpty());

        // The re-login page reuses the forget_new_password_button id for its own submit button.
        typeIn(page(main), R.id.forget_id_edit, USER_ID);
        typeIn(page(main), R.id.forget_password_edit, interim);
        page(main).findViewById(R.id.forget_new_password_button).performClick();
        idleUntil("the change-password page", () -> currentPage(main) instanceof ChangePasswordFragment);

        // The temporary password serves as the old password; the new one, entered twice, must then
        // reach both the device and the server.
        changePassword(page(main), interim, "5678", "5678");
        idleUntil("the new password", () -> "5678".equals(localData().getString(SharedPreferencesKey.PASSWORD, null)));
        assertEquals("5678", store.account(USER_ID, "password"));
        idleUntil("back home", () -> currentPage(main) instanceof HomeFragment);
    }

    @Test
    public void forgottenPasswordRefusesShortAndUnknownIdsAndAWrongTemporaryPassword() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.gotoFragment(new ForgetFirstFragment());
        idle();
        View first = page(main);
        TextView status = first.findViewById(R.id.forget_status_text);
        // A three-character id fails the local check, so the status text changes at once and no
        // request is sent.
        typeIn(first, R.id.forget_edit_id, "A12");
        first.findViewById(R.id.forget_next_button).performClick();
        idle();
        assertEquals(main.getString(R.string.tips_correct_id), status.getText().toString());

        // This id is well formed but belongs to no account, so only the server's answer sets
        // never_registered and the page stays put.
        typeIn(first, R.id.forget_edit_id, "Z999999999");
        first.findViewById(R.id.forget_next_button).performClick();
        idleUntil("the unknown-id message",
                () -> main.getString(R.string.never_registered).equals(status.getText().toString()));
        assertTrue(currentPage(main) instanceof ForgetFirstFragment);

        typeIn(first, R.id.forget_edit_id, USER_ID);
        first.findViewById(R.id.forget_next_button).performClick();
        idleUntil("the contact page", () -> !(currentPage(main) instanceof ForgetFirstFragment));
        page(main).findViewById(R.id.forget_new_password_button).performClick();
        idleUntil("the re-login page", () -> currentPage(main) instanceof ReLoginFragment);
        View relogin = page(main);
        typeIn(relogin, R.id.forget_id_edit, USER_ID);
        // For a wrong temporary password the page marks both the id and the password fields,
        // without saying which one was wrong.
        typeIn(relogin, R.id.forget_password_edit, "00000000x");
        relogin.findViewById(R.id.forget_new_password_button).performClick();
        idleUntil("both fields marked", () -> relogin.findViewById(R.id.password_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, relogin.findViewById(R.id.id_error).getVisibility());
        assertFalse(localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
    }

    @Test
    public void forgottenPasswordOfAnEmailOnlyAccountGoesByEmail() throws Exception {
        // With the mobile cleared and unconfirmed, email is the only contact left, yet the same
        // button still issues a temporary password.
        store.setAccount(USER_ID, "mobile", "");
        store.setAccount(USER_ID, "mobileConfirmed", false);
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.gotoFragment(new ForgetFirstFragment());
        idle();
        typeIn(page(main), R.id.forget_edit_id, USER_ID);
        page(main).findViewById(R.id.forget_next_button).performClick();
        idleUntil("the contact page", () -> !(currentPage(main) instanceof ForgetFirstFragment));
        page(main).findViewById(R.id.forget_new_password_button).performClick();
        idleUntil("the re-login page", () -> currentPage(main) instanceof ReLoginFragment);
        assertFalse(store.interimPassword(USER_ID).isEmpty());
    }

    @Test
    public void facebookLoginOfALinkedAccountLogsIn() throws Exception {
        // The account is linked to this Facebook id on the server, and the property makes the
        // login return that same id, so the app finds a match.
        store.setAccount(USER_ID, "fbid", "fb-2002");
        System.setProperty(LoginManager.USER_ID_PROPERTY, "fb-2002");
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.gotoFragment(LoginFragment.newInstance(""));
        idle();
        startFacebookLogin(main);

        idleUntil("the Facebook login", () -> localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
        assertEquals("fb-2002", localData().getString(SharedPreferencesKey.FBID, null));
        // The stored user data is the account's JSON, which now carries the linked Facebook id.
        assertTrue(localData().getString(SharedPreferencesKey.USER_DATA, "").contains("\"fbid\":\"fb-2002\""));
        assertTrue(currentPage(main) instanceof HomeFragment);
    }

    @Test
    public void facebookLoginNotLinkedLinksAnExistingAccount() throws Exception {
        // No account has this Facebook id, so the server reports it as not linked.
        System.setProperty(LoginManager.USER_ID_PROPERTY, "fb-1001");
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.gotoFragment(LoginFragment.newInstance(""));
        idle();
        startFacebookLogin(main);
        idleUntil("the not-linked dialog", () -> dialogShows(main.getString(R.string.error_fb_not_binding_account)));
        confirmDialog();
        idle();
        assertTrue(currentPage(main) instanceof LoginLinkFbFragment);

        View link = page(main);
        // Clicking with empty fields shows the same id message as the login page.
        link.findViewById(R.id.fb_bind_button).performClick();
        idle();
        waitForSnack(main, main.getString(R.string.tips_correct_id));
        typeIn(link, R.id.fb_userid, USER_ID);
        typeIn(link, R.id.fb_password, PASSWORD);
        link.findViewById(R.id.fb_bind_button).performClick();
        // Linking writes the Facebook id into the account on the server and then logs the user in.
        idleUntil("the link on the server", () -> "fb-1001".equals(store.account(USER_ID, "fbid")));
        idleUntil("back home", () -> currentPage(main) instanceof HomeFragment);
        assertTrue(localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
    }

    @Test
    public void cancelledFacebookLoginShowsTheFailure() {
        // With no Facebook user property set, the Facebook step fails, and the page must show
        // fb_login_fail and stay logged out.
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.gotoFragment(LoginFragment.newInstance(""));
        idle();
        startFacebookLogin(main);
        waitForSnack(main, main.getString(R.string.fb_login_fail));
        assertFalse(localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
        assertTrue(currentPage(main) instanceof LoginFragment);
    }

    @Test
    public void registrationConfirmsThePhoneAndLogsIn() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // The arguments are the id, password, name and mobile; the id stored on the device must
        // match the one registered.
        register(main, "B123456780", "abcd", "林小華", "0987654321");
        assertEquals("B123456780", localData().getString(SharedPreferencesKey.USER_ID, null));
        assertTrue(currentPage(main) instanceof LoginRegisterSuccessFrgment);
        assertEquals("林小華", store.account("B123456780", "name"));
        // A successful registration by phone confirms the mobile on the server.
        assertEquals(Boolean.TRUE, store.account("B123456780", "mobileConfirmed"));
        idleUntil("the welcome page to return home", () -> currentPage(main) instanceof HomeFragment);
    }

    @Test
    public void registrationChecksTheIdPasswordAndContact() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.gotoFragment(new RegisterFirstFragment());
        idle();
        View form = page(main);
        TextView idError = form.findViewById(R.id.register_id_error_text);
        // A national id already registered, then one failing the checksum.
        typeIn(form, R.id.register_id_number, USER_ID);
        // The id is checked as it is typed, so the test waits for the taken-id message without
        // clicking anything.
        idleUntil("the taken-id message", () -> idError.getVisibility() == View.VISIBLE
                && main.getString(R.string.tips_you_have_added_account).equals(idError.getText().toString()));
        // These two ids differ only in the last, check digit: this one must be refused and
        // C123456781 below accepted.
        typeIn(form, R.id.register_id_number, "C123456782");
        idleUntil("the checksum message", () -> idError.getVisibility() == View.VISIBLE
                && main.getString(R.string.tips_correct_id).equals(idError.getText().toString()));
        // While any field shows an error the Next button is not clickable, rather than only
        // looking disabled.
        assertFalse(form.findViewById(R.id.register_next_button).isClickable());

        typeIn(form, R.id.register_id_number, "C123456781");
        idleUntil("the id accepted", () -> idError.getVisibility() != View.VISIBLE);
        typeIn(form, R.id.register_set_password, "abcd");
        // The confirmation differs from the password in its last letter, enough to show the
        // password error and keep Next off.
        typeIn(form, R.id.register_check_password, "abce");
        typeIn(form, R.id.register_name, "林小華");
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.register_password_error).getVisibility());
        assertFalse(form.findViewById(R.id.register_next_button).isClickable());

        typeIn(form, R.id.register_check_password, "abcd");
        idleUntil("next enabled", () -> form.findViewById(R.id.register_next_button).isClickable());
        ((EditText) form.findViewById(R.id.register_bind_input)).setText("098765432");
        // The number has nine digits, one fewer than the mobile used in the registration test, so
        // Next shows the phone error and the page stays.
        form.findViewById(R.id.register_next_button).performClick();
        idle();
        TextView bindError = form.findViewById(R.id.register_bind_error_text);
        assertEquals(main.getString(R.string.please_pheck_phone_number), bindError.getText().toString());
        assertTrue(currentPage(main) instanceof RegisterFirstFragment);

        String email = "hua@mail.example.travel";
        // Changing the contact type to email changes how the same input field is checked.
        form.findViewById(R.id.radio_email).performClick();
        idle();
        ((EditText) form.findViewById(R.id.register_bind_input)).setText(email);
        form.findViewById(R.id.register_next_button).performClick();
        idle();
        // The message argument carries the error text, so a failure shows which error appeared.
        assertFalse(bindError.getText().toString(), bindError.getVisibility() == View.VISIBLE);
        // The code page can appear before the server has issued a code for this email, so the test
        // waits for both.
        idleUntil("the code page", () -> currentPage(main) instanceof RegisterBindDataFrgment
                && store.confirmationCode(email) != null);
        View bind = page(main);
        ((EditText) bind.findViewById(R.id.confirm_phone_edit)).setText(store.confirmationCode(email));
        // Confirming the right code registers the account and logs it in, with the email as its
        // contact.
        bind.findViewById(R.id.check_confirm_phone).performClick();
        idleUntil("the auto-login", () -> localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
        assertEquals(email, store.account("C123456781", "email"));
        // The welcome page's timer (3 s) returns home; left running, it would fire in the next test.
        idleUntil("the welcome page to return home", () -> currentPage(main) instanceof HomeFragment);
    }

    @Test
    public void registrationAbroadAsksForSexAndAPassportNumber() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        main.gotoFragment(new RegisterFirstFragment());
        idle();
        page(main).findViewById(R.id.register_nation).performClick();
        idle();
        assertTrue(currentPage(main) instanceof ChooseCountryFragment);
        View nations = page(main);
        // The nation list loads after the page opens, so the test waits until a region is shown
        // before clicking.
        idleUntil("the nations", () -> findView(nations, "亞洲") != null);
        clickText(nations, "亞洲");
        clickText(nations, "東亞");
        // The country itself is picked in a dialog opened by the subregion.
        clickText(dialogWith("香港"), "香港");
        idleUntil("the form back", () -> currentPage(main) instanceof RegisterFirstFragment);

        View form = page(main);
        assertTrue(findText(form.findViewById(R.id.register_nation), 0, "香港"));
        // A foreign nation shows the sex choice, which is not part of the form for a national id.
        assertEquals(View.VISIBLE, form.findViewById(R.id.register_select_sex_layout).getVisibility());
        // A five-character passport number is too short, so even with every other field filled in
        // Next stays off.
        typeIn(form, R.id.register_id_number, "HK123");
        typeIn(form, R.id.register_set_password, "abcd");
        typeIn(form, R.id.register_check_password, "abcd");
        typeIn(form, R.id.register_name, "Chan Tai Man");
        assertFalse(form.findViewById(R.id.register_next_button).isClickable());
        // Nine characters are enough for the number, leaving only the sex choice missing.
        typeIn(form, R.id.register_id_number, "HK1234567");
        // Without the sex chosen the form is not complete.
        assertFalse(form.findViewById(R.id.register_next_button).isClickable());
        form.findViewById(R.id.register_woman_button).performClick();
        idle();
        assertTrue(form.findViewById(R.id.register_next_button).isClickable());
    }

    // ------------------------------------------------------------------ helpers

    /** The nav bar's list icon opens the grid menu. */
    private static void openGridMenu(MainActivity main) {
        // Other tests open their pages directly; this helper goes through the grid menu the way a
        // user would.
        page(main).findViewById(R.id.nav_list).performClick();
        idle();
    }

    /** The Facebook button, then "log in" in the confirm dialog; the login screen's timer runs 1 s. */
    private static void startFacebookLogin(MainActivity main) {
        // The confirm dialog is a dialog fragment; the clock moves on so that it is laid out.
        String title = main.getString(R.string.login_from_facebook);
        // The click only opens the confirm dialog; the Facebook step itself begins after "log in"
        // is tapped.
        page(main).findViewById(R.id.login_fb_button).performClick();
        View dialog = null;
        // The deadline is wall-clock time, so a dialog that never comes ends the test after 30
        // seconds instead of looping forever.
        long deadline = System.currentTimeMillis() + 30000;
        // Each pass looks for a dialog fragment whose view shows the title; an announcement dialog
        // on the page would also be a dialog fragment, so the match has to be on the title.
        while ((dialog = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof androidx.fragment.app.DialogFragment && f.getView() != null
                        && findText(f.getView(), 0, title))
                .map(Fragment::getView).findFirst().orElse(null)) == null) {
            // Once the deadline passes, the assertion fails and its message lists the fragments
            // that were shown.
            assertTrue("timed out waiting for the Facebook confirm dialog, pages: "
                    + main.getSupportFragmentManager().getFragments(), System.currentTimeMillis() < deadline);
            // Each pass moves the looper's clock on by 20 ms, so the posted layout and show steps
            // of the dialog get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // value_action is the dialog's confirm button.
        dialog.findViewById(R.id.value_action).performClick();
        idle();
        // Two seconds of looper time runs past the one-second timer of the login screen, so its
        // result has arrived before the test checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the view showing the text, or its nearest parent with a click listener. */
    private static void clickText(View root, String text) {
        // The view that shows the text is often only a label inside a clickable row.
        View view = findView(root, text);
        assertNotNull("no view shows " + text, view);
        // Going up the parents finds the nearest view that has a click listener, for example the
        // row that holds the label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        // idle() lets the click's effects, such as opening the next list or dialog, run before the
        // next step.
        view.performClick();
        idle();
    }
}
