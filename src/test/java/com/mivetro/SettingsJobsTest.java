/*
 * Exercises the settings area by starting activities under Robolectric, tapping views by id and
 * checking the toasts, started intents, dialogs and stored preferences that result. Small helpers
 * wrap the shadow API: tap runs the main looper after each click, next takes and checks the next
 * started intent, and confirm and dialog fetch the latest dialog. Tests that need a user call
 * signIn from AppTestBase or signUp before opening a screen. Several results arrive
 * asynchronously, so steps poll with waitUntil. The application's started-activity queue, the
 * latest toast and the latest dialog are read by many steps, so each check sees the most recent
 * event.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.*;

import com.mivetro.jsbridge.NavigationBridge;
import com.mivetro.model.UserFeedBack;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Area Q: settings, text size, cache, rating, sign-out, account removal, updates, about, feedback, video network. */
public class SettingsJobsTest extends AppTestBase {

    /**
     * Shared by every helper; the started-activity queue, granted permissions and package manager
     * are all read through this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps a view, then runs the looper (ButterKnife and dialogs hand a tap on through it). */
    private static void tap(View v) {
        v.performClick();
        // Runs the pending main-looper tasks, so handlers posted by the click, such as dialog
        // callbacks, have finished before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        // If the id is not in the activity's layout, findViewById gives null and the failure shows
        // up as a NullPointerException inside tap.
        tap(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String toast() {
        // Gives the text of the most recent toast, or null if none was shown, so a wait on an
        // exact text ignores older toasts.
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, resume and visible, so the returned
        // activity is already resumed and laid out.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(app, c));
    }

    private Intent next(Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so each call uses up one
        // start, and calls must follow the order in which screens were started.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull(expected.getSimpleName(), i);
        // The class-name check needs an explicit intent; an implicit one has no component, and
        // this line would throw.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }


    /** Signs up a new user by SMS code on the login screen (the stand-in creates the account). */
    private void signUp(String phone) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The privacy box is ticked before the code is requested, so the screen goes on to
        // sign-up.
        click(a, R.id.checkbox_privacy);
        type(a, R.id.email, phone);
        click(a, R.id.activity_login_getcode);
        // smsCode is filled in after the get-code tap completes, so the test polls the private
        // field and then types its value as the password.
        waitUntil(() -> ReflectionHelpers.getField(a, "smsCode") != null);
        type(a, R.id.password, ReflectionHelpers.getField(a, "smsCode"));
        click(a, R.id.email_sign_in_button);
        // The login activity finishes once the account is signed in, which marks the end of
        // sign-up.
        waitUntil(a::isFinishing);
        // Clears the intents queued during sign-up, so a later next() sees only starts made by the
        // test itself.
        shadowOf(app).clearNextStartedActivities();
    }

    private static MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The tab's content is built after the switch, so the test waits until the userName view
        // exists before reading it.
        waitUntil(() -> main.findViewById(R.id.userName) != null);
        return main;
    }

    /** The stand-in's record of a user (phone or name), or null. */
    private static Object serverUser(String login) throws Exception {
        // The server object is found through a system property. Its first declared field holds the
        // instance whose "store" field is then read.
        Object run = System.getProperties().get("stubserver.running");
        Field f = run.getClass().getDeclaredFields()[0];
        f.setAccessible(true);
        Object store = ReflectionHelpers.getField(f.get(run), "store");
        // Calls userByLogin reflectively, with a phone number or a name, and returns the stored
        // record or null.
        return store.getClass().getMethod("userByLogin", String.class).invoke(store, login);
    }

    /** The confirmation the tap raised, checked by its title. */
    private static AlertDialog confirm(String title) {
        // The cast needs the latest dialog to be a support-library AlertDialog; a platform dialog
        // would raise ClassCastException here.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, String.valueOf(((TextView) d.findViewById(R.id.alertTitle)).getText()));
        return d;
    }

    @Test
    public void settingsEntriesOpenTheirScreensOrSignInFirst() throws Exception {
        SettingsActivity out = start(SettingsActivity.class);
        // With no one signed in, sign-out and account removal start disabled.
        assertFalse(out.findViewById(R.id.profile_exit).isEnabled());
        assertFalse(out.findViewById(R.id.profile_delete).isEnabled());
        int[] ids = {R.id.setting_password, R.id.settings_phonenumber, R.id.settings_textsize, R.id.settings_scope,
                R.id.settings_about, R.id.check_update_Relative};
        Class<?>[] screens = {UserPasswordActivity.class, UserPhoneNumberActivity.class, TextSizeActivity.class,
                MandatoryScopeActivity.class, AboutActivity.class, CheckUpdateActivity.class};
        Intent toLogin = null;
        // Only the first four entries need an account. Each sends the user to the login screen,
        // and the loop keeps the last of those intents to answer later.
        for (int k = 0; k < 4; k++) {
            click(out, ids[k]);
            toLogin = next(LoginActivity.class);
        }
        signIn("13800000002", "abc123");
        // Answering the last login request with RESULT_OK makes the screen enable the account
        // buttons again without being restarted.
        shadowOf(out).receiveResult(toLogin, Activity.RESULT_OK, null);
        assertTrue(out.findViewById(R.id.profile_exit).isEnabled() && out.findViewById(R.id.profile_delete).isEnabled());
        // Once signed in, all six entries open their own screens, in the order of the two arrays.
        for (int k = 0; k < ids.length; k++) {
            click(out, ids[k]);
            next(screens[k]);
        }
    }

    @Test
    public void textSizeIsSavedReadBackAndAppliedToTheReader() throws Exception {
        signIn("13800000002", "abc123");
        TextSizeActivity a = start(TextSizeActivity.class);
        SeekBar bar = (SeekBar) a.findViewById(R.id.textSize_SeekBar);
        // The bar starts at 30 when no size has been saved.
        assertEquals(30, bar.getProgress());
        bar.setProgress(85);
        // Moving the bar changes the preview text at once, before anything is saved; progress 85
        // gives a 40-pixel preview.
        assertEquals(40f, ((TextView) a.findViewById(R.id.textSize_TextView)).getTextSize(), 0.1f);
        click(a, R.id.action_bar_right);
        assertEquals("保存成功", toast());
        assertTrue(a.isFinishing());
        TextSizeActivity again = start(TextSizeActivity.class);
        // The saved 85 reads back as 80, so the stored value is the level and not the raw
        // progress.
        assertEquals(80, ((SeekBar) again.findViewById(R.id.textSize_SeekBar)).getProgress());
        ((SeekBar) again.findViewById(R.id.textSize_SeekBar)).setProgress(10); // left without saving
        Intent read = new Intent(app, BookActivity.class).putExtra("bookid", "1002").putExtra("itemid", "100201")
                .putExtra("bookname", "混凝土");
        WebView wv = (WebView) start(BookActivity.class, read).findViewById(R.id.activity_book_webview);
        // The unsaved move to 10 is dropped, so the reader still uses the saved top level and
        // shows the largest web text.
        assertEquals(WebSettings.TextSize.LARGEST, wv.getSettings().getTextSize());
        // level 3 reopens within its own band
        TextSizeActivity third = start(TextSizeActivity.class);
        ((SeekBar) third.findViewById(R.id.textSize_SeekBar)).setProgress(65);
        click(third, R.id.action_bar_right);
        // A saved 65 reopens at 60, the lower edge of that level, just as 85 reopened at 80.
        assertEquals(60, ((SeekBar) start(TextSizeActivity.class).findViewById(R.id.textSize_SeekBar)).getProgress());
    }

    @Test
    public void clearCacheDropsCachedFilesAndUserInfo() throws Exception {
        signIn("13800000002", "abc123");
        coldStart();
        // A file is put in the app's cache folder so the test can check that clearing removes it.
        File cached = new File(com.mivetro.util.FileUtils2.cachePath, "page.html");
        assertTrue(cached.createNewFile());
        Utils.saveUserInfo("{\"userName\":\"李工\"}", app);
        SettingsActivity s = start(SettingsActivity.class);
        click(s, R.id.settings_clear);
        // Clearing completes asynchronously; the success toast marks the end.
        waitUntil(() -> "缓存已成功清除".equals(toast()));
        assertFalse(cached.exists());
        // Cached user info is removed but the login token is kept, so clearing the cache does not
        // sign the user out.
        assertNull(Utils.getUserInfo(app));
        assertTrue(Utils.tokenExists(app));
    }

    @Test
    public void rateTheAppInHuaweisMarketElseOnItsWebPage() throws Exception {
        SettingsActivity s = start(SettingsActivity.class);
        click(s, R.id.settings_score);
        // With no market app resolving the market intent, rating falls back to opening the app's
        // web page.
        assertEquals("http://app.hicloud.com/app/C10344730", shadowOf(app).getNextStartedActivity().getDataString());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mivetro"));
        for (String pkg : new String[]{"com.other.market", "com.huawei.appmarket"}) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.name = pkg + ".Details";
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.activityInfo.packageName = ri.activityInfo.applicationInfo.packageName = pkg;
            // Each pass registers one more resolver for the market intent: the first pass has only
            // another market, the second has both.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, ri);
            click(s, R.id.settings_score);
            Intent i = shadowOf(app).getNextStartedActivity();
            boolean huawei = pkg.contains("huawei"); // only Huawei's market is taken
            // Another market alone still leads to the web page. Once the preferred market is
            // present, the market link is used and the intent is aimed at its Details activity.
            assertEquals(huawei ? "market://details?id=com.mivetro" : "http://app.hicloud.com/app/C10344730", i.getDataString());
            assertEquals(huawei ? "com.huawei.appmarket.Details" : null, i.getComponent() == null ? null : i.getComponent().getClassName());
        }
    }

