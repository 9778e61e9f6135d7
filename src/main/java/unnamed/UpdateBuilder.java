/*
 * Builds and runs a parameterized SQL UPDATE on the table named for an entity class. setField
 * collects "name=?" assignments, with values converted to each public field's type. addWhere
 * collects conditions in the same way. buildSql joins them, for example into "update T set a=?,b=?
 * where c=? and d=?", with the bound values ordered as set values first, then where values.
 * execute runs the statement and then clears the collected state so the builder can start over.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class UpdateBuilder extends SqlBase {
	private Class clazz;
	private Object instance;

	private String dateFormat = "yyyy-MM-dd HH:mm:ss";
	private String tableName;

	private List setValues;
	private StringBuffer setClause;

	private List whereValues;
	private StringBuffer whereClause;

	public UpdateBuilder(Class clazz) throws Exception
	{
		if (clazz == null)throw new Exception("class is null");
		this.clazz = clazz;
		// The class is instantiated through its no-argument constructor only to read its table
		// name; a class without one makes the constructor throw.
		instance = clazz.newInstance();
		tableName = getTableName(instance);
		if (StringUtils.isBlank(tableName)){
			throw new Exception("table is null");
		}
	}

	public final void setField(String fieldName, String fieldValue) throws Exception
	{
		// A blank name or value is ignored without error, so a field cannot be set to an empty
		// string here.
		if (StringUtils.isBlank(fieldName) || StringUtils.isBlank(fieldValue))return;

		if (setValues == null){
			setValues = new ArrayList();
		}

		if (setClause == null){
			setClause = new StringBuffer();
		}
		if (setValues.contains(fieldName))return;

		// getField finds only public fields and throws NoSuchFieldException for an unknown name,
		// which reaches the caller.
		Field field = clazz.getField(fieldName);
		if (field != null){
			Class fieldClazz = field.getType();
			fieldClazz.getName();

			// Each assignment ends with a comma; buildSql trims the last one.
			setClause.append(fieldName).append("=").append("?,");

			Object value = convertValue(fieldClazz, fieldValue);
			setValues.add(value);
		}
	}

	public final void addWhere(String where, String logic) throws Exception
	{
		if (StringUtils.isBlank(where) || StringUtils.isBlank("=") || StringUtils.isNull(logic)){
			throw new Exception("illegal params");
		}
		if (!isValidOperator("=")){
			throw new Exception("illegal operator");
		}

		if (whereValues == null){
			whereValues = new ArrayList();
		}
		if (whereClause == null){
			whereClause = new StringBuffer();
		}

		Field field = clazz.getField(where);
		if (field != null){
			Class fieldClazz = field.getType();
			fieldClazz.getName();
			// Each condition is stored as "name=?," with its converted value added to whereValues.
			String cl = new StringBuffer().append(where).append("=")
					.append("?,").toString();
			if ("=".equals("in")){
				cl = new StringBuffer().append(where).append(" ").append("=")
						.append(" (").append(logic).append("),").toString();
			} else if ("=".equals("like")){
				cl = new StringBuffer().append(where).append(" ").append("=")
						.append(" ?,").toString();
				logic = new StringBuffer().append("%").append(logic).append("%").toString();
			}
			if ((!"=".equals("in"))){
				whereValues.add(convertValue(fieldClazz, logic));
			}
			whereClause.append(cl);
		}
	}

	@Override
	public final String buildSql(List values) throws Exception {
		// Without at least one assignment and one condition no SQL is built, so execute returns
		// false and never issues an UPDATE without a WHERE clause.
		if ((setValues == null) || (setValues.size() == 0) 
				|| (setClause == null) || (setClause.length() == 0)){
			return null;
		}
		if ((whereClause == null) || (whereClause.length() == 0) 
				|| (whereValues == null) || (whereValues.size() == 0)){
			return null;
		}
		
		String setC = setClause.toString();
		if (setC.endsWith(",")){
			setC = setC.substring(0, setC.length()-1);
		}
		String sql = new StringBuffer().append("update ").append(tableName).append(" set ")
				.append(setC).toString();
		
		String whereC = whereClause.toString();
		if (whereC.endsWith(",")){
			whereC = whereC.substring(0, whereC.length()-1);
		}
		// For example "id=?,type=?" becomes "id=? and type=?".
		whereC = whereC.replaceAll(",", " and ");
		sql = new StringBuffer().append(sql).append(" where ").append(whereC).toString();
		
		// Set values precede where values, matching the order of the placeholders in the SQL.
		setValues.addAll(whereValues);
		values.addAll(setValues);
		return sql;
	}

	public final boolean execute(SQLiteDatabase db) throws Exception {
		if (db == null)throw new Exception("Database is null");

		List values = new ArrayList();
		String sql = buildSql(values);
		boolean flag = false;
		if (!StringUtils.isBlank(sql)){
			try
			{
				// The values are bound to the placeholders in list order.
				flag = unnamed.DbHelper.executeUpdate(db, values, sql);
			}
			catch (Exception ex){
				flag = false;
			} finally {
				// The clearing runs even when the update throws; it is skipped when no SQL was
				// built.
				setValues = null;
				whereValues = null;
				setClause = null;
				whereClause = null;
			}
		}

		return flag;
	}
}
