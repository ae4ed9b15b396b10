/*
 * Runs as a background Android service that keeps one chat hub connection and one set of WebRTC
 * call fields, and drives them from intents and network callbacks. onStartCommand puts each intent
 * onto a single worker thread, and from there a private handler forwards the work to IMConnection.
 * IMConnection, the signaling client and PeerConnectionClient call back into the same object, and
 * most callbacks hop onto the main thread through ThreadUtils.runOnMainSync. Results go back to
 * the app as EventBus events, plus one local broadcast for user status. A session normally runs
 * ACTION_START, then onServiceConnected, then ACTION_ROOM_CONNECT, then onConnectedToRoom, then
 * call actions, then a room teardown and ACTION_STOP. The static flags isServiceStarted and
 * isRoomConnected gate almost every step along that path.
 */
package tw.com.torrovik.IMAndroidSdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.event.ServiceEvent;
import tw.com.torrovik.IMAndroidSdk.utility.Helper;
import tw.com.torrovik.IMAndroidSdk.utility.IMAudioManager;
import tw.com.torrovik.IMAndroidSdk.utility.IMConnection;
import tw.com.torrovik.IMAndroidSdk.utility.ThreadUtils;
import tw.com.torrovik.IMAndroidSdk.utility.webrtc.AppRTCClient;
import tw.com.torrovik.IMAndroidSdk.utility.webrtc.PeerConnectionClient;

/**
 * Implements the three callback interfaces, so one object receives hub events, signaling events
 * and peer connection events. start() registers it on IMConnection through setEvents and
 * setRTCEvents, and createPeerConnectionParameters passes it to the peer connection factory.
 */
public class InstantMessageService extends Service implements IMConnection.Callback, AppRTCClient.SignalingEvents, PeerConnectionClient.PeerConnectionEvents {
    static final String TAG = "IM_" + InstantMessageService.class.getSimpleName();
    /**
     * Serializes all intent handlers in arrival order. Callbacks arrive from other threads and run
     * on the main thread, so the call flags are read and written from both threads.
     */
    private final ExecutorService mServiceExecutor = Executors.newSingleThreadExecutor();

    private IMConnection mConnection;
    private AppRTCClient.SignalingParameters signalingParameters;

    /**
     * Holds the IMData from the latest start or room-connect intent. roomDisconnect sets it to
     * null, yet onServiceConnected and the "show" branch of onPhoneCall read it.
     */
    private IMData mData;

    // IM connection
    private static final long TIMEOUT_DELAY_MILLI_SEC = 1000 * 60;
    /**
     * Public and static so other classes can read them. isServiceStarted turns true only in
     * onServiceConnected and false in stop or onServiceDisconnected. isRoomConnected turns true
     * only in onConnectedToRoom and false only in roomDisconnect.
     */
    public static boolean isServiceStarted = false;
    public static boolean isRoomConnected = false;
    /**
     * Gates pickupPhone, switchCamera, toggleVideo and toggleAudio. It is set by onIceConnected
     * and cleared by initDefaultValue and roomDisconnect.
     */
    private boolean isIceConnected = false;
    /**
     * Lets onPeerConnectionError report and tear down at most once per call, until
     * initDefaultValue clears the flag at the next room connect.
     */
    private boolean isError = false;
    private boolean isFrontCamera = true;
    private boolean isSpeakerEnabled = false;
    private boolean isVideoEnabled = false;
    /**
     * Checked again inside the timeout callback, so a timer that fires after stopTimeoutTimer does
     * nothing.
     */
    private boolean isTimeoutStarted = false;
    /**
     * Set when the user picks up before ICE is connected. A later "show" action from the remote
     * side then replays pickupPhone.
     */
    private boolean isWaitToPickupPhone = false;
    /**
     * Set to true when a remote "dial" arrives in onPhoneCall. No method in this class clears it.
     */
    private boolean isRemotePhoneDial = false;
    private long callStartedTimeMs = 0;

    // Timeout Timer
    private Object mTimeoutEvent;

    // WebRTC
    private PeerConnectionClient peerConnectionClient = null;
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters = null;

    // Call WebRTC use only!! - start
    // PeerConnection
    @Nullable
    private static EglBase eglBase;

    /**
     * The renderers are created in onConnectedToRoom and released and nulled in roomDisconnect, so
     * they are null outside a connected room.
     */
    @Nullable
    public static SurfaceViewRenderer localRenderer;

    @Nullable
    public static SurfaceViewRenderer remoteRenderer;
    // Call WebRTC use only!! - end

    // Actions
    public static final String ACTION_BROADCAST_CONNECTION_STATUS = "android.intent.action.broadcast.connection_status";
    public static final String ACTION_BROADCAST_SEND_MSG_STATUS = "android.intent.action.broadcast.send_msg_status";
    public static final String ACTION_BROADCAST_GET_MSG = "android.intent.action.broadcast.get_msg";
    /**
     * This is the only broadcast the class sends itself, from onUserStatus. Every other result
     * goes out as an EventBus event.
     */
    public static final String ACTION_BROADCAST_GET_USER_STATUS = "android.intent.action.broadcast.get_user_status";
    public static final String ACTION_BROADCAST_PHONE_STATUS = "android.intent.action.broadcast.phone_status";
    public static final String ACTION_BROADCAST_NOTIFY = "android.intent.action.broadcast.notify";

