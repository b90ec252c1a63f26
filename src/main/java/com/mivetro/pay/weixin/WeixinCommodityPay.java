/*
 * Runs a WeChat in-app payment for an order: register with WeChat, fetch pay info from RemoteApi,
 * then turn a prepay XML reply into a signed PayReq. pay handles the first reply as JSON and
 * passes its data string on only when the status is 7000. requestPrePay posts that string and
 * pull-parses the XML reply for prepay_id, sign, nonce_str and return_msg. When the first three
 * are found, it builds and sends the request through the IWXAPI made in the constructor; otherwise
 * it shows a toast for a non-OK return_msg. check only warns about an old WeChat version and is
 * not called by pay.
 */
package com.mivetro.pay.weixin;

import android.app.Activity;
import android.util.Xml;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivetro.AppConstants;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.CommonVO;
import com.mivetro.pay.PayItemInfo;
import com.mivetro.pay.PayProcessor;
import com.mivetro.util.AppUtils;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 微信支付下单
 */
public class WeixinCommodityPay implements PayProcessor, AppConstants {
	private Activity activity;
	private IWXAPI api;

	public WeixinCommodityPay(Activity activity) {
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
	}

	@Override
	public void check() {

		// A level below the fixed minimum only warns; it does not disable pay.
		boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
		if (!isPaySupported) {
			Toast.makeText(activity, "当前微信版本不支持，请升级", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void pay(PayItemInfo payItem) {
		// Registration failure stops the flow before any server request.
		if (!api.registerApp("YOUR_WECHAT_APP_ID")) {
			Toast.makeText(activity, "调用微信应用失败，请确认微信应用已经安装", Toast.LENGTH_LONG).show();
			return;
		}
		RemoteApi.getInstance().getPayInfo(activity, payItem.getOrderId(),2,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A reply that AppUtils.notEmpty rejects is dropped without any message.
						if (AppUtils.notEmpty(response))
						{
							Gson gson = new Gson();
							CommonVO vo = gson.fromJson(response,CommonVO.class);
							// Status 7000 is the only path forward; other codes and their messages
							// go to AppUtils.statusValuesCode.
							if(vo.getStatusCode() == 7000)
							{
								// The data is cast to String and sent unchanged as the prepay
								// request.
								String data = (String)vo.getData();
								requestPrePay(data);
							}else{
								AppUtils.statusValuesCode(activity, vo.getStatusCode(), vo.getMsg());
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A generic toast comes first, then AppUtils.processVolleyError handles
						// the details.
						Toast.makeText(activity, "获取支付信息失败，请重试", Toast.LENGTH_LONG).show();
						AppUtils.processVolleyError(activity, error);
					}
				});
	}


	/**
	 * 获取微信预支付单号
	 */
	private void requestPrePay(String reqPrePay){
		RemoteApi.getInstance().generatePrePay(activity, reqPrePay, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				if(AppUtils.notEmpty(response))
				{
					// Kept outside the try so that finally can close the reader and the parsed
					// fields reach the check after parsing.
					StringReader sr = null;
					String prepayId = null;
					String sign = null;
					String errMsg = null;
					String nonceStr = null;
					try {
						sr = new StringReader(response);
						XmlPullParser parser = Xml.newPullParser();
						parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
								false);
						parser.setInput(sr);
						parser.nextTag();
						// The root element must be named xml; otherwise require throws, the catch
						// logs it, and all fields stay null.
						parser.require(XmlPullParser.START_TAG, null, "xml");
						// Each handled child ends on its own end tag, so the first END_TAG
						// returned here belongs to the root and ends the loop.
						while (parser.next() != XmlPullParser.END_TAG) {
							if (parser.getEventType() != XmlPullParser.START_TAG) {
								continue;
							}
							String name = parser.getName();
							if ("return_msg".equals(name)) {
								if(parser.next() == XmlPullParser.TEXT)
								{
									String msg = parser.getText();
									// OK lets parsing continue; any other return_msg text is
									// stored and stops the loop, so later fields stay unread.
									if ("OK".equals(msg)) {
										parser.nextTag();
									}else{
										errMsg = msg;
										errMsg=new String(errMsg.getBytes("UTF-8"));
										break;
									}
								}
							}else if ("prepay_id".equals(name)) {
								if(parser.next() == XmlPullParser.TEXT)
								{
									prepayId = parser.getText();
									parser.nextTag();
								}
							}else if ("sign".equals(name)) {
								if(parser.next() == XmlPullParser.TEXT)
								{
									sign = parser.getText();
									parser.nextTag();
								}
							}
							else if ("nonce_str".equals(name)) {
								if(parser.next() == XmlPullParser.TEXT)
								{
									nonceStr = parser.getText();
									parser.nextTag();
								}
							}
							else {
								// Unknown elements are consumed whole, including nested children.
								skip(parser);
							}
						}
					} catch (Exception e) {
						// Parse failures are logged only; fields read before the failure are still
						// used.
						AppUtils.logException(e);
					}finally{
						if (sr != null) {
							sr.close();
						}
					}
					// A missing prepay_id, sign or nonce_str means no request is built; the error
					// toast shows only if a non-OK return_msg was captured.
					if(prepayId != null && sign != null && nonceStr != null){
						PayReq req = new PayReq();
						req.appId			= "YOUR_WECHAT_APP_ID";
						req.partnerId		= "YOUR_WECHAT_MCH_ID";
						req.prepayId		= prepayId;
						req.packageValue	= "Sign=WXPay";
						req.nonceStr= AppUtils.generateNonceString();
						// Seconds since the epoch, for example 98765 ms gives "98".
						req.timeStamp		= String.valueOf(System.currentTimeMillis() / 1000);
						// Signed last, after every other field is filled in.
						req.sign			= AppUtils.generateSign(req);
						// If checkArgs rejects the request, it is dropped without a message.
						if(req.checkArgs()){
							api.sendReq(req);
						}
					}else if(errMsg != null){
						Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (activity != null) {
					AppUtils.processVolleyError(activity, error);
				}
			}
		});
	}

	/**
	 * Must be called on a start tag; it returns on that element's matching end tag. Example:
	 * <a><b></b></a> goes from depth 1 to 2, then 1, then 0.
	 */
	private void skip(XmlPullParser parser) throws XmlPullParserException,	IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.START_TAG:
					depth++;
					break;
			}
		}
	}

}
