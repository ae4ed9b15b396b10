/*
 * Tests the chat features of the notice centre against the test server's chat hub: the chat list,
 * one chat with a company, voice and video calls, the IM push and the IM on/off switch. The app
 * asks for InstantMessageService with startService, which Robolectric only records, so pumpService
 * passes those intents to one service instance and waitFor pumps on every poll. The company side
 * is a ChatHub.Peer; receive polls it for the next message of a given method. Screens registered
 * on EventBus, company peers and the service are tracked in fields and torn down in stopIm, whose
 * static flags would otherwise carry over into the next test.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobData.UserData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import dorvovia.app1111.Service.MyFirebaseMessagingService;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.view.NoticeMessage.IM.IMDetailFragment;
import dorvovia.app1111.view.NoticeMessage.IM.IMListFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeBaseFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.home.setting.SettingFragment;
import jobserver.ChatHub;
import tw.com.torrovik.IMAndroidSdk.IMPhoneActivity;
import tw.com.torrovik.IMAndroidSdk.InstantMessageService;
import tw.com.torrovik.IMAndroidSdk.data.IMData;

/** The chat list, a chat with a company, calls, the IM push and the IM switch. */
public class ImTest extends MemberTestBase {

    /**
     * The company, its user and the job every seeded chat and push uses; FIRST is the opening
     * message the tests look for in the list.
     */
    private static final String COMPANY = "50001";
    private static final String COMPANY_USER = "1";
    private static final String JOB = "100001";
    private static final String FIRST = "王先生您好，方便聊聊這個職缺嗎？";

    /** The IM service: Robolectric only records startService, so the intents are handed to it here. */
    private InstantMessageService service;
    /**
     * Passed to onStartCommand and pre-incremented, so the first intent gets 1; it only grows
     * within a test, since each test gets a new instance.
     */
    private int startId;
    /** What the test made that outlives it: the screens' bus subscriptions and the company connections. */
    private final List<Object> subscribers = new ArrayList<>();
    /**
     * Every peer made through connectCompany, disconnected after the test.
     */
    private final List<ChatHub.Peer> companies = new ArrayList<>();

