/*
 * Keeps the recently opened resources, each a resId and resType pair, in the RecentOpen table of
 * the shared note database. Every static change reads the whole list, edits it in memory, and then
 * rewrites the table inside one transaction. The rewrite uses a statement compiled once by the
 * lazily created singleton, and each change finishes by asking the widget to refresh. Two entries
 * are the same item when both resId and resType are equal, and addToRecentList moves a reopened
 * item to the front.
 */
package com.dorlanex.handyNote.note.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorlanex.handyNote.android.widget.WidgetUpdate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ScreenManager;

/**
 * 最近打开的文档.
 * 
 */
public class RecentOpen {

	public final static int MAX_COUNT = 20;

	private SQLiteStatement mySaveRecentStatement;

	private static RecentOpen ourInstance;

	private static Object initLock = new Object();

	public static RecentOpen Instance() {
		if (ourInstance == null) {
			synchronized (initLock) {
				if (ourInstance == null) {
					ourInstance = new RecentOpen();
				}
			}
		}
		return ourInstance;
	}
	
	/**
	 * Removes any existing entry for the same pair before inserting at index 0, so a reopened item
	 * moves to the front without being duplicated. With MAX_COUNT at 20, adding a 21st entry drops
	 * the last one.
	 */
	public static void addToRecentList(RecentObject o) {
		List<RecentObject> l = Instance().listRecentObjects();
		delToRecentList(l, o);
		l.add(0, o);
		if (l.size() > MAX_COUNT) {
			l = l.subList(0, MAX_COUNT);
		}
		Instance().saveRecentObjects(l);
		WidgetUpdate.refreshAsync(ScreenManager.getContext());
	}

	public static void delToRecentList(RecentObject o) {
		if(o!= null){
			List<RecentObject> l = Instance().listRecentObjects();
			delToRecentList(l, o);
			Instance().saveRecentObjects(l);
			WidgetUpdate.refreshAsync(ScreenManager.getContext());
		}
	}
	

	/**
	 * 批量从最近列表中删除
	 * 
	 * @param os
	 */
	public static void delToRecentList(List<RecentObject> os) {
		if (os == null||os.size() == 0) {
			return;
		}
		List<RecentObject> l = Instance().listRecentObjects();
		for (int i = 0, c = os.size(); i < c; i++) {
			RecentObject o = os.get(i);
			delToRecentList(l, o);
		}
		Instance().saveRecentObjects(l);
		WidgetUpdate.refreshAsync(ScreenManager.getContext());
	}

	private static void delToRecentList(List<RecentObject> l, RecentObject o) {
		if (o == null || l == null||l.size() == 0) {
			return;
		}
		for (int i = 0, c = l.size(); i < c; i++) {
			RecentObject o2 = l.get(i);
			// Only the first matching entry is removed. The removal is followed straight by
			// return, so the cached size c is never used after the list shrinks.
			if (o2.resId.equals(o.resId) && o2.resType == o.resType) {
				l.remove(o2);
				return;
			}
		}
		WidgetUpdate.refreshAsync(ScreenManager.getContext());
	}
	
	public static void clearAll() {
		List<RecentObject> l = new ArrayList<RecentOpen.RecentObject>();
		Instance().saveRecentObjects(l);
		WidgetUpdate.refreshAsync(ScreenManager.getContext());
	}

	private RecentOpen() {
		mySaveRecentStatement = ((SQLiteHandyNoteDatabase) SQLiteHandyNoteDatabase.Instance()).myDatabase.compileStatement("INSERT INTO RecentOpen (resId,resType) VALUES (?,?)");
	}

	private void saveRecentObjects(final List<RecentObject> objs) {
		final SQLiteDatabase dbHandle = ((SQLiteHandyNoteDatabase) SQLiteHandyNoteDatabase.Instance()).myDatabase;
		Runnable executor = new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase d = ((SQLiteHandyNoteDatabase) SQLiteHandyNoteDatabase.Instance()).myDatabase;
				// The table is emptied first so that the rows inserted next are exactly the given
				// list. This runs inside the caller's transaction, so a failure rolls back both
				// the delete and the inserts.
				d.delete("RecentOpen", null, null);
				for (RecentObject o : objs) {
					mySaveRecentStatement.bindString(1, o.resId);
					mySaveRecentStatement.bindString(2, o.resType + "");
					mySaveRecentStatement.execute();
				}
			}
		};
		if (dbHandle != null) {
			dbHandle.beginTransaction();
			try {
				executor.run();
				dbHandle.setTransactionSuccessful();
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				dbHandle.endTransaction();
			}
		}
	}

	/**
	 * 获取最近打开列表，包含所有类型的文件
	 */
	public List<RecentObject> listRecentObjects() {
		List<RecentObject> res = new LinkedList<RecentObject>();
		try {
			SQLiteDatabase dbHandle = ((SQLiteHandyNoteDatabase) SQLiteHandyNoteDatabase.Instance()).myDatabase;
			String sql = "SELECT resId,resType FROM RecentOpen ORDER BY recent_index";
			Cursor cursor = dbHandle.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				res.add(new RecentObject(cursor.getString(0), cursor.getInt(1)));
			}
			cursor.close();
		} catch (Exception e) {
			// on failure the entries read so far are returned
		}
		return res;
	}
	
	/**
	 * 获取某种类型的文件之最近打开列表
	 */
	public List<RecentObject> listRecentObjects(int resType) {
        List<RecentObject> all = listRecentObjects();
        // An empty or unreadable full list gives null here rather than an empty list, while a
        // non-empty list with no matches gives an empty list.
        if(all==null||all.size()==0){
            return null;
        }
        List<RecentObject> res = new ArrayList<RecentOpen.RecentObject>();
		for (RecentObject o : all) {
			if (o.resType == resType) {
				res.add(o);
			}
		}
		return res;
	}

	public static class RecentObject {
		public String resId;
		public int resType;

		public RecentObject(String resId, int resType) {
			this.resId = resId;
			this.resType = resType;
		}

	}

}
