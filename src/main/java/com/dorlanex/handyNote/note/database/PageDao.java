package com.dorlanex.handyNote.note.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.DbHelper;
import unnamed.SqlInsert;
import unnamed.StringUtils;
import unnamed.UpdateBuilder;

/**
 * One row of the page table: a page of a document (section), numbered by pageNo from 1.
 */
public class PageDao {
    public static final String S__tableName__ = "page";
    public static final String S__keyFields__ = "pageId";
    public static final Class cls = PageDao.class;
    /**
     * The trailing space lets a where clause be appended directly.
     */
    public static String SQL_SELECT = "SELECT * FROM " + S__tableName__ + " ";
    /**
     * Pages are listed in page order.
     */
    public static String SQL_ORDERBY = " order by pageNo";

    public String pageId = "";
    public String sectionId = "";
    public String name = "";
    public int pageType = 1;
    public String tags = "";
    public int pageNo = 1;
    public int layernum = 0;
    public long note_id = 0;
    public String password = "";
    public String fromPosition = "";
    public long createTime;
    public long updateTime;
    public String theme = "";
    public int orientation = -1;
    public int width = 0;
    public int height = 0;
    public String labels = "";
    public int mark = 0;
    public String categoryId = "";
    public int isSynced = 0;
    public int versionCode = 0;
    public String evernote_id = "";
    /** The synced voice records that came with the page in an import. */
    private List<SyncVoiceDao> syncVoiceDaoList = new ArrayList<SyncVoiceDao>();

