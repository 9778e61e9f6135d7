/*
 * Opens the app's SQLite database once, keeps the handle in a static field that data-access
 * classes read directly, and brings the schema up to version 41. The constructor opens the file,
 * logs its stored version and calls migrate. When the stored version is below 41, migrate hands
 * doDB to PlatformBridge. doDB picks a starting case from the stored version and falls through
 * every later schema step inside one transaction, then compacts the file and records version 41.
 * Each step wraps each statement in its own try, so a failing statement is ignored and the next
 * one still runs.
 */
package com.dorlanex.handyNote.note.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import unnamed.PlatformBridge;

public class SQLiteHandyNoteDatabase extends HandyNoteDatabase {
    private final static String TAG = "SQLiteHandyNoteDatabase";
    /**
     * File name passed to openOrCreateDatabase; changing it points the app at a new, empty
     * database at version 0, so every migration step would run on it.
     */
    public final static String DATABASE_NAME = "AppBodyNotes.db";
    /**
     * Public and static so DAOs such as SyncVoiceDao run their SQL on this handle; it is
     * reassigned by every construction, and reads before the first construction see null.
     */
    public static SQLiteDatabase myDatabase;

    public SQLiteHandyNoteDatabase() {
        String databaseName = DATABASE_NAME;
        // Mode 0 is Context.MODE_PRIVATE and a null factory gives the default cursor; a newly
        // created file starts at user_version 0.
        myDatabase = HandyNoteAndroidApplication.getInstance().getApplicationContext().openOrCreateDatabase(databaseName, 0, null);
        Log.i(TAG, "Version: " + myDatabase.getVersion());
        // Called only after myDatabase is assigned, because migrate and doDB read the static
        // field.
        migrate();
    }

    @Override
    protected void executeAsATransaction(Runnable runnable) {
        // Success is marked only if the runnable returns normally; if it throws, the trace is
        // printed, endTransaction rolls back its writes, and no exception reaches the caller.
        myDatabase.beginTransaction();
        try {
            runnable.run();
            myDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths so the transaction begun above is always closed; otherwise the
            // connection would stay inside an open transaction.
            myDatabase.endTransaction();
        }
    }


    private void migrate() {
        // Stored versions of 41 and above skip the upgrade; anything lower, including 0 for a
        // freshly created file, schedules doDB.
        if (myDatabase.getVersion() < 41) {
            // the schema upgrade runs asynchronously
            PlatformBridge.getInstance().post(new Runnable() {
                
                @Override
                public void run() {
                    doDB();
                }
            });
        }
    }
    
    private void doDB(){
    	// Read when doDB runs, not when it was posted, so the starting case reflects the stored
    	// value at that moment.
    	int version = myDatabase.getVersion();
        myDatabase.beginTransaction();
        // No case has a break until 40, so execution enters at the stored version and runs every
        // later step. For example, stored version 25 runs alertDocumentTable2, then
        // alertDocumentTable3, alertDownloadHistoryTable3 and onward to alertEvernoteColumn;
        // version 0 runs everything from createTables.
        switch (version) {
            case 0:
                createTables();
            case 1:
                createRecentOpen();
            case 2:
            // Versions with no step of their own, such as 2 to 4, share the next listed step.
            case 3:
            case 4:
                createNoteRight();
            case 5:
                createDownloadHistory();
            case 6:
            case 7:
            case 8:
                alertNoteRight();
            case 9:
            case 10:
            case 11:
                alertDocumentTable();
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                alertPageTable();
            case 22:
                alertDownloadHistoryTable();
            case 23:
                alertNoteRightTable();
            case 24:
                alertDownloadHistoryTable2();
            case 25:
                alertDocumentTable2();
            case 26:
                alertDocumentTable3();
            case 27:
                alertDownloadHistoryTable3();
            case 28:
                alertDocumentTable4();
            case 29:
                alertDocumentAndPageOrientation();
            case 30:
            case 31:
                // Drops audiorecord with all its rows and recreates it with pageId, duration and
                // createTime, so audio records from a stored version below 32 are not kept.
                reCreateRecTable();
            case 32:
            case 33:
            case 34:
                createAlarmTable();
            case 35:
                createEventTable();
            case 36:
                alertPageTable2();
            case 37:
            	createSyncVoice();
            case 38:
            	alertSyncColumn();
            case 39:
            	alertSyncColumn2();
            case 40:
            	alertEvernoteColumn();
                // The only break: the chain ends after the version-40 step.
                break;
            // Reached when the version read at run time is outside 0 to 40; no step runs, but the
            // lines below still vacuum and write 41.
            default:
                break;
        }
        // Each step catches its own exceptions, so reaching here commits every change that
        // succeeded even when some statements failed.
        myDatabase.setTransactionSuccessful();
        myDatabase.endTransaction();
        // SQLite cannot VACUUM inside a transaction, so this must follow endTransaction; it
        // rebuilds the file to reclaim space from dropped tables and rows.
        myDatabase.execSQL("VACUUM");
        // Written last, so the next migrate call sees 41 and posts nothing.
        myDatabase.setVersion(41);
    }

