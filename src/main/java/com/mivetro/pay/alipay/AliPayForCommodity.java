/*
 * Runs an Alipay payment for one order and reports the outcome on the EventBus. pay asks
 * ServiceBroker for the order's pay string, then a worker thread passes that string to the SDK's
 * PayTask. The result map comes back as a message to PayHandler, which posts a PayEvent and shows
 * a toast. mHandler is created along with the instance, so its messages run on the constructing
 * thread. currentPayItem is set by pay and later gates the success event.
 */
package com.mivetro.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.model.CommonVO;
import com.mivetro.pay.IPayForCommodity;
import com.mivetro.pay.IPayItem;
import com.mivetro.pay.PayEvent;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class AliPayForCommodity implements IPayForCommodity {

    /**
     * Codes for msg.what on mHandler; SDK_PAY_FLAG messages carry the Map<String, String> returned
     * by payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private Activity activity;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object, and that thread must have one.
     */
    private Handler mHandler = new PayHandler();

    private IPayItem currentPayItem = null;

    public AliPayForCommodity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay(IPayItem item) {
        currentPayItem = item;
        // The request is asynchronous: both listeners below run later, and pay itself returns at
        // once without any result.
        ServiceBroker.getInstance().getPayInfo(this.activity, item.getOrderId(), 1, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonData) {
                // An empty or null body ends the flow here: no payment starts and no PayEvent is
                // posted.
                if (Utils.notEmpty(jsonData)) {
                    CommonVO retObj = new Gson().fromJson(jsonData, CommonVO.class);
                    // Only status 7000 starts the payment; any other code goes to
                    // Utils.statusValuesCode together with the server's message.
                    if (retObj.getStatusCode() == 7000) {
                        final String payInfo = (String) retObj.getData();

                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                // payV2 blocks until the Alipay flow ends, which is why it runs on
                                // its own thread instead of the listener's thread.
                                Map<String, String> result = alipay.payV2(payInfo, true);

                                // The result crosses back through mHandler, so PayHandler's toasts
                                // and event posts run on the handler's thread, not on this worker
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
                        Utils.statusValuesCode(activity, retObj.getStatusCode(), retObj.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error shows a retry toast and then hands the error to
                // Utils.processVolleyError; no PayEvent is posted.
                Toast.makeText(activity, "获取支付信息失败，请重试", Toast.LENGTH_LONG).show();
                Utils.processVolleyError(activity, error);
            }
        });
    }

    @Override
    public void check() {

    }

    class PayHandler extends  Handler {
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
                        // The success event requires a prior pay call and a live activity, so if
                        // the screen is finishing the success is dropped silently.
                        if (currentPayItem != null && activity != null && !activity.isFinishing()) {
                            EventBus.getDefault().post(new PayEvent(0));
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                        // 最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            // A pending "8000" posts the same -1 event as a failure, so listeners
                            // can tell the two apart only by the toast.
                            EventBus.getDefault().post(new PayEvent(-1));
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            EventBus.getDefault().post(new PayEvent(-1));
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

    /**
     * 获取支付宝 SDK 版本号
     */
    public void getSDKVersion() {
        // A fresh PayTask is built only to read the SDK version, which is then shown as a toast.
        PayTask payTask = new PayTask(this.activity);
        String version = payTask.getVersion();
        Toast.makeText(this.activity, version, Toast.LENGTH_SHORT).show();
    }
}
