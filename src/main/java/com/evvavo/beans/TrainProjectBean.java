/*
 * Training item detail with every field as a string, including price and phone. The teacher list
 * stays as unparsed text in trainTearchers, so a caller must parse it before use, and nothing here
 * checks that it is well formed.
 */
package com.evvavo.beans;

/**
 * 培训项目详情，trainTearchers为教练数组的JSON文本
 */
public class TrainProjectBean {
	private String trainName;
	private String trainClass;
	/**
	 * The phone number is plain text with no format check.
	 */
	private String trainTel;
	/**
	 * Price is text, so arithmetic needs parsing; a value like "99.00" is kept exactly as
	 * received.
	 */
	private String trainprice;
	private String trainIntroduce;
	private String trainImage;
	private String trainTearchers;

	public String getTrainName() {
		return trainName;
	}

	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	public String getTrainClass() {
		return trainClass;
	}

	public void setTrainClass(String trainClass) {
		this.trainClass = trainClass;
	}

	public String getTrainTel() {
		return trainTel;
	}

	public void setTrainTel(String trainTel) {
		this.trainTel = trainTel;
	}

	public String getTrainprice() {
		return trainprice;
	}

	public void setTrainprice(String trainprice) {
		this.trainprice = trainprice;
	}

	public String getTrainIntroduce() {
		return trainIntroduce;
	}

	public void setTrainIntroduce(String trainIntroduce) {
		this.trainIntroduce = trainIntroduce;
	}

	public String getTrainImage() {
		return trainImage;
	}

	public void setTrainImage(String trainImage) {
		this.trainImage = trainImage;
	}

	public String getTrainTearchers() {
		return trainTearchers;
	}

	public void setTrainTearchers(String trainTearchers) {
		this.trainTearchers = trainTearchers;
	}
}
