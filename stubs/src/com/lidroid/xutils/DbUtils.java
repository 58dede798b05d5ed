// Small working replacement for xUtils 2's DbUtils (com.lidroid.xutils), written from the app's calls:
// one SQLite table per entity class (simple class name), one column per field, primary key "id".
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	private final Context context;

	private DbUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context);
	}

	public void saveOrUpdate(Object entity) throws DbException {
		SQLiteDatabase db = open(entity.getClass());
		try {
			ContentValues values = new ContentValues();
			Field idField = null;
			for (Field f : columns(entity.getClass())) {
				if ("id".equals(f.getName()))
					idField = f;
				else
					put(values, f.getName(), f.get(entity));
			}
			String table = table(entity.getClass());
			Number idValue = idField == null ? null : (Number) idField.get(entity);
			long id = idValue == null ? 0 : idValue.longValue();
			String[] idArg = { String.valueOf(id) };
			if (id != 0 && db.update(table, values, "\"id\" = ?", idArg) > 0)
				return;
			if (id != 0)
				values.put("id", id);
			id = db.insertOrThrow(table, null, values);
			if (idField != null)
				idField.set(entity, idField.getType() == long.class || idField.getType() == Long.class ? (Object) id
						: (Object) (int) id);
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			db.close();
		}
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> type = (Class<T>) selector.getEntityType();
		SQLiteDatabase db = open(type);
		List<T> list = new ArrayList<T>();
		// A missing table is created first and an empty list is returned. xUtils 2 returns null
		// when the entity's table does not exist.
		try (Cursor c = db.query(table(type), null, selector.getWhereSql(), selector.getWhereArgs(), null, null,
				null)) {
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			List<Field> fields = columns(type);
			while (c.moveToNext()) {
				T entity = ctor.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i))
						f.set(entity, read(c, i, f.getType()));
				}
				list.add(entity);
			}
			return list;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			db.close();
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		SQLiteDatabase db = open(entityType);
		try {
			db.delete(table(entityType), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			db.close();
		}
	}

	/** 打开数据库并建好该实体的表 */
	private SQLiteDatabase open(Class<?> type) throws DbException {
		SQLiteDatabase db = null;
		try {
			db = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type))
					.append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(type)) {
				if (!"id".equals(f.getName()))
					sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
			}
			db.execSQL(sql.append(")").toString());
			return db;
		} catch (Exception e) {
			if (db != null)
				db.close();
			throw new DbException(e);
		}
	}

	private static String table(Class<?> type) {
		// Only the simple class name is used, so two entity classes with the same simple name
		// share one table. xUtils uses the full class name with dots turned into underscores,
		// unless a Table annotation sets the name.
		return type.getSimpleName();
	}

	/** 可存的字段: 非 static/transient, 类型为字符串/整数/布尔/浮点; id 只认整数 */
	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || sqlType(t) == null
						|| "id".equals(f.getName()) && t != int.class && t != Integer.class && t != long.class
								&& t != Long.class)
					continue;
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class)
			return "TEXT";
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
				|| t == Boolean.class)
			return "INTEGER";
		if (t == double.class || t == Double.class || t == float.class || t == Float.class)
			return "REAL";
		return null;
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null)
			values.putNull(column);
		else if (value instanceof Boolean)
			values.put(column, (Boolean) value ? 1 : 0);
		else if (value instanceof Number && !(value instanceof Double || value instanceof Float))
			values.put(column, ((Number) value).longValue());
		else if (value instanceof Number)
			values.put(column, ((Number) value).doubleValue());
		else
			values.put(column, value.toString());
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class)
			return c.getString(i);
		if (t == int.class || t == Integer.class)
			return c.getInt(i);
		if (t == long.class || t == Long.class)
			return c.getLong(i);
		if (t == boolean.class || t == Boolean.class)
			return c.getInt(i) != 0;
		if (t == double.class || t == Double.class)
			return c.getDouble(i);
		return c.getFloat(i);
	}
}