    public static Comparator<PageDao> comparatorByPageNo = new Comparator<PageDao>() {
        @Override
        public int compare(PageDao a, PageDao b) {
            return a.pageNo - b.pageNo;
        }
    };

    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public String getSectionId() { return sectionId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getPageType() { return pageType; }
    public void setPageType(int pageType) { this.pageType = pageType; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public int getLayernum() { return layernum; }
    public void setLayernum(int layernum) { this.layernum = layernum; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getFromPosition() { return fromPosition; }
    public void setFromPosition(String fromPosition) { this.fromPosition = fromPosition; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getLabels() { return labels; }
    public int getMark() { return mark; }
    public void setMark(int mark) { this.mark = mark; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public int getIsSynced() { return isSynced; }
    public void setIsSynced(int isSynced) { this.isSynced = isSynced; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public long getNote_id() { return note_id; }
    public void setNote_id(long note_id) { this.note_id = note_id; }
    public List<SyncVoiceDao> getSyncVoiceDaoListList() { return syncVoiceDaoList; }
    public String getEvernote_id() { return evernote_id; }
    public void setEvernote_id(String evernote_id) { this.evernote_id = evernote_id; }

    public static PageDao getById(String pageId) {
        return queryOne(SQL_SELECT + " where pageId=? ", pageId);
    }

    /**
     * Only the id, name, document and number are loaded.
     */
    public static PageDao getSampleObjById(String pageId) {
        return queryOne("select pageId,name,sectionId,pageNo from " + S__tableName__ + " where pageId=? ", pageId);
    }

    public static boolean isExist(String pageId) {
        return queryOne("select pageId from " + S__tableName__ + " where pageId=? ", pageId) != null;
    }

    /**
     * The id of page number pageNo in the document, or null when there is none.
     */
    public static String getPageId(int pageNo, String sectionId) {
        PageDao p = queryOne("select pageId from " + S__tableName__ + " where sectionId=? and pageNo=? ", sectionId, pageNo + "");
        return p != null ? p.pageId : null;
    }

    /**
     * The number of the page, or 1 when it is not found.
     */
    public static int getPageNo(String pageId) {
        PageDao p = queryOne("select pageNo from " + S__tableName__ + " where pageId=? ", pageId);
        return p != null ? p.pageNo : 1;
    }

    public static List<PageDao> getPagesByIds(String[] pageIds) {
        if (pageIds == null || pageIds.length == 0) return new ArrayList<PageDao>();
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < pageIds.length; i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        return queryList(SQL_SELECT + " where pageId in (" + in + ") " + SQL_ORDERBY, pageIds);
    }

    public static List<PageDao> getByEvernoteId(String evernoteId) {
        if (StringUtils.isBlank(evernoteId)) return null;
        return queryList(SQL_SELECT + " where evernote_id=? " + SQL_ORDERBY, evernoteId);
    }

    public static List<PageDao> getByEvernoteId(String sectionId, String evernoteId) {
        if (StringUtils.isBlank(evernoteId)) return null;
        return queryList(SQL_SELECT + " where sectionId=? and evernote_id=? " + SQL_ORDERBY, sectionId, evernoteId);
    }

    public boolean insert() {
        return insert(UUID.randomUUID().toString(), true);
    }

    /** Stores the row as a new page under the given id. */
    public boolean insert(String pageId) {
        return insert(pageId, true);
    }

    /**
     * Stores the row under the given id; with resetTimes the create and update times become now,
     * otherwise the object's own times are kept.
     */
    public boolean insert(String pageId, boolean resetTimes) {
        boolean b;
        try {
            setPageId(pageId);
            if (resetTimes || createTime <= 0) {
                createTime = new Date().getTime();
            }
            if (resetTimes || updateTime <= 0) {
                updateTime = new Date().getTime();
            }
            SqlInsert dao = new SqlInsert(cls);
            dao.setField("pageId", getPageId());
            dao.setField("sectionId", getSectionId());
            dao.setField("name", getName() != null ? getName() : "");
            dao.setField("pageType", getPageType() + "");
            dao.setField("tags", getTags());
            dao.setField("pageNo", getPageNo() + "");
            dao.setField("layernum", getLayernum() + "");
            dao.setField("note_id", note_id + "");
            dao.setField("password", getPassword());
            dao.setField("fromPosition", getFromPosition());
            dao.setField("createTime", getCreateTime() + "");
            dao.setField("updateTime", getUpdateTime() + "");
            dao.setField("theme", getTheme());
            dao.setField("orientation", getOrientation() + "");
            dao.setField("width", getWidth() + "");
            dao.setField("height", getHeight() + "");
            dao.setField("labels", getLabels());
            dao.setField("mark", getMark() + "");
            dao.setField("categoryId", getCategoryId());
            dao.setField("isSynced", getIsSynced() + "");
            dao.setField("versionCode", getVersionCode() + "");
            dao.setField("evernote_id", getEvernote_id());
            b = dao.execute(SQLiteHandyNoteDatabase.myDatabase);
            // The notebook's page count follows its stored pages.
            if (b) DocumentDao.updatePageNum(getSectionId(), 1);
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }

    /**
     * Writes every field but the id, document and create time; updateTime becomes now.
     */
    public boolean update() {
        boolean b = false;
        try {
            updateTime = new Date().getTime();
            UpdateBuilder u = new UpdateBuilder(cls);
            u.setField("name", getName());
            u.setField("pageType", getPageType() + "");
            u.setField("tags", getTags());
            u.setField("pageNo", getPageNo() + "");
            u.setField("layernum", getLayernum() + "");
            u.setField("password", getPassword());
            u.setField("fromPosition", getFromPosition());
            u.setField("updateTime", getUpdateTime() + "");
            u.setField("theme", getTheme());
            u.setField("orientation", getOrientation() + "");
            u.setField("width", getWidth() + "");
            u.setField("height", getHeight() + "");
            u.setField("labels", getLabels());
            u.setField("mark", getMark() + "");
            u.setField("categoryId", getCategoryId());
            u.setField("isSynced", getIsSynced() + "");
            u.setField("versionCode", getVersionCode() + "");
            u.setField("evernote_id", getEvernote_id());
            u.addWhere("pageId", getPageId());
            b = u.execute(SQLiteHandyNoteDatabase.myDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public boolean delete() {
        PageDao stored = getSampleObjById(getPageId());
        boolean b = exec("delete from " + S__tableName__ + " where pageId=?", getPageId());
        if (b && stored != null) {
            // The pages after it close the gap, and the notebook counts one page less.
            resumeNextAllPageNo(stored);
            DocumentDao.updatePageNum(stored.getSectionId(), -1);
        }
        return b;
    }

    public static boolean updatePageNo(String pageId, int pageNo) {
        return exec("update " + S__tableName__ + " set pageNo=?,updateTime=? where pageId=?", pageNo, now(), pageId);
    }

    public static boolean updateName(String pageId, String name) {
        return exec("update " + S__tableName__ + " set name=?,updateTime=? where pageId=?", name, now(), pageId);
    }

    public static boolean updateMark(String pageId, int mark) {
        return exec("update " + S__tableName__ + " set mark=? where pageId=?", mark, pageId);
    }

    public static boolean updateEvernoteId(String pageId, String evernoteId) {
        return exec("update " + S__tableName__ + " set evernote_id=? where pageId=?", evernoteId, pageId);
    }

    public static boolean setSyncStatus(String pageId, boolean isSynced) {
        return exec("update " + S__tableName__ + " set isSynced=? where pageId=?", isSynced ? 1 : 0, pageId);
    }

    public static boolean setSyncStatusByDocId(String sectionId, boolean isSynced) {
        return exec("update " + S__tableName__ + " set isSynced=? where sectionId=?", isSynced ? 1 : 0, sectionId);
    }

    /**
     * Opens a gap before a new page: every page of its document numbered page.pageNo or later
     * moves up by one.
     */
    public static boolean changeNextAllPageNo(PageDao page) {
        return changePageNo(page.getSectionId(), page.getPageNo(), 1);
    }

    /**
     * Undoes changeNextAllPageNo: the pages after page.pageNo move back down by one.
     */
    public static boolean resumeNextAllPageNo(PageDao page) {
        return exec("update " + S__tableName__ + " set pageNo=pageNo-1 where sectionId=? and pageNo>?",
                page.getSectionId(), page.getPageNo());
    }

    /**
     * Every page of the document numbered fromPageNo or later moves up by count.
     */
    public static boolean changePageNo(String sectionId, int fromPageNo, int count) {
        return exec("update " + S__tableName__ + " set pageNo=pageNo+? where sectionId=? and pageNo>=?",
                count, sectionId, fromPageNo);
    }

    /**
     * Moves the page to number newPageNo; the pages between its old and new place shift by one
     * to close the old place and open the new one.
     */
    public static boolean changePageNo(PageDao page, int newPageNo) {
        int oldPageNo = page.getPageNo();
        if (oldPageNo == newPageNo) return true;
        boolean b;
        if (newPageNo < oldPageNo) {
            b = exec("update " + S__tableName__ + " set pageNo=pageNo+1 where sectionId=? and pageNo>=? and pageNo<?",
                    page.getSectionId(), newPageNo, oldPageNo);
        } else {
            b = exec("update " + S__tableName__ + " set pageNo=pageNo-1 where sectionId=? and pageNo>? and pageNo<=?",
                    page.getSectionId(), oldPageNo, newPageNo);
        }
        if (b && updatePageNo(page.getPageId(), newPageNo)) {
            page.setPageNo(newPageNo);
            return true;
        }
        return false;
    }

    private static Long now() {
        return new Date().getTime();
    }

    private static boolean exec(String sql, Object... values) {
        try {
            ArrayList list = new ArrayList();
            for (Object v : values) {
                list.add(v);
            }
            return DbHelper.execSql(SQLiteHandyNoteDatabase.myDatabase, list, sql);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static PageDao queryOne(String sql, String... args) {
        try {
            return (PageDao) DbHelper.queryObject(SQLiteHandyNoteDatabase.myDatabase, cls, args, sql);
        } catch (Exception e) {
            return null;
        }
    }

    private static List<PageDao> queryList(String sql, String... args) {
        try {
            return DbHelper.queryList(SQLiteHandyNoteDatabase.myDatabase, PageDao.class, args, sql);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
