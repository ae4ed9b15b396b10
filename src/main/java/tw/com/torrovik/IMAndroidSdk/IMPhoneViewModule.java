/*
 * Drives an Activity's call screen: it looks up views by id, binds their listeners, and shows or
 * hides layouts for the current call phase. The constructor copies caller details from IMData,
 * binds the views in initModule, creates a talking timer that writes mm:ss text, and then enters
 * CALL_IN or CALL_OUT depending on whether the data came from the message service. Clicks go to
 * this class's handlers, which update the screen first and then forward to the OnClickListener if
 * one is set. Some phase changes are also reported as strings to OnPhoneStatus. The flag and text
 * setters store their value and apply it to the matching view at once, so those fields mirror what
 * is on screen.
 */
package tw.com.torrovik.IMAndroidSdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorderel.CustomLib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.utility.TimerTool;

public class IMPhoneViewModule {

    /**
     * Callbacks fired after the module has already updated the screen; boolean arguments carry the
     * toggle's new checked state, and onToolSwitchVideoButtonClick is only ever called with true
     * from here.
     */
    public interface OnClickListener {
        void onMainViewClick();

        void onToolMuteButtonClick(boolean isChecked);

        void onToolSwitchVideoButtonClick(boolean isChecked);

        void onToolToggleVideoButtonClick(boolean isChecked);

        void onToolSwitchLoudButtonClick(boolean isChecked);

        void onToolSwitchCameraButtonClick(boolean isChecked);

        void onToolZoomButtonClick();

        void onPhoneAnswerButtonClick();

        void onPhoneCancelButtonClick();
    }

    /**
     * SHOW has no case in setPhoneStatusMode, so entering it only records the mode and leaves the
     * views unchanged.
     */
    public enum PhoneStatusMode {CALL_OUT, CALL_IN, SHOW, TALKING, HANG_UP, CHANGE_VIDEO}

