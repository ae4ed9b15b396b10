/*
 * Drives the feedback form of MainActivity under Robolectric and checks both what the screen shows
 * and what the test server's store receives. Each test starts from launchHome, which clears the
 * first-start flag, registers PickedFiles and launches the app. It then opens the form through the
 * nav bar's grid menu with openFeedback and fills it with fill or fillForm, or leaves it empty.
 * PickedFiles answers the form's name and size queries from its static sizes map, so pickFile puts
 * the size there before tapping upload. pickFile then replays the pause, result and resume the
 * activity goes through around a real picker.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.view.Others.FeedbackFragment;

/** The feedback form, its checks and its optional image. */
public class FeedbackTest extends AppTestBase {

    /**
     * Used both to register PickedFiles and to build every picked URI, so the two must stay the
     * same string or the form's queries will not reach the provider.
     */
    private static final String AUTHORITY = "dorvovia.test.files";

    /** Files a picker hands back: a name and a size, as a document provider tells them. */
    public static class PickedFiles extends ContentProvider {
        /**
         * Keyed by the decoded last path segment of the picked URI. The map is static and never
         * cleared, so entries from earlier picks remain and each pick overwrites only its own
         * name. A name that was never put gives a null size.
         */
        static final Map<String, Long> sizes = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor always has exactly these two columns and one row, whatever projection,
            // selection or order the caller asks for.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // getLastPathSegment returns the decoded segment, so "my_photo (1).png", encoded by
            // pickFile and the image test, comes back as the plain name used as the key in sizes.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), sizes.get(uri.getLastPathSegment())});
            return cursor;
        }

