/*
 * One coach: ID, name, small-image address and introduction, all strings. Implementing
 * Serializable lets the bean travel whole in an Intent or Bundle extra.
 */
package com.evvavo.beans;

import java.io.Serializable;

/**
 * 培训项目的教练
 */
public class TrainTeachersBean implements Serializable {
	/**
	 * A fixed version ID keeps serialized copies readable as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String teacherID;
	private String teacherName;
	private String teacherImageMin;
	private String teacherIntroduce;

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

	public String getTeacherIntroduce() {
		return teacherIntroduce;
	}

	public void setTeacherIntroduce(String teacherIntroduce) {
		this.teacherIntroduce = teacherIntroduce;
	}
}
