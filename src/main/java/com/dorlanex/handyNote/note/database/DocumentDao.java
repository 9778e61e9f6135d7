/*
 * Maps rows of the SQLite section table, which holds both notebooks and folders, to DocumentDao
 * objects and back, and adds static helpers that query the page table and clean up related files.
 * Instance methods (insert, update, delete) persist the object's own fields. Static methods run
 * narrow SQL against the shared SQLiteHandyNoteDatabase.myDatabase handle. Folders are linked
 * through parentId, and each folder keeps a cached docNum that the move, merge and delete helpers
 * raise or lower to match. After many successful edits, SectionRegistry is told to re-sync the
 * changed rows. Errors are mostly caught and returned as false, null or -1; only deleteFolder and
 * deleteCategory declare Exception.
 */
package com.dorlanex.handyNote.note.database;

import android.database.Cursor;
import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.android.widget.WidgetUpdate;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.ScreenManager;
import unnamed.DbHelper;
import unnamed.DocumentExporter;
import unnamed.SectionRegistry;
import unnamed.FileUtils;
import unnamed.NoteDocument;
import unnamed.NoteIntents;
import unnamed.SqlBase;
import unnamed.SqlDelete;
import unnamed.SqlInsert;
import unnamed.StringUtils;
import unnamed.ThemeCover;
import unnamed.UpdateBuilder;

/**
 * Each instance mirrors one section row. Callers read the public fields directly as well as
 * through the getters, so a field added here must also be added by hand to the three insert
 * variants, to update and to dao2Bean.
 */
public class DocumentDao {
    /**
     * Every SQL string built in this class takes its table name from here, and the field name uses
     * it as its default value.
     */
    public static final String S__tableName__ = "section";
    public static final String S__keyFields__ = "setionId";
    private static final String TAG = DocumentDao.class.getSimpleName();
    /**
     * Passed as the row class to DbHelper queries and to the SqlInsert, UpdateBuilder and
     * SqlDelete builders, so those builders work on this class's table.
     */
    public static final Class cls = DocumentDao.class;
    /**
     * The trailing space lets callers append a where clause straight after it, as in SQL_SELECT +
     * " where sectionId=? ".
     */
    public static String SQL_SELECT = "SELECT * FROM " + S__tableName__ + " ";
    /**
     * Same text as SQL_SELECT. Only list() uses it.
     */
    public static String SQL_SELECT_Simple = "SELECT * FROM " + S__tableName__ + " ";
    /**
     * Starts with a space so it can be appended directly to a where clause, and puts the newest
     * rows first. Where a method accepts orderStr, replaceAll on this whole string returns
     * orderStr itself, so the caller's text takes the place of this clause.
     */
    public static String SQL_ORDERBY = " order by updateTime desc";
    /**
     * Epoch milliseconds from Date.getTime(). insert and update write fresh timestamps into the
     * row but never assign these two fields.
     */
    public long createTime;
    public long updateTime;
    public String sectionId = ""; //主键
    public String recentPageId = ""; //最近读到的pageId
    public String firstPageId = ""; //第一页id
    public int pageNum = 0; //总页数
    /**
     * A new object is named "section", the table name, until setName changes it. getInboxDao
     * changes it to "Inbox".
     */
    public String name = S__tableName__; // 资料本名称
    public String tags = ""; //标签组
    /**
     * A value of "1000" matches InboxId, which isSinglePageDoc and refreshName compare against.
     */
    public String type = "1"; //类型：普通1，1000等有特殊意义
    public String password = ""; //密码
    public String fromId = ""; //来源目录ID
    public String fromUrl = ""; //文件url
    public String description = ""; //描述
    public int resourceType = 0; //文件本身类型
    public String coverPath = ""; //封面图片路径
    public String author = ""; //作者
    public String rights = ""; //权限&访问控制
    public String shareId = ""; //共享Id
    public String backupId = ""; //备份id
    public String theme = ""; //主题
    public String sharer = ""; //共享者
    public String reserved2 = ""; //预留字段
    public String reserved3 = ""; //预留字段
    public String parentId = ""; //父文件夹Id
    public int docNum = 0; //子文档个数
    public int isFolder = 0; //是否是文件夹
    /**
     * -1 is the default when the object is created here. Insert writes it to the row as "-1".
     */
    public int orientation = -1; //文件屏幕方向
    public int isSynced = 0; //是否已经同步
    public int versionCode = 0;  //版本号
    public String appCreater = ""; //app版本号
    public String evernote_id = ""; //evernoteId
    public String size; //同步文件的大小 (size text, e.g. "150MB"; not a column)

    /**
     * Used in two roles: as the fixed sectionId of the inbox row in getInboxDao, and as a type
     * value in refreshName and isSinglePageDoc.
     */
    public static final String InboxId = "1000";

    /**
     * 获取收件箱，不存在时创建
     */
    public static DocumentDao getInboxDao() {
        // Lookup or create: if the row exists, the stored inbox is returned. Otherwise a new row
        // is inserted under the fixed id "1000", so every later call finds that same row.
        DocumentDao inbox = getById(InboxId);
        if (inbox == null) {
            inbox = new DocumentDao();
            inbox.setName("Inbox");
            // insert(String) writes createTime and updateTime only to the database, so the object
            // returned right after creation still holds 0 for both fields.
            inbox.insert(InboxId);
        }
        return inbox;
    }

    public String getEvernote_id() {
        return evernote_id;
    }

    public void setEvernote_id(String evernote_id) {
        this.evernote_id = evernote_id;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppCreater() {
        return appCreater;
    }

    public void setAppCreater(String appCreater) {
        this.appCreater = appCreater;
    }

    public int getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns null when no row matches and also when the query throws, because the exception is
     * swallowed. Callers cannot tell a missing row from a database error.
     */
    public static DocumentDao getById(String uid) {
        DocumentDao refInfo = null;
        try {
            refInfo = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[] {uid}
                    , SQL_SELECT + " where sectionId=? " + SQL_ORDERBY
            );
        } catch (Exception e) {
        }
        return refInfo;
    }
    public static DocumentDao getByEvernoteId(String id) {
        DocumentDao refInfo = null;
        // A blank evernote id returns null without querying, so rows whose evernote_id is empty
        // are never matched here.
        if (!StringUtils.isBlank(id)){
            try {
                refInfo = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                        , new String[] {id}
                        , SQL_SELECT + " where evernote_id=? " + SQL_ORDERBY
                );
            } catch (Exception e) {
            }
        }

