/*
 * Gives static helpers over an SQLiteDatabase. queryList is the one reader and the query aliases
 * build on it. executeUpdate is the one writer, and the batch methods call it inside a single
 * transaction. bind converts Java values into statement parameters. findField and setField map
 * cursor columns onto public fields by name. Nothing is cached between calls.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs SQL with bind values on the notes database and maps result rows onto DAO objects: each
 * column is written to the public field of the same name (columns without a field are skipped).
 */
public final class DbHelper {

	/**
	 * Maps every row of the query into a new instance of cls.
	 */
	public static <T> List<T> queryList(SQLiteDatabase db, Class<T> cls, String[] args, String sql)
			throws Exception {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			String[] columns = cursor.getColumnNames();
			// Each column's field is looked up once, before the rows are read, and not again for
			// every row.
			Field[] fields = new Field[columns.length];
			for (int i = 0; i < columns.length; i++)
				fields[i] = findField(cls, columns[i]);
			while (cursor.moveToNext()) {
				// Class.newInstance needs an accessible no-argument constructor on cls, or the
				// call throws.
				T item = cls.newInstance();
				for (int i = 0; i < columns.length; i++) {
					// SQL NULL values and columns without a matching field leave the field at its
					// initial value.
					if (fields[i] != null && !cursor.isNull(i))
						setField(item, fields[i], cursor, i);
				}
				list.add(item);
			}
		} finally {
			// The cursor is closed even when mapping a row throws.
			cursor.close();
		}
		return list;
	}

	/** The first row mapped onto a new object, or null when there is none. */
	public static <T> T queryObject(SQLiteDatabase db, Class<T> cls, String[] args, String sql)
			throws Exception {
		// Every row is mapped before the first one is taken.
		List<T> list = queryList(db, cls, args, sql);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Same as queryObject.
	 */
	public static <T> T queryOne(SQLiteDatabase db, Class<T> cls, String[] args, String sql)
			throws Exception {
		return queryObject(db, cls, args, sql);
	}

	/**
	 * Same as queryObject.
	 */
	public static <T> T queryFirst(SQLiteDatabase db, Class<T> cls, String[] args, String sql)
			throws Exception {
		return queryObject(db, cls, args, sql);
	}

	/** Runs one statement with its bind values; true when it ran without error. */
	public static boolean executeUpdate(SQLiteDatabase db, List values, String sql) throws Exception {
		// A null database throws here, before anything is compiled.
		if (db == null)
			throw new Exception("Database is null");
		// The statement is closed in the finally block even when binding or execution fails.
		SQLiteStatement stmt = db.compileStatement(sql);
		try {
			bind(stmt, values);
			stmt.execute();
		} finally {
			stmt.close();
		}
		// A failure throws instead, so the return value is always true.
		return true;
	}

	/**
	 * Same as executeUpdate.
	 */
	public static boolean execSql(SQLiteDatabase db, List values, String sql) throws Exception {
		return executeUpdate(db, values, sql);
	}

	/**
	 * Same as executeUpdate.
	 */
	public static boolean executeStatement(SQLiteDatabase db, List values, String sql)
			throws Exception {
		return executeUpdate(db, values, sql);
	}

	/** Runs sqls.get(i) with values.get(i), all in one transaction: all or nothing. */
	public static boolean execBatch(SQLiteDatabase db, List values, List sqls) throws Exception {
		// values and sqls are paired by index, so values needs at least sqls.size() entries.
		db.beginTransaction();
		try {
			for (int i = 0; i < sqls.size(); i++)
				executeUpdate(db, (List) values.get(i), (String) sqls.get(i));
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			// setTransactionSuccessful was not reached, so endTransaction rolls back every
			// statement already run. The failure is reported as false instead of being thrown.
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/** Runs the built statements in one transaction: all or nothing. */
	public static boolean execStatements(SQLiteDatabase db, List<? extends SqlBase> statements)
			throws Exception {
		db.beginTransaction();
		try {
			for (SqlBase statement : statements) {
				List values = new ArrayList();
				// buildSql fills values with the bind arguments and returns the SQL. A null SQL
				// skips that statement.
				String sql = statement.buildSql(values);
				if (sql != null)
					executeUpdate(db, values, sql);
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Same as execStatements.
	 */
	public static boolean executeBatch(SQLiteDatabase db, List<? extends SqlBase> statements)
			throws Exception {
		return execStatements(db, statements);
	}

	/**
	 * Binds in list order with 1-based indexes. Example: [5, true, 2.5f, null, "x"] gives
	 * bindLong(1, 5), bindLong(2, 1), bindDouble(3, 2.5), bindNull(4) and bindString(5, "x"). A
	 * null list binds nothing.
	 */
	private static void bind(SQLiteStatement stmt, List values) {
		if (values == null)
			return;
		for (int i = 0; i < values.size(); i++) {
			Object v = values.get(i);
			int index = i + 1;
			if (v == null)
				stmt.bindNull(index);
			else if (v instanceof Integer || v instanceof Long || v instanceof Short
					|| v instanceof Byte)
				stmt.bindLong(index, ((Number) v).longValue());
			else if (v instanceof Boolean)
				stmt.bindLong(index, ((Boolean) v) ? 1 : 0);
			else if (v instanceof Number)
				stmt.bindDouble(index, ((Number) v).doubleValue());
			else if (v instanceof byte[])
				stmt.bindBlob(index, (byte[]) v);
			else
				stmt.bindString(index, v.toString());
		}
	}

	/**
	 * Only public fields are searched. An exact match is tried first, then a case-insensitive one,
	 * so column "TITLE" still fills field "title". Null means the column is skipped.
	 */
	private static Field findField(Class cls, String column) {
		try {
			return cls.getField(column);
		} catch (NoSuchFieldException e) {
			for (Field f : cls.getFields()) {
				if (f.getName().equalsIgnoreCase(column))
					return f;
			}
		}
		return null;
	}

	private static void setField(Object item, Field f, Cursor c, int i) throws Exception {
		// Fields of any other type are left unset without error.
		Class type = f.getType();
		if (type == String.class)
			f.set(item, c.getString(i));
		else if (type == int.class || type == Integer.class)
			f.set(item, c.getInt(i));
		else if (type == long.class || type == Long.class)
			f.set(item, c.getLong(i));
		else if (type == boolean.class || type == Boolean.class)
			f.set(item, c.getInt(i) != 0 || "true".equalsIgnoreCase(c.getString(i)));
		else if (type == float.class || type == Float.class)
			f.set(item, c.getFloat(i));
		else if (type == double.class || type == Double.class)
			f.set(item, c.getDouble(i));
		else if (type == short.class || type == Short.class)
			f.set(item, c.getShort(i));
		else if (type == byte[].class)
			f.set(item, c.getBlob(i));
	}
}
