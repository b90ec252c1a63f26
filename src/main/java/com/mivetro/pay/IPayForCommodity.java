/*
 * Contract for paying one IPayItem, plus a check.
 */
package com.mivetro.pay;

public interface IPayForCommodity {
	void pay(IPayItem payItem);

	void check();
}
