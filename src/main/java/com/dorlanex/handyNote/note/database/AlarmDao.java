/*
 * Maps one row of the NoteAlarm table to a plain object with getters and setters, and adds static
 * helpers that read, insert, update and delete those rows in SQLiteHandyNoteDatabase.myDatabase
 * through DbHelper and the SqlInsert, UpdateBuilder and SqlDelete builders. Each delete first
 * cancels the matching scheduled alarms through AlarmScheduler and only then removes the rows,
 * because cancelling looks the rows up again by key. Every database call catches its own
 * exceptions and prints them, so callers see failure only as a null result or false.
 */
package com.dorlanex.handyNote.note.database;

import android.content.Intent;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AlarmScheduler;
import unnamed.DbHelper;
import unnamed.SqlDelete;
import unnamed.SqlInsert;
import unnamed.StringUtils;
import unnamed.UpdateBuilder;

public class AlarmDao {
	/**
	 * Key column (see S__keyFields__); the no-argument insert overwrites it with a fresh random
	 * UUID.
	 */
	public String  alarmId; // 提醒id
	public String  documentId; // 记事本id
	public String  pageId; // 页id
	public String  objectId; // 组件id
	public String title;// 标题
	public String  content; // 内容
	public String  alarmRule; // 提醒规则
	/**
	 * Stored as 0 or 1; updateIsRepeat writes 1 for true and 0 for false.
	 */
	public int isRepeat; //是否重复
	/**
	 * Stored as 0 or 1 in the same way, through updateIsFinished.
	 */
	public int isFinished;  //是否结束
	/**
	 * Matched by getEventByEventId, and sent as the "eventId" extra of the delete broadcast in
	 * cancelAlarmByPageId when it is greater than 0.
	 */
	public long alarmNum;  // 提醒通知编号
	public long startTime;  //开始提醒时间
	/**
	 * Expected to hold one of STATE_NONE, STATE_DOING or STATE_PAUSE.
	 */
	public int alarmState;  //0:未处理、1:进行中、2:暂停
	
	public AlarmDao(){
		
	}
	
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
	
	public static final int STATE_NONE = 0;
	public static final int STATE_DOING = 1;
	public static final int STATE_PAUSE = 2;
	
	public int getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(int alarmState) {
		this.alarmState = alarmState;
	}
	
	
	//-----------------------分割线------------------------
	//-----------------------------------------------------

	public static final Class cls = AlarmDao.class;

	/**
	 * A blank id returns null without touching the database; a query exception is printed and also
	 * gives null.
	 */
	public static AlarmDao getById(String alarmId) {
		if (StringUtils.isBlank(alarmId)) {
			return null;
		}
		AlarmDao result = null;
		try {
			String[] params = new String[1]; 
			params[0] = alarmId;

			result = (AlarmDao)DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls, params, SQL_SELECT + " where alarmId=?");
		} catch(Exception e) {
		  e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Selects alarms whose startTime lies in the half-open range [start, end), with both bounds
	 * passed as decimal strings. For example, start 1000 and end 2000 match 1000 but not 2000. A
	 * non-blank order replaces the default clause entirely, because replaceAll of SQL_ORDERBY on
	 * itself yields just order. That makes it raw SQL text appended after the where clause, so it
	 * must be a complete clause such as " order by startTime desc". The result is null if the
	 * query throws.
	 */
	public static List<AlarmDao> list(long start,long end,String order) {
		List<AlarmDao> alarmList = null;
		try {
			String[] params = new String[2]; 
			params[0] = start+"";
			params[1] = end+"";

			String orderBy = SQL_ORDERBY;
			if(!StringUtils.isBlank(order)){
				orderBy = SQL_ORDERBY.replaceAll(SQL_ORDERBY,order);
			}
			alarmList = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, cls, params, SQL_SELECT + " where startTime>=? and startTime<?  "+orderBy);
		} catch(Exception e) {
		  e.printStackTrace();
		}
		return alarmList;
	}

