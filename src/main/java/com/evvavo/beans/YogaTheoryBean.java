/*
 * Holds eight know-prefixed String fields with plain accessors: the six of UserBookCollectListBean
 * plus knowType and knowContent. Every field stays null until set, and nothing is parsed or
 * checked.
 */
package com.evvavo.beans;

public class YogaTheoryBean {
    private String knowID;
    private String knowTitle;
    private String knowRemark;
    private String knowImageMin;
    private String knowImageMax;
    private String knowTime;
    /**
     * knowType is a String, so grouping by type compares exact text, and "1" and " 1" count as
     * different values.
     */
    private String knowType;
    private String knowContent;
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
	public void setKnowTime(String knowTime) {
		this.knowTime = knowTime;
	}
	public String getKnowType() {
		return knowType;
	}
	public void setKnowType(String knowType) {
		this.knowType = knowType;
	}
	public String getKnowContent() {
		return knowContent;
	}
	/**
	 * knowContent is stored whole as given, with no trimming or length limit.
	 */
	public void setKnowContent(String knowContent) {
		this.knowContent = knowContent;
	}
    
}
