/*
 * Checks how the app's messaging service turns pushes into notifications and stored routes, and
 * how MainActivity follows them and the app shortcuts at the next start. A push is built as a
 * key-value map and handed to a freshly created MyFirebaseMessagingService; the posted
 * notifications are read from the shadow NotificationManager, and the tap intent of the last one
 * starts MainActivity. The in-memory DataManager carries state between these two steps: a push
 * stores its type under APP_NOTIFY_TYPE, and the start that follows is expected to consume it.
 * start clears that memory first so each launch begins from the same stored state.
 */
package dorvovia.app1111;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.api.data.JobPost.dataSet.SharedDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorvovia.app1111.CustomMenu.CareerTreasureChest.CareerFragment;
import dorvovia.app1111.CustomMenu.TimelyActivity.TimelyActivityFragment;
import dorvovia.app1111.Service.MyFirebaseMessagingService;
import dorvovia.app1111.Service.ShortCutKey;
import dorvovia.app1111.Utils.DataManagerKey;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.view.CompanyDetail.CompanyDetailFragment;
import dorvovia.app1111.view.Login.LoginFragment;
import dorvovia.app1111.view.NoticeMessage.NoticeMessageFragment;
import dorvovia.app1111.view.QuicklySearch.QuicklySearchMain;
import dorvovia.app1111.view.Search.SearchFragment;
import dorvovia.app1111.view.home.HomeFragment;

