/*
 * Maps rows of the audiorecord table to AudioRecDao objects and back. Instance methods write this
 * object's public fields through SqlInsert, UpdateBuilder or SqlDelete. Static methods query by
 * recId, sectionId, pageId or recPath through DbHelper and return filled instances. Every call
 * goes to the shared SQLiteHandyNoteDatabase.myDatabase handle, which must be set before any of
 * them can succeed. Nearly every method catches its own exceptions and reports failure as false,
 * null or an empty list; getPathById instead throws when the handle is null and lets query errors
 * propagate.
 */
package com.dorlanex.handyNote.note.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.DbHelper;
import unnamed.SqlDelete;
import unnamed.SqlInsert;
import unnamed.StringUtils;
import unnamed.UpdateBuilder;

/**
 * 录音表
 */
public class AudioRecDao {
    final public static Class cls = AudioRecDao.class;
    /**
     * Table and key column names; the hand-written SQL strings below repeat "audiorecord" and
     * "recId" literally, so changing these constants alone does not change those queries.
     */
    final public static String S__tableName__ = "audiorecord";
    final public static String S__keyFields__ = "recId";
    public static final String REC_ID = "recId";
	public static final String REC_SECTIONID = "sectionId";
	public static final String REC_PAGEID = "pageId";
	public static final String REC_NAME = "recName";
	public static final String REC_PATH = "recPath";
	public static final String REC_DATE = "recDate";
	/**
	 * Maps to the column "duration", which holds the recording length, not a time of day.
	 */
	public static final String REC_TIME = "duration";
	public static final String REC_createTime = "createTime";
    /**
     * SQL_SELECT ends with a space and SQL_ORDERBY starts with one, so joins like SQL_SELECT + "
     * where sectionId=? " + SQL_ORDERBY stay valid SQL. Both are non-final, so reassigning either
     * one changes every query built from it.
     */
    public static String SQL_SELECT = "SELECT * FROM audiorecord ";
    public static String SQL_ORDERBY = " order by createTime";
   
    
    /**
     * record id
     */
    public String recId;
    
    /**
     * 文档ID
     */
    public String sectionId;

    /**
     * 页面ID
     */
    public String pageId;
    
    
    /**
     * 录音名称
     */
    public String recName;
    
    /**
     * 录音文件路径
     */
    public String recPath;
    
    /**
     * 录音时间
     */
    public String recDate;
    
    /**
     * 录音时长
     */
    public long duration;
    
    /**
     * 创建时间
     */
    public long createTime;

 

	/**
     * 保存本对象
     * 
     * @return
     */
    public boolean insert() {
        // Passes a null id and a time of 0, so a fresh UUID and the current time are used.
        return insert(null, 0);
    }

