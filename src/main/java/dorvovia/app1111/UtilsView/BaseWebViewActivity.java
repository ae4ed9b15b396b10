/*
 * Hosts a single WebView screen in one of two modes chosen from the launching intent: a general
 * page, optionally wrapped in a login redirect built from stored user credentials, or a print
 * preview of an online resume reached through the same kind of login redirect. onCreate reads the
 * extras, then setupWebView configures settings, link handling, progress display and file choosing
 * before loading the chosen URL. In the general mode it also resets the cookies and saves
 * server-offered attachments to a cache folder on a worker thread, posting the result back to the
 * UI thread to show a toast and a notification. File-chooser callbacks are held in fields until
 * onActivityResult hands the picked content back to the page.
 */
package dorvovia.app1111.UtilsView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.google.gson.Gson;

import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

public class BaseWebViewActivity extends AppCompatActivity {

    /**
     * Intent extra keys; when KEY_RESUME_GUID is present, onCreate ignores the other three.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_IS_USE_AUTO_LOGIN = "is_use_auto_login";
    public static final String KEY_RESUME_GUID = "resume_guid";

    protected String mTitle;
    protected String mWebUrl;
    /**
     * onCreate only changes this from false to true, so a value set to true before onCreate is
     * kept whatever the extra says.
     */
    protected boolean mIsUseAutoLogin = false;

    protected LinearLayout mMainLayout;
    protected ProgressBar mProgressBar;
    protected WebView mWebView;

    protected CookieManager mCookieManager;
    /**
     * Holds the URL of the most recently finished page, written by onPageFinished.
     */
    protected String mLastWebUrl;

    /**
     * Set by open() from the caller's application context and read by getAutoLoginUrl to reach
     * DataManager; openOnlineResume does not set it.
     */
    private static Context mContext;

    /********************************************** 檔案雲端上傳 **********************************************/

    protected final static int FILE_CHOOSER_RESULT_CODE_OLD = 1; // for 4.4 舊版
    /**
     * Request codes paired with the two callback fields below; onActivityResult uses them to
     * decide which callback receives the picked file.
     */
    protected final static int FILE_CHOOSERS_RESULT_CODE_LOL = 2; //for 5.0 以上 新版

    protected ValueCallback<Uri> mUploadMessage_old; // for 4.4 舊版
    /**
     * A callback is stored when the page asks for a file and nulled once onActivityResult delivers
     * a value, so each request is answered once.
     */
    protected ValueCallback<Uri[]> mUploadMessages_lol; // for 5.0 以上 新版

    /**
     * Dismissed and nulled by progressDialogCheckClose at the start and end of each download.
     */
    protected ProgressDialog mProgressDialog;

    /********************************************** 檔案雲端下載 **********************************************/
    private String mResumeGuid;
    /**
     * Folder the last download was written to; set on the UI thread after the worker finishes so
     * showNotification can rebuild the file path.
     */
    private File mCacheDir;
    private boolean isDownloadSuccess = false;
    /**
     * True when launched with a resume GUID; switches setupWebView to preview mode, which skips
     * download handling, cookie setup and the special link routing.
     */
    private boolean isOpenOnlineResume = false;

