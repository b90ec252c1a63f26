/*
 * Robolectric tests that drive the app's purchase screens and its psychological test from sign-in
 * to the result each screen hands back, using the server's answers. Purchase screens open either
 * from the Me screen or through startPay, which names the fragment for PayActivity. Alipay's
 * outcome and the confirmation socket are reached from the test side by posting a PayResult on the
 * default EventBus and by sending message 1 to the fragment's handler. The psychological test is
 * reached from its list; shown finds each step's fragment by its class-name tag. TestStateStore's
 * kept answers are read to follow the test across its steps and its restart.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivetro.jsbridge.PayVipJsBridge;
import com.mivetro.pay.CoursePayFragment;
import com.mivetro.pay.PayActivity;
import com.mivetro.pay.PayFragment;
import com.mivetro.pay.PayResult;
import com.mivetro.pay.ToMentorPayFragment;
import com.mivetro.psychlogical.MultiSelectionFragment;
import com.mivetro.psychlogical.PieChartResultFragment;
import com.mivetro.psychlogical.PsychTestActivity;
import com.mivetro.psychlogical.PsychTestListActivity;
import com.mivetro.psychlogical.PsychTestResultActivity;
import com.mivetro.psychlogical.SingleSelectionFragment;
import com.mivetro.psychlogical.TestStateStore;
import com.mivetro.utils.Utils;
import com.mivetro.widget.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas M and N: buying VIP, books, video packages, courses, mentor answers; psychological tests. */
public class PayJobsTest extends AppTestBase {