    private static final String ACTION_BROADCAST = "android.intent.action.broadcast";

    /**
     * Commands accepted by onStartCommand. Each one maps to exactly one handler, and any other
     * action string is ignored.
     */
    public static final String ACTION_START = "_action_hub_conn_start";
    public static final String ACTION_STOP = "_action_hub_conn_stop";
    public static final String ACTION_ROOM_CONNECT = "_action_room_connect";
    public static final String ACTION_ROOM_DISCONNECT = "_action_room_disconnect";
    public static final String ACTION_ENTER_CHAT = "_action_enter_chat";
    public static final String ACTION_SEND_MSG = "_action_send_msg";
    public static final String ACTION_READ_MSG = "_action_read_msg";
    public static final String ACTION_PUSH_NOTIFY = "_action_push_notify";
    public static final String ACTION_CALL_PHONE = "_action_call_phone";
    public static final String ACTION_PICK_UP_PHONE = "_action_pick_up_phone";
    public static final String ACTION_HUNG_UP_PHONE = "_action_hung_up_phone";
    public static final String ACTION_SWITCH_CAMERA = "_action_switch_camera";
    public static final String ACTION_SWITCH_SPEAKER = "_action_switch_speaker";
    public static final String ACTION_TOGGLE_VIDEO = "_action_toggle_video";
    public static final String ACTION_TOGGLE_AUDIO = "_action_toggle_audio";

    // Send Status Code
    public static final int MSG_STATUS_SEND_DISCONNECTED = -1;
    public static final int MSG_STATUS_SEND_ERROR = -2;
    public static final int MSG_STATUS_SEND_SUCCESS = 1;

    /**
     * Carried by PhoneStatusEvent. Negative codes report failures or lost connections, and
     * positive codes report call progress. Every call here passes the constant's own name as the
     * message string.
     */
    public static final int PHONE_STATUS_CONNECTED_ERROR = -6;
    public static final int PHONE_STATUS_ROOM_DISCONNECTED = -5;
    public static final int PHONE_STATUS_ERROR_2 = -4;
    public static final int PHONE_STATUS_ERROR_1 = -3;
    public static final int PHONE_STATUS_TIMEOUT = -2;
    public static final int PHONE_STATUS_DISCONNECTED = -1;
    public static final int PHONE_STATUS_CONNECTED = 1;
    public static final int PHONE_STATUS_PICKUP = 2;
    public static final int PHONE_STATUS_HANGUP = 3;
    public static final int PHONE_STATUS_CHANGE_VIDEO = 4;
    public static final int PHONE_STATUS_DIAL = 5;
    public static final int PHONE_STATUS_SHOW = 6;
    public static final int PHONE_STATUS_WAIT_SHOW = 7;
    public static final int PHONE_STATUS_WAIT_END = 8;

