/*
 * Pays one order through Alipay and broadcasts the result as a PaymentEvent. pay sets
 * currentPayItem and asks RemoteApi for the order's pay string. If the server answers with status
 * 7000, a new thread runs PayTask.payV2 and sends the result map to mHandler. PayHandler then
 * reads the result status on the handler's thread and posts PaymentEvent(0) for "9000" or -1 for
 * anything else. mHandler is created with the object and binds to that thread's Looper.
 */
package com.mivetro.pay.alipaybase;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.CommonVO;
import com.mivetro.pay.PayItemInfo;
import com.mivetro.pay.PayProcessor;
import com.mivetro.pay.PaymentEvent;
import com.mivetro.util.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class AliPayPayment implements PayProcessor {

    /**
     * msg.what codes used with mHandler; SDK_PAY_FLAG carries the payV2 result map in msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private Activity activity;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this class must be
     * instantiated on a thread that has one, normally the main thread.
     */
    private Handler mHandler = new PayHandler();

    private PayItemInfo currentPayItem = null;

    public AliPayPayment(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取支付宝 SDK 版本号
     */
    public void getSDKVersion() {
        // Builds a throwaway PayTask only to read its version string and show it in a short toast.
        PayTask payTask = new PayTask(this.activity);
        String version = payTask.getVersion();
        Toast.makeText(this.activity, version, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pay(PayItemInfo item) {
        currentPayItem = item;
        // Asynchronous request; pay returns immediately and everything after happens in these
        // listeners.
        RemoteApi.getInstance().getPayInfo(this.activity, item.getOrderId(), 1, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonData) {
                        // A null or empty body stops here silently, with no payment and no
                        // PaymentEvent.
                        if (AppUtils.notEmpty(jsonData)) {
                            CommonVO retObj = new Gson().fromJson(jsonData, CommonVO.class);
                            // Status 7000 carries the pay string in data; any other status is
                            // passed with its message to AppUtils.statusValuesCode.
                            if (retObj.getStatusCode() == 7000) {
                                final String payInfo = (String) retObj.getData();

                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(activity);
                                        // payV2 blocks while the Alipay flow runs, so it is kept
                                        // off the listener's thread.
                                        Map<String, String> result = alipay.payV2(payInfo, true);

                                        // The result map is handed back via mHandler so
                                        // PayHandler's UI work happens on the handler's Looper
                                        // thread.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                AppUtils.statusValuesCode(activity, retObj.getStatusCode(), retObj.getMsg());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request failures toast a retry hint and delegate to
                        // AppUtils.processVolleyError; no PaymentEvent is posted.
                        Toast.makeText(activity, "获取支付信息失败，请重试", Toast.LENGTH_LONG).show();
                        AppUtils.processVolleyError(activity, error);
                    }
                });
    }

    @Override
    public void check() {

    }

    class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    payResult.getResult();// 同步返回需要验证的信息


                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success is announced only after pay has set currentPayItem and while the
                        // activity is alive; otherwise nothing is posted.
                        if (currentPayItem != null && activity != null && !activity.isFinishing()) {
                            EventBus.getDefault().post(new PaymentEvent(0));
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            // The pending case posts -1 exactly like a failure; only the toast
                            // text differs.
                            EventBus.getDefault().post(new PaymentEvent(-1));
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            EventBus.getDefault().post(new PaymentEvent(-1));
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
