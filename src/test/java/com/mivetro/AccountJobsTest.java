/*
 * Robolectric tests that drive the sign-in, Me tab, profile, phone, password, industry and message
 * screens through their views, checking toasts, started intents, result codes and whether a token
 * is stored. Helpers build activities, tap only visible views and then idle the main looper, and
 * read sent verification codes from private fields by reflection. Screen-to-screen returns are
 * imitated by taking the next started intent and feeding results back with receiveResult. Fresh
 * accounts come from signUp with unique numbers, and fixed accounts 13800000001 and 13800000002
 * must already exist on the backend with the passwords used here.
 */
package com.mivetro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.android.volley.Request;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.Intents;
import com.mivetro.model.Message;
import com.mivetro.utils.Utils;
import com.mivetro.video.MyVideoActivity;
import com.mivetro.widget.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Areas B and C: sign-in, QR login, phone and password; the Me tab, profiles, industries, messages. */
public class AccountJobsTest extends AppTestBase {

    /**
     * The Robolectric application; its shadow supplies started intents and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private LoginActivity login() {
        // setup() takes the activity through create, start and resume; consent is ticked first
        // because account sign-in is refused without it.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.checkbox_privacy);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view the user sees, then runs the looper (ButterKnife takes one click a frame). */
    private static void click(Activity a, int id) {
        // The assertion message is the view's resource entry name, so a failure names the view;
        // hidden views fail instead of being tapped.
        assertTrue(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        // Idling runs work posted by the click before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for an SMS code on the login screen and answers what the stand-in sent. */
    private String smsCode(LoginActivity a, String phone) throws Exception {
        type(a, R.id.email, phone);
        click(a, R.id.activity_login_getcode);
        // The code is read from the activity's private smsCode field once it is set.
        waitUntil(() -> ReflectionHelpers.getField(a, "smsCode") != null);
        return ReflectionHelpers.getField(a, "smsCode");
    }

    private void signInOnLoginScreen(String login, String password) throws Exception {
        LoginActivity a = login();
        // Switches from the SMS form to the account form.
        click(a, R.id.sms_back_TextView);
        type(a, R.id.account_username_EditText, login);
        type(a, R.id.account_password_EditText, password);
        click(a, R.id.mivetro_login_button);
        // A finishing login screen marks a successful sign-in.
        waitUntil(a::isFinishing);
    }

    /** Signs up a new user by SMS code (the stand-in creates the account). */
    private void signUp(String phone) throws Exception {
        LoginActivity a = login();
        // The SMS code goes into the password field of the SMS form.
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

    /** The intent the app started last, of the expected class. */
    private Intent next(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started activities in order.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertNotNull(expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The code the stand-in sent for SubmitPhoneActivity's number (it asks on start). */
    private static String sentCode(SubmitPhoneActivity a) throws Exception {
        // Reads the verificationCode field of the activity's current fragment.
        waitUntil(() -> ReflectionHelpers.getField(a.currentFragment, "verificationCode") != null);
        return ReflectionHelpers.getField(a.currentFragment, "verificationCode");
    }

    /**
     * The intent is passed to buildActivity so its extras reach onCreate.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(app, c));
    }

    private static String toast() {
        // Only the newest toast is checked, so each assertion must follow the action that shows
        // it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountSignInChecksConsentFieldsAndPassword() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.sms_back_TextView); // the SMS form gives way to the account form
        // The SMS submit button is hidden once the account form shows.
        assertFalse(a.findViewById(R.id.email_sign_in_button).isShown());
        // Consent is still unticked because this test builds the activity directly instead of
        // using login().
        click(a, R.id.mivetro_login_button);
        assertEquals("请先勾选下方的阅读并同意隐私政策和用户协议", toast());
        click(a, R.id.checkbox_privacy);
        click(a, R.id.mivetro_login_button);
        assertEquals("用户名不可为空", toast());
        type(a, R.id.account_username_EditText, "13800000002");
        click(a, R.id.mivetro_login_button);
        assertEquals("密码不可为空", toast());
        type(a, R.id.account_password_EditText, "wrong");
        // The wrong password is sent through biz_login_button, and the same error toast is
        // expected.
        click(a, R.id.biz_login_button);
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        // A refused sign-in neither finishes the screen nor stores a token.
        assertFalse(a.isFinishing() || Utils.tokenExists(app));
        type(a, R.id.account_password_EditText, "abc123");
        click(a, R.id.mivetro_login_button);
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(Utils.tokenExists(app));
    }

    @Test
    public void smsSignInChecksNumberAndCodeAndCountsDown() throws Exception {
        LoginActivity a = login();
        click(a, R.id.sms_back_TextView);
        click(a, R.id.account_back_TextView); // to the account form and back
        // A three-digit number is rejected locally before any code is requested.
        type(a, R.id.email, "123");
        click(a, R.id.email_sign_in_button);
        assertEquals("请输入正确的手机号码", toast());
        type(a, R.id.email, "13800000001");
        // A one-digit code before any code was sent.
        type(a, R.id.password, "1");
        click(a, R.id.email_sign_in_button);
        assertEquals("手机号或验证码有误", toast());
        String code = smsCode(a, "13800000001");
        // After sending, the code button is disabled and its label counts down in seconds.
        assertFalse(a.findViewById(R.id.activity_login_getcode).isEnabled());
        assertTrue(text(a, R.id.activity_login_getcode).endsWith("秒"));
        // Appending a digit makes the code wrong.
        type(a, R.id.password, code + "1");
        click(a, R.id.email_sign_in_button);
        assertEquals("验证码不正确", toast());
        // The right code with a different number gets the mismatch toast.
        type(a, R.id.email, "13800000002");
        type(a, R.id.password, code);
        click(a, R.id.email_sign_in_button);
        assertEquals("请确认该手机号与验证码相匹配", toast());
        assertFalse(Utils.tokenExists(app));
        // Back to the number the code was sent to; the code is still in the password field.
        type(a, R.id.email, "13800000001");
        click(a, R.id.email_sign_in_button);
        waitUntil(a::isFinishing);
        assertTrue(Utils.tokenExists(app));
    }

    @Test
    public void thirdPartySignInWithoutTheClientsInstalled() throws Exception {
        LoginActivity a = login();
        // No third-party clients are installed in the test environment, so each of these buttons
        // only shows its toast.
        click(a, R.id.qq_login_ImageButton);
        assertEquals("您没有安装QQ", toast());
        click(a, R.id.wechat_login_ImageButton);
        assertEquals("您没有安装微信", toast());
        click(a, R.id.sina_login_ImageButton);
        assertEquals("登录出现问题,请稍后重试", toast());
        click(a, R.id.open_zhulong_login_button);
        assertEquals("未安装登录客户端", toast());
        assertFalse(a.findViewById(R.id.qq_lastlogin_ImageButton).isShown()); // no sign-in through one yet
    }

    @Test
    public void meTabShowsTheSignedInUserAndVipAndSignedOutLeadsToSignIn() throws Exception {
        // Built before any sign-in, so the signed-out Me tab shows.
        MainActivity out = meTab();
        assertTrue(out.findViewById(R.id.userLogin).isShown());
        assertFalse(out.findViewById(R.id.vip_date_TextView).isShown() || out.findViewById(R.id.user_message_CircleImageView).isShown());
        // A favourites tap while signed out starts LoginActivity instead.
        click(out, R.id.my_favorites_Linear);
        next(LoginActivity.class);
        signInOnLoginScreen("13800000001", "123456");
        // A new MainActivity so the Me tab loads the user just signed in.
        MainActivity main = meTab();
        waitUntil(() -> main.findViewById(R.id.userName) != null && "张工".equals(text(main, R.id.userName)));
        assertEquals("建筑设计", text(main, R.id.userPN));
        waitUntil(() -> text(main, R.id.vip_date_TextView).equals("2100-01-01"));
        assertEquals("升级VIP", text(main, R.id.profile_vipRank_TextView));
    }

    @Test
    public void meTabEntriesOpenTheirScreens() throws Exception {
        signInOnLoginScreen("13800000002", "abc123");
        // Camera permission lets the scan entry start CodeScanningActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = meTab();
        waitUntil(() -> "李工".equals(text(main, R.id.userName)));
        // ids and screens are parallel arrays: ids[k] must start screens[k], e.g. k = 11 pairs
        // activity_nav_back with CodeScanningActivity.
        int[] ids = {R.id.activity_nav_tool, R.id.me_download_Linear, R.id.my_favorites_Linear, R.id.me_video_Linear,
                R.id.me_pay_vip_Linear, R.id.me_notes_Linear, R.id.user_wechat_number_Linear, R.id.book_list_layout_Linear,
                R.id.profile_info_Linear, R.id.profile_share, R.id.settings_feedback, R.id.activity_nav_back};
        Class<?>[] screens = {SettingsActivity.class, DownloadActivity.class, FavoritesActivity.class,
                MyVideoActivity.class, PayVipActivity.class, NoteListActivity.class,
                WeChatNumberActivity.class, MyBooksActivity.class, ProfileActivity.class, ShareActivity.class,
                UserFeedBackActivity.class, CodeScanningActivity.class};
        for (int k = 0; k < ids.length; k++) {
            click(main, ids[k]);
            Intent i = next(screens[k]);
            // Only entry 6, WeChatNumberActivity, is also started, to check its title.
            if (k == 6) assertEquals("关注公众号", text(start(WeChatNumberActivity.class, i), R.id.activity_nav_title));
        }
    }

    /** A login code as the web login page asks for one (POST /aec/slogin) to show as a QR code. */
    private static String webLoginCode() throws Exception {
        // Calls the backend directly, outside the app, and returns data.qrId from the JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.backend.example/aec/slogin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Closing the empty output stream sends the POST without a body.
        c.getOutputStream().close();
        String body = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("qrId").getAsString();
    }

    @Test
    public void webLoginConfirmedByScanningItsQrCode() throws Exception {
        signInOnLoginScreen("13800000002", "abc123");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = meTab();
        String code = webLoginCode();
        click(main, R.id.activity_nav_back);
        Intent scan = next(CodeScanningActivity.class);
        // -1 is Activity.RESULT_OK; the scanned text travels in the Intents.Scan.RESULT extra.
        shadowOf(main).receiveResult(scan, -1, new Intent().putExtra(Intents.Scan.RESULT, code));
        Intent apply = next(ApplyLoginActivity.class);
        assertEquals(code, apply.getStringExtra("qr_code"));
        // the scan is reported (getQrId) before the user confirms
        ApplyLoginActivity a = answered(Request.Method.GET, "/slogin/" + code, () -> start(ApplyLoginActivity.class, apply));
        click(a, R.id.apply_confirm_Button);
        waitUntil(a::isFinishing);
        // a code the web login did not issue is refused: confirming leaves the screen open
        ApplyLoginActivity unknown = start(ApplyLoginActivity.class, new Intent(app, ApplyLoginActivity.class).putExtra("qr_code", "qr-web-7"));
        answered(Request.Method.PUT, "/slogin/qr-web-7", () -> {
            click(unknown, R.id.apply_confirm_Button);
            return null;
        });
        assertFalse(unknown.isFinishing());
        // without a scanned code nothing is sent
        ApplyLoginActivity none = start(ApplyLoginActivity.class);
        click(none, R.id.apply_confirm_Button);
        assertEquals("请重新扫码登录", toast());
    }

    @Test
    public void changePhoneNumberThroughSmsCode() throws Exception {
        // A fresh number, so the change does not touch the fixed accounts.
        signUp("13912340001");
        UserPhoneNumberActivity phone = start(UserPhoneNumberActivity.class);
        waitUntil(() -> "13912340001".equals(text(phone, R.id.bind_phone_number_TextView)));
        click(phone, R.id.bind_phone_number_Button);
        Intent toInput = next(InputPhoneActivity.class);
        InputPhoneActivity input = start(InputPhoneActivity.class, toInput);
        type(input, R.id.input_phone_number_EditText, "13912340001");
        click(input, R.id.action_bar_right);
        // An unchanged number is refused.
        assertEquals("电话号码没有修改", toast());
        type(input, R.id.input_phone_number_EditText, "13912340002");
        click(input, R.id.action_bar_right);
        Intent toSubmit = next(SubmitPhoneActivity.class);
        org.robolectric.android.controller.ActivityController<SubmitPhoneActivity> turn =
                Robolectric.buildActivity(SubmitPhoneActivity.class, toSubmit).setup();
        String code = sentCode(turn.get());
        assertFalse(turn.get().findViewById(R.id.phone_number_getcode_Button).isEnabled());
        // recreate() rebuilds the activity as a configuration change does; the code read before it
        // is still accepted.
        SubmitPhoneActivity submit = turn.recreate().get(); // the phone is turned: the code sent stays good
        type(submit, R.id.phone_number_code_EditText, code);
        click(submit, R.id.submit_phone_number_Button);
        waitUntil(submit::isFinishing);
        assertEquals("手机号绑定成功", toast());
        // Results are passed back up the chain, submit to input to phone, and each one finishes.
        shadowOf(input).receiveResult(toSubmit, Activity.RESULT_OK, shadowOf(submit).getResultIntent());
        assertTrue(input.isFinishing());
        shadowOf(phone).receiveResult(toInput, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("13912340002", text(phone, R.id.bind_phone_number_TextView));
    }

    @Test
    public void changePasswordThenSignInWithIt() throws Exception {
        signUp("13912340003");
        UserPasswordActivity a = start(UserPasswordActivity.class);
        waitUntil(() -> "13912340003".equals(text(a, R.id.userpassword_phone_TextView)));
        click(a, R.id.userpassword_confirm_button);
        assertEquals("密码不可为空", toast());
        type(a, R.id.userpassword_password_EditText, "newpass9");
        click(a, R.id.userpassword_confirm_button);
        waitUntil(a::isFinishing);
        // Clears the app's "private" preferences before signing in again with the new password.
        app.getSharedPreferences("private", 0).edit().clear().commit();
        signInOnLoginScreen("13912340003", "newpass9");
        assertTrue(Utils.tokenExists(app));
    }

    @Test
    public void systemMessagesListed() throws Exception {
        signInOnLoginScreen("13800000002", "abc123");
        MessageActivity a = start(MessageActivity.class);
        ListView list = (ListView) a.findViewById(R.id.activity_ytym_list);
        // Two system messages are expected; the second one's display text starts with its title
        // line.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(((Message) list.getAdapter().getItem(1)).buildDisplayText().startsWith("规范更新\n"));
    }

    private ProfileActivity ownProfile(String name) throws Exception {
        // The nick extra opens the signed-in user's own profile.
        ProfileActivity p = start(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("nick", name));
        waitUntil(() -> name.equals(text(p, R.id.profile_nick)));
        return p;
    }

    /** Opens a profile row's editor, edits, saves, and hands the result back. */
    private void editRow(ProfileActivity p, int row, Consumer<View> edit) throws Exception {
        click(p, row);
        Intent i = next(UserDetailInPutActivity.class);
        UserDetailInPutActivity d = start(UserDetailInPutActivity.class, i);
        // The lambdas cast the fragment's root view to EditText or RadioGroup, depending on which
        // row was opened.
        edit.accept(((NavBarFragment) d.currentFragment).getRootView());
        click(d, R.id.action_bar_right);
        waitUntil(d::isFinishing);
        // Hands the editor's result to the profile the way an activity return would.
        shadowOf(p).receiveResult(i, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    @Test
    public void editNicknameGenderAndTitle() throws Exception {
        signUp("13912340004");
        ProfileActivity p = ownProfile("13912340004");
        // A new account shows the backend's default gender.
        assertEquals("女", text(p, R.id.user_gender_TextView));
        editRow(p, R.id.user_username, v -> ((EditText) v).setText("赵工"));
        assertEquals("赵工", text(p, R.id.profile_nick));
        // Child 0 of the radio group is the first option.
        editRow(p, R.id.gender_linear, v -> ((RadioGroup) v).getChildAt(0).performClick());
        assertEquals("男", text(p, R.id.user_gender_TextView));
        editRow(p, R.id.user_title, v -> ((EditText) v).setText("给排水工程师"));
        assertEquals("给排水工程师", text(p, R.id.profile_title));
        // A newly opened profile reads the gender back from the backend.
        assertEquals("男", text(ownProfile("赵工"), R.id.user_gender_TextView)); // kept by the server
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        signUp("13912340005");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity p = ownProfile("13912340005");
        click(p, R.id.profile_avatar);
        DialogFragment sheet = (DialogFragment) p.getSupportFragmentManager().findFragmentByTag("actionSheet");
        // The sheet's buttons sit in the first child of its content; child 1 is the gallery entry.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) sheet.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick(); // 从相册选取
        Intent pick = shadowOf(app).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "photo.png");
        // A real PNG, so the picked file can be read.
        writePng(photo);
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(app).getNextStartedActivity();
        // The crop intent's EXTRA_OUTPUT names the file the profile uploads; writing it imitates
        // the crop step.
        writePng(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> "更新成功".equals(toast()));
        assertTrue(Utils.getUserInfo(app).getAvatarFile().endsWith(".png"));
        assertTrue(shadowOf(p).getResultIntent().getBooleanExtra("changed", false));
        // a cancelled crop uploads nothing, not even the last crop's file
        click(p, R.id.profile_avatar);
        sheet = (DialogFragment) p.getSupportFragmentManager().findFragmentByTag("actionSheet");
        ((ViewGroup) ((ViewGroup) sheet.getDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(p).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A cancelled crop leaves the progress view gone.
        shadowOf(p).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, p.findViewById(R.id.progress).getVisibility());
    }

    private static void writePng(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 40x40 ARGB_8888 bitmap; PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void chooseIndustriesFromTheProfile() throws Exception {
        signUp("13912340006");
        ProfileActivity p = ownProfile("13912340006");
        click(p, R.id.industry_linear);
        Intent i = next(IndustryActivity.class);
        IndustryActivity a = start(IndustryActivity.class, i);
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.industry_flowlayout);
        // Four industry tags are expected.
        waitUntil(() -> tags.getChildCount() == 4);
        // Submitting with nothing selected is refused.
        click(a, R.id.action_bar_right);
        assertEquals("请选择至少一项行业", toast());
        // Children have no ids, so they are tapped directly instead of through click().
        tags.getChildAt(1).performClick();
        tags.getChildAt(2).performClick();
        click(a, R.id.action_bar_right);
        waitUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        shadowOf(p).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The chosen industries are shown joined by a comma.
        waitUntil(() -> "消防,结构".equals(text(p, R.id.user_industry_TextView)));
        // opened again, the chosen ones come selected
        TagFlowLayout t = (TagFlowLayout) start(IndustryActivity.class).findViewById(R.id.industry_flowlayout);
        waitUntil(() -> t.getChildCount() == 4);
        // The reopened screen preselects positions 1 and 2 through the adapter's preset path in
        // showTags.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), t.getSelectedList());
    }

    @Test
    public void anotherUsersProfileIsReadOnly() throws Exception {
        signInOnLoginScreen("13800000002", "abc123");
        // The userName extra opens another user's profile, whose rows are disabled.
        ProfileActivity p = start(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("userName", "王教授"));
        waitUntil(() -> "王教授".equals(text(p, R.id.profile_nick)));
        assertEquals("教授级高工", text(p, R.id.profile_title));
        assertFalse(p.findViewById(R.id.user_username).isEnabled());
        assertFalse(p.findViewById(R.id.profile_avatar).isEnabled());
        // the signed-in user's own cached profile is left alone
        assertNull(Utils.getUserInfo(app));
    }

    @Test
    public void zlAccountFormChecksFieldsAndSendsToZlauth() throws Exception {
        // Started with no sign-in first.
        ZLLoginActivity a = start(ZLLoginActivity.class);
        click(a, R.id.zhulong_login_button);
        assertEquals("用户名不可为空", toast());
        type(a, R.id.zhulong_username_EditText, "13800000002");
        click(a, R.id.zhulong_login_button);
        assertEquals("密码不可为空", toast());
        // the password goes RSA-encrypted for the partner, which the stand-in cannot decrypt: refused
        type(a, R.id.zhulong_password_EditText, "abc123");
        click(a, R.id.zhulong_login_button);
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(a.isFinishing() || Utils.tokenExists(app));
        // The progress dialog is dismissed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void phoneOfAnotherAccountNeedsTheRightCodeAndAConfirmation() throws Exception {
        signUp("13912340007");
        // The second account is the one signed in, and it asks to bind the first account's number.
        signUp("13912340008");
        SubmitPhoneActivity a = start(SubmitPhoneActivity.class,
                new Intent(app, SubmitPhoneActivity.class).putExtra("userPhoneNumber", "13912340007"));
        String code = sentCode(a);
        type(a, R.id.phone_number_code_EditText, code + "1");
        click(a, R.id.submit_phone_number_Button);
        assertEquals("验证码不正确", toast());
        type(a, R.id.phone_number_code_EditText, code);
        click(a, R.id.submit_phone_number_Button);
        // A correct code for a number already bound to another account brings up a confirmation
        // AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("已绑定其他账号"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(a::isFinishing);
        // After the confirmation, the result intent carries the bound number.
        assertEquals("13912340007", shadowOf(a).getResultIntent().getStringExtra("userPhoneNumber"));
    }
}
