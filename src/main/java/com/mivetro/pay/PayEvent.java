/*
 * Carries a payment outcome as an int: 0 success, -1 failure, -2 cancel, stored unchecked.
 */
package com.mivetro.pay;

public class PayEvent {
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_FAIL = -1;
	public static final int PAY_CANCEL = -2;

	private int status = PAY_SUCCESS;

	public PayEvent(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
