/*
 * Contract for a payment backend: pay one PayItemInfo, and check.
 */
package com.mivetro.pay;

public interface PayProcessor {
	void pay(PayItemInfo payItem);

	void check();
}