    /**
     * IF NOT EXISTS makes each CREATE TABLE a no-op on an existing table, and each statement's own
     * try keeps one failure from skipping the rest.
     */
    private void createTables() {
        try {
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS notebook(notebookId TEXT PRIMARY KEY,name TEXT UNIQUE NOT NULL,tags TEXT,password TEXT ,noteType INTEGER,fileNum INTEGER,createTime INTEGER,updateTime INTEGER)");
        } catch (Exception e) {
            
        }
        try {
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS section(sectionId TEXT PRIMARY KEY,firstPageId TEXT,recentPageId TEXT,pageNum INTEGER,name TEXT NOT NULL,type TEXT ,tags TEXT ,password TEXT ,fromId TEXT,fromUrl TEXT,createTime INTEGER,updateTime INTEGER)");
        } catch (Exception e) {
            
        }

        try {
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS page(pageId TEXT PRIMARY KEY,sectionId TEXT NOT NULL,name TEXT NOT NULL,pageType INTEGER ,tags TEXT,pageNo INTEGER,layernum INTEGER,note_id INTEGER,password TEXT ,fromPosition TEXT,createTime INTEGER,updateTime INTEGER)");
        } catch (Exception e) {
            
        }
        try {
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS RecentPages(page_index INTEGER PRIMARY KEY,pageId INTEGER REFERENCES page(pageId))");
        } catch (Exception e) {
            
        }
        
        try {
            // Has no IF NOT EXISTS, so on a database that already has the index this raises an
            // error that the empty catch ignores.
            myDatabase.execSQL("CREATE INDEX page_section ON page (sectionId)");
        } catch (Exception e) {

        }
    }

    public void createRecentOpen() {
        try {
            // The UNIQUE constraint on resId rejects a second row for the same resource.
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS RecentOpen(recent_index INTEGER PRIMARY KEY,resId TEXT,resType INTEGER,CONSTRAINT RecentOpen_Unique0 UNIQUE (resId))");
        } catch (Exception e) {
        }
    }

    private void createNoteRight() {
        try {
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS NoteRight(rightId TEXT PRIMARY KEY,documentId TEXT,Edit INTEGER NOT NULL,readerLimit INTEGER ,readerPages TEXT ,TransmitLimit INTEGER ,TransmitNumer INTEGER,Print INTEGER,State INTEGER)");
        } catch (Exception e) {
        }
    }

    /**
     * SQLite's ALTER TABLE ADD COLUMN fails when the column already exists; the empty catch lets a
     * repeated migration pass over it.
     */
    private void alertNoteRight() {
        try {
            myDatabase.execSQL("alter table NoteRight add column secretKey TEXT");
        } catch (Exception e) {
        }
    }

    private void createDownloadHistory() {
        try {
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS DownloadHistory(downloadHistoryId TEXT PRIMARY KEY,shareId TEXT,fileUrl TEXT ,filePath TEXT ,type INTEGER ,state INTEGER)");
        } catch (Exception e) {
        }
    }