    @Before
    public void noScreenRunningNorTapBefore() throws Exception {
        // both are kept across tests: the notice screen flag and the last tap time (on a clock
        // that starts again with each test)
        NoticeBaseFragment.isRunning = false;
        // Committed before any launch, so each test starts as a returning user.
        localData().edit().putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false).commit();
        // The field is read by name through reflection, so if it is renamed getDeclaredField
        // throws and every test fails in setup.
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void stopIm() {
        // Only subscribers still registered are removed; screens that already unregistered
        // themselves are skipped.
        for (Object subscriber : subscribers) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        for (ChatHub.Peer company : companies) {
            company.disconnect();
        }
        if (service != null) {
            service.onDestroy();
        }
        // These are static, so they would otherwise carry the previous test's connection state
        // into the next one.
        InstantMessageService.isServiceStarted = false;
        InstantMessageService.isRoomConnected = false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands the intents started for the IM service to it. */
    private void pumpService() {
        Intent intent;
        // Drains the whole queue of started services. Intents for other services are taken off the
        // queue and dropped. The service is created on the first IM intent and reused for the
        // later ones.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (!InstantMessageService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(InstantMessageService.class).create().get();
            }
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    /**
     * Pumps before each check, so intents the app starts while the test waits still reach the
     * service.
     */
    private void waitFor(String what, BooleanSupplier condition) {
        idleUntil(what, () -> {
            pumpService();
            return condition.getAsBoolean();
        });
    }

    /** The next message of the method the company side receives. */
    private JsonObject receive(ChatHub.Peer company, String method) {
        // A one-element array lets the lambda hand the message back out.
        JsonObject[] got = new JsonObject[1];
        waitFor("company to receive " + method, () -> {
            try {
                JsonObject message;
                // Messages of other methods that are polled before the match are dropped, while
                // those after it stay queued. A later receive therefore only sees what came after
                // the last match.
                while ((message = company.poll(0)) != null) {
                    if (method.equals(message.get("method").getAsString())) {
                        got[0] = message;
                        return true;
                    }
                }
                return false;
            } catch (InterruptedException e) {
                // An interrupted poll fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        });
        return got[0];
    }

    private ChatHub.Peer connectCompany() {
        // Registered so stopIm disconnects it after the test.
        ChatHub.Peer company = server.getHub().connectCompany(COMPANY, COMPANY_USER);
        companies.add(company);
        return company;
    }

    private static String arg(JsonObject message, int index) {
        // Reads one positional argument of the hub message as a string.
        return message.getAsJsonArray("args").get(index).getAsString();
    }

    private static void click(View view) {
        // Moves the main looper's clock forward 1100 ms before each tap, so taps are spaced apart
        // on that clock. It then runs whatever the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the list (laid out if it was not yet) shows the text. */
    private static boolean listShows(RecyclerView list, String text) {
        // A RecyclerView that has not been laid out has no children to search, so it is measured
        // and laid out at a fixed 1080 × 4000 before the text check.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return showsText(list, text);
    }

    /** Logs in, taps the bell and the chat tab of the notice centre, and waits for the chat list. */
    private static IMListFragment openChatList(MainActivity main) {
        logInHome(main);
        click(currentPage(main).getView().findViewById(R.id.tab_bell));
        // The notice centre is ready once it is on top and its tab bar holds five tabs; the chat
        // tab is the fifth.
        idleUntil("notice centre", () -> currentPage(main) instanceof NoticeMessageFragment
                && ((TabLayout) currentPage(main).getView().findViewById(R.id.tabs)).getTabCount() == 5);
        return chatTab(main);
    }

    /** Taps the chat tab of the notice centre showing, and returns its page once shown. */
    private static IMListFragment chatTab(MainActivity main) {
        Fragment notice = currentPage(main);
        ((TabLayout) notice.getView().findViewById(R.id.tabs)).getTabAt(4).select();
        IMListFragment[] list = new IMListFragment[1];
        // The tag is the one FragmentPagerAdapter gives the page at position 4 of this ViewPager.
        // The wait also covers the IM switch state in DataManager, which the tests read next.
        idleUntil("chat list and IM switch state", () -> (list[0] = (IMListFragment) notice.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":4")) != null && list[0].getView() != null
                && DataManager.getInstance(main).getData(DataManagerKey.IM_SHORT_STATUS) != null);
        return list[0];
    }

    /** Opens the chat showing the text from the chat list. */
    private IMDetailFragment openChat(MainActivity main, IMListFragment list, String text) {
        RecyclerView rows = list.getView().findViewById(R.id.notice_im_recycler);
        // Rows come from the hub asynchronously, so the test waits until a laid-out row shows the
        // text.
        idleUntil("chat row", () -> listShows(rows, text));
        // Every child row showing the text is tapped; the tests seed one chat, so one row matches.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (showsText(rows.getChildAt(i), text)) {
                click(rows.getChildAt(i));
            }
        }
        idleUntil("chat", () -> currentPage(main) instanceof IMDetailFragment);
        IMDetailFragment chat = (IMDetailFragment) currentPage(main);
        // The chat screen subscribes to EventBus, so it is kept for stopIm to unregister.
        subscribers.add(chat);
        return chat;
    }

    private static String talentNo() {
        // Parses the logged-in user's stored JSON, so a member must be logged in before this is
        // called.
        String json = localData().getString(SharedPreferencesKey.USER_DATA, null);
        return new Gson().fromJson(json, UserData.class).getTalentNo();
    }

    @Test
    public void chatListShowsCompanyChatsAndOpensOne() {
        // Seeded before the launch, so the member already has a chat when the list first loads.
        server.getHub().sendMessageAsCompany(COMPANY, COMPANY_USER, USER_ID, JOB, FIRST);
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        IMListFragment list = openChatList(main);

        RecyclerView rows = list.getView().findViewById(R.id.notice_im_recycler);
        idleUntil("chat row", () -> listShows(rows, FIRST));
        assertTrue(showsText(rows, "雲揚軟體股份有限公司"));
        // For this member the IM switch is on.
        assertEquals(true, DataManager.getInstance(main).getData(DataManagerKey.IM_SHORT_STATUS));
        assertEquals(View.GONE, list.getView().findViewById(R.id.nodata_layout).getVisibility());

        // The gear opens Settings. After going back, the chat tab is selected again and its page
        // looked up afresh before opening the chat.
        click(list.getView().findViewById(R.id.im_setting));
        assertTrue(currentPage(main) instanceof SettingFragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        IMDetailFragment chat = openChat(main, chatTab(main), FIRST);
        idleUntil("chat detail", () -> "雲揚軟體股份有限公司".equals(((TextView) chat.getView().findViewById(R.id.notice_im_companyName)).getText().toString()));
    }

    @Test
    public void chatWithCompanySendsReceivesAndMarksRead() {
        server.getHub().sendMessageAsCompany(COMPANY, COMPANY_USER, USER_ID, JOB, FIRST);
        ChatHub.Peer company = connectCompany();
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        IMDetailFragment chat = openChat(main, openChatList(main), FIRST);
        View page = chat.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.notice_im_enter_layout).getVisibility());

        // the chat connects to the hub and marks the company's messages read
        waitFor("hub connection", () -> InstantMessageService.isServiceStarted);
        // Opening the chat sends a read mark whose second argument is the job.
        assertEquals(JOB, arg(receive(company, "onUpdateReaded"), 1));

        // blank is not sent; a text goes to the company
        EditText input = page.findViewById(R.id.notice_im_edittext);
        // If the blank text had been sent, the first onTextMessage received below would be blank
        // and the check on the sixth argument would fail.
        input.setText("  ");
        click(page.findViewById(R.id.notice_im_send_out));
        pumpService();
        input.setText("您好，明天下午可以");
        click(page.findViewById(R.id.notice_im_send_out));
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        JsonObject sent = receive(company, "onTextMessage");
        assertEquals("您好，明天下午可以", arg(sent, 5));

        // the company answers: it shows in the chat, which is marked read again
        server.getHub().sendMessageAsCompany(COMPANY, COMPANY_USER, USER_ID, JOB, "好的，明天兩點見");
        RecyclerView messages = page.findViewById(R.id.notice_im_detail_recycler);
        waitFor("company message", () -> listShows(messages, "好的，明天兩點見"));
        // The incoming message is marked read again while the chat is open.
        receive(company, "onUpdateReaded");
        // The member's own message is still listed next to the reply.
        assertTrue(listShows(messages, "您好，明天下午可以"));
    }

    @Test
    public void callWithCompanyPickUpToolsAndHangUp() {
        // Every media source reports a 1000 ms duration and no preparation delay, so players the
        // call screen starts can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Granted up front, so the call screen does not stop to ask for microphone or camera
        // access.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        server.getHub().sendMessageAsCompany(COMPANY, COMPANY_USER, USER_ID, JOB, FIRST);
        ChatHub.Peer company = connectCompany();
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        IMDetailFragment chat = openChat(main, openChatList(main), FIRST);
        waitFor("hub connection", () -> InstantMessageService.isServiceStarted);
        // The chat's job line fills in once the details load, and the call button is tapped only
        // after that.
        idleUntil("chat detail", () -> !((TextView) chat.getView().findViewById(R.id.notice_im_job)).getText().toString().isEmpty());

        click(chat.getView().findViewById(R.id.notice_im_cellphone));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(IMPhoneActivity.class.getName(), call.getComponent().getClassName());
        // The recorded intent is started by hand, because Robolectric does not launch activities
        // from startActivity.
        IMPhoneActivity phone = Robolectric.buildActivity(IMPhoneActivity.class, call).setup().get();
        subscribers.add(phone);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // on the mobile network the call rings only once the user accepts the tip
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(AudioManager.MODE_RINGTONE, audio.getMode());

        // the app joins the room and rings the company, which joins and is dialled
        JsonObject ring = receive(company, "onNotifyUser");
        // The first argument of the ring is the app's id; the company later addresses its RTC
        // messages to it.
        String appId = arg(ring, 0);
        // The room name joins the company, the member's talent number and the company user with
        // underscores.
        String room = COMPANY + "_" + talentNo() + "_" + COMPANY_USER;
        company.invoke("joinRoom", room, company.getConnectionId());
        assertEquals("dial", arg(receive(company, "onPhoneCall"), 0));

        // the company picks up and offers; the app answers; a candidate connects ICE
        company.invoke("doPhoneCall", room, "{\"act\":\"pickup\"}");
        // The call screen clears its status text once the company has picked up, and the audio
        // mode switches to in-communication.
        waitFor("talking", () -> ((TextView) phone.findViewById(R.id.statusTextView)).getText().toString().isEmpty());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        JsonObject offer = new JsonObject();
        JsonObject sdp = new JsonObject();
        sdp.addProperty("type", "offer");
        // A minimal audio-only session description for the app to answer.
        sdp.addProperty("sdp", "v=0\r\no=- 1 2 IN IP4 10.0.0.2\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\na=sendrecv\r\n");
        offer.add("sdp", sdp);
        company.invoke("rtcSend", appId, offer.toString());
        // The app replies to the offer with an RTC message whose second argument contains an
        // answer.
        assertTrue(arg(receive(company, "onRTCMessage"), 1).contains("answer"));
        // After this candidate, the app is expected to report the RTC connection as up.
        company.invoke("rtcSend", appId, "{\"candidate\":{\"candidate\":\"candidate:1 1 udp 1 10.0.0.2 5000 typ host\",\"sdpMid\":\"0\",\"sdpMLineIndex\":0}}");
        receive(company, "onRTCConnected");

        // timer, speaker, video
        // the talk timer counts the seconds of the clock on the wall, on ticks of the main looper
        TextView talked = phone.findViewById(R.id.talkTimeTextView);
        // Each round moves the looper's clock forward 100 ms until the timer reads one second.
        idleUntil("a second talked", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return talked.getText().toString().equals("00:01");
        });
        click(phone.findViewById(R.id.toolSwitchLoudImageButton));
        // Turning the speaker on takes effect asynchronously, so the test waits for it.
        waitFor("speaker", audio::isSpeakerphoneOn);
        click(phone.findViewById(R.id.toolMuteImageButton));
        click(phone.findViewById(R.id.toolSwitchVideoImageButton));
        // Switching to video is signalled to the company as a phone-call message with
        // "changevideo".
        assertEquals("changevideo", arg(receive(company, "onPhoneCall"), 0));
        click(phone.findViewById(R.id.toolSwitchCameraImageButton));

        // hanging up (now a video call) tells the company, logs the call in the chat and leaves the room
        click(phone.findViewById(R.id.cancelImageButton));
        // The call is now a video call, so the hang-up comes as a video-call message.
        assertEquals("hangup", arg(receive(company, "onVideoCall"), 0));
        // The call is logged in the chat as a text message whose sixth argument is empty.
        assertEquals("", arg(receive(company, "onTextMessage"), 5));
        receive(company, "onTalkLeave");
        // Leaving the room clears the static flag, which stopIm also resets in case a test stops
        // early.
        waitFor("room left", () -> !InstantMessageService.isRoomConnected);
        assertTrue(phone.isFinishing());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void imPushOpensCallScreenOrNotifies() {
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        logInHome(main);
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Formatted the way the push's timeSpan is given, so the app can tell how old a push is.
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN).format(new Date());

        // a voice call from the company: the call screen opens, a notification is shown
        fcm.onMessageReceived(new RemoteMessage("sender", push("1", "陳人資", talentNo(), now)));
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(IMPhoneActivity.class.getName(), call.getComponent().getClassName());
        // The call data travels as a serializable extra; the remote signal id comes from the
        // push's cId.
        IMData data = (IMData) call.getSerializableExtra("_im_data");
        assertTrue(data.isFromMessageService());
        assertEquals("conn-50001", data.getRemoteSignalId());
        assertFalse(data.isVideoPhone());
        assertEquals(1, shadowOf(notifications).size());

        // a call pushed over a minute ago only notifies; the user's own message, another user's and
        // one missing its job are dropped
        String old = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN).format(new Date(System.currentTimeMillis() - 120000));
        fcm.onMessageReceived(new RemoteMessage("sender", push("2", "吳店長", talentNo(), old)));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(2, shadowOf(notifications).size());
        // None of these three pushes adds a notification: one has the user's own name as sender,
        // one has another talent number, one has no job.
        fcm.onMessageReceived(new RemoteMessage("sender", push("0", "王小明", talentNo(), now)));
        fcm.onMessageReceived(new RemoteMessage("sender", push("0", "陳人資", "999999", now)));
        Map<String, String> noJob = push("0", "陳人資", talentNo(), now);
        noJob.remove("eNo");
        fcm.onMessageReceived(new RemoteMessage("sender", noJob));
        assertEquals(2, shadowOf(notifications).size());
    }

    /**
     * Builds the data map of an IM push. Type "2" uses another organisation number, every other
     * type uses COMPANY.
     */
    private static Map<String, String> push(String type, String sender, String talentNo, String time) {
        Map<String, String> data = new HashMap<>();
        data.put("parameter", "IM");
        data.put("apptitle", "求職通知");
        data.put("pushType", type);
        data.put("sender", sender);
        data.put("message", "企業來電");
        data.put("oNo", type.equals("2") ? "50002" : COMPANY);
        data.put("uNo", COMPANY_USER);
        data.put("tNo", talentNo);
        data.put("eNo", JOB);
        data.put("eName", "Android 工程師");
        data.put("cId", "conn-50001");
        data.put("timeSpan", time);
        return data;
    }

    @Test
    public void imSwitchStopsAndStartsTheServiceAndClosesChats() {
        server.getHub().sendMessageAsCompany(COMPANY, COMPANY_USER, USER_ID, JOB, FIRST);
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        IMListFragment list = openChatList(main);
        View imSwitch = openMessageSetting(main, list);

        // off: the service is stopped, and a chat shows IM closed with no input; the company
        // itself can still take messages (no snackbar saying it cannot)
        click(imSwitch);
        idleUntil("IM off", () -> Boolean.FALSE.equals(DataManager.getInstance(main).getData(DataManagerKey.IM_SHORT_STATUS)));
        // The stop intent is read straight off the queue, not pumped, so the switch's own request
        // can be checked.
        assertEquals(InstantMessageService.ACTION_STOP, shadowOf(app()).getNextStartedService().getAction());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        IMDetailFragment chat = openChat(main, chatTab(main), FIRST);
        idleUntil("chat detail", () -> "雲揚軟體股份有限公司".equals(((TextView) chat.getView().findViewById(R.id.notice_im_companyName)).getText().toString()));
        // The chat checks the IM state asynchronously, so a second of looper time passes before
        // its layout is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, chat.getView().findViewById(R.id.notice_edit_layout).getVisibility());
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.not_open_layout).getVisibility());
        // The company can still take messages, so no snackbar says it cannot.
        assertFalse(snackShows(main, main.getString(R.string.tips_im_company_disabled)));
        // the chat's own start of the hub (a company that can reply) is not the switch's
        shadowOf(app()).clearStartedServices();

        // on again: the service starts and connects to the hub
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(openMessageSetting(main, chatTab(main)));
        idleUntil("IM on", () -> Boolean.TRUE.equals(DataManager.getInstance(main).getData(DataManagerKey.IM_SHORT_STATUS)));
        // Switching back on starts the service again, and pumping it connects to the hub.
        waitFor("hub connection", () -> InstantMessageService.isServiceStarted);
    }

    /** The IM switch of Settings ▸ Message, opened from the chat list's gear. */
    private static View openMessageSetting(MainActivity main, IMListFragment list) {
        click(list.getView().findViewById(R.id.im_setting));
        SettingFragment settings = (SettingFragment) currentPage(main);
        ViewPager pager = settings.getView().findViewById(R.id.setting_viewpager);
        // The gear opens Settings on the page given by SettingFragment.isFromIM.
        assertEquals(SettingFragment.isFromIM, pager.getCurrentItem());
        // Settings' message page at position 1, found by its FragmentPagerAdapter tag.
        Fragment message = settings.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.setting_viewpager + ":1");
        View[] found = new View[1];
        // Waits until the switch exists and shows the stored IM state, so the click flips it from
        // a known state.
        idleUntil("IM switch", () -> (found[0] = findSwitch(message.getView())) != null
                && ((android.widget.CompoundButton) found[0]).isChecked() == Boolean.TRUE.equals(DataManager.getInstance(main).getData(DataManagerKey.IM_SHORT_STATUS)));
        assertNotNull(found[0]);
        return found[0];
    }

    /**
     * Depth first, in child order, returns the first CompoundButton found, or null when the tree
     * holds none.
     */
    private static View findSwitch(View root) {
        if (root instanceof android.widget.CompoundButton) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findSwitch(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
