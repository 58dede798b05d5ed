/*
 * Holds four price-prefixed String fields (ID, image, count and priceCarsh) with plain getters and
 * setters.
 */
package com.evvavo.beans;

public class UserScoresInBean {
	private String priceID;
	private String priceImg;
	private String priceCount;
	private String priceCarsh;
	public String getPriceID() {
		return priceID;
	}
	public void setPriceID(String priceID) {
		this.priceID = priceID;
	}
	public String getPriceImg() {
		return priceImg;
	}
	public void setPriceImg(String priceImg) {
		this.priceImg = priceImg;
	}
	public String getPriceCount() {
		return priceCount;
	}
	/**
	 * priceCount is text, not a number, so it must be parsed before any numeric comparison.
	 */
	public void setPriceCount(String priceCount) {
		this.priceCount = priceCount;
	}
	public String getPriceCarsh() {
		return priceCarsh;
	}
	public void setPriceCarsh(String priceCarsh) {
		this.priceCarsh = priceCarsh;
	}
    
}
