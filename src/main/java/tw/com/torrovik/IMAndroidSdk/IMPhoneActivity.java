/*
 * Runs one voice or video call screen on top of an IM service. The static open methods store the
 * caller's OnPhoneStatus callback in a static field and start the activity with the IMData in the
 * "_im_data" extra. onCreate reads that data, builds IMPhoneViewModule and then starts the service
 * or joins its room, first asking for consent when the mobile network is up. Connection and
 * phone-status events arrive over EventBus while the activity is started; they drive the view
 * module's mode and may end the call. doPhoneEndHandler is the common exit. It sends the call
 * status message, stops the ringtone, leaves the room and finishes, and it returns the data both
 * through setResult and through the static resultIMData.
 */
package tw.com.torrovik.IMAndroidSdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.event.ServiceEvent;
import tw.com.torrovik.IMAndroidSdk.user_default.UserDefaultSet;
import tw.com.torrovik.IMAndroidSdk.utility.IMAudioManager;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;
import tw.com.torrovik.IMAndroidSdk.utility.PhoneRingtone;

public class IMPhoneActivity extends AppCompatActivity implements IMPhoneViewModule.OnClickListener {
    private static final String TAG = "IM_" + IMPhoneActivity.class.getSimpleName();

    /**
     * Public result code; it is also the request code for the permission request in
     * checkPermissions, and onRequestPermissionsResult matches against it.
     */
    public static final int RESULT_IM_PHONE = 13579;
    /**
     * onActivityResult matches this to recognise the return from the overlay settings screen.
     */
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 1234;

    /**
     * Static, so each call to setupOpenIntent replaces the callback that the next created activity
     * hands to its view module.
     */
    public static OnPhoneStatus phoneStatus;
    /**
     * Filled by sendPhoneStatusMsg with the same data passed to setResult, for callers that did
     * not start the activity for a result.
     */
    public static IMData resultIMData = null;
    public static boolean isTalkHeadMode = false;

    private IMData mData;

    private IMPhoneViewModule mViewModule;
    /**
     * True while a service start or room connect is pending. The next connected event clears it
     * and reruns setupIMService once.
     */
    private boolean isIMConnectionListener;

    private TalkHeadService talkHeadService;

    /**
     * Checked one by one in checkPermissions on API 23 and up.
     */
    private final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    private ServiceConnection talkHeadConnection =  new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            TalkHeadService.LocalBinder binder = (TalkHeadService.LocalBinder) service;
            // Needs mData to be set, because the service is built with its logo URL.
            talkHeadService = binder.getService(mData.getCompanyLogoUrl());
            talkHeadService.handleStart();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Open IMPhoneActivity with default request code.
     *
     * @param bundle Intent bundle
     */
    public static void open(@NonNull Context context, Intent bundle, OnPhoneStatus PhoneStatus){
        // Uses request code 0.
        open(context, bundle,0, PhoneStatus);
    }

