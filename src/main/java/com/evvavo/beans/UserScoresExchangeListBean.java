/*
 * Holds six good-prefixed String fields with plain getters and setters. None of the fields is
 * validated, and each stays null until set.
 */
package com.evvavo.beans;

public class UserScoresExchangeListBean {
     private String goodId;
     private String goodName;
     /**
      * goodIntegral is stored as text, so a caller doing arithmetic must parse it first and handle
      * null.
      */
     private String goodIntegral;
     private String goodImageMin;
     private String goodImageMax;
     private String goodTime;
	public String getGoodId() {
		return goodId;
	}
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	public String getGoodName() {
		return goodName;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public String getGoodIntegral() {
		return goodIntegral;
	}
	public void setGoodIntegral(String goodIntegral) {
		this.goodIntegral = goodIntegral;
	}
	public String getGoodImageMin() {
		return goodImageMin;
	}
	public void setGoodImageMin(String goodImageMin) {
		this.goodImageMin = goodImageMin;
	}
	public String getGoodImageMax() {
		return goodImageMax;
	}
	public void setGoodImageMax(String goodImageMax) {
		this.goodImageMax = goodImageMax;
	}
	public String getGoodTime() {
		return goodTime;
	}
	/**
	 * goodTime also stays a raw string; no date parsing is done.
	 */
	public void setGoodTime(String goodTime) {
		this.goodTime = goodTime;
	}
     
	
}
