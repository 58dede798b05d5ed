/*
 * Holds iOS and Android version numbers and URLs and is built either empty or from all four values
 * at once. The iOS number is a String while the Android number is a float, so only the Android
 * value can be compared numerically without parsing. An unset AndroidNo reads as 0.0.
 */
package com.evvavo.beans;

/**
 * version 子节点
 */
public class VersionData {
	private String  iosNo;
	private String  iosUrl;
	private float   AndroidNo;
	private String  AndroidUrl;
	
	public String getIosNo() {
		return iosNo;
	}
	public void setIosNo(String iosNo) {
		this.iosNo = iosNo;
	}
	
	public String getIosUrl() {
		return iosUrl;
	}
	public void setIosUrl(String iosUrl) {
		this.iosUrl = iosUrl;
	}
	
	public float getAndroidNo() {
		return AndroidNo;
	}
	public void setAndroidNo(float androidNo) {
		this.AndroidNo = androidNo;
	}
	
	public String getAndroidUrl() {
		return AndroidUrl;
	}
	public void setAndroidUrl(String androidUrl) {
		this.AndroidUrl = androidUrl;
	}
	/**
	 * Concatenates the fields in declaration order, so a null shows as the word null, and
	 * AndroidNo 1.5f prints as 1.5.
	 */
	@Override
	public String toString() {
		return "VersionData [iosNo=" + iosNo + ", iosUrl=" + iosUrl
				+ ", AndroidNo=" + AndroidNo + ", AndroidUrl=" + AndroidUrl
				+ "]";
	}
	/**
	 * Takes arguments in the same order as the fields and stores them without checks, so null URLs
	 * are kept.
	 */
	public VersionData(String iosNo, String iosUrl, float androidNo,
			String androidUrl) {
		this.iosNo = iosNo;
		this.iosUrl = iosUrl;
		AndroidNo = androidNo;
		AndroidUrl = androidUrl;
	}
	/**
	 * Leaves the three Strings null and AndroidNo at 0.0f.
	 */
	public VersionData() {
		super();
	}
	
	
	
}
