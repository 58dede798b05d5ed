// Small working replacement for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.db.sqlite;

/** 单个条件 "列 op ?", 值作为参数传入 */
public class WhereBuilder {

	final String column, op;
	final Object value;

	private WhereBuilder(String column, String op, Object value) {
		this.column = column;
		this.op = op;
		this.value = value;
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder(column, op, value);
	}
}
