/*
 * Reads and writes rows of the notebook table, one FolderDao per folder. Instance insert, update
 * and delete act on this object's fields. Static methods query by id or noteType, or change a
 * single column by id and stamp updateTime with the current time. All calls use
 * SQLiteHandyNoteDatabase.myDatabase and catch their exceptions, returning false, null or an empty
 * list instead.
 */
package com.dorlanex.handyNote.note.database;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.DbHelper;
import unnamed.SqlBase;
import unnamed.SqlDelete;
import unnamed.SqlInsert;
import unnamed.StringUtils;
import unnamed.UpdateBuilder;

/**
 * 文件夹表
 */
public class FolderDao {
    final public static Class cls = FolderDao.class;
    final public static String S__tableName__ = "notebook";
    final public static String S__keyFields__ = "notebookId";
    /**
     * Lists the columns explicitly, so a column missing from this list is never filled in by the
     * static queries.
     */
    public static String SQL_SELECT = "SELECT notebookId,name,tags,password,createTime,updateTime,noteType,fileNum FROM notebook ";
    /**
     * Orders by newest updateTime first.
     */
    public static String SQL_ORDERBY = " order by updateTime desc";

    /**
     * notebook id
     */
    public String notebookId = "0";

    /**
     * 笔记本名称,默认为 handyNote
     */
    public String name = "handyNote";

    /**
     * 标签
     */
    public String tags = "";
    
    /**
     * 创建日期
     */
    public long createTime = 0;
    /**
     * 修改时间
     */
    public long updateTime = 0;
    /**
     * 文件夹内容类型
     */
    public int noteType = 0;
    
    /**
     * 文件夹密码
     */
    public String password;
    
    /**
     * 文件数
     */
    public int fileNum = 0;

	
	public int getNoteType() {
		return noteType;
	}

	public void setNoteType(int noteType) {
		this.noteType = noteType;
	}
	
