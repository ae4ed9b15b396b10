/*
 * Drives the resume editor end to end against the test server. Each test logs in, creates a blank
 * resume in the member centre, opens it, edits one section through its views, saves, and then
 * reads the section back through ResumeProbe: section 1 holds basic info, 2 education, 3 job
 * conditions, 4 work experience, 5 languages and skills, 6 the autobiography and referrers.
 * openNewResume keeps the new resume's guid in a field that every later probe call uses, and can
 * seed sections on the server before the editor loads them. Small helpers tap pickers, bottom
 * sheets and dialogs and idle the main looper after each step, while saves and list fetches are
 * awaited with idleUntil.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.resume.ResumeDetailFragment;
import dorvovia.app1111.view.resume.ResumeMainFragment;
import dorvovia.app1111.view.resume.dialog.CustomResumeDialog;
import dorvovia.app1111.view.resume.resumeOptions.EditAutobiographyFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditReferrerFragment;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import dorvovia.app1111.view.CustomView.JobPositionItemView;
import dorvovia.app1111.view.Search.Area.SearchJobAreaFragment;
import dorvovia.app1111.view.Search.Area.TaiwanAreaFragment;
import dorvovia.app1111.view.Search.SearchJobPositionFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditExperienceFragment;
import dorvovia.app1111.view.resume.resumeOptions.EditSpecialInfoFragment;
import jobserver.ResumeProbe;

/** The resume editor, each section loaded, edited and saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox with the other classes: the key library loads once per JVM
public class ResumeEditorTest extends AppTestBase {

    /**
     * Reads and writes the user's resume sections and attachment names on the test server
     * directly, beside the app.
     */
    private ResumeProbe probe;
    /**
     * The resume made by openNewResume; null until then, so every probe call on it needs that step
     * first.
     */
    private String guid;

    @Before
    public void noResumes() {
        // A new probe for each test wraps the current server, which a previous test may have
        // stopped and started again.
        probe = new ResumeProbe(server);
        // With no resumes left, the member centre shows its no_resume entry, and resumeGuids later
        // returns only the resume this test creates.
        probe.clearResumes(USER_ID);
        forgetFileProviderRoots();
    }

    /** FileProvider keeps each authority's roots in a static cache, which would outlive the test's data folder. */
    static void forgetFileProviderRoots() {
        try {
            // The private static field is reached by reflection and its map emptied, so the next
            // getUriForFile reads the provider's paths again.
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field becomes a test failure rather than being skipped.
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in, opens the member centre from home's avatar, creates a blank resume there and opens
     * it in the editor, waiting for its seven sections to load.
     */
    private ResumeDetailFragment openNewResume(MainActivity main) {
        // Nothing is seeded: the editor opens on what the server gives a blank resume.
        return openNewResume(main, null);
    }

    /**
     * Logs in, opens the member centre from home's avatar and creates a blank resume there. With
     * stored (sections put on the server), goes home and back in so the list holds the new
     * completion. Then opens the resume in the editor, waiting for its seven sections to load.
     */
    private ResumeDetailFragment openNewResume(MainActivity main, Runnable stored) {
        logIn(main);
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment);
        ResumeMainFragment centre = openMemberCentre(main);
        // no_resume is the member centre's entry for making a first resume; the name dialog it
        // opens is answered next.
        centre.getView().findViewById(R.id.no_resume).performClick();
        answerDialog("我的履歷");
        RecyclerView list = centre.getView().findViewById(R.id.has_resume);
        // The list is polled until row 0 is laid out, which shows the server has created the
        // resume.
        idleUntil("resume listed", () -> laidOutRow(list, 0) != null);
        // After clearResumes the user holds just this resume, so index 0 is its guid.
        guid = probe.resumeGuids(USER_ID).get(0);
        RecyclerView shown = list;
        // stored runs only once guid is known, since it writes to that resume; going home and
        // opening the member centre again makes a new list that holds the seeded completion.
        if (stored != null) {
            stored.run();
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            shown = openMemberCentre(main).getView().findViewById(R.id.has_resume);
            // A separate local is kept for the lambda because shown is reassigned above.
            RecyclerView reloaded = shown;
            idleUntil("resume listed again", () -> laidOutRow(reloaded, 0) != null);
        }
        // Tapping row 0's main_layout opens the editor for the resume.
        laidOutRow(shown, 0).findViewById(R.id.main_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResumeDetailFragment detail = (ResumeDetailFragment) currentPage(main);
        // The editor counts as loaded once its isInit flag turns true.
        idleUntil("resume sections", () -> loaded(detail));
        return detail;
    }

    private static ResumeMainFragment openMemberCentre(MainActivity main) {
        // nav_member sits on the current page's view; the member centre counts as loaded once its
        // companies-watched count has text.
        currentPage(main).getView().findViewById(R.id.nav_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResumeMainFragment centre = (ResumeMainFragment) currentPage(main);
        // An empty count text means the centre's data has not arrived yet.
        idleUntil("member centre", () -> !((TextView) centre.getView().findViewById(R.id.count_companywatched)).getText().toString().isEmpty());
        return centre;
    }

    /** The complete required part: basic info from the account plus sex, a school, the six wishes. */
    private void requiredPart() {
        // Section 1 is read back from the server and only sex is added, so the account fields it
        // already holds are sent back unchanged.
        JsonObject basic = probe.section(USER_ID, guid, 1);
        basic.addProperty("sex", 1);
        probe.putSection(USER_ID, guid, 1, basic);
        // Education level 16 at one school with a major, and conditions with a wanted title, duty,
        // salary type, city, work time and vacation, together make the required part complete.
        probe.putSection(USER_ID, guid, 2, JsonParser.parseString(
                "{\"tDetail1Education\":[{\"education\":16,\"school\":\"國立臺灣大學\",\"majorDes\":\"企業管理學系\"}]}").getAsJsonObject());
        probe.putSection(USER_ID, guid, 3, JsonParser.parseString(
                "{\"position0\":\"行政助理\",\"duty\":\"100101\",\"salaryType\":1,\"city\":\"100101\",\"worktime\":\"1\",\"vacation\":\"1\"}").getAsJsonObject());
    }

    private static boolean loaded(ResumeDetailFragment detail) {
        try {
            // isInit is a private field of ResumeDetailFragment and is read by reflection.
            java.lang.reflect.Field loaded = ResumeDetailFragment.class.getDeclaredField("isInit");
            loaded.setAccessible(true);
            return loaded.getBoolean(detail);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void answerDialog(String text) {
        // Assumes the latest dialog is a text prompt holding dialog_editText and dialog_enter; any
        // other dialog would give a null view and a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editText)).setText(text);
        dialog.findViewById(R.id.dialog_enter).performClick();
    }

    private static CustomResumeDialog resumeDialog(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a pending show finish; only a CustomResumeDialog that is still added
        // counts.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomResumeDialog && fragment.isAdded()) {
                return (CustomResumeDialog) fragment;
            }
        }
        throw new AssertionError("no resume dialog shown");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void basicInfoLoadsEditsAndSaves() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // A resume without a birthday yet.
        ResumeDetailFragment detail = openNewResume(main, () -> probe.section(USER_ID, guid, 1).addProperty("birth", ""));
        // The lambda runs after the resume exists and gives section 1 an empty birth.
        View view = detail.getView();
        // Name, mobile and email come from the account into the new resume.
        assertEquals("王小明", text(view, R.id.input_myname));
        assertEquals("0912345678", text(view, R.id.input_contact_cell));
        assertEquals("ming@mail.example.tw", text(view, R.id.input_myemail));

        type(view, R.id.input_myheight, "172");
        type(view, R.id.input_myemail, "ming@work.com.tw");
        type(view, R.id.input_contacttime, "平日晚上");
        // A new resume has no licence and no car yet: both pickers open empty and take a choice.
        view.findViewById(R.id.item_carlicense).performClick();
        pickOption(0);
        view.findViewById(R.id.item_car).performClick();
        pickOption(1);
        view.findViewById(R.id.save_button).performClick();
        // The wait keys on the new email reaching the server; the other fields are read from the
        // same saved section.
        idleUntil("basic info saved", () -> "ming@work.com.tw".equals(probe.section(USER_ID, guid, 1).get("email").getAsString()));
        JsonObject basic = probe.section(USER_ID, guid, 1);
        assertEquals(172, basic.get("myHeight").getAsInt());
        assertEquals("平日晚上", basic.get("timeCall").getAsString());
        assertEquals("1", basic.get("carLisence").getAsString());
        assertEquals("2", basic.get("car").getAsString());
        // Saved without a birthday, the birthday row can still be set.
        idleUntil("save reply", () -> dialogText().contains("履歷已儲存"));
        // With no birthday saved, the birthday row stays clickable and its hint stays hidden.
        assertTrue(view.findViewById(R.id.layout_resume_birthday).isClickable());
        assertEquals(View.GONE, view.findViewById(R.id.item_birthdayhint).getVisibility());

        // The member's name: a notice, then the new name (20040), applied at once.
        view.findViewById(R.id.layout_resume_name).performClick();
        resumeDialog(main).getView().findViewById(R.id.dialog_enter).performClick();
        answerDialog("王大明");
        idleUntil("name changed", () -> "王大明".equals(text(view, R.id.input_myname)));
        // The new name must be both shown in the editor and stored as the member's name on the
        // server.
        assertEquals("王大明", probe.memberName(USER_ID));

        // With the server gone, a save ends its progress view and says that it failed.
        closeDialogs();
        type(view, R.id.input_myheight, "173");
        // Stopping the server makes the save fail; the finally block starts it again so later
        // tests have a server even if an assertion here fails.
        server.stop();
        try {
            view.findViewById(R.id.save_button).performClick();
            idleUntil("save failed", () -> dialogText().contains(main.getString(R.string.error_failed_to_save)));
            // The activity's progress layout must be hidden again after the failed save.
            assertEquals(View.GONE, main.mProgressLayout.getVisibility());
        } finally {
            startServer();
        }
    }

    @Test
    public void jobConditionsNeedTheirRequiredFields() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // Education and conditions are seeded without a wanted title (position0).
        ResumeDetailFragment detail = openNewResume(main, () -> {
            probe.putSection(USER_ID, guid, 2, JsonParser.parseString(
                    "{\"tDetail1Education\":[{\"education\":16,\"school\":\"國立臺灣大學\"}]}").getAsJsonObject());
            probe.putSection(USER_ID, guid, 3, JsonParser.parseString(
                    "{\"duty\":\"100101\",\"salaryType\":1,\"salary0\":30000,\"city\":\"100101\",\"worktime\":\"1\",\"vacation\":\"1\"}").getAsJsonObject());
        });
        View view = detail.getView();
        view.findViewById(R.id.item_recruitcondition).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The seeded duty and city codes show as their names in the conditions section.
        assertEquals("執行長/總經理", text(view, R.id.input_recruitjobkind));
        assertEquals("台北市中正區", text(view, R.id.input_workspace));

        // Without the wanted title nothing is sent and the title is marked.
        view.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.condition_required2).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.condition_required3).getVisibility());
        assertFalse(probe.section(USER_ID, guid, 3).has("position0"));

        type(view, R.id.input_recruitname, "行政助理");
        view.findViewById(R.id.save_button).performClick();
        // With the title typed, the save completes the required part, shown as 100%.
        idleUntil("conditions saved, required part complete", () -> "100%".equals(text(view, R.id.item_detail_required)));
        assertEquals("行政助理", probe.section(USER_ID, guid, 3).get("position0").getAsString());
        assertEquals(View.GONE, view.findViewById(R.id.condition_required2).getVisibility());
    }

    @Test
    public void autobiographyTakesASampleTextAndSaves() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // The required part is seeded so the sample texts can be filled in from this resume's own
        // data.
        ResumeDetailFragment detail = openNewResume(main, this::requiredPart);
        View view = detail.getView();
        view.findViewById(R.id.item_autobiography).performClick();
        // resume_newautomagic opens the sample page behind a CustomResumeDialog notice, which is
        // confirmed.
        view.findViewById(R.id.resume_newautomagic).performClick();
        idleUntil("sample texts", () -> currentPage(main) instanceof EditAutobiographyFragment);
        resumeDialog(main).getView().findViewById(R.id.dialog_enter).performClick();
        View editor = currentPage(main).getView();

        // The second sample, filled in from this resume, goes into the editor and back.
        editor.findViewById(R.id.tab_item_selfcontent2).performClick();
        String sample = text(editor, R.id.magic_content);
        assertTrue(sample, sample.startsWith("您好，我是王小明"));
        editor.findViewById(R.id.btn_select_success).performClick();
        assertEquals(sample, text(editor, R.id.edit_content));
        // The title bar's right button takes the text back to the resume editor.
        editor.findViewById(R.id.titlebar_auto).findViewById(R.id.right1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof ResumeDetailFragment);

        view.findViewById(R.id.save_button).performClick();
        // The memoir is stored as HTML on the server; Html.fromHtml and trim reduce it to plain
        // text before it is compared with the sample.
        idleUntil("autobiography saved", () -> probe.section(USER_ID, guid, 6) != null
                && Html.fromHtml(probe.section(USER_ID, guid, 6).get("memoir").getAsString()).toString().trim().equals(sample));
    }

    /** Picks a file in the chooser the attachments tab opened (107). */
    private static void choose(MainActivity main, File file) {
        // getNextStartedActivityForResult takes the chooser intent that the attachment button
        // started, and the request code must be 107.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(107, chooser.requestCode);
        // The file lives in the cache directory and is shared through the provider authority; this
        // works because the @Before step reset the provider's cached roots.
        Uri uri = FileProvider.getUriForFile(main, "dorvovia.app1111.provider", file);
        // The chosen file comes back as a content URI in the result's data, the way a document
        // picker returns it.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File file(MainActivity main, String name, int size) throws Exception {
        // Writes size zero bytes to a file in the cache directory; the name gives the extension
        // that the type check sees.
        File file = new File(main.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void attachmentsAreCheckedUploadedDownloadedAndDeleted() throws Exception {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeDetailFragment detail = openNewResume(main);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View view = detail.getView();
        view.findViewById(R.id.item_collections).performClick();

        // An unsupported type and a file over 8 MiB are refused before any name is asked.
        view.findViewById(R.id.resume_newfile).performClick();
        // A .exe file is refused with not_support_file, shown in a dialog that is dismissed before
        // the next try.
        choose(main, file(main, "run.exe", 10));
        assertEquals(main.getString(R.string.not_support_file), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        view.findViewById(R.id.resume_newfile).performClick();
        // 8 * 1024 * 1024 + 1 = 8,388,609 bytes, one byte over 8 MiB; the message is over_range
        // followed by "8.0 MB)".
        choose(main, file(main, "big.pdf", 8 * 1024 * 1024 + 1));
        assertEquals(main.getString(R.string.over_range) + "8.0 MB)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // A PDF is named (no symbols allowed), then uploaded (20105).
        view.findViewById(R.id.resume_newfile).performClick();
        // A name containing "!" is refused: after idling the server still lists no attachment.
        choose(main, file(main, "portfolio.pdf", 2048));
        answerDialog("作品集!");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(probe.attachmentNames(USER_ID, guid).isEmpty());
        // The same file is chosen again and given a plain name, which uploads it.
        view.findViewById(R.id.resume_newfile).performClick();
        choose(main, file(main, "portfolio.pdf", 2048));
        answerDialog("作品集");
        LinearLayout files = view.findViewById(R.id.list_collections);
        // The attachment list is a LinearLayout; one child appears once the upload is done.
        idleUntil("attachment listed", () -> files.getChildCount() == 1);
        assertEquals(java.util.Collections.singletonList("作品集"), probe.attachmentNames(USER_ID, guid));
        assertTrue(showsText(files, "作品集"));

        // A tap downloads it through the DownloadManager.
        files.getChildAt(0).performClick();
        // The tap queues one request with the DownloadManager, counted through its shadow.
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        idleUntil("download queued", () -> shadowOf(downloads).getRequestCount() == 1);

        // Delete asks first (20079).
        files.getChildAt(0).findViewById(R.id.item_delete).performClick();
        // Confirming the dialog deletes the file; both the list and the server end empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter).performClick();
        idleUntil("attachment deleted", () -> files.getChildCount() == 0);
        assertTrue(probe.attachmentNames(USER_ID, guid).isEmpty());
    }

    /** Picks row i of the option sheet just shown and confirms it. */
    private static void pickOption(int i) {
        // The cast fails if the latest dialog is not a CustomBottomSheet.
        CustomBottomSheet sheet = (CustomBottomSheet) ShadowDialog.getLatestDialog();
        // The row is tapped on its item_layout, then the sheet's check button confirms the choice.
        laidOutRow(sheet.getRecyclerView(), i).findViewById(R.id.item_layout).performClick();
        sheet.getCheckButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workExperienceNeedsItsYears() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // Section 4 is seeded with experience 2 and one job from 2020/01 to 2021/06.
        ResumeDetailFragment detail = openNewResume(main, () -> probe.putSection(USER_ID, guid, 4, JsonParser.parseString(
                "{\"experience\":2,\"tDetail1Corp\":[{\"corp_organ\":\"好公司\",\"corp_position\":\"助理\",\"corp_duty\":\"100101\","
                        + "\"corp_sdate\":\"2020/01\",\"corp_edate\":\"2021/06\"}]}").getAsJsonObject()));
        View view = detail.getView();
        view.findViewById(R.id.item_workexperience).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Experience 2 shows as "1~2年".
        assertEquals("1~2年", text(view, R.id.input_workyear));
        assertEquals(1, ((LinearLayout) view.findViewById(R.id.layout_experiencelist)).getChildCount());

        // "No experience" with a job listed is refused: nothing is sent.
        view.findViewById(R.id.layout_workyear).performClick();
        // Sheet row 0 while a job is listed is refused: chose_true_work_year shows and the server
        // keeps experience 2.
        pickOption(0);
        view.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.chose_true_work_year), text(view, R.id.experience_year));
        assertEquals(2, probe.section(USER_ID, guid, 4).get("experience").getAsInt());

        view.findViewById(R.id.layout_workyear).performClick();
        // Sheet row 1 saves experience 1, and the listed job survives the save.
        pickOption(1);
        view.findViewById(R.id.save_button).performClick();
        idleUntil("experience saved", () -> probe.section(USER_ID, guid, 4).get("experience").getAsInt() == 1);
        assertEquals("好公司", probe.section(USER_ID, guid, 4).getAsJsonArray("tDetail1Corp").get(0).getAsJsonObject().get("corp_organ").getAsString());
    }

    @Test
    public void referrerIsCheckedAddedAndSaved() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeDetailFragment detail = openNewResume(main);
        View view = detail.getView();
        // Referrers sit under the autobiography section: its referrer tab, then the add button.
        view.findViewById(R.id.item_autobiography).performClick();
        view.findViewById(R.id.tab_item_referrer).performClick();
        view.findViewById(R.id.resume_newreferrer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof EditReferrerFragment);
        View page = currentPage(main).getView();

        // Name, company and title are required, and one way to reach the referrer.
        page.findViewById(R.id.titlebar_referrer).findViewById(R.id.right1).performClick();
        // Saving an empty referrer keeps its page open and shows referrer_reguired1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof EditReferrerFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.referrer_reguired1).getVisibility());

        type(page, R.id.input_referrername, "陳老師");
        type(page, R.id.input_companyname, "國立臺灣大學");
        type(page, R.id.input_jobtitle, "教授");
        type(page, R.id.input_cellphone, "0922000111");
        page.findViewById(R.id.titlebar_referrer).findViewById(R.id.right1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once filled in, the right button returns to the editor, whose referrer list shows the
        // new name.
        assertTrue(currentPage(main) instanceof ResumeDetailFragment);
        assertTrue(showsText(view.findViewById(R.id.list_referrer), "陳老師"));

        view.findViewById(R.id.save_button).performClick();
        idleUntil("referrer saved", () -> probe.section(USER_ID, guid, 6) != null
                && probe.section(USER_ID, guid, 6).getAsJsonArray("tDetail1Propose").size() == 1);
        // Section 6 holds one tDetail1Propose entry carrying the title and mobile as typed.
        JsonObject referrer = probe.section(USER_ID, guid, 6).getAsJsonArray("tDetail1Propose").get(0).getAsJsonObject();
        assertEquals("教授", referrer.get("proposeTitle").getAsString());
        assertEquals("0922000111", referrer.get("proposeMobile").getAsString());
    }

    @Test
    public void educationNeedsAMajorAndClubsAreSaved() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // A university-level entry (education 4) with an empty major and school dates.
        ResumeDetailFragment detail = openNewResume(main, () -> probe.putSection(USER_ID, guid, 2, JsonParser.parseString(
                "{\"tDetail1Education\":[{\"education\":4,\"educationUp\":2,\"school\":\"國立臺灣大學\",\"major\":\"\","
                        + "\"education_sdate\":\"2016/09/01\",\"education_edate\":\"2020/06/30\"}]}").getAsJsonObject()));
        View view = detail.getView();
        view.findViewById(R.id.item_education).performClick();
        LinearLayout schools = view.findViewById(R.id.list_education);
        assertTrue(showsText(schools, "國立臺灣大學"));

        // A university without a major is not taken back.
        schools.getChildAt(0).performClick();
        // Opening the school entry and tapping its right button brings please_write_major; back
        // then returns to the editor without taking the entry.
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(main).getView().findViewById(R.id.title_itemeducation).findViewById(R.id.right1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.please_write_major)));
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof ResumeDetailFragment);

        // A club needs its name; then the section is saved with it (20068).
        view.findViewById(R.id.tab_item_society).performClick();
        // An empty club shows society_required1; with name and position it is taken and listed.
        view.findViewById(R.id.resume_newsociety).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View club = currentPage(main).getView();
        club.findViewById(R.id.titlebar_society).findViewById(R.id.right1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, club.findViewById(R.id.society_required1).getVisibility());
        type(club, R.id.input_societyname, "登山社");
        type(club, R.id.input_societyposition, "社長");
        club.findViewById(R.id.titlebar_society).findViewById(R.id.right1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(view.findViewById(R.id.list_society), "登山社"));

        view.findViewById(R.id.save_button).performClick();
        // The wait checks that the array exists before sizing it, as the seeded section has no
        // tDetail1ExtraExp.
        idleUntil("education saved", () -> probe.section(USER_ID, guid, 2).has("tDetail1ExtraExp")
                && probe.section(USER_ID, guid, 2).getAsJsonArray("tDetail1ExtraExp").size() == 1);
        JsonObject saved = probe.section(USER_ID, guid, 2);
        assertEquals("登山社", saved.getAsJsonArray("tDetail1ExtraExp").get(0).getAsJsonObject().get("expName").getAsString());
        // The seeded school is kept next to the new club.
        assertEquals("國立臺灣大學", saved.getAsJsonArray("tDetail1Education").get(0).getAsJsonObject().get("school").getAsString());
    }

    @Test
    public void schoolPickedWhileTheListIsFetchedIsKept() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        View view = openNewResume(main).getView();
        view.findViewById(R.id.item_education).performClick();
        view.findViewById(R.id.resume_neweducation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View entry = currentPage(main).getView();
        entry.findViewById(R.id.item_education).performClick();
        // Row 4 of the education-level sheet is picked before the school.
        pickOption(4);

        // No school list stored yet: it is fetched (20083), then the picker opens.
        entry.findViewById(R.id.layout_school).performClick();
        // With no school list stored, the picker only shows once the list has been fetched.
        idleUntil("school picker", () -> currentPage(main) instanceof SearchJobPositionFragment);
        View picker = currentPage(main).getView();
        // The search bar is focused before typing.
        picker.findViewById(R.id.search_bar_edit).requestFocus();
        type(picker, R.id.search_bar_edit, "臺灣大學");
        RecyclerView found = picker.findViewById(R.id.chose_job_list);
        idleUntil("schools found", () -> laidOutRow(found, 0) != null);
        // tapRow picks the matching school, and confirm takes it back to the entry page.
        tapRow(found, "國立臺灣大學");
        picker.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("國立臺灣大學", text(entry, R.id.input_school));
    }

    @Test
    public void languagesAreChosenAndUnchosenOnesDropped() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeDetailFragment detail = openNewResume(main);
        View view = detail.getView();
        view.findViewById(R.id.item_language).performClick();
        LinearLayout languages = view.findViewById(R.id.layout_languagelist);

        // A row is added; only the first row is given a language, the others are not sent.
        int rows = languages.getChildCount();
        // Adding a row raises the child count by exactly one.
        view.findViewById(R.id.layout_newlanguage).performClick();
        assertEquals(rows + 1, languages.getChildCount());
        // Only row 0 is given a language (sheet row 1); the other rows are left without one.
        languages.getChildAt(0).findViewById(R.id.item_chooselanguage).performClick();
        pickOption(1);
        view.findViewById(R.id.save_button).performClick();
        // The app's reply (which clears its unsaved mark) is awaited too: its notice says so.
        idleUntil("languages saved", () -> probe.section(USER_ID, guid, 5) != null && dialogText().contains("履歷已儲存"));
        // One entry is saved; its langN name is what the row showed and lang is a positive code.
        assertEquals(1, probe.section(USER_ID, guid, 5).getAsJsonArray("tDetail1Lang").size());
        JsonObject language = probe.section(USER_ID, guid, 5).getAsJsonArray("tDetail1Lang").get(0).getAsJsonObject();
        assertTrue(showsText(languages, language.get("langN").getAsString()));
        assertTrue(language.get("lang").getAsInt() > 0);

        // Opened again, the four levels (listen, speak, read, write) come back by name and can be changed.
        main.onBackPressed();
        // Back in the member centre, row 0 is awaited and reopened, so a new editor loads the
        // saved languages.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil("resume listed", () -> currentPage(main).getView().findViewById(R.id.has_resume) != null
                && laidOutRow(currentPage(main).getView().findViewById(R.id.has_resume), 0) != null);
        laidOutRow(currentPage(main).getView().findViewById(R.id.has_resume), 0).findViewById(R.id.main_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResumeDetailFragment again = (ResumeDetailFragment) currentPage(main);
        idleUntil("resume sections", () -> loaded(again));
        again.getView().findViewById(R.id.item_language).performClick();
        View row = ((LinearLayout) again.getView().findViewById(R.id.layout_languagelist)).getChildAt(0);
        // The speak level reads back as the first level's name; sheet row 3 changes it to the
        // fourth level.
        assertEquals("不會", text(row, R.id.input_speak));
        row.findViewById(R.id.item_speak).performClick();
        pickOption(3);
        assertEquals("精通", text(((LinearLayout) again.getView().findViewById(R.id.layout_languagelist)).getChildAt(0), R.id.input_speak));
        // Reset puts the row back to no language and the first level.
        ((LinearLayout) again.getView().findViewById(R.id.layout_languagelist)).getChildAt(0).findViewById(R.id.item_clear).performClick();
        // The row is read again after the reset: no language (please_choose) and the first level.
        View reset = ((LinearLayout) again.getView().findViewById(R.id.layout_languagelist)).getChildAt(0);
        assertEquals("不會", text(reset, R.id.input_speak));
        assertEquals(main.getString(R.string.please_choose), text(reset, R.id.input_language));
    }

    /** Three-level picker (trade, duty, certificate): the first group, its first class, sheet row, confirm. */
    private static void pickInTree(MainActivity main, int sheetRow) {
        // The tree picker is a SearchJobPositionFragment: row 0's group is expanded through
        // position_bor, then its first class opens a sheet.
        assertTrue(currentPage(main) instanceof SearchJobPositionFragment);
        View group = laidOutRow(currentPage(main).getView().findViewById(R.id.chose_job_list), 0);
        group.findViewById(R.id.position_bor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((JobPositionItemView) ((ViewGroup) group.findViewById(R.id.job_positionB)).getChildAt(0)).getPositionLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickOption(sheetRow);
        // confirm takes the choice back to the page that opened the picker.
        currentPage(main).getView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Single-area picker: the first county of the Taiwan tab, its "all" entry (taken at once). */
    private static void pickCounty(MainActivity main) {
        assertTrue(currentPage(main) instanceof SearchJobAreaFragment);
        // taiwan stays null if no TaiwanAreaFragment is attached, and the tap below then throws;
        // with several, the last one found is used.
        View taiwan = null;
        for (Fragment f : currentPage(main).getChildFragmentManager().getFragments()) {
            if (f instanceof TaiwanAreaFragment) {
                taiwan = f.getView();
            }
        }
        // County row 0 opens a sheet whose row 0 is taken at once, with no confirm.
        laidOutRow(taiwan.findViewById(R.id.chose_job_list), 0).findViewById(R.id.position_bor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        laidOutRow(((CustomBottomSheet) ShadowDialog.getLatestDialog()).getRecyclerView(), 0).findViewById(R.id.item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * right1 on the given title bar is each edit page's take-and-return button.
     */
    private static void tapRight(MainActivity main, int titleBar) {
        currentPage(main).getView().findViewById(titleBar).findViewById(R.id.right1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void experienceEntryIsCheckedAddedEditedAndDeleted() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeDetailFragment detail = openNewResume(main);
        View view = detail.getView();
        view.findViewById(R.id.item_workexperience).performClick();
        view.findViewById(R.id.resume_newexperience).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof EditExperienceFragment);
        View page = currentPage(main).getView();

        // An empty entry is not taken: the required fields are marked.
        tapRight(main, R.id.titlebar_experience);
        // The empty entry stays on its page with experience_required1 and experience_required2
        // shown.
        assertTrue(currentPage(main) instanceof EditExperienceFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.experience_required1).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.experience_required2).getVisibility());

        // Work kind row 0, company and title, then the industry from the tree's sheet row 0.
        page.findViewById(R.id.layout_workkind).performClick();
        pickOption(0);
        type(page, R.id.input_companyname, "好公司");
        type(page, R.id.input_jobname, "行政助理");
        page.findViewById(R.id.layout_industrykind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickInTree(main, 0);
        page.findViewById(R.id.new_jobcategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The duty needs its category (a dialog says so) before it is taken.
        tapRight(main, R.id.titlebar_jobcategory);
        assertEquals(main.getString(R.string.check_needwrite), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        currentPage(main).getView().findViewById(R.id.layout_jobcategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickInTree(main, 1);
        // With the category picked from sheet row 1, the duty is taken and the count becomes 1.
        tapRight(main, R.id.titlebar_jobcategory);
        assertEquals("1", text(page, R.id.count_jobcategory));
        ((RadioGroup) page.findViewById(R.id.jobstatus)).check(R.id.btn_inservice);
        // The start date sheet is confirmed with its default date; the work place is the first
        // county.
        page.findViewById(R.id.layout_startdate).performClick();
        ((CustomBottomSheet) ShadowDialog.getLatestDialog()).getCheckButton().performClick();
        page.findViewById(R.id.layout_jobspace).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickCounty(main);
        tapRight(main, R.id.titlebar_experience);
        // The complete entry returns to the editor as one listed job.
        assertTrue(currentPage(main) instanceof ResumeDetailFragment);
        LinearLayout entries = view.findViewById(R.id.layout_experiencelist);
        assertEquals(1, entries.getChildCount());
        assertTrue(text(entries.getChildAt(0), R.id.title_companyname).startsWith("好公司"));

        // With the years chosen the section is saved (20072) with the entry.
        view.findViewById(R.id.layout_workyear).performClick();
        // The years are chosen (row 1) before saving; the entry is saved as on the job (corp_onjob
        // 1), with a duty and a city code.
        pickOption(1);
        view.findViewById(R.id.save_button).performClick();
        idleUntil("experience saved", () -> probe.section(USER_ID, guid, 4) != null
                && probe.section(USER_ID, guid, 4).getAsJsonArray("tDetail1Corp").size() == 1);
        JsonObject entry = probe.section(USER_ID, guid, 4).getAsJsonArray("tDetail1Corp").get(0).getAsJsonObject();
        assertEquals("好公司", entry.get("corp_organ").getAsString());
        assertEquals("行政助理", entry.get("corp_position").getAsString());
        assertEquals(1, entry.get("corp_onjob").getAsInt());
        assertFalse(entry.get("corp_duty").getAsString().isEmpty());
        assertTrue(entry.get("corp_city").getAsInt() > 0);

        // Opened again, the entry takes a new company name.
        entries.getChildAt(0).performClick();
        // Reopening the entry shows its company; the changed name replaces the entry rather than
        // adding a second one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好公司", text(currentPage(main).getView(), R.id.input_companyname));
        type(currentPage(main).getView(), R.id.input_companyname, "新公司");
        tapRight(main, R.id.titlebar_experience);
        assertEquals(1, entries.getChildCount());
        assertTrue(text(entries.getChildAt(0), R.id.title_companyname).startsWith("新公司"));
        view.findViewById(R.id.save_button).performClick();
        idleUntil("entry edited", () -> "新公司".equals(probe.section(USER_ID, guid, 4).getAsJsonArray("tDetail1Corp")
                .get(0).getAsJsonObject().get("corp_organ").getAsString()));

        // Deleted and saved again, the section holds no entry.
        entries.getChildAt(0).findViewById(R.id.delete_experience).performClick();
        // delete_experience drops the row at once, and the save leaves tDetail1Corp empty.
        assertEquals(0, entries.getChildCount());
        view.findViewById(R.id.save_button).performClick();
        idleUntil("entry deleted", () -> probe.section(USER_ID, guid, 4).getAsJsonArray("tDetail1Corp").size() == 0);
    }

    /** On the experience page: a new duty with the first category of the tree. */
    private static void addFirstDuty(MainActivity main, View page) {
        // A duty on the tree's first class, sheet row 0.
        page.findViewById(R.id.new_jobcategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(main).getView().findViewById(R.id.layout_jobcategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickInTree(main, 0);
        tapRight(main, R.id.titlebar_jobcategory);
    }

    @Test
    public void experienceDutiesAreChangedDeletedAndAdded() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // One job seeded with duty 110101 and 30 months.
        ResumeDetailFragment detail = openNewResume(main, () -> probe.putSection(USER_ID, guid, 4, JsonParser.parseString(
                "{\"experience\":2,\"tDetail1Corp\":[{\"corp_role\":2,\"corp_organ\":\"好公司\",\"corp_position\":\"助理\",\"corp_trade\":100101,"
                        + "\"corp_duty\":\"110101\",\"corp_month\":\"30\",\"corp_onjob\":1,\"corp_sdate\":\"2020/01/01\",\"corp_city\":100101}]}").getAsJsonObject()));
        View view = detail.getView();
        view.findViewById(R.id.item_workexperience).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) view.findViewById(R.id.layout_experiencelist)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = currentPage(main).getView();
        LinearLayout duties = page.findViewById(R.id.list_jobcategory);
        // The seeded duty shows as its category's name.
        assertEquals("行政助理", text(duties.getChildAt(0), R.id.title_category));

        // The duty takes another category.
        duties.getChildAt(0).performClick();
        // Tapping the duty and picking sheet row 1 changes its category.
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(main).getView().findViewById(R.id.layout_jobcategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickInTree(main, 1);
        tapRight(main, R.id.titlebar_jobcategory);
        assertEquals("櫃檯接待", text(duties.getChildAt(0), R.id.title_category));

        // A second duty, deleted, then added again: both are saved.
        addFirstDuty(main, page);
        // Adding, deleting and adding again moves the count 2, 1, 2; the re-added duty sits at
        // index 1 with the first category's name.
        assertEquals("2", text(page, R.id.count_jobcategory));
        duties.getChildAt(1).findViewById(R.id.delete_category).performClick();
        assertEquals("1", text(page, R.id.count_jobcategory));
        addFirstDuty(main, page);
        assertEquals("2", text(page, R.id.count_jobcategory));
        assertEquals("行政助理", text(duties.getChildAt(1), R.id.title_category));

        tapRight(main, R.id.titlebar_experience);
        view.findViewById(R.id.save_button).performClick();
        idleUntil("duties saved", () -> dialogText().contains("履歷已儲存"));
        JsonObject entry = probe.section(USER_ID, guid, 4).getAsJsonArray("tDetail1Corp").get(0).getAsJsonObject();
        // Trace: the first duty became 110103 and kept its 30 months; the re-added duty is 110101
        // with 0 months, so the lists join as "110103,110101" and "30,0".
        assertEquals("110103,110101", entry.get("corp_duty").getAsString());
        assertEquals("30,0", entry.get("corp_month").getAsString());
    }

    @Test
    public void specialIdentityIsLoadedChangedAndSaved() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeDetailFragment detail = openNewResume(main, () -> {
            JsonObject basic = probe.section(USER_ID, guid, 1);
            // Character "32" and aborigine 1 are seeded, and the editor shows the indigenous
            // status.
            basic.addProperty("character", "32");
            basic.addProperty("aborigine", 1);
            probe.putSection(USER_ID, guid, 1, basic);
        });
        View view = detail.getView();
        assertEquals("原住民", text(view, R.id.input_other_status));
        view.findViewById(R.id.layout_resume_other).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof EditSpecialInfoFragment);
        View page = currentPage(main).getView();
        // The special info page opens with the indigenous box ticked.
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox_native)).isChecked());

        // A new immigrant is not also indigenous: ticking one clears the other.
        page.findViewById(R.id.layout_newimmigrants).performClick();
        // Ticking new immigrant unticks the indigenous box.
        assertFalse(((CheckBox) page.findViewById(R.id.checkbox_native)).isChecked());
        // An aid ticked in its sheet, then unticked there, is cleared.
        page.findViewById(R.id.input_aid).performClick();
        // Sheet row 0 ticked and then unticked returns the aid field to text_please_select.
        pickOption(0);
        assertFalse(main.getString(R.string.text_please_select).equals(text(page, R.id.input_aid)));
        page.findViewById(R.id.input_aid).performClick();
        pickOption(0);
        assertEquals(main.getString(R.string.text_please_select), text(page, R.id.input_aid));
        tapRight(main, R.id.titlebar_specialinfo);
        assertTrue(currentPage(main) instanceof ResumeDetailFragment);
        // The editor then reads new immigrant, and the save stores character "1024" on the server.
        assertEquals("新移民", text(view, R.id.input_other_status));

        view.findViewById(R.id.save_button).performClick();
        idleUntil("identity saved", () -> "1024".equals(probe.section(USER_ID, guid, 1).get("character").getAsString()));
    }

    @Test
    public void skillsAndCertificatesAreChosenAndSaved() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeDetailFragment detail = openNewResume(main);
        View view = detail.getView();
        view.findViewById(R.id.item_language).performClick();
        // The skills tab of the language section starts with the choose text.
        view.findViewById(R.id.tab_item_skill).performClick();
        assertEquals(main.getString(R.string.choose), text(view, R.id.input_computer));

        // Computer skills: a group of the list, a skill in its sheet, confirm.
        view.findViewById(R.id.item_computerskill).performClick();
        // Computer skills use a two-level list: a group's sheet, row 1, then confirm.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof SearchJobPositionFragment);
        laidOutRow(currentPage(main).getView().findViewById(R.id.chose_job_list), 0).findViewById(R.id.position_bor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickOption(1);
        currentPage(main).getView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof ResumeDetailFragment);
        String skill = text(view, R.id.input_computer);
        assertFalse(skill.equals(main.getString(R.string.choose)));

        view.findViewById(R.id.item_license).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Certificates use the three-level tree, sheet row 1.
        pickInTree(main, 1);
        String certificate = text(view, R.id.input_license);
        assertFalse(certificate.equals(main.getString(R.string.choose)));
        type(view, R.id.input_otherskill, "剪輯影片");
        type(view, R.id.input_otherlicense, "潛水證照");

        view.findViewById(R.id.save_button).performClick();
        idleUntil("skills saved", () -> probe.section(USER_ID, guid, 5) != null);
        JsonObject saved = probe.section(USER_ID, guid, 5);
        // Section 5 holds each choice's name as shown, a positive code for each, and both
        // free-text fields.
        assertEquals(skill, saved.get("compSkillN").getAsString());
        assertEquals(certificate, saved.get("certifyN").getAsString());
        assertTrue(saved.get("compSkill").getAsInt() > 0);
        assertTrue(saved.get("certify").getAsInt() > 0);
        assertEquals("剪輯影片", saved.get("otherSkill").getAsString());
        assertEquals("潛水證照", saved.get("otherCertify").getAsString());
    }

    /** The unsaved-changes dialog on screen: its message, then the button with the given text is tapped. */
    private static void answerUnsaved(MainActivity main, String button) {
        // A save's reply may put its own notice up meanwhile, so the dialog is found by its message.
        Dialog dialog = null;
        // The last shown dialog whose message is resume_tips_check_give_up_edit is taken; a null
        // dialog fails the assertion.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.dialog_message) != null
                    && main.getString(R.string.resume_tips_check_give_up_edit).equals(text(shown.getWindow().getDecorView(), R.id.dialog_message))) {
                dialog = shown;
            }
        }
        assertTrue("unsaved-changes dialog shown", dialog != null);
        View enter = dialog.findViewById(R.id.dialog_enter);
        View dismiss = dialog.findViewById(R.id.dialog_dismiss);
        // The enter button reads save and the dismiss button reads give up; the button is chosen
        // by comparing the wanted text with save.
        assertEquals(main.getString(R.string.save), ((TextView) enter).getText().toString());
        assertEquals(main.getString(R.string.resume_tips_give_up_edit), ((TextView) dismiss).getText().toString());
        (button.equals(main.getString(R.string.save)) ? enter : dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor's back arrow (left of its title bar). */
    private static void tapBack(View view) {
        // left_back is looked up inside the editor's titlebar_resumedetail.
        view.findViewById(R.id.titlebar_resumedetail).findViewById(R.id.left_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unsavedEditsAskBeforeLeaving() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        ResumeDetailFragment detail = openNewResume(main);
        View view = detail.getView();

        // Another tab with edits pending: "save" stores them (20066), then the tab opens.
        type(view, R.id.input_contacttime, "平日晚上");
        // An edit followed by a tap on another tab brings the unsaved dialog instead of switching,
        // so the education tab is not selected yet.
        view.findViewById(R.id.item_education).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.findViewById(R.id.item_education).isSelected());
        answerUnsaved(main, main.getString(R.string.save));
        // Save from the dialog stores the contact time, and only then is the education tab
        // selected.
        idleUntil("saved from the dialog", () -> probe.section(USER_ID, guid, 1).has("timeCall")
                && "平日晚上".equals(probe.section(USER_ID, guid, 1).get("timeCall").getAsString()));
        assertTrue(view.findViewById(R.id.item_education).isSelected());

        // The back key with edits pending: "give up" stays and sends nothing; the page's back arrow then leaves.
        view.findViewById(R.id.item_personaldata).performClick();
        // The second edit is never stored: after give up the server still holds the first contact
        // time.
        type(view, R.id.input_contacttime, "週末");
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof ResumeDetailFragment);
        answerUnsaved(main, main.getString(R.string.resume_tips_give_up_edit));
        assertTrue(currentPage(main) instanceof ResumeDetailFragment);
        assertEquals("平日晚上", probe.section(USER_ID, guid, 1).get("timeCall").getAsString());
        // The back arrow then leaves for the member centre with no dialog being answered.
        tapBack(view);
        assertTrue(currentPage(main) instanceof ResumeMainFragment);
    }
}
