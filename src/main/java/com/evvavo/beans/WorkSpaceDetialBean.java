/*
 * Holds a worker record made of nine String fields and one nested TeacherVedioBean, all reached
 * through plain getters and setters. No field is checked, so workerBegan and workerEnd are never
 * compared and may be null or in any order.
 */
package com.evvavo.beans;

public class WorkSpaceDetialBean {
    private String workerID;
    private String workerName;
    private String workerImageMin;
    private String workerImageMax;
    private String workerBegan;
    private String workerEnd;
    private String workerIndroduce;
    private String workerCourse;
    /**
     * workerTel is stored as given, with no format check.
     */
    private String workerTel;
    /**
     * This is the only non-String field; it holds a single TeacherVedioBean, and callers must
     * null-check it before reading its fields.
     */
    private TeacherVedioBean workerVideo;
	public String getWorkerID() {
		return workerID;
	}
	public void setWorkerID(String workerID) {
		this.workerID = workerID;
	}
	public String getWorkerName() {
		return workerName;
	}
	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
	public String getWorkerImageMin() {
		return workerImageMin;
	}
	public void setWorkerImageMin(String workerImageMin) {
		this.workerImageMin = workerImageMin;
	}
	public String getWorkerImageMax() {
		return workerImageMax;
	}
	public void setWorkerImageMax(String workerImageMax) {
		this.workerImageMax = workerImageMax;
	}
	public String getWorkerBegan() {
		return workerBegan;
	}
	public void setWorkerBegan(String workerBegan) {
		this.workerBegan = workerBegan;
	}
	public String getWorkerEnd() {
		return workerEnd;
	}
	public void setWorkerEnd(String workerEnd) {
		this.workerEnd = workerEnd;
	}
	public String getWorkerIndroduce() {
		return workerIndroduce;
	}
	public void setWorkerIndroduce(String workerIndroduce) {
		this.workerIndroduce = workerIndroduce;
	}
	public String getWorkerCourse() {
		return workerCourse;
	}
	public void setWorkerCourse(String workerCourse) {
		this.workerCourse = workerCourse;
	}
	public String getWorkerTel() {
		return workerTel;
	}
	public void setWorkerTel(String workerTel) {
		this.workerTel = workerTel;
	}
	public TeacherVedioBean getWorkerVideo() {
		return workerVideo;
	}
	/**
	 * Stores the reference itself, so later edits to the passed bean show through getWorkerVideo.
	 */
	public void setWorkerVideo(TeacherVedioBean workerVideo) {
		this.workerVideo = workerVideo;
	}
    
}
