/*
 * Holds six know-prefixed String fields (ID, title, remark, two image strings and time) with plain
 * getters and setters and no validation.
 */
package com.evvavo.beans;

public class UserBookCollectListBean {
	
	 /**
	  * YogaTheoryBean has these same six fields and adds knowType and knowContent.
	  */
	 private String knowID;
	 private String knowTitle;
	 private String knowRemark;
	 private String knowImageMin;
	 private String knowImageMax;
	 private String knowTime;
	public String getKnowID() {
		return knowID;
	}
	public void setKnowID(String knowID) {
		this.knowID = knowID;
	}
	public String getKnowTitle() {
		return knowTitle;
	}
	public void setKnowTitle(String knowTitle) {
		this.knowTitle = knowTitle;
	}
	public String getKnowRemark() {
		return knowRemark;
	}
	public void setKnowRemark(String knowRemark) {
		this.knowRemark = knowRemark;
	}
	public String getKnowImageMin() {
		return knowImageMin;
	}
	public void setKnowImageMin(String knowImageMin) {
		this.knowImageMin = knowImageMin;
	}
	public String getKnowImageMax() {
		return knowImageMax;
	}
	public void setKnowImageMax(String knowImageMax) {
		this.knowImageMax = knowImageMax;
	}
	public String getKnowTime() {
		return knowTime;
	}
	/**
	 * knowTime is kept as text; no date parsing or format check happens here.
	 */
	public void setKnowTime(String knowTime) {
		this.knowTime = knowTime;
	}
	 
	 
}
