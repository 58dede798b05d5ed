/*
 * Single field: the address of one small music image.
 */
package com.evvavo.beans;

/**
 * 音乐图片
 */
public class MusicImageBean {
	private String imageMin;

	public String getImageMin() {
		return imageMin;
	}

	public void setImageMin(String imageMin) {
		this.imageMin = imageMin;
	}
}
