/*
 * Bridges a SignalR hub client and the WebRTC signaling interface. Outgoing requests and local SDP
 * and ICE data are posted to one background HandlerThread, so hub calls run one at a time in call
 * order. Hub events go to a Callback for the app and to SignalingEvents for the peer connection. A
 * room connect builds SignalingParameters from the client id stored at hub connect, and incoming
 * RTC JSON is parsed into remote descriptions and candidates. Events that arrive before setEvents
 * or setRTCEvents are not delivered.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import tw.com.torrovik.IMAndroidSdk.LogInfo;
import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.utility.webrtc.AppRTCClient;

public class IMConnection implements HubChannelClient.Events, AppRTCClient {
    public final static String TAG = "IM_" + IMConnection.class.getSimpleName();
    public interface Callback {
        void onServiceConnected();

        void onServiceDisconnected();

        void onRoomConnected();

        void onMessage(final String receiver, final String sender, final String messageId, final String time, final String message);

        void onUserStatus(final int onlineCount);

        void onPhoneCall(final String ccmId, final boolean isCaller, final boolean isVideoChat);

        void onPhoneConnected();

        void onPhoneDisconnected();
    }

    /**
     * Rebuilt on each room connect; holds the ICE servers, the initiator role and the hub's user
     * map.
     */
    private SignalingParameters signalingParameters;
    /**
     * Set by onHubConnected and cleared by onHubDisconnected, so a room connect after a hub drop
     * passes a null client id.
     */
    private String mClientId;
    private Handler mHandler;
    private HubChannelClient mHubChannelClient;
    private Callback mCallback;
    private SignalingEvents mSignalingEvents;
    /**
     * Hub id of the peer whose OFFER arrived last. sendAnswerSdp addresses its answer to this id,
     * so an answer sent before any offer carries null.
     */
    private String offerId;
    private Map<String, SessionDescription> sessionDescriptionMap = new HashMap<>();

    /**
     * Starts a dedicated HandlerThread whose Looper queues every hub request; the hub client is
     * given the same Handler.
     */
    public IMConnection() {
        synchronized (this) {
            HandlerThread handlerThread = new HandlerThread(IMConnection.class.getSimpleName());
            handlerThread.start();
            this.mHandler = new Handler(handlerThread.getLooper());
            this.mHubChannelClient = new HubChannelClient(this.mHandler, this);
        }
    }

    public void setEvents(Callback callback) {
        this.mCallback = callback;
    }

    public void setRTCEvents(SignalingEvents signalingEvents) {
        this.mSignalingEvents = signalingEvents;
    }

    public void connect(final IMData data) {
        // Exceptions from the hub connect are printed and not rethrown, so the caller learns of
        // success only through onServiceConnected.
        mHandler.post(() -> {
            //signalr 連線開始
            try {
                mHubChannelClient.connect(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    public void disconnect() {
        mHandler.post(() -> mHubChannelClient.disconnect());
    }

    public void enterChat(final IMData data) {
        mHandler.post(() -> mHubChannelClient.enterChat(data));

    }

    public void sendMsg(final IMData data) {
        mHandler.post(() -> mHubChannelClient.doSendMsg(data));

    }

    public void readMsg(final IMData data) {
        mHandler.post(() -> mHubChannelClient.doReadMsg(data));
    }

    public void doPushUserNotify(IMData data) {
        mHandler.post(() -> mHubChannelClient.doPushUserNotify(data));
    }

    public void doCallPhone(final boolean isVideoChat, final String callType) {
        mHandler.post(() -> mHubChannelClient.doCallPhone(isVideoChat, callType));
    }

    public void connectToRoom(final IMData data) {
        mHandler.post(() -> mHubChannelClient.connectRoom(data));

    }

    public void disconnectFromRoom() {
        mHandler.post(() -> mHubChannelClient.disconnectRoom());
    }

    @Override
    public void sendOfferSdp(final SessionDescription sessionDescription) {
        LogInfo.d(TAG, "sendOfferSdp: type=" + sessionDescription.type + ", description=" + sessionDescription.description);
        mHandler.post(() -> mHubChannelClient.sendOffer(sessionDescription));
    }

    @Override
    public void sendAnswerSdp(final SessionDescription sessionDescription) {
        LogInfo.d(TAG, "sendAnswerSdp: type=" + sessionDescription.type + ", description=" + sessionDescription.description);
        mHandler.post(() -> mHubChannelClient.sendAnswer(offerId, sessionDescription));
    }

    /* 本地端 RTC */
    @Override
    public void sendLocalIceCandidate(IceCandidate iceCandidate) {
        LogInfo.d(TAG, "sendLocalIceCandidate: candidate" + iceCandidate.toString());
        mHandler.post(() -> mHubChannelClient.sendCandidate(iceCandidate));
    }

    @Override
    public void callbackIceConnected() {
        LogInfo.d(TAG, "ICE Connected~!!");
        // Unlike the other outgoing calls, this one runs on the caller's thread rather than being
        // posted to the handler thread.
        mHubChannelClient.doCallbackRTCConnected();
    }

    @Override
    public void sendLocalIceCandidateRemovals(IceCandidate[] iceCandidates) {
        LogInfo.d(TAG, "sendLocalIceCandidateRemovals: candidates" + Arrays.toString(iceCandidates));
    }

    /* 遠端 RTC */
    @Override
    public void onHubConnected(String clientId) {
        this.mClientId = clientId;
        if (mCallback != null) {
            mCallback.onServiceConnected();
        }
    }

    @Override
    public void onHubDisconnected() {
        this.mClientId = null;
        if (mCallback != null) {
            mCallback.onServiceDisconnected();
        }
    }

    @Override
    public void onHubRoomConnect(String roomId, boolean isInitiator) {
        if (mCallback != null) {
            mCallback.onRoomConnected();
        }
        // The room-connected callback fires before the parameters are built. The hub's isInitiator
        // flag becomes the offerer flag, and no offer SDP is included.
        signalingParameters = createSignalingParameters(isInitiator, mClientId, null);
        if (mSignalingEvents != null) {
            mSignalingEvents.onConnectedToRoom(signalingParameters);
        }
    }

    @Override
    public void onHubRoomDisconnected() {
        if (mSignalingEvents != null) {
            mSignalingEvents.onChannelClose();
        }
    }


    @Override
    public void onHubRTCConnecting(String connectionId, String message) {

    }

    @Override
    public void onHubRTCMessage(final String SignalrId, final String msg) {
        // Malformed RTC JSON, such as a missing type field or a non-map value, throws inside
        // handleRTCMessage and is only printed here.
        try {
            handleRTCMessage(SignalrId, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHubRemoteUserEnter(String connectionId, String message) {
        if (mCallback != null) {
            mCallback.onPhoneConnected();
        }
    }

    @Override
    public void onHubRemoteUserLeave(String connectionId) {
        if (mCallback != null) {
            mCallback.onPhoneDisconnected();
        }
    }

    @Override
    public void onHubTextMessage(String receiver, String sender, String messageId, String time, String message) {
        if (mCallback != null) {
            mCallback.onMessage(receiver, sender, messageId, time, message);
        }
    }

    @Override
    public void onHubUserStatus(int onlineCount) {
        if (mCallback != null) {
            mCallback.onUserStatus(onlineCount);
        }
    }

    @Override
    public void onHubPhoneCall(String message, int callType, boolean isVideoChat) {
        if (mCallback != null) {
            // The hub's numeric call type becomes the isCaller flag: 1 maps to true, and any other
            // value maps to false.
            mCallback.onPhoneCall(message, callType == 1, isVideoChat);
        }
    }

    /*
    * 分析RTC訊息
    * */
    private void handleRTCMessage(final String SignalrId, final String msg) {

        // A parse failure yields null and the whole message is dropped.
        Map<String, Object> mMap = jsonToObject(msg);
        if (mMap == null) {
            return;
        }
        // Top-level keys are handled independently, so one message may carry an sdp object, a
        // candidate object or both; other keys are ignored.
        for (String key : mMap.keySet()) {
            Object _obj = mMap.get(key);
            switch (key) {
                case "sdp": {
                    LogInfo.e(TAG,"SignalrId: " + SignalrId);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> mSdpMap = (Map<String, Object>) _obj;
                    // The sdp entry is a nested map with string fields type and sdp, e.g.
                    // {"sdp":{"type":"answer","sdp":"..."}}. The type is matched by its canonical
                    // lower-case name.
                    SessionDescription tmpSdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(mSdpMap.get("type").toString()), mSdpMap.get("sdp").toString());
                    if (tmpSdp.type == SessionDescription.Type.OFFER) {
                        // Only offers record the sender id, which later routes the answer; answers
                        // are passed on without it. Other types, such as pranswer, are ignored.
                        offerId = SignalrId;
                        if (mSignalingEvents != null) {
                            mSignalingEvents.onRemoteDescription(tmpSdp);
                        }
                    } else if (tmpSdp.type == SessionDescription.Type.ANSWER) {
                        if (mSignalingEvents != null) {
                            mSignalingEvents.onRemoteDescription(tmpSdp);
                        }
                    }
                    break;
                }
                case "candidate": {
                    if (_obj == null) {
                        // A null candidate value skips to the next key.
                        continue;
                    }
                    LogInfo.d(TAG, "=== adding ice candidate... ===");
                    // add iceCandidates one by one
                    @SuppressWarnings("unchecked")
                    Map<String, Object> mIceMap = (Map<String, Object>) _obj;
                    String sdpMid = mIceMap.get("sdpMid").toString();
                    // Gson reads JSON numbers as Double when filling an untyped map, so the index
                    // is cast from Double; for example, 0.0 becomes 0.
                    int sdpMLineIndex = ((Double) mIceMap.get("sdpMLineIndex")).intValue();
                    String sdp = mIceMap.get("candidate").toString();
                    IceCandidate tmpIceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);
                    LogInfo.d(TAG, "IceCandidate: " + tmpIceCandidate);
                    if (mSignalingEvents != null) {
                        mSignalingEvents.onRemoteIceCandidate(tmpIceCandidate);
                    }
                    break;
                }
            default:
                break;
            }
        }
    }

    /**
     * Assembles one STUN entry plus each entry of the TURN array with fixed credentials. These are
     * packaged with the role, the client id, the optional offer SDP, an empty candidate list and
     * the hub client's current user map.
     */
    private SignalingParameters createSignalingParameters(boolean isOfferer, String mClientId, SessionDescription offerSdp) {
        List<PeerConnection.IceServer> iceServers = new LinkedList<>();
        iceServers.add(new PeerConnection.IceServer("stun:stun.l.google.com:19302"));
        String[] stunServer = new String[]{"turn:turn.example:80"};
        for (String stun : stunServer) {
            iceServers.add(new PeerConnection.IceServer(stun, "TURN_USERNAME", "TURN_PASSWORD"));
        }
        return new SignalingParameters(
                iceServers, isOfferer, mClientId, null, null, offerSdp, new LinkedList<>(), this.mHubChannelClient.getUsersMap());
    }

    /**
     * Because T is a type variable, the token carries no concrete type, so Gson builds its default
     * structures (a map for a JSON object). Any exception returns null.
     */
    private <T> T jsonToObject(String json) {
        T mObj = null;
        try {
            Gson gm = new Gson();
            Type type = new TypeToken<T>() {
            }.getType();
            mObj = gm.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mObj;
    }

    public boolean isRoomConnected() {
        // A null or empty room id from the hub client counts as not connected.
        String roomId = mHubChannelClient.getRoomId();
        return !TextUtils.isEmpty(roomId);
    }

}