    /**
     * Starts the screen for a result under ActivityRequestCode.OPEN_WEBSITE and stores the
     * application context in the static field before launching, so getAutoLoginUrl has a context
     * when onCreate runs. Any exception is caught, so a failed launch shows nothing to the caller.
     */
    public static void open(String title, String webUrl, boolean isUseAutoLogin, @NonNull Activity activity) {
        try {
            Intent intent = new Intent(activity, BaseWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_WEB_URL, webUrl);
            intent.putExtra(KEY_IS_USE_AUTO_LOGIN, isUseAutoLogin);

            BaseWebViewActivity.mContext = activity.getApplicationContext();

            activity.startActivityForResult(intent, ActivityRequestCode.OPEN_WEBSITE);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Launches preview mode with only the resume GUID extra, without expecting a result.
     */
    public static void openOnlineResume(@NonNull Activity activity, String resumeGuid){
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_RESUME_GUID, resumeGuid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        setContentView(R.layout.view_website);

        mMainLayout = findViewById(R.id.mainLayout);
        mProgressBar = findViewById(R.id.proBar);
        mWebView = findViewById(R.id.webView);

        // A non-null GUID extra selects preview mode; otherwise title, URL and auto-login flag are
        // read, and an empty title or URL extra leaves the existing field value in place.
        try {
            if (null != intent.getStringExtra(KEY_RESUME_GUID)){

                mResumeGuid = intent.getStringExtra(KEY_RESUME_GUID);
                isOpenOnlineResume = true;
                setTitle(R.string.resume_title_preview_online_print);
                setupWebView(mWebView);

            } else {

                String title = intent.getStringExtra(KEY_TITLE);
                if (!TextUtils.isEmpty(title)) {
                    mTitle = title;
                }

                String webUrl = intent.getStringExtra(KEY_WEB_URL);
                if (!TextUtils.isEmpty(webUrl)) {
                    mWebUrl = webUrl;
                }

                if (!mIsUseAutoLogin) {
                    mIsUseAutoLogin = intent.getBooleanExtra(KEY_IS_USE_AUTO_LOGIN, false);
                }

                // Without a URL the WebView is never configured or loaded, leaving an empty
                // screen.
                if (checkWebUrl()) {
                    setupWebView(mWebView);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether a URL is set and, as a side effect, sets the screen title, falling back to
     * the generic browser string when no title was given.
     */
    protected boolean checkWebUrl() {
        if (null != mWebUrl) {

            String title = (TextUtils.isEmpty(mTitle)) ? getString(R.string.web_browser) : mTitle;
            setTitle(title);

            return true;
        } else {
            return false;
        }
    }

    protected String getAutoLoginUrl(String webUrl) {
        UserData userData = new UserData();
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = mWebUrl;
        }
        String userDataStr = (String) DataManager.getInstance(mContext).getData(SharedPreferencesKey.USER_DATA, true);
        if (userDataStr != null && !userDataStr.isEmpty()) {
            try {
                userData = new Gson().fromJson(userDataStr, UserData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (userData != null) {
            String fbId = userData.getFbid();
            String loginUrl;
            if (TextUtils.isEmpty(fbId)) {
                if (TextUtils.isEmpty(userData.getUserID()) || TextUtils.isEmpty(userData.getUserPwd()))
                    return webUrl;

                loginUrl = "https://www.jobbank.example/talents/login.asp?agent=YOUR_AGENT_ID&id=" + userData.getUserID() + "&fbid=&pass=" + encodeParam(userData.getUserPwd());

            } else {
                loginUrl = "https://www.jobbank.example/talents/login.asp?agent=YOUR_AGENT_ID&id=" + userData.getUserID() + "&fbid=" + fbId + "&pass=";
            }

            // A null target becomes an empty ref so a login URL is still returned.
            if (null == webUrl) {
                webUrl = "";
            }
            try {
                webUrl = URLEncoder.encode(webUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return loginUrl + "&ref=" + webUrl;
        }
        return webUrl;
    }

    /**
     * Percent-encodes a query value, e.g. "a b&c" becomes "a+b%26c"; if UTF-8 were unavailable the
     * input is returned unchanged.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Accepts first- and third-party cookies, removes all existing cookies for every site, then
     * sets one marker cookie on the site's domain; it runs before each general-mode load, so each
     * open starts without earlier sessions.
     */
    protected void setupCookie() {
        mCookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        mCookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.removeAllCookies(null);
        } else {
            mCookieManager.removeAllCookie();
        }
        mCookieManager.setCookie("https://www.jobbank.example", "enabled_cookie=1; Domain=.jobbank.example;");
    }

    /********************************************** 檔案雲端上傳 **********************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty pick still calls the callback with null, so the page's file input
        // is released rather than left waiting.
        if (requestCode == FILE_CHOOSER_RESULT_CODE_OLD) { // for 舊版
            if (null == mUploadMessage_old) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage_old.onReceiveValue(result);
            mUploadMessage_old = null;
        } else if (requestCode == FILE_CHOOSERS_RESULT_CODE_LOL) { // for 新版
            if (null == mUploadMessages_lol) {
                return;
            }

            // Only the primary data string is taken, so at most one Uri is returned; a missing
            // intent or data string delivers null, which the WebView treats as a cancelled pick.
            Uri[] result = null;
            if (data != null){
                String dataString = data.getDataString();
                if (dataString != null){
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }

            mUploadMessages_lol.onReceiveValue(result);
            mUploadMessages_lol = null;
        }
    }

    /**
     * Downloads on a new thread into a "1111_catch" folder on external storage when it is mounted,
     * or the app cache otherwise, then posts to the main layout so the fields, toast and
     * notification are updated on the UI thread.
     */
    private void downloadThread(String url, final String filename) {
        progressDialogCheckClose();

        new Thread(new Runnable() {
            public void run() {
                final File cacheDir;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cacheDir = new File(
                            Environment.getExternalStorageDirectory(), "1111_catch");
                } else {
                    cacheDir = getApplicationContext().getCacheDir();
                }

                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                boolean success = false;
                InputStream is = null;
                OutputStream os = null;
                final File catchFile = new File(cacheDir, filename);
                try {
                    // The name comes from the server's Content-Disposition header, so the resolved
                    // path must stay inside the cache folder; a name like ../x resolves outside,
                    // is skipped and is reported as a failed download.
                    if (isInsideDir(cacheDir, catchFile)) {
                        is = new URL(url).openStream();
                        os = new FileOutputStream(catchFile);
                        Utils.getUtils(getBaseContext()).CopyStream(is, os);
                        // Streams are closed here on success; the finally block closes them again
                        // quietly, which also covers the exception path.
                        os.close();
                        is.close();
                        success = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(os);
                    closeQuietly(is);
                }
                // Copied into a final local so the posted Runnable can read it.
                final boolean downloadSuccess = success;
                mMainLayout.post(new Runnable() {
                    public void run() {
                        mCacheDir = cacheDir;
                        isDownloadSuccess = downloadSuccess;
                        String msg = (isDownloadSuccess) ? getString(R.string.download_success) : getString(R.string.download_fail);
                        progressDialogCheckClose();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        if (isDownloadSuccess) {
                            showNotification(filename);
                        }
                    }

                });
            }
        }).start();
    }

    /**
     * Compares canonical paths with a trailing separator added to the folder, so /c/1111_catch
     * does not accept a sibling such as /c/1111_catch2/f. A canonicalisation failure counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Close errors are swallowed so cleanup in a finally block cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Posts a notification that opens the downloaded file with a view intent of any type; the
     * channel is created on Android 8.0 and later, where notifications need one. The notification
     * id is fixed at 0, so a newer download replaces the previous notification.
     */
    private void showNotification(String filePath) {
        File file = new File(mCacheDir, filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "*/*");
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "download";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.download_done), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                android.R.drawable.stat_sys_download));
        mBuilder.setContentTitle(getString(R.string.download_done));
        mBuilder.setTicker(getString(R.string.download_done));
        notificationManager.notify(0, mBuilder.build());
    }

    /**
     * Works when no dialog is set and always leaves the field null.
     */
    protected void progressDialogCheckClose() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Applies shared settings and clears the cache, then in general mode allows mixed content and
     * attachment downloads. The clients are installed before the load at the end, so the first
     * page already gets progress display and link handling.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.clearCache(true);

        try {
            if (!isOpenOnlineResume){
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        // Takes the text after filename= up to the next semicolon, without quotes:
                        // attachment; filename="cv.pdf"; size=9 gives cv.pdf. Headers without
                        // filename= or with an empty name start no download.
                        if (contentDisposition.contains("filename=")) {
                            String fileName = contentDisposition.substring(contentDisposition.indexOf("filename="));
                            fileName = fileName.replace("filename=", "").split(";")[0].replace("\"", "").trim();

                            if (!fileName.isEmpty()) {
                                downloadThread(url, fileName);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // In general mode, tel: and mailto: open the dialer or mail app, links to certain
                // messaging-app hosts go to the system as browsable intents, and all other links
                // load in this WebView; in preview mode every URL is loaded through handleUri.
                if (!isOpenOnlineResume) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    if (url.contains("social-plugins.line.me") ||
                            url.contains("jp.naver.line.android") ||
                            url.contains("line.naver.jp")) {

                        Intent intent = null;
                        try {
                            intent = new Intent(Intent.parseUri(url, 0));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing component and selector stops the parsed intent: URI from
                            // naming a specific app component, leaving resolution to the system
                            // among browsable handlers.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        return true;

                    } else {

                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return handleUri(view, Uri.parse(url));
            }

            // Loads the URL itself and returns true so the WebView does not load it a second time.
            private boolean handleUri(WebView view, Uri uri) {
                String host = uri.getHost();
                String scheme = uri.getScheme();
                view.loadUrl(uri.toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLastWebUrl = url;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown while a load is below 100 percent and hidden once it reaches
                // 100.
                if (newProgress < 100) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // While finishing, the alert is cancelled and reported as handled, so no dialog is
                // attached to a closing activity.
                if (isFinishing()) {
                    result.cancel();
                    return true;

                } else {
                    return super.onJsAlert(view, url, message, result);
                }
            }

            // Keeps the callback for onActivityResult and opens a chooser limited to images;
            // returning true tells the WebView the request is in progress.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                mUploadMessages_lol = filePathCallback;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*"); //純圖片檔案 "image/*";
                startActivityForResult(Intent.createChooser(i, getString(R.string.text_select_file)), FILE_CHOOSERS_RESULT_CODE_LOL);

                return true;
            }

        });

        // Cookies are reset before loading the plain or login-wrapped URL; preview mode skips the
        // cookie reset.
        if (!isOpenOnlineResume) {
            setupCookie();
            webView.loadUrl(mIsUseAutoLogin ? getAutoLoginUrl(mWebUrl) : mWebUrl);
        } else {
            webView.loadUrl(getOnlinePrintUrl(mResumeGuid));
        }

    }

    /**
     * Reads the user from the shared in-memory data set rather than stored JSON, and fixes the ref
     * to the already-encoded print page path followed by the raw GUID: GUID abc gives
     * ref=%2Fzone%2Fi-print%2Findex.asp%3FresumeGuid%3Dabc. A null GUID leaves that value empty.
     */
    private String getOnlinePrintUrl(String resumeGuid) {

        UserData userData = SharedDataSet.instance().getUserDataSet().getUserData();
        String fbId = userData.getFbid();
        String redirectUrl = "";
        if (TextUtils.isEmpty(fbId)) {
            redirectUrl = "https://www.jobbank.example/talents/login.asp?agent=YOUR_AGENT_ID&id=" + userData.getUserID() + "&fbid=&pass=" + encodeParam(userData.getUserPwd());

        }else{
            redirectUrl = "https://www.jobbank.example/talents/login.asp?agent=YOUR_AGENT_ID&id=" + userData.getUserID() + "&fbid=" + fbId + "&pass=";
        }

        redirectUrl += "&ref=" + "%2Fzone%2Fi-print%2Findex.asp%3FresumeGuid%3D" + ((resumeGuid == null) ? "" : resumeGuid);

        return redirectUrl;
    }

    @Override
    public void onBackPressed() {
        // hide keyboard
        Utils.getUtils(this).hideKeyboard(this);
        // Back walks the WebView history, except that a page whose URL contains default.aspx, in
        // any case, closes the screen instead.
        if (mWebView.canGoBack()) {
            // 到首頁
            if (mWebView.getUrl().toLowerCase().contains("default.aspx")) {
                super.onBackPressed();
            } else {
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed before the superclass tears down the activity.
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // hide keyboard
        Utils.getUtils(this).hideKeyboard(this);
        super.finish();
    }

    /**
     * Clears history and cache, loads a blank page and pauses before destroy(), then nulls the
     * field so the view is not used after onDestroy.
     */
    private void destroyWebView() {
        mWebView.clearHistory();
        mWebView.clearCache(true);

        // make sure all resources are freed and Activity can be GCed
        mWebView.loadUrl("about:blank");
        mWebView.onPause();
        mWebView.removeAllViews();
        mWebView.destroyDrawingCache();

        // must not be called before the above cleanup (WebView.loadUrl at least)
        mWebView.destroy();
        mWebView = null;
    }

}
