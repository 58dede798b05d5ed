/*
 * Detail holding only an image address and remark text, with no ID of its own.
 */
package com.evvavo.beans;

/**
 * 静心活动详情
 */
public class SoulbayQuiteDetailBean {
	private String Image;
	private String Remark;

	public String getImage() {
		return Image;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}
}
