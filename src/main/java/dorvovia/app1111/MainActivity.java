/*
 * Hosts the app's main fragment screens, routes each launch to the screen it asks for, and runs
 * the profile-photo upload and delete flow. onCreate sets HomeFragment as the root screen and
 * configures the progress overlay. It then reads a pending shortcut attribute and a pending
 * notification map from the shared DataManager, navigates to the matching fragment, and clears
 * both keys. Photo changes move through chained activity results: gallery or camera, then
 * CropImageActivity, then an ApiManager request whose reply comes back to onResult, which updates
 * the cached UserData JSON. The other methods log analytics events and manage Firebase Messaging
 * topic subscriptions.
 */
package dorvovia.app1111;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.ImageUtils;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.api.ApiManager;
import com.lorderel.api.data.JobData.FileData;
import com.lorderel.api.data.JobData.UploadState;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.function.connect.ConnectListener;
import com.lorderel.function.connect.ResultHttpData;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import dorvovia.app1111.CustomMenu.CareerTreasureChest.CareerFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.Service.ShortCutKey;
import dorvovia.app1111.DataEnum.ActivityRequestCode;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.PermissionCustomerResultCode;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.CropImageActivity;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.CustomProgressView;
import dorvovia.app1111.view.JobDetail.JobDetailFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.HomeFragment;
import dorvovia.app1111.view.home.NoNetWork.NetworkReceiver;
import dorvovia.app1111.view.home.WelcomePage.WelcomeMainPage;
import dorvovia.app1111.view.resume.ResumeDetailFragment;
import dorvovia.app1111.view.resume.ResumeMainFragment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Implements ConnectListener so that the ApiManager upload and delete requests started here report
 * back through onResult, with this activity passed as the listener.
 */
