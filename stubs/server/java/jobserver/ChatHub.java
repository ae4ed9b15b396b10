// Part of the stand-in back end (stubs/server) that answers the app on this machine in place of its servers.
package jobserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The IM hub (/eChatHub, which the HubConnection stand-in speaks): long-polling connections, rooms
 * ("companyId_talentNo_companyUserId"), chat messages stored in the user's chats (the same the
 * job API lists), call signalling relayed between the user and the company side. A test acts as
 * a company through connectCompany (a Peer), sendMessageAsCompany and callAsCompany.
 */
public class ChatHub {

    static final String HUB = "eChatHub";
    /** How long a poll waits for a message, ms. */
    private static final long POLL_WAIT = 20000;

    /** One hub connection: an app over HTTP, or a company peer driven by a test. */
    static class Connection {
        final String id = UUID.randomUUID().toString();
        /** Talent side: its talentNo; company side: company id and company user id. */
        String talentNo = "";
        String companyId = "";
        String companyUserId = "";
        String name = "";
        volatile String room = "";
        String jobNo = "";
        String jobName = "";
        final LinkedBlockingQueue<JsonObject> outbox = new LinkedBlockingQueue<>();
        volatile boolean closed;

        boolean isCompany() {
            return !companyId.isEmpty();
        }
    }

    /** A company side connection a test drives: it invokes hub methods and reads what it receives. */
    public final class Peer {
        private final Connection connection;

        private Peer(Connection connection) {
            this.connection = connection;
        }

        public String getConnectionId() {
            return connection.id;
        }

        /** Calls a hub method as this connection (e.g. "rtcSend", "doPhoneCall", "sendMsgLog"). */
        public void invoke(String method, Object... args) {
            JsonArray array = Json.GSON.toJsonTree(args).getAsJsonArray();
            ChatHub.this.call(connection, method, array);
        }

        /**
         * The next message sent to this connection ({"hub","method","args"}), waiting up to
         * timeoutMillis; null when none came.
         */
        public JsonObject poll(long timeoutMillis) throws InterruptedException {
            return connection.outbox.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        }

        public void disconnect() {
            ChatHub.this.disconnect(connection.id);
        }
    }

    private final Store store;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    /** Offline call notices (userPushNotify), newest last. */
    private final List<JsonArray> pushNotices = new ArrayList<>();

