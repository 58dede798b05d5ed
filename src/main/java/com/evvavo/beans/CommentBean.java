/*
 * Book comment with remark and time as strings; unlike CommentListBean, the commenter here is kept
 * as unparsed text rather than a CommentUserBean.
 */
package com.evvavo.beans;

/**
 * 书籍评论，commentUser为评论人的JSON文本
 */
public class CommentBean {
	private String commentRemark;
	private String commentTime;
	private String commentUser;

	public String getCommentRemark() {
		return commentRemark;
	}

	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommentUser() {
		return commentUser;
	}

	public void setCommentUser(String commentUser) {
		this.commentUser = commentUser;
	}
}
