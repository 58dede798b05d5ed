/*
 * Single suggestion text, the value SearchAdapter writes into each row.
 */
package com.evvavo.beans;

/**
 * 搜索提示
 */
public class SearchBean {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
