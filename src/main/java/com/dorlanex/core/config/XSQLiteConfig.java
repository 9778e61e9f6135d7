/*
 * Stores configuration values as group/name/value rows in a SQLite table and serves them through
 * the XConfig get, set, unset and group-removal operations. The constructor opens the database
 * file and runs migrate once to bring an older layout to version 10; only after that are the four
 * reusable compiled statements ready for the accessor methods. The database handle is static, so
 * every instance shares whichever database was opened last. The statements belong to each
 * instance, and each accessor rebinds them under the instance lock before running them.
 */
package com.dorlanex.core.config;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class XSQLiteConfig extends XConfig {
   /**
    * Lock taken by the constructor so that opening and migrating the shared database happen for
    * one instance at a time.
    */
   public static Object Obj=new Object();
/**
 * Shared by all instances and replaced by each constructor that runs; list returns null while it
 * is still unset.
 */
public static SQLiteDatabase myDatabase;

    public XSQLiteConfig(Context context) {
       // Uses a fixed database file name; the other constructor passes its second argument to
       // openOrCreateDatabase as a file name.
       this(context,"appbody_config.db");
    }
    
    public XSQLiteConfig(Context context,String config_table_name) {
    	// Each instance opens the database of its context and prepares its own statements (the
    	// statements below are per instance, so an instance that skipped this could not be used).
    	synchronized (Obj) {
    			try {
					// Mode 0 is private mode and the null factory gives default cursors; a newly
					// created file reports version 0.
					myDatabase = context.openOrCreateDatabase(config_table_name, 0, null);
					migrate();
					// Only an instance whose database opened becomes the config instance; if it
					// fails, settings keep the earlier instance, or their defaults without one.
					ourInstance = this;
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
    }

    // Applies the step for the stored version, marks the database as version 10 and prepares the statements.
    public final void migrate() {
    	try {
		// Only the single step for the stored version runs, since every case ends in break. For
		// example, a database at version 3 takes the shared step for 2 through 5 and is then
		// stamped 10, while version 10 or above falls to default and runs no step.
		switch (myDatabase.getVersion()) {
        case 0:
            // The composite primary key on groupName and name is what lets INSERT OR REPLACE
            // overwrite an existing value instead of adding a second row.
            myDatabase.execSQL(
                "CREATE TABLE config (groupName VARCHAR, name VARCHAR, value VARCHAR, PRIMARY KEY(groupName, name) )"
            );
            break;
        case 1:
            myDatabase.beginTransaction();
            SQLiteStatement statement = myDatabase.compileStatement("DELETE FROM config WHERE name = ? AND groupName LIKE ?");
            // LIKE '/%' matches any groupName starting with a slash; parameter 2 stays bound while
            // parameter 1 is rebound, so one statement deletes both the Size and the Title rows.
            statement.bindString(2, "/%");
            statement.bindString(1, "Size");
            statement.execute();
            statement.bindString(1, "Title");
            statement.execute();
            myDatabase.execSQL("DELETE FROM config WHERE name LIKE 'Entry%' AND groupName LIKE '/%'");
            myDatabase.setTransactionSuccessful();
            myDatabase.endTransaction();
            // VACUUM runs only after endTransaction because SQLite refuses to vacuum inside an
            // open transaction; it reclaims the space freed by the deletes.
            myDatabase.execSQL("VACUUM");
            break;
        case 2:
        case 3:
        case 4:
	    case 5:
            myDatabase.beginTransaction();
            statement = myDatabase.compileStatement("DELETE FROM config WHERE name = ? AND groupName LIKE ?");
            statement.bindString(1, "lastTime");
            // The trailing % makes this a prefix match on groupName.
            statement.bindString(2, "searchResource%");
            statement.execute();
            myDatabase.setTransactionSuccessful();
            myDatabase.endTransaction();
            myDatabase.execSQL("VACUUM");
            break;
		case 6:
			myDatabase.beginTransaction();
			statement = myDatabase.compileStatement("DELETE FROM config WHERE name = ? AND groupName LIKE ?");
			// With no wildcard, LIKE compares the whole groupName, matching TextParams while
			// ignoring ASCII case.
			statement.bindString(2, "TextParams");
			statement.bindString(1, "fontsize");
	        statement.execute();
	        statement.bindString(1, "fontcolor");
	        statement.execute();
	        myDatabase.setTransactionSuccessful();
	        myDatabase.endTransaction();
	        myDatabase.execSQL("VACUUM");
	        break;
		case 7:
			myDatabase.beginTransaction();
			statement = myDatabase.compileStatement("DELETE FROM config WHERE name = ? AND groupName LIKE ?");
			statement.bindString(2, "TextParams");
			statement.bindString(1, "fontsize");
	        statement.execute();
	        statement.bindString(1, "fontcolor");
	        statement.execute();
	        myDatabase.setTransactionSuccessful();
	        myDatabase.endTransaction();
	        myDatabase.execSQL("VACUUM");
	        break;
		case 8:
			myDatabase.beginTransaction();
			statement = myDatabase.compileStatement("DELETE FROM config WHERE name = ? AND groupName LIKE ?");
			statement.bindString(2, "TextParams");
			statement.bindString(1, "fontsize");
	        statement.execute();
	        statement.bindString(1, "fontcolor");
	        statement.execute();
	        myDatabase.setTransactionSuccessful();
	        myDatabase.endTransaction();
	        myDatabase.execSQL("VACUUM");
	        break;
		case 9:
			myDatabase.beginTransaction();
			statement = myDatabase.compileStatement("DELETE FROM config WHERE name = ? AND groupName LIKE ?");
			statement.bindString(2, "TextParams");
			statement.bindString(1, "fontsize");
	        statement.execute();
	        statement.bindString(1, "fontcolor");
	        statement.execute();
	        myDatabase.setTransactionSuccessful();
	        myDatabase.endTransaction();
	        myDatabase.execSQL("VACUUM");
	        break;
		default:
			break;
    	}
    	// Stamped after the step so that the next open of the same file skips every migration
    	// step.
    	myDatabase.setVersion(10);
    	// Parameter indexes follow the question marks from left to right, and the accessors below
    	// must bind them in that order.
    	myGetValueStatement = myDatabase.compileStatement("SELECT value FROM config WHERE groupName = ? AND name = ?");
        mySetValueStatement = myDatabase.compileStatement("INSERT OR REPLACE INTO config (groupName, name, value) VALUES (?, ?, ?)");
        myUnsetValueStatement = myDatabase.compileStatement("DELETE FROM config WHERE groupName = ? AND name = ?");
        myDeleteGroupStatement = myDatabase.compileStatement("DELETE FROM config WHERE groupName = ?");
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public final synchronized void removeGroup(String groupName) {
        // A null groupName makes bindString throw IllegalArgumentException, which the SQLException
        // handler below does not catch.
        myDeleteGroupStatement.bindString(1, groupName);   
        try {
            myDeleteGroupStatement.execute();
        } catch (SQLException e) {
        }
    }

    @Override
    public final synchronized String getValue(String groupName, String name, String defaultValue) {
        myGetValueStatement.bindString(1, groupName);
        myGetValueStatement.bindString(2, name);
        try {
            // When no row matches, simpleQueryForString throws SQLiteDoneException, a subclass of
            // SQLException, so a missing key yields defaultValue.
            return myGetValueStatement.simpleQueryForString();
        } catch (SQLException e) {
        	return defaultValue;
        }
    }

    @Override
    public final synchronized void setValue(String groupName, String name, String value) {
        mySetValueStatement.bindString(1, groupName);
        mySetValueStatement.bindString(2, name);
        mySetValueStatement.bindString(3, value);
       
        try {
            // Replaces any row with the same groupName and name, so repeated calls keep one row
            // per key; a database error is swallowed and the value is not stored.
            mySetValueStatement.execute();
        } catch (SQLException e) {
        }
    }

    @Override
    public final synchronized void unsetValue(String groupName, String name) {
        myUnsetValueStatement.bindString(1, groupName);
        myUnsetValueStatement.bindString(2, name);
        try {
            myUnsetValueStatement.execute();
        } catch (SQLException e) {
        }
    }
    
    @Override
    public final List<ConfigBean> list() {
    	// Not synchronized; it uses its own raw query and never touches the per-instance compiled
    	// statements.
    	if(myDatabase==null)
    		return null;
    	List<ConfigBean> res=new ArrayList<ConfigBean>();
    	Cursor cursor=null;
    	try{
    		cursor=myDatabase.rawQuery("select * from config ", null);
    		while(cursor.moveToNext()){
    			// Column indexes 0, 1 and 2 rely on the column order of the CREATE TABLE in
    			// migrate.
    			String groupName=cursor.getString(0);
    			String name=cursor.getString(1);
    			String value=cursor.getString(2);
    			ConfigBean config=new ConfigBean();
    			config.setGroupName(groupName);
    			config.setName(name);
    			config.setValue(value);
    			res.add(config);
    		}
    		// The finally block still closes the cursor after this return.
    		return res;
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(cursor!=null)
				try {
					cursor.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
    	}
    	// Reached only after an exception; it returns the rows read before the failure, possibly
    	// an empty list.
    	return res;
    }

    private SQLiteStatement myGetValueStatement;
    private SQLiteStatement mySetValueStatement;
    private SQLiteStatement myUnsetValueStatement;
    private SQLiteStatement myDeleteGroupStatement;
}
