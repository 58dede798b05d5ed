/*
 * Holds one venue entry for a list as seven descriptive string fields, from identity and contact
 * details to price and distance, each exposed through a plain getter and setter with no checks.
 */
package com.evvavo.beans;

/**
 * 场馆列表
 */
public class VenueIntroductionBean {
	private String shopID;
	private String shopName;
	private String shopImageMin;
	private String shoptel;
	private String shopAdress;
	/**
	 * Price and distance are kept as strings, so sorting or arithmetic on them needs parsing
	 * first; an unset field reads back as null.
	 */
	private String shopPrice;
	private String shopDistance;

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopImageMin() {
		return shopImageMin;
	}

	public void setShopImageMin(String shopImageMin) {
		this.shopImageMin = shopImageMin;
	}

	public String getShoptel() {
		return shoptel;
	}

	public void setShoptel(String shoptel) {
		this.shoptel = shoptel;
	}

	public String getShopAdress() {
		return shopAdress;
	}

	public void setShopAdress(String shopAdress) {
		this.shopAdress = shopAdress;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public String getShopDistance() {
		return shopDistance;
	}

	public void setShopDistance(String shopDistance) {
		this.shopDistance = shopDistance;
	}
}
