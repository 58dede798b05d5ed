/*
 * Has the same three String fields and accessors as SoulbayKnowledgeDetailBean, stored and
 * returned unchanged, but is a separate type.
 */
package com.evvavo.beans;

public class SoulbayPersonDetailBean {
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
