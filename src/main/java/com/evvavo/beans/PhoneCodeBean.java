/*
 * Carries a single verification code string.
 */
package com.evvavo.beans;

/**
 * 短信验证码
 */
public class PhoneCodeBean {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
