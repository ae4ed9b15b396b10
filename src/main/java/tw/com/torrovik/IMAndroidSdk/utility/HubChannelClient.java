/*
 * Holds one SignalR hub connection for chat and call signaling. connect builds the query string,
 * registers handlers and blocks until the connection starts. connectRoom then joins a room whose
 * id is built from company, talent and company-user numbers. Every outgoing request goes through
 * doHubInvoke, while hub callbacks update isConnected, mRoomId and the set of remote signal ids
 * and report to Events. The WebRTC senders address every id in that set, so room or RTC callbacks
 * must fill it first. connect must run before the other methods, which rely on mHubConn, mHubProxy
 * and mData.
 */
package tw.com.torrovik.IMAndroidSdk.utility;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import tw.com.torrovik.IMAndroidSdk.LogInfo;
import tw.com.torrovik.IMAndroidSdk.data.IMData;

public class HubChannelClient {
    private static final String TAG = "IM_" + HubChannelClient.class.getSimpleName();
    private static final String HUB_URL = "https://chat.example/eChatHub";
    private static final String HUB_PROXY_NAME = "eChatHub";
    /**
     * Set true only in onConnected and false in onDisconnected. While it is false, connectRoom
     * does nothing.
     */
    private boolean isConnected = false;
    private final Handler mHandler;
    private final Events mEvents;
    private HubConnection mHubConn;
    private HubProxy mHubProxy;
    /**
     * Has the form companyId_talentNo_companyUserId. It is null before the first connectRoom and
     * "" after disconnectRoom, and TextUtils.isEmpty treats both as no room.
     */
    private String mRoomId;
    /**
     * Remote signal ids that sendOffer and sendCandidate address. As a copy-on-write set, a loop
     * iterates over a snapshot while hub callbacks add or remove ids.
     */
    private Set<String> mRemoteUsersMap = new CopyOnWriteArraySet<>();
    /**
     * Starts as the clone taken in connect. connectRoom then replaces it with the caller's object,
     * and enterChat, doSendMsg and disconnectRoom change its fields.
     */
    private IMData mData;

    public HubChannelClient(Handler handler, Events events) {
        mHandler = handler;
        mEvents = events;
    }