    @Test
    public void signOutFromTheMeTabsSettingsAfterConfirming() throws Exception {
        signIn("13800000002", "abc123");
        MainActivity main = meTab();
        waitUntil(() -> "李工".equals(text(main, R.id.userName)));
        // Settings is reached from the Me tab, and its intent is kept so the result can be sent
        // back to the tab.
        click(main, R.id.activity_nav_tool);
        Intent toSettings = next(SettingsActivity.class);
        SettingsActivity s = start(SettingsActivity.class, toSettings);
        click(s, R.id.profile_exit);
        // Cancelling the confirmation leaves the token in place; only the positive button signs
        // out.
        tap(confirm("确定要退出？").getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(Utils.tokenExists(app));
        click(s, R.id.profile_exit);
        tap(confirm("确定要退出？").getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(s::isFinishing);
        assertFalse(Utils.tokenExists(app));
        // Passing the settings screen's result code back to the main screen makes the Me tab
        // switch to its signed-out view.
        shadowOf(main).receiveResult(toSettings, shadowOf(s).getResultCode(), null);
        assertTrue(main.findViewById(R.id.userLogin).isShown());
        assertFalse(main.findViewById(R.id.userName).isShown());
    }

    @Test
    public void deleteAccountSignsOutAndRemovesItFromTheServer() throws Exception {
        // A new number is signed up, so removing the account leaves the accounts that other tests
        // sign in with untouched.
        signUp("13912349001");
        assertNotNull(serverUser("13912349001"));
        SettingsActivity s = start(SettingsActivity.class);
        click(s, R.id.profile_delete);
        tap(confirm("这将删除此账号关联的所有数据并退出登录，确定要注销账号？").getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(s::isFinishing);
        assertFalse(Utils.tokenExists(app));
        // Removal on the server completes after the screen closes, so the test polls the store
        // until the record is gone.
        waitUntil(() -> serverUser("13912349001") == null);
    }

    /** The installed app's version, as the package manager reports it. */
    private void installed(int code, String name) {
        // Changes the version the app reads from the package manager, which is what the update
        // check compares with the offered build.
        PackageInfo p = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        p.versionCode = code;
        p.versionName = name;
    }

    /** Waits for a platform dialog with a message (a progress dialog is one too). */
    private static android.app.AlertDialog dialog() throws Exception {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded; otherwise a download
        // spinner would be taken for the message dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(android.app.Dialog d) {
        return String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        CheckUpdateActivity a = start(CheckUpdateActivity.class);
        // The version row shows the installed version name.
        assertEquals("10.0.3-debug", text(a, R.id.versions_textview));
        assertEquals(View.GONE, a.findViewById(R.id.check_needUpdate_TextView).getVisibility());
        click(a, R.id.check_update_Button);
        android.app.AlertDialog d = dialog();
        assertTrue(message(d).startsWith("当前版本:10.0.3-debug, 发现新版本:10.0.4。更新内容：\n1. 条文搜索更快"));
        // Storage is granted before the download is confirmed; the app still asks for its
        // permissions and waits for the answer.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // installing and system settings are never granted to the app: it asks, and storage was given
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        shadowOf(app).getNextStartedActivity(); // the system's permission screen
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        // The results follow the order of the request: storage is granted and the other two are
        // denied, and the download still goes ahead.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A one-element array is used because the lambda can only capture effectively final
        // locals; the assignment inside keeps the intent that ended the wait.
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertTrue(apk.length() > 0);
        // The downloaded package is written under the app's cache folder and is not empty.
        assertTrue(apk.getPath(), apk.getPath().startsWith(app.getCacheDir().getPath()));
    }

    @Test
    public void sameVersionSaysLatestAndNeverAskAgainTurnsAutoUpdateOff() throws Exception {
        // With the installed code and name equal to the offer, the check reports that the app is
        // up to date.
        installed(86, "10.0.4"); // the build the server offers is installed already
        CheckUpdateActivity a = start(CheckUpdateActivity.class);
        assertTrue(((ToggleButton) a.findViewById(R.id.setting_update_ToggleButton)).isChecked());
        click(a, R.id.check_update_Button);
        waitUntil(() -> "当前已是最新版本".equals(toast()));
        // Lowering the installed version makes the offer newer again, so the check shows the
        // dialog once more.
        installed(0, "9.0.0");
        click(a, R.id.check_update_Button);
        // The neutral button turns automatic update checks off, as the stored setting then shows.
        tap(dialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(Utils.isAutoUpdate(app));
        ToggleButton auto = (ToggleButton) start(CheckUpdateActivity.class).findViewById(R.id.setting_update_ToggleButton);
        assertFalse(auto.isChecked());
        // Clicking the toggle writes the setting straight back to on.
        auto.performClick();
        assertTrue(Utils.isAutoUpdate(app));
    }

    @Test
    public void searchTabOffersANewerVersionToInstallUnlessAutoUpdateIsOff() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        android.app.AlertDialog d = dialog();
        assertTrue(message(d).contains("发现新版本:10.0.4"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).getNextStartedActivity(); // the system's permission screen
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // with automatic updates off, the tab offers nothing
        Utils.setAutoUpdate(app, false);
        // Drops earlier dialogs, so the null check below only sees dialogs raised by the new main
        // screen.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) again.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        long opened = System.currentTimeMillis();
        // Showing nothing can only be checked after a delay, so the test waits a full second of
        // wall time before asserting that no dialog appeared.
        waitUntil(() -> System.currentTimeMillis() - opened > 1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutOpensTheWebsiteAndTheLegalPages() throws Exception {
        AboutActivity a = start(AboutActivity.class);
        click(a, R.id.about_website);
        assertEquals("http://www.vendor.example", shadowOf(app).getNextStartedActivity().getDataString());
        TextView legal = (TextView) a.findViewById(R.id.privacyText);
        Spanned s = (Spanned) legal.getText();
        // The two links are assumed to come back in text order, privacy policy first.
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        String[][] expected = {{"隐私政策", "http://www.vendor.example/claim/privacy.html"},
                {"用户协议", "http://www.vendor.example/claim/user.html"}};
        for (int k = 0; k < 2; k++) {
            // Each link covers the title inside the book-title brackets, and tapping it opens that
            // page in the in-app web view under the same title.
            assertEquals("《" + expected[k][0] + "》", s.subSequence(s.getSpanStart(links[k]), s.getSpanEnd(links[k])).toString());
            links[k].onClick(legal);
            Intent i = next(WebViewActivity.class);
            WebViewActivity page = start(WebViewActivity.class, i);
            assertEquals(expected[k][0], text(page, R.id.activity_nav_title));
            assertEquals(expected[k][1], shadowOf((WebView) page.findViewById(R.id.useWebView)).getLastLoadedUrl());
        }
        // Makes starts that nothing resolves fail, so the website button has no browser and shows
        // the no-browser toast.
        shadowOf(app).checkActivities(true); // no browser installed
        click(a, R.id.about_website);
        assertEquals("您没有安装浏览器", toast());
    }

    @Test
    public void feedbackFromTheMeTabIsSentAndItsReplyFlaggedAndListed() throws Exception {
        signIn("13800000004", "diamond4"); // data.json holds the service desk's reply to an earlier feedback
        MainActivity main = meTab();
        // The unread reply turns on the badge on the Me tab; opening feedback clears it.
        waitUntil(() -> main.findViewById(R.id.user_message_CircleImageView).getVisibility() == View.VISIBLE);
        click(main, R.id.settings_feedback);
        assertEquals(View.GONE, main.findViewById(R.id.user_message_CircleImageView).getVisibility());
        UserFeedBackActivity a = start(UserFeedBackActivity.class, next(UserFeedBackActivity.class));
        assertEquals("用户反馈", text(a, R.id.activity_nav_title));
        ListView list = (ListView) a.findViewById(R.id.user_feed_back_ListView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The second item has type 1, which marks the reply listed after the user's own message.
        assertEquals(1, ((UserFeedBack.DataEntity) list.getAdapter().getItem(1)).getType());
        // Empty and blank-only text send nothing; the later count of three, two old items plus one
        // new, confirms it.
        for (String empty : new String[]{"", "   "}) { // nothing is sent
            type(a, R.id.user_feed_back_EditText, empty);
            click(a, R.id.user_feed_back_Button);
        }
        type(a, R.id.user_feed_back_EditText, "搜索结果排序不准");
        click(a, R.id.user_feed_back_Button);
        waitUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        click(main, R.id.settings_feedback);
        ListView again = (ListView) start(UserFeedBackActivity.class, next(UserFeedBackActivity.class))
                .findViewById(R.id.user_feed_back_ListView);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3); // no reply made up
        // The new message is added as the third item, and no reply is added with it.
        assertEquals("搜索结果排序不准", ((UserFeedBack.DataEntity) again.getAdapter().getItem(2)).getContent());
    }

    @Test
    public void complaintFromAWebPageOpensFeedbackUnderItsOwnTitle() throws Exception {
        signIn("13800000002", "abc123");
        Intent chat = new Intent(app, ChatActivity.class).putExtra("url", AppConstants.chatUrl);
        WebView wv = (WebView) start(ChatActivity.class, chat).findViewById(R.id.useWebView);
        ((NavigationBridge) shadowOf(wv).getJavascriptInterface("handler")).tousu();
        // Runs the looper so work the bridge posted has completed before next() reads the started
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
        UserFeedBackActivity a = start(UserFeedBackActivity.class, next(UserFeedBackActivity.class));
        // Feedback opened this way shows the complaint title, not the default feedback title.
        assertEquals("投诉与举报", text(a, R.id.activity_nav_title));
    }

    @Test
    public void itemCorrectionNeedsTextAndIsThanked() throws Exception {
        signUp("13912349004");
        FeedbackActivity general = start(FeedbackActivity.class);
        // Without book and item extras the screen opens as general feedback; with them it opens as
        // an item correction with its own title and hint.
        assertEquals("我要吐槽", text(general, R.id.activity_nav_title));
        Intent item = new Intent(app, FeedbackActivity.class).putExtra("bookid", "1001").putExtra("itemid", "100101");
        FeedbackActivity a = start(FeedbackActivity.class, item);
        assertEquals("我要纠错", text(a, R.id.activity_nav_title));
        assertEquals("条文出现错误", String.valueOf(((EditText) a.findViewById(R.id.activity_feedback_content)).getHint()));
        // Sending with no text is refused with a toast asking for input.
        click(a, R.id.action_bar_right);
        assertEquals("写点东西吧", toast());
        type(a, R.id.activity_feedback_content, "第1.0.1条引用的规范已废止");
        click(a, R.id.action_bar_right);
        android.app.AlertDialog d = dialog();
        assertEquals("感谢您的反馈", message(d));
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the thank-you dialog closes the correction screen.
        assertTrue(a.isFinishing());

        type(general, R.id.activity_feedback_content, "希望增加夜间模式"); // no item: general feedback is sent too
        click(general, R.id.action_bar_right);
        // dialog() alone would return the earlier thank-you at once, so the test first waits for a
        // different dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != d);
        assertEquals("感谢您的反馈", message(dialog()));
    }

    @Test
    public void videoOnWifiOnlyIsKeptAndReadBack() throws Exception {
        NetworkSettingActivity a = start(NetworkSettingActivity.class);
        assertEquals("视频设置", text(a, R.id.activity_nav_title));
        ToggleButton wifi = (ToggleButton) a.findViewById(R.id.network_wifi_ToggleButton);
        // Wi-Fi-only playback starts on when nothing is stored.
        assertTrue(wifi.isChecked());
        wifi.performClick();
        assertFalse(Utils.isOnlyWifiPlay(app));
        // A new screen reads the stored value back, so the switch stays off after the click.
        assertFalse(((ToggleButton) start(NetworkSettingActivity.class).findViewById(R.id.network_wifi_ToggleButton)).isChecked());
    }
}
