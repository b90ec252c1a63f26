package com.mivetro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivetro.model.Message;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Areas B and C: sign-in, QR login, phone and password; the Me tab, profiles, industries, messages. */
public class AccountJobsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private LoginActivity login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.checkbox_privacy);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view; the looper runs after it, so ButterKnife's one-click-per-frame guard opens again. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for an SMS code on the login screen and answers what the stand-in sent. */
    private String smsCode(LoginActivity a, String phone) throws Exception {
        type(a, R.id.email, phone);
        click(a, R.id.activity_login_getcode);
        waitUntil(() -> ReflectionHelpers.getField(a, "smsCode") != null);
        return ReflectionHelpers.getField(a, "smsCode");
    }

    private void signIn(String login, String password) throws Exception {
        LoginActivity a = login();
        type(a, R.id.account_username_EditText, login);
        type(a, R.id.account_password_EditText, password);
        click(a, R.id.mivetro_login_button);
        waitUntil(a::isFinishing);
    }

    /** Signs up a new user by SMS code (the stand-in creates the account). */
    private void signUp(String phone) throws Exception {
        LoginActivity a = login();
        type(a, R.id.password, smsCode(a, phone));
        click(a, R.id.email_sign_in_button);
        waitUntil(a::isFinishing);
    }

    private MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitUntil(() -> main.findViewById(R.id.userLogin) != null);
        return main;
    }

    /** The intent of the screen the app started last, checked to be of the expected class. */
    private Intent next(Class<?> expected) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void accountAndPasswordSignInThroughTheForm() throws Exception {
        LoginActivity a = login();
        type(a, R.id.account_username_EditText, "13800000002");
        type(a, R.id.account_password_EditText, "abc123");
        click(a, R.id.mivetro_login_button);
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(Utils.tokenExists(app));
    }

    @Test
    public void accountFormRefusesWithoutConsentEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.mivetro_login_button);
        assertEquals("请先勾选下方的阅读并同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        click(a, R.id.checkbox_privacy);
        click(a, R.id.mivetro_login_button);
        assertEquals("用户名不可为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.account_username_EditText, "13800000002");
        click(a, R.id.mivetro_login_button);
        assertEquals("密码不可为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.account_password_EditText, "wrong");
        click(a, R.id.mivetro_login_button);
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(Utils.tokenExists(app));
    }

    @Test
    public void smsCodeSignInCountsDownAndSignsIn() throws Exception {
        LoginActivity a = login();
        String code = smsCode(a, "13800000001");
        Button getCode = (Button) a.findViewById(R.id.activity_login_getcode);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒"));
        type(a, R.id.password, code);
        click(a, R.id.email_sign_in_button);
        waitUntil(a::isFinishing);
        assertTrue(Utils.tokenExists(app));
    }

    @Test
    public void smsSignInChecksNumberAndCode() throws Exception {
        LoginActivity a = login();
        type(a, R.id.email, "123");
        click(a, R.id.email_sign_in_button);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.email, "13800000001");
        type(a, R.id.password, "1");
        click(a, R.id.email_sign_in_button);
        assertEquals("手机号或验证码有误", ShadowToast.getTextOfLatestToast());
        String code = smsCode(a, "13800000001");
        type(a, R.id.password, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.email_sign_in_button);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.email, "13800000002");
        type(a, R.id.password, code);
        click(a, R.id.email_sign_in_button);
        assertEquals("请确认该手机号与验证码相匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.tokenExists(app));
    }

    @Test
    public void thirdPartySignInWithoutTheClientsInstalled() throws Exception {
        LoginActivity a = login();
        click(a, R.id.qq_login_ImageButton);
        assertEquals("您没有安装QQ", ShadowToast.getTextOfLatestToast());
        click(a, R.id.wechat_login_ImageButton);
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        click(a, R.id.sina_login_ImageButton);
        assertEquals("登录出现问题,请稍后重试", ShadowToast.getTextOfLatestToast());
        click(a, R.id.open_zhulong_login_button);
        assertEquals("未安装登录客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void meTabShowsTheSignedInUserAndVip() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = meTab();
        waitUntil(() -> main.findViewById(R.id.userName) != null && "张工".equals(text(main, R.id.userName)));
        assertEquals("建筑设计", text(main, R.id.userPN));
        waitUntil(() -> text(main, R.id.vip_date_TextView).equals("2100-01-01"));
        assertEquals("升级VIP", text(main, R.id.profile_vipRank_TextView));
    }

    @Test
    public void meTabSignedOutLeadsToSignIn() throws Exception {
        MainActivity main = meTab();
        assertTrue(main.findViewById(R.id.userLogin).isShown());
        click(main, R.id.my_favorites_Linear);
        next(LoginActivity.class);
    }

    @Test
    public void meTabEntriesOpenTheirScreens() throws Exception {
        signIn("13800000002", "abc123");
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = meTab();
        waitUntil(() -> "李工".equals(text(main, R.id.userName)));
        int[] ids = {R.id.activity_nav_tool, R.id.me_download_Linear, R.id.my_favorites_Linear, R.id.me_video_Linear,
                R.id.me_pay_vip_Linear, R.id.me_notes_Linear, R.id.user_wechat_number_Linear, R.id.book_list_layout_Linear,
                R.id.profile_info_Linear, R.id.profile_share, R.id.settings_feedback, R.id.activity_nav_back};
        Class<?>[] screens = {SettingsActivity.class, DownloadActivity.class, FavoritesActivity.class,
                com.mivetro.video.MyVideoActivity.class, PayVipActivity.class, NoteListActivity.class,
                WeChatNumberActivity.class, MyBooksActivity.class, ProfileActivity.class, ShareActivity.class,
                UserFeedBackActivity.class, CodeScanningActivity.class};
        for (int k = 0; k < ids.length; k++) {
            click(main, ids[k]);
            Intent i = next(screens[k]);
            if (k == 6) assertEquals("关注公众号", text(start(WeChatNumberActivity.class, i), R.id.activity_nav_title));
            if (k == 8) assertEquals("李工", i.getStringExtra("nick"));
        }
    }

    @Test
    public void webLoginConfirmedByScanningItsQrCode() throws Exception {
        signIn("13800000002", "abc123");
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = meTab();
        click(main, R.id.activity_nav_back);
        Intent scan = next(CodeScanningActivity.class);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "qr-web-7"));
        Intent apply = next(ApplyLoginActivity.class);
        assertEquals("qr-web-7", apply.getStringExtra("qr_code"));
        ApplyLoginActivity a = start(ApplyLoginActivity.class, apply);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(a, R.id.apply_confirm_Button);
        waitUntil(a::isFinishing);
        // without a scanned code nothing is sent
        ApplyLoginActivity none = start(ApplyLoginActivity.class, new Intent(app, ApplyLoginActivity.class));
        click(none, R.id.apply_confirm_Button);
        assertEquals("请重新扫码登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhoneNumberThroughSmsCode() throws Exception {
        signUp("13912340001");
        UserPhoneNumberActivity phone = start(UserPhoneNumberActivity.class, new Intent(app, UserPhoneNumberActivity.class));
        waitUntil(() -> "13912340001".equals(text(phone, R.id.bind_phone_number_TextView)));
        click(phone, R.id.bind_phone_number_Button);
        Intent toInput = next(InputPhoneActivity.class);
        InputPhoneActivity input = start(InputPhoneActivity.class, toInput);
        click(input, R.id.action_bar_right);
        assertNull(shadowOf(app).getNextStartedActivity());
        type(input, R.id.input_phone_number_EditText, "13912340001");
        click(input, R.id.action_bar_right);
        assertEquals("电话号码没有修改", ShadowToast.getTextOfLatestToast());
        type(input, R.id.input_phone_number_EditText, "13912340002");
        click(input, R.id.action_bar_right);
        Intent toSubmit = next(SubmitPhoneActivity.class);
        SubmitPhoneActivity submit = start(SubmitPhoneActivity.class, toSubmit);
        SubmitPhoneFragment f = (SubmitPhoneFragment) submit.currentFragment;
        waitUntil(() -> ReflectionHelpers.getField(f, "verificationCode") != null);
        assertFalse(submit.findViewById(R.id.phone_number_getcode_Button).isEnabled());
        type(submit, R.id.phone_number_code_EditText, ReflectionHelpers.getField(f, "verificationCode"));
        click(submit, R.id.submit_phone_number_Button);
        waitUntil(submit::isFinishing);
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        shadowOf(input).receiveResult(toSubmit, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        assertTrue(input.isFinishing());
        shadowOf(phone).receiveResult(toInput, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("13912340002", text(phone, R.id.bind_phone_number_TextView));
    }

    @Test
    public void changePasswordThenSignInWithIt() throws Exception {
        signUp("13912340003");
        UserPasswordActivity a = start(UserPasswordActivity.class, new Intent(app, UserPasswordActivity.class));
        waitUntil(() -> "13912340003".equals(text(a, R.id.userpassword_phone_TextView)));
        click(a, R.id.userpassword_confirm_button);
        assertEquals("密码不可为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.userpassword_password_EditText, "newpass9");
        click(a, R.id.userpassword_confirm_button);
        waitUntil(a::isFinishing);
        app.getSharedPreferences("private", 0).edit().clear().commit();
        signIn("13912340003", "newpass9");
        assertTrue(Utils.tokenExists(app));
    }

    @Test
    public void systemMessagesListed() throws Exception {
        signIn("13800000002", "abc123");
        MessageActivity a = start(MessageActivity.class, new Intent(app, MessageActivity.class));
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.activity_ytym_list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(((Message) list.getAdapter().getItem(1)).buildDisplayText().startsWith("规范更新\n"));
    }
}
