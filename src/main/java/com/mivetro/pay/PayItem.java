/*
 * Value holder for an IPayItem. The constructor stores all seven strings as given, and each getter
 * returns one of them unchanged; tos is served by getTermsOfService.
 */
package com.mivetro.pay;

public class PayItem implements IPayItem {

	/**
	 * These fields are package-private, so any code in com.mivetro.pay can read or replace them
	 * directly and bypass the getters.
	 */
	String orderId;
	String commodityId;
	String name;
	String body;
	String tos;
	String price;
	String comment;

	public PayItem(String orderId, String commodityId, String name, String body, String tos, String price, String comment) {
		this.orderId = orderId;
		this.commodityId = commodityId;
		this.name = name;
		this.body = body;
		this.tos = tos;
		this.price = price;
		this.comment = comment;
	}

	@Override
	public String getOrderId() {
		return orderId;
	}

	@Override
	public String getCommodityId() {
		return commodityId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getBody() {
		return body;
	}

	@Override
	public String getTermsOfService() {
		return tos;
	}

	@Override
	public String getPrice() {
		return price;
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public void setComment(String comment) {
		this.comment = comment;
	}
}
