/*
 * Collects column names and their converted values in two parallel lists, then builds one insert
 * with a placeholder per column and runs it through DbHelper.executeUpdate. Creating a builder
 * needs the DAO class's public no-argument constructor, which is used to read the table name.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds "insert into <table> (a,b) values (?,?)" from the fields set on it.
 */
public final class SqlInsert extends SqlBase {
	private final Class clazz;
	private final String tableName;
	private final List<String> names = new ArrayList<String>();
	private final List values = new ArrayList();

	public SqlInsert(Class clazz) throws Exception {
		if (clazz == null)
			throw new Exception("class is null");
		this.clazz = clazz;
		tableName = getTableName(clazz.newInstance());
		if (StringUtils.isBlank(tableName))
			throw new Exception("table is null");
	}

	/** A null value or a repeated name is ignored; the value is converted to the field's type. */
	public final void setField(String fieldName, String fieldValue) throws Exception {
		// The first value set for a name wins; later ones for the same name are dropped without
		// error.
		if (StringUtils.isBlank(fieldName) || fieldValue == null || names.contains(fieldName))
			return;
		// The field is looked up before either list grows, so an unknown field throws and the
		// lists stay the same length.
		Field field = clazz.getField(fieldName);
		names.add(fieldName);
		values.add(convertValue(field.getType(), fieldValue));
	}

	@Override
	public final String buildSql(List bindValues) throws Exception {
		if (names.isEmpty())
			return null;
		StringBuilder cols = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (String name : names) {
			if (cols.length() > 0) {
				cols.append(',');
				marks.append(',');
			}
			cols.append(name);
			marks.append('?');
		}
		bindValues.addAll(values);
		// Field a (an int) set to "1" and field b set to "x" give "insert into t (a,b) values
		// (?,?)" with bind values 1 and "x".
		return "insert into " + tableName + " (" + cols + ") values (" + marks + ")";
	}

	public final boolean execute(SQLiteDatabase db) throws Exception {
		if (db == null)
			throw new Exception("Database is null");
		List bindValues = new ArrayList();
		String sql = buildSql(bindValues);
		// With no fields set nothing runs and execute returns false.
		return sql != null && DbHelper.executeUpdate(db, bindValues, sql);
	}
}