/** Topic pushes and their routing, the legacy pushes, the app shortcuts. */
// Same sandbox as StartTest: the key library can be loaded by one class loader only.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushShortcutTest extends AppTestBase {

    /**
     * The app's DataManager, obtained through getInstance for the test application; tests read the
     * pending push type and shortcut attribute from it.
     */
    private static DataManager memory() {
        return DataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A returning user starts the app (every list synced at once). */
    private static MainActivity start(Intent intent) {
        // Clearing memory first drops any push type or shortcut that an earlier start left behind,
        // so each start routes only by what the current test set up.
        memory().removeAllData();
        localData().edit().putBoolean(SharedPreferencesKey.APPLICATION_FIRST_START, false)
                .remove(SharedPreferencesKey.OPTION_DATA_VERSION).commit();
        return launch(intent);
    }

    /** Hands a push (data keys and values) from the given sender to the app's messaging service. */
    private static void push(String from, String... data) {
        // data is read as alternating key and value: push("", "a", "1", "b", "2") hands over the
        // map {a=1, b=2}. An odd count throws ArrayIndexOutOfBoundsException on the last key, and
        // a repeated key keeps its later value.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            map.put(data[i], data[i + 1]);
        }
        // from becomes the message's sender; a topic push passes "/topics/..." there, which the
        // first test relies on when the data carries no type.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(from, map));
        // Idling runs what the service posted to the main thread before the test looks at
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications lists what has been posted through this manager.
        return shadowOf(manager).getAllNotifications();
    }

    /** The intent the last notification opens when tapped. */
    private static Intent lastTap() {
        List<Notification> all = notifications();
        // Throws an index error when nothing was posted; the PendingIntent's shadow returns the
        // intent it wraps.
        return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
    }

    /** The user taps the notification: MainActivity starts with its intent. */
    private static MainActivity tap(Intent intent) {
        // setup takes the activity through create, start and resume with the given intent, as a
        // tap on the notification would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void topicPushesAreStoredThenOpenTheirPageAtTheNextStart() {
        start(new Intent(Intent.ACTION_MAIN));

        // A company push on its topic, without a type: the topic is the type.
        push("/topics/AJCV", "companyNo", "50001", "title", "企業新職缺", "body", "雲揚軟體徵才中");
        // A topic push without a type still posts one notification; its tap intent targets
        // MainActivity with the FIND_WORKING shortcut as data, and the stored type is the topic's
        // last part.
        assertEquals(1, notifications().size());
        Intent open = lastTap();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ShortCutKey.FIND_WORKING, open.getDataString());
        assertEquals("AJCV", ((Map<?, ?>) memory().getData(DataManagerKey.APP_NOTIFY_TYPE)).get("type"));
        // Starting from the tap opens the company page and consumes the stored type, which reads
        // null afterwards.
        MainActivity main = tap(open);
        assertTrue(currentPage(main) instanceof CompanyDetailFragment);
        idleUntil("company page", () -> showsText(currentPage(main).getView(), "雲揚軟體股份有限公司"));
        assertNull(memory().getData(DataManagerKey.APP_NOTIFY_TYPE));

        // Job-supply news by pushType: flagged for the career chest.
        push("", "pushType", "AJJS", "title", "補發職缺", "body", "本週新職缺");
        // With an empty sender the type comes from pushType: the replenishment flag is set and the
        // notification leads to the REPLENISHMENT shortcut.
        assertTrue(localData().getBoolean(SharedPreferencesKey.JOB_REPLENISHMENT_NEW, false));
        assertEquals(ShortCutKey.REPLENISHMENT, lastTap().getDataString());

        // An activity push with a page: the notification opens the page; the next start opens the
        // notices (activities tab) and the page above them.
        push("", "type", "AJTR", "title", "徵才活動", "body", "報名開始", "url", "https://event.example/job-fair", "login", "false");
        // The activity push sets the featured flag, and its notification opens the web page with
        // the pushed link.
        assertTrue(localData().getBoolean(SharedPreferencesKey.FEATURED_NEW, false));
        Intent web = lastTap();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://event.example/job-fair", web.getStringExtra(BaseWebViewActivity.KEY_WEB_URL));
        // This start carries no shortcut data, yet the stored push still routes it: the login page
        // shows, and the pushed page is started above it.
        MainActivity next = tap(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The notices need a login: a logged-out user is asked for it there.
        assertTrue(currentPage(next) instanceof LoginFragment);
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals("https://event.example/job-fair", started.getStringExtra(BaseWebViewActivity.KEY_WEB_URL));
    }

    @Test
    public void pushesAreDroppedWhenSwitchedOffOrUnknown() {
        start(new Intent(Intent.ACTION_MAIN));
        // With ShortCutKey.ALL set to false, neither a topic push nor a legacy parameter push
        // posts a notification or stores a type.
        localData().edit().putBoolean(ShortCutKey.ALL, false).commit();
        push("/topics/AJCV", "companyNo", "50001", "title", "企業新職缺");
        push("", "parameter", "PM", "title", "職缺通知", "message", "新訊息");
        assertEquals(0, notifications().size());
        assertNull(memory().getData(DataManagerKey.APP_NOTIFY_TYPE));

        localData().edit().putBoolean(ShortCutKey.ALL, true).commit();
        // With pushes on again, an unknown type, an IM message and an AJNP topic push are all
        // dropped.
        push("", "type", "XYZ", "title", "未知");
        push("", "type", "IM", "title", "聊天");
        push("/topics/AJNP", "positionNos", "100001", "title", "職缺");
        assertEquals(0, notifications().size());
        assertNull(memory().getData(DataManagerKey.APP_NOTIFY_TYPE));

        // A test push is shown and stored, leading nowhere in particular.
        push("", "type", "AJTEST", "title", "測試");
        // The test push posts one notification whose tap intent has no data, and starting from it
        // lands on home.
        assertEquals(1, notifications().size());
        assertNull(lastTap().getData());
        MainActivity main = tap(lastTap());
        assertTrue(currentPage(main) instanceof HomeFragment);
    }

    @Test
    public void legacyPushesSetTheInterviewCountAndTheUnreadDot() {
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        // Logged out: job news and messages are shown, the rest is dropped.
        push("", "parameter", "IV", "count", "3", "message", "面試邀約");
        // Logged out, the IV and OB pushes post nothing; only the WN push posts, and its tap
        // intent carries the parameter as notice_parameter.
        push("", "parameter", "OB", "message", "其他");
        assertEquals(0, notifications().size());
        push("", "parameter", "WN", "apptitle", "職缺新聞", "message", "新聞");
        assertEquals(1, notifications().size());
        assertEquals("WN", lastTap().getStringExtra("notice_parameter"));

        logIn(main);
        idleUntil("back home after login", () -> currentPage(main) instanceof HomeFragment);
        // The unread dot is looked up on home before the push so its change can be checked, and
        // the unread count key must not exist yet.
        View dot = currentPage(main).getView().findViewById(R.id.new_count_icon);
        assertTrue(!localData().contains(SharedPreferencesKey.MAIL_UNREAD_COUNT));
        // The parameter in lower case counts as an interview push: it posts a second notification,
        // sets the interview number to 3 and the unread mail count to 1, and shows the dot.
        push("", "parameter", "iv", "count", "3", "apptitle", "面試通知", "message", "面試邀約");
        assertEquals(2, notifications().size());
        assertEquals(3, SharedDataSet.instance().getMessageDataSet().getInterviewNum());
        assertEquals(1, localData().getInt(SharedPreferencesKey.MAIL_UNREAD_COUNT, 0));
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(MainActivity.class.getName(), lastTap().getComponent().getClassName());

        // Once logged in, a message-centre push opens the company-messages tab next time.
        push("/topics/AJMN", "title", "新訊息", "body", "企業來信");
        // Logged in, a message-centre topic push routes through FAST_PUSH data; starting from it
        // opens the notice centre with argument tab 0.
        assertEquals(ShortCutKey.FAST_PUSH, lastTap().getDataString());
        MainActivity next = tap(lastTap());
        assertTrue(currentPage(next) instanceof NoticeMessageFragment);
        assertEquals(0, currentPage(next).getArguments().getInt("tab", -1));
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        // Expected screen for each shortcut key; the key set must equal the shortcuts declared in
        // the XML.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put(ShortCutKey.FIND_WORKING, SearchFragment.class);
        screens.put(ShortCutKey.REPLENISHMENT, CareerFragment.class);
        screens.put(ShortCutKey.STAR_PUSH, TimelyActivityFragment.class);
        screens.put(ShortCutKey.FAST_PUSH, QuicklySearchMain.class);

        List<String> shortcuts = new ArrayList<>();
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        // Walks the shortcuts XML with the pull parser: each intent element must target
        // LogoActivity, and its android:data value is collected.
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG && "intent".equals(xml.getName())) {
                assertEquals(LogoActivity.class.getName(), xml.getAttributeValue("http://schemas.android.com/apk/res/android", "targetClass"));
                shortcuts.add(xml.getAttributeValue("http://schemas.android.com/apk/res/android", "data"));
            }
        }
        // Compared as sets, so the order of the shortcuts and any duplicate among them are not
        // checked.
        assertEquals(screens.keySet(), new java.util.HashSet<>(shortcuts));

        for (String data : shortcuts) {
            // Each shortcut starts MainActivity with ACTION_VIEW and its data; the page shown must
            // be the mapped class, and the stored shortcut attribute is the empty string once
            // routed.
            MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
            assertEquals(data, screens.get(data), currentPage(main).getClass());
            assertEquals("", memory().getData(DataManagerKey.APP_SHORTCUT_ATTR));
        }
        // A link in capitals leads to the same screen.
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("APP1111://FINDWORKING")));
        // The upper-case link is matched to the same screen as its lower-case shortcut.
        assertTrue(currentPage(main) instanceof SearchFragment);
    }
}
