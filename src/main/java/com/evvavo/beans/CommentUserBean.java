/*
 * Commenter details as two strings: a user name and the address of a small avatar image.
 */
package com.evvavo.beans;

/**
 * 评论人
 */
public class CommentUserBean {
	private String userName;
	private String userImageMin;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImageMin() {
		return userImageMin;
	}

	public void setUserImageMin(String userImageMin) {
		this.userImageMin = userImageMin;
	}
}