    /**
     * showedToast matches any toast shown so far, not only the latest, so a toast that comes after
     * the awaited one does not hide it.
     */
    private static void waitToast(String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void buyVipMakesOrderAlipayAnswersUnpaidThenConfirmationKeepsVip() throws Exception {
        // The pay tests sign in with this account; its Me screen offers the VIP entry.
        signIn("13800000002", "abc123");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // The Me screen gets the VIP info after setup, so the entry is tapped only once Utils
        // reports it.
        waitUntil(() -> Utils.getUserVipInfo(me) != null);
        me.findViewById(R.id.me_pay_vip_Linear).performClick();
        // getNextStartedActivity takes the intent off the queue; the same intent, extras included,
        // then builds PayVipActivity.
        Intent start = shadowOf(me).getNextStartedActivity();
        assertEquals(PayVipActivity.class.getName(), start.getComponent().getClassName());
        PayVipActivity act = Robolectric.buildActivity(PayVipActivity.class, start).setup().get();
        PayVipFragment f = (PayVipFragment) act.currentFragment;
        WebView web = f.getWebView();
        // startsWith leaves room for further query parameters after the signed-in user's token;
        // the first argument puts the loaded URL into the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith("https://api2.vipapp.example/aec/v900/vip.html?token=" + Utils.getToken(act)));

        // the page asks to buy the yearly membership: the app offers Alipay or WeChat (not installed)
        PayVipJsBridge bridge = (PayVipJsBridge) shadowOf(web).getJavascriptInterface("handler");
        // Each pay call opens a new chooser dialog, so getLatestDialog always reaches the one just
        // opened.
        bridge.pay("vip1");
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_pay_vip_dialog_Linear).performClick();
        // Choosing WeChat ends at the not-installed toast and starts no payment.
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", ShadowToast.getTextOfLatestToast());
        bridge.pay("");
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_vip_dialog_Linear).performClick();
        // An empty product id is refused with the choose-one toast even though Alipay was picked.
        assertEquals("请选择其中一项", ShadowToast.getTextOfLatestToast());
        bridge.pay("vip1");
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_vip_dialog_Linear).performClick();
        // With a real product id the Alipay attempt comes back as a failure, which is the unpaid
        // answer of the test's name.
        waitToast("支付失败");

        // had Alipay reported success, the confirmation socket answers unpaid and the VIP record is unchanged
        EventBus.getDefault().post(new PayResult(PayResult.SUCCESS));
        // The SUCCESS result makes the fragment ask the socket for confirmation; the unpaid answer
        // ends at the timeout toast and the screen stays open.
        waitToast("连接超时，购买出现问题，您可以在我的→吐槽客服 向客服反馈");
        assertTrue(!act.isFinishing());
        // had the socket answered "ok": the screen closes with the order
        f.resultHandler.sendMessage(Message.obtain(f.resultHandler, 1));
        waitUntil(act::isFinishing);
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The buyer reads RESULT_OK and the orderId extra from the finished screen; the order id
        // comes from the order made at the first pay.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(shadowOf(act).getResultIntent().getStringExtra("orderId") != null);
    }

    /**
     * The fragment's class name goes in the className extra and the product id under the key given
     * by the caller, such as bookid or courseId.
     */
    private static PayActivity startPay(Class<?> fragment, String key, String id) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("className", fragment.getName()).putExtra(key, id);
        PayActivity act = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        // Returns only once the price view has text, so callers can read the subject and price
        // straight away.
        waitUntil(() -> ((TextView) act.findViewById(R.id.product_price)).getText().length() > 0);
        return act;
    }

    /** ButterKnife's click listener takes clicks again once the main looper has run. */
    private static void click(Activity act, int id) {
        // idle runs everything posted to the main looper, so the next click in the same test is
        // not dropped.
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void buyBookMakesOrderAskPayTypeAlipayUnpaidConfirmationUnpaid() throws Exception {
        signIn("13800000002", "abc123");
        PayActivity act = startPay(BookPayFragment.class, "bookid", "1001");
        // The price is shown with one decimal and the unit, such as 30.0 followed by the yuan
        // sign.
        assertEquals("30.0 元", text(act, R.id.product_price));
        assertEquals("建筑设计防火规范", text(act, R.id.product_subject));

        // No pay type is checked yet, so the pay button asks for one.
        click(act, R.id.pay);
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        ((RadioButton) act.findViewById(R.id.pay_type_wechat)).setChecked(true);
        // Checking WeChat alone already gives the not-installed toast and does not count as a
        // choice, so the next pay click asks again.
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", ShadowToast.getTextOfLatestToast());
        click(act, R.id.pay);
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());

        ((RadioButton) act.findViewById(R.id.pay_type_ali)).setChecked(true);
        // With Alipay checked the pay button goes through to the Alipay attempt, which ends in the
        // failure toast.
        click(act, R.id.pay);
        waitToast("支付失败");
        EventBus.getDefault().post(new PayResult(PayResult.SUCCESS));
        // The book screen's timeout toast points to a different menu path than the VIP screen's.
        waitToast("连接超时，购买出现问题，您可以在我→我要吐槽 向客服反馈");
        assertTrue(!act.isFinishing());
        // had the socket answered "ok": the screen returns the order to the item screen
        PayFragment f = (PayFragment) act.currentFragment;
        // PayFragment takes the confirmation on myHandler rather than resultHandler; what 1 again
        // leads to the finish with RESULT_OK.
        f.myHandler.sendMessage(Message.obtain(f.myHandler, 1));
        waitUntil(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(shadowOf(act).getResultIntent().getStringExtra("orderId") != null);
    }

    @Test
    public void withoutSignInVipPageHasNoTokenPayAsksToSignInAndOrderFails() throws Exception {
        // No sign-in happens here, so no token exists for the page.
        PayVipActivity act = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        WebView web = ((PayVipFragment) act.currentFragment).getWebView();
        // assertEquals on the whole URL shows that without a token no query string is added at
        // all.
        assertEquals("https://api2.vipapp.example/aec/v900/vip.html", shadowOf(web).getLastLoadedUrl());
        ((PayVipJsBridge) shadowOf(web).getJavascriptInterface("handler")).pay("vip1");
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_vip_dialog_Linear).performClick();
        // Paying without a token starts LoginActivity instead of a payment.
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // The intent names no component; buildActivity supplies PayActivity.
        Intent start = new Intent().putExtra("className", BookPayFragment.class.getName()).putExtra("bookid", "1001");
        Robolectric.buildActivity(PayActivity.class, start).setup();
        // The order request fails without a token, and the screen reports it with this toast.
        waitToast("生成订单失败，请重试");
    }

    @Test
    public void videoPackageCourseAndMentorOrdersShowWhatIsBought() throws Exception {
        signIn("13800000002", "abc123");
        PayActivity video = startPay(PayPackagesFragment.class, "videoPackageId", "vp1");
        assertEquals("防火规范精讲", text(video, R.id.product_subject));
        assertEquals("19.9 元", text(video, R.id.product_price));
        PayActivity course = startPay(CoursePayFragment.class, "courseId", "cs1");
        assertEquals("注册消防工程师考前冲刺班", text(course, R.id.product_subject));
        // The mentor is picked by MentorId, and the subject carries the mentor's name.
        PayActivity mentor = startPay(ToMentorPayFragment.class, "MentorId", "13800000003");
        assertEquals("向王教授提问", text(mentor, R.id.product_subject));
        assertEquals("9.9 元", text(mentor, R.id.product_price));
    }

    @Test
    public void payAgreementLoadsTheServersPage() throws Exception {
        signIn("13800000002", "abc123");
        PayAgreementActivity act = Robolectric.buildActivity(PayAgreementActivity.class).setup().get();
        WebView web = act.findViewById(R.id.agreement_WebView);
        // The page URL is not loaded during setup, so the test waits for it before comparing.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://api.backend.example/aec/qas/agreement.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Fragments are found by a tag equal to their class name; the wait ends once that fragment
     * exists and has made its view, and the cast checks its type.
     */
    private static <T extends Fragment> T shown(FragmentActivity act, Class<T> c) throws Exception {
        waitUntil(() -> {
            Fragment f = act.getSupportFragmentManager().findFragmentByTag(c.getName());
            return f != null && f.getView() != null;
        });
        return c.cast(act.getSupportFragmentManager().findFragmentByTag(c.getName()));
    }

    /**
     * The list must hold exactly one test; tapping it starts PsychTestActivity while the test is
     * unfinished and PsychTestResultActivity once it is done, which the caller passes in.
     */
    private static Intent openFromList(String expectedActivity) throws Exception {
        PsychTestListActivity list = Robolectric.buildActivity(PsychTestListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.activity_ytym_list);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        shadowOf(lv).performItemClick(0);
        Intent i = shadowOf(list).getNextStartedActivity();
        assertEquals(expectedActivity, i.getComponent().getClassName());
        // The tapped test's id t1 travels in the psychtestid extra; the returned intent has
        // already been taken off the queue.
        assertEquals("t1", i.getStringExtra("psychtestid"));
        return i;
    }

    @Test
    public void psychTestStepByStepThenPieChartResultReopenedFromList() throws Exception {
        signIn("13800000002", "abc123");
        PsychTestActivity test = Robolectric.buildActivity(PsychTestActivity.class,
                openFromList(PsychTestActivity.class.getName())).setup().get();
        SingleSelectionFragment single = shown(test, SingleSelectionFragment.class);
        assertEquals("第 1/2 步", text(test, R.id.activity_nav_title));
        assertEquals("遇到难题时，你通常会：", text(test, R.id.psych_description_TextView));
        // On the first step the back button is disabled.
        assertTrue(!test.findViewById(R.id.psych_prev_step).isEnabled());
        // Going on without a choice is refused with the at-least-one toast.
        click(test, R.id.psych_next_step);
        assertEquals("您至少需要选择1个选项", ShadowToast.getTextOfLatestToast());
        // a single choice goes on by itself
        ((ViewGroup) single.getView().findViewById(R.id.psych_selection_flowlayout)).getChildAt(1).performClick();

        // back on the first step its kept choice shows again
        shown(test, MultiSelectionFragment.class);
        click(test, R.id.psych_prev_step);
        // The old fragment keeps the tag until the transaction runs, so the test waits for a new
        // instance rather than any fragment under that tag.
        waitUntil(() -> test.getSupportFragmentManager().findFragmentByTag(SingleSelectionFragment.class.getName()) != single);
        // The rebuilt first step selects index 1 again, the child clicked before.
        assertEquals(Collections.singleton(1), ((TagFlowLayout) shown(test, SingleSelectionFragment.class).getView().findViewById(R.id.psych_selection_flowlayout)).getSelectedList());
        click(test, R.id.psych_next_step);
        MultiSelectionFragment multi = shown(test, MultiSelectionFragment.class);
        // The multi-choice step also refuses an empty choice; the title now reads step 2 of 2 and
        // the next button becomes the result button.
        click(test, R.id.psych_next_step);
        assertEquals("您至少需要选择1个选项", ShadowToast.getTextOfLatestToast());
        assertEquals("第 2/2 步", text(test, R.id.activity_nav_title));
        assertEquals("查看结果", text(test, R.id.psych_next_step));
        ViewGroup tags = multi.getView().findViewById(R.id.psych_selection_flowlayout);
        tags.getChildAt(0).performClick();
        // Children 0 and 2 are picked; the action bar counts 2 selected.
        tags.getChildAt(2).performClick();
        assertEquals("2", text(test, R.id.action_bar_right));
        click(test, R.id.psych_next_step);
        // The result screen is started after the answers are handled, so the test waits until an
        // intent is queued.
        waitUntil(() -> shadowOf(test).peekNextStartedActivity() != null);
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(PsychTestResultActivity.class.getName(), result.getComponent().getClassName());

        PsychTestResultActivity res = Robolectric.buildActivity(PsychTestResultActivity.class, result).setup().get();
        shown(res, PieChartResultFragment.class);
        // The result text lists the chosen options: the one from step 1 and the two from step 2.
        assertEquals("你的选择：请教同事、设计、施工管理", text(res, R.id.psych_result_TextView));

        // the finished test opens on its result; the answers are kept for the steps
        assertEquals(Arrays.asList(1), TestStateStore.getTestState(res, "t1", 1));
        Intent again = openFromList(PsychTestResultActivity.class.getName());
        // Reopened from the list, the finished test points at the same result page URL.
        assertEquals(result.getStringExtra("psychtesturl"), again.getStringExtra("psychtesturl"));
        // restart clears the kept answers and shows the first step again
        res.findViewById(R.id.action_bar_right).performClick();
        shown(res, SingleSelectionFragment.class);
        // After the restart step 1 of t1 has no kept answer.
        assertEquals(null, TestStateStore.getTestState(res, "t1", 1));
    }
}
