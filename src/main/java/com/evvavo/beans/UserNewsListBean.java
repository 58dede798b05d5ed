/*
 * Wraps a single infolist String, which its setter stores and its getter returns unchanged.
 */
package com.evvavo.beans;

public class UserNewsListBean {
	
	private String infolist;

	public String getInfolist() {
		return infolist;
	}

	public void setInfolist(String infolist) {
		this.infolist = infolist;
	}
	
}
