/*
 * Static entry points that drive InstantMessageService through explicit Intents. Each call builds
 * an Intent for the service class with a private action string and extras such as the IMData
 * payload, then delivers it with startService, so the work happens asynchronously in the service.
 * Status checks read the service's static flags directly, and setCameraViews moves the service's
 * shared renderers into caller-supplied layouts. canRunIMPhone decides whether an incoming call
 * notification is still recent enough to act on.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.webrtc.SurfaceViewRenderer;

import tw.com.torrovik.IMAndroidSdk.InstantMessageService;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import tw.com.torrovik.IMAndroidSdk.data.IMData;

public class IMServiceUtils {
    private final static String TAG = "IM_" + IMServiceUtils.class.getSimpleName();
    /**
     * Every Intent here targets this class through startService, which creates the service if it
     * is not yet running.
     */
    private static final Class<?> SERVICE_CLASS = InstantMessageService.class;

    public static final String PHONE_ACTION_PICK_UP = "pickup";
    public static final String PHONE_ACTION_HANG_UP = "hangup";
    public static final String PHONE_ACTION_CHANGE_VIDEO = "changevideo";
    public static final String PHONE_ACTION_DIAL = "dial";


    /**
     * A null context makes this a silent no-op. The IMData travels under the _im_data extra, which
     * the other data-carrying actions reuse.
     */
    public static void start(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_hub_conn_start");
        intent.putExtra("_im_data", data);
        context.startService(intent);
    }

    /**
     * Sends the stop action with no extras; because it goes through startService, the service is
     * created if needed just to handle the stop.
     */
    public static void stop(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_hub_conn_stop");
        context.startService(intent);
    }

    public static void connectRoom(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_room_connect");
        intent.putExtra("_im_data", data);
        context.startService(intent);
    }

    public static void disconnectRoom(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_room_disconnect");
        context.startService(intent);
    }

    /**
     * Reads the service's static flag in this process with no Intent round trip, so it reflects
     * earlier actions only after the service has handled them.
     */
    public static boolean isServiceStarted() {
        return InstantMessageService.isServiceStarted;
    }

    public static boolean isRoomConnected() {
        return InstantMessageService.isRoomConnected;
    }

    public static void enterChat(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_enter_chat");
        intent.putExtra("_im_data", data);
        context.startService(intent);
    }

    public static void sendMessage(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_send_msg");
        intent.putExtra("_im_data", data);
        context.startService(intent);
    }

    public static void readMessage(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_read_msg");
        intent.putExtra("_im_data", data);
        context.startService(intent);
    }

    @Deprecated
    public static void pushNotify(Context context, IMData data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_push_notify");
        intent.putExtra("_im_data", data);
        context.startService(intent);
    }

    /**
     * Passes both the video flag and the free-form action string as extras; the action is not
     * checked here.
     */
    public static void doCallPhone(Context context, boolean isVideoChat, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_call_phone");
        intent.putExtra("_is_video_phone", isVideoChat);
        intent.putExtra("_phone_action", action);
        context.startService(intent);
    }

    public static void doPickUpPhone(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_pick_up_phone");
        context.startService(intent);
    }

    public static void doHangupPhone(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_hung_up_phone");
        context.startService(intent);
    }

    public static void switchCamera(Context context, boolean isBackCamera) {
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_switch_camera");
        intent.putExtra("_is_camera_change", isBackCamera);
        context.startService(intent);
    }

    public static void switchSpeaker(Context context, boolean isLoudSpeaker) {
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_switch_speaker");
        intent.putExtra("_is_loud_speaker", isLoudSpeaker);
        context.startService(intent);
    }

    public static void toggleVideo(Context context, boolean isEnabled, int videoCtrlValue, boolean isVideoCheckedMyself) {
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_toggle_video");
        intent.putExtra("_is_enabled_video", isEnabled);
        intent.putExtra("_video_checked_myself", isVideoCheckedMyself);
        intent.putExtra("_video_ctrl_value", videoCtrlValue);
        context.startService(intent);
    }

    public static void toggleAudio(Context context, boolean isEnabled) {
        Intent intent = new Intent(context, SERVICE_CLASS);
        intent.setAction("_action_toggle_audio");
        intent.putExtra("_is_enabled_audio", isEnabled);
        context.startService(intent);
    }

    /* 用來setting Remote & Local Renderer */
    public static void setCameraViews(ViewGroup llMyCamera, ViewGroup llRemoteCamera) {
        /* 本人的 renderer */
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        SurfaceViewRenderer localRenderer = InstantMessageService.localRenderer;
        // Attaches only into an empty container, so repeated calls with the same layouts leave
        // existing views untouched; a null renderer is skipped.
        if (llMyCamera.getChildCount() == 0 && localRenderer != null) {
            // A View can have only one parent, so the renderer is detached from any earlier
            // container first; otherwise addView would throw.
            if (localRenderer.getParent() != null) {
                ViewGroup membParent = ((ViewGroup) localRenderer.getParent());
                membParent.removeView(localRenderer);
            }
            localRenderer.setLayoutParams(layoutParams);
            // The local preview is mirrored and placed in the media overlay layer so it draws
            // above the remote surface.
            localRenderer.setMirror(true);
            localRenderer.setZOrderMediaOverlay(true);
            llMyCamera.addView(localRenderer);
        }
        /* 遠端的 renderer */
        SurfaceViewRenderer remoteRenderer = InstantMessageService.remoteRenderer;
        if (llRemoteCamera.getChildCount() == 0 && remoteRenderer != null) {
            if (remoteRenderer.getParent() != null) {
                ViewGroup membParent = ((ViewGroup) remoteRenderer.getParent());
                membParent.removeView(remoteRenderer);
            }
            remoteRenderer.setLayoutParams(layoutParams);
            llRemoteCamera.addView(remoteRenderer);
        }
    }

    /**
     * 當前時間減去推送時間是否小於 60 秒
     *
     * @param ccmIdPhone 通知時間的字串
     * @return 是否通知時間小於 60 秒
     */
    public static boolean canRunIMPhone(String ccmIdPhone) {
        // (!1) 是否有開啟通話
        if (IMServiceUtils.isRoomConnected()) {
            // Any connected room refuses the call before the time is checked.
            return false;
        }
        // (!2) 通知時間的時間戳
        final String formatString = "yyyy/MM/dd HH:mm:ss";
        // The string is parsed in the device's default time zone, so a time formatted in another
        // zone is shifted by the difference between the two zones.
        SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.TAIWAN);
        try {
            Date dt = sdf.parse(ccmIdPhone);
            long sd = dt.getTime();
            long ed = System.currentTimeMillis();
            long space = ed - sd;
            LogInfo.i(TAG, "Notify: " + sd + "(" + ccmIdPhone + "), Now: " + ed + "(" + sdf.format(ed) + "), Space: " + space);
            // Example: a notification stamped 45 s ago gives space 45000, which is below 60000, so
            // it returns true; one from 75 s ago gives 75000 and false. A future time gives a
            // negative space and also returns true.
            return (space < 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails, so an unreadable time refuses the call.
        return false;
    }
}
