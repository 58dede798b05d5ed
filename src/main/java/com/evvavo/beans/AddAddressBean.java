/*
 * Region entry pairing a code with a display name; the name is what the wheel picker shows.
 */
package com.evvavo.beans;

/**
 * 省市区（编码、名称）
 */
public class AddAddressBean {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
