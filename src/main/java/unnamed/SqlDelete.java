/*
 * Collects equality conditions with their converted bind values, then builds the statement and
 * hands it, with the values, to DbHelper.executeUpdate. The DAO class needs a public no-argument
 * constructor, because one instance is created only to read its table name.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds "delete from <table> where a=? and b=?"; without a where part it builds nothing, so a
 * delete never clears a whole table.
 */
public final class SqlDelete extends SqlBase {
	private final Class clazz;
	private final String tableName;
	private final StringBuilder whereClause = new StringBuilder();
	private final List whereValues = new ArrayList();

	public SqlDelete(Class clazz) throws Exception {
		if (clazz == null)
			throw new Exception("class is null");
		this.clazz = clazz;
		tableName = getTableName(clazz.newInstance());
		if (StringUtils.isBlank(tableName))
			throw new Exception("table is null");
	}

	public final void addWhere(String fieldName, String value) throws Exception {
		if (StringUtils.isBlank(fieldName) || value == null)
			throw new Exception("illegal params");
		// getField runs before anything is appended, so an unknown or non-public field throws and
		// leaves the clause and the values in step.
		Field field = clazz.getField(fieldName);
		if (whereClause.length() > 0)
			whereClause.append(" and ");
		whereClause.append(fieldName).append("=?");
		whereValues.add(convertValue(field.getType(), value));
	}

	@Override
	public final String buildSql(List values) throws Exception {
		if (whereClause.length() == 0)
			return null;
		values.addAll(whereValues);
		// Two addWhere calls, on a and then b, give "delete from t where a=? and b=?" with the two
		// values in the same order.
		return "delete from " + tableName + " where " + whereClause;
	}

	public final boolean execute(SQLiteDatabase db) throws Exception {
		if (db == null)
			throw new Exception("Database is null");
		List values = new ArrayList();
		String sql = buildSql(values);
		// With no conditions nothing runs and execute returns false.
		return sql != null && DbHelper.executeUpdate(db, values, sql);
	}
}
