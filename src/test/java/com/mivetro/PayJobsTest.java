package com.mivetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivetro.jsbridge.PayVipJsBridge;
import com.mivetro.pay.PayActivity;
import com.mivetro.pay.PayResult;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas M and N: buying VIP, books, video packages, courses, mentor answers; psychological tests. */
public class PayJobsTest extends AppTestBase {

    private static void signIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginToServer(phone, password, null, false, "0");
        waitUntil(() -> Utils.tokenExists(login));
    }

    private static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyVipMakesOrderAlipayAnswersUnpaidThenConfirmationKeepsVip() throws Exception {
        signIn("13800000002", "abc123");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitUntil(() -> Utils.getUserVipInfo(me) != null);
        me.findViewById(R.id.me_pay_vip_Linear).performClick();
        Intent start = shadowOf(me).getNextStartedActivity();
        assertEquals(PayVipActivity.class.getName(), start.getComponent().getClassName());
        PayVipActivity act = Robolectric.buildActivity(PayVipActivity.class, start).setup().get();
        PayVipFragment f = (PayVipFragment) act.currentFragment;
        WebView web = f.getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith("https://api2.vipapp.example/aec/v900/vip.html?token=" + Utils.getToken(act)));

        // the page asks to buy the yearly membership: the app offers Alipay or WeChat (not installed)
        PayVipJsBridge bridge = (PayVipJsBridge) shadowOf(web).getJavascriptInterface("handler");
        bridge.pay("vip1");
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_pay_vip_dialog_Linear).performClick();
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", ShadowToast.getTextOfLatestToast());
        bridge.pay("vip1");
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_vip_dialog_Linear).performClick();
        waitToast("支付失败");

        // had Alipay reported success, the confirmation socket answers unpaid and the VIP record is unchanged
        EventBus.getDefault().post(new PayResult(PayResult.SUCCESS));
        waitToast("连接超时，购买出现问题，您可以在我的→吐槽客服 向客服反馈");
        assertTrue(!act.isFinishing());
        // had the socket answered "ok": the screen closes with the order
        f.resultHandler.sendMessage(Message.obtain(f.resultHandler, 1));
        waitUntil(act::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(shadowOf(act).getResultIntent().getStringExtra("orderId") != null);
    }

    private static PayActivity startPay(Class<?> fragment, String key, String id) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("className", fragment.getName()).putExtra(key, id);
        PayActivity act = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        waitUntil(() -> ((TextView) act.findViewById(R.id.product_price)).getText().length() > 0);
        return act;
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void buyBookMakesOrderAskPayTypeAlipayUnpaidConfirmationUnpaid() throws Exception {
        signIn("13800000002", "abc123");
        PayActivity act = startPay(BookPayFragment.class, "bookid", "1001");
        assertEquals("30.0 元", text(act, R.id.product_price));
        assertEquals("建筑设计防火规范", text(act, R.id.product_subject));

        act.findViewById(R.id.pay).performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
        ((RadioButton) act.findViewById(R.id.pay_type_wechat)).setChecked(true);
        assertEquals("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", ShadowToast.getTextOfLatestToast());
        System.out.println("DBG count " + ShadowToast.shownToastCount());
        boolean clicked = act.findViewById(R.id.pay).performClick();
        System.out.println("DBG count " + ShadowToast.shownToastCount() + " " + clicked);
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());

        ((RadioButton) act.findViewById(R.id.pay_type_ali)).setChecked(true);
        act.findViewById(R.id.pay).performClick();
        waitToast("支付失败");
        EventBus.getDefault().post(new PayResult(PayResult.SUCCESS));
        waitToast("连接超时，购买出现问题，您可以在我→我要吐槽 向客服反馈");
        assertTrue(!act.isFinishing());
    }
}