    public static void open(@NonNull Context context, Intent bundle, int requestCode, OnPhoneStatus PhoneStatus) {
        // The caller's intent is copied, so the class set below does not change it; a null bundle
        // gives an empty intent.
        Intent intent = setupOpenIntent(bundle != null ? new Intent(bundle) : new Intent(), context, PhoneStatus);

        // Only an Activity context can receive the result intent; any other context starts the
        // screen without a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);

        } else {
            context.startActivity(intent);
        }
    }

    /**
     * You can use this to fit ActivityResultReceive for the DIY design.
     */
    public static Intent setupOpenIntent(Intent bundle, @NonNull Context context, OnPhoneStatus PhoneStatus) {
        // Stores the callback as a side effect and sets the target class on the given intent in
        // place.
        phoneStatus = PhoneStatus;
        bundle.setClass(context, IMPhoneActivity.class);
        return bundle;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // These flags let the call screen show over the lock screen, turn the display on and keep
        // it on.
        int flag = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        getWindow().addFlags(flag);
        getWindow().getDecorView().setSystemUiVisibility(getSystemUiVisibility());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static int getSystemUiVisibility() {
        int flags;
        flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Immersive sticky mode exists only from KitKat; fullscreen and hidden navigation are set
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        return flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        // Order matters: the view module is built from mData, and the service setup reads mData
        // and talks to the views.
        setupMemberValue();

        initViews();

        prepareIMService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check avoids the error EventBus raises when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void finish() {
        // On Lollipop and up the task is also removed from the recent-apps list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            super.finishAndRemoveTask();
        else
            super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Phone and connection events are therefore handled only between onStart and onStop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key is ignored, so the call screen closes only through the end handlers.
     */
    @Override
    public void onBackPressed() {
    }

    private void prepareIMService() {
        // Until the user has ticked "do not remind", a live mobile connection shows the tip and
        // postpones setup until the user answers it.
        if (!UserDefaultSet.instance(this).getBoolean("key_do_not_remind_user_checked_network_again")) {
            if (check4GOr3GNetworkState()) {
                showUsed4GOr3GTip();
                return;
            }
        }

        setupIMService();
    }


    private void setupMemberValue() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mData = (IMData) intent.getSerializableExtra("_im_data");
    }

    private void initViews() {
        setContentView(R.layout.activity_im_phone);

        mViewModule = new IMPhoneViewModule(this, mData, this, phoneStatus);
    }

    /**
     * Setup IM service based on current status.
     */
    private void setupIMService() {
        // The ringtone starts on every pass, including the reruns triggered by connection events.
        startPhoneRingtone();

        // Trace: the first call starts the service; CONNECTED reruns this method and joins the
        // room; ROOM_CONNECTED reruns it again, and with the room joined it does nothing more.
        if (!IMServiceUtils.isServiceStarted()) {
            isIMConnectionListener = true;
            IMServiceUtils.start(this, mData);

        } else {
            if (!IMServiceUtils.isRoomConnected()) {
                LogInfo.d(TAG, "start to connect room~");
                isIMConnectionListener = true;
                IMServiceUtils.connectRoom(this, mData);
            }
        }
    }

    /**
     * Whether the mobile network is connected or connecting;
     * true when the state can't be read.
     */
    private boolean check4GOr3GNetworkState() {
        // Starts as true, so a missing ConnectivityManager or missing mobile info counts as mobile
        // and the tip is shown.
        boolean is4GNetwork = true;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) {
                is4GNetwork = mobileInfo.isConnectedOrConnecting();
            }
        }
        return is4GNetwork;
    }

    /**
     * Shows a tip about calling over the mobile network.
     * The call is ended if the cancel button is pressed.
     * The call is continued if the submit button is pressed.
     */
    private void showUsed4GOr3GTip() {
        // A one-element array lets the listener lambda change the value.
        final boolean[] checked = {false};

        View doNotRemindMe = View.inflate(this, R.layout.layout_im_phone_dialog_checkbox, null);
        CheckBox checkBox = doNotRemindMe.findViewById(R.id.checkbox);
        checkBox.setText(R.string.msg_do_not_remind_me_again);
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> checked[0] = b);

        // The service starts and the phone rings only after submit. Cancel ends the
        // call through doPhoneEndHandler.
        IMPhoneActivity activity = this;

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.title_question_call_phone_on_mobile_network)
                .setMessage(R.string.msg_use_mobile_network_tip)
                .setView(doNotRemindMe)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_submit, (dialogInterface, i) -> {
                    // The checkbox choice is saved only on submit; cancel saves nothing.
                    UserDefaultSet.instance(activity).putBoolean("key_do_not_remind_user_checked_network_again", checked[0]);
                    activity.setupIMService();
                })
                .setNegativeButton(R.string.dialog_cancel, ((dialogInterface, i) -> activity.doPhoneEndHandler(true)))
                .create();

        dialog.show();
    }

    private boolean checkPermissions() {
        // Below API 23 permissions are granted at install, so the method returns true without
        // asking.
        boolean isPermissionsGranted = true;
        List<String> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : MANDATORY_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }

            // Only the missing permissions are requested; the method returns false while that
            // request is pending.
            if (!permissions.isEmpty()) {
                isPermissionsGranted = false;
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), RESULT_IM_PHONE);
            }
        }

        return isPermissionsGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RESULT_IM_PHONE) {
            if(checkGrantResultsAreGranted(grantResults)){
                // Once granted, an answer that was waiting in SHOW mode is retried.
                if (mViewModule.phoneStatusMode == IMPhoneViewModule.PhoneStatusMode.SHOW) {
                    mViewModule.onPhoneAnswerButtonClick();
                }
            } else {
                Toast.makeText(this, R.string.msg_phone_permissions_not_enough, Toast.LENGTH_LONG).show();
                // A denial ends the call and still sends the status message.
                doPhoneEndHandler(true);
            }
        }
    }

    private boolean checkGrantResultsAreGranted(@NonNull int[] grantResults){
        // Any denied entry gives false; an empty array gives true.
        for(int grantResult: grantResults){
            if(grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens this app's own overlay setting page.
        overlayIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(overlayIntent, REQUEST_CODE_OVERLAY_PERMISSION);
    }

    public boolean canDrawOverlays() {
        // Below API 23 overlays need no runtime grant, so it reports true.
        boolean canDrawOverlays = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDrawOverlays = Settings.canDrawOverlays(this);
        }

        return canDrawOverlays;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            // The permission is read again here rather than taken from resultCode.
            if (canDrawOverlays()) {
                onToolZoomButtonClick();
            } else {
                Toast.makeText(this, R.string.msg_overlays_permissions_not_enough, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void doPhoneEndHandler(boolean sendStatus) {
        if (sendStatus) {
            // The status message is sent only for the calling side, not for calls that came from
            // the message service.
            if (!mData.isFromMessageService()) {
                sendPhoneStatusMsg();
            }
        }

        // The audio mode is set back to normal before the room is left and the screen closes.
        stopPhoneRingtone(false);

        IMServiceUtils.disconnectRoom(this);

        finish();
    }

    private void sendPhoneStatusMsg() {
        mData.setMsg("");
        // 2: video phone, 1: audio phone
        mData.setMsgType(mData.isVideoPhone() ? 2 : 1);
        mData.setTalkStartTime(mViewModule.getTalkingStartTime());
        mData.setTalkEndTime(mViewModule.getTalkingEndTime());

        LogInfo.d(TAG, mData.toString());

        IMServiceUtils.sendMessage(this, mData);

        Intent intent = new Intent();
        intent.putExtra("_im_data", mData);
        // The result carries the updated data under the same "_im_data" key used to open the
        // screen.
        setResult(Activity.RESULT_OK, intent);

        resultIMData = mData;
    }

    /**
     * Listen to connection status from IM service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConnectionStatusEvent(ServiceEvent.ConnectionStatusEvent event) {
        LogInfo.i(TAG, "Got connection code: " + event.getStatus() + ", status: " + event.getMsg());

        // Other connection statuses are only logged.
        switch (event.getStatus()) {
            case InstantMessageService.CONNECTION_STATUS_CONNECTED:
            case InstantMessageService.CONNECTION_STATUS_ROOM_CONNECTED:
                // Without the flag, every later connected event would rerun the setup.
                if (isIMConnectionListener) {
                    isIMConnectionListener = false;
                    setupIMService();
                }
                break;
        }
    }

    /**
     * Listen to phone status from IM service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMPhoneStatusEvent(ServiceEvent.PhoneStatusEvent event) {
        LogInfo.i(TAG, "Got phone code: " + event.getStatus() + ", status: " + event.getMsg());

        switch (event.getStatus()) {
            case InstantMessageService.PHONE_STATUS_CONNECTED_ERROR:
                remotePhoneConnectedErrorHandle();
                break;

            case InstantMessageService.PHONE_STATUS_TIMEOUT:
                doPhoneTimeoutHandle();
                break;

            // A remote disconnect is handled like a connection error: hang-up mode, then the call
            // ends.
            case InstantMessageService.PHONE_STATUS_DISCONNECTED:
                remotePhoneConnectedErrorHandle();
                break;

            case InstantMessageService.PHONE_STATUS_CONNECTED:
                remotePhoneConnectedHandle();
                break;

            case InstantMessageService.PHONE_STATUS_PICKUP:
                remotePhonePickUpHandle();
                break;

            case InstantMessageService.PHONE_STATUS_HANGUP:
                remotePhoneHangUpHandle();
                break;

            case InstantMessageService.PHONE_STATUS_CHANGE_VIDEO:
                remotePhoneChangeHandle();
                break;
            case InstantMessageService.PHONE_STATUS_SHOW:
                remotePhoneShowHandle();
                break;
            // WAIT_SHOW and WAIT_END show and hide the progress bar.
            case InstantMessageService.PHONE_STATUS_WAIT_SHOW:
                remotePhoneWaitShow(true);
                break;
            case InstantMessageService.PHONE_STATUS_WAIT_END:
                remotePhoneWaitShow(false);
                break;
        }
    }

    /**
     * Listen to talk head events from TalkHeadService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkHeadEvent(ServiceEvent.TalkHeadEvent event) {
        // Only logs; nothing else reacts to this event.
        Log.i(TAG, "Click talk head event");
    }

    @Override
    public void onMainViewClick() {
    }

    @Override
    public void onToolMuteButtonClick(boolean isChecked) {
        // The value is inverted: a checked mute button turns audio off.
        IMServiceUtils.toggleAudio(this, !isChecked);
    }

    @Override
    public void onToolZoomButtonClick() {
    }

    @Override
    public void onToolSwitchVideoButtonClick(boolean isChecked) {
        // The checked state is passed straight through here, while the toggle button below passes
        // its inverse.
        IMServiceUtils.toggleVideo(this, isChecked, 0, false);
    }

    @Override
    public void onToolToggleVideoButtonClick(boolean isChecked) {
        IMServiceUtils.toggleVideo(this, !isChecked, 1, false);
    }

    @Override
    public void onToolSwitchLoudButtonClick(boolean isChecked) {
        IMServiceUtils.switchSpeaker(this, isChecked);
    }

    @Override
    public void onToolSwitchCameraButtonClick(boolean isChecked) {
        IMServiceUtils.switchCamera(this, isChecked);
    }

    @Override
    public void onPhoneAnswerButtonClick() {
        // Stopping with isTalking true puts audio in phone mode before the camera views are
        // attached and the call is picked up.
        stopPhoneRingtone(true);

        RelativeLayout localSurfaceViewLayout = findViewById(R.id.localSurfaceViewLayout);
        RelativeLayout remoteSurfaceViewLayout = findViewById(R.id.remoteSurfaceViewLayout);
        IMServiceUtils.setCameraViews(localSurfaceViewLayout, remoteSurfaceViewLayout);
        IMServiceUtils.doPickUpPhone(this);
    }

    @Override
    public void onPhoneCancelButtonClick() {
        IMServiceUtils.doHangupPhone(this);
        doPhoneEndHandler(true);
    }

    private void remotePhoneConnectedHandle() {
        LogInfo.i(TAG, "remotePhoneConnectedHandle");
        RelativeLayout localSurfaceViewLayout = findViewById(R.id.localSurfaceViewLayout);
        RelativeLayout remoteSurfaceViewLayout = findViewById(R.id.remoteSurfaceViewLayout);
        IMServiceUtils.setCameraViews(localSurfaceViewLayout, remoteSurfaceViewLayout);

        // Only the calling side dials once the room is connected; the called side waits for the
        // answer button.
        if (!mData.isFromMessageService()) {
            LogInfo.d(TAG, "start to call phone~");
            IMServiceUtils.doCallPhone(this, mData.isVideoPhone(), "dial");
        }

    }

    private void remotePhonePickUpHandle() {
        stopPhoneRingtone(true);
        // A video call goes to CHANGE_VIDEO mode and an audio call to TALKING; the speaker is
        // turned on for video and off for audio.
        if (mData.isVideoPhone()) {
            mViewModule.setPhoneStatusMode(IMPhoneViewModule.PhoneStatusMode.CHANGE_VIDEO);

        } else {
            mViewModule.setPhoneStatusMode(IMPhoneViewModule.PhoneStatusMode.TALKING);
        }

        onToolSwitchLoudButtonClick(mData.isVideoPhone());
    }

    private void remotePhoneShowHandle() {
        LogInfo.i(TAG, "remotePhoneShowHandle");
        mViewModule.setPhoneStatusMode(IMPhoneViewModule.PhoneStatusMode.SHOW);
    }

    private void remotePhoneWaitShow(boolean isShow) {
        LogInfo.i(TAG, "remotePhoneWaitShow - " + isShow);
        mViewModule.setShowProgressBar(isShow);
    }

    private void remotePhoneHangUpHandle() {
        mViewModule.setPhoneStatusMode(IMPhoneViewModule.PhoneStatusMode.HANG_UP);
        doPhoneEndHandler(true);
    }

    /**
     * The remote side asks to turn on video. Accepting switches the mode and enables video, and
     * cancel only closes the dialog.
     */
    private void remotePhoneChangeHandle() {
        IMPhoneActivity activity = this;

        new AlertDialog.Builder(this)
                .setTitle(R.string.title_enabled_video)
                .setMessage(R.string.msg_question_enabled_video)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_enabled, (dialogInterface, i) -> {
                    activity.mViewModule.setPhoneStatusMode(IMPhoneViewModule.PhoneStatusMode.CHANGE_VIDEO);
                    IMServiceUtils.toggleVideo(activity, true, 0, true);
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create()
                .show();
    }

    private void remotePhoneConnectedErrorHandle() {
        mViewModule.setPhoneStatusMode(IMPhoneViewModule.PhoneStatusMode.HANG_UP);
        doPhoneEndHandler(true);
    }

    private void doPhoneTimeoutHandle() {

        stopPhoneRingtone(false);

        try {
            // The calling side is told the other user did not respond and ends after confirming; a
            // call from the message service ends at once with a short notice.
            if (!mData.isFromMessageService()) {


                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_tip)
                        .setMessage(R.string.msg_remote_user_not_respond)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_submit, (dialog, which) ->
                                doPhoneEndHandler(true)
                        )
                        .create()
                        .show();

            } else {
                Toast.makeText(this, R.string.msg_has_ended_phone_call, Toast.LENGTH_SHORT).show();
                doPhoneEndHandler(true);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void startPhoneRingtone() {
        if (mData.isFromMessageService() || mData.isVideoPhone() || !mData.isVideoPhone()) {
            PhoneRingtone.getInstance(this).play();
            IMAudioManager.getInstance(this).changRingtoneMode();

        } else {
            IMAudioManager.getInstance(this).changeNormalMode();
        }
    }

    /**
     * Stops the ringtone, then switches to phone mode when a talk is starting and to normal mode
     * when the call ends.
     */
    private void stopPhoneRingtone(boolean isTalking) {
        PhoneRingtone.getInstance(this).stop();
        if (isTalking) {
            IMAudioManager.getInstance(this).changePhoneMode();

        } else {
            IMAudioManager.getInstance(this).changeNormalMode();
        }
    }
}
