/*
 * One photo: a small-image address and its accompanying text, both strings.
 */
package com.evvavo.beans;

/**
 * 老师图片
 */
public class TeacherPhotoBean {
	private String imageMin;
	private String imageText;

	public String getImageMin() {
		return imageMin;
	}

	public void setImageMin(String imageMin) {
		this.imageMin = imageMin;
	}

	public String getImageText() {
		return imageText;
	}

	public void setImageText(String imageText) {
		this.imageText = imageText;
	}
}
