/*
 * One message entry: ID, title, remark, time, state, type and content, all strings. State and type
 * are opaque text with no values defined here, so nothing in this class branches on them.
 */
package com.evvavo.beans;

/**
 * 我的消息
 */
public class UserNewsBean {
	private String messageID;
	private String messageTitle;
	/**
	 * Remark and content are separate fields; nothing here fills one from the other.
	 */
	private String messageRemark;
	/**
	 * Time is text, so sorting by it goes character by character unless the caller parses it
	 * first.
	 */
	private String messageTime;
	private String messageState;
	private String messageType;
	private String messageContent;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageRemark() {
		return messageRemark;
	}

	public void setMessageRemark(String messageRemark) {
		this.messageRemark = messageRemark;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public String getMessageState() {
		return messageState;
	}

	public void setMessageState(String messageState) {
		this.messageState = messageState;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
}
