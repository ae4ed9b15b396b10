package dorvovia.app1111;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.Login.Register.RegisterBindDataFrgment;

/** What the login, settings and chat tests share: registering a member, the pages' fields, snackbars and alert dialogs. */
public abstract class MemberTestBase extends AppTestBase {

    /**
     * Registers a member on the registration pages: the id, password and name, then the
     * code sent to the mobile number; the app logs the member in.
     */
    protected static void register(MainActivity main, String id, String password, String name, String mobile) {
        main.gotoFragment(LoginFragment.newInstance(""));
        idle();
        page(main).findViewById(R.id.login_register_button).performClick();
        idle();
        View form = page(main);
        typeIn(form, R.id.register_id_number, id);
        idleUntil("the id check", () -> form.findViewById(R.id.register_id_error_text).getVisibility() != View.VISIBLE
                && ((CustomEditText) form.findViewById(R.id.register_id_number)).getEditText().getText().length() == id.length());
        typeIn(form, R.id.register_set_password, password);
        typeIn(form, R.id.register_check_password, password);
        typeIn(form, R.id.register_name, name);
        idleUntil("next enabled", () -> form.findViewById(R.id.register_next_button).isClickable());
        ((EditText) form.findViewById(R.id.register_bind_input)).setText(mobile);
        form.findViewById(R.id.register_next_button).performClick();
        idleUntil("the code page", () -> currentPage(main) instanceof RegisterBindDataFrgment
                && store.confirmationCode(mobile) != null);

        View bind = page(main);
        idle();
        ((EditText) bind.findViewById(R.id.confirm_phone_edit)).setText(store.confirmationCode(mobile));
        bind.findViewById(R.id.check_confirm_phone).performClick();
        idleUntil("the auto-login", () -> localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
    }

    protected static void typeIn(View root, int id, String text) {
        ((CustomEditText) root.findViewById(id)).getEditText().setText(text);
        idle();
    }

    protected static void changePassword(View page, String old, String fresh, String again) {
        int[] fields = {R.id.old_password, R.id.new_password, R.id.check_password};
        String[] values = {old, fresh, again};
        for (int i = 0; i < fields.length; i++) {
            View field = page.findViewById(fields[i]);
            field.performClick();
            ((EditText) field.findViewById(R.id.editPassword)).setText(values[i]);
        }
        page.findViewById(R.id.change_password_btn).performClick();
        idle();
    }

    /**
     * Waits for a snackbar with the text; the clock moves on so that one still showing can give way
     * (the snackbar manager shows one at a time).
     */
    protected static void waitForSnack(MainActivity main, String text) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!snackShows(main, text)) {
            assertTrue("timed out waiting for the snackbar " + text, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for a shown dialog with a view showing the text, and returns its window's view. */
    protected static View dialogWith(String text) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                View root = dialog.getWindow().getDecorView();
                if (dialog.isShowing() && findView(root, text) != null) {
                    return root;
                }
            }
            assertTrue("timed out waiting for a dialog showing " + text, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static boolean snackShows(MainActivity main, String text) {
        return findText(main.getWindow().getDecorView(), R.id.snackbar_text, text);
    }

    /** Whether a shown alert (not an announcement) contains the text. */
    protected static boolean dialogShows(String text) {
        android.app.Dialog dialog = alert();
        return dialog != null && findText(dialog.getWindow().getDecorView(), 0, text);
    }

    /** Taps "confirm" in the alert on top. */
    protected static void confirmDialog() {
        alert().findViewById(R.id.dialog_enter).performClick();
    }

    /** The last alert dialog still showing; the home page's announcements are dialogs too. */
    protected static android.app.Dialog alert() {
        android.app.Dialog found = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_enter) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** Whether a TextView under root (with the id, unless 0) contains the text. */
    protected static boolean findText(View root, int id, String text) {
        if (root instanceof TextView && (id == 0 || root.getId() == id)
                && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (findText(((ViewGroup) root).getChildAt(i), id, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static View findView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
