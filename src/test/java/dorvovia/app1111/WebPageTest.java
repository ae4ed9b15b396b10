/*
 * Drives BaseWebViewActivity from MainActivity under Robolectric. Each test launches home with
 * first start cleared, then triggers a page through a tapped row or the static open method. It
 * takes the started-for-result intent and builds the page activity from it. The assertions then
 * read the shadow WebView. They cover the last loaded URL, how the WebViewClient routes tel: and
 * mailto: links, back navigation over hand-pushed history, the download listener saving a served
 * file and notifying, and the file chooser answering the page's callback.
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

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;

/** The in-app web page, as Robolectric's WebView hosts it. */
public class WebPageTest extends AppTestBase {

    /**
     * Base of every expected page URL; the pages opened in these tests all lie under it.
     */
    private static final String SITE = "https://www.jobbank.example";

    private static MainActivity launchHome() {
        // commit writes synchronously, so the flag is stored before the launch below reads
        // preferences.
        localData().edit()
                .putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false).commit();
        return launch(new Intent(Intent.ACTION_MAIN));
    }



    /** Starts the web page the app asked for, as the system would. */
    private static BaseWebViewActivity openedPage(MainActivity main) {
        // Each call takes the next pending started intent, so a test that opens two pages gets
        // them in the order they were opened.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no page was opened", started);
        // Pages must be started with request code 105; any other code fails here.
        assertEquals(105, started.requestCode);
        // setup runs create, start and resume, so the WebView exists and has already loaded its
        // URL when the page is returned.
        return Robolectric.buildActivity(BaseWebViewActivity.class, started.intent).setup().get();
    }

    private static WebView webView(BaseWebViewActivity page) {
        return page.findViewById(R.id.webView);
    }

    @Test
    public void activityPageOpensWithAutoLoginAndHandlesLinksAndBack() throws Exception {
        MainActivity main = launchHome();
        logIn(main);
        idle();
        // The welcome page after login goes back home.
        currentPage(main).getView().findViewById(R.id.back_press_icon).performClick();
        idle();
        // From the activities list, which passes the login state: logged in, the page logs in first.
        idleUntil("the home banners", () -> DataManager.getInstance(main).getData(DataManagerKey.ACTIVITY_DATA) != null);
        currentPage(main).getView().findViewById(R.id.home_act_more_button).performClick();
        idle();
        tapRow(currentPage(main).getView().findViewById(R.id.activity_recycle), "校園徵才博覽會");
        BaseWebViewActivity page = openedPage(main);

        assertEquals("校園徵才博覽會", page.getTitle().toString());
        WebView web = webView(page);
        // Logged in, the page first loads the login address with the user id, an empty fbid and
        // the password, carrying the target in ref; for example, the target is URL-encoded so
        // ".../event/2.htm" becomes "https%3A%2F%2Fwww.jobbank.example%2Fevent%2F2.htm".
        String start = "https://www.jobbank.example/talents/login.asp?agent=YOUR_AGENT_ID&id=" + USER_ID
                + "&fbid=&pass=" + PASSWORD + "&ref=" + URLEncoder.encode(SITE + "/event/2.htm", "UTF-8");
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // tel: and mailto: links go to the dialer and the mail app; others load in the page.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client handled the link and the WebView will not load it; the dial intent
        // it started is read next.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0800123456"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0800123456"), dial.getData());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:service@jobbank.example"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:service@jobbank.example"), mail.getData());
        String link = SITE + "/event/2/signup.htm";
        // false leaves ordinary http links to the WebView itself, and no intent is started for
        // them.
        assertFalse(client.shouldOverrideUrlLoading(web, link));
        // The WebView keeps the pages it shows in its history.
        shadowOf(web).pushEntryToHistory(start);
        shadowOf(web).pushEntryToHistory(link);

        // Back goes through the page's history first, then leaves.
        page.onBackPressed();
        // The first back press calls goBack once and returns to the start URL while the page stays
        // open; the second finds no earlier entry and finishes.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(start, web.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void autoLoginWhileLoggedOutLoadsThePlainUrl() {
        MainActivity main = launchHome();
        // No logIn in this test, so the career page must open without the login wrapper.
        currentPage(main).getView().findViewById(R.id.career_more_button).performClick();
        // A one-element array lets the lambda hand the current view out, since lambdas capture
        // only effectively final locals.
        View[] career = new View[1];
        idleUntil("the career tabs", () -> (career[0] = currentPage(main).getView()) != null
                && showsText(career[0], "職業適性測驗"));
        tapRow(career[0].findViewById(R.id.analysis_recyclerview), "職業適性測驗");
        BaseWebViewActivity page = openedPage(main);
        assertEquals(SITE + "/tools/analyze/1.htm", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void siteHomeLeavesOnBackAndNoUrlLoadsNothing() {
        MainActivity main = launchHome();

        BaseWebViewActivity.open("會員專區", SITE + "/member/", false, main);
        BaseWebViewActivity page = openedPage(main);
        WebView web = webView(page);
        shadowOf(web).pushEntryToHistory(SITE + "/member/");
        shadowOf(web).pushEntryToHistory(SITE + "/Default.aspx");
        page.onBackPressed();
        // With the site's Default.aspx as the current entry, back finishes the page at once and
        // never calls goBack, even though history has an earlier entry.
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        assertTrue(page.isFinishing());

        // With a null URL the page still opens, but nothing is loaded.
        BaseWebViewActivity.open("", null, false, main);
        page = openedPage(main);
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void downloadIsSavedAndNotified() throws Exception {
        MainActivity main = launchHome();
        byte[] report = "%PDF-1.4 salary report".getBytes("UTF-8");
        // keepFile stores the bytes on the server and returns the name it serves them under at
        // /files/.
        String url = server.getBaseUrl() + "/files/" + store.keepFile("pdf", report);
        BaseWebViewActivity.open("薪資報告", SITE + "/tools/search/1.htm", false, main);
        BaseWebViewActivity page = openedPage(main);

        // The listener is called directly; the content disposition names salary.pdf, which becomes
        // the saved file's name.
        shadowOf(webView(page)).getDownloadListener().onDownloadStart(url, "Mozilla/5.0",
                "attachment; filename=salary.pdf", "application/pdf", report.length);
        // The download finishes asynchronously, and the toast is the signal that it is done.
        idleUntil("the download", () -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        // The expected folder follows the storage state: a 1111_catch folder on mounted external
        // storage, otherwise the page's cache dir.
        File saved = new File(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), "1111_catch") : page.getCacheDir(), "salary.pdf");
        assertArrayEquals(report, Files.readAllBytes(saved.toPath()));
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 0 must carry the download-done title.
        assertEquals(page.getString(R.string.download_done),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle().toString());
    }

    @Test
    public void pageUploadPicksAFileThroughTheChooser() {
        MainActivity main = launchHome();
        BaseWebViewActivity.open("履歷上傳", SITE + "/member/upload.htm", false, main);
        BaseWebViewActivity page = openedPage(main);
        WebView web = webView(page);
        // Arrays let the callback lambda record what it received and whether it was called at all.
        Uri[][] given = new Uri[1][];
        boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            given[0] = value;
            answered[0] = true;
        };

        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
        IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returning OK with the photo as data makes the page hand the callback a one-element array
        // holding that Uri.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(answered[0]);
        assertArrayEquals(new Uri[] {photo}, given[0]);

        // Cancelling answers the page with nothing.
        answered[0] = false;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        chooser = shadowOf(page).getNextStartedActivityForResult();
        // A cancelled pick with no data must still invoke the callback, with null, so the page is
        // not left waiting for an answer.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(given[0]);
    }
}
