package com.mivetro.pay;

/**
 * The payment outcome AliPayPayment posts. It is a PayResult, so the screens that subscribe to
 * PayResult receive it.
 */
public class PaymentEvent extends PayResult {

	public PaymentEvent(int status) {
		super(status);
	}
}
