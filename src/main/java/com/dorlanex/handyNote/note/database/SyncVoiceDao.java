/*
 * Holds one row of the SyncVoice table as an object with public fields and persists it through
 * SqlInsert, UpdateBuilder and SqlDelete on the shared SQLiteHandyNoteDatabase.myDatabase handle.
 * Static lookups turn rows back into instances through DbHelper. Deleting by row, document or page
 * also calls VoicePaths to remove the matching audio files, but only after the row delete reports
 * success. Each database method catches exceptions and reports failure as false or null instead of
 * throwing.
 */
package com.dorlanex.handyNote.note.database;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.DbHelper;
import unnamed.SqlDelete;
import unnamed.SqlInsert;
import unnamed.StringUtils;
import unnamed.UpdateBuilder;
import unnamed.VoicePaths;

/**同步语音对象表
 */
public class SyncVoiceDao {
	/**
	 * The Class handed to every builder and DbHelper call in this class.
	 */
	public final static Class cls = SyncVoiceDao.class;
	public final static String S__tableName__ = "SyncVoice";
	public final static String S__keyFields__ = "voiceId";

	/**
	 * The trailing space lets a where clause be appended directly.
	 */
	public static String SQL_SELECT = "SELECT * FROM " + S__tableName__
			+ " ";
	/**
	 * Default ordering, oldest first, because SQL sorts ascending unless told otherwise.
	 */
	public static String SQL_ORDERBY = " order by createTime";

	public String voiceId;
	/**
	 * These default to empty strings, so an unset field is written as '' rather than null.
	 */
	public String documentId = "";
	public String pageId = "";
	public String fileName = "";
	public long durationMsec;
	public long createTime;

	public boolean insert() {
		// Each call generates a fresh random UUID string as the row key.
		return insert(UUID.randomUUID().toString());
	}

