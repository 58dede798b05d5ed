// Small working replacement for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private WhereBuilder where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder where) {
		this.where = where;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** SQL 条件 (不含 WHERE), 没有条件时为 null */
	public String getWhereSql() {
		return where == null ? null : "\"" + where.column + "\" " + where.op + " ?";
	}

	public String[] getWhereArgs() {
		return where == null ? null : new String[] { where.value == null ? null : String.valueOf(where.value) };
	}
}