    ChatHub(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- transport

    /** POST connect?QUERY: the query names the user (tNo) or the company person (oNo, uNo). */
    Object connect(Map<String, String> query, String body) {
        Connection connection = new Connection();
        connection.talentNo = query.getOrDefault("tNo", "");
        connection.companyId = query.getOrDefault("oNo", "");
        connection.companyUserId = query.getOrDefault("uNo", "");
        connections.put(connection.id, connection);
        return Json.obj("connectionId", connection.id);
    }

    /** POST invoke: {"hub","method","args"}; the reply carries no result. */
    Object invoke(String connectionId, String body) {
        Connection connection = connections.get(connectionId);
        if (connection == null) {
            return null;
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonArray args = request.has("args") && request.get("args").isJsonArray() ? request.getAsJsonArray("args") : new JsonArray();
        call(connection, CodeTables.text(request, "method"), args);
        return Json.obj("result", null);
    }

    /** GET poll: the waiting messages, after up to 20 s; null (404) for an unknown connection. */
    Object poll(String connectionId) {
        Connection connection = connections.get(connectionId);
        if (connection == null || connection.closed) {
            return null;
        }
        List<JsonObject> waiting = new ArrayList<>();
        try {
            JsonObject first = connection.outbox.poll(POLL_WAIT, TimeUnit.MILLISECONDS);
            if (first != null) {
                waiting.add(first);
                connection.outbox.drainTo(waiting);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JsonArray messages = new JsonArray();
        for (JsonObject message : waiting) {
            if (message.has("method")) {
                messages.add(message);
            }
        }
        return connection.closed && messages.size() == 0 ? null : messages;
    }

    void disconnect(String connectionId) {
        Connection connection = connections.remove(connectionId);
        if (connection != null) {
            synchronized (store) {
                leaveRoom(connection);
            }
            connection.closed = true;
            // wakes a waiting poll, which then answers 404
            connection.outbox.offer(new JsonObject());
        }
    }

    void closeAll() {
        for (String id : new ArrayList<>(connections.keySet())) {
            disconnect(id);
        }
    }

    private static void send(Connection to, String method, Object... args) {
        JsonObject message = new JsonObject();
        message.addProperty("hub", HUB);
        message.addProperty("method", method);
        message.add("args", Json.GSON.toJsonTree(args));
        to.outbox.offer(message);
    }

    // ---------------------------------------------------------------- hub methods

    private void call(Connection from, String method, JsonArray args) {
        synchronized (store) {
            switch (method) {
                case "settUser":
                    from.name = arg(args, 0);
                    break;
                case "setoUser":
                    from.name = arg(args, 1);
                    break;
                case "savePushToken":
                    savePushToken(from, arg(args, 0), arg(args, 1));
                    break;
                case "joinRoom":
                    joinRoom(from, arg(args, 0));
                    break;
                case "setRoomInfo":
                    from.jobNo = arg(args, 3);
                    from.jobName = arg(args, 4);
                    break;
                case "getUserStatus":
                    userStatus(from);
                    break;
                case "notifyUser":
                    notifyUser(from, args);
                    break;
                case "userPushNotify":
                    pushNotices.add(args.deepCopy());
                    break;
                case "updateMsgReaded":
                    messagesRead(from, arg(args, 0), arg(args, 1), arg(args, 2), arg(args, 3));
                    break;
                case "sendMsgLog":
                    messageLog(from, args);
                    break;
                case "doPhoneCall":
                case "doVideoCall":
                    callAction(from, method.equals("doVideoCall") ? "onVideoCall" : "onPhoneCall", arg(args, 0), arg(args, 1));
                    break;
                case "rtcSend":
                    relay(arg(args, 0), "onRTCMessage", from.id, arg(args, 1));
                    break;
                case "doRTCConnection":
                    relay(arg(args, 0), "onRTCConnecting", from.id, from.room);
                    break;
                case "doRTCConnected":
                    send(from, "onDebug", "connected " + arg(args, 0));
                    for (Connection other : inRoom(from.room)) {
                        if (other != from) {
                            send(other, "onRTCConnected", from.id, from.room);
                        }
                    }
                    break;
                case "doLeaveRoom":
                    leaveRoom(from);
                    break;
                default:
                    send(from, "onDebug", "unknown method " + method);
            }
        }
    }

    private static String arg(JsonArray args, int index) {
        if (index >= args.size() || args.get(index).isJsonNull()) {
            return "";
        }
        JsonElement value = args.get(index);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private void savePushToken(Connection from, String token, String deviceId) {
        Store.Account account = store.accountByTalentNo(from.talentNo);
        if (account != null && !deviceId.isEmpty()) {
            Store.Device device = account.devices.get(deviceId);
            if (device != null) {
                device.token = token;
            }
        }
    }

    private void joinRoom(Connection from, String room) {
        leaveRoom(from);
        from.room = room;
        for (Connection other : inRoom(room)) {
            if (other != from) {
                send(other, "onTalkEnter", from.id, from.name);
            }
        }
    }

    private void leaveRoom(Connection from) {
        if (from.room.isEmpty()) {
            return;
        }
        String room = from.room;
        from.room = "";
        for (Connection other : inRoom(room)) {
            send(other, "onTalkLeave", from.id);
        }
    }

    private List<Connection> inRoom(String room) {
        List<Connection> list = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (!room.isEmpty() && room.equals(connection.room)) {
                list.add(connection);
            }
        }
        return list;
    }

    /** The room name of a user and a company person. */
    static String room(String companyId, String talentNo, String companyUserId) {
        return companyId + "_" + talentNo + "_" + companyUserId;
    }

    /** The connections of the other side of from's room (the company person, or the user). */
    private List<Connection> otherSide(Connection from) {
        String[] parts = from.room.split("_");
        if (parts.length != 3) {
            return new ArrayList<>();
        }
        return from.isCompany() ? talentConnections(parts[1]) : companyConnections(parts[0], parts[2]);
    }

    private List<Connection> talentConnections(String talentNo) {
        List<Connection> list = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (!connection.isCompany() && connection.talentNo.equals(talentNo)) {
                list.add(connection);
            }
        }
        return list;
    }

    private List<Connection> companyConnections(String companyId, String companyUserId) {
        List<Connection> list = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (connection.companyId.equals(companyId) && connection.companyUserId.equals(companyUserId)) {
                list.add(connection);
            }
        }
        return list;
    }

    /** Whether a company person has a live hub connection. */
    boolean isOnline(String companyId, String companyUserId) {
        return !companyConnections(companyId, companyUserId).isEmpty();
    }

    /** getUserStatus: whether the other side of the caller's room is connected. */
    private void userStatus(Connection from) {
        boolean online = !otherSide(from).isEmpty();
        JsonObject status = new JsonObject();
        status.addProperty("Status", online ? 1 : 0);
        status.addProperty("Text", online ? "online" : "offline");
        send(from, "onUserStatus", status);
    }

    /** notifyUser(uType, talentNo, companyId, jobNo, companyUserId, jobName, callKind, image): rings the other side. */
    private void notifyUser(Connection from, JsonArray args) {
        String talentNo = arg(args, 1);
        String companyId = arg(args, 2);
        String jobNo = arg(args, 3);
        String companyUserId = arg(args, 4);
        List<Connection> targets = from.isCompany() ? talentConnections(talentNo) : companyConnections(companyId, companyUserId);
        for (Connection target : targets) {
            send(target, "onNotifyUser", from.id, talentNo, companyId, companyUserId, jobNo, arg(args, 5), arg(args, 6));
        }
    }

    /** updateMsgReaded(talentNo, companyId, companyUserId, jobNo): the user read the chat. */
    private void messagesRead(Connection from, String talentNo, String companyId, String companyUserId, String jobNo) {
        Store.Account account = store.accountByTalentNo(talentNo);
        if (account != null) {
            Store.chat(account, companyId, companyUserId, jobNo).unread = 0;
        }
        for (Connection company : companyConnections(companyId, companyUserId)) {
            send(company, "onUpdateReaded", talentNo, jobNo);
        }
    }

    /**
     * sendMsgLog(msg, msgType, companyId, talentNo, companyUserId, jobNo, talkLog, ""): stores the
     * message (a call with its duration from talkLog) and passes it to the other side.
     */
    private void messageLog(Connection from, JsonArray args) {
        String msg = arg(args, 0);
        int type = parseInt(arg(args, 1));
        String companyId = arg(args, 2);
        String talentNo = arg(args, 3);
        String companyUserId = arg(args, 4);
        String jobNo = arg(args, 5);
        int duration = 0;
        String talkLog = arg(args, 6);
        if (!talkLog.isEmpty()) {
            try {
                duration = JsonParser.parseString(talkLog).getAsJsonObject().get("duringTime").getAsInt();
            } catch (RuntimeException e) {
                duration = 0;
            }
        }
        Store.Account account = store.accountByTalentNo(talentNo);
        if (account == null) {
            send(from, "onDebug", "unknown talent " + talentNo);
            return;
        }
        store(account, companyId, companyUserId, jobNo, from.isCompany() ? 0 : 1, msg, type, duration);
        List<Connection> targets = from.isCompany() ? talentConnections(talentNo) : companyConnections(companyId, companyUserId);
        for (Connection target : targets) {
            send(target, "onTextMessage", from.id, talentNo, companyId, companyUserId, jobNo, msg);
        }
    }

    private void store(Store.Account account, String companyId, String companyUserId, String jobNo,
                       int sender, String msg, int type, int duration) {
        Store.Chat chat = Store.chat(account, companyId, companyUserId, jobNo);
        Store.ChatMsg message = new Store.ChatMsg();
        message.sender = sender;
        message.msg = msg;
        message.type = type;
        message.duration = duration;
        message.time = Store.now();
        chat.messages.add(message);
        if (sender == 0) {
            chat.unread++;
        }
    }

    /**
     * doPhoneCall / doVideoCall(room, {"act":"pickup"}): passes the act to the others in the room as
     * (act, 0) and echoes it to the caller as (act, 1).
     */
    private void callAction(Connection from, String method, String room, String actJson) {
        String act;
        try {
            act = JsonParser.parseString(actJson).getAsJsonObject().get("act").getAsString();
        } catch (RuntimeException e) {
            act = actJson;
        }
        for (Connection other : inRoom(room.isEmpty() ? from.room : room)) {
            if (other != from) {
                send(other, method, act, 0);
            }
        }
        send(from, method, act, 1);
    }

    private void relay(String targetId, String method, Object... args) {
        Connection target = connections.get(targetId);
        if (target != null) {
            send(target, method, args);
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- acting as a company (tests)

    /** Connects a company person (as a company app would), for a test to drive. */
    public Peer connectCompany(String companyId, String companyUserId) {
        Connection connection = new Connection();
        connection.companyId = companyId;
        connection.companyUserId = companyUserId;
        synchronized (store) {
            Store.Company company = store.company(companyId);
            if (company != null) {
                for (Store.CompanyUser user : company.users) {
                    if (user.id.equals(companyUserId)) {
                        connection.name = user.name;
                    }
                }
            }
        }
        connections.put(connection.id, connection);
        return new Peer(connection);
    }

    /**
     * A company person writes to the user (login id) about a job: the message is stored in the
     * user's chat (unread) and pushed to the user's hub connections.
     */
    public void sendMessageAsCompany(String companyId, String companyUserId, String userId, String jobId, String text) {
        synchronized (store) {
            Store.Account account = store.account(userId);
            if (account == null) {
                throw new IllegalArgumentException("no account " + userId);
            }
            store(account, companyId, companyUserId, jobId, 0, text, 0, 0);
            for (Connection target : talentConnections(account.talentNo)) {
                send(target, "onTextMessage", "company-" + companyId + "-" + companyUserId, account.talentNo,
                        companyId, companyUserId, jobId, text);
            }
        }
    }

    /**
     * A company person calls the user (login id) about a job: a company peer joins the room and
     * rings the user's connections (onNotifyUser); the returned peer then sees the app's
     * signalling (onRTCConnecting, onRTCMessage) and answers with invoke("rtcSend", ...).
     */
    public Peer callAsCompany(String companyId, String companyUserId, String userId, String jobId, String jobName,
                              boolean video) {
        Peer peer = connectCompany(companyId, companyUserId);
        synchronized (store) {
            Store.Account account = store.account(userId);
            if (account == null) {
                throw new IllegalArgumentException("no account " + userId);
            }
            joinRoom(peer.connection, room(companyId, account.talentNo, companyUserId));
            peer.connection.jobNo = jobId;
            peer.connection.jobName = jobName;
            for (Connection target : talentConnections(account.talentNo)) {
                send(target, "onNotifyUser", peer.connection.id, account.talentNo, companyId, companyUserId, jobId,
                        jobName, video ? "2" : "1");
            }
        }
        return peer;
    }

    /** The offline call notices the apps asked for (userPushNotify arguments). */
    public List<JsonArray> getPushNotices() {
        synchronized (store) {
            return new ArrayList<>(pushNotices);
        }
    }
}
