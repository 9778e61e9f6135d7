/*
 * Maps one row of the NoteEvent table to a mutable bean and holds the SQL used to read and write
 * it. Static getById and list read rows through DbHelper into new instances. Instance insert and
 * update, and static delete, build SqlInsert, UpdateBuilder or SqlDelete statements from the
 * public fields through their getters. Every call goes to the shared
 * SQLiteHandyNoteDatabase.myDatabase handle, and alarmId is the column that each lookup, update
 * and delete matches on. Each method catches its exceptions, prints them, and reports failure as
 * null or false instead of throwing.
 */
package com.dorlanex.handyNote.note.database;

import java.util.List;
import java.util.UUID;

import unnamed.DbHelper;
import unnamed.SqlDelete;
import unnamed.SqlInsert;
import unnamed.StringUtils;
import unnamed.UpdateBuilder;

public class NoteEventDao {

	// ///////////////////////////////////////静态属性//////////////////////////////////////
	// 表名
	public static final String S__tableName__ = "NoteEvent";
	// 主键定义，多个字段之间用都好分隔开
	public static final String S__keyFields__ = "eventId";
	// 类型
	public static final Class cls = NoteEventDao.class;
	
	public static final int STATE_NONE=0;  //没有状态
	public static final int STATE_DOING=1;
	public static final int STATE_PAUSE=2;
	
	
	// ///////////////////////////////////////物理字段//////////////////////////////////////
	public String alarmId; 					// 定时Id alarmId--eventId   String
	public String documentId;           
	public String pageId; 
	public String objectId; 
	public String title; 					// 定时任务名称	String
	public String content;					// 内容 		String
	public String alarmRule;  				// 定时规则 	String
	public int isRepeat;					// 重复标志		int	
	public int isFinished;					// 已完成标志	int
	public long alarmNum;
	public long startTime;					// 开始时间		long
	public int alarmState;					// 当前闹钟状态 	int

	// ///////////////////////////////////////静态方法//////////////////////////////////////
	public static String SQL_SELECT = "SELECT * FROM " + S__tableName__ + " ";
	/**
	 * Default trailing clause for list(). It sorts by startTime in ascending order unless list()
	 * is given its own clause.
	 */
	public static String SQL_ORDERBY = " order by startTime";
	
	/**
	 * Returns the row whose alarmId equals id, or null when id is blank, when no row matches, or
	 * when the query throws, since the error is only printed.
	 */
	public static NoteEventDao getById(String id) {
		NoteEventDao c = null;
		if (StringUtils.isBlank(id)) {
			return null;
		} else {
			try {
				String[] args = { id };
				c = (NoteEventDao) DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls, args,
						SQL_SELECT + " where alarmId=?");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return c;
	}

	/**
	 * Returns rows whose startTime lies in the half-open range from beginTime inclusive to endTime
	 * exclusive. For example, beginTime 1000 and endTime 2000 include a row at 1000 but not one at
	 * 2000. Returns null if the query throws.
	 */
	public static List<NoteEventDao> list(long beginTime, long endTime,String appendSql) {
		List<NoteEventDao> list;
		try {
			// Both bounds are passed as their decimal text, so 1000 becomes "1000", because
			// DbHelper takes the arguments as a String array.
			String[] args = { new StringBuilder().append(beginTime).toString(), new StringBuilder().append(endTime).toString() };

			String orderby=SQL_ORDERBY;
			if (!StringUtils.isBlank(appendSql)) {
				// The pattern is the whole SQL_ORDERBY text, so a non-blank appendSql replaces the
				// entire default clause and is appended directly after the where clause.
				orderby = SQL_ORDERBY.replaceAll(SQL_ORDERBY, appendSql);
			}
			list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, cls, args, SQL_SELECT + " where startTime>=? and startTime<?  " + orderby);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed query gives null, not an empty list, so callers must check for null before
			// iterating.
			list = null;
		}
		return list;
	}

