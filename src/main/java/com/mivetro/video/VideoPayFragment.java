/*
 * Loads a web cart page for a video and, after a payment event, confirms the order with the server
 * over a socket before closing the activity. onActivityCreated builds the page URL from the
 * intent's video id and the stored token, and can first show a purchase prompt. A PayResult event
 * with status 0 starts PayQueryThread, which sends the order id, waits for a reply and arms a
 * 5-second timeout task. The worker's finally block and the timeout share the finished flag, so
 * only the first to reach it sends its message to resultHandler, which sets the activity result
 * and finishes it. A second set of handler, timeout task and thread follows the same pattern using
 * PayClient and myHandler.
 */
package com.mivetro.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivetro.NavBarFragment;
import com.mivetro.PayVipActivity;
import com.mivetro.R;
import com.mivetro.jsbridge.JavascriptBridge;
import com.mivetro.net.SocketDataHelper;
import com.mivetro.pay.PayItemInfo;
import com.mivetro.pay.PayResult;
import com.mivetro.scoket.PayClient;
import com.mivetro.util.AppUtils;
import com.mivetro.utils.Utils;

import de.greenrobot.event.EventBus;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPayFragment extends NavBarFragment {
	/**
	 * Created in onActivityCreated only when a token exists; it shows the progress bar during the
	 * order query and remembers the current pay item.
	 */
	private JavascriptBridge payDialog;

	private VideoWebView webView;

	/**
	 * Shared by both worker threads and both handlers; the failure branch closes it so a read
	 * still blocked on it is aborted.
	 */
	private SocketChannel socketChannel;
	private TimerTask timeoutTask;
	private Timer			timer		= null;
	/**
	 * Set by whichever of the worker or the timeout finishes first, so the later one sends no
	 * second message.
	 */
	private boolean			finished	= false;

	public Handler			resultHandler;

	public VideoPayFragment() {
		super();
		resultHandler = new Handler() {
			public void handleMessage(Message msg) {

				// Runs before the validity check so the progress bar is dismissed even when the
				// activity is gone.
				payDialog.closeProgressBar();
				if (!isActivityValid()) {
					return;
				}

				// A what of 1 means the server replied "ok"; any other value, including a timeout,
				// cancels the result.
				if (msg.what == 1) {
					Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT)
							.show();
					getActivity().setResult(Activity.RESULT_OK);
				} else {
					if (isActivityValid()) {
						try {
							socketChannel.close();
							getActivity().setResult(Activity.RESULT_CANCELED);
						} catch (Exception e) {
							AppUtils.logException(e);
						}
					}
				}
				getActivity().finish();
			}

		};
	}

	class PayTimeoutTask extends TimerTask {
		public void run() {
			/**
			 * 服务端未在指定时间内返回数据，按失败处理。
			 */
			Message msg = new Message();
			msg.what = 0;
			// Takes the same lock as PayQueryThread's finally block, so checking and setting the
			// flag cannot interleave with it.
			synchronized (VideoPayFragment.this) {
				if (!finished) {
					resultHandler.sendMessage(msg);
				}
				finished = true;
			}
			// The task is scheduled to repeat every 1 ms, so cancelling the timer stops further
			// runs.
			if (timer != null) {
				try {
					timer.cancel();
					timer.purge();
				} catch (Exception e) {
					AppUtils.logException(e);
				}
			}
		}
	}

	/**
	 * VIP users get two buttons with empty listeners; other users can open PayVipActivity with
	 * request code 1, which onActivityResult handles.
	 */
	private void showPayPrompt() {
		boolean isVip = AppUtils.isVIP(getActivity());
		if (isVip) {
			showDialog(getActivity(), new String[] { "当前视频内容需要付费才能继续观看",
					"确定", "取消" }, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
		} else {
			showDialog(getActivity(), new String[] { "当前视频内容需要付费才能继续观看，成为会员后更优惠哦",
					"成为会员", "直接购买" }, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					startActivityForResult(new Intent(getActivity(),
							PayVipActivity.class), 1);
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
		}
	}

	@Override
	protected String getTitleText() {
		return "购买视频";
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);

		Intent intent = getActivityIntent();
		if (intent != null) {
			String id = intent.getStringExtra("videoId");
			// The prompt is shown unless the caller passes false.
			boolean promptPay = intent.getBooleanExtra("prompt", true);
			String token = AppUtils.getToken(getContext());
			// Without a token the login screen opens instead and payDialog is not created.
			if (AppUtils.notEmpty(token)) {
				String url = "https://api2.service.example/9.0.1/index.html#/cart?id="
						+ id + "&token=" + token;
				payDialog = new JavascriptBridge(webView, getActivity());
				webView.configure(payDialog, false, null);

				webView.loadUrl(url);

				if (promptPay) {
					showPayPrompt();
				}
			} else {
				startLoginActivity();
			}
		} else {
			Toast.makeText(getActivity(), "发生错误，请返回重试", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 matches the PayVipActivity launch; a successful membership purchase closes this
		// screen with RESULT_OK, and any other result leaves it open.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; while registered, PayResult events reach
		// onEventMainThread on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(PayResult payResult) {
		payDialog.closeProgressBar();
		// Only status 0 starts the server check; other statuses just close the progress bar.
		if (payResult.getStatus() == 0) {
			PayItemInfo itemInfo = payDialog.getCurrentPayItem();
			if (itemInfo != null) {
				payDialog.showProgressBar("购买中", "请稍后", false);
				new PayQueryThread(itemInfo.getOrderId()).start();
			}
		}
	}

	@Override
	public void onPause() {
		// Keeps the progress dialog from staying up once the fragment is no longer in front.
		super.onPause();
		if (payDialog != null) {
			payDialog.closeProgressBar();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (payDialog != null) {
			payDialog.closeProgressBar();
		}
	}

	@Override
	protected View setupUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_video_web, null);

		// setupUI must run before onActivityCreated, which uses this view.
		webView = (VideoWebView) root.findViewById(R.id.video_webview);

		setRootView(root);
		return root;
	}

	/**
	 * Same flow as resultHandler, but it shows a different message and does not close the progress
	 * bar.
	 */
	Handler	myHandler	= new Handler() {
							public void handleMessage(Message msg) {
								if (msg.what == 1) {
									Toast.makeText(getActivity(), "成功删除内容",
											Toast.LENGTH_SHORT).show();
									getActivity().setResult(Activity.RESULT_OK);
								} else {
									if (isActivityValid()) {
										try {
											socketChannel.close();// 失败关闭链接
											getActivity().setResult(
													Activity.RESULT_CANCELED);
										} catch (Exception e) {
											Utils.logException(e);
										}
									}
								}
								getActivity().finish();
							}

						};

	class MyTimeTask extends TimerTask {
		public void run() {
			/**
			 * 服务端未在指定时间内返回数据，按失败处理。
			 */
			Message msg = new Message();
			msg.what = 0;
			// Unlike PayTimeoutTask, the flag is read and written here without taking the fragment
			// lock.
			if (!finished) {
				myHandler.sendMessage(msg);
			}
			finished = true;
			if (timer != null) {
				try {
					timer.cancel();
					timer.purge();
				} catch (Exception e) {
					Utils.logException(e);
				}
			}
		}
	}

	/**
	 * 客户端套接字发送线程
	 *
	 */
	class MyThread extends Thread {
		public String	orderId;
		private String	response;
		Message			message	= new Message();

		public MyThread(String id) {
			orderId = id;
		}

		public void run() {
			try {
				socketChannel = SocketChannel.open();
				SocketAddress socketAddress = new InetSocketAddress(
						"api2.service.example", 10000);
				socketChannel.connect(socketAddress);

				// A new timer is made for each query, and any earlier timeout task is cancelled so
				// only the latest one can fire.
				timer = new Timer();

				if (timer != null) {
					if (timeoutTask != null) {
						timeoutTask.cancel();
					}
					timeoutTask = new MyTimeTask();

					// First run after 5000 ms, then every 1 ms until the timer is cancelled.
					timer.schedule(timeoutTask, 5000, 1);
				}

				PayClient.sendData(socketChannel, orderId);
				response = PayClient.receiveData(socketChannel);

				Utils.logEMessage(response + "dada");
			} catch (Exception e) {

				Utils.logException(e);
			} finally {

				// Cancelled whether the reply arrived or an exception was thrown, so the timeout
				// cannot fire afterwards.
				if (timer != null) {
					try {
						timer.cancel();
						timer.purge();
					} catch (Exception e) {
						Utils.logException(e);
					}
				}
				// Only the exact reply "ok" gives 1; null from an exception, an empty reply or
				// anything else gives 0.
				if(Utils.notEmpty(response)&&response.equals("ok")){
					message.what = 1;
					}else{
						message.what = 0;
					}
				
			
				if (!finished) {
					myHandler.sendMessage(message);
				}
				finished = true;

				try {
					socketChannel.close();
				} catch (Exception e) {
					Utils.logException(e);
				}
			}
		}
	}

	class PayQueryThread extends Thread {
		public String	orderId;
		private String	response;
		Message			message	= new Message();

		public PayQueryThread(String id) {
			orderId = id;
		}

		public void run() {

			try {
				// The channel is blocking, so connect and receiveData block this worker thread
				// rather than the main thread.
				socketChannel = SocketChannel.open();
				InetSocketAddress address = new InetSocketAddress(
						"api2.service.example", 10000);
				socketChannel.connect(address);

				timer = new Timer();
				if (timer != null) {
					if (timeoutTask != null) {
						timeoutTask.cancel();
					}
					timeoutTask = new PayTimeoutTask();
					// With a 5000 ms delay, a server that has not answered within five seconds is
					// treated as a failure.
					timer.schedule(timeoutTask, 5000, 1);
				}

				SocketDataHelper.sendData(socketChannel, orderId);
				response = SocketDataHelper.receiveData(socketChannel);

				AppUtils.logEMessage(response + "dada");
			} catch (Exception e) {
				AppUtils.logException(e);
			} finally {

				if (timer != null) {
					try {
						timer.cancel();
						timer.purge();
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
				// For example, the reply "ok" gives what 1, while "fail" or a null reply after a
				// connect error gives 0.
				if (AppUtils.notEmpty(response) && response.equals("ok")) {
					message.what = 1;
				} else {
					message.what = 0;
				}

				// If the timeout has already sent its failure message, this result is dropped.
				synchronized (VideoPayFragment.this) {
					if (!finished) {
						resultHandler.sendMessage(message);
					}
					finished = true;
				}

				try {
					// Closed here on every path so each query releases its connection.
					socketChannel.close();
				} catch (Exception e) {
					AppUtils.logException(e);
				}
			}
		}
	}

}
