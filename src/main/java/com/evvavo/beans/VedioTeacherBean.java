/*
 * Holds a video's teacher as two strings, a name and a small image reference, with plain accessors
 * and no validation.
 */
package com.evvavo.beans;

/**
 * 视频的老师
 */
public class VedioTeacherBean {
	private String teacherName;
	private String teacherImageMin;

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherImageMin() {
		return teacherImageMin;
	}

	public void setTeacherImageMin(String teacherImageMin) {
		this.teacherImageMin = teacherImageMin;
	}
}
