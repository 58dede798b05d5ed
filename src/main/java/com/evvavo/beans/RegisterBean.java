/*
 * Reward entry pairing a share type with a share count, both kept as unparsed strings.
 */
package com.evvavo.beans;

/**
 * 注册奖励
 */
public class RegisterBean {
	private String shareType;
	private String shareCount;

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}
}
