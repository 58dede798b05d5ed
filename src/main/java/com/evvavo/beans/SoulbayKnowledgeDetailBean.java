/*
 * Carries Title, Remark and Time as Strings through plain setters and getters, with no checks, so
 * each stays null until it is set.
 */
package com.evvavo.beans;

public class SoulbayKnowledgeDetailBean {
	private String Title;
	private String Remark;
	private String Time;
	public void setTitle(String Title) {
		this.Title = Title;
	}
	public String getTitle() {
		return this.Title;
	}
	public void setRemark(String Remark) {
		this.Remark = Remark;
	}
	public String getRemark() {
		return this.Remark;
	}
	public void setTime(String Time) {
		this.Time = Time;
	}
	public String getTime() {
		return this.Time;
	}
}