public class MainActivity extends BaseActivity implements ConnectListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    private AppEventsLogger mAppEventsLogger;
    private FirebaseAnalytics mFirebaseAnalytics;
    private DataManager dataManager;

    /**
     * Set by takePhotoHandle just before the camera is launched. The OPEN_CAMERA branch reads the
     * photo location from this field, not from the result Intent, so the field is saved in
     * onSaveInstanceState and restored in onCreate to survive the activity being recreated while
     * the camera app is in front.
     */
    private Uri mTakePhotoUri = null;
    /**
     * Location of the cropped image returned by CropImageActivity; it is set and read only in the
     * OPEN_CROP_IMAGE_PAGE branch.
     */
    private Uri mUploadImageUri;

    /**
     * Created lazily by checkNetwork and kept for the activity's lifetime, so the same instance is
     * registered and unregistered on every start/stop cycle.
     */
    private NetworkReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the camera output location here lets an OPEN_CAMERA result that arrives after
        // recreation still find the photo.
        if (savedInstanceState != null) {
            mTakePhotoUri = savedInstanceState.getParcelable("mTakePhotoUri");
        }
        //view setting

        dataManager = DataManager.getInstance(MainActivity.this);

        // HomeFragment becomes the base screen, and any gotoFragment calls later in this method
        // are pushed on top of it.
        init(new HomeFragment(), Color.BLACK, getResources().getColor(R.color.title_background), false, true);
        initAction();

        // A custom view replaces the default progress indicator; setCustomType selects the
        // view-based mode before the view and its translucent background are supplied.
        CustomProgressView customProgressView = new CustomProgressView(this, null, true);

        customProgressView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setCustomType(CUSTOM_PROGRESS_TYPE_VIEW);
        setCustomProgressView(customProgressView);
        setProgressBackground(R.color.black_60);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The shortcut value is lowercased before it is compared with the ShortCutKey constants; a
        // null, empty or unmatched value leaves the home screen as it is. Each match calls
        // clearBackstack before gotoFragment.
        String appShortCutAttr = (String) dataManager.getData(DataManagerKey.APP_SHORTCUT_ATTR);

        if (appShortCutAttr != null && !appShortCutAttr.isEmpty()) {
            if (appShortCutAttr.toLowerCase().equals(ShortCutKey.FIND_WORKING)) {
                // Only the find-work shortcut also leaves a marker under WIDGETFINDWORK, for code
                // that reads that key later.
                dataManager.setData(DataManagerKey.WIDGETFINDWORK, ShortCutKey.FIND_WORKING);
                // 找工作
                clearBackstack();
                gotoFragment(new SearchFragment());
            }
            else if (appShortCutAttr.toLowerCase().equals(ShortCutKey.REPLENISHMENT)) {
                clearBackstack();
                gotoFragment(new CareerFragment());
            }
            else if (appShortCutAttr.toLowerCase().equals(ShortCutKey.STAR_PUSH)) {
                clearBackstack();
                gotoFragment(new TimelyActivityFragment());
            }
            else if (appShortCutAttr.toLowerCase().equals(ShortCutKey.FAST_PUSH)) {
                clearBackstack();
                gotoFragment(new QuicklySearchMain());
            }
        }

        //處理推播通知
        Map msgMonitor = (Map) dataManager.getData(DataManagerKey.APP_NOTIFY_TYPE);
        // The map's "type" entry picks the destination; only AJMN, AJCV, AJTR, AJNP and AJMP have
        // a branch, and any other type causes no navigation. This block runs after the shortcut
        // block, so when both keys are set the notification's navigation comes last.
        if (msgMonitor != null){
            String type = (String)msgMonitor.get("type");

            if (type.equals("AJMN")) {
                clearBackstack();
                gotoFragment(NoticeMessageFragment.newInstance(0));
            } else if (type.equals("AJCV")) {
                String url = (String)msgMonitor.get("companyNo");
                clearBackstack();
                gotoFragment(CompanyDetailFragment.newInstance(url));
            } else if (type.equals("AJTR")) {
                //活動
                String url = (String) msgMonitor.get("url");
                String isLogin = (String) msgMonitor.get("login");
                String title = (String) msgMonitor.get("title");
                // Boolean.valueOf yields true only for the text "true" in any letter case; a
                // missing or other "login" value gives false.
                Boolean data = Boolean.valueOf(isLogin);

                clearBackstack();
                gotoFragment(NoticeMessageFragment.newInstance(2));

                // Passes "click" as the Firebase event name and the string resource as the item
                // name; the final false skips Google Analytics.
                sendFireBaseandGAEvent(getString(R.string.event_activity_push_click), "click", false);

                // The web page opens as a separate activity over the notice list that was just
                // pushed, so closing it returns the user to that list.
                BaseWebViewActivity.open(title, url, data, this);
            } else if (type.equals("AJNP") || type.equals("AJMP")) {
                // Only the first position number is used. For example, "123,456" splits into
                // ["123", "456"] and opens the detail for "123". An empty string splits into [""],
                // so the check below skips the job detail and leaves only the notice list.
                String[] strings = ((String) msgMonitor.get("positionNos")).split(",");

                clearBackstack();
                gotoFragment(NoticeMessageFragment.newInstance(1));

                if (strings[0] != null && !strings[0].isEmpty()) {
                    gotoFragment(JobDetailFragment.newInstance(strings[0]));
                }
            }
        }

        // Both keys are cleared after use so that a later onCreate does not read the same shortcut
        // or notification again and repeat the navigation.
        dataManager.setData(DataManagerKey.APP_SHORTCUT_ATTR, "");
        dataManager.removeData(DataManagerKey.APP_NOTIFY_TYPE);
        // This runs last, so the welcome page, when shown, is pushed on top of any shortcut or
        // notification destination.
        checkHomePage();


    }

    /**
     * A null APPLICATION_FIRST_START value means the welcome flow has not been completed, so
     * WelcomeMainPage is pushed. Otherwise, a logged-out user gets KEY_IS_FIRST_TO_START_APP set
     * to true once, and only if the key is still absent.
     */
    private void checkHomePage() {
        // 取得初次進入APP狀態
        Object obj = dataManager.getData(SharedPreferencesKey.APPLICATION_FIRST_START, true);

        if (obj != null) {
            // 經過歡迎頁後
            // 取得User是否為登入狀態，如果使用者為未登入狀態，設置為已進過APP
            if (!isLogin() && dataManager.getData(DataManagerKey.KEY_IS_FIRST_TO_START_APP) == null) {
                dataManager.setData(DataManagerKey.KEY_IS_FIRST_TO_START_APP, true);
            }

        } else {
            // 未經過歡迎頁
            gotoFragment(new WelcomeMainPage(false));
        }
    }

    /**
     * Returns false when no ISLOGIN value is stored; otherwise returns the stored Boolean, read a
     * second time for the cast.
     */
    private boolean isLogin() {
        boolean isLogin = false;

        Object obj = dataManager.getData(SharedPreferencesKey.ISLOGIN, true);

        if (obj != null) {
            // 取得User是否為登入狀態
            isLogin = (Boolean) dataManager.getData(SharedPreferencesKey.ISLOGIN, true);
        }

        return isLogin;
    }

    /**
     * Does nothing when the user is logged out or userData is null; otherwise it stores the object
     * as Gson JSON under USER_DATA. getUserData and the photo flow read this same key.
     */
    public void setUserData(UserData userData) {

        if (!isLogin() || userData == null) {
            return;
        }

        try {
            Gson gson = new Gson();
            String userDataJson = gson.toJson(userData);
            dataManager.setData(SharedPreferencesKey.USER_DATA, userDataJson, true);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Returns null when logged out or when no USER_DATA JSON is stored; otherwise parses the JSON
     * that setUserData wrote.
     */
    private UserData getUserData() {
        if (!isLogin() || dataManager.getData(SharedPreferencesKey.USER_DATA, true) == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson((String)dataManager.getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cached avatar under "mSelfPhotoImage", the same key onResult uses when it
        // displays or saves the photo.
        ImageUtils.getInstance(MainActivity.this).deleteIcon("mSelfPhotoImage");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            // receiver is null until the first onStart. Failures to unregister are swallowed.
            if(receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch(Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered on every start and unregistered in onStop. The same instance
        // is reused across these cycles.
        checkNetwork();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; the key string must match on both sides.
        outState.putParcelable("mTakePhotoUri", mTakePhotoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The photo flow chains through this method. For example, a gallery pick arrives as
        // OPEN_IMAGE_CHOOSER_PAGE and opens CropImageActivity with the chosen URI. The crop result
        // arrives as OPEN_CROP_IMAGE_PAGE, which decodes the image and uploads it with action
        // 20106; the reply then reaches onResult.
        switch (requestCode) {
            // 從相簿選取
            case ActivityRequestCode.OPEN_IMAGE_CHOOSER_PAGE: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri chooseImageUri = data.getData();
                    Intent cropImageIntent = new Intent(MainActivity.this, CropImageActivity.class);
                    cropImageIntent.putExtra(ResumeMainFragment.KEY_IMAGE_URI, chooseImageUri);
                    startActivityForResult(cropImageIntent, ActivityRequestCode.OPEN_CROP_IMAGE_PAGE);
                }
                break;
            }

            // 拍張照
            case ActivityRequestCode.OPEN_CAMERA: {
                // The result Intent is not checked here, because the photo is written to
                // mTakePhotoUri and the code relies on that field instead.
                if (resultCode == Activity.RESULT_OK && mTakePhotoUri != null) {
                    Intent cropImageIntent = new Intent(MainActivity.this, CropImageActivity.class);
                    cropImageIntent.putExtra(ResumeMainFragment.KEY_IMAGE_URI, mTakePhotoUri);
                    startActivityForResult(cropImageIntent, ActivityRequestCode.OPEN_CROP_IMAGE_PAGE);
                }
                break;
            }

            // 自訂裁切後的頁面
            case ActivityRequestCode.OPEN_CROP_IMAGE_PAGE: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mUploadImageUri = data.getData();

                    if (mUploadImageUri != null) {
                        Bitmap bitmap = null;
                        try {
                            // A failure to open the stream (FileNotFoundException is an
                            // IOException) leaves bitmap null, so no upload is sent. The stream is
                            // closed only after a decode that completes.
                            InputStream stream = getContentResolver().openInputStream(mUploadImageUri);
                            bitmap = BitmapFactory.decodeStream(stream);
                            if (stream != null) {
                                stream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (bitmap != null) {
                            UserData userData = null;
                            String password = null;

                            Gson gson = new Gson();

                            // Both branches read the same stored user JSON and password; the first
                            // only obtains the DataManager again when the field is null.
                            if (dataManager == null) {
                                dataManager = DataManager.getInstance(this);
                                userData = gson.fromJson((String) dataManager.getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
                                password = (String) dataManager.getData(SharedPreferencesKey.PASSWORD, true);
                            } else {
                                userData = gson.fromJson((String) dataManager.getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
                                password = (String) dataManager.getData(SharedPreferencesKey.PASSWORD, true);
                            }

                            // 20106 is the action code that onResult switches on. Passing this
                            // activity routes the server reply back to onResult.
                            ApiManager.getInstance().uploadImage(
                                    20106, bitmap, userData.getFbid(), userData.getUserID(), password, this);
                        }
                    }
                }
                break;
            }

            // Some pickers return the file in ClipData instead of getData, so the first clip item
            // is used as a fallback. If there is no ClipData, the exception is caught, uri stays
            // null and nothing is stored.
            case ActivityRequestCode.OPEN_FILE_CHOOSER:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        ClipData clipData = data.getClipData();
                        try{
                            uri = clipData.getItemAt(0).getUri();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if (uri != null){
                        FileData fileData = Utils.dumpMetaData(this, uri);
                        // The file metadata is left under UPLOAD_FILE_DATA for whichever screen
                        // reads that key next.
                        DataManager.getInstance(this).setData(DataManagerKey.UPLOAD_FILE_DATA, fileData);
                    }
                }
                break;

            // Resolves the URI the same way as OPEN_FILE_CHOOSER and stores the metadata under the
            // same key.
            case ActivityRequestCode.OPEN_RESUME_FILE_CHOOSER:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        ClipData clipData = data.getClipData();
                        try{
                            uri = clipData.getItemAt(0).getUri();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if (uri != null){
                        FileData fileData = Utils.dumpMetaData(this, uri);
                        DataManager.getInstance(this).setData(DataManagerKey.UPLOAD_FILE_DATA, fileData);

                        // Also hands the metadata to completeToChooseFile on the fragment returned
                        // by ResumeDetailFragment.newInstance().
                        ResumeDetailFragment.newInstance().completeToChooseFile(fileData);
                    }

                }
                break;
        }
    }

    /**
     * Builds a new filter on each call for Wi-Fi state, network state and connectivity changes,
     * and registers the shared receiver with it. Each call must be matched by the unregister in
     * onStop.
     */
    public void checkNetwork() {
        if (receiver == null) {
            receiver = new NetworkReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which the platform delivers when a permission request is
        // interrupted, is ignored.
        if (grantResults == null || grantResults.length <= 0){
            return;
        }
        // Only RESULT_IM_PHONE and code 5 are forwarded to the fragment in R.id.basefragment. The
        // RESULT_TAKE_PHOTO and RESULT_EXTERNAL codes requested in this class have no case here.
        switch (requestCode){
            case PermissionCustomerResultCode.RESULT_IM_PHONE:
                getSupportFragmentManager().findFragmentById(R.id.basefragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 5:
                getSupportFragmentManager().findFragmentById(R.id.basefragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Creates the output URI and stores it in mTakePhotoUri before starting the camera, so the
     * OPEN_CAMERA result branch can find the file. Without camera permission it only requests the
     * permission and does not open the camera.
     */
    @Override
    public void takePhotoHandle() {
        Utils.getUtils(this);
        if (Utils.isHavePermissionForName(this, Manifest.permission.CAMERA)) {
            Utils.getUtils(this);
            mTakePhotoUri = Utils.getOutputMediaFileUri(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
            startActivityForResult(intent, ActivityRequestCode.OPEN_CAMERA);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PermissionCustomerResultCode.RESULT_TAKE_PHOTO);
        }
    }

    /**
     * Opens the image chooser through Utils when storage write permission is granted; otherwise it
     * only requests that permission.
     */
    @Override
    public void openPhotoSelectionPageHandle() {
        Utils.getUtils(this);
        if (Utils.isHavePermissionForName(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Utils.getUtils(this).openImageChooser(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCustomerResultCode.RESULT_EXTERNAL);
        }
    }

    /**
     * Shows a confirm dialog; only the OK button calls delete, and the cancel button has no
     * listener, so it just dismisses the dialog.
     */
    @Override
    public void deletePhotoHandle() {
        showDialog(getString(R.string.system_title), getString(R.string.delete_photo),
                getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                    }
                }, getString(R.string.btn_cancel), null);
    }

    /**
     * Sends a delete request with action 20107, using the stored user JSON and password; the reply
     * arrives in onResult.
     */
    private void delete() {
        UserData userData = null;
        String password = null;

        Gson gson = new Gson();
        if (dataManager == null) {
            dataManager = DataManager.getInstance(this);
        }

        userData = gson.fromJson((String) dataManager.getData(SharedPreferencesKey.USER_DATA, true), UserData.class);
        password = (String) dataManager.getData(SharedPreferencesKey.PASSWORD, true);

        ApiManager.getInstance().deleteImage(
                20107, userData.getFbid(), userData.getUserID(), password, this);
    }

    /**
     * Handles both photo actions. A return code of 200 updates the UI and the cached UserData. A
     * code of -2 shows nothing. Any other code shows the upload-failed toast, for deletes as well
     * as uploads.
     */
    @Override
    public void onResult(ResultHttpData result) {
        switch (result.getAction()) {
            // 20106: 上傳照片, 20107: 刪除照片
            case 20106:
            case 20107:
                if (result.getRtnCode() == 200) {
                    UploadState uploadState = (UploadState) result.getRtnData();
                    // When no user data is cached, a blank UserData receives the photo URL.
                    // setUserData then returns early if the user is logged out, so in that case
                    // nothing is stored.
                    UserData userData = getUserData();

                    if (userData == null) {
                        userData = new UserData();
                    }

                    // The tag, not the action, tells an upload (20106) apart from a delete; any
                    // other tag takes the delete path.
                    if (result.getTag() == 20106) {
                        // Draws the uploaded image into the static memberPhoto view and caches it
                        // under "mSelfPhotoImage", the key onDestroy deletes.
                        ImageUtils.getInstance(getBaseContext()).circleDisplay(true, ResumeMainFragment.memberPhoto, uploadState.getUrl(), "mSelfPhotoImage");
                        userData.setPhotoUrl(uploadState.getUrl());
                        Toast.makeText(getBaseContext(), R.string.tips_upload_photo_success, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            ResumeMainFragment.memberPhoto.setImageResource(R.drawable.icon_75_member_avatar);
                            userData.setPhotoUrl("");
                            // Saves the default avatar under the same cache key, so the cached
                            // icon matches the reset view and the empty photo URL.
                            ImageUtils.getInstance(getBaseContext()).save2Local(BitmapFactory.decodeResource(getResources(), R.drawable.icon_75_member_avatar), "mSelfPhotoImage");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getBaseContext(), R.string.tips_delete_photo_success, Toast.LENGTH_SHORT).show();
                    }

                    setUserData(userData);
                } else if (result.getRtnCode() != -2) {
                    Toast.makeText(getBaseContext(), R.string.tips_upload_photo_failed, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Runs once from onCreate. It stores the Firebase Messaging token under TOKEN_ID when it
     * arrives, then subscribes to the fixed topics and leaves "AJTEST". A subscription failure is
     * only logged, and nothing retries it.
     */
    private void initAction() {

        Utils.getUtils(this);
        Utils.getPhoneInfo();

        //取得Token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        // Logs a fixed message rather than the token value itself.
                        Log.e("newToken", "token received");
                        DataManager.getInstance(MainActivity.this).setData(SharedPreferencesKey.TOKEN_ID, newToken, true);
                    }
                });

        // Every subscription below uses the same callback, which only logs whether the task
        // succeeded.
        FirebaseMessaging.getInstance().subscribeToTopic("AJALL").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                String msg = "subscribe success";
                if (!task.isSuccessful()) {
                    msg = "subscribe failed";
                }
                Log.d(TAG, msg);
            }
        });

        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("AJTEST");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The topics AJMN, AJCV and AJTR use the same strings as notification types that onCreate
        // routes; AJALL, AJJS and AJAND have no matching branch there.
        FirebaseMessaging.getInstance().subscribeToTopic("AJMN").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                String msg = "subscribe success";
                if (!task.isSuccessful()) {
                    msg = "subscribe failed";
                }
                Log.d(TAG, msg);
            }
        });

        FirebaseMessaging.getInstance().subscribeToTopic("AJCV").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                String msg = "subscribe success";
                if (!task.isSuccessful()) {
                    msg = "subscribe failed";
                }
                Log.d(TAG, msg);
            }
        });

        FirebaseMessaging.getInstance().subscribeToTopic("AJJS").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                String msg = "subscribe success";
                if (!task.isSuccessful()) {
                    msg = "subscribe failed";
                }
                Log.d(TAG, msg);
            }
        });

        FirebaseMessaging.getInstance().subscribeToTopic("AJTR").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                String msg = "subscribe success";
                if (!task.isSuccessful()) {
                    msg = "subscribe failed";
                }
                Log.d(TAG, msg);
            }
        });


        FirebaseMessaging.getInstance().subscribeToTopic("AJAND").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                String msg = "subscribe success";
                if (!task.isSuccessful()) {
                    msg = "subscribe failed";
                }
                Log.d(TAG, msg);
            }
        });

    }



    /**
     * Copies the caller's intent so that its extras come along without changing the original,
     * points the copy at MainActivity, starts it and finishes the calling activity.
     */
    public static void startYourself(@NonNull Activity activity, Intent intent){
        if(intent!=null) {
            intent = new Intent(intent);
        } else {
            intent = new Intent();
        }
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * An empty event name sends the call down the screen-view path of the three-argument overload.
     */
    public void sendFireBaseandGAEvent(String name, boolean isSentToGA){
        sendFireBaseandGAEvent(name, "", isSentToGA);
    }

    /**
     * Does nothing for an empty name. With a non-empty event it logs a Firebase event named by
     * event, with name as the item name; otherwise it sets the Firebase current screen to name.
     * For example, ("Home", "", true) sets the screen to "Home" and also sends a GA screen view
     * "Home". Any exception, including one from a null name, is caught and printed.
     */
    public void sendFireBaseandGAEvent(String name, String event, boolean isSentToGA){
        try {
            MainApplication application = (MainApplication) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            if(!name.isEmpty()) {
                if(mFirebaseAnalytics == null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                }
                if(event != null && !event.isEmpty()) {
                    final Bundle parameters = new Bundle();
                    parameters.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                    mFirebaseAnalytics.logEvent(event, parameters);
                    LogInfo.d(TAG, "Firebase setLogEvent -- name:"+event+" event:"+name);
                }else {
                    mFirebaseAnalytics.setCurrentScreen(this, name, null);
                    LogInfo.d(TAG, "Firebase CurrentScreen:"+name);
                }

                if(isSentToGA) {
                    mTracker.setScreenName(name);
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    LogInfo.d(TAG, "GA:"+name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Uses name as both the event name and the item name. It expects onCreate to have set
     * mFirebaseAnalytics, because unlike sendFireBaseandGAEvent it does not create the instance
     * when it is missing.
     */
    public void sendFireBaseEvent(String name) {
        if(name == null || name.isEmpty()){
            return;
        }

        final Bundle parameters = new Bundle();
        parameters.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        mFirebaseAnalytics.logEvent(name,
                parameters);

        LogInfo.d(TAG, "Firebase::"+ name);
    }

    /**
     * Creates a new logger on every call and replaces the field with it before logging.
     */
    public void facebookLogEvent(String eventName, Bundle parameters) {

        mAppEventsLogger = AppEventsLogger.newLogger(this);
        mAppEventsLogger.logEvent(eventName, parameters);
        LogInfo.d(TAG, "FaceBookEvent: "+eventName);

    }



    //註冊性別年齡推播
    public void registerFirebaseAgeTopic(int age, int gender) {
        // Gender 1 selects the M topics and any other value selects the F topics. Ages fall into
        // six buckets: up to 20, 21–30, 31–40, 41–50, 51–60 and over 60. For example, age 30 with
        // gender 2 subscribes to "F21_30", and a zero or negative age falls into the lowest
        // bucket. A call only adds a topic and does not leave an earlier one.
        try {
            if (gender == 1) {
                //男人
                if (age <= 20) {
                    FirebaseMessaging.getInstance().subscribeToTopic("M_20");
                }else if(age > 20 && age <=30){
                    FirebaseMessaging.getInstance().subscribeToTopic("M21_30");
                }else if(age > 30 && age <=40){
                    FirebaseMessaging.getInstance().subscribeToTopic("M31_40");
                }else if(age > 40 && age <=50){
                    FirebaseMessaging.getInstance().subscribeToTopic("M41_50");
                }else if(age > 50 && age <=60){
                    FirebaseMessaging.getInstance().subscribeToTopic("M51_60");
                }else if(age > 60){
                    FirebaseMessaging.getInstance().subscribeToTopic("M61_");
                }
            } else {
                //女人
                if (age <= 20) {
                    FirebaseMessaging.getInstance().subscribeToTopic("F_20");
                }else if(age > 20 && age <=30){
                    FirebaseMessaging.getInstance().subscribeToTopic("F21_30");
                }else if(age > 30 && age <=40){
                    FirebaseMessaging.getInstance().subscribeToTopic("F31_40");
                }else if(age > 40 && age <=50){
                    FirebaseMessaging.getInstance().subscribeToTopic("F41_50");
                }else if(age > 50 && age <=60){
                    FirebaseMessaging.getInstance().subscribeToTopic("F51_60");
                }else if(age > 60){
                    FirebaseMessaging.getInstance().subscribeToTopic("F61_");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消註冊性別年齡推播
    public void unregisterFirebaseAgeTopic() {
        // Leaves all twelve gender and age topics, whichever one was joined, so it can be called
        // before registering a new bucket.
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M_20");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M21_30");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M31_40");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M41_50");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M51_60");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("M61_");

            FirebaseMessaging.getInstance().unsubscribeFromTopic("F_20");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F21_30");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F31_40");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F41_50");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F51_60");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("F61_");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On its first broadcast it unregisters itself from LocalBroadcastManager, so each
     * registration handles at most one broadcast.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
    };

}
