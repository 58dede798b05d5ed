/*
 * Person list entry with four string fields; each getter returns null until its matching setter
 * runs.
 */
package com.evvavo.beans;

/**
 * 人物列表
 */
public class SoulbayPersonListBean {
	private String ID;
	private String Title;
	private String Remark;
	private String Image;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}
}
