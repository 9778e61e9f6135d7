/*
 * Shared helpers for the statement builders: reading the table name by reflection, a fixed set of
 * comparison operators, and turning field text into bind values of the column's Java type.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Base of the statement builders (insert, update, delete) over a DAO class: the table is the DAO's
 * static S__tableName__ field and each column is a public field of the same name.
 */
public abstract class SqlBase {

	/** Builds the SQL text with "?" placeholders and appends their bind values to values. */
	public abstract String buildSql(List values) throws Exception;

	protected static String getTableName(Object instance) throws Exception {
		// getField also finds static fields, so the instance only serves to reach the class.
		Field field = instance.getClass().getField("S__tableName__");
		Object name = field.get(instance);
		return name == null ? null : name.toString();
	}

	protected static boolean isValidOperator(String op) {
		// Operators match exactly and in lower case only, so "IN" is refused.
		return "=".equals(op) || "<>".equals(op) || "<".equals(op) || ">".equals(op)
				|| "<=".equals(op) || ">=".equals(op) || "in".equals(op) || "like".equals(op);
	}

	/** Converts the text of a value to the Java type of its field. */
	protected static Object convertValue(Class type, String value) {
		// Numbers are trimmed and parsed, and bad text throws NumberFormatException. Booleans
		// become 1 or 0, with "true" in any case or "1" giving 1. Other types keep the text
		// unchanged.
		if (value == null)
			return null;
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(value.trim());
		if (type == long.class || type == Long.class)
			return Long.valueOf(value.trim());
		if (type == short.class || type == Short.class)
			return Short.valueOf(value.trim());
		if (type == float.class || type == Float.class)
			return Float.valueOf(value.trim());
		if (type == double.class || type == Double.class)
			return Double.valueOf(value.trim());
		if (type == boolean.class || type == Boolean.class)
			return Boolean.parseBoolean(value.trim()) || "1".equals(value.trim()) ? 1 : 0;
		return value;
	}
}
