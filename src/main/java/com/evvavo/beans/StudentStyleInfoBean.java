/*
 * Groups a student ID, title and image string with a list of TeacherPhotoBean entries, all exposed
 * through plain getters and setters.
 */
package com.evvavo.beans;

import java.util.List;

public class StudentStyleInfoBean {
	/**
	 *类型id
	 */
	private String studentID;							
	/**
	 *类型名称     
	 */
	private String studentTitle;					
	/**
	 * Stored as given, with no format check.
	 */
	private String studentImage;	
	/**
	 *类型所拥有最新的图片
	 */
	private List<TeacherPhotoBean> studentPhotos;	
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
	public List<TeacherPhotoBean> getStudentPhotos() {
		return studentPhotos;
	}
	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through
	 * getStudentPhotos, and a null argument is kept as null.
	 */
	public void setStudentPhotos(List<TeacherPhotoBean> studentPhotos) {
		this.studentPhotos = studentPhotos;
	}			
}
