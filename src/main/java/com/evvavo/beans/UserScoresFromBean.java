/*
 * Carries five score figures as independent string fields with plain getters and setters; nothing
 * ties them together or checks that they are numeric.
 */
package com.evvavo.beans;

/**
 * 积分来源：注册、签到、评论、分享、推广
 */
public class UserScoresFromBean {
	/**
	 * Values stay strings, so any sum or comparison needs parsing by the caller, and an unset
	 * field is null rather than zero.
	 */
	private String integral1;
	private String integral2;
	private String integral3;
	private String integral4;
	private String integral5;

	public String getIntegral1() {
		return integral1;
	}

	public void setIntegral1(String integral1) {
		this.integral1 = integral1;
	}

	public String getIntegral2() {
		return integral2;
	}

	public void setIntegral2(String integral2) {
		this.integral2 = integral2;
	}

	public String getIntegral3() {
		return integral3;
	}

	public void setIntegral3(String integral3) {
		this.integral3 = integral3;
	}

	public String getIntegral4() {
		return integral4;
	}

	public void setIntegral4(String integral4) {
		this.integral4 = integral4;
	}

	public String getIntegral5() {
		return integral5;
	}

	public void setIntegral5(String integral5) {
		this.integral5 = integral5;
	}
}
