/*
 * Carries eight zhao-prefixed String fields, each with a getter and setter that store and return
 * the reference unchanged. No field is checked or converted, so zhaoPrice and zhaoTime stay as
 * text and every field is null until its setter runs. A caller that needs a number must parse the
 * text first and handle null itself.
 */
package com.evvavo.beans;

public class RecruitmentBean {
	private String zhaoID;
	private String zhaoName;
	private String zhaoType;
	/**
	 * The Min and Max image fields are independent; setting one never fills or changes the other.
	 */
	private String zhaoImageMin;
	private String zhaoImageMax;
	private String zhaoPrice;
	private String zhaoAdress;
	private String zhaoTime;
	public String getZhaoID() {
		return zhaoID;
	}
	public void setZhaoID(String zhaoID) {
		this.zhaoID = zhaoID;
	}
	public String getZhaoName() {
		return zhaoName;
	}
	public void setZhaoName(String zhaoName) {
		this.zhaoName = zhaoName;
	}
	public String getZhaoType() {
		return zhaoType;
	}
	public void setZhaoType(String zhaoType) {
		this.zhaoType = zhaoType;
	}
	public String getZhaoImageMin() {
		return zhaoImageMin;
	}
	public void setZhaoImageMin(String zhaoImageMin) {
		this.zhaoImageMin = zhaoImageMin;
	}
	public String getZhaoImageMax() {
		return zhaoImageMax;
	}
	public void setZhaoImageMax(String zhaoImageMax) {
		this.zhaoImageMax = zhaoImageMax;
	}
	public String getZhaoPrice() {
		return zhaoPrice;
	}
	public void setZhaoPrice(String zhaoPrice) {
		this.zhaoPrice = zhaoPrice;
	}
	public String getZhaoAdress() {
		return zhaoAdress;
	}
	public void setZhaoAdress(String zhaoAdress) {
		this.zhaoAdress = zhaoAdress;
	}
	public String getZhaoTime() {
		return zhaoTime;
	}
	public void setZhaoTime(String zhaoTime) {
		this.zhaoTime = zhaoTime;
	}
	
}