        /**
         * The remaining provider operations return null or zero; the tests use the provider only
         * for queries, and they serve file bytes through the resolver's registered streams.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The flag is committed synchronously before the launch, so the app reads it as a returning
     * user. The provider is registered on every launch, before any pick has to resolve one of its
     * URIs.
     */
    private static MainActivity launchHome() {
        localData().edit()
                .putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false).commit();
        Robolectric.setupContentProvider(PickedFiles.class, AUTHORITY);
        return launch(new Intent(Intent.ACTION_MAIN));
    }


    /** Opens the grid menu from the nav bar and taps the feedback entry. */
    private static View openFeedback(MainActivity main) {
        // The grid menu is opened from the page on top, then its rows are searched by their
        // visible text rather than by position.
        currentPage(main).getView().findViewById(R.id.nav_list).performClick();
        idle();
        RecyclerView menu = currentPage(main).getView().findViewById(R.id.menu_recycler);
        String title = main.getString(R.string.feedback);
        // A RecyclerView only holds children for rows it has laid out, so each adapter position is
        // scrolled into view before the current children are checked for the title.
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            menu.scrollToPosition(position);
            idle();
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (showsText(menu.getChildAt(i), title)) {
                    menu.getChildAt(i).findViewById(R.id.menu_main_layout).performClick();
                    idle();
                    assertTrue(currentPage(main) instanceof FeedbackFragment);
                    return currentPage(main).getView();
                }
            }
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no feedback entry in the menu");
        return null;
    }

    /** Taps the collapsed field's row, then types into the field it shows. */
    private static void fill(View form, int row, int field, String text) {
        // Zero means there is no collapsed row to tap, which is how fillForm and the empty-fields
        // test pass the content field.
        if (row != 0) {
            form.findViewById(row).performClick();
        }
        ((EditText) form.findViewById(field)).setText(text);
    }

    /**
     * Fills the fields in screen order; the image test later expects these exact values in the
     * ticket's subject, question and reply fields.
     */
    private static void fillForm(View form) {
        fill(form, R.id.name_layout, R.id.edit_name, "王小明");
        fill(form, R.id.email_layout, R.id.edit_email, "ming@example.com");
        fill(form, R.id.cellphone_layout, R.id.edit_cellphone, "0912345678");
        fill(form, R.id.theme_layout, R.id.edit_theme, "搜尋結果");
        fill(form, 0, R.id.edit_content, "地區篩選沒有作用");
    }

    /** Taps the upload row, picks the named file in the picker, and comes back to the form. */
    private static void pickFile(MainActivity main, View form, String name, long size) {
        // The size is put before the tap, because the form queries the provider as soon as the
        // result arrives.
        PickedFiles.sizes.put(name, size);
        form.findViewById(R.id.layout_upload).performClick();
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The form must start a chooser with request code 104, otherwise receiveResult below would
        // not be routed to the request the form is waiting for.
        assertEquals(104, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // The picker covers the app: it pauses, gets the result, then resumes.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + AUTHORITY + "/" + Uri.encode(name))));
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "picker"));
        idle();
    }

    /**
     * Returns null both when no fragment has the tag and when one exists but is no longer added,
     * so a dismissed dialog reads as closed.
     */
    private static View nameDialog(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FeedbackAlertDialog");
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    /** The message of the last alert still showing (the home page's announcements are dialogs too). */
    private static String latestDialogMessage() {
        // getShownDialogs lists dialogs in the order they were shown, so the loop ends holding the
        // message view of the last one still showing that has one.
        TextView message = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(android.R.id.message) != null) {
                message = dialog.findViewById(android.R.id.message);
            }
        }
        // Fails the test rather than returning null when no showing dialog has a message view.
        assertTrue(message != null);
        return message.getText().toString();
    }

    @Test
    public void feedbackWithImageIsUploadedThenSent() {
        MainActivity main = launchHome();
        View form = openFeedback(main);
        fillForm(form);
        // The storage permission is granted before the pick, so tapping upload goes straight to
        // the picker instead of asking for permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://" + AUTHORITY + "/" + Uri.encode("my_photo (1).png")), () -> new ByteArrayInputStream(image));
        pickFile(main, form, "my_photo (1).png", image.length);

        // The name dialog suggests the name without punctuation; the user gives another.
        View dialog = nameDialog(main);
        assertNotNull("no name dialog", dialog);
        EditText name = dialog.findViewById(R.id.item_edittext);
        // From "my_photo (1).png" the suggestion drops the underscore, the space, the parentheses
        // and the extension, which leaves "myphoto1".
        assertEquals("myphoto1", name.getText().toString());
        name.setText("搜尋畫面");
        dialog.findViewById(R.id.submit_btn).performClick();
        idle();
        assertNull(nameDialog(main));
        // The name the user typed is shown with the picked file's extension added back.
        assertEquals("搜尋畫面.png", ((TextView) form.findViewById(R.id.feed_back_data_text)).getText().toString());
        // Once a file is attached, the upload row is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.layout_upload).getVisibility());

        form.findViewById(R.id.btn_confirm).performClick();
        // Submission involves the network, so the test waits until the success text appears
        // anywhere in the window.
        idleUntil("the reply", () -> showsText(main.getWindow().getDecorView(), main.getString(R.string.submit_success)));
        List<Map<String, String>> tickets = store.ticketFields();
        assertEquals(1, tickets.size());
        Map<String, String> ticket = tickets.get(0);
        assertEquals("搜尋結果", ticket.get("subject"));
        assertEquals("地區篩選沒有作用", ticket.get("question"));
        assertEquals("王小明", ticket.get("replyName"));
        assertEquals("ming@example.com", ticket.get("replyEmail"));
        assertEquals("0912345678", ticket.get("replyMobile"));
        assertEquals(Build.MODEL, ticket.get("phonemodel"));
        // The expected version is built from the job_version resource with the same two arguments
        // the app is expected to pass.
        assertEquals(main.getString(R.string.job_version, "5.0.4.5", 166), ticket.get("version"));
        // The ticket's filename is the key under which the store keeps the uploaded bytes.
        assertArrayEquals(image, store.fileData(ticket.get("filename")));
        // On success the form closes.
        assertFalse(currentPage(main) instanceof FeedbackFragment);
    }

    @Test
    public void emptyFieldsAreRefusedInScreenOrder() {
        MainActivity main = launchHome();
        View form = openFeedback(main);
        int tickets = store.ticketFields().size();
        // Each row holds the collapsed row to tap, the field and the message expected while that
        // field is empty, listed in screen order.
        int[][] fields = {
                {R.id.name_layout, R.id.edit_name, R.string.please_input_name},
                {R.id.email_layout, R.id.edit_email, R.string.please_input_email},
                {R.id.cellphone_layout, R.id.edit_cellphone, R.string.please_input_phone_number},
                {R.id.theme_layout, R.id.edit_theme, R.string.please_input_theme},
                {0, R.id.edit_content, R.string.please_input_content}};
        // Each press of confirm must refuse the first field that is still empty, and that field is
        // then filled with "x". A single "x" gets past each field's check, including email,
        // because the next press complains about the following field.
        for (int[] field : fields) {
            form.findViewById(R.id.btn_confirm).performClick();
            idle();
            assertTrue(main.getString(field[2]), showsText(main.getWindow().getDecorView(), main.getString(field[2])));
            fill(form, field[0], field[1], "x");
        }
        // The loop ends on a fill, not a press, so none of the presses was accepted; no ticket was
        // added and the form stays open.
        assertEquals(tickets, store.ticketFields().size());
        assertTrue(currentPage(main) instanceof FeedbackFragment);
    }

    @Test
    public void pickedFilesAreCheckedForPermissionTypeSizeAndName() {
        MainActivity main = launchHome();
        View form = openFeedback(main);

        // Without the storage permission the app asks for it first.
        form.findViewById(R.id.layout_upload).performClick();
        // Both the permission request and the activity started for a result carry request code 6.
        assertEquals(6, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(6, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // Granted only after that check, so the picks below reach the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A PDF is refused with the not-supported message before any name dialog opens.
        pickFile(main, form, "resume.pdf", 1000);
        assertEquals(main.getString(R.string.not_support_file), latestDialogMessage());
        assertNull(nameDialog(main));

        // The uppercase extension passes the type check and reaches the size check. 9 × 1024 ×
        // 1024 bytes is shown as "9.0 MB)", that is, the size divided by 1024 × 1024 with one
        // decimal, appended to the over_range text.
        pickFile(main, form, "photo.PNG", 9L * 1024 * 1024);
        assertEquals(main.getString(R.string.over_range) + "9.0 MB)", latestDialogMessage());
        assertNull(nameDialog(main));

        // Exactly 8 MiB passes; an empty name keeps the dialog open with its warning.
        pickFile(main, form, "photo.jpeg", 8L * 1024 * 1024);
        View dialog = nameDialog(main);
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.item_edittext)).setText("");
        dialog.findViewById(R.id.submit_btn).performClick();
        idle();
        // The warning for an empty name reuses the please_input_content text and is shown inside
        // the dialog's rule line.
        assertEquals(main.getString(R.string.please_input_content),
                ((TextView) dialog.findViewById(R.id.data_name_rule)).getText().toString());
        assertNotNull(nameDialog(main));
        // Nothing was attached, so the upload row stays visible.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_upload).getVisibility());
    }

    @Test
    public void loggedInUserFindsContactFieldsFilled() {
        MainActivity main = launchHome();
        // After login the app lands on a welcome page; the back icon returns to home, which
        // openFeedback needs as the page on top.
        logIn(main);
        idle();
        // The welcome page after login goes back home.
        currentPage(main).getView().findViewById(R.id.back_press_icon).performClick();
        idle();
        View form = openFeedback(main);
        // The contact fields come prefilled from the logged-in member's data.
        assertEquals("王小明", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("ming@mail.example.tw", ((EditText) form.findViewById(R.id.edit_email)).getText().toString());
        assertEquals("0912345678", ((EditText) form.findViewById(R.id.edit_cellphone)).getText().toString());
        // For a prefilled field the collapsed row is hidden and the field's own layout is shown.
        assertEquals(View.GONE, form.findViewById(R.id.name_layout).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.name_enter).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.cellphone_enter).getVisibility());
        // The subject is still collapsed and empty, so it is the first field refused.
        form.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(showsText(main.getWindow().getDecorView(), main.getString(R.string.please_input_theme)));
    }
}
