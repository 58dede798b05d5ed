/*
 * Training item summary: code, name and image address as strings; the code is the only identifying
 * field here.
 */
package com.evvavo.beans;

/**
 * 培训项目列表
 */
public class TrainProjecLlistBean {
	private String trainCode;
	private String trainName;
	private String trainImage;

	public String getTrainCode() {
		return trainCode;
	}

	public void setTrainCode(String trainCode) {
		this.trainCode = trainCode;
	}

	public String getTrainName() {
		return trainName;
	}

	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	public String getTrainImage() {
		return trainImage;
	}

	public void setTrainImage(String trainImage) {
		this.trainImage = trainImage;
	}
}
