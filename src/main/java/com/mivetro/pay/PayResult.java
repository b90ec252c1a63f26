/*
 * Same status codes as PayEvent: 0 success, -1 failure, -2 cancel, stored unchecked.
 */
package com.mivetro.pay;

public class PayResult {
	public static final int SUCCESS = 0;
	public static final int FAIL = -1;
	public static final int CANCEL = -2;

	private int status = SUCCESS;

	public PayResult(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
