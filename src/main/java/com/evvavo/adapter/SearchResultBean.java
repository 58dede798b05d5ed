/*
 * Plain holder for one search hit: an ID, a title, a type and a small-image address, all kept as
 * strings with no checks. It sits in the adapter package but has no adapter behavior, and every
 * getter returns null until its setter runs.
 */
package com.evvavo.adapter;

/**
 * 搜索结果
 */
public class SearchResultBean {
	private String resultID;
	private String resultTitle;
	private String resultType;
	private String resultImageMin;

	public String getResultID() {
		return resultID;
	}

	public void setResultID(String resultID) {
		this.resultID = resultID;
	}

	public String getResultTitle() {
		return resultTitle;
	}

	public void setResultTitle(String resultTitle) {
		this.resultTitle = resultTitle;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getResultImageMin() {
		return resultImageMin;
	}

	public void setResultImageMin(String resultImageMin) {
		this.resultImageMin = resultImageMin;
	}
}
