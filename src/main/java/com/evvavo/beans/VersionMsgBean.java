/*
 * Wraps a list of VersionData entries under a data field, with a getter and setter and no further
 * logic.
 */
package com.evvavo.beans;

import java.util.List;

/**
 * 版本信息（Gson解析）
 */
public class VersionMsgBean {
	private List<VersionData> data;

	public List<VersionData> getData() {
		return data;
	}

	public void setData(List<VersionData> data) {
		this.data = data;
	}
}
