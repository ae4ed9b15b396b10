/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications, stored flags
 * and in-process broadcasts. onMessageReceived refreshes the login flag, then routes on the
 * payload: with no "parameter" key the message goes to notificationNewHandle, keyed by "type",
 * then "pushType", then the topic in the sender; a parameter of "IM" goes to imNotifyHandle; any
 * other parameter goes to notificationHandle. The handlers share dataManager and isLogined, build
 * an Intent for MainActivity, the web view screen or the call screen, and finish in
 * showNotification, which sets up the channel, may download a downscaled picture and posts the
 * notification. sendNewNotifyBroadcast tells running screens, and call events are also logged to
 * Firebase Analytics and Google Analytics.
 */
package dorvovia.app1111.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;
import com.lorderel.api.data.JobPost.dataSet.MessageDataSet;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import dorvovia.app1111.MainActivity;
import dorvovia.app1111.MainApplication;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.NoticeMessage.NoticeBaseFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.torrovik.IMAndroidSdk.IMPhoneActivity;
import tw.com.torrovik.IMAndroidSdk.OnPhoneStatus;
import tw.com.torrovik.IMAndroidSdk.data.IMData;
import tw.com.torrovik.IMAndroidSdk.utility.IMServiceUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements OnPhoneStatus {
    private static final String TAG = "MyFirebaseMessagingService";
    /**
     * Codes matched against the upper-cased "parameter" value in onMessageReceived and
     * notificationHandle, so "iv" and "IV" are treated the same.
     */
    public static final String NOTIFY_MAIL_DETAIL_MESSAGE = "IV";
    public static final String NOTIFY_JOB_MSG_MESSAGE = "PM";
    public static final String NOTIFY_JOB_NEWS_MESSAGE = "WN";
    public static final String NOTIFY_INSTANT_MESSAGE = "IM";

    /**
     * Fallback notification id for instant messages whose "oNo" value is not a number; using one
     * fixed id means each such message replaces the previous one on screen.
     */
    public static final int NOTIFY_ID_IM = 11111;
    private DataManager dataManager;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Refreshed at the start of each onMessageReceived and read later by imNotifyHandle and
     * notificationHandle; it stays false when no login value has ever been stored.
     */
    private boolean isLogined = false;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both helpers are created once per service instance; every handler below depends on
        // dataManager being set here before the first message arrives.
        dataManager = DataManager.getInstance(getBaseContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // getData returns null when the key was never stored, so the cast runs only on a present
        // value and isLogined otherwise keeps its previous value.
        if (dataManager.getData(SharedPreferencesKey.ISLOGIN, true) != null) {
            isLogined = (boolean) dataManager.getData(SharedPreferencesKey.ISLOGIN, true);
        }
        Map<String, String> data = remoteMessage.getData();
        String comeNotify;
        String notificationCode;
        String notificationPureCode;
        data.toString();
        if (data != null && !data.isEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            comeNotify = data.get("parameter");
            // When the notification block has a title and the data map has none, the title is
            // copied into the map, because every handler below reads the title only from the map.
            if (remoteMessage.getNotification() != null) {
                if (!TextUtils.isEmpty(remoteMessage.getNotification().getTitle())) {
                    String title = remoteMessage.getNotification().getTitle();
                    if (data.get("title") == null || data.get("title").isEmpty()) {
                        data.put("title", title);
                    }
                    Log.d(TAG, "Message Notification Title: " + title);
                }

                Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
                Log.d(TAG, "Message Notification Click Action: " + remoteMessage.getNotification().getClickAction());
            }

            // Because of the &, this is true only when comeNotify is null; an empty "parameter"
            // string takes the else branch, misses "IM" and reaches notificationHandle, where it
            // lands in the default case.
            boolean isnoParameter = (comeNotify == null ? true : false) & TextUtils.isEmpty(comeNotify);
            if (isnoParameter) {
                notificationPureCode = data.get("type");
                notificationCode = data.get("pushType");
                if (notificationPureCode != null && !notificationPureCode.isEmpty()) {
                    // A "type" of IM in any letter case is dropped on this path; instant messages
                    // are handled only when they arrive through "parameter".
                    if (!notificationPureCode.toUpperCase().equals(NOTIFY_INSTANT_MESSAGE)) {
                        try {
                            notificationNewHandle(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (notificationCode != null && !notificationCode.isEmpty()) {
                    try {
                        if (data.get("title") != null && !data.get("title").isEmpty()) {
                            data.put("title", data.get("title"));
                        }
                        // The "pushType" value is copied into "type", because
                        // notificationNewHandle decides on "type" alone.
                        data.put("type", notificationCode);
                        notificationNewHandle(data);
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                } else { //無type,pushType;
                    String from = remoteMessage.getFrom();
                    // The topic name follows the prefix; for a sender of "/topics/AJMN" the index
                    // is 0 and substring(0 + 8) yields "AJMN", the length of "/topics/" being 8.
                    int index = from.indexOf("/topics/");
                    if (index != -1) {
                        comeNotify = from.substring(index + 8);
                        data.put("type", comeNotify);
                    }
                    try {
                        notificationNewHandle(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (comeNotify.toUpperCase().equals(NOTIFY_INSTANT_MESSAGE)) {
                    imNotifyHandle(data);
                } else {
                    notificationHandle(data);
                }
            }
        }
    }


    /**
     * 判斷是否有收到notification
     */
    private boolean checkNotifySetting() {
        if (dataManager.getData(ShortCutKey.ALL, true) != null) {
            return (boolean) dataManager.getData(ShortCutKey.ALL, true);
        } else
            return true;
    }


    /**
     * Handles topic and typed pushes: the type picks a deep-link Uri and may set a "new content"
     * flag, then one notification is posted and a broadcast sent. Unknown types return early and
     * show nothing, a null type skips the matching and still shows the notification, and AJTEST is
     * accepted with no deep link. Exceptions from building or posting are caught so a bad payload
     * cannot end the service call.
     */
    private void notificationNewHandle(Map<String, String> data) {

        if (!checkNotifySetting()) return;
        String parameter, title, message, url, count, web, type, login, badg, version, actId;
        type = data.get("type");
        title = data.get("title");
        message = data.get("body");
        url = data.get("image");
        parameter = data.get("mailNo");
        count = data.get("companyNo");
        badg = data.get("badge");
        version = data.get("version");
        web = data.get("url");
        login = data.get("login");
        actId = data.get("actId");
        Log.d(TAG, "notificationNewHandle: " + data.toString());
        Uri shortCut = null;
        if (type != null) {

            // These literals are the same strings as the constants in FirebaseTopic; the age and
            // gender topics all open the same screen as AJTR and set the same flag.
            if (type.toUpperCase().equals("AJALL") || type.toUpperCase().equals("AJAND")) {
                // all link
                shortCut = Uri.parse(ShortCutKey.ALL);

            } else if (type.toUpperCase().equals("AJMN")) {
                //快速應徵
                shortCut = Uri.parse(ShortCutKey.FAST_PUSH);

            } else if (type.toUpperCase().equals("AJCV")) {
                //輕鬆找工作
                shortCut = Uri.parse(ShortCutKey.FIND_WORKING);

            } else if (type.toUpperCase().equals("AJJS")) {
                //補發職缺
                shortCut = Uri.parse(ShortCutKey.REPLENISHMENT);
                dataManager.setData(SharedPreferencesKey.JOB_REPLENISHMENT_NEW, true, true);

            } else if (type.toUpperCase().equals("AJTR")) {
                //最佳人才推薦
                shortCut = Uri.parse(ShortCutKey.STAR_PUSH);
                dataManager.setData(SharedPreferencesKey.FEATURED_NEW, true, true);

            } else if (type.toUpperCase().equals("M_20") || type.toUpperCase().equals("M21_30") || type.toUpperCase().equals("M31_40")
                    || type.toUpperCase().equals("M41_50") || type.toUpperCase().equals("M51_60") || type.toUpperCase().equals("M61_")
                    || type.toUpperCase().equals("F_20") || type.toUpperCase().equals("F21_30") || type.toUpperCase().equals("F31_40")
                    || type.toUpperCase().equals("F41_50") || type.toUpperCase().equals("F51_60")
                    || type.toUpperCase().equals("F61_")) {
                shortCut = Uri.parse(ShortCutKey.STAR_PUSH);
                dataManager.setData(SharedPreferencesKey.FEATURED_NEW, true, true);
            } else if (type.toUpperCase().equals("AJTEST")) {
            } else {
                return;
            }
            // Only a recognised type reaches this line, so the stored payload always carries a
            // known type for the app to read later.
            dataManager.setData(DataManagerKey.APP_NOTIFY_TYPE, data);
        }

        try {
            // A title plus a "url" value opens the web view; Boolean.valueOf yields true only for
            // "true" in any case, so a missing "login" value turns auto-login off.
            if (title != null && web != null) {
                Boolean isUseAutoLogin = Boolean.valueOf(login);
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("web_url", web);
                intent.putExtra("is_use_auto_login", isUseAutoLogin);
                showNotification(title, message, intent, NotificationID.getID(), -1, url);
            } else {
                // Without a web target the app opens on MainActivity, and the shortcut Uri set as
                // the intent data tells it which section to show.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("notice_web", data.get("web"));
                intent.putExtra("notice_title", title);
                if (shortCut != null) {
                    intent.setData(shortCut);
                }
                String imageUrl = url;
                // A null image becomes "", and showNotification treats an empty string as having
                // no picture.
                if (imageUrl == null) imageUrl = "";
                showNotification(title, message, intent, NotificationID.getID(), -1, imageUrl);
            }
            sendNewNotifyBroadcast(false, type);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    /**
     * Rebuilds the caller's identity for the IM SDK from stored values: session token, device id
     * and the user profile saved as JSON. A JSON parse failure is caught and leaves the profile
     * null.
     */
    public static IMData createIMData(Context context) {
        DataManager dataManager = DataManager.getInstance(context);
        String tokenId = (String) dataManager.getData(SharedPreferencesKey.TOKEN_ID, true);
        String fcmToken = (String) dataManager.getData(SharedPreferencesKey.DEVICE_ID, true);

        Gson gson = new Gson();
        String userDataStr = (String) dataManager.getData(SharedPreferencesKey.USER_DATA, true);
        UserData oldData;
        try {
            oldData = gson.fromJson(userDataStr, UserData.class);
        } catch (Exception e) {
            oldData = null;
            e.printStackTrace();
        }

        return IMData.Companion.createForJob(
                oldData.getName(),
                oldData.getTalentNo(),
                oldData.getPhotoUrl(),
                oldData.getGuidNo(),
                tokenId,
                fcmToken
        );
    }

    /**
     * Handles an instant message or an incoming call push. It checks that the push type and the
     * company, chat, talent and job numbers are present, that the stored user is logged in with
     * the same talent number, and that the sender is not the user. It then fills an IMData, may
     * open the call screen for voice or video, and shows a notification or only broadcasts when
     * the notice list is already on screen.
     */
    private void imNotifyHandle(Map<String, String> data) {
        String message;
        String appNameTitle, code, sender, imgUrl, compsNum, chatNum, talentNo, eNo, eName, cId,
                timeSpan;
        appNameTitle = data.get("apptitle");
        code = data.get("pushType");
        sender = data.get("sender");
        imgUrl = data.get("imgURL");
        message = data.get("message");
        compsNum = data.get("oNo");
        chatNum = data.get("uNo");
        talentNo = data.get("tNo");
        eNo = data.get("eNo");
        eName = data.get("eName");
        cId = data.get("cId");
        timeSpan = data.get("timeSpan");
        int nId;
        // The company number doubles as the notification id, so for "oNo" = "1234" all messages
        // from that company share id 1234 and replace one another; a missing or non-numeric value
        // falls back to NOTIFY_ID_IM.
        try {
            nId = Integer.valueOf(compsNum);
        } catch (Exception e) {
            e.printStackTrace();
            nId = NOTIFY_ID_IM;
        }
        if (TextUtils.isEmpty(code)) {
            Log.e(TAG, "IM - Push type is empty!!");
            return;
        }

        if (TextUtils.isEmpty(talentNo) || TextUtils.isEmpty(compsNum) || TextUtils.isEmpty(chatNum) ||
                TextUtils.isEmpty(eNo)) {
            Log.e(TAG, "IM - Push data is empty");
            return;
        }

        // Gson returns null for a null string, so a missing stored profile or a null sender throws
        // a NullPointerException here; the handler treats that as a message not meant for this
        // user and drops it.
        try {
            String oldData = (String) dataManager.getData(SharedPreferencesKey.USER_DATA, true);
            Gson gson = new Gson();
            UserData jobOldData = gson.fromJson(oldData, UserData.class);
            if (!isLogined || !jobOldData.getTalentNo().equals(talentNo)) {
                Log.e(TAG, "IM - Not login or different user!!");
                return;
            }

            if (sender.equals(jobOldData.getName())) {
                //自己發的訊息。
                Log.e(TAG, "IM - Sender is same!!");
                return;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        // The push fields below complete the identity from createIMData with the chat partner, job
        // and signal id; setFromMessageService marks that this data came from a push.
        IMData imData = createIMData(getBaseContext());
        if (imData == null) {
            return;
        }
        imData.setCompanyName(sender);
        imData.setCompanyId(compsNum);
        imData.setCompanyUserId(chatNum);
        imData.setCompanyLogoUrl(imgUrl);
        imData.setJobNo(eNo);
        imData.setJobName(eName);
        imData.setRemoteSignalId(cId);
        imData.setFromMessageService(true);

        Log.d(TAG, imData.toString());

        Intent phoneIntent = new Intent();

        int noteId;
        // "0" is plain text; "1" is voice and "2" is video, and both log an analytics event and
        // set the video flag from the code. The call screen opens only when
        // IMServiceUtils.canRunIMPhone accepts the push's timeSpan, and this service is passed as
        // the status listener, which routes call status changes to onPhoneStatus.
        switch (code) {
            case "0": //Text
                noteId = -1;
                break;
            case "1": //Voice
            case "2": //Video
                //啟動通話模組
                if (code.equals("1")) {
                    sendFireBaseandGAEvent(getResources().getString(R.string.event_im_detail_voice), true);
                } else {
                    sendFireBaseandGAEvent(getResources().getString(R.string.event_im_detail_video), true);
                }

                imData.setVideoPhone(code.equals("2"));

                // The call screen is started from a service, which has no activity task of its
                // own, so the intent needs FLAG_ACTIVITY_NEW_TASK.
                phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                phoneIntent.putExtra("_im_data", imData);
                if (IMServiceUtils.canRunIMPhone(timeSpan)) {
                    IMPhoneActivity.open(this, phoneIntent, this);
                }
                noteId = 4;
                break;
            default:
                noteId = 4;
                break;
        }

        // When the notice list is not running, the unread flag is saved before broadcasting, so
        // any listener that reads the message data set sees the new state.
        if (!NoticeBaseFragment.isRunning()) {
            SharedDataSet.instance().setContext(this);
            final MessageDataSet set = SharedDataSet.instance().getMessageDataSet();
            set.setImMsgUnread(true);
            set.save();
            sendNewNotifyBroadcast(true, NOTIFY_INSTANT_MESSAGE);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK makes a tap start MainActivity in a fresh task that receives the IM
            // extras, instead of resuming an old screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("notice_parameter", NOTIFY_INSTANT_MESSAGE);
            //保存Data
            intent.putExtra("_im_data", imData);
            showNotification(appNameTitle, message, intent, nId, noteId);
            try {
                // The counter is incremented only when a value is already stored; a null count
                // stays null and is written back as null.
                Integer messageCount = (Integer) DataManager.getInstance(getBaseContext()).getData(DataManagerKey.MESSAGE);
                messageCount = messageCount == null ? null : Integer.valueOf(messageCount + 1);
                DataManager.getInstance(getBaseContext()).setData(DataManagerKey.MESSAGE, messageCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sendNewNotifyBroadcast(true, NOTIFY_INSTANT_MESSAGE);
        }
    }

    /**
     * Handles pushes that carry a "parameter" code. The IV code, only when logged in, parses the
     * "count" value for the app badge and stored interview count, bumps the message counter and
     * broadcasts; PM and WN always notify; any other code notifies only when logged in. The
     * parameter cannot be null here, because onMessageReceived calls this only with a non-null
     * value.
     */
    private void notificationHandle(Map<String, String> data) {

        if (!checkNotifySetting()) return;
        String parameter, title, message, url, count, web, appNameTitle;
        appNameTitle = data.get("apptitle");
        title = data.get("title");
        message = data.get("message");
        url = data.get("url");
        parameter = data.get("parameter");
        count = data.get("count");
        web = data.get("web");
        boolean isShowNotic = false;
        switch (parameter.toUpperCase()) {
            case NOTIFY_MAIL_DETAIL_MESSAGE:
                if (isLogined) {
                    int number = 0;
                    try {
                        // A missing or non-numeric count leaves number at 0, which clears the
                        // launcher badge rather than failing.
                        number = Integer.parseInt(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //登入才會回推播
                    ShortcutBadger.applyCount(getApplicationContext(), number);
                    try {
                        Integer messageCount = (Integer) DataManager.getInstance(getBaseContext()).getData(DataManagerKey.MESSAGE);
                        messageCount = messageCount == null ? null : Integer.valueOf(messageCount + 1);
                        DataManager.getInstance(getBaseContext()).setData(DataManagerKey.MESSAGE, messageCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SharedDataSet.instance().setContext(this);
                    final MessageDataSet set = SharedDataSet.instance().getMessageDataSet();
                    set.setInterViewNum(number);
                    set.save();
                    ShortcutBadger.applyCount(getBaseContext(), number);
                    sendNewNotifyBroadcast(false, parameter);
                    isShowNotic = true;
                }
                break;
            case NOTIFY_JOB_NEWS_MESSAGE:
            case NOTIFY_JOB_MSG_MESSAGE:
                isShowNotic = true;
                break;
            default:
                if (isLogined) {
                    isShowNotic = true;
                }
                break;
        }

        if (isShowNotic) {
            // The extras carry the push's url, web, title and parameter so MainActivity can choose
            // the screen when the notification is tapped.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("notice_url", url);
            intent.putExtra("notice_web", web);
            intent.putExtra("notice_title", title);
            intent.putExtra("notice_parameter", parameter);
            showNotification(appNameTitle, message, intent, NotificationID.getID(), -1);
        }
    }

    /**
     * Shorthand for a notification without a picture; the empty string skips the image download.
     */
    private void showNotification(String appTitle, String message, Intent intent, int notifyId, int count) {
        showNotification(appTitle, message, intent, notifyId, count, "");
    }

    /**
     * Posts one notification under notifyId, so a later call with the same id replaces it. The
     * builder depends on the Android release: API levels below 21 use the compat builder, exactly
     * 21 uses the platform builder with high priority, and 22 and above go through a channel on
     * API 26 and higher, with an optional big picture.
     */
    private void showNotification(String appTitle, String message, Intent intent, int notifyId, int count, String imgUrl) {
        NotificationManager nm;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nm = getSystemService(NotificationManager.class);
        } else {
            nm = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        }
        PendingIntent pendingIntent = null;
        if (nm == null) {
            return;
        }
        if (intent != null) {
            // The request code is the notification id, so each id has its own PendingIntent and
            // its extras are not mixed with another notification's; FLAG_CANCEL_CURRENT replaces
            // an older PendingIntent with the same id.
            pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        String notificationId = getString(R.string.notification_channel_notify_id);
        String notificationName = getString(R.string.notification_channel_notify_name);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationId);
            builder.setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.small_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setContentTitle(appTitle)
                    .setContentText(message)
                    .setTicker(appTitle)
                    .setDefaults(Notification.DEFAULT_ALL);
            nm.notify(notifyId, builder.build());
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            nm.notify(notifyId, new Notification.Builder(this)
                    .setSmallIcon(R.drawable.small_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setAutoCancel(true).setContentTitle(appTitle).setContentText(message)
                    .setTicker(appTitle).build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created on every call; re-creating an existing channel with the
                // same id leaves its settings unchanged, so this is safe to repeat.
                NotificationChannel channel = new NotificationChannel(notificationId, notificationName,
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                nm.createNotificationChannel(channel);
            }
            Notification notification;
            if (imgUrl != null && !imgUrl.isEmpty()) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                // The picture is downloaded before the notification is posted, so posting waits
                // for the network; a failed download returns null and the notification is posted
                // with no style.
                Bitmap bitmap = getBitmapFromURL(imgUrl);
                if (bitmap != null) {
                    bigPictureStyle.bigPicture(bitmap);
                    // Passing null hides the large icon while the notification is expanded, so
                    // only the big picture shows.
                    bigPictureStyle.bigLargeIcon(null);
                }
                notification = new NotificationCompat.Builder(this, notificationId).setSmallIcon(R.drawable.small_icon)
                        .setContentTitle(appTitle).setContentText(message).setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_MESSAGE).setContentIntent(pendingIntent).
                                setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setDefaults(android.app.Notification.DEFAULT_ALL).setStyle(bitmap != null ? bigPictureStyle : null)
                        .build();
            } else {
                notification = new NotificationCompat.Builder(this, notificationId)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.small_icon)
                        .setContentTitle(appTitle)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setDefaults(android.app.Notification.DEFAULT_ALL)
                        .build();
            }
            nm.notify(notifyId, notification);
        }
    }

    /**
     * Downloads the image twice: the first pass reads only its size to choose a sample size, and
     * the stream is consumed by then, so a second connection fetches it again to decode the scaled
     * bitmap. Any IOException, including a malformed URL, returns null; both streams and
     * connections are closed in finally whatever the outcome.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        HttpURLConnection connection2 = null;
        InputStream input = null;
        InputStream input2 = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory of the
            // decoded picture.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = compressionImage(options.outHeight, options.outWidth);
            options.inJustDecodeBounds = false;
            input.close();
            URL url2 = new URL(strURL);
            connection2 = (HttpURLConnection) url2.openConnection();
            connection2.setDoInput(true);
            connection2.connect();
            input2 = connection2.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input2, null, options);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(input);
            closeQuietly(input2);
            if (connection != null) connection.disconnect();
            if (connection2 != null) connection2.disconnect();
        }
    }

    private void closeQuietly(InputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses 200 pixels as the target size for the notification picture.
     */
    private int compressionImage(int outHeight, int outWidth) {
        return compressionImage(outHeight, outWidth, 200);
    }

    /**
     * Picks a power-of-two sample size that keeps both halved sides above outSpec. For 1000 x 800
     * the halves are 500 x 400; at 1, 500 and 400 are both over 200, so it becomes 2; then 250 >
     * 200 but 200 is not, so 2 is returned. Images no larger than outSpec on either side, or with
     * unknown size (-1), give 1.
     */
    private int compressionImage(int outHeight, int outWidth, int outSpec) {
        int inSampleSize = 1;

        if (outHeight > outSpec || outWidth > outSpec) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;

            while ((halfHeight / inSampleSize) > outSpec && (halfWidth / inSampleSize) > outSpec) {
                inSampleSize *= 2;
            }
        }
        Log.d(TAG, "inSampleSize:" + inSampleSize);
        // For 4000 x 4000 the loop reaches 8, because 2000 / 4 = 500 is still over 200 but 2000 /
        // 8 = 250 stops only at the next step; the cap lowers it to 4, so large images keep more
        // detail than the target.
        final int maxInSampleSize = 4;
        if (inSampleSize > maxInSampleSize) {
            inSampleSize = maxInSampleSize;
            Log.d(TAG, "fixed inSampleSize:" + inSampleSize);
        }
        return inSampleSize;
    }


    /**
     * Tells screens in this process that a notice arrived; IM pushes always report the flag "IM",
     * whatever flagType was passed. An AJMN push removes the stored notice badge before the
     * broadcast, so listeners read the cleared state.
     */
    private void sendNewNotifyBroadcast(boolean fromIm, String flagType) {
        Intent intent = new Intent();
        if (fromIm) {
            flagType = "IM";
        }

        intent.setAction("receive_inter_view_num");
        // Restricting the intent to this package keeps the intent targeted at this app;
        // LocalBroadcastManager delivers it only to receivers registered in this process.
        intent.setPackage(getPackageName());
        intent.putExtra("flagType", flagType);
        //徽章狀態判別
        if ("AJMN".equals(flagType)) {
            dataManager.removeData(SharedPreferencesKey.NOTICE_BADGE, true);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Hands out increasing ids starting at 1; the static AtomicInteger is shared by all threads,
     * so concurrent calls never get the same id, but numbering starts over when the process
     * restarts.
     */
    public static class NotificationID {
        private final static AtomicInteger counter = new AtomicInteger(0);

        public static int getID() {
            return counter.incrementAndGet();
        }
    }

    /**
     * Called by the IM call screen with each status change, which is logged as an analytics event
     * named by the status.
     */
    @Override
    public void onPhoneStatus(String status) {
        sendFireBaseandGAEvent(status, true);
    }


    /**
     * Logs content as a Firebase event with content as its item name and, when isAnalyticsTracker
     * is true, also as a Google Analytics screen view. Empty content logs nothing, and any
     * exception, such as from the tracker lookup, is caught so analytics cannot break message
     * handling.
     */
    public void sendFireBaseandGAEvent(String content, boolean isAnalyticsTracker) {
        Bundle params = new Bundle();
        Tracker mTracker = null;
        try {
            mTracker = ((MainApplication) getApplication()).getDefaultTracker();

            if (!content.isEmpty()) {
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, content);
                // onCreate normally sets this already; creating it here covers a call that arrives
                // before onCreate has run.
                if (mFirebaseAnalytics == null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                }
                mFirebaseAnalytics.logEvent(content, params);
                Log.d(TAG, "Firebase:" + content);

                // 是否要送GA
                if (isAnalyticsTracker) {
                    // GA
                    mTracker.setScreenName(content);
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    Log.d(TAG, "GA:" + content);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
