/*
 * Robolectric tests of the job detail page and its actions, each reached from a hot job on the
 * home feed: content rows, similar and other jobs, collecting, sharing, applying through the
 * delivery page, contacting the employer and reporting. An action that needs a member, tapped
 * while logged out, opens the login page. typeLogin fills that page with the seeded account and
 * waits for the login flag; after that the app either returns home by itself (waitHome, then the
 * job is reopened) or stays on the page that asked. call() turns the job API's listener callbacks
 * into a blocking step. Together with completeResume it seeds resumes, cover letters and members
 * before the pages read them.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.view.CustomBottomSheet.CustomBottomSheet;

import com.google.gson.Gson;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.EducationData;
import com.lorderel.api.data.JobData.JobConditionsData;
import com.lorderel.api.data.JobData.ResumeCreateResult;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.Application.DeliveryFragment;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.JobDetail.OtherJobFragment;
import dorvovia.app1111.view.JobDetail.ReportBottomSheet;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.home.HomeFragment;

/** Job detail, collect, share, apply, contact the employer, report. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobDetailTest extends AppTestBase {

    /**
     * Runs before each test and ahead of the test's own launch, so the activity starts from this
     * state.
     */
    @Before
    public void returningUserNoTapBefore() throws Exception {
        returningUser();
        forgetLastTap();
    }

    /** Taps the home feed's hot job with that title and waits for its detail. */
    static JobDetailFragment openHotJob(MainActivity main, String title) {
        // The tap makes the detail the current page at once, but its fields fill in only after its
        // data arrives. So the cast happens right away, while the wait is on the position text
        // matching the title.
        tapHomeRow(main, R.id.recycler_job, R.id.recent_item_title, R.id.recent_main_layout, title);
        JobDetailFragment detail = (JobDetailFragment) currentPage(main);
        TextView position = detail.getView().findViewById(R.id.positionText);
        idleUntil("job detail", () -> title.equals(position.getText().toString()));
        return detail;
    }

    /** Waits for the page after a login to return home by itself (it clears the back stack after 3 s). */
    static void waitHome(MainActivity main) {
        // Both checks are needed: the home fragment can be current before its view exists, and
        // callers then look up views on it.
        idleUntil("home after login", () -> currentPage(main) instanceof HomeFragment && currentPage(main).getView() != null);
    }

    /** Types the seeded account into the login page the app has opened, and logs in. */
    static void typeLogin(MainActivity main) {
        View page = currentPage(main).getView();
        // Fails at once if the previous tap did not open the login page.
        assertTrue(currentPage(main) instanceof LoginFragment);
        ((CustomEditText) page.findViewById(R.id.login_userid)).getEditText().setText(USER_ID);
        ((CustomEditText) page.findViewById(R.id.login_password)).getEditText().setText(PASSWORD);
        page.findViewById(R.id.login_button).performClick();
        // Waiting for the stored login flag and then draining the main looper once more lets work
        // queued after the flag was written finish before the caller checks which page is shown.
        idleUntil("login", () -> localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content row of the job detail whose title is the given text. */
    private static TextView contentRow(JobDetailFragment detail, String title) {
        RecyclerView content = detail.getView().findViewById(R.id.detail_content_recycler);
        // Only children attached to the RecyclerView are scanned, so a row laid out off screen is
        // not found and the method throws. The empty title matches the untitled first row, which
        // the work-content check uses.
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView rowTitle = content.getChildAt(i).findViewById(R.id.title);
            if (rowTitle != null && title.equals(rowTitle.getText().toString())) {
                return content.getChildAt(i).findViewById(R.id.content);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean dialogShows(String text) {
        // Looks only at the most recent dialog: an earlier one still showing under it is not seen,
        // and a dismissed one gives false.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && showsText(dialog.getWindow().getDecorView(), text);
    }

    private static List<?> collectedJobs(MainActivity main) {
        List<?> ids = (List<?>) DataManager.getInstance(main).getData(DataManagerKey.COLLECT_JOB_POSITION);
        // Before anything is stored under the key the value is null; it becomes an empty list so
        // contains() checks work both before and after collecting.
        return ids == null ? java.util.Collections.emptyList() : ids;
    }

    private static void pressBack(MainActivity main) {
        // Goes through the dispatcher, as a system back press would, then idles so the fragment
        // pop has finished when the caller checks the page.
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jobDetailShowsContentSimilarJobsAndLinks() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        JobDetailFragment detail = openHotJob(main, "Android 工程師");
        View page = detail.getView();
        assertEquals("雲揚軟體股份有限公司", ((TextView) page.findViewById(R.id.companyNameText)).getText().toString());
        // The number of the company's other jobs, as shown on the link to them.
        assertEquals("6", ((TextView) page.findViewById(R.id.other_job_count)).getText().toString());
        assertTrue(contentRow(detail, main.getString(R.string.job_address)).getText().toString().endsWith("瑞光路 100 號 8 樓"));
        // Work content (the first, untitled row) is the job's description; the category row names its categories.
        assertEquals("負責公司行動 App 的 Android 版本開發與維護，使用 Kotlin/Java。", contentRow(detail, "").getText().toString());
        assertEquals("Android工程師", contentRow(detail, main.getString(R.string.company_duty)).getText().toString());
        // each language with its listening, speaking, reading and writing levels
        assertEquals("英文\n聽:中等 說:中等\n讀:精通 寫:中等", contentRow(detail, main.getString(R.string.resume_title_language)).getText().toString());
        assertTrue(DataManager.getInstance(main).getData(DataManagerKey.JOBDETAILDATA) != null);

        // application experiences open in the web page activity
        page.findViewById(R.id.resume_experience_layout).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page URL ends with the employer's organNo parameter.
        assertTrue(web.getStringExtra(BaseWebViewActivity.KEY_WEB_URL).endsWith("organNo=50001"));

        // the company's other jobs, then back
        page.findViewById(R.id.other_job_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof OtherJobFragment);
        pressBack(main);
        // Back from the other jobs restores the same detail instance, not a new one.
        assertTrue(currentPage(main) == detail);

        // a similar job opens its own detail
        RecyclerView similar = page.findViewById(R.id.same_job_recycle);
        // Similar jobs fill in later, so the test waits for the first row before reading its
        // title.
        idleUntil("similar jobs", () -> similar.getChildCount() > 0);
        String similarTitle = ((TextView) similar.getChildAt(0).findViewById(R.id.same_title)).getText().toString();
        similar.getChildAt(0).findViewById(R.id.same_job_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JobDetailFragment next = (JobDetailFragment) currentPage(main);
        // Each detail is a new fragment instance, so a reference comparison shows that a second
        // page was pushed.
        assertTrue(next != detail);
        TextView nextPosition = next.getView().findViewById(R.id.positionText);
        idleUntil("similar job detail", () -> similarTitle.equals(nextPosition.getText().toString()));
        // Back returns to the first detail, whose view the next step reads again through
        // detail.getView().
        pressBack(main);

        // the company name opens the company detail
        detail.getView().findViewById(R.id.companyNameText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof CompanyDetailFragment);
    }

    @Test
    public void collectAndUncollectJobAfterLogin() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        JobDetailFragment detail = openHotJob(main, "咖啡師");
        detail.getView().findViewById(R.id.img_favorite).performClick();
        // While logged out, the heart opens the login page instead of collecting.
        shadowOf(Looper.getMainLooper()).idle();
        typeLogin(main);
        waitHome(main);
        // After this login the app goes home by itself, so the job is reopened and the heart is
        // tapped on a fresh detail.
        detail = openHotJob(main, "咖啡師");
        ImageView heart = detail.getView().findViewById(R.id.img_favorite);
        heart.performClick();
        // Collected job ids are kept as strings; 100023 is the id the test expects for this job.
        idleUntil("collected", () -> collectedJobs(main).contains("100023"));
        // getCreatedFromResId reports which drawable resource the heart image was made from, so
        // the icon change is checked without comparing bitmaps.
        assertEquals(R.drawable.icon_42_like_select, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(showsText(main.getWindow().getDecorView(), main.getString(R.string.collect_file)));

        // A second tap on the same heart uncollects the job, with no login step this time.
        heart.performClick();
        idleUntil("uncollected", () -> !collectedJobs(main).contains("100023"));
        assertEquals(R.drawable.icon_42_like_normal, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareJobOpensChooser() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        JobDetailFragment detail = openHotJob(main, "Android 工程師");
        detail.getView().findViewById(R.id.img_share).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent carrying the text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Android 工程師 - 雲揚軟體股份有限公司"));
        // The text is the title, a dash and the company, then a new line and the job's link built
        // from job id 100001.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://www.jobbank.example/job/100001/?app=1"));
    }

    @Test
    public void applyWithoutCoverLetterGoesBack() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        logIn(main);
        waitHome(main);
        // With the member's cover letters cleared, the delivery page finds none.
        store.clearMemos(USER_ID);
        JobDetailFragment detail = openHotJob(main, "製程工程師");
        // One second of looper time passes before the apply button is tapped, as in the other
        // apply tests.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.getView().findViewById(R.id.bt_resume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) instanceof DeliveryFragment);
        // The delivery page opens first and then reports the missing letter in a dialog; its
        // positive button pops back to the same detail.
        idleUntil("no cover letter", () -> dialogShows(main.getString(R.string.QueryNoData_Memo)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(currentPage(main) == detail);
    }

    @Test
    public void applyWhileLoggedOutLogsInFirstThenReturnsToTheJob() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        JobDetailFragment detail = openHotJob(main, "製程工程師");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.getView().findViewById(R.id.bt_resume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While the login page is open, the member's state for after login is set up: no resumes
        // but one cover letter, so the delivery page reports the missing resume.
        new jobserver.ResumeProbe(server).clearResumes(USER_ID);
        call(l -> ApiManager.getInstance().updateMemo(1, USER_ID, "", "自我推薦", "您好，期待面談。", l));
        typeLogin(main);
        // Unlike the collect flow, logging in from apply lands straight on the delivery page.
        assertTrue(currentPage(main) instanceof DeliveryFragment);
        idleUntil("no resume", () -> dialogShows(main.getString(R.string.QueryNoData_Resume)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(currentPage(main) == detail);
        // The button on the detail still reads the apply title afterwards.
        assertEquals(main.getString(R.string.title_deliver), ((TextView) detail.getView().findViewById(R.id.bt_resume)).getText().toString());
    }

    @Test
    public void applicantUnder15IsTurnedBack() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // a member registered as the registration pages register one: no birthday yet, so age 0
        call(l -> ApiManager.getInstance().confirmMobile(1, "B223456781", "0911222333", "林小妹", "", l));
        // The confirmation code stored for that mobile number is read back and passed to the
        // registration call.
        String code = store.confirmationCode("0911222333");
        call(l -> ApiManager.getInstance().insertResumenew(2, "1", "B223456781", "林小妹", "abcd", "2", "", "0911222333",
                "", "", "", "", "", "", "", "", "", null, 1, code, l));
        // This member is not the seeded account, so the login page is opened and filled by hand
        // instead of through typeLogin.
        main.gotoFragment(LoginFragment.newInstance(""));
        shadowOf(Looper.getMainLooper()).idle();
        View login = currentPage(main).getView();
        ((CustomEditText) login.findViewById(R.id.login_userid)).getEditText().setText("B223456781");
        ((CustomEditText) login.findViewById(R.id.login_password)).getEditText().setText("abcd");
        login.findViewById(R.id.login_button).performClick();
        idleUntil("login", () -> localData().getBoolean(SharedPreferencesKey.ISLOGIN, false));
        waitHome(main);

        JobDetailFragment detail = openHotJob(main, "製程工程師");
        // Lets the home feed's pending replies finish before applying, as the contact tests do.
        finishRequests();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.getView().findViewById(R.id.bt_resume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Age 0 stops the apply tap at the age dialog without opening the delivery page;
        // confirming it only closes the dialog.
        assertTrue(dialogShows(main.getString(R.string.old_not_16)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(currentPage(main) == detail);
    }

    @Test
    public void jobTakingNoOnlineApplicationOffersTheEmployersContacts() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        JobDetailFragment detail = openHotJob(main, "護理師");
        finishRequests();
        TextView button = detail.getView().findViewById(R.id.bt_resume);
        // For this job the apply button's label becomes the contact choice once its data has
        // loaded, so the test waits for that text before tapping.
        idleUntil("contact button", () -> main.getString(R.string.resume_btn_select).equals(button.getText().toString()));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomBottomSheet sheet = (CustomBottomSheet) ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.getRecyclerView();
        // Three contact rows, with the email first and the phone third.
        assertEquals(3, rows.getChildCount());
        assertEquals("hr@50012.example", ((TextView) rows.getChildAt(0).findViewById(R.id.text_resume)).getText().toString());
        assertEquals("0933-235-012", ((TextView) rows.getChildAt(2).findViewById(R.id.text_resume)).getText().toString());
        rows.getChildAt(2).findViewById(R.id.item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The number's dashes are removed in the tel: URI: 0933-235-012 becomes tel:0933235012.
        assertEquals("tel:0933235012", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void contactEmployerByPhoneAndEmail() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        JobDetailFragment detail = openHotJob(main, "護理師");
        finishRequests(); // the home feed's last reply (an announcement) would show its dialog over the call prompt
        contentRow(detail, main.getString(R.string.job_tel)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The phone row first asks in a call dialog; only its positive button starts ACTION_DIAL,
        // and the dialog is gone afterwards.
        assertTrue(dialogShows(main.getString(R.string.call)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:062350012", dial.getData().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The email row starts ACTION_SENDTO at once with no prompt, so the intent is read without
        // idling first.
        contentRow(detail, main.getString(R.string.resume_text_email)).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hr@50012.example", mail.getData().toString());
    }

    @Test
    public void reportJobAfterLoginNeedsSubject() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        JobDetailFragment detail = openHotJob(main, "保險業務員");
        detail.getView().findViewById(R.id.report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        typeLogin(main);
        // After logging in to report, the app stays on the job and shows the report sheet, unlike
        // the collect flow, which goes home.
        assertTrue(currentPage(main) == detail);
        ReportBottomSheet sheet = (ReportBottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // Submitting with no subject picked shows the choseType dialog over the sheet; dismissing
        // that dialog leaves the sheet open.
        sheet.getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogShows(main.getString(R.string.choseType)));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(sheet.isShowing());

        RecyclerView subjects = sheet.findViewById(R.id.report_recyclerview);
        String subject = ((TextView) subjects.getChildAt(0).findViewById(R.id.item_text)).getText().toString();
        subjects.getChildAt(0).findViewById(R.id.item_layout).performClick();
        ((EditText) sheet.findViewById(R.id.question)).setText("職缺內容與實際不符");
        sheet.getRightTextView().performClick();
        idleUntil("report sent", () -> showsText(main.getWindow().getDecorView(), main.getString(R.string.submit_success)));
        // A sent report closes the sheet, and getSubject still returns the picked subject's text
        // afterwards.
        assertFalse(sheet.isShowing());
        assertEquals(subject, sheet.getSubject());
    }

    /** Calls the job API as the app's other pages do, and waits for the reply. */
    static ResultHttpData call(java.util.function.Consumer<ConnectListener> request) {
        // A one-element array lets the listener lambda store the reply, and the wait polls until
        // it is set.
        ResultHttpData[] reply = new ResultHttpData[1];
        request.accept(data -> reply[0] = data);
        idleUntil("reply", () -> reply[0] != null);
        // Any reply code other than 200 fails the test, with the reply's data string as the
        // message.
        assertEquals(reply[0].getRtnDataString(), 200, reply[0].getRtnCode());
        return reply[0];
    }

    /**
     * A complete resume (education and job conditions) of the member logged in on the current
     * page, made as the resume pages make it, wishing for full-time work of the duty; its guid.
     */
    static String completeResume(MainActivity main, String name, String position, String duty) {
        // The member data comes from the current page, which must be a JobBaseFragment, so this is
        // called while a logged-in page is shown.
        UserData user = ((JobBaseFragment) currentPage(main)).getUserData();
        // The new resume's guid comes from the create reply, and the education and job-condition
        // calls below both need it, so the three calls run in this order.
        String guid = ((ResumeCreateResult) call(l -> ApiManager.getInstance().createResume(1, name, "", 166, user, l))
                .getRtnData()).getResumeGuid();
        call(l -> ApiManager.getInstance().sendResumeEducationData(2, new Gson().fromJson(
                "{\"tDetail1Education\":[{\"school\":\"國立臺灣大學\",\"education\":4}]}", EducationData.class), guid, user, l));
        // Position and duty are inserted into the JSON text as given, then parsed into
        // JobConditionsData.
        call(l -> ApiManager.getInstance().sendResumeJobConditionsData(3, new Gson().fromJson("{\"role\":1,\"position0\":\"" + position
                + "\",\"duty\":\"" + duty + "\",\"salaryType\":1,\"city\":\"100110\",\"worktime\":\"1\",\"vacation\":\"1\"}",
                JobConditionsData.class), guid, user, l));
        return guid;
    }

    /** The views of a type under root, in order. */
    private static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        // A pre-order walk: the root first, then each child's subtree in index order, so the list
        // follows layout order. For example, a question layout holding one EditText gives a list
        // of size 1.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOf(((android.view.ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void applyWithResumeLetterAndAnswers() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        logIn(main);
        waitHome(main);
        // a complete resume and a cover letter, made as the resume and letter pages make them
        completeResume(main, "我的履歷", "Android 工程師", "160102");
        store.clearMemos(USER_ID);
        call(l -> ApiManager.getInstance().updateMemo(4, USER_ID, "", "自我推薦", "三年 Android 開發經驗", l));

        JobDetailFragment detail = openHotJob(main, "Android 工程師");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.getView().findViewById(R.id.bt_resume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeliveryFragment delivery = (DeliveryFragment) currentPage(main);
        View page = delivery.getView();
        // The question views are built after the page opens; this job has one free-text question,
        // found as a single EditText.
        idleUntil("questions", () -> viewsOf(page.findViewById(R.id.questionLayout), EditText.class).size() == 1);

        // no resume picked
        page.findViewById(R.id.action_send).performClick();
        // The send checks are met in this order: resume, then letter, then questions, each refused
        // with its own toast.
        assertEquals(main.getString(R.string.select_resume), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.selectResumeText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView resumes = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_recyclerview);
        // Picking the first row of the resume sheet shows that resume's title on the page.
        resumes.getChildAt(0).findViewById(R.id.item_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的履歷", ((TextView) page.findViewById(R.id.selectResumeText)).getText().toString());

        // the first letter is filled in; an emptied letter is refused
        assertEquals("三年 Android 開發經驗", ((TextView) page.findViewById(R.id.memo_content)).getText().toString());
        ((TextView) page.findViewById(R.id.memo_content)).setText("");
        page.findViewById(R.id.action_send).performClick();
        assertEquals(main.getString(R.string.recommend_edit), ShadowToast.getTextOfLatestToast());
        // reset restores the letter that was filled in.
        page.findViewById(R.id.reset).performClick();
        assertEquals("三年 Android 開發經驗", ((TextView) page.findViewById(R.id.memo_content)).getText().toString());

        // an unanswered question
        page.findViewById(R.id.action_send).performClick();
        assertEquals(main.getString(R.string.finish_recruited), ShadowToast.getTextOfLatestToast());
        // The question is answered only when both the choice and the text are set.
        viewsOf(page.findViewById(R.id.questionLayout), RadioButton.class).get(0).setChecked(true);
        viewsOf(page.findViewById(R.id.questionLayout), EditText.class).get(0).setText("點餐 App");

        page.findViewById(R.id.action_send).performClick();
        // A first successful application shows the goto_google_play_layout prompt, sets
        // FIRST_APPLICATION to false and stores the sent job as JSON under ISSENDJOBDETAIL, with
        // PositionID 100001.
        idleUntil("first application prompt", () -> page.findViewById(R.id.goto_google_play_layout).getVisibility() == View.VISIBLE);
        assertFalse(localData().getBoolean(SharedPreferencesKey.FIRST_APPLICATION, true));
        assertTrue(localData().getString(SharedPreferencesKey.ISSENDJOBDETAIL, "").contains("\"PositionID\":\"100001\""));
    }

    @Test
    public void reportCompanyAfterLogin() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        // Opens the company through the company tests' helper; the report flow is then the same as
        // the job's, with the second subject picked.
        CompanyDetailFragment company = CompanyTest.openHotCompany(main, "宏遠物流股份有限公司");
        company.getView().findViewById(R.id.report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        typeLogin(main);
        assertTrue(currentPage(main) == company);
        ReportBottomSheet sheet = (ReportBottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView subjects = sheet.findViewById(R.id.report_recyclerview);
        subjects.getChildAt(1).findViewById(R.id.item_layout).performClick();
        ((EditText) sheet.findViewById(R.id.question)).setText("公司地址已搬遷");
        sheet.getRightTextView().performClick();
        idleUntil("report sent", () -> showsText(main.getWindow().getDecorView(), main.getString(R.string.submit_success)));
        assertFalse(sheet.isShowing());
    }
}
