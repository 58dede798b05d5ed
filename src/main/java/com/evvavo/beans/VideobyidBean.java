/*
 * Carries two Strings, playCode and playJifen, which are stored and returned unchanged and stay
 * null until set.
 */
package com.evvavo.beans;

public class VideobyidBean {
    private String playCode;
    private String playJifen;
	public String getPlayCode() {
		return playCode;
	}
	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}
	public String getPlayJifen() {
		return playJifen;
	}
	public void setPlayJifen(String playJifen) {
		this.playJifen = playJifen;
	}
    
}
