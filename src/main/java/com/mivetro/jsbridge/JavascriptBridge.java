package com.mivetro.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.OrdersModel;
import com.mivetro.pay.PayItemImpl;
import com.mivetro.pay.PayItemInfo;
import com.mivetro.pay.PayProcessor;
import com.mivetro.pay.PayProcessorFactory;
import com.mivetro.util.AppUtils;

/**
 * Bridge of the video cart page: the page's navigation calls, plus payForVideo, which creates the
 * order and opens the payment tool. The order is kept for getCurrentPayItem, so the host can
 * confirm it once the payment result arrives.
 */
public class JavascriptBridge extends NavigationBridge {

    private Activity activity;
    private PayItemInfo currentPayItem;

    public JavascriptBridge(WebView webView, Activity activity) {
        super(webView, activity);
        this.activity = activity;
    }

    public PayItemInfo getCurrentPayItem() {
        return currentPayItem;
    }

    /**
     * Type 0 pays with WeChat and type 1 with Alipay. Any other type still creates the order but
     * opens no payment tool.
     */
    @JavascriptInterface
    public void payForVideo(String videoId, int type) {
        // Called on the bridge thread, where no toast can be shown.
        if (!AppUtils.notEmpty(videoId)) {
            return;
        }
        PayProcessor processor = null;
        if (type == 0) {
            processor = PayProcessorFactory.getInstance().createPay(PayProcessorFactory.TYPE_ALTERNATE, activity);
        } else if (type == 1) {
            processor = PayProcessorFactory.getInstance().createPay(PayProcessorFactory.TYPE_DEFAULT, activity);
        }
        final PayProcessor payProcessor = processor;
        if (payProcessor != null) {
            payProcessor.check();
        }
        showProgressBar("购买视频", "正在生成订单信息，请稍等。。。", false);
        RemoteApi.getInstance().pay(activity, "", videoId, "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeProgressBar();
                if (!AppUtils.notEmpty(response)) {
                    return;
                }
                OrdersModel ordersModel = new Gson().fromJson(response, OrdersModel.class);
                if (ordersModel.getStatusCode() != 7000) {
                    AppUtils.statusValuesCode(activity, ordersModel.getStatusCode(), ordersModel.getMsg());
                    return;
                }
                OrdersModel.DataEntity order = ordersModel.getData();
                if (order.getCouponState() != 0) {
                    Toast.makeText(activity, order.getCouponMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The response can arrive after the activity has gone.
                if (isActivityAlive()) {
                    currentPayItem = new PayItemImpl(order.getOrderId(), order.getCommodityId(), order.getName(),
                            order.getName(), order.getDescription(), Double.toString(order.getPrice()), "");
                    if (payProcessor != null) {
                        showProgressBar("打开支付工具中", "请稍后", true);
                        payProcessor.pay(currentPayItem);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressBar();
                Toast.makeText(activity, "生成订单失败，请重试", Toast.LENGTH_LONG).show();
                AppUtils.processVolleyError(activity, error);
            }
        });
    }
}
