/*
 * Keyword paired with an int id, which stays zero until setId runs.
 */
package com.evvavo.beans;

/**
 * 搜索关键词（热门关键词，也作为检索历史存入数据库，id为主键）
 */
public class KeyBean {
	private int id;
	private String key;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
