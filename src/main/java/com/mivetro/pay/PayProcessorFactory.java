/*
 * Lazily created singleton that builds a new PayProcessor from a type code on every call.
 */
package com.mivetro.pay;

import android.app.Activity;

import com.mivetro.pay.alipaybase.AliPayPayment;
import com.mivetro.pay.weixin.WeixinCommodityPay;

public class PayProcessorFactory {

	private static PayProcessorFactory instance = null;
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_ALTERNATE = 1;

	public static PayProcessorFactory getInstance() {
		if (instance == null) {
			instance = new PayProcessorFactory();
		}
		return instance;
	}

	private PayProcessorFactory() {
	}

	/**
	 * TYPE_DEFAULT (0) builds an AliPayPayment and TYPE_ALTERNATE (1) builds a WeixinCommodityPay,
	 * each bound to the given activity. Any other code falls through to null, so callers must
	 * check the result.
	 */
	public PayProcessor createPay(int type, Activity activity) {
		switch (type) {
			case TYPE_DEFAULT:
				return new AliPayPayment(activity);
			case TYPE_ALTERNATE:
				return new WeixinCommodityPay(activity);
			default:
		}
		return null;
	}
}