	/**
	 * Returns all alarms of one document, by default sorted by startTime. The order argument
	 * follows the same full-clause rule as in list, and the result is null on failure.
	 */
	public static List<AlarmDao> getByDocumentId(String documentId,String order) {
		List<AlarmDao> alarmList = null;
		try {
			String[] params = new String[1]; 
			params[0] = documentId;

			String orderBy = SQL_ORDERBY;
			if(!StringUtils.isBlank(order)){
				orderBy = SQL_ORDERBY.replaceAll(SQL_ORDERBY,order);
			}
			alarmList = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, cls, params, SQL_SELECT + " where documentId=?  "+orderBy);
		} catch(Exception e) {
		  e.printStackTrace();
		}
		return alarmList;
	}

	/**
	 * Returns every alarm on the page, including the page-level one that getPageEventByPageId
	 * returns. Ordering and failure behave as in getByDocumentId.
	 */
	public static List<AlarmDao> getByPageId(String pageId,String order) {
		List<AlarmDao> alarmList = null;
		try {
			String[] params = new String[1]; 
			params[0] = pageId;

			String orderBy = SQL_ORDERBY;
			if(!StringUtils.isBlank(order)){
				orderBy = SQL_ORDERBY.replaceAll(SQL_ORDERBY,order);
			}
			alarmList = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, cls, params, SQL_SELECT + " where pageId=?  "+orderBy);
		} catch(Exception e) {
		  e.printStackTrace();
		}
		return alarmList;
	}
	
	/**
	 * Returns one alarm through queryOne even if several rows share the objectId. Exceptions are
	 * dropped without printing, so an error and a missing row both give null.
	 */
	public static AlarmDao getByObjectId(String objectId) {
		AlarmDao alarm = null;
		try {
			String[] params = new String[1]; 
			params[0] = objectId;

			alarm = (AlarmDao)DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls, params, SQL_SELECT + " where objectId=?");
		} catch(Exception e) {
		  
		}
		return alarm;
	}
	
	/**
	 * Picks the page-level alarm, the one with no component, by accepting objectId either NULL or
	 * empty. This keeps it apart from component alarms that share the same pageId.
	 */
	public static AlarmDao getPageEventByPageId(String pageId) {
		AlarmDao alarm = null;
		try {
			String[] params = new String[1]; 
			params[0] = pageId;

			alarm = (AlarmDao)DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls, params, SQL_SELECT + " where pageId=? and (objectId is NULL or objectId='') ");
		} catch(Exception e) {
		  
		}
		return alarm;
	}
	
	/**
	 * Looks an alarm up by its alarmNum; the long is turned into its decimal string before
	 * binding.
	 */
	public static AlarmDao getEventByEventId(long eventId) {
		AlarmDao alarm = null;
		try {
			String[] params = new String[1]; 
			params[0] = eventId+"";

			alarm = (AlarmDao)DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls, params, SQL_SELECT + " where alarmNum=? ");
		} catch(Exception e) {
		  
		}
		return alarm;
	}
	
	/**
	 * The string overload binds eventId as given, so it must already be the decimal form of the
	 * alarmNum.
	 */
	public static AlarmDao getEventByEventId(String eventId) {
		AlarmDao alarm = null;
		try {
			String[] params = new String[1]; 
			params[0] = eventId;

			alarm = (AlarmDao)DbHelper.queryOne(SQLiteHandyNoteDatabase.myDatabase, cls, params, SQL_SELECT + " where alarmNum=? ");
		} catch(Exception e) {
		  
		}
		return alarm;
	}

	/**
	 * Always assigns a new random UUID before writing, so calling this on an object loaded from
	 * the database inserts a second row rather than replacing the first. The result is false if
	 * building or executing the statement throws.
	 */
	public boolean insert() {
		boolean result = false;
		try {
			
			setAlarmId(UUID.randomUUID().toString());   
			SqlInsert stmt = new SqlInsert(cls);

			stmt.setField("alarmId", this.getAlarmId());
			stmt.setField("documentId", this.getDocumentId());
			stmt.setField("pageId", this.getPageId());
			stmt.setField("objectId", this.getObjectId());
			stmt.setField("title", this.getTitle());
			// Numeric and text fields are concatenated with "" so that each column is passed to
			// setField as a String.
			stmt.setField("content", this.getContent()+"");
			stmt.setField("alarmRule", this.getAlarmRule()+"");
			stmt.setField("startTime", this.getStartTime()+"");
			stmt.setField("isRepeat", this.getIsRepeat()+"");
			stmt.setField("isFinished", this.getIsFinished()+"");
			stmt.setField("alarmNum", this.getAlarmNum()+"");
			stmt.setField("alarmState", this.getAlarmState()+"");
			result = stmt.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same column list as insert(), but the caller supplies the key and must keep it unique.
	 */
	public boolean insert(String alarmId) {
		boolean result = false;
		try {
			
			setAlarmId(alarmId);   
			SqlInsert stmt = new SqlInsert(cls);

			stmt.setField("alarmId", this.getAlarmId());
			stmt.setField("documentId", this.getDocumentId());
			stmt.setField("pageId", this.getPageId());
			stmt.setField("objectId", this.getObjectId());
			stmt.setField("title", this.getTitle());
			stmt.setField("content", this.getContent()+"");
			stmt.setField("alarmRule", this.getAlarmRule()+"");
			stmt.setField("startTime", this.getStartTime()+"");
			stmt.setField("isRepeat", this.getIsRepeat()+"");
			stmt.setField("isFinished", this.getIsFinished()+"");
			stmt.setField("alarmNum", this.getAlarmNum()+"");
			stmt.setField("alarmState", this.getAlarmState()+"");
			result = stmt.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Rewrites every column except the key for the row whose alarmId matches. Any field left unset
	 * on this object overwrites the stored value with its default, null or 0. Load the object
	 * first, for example with getById, when changing only some fields.
	 */
	public boolean update() {
		boolean result = false;
		try {
			UpdateBuilder stmt = new UpdateBuilder(cls);

			stmt.setField("documentId", this.getDocumentId()); 
			stmt.setField("pageId", this.getPageId()); 
			stmt.setField("objectId", this.getObjectId());    
			stmt.setField("title", this.getTitle()); 
			stmt.setField("content", this.getContent()+""); 
			stmt.setField("alarmRule", this.getAlarmRule()+""); 
			stmt.setField("startTime", this.getStartTime()+""); 
			stmt.setField("isRepeat", this.getIsRepeat()+""); 
			stmt.setField("isFinished", this.getIsFinished()+""); 
			stmt.setField("alarmNum", this.getAlarmNum()+""); 
			stmt.setField("alarmState", this.getAlarmState()+""); 
			stmt.addWhere("alarmId", this.getAlarmId());
			result = stmt.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Writes only alarmState, leaving every other column untouched; the value should be one of the
	 * STATE_ constants.
	 */
	public static boolean updateAlarmState(String alarmId,int alarmState) {
		boolean result = false;
		try {
			ArrayList<Object> p = new ArrayList<Object>();
			p.add(new Integer(alarmState));
			p.add(alarmId);
			String stmt = "update NoteAlarm set alarmState=? where alarmId=?";
			result = DbHelper.executeUpdate(SQLiteHandyNoteDatabase.myDatabase, p, stmt);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Writes only startTime, which is the column that list filters and the default order sorts on.
	 */
	public static boolean updateAlarmStartTime(String alarmId,long startTime) {
		boolean result = false;
		try {
			ArrayList<Object> p = new ArrayList<Object>();
			p.add(new Long(startTime));
			p.add(alarmId);
			String stmt = "update NoteAlarm set startTime=? where alarmId=?";
			result = DbHelper.executeUpdate(SQLiteHandyNoteDatabase.myDatabase, p, stmt);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Takes an int although the field is a long, so the stored number is limited to int range.
	 */
	public static boolean updateAlarmNum(String alarmId,int alarmNum) {
		boolean result = false;
		try {
			ArrayList<Object> p = new ArrayList<Object>();
			p.add(new Integer(alarmNum));
			p.add(alarmId);
			// This overwrites the stored value with alarmNum.
			String stmt = "update NoteAlarm set alarmNum=? where alarmId=?";
			result = DbHelper.executeUpdate(SQLiteHandyNoteDatabase.myDatabase, p, stmt);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The boolean is mapped to 1 or 0 so the column stays consistent with the int field.
	 */
	public static boolean updateIsFinished(String alarmId,boolean isFinished) {
		boolean result = false;
		try {
			ArrayList<Object> p = new ArrayList<Object>();
			p.add(new Integer(isFinished?1:0));
			p.add(alarmId);
			String stmt = "update NoteAlarm set isFinished=? where alarmId=?";
			result = DbHelper.executeUpdate(SQLiteHandyNoteDatabase.myDatabase, p, stmt);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean updateIsRepeat(String alarmId,boolean isRepeat) {
		boolean result = false;
		try {
			ArrayList<Object> p = new ArrayList<Object>();
			p.add(new Integer(isRepeat?1:0));
			p.add(alarmId);
			String stmt = "update NoteAlarm set isRepeat=? where alarmId=?";
			result = DbHelper.executeUpdate(SQLiteHandyNoteDatabase.myDatabase, p, stmt);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Replaces only the alarmRule text for the given alarm.
	 */
	public static boolean updateAlarmRule(String alarmId,String alarmRule) {
		boolean result = false;
		try {
			ArrayList<Object> p = new ArrayList<Object>();
			p.add(alarmRule);
			p.add(alarmId);
			String stmt = "update NoteAlarm set alarmRule=? where alarmId=?";
			result = DbHelper.executeUpdate(SQLiteHandyNoteDatabase.myDatabase, p, stmt);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Cancelling must come first, because cancelAlarm(String) reloads the row with getById; once
	 * the row is deleted there is nothing left to cancel.
	 */
	public static boolean delete(String alarmId) {
		cancelAlarm(alarmId);
		boolean result = false;
		try {
			SqlDelete stmt = new SqlDelete(cls);
			stmt.addWhere("alarmId", alarmId);
			result = stmt.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Cancels each of the document's alarms before the rows are removed, in the same order and for
	 * the same reason as delete.
	 */
	public static boolean deleteByDocumentId(String documentId) {
		cancelAlarmByDocumentId(documentId);
		boolean result = false;
		try {
			SqlDelete stmt = new SqlDelete(cls);
			stmt.addWhere("documentId", documentId);
			result = stmt.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Cancels the page's alarms and sends the page event broadcast, then deletes every row
	 * carrying the pageId.
	 */
	public static boolean deleteByPageId(String pageId){
		cancelAlarmByPageId(pageId);
		boolean result = false;
		try {
			SqlDelete stmt = new SqlDelete(cls);
			stmt.addWhere("pageId", pageId);
			result = stmt.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Only the single row found by getByObjectId is cancelled, but the delete removes every row
	 * with that objectId.
	 */
	public static boolean deleteByObjectId(String objectId){
		cancelAlarmByObjectId(objectId);
		boolean result = false;
		try {
			SqlDelete stmt = new SqlDelete(cls);
			stmt.addWhere("objectId", objectId);
			result = stmt.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void cancelAlarmByDocumentId(String documentId) {
		// A null order keeps the default startTime ordering; a null list, which means the query
		// failed, cancels nothing.
		List<AlarmDao> alarmList = AlarmDao.getByDocumentId(documentId, null);
		if(alarmList!=null){
			for(AlarmDao al:alarmList){
				cancelAlarm(al);
			}
		}
	}
	
	public static void cancelAlarmByPageId(String pageId) {
		List<AlarmDao> alarmList = AlarmDao.getByPageId(pageId, null);
		if(alarmList!=null){
			for(AlarmDao al:alarmList){
				cancelAlarm(al);
			}
		}
		// Along with cancelling, the page-level alarm's event is announced for deletion by
		// broadcast. An alarmNum of 0 or less skips the broadcast, and a broadcast error is
		// printed without stopping the caller.
		AlarmDao alarm = AlarmDao.getPageEventByPageId(pageId);
		if(alarm!=null && alarm.getAlarmNum()>0){
			try{
				Intent intent = new Intent();
				intent.setAction("com.dorlanex.handynote.action.DELETE_EVENT");
				intent.putExtra("eventId", alarm.getAlarmNum());
				HandyNoteAndroidApplication.getInstance().sendBroadcast(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static void cancelAlarmByObjectId(String objectId) {
		AlarmDao al = AlarmDao.getByObjectId(objectId);
		if(al!=null){
			cancelAlarm(al);
		}
	}
	
	public static void cancelAlarm(String alarmId){
		AlarmDao al = getById(alarmId);
		if(al!=null){
			cancelAlarm(al);
		}
	}
	
	/**
	 * Null-guarded, so callers may pass a lookup result directly.
	 */
	public static void cancelAlarm(AlarmDao al){
		if(al!=null){
			AlarmScheduler.cancelAlarm(HandyNoteAndroidApplication.getInstance(), al);
		}
	}

	/**
	 * The trailing space lets the where clauses be appended directly.
	 */
	public static String SQL_SELECT =  "SELECT * FROM NoteAlarm ";
	/**
	 * The leading space separates the clause from the preceding condition.
	 */
	public static String SQL_ORDERBY = " order by startTime";
	/**
	 * Matches the table name that is hard-coded in the single-column update statements.
	 */
	public static final String S__tableName__ = "NoteAlarm";
	public static final String S__keyFields__ = "alarmId";
}
