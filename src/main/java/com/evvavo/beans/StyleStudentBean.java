/*
 * Holds a student ID, title and image as Strings with plain accessors. These are the same three
 * String fields as StudentStyleInfoBean, but this class has no photo list.
 */
package com.evvavo.beans;

public class StyleStudentBean {
	/**
	 *学员id
	 */
	private String studentID;		
	/**
	 *学员名称
	 */
	private String studentTitle;	
	/**
	 *学员头像
	 */
	private String studentImage;	
	public String getStudentID() {
		return studentID;
	}
	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}
	public String getStudentTitle() {
		return studentTitle;
	}
	public void setStudentTitle(String studentTitle) {
		this.studentTitle = studentTitle;
	}
	public String getStudentImage() {
		return studentImage;
	}
	public void setStudentImage(String studentImage) {
		this.studentImage = studentImage;
	}
	
}
