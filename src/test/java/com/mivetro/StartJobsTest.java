/*
 * Robolectric tests that walk the app's start path (launcher, splash, guide consent, main tabs)
 * and its push and reminder entry points: Huawei and Baidu push callbacks, the pushed-message
 * link, and the exam reminder receivers together with the alarms the schedule screen sets. next
 * waits for the app to start an activity, checks its class and builds it, so each test chains
 * screens by following the intents the app itself starts. Push bindings are read back on the
 * server side through serverDevice, which reaches the server's store by reflection. Notifications
 * and alarms are read through Robolectric's shadows.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.hms.push.RemoteMessage;
import com.mivetro.push.AlarmReceiver;
import com.mivetro.push.ApplyAlarmReceiver;
import com.mivetro.push.HuaweiPushService;
import com.mivetro.push.PrintAlarmReceiver;
import com.mivetro.push.PushNotificationReceiver;
import com.mivetro.push.ShowPushNotificationActivity;
import com.mivetro.push.YTYMNotificationReceiver;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Area A (start, guide, main tabs) and T (push, pushed message, exam reminders). */
public class StartJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity the app asked for last, as the system would. */
    private Activity next(Class<? extends Activity> expected) throws Exception {
        // Each poll uses up an intent, so the one that ends the wait is stored here rather than
        // fetched again.
        final Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Only the first started intent is checked, so a screen started out of turn fails here
        // instead of being skipped.
        assertEquals(expected.getName(), i[0].getComponent().getClassName());
        // setup runs the full lifecycle, so this activity's own starts are queued for the
        // following next call.
        return Robolectric.buildActivity(expected, i[0]).setup().get();
    }

    /** Pages the guide to its last page, taps its button and answers the consent dialog. */
    private void answerGuide(Activity guide, int answerId) throws Exception {
        ((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2, false);
        // The pager builds page views after setCurrentItem, so the test waits for the last page's
        // button to exist before looking it up.
        waitUntil(() -> guide.findViewById(R.id.btn_close_guide) != null);
        guide.findViewById(R.id.btn_close_guide).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The consent text must mention the privacy policy before it is answered.
        assertTrue(((TextView) consent.findViewById(R.id.tv_1)).getText().toString().contains("《隐私政策》"));
        // answerId is the agree or cancel view of the same dialog.
        consent.findViewById(answerId).performClick();
    }

    @Test
    public void firstRunGoesFromLauncherThroughConsentToTheTabs() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher activity must be the splash screen; nothing else is started by
        // hand after it.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Splash, operation, home, guide: each next waits for the screen built before it to start
        // the following one.
        next(OperationActivity.class);
        next(HomeActivity.class);
        Activity guide = next(GuideActivity.class);
        answerGuide(guide, R.id.tv_agree);
        // Agreeing finishes the guide before the main screen starts.
        assertTrue(guide.isFinishing());
        Activity main = next(MainActivity.class);
        FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
        // The fragment manager attaches fragments asynchronously, so the test waits for the chat
        // tab's fragment.
        waitUntil(() -> fm.findFragmentByTag(MainTabFragment.tagChat) != null);
        assertTrue(fm.findFragmentByTag(MainTabFragment.tagChat) instanceof ChatSessionsFragment);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // These are parallel arrays: index t gives tab t's fragment class and tag, and tab 0 is
        // checked above.
        Class<?>[] kinds = {ChatSessionsFragment.class, MainSearchFragment.class, VideoTabFragment.class, MeFragment.class};
        String[] tags = {MainTabFragment.tagChat, MainTabFragment.tagSearch, MainTabFragment.tagVideo, MainTabFragment.tagMe};
        for (int t = 1; t < 4; t++) {
            tabs.setCurrentTab(t);
            // The lambda reads the current tab, not t, because t changes and can't be captured.
            waitUntil(() -> fm.findFragmentByTag(tags[tabs.getCurrentTab()]) != null);
            assertTrue(kinds[t].isInstance(fm.findFragmentByTag(tags[t])));
        }
        Object search = fm.findFragmentByTag(MainTabFragment.tagSearch);
        tabs.setCurrentTab(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returning to the search tab must reuse the same fragment instance rather than create a
        // new one.
        assertSame(search, fm.findFragmentByTag(MainTabFragment.tagSearch));
        // the consent is kept: the next start goes straight to the tabs
        Robolectric.buildActivity(HomeActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void meTabIsKeptWhenTheMainScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabHost) c.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(MainTabFragment.tagMe);
        // recreate destroys and rebuilds the activity as a configuration change would, so the me
        // tab must come back from saved state.
        c.recreate();
        TabHost tabs = (TabHost) c.get().findViewById(android.R.id.tabhost);
        assertEquals(MainTabFragment.tagMe, tabs.getCurrentTabTag());
        FragmentManager fm = c.get().getSupportFragmentManager();
        waitUntil(() -> fm.findFragmentByTag(MainTabFragment.tagMe) instanceof MeFragment);
        // The me fragment must be visible, not just attached.
        assertTrue(fm.findFragmentByTag(MainTabFragment.tagMe).isVisible());
    }

    @Test
    public void cancelLeavesAndGuideShowsAgainAsDoesANewGuideVersion() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity guide = next(GuideActivity.class);
        answerGuide(guide, R.id.tv_cancel);
        assertTrue(guide.isFinishing());
        // Cancelling starts nothing, so the app leaves.
        assertNull(shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // With no consent stored, the next start shows the guide again.
        next(GuideActivity.class);
        // consent given for an older guide: the guide shows once more
        app.getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().putString("guide_activity", "false").commit();
        // Together, the preference flag and the saved version make home show the guide once more.
        Utils.saveGuidanceVersion("4.0", app);
        Robolectric.buildActivity(HomeActivity.class).setup();
        next(GuideActivity.class);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The guide shown again is not answered, yet the next start still goes to the tabs.
        next(MainActivity.class);
    }

    @Test
    public void guideLinksOpenPrivacyAndAgreementPages() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(2, false);
        waitUntil(() -> guide.findViewById(R.id.btn_close_guide) != null);
        guide.findViewById(R.id.btn_close_guide).performClick();
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_1);
        android.text.Spanned s = (android.text.Spanned) text.getText();
        // The loop expects two links, privacy first and then the user agreement; each is checked
        // by the text it covers.
        android.text.style.ClickableSpan[] links = s.getSpans(0, s.length(), android.text.style.ClickableSpan.class);
        String[][] expected = {{"隐私政策", "privacy.html"}, {"用户协议", "user.html"}};
        for (int k = 0; k < 2; k++) {
            assertEquals("《" + expected[k][0] + "》", s.subSequence(s.getSpanStart(links[k]), s.getSpanEnd(links[k])).toString());
            // onClick is called as a tap would call it; each click must start the web page with
            // the link's name as title and a url ending in the expected page.
            links[k].onClick(text);
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(expected[k][0], page.getStringExtra("title_activity"));
            assertTrue(page.getStringExtra("url").endsWith(expected[k][1]));
        }
    }

    /** The device the stand-in keeps for a user (login), or the last one bound without sign-in (null). */
    private static String serverDevice(String login) throws Exception {
        // The property holds an object whose first declared field is the server; the server's
        // store field is then read the same way.
        Object run = System.getProperties().get("stubserver.running");
        Field f = run.getClass().getDeclaredFields()[0];
        f.setAccessible(true);
        Object server = f.get(run);
        f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        // With no login, the result is the devices list's last entry, or null when the list is
        // empty.
        if (login == null) {
            Object list = store.getClass().getMethod("list", String.class).invoke(store, "devices");
            Method size = list.getClass().getMethod("size");
            int n = (Integer) size.invoke(list);
            // n - 1 is the last index; with 3 devices, entry 2 is returned.
            return n == 0 ? null : String.valueOf(list.getClass().getMethod("get", int.class).invoke(list, n - 1));
        }
        // With a login, the result is that user's device value as a string, or null when it is
        // unset.
        Object user = store.getClass().getMethod("userByLogin", String.class).invoke(store, login);
        Object device = user.getClass().getMethod("get", String.class).invoke(user, "device");
        return device == null ? null : device.toString();
    }


    @Test
    public void huaweiTokenIsBoundAndItsMessageOpensTheTabs() throws Exception {
        signIn("13800000002", "abc123");
        HuaweiPushService hms = Robolectric.buildService(HuaweiPushService.class).create().get();
        // A new token must be bound for the signed-in user, and it is stored as "HW_" plus the
        // token inside the device value.
        hms.onNewToken("tok-hw");
        // String.valueOf turns a null device into "null", so the wait keeps polling instead of
        // throwing.
        waitUntil(() -> String.valueOf(serverDevice("13800000002")).contains("\"HW_tok-hw\""));
        Intent event = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The manifest must route Huawei's messaging action to this service.
        assertEquals(HuaweiPushService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        hms.onMessageReceived(new RemoteMessage("新规范", "GB 50016 已更新"));
        assertEquals("新规范", AppConstants.pushModel.getTitle());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent is started from a service, so it needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the main screen hands the message on to its screen, which shows it once
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The main screen built from that intent starts the message screen, which shows the stored
        // title and text.
        Activity shown = next(ShowPushNotificationActivity.class);
        assertEquals("新规范", ((TextView) shown.findViewById(R.id.activity_nav_title)).getText().toString());
        assertEquals("GB 50016 已更新", ((TextView) shown.findViewById(R.id.push_notification_text)).getText().toString());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Building the main screen again from the same intent starts nothing, so the message is
        // shown once.
        assertNull(shadowOf(app).getNextStartedActivity());
        // a data message without a notification opens nothing
        hms.onMessageReceived(new RemoteMessage(null, null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void baiduBindsOnlyWhenBoundAndSignedInAndFlagsMessages() throws Exception {
        PushNotificationReceiver baidu = new PushNotificationReceiver();
        // Bound before sign-in with the channel ch-anon.
        baidu.onBind(app, 0, "app", "u", "ch-anon", "r");
        // Baidu's push service broadcasts its message to the receiver the manifest declares for it
        Intent message = new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName());
        // The receiver must be exported, because the broadcast comes from outside the app.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(message, 0).get(0).activityInfo.exported);
        app.sendBroadcast(message.putExtra("message", "hello"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Any message sets the new-system-message flag, even with nobody signed in.
        assertTrue(app.getSharedPreferences(Constants.NAME_SP, Context.MODE_PRIVATE).getBoolean(Constants.KEY_HAS_NEW_SYSTEM_MESSAGE, false));
        signIn("13800000001", "123456");
        // A bind with a nonzero code and null ids comes first; the successful bind after it must
        // be the one stored.
        baidu.onBind(app, 30607, null, null, null, "r");
        baidu.onBind(app, 0, "app", "u", "ch-baidu", "r");
        waitUntil(() -> String.valueOf(serverDevice("13800000001")).contains("\"ch-baidu\"")); // not any device bound before
        String anon = serverDevice(null);
        // The bind made before sign-in must not be the last device stored without a user.
        assertFalse(anon, anon != null && anon.contains("ch-anon"));
    }

    @Test
    public void pushedMessageShowsFromItsLinkAndBackGoesToOperation() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mivetro://push?title=标题一&content=内容一"));
        link.setPackage(app.getPackageName());
        // The manifest must resolve the link to the message screen.
        assertEquals(ShowPushNotificationActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity shown = Robolectric.buildActivity(ShowPushNotificationActivity.class, link).setup().get();
        assertEquals("标题一", ((TextView) shown.findViewById(R.id.activity_nav_title)).getText().toString());
        assertEquals("内容一", ((TextView) shown.findViewById(R.id.push_notification_text)).getText().toString());
        shown.findViewById(R.id.activity_nav_back).performClick();
        assertTrue(shown.isFinishing());
        // Back finishes the screen and starts the operation screen.
        assertEquals(OperationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // without title and content in the link, the message kept from the push is shown once
        AppConstants.pushModel.setTitle("存题");
        AppConstants.pushModel.setDescription("存文");
        // This link has a title but no content, so the text comes from pushModel.
        shown = Robolectric.buildActivity(ShowPushNotificationActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mivetro://push?title=x"))).setup().get();
        assertEquals("存文", ((TextView) shown.findViewById(R.id.push_notification_text)).getText().toString());
        // Showing the message clears pushModel's title, so it is shown only once.
        assertNull(AppConstants.pushModel.getTitle());
    }

    /** The receivers the pending alarms will call, in trigger order. */
    private String alarmTargets(AlarmManager am) {
        StringBuilder b = new StringBuilder();
        // Writes each alarm's receiver short class name, marking repeating ones with /daily; a
        // one-off apply alarm and a repeating study alarm give ".push.ApplyAlarmReceiver
        // .push.AlarmReceiver/daily".
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
            b.append(shadowOf(a.operation).getSavedIntent().getComponent().getShortClassName()).append(a.getIntervalMs() > 0 ? "/daily " : " ");
        // trim drops the space after the last entry.
        return b.toString().trim();
    }

    @Test
    public void examRemindersAreSetFromTheirScreenShownAndLeadToTheirScreens() throws Exception {
        signIn("13800000001", "123456");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Each row holds a receiver, the notification text it must post, and the screen its tap
        // opens.
        Object[][] cases = {{new ApplyAlarmReceiver(), "该报名 【消防】 了", SplashActivity.class},
                {new PrintAlarmReceiver(), "该打印 【消防】 的准考证了", SplashActivity.class},
                {new AlarmReceiver(), "该学习 【消防】 了", ScheduleManageActivity.class}};
        Intent tap = null;
        for (Object[] c : cases) {
            ((YTYMNotificationReceiver) c[0]).onReceive(app, new Intent().putExtra("categoryId", "e1").putExtra("categoryName", "消防"));
            // The notification id is the category id's hashCode, so all three receivers for e1
            // post under one id.
            Notification n = shadowOf(nm).getNotification("e1".hashCode());
            assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
            assertEquals(c[1], shadowOf(n).getContentText().toString());
            // send runs the PendingIntent as a tap would.
            n.contentIntent.send();
            // After the loop, tap holds the study reminder's intent, which is reused below to open
            // the schedule.
            tap = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), tap.getComponent().getClassName());
        }
        // With one shared id, each notification replaces the last, so only one is left.
        assertEquals(1, shadowOf(nm).size());
        // another exam's study reminder leads to that exam's schedule
        new AlarmReceiver().onReceive(app, new Intent().putExtra("categoryId", "e2").putExtra("categoryName", "结构"));
        shadowOf(nm).getNotification("e2".hashCode()).contentIntent.send();
        // The tap carries its own category, so e2 leads to e2's schedule.
        assertEquals("e2", shadowOf(app).getNextStartedActivity().getStringExtra("categoryId"));
        // the study reminder's tap opens the schedule of its category, which sets the exam's date reminders
        Activity plan = Robolectric.buildActivity(ScheduleManageActivity.class, tap).setup().get();
        // The exam's data comes back asynchronously, and then the apply and print alarms are set.
        waitUntil(() -> shadowOf(am).getScheduledAlarms().size() == 2);
        assertEquals(".push.ApplyAlarmReceiver .push.PrintAlarmReceiver", alarmTargets(am));
        plan.findViewById(R.id.time_TextView).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(20, 15);
        // Confirming 20:15 shows the time and adds a repeating study alarm.
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20:15", ((TextView) plan.findViewById(R.id.time_TextView)).getText().toString());
        assertTrue(alarmTargets(am).contains(".push.AlarmReceiver/daily"));
        ((ToggleButton) plan.findViewById(R.id.everyday_remind_ToggleButton)).setChecked(false);
        ((ToggleButton) plan.findViewById(R.id.apply_time_ToggleButton)).setChecked(false);
        // Turning off the daily and apply toggles cancels those alarms and leaves only print.
        assertEquals(".push.PrintAlarmReceiver", alarmTargets(am));
        // an exam without dates: both date reminders are off and can't be turned on
        Activity none = Robolectric.buildActivity(ScheduleManageActivity.class,
                new Intent(app, ScheduleManageActivity.class).putExtra("categoryId", "e2").putExtra("categoryName", "结构")).setup().get();
        ToggleButton apply = (ToggleButton) none.findViewById(R.id.apply_time_ToggleButton);
        // The e2 data loads asynchronously, so the test waits until the apply toggle is disabled.
        waitUntil(() -> !apply.isEnabled());
        assertFalse(apply.isChecked() || none.findViewById(R.id.print_time_ToggleButton).isEnabled());
        // Opening an exam without dates leaves e1's print alarm in place.
        assertEquals(".push.PrintAlarmReceiver", alarmTargets(am));
    }
}
