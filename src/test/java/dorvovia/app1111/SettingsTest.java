/*
 * Drives the settings screens of MainActivity under Robolectric as the seeded returning user,
 * checking both what the pages show and what ends up in `store` and in local preferences. Most
 * tests go through openSettings (launch, log in, wait for home, tap the settings row of the grid
 * menu), then pick a tab with memberTab or tab and click through a sub-page, polling with
 * idleUntil wherever a reply arrives later. The @Before clears any Facebook token so each test
 * starts unlinked, and the @After writes back every account field the tests change, so tests do
 * not depend on run order. Tab pages are found by type among SettingFragment's child fragments,
 * and row values are read from each row's value text view.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorvovia.app1111.Service.ShortCutKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.home.setting.BindingPhoneEmailFragment;
import dorvovia.app1111.view.home.setting.ChangePasswordFragment;
import dorvovia.app1111.view.home.setting.LockCompanyFragment;
import dorvovia.app1111.view.home.setting.LockTradeFragment;
import dorvovia.app1111.view.home.setting.MemoRecommend.SelfRecommendedFragment;
import dorvovia.app1111.view.home.setting.MemoRecommend.UpdateMemoFrgment;
import dorvovia.app1111.view.home.setting.NoticeItemView;
import dorvovia.app1111.view.home.setting.SearchLockFragment;
import dorvovia.app1111.view.home.setting.SettingFragment;
import dorvovia.app1111.view.home.setting.Setting_Memberfrgment;
import dorvovia.app1111.view.home.setting.Setting_Noticefrgment;
import dorvovia.app1111.view.Login.Register.RegisterBindDataFrgment;

/** The settings host, notification switches, member tab and its sub-pages. */
@Config(qualifiers = "h1600dp")
public class SettingsTest extends MemberTestBase {

    /**
     * Runs before each test: seeds the returning user, then drops any Facebook access token left
     * by an earlier test so the member tab starts with the account unlinked.
     */
    @Before
    public void returningUserNoFacebook() {
        returningUser();
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Writes back every account field these tests change (password, Facebook id, mobile, e-mail,
     * the searchable and tradeBlock lists, hidden company keywords), so the next test sees the
     * seeded account whatever ran before; empty lists mean nothing is hidden.
     */
    @After
    public void restoreAccount() throws Exception {
        // In this class only the Facebook test sets this property; clearing it keeps a later test
        // from picking up that id.
        System.clearProperty(LoginManager.USER_ID_PROPERTY);
        AccessToken.setCurrentAccessToken(null);
        store.setAccount(USER_ID, "password", PASSWORD);
        store.setAccount(USER_ID, "fbid", "");
        store.setAccount(USER_ID, "mobile", "0912345678");
        store.setAccount(USER_ID, "email", "ming@mail.example.tw");
        store.setAccount(USER_ID, "searchable", new ArrayList<Integer>());
        store.setAccount(USER_ID, "tradeBlock", new ArrayList<Integer>());
        store.setAccount(USER_ID, "hiddenCompanies", new ArrayList<String>());
    }

    /**
     * Tab titles are compared with string resources, so the check follows the app's strings; the
     * notice tab, index 0, is the one selected on open.
     */
    @Test
    public void settingsOpenFromTheGridMenuWithThreeTabs() {
        MainActivity main = openSettings();
        SettingFragment settings = (SettingFragment) currentPage(main);
        TabLayout tabs = settings.getView().findViewById(R.id.setting_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.setting_notice), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.setting_message), tabs.getTabAt(1).getText().toString());
        assertEquals(main.getString(R.string.setting_member), tabs.getTabAt(2).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());

