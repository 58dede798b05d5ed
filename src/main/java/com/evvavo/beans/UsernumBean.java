/*
 * Wraps the single phonetypeNumber String, which its accessors store and return unchanged.
 */
package com.evvavo.beans;

public class UsernumBean {
	
	/**
	 * 设备绑定用户 状态查询
	 */
	private String phonetypeNumber;

	public String getPhonetypeNumber() {
		return phonetypeNumber;
	}

	public void setPhonetypeNumber(String phonetypeNumber) {
		this.phonetypeNumber = phonetypeNumber;
	}
	
}
