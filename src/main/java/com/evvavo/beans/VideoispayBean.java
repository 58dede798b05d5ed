/*
 * Holds ispay as a String rather than a boolean, so callers compare its text.
 */
package com.evvavo.beans;

public class VideoispayBean {
    private String ispay;
	public String getIspay() {
		return ispay;
	}
	public void setIspay(String ispay) {
		this.ispay = ispay;
	}
    
}
