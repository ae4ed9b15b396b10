/*
 * Drives a logged-in member through the member centre against a test job server, with ResumeProbe
 * reading and writing that server's resumes and photo directly. Each test opens the page from the
 * home nav bar through openMemberCentre or openFromHome, which wait for the page's load chain to
 * finish. The tests then cover creating, copying, opening, renaming, previewing and deleting a
 * resume and setting the profile photo from the gallery or camera. Server state is cleared before
 * each test, and dialogs and bottom sheets are reached through ShadowDialog's latest dialog, so
 * each tap must come right after the dialog it targets opens.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.CropImageActivity;
import dorvovia.app1111.view.resume.CropPhotoBottomSheet;
import dorvovia.app1111.view.resume.ResumeDetailFragment;
import dorvovia.app1111.view.resume.ResumeMainFragment;
import jobserver.ResumeProbe;

/** The member centre, its resume list and the profile photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberCentreTest extends AppTestBase {

    /**
     * Set up anew for each test, bound to the server from AppTestBase.
     */
    private ResumeProbe probe;

    @Before
    public void noResumes() {
        // Every test starts with no resumes, so the member centre first shows its empty state and
        // list indexes start at 0.
        probe = new ResumeProbe(server);
        probe.clearResumes(USER_ID);
        ResumeEditorTest.forgetFileProviderRoots();
    }

    /** Logs in and taps the avatar in the nav bar; waits for the member centre's load chain. */
    private static ResumeMainFragment openMemberCentre(MainActivity main) {
        logIn(main);
        // Runs queued main-looper work from the login before polling for the home page.
        shadowOf(Looper.getMainLooper()).idle();
        // The welcome page after login goes back home by itself, and home's nav bar has the avatar.
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        return openFromHome(main);
    }

    /** Types into the latest edit dialog and confirms it. */
    private static void answerDialog(String text) {
        // Takes the most recently shown dialog, so the caller must have just opened the edit
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editText)).setText(text);
        dialog.findViewById(R.id.dialog_enter).performClick();
    }

    private static RecyclerView resumeList(ResumeMainFragment page) {
        // RecyclerView only creates child rows during layout, so the list is laid out by hand at
        // 1080 wide and up to 4000 tall; without this getChildCount would stay 0 and the waits on
        // it would time out.
        RecyclerView list = page.getView().findViewById(R.id.has_resume);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Fills the three required sections of a resume on the server, as a finished editor would. */
    private void completeRequiredSections(String guid) {
        // Section 1 is read back and only its sex field is added, keeping what the app stored when
        // it created the resume; sections 2 and 3 are replaced outright.
        JsonObject basic = probe.section(USER_ID, guid, 1);
        basic.addProperty("sex", 1);
        probe.putSection(USER_ID, guid, 1, basic);
        probe.putSection(USER_ID, guid, 2, JsonParser.parseString(
                "{\"tDetail1Education\":[{\"education\":16,\"school\":\"國立臺灣大學\"}]}").getAsJsonObject());
        probe.putSection(USER_ID, guid, 3, JsonParser.parseString(
                "{\"position0\":\"行政助理\",\"duty\":\"100101\",\"salaryType\":1,\"city\":\"100105\",\"worktime\":\"1\",\"vacation\":\"1\"}").getAsJsonObject());
    }

    @Test
    public void memberCentreCreatesAndCopiesResumes() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeMainFragment page = openMemberCentre(main);
        View view = page.getView();
        assertEquals("王小明", ((TextView) view.findViewById(R.id.member_name)).getText().toString());
        assertEquals("0", ((TextView) view.findViewById(R.id.count_jobfav)).getText().toString());
        // With no resumes the empty-state view is shown, and tapping it starts a new resume.
        assertEquals(View.VISIBLE, view.findViewById(R.id.no_resume).getVisibility());

        view.findViewById(R.id.no_resume).performClick();
        answerDialog("業務履歷");
        // The list is laid out again on each poll, so the count reflects rows bound from the
        // freshly loaded data.
        idleUntil("new resume listed", () -> resumeList(page).getChildCount() == 1);
        assertEquals(1, probe.resumeGuids(USER_ID).size());
        assertTrue(showsText(resumeList(page), "業務履歷"));
        String first = probe.resumeGuids(USER_ID).get(0);
        // Completed before copying so the copy can be checked to carry the filled sections and
        // show 100%.
        completeRequiredSections(first);

        // "+": the sheet lists a blank resume, then each resume to copy.
        view.findViewById(R.id.iv_addresume).performClick();
        // The "+" opens a CustomBottomSheet; row 1 is the first existing resume, so tapping it
        // copies that resume rather than creating a blank one.
        CustomBottomSheet sheet = (CustomBottomSheet) ShadowDialog.getLatestDialog();
        laidOutRow(sheet.getRecyclerView(), 1).findViewById(R.id.main_layout).performClick();
        answerDialog("業務履歷 複本");
        idleUntil("copy listed", () -> resumeList(page).getChildCount() == 2);
        // The copy is the second guid the server lists.
        String copy = probe.resumeGuids(USER_ID).get(1);
        assertEquals("業務履歷 複本", probe.name(USER_ID, copy));
        // Section 3 is compared whole to show the copy took the source's content, not just its
        // name.
        assertEquals(probe.section(USER_ID, first, 3), probe.section(USER_ID, copy, 3));
        assertTrue(showsText(resumeList(page), "100%"));
    }

    @Test
    public void emptyNameCreatesNothing() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeMainFragment page = openMemberCentre(main);
        page.getView().findViewById(R.id.no_resume).performClick();
        // An empty name is confirmed; the test then checks that no resume reaches the server and
        // the empty state stays.
        answerDialog("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(probe.resumeGuids(USER_ID).isEmpty());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.no_resume).getVisibility());
    }

    @Test
    public void resumeIsOpenedRenamedPreviewedAndDeleted() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeMainFragment page = openMemberCentre(main);
        page.getView().findViewById(R.id.no_resume).performClick();
        answerDialog("行政履歷");
        idleUntil("resume listed", () -> resumeList(page).getChildCount() == 1);
        String guid = probe.resumeGuids(USER_ID).get(0);
        completeRequiredSections(guid);
        // Going back and reopening makes the member centre load the list again, now that the
        // server holds the completed sections.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ResumeMainFragment again = openFromHome(main);
        idleUntil("resume listed again", () -> resumeList(again).getChildCount() == 1);

        // The switch on a complete resume opens it to employers (20063).
        View card = laidOutRow(resumeList(again), 0);
        // The switch row is visible on this complete resume.
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_switch).getVisibility());
        card.findViewById(R.id.resume_switch).performClick();
        TextView switchName = card.findViewById(R.id.item_switchname);
        // The switch label is polled until it reads the resume_opening string, and only then is
        // the server checked.
        idleUntil("resume opened", () -> main.getString(R.string.resume_opening).equals(switchName.getText().toString()));
        assertTrue(probe.opened(USER_ID, guid));

        // Into the editor: its header menu renames (20062).
        card.findViewById(R.id.main_layout).performClick();
        // Tapping the card opens the editor; openedEditor waits until all its sections are loaded
        // before the header menu is used.
        ResumeDetailFragment detail = openedEditor(main);
        detail.getView().findViewById(R.id.right1).performClick();
        // Row 0 of the header menu sheet is rename, which opens the same edit dialog as creating a
        // resume.
        laidOutRow(((CropPhotoBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView(), 0).findViewById(R.id.item_selectphoto).performClick();
        answerDialog("行政履歷 A");
        TextView title = detail.getView().findViewById(R.id.title_resumename);
        idleUntil("renamed", () -> "行政履歷 A".equals(title.getText().toString()));
        assertEquals("行政履歷 A", probe.name(USER_ID, guid));

        // Preview opens the web page of this resume with auto-login.
        detail.getView().findViewById(R.id.item_preview).performClick();
        // Preview does not open a page inside MainActivity; it starts BaseWebViewActivity, whose
        // URL must name this resume's guid.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(BaseWebViewActivity.KEY_WEB_URL).contains("resumeGuid=" + guid));

        // Delete asks first, then removes the resume (20064) and goes back to the member centre.
        detail.getView().findViewById(R.id.right1).performClick();
        // Row 1 of the same header menu is delete; it only shows a confirm dialog, so the resume
        // is still on the server until dialog_enter is tapped.
        laidOutRow(((CropPhotoBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView(), 1).findViewById(R.id.item_selectphoto).performClick();
        assertTrue(probe.resumeGuids(USER_ID).contains(guid));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
        // Both conditions are needed: the server deletion and the return to the member centre
        // happen on separate steps.
        idleUntil("deleted", () -> probe.resumeGuids(USER_ID).isEmpty() && currentPage(main) instanceof ResumeMainFragment);
    }

    /**
     * Runs the cropper the app started: once its image has loaded, one crop (a second tap would
     * write the same file again while the first is read), then submit, handing its result back.
     */
    private static void cropAndSubmit(MainActivity main, ShadowActivity.IntentForResult crop) {
        // The cropper is built from the intent MainActivity started, since Robolectric does not
        // launch activities on its own.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        android.view.ViewGroup cropView = cropper.findViewById(R.id.cropImageView);
        // The crop view's first child is an ImageView whose drawable appears only once the image
        // is decoded; cropping earlier would have nothing to crop.
        idleUntil("image in the cropper", () -> ((android.widget.ImageView) cropView.getChildAt(0)).getDrawable() != null);
        cropper.findViewById(R.id.cropButton).performClick();
        // step2ButtonLayout becomes visible when the crop is done, and only then is submit
        // pressed.
        idleUntil("cropped", () -> cropper.findViewById(R.id.step2ButtonLayout).getVisibility() == View.VISIBLE);
        cropper.findViewById(R.id.submitButton).performClick();
        assertTrue(cropper.isFinishing());
        // The cropper's result code and intent are delivered to MainActivity by hand, as the
        // system would on finish.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void photoFromGalleryIsCroppedUploadedAndDeleted() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeMainFragment page = openMemberCentre(main);
        // Storage permission is granted up front so the gallery path does not stop at a permission
        // request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(main.getCacheDir(), "gallery.png");
        // A 300x200 source, so a square upload shows the crop changed the shape.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Photo -> "choose a photo": the gallery opens (401); its pick goes to the cropper (403).
        page.getView().findViewById(R.id.layout_resume_photo).performClick();
        // Row 0 of the photo sheet is "choose a photo"; row 1 is the camera and row 2 is delete.
        laidOutRow(((CropPhotoBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView(), 0).findViewById(R.id.item_selectphoto).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(401, gallery.requestCode);
        // The gallery's answer is simulated with the file's Uri, which MainActivity then passes on
        // to the cropper.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        cropAndSubmit(main, crop);

        // The square crop is uploaded (20106); the member's photo is the server's file.
        idleUntil("photo uploaded", () -> localData().getString(SharedPreferencesKey.USER_DATA, "").contains("/files/"));
        String url = probe.photoUrl(USER_ID);
        assertTrue(localData().getString(SharedPreferencesKey.USER_DATA, "").contains(url));
        // The photo is fetched back from the server's URL to check that the stored file is square,
        // e.g. 200x200 from the 300x200 source.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
        }

        // "Delete" asks, then removes the photo (20107).
        page.getView().findViewById(R.id.layout_resume_photo).performClick();
        // Delete opens a standard AlertDialog, so its positive button is used rather than
        // dialog_enter.
        laidOutRow(((CropPhotoBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView(), 2).findViewById(R.id.item_selectphoto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("photo deleted", () -> !localData().getString(SharedPreferencesKey.USER_DATA, "").contains("/files/"));
        // The server reports an empty URL once the photo is removed.
        assertEquals("", probe.photoUrl(USER_ID));
    }

    private static ResumeMainFragment openFromHome(MainActivity main) {
        // The nav bar belongs to the current page, so this must be called while home is shown.
        currentPage(main).getView().findViewById(R.id.nav_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResumeMainFragment page = (ResumeMainFragment) currentPage(main);
        // The company-watched count is filled last in the page's load chain; its non-empty text
        // marks the page as ready.
        idleUntil("resume list", () -> !((TextView) page.getView().findViewById(R.id.count_companywatched)).getText().toString().isEmpty());
        return page;
    }

    /** The resume editor just opened, once its seven sections have loaded. */
    static ResumeDetailFragment openedEditor(MainActivity main) {
        // Not private, so it can be used from other test classes in this package.
        shadowOf(Looper.getMainLooper()).idle();
        ResumeDetailFragment detail = (ResumeDetailFragment) currentPage(main);
        idleUntil("resume sections", () -> {
            try {
                // The fragment's private isInit flag is read by reflection on each poll; it is set
                // once the sections have loaded.
                java.lang.reflect.Field loaded = ResumeDetailFragment.class.getDeclaredField("isInit");
                loaded.setAccessible(true);
                return loaded.getBoolean(detail);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field fails the test at once instead of waiting out the
                // timeout.
                throw new AssertionError(e);
            }
        });
        return detail;
    }

    @Test
    public void photoFromCameraIsCroppedAndUploaded() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeMainFragment page = openMemberCentre(main);

        // Without the camera permission, "take a photo" asks for it (7) and opens no camera.
        page.getView().findViewById(R.id.layout_resume_photo).performClick();
        // Row 1 is "take a photo"; the camera permission is not granted yet.
        laidOutRow(((CropPhotoBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView(), 1).findViewById(R.id.item_selectphoto).performClick();
        assertEquals(7, shadowOf(main).getLastRequestedPermission().requestCode);
        // Every intent started for a result is drained and checked, so no camera start (402) can
        // sit behind another one.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertTrue(started.requestCode != 402);
        }

        // With it, the camera opens (402) to write its shot where the app says.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.getView().findViewById(R.id.layout_resume_photo).performClick();
        laidOutRow(((CropPhotoBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView(), 1).findViewById(R.id.item_selectphoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(402, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is expected to write to the Uri the app passes in EXTRA_OUTPUT, so the test
        // writes its shot there itself.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 200x320 red image, so the square crop and its colour can be checked after upload.
        Bitmap bitmap = Bitmap.createBitmap(200, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (java.io.OutputStream out = main.getContentResolver().openOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, as the shot is already at the output Uri.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The shot goes to the cropper (403); the square crop is uploaded (20106).
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(403, crop.requestCode);
        cropAndSubmit(main, crop);
        // Waits until the server has a URL and the local user data has been refreshed to contain
        // that same URL.
        idleUntil("photo uploaded", () -> !probe.photoUrl(USER_ID).isEmpty()
                && localData().getString(SharedPreferencesKey.USER_DATA, "").contains(probe.photoUrl(USER_ID)));
        try (InputStream in = new URL(probe.photoUrl(USER_ID)).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
            int pixel = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2);
            // JPEG is lossy, so the centre pixel is checked with margins instead of exact red.
            assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        } finally {
            // The photo is cleared even on failure, since the per-test setup clears only resumes.
            probe.clearPhoto(USER_ID);
        }
    }
}
