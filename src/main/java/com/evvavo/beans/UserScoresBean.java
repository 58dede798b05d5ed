/*
 * Holds a user's score total as a single unparsed string.
 */
package com.evvavo.beans;

/**
 * 用户积分
 */
public class UserScoresBean {
	private String integral;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}
}
