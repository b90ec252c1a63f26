/*
 * Same seven-string holder as PayItem, but it implements PayItemInfo, the type that
 * PayProcessor.pay accepts. Values are stored as given, nulls included, and only the comment can
 * change through the interface.
 */
package com.mivetro.pay;

public class PayItemImpl implements PayItemInfo {

	/**
	 * These fields are package-private, so same-package code can read or overwrite them without
	 * using the getters.
	 */
	String orderId;
	String commodityId;
	String name;
	String body;
	String termsOfService;
	String price;
	String comment;

	public PayItemImpl(String orderId, String commodityId, String name, String body, String termsOfService, String price, String comment) {
		this.orderId = orderId;
		this.commodityId = commodityId;
		this.name = name;
		this.body = body;
		this.termsOfService = termsOfService;
		this.price = price;
		this.comment = comment;
	}

	@Override
	public String getBody() {
		return body;
	}

	@Override
	public String getComment() {
		return comment;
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
	public String getOrderId() {
		return orderId;
	}

	@Override
	public String getPrice() {
		return price;
	}

	@Override
	public String getTermsOfService() {
		return termsOfService;
	}

	@Override
	public void setComment(String comment) {
		this.comment = comment;
	}
}
