/*
 * Copies the resultStatus and result entries out of a raw result map when constructed.
 */
package com.mivetro.pay.alipaybase;

import java.util.Map;

/**
 * The result map PayTask.payV2 returns, read by key.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
		// A missing key leaves its field null; a null map throws NullPointerException.
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
