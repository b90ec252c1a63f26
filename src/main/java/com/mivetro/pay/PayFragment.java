/*
 * Shows an item for purchase and takes it through payment and server confirmation. One of the four
 * order methods asks the server to create an order, displays its name, description and price, and
 * keeps it in order. The option chosen in the segmented group yields a PayProcessor, and pay()
 * hands the order to it. When EventBus delivers a PayResult with status 0, a background socket
 * query confirms the order while a one-minute timer task waits; resultPosted lets only the first
 * of them post to myHandler. myHandler then either finishes the activity with RESULT_OK or shows a
 * toast.
 */
package com.mivetro.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.NavBarFragment;
import com.mivetro.R;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.OrdersModel;
import com.mivetro.model.UserQuestion;
import com.mivetro.net.SocketDataHelper;
import com.mivetro.scoket.PayClient;
import com.mivetro.utils.Utils;

import de.greenrobot.event.EventBus;
import info.hoang8f.android.segmented.SegmentedGroup;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PayFragment extends NavBarFragment {

    /**
     * These view fields stay package-private because the generated PayFragment$$ViewBinder in the
     * same package assigns them directly. The binder's unbind sets them back to null.
     */
    @Bind(R.id.product_subject)
    TextView subject_TextView;
    @Bind(R.id.product_price)
    TextView price_TextView;
    @Bind(R.id.product_description)
    TextView description_TextView;
    @Bind(R.id.pay_type_segment)
    SegmentedGroup sg;
    @Bind(R.id.pay_comment)
    EditText commentEditText;
    /**
     * Holds the order built from the latest successful server response and is null until then.
     * Both pay() and onEventMainThread do nothing further while it is null.
     */
    private PayItemInfo order;
    /**
     * Is set to 0 or 1 only when that option's processor is created, and stays 0 before any
     * choice. It decides whether onPause or onStop dismisses the progress dialog.
     */
    private int payType;
    /**
     * Null until an option succeeds and reset to null on every change, so pay() shows the "choose
     * a method" toast whenever the latest pick produced no processor.
     */
    private PayProcessor payMethod = null;
    /**
     * Shared between the query thread, which opens and reads it, and myHandler. On a what=0 result
     * myHandler closes it, which ends a read that is still blocked.
     */
    private SocketChannel socketChannel;
    private TimeoutTask timeoutTask;
    /**
     * Set by whichever of TimeoutTask or OrderQueryThread posts first; compareAndSet lets only
     * that one send. onEventMainThread clears it before each new query.
     */
    private final AtomicBoolean resultPosted = new AtomicBoolean();

    /**
     * Creates an order for the given id through payCalculateResult. url is used only as the first
     * argument of showProgressDialog.
     */
    public void getCalculateResultOrderInfo(String url, String id) {
        showProgressDialog(url, "正在生成订单信息，请稍等。。。");
        RemoteApi.getInstance().payCalculateResult(getActivity(), id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Parsing runs only when the activity and the response pass this
                            // check. Every path, including a thrown parse error, reaches the
                            // finally block that dismisses the dialog.
                            if (isActivityAndResponseValid(response)) {
                                Gson gson = new Gson();
                                OrdersModel ordersModel = gson.fromJson(response, OrdersModel.class);
                                // Only status code 7000 builds an order. Any other code goes to
                                // Utils.statusValuesCode with the server's message and leaves
                                // order unchanged.
                                if (ordersModel.getStatusCode() == 7000) {
                                    String orderid = ordersModel.getData().getOrderId();
                                    String subject = ordersModel.getData().getName();
                                    String body = ordersModel.getData().getDescription();
                                    // Double.toString produces the display text: a price of 12.5
                                    // shows as "12.5 元" and 10 shows as "10.0 元". The same string
                                    // is stored in the order.
                                    String price = Double.toString(ordersModel.getData().getPrice());
                                    String commodityID = ordersModel.getData().getCommodityId();
                                    // A view field is null once the binder's unbind has run, so a
                                    // late response checks each field before setting its text.
                                    if (description_TextView != null)
                                        description_TextView.setText(body);
                                    if (subject_TextView != null)
                                        subject_TextView.setText(subject);
                                    if (price_TextView != null)
                                        price_TextView.setText(price + " 元");
                                    // Replaces any earlier order. The subclass's getPayBody fills
                                    // the body slot, and the comment slot starts empty until pay()
                                    // sets it.
                                    order = new PayItemImpl(orderid, commodityID, subject, getPayBody(), body, price, "");
                                } else
                                    Utils.statusValuesCode(getActivity(), ordersModel.getStatusCode(), ordersModel.getMsg());
                            }
                        } catch (Exception ex) {
                            Utils.logException(ex);
                        } finally {
                            dismissProgressDialog();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // The toast needs a live activity. The dialog is dismissed and the error is passed
                // to processVolleyError in every case.
                if (isActivityValid()) {
                    Toast.makeText(getContext(), "生成订单失败，请重试", Toast.LENGTH_LONG).show();
                }
                Utils.processVolleyError(getContext(), error);
            }
        });
    }

    /**
     * Handles the response exactly as getCalculateResultOrderInfo does, but creates the order from
     * a UserQuestion through payQuestion.
     */
    public void getQuestionOrderInfo(String url, UserQuestion question) {
        showProgressDialog(url, "正在生成订单信息，请稍等。。。");
        RemoteApi.getInstance().payQuestion(getActivity(), question,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (isActivityAndResponseValid(response)) {
                                Gson gson = new Gson();
                                OrdersModel ordersModel = gson.fromJson(response, OrdersModel.class);
                                if (ordersModel.getStatusCode() == 7000) {
                                    String orderid = ordersModel.getData().getOrderId();
                                    String subject = ordersModel.getData().getName();
                                    String body = ordersModel.getData().getDescription();
                                    String price = Double.toString(ordersModel.getData().getPrice());
                                    String commodityID = ordersModel.getData().getCommodityId();
                                    if (description_TextView != null)
                                        description_TextView.setText(body);
                                    if (subject_TextView != null)
                                        subject_TextView.setText(subject);
                                    if (price_TextView != null)
                                        price_TextView.setText(price + " 元");
                                    order = new PayItemImpl(orderid, commodityID, subject, getPayBody(), body, price, "");
                                } else
                                    Utils.statusValuesCode(getActivity(), ordersModel.getStatusCode(), ordersModel.getMsg());
                            }
                        } catch (Exception ex) {
                            Utils.logException(ex);
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (isActivityValid()) {
                    Toast.makeText(getContext(), "生成订单失败，请重试", Toast.LENGTH_LONG).show();
                }
                Utils.processVolleyError(getContext(), error);
            }
        });
    }

    /**
     * Same response handling again, with the order created from a question id and answer text
     * through payAnswer.
     */
    public void getAnswerOrderInfo(String url, String questionId, String answer) {
        showProgressDialog(url, "正在生成订单信息，请稍等。。。");
        RemoteApi.getInstance().payAnswer(getActivity(), questionId, answer,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (isActivityAndResponseValid(response)) {
                                Gson gson = new Gson();
                                OrdersModel ordersModel = gson.fromJson(response, OrdersModel.class);
                                if (ordersModel.getStatusCode() == 7000) {
                                    String orderid = ordersModel.getData().getOrderId();
                                    String subject = ordersModel.getData().getName();
                                    String body = ordersModel.getData().getDescription();
                                    String price = Double.toString(ordersModel.getData().getPrice());
                                    String commodityID = ordersModel.getData().getCommodityId();
                                    if (description_TextView != null)
                                        description_TextView.setText(body);
                                    if (subject_TextView != null)
                                        subject_TextView.setText(subject);
                                    if (price_TextView != null)
                                        price_TextView.setText(price + " 元");
                                    order = new PayItemImpl(orderid, commodityID, subject, getPayBody(), body, price, "");
                                } else
                                    Utils.statusValuesCode(getActivity(), ordersModel.getStatusCode(), ordersModel.getMsg());
                            }
                        } catch (Exception ex) {
                            Utils.logException(ex);
                        } finally {
                            dismissProgressDialog();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (isActivityValid()) {
                    Toast.makeText(getContext(), "生成订单失败，请重试", Toast.LENGTH_LONG).show();
                }
                Utils.processVolleyError(getContext(), error);
            }
        });

    }

    /**
     * Same response handling, with the order created from commodity type, price and subject
     * through pay. The displayed name and price come from the server's reply, not from these
     * arguments.
     */
    public void getOrderInfo(String url, String subject, String price, String commodityType) {
        showProgressDialog(url, "正在生成订单信息，请稍等。。。");
        RemoteApi.getInstance().pay(getActivity(), commodityType, price, subject,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (isActivityAndResponseValid(response)) {
                                Gson gson = new Gson();
                                OrdersModel ordersModel = gson.fromJson(response, OrdersModel.class);
                                if (ordersModel.getStatusCode() == 7000) {
                                    String orderid = ordersModel.getData().getOrderId();
                                    String subject = ordersModel.getData().getName();
                                    String body = ordersModel.getData().getDescription();
                                    String price = Double.toString(ordersModel.getData().getPrice());
                                    String commodityID = ordersModel.getData().getCommodityId();
                                    if (description_TextView != null)
                                        description_TextView.setText(body);
                                    if (subject_TextView != null)
                                        subject_TextView.setText(subject);
                                    if (price_TextView != null)
                                        price_TextView.setText(price + " 元");
                                    order = new PayItemImpl(orderid, commodityID, subject, getPayBody(), body, price, "");
                                } else
                                    Utils.statusValuesCode(getActivity(), ordersModel.getStatusCode(), ordersModel.getMsg());
                            }
                        } catch (Exception ex) {
                            Utils.logException(ex);
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (isActivityValid()) {
                    Toast.makeText(getActivity(), "生成订单失败，请重试", Toast.LENGTH_LONG).show();
                }
                Utils.processVolleyError(getContext(), error);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener and tint are installed only when sg has been bound.
        if (null != sg) {
            sg.setTintColor(getResources().getColor(R.color.appcolor),
                    getResources().getColor(R.color.white));
            sg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Cleared first, so a choice that fails leaves no processor from an earlier
                    // pick.
                    payMethod = null;
                    switch (checkedId) {
                        // This id maps to processor type 0 and records payType 0.
                        case R.id.pay_type_ali: {
                            payType = 0;
                            payMethod = PayProcessorFactory.getInstance().createPay(0, getActivity());
                            break;
                        }
                        case R.id.pay_type_wechat: {
                            // The second option needs Utils.isHasWx to pass. Otherwise a toast is
                            // shown and payMethod stays null, so pay() stops at its first check.
                            if (Utils.isHasWx(getActivity())) {
                                payType = 1;
                                payMethod = PayProcessorFactory.getInstance().createPay(1, getActivity());
                            } else {
                                Toast.makeText(getActivity(), "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                        // For any other checked id, payMethod is still null from the reset above.
                        default: {
                            if (payMethod != null) {
                                payMethod.check();
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Supplies the body text stored in every order built by the four order methods.
     */
    public abstract String getPayBody();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits the time during which
        // onEventMainThread can receive PayResult events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread. Only status 0 with an existing order starts
     * confirmation; other statuses are ignored here.
     */
    public void onEventMainThread(PayResult result) {
        if (result.getStatus() == 0) {
            if (order != null) {
                showProgressDialog("购买中", "请稍后", false);
                // A java.util.Timer cannot schedule anything after it is cancelled, and each
                // earlier query or timeout cancels it. So the old timer is cancelled, in case it
                // still holds a task, and a fresh one is made for this query.
                timer.cancel();
                timer = new Timer();
                // Reset so that the new query or its timeout can post exactly one result.
                resultPosted.set(false);
                new OrderQueryThread(order.getOrderId()).start();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed in onPause for payType 0 and in onStop for payType 1; no other
        // value dismisses it here.
        if (payType == 0) {
            dismissProgressDialog();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (payType == 1) {
            dismissProgressDialog();
        }
    }

    /**
     * The generated binder wires this method to the pay view through a debounced listener.
     */
    @OnClick(R.id.pay)
    public void pay() {
        if (payMethod == null) {
            Toast.makeText(getContext(), "请选择付款方式", Toast.LENGTH_LONG).show();
            return;
        }
        // The comment text is copied onto the order before payment. If no order exists yet, the
        // text is discarded.
        if (commentEditText != null) {
            String comment = commentEditText.getText().toString();
            if (comment == null)
                comment = "";
            if (order != null)
                order.setComment(comment);
        }

        // If order is still null because no response has succeeded yet, the click ends here and no
        // message is shown.
        if (payMethod != null && order != null) {
            // This dialog is closed by onPause or onStop, depending on payType, or later by
            // myHandler.
            showProgressDialog("打开支付工具中", "请稍后", false);
            payMethod.pay(order);
        }
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without a parent, so the container supplies no layout params to the root view.
        View view = inflater.inflate(R.layout.activity_commodity_pay, null);
        setRootView(view);
        // Runs PayFragment$$ViewBinder.bind, which fills the view fields and wires the pay view to
        // pay().
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onNavBarReady() {
        hideToolButton();
    }

    /**
     * The timeout path of the confirmation. The task is scheduled 60 * 1000 = 60000 ms after the
     * query starts. It posts what=0 unless a result was already posted, then cancels the whole
     * timer so its 1 ms period never runs it again.
     */
    class TimeoutTask extends TimerTask {

        public void run() {
            Message message = new Message();
            message.what = 0;
            if (resultPosted.compareAndSet(false, true))
                myHandler.sendMessage(message);
            if (null != timer) {
                try {
                    timer.cancel();
                    timer.purge();
                } catch (Exception ex) {
                    Utils.logException(ex);
                }
            }
        }
    }

    /**
     * Confirms the order over a blocking socket off the main thread. It sends orderId and expects
     * "ok". The finally block closes the channel, and either it or the timeout task posts the single result.
     */
    class OrderQueryThread extends Thread {
        public String orderId;
        Message message = new Message();
        private String response;

        public OrderQueryThread(String orderId) {
            this.orderId = orderId;
        }

        public void run() {
            try {
                // Stored in the shared field so that myHandler can close the channel after a
                // what=0 result.
                socketChannel = SocketChannel.open();
                SocketAddress address = new InetSocketAddress("api.payserver.example", 10000);
                // Any earlier task is cancelled and a new one is scheduled before connect, so the
                // 60000 ms limit covers connecting as well as the exchange. If timer is null, no
                // timeout is scheduled.
                if (timer != null) {
                    if (timeoutTask != null)
                        timeoutTask.cancel();
                    timeoutTask = new TimeoutTask();
                    timer.schedule(timeoutTask, 60 * 1000, 1);
                }
                // The channel is in its default blocking mode, so connect and the following send
                // and receive block this thread until they finish or the channel is closed.
                socketChannel.connect(address);

                SocketDataHelper.sendData(socketChannel, orderId);
                response = SocketDataHelper.receiveData(socketChannel);
                Utils.logEMessage(response + "dada");
            } catch (Exception ex) {
                Utils.logException(ex);
            } finally {
                // Cancelling the timer here keeps a pending timeout from firing once the exchange
                // has ended, whether it succeeded or threw.
                if (timer != null) {
                    try {
                        timer.cancel();
                        timer.purge();
                    } catch (Exception ex) {
                        Utils.logException(ex);
                    }
                }
                // Only a reply that equals "ok" exactly gives what=1; any other reply gives 0.
                if (Utils.notEmpty(response) && response.equals("ok")) {
                    message.what = 1;
                } else {
                    message.what = 0;
                }
                // If the timeout has already posted, compareAndSet fails and this thread sends
                // nothing.
                if (resultPosted.compareAndSet(false, true))
                    myHandler.sendMessage(message);
                try {
                    // The handler may already have closed the channel; closing a closed channel
                    // has no effect.
                    socketChannel.close();
                } catch (Exception ex) {
                    Utils.logException(ex);
                }
            }
        }
    }

    /**
     * Runs the same exchange as OrderQueryThread, using PayClient and MyTimeTask. It schedules its
     * timer only after connect and posts its result without checking resultPosted.
     */
    class MyThread extends Thread {
        public String orderId;
        Message message = new Message();
        private String response;

        public MyThread(String orderId) {
            this.orderId = orderId;
        }

        public void run() {
            try {
                socketChannel = SocketChannel.open();
                SocketAddress address = new InetSocketAddress("api.payserver.example", 10000);
                socketChannel.connect(address);
                if (timer != null) {
                    if (myTimeTask != null)
                        myTimeTask.cancel();
                    myTimeTask = new MyTimeTask();
                    timer.schedule(myTimeTask, 60 * 1000, 1);
                }
                PayClient.sendData(socketChannel, orderId);
                response = PayClient.receiveData(socketChannel);
                Utils.logEMessage(response + "dada");
            } catch (Exception ex) {
                Utils.logException(ex);
            } finally {
                if (timer != null) {
                    try {
                        timer.cancel();
                        timer.purge();
                    } catch (Exception ex) {
                        Utils.logException(ex);
                    }
                }
                if (Utils.notEmpty(response) && response.equals("ok")) {
                    message.what = 1;
                } else {
                    message.what = 0;
                }
                myHandler.sendMessage(message);
                try {
                    socketChannel.close();
                } catch (Exception ex) {
                    Utils.logException(ex);
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the fragment. what=1 means confirmed; what=0 covers both a timeout and a
     * reply other than "ok".
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Dismissed before the validity check, so the dialog closes even when the activity is
            // gone and nothing else runs.
            dismissProgressDialog();
            if (!isActivityValid()) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    try {
                        // Closing the channel makes a read still blocked in OrderQueryThread fail
                        // and end that thread. Its own result is not posted, because resultPosted
                        // is already set.
                        socketChannel.close();
                    } catch (Exception ex) {
                        Utils.logException(ex);
                    }
                    Toast.makeText(getActivity(), "连接超时，购买出现问题，您可以在我→我要吐槽 向客服反馈", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 1: {
                    // The result intent carries the order id under "orderId" when an order exists.
                    // Setting RESULT_OK and calling finish return control to the activity's
                    // caller.
                    Intent intent = new Intent();
                    if (order != null)
                        intent.putExtra("orderId", order.getOrderId());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    break;
                }
                default:
                    break;
            }
        }
    };


    // ============ define timer =========

    class MyTimeTask extends TimerTask // 新建一个定时器时限线程
    {
        /**
         * Works like TimeoutTask, but posts what=0 without checking resultPosted before cancelling
         * the timer.
         */
        public void run() {
            Message message = new Message();
            message.what = 0;
            myHandler.sendMessage(message);
            if (timer != null) {
                try {
                    timer.cancel();
                    timer.purge();
                } catch (Exception ex) {
                    Utils.logException(ex);
                }
            }
        }
    }

    /**
     * Shared by every task and query thread. onEventMainThread replaces it because a finished
     * query always leaves it cancelled.
     */
    Timer timer = new Timer();
    /**
     * The last task scheduled by MyThread, kept so that the next run can cancel it before
     * scheduling a new one.
     */
    MyTimeTask myTimeTask;

    // ============ define timer =========
}