        return refInfo;
    }
    /**
     * Matches on shareId. If several rows share one value, SQL_ORDERBY puts the most recently
     * updated one first.
     */
    public static DocumentDao getByshareId(String uid) {
        DocumentDao refInfo = null;
        try {
            refInfo = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[] {uid}
                    , SQL_SELECT + " where shareId=? " + SQL_ORDERBY
            );
        } catch (Exception e) {
        }
        return refInfo;
    }


    public static DocumentDao getByUri(String uri) {
        DocumentDao refInfo = null;
        try {

            // Matches fromUrl exactly as stored, with no normalisation of the uri text.
            refInfo = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[] {uri}
                    , SQL_SELECT + " where fromUrl=? " + SQL_ORDERBY
            );
        } catch (Exception e) {
        }
        return refInfo;
    }

    /**
     * Always replaces any existing sectionId with a new random UUID before writing. Callers such
     * as createFolder must read getSectionId() after the call to learn the id that was stored.
     */
    public boolean insert() {
        boolean b;
        try {
            setSectionId( UUID.randomUUID().toString());
            // Every column is passed as a String. Numbers are converted by concatenation, so
            // pageNum 3 becomes "3" and orientation -1 becomes "-1".
            SqlInsert dao = new SqlInsert(cls);
            dao.setField("sectionId", getSectionId());
            dao.setField("recentPageId", getRecentPageId());
            dao.setField("firstPageId", getFirstPageId());
            dao.setField("pageNum", "" + getPageNum());
            dao.setField("name", getName());
            dao.setField("tags", getTags());
            dao.setField("type", getType());
            dao.setField("password", getPassword());
            dao.setField("fromId", getFromId());
            dao.setField("fromUrl", getFromUrl());
            // Both timestamps are set to the current time in the row only. The object's createTime
            // and updateTime fields are left unchanged.
            dao.setField("createTime", new Date().getTime() + "");
            dao.setField("updateTime", new Date().getTime() + "");
            dao.setField("description", getDescription());
            dao.setField("resourceType", getResourceType() + "");
            dao.setField("coverPath", getCoverPath());
            dao.setField("author", getAuthor());
            dao.setField("shareId", getShareId());
            dao.setField("backupId", getBackupId());
            dao.setField("sharer", getSharer());
            dao.setField("rights", getRights());
            dao.setField("theme", getTheme());
            dao.setField("reserved2", getReserved2());
            dao.setField("reserved3", getReserved3());
            dao.setField("parentId", getParentId());
            dao.setField("docNum", getDocNum() + "");
            dao.setField("isFolder", getIsFolder() + "");
            dao.setField("orientation", getOrientation() + "");
            dao.setField("isSynced", getIsSynced() + "");
            dao.setField("versionCode", getVersionCode() + "");
            dao.setField("appCreater", getAppCreater());
            dao.setField("evernote_id", getEvernote_id());

            // Returns the builder's execute result. Any exception is printed and reported as
            // false, so a failed insert never throws to the caller.
            b = dao.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * Same column list as insert(), but keeps the id the caller supplies instead of generating
     * one. getInboxDao uses this to pin the inbox to InboxId.
     */
    public boolean insert(String sectionId) {
        boolean b;
        try {
            setSectionId( sectionId);
            SqlInsert dao = new SqlInsert(cls);
            dao.setField("sectionId", getSectionId());
            dao.setField("recentPageId", getRecentPageId());
            dao.setField("firstPageId", getFirstPageId());
            dao.setField("pageNum", "" + getPageNum());
            dao.setField("name", getName());
            dao.setField("tags", getTags());
            dao.setField("type", getType());
            dao.setField("password", getPassword());
            dao.setField("fromId", getFromId());
            dao.setField("fromUrl", getFromUrl());
            dao.setField("createTime", new Date().getTime() + "");
            dao.setField("updateTime", new Date().getTime() + "");
            dao.setField("description", getDescription());
            dao.setField("resourceType", getResourceType() + "");
            dao.setField("coverPath", getCoverPath());
            dao.setField("author", getAuthor());
            dao.setField("shareId", getShareId());
            dao.setField("backupId", getBackupId());
            dao.setField("sharer", getSharer());
            dao.setField("rights", getRights());
            dao.setField("theme", getTheme());
            dao.setField("reserved2", getReserved2());
            dao.setField("reserved3", getReserved3());
            dao.setField("parentId", getParentId());
            dao.setField("docNum", getDocNum() + "");
            dao.setField("isFolder", getIsFolder() + "");
            dao.setField("orientation", getOrientation() + "");
            dao.setField("isSynced", getIsSynced() + "");
            dao.setField("versionCode", getVersionCode() + "");
            dao.setField("appCreater", getAppCreater());
            dao.setField("evernote_id", getEvernote_id());

            b = dao.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * Variant that also keeps a caller-supplied createTime. importDocByDocXml uses it so an
     * imported document keeps its original creation time while updateTime is stamped now.
     */
    public boolean insert(String sectionId,long createTime) {
        boolean b;
        try {
            setSectionId( sectionId);
            SqlInsert dao = new SqlInsert(cls);
            dao.setField("sectionId", getSectionId());
            dao.setField("recentPageId", getRecentPageId());
            dao.setField("firstPageId", getFirstPageId());
            dao.setField("pageNum", "" + getPageNum());
            dao.setField("name", getName());
            dao.setField("tags", getTags());
            dao.setField("type", getType());
            dao.setField("password", getPassword());
            dao.setField("fromId", getFromId());
            dao.setField("fromUrl", getFromUrl());
            // Uses the given createTime rather than the clock. updateTime below is still set to
            // the current time.
            dao.setField("createTime", createTime + "");
            dao.setField("updateTime", new Date().getTime() + "");
            dao.setField("description", getDescription());
            dao.setField("resourceType", getResourceType() + "");
            dao.setField("coverPath", getCoverPath());
            dao.setField("author", getAuthor());
            dao.setField("shareId", getShareId());
            dao.setField("backupId", getBackupId());
            dao.setField("sharer", getSharer());
            dao.setField("rights", getRights());
            dao.setField("theme", getTheme());
            dao.setField("reserved2", getReserved2());
            dao.setField("reserved3", getReserved3());
            dao.setField("parentId", getParentId());
            dao.setField("docNum", getDocNum() + "");
            dao.setField("isFolder", getIsFolder() + "");
            dao.setField("orientation", getOrientation() + "");
            dao.setField("isSynced", getIsSynced() + "");
            dao.setField("versionCode", getVersionCode() + "");
            dao.setField("appCreater", getAppCreater());
            dao.setField("evernote_id", getEvernote_id());


            b = dao.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }




    /**
     * Recounts the folder's children from the table instead of trusting the cached docNum. A blank
     * folderId returns false without touching the database.
     */
    public static boolean resetFolderDocuNum(String folderId){
        boolean b = false;
        if (StringUtils.isBlank(folderId)) return b;
        // Example: if four rows have parentId equal to folderId, docNum becomes 4 whatever value
        // was stored before. If the count query fails, getFolderDocNum yields 0 and 0 is written.
        int docNum = getFolderDocNum(folderId);
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(docNum);
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add(folderId );
            // The list order docNum, updateTime, folderId must match the order of the three ?
            // placeholders in the statement.
            b = DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set docNum=?,updateTime=? where sectionId=? "
            );
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Writes every editable column back to the row keyed by this object's sectionId. sectionId and
     * createTime are not rewritten. Exceptions are swallowed and give false.
     */
    public boolean update() {
        boolean b = false;
        try {
            UpdateBuilder u = new UpdateBuilder(cls);
            u.setField("name", getName());
            u.setField("tags", getTags());
            u.setField("type", getType());
            u.setField("password", getPassword());
            u.setField("recentPageId", getRecentPageId());
            u.setField("firstPageId", getFirstPageId());
            u.setField("pageNum", "" + getPageNum());
            u.setField("fromId", getFromId());
            u.setField("fromUrl", getFromUrl());
            // updateTime in the row becomes the current time, which moves this document to the
            // front of lists sorted by SQL_ORDERBY.
            u.setField("updateTime", new Date().getTime() + "");
            u.setField("description", getDescription());
            u.setField("resourceType", getResourceType() + "");
            u.setField("coverPath", getCoverPath());
            u.setField("author", getAuthor());
            u.setField("shareId", getShareId());
            u.setField("backupId", getBackupId());
            u.setField("sharer", getSharer());
            u.setField("rights", getRights());
            u.setField("theme", getTheme());
            u.setField("reserved2", getReserved2());
            u.setField("reserved3", getReserved3());
            u.setField("parentId", getParentId());
            u.setField("docNum", getDocNum() + "");
            u.setField("isFolder", getIsFolder() + "");
            u.setField("orientation", getOrientation() + "");
            u.setField("isSynced", getIsSynced() + "");
            u.setField("versionCode", getVersionCode() + "");
            u.setField("appCreater", getAppCreater());
            u.setField("evernote_id", getEvernote_id());
            u.addWhere("sectionId", getSectionId());
            b = u.execute(SQLiteHandyNoteDatabase.myDatabase);

        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 更改资料本页数
     *
     * @param sectionId 目录ID
     */
    public static boolean updatePageNum(String sectionId, int delta) {
        // Adds delta to the stored count inside SQL, so a negative delta subtracts. Example:
        // pageNum 5 with delta -1 becomes 4. The statement does not touch updateTime.
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(new Integer(delta));
            mArrayList.add(sectionId);
            b = DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set " + "pageNum=pageNum+?" + " where sectionId=?");
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 设置最近阅览的资源ID
     */
    public static boolean setRecentPage(String sectionId, String resId) {
        // Delegates with needResetDocuImage set to false.
        return DocumentDao.setRecentPage(sectionId,resId,false);
    }

    /**
     * 设置最近阅览的资源ID
     */
    public static boolean setRecentPage(String sectionId, String resId,boolean needResetDocuImage) {
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(resId);
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add( sectionId);
            // Stores the page being read and stamps updateTime in one statement, so the document
            // moves to the top of updateTime-ordered lists.
            DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set recentPageId=?,updateTime=? where sectionId=?");
        } catch (Exception e) {
            return false;
        } finally {
            // Placed in finally, so the widget refresh for this section is scheduled even when the
            // update throws.
            WidgetUpdate.scheduleDocumentRefresh(ScreenManager.getContext(), sectionId);
        }
        return false;
    }
    /**
     * 设置封面图
     *
     * @param coverPath 新封面图片地址
     */
    public static boolean setCover(String docId,String coverPath) {
        // Replaces coverPath and stamps updateTime. The document is marked for re-sync only when
        // the update reports success.
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(coverPath);
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add(docId);
            b = DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase , mArrayList
                    , "update " + S__tableName__ + " set coverPath=?,updateTime=? where sectionId=?");
            if (b){
                // Reached only after a successful update, so a failed write does not trigger a
                // sync of unchanged data.
                SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(docId);
            }
        } catch (Exception e) {
            b =false;
        }
        return b;
    }

    /**
     * 重命名资料本
     */
    public static boolean resetName(String sectionId, String name) {
        // Renames and stamps updateTime. Unlike setCover and resetTags, it does not reset the
        // SectionRegistry sync status.
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(name);
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add( sectionId);
            b = DbHelper.execSql(SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set name=?,updateTime=? where sectionId=?");
        } catch (Exception e) {
        }
        return b;
    }


    /**
     * Changes only updateTime, which is enough to move the row to the front of updateTime-ordered
     * lists.
     */
    public static boolean refreshUpdateTime(String sectionId) {
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add( sectionId);
            b = DbHelper.execSql(SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set updateTime=? where sectionId=?");
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Renames only rows whose type column equals the InboxId string "1000". For any other row the
     * where clause matches nothing. On success the row is queued for re-sync.
     */
    public static boolean refreshName(String sectionId, String name) {
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(name);
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add( sectionId);
            b = DbHelper.execSql(SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set name=?,updateTime=? where sectionId=? and type='"+InboxId+"'");
            if (b){
                SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(sectionId);
            }
        } catch (Exception e) {
            b =false;
        }
        return b;
    }


    /**
     * 重命名tags
     */
    public static boolean resetTags(String sectionId, String tags) {
        // Replaces the tag string and stamps updateTime. On success the document is marked for
        // re-sync. Exceptions give false.
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(tags);
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add( sectionId);
            b = DbHelper.execSql(SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set tags=?,updateTime=? where sectionId=?");
            if (b){
                SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(sectionId);
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }
    /**
     * 重命名type
     */
    public static boolean resetType(String sectionId, String type) {
        // Same pattern as resetTags for the type column. Setting type to InboxId makes
        // isSinglePageDoc return true for this document.
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(type);
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add( sectionId);
            b = DbHelper.execSql(SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set type=?,updateTime=? where sectionId=?");
            if (b){
                SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(sectionId);
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }
    /**
     * 重命名密码
     */
    public static boolean resetPassword(String sectionId, String password) {
        // Same pattern as resetTags for the password column, followed by a sync reset on success.
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(password);
            mArrayList.add(new Long(new Date().getTime()));
            mArrayList.add( sectionId);
            b = DbHelper.execSql(SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set password=?,updateTime=? where sectionId=?");
            if (b){
                SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(sectionId);
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * Renumbers a document's pages to 1..n in their current pageNo order, makes the first of them
     * both first and recent page, and tells SectionRegistry which pages changed. An empty document
     * still returns true.
     */
    public static boolean fixPageNo(String sectionId) {
        boolean b = false;
        try {


            //更新pageNo
            List<PageDao> list = DocumentDao.getPageIDsById(sectionId," order by pageNo");
            String firstId="";
            if (list!=null && list.size()>0){
                // Example: stored pageNos 2, 5, 9 become 1, 2, 3. The page that had pageNo 2
                // becomes the first page.
                int n = list.size();
                firstId = list.get(0).getPageId();
                String[] syncIds = new String[n];
                for (int i = 0; i < n; i++) {
                    PageDao pageDao = list.get(i) ;
                    // syncIds keeps null at the index of any page whose update failed, so only
                    // successfully renumbered pages are passed to resetPagesSyncStatus.
                    if (PageDao.updatePageNo(pageDao.getPageId(), i + 1)) {
                        syncIds[i] = pageDao.getPageId();
                    }
                }
                //重设置first
                DocumentDao.setFirstPage(sectionId,firstId);
                //reset SectionRegistry
                SectionRegistry.getInstance(ScreenManager.getContext()).resetPagesSyncStatus(sectionId,syncIds);
            }
            b = true;
        } catch (Exception e) {

        }
        return b;
    }

    /**
     * 创建文件夹 如果parentIds!=null  将parentIds 中的文档添加到该文件夹中
     *
     * @param name       文件夹名
     * @param coverPath  文件夹封面页
     * @param parentIds   要放入该文件夹的文档ID
     */
    public static DocumentDao createFolder(String name, String coverPath, String[] parentIds) {
        // Creates a folder row with isFolder 1 and then moves each id in parentIds into it by
        // setting that row's parentId. Returns null if the folder row cannot be inserted.
        int size = 0;
        size = parentIds != null ? parentIds.length : size;
        DocumentDao folder = new DocumentDao();
        // This UUID is overwritten by insert(), which generates its own. Later code reads
        // folder.getSectionId() after the insert, so it sees the stored id.
        folder.setSectionId(UUID.randomUUID().toString());
        folder.setName(name);
        folder.setCoverPath(coverPath);
        // docNum is set in advance to the number of ids passed, not to a count of the children
        // that were actually moved.
        folder.setDocNum(size);
        folder.setIsFolder(1);
        // Children are moved only after the folder row exists. If the insert fails, no child is
        // touched and the method returns null.
        if (folder.insert()) {
            if (parentIds != null && parentIds.length > 0) {
                for (String childId : parentIds) {
                    // Each child is updated separately. A failed setParentId is not detected, so
                    // the folder's docNum can overstate its real children.
                    DocumentDao.setParentId(childId, folder.getSectionId());
                }
            }
        } else {
            folder = null;
        }
        //reset SectionRegistry
        if (folder != null){
            SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(folder.getSectionId());
        }

        return folder;
    }

    /**
     * Same as createFolder, but the new folder is then placed under parentId.
     */
    public static DocumentDao createFolderInFolder(String name, String coverPath, String[] parentIds ,String parentId) {
        int size = 0;
        size = parentIds != null ? parentIds.length : size;
        DocumentDao folder = new DocumentDao();
        folder.setSectionId(UUID.randomUUID().toString());
        folder.setName(name);
        folder.setCoverPath(coverPath);
        folder.setDocNum(size);
        folder.setIsFolder(1);
        if (folder.insert()) {
            // setParentId rejects a blank parentId, so passing a blank value leaves the new folder
            // at the top level with an empty parentId.
            DocumentDao.setParentId(folder.sectionId, parentId);

            if (parentIds != null && parentIds.length > 0) {
                for (String childId : parentIds) {
                    DocumentDao.setParentId(childId, folder.getSectionId());
                }
            }
        } else {
            folder = null;
        }
        //reset SectionRegistry
        if (folder != null){
            SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(folder.getSectionId());
        }

        return folder;
    }

    /**
     * 文件夹合并
     */
    public static boolean mergerFolder(String parentId, String sourceParentId) {
        // Merges the folder sourceParentId into parentId. The target's docNum grows by the
        // source's docNum, every child of the source is repointed to the target, and the source
        // row is deleted, all in one batch.
        boolean b = false;
        // A missing database, a blank target or a null source returns false before any query runs.
        if (SQLiteHandyNoteDatabase.myDatabase == null || StringUtils.isBlank(parentId) || sourceParentId == null) return b;
        // If the source row does not exist, folder is null. Reading folder.docNum below then
        // throws, and the catch turns this into false.
        DocumentDao folder = DocumentDao.getById(sourceParentId);
        ArrayList sqlvs = new ArrayList();
        ArrayList sqls = new ArrayList();
        try {

            //目标目录添加的docs
            ArrayList innerValueMap = new ArrayList();
            // Example: source docNum 3 and target docNum 2 give target docNum 5. The cached count
            // is used, not a recount of rows.
            innerValueMap.add(new Integer(folder.docNum));
            innerValueMap.add(parentId);
            sqlvs.add("update " + S__tableName__ + " set docNum=docNum+? where sectionId=?");
            sqls.add(innerValueMap);

            //更新子目录parentId
            ArrayList InclundeInnerValueMap = new ArrayList();
            InclundeInnerValueMap.add(parentId);
            InclundeInnerValueMap.add(sourceParentId);
            // The subquery selects every row whose parentId is the source folder and moves it to
            // the target.
            sqlvs.add("update " + S__tableName__ + " set parentId=? where sectionId in (select sectionId from section where parentId=?)");
            sqls.add(InclundeInnerValueMap);

            //删除原文件夹
            ArrayList outerValueMap = new ArrayList();
            outerValueMap.add(sourceParentId);
            sqlvs.add("delete from " + S__tableName__ + " where sectionId=?");
            sqls.add(outerValueMap);
            // The source's children are read before the batch repoints them to the target.
            List<DocumentDao> list = DocumentDao.getChildIDsById(sourceParentId, null);

            // sqls holds the value lists and sqlvs holds the SQL strings. Entry i of one pairs
            // with entry i of the other, and execBatch receives the values first.
            b = DbHelper.execBatch(SQLiteHandyNoteDatabase.myDatabase
                    , sqls
                    , sqlvs
            );
            // SectionRegistry is reset only when the batch succeeded and synceFolder is enabled.
            // With sync off, the merge changes local rows only.
            if (b  && HandyNoteAndroidApplication.getInstance().synceFolder.isEnabled()){
                if (parentId!=null) SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(parentId);
                 if (parentId!=null) {

                     // The deleted source folder is queued on SectionRegistry with the flag true,
                     // while the target is reset through resetDocSyncStatus.
                     SectionRegistry.getInstance(ScreenManager.getContext()).queueDocSync(sourceParentId,true);

                 }

                //reset sub
                if  (list!=null){
                    // Uses the child list read before the batch, because the source's children can
                    // no longer be found under its id once they are repointed.
                    for (DocumentDao d:list){
                        if (d==null)continue;

                        SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(d.sectionId);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }


    /**
     * 根据文件夹id返回其子
     */
    public static List<DocumentDao> getChildIDsById(String sectionId, String orderStr) {
        // Returns direct children only, with just sectionId and isFolder selected. Other fields of
        // the results must not be relied on. Returns null on error.
        List<DocumentDao> list = null;
        try {
            String selectFields = "select sectionId , isFolder";
            // A non-blank orderStr replaces the whole default clause, so it must carry its own
            // leading space and "order by", e.g. " order by name".
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, DocumentDao.class
                    , new String[]{sectionId}
                    , selectFields + " from " + DocumentDao.S__tableName__ + " where parentId=?  " + (!StringUtils.isBlank(orderStr) ? SQL_ORDERBY.replaceAll(SQL_ORDERBY, orderStr) : SQL_ORDERBY)
            );
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    /**
     * Flattens the folder tree below sectionId depth first, listing each folder before its own
     * descendants. Example: children [x, B], where B is a folder holding y, give [x, B, y].
     */
    public static List<DocumentDao> getAllChildIDsById(String sectionId, String orderStr) {
        List<DocumentDao> list = new ArrayList<>();
        List<DocumentDao> tempList = new ArrayList<>();
        List<DocumentDao> chidList1 = DocumentDao.getChildIDsById(sectionId, orderStr);
        for (int i=0;i<chidList1.size();i++){
            if (chidList1.get(i).isFolder !=1 ){
                list.add(chidList1.get(i));
            }else {

                list.add(chidList1.get(i));
                tempList = new ArrayList<>();
                // Recurses once per nesting level. parentId links must form a tree, because a row
                // that is reachable from itself would recurse without end.
                tempList = getAllChildIDsById(chidList1.get(i).sectionId, orderStr);
                for (int n = 0;n<tempList.size(); n++){
                    list.add(tempList.get(n));
                }
            }
        }
        return list;
    }
    /**
     * Returns a list of zero or one rows with only sectionId and parentId selected. delete(String)
     * reads parentId from the first entry.
     */
    public static List<DocumentDao> getParentIDById(String sectionId) {
        List<DocumentDao> list = null;
        try {
            String selectFields = "select sectionId,parentId";
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, DocumentDao.class
                    , new String[]{sectionId}
                    , selectFields + " from " + DocumentDao.S__tableName__ + " where sectionId=?  "
            );
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    /**
     * Same single-row pattern as getParentIDById, selecting coverPath instead of parentId.
     */
    public static List<DocumentDao> getCoverPathById(String sectionId) {
        List<DocumentDao> list = null;
        try {
            String selectFields = "select sectionId,coverPath";
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, DocumentDao.class
                    , new String[]{sectionId}
                    , selectFields + " from " + DocumentDao.S__tableName__ + " where sectionId=?  "
            );
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 是否存在该资料本
     */
    public static boolean isExist(String sectionId) {
        // True when any row has this sectionId, whether it is a folder or a document. Query errors
        // give false.
        boolean b = false;
        try {
            b = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[]{sectionId}
                    , "select sectionId from " + DocumentDao.S__tableName__ + " where sectionId=?"
            ) != null;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }
    public static boolean isFolderExist(String sectionId) {
        boolean b = false;
        try {
            // Runs exactly the same query as isExist, so it does not check the isFolder column.
            // Use isFolder for that.
            b = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[]{sectionId}
                    , "select sectionId from " + DocumentDao.S__tableName__ + " where sectionId=?"
            ) != null;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }
    /**
     * 是否已同步
     *
     * @return 0-需要同步(或者已经更新) 1-已同步  -1 数据库不存在该记录
     */
    public static int isSynced(String sectionId) {
        // Returns the stored isSynced value, normally 0 or 1. -1 means there is no row or the
        // query threw.
        int b = -1;
        try {
            DocumentDao documentDao = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[]{sectionId}
                    , "select sectionId,isSynced from " + DocumentDao.S__tableName__ + " where sectionId=?"
            );
            if (documentDao!=null){
                return documentDao.isSynced;
            }
        } catch (Exception e) {
            e.printStackTrace();
            b = -1;
        }
        return b;
    }

    /**
     * 是否最新
     *
     * @return true-最新
     */
    public static boolean isNewer(String sectionId) {
        int b = isSynced(sectionId);
        // True only when the stored flag is exactly 0. Both a missing row (-1) and 1 give false.
        return  (b ==0);
    }

    /**
     * 是否是个文件夹
     */
    public static boolean isFolder(String sectionId) {
        boolean b = false;
        // Ids recognised by PasswordFolderBean or ConflictedFolderBean count as folders at once,
        // without any database lookup.
        if (PasswordFolderBean.isPasswordFolder(sectionId)||ConflictedFolderBean.isConflictedFolder(sectionId)) return true;
        try {
            b = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[]{sectionId}
                    , "select sectionId from " + DocumentDao.S__tableName__ + " where sectionId=? and isFolder=1 "
            ) != null;
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 获得当前文档信息
     */
    public static DocumentDao getNewerInfoById(String sectionId) {
        DocumentDao refInfo = null;
        try {
            // Fetches only sectionId, isFolder, updateTime and isSynced. Other fields of the
            // result are not loaded from the row.
            refInfo = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[]{sectionId}
                    , "select sectionId,isFolder,updateTime,isSynced from " + DocumentDao.S__tableName__ + " where sectionId=? "
            );
        } catch (Exception e) {
            e.printStackTrace();
            refInfo = null;
        }
        return refInfo;
    }
    /**
     * 获得当前文档信息
     */
    public static DocumentDao getFolderById(String sectionId) {
        DocumentDao refInfo = null;
        try {
            // Fetches only sectionId and isFolder. A non-null result does not by itself mean the
            // row is a folder; check getIsFolder().
            refInfo = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls
                    , new String[]{sectionId}
                    , "select sectionId,isFolder from " + DocumentDao.S__tableName__ + " where sectionId=? "
            );
        } catch (Exception e) {
            e.printStackTrace();
            refInfo = null;
        }
        return refInfo;
    }

    /**
     * 将文档 添加到某文件夹中
     */
    public static boolean addDocs2Folder(String parentId, String[] sectionIds) {
        // Adding without a source folder: no folder's docNum is reduced.
        return addDocs2Folder(null,parentId,sectionIds);
    }

    /**
     * Moves the listed documents under parentId and adjusts cached counts in one batch. Example:
     * moving 3 ids from F1 to F2 adds 3 to F2's docNum and, if exParentId is F1, subtracts 3 from
     * F1's.
     */
    public static boolean addDocs2Folder(String exParentId,String parentId, String[] sectionIds) {
        boolean b = false;
        // A missing database, a blank target, or a null or empty id array returns false before any
        // SQL is built.
        if (SQLiteHandyNoteDatabase.myDatabase == null || StringUtils.isBlank(parentId) || sectionIds == null || sectionIds.length == 0)
            return b;

        ArrayList sqlvs = new ArrayList();
        ArrayList sqls = new ArrayList();
        try {

            //目标目录添加的docs
            ArrayList innerValueMap = new ArrayList();
            // The count is the array length, so a duplicated id adds twice to docNum even though
            // the row is moved only once.
            innerValueMap.add(new Integer(sectionIds.length));
            innerValueMap.add(parentId);
            sqlvs.add("update " + S__tableName__ + " set docNum=docNum+? where sectionId=?");
            sqls.add(innerValueMap);




            //源目录docNum
           if (exParentId!=null){
               ArrayList InclundeInnerValueMap = new ArrayList();
               InclundeInnerValueMap.add(new Integer(sectionIds.length));
               InclundeInnerValueMap.add(exParentId);
               sqlvs.add("update " + S__tableName__ + " set docNum=docNum-? where sectionId=?");
               sqls.add(InclundeInnerValueMap);
           }

            //更新子目录parentId

                for (String id : sectionIds) {
                    ArrayList InclundeInnerValueMap = new ArrayList();
                    InclundeInnerValueMap.add(parentId);
                    InclundeInnerValueMap.add(id);
                    sqlvs.add("update " + S__tableName__ + " set parentId=? where sectionId=?");
                    sqls.add(InclundeInnerValueMap);
                }
            b = DbHelper.execBatch(SQLiteHandyNoteDatabase.myDatabase
                    , sqls
                    , sqlvs
            );
            // Old parent, new parent and every moved id are reset in SectionRegistry, but only
            // when synceFolder is enabled.
            if (b&& HandyNoteAndroidApplication.getInstance().synceFolder.isEnabled()){
                if (exParentId!=null) SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(exParentId);
                if (parentId!=null) SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(parentId);
                if (sectionIds!=null && sectionIds.length>0){
                    for (String id:sectionIds){
                        if (id==null)continue;

                        SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(id);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 将文档从文件夹移除
     */
    public static boolean deleteDocs4Folder(String parentId, String[] sectionIds) {
        // Moves the listed documents back to the top level and lowers the folder's docNum by the
        // number of ids passed. Guards and batching follow addDocs2Folder.
        boolean b = false;
        if (SQLiteHandyNoteDatabase.myDatabase == null || StringUtils.isBlank(parentId) || sectionIds == null || sectionIds.length == 0)
            return b;

        ArrayList sqlvs = new ArrayList();
        ArrayList sqls = new ArrayList();
        try {

            //目标目录减少的docs
            ArrayList innerValueMap = new ArrayList();
            innerValueMap.add(new Integer(sectionIds.length));
            innerValueMap.add(parentId);
            sqlvs.add("update " + S__tableName__ + " set docNum=docNum-? where sectionId=?");
            sqls.add(innerValueMap);


            //更新子目录parentId

            for (String id : sectionIds) {
                ArrayList InclundeInnerValueMap = new ArrayList();
                // An empty parentId marks a top-level row. setParentId rejects blank values, so
                // this raw update is how a link is cleared.
                InclundeInnerValueMap.add("");
                InclundeInnerValueMap.add(id);
                sqlvs.add("update " + S__tableName__ + " set parentId=? where sectionId=?");
                sqls.add(InclundeInnerValueMap);
            }
            b = DbHelper.execBatch(SQLiteHandyNoteDatabase.myDatabase
                    , sqls
                    , sqlvs
            );
            if (b&& HandyNoteAndroidApplication.getInstance().synceFolder.isEnabled()){
                if (parentId!=null) SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(parentId);
                if (sectionIds!=null && sectionIds.length>0){
                    for (String id:sectionIds){
                        if (id==null)continue;

                        SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(id);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 更新docNum
     */
    public static boolean updateDocNum(String sectionId, int doc) {
        //密码文件夹返回
        if (PasswordFolderBean.isPasswordFolder(sectionId)) return true;
        // Adds doc to docNum in SQL, with negatives subtracting. delete passes -1 for the parent
        // of a removed document. Password folders return true without any write.
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(new Integer(doc));
            mArrayList.add( sectionId);
            DbHelper.execSql(SQLiteHandyNoteDatabase.myDatabase, mArrayList
                    , "update " + S__tableName__ + " set docNum=docNum+? where sectionId=?");

        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 删除文件夹，子项移出该文件夹
     *
     * @throws Exception
     */
    public static boolean deleteFolder(String sectionId) throws Exception {
        // Non-recursive default: the folder row is removed and its children are moved to the top
        // level.
        return deleteFolder(sectionId,false);
    }

    /**
     * 删除文件夹
     *
     * @param recursive  true 将删除所有子项，否则子项移出该文件夹
     * @throws Exception
     */
    public static boolean deleteFolder(String sectionId,boolean recursive) throws Exception {


        // The recursive branch deletes every descendant and then the folder itself, and returns
        // true without checking whether each delete succeeded.
        if (recursive){
            // The full descendant list is built before anything is deleted, because deleting rows
            // would break the parentId chains the walk follows.
            List<DocumentDao> list = DocumentDao.getAllChildIDsById(sectionId,null);
            for (DocumentDao d:list){
                // delete(String) first tries a non-recursive deleteFolder on each id. Nested
                // folders are emptied that way, and their children are already in this list, so
                // they are deleted as well.
                DocumentDao.delete(d.sectionId);
            }
            DocumentDao.delete(sectionId);
            return true;
        }

        boolean b = false;
        if (SQLiteHandyNoteDatabase.myDatabase == null || StringUtils.isBlank(sectionId)) return b;
        // Unlike the batch below, this query is outside the try, so a query exception escapes
        // through the declared throws clause.
        DocumentDao documentDao = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls, new String[]{sectionId}
                , "select sectionId,isFolder from " + S__tableName__ + " where isFolder=1 and sectionId=?");
        // A row that is missing or is not a folder returns false. delete(String) relies on that
        // false to fall through to document deletion.
        if (documentDao == null || documentDao.getIsFolder() == 0) return b;


        ArrayList sqlvs = new ArrayList();
        ArrayList sqls = new ArrayList();
        try {
            //更新子目录parentId
            ArrayList InclundeInnerValueMap = new ArrayList();
            InclundeInnerValueMap.add("");
            InclundeInnerValueMap.add(sectionId);
            // Children are moved to the top level before the folder row is deleted, so none is
            // left pointing at a removed parent.
            sqlvs.add("update " + S__tableName__ + " set parentId=? where sectionId in (select sectionId from section where parentId=?)");
            sqls.add(InclundeInnerValueMap);

            //delete me
            ArrayList valueMap = new ArrayList();
            valueMap.add(sectionId);
            sqlvs.add("delete from " + S__tableName__ + " where sectionId=?");
            sqls.add(valueMap);


            b = DbHelper.execBatch(SQLiteHandyNoteDatabase.myDatabase
                    , sqls
                    , sqlvs
            );
            // The folder's directory under Paths.docPath() is removed only after both statements
            // in the batch succeeded.
            if (b)
                FileUtils.deleteFolder(Paths.docPath() + "/" + sectionId);

        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * Deletes a folder (non-recursively) or a document. For a document, the page files, the
     * section and page rows, audio, the recent-open entry, the parent's count and alarms are
     * removed.
     */
    public static boolean delete(String sectionId) {
        try {
            // If sectionId is a folder, the folder path handles it and this method returns at
            // once. Exceptions there are swallowed so document deletion can be attempted.
            if (deleteFolder(sectionId)) return true;
        } catch (Exception e) {
        }
        // The parent is read before the row is deleted, because afterwards the parentId needed to
        // lower the folder's docNum can no longer be looked up.
        List<DocumentDao> list = DocumentDao.getParentIDById(sectionId);
        try {
            // Page bitmaps are found through the page rows, so the files must be removed before
            // the page rows are deleted below.
            deleteDocumentResources(sectionId);

            List<SqlBase> sqls = new ArrayList<>();
            SqlDelete delete = new SqlDelete(cls);
            delete.addWhere("sectionId", sectionId);
            sqls.add(delete);
            SqlDelete deleteNode = new SqlDelete(PageDao.cls);
            deleteNode.addWhere("sectionId", sectionId);
            sqls.add(deleteNode);

            // The section row and all its page rows are deleted in one execStatements call. The
            // cleanup steps below run only if that call reports success.
            if (DbHelper.execStatements(SQLiteHandyNoteDatabase.myDatabase, sqls)) {
                // 删除音频文件
                AudioRecDao.deleteByDocument(sectionId);
                //删除最近打开
                RecentOpen.delToRecentList(new RecentOpen.RecentObject(sectionId, 10));
                // Only a non-blank parentId triggers the decrement. Top-level documents have no
                // folder count to adjust.
                if (list!=null && list.size()>0){
                    DocumentDao dao = list.get(0);
                    if (!StringUtils.isBlank(dao.getParentId())){
                        DocumentDao.updateDocNum(dao.getParentId(),-1);
                    }
                }

                //删除闹铃
                AlarmDao.deleteByDocumentId(sectionId);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears a document's pages, their files, audio and the recent-open entry, but keeps the
     * section row itself. pageNum and firstPageId are not changed here.
     */
    public static boolean deletePages(String sectionId ) {
        try {
            deleteDocumentResources(sectionId);

            List<SqlBase> sqls = new ArrayList<>();
            SqlDelete deleteNode = new SqlDelete(PageDao.cls);
            deleteNode.addWhere("sectionId", sectionId);
            sqls.add(deleteNode);

            if (DbHelper.execStatements(SQLiteHandyNoteDatabase.myDatabase, sqls)) {
                // 删除音频文件
                deleteSyncAudioResources(sectionId);
                AudioRecDao.deleteByDocument(sectionId);
                //删除最近打开
                RecentOpen.delToRecentList(new RecentOpen.RecentObject(sectionId, 10));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * For each page, removes its full-size and thumbnail PNG, named by pageId, then removes the
     * document directory and the SyncVoiceDao rows for the document.
     */
    public static void deleteDocumentResources(String sectionDocId) {
        List<PageDao> list = DocumentDao.getPageSimpleInfosById(sectionDocId,null);
        if (list!=null && list.size()>0){
            for (int i=0;i<list.size();i++){
                String imagePath = Paths.pageBitmapPath() + "/" + list.get(i).pageId + ".png";
                String imagePath_t = Paths.pageThumbBitmapPath() + "/" + list.get(i).pageId + ".png";
                Log.i(TAG, "准备删除缩略图"+imagePath);
                File imgFile = new File(imagePath);
                // A file is deleted only if it exists and is readable. The boolean returned by
                // File.delete is not checked.
                if (imgFile.exists() && imgFile.canRead()) {
                    try {
                        imgFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                File imgFile_t = new File(imagePath_t);
                if (imgFile_t.exists() && imgFile_t.canRead()) {
                    try {
                        imgFile_t.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        FileUtils.deleteFolder(Paths.docPath() + "/" + sectionDocId);
        SyncVoiceDao.deleteByDoc(sectionDocId);

    }

    /**
     * Recording paths for which AudioRecDao.pathByOtherCall returns true are skipped. deleteOnExit
     * only registers the file for deletion when the virtual machine exits, so the file stays on
     * disk until then.
     */
    public static void deleteSyncAudioResources(String sectionDocId) {
        List<AudioRecDao> list = AudioRecDao.currDocumentList(sectionDocId);
        if (list!=null && list.size()>0){
            for (AudioRecDao a:list){
                if (AudioRecDao.pathByOtherCall(a.getRecPath())) continue;
                File file = new File(a.getRecPath());
                if (file.exists() && file.canRead()) {
                    try {
                        file.deleteOnExit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    public static void deleteDocumentResourcesInThread(final String sectionDocId) {
        if (StringUtils.isBlank(sectionDocId)) return;
        // The page list is read on the calling thread before the thread starts. delete() removes
        // the page rows right after this call, and a query inside the thread could find nothing.
        final List<PageDao> mPageDaoList = getPagesById(sectionDocId,null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "1. 正 在准备删除缩略图");
                if (mPageDaoList!=null && mPageDaoList.size()>0){
                    for (int i=0;i<mPageDaoList.size();i++){
                        String imagePath = Paths.pageBitmapPath() + "/" + mPageDaoList.get(i).pageId + ".png";
                        Log.i(TAG, "准备删除缩略图"+imagePath);
                        File imgFile = new File(imagePath);
                        // canRead() is false for a file that does not exist, so missing bitmaps
                        // are skipped. Unlike deleteDocumentResources, thumbnails are not deleted
                        // here.
                        if (imgFile.canRead()) {
                            try {
                                imgFile.delete();
                                Log.i(TAG, "准备删除缩略图"+imagePath+"成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.i(TAG, "准备删除缩略图"+imagePath+"失败");
                            }
                        }
                    }
                }
                FileUtils.deleteFolder(Paths.docPath() + "/" + sectionDocId);

            }
        }).start();

    }







    /**
     * Instance form of delete(String). File cleanup runs on a background thread, and the parent
     * count uses this object's parentId field, so the object must have been loaded with that
     * column.
     */
    public boolean delete() {
        try {
            if (deleteFolder(sectionId)) {
                return true;
            }
        } catch (Exception e) {
        }
        try {
            deleteDocumentResourcesInThread(getSectionId());

            List<SqlBase> list = new ArrayList<>();
            SqlDelete delete = new SqlDelete(cls);
            delete.addWhere("sectionId", sectionId);
            list.add(delete);
            SqlDelete deleteNode = new SqlDelete(PageDao.cls);
            deleteNode.addWhere("sectionId", sectionId);
            list.add(deleteNode);

            if (DbHelper.execStatements(SQLiteHandyNoteDatabase.myDatabase, list)) {
                //删除最近打开
                RecentOpen.delToRecentList(new RecentOpen.RecentObject(sectionId, 10));

                // With a blank in-memory parentId no folder count is changed, even if the stored
                // row does have a parent.
                if (!StringUtils.isBlank(getParentId())) updateDocNum(getParentId(), -1);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 设置第一页
     */
    public static boolean setFirstPage(String sectionId, String pageId) {
        // Sets both firstPageId and recentPageId to the same page, so reading resumes at the new
        // first page. Blank ids return false, and updateTime is not touched.
        boolean b = false;
        if (StringUtils.isBlank(sectionId) || StringUtils.isBlank(pageId))
            return b;
        try {
            UpdateBuilder u = new UpdateBuilder(cls);
            u.setField("firstPageId", pageId);
            u.setField("recentPageId", pageId);
            u.addWhere("sectionId", sectionId);
            b = u.execute(SQLiteHandyNoteDatabase.myDatabase);

        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 设置parentId
     */
    public static boolean setParentId(String sectionId, String parentId) {
        // Blank ids are rejected, so this method cannot detach a document from its folder.
        // deleteDocs4Folder writes an empty parentId with raw SQL instead.
        boolean b = false;
        if (StringUtils.isBlank(sectionId) || StringUtils.isBlank(parentId))
                return false;

        try {
            UpdateBuilder u = new UpdateBuilder(cls);
            u.setField("parentId", parentId);
            u.addWhere("sectionId", sectionId);
            b = u.execute(SQLiteHandyNoteDatabase.myDatabase);
            // The moved document is reset in SectionRegistry only when the update succeeded and
            // synceFolder is enabled.
            if (b && HandyNoteAndroidApplication.getInstance().synceFolder.isEnabled()){
                //reset SectionRegistry
                SectionRegistry.getInstance(ScreenManager.getContext()).resetDocSyncStatus(sectionId);
            }
        } catch (Exception e) {
            b= false;
        }
        return b;
    }

    /*
    * 获取资料本（目录）列表
    * */
    public static List<DocumentDao> list(String strKey, String orderByTxt) {
        // Returns every section row, newest first by default. If the query throws, the empty list
        // created here is returned instead of null.
        List<DocumentDao> list = new ArrayList<DocumentDao>();
        try {
            String selectFields = SQL_SELECT_Simple;
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, DocumentDao.class
                    , null
                    , selectFields + " "
                            + (!StringUtils.isBlank(orderByTxt) ? SQL_ORDERBY.replaceAll(SQL_ORDERBY, orderByTxt) : SQL_ORDERBY)
            );
        } catch (Exception e) {
        }
        return list;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
    /*
    * 最近打开
    * */
    public static List<DocumentDao> getRecentOpenDocs() {
        // Returns null when there are no recent entries. Otherwise it looks up up to 10 recent ids
        // in recent-open order.
        List<RecentOpen.RecentObject> objects = RecentOpen.Instance().listRecentObjects(10);
        if (objects==null || objects.size() ==0 ) return null;
        List<DocumentDao> cacheListByType = new ArrayList<>();
        for (RecentOpen.RecentObject o : objects) {
            // getById yields null for a document that no longer exists, and that null is still
            // added, so callers must skip null entries.
            DocumentDao doc = DocumentDao.getById(o.resId);
            cacheListByType.add(doc);
        }
        return cacheListByType;
    }

    public PageDao getRecentPage() {
        // A blank recentPageId returns null without querying the page table.
        if (StringUtils.isBlank(recentPageId)) return null;
        PageDao info = null;
        try {
            info = DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[] { recentPageId }
                    , PageDao.SQL_SELECT + " where pageId=?"
            );
        } catch (Exception e) {
        }
        return info;
    }

    public static List<PageDao> getPagesById(String sectionId) {
        return getPagesById(sectionId,null);
    }
    public static List<PageDao> getPagesById(String sectionId,String orderStr) {
        return getPagesById(sectionId,-1,orderStr);
    }
    /**
     * mark 0 or 1 restricts results to pages with that mark. Any other value, including the -1
     * passed by the shorter overloads, returns all of the document's pages.
     */
    public static List<PageDao> getPagesById(String sectionId,int mark,String orderStr) {
        List<PageDao> nodeList = null;
        try {
            // A non-blank orderStr is substituted through replaceAll on PageDao.SQL_ORDERBY; a
            // blank one keeps PageDao.SQL_ORDERBY.
            String orderStrField = (!StringUtils.isBlank(orderStr) ? PageDao.SQL_ORDERBY.replaceAll(PageDao.SQL_ORDERBY, orderStr) : PageDao.SQL_ORDERBY);
            String selectFields = PageDao.SQL_SELECT + " where sectionId=?  " + orderStrField;
            String[] values = new String[]{sectionId};
            if (mark==0 || mark ==1){
                selectFields =  PageDao.SQL_SELECT +" where sectionId=? and mark=?  "+ orderStrField;
                values = new String[]{sectionId , mark+""};
            }

            nodeList = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , values
                    , selectFields
            );
        } catch (Exception e) {
            e.printStackTrace();
            nodeList = null;
        }
        return nodeList;
    }


    public static PageDao getNextPage(PageDao currPage) {
        PageDao b = null;
        if (currPage == null) return b;
        try {
            // Looks up the page whose pageNo is one higher, so it depends on contiguous numbering
            // such as fixPageNo produces. A gap yields null.
            String sql = PageDao.SQL_SELECT + " where sectionId=? and  pageNo=? ";
            b = DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[]{currPage.getSectionId(), (currPage.getPageNo() + 1) + ""}
                    , sql
            );
        } catch (Exception e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }
    public static PageDao getPrevPage(PageDao currPage) {
        PageDao b = null;
        if (currPage == null) return b;
        // Page 1 or lower has no previous page, so null is returned without a query.
        if (currPage.getPageNo() <= 1) return b;
        try {
            String sql = PageDao.SQL_SELECT + " where sectionId=? and  pageNo=? ";
            b = DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[]{currPage.getSectionId(), (currPage.getPageNo() - 1) + ""}
                    , sql
            );
        } catch (Exception e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }
    public static PageDao getNextPageId(PageDao currPage) {
        PageDao b = null;
        if (currPage == null) return b;
        try {
            // Selects only pageId. The returned PageDao is useful only for getPageId().
            String sql = "SELECT pageId FROM page  where sectionId=? and  pageNo=? ";
            b = DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[]{currPage.getSectionId(), (currPage.getPageNo() + 1) + ""}
                    , sql
            );
        } catch (Exception e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }

    public static DocumentDao getFirstPageId(String sectionId) {
        DocumentDao b = null;
        if (sectionId == null) return b;
        try {
            // Returns a DocumentDao with only firstPageId read from the row, or null for a null
            // id, a missing row or an error.
            String sql = "SELECT firstPageId FROM " + DocumentDao.S__tableName__ + "  where sectionId=? ";
            b = DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, DocumentDao.class
                    , new String[]{sectionId}
                    , sql
            );
        } catch (Exception e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }
    public static DocumentDao getRecentPageId(String sectionId) {
        DocumentDao b = null;
        if (sectionId == null) return b;
        try {
            // Reads both firstPageId and recentPageId, so a caller can fall back to the first page
            // when recentPageId is blank.
            String sql = "SELECT firstPageId,recentPageId FROM " + DocumentDao.S__tableName__ + "  where sectionId=? ";
            b = DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, DocumentDao.class
                    , new String[]{sectionId}
                    , sql
            );
        } catch (Exception e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }
    public static PageDao getPrevPageId(PageDao currPage) {
        PageDao b = null;
        if (currPage == null) return b;
        if (currPage.getPageNo() <= 1) return b;
        try {
            String sql = "SELECT pageId FROM page  where sectionId=? and  pageNo=? ";
            b = DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[]{currPage.getSectionId(), (currPage.getPageNo() - 1) + ""}
                    , sql
            );
        } catch (Exception e) {
            e.printStackTrace();
            b = null;
        }
        return b;
    }


    /**
     * 获取资料本（目录）所有页面id
     */
    public static List<PageDao> getPageIDsById(String sectionId, String orderStr) {
        List<PageDao> list = null;
        try {
            // Only pageId and pageNo are selected. fixPageNo uses this list with " order by
            // pageNo".
            String selectFields = "select pageId,pageNo";
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[]{sectionId}
                    , selectFields + " from page  where sectionId=?  " + (!StringUtils.isBlank(orderStr) ? PageDao.SQL_ORDERBY.replaceAll(PageDao.SQL_ORDERBY, orderStr) : PageDao.SQL_ORDERBY)
            );
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     *  获取资料本（目录）所有所有页面
     */
    public static List<PageDao> getPageInfosById(String sectionId, String orderStr) {
        List<PageDao> list = null;
        try {
            // All page columns for one document, with the same orderStr rules as getPagesById.
            String selectFields = "select * from ";
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[]{sectionId}
                    , selectFields + "page  where sectionId=?  " + (!StringUtils.isBlank(orderStr) ? PageDao.SQL_ORDERBY.replaceAll(PageDao.SQL_ORDERBY, orderStr) : PageDao.SQL_ORDERBY)
            );
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    /*
    获取资料本（目录）所有所有页面
    * */
    public static List<PageDao> getPageSimpleInfosById(String sectionId, String[] pageIds) {
        List<PageDao> list = null;
        try {
            // Selects pageId, name, sectionId and pageNo only. deleteDocumentResources relies on
            // pageId to build file paths.
            String selectFields = "select pageId,name,sectionId,pageNo from ";
            String orderStr = PageDao.SQL_ORDERBY;
            List<String> args = new ArrayList<>();
            args.add(sectionId);
            String pageIdsArray = "";
            // Builds one placeholder per id. Example: three ids give " and pageId in (?,?,?)" with
            // args [sectionId, id1, id2, id3]. A null or empty array adds no filter.
            if (pageIds != null && pageIds.length > 0) {
                for (String pageId : pageIds) {
                    pageIdsArray = pageIdsArray + "?,";
                    // String.valueOf turns a null id into the text "null", which then matches only
                    // a page whose id is that literal text.
                    args.add(String.valueOf(pageId));
                }
                // Removes the comma left after the last placeholder, so "?,?,?," becomes "?,?,?".
                if (pageIdsArray.endsWith(",")) pageIdsArray = pageIdsArray.substring(0, pageIdsArray.length() - 1);
                pageIdsArray = " and pageId in (" + pageIdsArray + ")";
            }

            String sql = selectFields + "page  where sectionId=? " + pageIdsArray + orderStr;
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class, args.toArray(new String[0]), sql );
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /*获取资料本（目录）所有详细所有页面
        * */
    public static List<PageDao> getPageAllInfosById(String sectionId, String[] pageIds) {
        // Same id filtering as getPageSimpleInfosById but with all columns. saveDocXml uses it to
        // export full pages.
        List<PageDao> list = null;
        try {
            String selectFields = "select * from ";
            String orderStr = PageDao.SQL_ORDERBY;
            List<String> args = new ArrayList<>();
            args.add(sectionId);
            String pageIdsArray = "";
            if (pageIds != null && pageIds.length > 0) {
                for (String pageId : pageIds) {
                    pageIdsArray = pageIdsArray + "?,";
                    args.add(String.valueOf(pageId));
                }
                if (pageIdsArray.endsWith(",")) pageIdsArray = pageIdsArray.substring(0, pageIdsArray.length() - 1);
                pageIdsArray = " and pageId in (" + pageIdsArray + ")";
            }

            String sql = selectFields + "page  where sectionId=? " + pageIdsArray + orderStr;
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class, args.toArray(new String[0]), sql);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }



    /**
     * 获取资料本中指定标记的页面
     */
    public static List<PageDao> getMarkPageInfosById(String sectionId, int mark, String orderStr) {
        List<PageDao> list = null;
        try {
            String selectFields = "select * from ";
            // The mark is bound as text, e.g. mark 1 becomes "1", alongside the sectionId.
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[]{sectionId, mark + ""}
                    , selectFields + "page  where sectionId=? and mark=? " + (!StringUtils.isBlank(orderStr)
                            ? PageDao.SQL_ORDERBY.replaceAll(PageDao.SQL_ORDERBY, orderStr)
                            : PageDao.SQL_ORDERBY)
            );
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getRecentPageId() {
        return recentPageId;
    }

    public void setRecentPageId(String recentPageId) {
        this.recentPageId = recentPageId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getFirstPageId() {
        return firstPageId;
    }

    public void setFirstPageId(String firstPageId) {
        this.firstPageId = firstPageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public boolean pageIsCoverPath(String pagePath) {
        boolean b = false;

        // A blank page path or blank cover returns false before any matching.
        if (StringUtils.isBlank(pagePath) || StringUtils.isBlank(coverPath)) return b;
        // A substring test: cover "/pages/abc.png" and pagePath "abc" give true, and so does any
        // other cover path containing "abc".
        return (coverPath.indexOf(pagePath) != -1);
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    public String getSharer() {
        return sharer;
    }

    public void setSharer(String sharer) {
        this.sharer = sharer;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getBackupId() {
        return backupId;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getDocNum() {
        return docNum;
    }

    public void setDocNum(int docNum) {
        this.docNum = docNum;
    }

    public int getIsFolder() {
        return isFolder;
    }

    public void setIsFolder(int isFolder) {
        this.isFolder = isFolder;
    }

    public String getCoverFullPath() {
        // Falls back to ThemeCover's default cover when no cover is stored, so callers always get
        // a path.
        return !StringUtils.isBlank(coverPath) ? coverPath : ThemeCover.getDefaultCoverPath();
    }




    /**
     * Counts rows whose parentId equals sectionId. A null database or a failed query leaves the
     * count at 0, and the cursor is closed in finally either way.
     */
    public static int getFolderDocNum(String sectionId) {
        int docNum = 0;

        Cursor cursor = null;
        if (SQLiteHandyNoteDatabase.myDatabase != null) {
            try {
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT count(sectionId) FROM ").append(S__tableName__).append(" ");
                sql.append(" where parentId=? ");
                try {
                    // String.valueOf turns a null id into "null", so the count is 0 unless some
                    // row has that literal parentId.
                    cursor = SQLiteHandyNoteDatabase.myDatabase.rawQuery(sql.toString(), new String[]{String.valueOf(sectionId)});
                    if (cursor != null && cursor.moveToNext()) {
                        docNum = cursor.getInt(0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return docNum;
    }

    /**
     * True only if a row exists with both this sectionId and this parentId and its id is not
     * blank. A null database or an error gives false.
     */
    public static boolean isPasswordedDoc(String sectionId,String parentId) {
        boolean b = false;
        if (SQLiteHandyNoteDatabase.myDatabase != null) {
            Cursor cursor = null;
            try {
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT sectionId FROM ").append(S__tableName__).append(" ");
                sql.append(" where parentId=? and sectionId=? ");
                try {
                    cursor = SQLiteHandyNoteDatabase.myDatabase.rawQuery(sql.toString(), new String[]{parentId, sectionId});
                    if (cursor != null && cursor.moveToNext()) {
                        if (!StringUtils.isBlank(cursor.getString(0))){
                            b =  true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }


    /**
     * Copies the section fields into the intent bean one by one. Columns such as rights, isSynced,
     * versionCode, evernote_id and the reserved fields are not carried over.
     */
    public NoteIntents.SectionQuery.SectionInfo dao2Bean() {
        NoteIntents.SectionQuery.SectionInfo b = new NoteIntents.SectionQuery.SectionInfo();

        b.author = this.author;
        b.backupId = this.backupId;
        b.coverPath = this.coverPath;
        b.createTime = this.createTime;
        b.description = this.description;
        b.docNum = this.docNum;
        b.firstPageId = this.firstPageId;
        b.fromId = this.fromId;
        b.fromUrl = this.fromUrl;
        b.isFolder = this.isFolder;
        b.name = this.name;
        b.orientation = this.orientation;
        b.pageNum = this.pageNum;
        b.parentId = this.parentId;
        b.password = this.password;
        b.recentPageId = this.recentPageId;
        b.resourceType = this.resourceType;
        b.sectionId = this.sectionId;
        b.shareId = this.shareId;
        b.sharer = this.sharer;
        b.tags = this.tags;
        b.theme = this.theme;
        b.type = this.type;
        b.updateTime = this.updateTime;

        return b;
    }

    /**
     * 导出document.xml
     */
    public static void saveDocXmlInThread(final String documentId){



        // A blank id returns at once. Otherwise the row is re-read and exported on a new thread.
        if (StringUtils.isBlank(documentId)) return ;

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Reads the current row inside the thread, so the export reflects the data at run
                // time. A deleted document exports nothing.
                DocumentDao docDao = DocumentDao.getById(documentId);
                if (docDao!=null) {
                    DocumentDao.saveDocXml(docDao);
                }

            }
        }).start();

    }

    /**
     * Builds the XML from the document and all its pages and writes it to DOCUMENT.XML inside the
     * document's directory under Paths.docPath().
     */
    public static void saveDocXml(DocumentDao doc ){
        if ( doc == null) return;
        List<PageDao> docPages = DocumentDao.getPageAllInfosById(doc.sectionId, null);
        String docXmlString = DocumentExporter.buildXml(doc, docPages);
        String tmpDocPath = Paths.docPath() + "/" + doc.getSectionId();
        final File tmpDocFile = new File(tmpDocPath);
        // Creates the document directory if needed, so FileUtils.writeBytesToFile has a parent
        // folder to write into.
        if (!tmpDocFile.exists()) {
           tmpDocFile.mkdirs();
        }
        String dxmlPath = tmpDocPath + "/DOCUMENT.XML";
        FileUtils.writeBytesToFile(dxmlPath, docXmlString);
    }



    //导入 document.xml
    public static boolean importDocByDocXml(NoteDocument noteDocument){
        return importDocByDocXml(noteDocument,false);
    }
    /**
     * Upserts a parsed document with its pages and voices. needClearOldPageData true marks
     * everything as synced and skips the sync reset. Example: pages p, q, r get pageNo 1, 2, 3,
     * and pageNum becomes 3.
     */
    public static boolean importDocByDocXml(NoteDocument noteDocument, boolean needClearOldPageData ){
        boolean b = false;
        // A null document returns false. A null page list throws below and also ends as false
        // through the catch.
        if (noteDocument== null ) return b;

        try {
            // Imported data marked synced this way is not queued for upload again.
            if (needClearOldPageData ) noteDocument.setIsSynced(1);
            //页面处理
            List<PageDao> pageList = noteDocument.pages;
            int  pageCounter = 0 ;
            // Sized to the page count. When needClearOldPageData is true it stays all null, and it
            // is also left unused below.
            String[] syncPageIds = new String[pageList.size()];
            int xx = 0;
            String recentPageId = null ;
            String firstPageId = null ;

            for (PageDao page : pageList){
                String nodeId = page.getPageId();
                // The first page in list order becomes the default first and recent page, used
                // only if the document does not already name them.
                if (pageCounter==0){
                    firstPageId = nodeId;
                    recentPageId = nodeId;
                }
                if (needClearOldPageData){
                    page.setIsSynced(1);
                }
                pageCounter++;
                // Pages are renumbered from 1 in list order, whatever pageNo values they carried.
                page.setPageNo(pageCounter);
                // An existing page is updated in place. A new page is inserted under its own
                // pageId instead of a generated one.
                if ( PageDao.isExist(nodeId) ) {
                    page.update();
                }else {
                    page.insert(page.getPageId(),false);
                }

                if ( !needClearOldPageData ){
                    syncPageIds[xx] = page.getPageId();
                    xx++;
                }


                //语音处理
                List<SyncVoiceDao> voices =  page.getSyncVoiceDaoListList();
                if (voices!=null && voices.size()>0){
                    for (SyncVoiceDao voice:voices){
                        // Each voice is tied to its page's document and pageId, then upserted by
                        // voiceId.
                        voice.setDocumentId(page.getSectionId());
                        voice.setPageId(page.getPageId());
                        if ( !SyncVoiceDao.isExist(voice.voiceId)){
                            voice.insert(voice.voiceId);
                        }else {
                            voice.update();
                        }
                    }
                }


            }

            noteDocument.setPageNum(pageCounter);


            // Blank first, recent and cover values are filled from the first page. Example: first
            // page p gives the cover Paths.pageBitmapPath() + "/p.png".
            if (StringUtils.isBlank(noteDocument.getFirstPageId())) noteDocument.setFirstPageId(firstPageId);
            if (StringUtils.isBlank(noteDocument.getRecentPageId())) noteDocument.setRecentPageId(recentPageId);
            if (StringUtils.isBlank(noteDocument.getCoverPath())) noteDocument.setCoverPath(getPageBitmapPath(noteDocument.getFirstPageId()));
            if (NoteDocument.isExist( noteDocument.getSectionId() )){
                b = noteDocument.update();
            }else {
                // New documents are inserted with their own createTime, so the import keeps the
                // original creation date.
                b = noteDocument.insert(noteDocument.getSectionId() , noteDocument.getCreateTime() ) ;
            }

            // Only a successful import without needClearOldPageData tells SectionRegistry which
            // pages changed.
            if (b && !needClearOldPageData   ){
                //reset SectionRegistry
                SectionRegistry.getInstance(ScreenManager.getContext()).resetPagesSyncStatus(noteDocument.getSectionId() ,syncPageIds);
            }


        }catch (Exception e){
            e.printStackTrace();
            b = false;
        }

        return b;
    }

    public boolean isSinglePageDoc() {
        // True when the type column equals InboxId ("1000"). A null type gives false.
        return  (this.getType()!=null && this.getType().equals(InboxId) );
    }

    private static String getPageBitmapPath(String imageName) {
        // Builds the full-size bitmap path for a page id, using the same naming as
        // deleteDocumentResources.
        return Paths.pageBitmapPath() + "/" + imageName + ".png";
    }

    /**
     * Static lookup of the name column alone. Blank ids, missing rows and query errors all return
     * null.
     */
    public static String getName(String docId) {
        String name = null;
        if (StringUtils.isBlank(docId)) return name;
        try {
            DocumentDao doc = DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, DocumentDao.class
                    , new String[] {docId}
                    , "SELECT name FROM section where sectionId=?"
            );
            if (doc!=null) return doc.getName();
        } catch (Exception e) {
        }
        return name;
    }



    /*
     * 获取分类下所有页面
     * */
    public static List<PageDao> getPageInfosByCateId(String categoryId, String orderStr) {
        List<PageDao> list = null;
        try {
            String selectFields = "select * from ";
            // Same as getPageInfosById but filters pages by categoryId instead of sectionId.
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class
                    , new String[]{categoryId}
                    , selectFields + "page  where categoryId=?  " + (!StringUtils.isBlank(orderStr) ? PageDao.SQL_ORDERBY.replaceAll(PageDao.SQL_ORDERBY, orderStr) : PageDao.SQL_ORDERBY)
            );
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
    /*获取分类下页面简要信息
        * */
    public static List<PageDao> getPageSimpleInfosByCateId(String categoryId, String[] pageIds) {
        List<PageDao> list = null;
        try {
            // Also selects categoryId, unlike the sectionId version. The placeholder building
            // follows getPageSimpleInfosById.
            String selectFields = "select pageId,name,categoryId,sectionId,pageNo from ";
            String orderStr = PageDao.SQL_ORDERBY;
            List<String> args = new ArrayList<>();
            args.add(categoryId);
            String pageIdsArray = "";
            if (pageIds != null && pageIds.length > 0) {
                for (String pageId : pageIds) {
                    pageIdsArray = pageIdsArray + "?,";
                    args.add(String.valueOf(pageId));
                }
                if (pageIdsArray.endsWith(",")) pageIdsArray = pageIdsArray.substring(0, pageIdsArray.length() - 1);
                pageIdsArray = " and pageId in (" + pageIdsArray + ")";
            }

            String sql = selectFields + "page  where categoryId=? " + pageIdsArray + orderStr;
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class, args.toArray(new String[0]), sql);
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }




    /**
     * Non-recursive default: pages keep existing but lose their categoryId.
     */
    public static boolean deleteCategory(String sectionId) throws Exception {
        return deleteCategory(sectionId,false);
    }
    /**
     * 删除分类
     *
     * @param recursive  true 将同时删除该分类下所有页面
     * @throws Exception
     */
    public static boolean deleteCategory(String categoryId,boolean recursive) throws Exception {


        // Recursive: each page in the category is deleted, then the category row through
        // delete(String). The result is true without checking each step.
        if (recursive){
            List<PageDao> list = DocumentDao.getPageSimpleInfosByCateId(categoryId,null);
            for (PageDao d:list){
                d.delete();
            }
            // delete(String) first attempts deleteFolder, which removes the row if it has isFolder
            // 1 and moves rows whose parentId is this id to the top level.
            DocumentDao.delete(categoryId);
            return true;
        }

        boolean b = false;
        if (SQLiteHandyNoteDatabase.myDatabase == null || StringUtils.isBlank(categoryId)) return b;
        // Only rows with isFolder 1 count as categories here. Other rows give false, and a query
        // exception escapes because this call is outside the try.
        DocumentDao documentDao = (DocumentDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls, new String[]{categoryId}
                , "select sectionId,isFolder from " + S__tableName__ + " where isFolder=1 and sectionId=?");
        if (documentDao == null || documentDao.getIsFolder() == 0) return b;


        ArrayList sqlvs = new ArrayList();
        ArrayList sqls = new ArrayList();
        try {
            //更新页面categoryId
            ArrayList InclundeInnerValueMap = new ArrayList();
            InclundeInnerValueMap.add("");
            InclundeInnerValueMap.add(categoryId);
            // Pages in the category get an empty categoryId before the row is deleted, so none is
            // left pointing at a removed category.
            sqlvs.add("update page set categoryId=? where pageId in (select pageId from page where categoryId=?)");
            sqls.add(InclundeInnerValueMap);

            //delete me
            ArrayList valueMap = new ArrayList();
            valueMap.add(categoryId);
            sqlvs.add("delete from " + S__tableName__ + " where sectionId=?");
            sqls.add(valueMap);


            b = DbHelper.execBatch(SQLiteHandyNoteDatabase.myDatabase
                    , sqls
                    , sqlvs
            );
            // The category's directory under Paths.docPath() is removed only after both statements
            // succeed.
            if (b)
                FileUtils.deleteFolder(Paths.docPath() + "/" + categoryId);

        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * 设置同步状态
     */
    public static boolean setSyncStatus(String sectionId,boolean isSynced){
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            // true is stored as 1 and false as 0, matching the values that isSynced and
            // listNeedSyncDocs read.
            mArrayList.add(new Integer(isSynced ? 1 : 0));
            mArrayList.add(sectionId);
            b = DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set isSynced=? where sectionId=?");
        } catch (Exception e) {
        }
        return b;
    }

    public static boolean resetAllSyncStatus(boolean isSynced) {
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(new Integer(isSynced ? 1 : 0));
            // With no where clause, every section row gets the same flag.
            b = DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set isSynced=?");
        } catch (Exception e) {
        }
        return b;
    }
    public static boolean resetAllPageSyncStatus(boolean isSynced) {
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(new Integer(isSynced ? 1 : 0));
            // Same as resetAllSyncStatus but applied to every row of the page table.
            b = DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update page set isSynced=?");
        } catch (Exception e) {
        }
        return b;
    }

    public static List<DocumentDao> listNeedSyncDocs() {
        List<DocumentDao> list = new ArrayList<DocumentDao>();
        try {
            // Rows with isSynced 0 are the ones to sync. Folders come first, then newest
            // documents, and only sectionId is loaded. On error the empty list is returned.
            String selectFields = "SELECT sectionId FROM " + S__tableName__ + " where isSynced=0";
            list = DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, DocumentDao.class, null
                    , selectFields  + " " + " order by isFolder desc,updateTime desc"
            );
        } catch (Exception e) {
        }
        return list;
    }

    public static boolean updateEvernoteId(String sectionId, String evernoteId){
        boolean b = false;
        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(evernoteId);
            mArrayList.add(sectionId);
            // Sets evernote_id alone. updateTime and the sync flag are left as they are.
            b = DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set evernote_id=? where sectionId=?");
        } catch (Exception e) {
        }
        return b;

    }

    public static boolean updateVersion(String sectionId){

        //密码文件夹返回
        if (PasswordFolderBean.isPasswordFolder(sectionId)) return true;

        try {
            ArrayList mArrayList = new ArrayList();
            mArrayList.add(sectionId);
            // Increments versionCode by one in SQL, so concurrent increments are not lost to a
            // read-then-write in Java.
            DbHelper.execSql( SQLiteHandyNoteDatabase.myDatabase
                    ,mArrayList
                    , "update " + S__tableName__ + " set versionCode=versionCode+1 where sectionId=?");
        } catch (Exception e) {
        }
        return false;
    }
}
