/*
 * View of an item to pay for, where only the comment can be written.
 */
package com.mivetro.pay;

public interface IPayItem {

	public String getOrderId();

	public String getCommodityId();

	public String getName();

	public String getBody();

	public String getTermsOfService();

	public String getPrice();

	public String getComment();

	public void setComment(String comment);
}
