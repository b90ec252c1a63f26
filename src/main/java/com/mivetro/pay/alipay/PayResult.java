package com.mivetro.pay.alipay;

import java.util.Map;

/**
 * The name AliPayForCommodity uses for alipaybase.PayResult.
 */
public class PayResult extends com.mivetro.pay.alipaybase.PayResult {

	public PayResult(Map<String, String> rawResult) {
		super(rawResult);
	}
}