        // memberTab moves the selection to index 2, so the status check reads the member page, not
        // the notice page shown first.
        View member = memberTab(main);
        // The member status (20142) of the seeded account: both contacts verified.
        idleUntil("the member status", () -> valueOf(member, R.id.attest_phone_mail_layout).contains("手機已認證/信箱已認證"));
    }

    /**
     * Reaching settings through the member centre's gear instead of the grid menu must land on the
     * member tab, index 2, not the default notice tab.
     */
    @Test
    public void settingsFromTheMemberCentreGearOpenOnTheMemberTab() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        logIn(main);
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        // Each click is followed by idle() so the fragment transaction runs before the next lookup
        // on currentPage.
        currentPage(main).getView().findViewById(R.id.nav_member).performClick();
        idle();
        currentPage(main).getView().findViewById(R.id.right1).performClick();
        idle();
        assertTrue(currentPage(main) instanceof SettingFragment);
        TabLayout tabs = currentPage(main).getView().findViewById(R.id.setting_tabs);
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void noticeSwitchesSaveEachTypeAndTheMasterSwitchLocally() {
        MainActivity main = openSettings();
        Fragment notice = tab(main, Setting_Noticefrgment.class);
        View view = notice.getView();
        // The notice row is looked up with a string resource id used as its view id, and its
        // switch is reached through NoticeItemView.
        Switch mail = ((NoticeItemView) view.findViewById(R.string.job_mail_message)).getItemSwitch();
        // The row is only clicked once the server flags have been applied: the wait needs the
        // switch both checked and carrying id 100.
        idleUntil("the flags from the server", () -> mail.isChecked() && mail.getId() == 100);
        // Push flags are kept per user and per device, so the local device id is needed to read
        // them from the store.
        String deviceId = localData().getString(SharedPreferencesKey.DEVICE_ID, null);

        // Turning the mail switch off must store IV as false for this device while MP stays true:
        // one switch changes only its own type.
        mail.performClick();
        idleUntil("the flag saved", () -> Boolean.FALSE.equals(store.pushFlags(USER_ID, deviceId).get("IV")));
        assertEquals(Boolean.TRUE, store.pushFlags(USER_ID, deviceId).get("MP"));

        // The master switch is saved only locally under ShortCutKey.ALL and hides the per-type
        // list; the MP check right after shows the server flags are left as they were.
        Switch all = view.findViewById(R.id.notice_cell_switch_all);
        all.performClick();
        idle();
        assertFalse(localData().getBoolean(ShortCutKey.ALL, true));
        assertEquals(View.GONE, view.findViewById(R.id.notice_select_layout).getVisibility());
        assertEquals(Boolean.TRUE, store.pushFlags(USER_ID, deviceId).get("MP"));

        // Turning the master switch back on shows the list again; the extra idle lets the rows
        // rebind, so the mail switch shows the saved false rather than a default.
        all.performClick();
        idleUntil("the list back", () -> view.findViewById(R.id.notice_select_layout).getVisibility() == View.VISIBLE);
        assertTrue(localData().getBoolean(ShortCutKey.ALL, false));
        idle();
        assertFalse(mail.isChecked());
    }

    /**
     * Links, unlinks and logs out through the three member-tab rows in one sequence, since each
     * step depends on the state the previous one left.
     */
    @Test
    public void memberTabLinksAndUnlinksFacebookThenLogsOut() throws Exception {
        // Set before settings opens; after linking, the account's fbid in the store must equal
        // this value.
        System.setProperty(LoginManager.USER_ID_PROPERTY, "fb-3003");
        MainActivity main = openSettings();
        View member = memberTab(main);
        // Waits for any verification status, which shows the member page has its data before the
        // Facebook row is tapped.
        idleUntil("the member status", () -> valueOf(member, R.id.attest_phone_mail_layout).contains("認證"));

        // With no access token, tapping the row offers to link; confirming stores the id in the
        // store and switches the row text to the linked string.
        member.findViewById(R.id.connect_facebook_layout).performClick();
        idle();
        assertTrue(dialogShows(main.getString(R.string.binding_done_fb)));
        confirmDialog();
        idleUntil("the link on the server", () -> "fb-3003".equals(store.account(USER_ID, "fbid")));
        idleUntil("the linked text", () -> valueOf(member, R.id.connect_facebook_layout).equals(main.getString(R.string.fb_account_true)));

        // The same row, now linked, offers to unlink; confirming empties fbid and the row returns
        // to the fast-login offer.
        member.findViewById(R.id.connect_facebook_layout).performClick();
        idle();
        assertTrue(dialogShows(main.getString(R.string.binding_done_cancel)));
        confirmDialog();
        idleUntil("the unlink on the server", () -> "".equals(store.account(USER_ID, "fbid")));
        idleUntil("the link offer", () -> valueOf(member, R.id.connect_facebook_layout).equals(main.getString(R.string.can_use_fb_fast_login)));

        // Logout, once confirmed, clears the login flag and removes the cached USER_DATA, after
        // which the activity is back on home.
        member.findViewById(R.id.logout_button).performClick();
        idle();
        confirmDialog();
        idleUntil("the logout", () -> !localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
        assertFalse(localData().contains(SharedPreferencesKey.USER_DATA));
        idle();
        assertTrue(currentPage(main) instanceof HomeFragment);
    }

    @Test
    public void changePasswordSavesTheNewPassword() {
        MainActivity main = openSettings();
        memberTab(main).findViewById(R.id.changepassword_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof ChangePasswordFragment);
        View page = currentPage(main).getView();
        // The current password is given as the old one, with "4321" as both new and confirmation.
        changePassword(page, PASSWORD, "4321", "4321");
        // The new password must reach three places: the local PASSWORD key, the store's account,
        // and the userPwd field inside the cached USER_DATA JSON; the page then returns to
        // settings.
        idleUntil("the new password", () -> "4321".equals(localData().getString(SharedPreferencesKey.PASSWORD, null)));
        assertEquals("4321", store.account(USER_ID, "password"));
        assertTrue(localData().getString(SharedPreferencesKey.USER_DATA, "").contains("\"userPwd\":\"4321\""));
        idleUntil("the settings page back", () -> currentPage(main) instanceof SettingFragment);
    }

    @Test
    public void changePasswordChecksEachFieldAndTheOldPassword() {
        MainActivity main = openSettings();
        memberTab(main).findViewById(R.id.changepassword_layout).performClick();
        idle();
        View page = currentPage(main).getView();
        TextView oldError = page.findViewById(R.id.old_error_text);
        TextView newError = page.findViewById(R.id.new_error_text);
        TextView checkError = page.findViewById(R.id.check_error_text);

        // Each call fills in one more field, so each assertion checks the next rule in turn: empty
        // old, old too short ("12"), empty new, empty confirmation, new too short ("43"), then a
        // confirmation that differs (4321 against 4322).
        changePassword(page, "", "", "");
        assertEquals(main.getString(R.string.tips_input_old_password), oldError.getText().toString());
        changePassword(page, "12", "", "");
        assertEquals(main.getString(R.string.tips_password_short), oldError.getText().toString());
        changePassword(page, PASSWORD, "", "");
        assertEquals(main.getString(R.string.tips_input_new_password), newError.getText().toString());
        changePassword(page, PASSWORD, "4321", "");
        assertEquals(main.getString(R.string.tips_input_check_password), checkError.getText().toString());
        changePassword(page, PASSWORD, "43", "43");
        assertEquals(main.getString(R.string.tips_password_short), newError.getText().toString());
        changePassword(page, PASSWORD, "4321", "4322");
        assertEquals(main.getString(R.string.tips_password_error), checkError.getText().toString());

        // Every field passes the local checks but the old password is wrong, so the refusal comes
        // back as a snackbar; the stored password is unchanged and the page stays open.
        changePassword(page, "9999", "4321", "4321");
        waitForSnack(main, "舊密碼錯誤");
        assertEquals(PASSWORD, store.account(USER_ID, "password"));
        assertTrue(currentPage(main) instanceof ChangePasswordFragment);
    }

    @Test
    public void hideResumeFromATradeCategory() {
        MainActivity main = openSettings();
        memberTab(main).findViewById(R.id.lock_trade_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof LockTradeFragment);
        RecyclerView list = currentPage(main).getView().findViewById(R.id.trade_set_list);
        // The rows are counted only once an adapter is set; five categories are expected.
        idleUntil("the categories", () -> list.getAdapter() != null && list.getChildCount() == 5);
        assertTrue(showsText(list, "封鎖保險業職缺"));

        // The second row holds the insurance category here; switching it saves [2] in searchable,
        // a list kept apart from tradeBlock, which stays empty.
        Switch insurance = list.getChildAt(1).findViewById(R.id.notice_cell_switch);
        insurance.performClick();
        idleUntil("the category saved", () -> Arrays.asList(2).equals(store.account(USER_ID, "searchable")));
        assertEquals(new ArrayList<Integer>(), store.account(USER_ID, "tradeBlock"));

        // A trade of one's own, picked from the trade list.
        currentPage(main).getView().findViewById(R.id.add_trade_data_layout).performClick();
        idle();
        // The picker drills down two category levels by text; the leaf trade is chosen in a dialog
        // and confirmed there before the picker's own confirm.
        View picker = currentPage(main).getView();
        clickText(picker, "電子資訊/軟體/半導體相關業");
        idle();
        clickText(picker, "軟體及網路相關業");
        idle();
        View sheet = dialogWith("電腦軟體服務業");
        clickText(sheet, "電腦軟體服務業");
        idle();
        sheet.findViewById(R.id.bottom_check_button).performClick();
        idle();
        picker.findViewById(R.id.confirm).performClick();
        // The chosen trade is stored by its code, 100101, in tradeBlock while searchable keeps
        // [2]: the two lists are saved independently.
        idleUntil("the trade saved", () -> Arrays.asList(100101).equals(store.account(USER_ID, "tradeBlock")));
        assertEquals(Arrays.asList(2), store.account(USER_ID, "searchable"));
        idleUntil("the trade listed", () -> currentPage(main) instanceof LockTradeFragment
                && showsText(currentPage(main).getView().findViewById(R.id.self_trade_set_list), "電腦軟體服務業"));
    }

    @Test
    public void hideResumeFromCompaniesByKeywordAddEditAndDelete() {
        MainActivity main = openSettings();
        memberTab(main).findViewById(R.id.lock_company_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof LockCompanyFragment);
        // The list starts empty because the @After resets hiddenCompanies to an empty list.
        idleUntil("the empty list", () -> currentPage(main).getView().findViewById(R.id.no_lock_data_layout).getVisibility() == View.VISIBLE);

        // Add: a keyword search lists the matching companies; "hide all" saves the keyword.
        currentPage(main).getView().findViewById(R.id.add_trade_data_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof SearchLockFragment);
        View search = currentPage(main).getView();
        ((EditText) search.findViewById(R.id.lock_company_edit)).setText("股份");
        // Results load after the text changes; the wait needs a non-empty adapter before "hide
        // all" is tapped.
        RecyclerView found = search.findViewById(R.id.lock_search_company_list);
        idleUntil("the companies found", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        // "Hide all" saves the typed keyword itself, not the listed companies: after confirming,
        // the store holds just that keyword.
        search.findViewById(R.id.lock_all_keywords).performClick();
        idle();
        confirmDialog();
        idleUntil("the keyword saved", () -> Arrays.asList("股份").equals(store.account(USER_ID, "hiddenCompanies")));
        idleUntil("the list", () -> currentPage(main) instanceof LockCompanyFragment
                && ((RecyclerView) currentPage(main).getView().findViewById(R.id.lock_data_list)).getChildCount() == 1);

        // Edit: the row opens the search with its keyword; a company picked replaces it.
        RecyclerView rows = currentPage(main).getView().findViewById(R.id.lock_data_list);
        // Tapping the saved row reopens the search filled with its keyword; picking the first
        // result replaces the keyword with that company's name.
        rows.getChildAt(0).findViewById(R.id.trade_lock_layout).performClick();
        idle();
        View edit = currentPage(main).getView();
        assertEquals("股份", ((EditText) edit.findViewById(R.id.lock_company_edit)).getText().toString());
        RecyclerView companies = edit.findViewById(R.id.lock_search_company_list);
        idleUntil("the companies found", () -> companies.getChildCount() > 0);
        String company = ((TextView) companies.getChildAt(0).findViewById(R.id.companyNameText)).getText().toString();
        companies.getChildAt(0).findViewById(R.id.mainLayout).performClick();
        idle();
        confirmDialog();
        idleUntil("the keyword replaced", () -> Arrays.asList(company).equals(store.account(USER_ID, "hiddenCompanies")));

        // Delete.
        idleUntil("the list", () -> currentPage(main) instanceof LockCompanyFragment
                && ((RecyclerView) currentPage(main).getView().findViewById(R.id.lock_data_list)).getChildCount() == 1);
        RecyclerView after = currentPage(main).getView().findViewById(R.id.lock_data_list);
        // Deleting the only row and confirming leaves the hidden company list empty.
        after.getChildAt(0).findViewById(R.id.trade_lock_delete).performClick();
        idle();
        confirmDialog();
        idleUntil("the keyword deleted", () -> ((List<?>) store.account(USER_ID, "hiddenCompanies")).isEmpty());
    }

    @Test
    public void companyKeywordSearchNeedsTwoCharactersAndRefusesADuplicate() throws Exception {
        // Seeded before opening so the list has one row; the add action here is a different view
        // (add_lock_data_layout) from the one tapped on the empty list.
        store.setAccount(USER_ID, "hiddenCompanies", new ArrayList<>(Arrays.asList("股份")));
        MainActivity main = openSettings();
        memberTab(main).findViewById(R.id.lock_company_layout).performClick();
        idleUntil("the list", () -> currentPage(main) instanceof LockCompanyFragment
                && ((RecyclerView) currentPage(main).getView().findViewById(R.id.lock_data_list)).getChildCount() == 1);
        currentPage(main).getView().findViewById(R.id.add_lock_data_layout).performClick();
        idle();
        View search = currentPage(main).getView();
        ((EditText) search.findViewById(R.id.lock_company_edit)).setText("股");
        idle();
        // One character is too short to search, so the result list stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_list_layout).getVisibility());
        // Comparing the latest alert before and after the tap shows that "hide all" with one
        // character opens no dialog.
        android.app.Dialog before = alert();
        search.findViewById(R.id.lock_all_keywords).performClick();
        idle();
        assertTrue(alert() == before);

        ((EditText) search.findViewById(R.id.lock_company_edit)).setText("股份");
        idle();
        search.findViewById(R.id.lock_all_keywords).performClick();
        idle();
        confirmDialog();
        waitForSnack(main, main.getString(R.string.lock_keyword_same));
        assertEquals(Arrays.asList("股份"), store.account(USER_ID, "hiddenCompanies"));
    }

    @Test
    public void verifyANewPhoneNumberWithTheCode() {
        MainActivity main = openSettings();
        memberTab(main).findViewById(R.id.attest_phone_mail_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof BindingPhoneEmailFragment);
        View bind = currentPage(main).getView();
        EditText phone = bind.findViewById(R.id.bind_phone_edit);
        // The page first shows the confirmed number with its button not clickable; only a
        // different number makes it clickable.
        idleUntil("the confirmed state", () -> "0912345678".equals(phone.getText().toString()));
        assertFalse(bind.findViewById(R.id.bind_phone_button).isClickable());

        phone.setText("0911222333");
        idle();
        assertTrue(bind.findViewById(R.id.bind_phone_button).isClickable());
        bind.findViewById(R.id.bind_phone_button).performClick();
        // The code page is RegisterBindDataFrgment; the wait also needs the store to hold a code
        // for the new number, which is then typed in.
        idleUntil("the code sent", () -> currentPage(main) instanceof RegisterBindDataFrgment
                && store.confirmationCode("0911222333") != null);
        View code = currentPage(main).getView();
        ((EditText) code.findViewById(R.id.confirm_phone_edit)).setText(store.confirmationCode("0911222333"));
        code.findViewById(R.id.check_confirm_phone).performClick();
        // Both the number and mobileConfirmed change in the store, and the cached USER_DATA picks
        // up the new number.
        idleUntil("the phone confirmed", () -> "0911222333".equals(store.account(USER_ID, "mobile")));
        assertEquals(Boolean.TRUE, store.account(USER_ID, "mobileConfirmed"));
        idleUntil("back to the verify page", () -> currentPage(main) instanceof BindingPhoneEmailFragment);
        assertTrue(localData().getString(SharedPreferencesKey.USER_DATA, "").contains("0911222333"));
    }

    @Test
    public void verifyAnEmailRefusesABadAddressAndAWrongCode() {
        MainActivity main = openSettings();
        memberTab(main).findViewById(R.id.attest_phone_mail_layout).performClick();
        idle();
        View bind = currentPage(main).getView();
        EditText email = bind.findViewById(R.id.bind_email_edit);
        idleUntil("the confirmed state", () -> email.getText().length() > 0);
        // An address that fails the format check is refused on the page with a snackbar and no
        // code page opens.
        email.setText("not-an-address");
        idle();
        bind.findViewById(R.id.bind_email_button).performClick();
        idle();
        waitForSnack(main, main.getString(R.string.input_true_email));
        assertTrue(currentPage(main) instanceof BindingPhoneEmailFragment);

        email.setText("new@mail.test");
        idle();
        bind.findViewById(R.id.bind_email_button).performClick();
        idleUntil("the code page", () -> currentPage(main) instanceof RegisterBindDataFrgment);
        View code = currentPage(main).getView();
        ((EditText) code.findViewById(R.id.confirm_phone_edit)).setText("000000x");
        code.findViewById(R.id.check_confirm_phone).performClick();
        waitForSnack(main, "驗證碼錯誤");
        assertEquals("ming@mail.example.tw", store.account(USER_ID, "email"));
        assertTrue(currentPage(main) instanceof RegisterBindDataFrgment);

        ((EditText) code.findViewById(R.id.confirm_phone_edit)).setText(store.confirmationCode("new@mail.test"));
        code.findViewById(R.id.check_confirm_phone).performClick();
        idleUntil("the e-mail confirmed", () -> "new@mail.test".equals(store.account(USER_ID, "email")));
        idleUntil("back to the verify page", () -> currentPage(main) instanceof BindingPhoneEmailFragment);
    }

    @Test
    public void coverLetterTemplatesAreListedEditedAndSaved() {
        // a member just registered has the cover-letter slots to fill in
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // register leaves this new member logged in, so settingsFromHome is called directly
        // instead of openSettings.
        register(main, "B123456780", "abcd", "林小華", "0987654321");
        settingsFromHome(main);
        memberTab(main).findViewById(R.id.self_recommended_layout).performClick();
        idle();
        assertTrue(currentPage(main) instanceof SelfRecommendedFragment);
        RecyclerView list = currentPage(main).getView().findViewById(R.id.recommend_recycler);
        // Two template rows are expected for the new member.
        idleUntil("the templates", () -> list.getChildCount() == 2);
        assertTrue(showsText(list, "自我推薦1"));

        list.getChildAt(0).findViewById(R.id.edit_recommend_data).performClick();
        idle();
        assertTrue(currentPage(main) instanceof UpdateMemoFrgment);
        View edit = currentPage(main).getView();
        EditText title = edit.findViewById(R.id.title_edit);
        assertEquals("自我推薦1", title.getText().toString());
        // An empty title sends nothing.
        title.setText("");
        edit.findViewById(R.id.send_memo_data).performClick();
        idle();
        assertTrue(currentPage(main) instanceof UpdateMemoFrgment);

        title.setText("行政職自我推薦");
        ((EditText) edit.findViewById(R.id.value_edit)).setText("您好，我細心負責，熟悉文書處理。");
        // A title and a body save the template and return to the list, where both the new title
        // and the body show.
        edit.findViewById(R.id.send_memo_data).performClick();
        idleUntil("the template list", () -> currentPage(main) instanceof SelfRecommendedFragment);
        RecyclerView again = currentPage(main).getView().findViewById(R.id.recommend_recycler);
        idleUntil("the saved template", () -> showsText(again, "行政職自我推薦"));
        assertTrue(showsText(again, "您好，我細心負責，熟悉文書處理。"));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, waits for the welcome page to return home, then opens "settings" in the grid menu. */
    private static MainActivity openSettings() {
        // Launches and logs in, then hands over to settingsFromHome for the waiting and the menu.
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        logIn(main);
        return settingsFromHome(main);
    }

    /** Waits for the welcome page to return home, then opens "settings" in the grid menu. */
    private static MainActivity settingsFromHome(MainActivity main) {
        // The welcome page shows after login, so home is awaited rather than asserted.
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        // nav_list opens the grid menu, where the settings row is found by its text.
        currentPage(main).getView().findViewById(R.id.nav_list).performClick();
        idle();
        clickText(currentPage(main).getView(), main.getString(R.string.my_setting));
        idle();
        assertTrue(currentPage(main) instanceof SettingFragment);
        return main;
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    private static void clickText(View root, String text) {
        // The text view itself often has no listener, so the walk goes up the parents until one
        // that has a click listener is found.
        View view = findView(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Returns the first child fragment of SettingFragment of the given type that has a view;
     * fragments whose view is not created yet are skipped, and if none matches the test fails with
     * the type's name.
     */
    private static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        SettingFragment settings = (SettingFragment) currentPage(main);
        for (Fragment fragment : settings.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Taps the member tab and returns its page. */
    private static View memberTab(MainActivity main) {
        TabLayout tabs = currentPage(main).getView().findViewById(R.id.setting_tabs);
        // select() then idle() lets the pager create the member fragment before tab() looks it up.
        tabs.getTabAt(2).select();
        idle();
        return tab(main, Setting_Memberfrgment.class).getView();
    }

    /**
     * Finds the row by its id, then its notice_cell_value child; for attest_phone_mail_layout this
     * is the member status text.
     */
    private static String valueOf(View page, int itemId) {
        return ((TextView) page.findViewById(itemId).findViewById(R.id.notice_cell_value)).getText().toString();
    }
}