    /**
     * The call screen whose views this module looks up.
     */
    private final Activity activity;
    /**
     * Checked on API 23 and above when dialing out or answering; any that are not granted are
     * requested together in one request.
     */
    private final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
    };
    /**
     * Read by onMainViewClick to decide whether background taps toggle the tool bar; assigning it
     * directly skips the view updates that setPhoneStatusMode performs.
     */
    public PhoneStatusMode phoneStatusMode;
    private TimerTool talkingTimer;
    /**
     * A value of 1 selects the person's name, photo and resume button; any other value selects the
     * company name, logo and job-detail button.
     */
    private int userType = 0;
    private String senderName = "";
    private String senderJobName = "";
    private String senderImageUrl = "";
    private String phoneStatusText = "";
    private String talkingTimeText = "";
    private boolean isVideoMode = false, isShowInfo = true, isShowTools = true, isShowAnswerButton = false, isFromMessagePush = false, isShowProgressBar = false;
    /**
     * Cached by initModule because setVideoMode dereferences it, so setVideoMode must not run
     * before initModule has finished.
     */
    private TextView talkTimeTextView;
    private OnClickListener clickListener;

    private OnPhoneStatus phoneStatus;

    public IMPhoneViewModule(Activity activity, IMData data, OnClickListener clickListener, OnPhoneStatus phoneStatus) {
        this.activity = activity;
        this.userType = data.getUserType();
        // For example, userType 1 shows getUserName(), while userType 2 or 0 shows
        // getCompanyName().
        this.senderName = data.getUserType() == 1 ? data.getUserName() : data.getCompanyName();
        this.senderJobName = data.getJobName();
        this.senderImageUrl = data.getUserType() == 1 ? data.getUserImageUrl() : data.getCompanyLogoUrl();
        this.isVideoMode = data.isVideoPhone();
        this.isFromMessagePush = data.isFromMessageService();
        this.clickListener = clickListener;
        this.phoneStatus = phoneStatus;
        // Views must be bound before setPhoneStatusMode runs, because every phase setter looks
        // views up and touches talkTimeTextView.
        initModule();
        talkingTimer = new TimerTool(talkingSecond -> {
            // Turns elapsed seconds into minutes and seconds; for example, 125 gives 125/60 = 2
            // and 125%60 = 5, shown as "02:05". Minutes are not capped, so 3725 shows "62:05".
            setTalkingTimeText(String.format(Locale.getDefault(), "%02d:%02d", talkingSecond / 60, talkingSecond % 60));
        });
        // CALL_OUT calls checkPermissions, so an outgoing call may show the permission request
        // while this object is still being constructed.
        setPhoneStatusMode(isFromMessagePush ? PhoneStatusMode.CALL_IN : PhoneStatusMode.CALL_OUT);
    }

    private void initModule() {
        // Each anonymous listener below only forwards to a public handler on this class, so those
        // handlers can also be called directly.
        RelativeLayout mainLayout = activity.findViewById(R.id.mainLayout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainViewClick(v);
            }
        });

        ToggleButton toolMuteImageButton = activity.findViewById(R.id.toolMuteImageButton);
        toolMuteImageButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onToolMuteButtonClick(buttonView, isChecked);
            }
        });

        Button toolSwitchVideoImageButton = activity.findViewById(R.id.toolSwitchVideoImageButton);
        toolSwitchVideoImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolSwitchVideoButtonClick(v);
            }
        });

        ToggleButton toolSwitchViodeToggleButton = activity.findViewById(R.id.videoOpenToggleButton);
        toolSwitchViodeToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onToolToggleVideoButtonClick(buttonView, isChecked);
            }
        });

        ToggleButton toolSwitchLoudImageButton = activity.findViewById(R.id.toolSwitchLoudImageButton);
        toolSwitchLoudImageButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onToolSwitchLoudButtonClick(buttonView, isChecked);
            }
        });

        ToggleButton toolSwitchCameraImageButton = activity.findViewById(R.id.toolSwitchCameraImageButton);
        toolSwitchCameraImageButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onToolSwitchCameraButtonClick(buttonView, isChecked);
            }
        });

        Button toolZoomImageButton = activity.findViewById(R.id.toolZoomImageButton);
        toolZoomImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolZoomButtonClick(v);
            }
        });

        // This button uses a plain click listener rather than a checked-change one, so it reaches
        // the View overload of the answer handler, which chooses between TALKING and CHANGE_VIDEO.
        ToggleButton ansToggleButton = activity.findViewById(R.id.answerImageButton);
        ansToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhoneAnswerButtonClick(v);
            }
        });

        // 『結束通話』按鈕點擊事件
        ToggleButton toggleCancelImageButton = activity.findViewById(R.id.cancelImageButton);
        toggleCancelImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhoneCancelButtonClick(v);
            }
        });

        // 設定工作資料按鈕：
        toolZoomImageButton.setBackgroundResource(getUserType() == 1 ? R.drawable.ic_resume : R.drawable.ic_job);
        // The label follows the same userType rule as the background, so the icon and the text
        // always match.
        toolZoomImageButton.setText(getUserType() == 1 ? R.string.im_phone_resume : R.string.im_phone_job_detail);
        // 設定工作資料按鈕 (TextView)：
        TextView tvWorkDetial = (TextView) activity.findViewById(R.id.tvWorkDetial);
        tvWorkDetial.setText(getUserType() == 1 ? R.string.im_phone_resume : R.string.im_phone_job_detail);
        // 設定來電資訊：
        TextView userNameTextView = activity.findViewById(R.id.userNameTextView);
        userNameTextView.setText(getSenderName());
        TextView subTitleTextView = activity.findViewById(R.id.subTitleTextView);
        subTitleTextView.setText(getSenderJobName());
        talkTimeTextView = activity.findViewById(R.id.talkTimeTextView);
        talkTimeTextView.setText(getTalkingTimeText());
        // talkingTimeText is still "" at this point, so the timer view starts hidden; setVideoMode
        // later makes it visible.
        talkTimeTextView.setVisibility(getTalkingTimeText().isEmpty() ? View.GONE : View.VISIBLE);
        ImageView userPhotoImageView = activity.findViewById(R.id.userPhotoImageView);
        // Goes through the static helper, which does nothing when the URL is empty.
        setSenderImageUrl(userPhotoImageView, senderImageUrl);
    }

    public int getUserType() {
        return userType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderJobName() {
        return senderJobName;
    }

    public String getSenderImageUrl() {
        return senderImageUrl;
    }

    public String getTalkingTimeText() {
        return talkingTimeText;
    }

    public boolean isVideoMode() {
        return isVideoMode;
    }

    public boolean isShowInfo() {
        return isShowInfo;
    }

    public boolean isShowTools() {
        return isShowTools;
    }

    public boolean isShowAnswerButton() {
        return isShowAnswerButton;
    }

    public boolean isShowProgressBar() {
        return isShowProgressBar;
    }

    /**
     * Loads only when the view really is an ImageView and the URL is non-empty. The same URL is
     * passed twice to circleDisplay.
     */
    public static void setSenderImageUrl(View imageView, String photoUrl) {
        if (imageView instanceof ImageView && (!TextUtils.isEmpty(photoUrl))) {
            ImageView imageView1 = (ImageView) imageView;
            ImageUtils.getInstance(imageView.getContext()).circleDisplay(true, imageView1, photoUrl, photoUrl);
        }
    }

    /**
     * The mode is stored before the switch, so any handler triggered during the view updates
     * already sees the new phase.
     */
    public void setPhoneStatusMode(PhoneStatusMode phoneStatusMode) {
        this.phoneStatusMode = phoneStatusMode;
        switch (phoneStatusMode) {
            case CALL_OUT: {  // 撥打電話
                // The result is ignored here: the dialing screen is shown even while permissions
                // are still being requested.
                checkPermissions();
                setPhoneStatusText("撥打" + (isVideoMode ? "視訊" : "語音") + "電話中");
                setTalkingTimeText("");
                setShowTools(false);
                setShowAnswerButton(false);
                break;
            }
            case CALL_IN: { // 來電
                setShowInfo(true);
                setPhoneStatusText((isVideoMode ? "視訊" : "語音") + "來電");
                setTalkingTimeText("");
                setShowTools(false);
                setShowAnswerButton(true);
                // The reported label combines a fixed prefix with the video or voice word taken
                // from the current isVideoMode.
                phoneStatus.onPhoneStatus("通知_即時通訊_" + (isVideoMode ? "視訊" : "語音") + "來電顯示");
                break;
            }
            case HANG_UP: {  // 結束電話
                setPhoneStatusText("結束通話");
                // Only the status text and timer change; tools, answer button and info layout keep
                // whatever the previous phase set.
                stopTimer();
                break;
            }
            case CHANGE_VIDEO: { // 轉換影音
                // Video mode is set first so that the next line receives showInfo = false, which
                // reveals the camera layout and hides the caller info.
                setVideoMode(true);
                setShowInfo(!isVideoMode);
                setPhoneStatusText("");
                setShowTools(true);
                setShowAnswerButton(false);
                phoneStatus.onPhoneStatus("通知_即時通訊_對話頁_視訊通話頁");
                break;
            }
            case TALKING: {  // 語音通話頁
                // Because video mode is forced off first, showInfo becomes true and the reported
                // label below always takes the voice branch.
                setVideoMode(false);
                setShowInfo(!isVideoMode);
                setPhoneStatusText("");
                setShowTools(true);
                setShowAnswerButton(false);
                // The timer is started each time TALKING is entered; its ticks update the text
                // through the callback built in the constructor.
                startTimer();
                phoneStatus.onPhoneStatus("通知_即時通訊_對話頁_" + (isVideoMode ? "視訊" : "語音") + "通話頁");
                break;
            }
        }
    }

    public void setPhoneStatusText(String phoneStatusText) {
        this.phoneStatusText = phoneStatusText;
        TextView statusTextView = (TextView) activity.findViewById(R.id.statusTextView);
        statusTextView.setText(this.phoneStatusText);
        // Empty text uses GONE, so the status line takes no space when there is nothing to show.
        statusTextView.setVisibility(phoneStatusText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setTalkingTimeText(String talkingTimeText) {
        this.talkingTimeText = talkingTimeText;
        TextView talkTimeTextView = (TextView) activity.findViewById(R.id.talkTimeTextView);
        // Only the text changes here; visibility is set by initModule and by setVideoMode.
        talkTimeTextView.setText(talkingTimeText);
    }

    public void setShowInfo(boolean showInfo) {
        this.isShowInfo = showInfo;
        RelativeLayout cameraLayout = (RelativeLayout) activity.findViewById(R.id.cameraLayout);
        // The camera and info layouts are always shown opposite to each other; the info layout
        // uses INVISIBLE so it keeps its space, while the camera layout uses GONE.
        cameraLayout.setVisibility(showInfo ? View.GONE : View.VISIBLE);
        RelativeLayout phoneInfoLayout = (RelativeLayout) activity.findViewById(R.id.phoneInfoLayout);
        phoneInfoLayout.setVisibility(!showInfo ? View.INVISIBLE : View.VISIBLE);
    }

    public void setVideoMode(boolean videoMode) {
        this.isVideoMode = videoMode;
        Button toolSwitchVideoImageButton = (Button) activity.findViewById(R.id.toolSwitchVideoImageButton);
        // Video mode swaps two pairs of tool buttons, the switch-to-video button with the video
        // on/off toggle and the loudspeaker toggle with the camera-switch toggle, and relabels
        // each pair's caption; INVISIBLE keeps the button slots in place.
        toolSwitchVideoImageButton.setVisibility(isVideoMode ? View.INVISIBLE : View.VISIBLE);
        ToggleButton videoOpenToggleButton = (ToggleButton) activity.findViewById(R.id.videoOpenToggleButton);
        videoOpenToggleButton.setVisibility(isVideoMode ? View.VISIBLE : View.INVISIBLE);
        TextView tvVideo = activity.findViewById(R.id.tvVideo);
        tvVideo.setText(isVideoMode ? R.string.im_phone_video_toggle : R.string.im_phone_video);
        ToggleButton toolSwitchLoudImageButton = (ToggleButton) activity.findViewById(R.id.toolSwitchLoudImageButton);
        toolSwitchLoudImageButton.setVisibility(isVideoMode ? View.INVISIBLE : View.VISIBLE);
        ToggleButton toolSwitchCameraImageButton = (ToggleButton) activity.findViewById(R.id.toolSwitchCameraImageButton);
        toolSwitchCameraImageButton.setVisibility(isVideoMode ? View.VISIBLE : View.INVISIBLE);
        TextView tvLoud = activity.findViewById(R.id.tvLoud);
        tvLoud.setText(isVideoMode ? R.string.im_phone_camera_change : R.string.im_phone_voice_loud);
        // 計時器顯示設定：
        talkTimeTextView.setVisibility(View.VISIBLE);
    }

    public void setShowTools(boolean showTools) {
        this.isShowTools = showTools;
        LinearLayout toolLayout = (LinearLayout) activity.findViewById(R.id.toolLayout);
        toolLayout.setVisibility(showTools ? View.VISIBLE : View.GONE);
    }

    public void setShowAnswerButton(boolean showAnswerButton) {
        this.isShowAnswerButton = showAnswerButton;
        RelativeLayout answerLayout = (RelativeLayout) activity.findViewById(R.id.answerLayout);
        answerLayout.setVisibility(isShowAnswerButton ? View.VISIBLE : View.GONE);
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.isShowProgressBar = showProgressBar;
        ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progressbar);
        progressBar.setVisibility(isShowProgressBar ? View.VISIBLE : View.GONE);
    }

    private void startTimer() {
        talkingTimer.start();
    }

    private void stopTimer() {
        if (talkingTimer != null) {
            talkingTimer.stop();
        }
    }

    public long getTalkingStartTime() {
        return talkingTimer.getStartTime();
    }

    public long getTalkingEndTime() {
        return talkingTimer.getEndTime();
    }

    public void onMainViewClick(View v) {
        // Background taps toggle the tool bar only while TALKING; in CHANGE_VIDEO or any other
        // phase they are ignored and the listener is not told.
        if (phoneStatusMode == PhoneStatusMode.TALKING) {
            setShowTools(!isShowTools);
            if (clickListener != null) {
                clickListener.onMainViewClick();
            }
        }
    }

    public void onToolMuteButtonClick(View v, boolean isChecked) {
        // The icon follows the new checked state before the listener is told, so the screen
        // already shows the change when the callback runs.
        v.setBackgroundResource(isChecked ? R.drawable.ic_mic_close_on : R.drawable.ic_mic_close_off);
        if (clickListener != null) {
            clickListener.onToolMuteButtonClick(isChecked);
        }
    }

    public void onToolSwitchVideoButtonClick(View v) {
        // The local screen switches to video layout before the listener is told, whether or not a
        // listener is set.
        setPhoneStatusMode(PhoneStatusMode.CHANGE_VIDEO);
        if (clickListener != null) {
            clickListener.onToolSwitchVideoButtonClick(true);
        }
    }

    public void onToolToggleVideoButtonClick(View v, boolean isChecked) {
        // A checked toggle shows the video-closed icon and an unchecked one shows the video-open
        // icon.
        v.setBackgroundResource(isChecked ? R.drawable.ic_video_close_off : R.drawable.ic_video_open);
        if (clickListener != null) {
            clickListener.onToolToggleVideoButtonClick(isChecked);
        }
    }

    public void onToolSwitchLoudButtonClick(View v, boolean isChecked) {
        v.setBackgroundResource(isChecked ? R.drawable.ic_volume_loud_on : R.drawable.ic_volume_loud_off);
        if (clickListener != null) {
            clickListener.onToolSwitchLoudButtonClick(isChecked);
        }
    }

    public void onToolSwitchCameraButtonClick(View v, boolean isChecked) {
        v.setBackgroundResource(isChecked ? R.drawable.ic_camera_change_on : R.drawable.ic_camera_change_off);
        if (clickListener != null) {
            clickListener.onToolSwitchCameraButtonClick(isChecked);
        }
    }

    public void onToolZoomButtonClick(View v) {
        if (clickListener != null) {
            clickListener.onToolZoomButtonClick();
        }
    }

    public void onPhoneAnswerButtonClick(View v) {
        // Answering goes ahead only when permissions are already granted; otherwise a request is
        // made and nothing else happens, so the user has to tap again after granting.
        if (checkPermissions()) {
            if (!isVideoMode) {
                setPhoneStatusMode(PhoneStatusMode.TALKING);
            } else {
                setPhoneStatusMode(PhoneStatusMode.CHANGE_VIDEO);
            }
            if (clickListener != null) {
                clickListener.onPhoneAnswerButtonClick();
            }
        }
    }

    /**
     * Unlike the View overload, this one always enters TALKING, whatever isVideoMode holds.
     */
    public void onPhoneAnswerButtonClick() {
        if (checkPermissions()) {
            setPhoneStatusMode(PhoneStatusMode.TALKING);
            if (clickListener != null) {
                clickListener.onPhoneAnswerButtonClick();
            }
        }
    }

    public void onPhoneCancelButtonClick(View v) {
        // The hang-up screen is applied locally even when no listener is set.
        setPhoneStatusMode(PhoneStatusMode.HANG_UP);
        if (clickListener != null) {
            clickListener.onPhoneCancelButtonClick();
        }
    }

    /**
     * Check and request all necessary permissions required by app.
     *
     * @return true if all permissions are already granted, false if at least one permission is not yet granted.
     */
    private boolean checkPermissions() {
        // Below API 23 the list stays empty and the method returns true without any check.
        List<String> missingPermissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // check all required dynamic permissions
            for (final String permission : MANDATORY_PERMISSIONS) {
                final int result = ContextCompat.checkSelfPermission(activity, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
            if (!missingPermissions.isEmpty()) {
                // 如果權限尚未允許
                final String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
                // IMPhoneActivity.RESULT_IM_PHONE is the request code, so the grant result arrives
                // in that activity's permission callback under this code.
                ActivityCompat.requestPermissions(activity, permissions, IMPhoneActivity.RESULT_IM_PHONE);
                return false;
            }
        }
        // all permissions are granted
        return true;
    }
}