	// ///////////////////////////////////////数据操作方法//////////////////////////////////////
	public boolean insert() {
		boolean success = false;
		try {
			setAlarmId(UUID.randomUUID().toString());
			SqlInsert insert = new SqlInsert(cls);
			insert.setField("alarmId", getAlarmId());
			insert.setField("documentId", getDocumentId());
			insert.setField("pageId", getPageId());
			insert.setField("objectId", getObjectId());
			insert.setField("title", getTitle());
			// Content and the numeric fields go through StringBuilder.append, so numbers become
			// decimal text, with startTime 1700 stored as "1700". A null content or alarmRule is
			// stored as the text "null", while the id and title fields above are passed unchanged.
			insert.setField("content", new StringBuilder().append(getContent()).toString());
			insert.setField("alarmRule", new StringBuilder().append(getAlarmRule()).toString());
			insert.setField("startTime", new StringBuilder().append(getStartTime()).toString());
			insert.setField("isRepeat", new StringBuilder().append(getIsRepeat()).toString());
			insert.setField("isFinished", new StringBuilder().append(getIsFinished()).toString());
			insert.setField("alarmNum", new StringBuilder().append(getAlarmNum()).toString());
			insert.setField("alarmState", new StringBuilder().append(this.getAlarmState()).toString());
			success = insert.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Performs the same writes as insert(), but stores the given alarmId instead of generating
	 * one. That id replaces this object's alarmId before the write.
	 */
	public boolean insert(String alarmId) {
		boolean success = false;
		try {
			setAlarmId(alarmId);
			SqlInsert insert = new SqlInsert(cls);
			insert.setField("alarmId", getAlarmId());
			insert.setField("documentId", getDocumentId());
			insert.setField("pageId", getPageId());
			insert.setField("objectId", getObjectId());
			insert.setField("title", getTitle());
			insert.setField("content", new StringBuilder().append(getContent()).toString());
			insert.setField("alarmRule", new StringBuilder().append(getAlarmRule()).toString());
			insert.setField("startTime", new StringBuilder().append(getStartTime()).toString());
			insert.setField("isRepeat", new StringBuilder().append(getIsRepeat()).toString());
			insert.setField("isFinished", new StringBuilder().append(getIsFinished()).toString());
			insert.setField("alarmNum", new StringBuilder().append(getAlarmNum()).toString());
			insert.setField("alarmState", new StringBuilder().append(this.getAlarmState()).toString());
			success = insert.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Rewrites every column except alarmId on the row whose alarmId equals this object's. A row is
	 * found only through alarmId, and this method never changes alarmId itself. Returns false on
	 * any exception.
	 */
	public boolean update() {
		boolean success = false;
		try {
			UpdateBuilder update = new UpdateBuilder(cls);
			update.setField("documentId", getDocumentId());
			update.setField("pageId", getPageId());
			update.setField("objectId", getObjectId());
			update.setField("title", getTitle());
			update.setField("content", new StringBuilder().append(getContent()).toString());
			update.setField("alarmRule", new StringBuilder().append(getAlarmRule()).toString());
			update.setField("startTime", new StringBuilder().append(getStartTime()).toString());
			update.setField("isRepeat", new StringBuilder().append(getIsRepeat()).toString());
			update.setField("isFinished", new StringBuilder().append(getIsFinished()).toString());
			update.setField("alarmNum", new StringBuilder().append(getAlarmNum()).toString());
			update.setField("alarmState", new StringBuilder().append(getAlarmState()).toString());
			update.addWhere("alarmId", getAlarmId());
			success = update.execute(SQLiteHandyNoteDatabase.myDatabase);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Static, so a row can be removed by id without loading it first. Returns false on any
	 * exception.
	 */
	public static boolean delete(String alarmId) {
		boolean success = false;
		try {
			SqlDelete delete = new SqlDelete(cls);
			// The match is on alarmId, the same column that insert() writes and update() matches on.
			delete.addWhere("alarmId", alarmId);
			success = delete.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	// ///////////////////////////////////////访问器//////////////////////////////////////
	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAlarmRule() {
		return alarmRule;
	}

	public void setAlarmRule(String alarmRule) {
		this.alarmRule = alarmRule;
	}

	public int getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(int isRepeat) {
		this.isRepeat = isRepeat;
	}

	public int getIsFinished() {
		return isFinished;
	}

	public void setIsFinished(int isFinished) {
		this.isFinished = isFinished;
	}

	public long getAlarmNum() {
		return alarmNum;
	}

	public void setAlarmNum(long alarmNum) {
		this.alarmNum = alarmNum;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(int alarmState) {
		this.alarmState = alarmState;
	}

}
