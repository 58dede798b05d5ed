/*
 * One top-up order row: ID, price, points, time and state, all stored as strings.
 */
package com.evvavo.beans;

/**
 * 充值记录
 */
public class MyExchangeRecordBean {
	private String orderID;
	/**
	 * Price and points are strings, so sums and comparisons need parsing first; compared as text,
	 * "9" sorts after "10".
	 */
	private String orderPrice;
	private String orderIntegral;
	private String orderTime;
	/**
	 * State is opaque text; no values are defined in this class.
	 */
	private String orderState;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderIntegral() {
		return orderIntegral;
	}

	public void setOrderIntegral(String orderIntegral) {
		this.orderIntegral = orderIntegral;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
}