	public int getFileNum() {
		return fileNum;
	}

	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
     * 根据id查询文件夹
     * @param id
     * @return
     */
    public static FolderDao getById(String id) {
        // Returns null when no row matches or the query throws.
        FolderDao ret = null;
        try {
            String[] selectionArgs={id};
            String sql = SQL_SELECT + " where notebookId=? " + SQL_ORDERBY;
            ret = (FolderDao) DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls,
                    selectionArgs, sql);
        } catch (java.lang.Exception e) {
        }
        return ret;
    }

    /**
     * 创建文件夹
     * @return
     */
    public boolean insert() {
        boolean success = false;
        try {
            // A new UUID always replaces any notebookId already set, so insert never reuses an id;
            // afterwards the object holds the id it was saved under.
            setNotebookId(UUID.randomUUID().toString());

            SqlInsert notebook = new SqlInsert(cls);
            notebook.setField("notebookId", getNotebookId());
            notebook.setField("name", getName());
            notebook.setField("tags", getTags());
            notebook.setField("password", getPassword());
            notebook.setField("noteType", getNoteType()+"");
            notebook.setField("fileNum", getFileNum()+"");
            // Both timestamps are the current time in milliseconds, taken from two separate Date
            // calls, so they can differ by one. The object's createTime and updateTime fields are
            // not updated.
            notebook.setField("createTime", new Date().getTime()+"");
            notebook.setField("updateTime", new Date().getTime()+"");
            success = notebook.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * 更新文件夹
     * @return
     */
    public boolean update() {
        // Rewrites the row that matches this object's notebookId. createTime is not touched, and
        // updateTime is set to now in the row only.
        boolean success;
        try {
        	UpdateBuilder notebook = new UpdateBuilder(cls);
            notebook.setField("name", getName());
            notebook.setField("tags", getTags());
            notebook.setField("password", getPassword());
            notebook.setField("noteType", getNoteType()+"");
            notebook.setField("fileNum", getFileNum()+"");
            notebook.setField("updateTime", new Date().getTime()+"");
            notebook.addWhere("notebookId", getNotebookId());
            success = notebook.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * 更新文件夹标题
     * @param id
     * @param name
     * @return
     */
    public static boolean resetName(String id, String name) {
        boolean success = false;
        try {
            List<Object> values = new ArrayList<Object>();
            values.add(name);
            // The values are bound in placeholder order: name, current time in milliseconds, then
            // id. Exceptions are swallowed silently and yield false.
            values.add(new Long(new Date().getTime()));
            values.add(id);
            String strSql = new StringBuilder("update notebook set name=?,updateTime=? where notebookId=?").toString();
            success = DbHelper.executeStatement(SQLiteHandyNoteDatabase.myDatabase, values, strSql);
           
        } catch (Exception e) {
        }
        return success;
    }
    /**
     * 更新文件夹 标签
     * @param id
     * @param tags
     * @return
     */
    public static boolean resetTags(String id, String tags) {
        boolean success = false;
        try {
            List<Object> values = new ArrayList<Object>();
            values.add(tags);
            // Follows the same pattern as resetName, with tags in place of name.
            values.add(new Long(new Date().getTime()));
            values.add(id);
            String strSql = new StringBuilder("update notebook set tags=?,updateTime=? where notebookId=?").toString();
            success = DbHelper.executeStatement(SQLiteHandyNoteDatabase.myDatabase, values, strSql);
           
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * 更新文件夹 密码
     * @param id
     * @param password
     * @return
     */
    public static boolean resetPassword(String id, String password) {
        boolean success = false;
        try {
            List<Object> values = new ArrayList<Object>();
            // Follows the same pattern as resetName, with password in place of name.
            values.add(password);
            values.add(new Long(new Date().getTime()));
            values.add(id);
            String strSql = new StringBuilder("update notebook set password=?,updateTime=? where notebookId=?").toString();
            success = DbHelper.executeStatement(SQLiteHandyNoteDatabase.myDatabase, values, strSql);
           
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * 删除文件夹
     * @return
     */
    public boolean delete() {
        boolean success = false;
        try {
            List<SqlBase> listSqls = new ArrayList<SqlBase>();
            SqlDelete notebook = new SqlDelete(cls);
            notebook.addWhere("notebookId", notebookId);
            listSqls.add(notebook);

            // Runs a single delete through executeBatch; only the notebook row itself is removed
            // here.
            success = DbHelper.executeBatch(SQLiteHandyNoteDatabase.myDatabase, listSqls);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * 根据传入条件查询文件夹列表
     * @param noteType
     * @param orderBy
     * @return
     */
    public static List<FolderDao> list( int noteType,String orderBy) {
        List<FolderDao> retList = new ArrayList<FolderDao>();
        try {
            String sql = SQL_SELECT;
            String orderSql = SQL_ORDERBY;
            if (!StringUtils.isBlank(orderBy)) {
                // A non-blank orderBy replaces the default clause whole, so it must include "order
                // by". For example, "order by name" gives "... FROM notebook  where noteType=?
                // order by name".
                orderSql = SQL_ORDERBY.replaceAll(SQL_ORDERBY, orderBy);
            }
            // noteType is bound as text, so 2 becomes "2".
            String[] args = new String[]{noteType+""};
            String sql1 = sql+" where noteType=? ";
            sql1+=" " + orderSql;
            retList = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, cls,args, sql1);
        } catch (java.lang.Exception e) {
        }
        return retList;
    }

    public String getNotebookId() {
        return notebookId;
    }

    public void setNotebookId(String notebookId) {
        this.notebookId = notebookId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    // 临时状态，不存入数据库
    private boolean myIsSaved;

    public boolean isMyIsSaved() {
        return myIsSaved;
    }

    public void setMyIsSaved(boolean myIsSaved) {
        this.myIsSaved = myIsSaved;
    }
}
