/*
 * Top-level reply holder whose payload stays a string, so a second parse into a specific bean is
 * needed.
 */
package com.evvavo.beans;

/**
 * 接口返回的外层：success是否成功，data为数据的JSON文本，error_msg错误信息，count总条数
 */
public class BaseBean {
	private boolean success;
	private String data;
	private String error_msg;
	private String count;

	/**
	 * getSuccess and isSuccess read the same flag, so tools expecting either get- or is- naming
	 * both find it.
	 */
	public boolean getSuccess() {
		return success;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