    private void dropTables() {
        try {
            myDatabase.execSQL("DROP TABLE notebook");
        } catch (Exception e) {

        }
        try {
            myDatabase.execSQL("DROP TABLE section");
        } catch (Exception e) {

        }
        try {
            myDatabase.execSQL("DROP TABLE page");
        } catch (Exception e) {

        }
        try {
            myDatabase.execSQL("DROP TABLE RecentPages");
        } catch (Exception e) {

        }
        try {
            myDatabase.execSQL("DROP TABLE RecentOpen");
        } catch (Exception e) {

        }
        try {
            myDatabase.execSQL("DROP TABLE audiorecord");
        } catch (Exception e) {

        }
        try {
            myDatabase.execSQL("DROP TABLE NoteRight");
        } catch (Exception e) {

        }
        try {
            myDatabase.execSQL("DROP TABLE DownloadHistory");
        } catch (Exception e) {

        }
    }
    /**
     * 建立表
     */
    private void createRecTable() {
        Log.i(TAG, "createRecTable");
        try {
            myDatabase
                    .execSQL("CREATE TABLE IF NOT EXISTS audiorecord(recId TEXT PRIMARY KEY,sectionId TEXT NOT NULL,recName TEXT UNIQUE NOT NULL,recPath TEXT UNIQUE NOT NULL,recDate TEXT NOT NULL)");
        } catch (Exception e) {

        }
    }
    private void alertRecTable(){
        try {
            myDatabase.execSQL("alter table audiorecord add column duration INTEGER");
        } catch (Exception e) {
        }
    }
    /**
     * Eight separate ALTERs, each in its own try, so a column already present is skipped on its
     * own and the others are still added.
     */
    private void alertDocumentTable() {
        try {
            myDatabase.execSQL("alter table section add column description TEXT");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column resourceType INTEGER");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column coverPath TEXT");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column author TEXT");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column rights TEXT");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column theme TEXT");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column reserved2 TEXT");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column reserved3 TEXT");
        } catch (Exception e) {
        }
    }
    
    private void alertDocumentTable2() {
        try {
            myDatabase.execSQL("alter table section add column sharer TEXT");
        } catch (Exception e) {
        }
        
    }
    
    private void alertDocumentTable3() {
        try {
            myDatabase.execSQL("alter table section add column shareId TEXT");
        } catch (Exception e) {
        }

        try {
            myDatabase.execSQL("alter table section add column backupId TEXT");
        } catch (Exception e) {
        }
    }
    
    private void alertDocumentTable4() {
        try {
            myDatabase.execSQL("alter table section add column parentId TEXT");
        } catch (Exception e) {
        }
        try {
			// DEFAULT 0 fills the new column with 0 in every existing section row; columns added
			// without a default read as NULL there.
			myDatabase.execSQL("alter table section add column docNum INTEGER DEFAULT 0");
		} catch (Exception e) {
		}
        try {
			myDatabase.execSQL("alter table section add column isFolder INTEGER DEFAULT 0");
		} catch (Exception e) {
		}
    }
    /**
     * Adds orientation to both section and page, plus page width, height, labels and mark; each
     * column is attempted independently.
     */
    private void alertDocumentAndPageOrientation() {
        try {
            myDatabase.execSQL("alter table section add column orientation INTEGER");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table page add column orientation INTEGER");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table page add column width INTEGER");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table page add column height INTEGER");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table page add column labels TEXT");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table page add column mark INTEGER");
        } catch (Exception e) {
        }
    }
    
    private void alertRecTable2() {
        try {
            myDatabase.execSQL("delete from audiorecord");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table audiorecord add column createTime INTEGER");
        } catch (Exception e) {
        }
    }

    private void reCreateRecTable() {
        try {
            myDatabase.execSQL("drop table if exists audiorecord ");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS audiorecord(recId TEXT PRIMARY KEY,sectionId TEXT NOT NULL,pageId TEXT NOT NULL,recName TEXT  NOT NULL,recPath TEXT  NOT NULL,duration INTEGER,createTime INTEGER,recDate TEXT NOT NULL)");
        } catch (Exception e) {

        }
    }

    private void alertPageTable() {
        try {
            myDatabase.execSQL("alter table page add column theme TEXT");
        } catch (Exception e) {
        }
    }
    
    private void alertPageTable2() {
        try {
            myDatabase.execSQL("alter table page add column categoryId TEXT");
        } catch (Exception e) {
        }
    }
    
    private void alertSyncColumn() {
        try {
            // With DEFAULT 0, rows already present read isSynced as 0 once the column is added.
            myDatabase.execSQL("alter table page add column isSynced INTEGER DEFAULT 0");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column isSynced INTEGER DEFAULT 0");
        } catch (Exception e) {
        }
    }
    
    private void alertSyncColumn2() {
        try {
            // versionCode likewise starts at 0 on existing page and section rows.
            myDatabase.execSQL("alter table page add column versionCode INTEGER DEFAULT 0");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column versionCode INTEGER DEFAULT 0");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column appCreater TEXT ");
        } catch (Exception e) {
        }
    }
    
    private void alertEvernoteColumn() {
        try {
            myDatabase.execSQL("alter table page add column evernote_id TEXT ");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table section add column evernote_id TEXT ");
        } catch (Exception e) {
        }
    }

    private void alertDownloadHistoryTable() {
        try {
            myDatabase.execSQL("alter table DownloadHistory add column overWrite INTEGER");
        } catch (Exception e) {
        }
    }

    private void alertDownloadHistoryTable2() {
        try {
            myDatabase.execSQL("alter table DownloadHistory add column resourceType INTEGER");
        } catch (Exception e) {
        }
    }
    
    private void alertDownloadHistoryTable3() {
        try {
            myDatabase.execSQL("alter table DownloadHistory add column dbBackupId TEXT");
        } catch (Exception e) {
        }
        try {
            myDatabase.execSQL("alter table DownloadHistory add column dbShareId TEXT");
        } catch (Exception e) {
        }
    }
    
    private void alertNoteRightTable() {
        try {
            myDatabase.execSQL("alter table NoteRight add column updateTime INTEGER");
        } catch (Exception e) {
        }
    }
    
    
    /**
     * Unlike most steps this one prints the failure's trace, but the chain still continues.
     */
    private void createAlarmTable(){
        try {
             myDatabase.execSQL("CREATE TABLE IF NOT EXISTS NoteAlarm(alarmId TEXT PRIMARY KEY,documentId TEXT,pageId TEXT,objectId TEXT,title TEXT,content TEXT," +
                    "startTime INTEGER,alarmRule TEXT,alarmState INTEGER DEFAULT 0,isRepeat INTEGER DEFAULT 0,isFinished INTEGER DEFAULT 0," +
                    "alarmNum INTEGER DEFAULT 0)");
        } catch (Exception e) {
              e.printStackTrace();
        }
    }
    
    private void createEventTable(){
        try {
             // Same column layout as NoteAlarm except that the key is named eventId.
             myDatabase.execSQL("CREATE TABLE IF NOT EXISTS NoteEvent(eventId TEXT PRIMARY KEY,documentId TEXT,pageId TEXT,objectId TEXT,title TEXT,content TEXT," +
                    "startTime INTEGER,alarmRule TEXT,alarmState INTEGER DEFAULT 0,isRepeat INTEGER DEFAULT 0,isFinished INTEGER DEFAULT 0," +
                    "alarmNum INTEGER DEFAULT 0)");
        } catch (Exception e) {
              e.printStackTrace();
        }
    }
    
    /**
 	 * 创建语音同步表
 	 */
 	public void createSyncVoice(){
		try {
			// Column names match the fields and setField names in SyncVoiceDao, so renaming one
			// here means changing it there too; the method is public and can be called outside the
			// migration.
			myDatabase.execSQL("CREATE TABLE IF NOT EXISTS SyncVoice(voiceId TEXT PRIMARY KEY," +
					"documentId TEXT,pageId TEXT," +
					"durationMsec INTEGER,createTime INTEGER," +
					"fileName TEXT)") ;
		} catch (Exception e) {
			
		}
 	}
}
