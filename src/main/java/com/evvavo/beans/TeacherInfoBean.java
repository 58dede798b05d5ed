/*
 * Holds eight teacher-prefixed String fields, set and read through plain accessors with no checks
 * or conversion, so each stays null until set.
 */
package com.evvavo.beans;

public class TeacherInfoBean {
    private String teacherID;
    private String teacherName;
    /**
     * The Min and Max image strings are independent; setting one leaves the other unchanged.
     */
    private String teacherImageMin;
    private String teacherImageMax;
    private String teacherIndroduce;
    private String teacherExplain;
    /**
     * teacherPhotos is one String, not a list; this class does not split it into separate items.
     */
    private String teacherPhotos;
    /**
     * teacherVedio is likewise a single String and not a TeacherVedioBean.
     */
    private String teacherVedio;
	public String getTeacherID() {
		return teacherID;
	}
	public void setTeacherID(String teacherID) {
		this.teacherID = teacherID;
	}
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
	public String getTeacherImageMax() {
		return teacherImageMax;
	}
	public void setTeacherImageMax(String teacherImageMax) {
		this.teacherImageMax = teacherImageMax;
	}
	public String getTeacherIndroduce() {
		return teacherIndroduce;
	}
	public void setTeacherIndroduce(String teacherIndroduce) {
		this.teacherIndroduce = teacherIndroduce;
	}
	public String getTeacherExplain() {
		return teacherExplain;
	}
	public void setTeacherExplain(String teacherExplain) {
		this.teacherExplain = teacherExplain;
	}
	public String getTeacherPhotos() {
		return teacherPhotos;
	}
	public void setTeacherPhotos(String teacherPhotos) {
		this.teacherPhotos = teacherPhotos;
	}
	public String getTeacherVedio() {
		return teacherVedio;
	}
	public void setTeacherVedio(String teacherVedio) {
		this.teacherVedio = teacherVedio;
	}

    
}