    public void connect(IMData data) throws Exception {

        mData = data.clone();

        String qs = "?app=1&chat=1&platform=16";
        // Only the token is percent-encoded, so an & or = inside it cannot split the query. The
        // numeric ids are appended as they are.
        qs += "&Token=" + URLEncoder.encode(data.getGuid());

        if (data.getUserType() == 1) {
            qs += "&oNo=" + data.getCompanyId() + "&uNo=" + data.getCompanyUserId();
        } else {
            qs += "&tNo=" + data.getUserTalentNo();
        }

        // Keep the session token out of the log
        LogInfo.e(TAG, "Query: " + qs.replaceFirst("Token=[^&]*", "Token=***"));

        mHubConn = new HubConnection(System.getProperty("jobsite.server") != null ? System.getProperty("jobsite.server") + "/eChatHub" : HUB_URL, qs, true, (message, logLevel) -> {
            LogInfo.d("HubConnection", message);
        });

        // Initialize HubConnection Callback
        mHubConn.connected(this::onConnected);
        mHubConn.closed(this::onDisconnected);

        mHubProxy = mHubConn.createHubProxy(HUB_PROXY_NAME);

        // Initialize HubProxy Callback
        if (mHubProxy != null) {
            // Each server method name is bound to a handler here, and the library converts the
            // arguments to the listed types.
            mHubProxy.on("onUserStatus", this::onUserStatus, JsonElement.class);
            mHubProxy.on("onRTCMessage", this::onRTCMessage, String.class, String.class);
            mHubProxy.on("onRTCConnecting", this::onRTCConnecting, String.class, String.class);
            mHubProxy.on("onTalkEnter", this::onTalkEnter, String.class, String.class);
            mHubProxy.on("onTalkLeave", this::onTalkLeave, String.class);
            mHubProxy.on("onPhoneCall", this::onPhoneCall, String.class, Integer.class);
            mHubProxy.on("onVideoCall", this::onVideoCall, String.class, Integer.class);
            mHubProxy.on("onDebug", this::onDebug, String.class);

            // Both branches use the same server method but expect a different number of arguments,
            // chosen by whether the user type is 1.
            if (data.getUserType() == 1) {
                mHubProxy.on("onUpdateReaded", this::onUpdateMsgReadForTalent, String.class, String.class);
            }
            else {
                mHubProxy.on("onUpdateReaded", this::onUpdateMsgReadForJob, String.class, String.class, String.class);
            }
        }

        // Sees every raw hub message. H is the hub name, M the method and A the arguments.
        // onNotifyUser, onTextMessage and onEcho are dispatched here by exact argument counts.
        mHubConn.received((jsonObj) -> {

            String H = "", M = "";
            JsonArray A;

            try {
                LogInfo.d(TAG, "Hub - received: " + jsonObj.toString());
                JsonObject obj = jsonObj.getAsJsonObject();

                JsonElement element = obj.get("H");
                H = element != null ? element.getAsString() : "";

                element = obj.get("M");
                M = element != null ? element.getAsString() : "";

                element = obj.get("A");
                A = element != null ? element.getAsJsonArray() : new JsonArray();

                ArrayList<String> A2 = new ArrayList<>();
                for (int i = 0; i < A.size(); i++) {
                    JsonElement jele = A.get(i);
                    // Null and object arguments are dropped before counting. For example, an
                    // onNotifyUser message with 7 arguments, one of them null, leaves 6 and is
                    // ignored.
                    if (!jele.isJsonNull() && !jele.isJsonObject()) {
                        A2.add(jele.getAsString());
                    }
                }

                if (H.equals(HUB_PROXY_NAME)) {
                    if (M.equals("onNotifyUser") && A2.size() == 7) {
                        onNotifyUser(A2.get(0), A2.get(1), A2.get(2), A2.get(3), A2.get(4), A2.get(5), A2.get(6));
                    } else if (M.equals("onTextMessage") && A2.size() == 6) {
                        onTextMessage(A2.get(0), A2.get(1), A2.get(2), A2.get(3), A2.get(4), A2.get(5));
                    } else if (M.equals("onEcho") && A2.size() > 1) {
                        onEcho(A2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Connection errors are only logged and do not change isConnected.
        mHubConn.error(e -> {
            onError(e.getMessage());
        });

        try {
            // Blocks the calling thread until the start completes.
            mHubConn.start().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // After a first failure, this replaces the default socket factory and retries once. A
            // second failure propagates out of connect.
            fixSSL();
            mHubConn.start().get();
        }
    }

    public void connectRoom(IMData data) {

        if (isConnected) {

            // Assigns the caller's object itself, replacing the clone made in connect.
            mData = data;
            LogInfo.i(TAG, data.toString());

            if (mData.isFromMessageService()) {
                // Seeds the caller's signal id so that offers and candidates can be sent before
                // any RTC callback adds it.
                if (!TextUtils.isEmpty(mData.getRemoteSignalId())) {
                    //Add identity of the incoming caller
                    mRemoteUsersMap.add(mData.getRemoteSignalId());
                }
            }

            // For example, company 5, talent 7 and company user 9 give "5_7_9".
            mRoomId = String.format("%s_%s_%s", data.getCompanyId(), data.getUserTalentNo(), data.getCompanyUserId());
            LogInfo.d(TAG, "Room ID: " + mRoomId);
            // The order matters: join the room, then set the room info, then query the user
            // status. The reply in onUserStatus triggers notifyUser or doRTCConnection.
            doHubInvoke("joinRoom", mRoomId, mHubConn.getConnectionId());
            doHubInvoke("setRoomInfo", mData.getUserTalentNo(), mData.getCompanyId(), mData.getCompanyUserId(), mData.getJobNo(), mData.getJobName());
            doGetUserStatus();

            if (mEvents != null) {
                mEvents.onHubRoomConnect(mRoomId, mData.isFromMessageService());
            }
        }
    }

    public void disconnectRoom() {
        if (!TextUtils.isEmpty(mRoomId)) {
            LogInfo.e(TAG, "disconnectRoom");
            // Uses the ids still in mData before the room and the data are reset below.
            doHubInvoke("doLeaveRoom", mData.getUserTalentNo(), mData.getCompanyId(), mData.getCompanyUserId());

            mRoomId = "";

            // A user type of 1 calls disconnectRoomForJob, and any other type calls
            // disconnectRoomForTalent.
            if (mData.getUserType() == 1) {
                mData.disconnectRoomForJob();
            } else {
                mData.disconnectRoomForTalent();
            }

            if (mEvents != null) {
                mEvents.onHubRoomDisconnected();
            }
        }
    }

    public void disconnect() {
        // Leaves the room first, so doLeaveRoom is sent while the connection is still open.
        disconnectRoom();
        mHubConn.stop();
        mHubConn.disconnect();
    }

    public void enterChat(IMData data) {
        // Updates the stored ids in place without contacting the hub.
        mData.setUserTalentNo(data.getUserTalentNo());
        mData.setCompanyId(data.getCompanyId());
        mData.setCompanyUserId(data.getCompanyUserId());
        mData.setJobNo(data.getJobNo());
        mData.setJobName(data.getJobName());
    }

    public void doGetUserStatus() {
        if (mData.getUserType() == 1) {
            // User type 1 passes the company ids with zeros for the talent, and other types pass
            // the talent number with zeros for the company.
            doHubInvoke("getUserStatus", 2, mData.getCompanyId(), mData.getCompanyUserId(), 0, 0);
        } else {
            doHubInvoke("getUserStatus", 1, 0, 0, mData.getUserTalentNo(), 0);
        }
    }

    public void doNotifyUser() {
        // User type 1 maps to 1 and anything else to 2. The call flag is 1 for voice and 2 for
        // video. The image is the company logo for type 1, otherwise the user image.
        int uType = (mData.getUserType() == 1) ? 1 : 2;
        Object[] os_value = { uType, mData.getUserTalentNo(), mData.getCompanyId(), mData.getJobNo(), mData.getCompanyUserId(), mData.getJobName(), (!mData.isVideoPhone() ? 1 : 2), (mData.getUserType() == 1 ? mData.getCompanyLogoUrl() : mData.getUserImageUrl()) };
        doHubInvoke("notifyUser", os_value);
    }

    public void doPushUserNotify(IMData data) {
        // Differs from notifyUser: the raw user type comes from data, companyUserId comes before
        // jobNo, an extra 0 precedes the image, and the image is still chosen by mData's user
        // type.
        Object[] os_value = { data.getUserType(), Integer.valueOf(data.getUserTalentNo()), Integer.valueOf(data.getCompanyId()), Integer.valueOf(data.getCompanyUserId()), Integer.valueOf(data.getJobNo()), data.getJobName(), (!data.isVideoPhone() ? 1 : 2), 0, (mData.getUserType() == 1 ? mData.getCompanyLogoUrl() : mData.getUserImageUrl()) };
        doHubInvoke("userPushNotify", os_value);
    }

    public void doReadMsg(IMData data) {
        doHubInvoke("updateMsgReaded", data.getUserTalentNo(), data.getCompanyId(), data.getCompanyUserId(), data.getJobNo());
    }

    public void doSendMsg(IMData data) {

        String talkLog = "";
        // A talk log is built only for message types 1 and 2. For example, a start at 1000 ms and
        // an end at 61000 ms give "duringTime":60.
        if (data.getMsgType() == 1 || data.getMsgType() == 2) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN);
            talkLog = "{\"start\":\"" + dateFormat.format(new Date(data.getTalkStartTime())) + "\",\"end\":\"" + dateFormat.format(new Date(data.getTalkEndTime())) + "\",\"duringTime\":" + (data.getTalkEndTime() - data.getTalkStartTime()) / 1000L + "}";
        }

        // Copies the fields into mData, and the invoke reads them back from there. The job name is
        // not copied.
        mData.setUserTalentNo(data.getUserTalentNo());
        mData.setCompanyId(data.getCompanyId());
        mData.setCompanyUserId(data.getCompanyUserId());
        mData.setJobNo(data.getJobNo());
        mData.setMsg(data.getMsg());
        mData.setMsgType(data.getMsgType());
        doHubInvoke("sendMsgLog", mData.getMsg(), mData.getMsgType(), mData.getCompanyId(), mData.getUserTalentNo(), mData.getCompanyUserId(), mData.getJobNo(), talkLog, "");
    }

    public void doCallPhone(boolean isVideo, String act) {
        LogInfo.d(TAG, "doCallPhone");

        // act is placed between quotes as given, so "a" becomes {"act":"a"}. The call is sent with
        // the current mRoomId.
        String act_value = "{\"act\":\"" + act + "\"}";
        Object[] os_value = { mRoomId, act_value };
        if (isVideo) {
            doHubInvoke("doVideoCall", os_value);
        } else {
            doHubInvoke("doPhoneCall", os_value);
        }
    }

    // For WEBRTC
    // --------------------------------------------------------------------------------
    /**
     * Send Offer SDP to the other participants.
     */
    public void sendOffer(final SessionDescription description) {
        // With an empty set, no offer is sent.
        for (String s : mRemoteUsersMap) {
            invokeRtcSend(s, description);
        }
    }

    /**
     * Send Answer SDP to the other participant.
     */
    public void sendAnswer(String remoteSignalId, final SessionDescription description) {
        invokeRtcSend(remoteSignalId, description);
    }

    /**
     * Send Ice candidate to the other participants.
     */
    public void sendCandidate(final IceCandidate candidate) {
        for (String s : mRemoteUsersMap) {
            invokeRtcSend(s, candidate);
        }
    }

    @SuppressWarnings("unchecked")
    private void invokeRtcSend(String key, SessionDescription description) {
        try {

            // The LinkedHashMap keeps sdp before type. The payload becomes
            // {"sdp":{"sdp":"...","type":"offer"}}, with the type name lowercased.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("sdp", description.description);
            map.put("type", description.type.toString().toLowerCase());

            doHubInvoke("rtcSend", key, objectToJson("sdp", map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void invokeRtcSend(String key, IceCandidate ice) {

        try {
            // The payload becomes
            // {"candidate":{"candidate":"...","sdpMid":"...","sdpMLineIndex":0}}.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("candidate", ice.sdp);
            map.put("sdpMid", ice.sdpMid);
            map.put("sdpMLineIndex", ice.sdpMLineIndex);

            doHubInvoke("rtcSend", key, objectToJson("candidate", map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doCallbackRTCConnected() {
        doHubInvoke("doRTCConnected", mRoomId);
    }

    // SignalR
    // --------------------------------------------------------------------------------
    private void doHubInvoke(String method, Object... oValues) {
        LogInfo.i(TAG, "HUB invoke - method: " + method + ", values: " + Arrays.toString(oValues));

        try {
            mHubProxy.invoke(method, oValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fixSSL() throws Exception {
        // Install a context backed by the platform's default trust managers
        SSLContext sslcontext = SSLContext.getInstance("SSL");
        sslcontext.init(null, null, new SecureRandom());
        // Affects every HttpsURLConnection created afterwards in the process, not just the hub.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
    }

    @SuppressWarnings("unchecked")
    private String objectToJson(String key, Object value) {
        String jsonstr = "";
        try {

            if (key == null || key.length() <= 0) {
                jsonstr = new Gson().toJson(value, new TypeToken<Object>() {
                }.getType());
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put(key, value);
                jsonstr = new Gson().toJson(map, new TypeToken<Map<String, Object>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonstr;
    }

    // HubConnection Callbacks
    // --------------------------------------------------------------------------------
    private void onConnected() {
        // Set before Events is notified, so connectRoom called from onHubConnected is accepted.
        isConnected = true;
        String connId = mHubConn.getConnectionId();
        LogInfo.i(TAG, "HubConnect - onConnected: [" + connId + "]");

        if (mData.getUserType() == 1) {
            doHubInvoke("setoUser", mData.getCompanyName(), mData.getCompanyUserName());
        } else {
            doHubInvoke("settUser", mData.getUserName());
        }

        // The push token is registered only when one is present.
        if (!TextUtils.isEmpty(mData.getPushTokenId())) {
            doHubInvoke("savePushToken", mData.getPushTokenId(), mData.getPushDeviceId(), 16);
        }

        if (mEvents != null) {
            mEvents.onHubConnected(connId);
        }
    }

    private void onDisconnected() {
        // Only the flag is reset. mRoomId and the remote ids stay as they were.
        isConnected = false;
        LogInfo.d(TAG, "HubConnect - onDisconnected");
        if (mEvents != null) {
            mEvents.onHubDisconnected();
        }
    }

    // HubProxy Callbacks
    // --------------------------------------------------------------------------------
    private void onUserStatus(JsonElement jsonObj) {
        LogInfo.d(TAG, "HubProxy - onUserStatus: " + jsonObj);

        try {
            JsonObject obj = jsonObj.getAsJsonObject();
            int status = obj.get("Status").getAsInt();
            // A missing Text field throws here, and the catch then skips the notify step.
            obj.get("Text").getAsString();

            LogInfo.d(TAG, "User status: " + (status == 1 ? "Online" : "Offline"));

            // A call started locally notifies the other user. One that came from the message
            // service opens RTC with the known remote signal id.
            if (!mData.isFromMessageService()) {
                doNotifyUser();
            }
            else {
                doHubInvoke("doRTCConnection", mData.getRemoteSignalId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRTCMessage(String remoteId, String msg) {
        // Adds the sender so that later candidates also reach it.
        mRemoteUsersMap.add(remoteId);
        LogInfo.d(TAG, "HubProxy - onRTCMessage: [" + remoteId + "," + msg + "]");
        if (mEvents != null) {
            mEvents.onHubRTCMessage(remoteId, msg);
        }
    }

    private void onRTCConnecting(String remoteId, String roomId) {
        LogInfo.d(TAG, "HubProxy - onHubRTCConnecting: [" + remoteId + "," + roomId + "]");

        if (TextUtils.isEmpty(remoteId) || TextUtils.isEmpty(roomId)) {
            return;
        }

        // Only signals for the current room are accepted and forwarded.
        if (roomId.equals(mRoomId)) {
            mRemoteUsersMap.add(remoteId);
            if (mEvents != null) {
                mEvents.onHubRTCConnecting(remoteId, roomId);
            }
        }
    }

    @Deprecated
    private void onRTCDisconnected(String remoteId) {
        mRemoteUsersMap.remove(remoteId);
        LogInfo.d(TAG, "HubProxy - onRTCDisconnected: [" + remoteId + "remoteId");
    }

    private void onNotifyUser(String remoteId, String talentNo, String companyId, String companyUserId, String jobNo, String jobName, String ref) {
        LogInfo.d(TAG, "HubProxy - onNotifyUser: [" + remoteId + "," + talentNo + "," + companyId + "," + companyUserId + "," + jobNo + "," + jobName + "," + ref + "]");
        // Accepted when no room is open yet or the sender names this room and job.
        if (TextUtils.isEmpty(mRoomId) || isSameRoom(talentNo, companyId, companyUserId, jobNo)) {
            mRemoteUsersMap.add(remoteId);
            doHubInvoke("doRTCConnection", remoteId);
        }
    }

    @Deprecated
    private void onOffLineMessage(String id, String talentNo, String companyId, String companyUserId, String eNo) {
        LogInfo.d(TAG, String.format("HubProxy - onOffLineMessage: \nID: %s\ntNo: %s\noNo: %s\nuNo: %s\neNo: %s", id, talentNo, companyId, companyUserId, eNo));
    }

    private void onTextMessage(String id, String talentNo, String companyId, String companyUserId, String eNo, String msg) {
        LogInfo.d(TAG, String.format("HubProxy - onTextMessage: \nID: %s\ntNo: %s\noNo: %s\nuNo: %s\neNo: %s\nmsg: %s", id, talentNo, companyId, companyUserId, eNo, msg));
        // Forwarded whatever the current room is. The sender id is not passed on.
        if (mEvents != null) {
            mEvents.onHubTextMessage(talentNo, companyId, companyUserId, eNo, msg);
        }
    }

    private void onPhoneCall(String remoteId, Integer act) {
        LogInfo.d(TAG, "HubProxy - onPhoneCall: [" + remoteId + "," + act + "]");
        if (mEvents != null) {
            mEvents.onHubPhoneCall(remoteId, act, false);
        }
    }

    private void onVideoCall(String remoteId, Integer act) {
        LogInfo.d(TAG, "HubProxy - onVideoCall: [" + remoteId + "," + act + "]");
        // An act of 1 is not forwarded for video calls, while onPhoneCall forwards every act.
        if (act != 1 && mEvents != null) {
            mEvents.onHubPhoneCall(remoteId, act, true);
        }
    }

    private void onEcho(List<String> msg) {
        LogInfo.d(TAG, "HubProxy - onEcho: " + msg);
    }

    private void onDebug(String msg) {
        LogInfo.d(TAG, "HubProxy - onDebug: " + msg);
    }

    private void onError(String msg) {
        LogInfo.e(TAG, "HubConnect - onError: " + msg);
    }

    private void onTalkEnter(String remoteId, String nickName) {
        LogInfo.d(TAG, "HubProxy - onTalkEnter: [" + remoteId + "," + nickName + "]");

        mRemoteUsersMap.add(remoteId);

        if (mEvents != null) {
            mEvents.onHubRemoteUserEnter(remoteId, nickName);
        }
    }

    private void onTalkLeave(String remoteId) {
        LogInfo.d(TAG, "HubProxy - onTalkLeave: [" + remoteId + "]");
        // After removal, later offers and candidates no longer go to this id.
        mRemoteUsersMap.remove(remoteId);

        if (mEvents != null) {
            mEvents.onHubRemoteUserLeave(remoteId);
        }
    }

    private boolean isSameRoom(String talentNo, String companyId, String companyUserId, String jobNo) {
        try {
            LogInfo.i(TAG, String.format("isSameRoom: %s, %s, %s, %s, %s", mHubConn.getConnectionId(), mData.getUserTalentNo(), mData.getCompanyId(), mData.getCompanyUserId(), mData.getJobNo()));

            // Rebuilt in the same format as connectRoom and compared together with the job number.
            // A NullPointerException, such as a null mRoomId or job number, yields false.
            String nRoomID = String.format("%s_%s_%s", companyId, talentNo, companyUserId);

            return mRoomId.equals(nRoomID) && mData.getJobNo().equals(jobNo);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Set<String> getUsersMap() {
        // Returns the live set, so changes made by the caller change the targets of sendOffer and
        // sendCandidate.
        return mRemoteUsersMap;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Implemented by the owner of this client. Every call here is skipped when mEvents is null.
     */
    public interface Events {
        /**
         * Callback fired once hub is connected.
         */
        void onHubConnected(String connId);

        void onHubRoomConnect(String roomID, boolean isFromMessageService);

        void onHubRemoteUserEnter(String remoteId, String nickName);

        void onHubRemoteUserLeave(String remoteId);

        /**
         * Callback fired once hub is disconnected.
         */
        void onHubDisconnected();

        /**
         * Callback fired once the room is disconnected.
         */
        void onHubRoomDisconnected();

        void onHubRTCMessage(String remoteId, String msg);

        /**
         * The roomId passed here always equals the current mRoomId.
         */
        void onHubRTCConnecting(String remoteId, String mRoomId);

        void onHubUserStatus(int status);

        void onHubTextMessage(String talentNo, String companyId, String companyUserId, String eNo, String msg);

        void onHubPhoneCall(String remoteId, int act, boolean isVideo);
    }

    private void onUpdateMsgReadForJob(String talentNo, String companyID, String companyUserID) {

    }

    private void onUpdateMsgReadForTalent(String tno, String jno) {

    }
}