    // Connection Status Code
    public static final int CONNECTION_STATUS_CONNECTED = 1;
    /**
     * Sent after onConnectedToRoom has built the peer connection, one step beyond
     * CONNECTION_STATUS_CONNECTED from the hub.
     */
    public static final int CONNECTION_STATUS_ROOM_CONNECTED = 2;
    public static final int CONNECTION_STATUS_DISCONNECTED = -1;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent or action returns before any work is queued. START_NOT_STICKY tells
        // Android not to restart the service with a null intent after it is killed.
        if (intent == null || intent.getAction() == null) return START_NOT_STICKY;
        // Handlers run on the executor, so this method returns at once. The handlers take actions
        // one at a time in the order the intents arrived.
        mServiceExecutor.execute(() -> {
            switch (intent.getAction()) {
                case ACTION_START:
                    start(intent);
                    break;
                case ACTION_STOP:
                    stop();
                    break;
                case ACTION_ROOM_CONNECT:
                    roomConnect(intent);
                    break;
                case ACTION_ROOM_DISCONNECT:
                    roomDisconnect();
                    break;
                case ACTION_ENTER_CHAT:
                    enterChat(intent);
                    break;
                case ACTION_SEND_MSG:
                    sendMsg(intent);
                    break;
                case ACTION_READ_MSG:
                    readMsg(intent);
                    break;
                case ACTION_PUSH_NOTIFY:
                    pushNotify(intent);
                    break;
                case ACTION_CALL_PHONE:
                    callPhone(intent);
                    break;
                case ACTION_PICK_UP_PHONE:
                    pickupPhone();
                    break;
                case ACTION_HUNG_UP_PHONE:
                    hungUpPhone();
                    break;
                case ACTION_SWITCH_CAMERA:
                    switchCamera(intent);
                    break;
                case ACTION_SWITCH_SPEAKER:
                    switchSpeaker(intent);
                    break;
                case ACTION_TOGGLE_VIDEO:
                    toggleVideo(intent);
                    break;
                case ACTION_TOGGLE_AUDIO:
                    toggleAudio(intent);
                    break;
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Tears down the room and the hub before shutting the executor down. shutdown still runs
        // any tasks already queued, but it accepts no new ones.
        stop();
        mServiceExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Overrides Context.sendBroadcast, so every broadcast this service sends stays inside the
        // process through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service is driven only by intents
        // delivered to onStartCommand.
        return null;
    }

    private void start(Intent intent) {
        // IMConnection is created once and reused by repeated ACTION_START intents until stop()
        // nulls it.
        if (mConnection == null) {
            mConnection = new IMConnection();
            mConnection.setEvents(this);
            mConnection.setRTCEvents(this);
        }
        LogInfo.d(TAG, "Hub conn start ~");
        mData = (IMData) intent.getSerializableExtra("_im_data");
        LogInfo.d(TAG, mData.toString());
        // connect runs only when checkData passes and isServiceStarted is still false. The flag
        // stays false until onServiceConnected reports back, so a second start sent before that
        // callback is not caught here.
        if (mData.checkData()) {
            if (!isServiceStarted) {
                LogInfo.d(TAG, "Msg: Hub connection start ...");
                mConnection.connect(mData);
            } else {
                LogInfo.d(TAG, "Msg: Hub connection is already running ...");
            }
        } else {
            LogInfo.e(TAG, "Error: Data is wrong!! Stop the service!!");
        }
    }

    private void stop() {
        // Clears the flag before roomDisconnect runs, so roomDisconnect skips disconnectFromRoom
        // and the whole hub disconnect below is left to do the cleanup.
        if (isServiceStarted) {
            isServiceStarted = false;
            LogInfo.e(TAG, "Hub conn stop ~");
            if (isRoomConnected) roomDisconnect();
        }
        if (mConnection != null) {
            // Dropping the reference makes the next ACTION_START build a fresh IMConnection.
            mConnection.disconnect();
            mConnection = null;
        }
        // onDestroy calls stop() again. On that second pass the flag is already false and
        // mConnection is already null, so only stopSelf repeats.
        stopSelf();
    }

    /**
     * Resets per-call state. callStartedTimeMs is the base of the delay values in the SDP and ICE
     * logs. isRemotePhoneDial is not reset here.
     */
    private void initDefaultValue() {
        isIceConnected = false;
        isWaitToPickupPhone = false;
        isError = false;
        isFrontCamera = true;
        isSpeakerEnabled = false;
        isVideoEnabled = false;
        callStartedTimeMs = System.currentTimeMillis();
    }

    private void roomConnect(Intent intent) {
        LogInfo.d(TAG, "IM Room connect~");
        // Runs before the hub check, so the call flags are reset even when the request is
        // rejected.
        initDefaultValue();

        if (isServiceStarted) {
            mData = (IMData) intent.getSerializableExtra("_im_data");

            LogInfo.d(TAG, mData.toString());

            isVideoEnabled = mData.isVideoPhone();
            // Creates the factory before connectToRoom, so onConnectedToRoom usually finds the
            // client ready and only rebuilds it when something is null.
            createPeerConnectionParameters();
            mConnection.connectToRoom(mData);
            // Starts the one-minute window. If neither pickup nor hangup stops the timer, the
            // callback hangs up and tears the room down.
            startTimeoutTimer();
        } else {
            LogInfo.e(TAG, "Error: Hub is not connected!!");
        }
    }

    private void roomDisconnect() {
        // The timer stops even when no room is connected, because this runs before the flag check.
        stopTimeoutTimer();

        // The check and the clear happen under one lock, so the teardown runs once even when
        // channel close, ICE loss, an error, the timeout and stop all reach this point.
        // onConnectedToRoom sets the flag under the same lock.
        synchronized (this) {
            if (!isRoomConnected) return;

            isRoomConnected = false;
        }
        isIceConnected = false;
        LogInfo.d(TAG, "IM Room disconnect~");

        // The peer connection closes first. The renderers go next and the EGL base goes last,
        // because the renderers were initialized with its context.
        if (peerConnectionClient != null) peerConnectionClient.close();

        if (localRenderer != null) {
            localRenderer.pauseVideo();
            localRenderer.release();
            localRenderer = null;
        }

        if (remoteRenderer != null) {
            remoteRenderer.pauseVideo();
            remoteRenderer.release();
            remoteRenderer = null;
        }

        if (eglBase != null) {
            eglBase.releaseSurface();
            eglBase.release();
            eglBase = null;
        }

        // The hub only hears about leaving the room while it is still up. During stop() this call
        // is skipped.
        if (isServiceStarted) mConnection.disconnectFromRoom();
        mData = null;

        // Puts the audio route back to normal after a call.
        IMAudioManager.getInstance(this).changeNormalMode();
    }

    private void enterChat(Intent intent) {
        LogInfo.d(TAG, "enterChat");
        // If the hub is down, the caller gets a connection status instead. If the intent has no
        // data, it is dropped without any status.
        if (isServiceStarted) {
            IMData data = (IMData) intent.getSerializableExtra("_im_data");
            if (data != null) {
                LogInfo.d(TAG, data.toString());
                mConnection.enterChat(data);
            }
        } else {
            sendConnectionStatusBroadcast(CONNECTION_STATUS_DISCONNECTED, "CONNECTION_STATUS_DISCONNECTED");
        }
    }

    private void sendMsg(Intent intent) {
        LogInfo.d(TAG, "sendMsg");
        if (isServiceStarted) {
            IMData data = (IMData) intent.getSerializableExtra("_im_data");
            LogInfo.d(TAG, data.toString());
            // Forwards the message only when Helper.isStringListEmpty reports false for the four
            // identifiers. If the check fails, nothing is sent and no status is posted.
            if (!Helper.isStringListEmpty(
                    data.getUserTalentNo(),
                    data.getCompanyId(),
                    data.getCompanyUserId(),
                    data.getJobNo())) {
                mConnection.sendMsg(data);
            }
        } else {
            sendMsgStatusBroadcast(MSG_STATUS_SEND_DISCONNECTED, "MSG_STATUS_SEND_DISCONNECTED");
        }
    }

    private void readMsg(Intent intent) {
        // Shares the guard and the disconnected status code with sendMsg, so a read on a down hub
        // reports MSG_STATUS_SEND_DISCONNECTED.
        LogInfo.d(TAG, "sendMsg");
        if (isServiceStarted) {
            IMData data = (IMData) intent.getSerializableExtra("_im_data");
            if (!Helper.isStringListEmpty(
                    data.getUserTalentNo(),
                    data.getCompanyId(),
                    data.getCompanyUserId(),
                    data.getJobNo())) {
                mConnection.readMsg(data);
            }
        } else {
            sendMsgStatusBroadcast(MSG_STATUS_SEND_DISCONNECTED, "MSG_STATUS_SEND_DISCONNECTED");
        }
    }

    private void pushNotify(Intent intent) {
        // isRoomConnected() posts the matching phone status by itself when it returns false.
        if (isRoomConnected()) {
            IMData data = (IMData) intent.getSerializableExtra("_im_data");
            mConnection.doPushUserNotify(data);
        }
    }

    private void callPhone(Intent intent) {
        if (isRoomConnected()) {
            // Stores the video flag before signaling, so a later pickup and
            // enabledAudioAndVideoOptions open media in the same mode.
            isVideoEnabled = intent.getBooleanExtra("_is_video_phone", false);
            String phoneAction = intent.getStringExtra("_phone_action");
            if (!TextUtils.isEmpty(phoneAction)) {
                mConnection.doCallPhone(isVideoEnabled, phoneAction);
            } else {
                sendPhoneStatusBroadcast(PHONE_STATUS_ERROR_1, "PHONE_STATUS_ERROR_1");
            }
        }
    }

    private void pickupPhone() {
        // The timer stops in both branches. With ICE up, this side sends "pickup" and starts media
        // with an offer. Without ICE, it posts WAIT_SHOW and sets isWaitToPickupPhone, and a later
        // "show" action retries the pickup.
        if (isRoomConnected()) {
            stopTimeoutTimer();
            if (isIceConnected) {
                if (mConnection != null) mConnection.doCallPhone(isVideoEnabled, "pickup");
                enabledAudioAndVideoOptions(true);
            } else {
                sendPhoneStatusBroadcast(PHONE_STATUS_WAIT_SHOW , "PHONE_STATUS_WAIT_SHOW");
                isWaitToPickupPhone = true;
            }
        }
    }

    private void hungUpPhone() {
        // Only signals the hang-up. The room and the peer connection stay open after this method.
        if (isRoomConnected()) {
            stopTimeoutTimer();
            if (mConnection != null) mConnection.doCallPhone(isVideoEnabled, "hangup");
        }
    }

    private void switchCamera(Intent intent) {
        // The handler runs on the main thread while the worker thread waits. The extra only
        // records the camera side, defaulting to front, and peerConnectionClient.switchCamera
        // changes cameras whatever its value is.
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient != null) {
                if (isIceConnected && localRenderer != null) {
                    isFrontCamera = intent.getBooleanExtra("_is_camera_change", true);
                    peerConnectionClient.switchCamera();
                }
            }
        });
    }

    private void switchSpeaker(Intent intent) {
        // Reads "_is_loud_speaker", which defaults to false, and hands it to the boolean overload.
        ThreadUtils.runOnMainSync(() -> switchSpeaker(intent.getBooleanExtra("_is_loud_speaker", false)));
    }

    /**
     * Also called from controlAudioAndVideoOptions with isVideoEnabled, so video calls turn the
     * loudspeaker on and voice calls turn it off.
     */
    private void switchSpeaker(boolean isSpeakerLoud) {
        ThreadUtils.runOnMainSync(() -> {
            isSpeakerEnabled = isSpeakerLoud;
            IMAudioManager.getInstance(this).changeSpeakerLoud(isSpeakerEnabled);
        });
    }

    private void toggleVideo(Intent intent) {
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient != null) {
                if (isIceConnected) {
                    // A value of 0, the default, upgrades the call to video. It sets the field and
                    // opens media without a new offer, and it sends "changevideo" unless the
                    // intent says the check came from this side. Any other value only switches the
                    // local video track on or off.
                    int ctrlValue = intent.getIntExtra("_video_ctrl_value", 0);
                    if (ctrlValue == 0) {
                        boolean isVideoChecked = intent.getBooleanExtra("_video_checked_myself", false);
                        isVideoEnabled = true;
                        if (isVideoChecked) {
                            enabledAudioAndVideoOptions(false);
                        } else {
                            enabledAudioAndVideoOptions(false);
                            mConnection.doCallPhone(false, "changevideo");
                        }
                    } else {
                        // This local variable hides the field, so the field keeps its current
                        // value in this branch.
                        boolean isVideoEnabled = intent.getBooleanExtra("_is_enabled_video", false);
                        peerConnectionClient.setLocalVideoEnabled(isVideoEnabled);
                    }
                }
            }
        });
    }

    private void toggleAudio(Intent intent) {
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient != null) {
                if (isIceConnected) {
                    // Switches only the local audio track. A missing extra turns the microphone
                    // off, because the default is false.
                    boolean isAudioEnabled = intent.getBooleanExtra("_is_enabled_audio", false);
                    peerConnectionClient.setLocalAudioEnabled(isAudioEnabled);
                }
            }
        });
    }

    private void createPeerConnectionParameters() {
        LogInfo.d(TAG, "Create peerConnection parameters~");

        // peerConnectionParameters.videoMaxBitrate is the only one of these values this class
        // reads, in onLocalDescription.
        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(640, 480, 30, 1700, 32);

        // getInstance hands back a shared client, so each call reuses the same
        // PeerConnectionClient object and builds a new factory on it.
        peerConnectionClient = PeerConnectionClient.getInstance();
        peerConnectionClient.createPeerConnectionFactory(this, peerConnectionParameters, this);
    }

    private boolean isRoomConnected() {
        // Returns true only when both the hub flag and the room flag are set. Otherwise it posts
        // PHONE_STATUS_DISCONNECTED or PHONE_STATUS_ROOM_DISCONNECTED as a side effect, so the
        // call handlers don't report it themselves.
        if (isServiceStarted) {
            if (isRoomConnected) {
                return true;
            } else {
                sendPhoneStatusBroadcast(PHONE_STATUS_ROOM_DISCONNECTED, "PHONE_STATUS_ROOM_DISCONNECTED");
            }
        } else {
            sendPhoneStatusBroadcast(PHONE_STATUS_DISCONNECTED, "PHONE_STATUS_DISCONNECTED");
        }
        return false;
    }

    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer;

        // Uses the Camera2 API when the device supports it, and Camera1 otherwise, with
        // capture-to-texture off. A null result is logged and still passed to
        // createPeerConnection.
        if (Camera2Enumerator.isSupported(this)) {
            LogInfo.d(TAG, "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(this));
        } else {
            LogInfo.d(TAG, "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(false));
        }

        if (videoCapturer == null) LogInfo.e(TAG, "Failed to open camera");
        return videoCapturer;
    }

    /**
     * Create capturer (front/back)
     * @param enumerator
     *          Camera1Enumerator or Camera2Enumerator depending on the API level
     * @return
     *          VideoCapturer can be null if device lacks support
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        LogInfo.d(TAG, "Looking for front facing cameras.");

        // Find front camera
        for (String deviceName : deviceNames) {
            // Makes two passes over the same list. Any front-facing camera wins first, and the
            // first non-null capturer is returned. For devices "0" (back) and "1" (front), the
            // result is the capturer for "1".
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        LogInfo.d(TAG, "Looking for other cameras.");

        // Find other camera
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                LogInfo.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Returned when the list is empty or when every createCapturer call returned null.
        return null;
    }

    private void enabledAudioAndVideoOptions(boolean isNotRemotePhone) {
        // Opens local audio and, when isVideoEnabled is set, video.
        peerConnectionClient.startOpenAudioAndMediaStream(isVideoEnabled);

        // With true, an offer follows, which reads signalingParameters. That field is set only in
        // onConnectedToRoom, so this must not run before that callback.
        if (isNotRemotePhone) peerConnectionClient.createOffer(true, signalingParameters.initiator);

        controlAudioAndVideoOptions();
    }

    /**
     * Audio is always enabled here, video follows isVideoEnabled, and the speaker route follows
     * video.
     */
    private void controlAudioAndVideoOptions() {
        peerConnectionClient.setAudioEnabled(true);
        peerConnectionClient.setVideoEnabled(isVideoEnabled);
        switchSpeaker(isVideoEnabled);
    }

    private void sendConnectionStatusBroadcast(int code, String msg) {
        // All status reporting uses the default EventBus and posts from whatever thread calls it,
        // here usually the worker thread or the main thread.
        EventBus.getDefault().post(new ServiceEvent.ConnectionStatusEvent(code, msg));
    }

    private void sendMsgStatusBroadcast(int code, String msg) {
        EventBus.getDefault().post(new ServiceEvent.MessageStatusEvent(code, msg));
    }

    private void sendPhoneStatusBroadcast(int code, String msg) {
        EventBus.getDefault().post(new ServiceEvent.PhoneStatusEvent(code, msg));
    }

    private void startTimeoutTimer() {
        isTimeoutStarted = true;
        // The callback checks both flags again when it fires. If the room never connected within
        // the minute, it does nothing. Otherwise it sends the hang-up while the room is still
        // marked connected, which hungUpPhone requires, then tears down and reports the timeout.
        mTimeoutEvent = ThreadUtils.setTimeout(() -> {
            if (isTimeoutStarted && isRoomConnected) {
                LogInfo.e(TAG, "Timeout!! Close the connection!!");
                hungUpPhone();
                roomDisconnect();
                sendPhoneStatusBroadcast(PHONE_STATUS_TIMEOUT, "PHONE_STATUS_TIMEOUT");
                isTimeoutStarted = false;
            }
        }, TIMEOUT_DELAY_MILLI_SEC);
        // The event is created first and started separately, so mTimeoutEvent is already stored
        // when the timer can fire.
        ThreadUtils.startTimeout(mTimeoutEvent);
    }

    private void stopTimeoutTimer() {
        isTimeoutStarted = false;
        // Calling this twice is harmless, because the event is nulled after it is stopped.
        if (mTimeoutEvent != null) {
            LogInfo.i(TAG, "Stop timeout!!");
            ThreadUtils.stopTimeout(mTimeoutEvent);
            mTimeoutEvent = null;
        }
    }

    @Override
    public void onServiceConnected() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.e(TAG, "onServiceConnected()");
            // The hub is marked started here, not in start(). Until this callback runs, every
            // action reports the hub as disconnected.
            isServiceStarted = true;
            mData.isFromMessageService();
            sendConnectionStatusBroadcast(CONNECTION_STATUS_CONNECTED, "CONNECTION_STATUS_CONNECTED");
        });
    }

    @Override
    public void onServiceDisconnected() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.e(TAG, "onServiceDisconnected()");
            // Only the flag and a status change. The room state and mConnection stay in place, so
            // later actions report PHONE_STATUS_DISCONNECTED or MSG_STATUS_SEND_DISCONNECTED.
            isServiceStarted = false;
            sendConnectionStatusBroadcast(CONNECTION_STATUS_DISCONNECTED, "CONNECTION_STATUS_DISCONNECTED");
        });
    }

    @Override
    public void onRoomConnected() {
        // Logs only. The room counts as connected once onConnectedToRoom has built the peer
        // connection.
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.d(TAG, "onRoomConnected()");
        });
    }

    @Override
    public void onPhoneConnected() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "onPhoneConnected()");
            sendPhoneStatusBroadcast(PHONE_STATUS_CONNECTED, "PHONE_STATUS_CONNECTED");
        });
    }

    @Override
    public void onPhoneDisconnected() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "onPhoneDisconnected()");
            sendPhoneStatusBroadcast(PHONE_STATUS_DISCONNECTED, "PHONE_STATUS_DISCONNECTED");
        });
    }

    @Override
    public void onPhoneCall(String phoneAction, boolean isMyself, boolean hasVideo) {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.d(TAG, "onPhoneCall(), phoneAction: " + phoneAction + ", isMyself: " + isMyself + ", hasVideo: " + hasVideo);
            int status;
            String msg;
            // Maps the action to a status. Local side effects happen for both sides, but the
            // status is posted only for remote actions. A remote "changevideo" starts media with
            // an offer, and a remote "pickup" stops the timer and starts media without one. Any
            // unknown action maps to PHONE_STATUS_ERROR_2.
            switch (phoneAction) {
                case "dial" :
                    msg = "PHONE_STATUS_DIAL";
                    status = PHONE_STATUS_DIAL;
                    break;
                case "changevideo" :
                    msg = "PHONE_STATUS_CHANGE_VIDEO";
                    status = PHONE_STATUS_CHANGE_VIDEO;
                    if (!isMyself) enabledAudioAndVideoOptions(true);
                    break;
                case "pickup" :
                    msg = "PHONE_STATUS_PICKUP";
                    status = PHONE_STATUS_PICKUP;
                    stopTimeoutTimer();
                    if (!isMyself) enabledAudioAndVideoOptions(false);
                    break;
                case "hangup" :
                    msg = "PHONE_STATUS_HANGUP";
                    status = PHONE_STATUS_HANGUP;
                    stopTimeoutTimer();
                    break;
                case "show" :
                    msg = "PHONE_STATUS_SHOW";
                    status = PHONE_STATUS_SHOW;
                    // Replays a pickup that arrived before ICE connected. The flag is cleared
                    // first, and WAIT_END is posted only after pickupPhone has run.
                    if (mData.isFromMessageService() && isWaitToPickupPhone) {
                        isWaitToPickupPhone = false;
                        pickupPhone();
                        sendPhoneStatusBroadcast(PHONE_STATUS_WAIT_END, "PHONE_STATUS_WAIT_END");
                    }
                    break;
                default :
                    msg = "PHONE_STATUS_ERROR_2";
                    status = PHONE_STATUS_ERROR_2;
            }
            if (!isMyself) {
                if (status == PHONE_STATUS_DIAL) {
                    isRemotePhoneDial = true;
                }
                sendPhoneStatusBroadcast(status, msg);
            }
        });
    }

    @Override
    public void onMessage(String userTalentNo, String companyNo, String companyUserNo, String jobNo, String content) {
        ThreadUtils.runOnMainSync(() -> {
            // Builds a fresh IMData with message type 0 for each incoming message and posts it as
            // a MessageEvent.
            IMData data = new IMData();
            data.setUserTalentNo(userTalentNo);
            data.setCompanyId(companyNo);
            data.setCompanyUserId(companyUserNo);
            data.setJobNo(jobNo);
            data.setMsgType(0);
            data.setMsg(content);
            EventBus.getDefault().post(new ServiceEvent.MessageEvent(data));
        });
    }

    @Override
    public void onUserStatus(int status) {
        ThreadUtils.runOnMainSync(() -> {
            // Goes out through the overridden sendBroadcast, so it reaches only receivers inside
            // the app.
            Intent intent = new Intent(ACTION_BROADCAST_GET_USER_STATUS);
            intent.putExtra("_user_status", status);
            sendBroadcast(intent);
        });
    }

    @Override
    public void onConnectedToRoom(final AppRTCClient.SignalingParameters params) {
        // Runs in this order: store the parameters, create the EGL base and both renderers, make
        // sure the client exists, create the capturer and the peer connection, apply any SDP and
        // candidates, then mark the room connected. The lambda's this is the service, so this lock
        // is the same one roomDisconnect uses.
        ThreadUtils.runOnMainSync(() -> {
            synchronized (this) {
                this.signalingParameters = params;

                // Create WebRTC SurfaceViewRender
                eglBase = EglBase.create();
                localRenderer = new SurfaceViewRenderer(this);
                localRenderer.init(eglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
                    @Override
                    public void onFirstFrameRendered() {
                        LogInfo.i(TAG, "localRenderer: onFirstFrameRendered");
                    }

                    @Override
                    public void onFrameResolutionChanged(int i, int i1, int i2) {
                        LogInfo.i(TAG, "localRenderer: onFrameResolutionChanged(" + i + "," + i1 + "," + i2 + ")");
                    }
                });
                remoteRenderer = new SurfaceViewRenderer(this);
                remoteRenderer.init(eglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
                    @Override
                    public void onFirstFrameRendered() {
                        LogInfo.i(TAG, "remoteRenderer: onFirstFrameRendered");
                    }

                    @Override
                    public void onFrameResolutionChanged(int i, int i1, int i2) {
                        LogInfo.i(TAG, "remoteRenderer: onFrameResolutionChanged(" + i + "," + i1 + "," + i2 + ")");
                    }
                });

                // Rebuilds the factory when roomConnect did not leave both fields set.
                if (peerConnectionParameters == null || peerConnectionClient == null) createPeerConnectionParameters();

                final VideoCapturer videoCapturer = createVideoCapturer();
                peerConnectionClient.createPeerConnection(eglBase.getEglBaseContext(), localRenderer, remoteRenderer, videoCapturer, signalingParameters.iceServers);

                // When signalingParameters.initiator is set, a received offer becomes the remote
                // description, and without one this side creates its own offer. Queued candidates
                // are added after the description. Otherwise the SDP arrives later through
                // onRemoteDescription.
                if (signalingParameters.initiator) {
                    if (signalingParameters.offerSdp != null) {
                        peerConnectionClient.setRemoteDescription(signalingParameters.offerSdp);
                        LogInfo.d(TAG, "Creating ANSWER...");
                    } else {
                        peerConnectionClient.createOffer(false, true);
                    }

                    if (signalingParameters.iceCandidates != null) {
                        for (IceCandidate iceCandidate : signalingParameters.iceCandidates) {
                            peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                        }
                    }
                }

                if (!isRoomConnected) isRoomConnected = true;
                // Posted every time this callback completes, even though the flag is set only
                // once.
                sendConnectionStatusBroadcast(CONNECTION_STATUS_ROOM_CONNECTED, "CONNECTION_STATUS_ROOM_CONNECTED");
            }
        });
    }

    // Callbacks
    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        // The delay is measured before the hop to the main thread, so it reflects when the SDP
        // arrived. For example, a call started at 1000 ms with the SDP at 1450 ms logs
        // delay=450ms.
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient == null) {
                LogInfo.e(TAG, "Received remote SDP for non-initilized peer connection.");
                return;
            }
            LogInfo.d(TAG, "Received remote " + sdp.type + ", delay=" + delta + "ms");
            peerConnectionClient.setRemoteDescription(sdp);
            if (sdp.type == SessionDescription.Type.OFFER) {
                LogInfo.d(TAG, "Creating ANSWER...");
                // Create answer. Answer SDP will be sent to offering client in
                // PeerConnectionEvents.onLocalDescription event.
                peerConnectionClient.createAnswer();
            }
        });
    }

    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient == null) {
                // Calling isRoomConnected() inside the log also posts a phone status when the hub
                // or the room is down.
                LogInfo.e(TAG, isRoomConnected() + "");
                LogInfo.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
                return;
            }
            peerConnectionClient.addRemoteIceCandidate(candidate);
        });
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        ThreadUtils.runOnMainSync(() -> {
            if (peerConnectionClient == null) {
                LogInfo.e(TAG, isRoomConnected() + "");
                LogInfo.e(TAG, "Received ICE candidate removals for a non-initialized peer connection.");
                return;
            }
            peerConnectionClient.removeRemoteIceCandidates(candidates);
        });
    }

    @Override
    public void onChannelClose() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.e(TAG, "Remote end hung up; dropping PeerConnection");
            // Treats a closed signaling channel as the end of the call and runs the full room
            // teardown.
            roomDisconnect();
        });
    }

    @Override
    public void onChannelError(String s) {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.e(TAG, s);
            // Reports the error but keeps the room and the peer connection open.
            sendPhoneStatusBroadcast(PHONE_STATUS_ERROR_1, "PHONE_STATUS_ERROR_1");
        });
    }

    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        // Sends the local SDP as an offer when signalingParameters.initiator is set, and as an
        // answer otherwise. After that it caps the video bitrate when the configured maximum is
        // positive.
        final long delta = System.currentTimeMillis() - callStartedTimeMs;
        ThreadUtils.runOnMainSync(() -> {
            if (mConnection != null) {
                LogInfo.d(TAG, "Sending " + sdp.type + ", delay=" + delta + "ms");
                if (signalingParameters.initiator) {
                    mConnection.sendOfferSdp(sdp);
                } else {
                    mConnection.sendAnswerSdp(sdp);
                }
            }
            if (peerConnectionParameters.videoMaxBitrate > 0) {
                LogInfo.d(TAG, "Set video maximum bitrate: " + peerConnectionParameters.videoMaxBitrate);
                peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
            }
        });
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        ThreadUtils.runOnMainSync(() -> {
            // Trickles each local candidate to the hub as it is gathered, while the hub is still
            // up.
            if (mConnection != null) mConnection.sendLocalIceCandidate(candidate);
        });
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        ThreadUtils.runOnMainSync(() -> {
            if (mConnection != null) mConnection.sendLocalIceCandidateRemovals(candidates);
        });
    }

    @Override
    public void onIceConnected() {
        // Setting isIceConnected allows pickup, camera switch and media toggles, and the hub is
        // told the media path is up.
        long delta = System.currentTimeMillis() - callStartedTimeMs;
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "ICE connected, delay=" + delta + "ms");
            isIceConnected = true;
            if (mConnection != null) mConnection.callbackIceConnected();
        });
    }

    @Override
    public void onIceDisconnected() {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "ICE disconnected");
            // Losing ICE ends the call with the same teardown as a closed channel.
            roomDisconnect();
        });
    }

    @Override
    public void onPeerConnectionClosed() {
        ThreadUtils.runOnMainSync(() -> LogInfo.i(TAG, "Peer connection closed."));
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "Peer connection ready.");
            if (!isError && isIceConnected) {
            }
        });
    }

    @Override
    public void onPeerConnectionError(final String description) {
        ThreadUtils.runOnMainSync(() -> {
            LogInfo.i(TAG, "Peer connection error.");
            // Only the first error of a call posts PHONE_STATUS_CONNECTED_ERROR and tears down.
            // Later errors are only logged until initDefaultValue clears isError at the next room
            // connect.
            if (!isError) {
                isError = true;
                LogInfo.e(TAG, "Critical error: " + description);
                sendPhoneStatusBroadcast(PHONE_STATUS_CONNECTED_ERROR, "PHONE_STATUS_CONNECTED_ERROR");
                roomDisconnect();
            }
        });
    }

    @Override
    public void onReceiveDataChannelMessage(String msg) {
        // Data channel messages are only logged and are not forwarded to the app.
        ThreadUtils.runOnMainSync(() -> LogInfo.d(TAG, "onReceiveDataChannelMessage - msg:" + msg));
    }
}