	public boolean insert(String voiceId) {
		boolean rt = false;
		try {
			// A null key is replaced by a random UUID; any other value, even an empty one, is used
			// as given.
			if (voiceId == null) {
				voiceId = UUID.randomUUID().toString();
			}
			// Set before building the insert so getVoiceId returns the chosen key and the object
			// can later be updated or deleted by it.
			setVoiceId(voiceId);

			SqlInsert insert = new SqlInsert(cls);
			insert.setField("voiceId", getVoiceId());
			insert.setField("documentId", getDocumentId());
			insert.setField("pageId", getPageId());
			// Numbers are sent as strings by concatenation; for example, 1500 becomes "1500".
			insert.setField("durationMsec", getDurationMsec() + "");
			insert.setField("fileName", getFileName());
			// A positive createTime set by the caller is kept; zero or negative is replaced by the
			// current epoch milliseconds. An unset 0 therefore becomes the present time, and that
			// value is stored back on the object.
			if(this.createTime > 0)
				this.createTime = this.createTime;
			else
				this.createTime = (new Date()).getTime();

			insert.setField("createTime", this.createTime + "");

			rt = insert.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	/**
	 * Rewrites every column except the key for the row matching voiceId; createTime is written as
	 * held, so a never-set value stores 0.
	 */
	public boolean update() {
		boolean rt = false;
		try {
			UpdateBuilder ub = new UpdateBuilder(cls);
			ub.setField("documentId", getDocumentId());
			ub.setField("pageId", getPageId());
			ub.setField("durationMsec", getDurationMsec() + "");
			ub.setField("fileName", getFileName());
			ub.setField("createTime", getCreateTime() + "");
			ub.addWhere("voiceId", getVoiceId());

			rt = ub.execute(SQLiteHandyNoteDatabase.myDatabase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	/**删除该同步语音对象
	 * @return
	 */
	public boolean delete() {
		// Files are removed only after the row delete succeeds; if the delete fails or throws, the
		// files stay and false is returned.
		try {
			SqlDelete delete = new SqlDelete(cls);
			delete.addWhere("voiceId", voiceId);

			if (delete.execute(SQLiteHandyNoteDatabase.myDatabase)) {
				VoicePaths.deleteVoiceFiles(documentId, pageId, fileName);

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Removes every row with this documentId, then passes only the document id to VoicePaths, with
	 * null page and file name.
	 */
	public static boolean deleteByDoc(String documentId) {
		try {
			SqlDelete delete = new SqlDelete(cls);
			delete.addWhere("documentId", documentId);

			if (delete.execute(SQLiteHandyNoteDatabase.myDatabase)) {
				VoicePaths.deleteVoiceFiles(documentId, null, null);

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean deleteByPage(String documentId, String pageId) {
		try {
			SqlDelete delete = new SqlDelete(cls);
			// Both conditions must match, so only rows of this page within this document are
			// deleted.
			delete.addWhere("documentId", documentId);
			delete.addWhere("pageId", pageId);

			if (delete.execute(SQLiteHandyNoteDatabase.myDatabase)) {
				VoicePaths.deleteVoiceFiles(documentId, pageId, null);

				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**删除指定Id的同步语音对象
	 * @param voiceId
	 * @return
	 */
	public static boolean deleteById(String voiceId) {
		boolean rt = false;
		try {
			// Loaded first so delete() has documentId, pageId and fileName for the file removal;
			// an unknown id returns false without deleting anything.
			SyncVoiceDao voice = getById(voiceId);
			if(voice != null) {
				rt = voice.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	/**根据Id获取同步语音对象
	 * @param voiceId
	 * @return
	 */
	public static SyncVoiceDao getById(String voiceId) {
		SyncVoiceDao voice = null;
		try {
			// The id is bound as a ? parameter, not concatenated into the SQL.
			String[] parms = new String[] { voiceId };
			voice = (SyncVoiceDao) DbHelper.queryFirst(
					SQLiteHandyNoteDatabase.myDatabase, cls, parms, SQL_SELECT
							+ " where voiceId=?");

		} catch (Exception e) {
		}
		return voice;
	}

	/**列出指定文档下所有同步语音对象
	 * @param documentId
	 * @param orderBy
	 * @return
	 */
	public static List<SyncVoiceDao> listSyncVoiceDaoByDoc(String documentId, String orderBy) {
		List<SyncVoiceDao> voiceList = null;
		// A null documentId skips the query and returns null.
		if (documentId != null) {
			try {
				String orderSQL = SQL_ORDERBY;
				// replaceAll uses the whole default clause as its pattern, so a non-blank orderBy
				// replaces it entirely and must carry its own "order by" keyword.
				if(!StringUtils.isBlank(orderBy))
					orderSQL = orderSQL.replaceAll(orderSQL, orderBy);
				String[] parms = new String[] { documentId };
				voiceList = DbHelper.queryList(
						SQLiteHandyNoteDatabase.myDatabase, SyncVoiceDao.class,
						parms, SQL_SELECT
								+ " where documentId=?  " + orderSQL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return voiceList;
	}

	/**列出指定页面下的所有同步语音对象
	 * @param pageId
	 * @param orderBy
	 * @return
	 */
	public static List<SyncVoiceDao> listSyncVoiceDaoByPage(String pageId, String orderBy) {
		List<SyncVoiceDao> voiceList = null;
		if (pageId != null) {
			try {
				String orderSQL = SQL_ORDERBY;
				if(!StringUtils.isBlank(orderBy))
					orderSQL = orderSQL.replaceAll(orderSQL, orderBy);
				String[] parms = new String[] { pageId };
				voiceList = DbHelper.queryList(
						SQLiteHandyNoteDatabase.myDatabase, SyncVoiceDao.class,
						parms, SQL_SELECT
								+ " where pageId=?  " + orderSQL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return voiceList;
	}

	public String getFullFileName() {
		// Built only from the three fields, so set them before calling.
		return VoicePaths.getVoiceFilePath(this.documentId, this.pageId, this.fileName);
	}
	
	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getDurationMsec() {
		return durationMsec;
	}

	public void setDurationMsec(long durationMsec) {
		this.durationMsec = durationMsec;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	/**判断该id的同步语音是否存在
	 * @param voiceId
	 * @return
	 */
	public static boolean isExist(String voiceId) {
		boolean bExist = false;
		try {
			String[] parms = new String[] { voiceId };
			SyncVoiceDao voice = (SyncVoiceDao) DbHelper.queryFirst(
					SQLiteHandyNoteDatabase.myDatabase, cls, parms, "select voiceId from " + S__tableName__
					+ " where voiceId=?");
			// Only whether a row came back matters; the returned object is discarded.
			if(voice != null)
				bExist = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bExist;
	}
}
