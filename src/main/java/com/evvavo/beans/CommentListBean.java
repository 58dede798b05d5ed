/*
 * Video comment holding remark and time as text, plus the commenter as an already parsed
 * CommentUserBean, which stays null until its setter runs.
 */
package com.evvavo.beans;

/**
 * 视频评论
 */
public class CommentListBean {
	private String commentRemark;
	private String commentTime;
	private CommentUserBean commentUserBean;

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

	public CommentUserBean getCommentUserBean() {
		return commentUserBean;
	}

	public void setCommentUserBean(CommentUserBean commentUserBean) {
		this.commentUserBean = commentUserBean;
	}
}
