/*
 * Hands out one shared factory that maps a payment type code to a payment object bound to an
 * activity.
 */
package com.mivetro.pay;

import android.app.Activity;

import com.mivetro.pay.alipay.AliPayForCommodity;
import com.mivetro.pay.wechat.WXPayForCommodity;

/**
 * Makes the IPayForCommodity payment tools, as PayProcessorFactory makes the PayProcessor ones.
 */
public class PayManager {

	private static PayManager instance = null;

	public static PayManager getInstance() {
		// Created on the first call; later calls return the same object.
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	private PayManager() {
	}

	/**
	 * Type 0 gives an AliPayForCommodity and 1 a WXPayForCommodity; any other code returns null,
	 * so callers must check the result.
	 */
	public IPayForCommodity createPay(int type, Activity activity) {
		switch (type) {
			case 0:
				return new AliPayForCommodity(activity);
			case 1:
				return new WXPayForCommodity(activity);
			default:
		}
		return null;
	}
}