    /**
     * 保存本对象
     * 
     * @param id 为空时生成新的 id
     * @param time 为 0 时使用当前时间
     * 
     * @return
     */
    public boolean insert(String id, long time) {
        boolean ret = false;
        try {
            // A blank id, as judged by StringUtils.isBlank, gets a random UUID string; any other
            // id is used as given.
            String __id__ = StringUtils.isBlank(id) ? UUID.randomUUID().toString() : id;
            long createTimeValue = time == 0 ? new Date().getTime() : time;
            // recId is set on the object before the insert runs, so the object keeps the new id
            // even if execute fails.
            setRecId(__id__);
            SqlInsert noteinsert = new SqlInsert(cls);
            noteinsert.setField(REC_ID, getRecId());
            noteinsert.setField(REC_SECTIONID, getSectionId());
            noteinsert.setField(REC_PAGEID, getPageId());
            noteinsert.setField(REC_NAME, getRecName());
            noteinsert.setField(REC_PATH,getRecPath());
            noteinsert.setField(REC_DATE, getRecDate());
            // The duration is written as decimal text, so 5230 becomes "5230"; the other numeric
            // columns are written the same way.
            noteinsert.setField(REC_TIME, getDuration()+"");
           
            // The createTime field of this object is set to createTimeValue, the same value the
            // row gets.
            setCreateTime(createTimeValue);
            noteinsert.setField(REC_createTime, createTimeValue+"");
           
            // The method returns true only if execute reports success; an exception prints its
            // stack trace and leaves ret false.
            ret = noteinsert.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Rewrites every column of the row whose recId equals this object's recId; recId itself is
     * never changed.
     */
    public boolean update() {
        boolean ret;
        try {
        	UpdateBuilder noteupdate = new UpdateBuilder(cls);
            noteupdate.setField(REC_SECTIONID, getSectionId());
            noteupdate.setField(REC_PAGEID, getPageId());
            noteupdate.setField(REC_NAME, getRecName());
            noteupdate.setField(REC_PATH,getRecPath());
            noteupdate.setField(REC_DATE, getRecDate());
            noteupdate.setField(REC_TIME, getDuration()+"");
           
            // Stores whatever createTime this object holds, which is 0 unless it was loaded,
            // inserted or set beforehand.
            noteupdate.setField(REC_createTime, getCreateTime()+"");
            noteupdate.addWhere(REC_ID, getRecId());
            ret = noteupdate.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
    
    /**
     * Matches rows by the recpath argument rather than by recId, so every row sharing that path is
     * rewritten. recPath comes from this object, so a row can be given a new path. recDate comes
     * from the argument, and createTime is left alone.
     */
    public boolean update(String recpath,String recdate) {
        boolean ret;
        try {
        	UpdateBuilder noteupdate = new UpdateBuilder(cls);
            noteupdate.setField(REC_SECTIONID, getSectionId());
            noteupdate.setField(REC_PAGEID, getPageId());
            noteupdate.setField(REC_NAME, getRecName());
            noteupdate.setField(REC_PATH,getRecPath());
            noteupdate.setField(REC_DATE,recdate);
            noteupdate.setField(REC_TIME, getDuration()+"");
            noteupdate.addWhere(REC_PATH, recpath);
            ret = noteupdate.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }
    
   

    /**
     * return AudioRecDao List
     * 
     * @param orderBy
     * @return
     */
    public static List<AudioRecDao> list(String orderBy) {
        List<AudioRecDao> retList = new ArrayList<AudioRecDao>();
        try {
            String sql = SQL_SELECT;
            String orderSql = SQL_ORDERBY;
            if (!StringUtils.isBlank(orderBy)) {
                // A non-blank orderBy replaces the whole default clause, so it must carry its own
                // "order by". For example, "order by recName" yields "SELECT * FROM audiorecord
                // order by recName".
                orderSql = SQL_ORDERBY.replaceAll(SQL_ORDERBY, orderBy);
            }
            sql += " " + orderSql;
            // Exceptions are swallowed without logging, which leaves the empty list created above.
            retList = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, cls,null, sql);
        } catch (java.lang.Exception e) {
        }
        return retList;
    }

    /**
     * Uses the default ordering, ascending createTime.
     */
    public static List<AudioRecDao> list() {
    	return list(null);
    }
    
    /**
     * Returns true when the lookup finds a row with this sectionId. Only recId is selected,
     * because the returned object serves only as a presence check. An exception prints its trace
     * and yields false.
     */
    public static boolean isExistAudioInDocument(String sectionId){
    	boolean isExist=false;
    	try {
    		String[] selectionArgs={sectionId};	
            AudioRecDao audiodao = (AudioRecDao) DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls,
            		selectionArgs, "select recId from audiorecord where sectionId=?");
            if(audiodao!=null)isExist=true;
    	} catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }
    
    /**
     * Same presence check as isExistAudioInDocument, but keyed on pageId.
     */
    public static boolean isExistAudioInPage(String pageId){
    	boolean isExist=false;
    	try {
    		String[] selectionArgs={pageId};	
            AudioRecDao audiodao = (AudioRecDao) DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls,
            		selectionArgs, "select recId from audiorecord where pageId=?");
            if(audiodao!=null)isExist=true;
    	} catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }
    /**
     * Returns all recordings of one section, oldest createTime first; an exception yields an empty
     * list.
     */
    public static List<AudioRecDao> currDocumentList(String section) {
        List<AudioRecDao> retList = new ArrayList<AudioRecDao>();
        try {
            String[] selectionArgs={section};
            String sql = SQL_SELECT + " where sectionId=? " + SQL_ORDERBY;
            retList = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, cls,selectionArgs, sql);
        } catch (java.lang.Exception e) {
        }
        return retList;
    }
    
    /**
     * Same as currDocumentList, but filtered by pageId.
     */
    public static List<AudioRecDao> currPageList(String page) {
        List<AudioRecDao> retList = new ArrayList<AudioRecDao>();
        try {
            String[] selectionArgs={page};
            String sql = SQL_SELECT + " where pageId=? " + SQL_ORDERBY;
            retList = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, cls,selectionArgs, sql);
        } catch (java.lang.Exception e) {
        }
        return retList;
    }
    /**
     * return a AudioRec obj
     * 
     * @param id
     * @return
     */
    public static AudioRecDao getById(String id) {
        AudioRecDao ret = null;
        try {
            String[] selectionArgs={id};
            String sql = SQL_SELECT + " where recId=?" + SQL_ORDERBY;
            // Returns null when the lookup yields nothing or the query throws.
            ret = (AudioRecDao) DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls,
                    selectionArgs, sql);
        } catch (java.lang.Exception e) {
        }
        return ret;
    }

    public static AudioRecDao getByPath(String recPath) {
    	AudioRecDao foldersList= null;
		try {
			String[] selectionArgs={recPath};
			String sql=SQL_SELECT + " where recPath=? " +SQL_ORDERBY;
			// If several rows share the path, DbHelper.queryOne decides which one is returned from
			// the createTime-ordered result; an exception yields null.
			foldersList = (AudioRecDao) DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase,cls, selectionArgs, sql);
		} catch (java.lang.Exception e) {
		}
		return foldersList;
	}
    
	/**
	 * 根据录音路径判断是否已有录音记录使用该路径
	 * 
	 * @param path
	 * @return
	 */
	public static boolean pathByOtherCall(String path) {
		// Same lookup as getByPath, but it selects only recId and answers yes or no; exceptions
		// are swallowed silently and yield false.
		boolean isCall=false;
		try {
			String[] selectionArgs = { path };
			String sql = "SELECT recId FROM audiorecord where recPath=? ";
			AudioRecDao audiodao = (AudioRecDao) DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls,selectionArgs, sql);
            if(audiodao!=null)isCall=true;
		} catch (Exception e) {

		}
		return isCall;
	}
    
    /**
     * 根据记录 ID，获取Path
     * 
     * @param id
     * @return
     * @throws Exception
     */
    public String getPathById(String id) throws Exception {
    	String path = null;
        // A blank id returns null without touching the database. A matching row returns its
        // recPath, and no matching row also returns null.
        if (!StringUtils.isBlank(id)) {
            if (SQLiteHandyNoteDatabase.myDatabase == null) {
                throw new Exception("database is null");
            }
            String[] selectionArgs = new String[] { id };
            String sql = "SELECT recPath FROM audiorecord where recId=? order by recId";
            Cursor c = SQLiteHandyNoteDatabase.myDatabase.rawQuery(sql, selectionArgs);
            c.moveToFirst();
            if (c != null && c.getCount() != 0) {
            	// Column 0 is recPath, the only column selected.
            	path = c.getString(0);
            }
            c.close();
        }
        return path;
    }

    
    
    
    /**
     * 重置录音名称
     * @param name 录音名称
     * @param recId   录音id
     * @return
     */
    public boolean resetName(String name, String recId) {
        // The values are bound in order to the two placeholders, name then recId. The method uses
        // only its arguments, so this object's recName is not updated.
        boolean success = false;
        try {
            List<Object> values = new ArrayList<Object>();
            values.add(name);
            values.add(recId);

            String strSql = "update audiorecord set recName=? where recId=?";
            success = DbHelper.executeStatement(SQLiteHandyNoteDatabase.myDatabase, values, strSql);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
    
    
    
    /**
     * 根据录音名称重置名称
     * @param newName  新的录音名称
     * @param oldName     旧的录音名称
     * @return
     */
    public boolean resetNameByName(String newName, String oldName) {
        // Renames every row whose recName equals oldName, so all rows sharing that name change at
        // once.
        boolean success = false;
        try {
            List<Object> values = new ArrayList<Object>();
            values.add(newName);
            values.add(oldName);

            String strSql = "update audiorecord set recName=? where recName=?";
            success = DbHelper.executeStatement(SQLiteHandyNoteDatabase.myDatabase, values, strSql);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
    
    
    /**
     * 删除录音数据
     */
    public boolean delete(String recId) {
        // Deletes by the recId argument, not by this object's recId field.
        boolean ret = false;
        try {
            SqlDelete page = new SqlDelete(cls);
            page.addWhere(REC_ID, recId);
            ret = page.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * 根据页面id,删除页面相关的所有录音
     * @param pageId
     * @return
     */
    public static boolean deleteByPage(String pageId){
    	// Removes table rows only; the audio files at their recPath are not touched here.
    	boolean ret = false;
        try {
            SqlDelete page = new SqlDelete(cls);
            page.addWhere(REC_PAGEID, pageId);
            ret = page.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * 根据文件id,删除文件相关的所有录音
     * @param noteId
     * @return
     */
    public static boolean deleteByDocument(String noteId){
    	// The noteId argument is matched against the sectionId column.
    	boolean ret = false;
        try {
            SqlDelete page = new SqlDelete(cls);
            page.addWhere(REC_SECTIONID, noteId);
            ret = page.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public String getRecName() {
		return recName;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setRecName(String recName) {
		this.recName = recName;
	}

	public String getRecPath() {
		return recPath;
	}

	public void setRecPath(String recPath) {
		this.recPath = recPath;
	}

	

	public String getRecDate() {
		return recDate;
	}

	public void setRecDate(String recDate) {
		this.recDate = recDate;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}


}
