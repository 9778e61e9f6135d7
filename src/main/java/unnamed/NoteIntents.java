/*
 * Launches the note, page, reader and widget-forwarding screens through explicit intents. It also
 * reads pages, sections and recently opened items from a content provider into plain PageInfo and
 * SectionInfo objects. Each query method gets its provider from
 * ContentCache.getInstance(AUTHORITY), builds a selection and a "column order" sort string, checks
 * the sort column against a COLUMNS whitelist, copies each cursor row into an info object and
 * closes the cursor. Cover lookups combine a section's coverPath, firstPageId and recentPageId
 * with PNG paths under the page bitmap directory. The class keeps no mutable state: every field is
 * a static final constant, and each method works only from its arguments and the provider.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dorlanex.core.config.Paths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class NoteIntents {
    public static final String AUTHORITY = ActivityComponents.AUTHORITY;
    public static final Uri CONTENT_URI = Uri.parse(new StringBuilder("content://").append(AUTHORITY).append("/").toString());
    public static final ComponentName READER_COMPONENT = new ComponentName("com.dorlanex.wjreader", "com.dorlanex.wjreader.book.android.XBook");

    /**
     * Treats null and whitespace-only text alike: null, "" and "  " all return true, while " x "
     * returns false because trim leaves "x". The section sort whitelist and the cover-path logic
     * in SectionInfo rely on this to reject blank column names and page ids.
     */
    static boolean isEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }

    // A null value counts as empty.
    static boolean isTrimmedEmpty(String s) {
        return (s == null ? "" : s.trim()).length() <= 0;
    }

    /**
     * Opens a whole document by its id. A null context makes this a silent no-op, while a null
     * docId is still sent as a null extra. Nothing is caught here, so a missing target activity
     * throws ActivityNotFoundException to the caller.
     */
    public static final void openDocument(Context context, String docId) {
        if (context != null) {
            Intent intent = new Intent();
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity be started from
            // a context that is not an Activity, such as a service or a widget receiver.
            intent.addFlags(268435456);
            // Picks the target by package name. A caller whose package contains ".memo." (for
            // example "x.memo.y") gets MEMO_PAGE_COMPONENT; any other package gets PAGE_COMPONENT.
            // openPage and openPageInNewTask repeat this same test, so a change here must be
            // mirrored there.
            intent.setComponent((context.getPackageName().indexOf(".memo.") != -1) ? ActivityComponents.MEMO_PAGE_COMPONENT : ActivityComponents.PAGE_COMPONENT);
            intent.setAction("com.dorlanex.action.page.opendoc");
            intent.putExtra("docId", docId);
            context.startActivity(intent);
        }
    }

    /**
     * Opens a single page with the openpage action. No new-task flag is added, so the page joins
     * the caller's task. The context must be non-null, because getPackageName is called on it
     * before anything else.
     */
    public static final void openPage(Context context, String pageId) {
        Intent intent = new Intent();
        intent.setComponent((context.getPackageName().indexOf(".memo.") != -1) ? ActivityComponents.MEMO_PAGE_COMPONENT : ActivityComponents.PAGE_COMPONENT);
        intent.setAction("com.dorlanex.action.page.openpage");
        intent.putExtra("pageId", pageId);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as openPage plus FLAG_ACTIVITY_NEW_TASK. It is for callers that are
     * not an Activity, or that want the page in its own task.
     */
    public static final void openPageInNewTask(Context context, String pageId) {
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setComponent((context.getPackageName().indexOf(".memo.") != -1) ? ActivityComponents.MEMO_PAGE_COMPONENT : ActivityComponents.PAGE_COMPONENT);
        intent.setAction("com.dorlanex.action.page.openpage");
        intent.putExtra("pageId", pageId);
        context.startActivity(intent);
    }

    /**
     * Only rewrites the target component of an intent the caller built, keeping its action, extras
     * and flags. It starts nothing, and a null intent is ignored.
     */
    public static final void redirectToReader(Intent intent) {
        if (intent != null) {intent.setComponent(ActivityComponents.READER_ACTIVITY);}
    }

    /**
     * Starts the document creation screen in ActivityComponents.PACKAGE_NAME by class name. Unlike
     * the methods that follow, it has no try/catch, so an ActivityNotFoundException reaches the
     * caller.
     */
    public static final void openCreateDocument(Context context) {
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setClassName(ActivityComponents.PACKAGE_NAME, "com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
        context.startActivity(intent);
    }

    /**
     * Opens the page creation screen for documentId. An ActivityNotFoundException is printed and
     * swallowed, so the caller gets no signal that nothing opened; other runtime exceptions still
     * propagate.
     */
    public static final void openCreatePage(Context context, String documentId) {
        try {
            Intent intent = new Intent();
            intent.addFlags(268435456);
            intent.putExtra("docId", documentId);
            // The pageId extra is put explicitly as null, so the receiver finds the key present
            // with a null value rather than absent.
            intent.putExtra("pageId", (String) null);
            intent.setClassName(ActivityComponents.PACKAGE_NAME, "com.dorlanex.handyNote.page.CreatPageActivity");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {e.printStackTrace();}
    }

    /**
     * Goes through WidgetForwardActivity instead of starting the page screen directly. The real
     * destination travels in the "packageName" and "className" extras, here PAGE_COMPONENT's
     * package and class, together with the opendoc action and the docId.
     */
    public static final void openDocumentWidget(Context context, String documentId) {
        try {
            Intent intent = new Intent();
            intent.addFlags(268435456);
            // 67108864 and 32768 are FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_CLEAR_TASK.
            // Combined with NEW_TASK above, they clear the task before the forwarding activity
            // starts, so back navigation does not return to older screens of that task.
            intent.addFlags(67108864);
            intent.addFlags(32768);
            intent.setAction("com.dorlanex.action.page.opendoc");
            intent.putExtra("docId", documentId);
            // These two extras name the component the forwarding activity is meant to open. They
            // are read from PAGE_COMPONENT here, while openDocument may choose MEMO_PAGE_COMPONENT
            // for the same action.
            intent.putExtra("packageName", ActivityComponents.PAGE_COMPONENT.getPackageName());
            intent.putExtra("className", ActivityComponents.PAGE_COMPONENT.getClassName());
            intent.setClassName(ActivityComponents.PACKAGE_NAME, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {e.printStackTrace();}
    }

    /**
     * Forwards to the slide-show activity through WidgetForwardActivity, passing both documentId
     * and pageId. The forwarded class is fixed in PACKAGE_NAME; it is not chosen by the ".memo."
     * package test used by openDocument.
     */
    public static final void openSlideShowWidget(Context context, String documentId, String pageId) {
        try {
            Intent intent = new Intent();
            intent.addFlags(268435456);
            intent.addFlags(67108864);
            intent.addFlags(32768);
            intent.putExtra("docId", documentId);
            intent.putExtra("pageId", pageId);
            intent.putExtra("packageName", ActivityComponents.PACKAGE_NAME);
            intent.putExtra("className", "com.dorlanex.handyNote.page.OpenSlidShowActivity");
            intent.setClassName(ActivityComponents.PACKAGE_NAME, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {e.printStackTrace();}
    }

    /**
     * Uses the same forwarding pattern with no document or page extras. The forwarded target is
     * CreateDocumentActivity, the screen that openCreateDocument starts directly.
     */
    public static final void openCreateDocumentWidget(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(268435456);
            intent.addFlags(67108864);
            intent.addFlags(32768);
            intent.putExtra("packageName", ActivityComponents.PACKAGE_NAME);
            intent.putExtra("className", "com.dorlanex.handyNote.themeManage.CreateDocumentActivity");
            intent.setClassName(ActivityComponents.PACKAGE_NAME, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {e.printStackTrace();}
    }

    /**
     * Forwards to the component in ActivityComponents.READER_ACTIVITY, the same one
     * redirectToReader sets. No extras are sent beyond the forwarding pair.
     */
    public static final void openReaderWidget(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(268435456);
            intent.addFlags(67108864);
            intent.addFlags(32768);
            intent.putExtra("packageName", ActivityComponents.READER_ACTIVITY.getPackageName());
            intent.putExtra("className", ActivityComponents.READER_ACTIVITY.getClassName());
            intent.setClassName(ActivityComponents.PACKAGE_NAME, "com.dorlanex.resource.provider.client.WidgetForwardActivity");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {e.printStackTrace();}
    }

    /**
     * Base for the query classes below. It only wraps ContentResolver.query, so that a failure
     * becomes a null cursor instead of an exception.
     */
    public static class ContentQuery {
        /**
         * Returns null when the context is null, when getContentResolver returns null, or when the
         * resolver throws. Otherwise it returns the provider's cursor, which may itself be null.
         * Callers must null-check the result and close any cursor they receive.
         */
        public static final Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor query = null;
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    // SecurityException and every other Exception are handled identically: the
                    // stack trace is printed and query stays null. Throwables that are not
                    // Exceptions still propagate.
                    try {query = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);} catch (SecurityException e) {e.printStackTrace();} catch (Exception e2) {e2.printStackTrace();}
                }
            }
            return query;
        }
    }

    /**
     * Reads page rows through ContentCache's page provider. When the context is null or
     * ContentCache reports the id as empty, each method here returns a neutral value: a null list,
     * page number 1, or false.
     */
    public static final class PageQuery extends ContentQuery {
        /**
         * Whitelist of sort columns for getPages. pageType is projected by getPages but is not in
         * this list, so a sortBy of "pageType desc" falls back to createTime.
         */
        public static final String[] COLUMNS = new String[]{"pageId", "sectionId", "name", "tags", "pageNo", "layernum", "note_id", "password", "fromPosition", "createTime", "updateTime", "theme", "orientation", "width", "height", "labels", "mark"};

        /**
         * Rejects a blank column before the loop. Otherwise the match is exact and case-sensitive,
         * so "PageNo" or "lower(name)" are refused.
         */
        private static boolean isValidPageColumn(String column) {
            if (isEmptyOrNullString(column)) {return false;}
            for (String s : COLUMNS) {if (s.equals(column)) {return true;}}
            return false;
        }

        /**
         * Lists the pages of one section, sorted by sortBy, given as "column" or "column order".
         * It returns null when the context is null or ContentCache treats sectionId as empty. The
         * list is empty when the provider returns no cursor or no rows; otherwise it holds one
         * PageInfo per row, in the order the provider returns.
         */
        public static List<PageInfo> getPages(Context context, String sectionId, String sortBy) {
            ContentCache.PageProvider provider = ContentCache.getInstance(AUTHORITY).getPageProvider();
            List<PageInfo> pages = null;
            // ContentCache's own emptiness check, not isEmptyOrNullString above, decides whether
            // sectionId is usable.
            if (!(context == null || ContentCache.isEmptyOrNullString(sectionId))) {
                pages = new ArrayList();
                String selection = "sectionId=?";
                // Includes pageType in addition to the COLUMNS entries. Every name here must exist
                // in the provider, because getColumnIndexOrThrow below throws
                // IllegalArgumentException for a missing column.
                String[] projection = new String[]{"pageId", "sectionId", "name", "pageType", "tags", "pageNo", "layernum", "note_id", "password", "fromPosition", "createTime", "updateTime", "theme", "orientation", "width", "height", "labels", "mark"};
                String[] selectionArgs = new String[]{sectionId};
                // Splitting on single spaces drives the cases below. "name desc" gives two parts
                // (column and order) and "pageNo" gives one (column only; order stays asc). ""
                // gives one empty part, which then fails the whitelist. "name  desc" with two
                // spaces gives three parts, which keeps the defaults of createTime and asc.
                String[] sorts = sortBy != null ? sortBy.split(" ") : null;
                String col = "createTime";
                String order = "asc";
                if (sorts == null || sorts.length != 2) {
                    if (sorts != null && sorts.length == 1) {col = sorts[0];}
                } else {
                    order = sorts[1];
                    col = sorts[0];
                }
                // Only the exact lowercase words asc and desc pass. "DESC" or "up" become asc, so
                // the sort string can only carry one of these two words.
                if (!(order.equals("asc") || order.equals("desc"))) {order = "asc";}
                // The column is checked after the order and independently of it. For example,
                // "title desc" keeps desc but sorts on createTime.
                if (!isValidPageColumn(col)) {col = "createTime";}
                // The sort string is "column order", for example "name desc". sectionId is bound
                // to the single placeholder of the selection, against provider.pageUri().
                Cursor cur = ContentCache.PageProvider.query(context, provider.pageUri(), projection, selection, selectionArgs, new StringBuilder(String.valueOf(col)).append(" ").append(order).toString());
                if (cur != null) {
                    // Column indexes are resolved once, before the loop, rather than for each row.
                    // A missing column therefore throws here, before any row is read.
                    int pageidi = cur.getColumnIndexOrThrow("pageId");
                    int sectionidi = cur.getColumnIndexOrThrow("sectionId");
                    int pagetypei = cur.getColumnIndexOrThrow("pageType");
                    int namei = cur.getColumnIndexOrThrow("name");
                    int tagsi = cur.getColumnIndexOrThrow("tags");
                    int pagenoi = cur.getColumnIndexOrThrow("pageNo");
                    int layernumi = cur.getColumnIndexOrThrow("layernum");
                    int noteidi = cur.getColumnIndexOrThrow("note_id");
                    int pwdi = cur.getColumnIndexOrThrow("password");
                    int frompos = cur.getColumnIndexOrThrow("fromPosition");
                    int createTimei = cur.getColumnIndexOrThrow("createTime");
                    int updateTimei = cur.getColumnIndexOrThrow("updateTime");
                    int themei = cur.getColumnIndexOrThrow("theme");
                    int orientation = cur.getColumnIndexOrThrow("orientation");
                    int width = cur.getColumnIndexOrThrow("width");
                    int height = cur.getColumnIndexOrThrow("height");
                    int labels = cur.getColumnIndexOrThrow("labels");
                    int mark = cur.getColumnIndexOrThrow("mark");
                    // Every PageInfo field is assigned from the row, so the class defaults never
                    // appear in results. The sectionId parameter is reused as a per-row variable
                    // only after the query that needed it has run.
                    while (cur.moveToNext()) {
                        String pageId = cur.getString(pageidi);
                        sectionId = cur.getString(sectionidi);
                        String pageName = cur.getString(namei);
                        String pageTags = cur.getString(tagsi);
                        int pageNo = cur.getInt(pagenoi);
                        int layerNum = cur.getInt(layernumi);
                        String noteId = cur.getString(noteidi);
                        String pwd = cur.getString(pwdi);
                        String fromPosition = cur.getString(frompos);
                        long cTime = cur.getLong(createTimei);
                        long uTime = cur.getLong(updateTimei);
                        String theme = cur.getString(themei);
                        String pageLabels = cur.getString(labels);
                        int pageOrientation = cur.getInt(orientation);
                        int pageWidth = cur.getInt(width);
                        int pageHeight = cur.getInt(height);
                        int pageMark = cur.getInt(mark);
                        PageInfo pi = new PageInfo();
                        pi.pageId = pageId;
                        pi.pageType = cur.getInt(pagetypei);
                        pi.sectionId = sectionId;
                        pi.name = pageName;
                        pi.tags = pageTags;
                        pi.pageNo = pageNo;
                        pi.layerNum = layerNum;
                        pi.noteId = noteId;
                        pi.password = pwd;
                        pi.fromPosition = fromPosition;
                        pi.createTime = cTime;
                        pi.updateTime = uTime;
                        pi.theme = theme;
                        pi.orientation = pageOrientation;
                        pi.width = pageWidth;
                        pi.height = pageHeight;
                        pi.labels = pageLabels;
                        pi.mark = pageMark;
                        pages.add(pi);
                    }
                    // Closed only after every row is copied. The returned PageInfo objects hold
                    // plain values and do not depend on the cursor.
                    cur.close();
                }
            }
            return pages;
        }

        /**
         * Returns the pageNo of the row matched by the noteId argument. It returns 1 when the
         * context is null, ContentCache treats noteId as empty, no cursor comes back or no row
         * matches.
         */
        public static int getPageNo(Context context, String noteId) {
            ContentCache.PageProvider provider = ContentCache.getInstance(AUTHORITY).getPageProvider();
            int pageNo = 1;
            if (!(context == null || ContentCache.isEmptyOrNullString(noteId))) {
                // The argument is bound to pageId=?, so callers must pass a page id here.
                String selection = "pageId=?";
                String[] projection = new String[]{"pageNo"};
                Cursor cur = ContentCache.PageProvider.query(context, provider.pageUri(), projection, selection, new String[]{noteId}, null);
                if (cur != null) {
                    int pageNoi = cur.getColumnIndexOrThrow("pageNo");
                    // Only the first matching row is read. No sort order is given, so if several
                    // rows share the id, whichever the provider returns first wins.
                    if (cur.moveToNext()) {pageNo = cur.getInt(pageNoi);}
                    cur.close();
                }
            }
            return pageNo;
        }

        /**
         * Returns true only when the provider returns a cursor with at least one row for this
         * pageId; a null cursor counts as absent. Only the name column is projected, and its value
         * is never read.
         */
        public static boolean pageExists(Context context, String pageId) {
            ContentCache.PageProvider provider = ContentCache.getInstance(AUTHORITY).getPageProvider();
            boolean f = false;
            if (!(context == null || ContentCache.isEmptyOrNullString(pageId))) {
                String selection = "pageId=?";
                String[] projection = new String[]{"name"};
                Cursor cur = ContentCache.PageProvider.query(context, provider.pageUri(), projection, selection, new String[]{pageId}, null);
                if (cur != null) {
                    f = cur.moveToNext();
                    cur.close();
                }
            }
            return f;
        }

        /**
         * Plain holder for one page row. The field defaults matter only for instances built
         * elsewhere, because getPages assigns every field. sectionId, password, fromPosition,
         * theme and labels start as null.
         */
        public static final class PageInfo {
            public String sectionId;
            public String pageId = "";
            public int pageType = 1;
            public int pageNo = 0;
            public int layerNum = 0;
            public String name = "unknow";
            public String tags = "";
            public String noteId = "1";
            public String password;
            public String fromPosition;
            public long createTime;
            public long updateTime;
            public String theme;
            public String labels;
            public int orientation = 1;
            public int width = 0;
            public int height = 0;
            public int mark = 0;
            public PageInfo(){}
        }
    }

    /**
     * Reads the recent-open list from the shelf provider and resolves each entry to a section.
     */
    public static final class RecentQuery extends ContentQuery {
        public static final String[] COLUMNS = new String[]{"resId", "resType"};

        /**
         * Returns null only for a null context; otherwise it returns a list, which is empty when
         * no cursor or no rows come back. Entries follow recent_index in ascending order, one per
         * recent row with duplicates kept. Each entry is whatever querySection returns for that
         * resId.
         */
        public static List<SectionQuery.SectionInfo> getRecentSections(Context context) {
            ContentCache.ShelfProvider shelf = ContentCache.getInstance(AUTHORITY).getShelfProvider();
            List<SectionQuery.SectionInfo> list = null;
            if (context != null) {
                list = new ArrayList();
                String[] projection = new String[]{"resId"};
                String selection = "resType=?";
                // Only rows whose resType equals "10" are selected. The value is bound to the
                // placeholder rather than written into the selection.
                String[] selectionArgs = new String[]{"10"};
                List<String> resIds = new ArrayList();
                String col = "recent_index";
                String order = "asc";
                // The URI is built from the shelf's ContentCache authority rather than from
                // AUTHORITY, with path RecentOpen and the query parameter notify=true. The sort
                // string " recent_index asc" starts with a space.
                Cursor cur = ContentCache.ShelfProvider.query(context, Uri.parse(new StringBuilder("content://").append(shelf.contentCache.authority).append("/RecentOpen").append("?").append("notify=true").toString()), projection, selection, selectionArgs, new StringBuilder(" ").append(col).append(" ").append(order).toString());
                if (cur != null) {
                    int resid = cur.getColumnIndexOrThrow("resId");
                    while (cur.moveToNext()) {resIds.add(cur.getString(resid));}
                    cur.close();
                }
                // The recent cursor is closed before any querySection call. Each collected resId
                // then leads to its own querySection call, in the order the ids were collected.
                if (resIds.size() > 0) {
                    for (String recentSection : resIds) {list.add(shelf.contentCache.getSectionProvider().querySection(context, recentSection));}
                }
            }
            return list;
        }
    }

    /**
     * Reads section rows through ContentCache's section provider. The methods that take sortBy
     * share one sort rule: a whitelisted column plus asc or desc, defaulting to updateTime asc.
     * Rows are copied into SectionInfo.
     */
    public static final class SectionQuery extends ContentQuery {
        /**
         * Whitelist of sort columns. These are also the bare names that upper(...) and lower(...)
         * may wrap in isValidColumn.
         */
        public static final String[] COLUMNS = new String[]{"sectionId", "firstPageId", "recentPageId", "pageNum", "name", "type", "tags", "fromId", "fromUrl", "createTime", "updateTime", "description", "resourceType", "coverPath", "theme", "author", "sharer", "shareId", "backupId", "parentId", "docNum", "isFolder", "orientation"};

        /**
         * Accepts a listed column as is, or wrapped as upper(col) or lower(col) with no spaces.
         * For example, "lower(name)" passes, while "lower( name )" and "upper(NAME)" fail. Null
         * and blank values are rejected first.
         */
        private static boolean isValidColumn(String column) {
            if (isEmptyOrNullString(column)) {return false;}
            for (String s : COLUMNS) {
                if (s.equals(column) || ("upper(" + s + ")").equals(column) || ("lower(" + s + ")").equals(column)) {return true;}
            }
            return false;
        }

        /**
         * Lists sections sorted by sortBy, parsed as in PageQuery.getPages but defaulting to
         * updateTime and accepting upper() or lower() wrapped columns, for example "lower(name)
         * desc". It returns null for a null context; otherwise the list is empty when no cursor or
         * no rows come back.
         */
        public static List<SectionInfo> getSections(Context context, String sortBy) {
            ContentCache.SectionProvider provider = ContentCache.getInstance(AUTHORITY).getSectionProvider();
            List<SectionInfo> list = null;
            if (context != null) {
                list = new ArrayList();
                String[] projection = new String[]{"sectionId", "firstPageId", "recentPageId", "pageNum", "name", "type", "tags", "fromId", "fromUrl", "createTime", "updateTime", "description", "resourceType", "coverPath", "theme", "author", "sharer", "shareId", "backupId", "parentId", "docNum", "isFolder", "orientation"};
                String selection = "";
                String[] selectionArgs = null;
                List<String> argList = new ArrayList();
                String col = "updateTime";
                String order = "asc";
                if (!ContentCache.isEmptyOrNullString(null)) {
                    selection = "type=?";
                    argList.add(null);
                }
                if (!ContentCache.isEmptyOrNullString(null) && !ContentCache.isEmptyOrNullString(null)) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and (name like ? ").toString();
                    argList.add(new StringBuilder("%").append((String) null).append("%").toString());
                    selection = new StringBuilder(String.valueOf(selection)).append(" or tags like ?) ").toString();
                    argList.add(new StringBuilder("%").append((String) null).append("%").toString());
                } else if (!ContentCache.isEmptyOrNullString(null)) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and name like ? ").toString();
                    argList.add(new StringBuilder("%").append((String) null).append("%").toString());
                } else if (!ContentCache.isEmptyOrNullString(null)) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and tags like ? ").toString();
                    argList.add(new StringBuilder("%").append((String) null).append("%").toString());
                }
                if (0 > 0 && 0 > 0 && 0 <= 0) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and createTime>? and createTime<=? ").toString();
                    argList.add(new StringBuilder(String.valueOf(0)).toString());
                    argList.add(new StringBuilder(String.valueOf(0)).toString());
                }
                // Clauses are appended with a leading " and", so the first clause would otherwise
                // begin with a dangling and. substring(4) removes exactly those four characters,
                // turning " and name like ? " into " name like ? ".
                if (selection != null && selection.startsWith(" and")) {
                    selection = selection.substring(4, selection.length());
                }
                // argList is copied into a String[] for the resolver. When argList is empty,
                // selectionArgs stays null, which matches a selection with no placeholders.
                if (argList.size() > 0) {
                    Object[] objs = argList.toArray();
                    selectionArgs = new String[objs.length];
                    for (int i = 0; i < objs.length; i++) {selectionArgs[i] = (String) objs[i];}
                }
                // Uses the same split rule as getPages: one part sets only the column, two parts
                // set the column and the order, and any other count keeps updateTime asc.
                String[] sorts = sortBy != null ? sortBy.split(" ") : null;
                if (sorts == null || sorts.length != 2) {
                    if (sorts != null && sorts.length == 1) {col = sorts[0];}
                } else {
                    order = sorts[1];
                    col = sorts[0];
                }
                if (!(order.equals("asc") || order.equals("desc"))) {order = "asc";}
                if (!isValidColumn(col)) {col = "updateTime";}
                // The sort reaches the provider as, for example, "updateTime asc" or "lower(name)
                // desc", and is passed separately from the selection.
                Cursor cur = ContentCache.SectionProvider.query(context, provider.sectionUri(), projection, selection, selectionArgs, new StringBuilder(String.valueOf(col)).append(" ").append(order).toString());
                if (cur != null) {
                    int sectionidi = cur.getColumnIndexOrThrow("sectionId");
                    int firstidi = cur.getColumnIndexOrThrow("firstPageId");
                    int recentidi = cur.getColumnIndexOrThrow("recentPageId");
                    int pagenumi = cur.getColumnIndexOrThrow("pageNum");
                    int namei = cur.getColumnIndexOrThrow("name");
                    int typei = cur.getColumnIndexOrThrow("type");
                    int tagsi = cur.getColumnIndexOrThrow("tags");
                    int fromidi = cur.getColumnIndexOrThrow("fromId");
                    int fromurli = cur.getColumnIndexOrThrow("fromUrl");
                    int createTimei = cur.getColumnIndexOrThrow("createTime");
                    int updateTimei = cur.getColumnIndexOrThrow("updateTime");
                    int descriptioni = cur.getColumnIndexOrThrow("description");
                    int resourcei = cur.getColumnIndexOrThrow("resourceType");
                    int coveri = cur.getColumnIndexOrThrow("coverPath");
                    int themei = cur.getColumnIndexOrThrow("theme");
                    int authori = cur.getColumnIndexOrThrow("author");
                    int sharerei = cur.getColumnIndexOrThrow("sharer");
                    int shareidi = cur.getColumnIndexOrThrow("shareId");
                    int backupi = cur.getColumnIndexOrThrow("backupId");
                    int parenti = cur.getColumnIndexOrThrow("parentId");
                    int docNumi = cur.getColumnIndexOrThrow("docNum");
                    int isFolderi = cur.getColumnIndexOrThrow("isFolder");
                    int orientationi = cur.getColumnIndexOrThrow("orientation");
                    // Every projected column is copied into the SectionInfo. password is not
                    // projected, so it keeps its null default.
                    while (cur.moveToNext()) {
                        String sectionId = cur.getString(sectionidi);
                        String firstPageId = cur.getString(firstidi);
                        String recentPageId = cur.getString(recentidi);
                        int pageNum = cur.getInt(pagenumi);
                        String name = cur.getString(namei);
                        String type = cur.getString(typei);
                        String tags = cur.getString(tagsi);
                        String fromId = cur.getString(fromidi);
                        String fromUrl = cur.getString(fromurli);
                        long createTime = cur.getLong(createTimei);
                        long updateTime = cur.getLong(updateTimei);
                        String description = cur.getString(descriptioni);
                        int resourceType = cur.getInt(resourcei);
                        String coverPath = cur.getString(coveri);
                        String theme = cur.getString(themei);
                        String author = cur.getString(authori);
                        String sharer = cur.getString(sharerei);
                        String shareId = cur.getString(shareidi);
                        String backupId = cur.getString(backupi);
                        String parentId = cur.getString(parenti);
                        int docnum = cur.getInt(docNumi);
                        int isfolder = cur.getInt(isFolderi);
                        int orientation = cur.getInt(orientationi);
                        SectionInfo si = new SectionInfo();
                        si.sectionId = sectionId;
                        si.firstPageId = firstPageId;
                        si.recentPageId = recentPageId;
                        si.pageNum = pageNum;
                        si.name = name;
                        si.type = type;
                        si.tags = tags;
                        si.fromId = fromId;
                        si.fromUrl = fromUrl;
                        si.createTime = createTime;
                        si.updateTime = updateTime;
                        si.description = description;
                        si.resourceType = resourceType;
                        si.coverPath = coverPath;
                        si.theme = theme;
                        si.author = author;
                        si.sharer = sharer;
                        si.shareId = shareId;
                        si.backupId = backupId;
                        si.parentId = parentId;
                        si.docNum = docnum;
                        si.isFolder = isfolder;
                        si.orientation = orientation;
                        list.add(si);
                    }
                    cur.close();
                }
            }
            return list;
        }

        /**
         * Lists sections with a shorter projection. parentId, docNum, isFolder and orientation are
         * not read, so those SectionInfo fields keep their defaults of null, 0, 0 and 0. No sortBy
         * is taken, and isValidColumn(null) is false, so col and order keep their initial values
         * and the sort is always "updateTime asc".
         */
        public static List<SectionInfo> getAllSections(Context context) {
            ContentCache.SectionProvider provider = ContentCache.getInstance(AUTHORITY).getSectionProvider();
            List<SectionInfo> list = null;
            if (context != null) {
                list = new ArrayList();
                String[] projection = new String[]{"sectionId", "firstPageId", "recentPageId", "pageNum", "name", "type", "tags", "fromId", "fromUrl", "createTime", "updateTime", "description", "resourceType", "coverPath", "theme", "author", "sharer", "shareId", "backupId"};
                String selection = null;
                String[] selectionArgs = null;
                String col = "updateTime";
                String order = "asc";
                if (!ContentCache.isEmptyOrNullString(null)) {
                    selection = "type=?";
                    selectionArgs = new String[]{null};
                }
                if (!(order.equals("asc") || order.equals("desc"))) {
                    if (!order.equals("asc")) {order = "asc";}
                }
                if (isValidColumn(null)) {col = null;}
                Cursor cur = ContentCache.SectionProvider.query(context, provider.sectionUri(), projection, selection, selectionArgs, new StringBuilder(String.valueOf(col)).append(" ").append(order).toString());
                if (cur != null) {
                    int sectionidi = cur.getColumnIndexOrThrow("sectionId");
                    int firstidi = cur.getColumnIndexOrThrow("firstPageId");
                    int recentidi = cur.getColumnIndexOrThrow("recentPageId");
                    int pagenumi = cur.getColumnIndexOrThrow("pageNum");
                    int namei = cur.getColumnIndexOrThrow("name");
                    int typei = cur.getColumnIndexOrThrow("type");
                    int tagsi = cur.getColumnIndexOrThrow("tags");
                    int fromidi = cur.getColumnIndexOrThrow("fromId");
                    int fromurli = cur.getColumnIndexOrThrow("fromUrl");
                    int createTimei = cur.getColumnIndexOrThrow("createTime");
                    int updateTimei = cur.getColumnIndexOrThrow("updateTime");
                    int descriptioni = cur.getColumnIndexOrThrow("description");
                    int resourcei = cur.getColumnIndexOrThrow("resourceType");
                    int coveri = cur.getColumnIndexOrThrow("coverPath");
                    int themei = cur.getColumnIndexOrThrow("theme");
                    int authori = cur.getColumnIndexOrThrow("author");
                    int sharerei = cur.getColumnIndexOrThrow("sharer");
                    int shareidi = cur.getColumnIndexOrThrow("shareId");
                    int backupi = cur.getColumnIndexOrThrow("backupId");
                    while (cur.moveToNext()) {
                        String sectionId = cur.getString(sectionidi);
                        String firstPageId = cur.getString(firstidi);
                        String recentPageId = cur.getString(recentidi);
                        int pageNum = cur.getInt(pagenumi);
                        String name = cur.getString(namei);
                        String type = cur.getString(typei);
                        String tags = cur.getString(tagsi);
                        String fromId = cur.getString(fromidi);
                        String fromUrl = cur.getString(fromurli);
                        long createTime = cur.getLong(createTimei);
                        long updateTime = cur.getLong(updateTimei);
                        String description = cur.getString(descriptioni);
                        int resourceType = cur.getInt(resourcei);
                        String coverPath = cur.getString(coveri);
                        String theme = cur.getString(themei);
                        String author = cur.getString(authori);
                        String sharer = cur.getString(sharerei);
                        String shareId = cur.getString(shareidi);
                        String backupId = cur.getString(backupi);
                        SectionInfo si = new SectionInfo();
                        si.sectionId = sectionId;
                        si.firstPageId = firstPageId;
                        si.recentPageId = recentPageId;
                        si.pageNum = pageNum;
                        si.name = name;
                        si.type = type;
                        si.tags = tags;
                        si.fromId = fromId;
                        si.fromUrl = fromUrl;
                        si.createTime = createTime;
                        si.updateTime = updateTime;
                        si.description = description;
                        si.resourceType = resourceType;
                        si.coverPath = coverPath;
                        si.theme = theme;
                        si.author = author;
                        si.sharer = sharer;
                        si.shareId = shareId;
                        si.backupId = backupId;
                        list.add(si);
                    }
                    cur.close();
                }
            }
            return list;
        }

        /**
         * Returns one page of sections under a parent. parentId picks the level, and isFolder 0 or
         * 1 restricts rows to that isFolder value while other values leave the column unfiltered.
         * filter matches the name, and start and limit set the window when neither is -1. It
         * returns null for a null context; otherwise it returns a possibly empty list with every
         * projected field copied from each row.
         */
        public static List<SectionInfo> queryFilteredSections(Context context, String sortBy, String filter, int start, int limit, String parentId, int isFolder) {
            ContentCache.SectionProvider provider = ContentCache.getInstance(AUTHORITY).getSectionProvider();
            List<SectionInfo> list = null;
            if (context != null) {
                list = new ArrayList();
                String[] projection = new String[]{"sectionId", "firstPageId", "recentPageId", "pageNum", "name", "type", "tags", "fromId", "fromUrl", "createTime", "updateTime", "description", "resourceType", "coverPath", "theme", "author", "sharer", "shareId", "backupId", "parentId", "docNum", "isFolder", "orientation"};
                String selection = "";
                String[] selectionArgs = null;
                List<String> argList = new ArrayList();
                String col = "updateTime";
                String order = "asc";
                if (!ContentCache.isEmptyOrNullString(null)) {
                    if (isFolder == 0) {
                        selection = "type=?";
                        argList.add(null);
                    } else if (isFolder == -1) {
                        selection = " ((type=? and isFolder=0) or (isFolder=1)) ";
                        argList.add(null);
                    }
                }
                if (!ContentCache.isEmptyOrNullString(filter) && !ContentCache.isEmptyOrNullString(null)) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and (name like ? ").toString();
                    argList.add(new StringBuilder("%").append(filter).append("%").toString());
                    selection = new StringBuilder(String.valueOf(selection)).append(" or tags like ?) ").toString();
                    argList.add(new StringBuilder("%").append((String) null).append("%").toString());
                } else if (!ContentCache.isEmptyOrNullString(filter)) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and name like ? ").toString();
                    // The filter is bound as "%filter%", so a filter of "trip" matches any name
                    // containing "trip". A % or _ in the filter still acts as a LIKE wildcard.
                    argList.add(new StringBuilder("%").append(filter).append("%").toString());
                } else if (!ContentCache.isEmptyOrNullString(null)) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and tags like ? ").toString();
                    argList.add(new StringBuilder("%").append((String) null).append("%").toString());
                }
                if (0 > 0 && 0 > 0 && 0 <= 0) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and createTime>? and createTime<=? ").toString();
                    argList.add(new StringBuilder(String.valueOf(0)).toString());
                    argList.add(new StringBuilder(String.valueOf(0)).toString());
                }
                // When StringUtils.isBlank reports parentId as blank, the top level is selected:
                // rows whose parentId is empty or NULL match, through text written into the
                // selection with no placeholder. A non-blank parentId is bound to parentId=?.
                if (StringUtils.isBlank(parentId)) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and (parentId='' or parentId is NULL) ").toString();
                } else {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and parentId=? ").toString();
                    argList.add(parentId);
                }
                // Only 0 and 1 add an isFolder=? clause, bound as the text "0" or "1". With -1 or
                // any other value, no isFolder clause is added here.
                if (isFolder == 0 || isFolder == 1) {
                    selection = new StringBuilder(String.valueOf(selection)).append(" and isFolder=? ").toString();
                    argList.add(new StringBuilder(String.valueOf(isFolder)).toString());
                }
                // Paging is passed to the provider as part of the selection.
                if (!(start == -1 || limit == -1)) {selection = new StringBuilder(String.valueOf(selection)).append(" limit ").append(start).append(",").append(limit).toString();}
                // Runs after the limit text is appended, so " and parentId=?  and isFolder=?
                // limit 40,20" becomes " parentId=?  and isFolder=?  limit 40,20". In SQLite's
                // "limit offset,count" form, this asks for rows 41 to 60.
                if (selection != null && selection.startsWith(" and")) {selection = selection.substring(4, selection.length());}
                if (argList.size() > 0) {
                    Object[] objs = argList.toArray();
                    selectionArgs = new String[objs.length];
                    for (int i = 0; i < objs.length; i++) {selectionArgs[i] = (String) objs[i];}
                }
                // Uses the same sort parsing as getSections, with updateTime asc as the fallback.
                String[] sorts = sortBy != null ? sortBy.split(" ") : null;
                if (sorts == null || sorts.length != 2) {
                    if (sorts != null && sorts.length == 1) {col = sorts[0];}
                } else {
                    order = sorts[1];
                    col = sorts[0];
                }
                if (!(order.equals("asc") || order.equals("desc"))) {order = "asc";}
                if (!isValidColumn(col)) {col = "updateTime";}
                // The selection, which includes any limit text, and the argument array are passed
                // together. Their placeholder count and argument count must match, or the provider
                // rejects the query.
                Cursor cur = ContentCache.SectionProvider.query(context, provider.sectionUri(), projection, selection, selectionArgs, new StringBuilder(String.valueOf(col)).append(" ").append(order).toString());
                if (cur != null) {
                    int sectionidi = cur.getColumnIndexOrThrow("sectionId");
                    int firstidi = cur.getColumnIndexOrThrow("firstPageId");
                    int recentidi = cur.getColumnIndexOrThrow("recentPageId");
                    int pagenumi = cur.getColumnIndexOrThrow("pageNum");
                    int namei = cur.getColumnIndexOrThrow("name");
                    int typei = cur.getColumnIndexOrThrow("type");
                    int tagsi = cur.getColumnIndexOrThrow("tags");
                    int fromidi = cur.getColumnIndexOrThrow("fromId");
                    int fromurli = cur.getColumnIndexOrThrow("fromUrl");
                    int createTimei = cur.getColumnIndexOrThrow("createTime");
                    int updateTimei = cur.getColumnIndexOrThrow("updateTime");
                    int descriptioni = cur.getColumnIndexOrThrow("description");
                    int resourcei = cur.getColumnIndexOrThrow("resourceType");
                    int coveri = cur.getColumnIndexOrThrow("coverPath");
                    int themei = cur.getColumnIndexOrThrow("theme");
                    int authori = cur.getColumnIndexOrThrow("author");
                    int sharerei = cur.getColumnIndexOrThrow("sharer");
                    int shareidi = cur.getColumnIndexOrThrow("shareId");
                    int backupi = cur.getColumnIndexOrThrow("backupId");
                    int parenti = cur.getColumnIndexOrThrow("parentId");
                    int docNumi = cur.getColumnIndexOrThrow("docNum");
                    int isFolderi = cur.getColumnIndexOrThrow("isFolder");
                    int orientationi = cur.getColumnIndexOrThrow("orientation");
                    while (cur.moveToNext()) {
                        String sectionId = cur.getString(sectionidi);
                        String firstPageId = cur.getString(firstidi);
                        String recentPageId = cur.getString(recentidi);
                        int pageNum = cur.getInt(pagenumi);
                        String name = cur.getString(namei);
                        String type = cur.getString(typei);
                        String tags = cur.getString(tagsi);
                        String fromId = cur.getString(fromidi);
                        String fromUrl = cur.getString(fromurli);
                        long createTime = cur.getLong(createTimei);
                        long updateTime = cur.getLong(updateTimei);
                        String description = cur.getString(descriptioni);
                        int resourceType = cur.getInt(resourcei);
                        String coverPath = cur.getString(coveri);
                        String theme = cur.getString(themei);
                        String author = cur.getString(authori);
                        String sharer = cur.getString(sharerei);
                        String shareId = cur.getString(shareidi);
                        String backupId = cur.getString(backupi);
                        String pId = cur.getString(parenti);
                        int docNum = cur.getInt(docNumi);
                        int isfolder = cur.getInt(isFolderi);
                        int orientation = cur.getInt(orientationi);
                        SectionInfo si = new SectionInfo();
                        si.sectionId = sectionId;
                        si.firstPageId = firstPageId;
                        si.recentPageId = recentPageId;
                        si.pageNum = pageNum;
                        si.name = name;
                        si.type = type;
                        si.tags = tags;
                        si.fromId = fromId;
                        si.fromUrl = fromUrl;
                        si.createTime = createTime;
                        si.updateTime = updateTime;
                        si.description = description;
                        si.resourceType = resourceType;
                        si.coverPath = coverPath;
                        si.theme = theme;
                        si.author = author;
                        si.sharer = sharer;
                        si.shareId = shareId;
                        si.backupId = backupId;
                        si.parentId = pId;
                        si.docNum = docNum;
                        si.isFolder = isfolder;
                        si.orientation = orientation;
                        list.add(si);
                    }
                    cur.close();
                }
            }
            return list;
        }

        /**
         * Delegates entirely to the section provider's querySection, the same lookup that
         * getRecentSections uses for each entry.
         */
        public static SectionInfo getSection(Context context, String sectionId) {
            return ContentCache.getInstance(AUTHORITY).getSectionProvider().querySection(context, sectionId);
        }

        /**
         * Returns the name from the first row with this sectionId. It returns null when the
         * context is null, ContentCache treats the id as empty, no cursor comes back or nothing
         * matches.
         */
        public static String getSectionName(Context context, String sectionId) {
            ContentCache.SectionProvider provider = ContentCache.getInstance(AUTHORITY).getSectionProvider();
            String name = null;
            if (!(context == null || ContentCache.isEmptyOrNullString(sectionId))) {
                String selection = "sectionId=?";
                String[] projection = new String[]{"name"};
                Cursor cur = ContentCache.SectionProvider.query(context, provider.sectionUri(), projection, selection, new String[]{sectionId}, null);
                if (cur != null) {
                    int namei = cur.getColumnIndexOrThrow("name");
                    if (cur.moveToNext()) {name = cur.getString(namei);}
                    cur.close();
                }
            }
            return name;
        }

        /**
         * Applies the same existence test as PageQuery.pageExists, on the section provider: it
         * returns true only when at least one row matches.
         */
        public static boolean sectionExists(Context context, String sectionId) {
            ContentCache.SectionProvider provider = ContentCache.getInstance(AUTHORITY).getSectionProvider();
            boolean f = false;
            if (!(context == null || ContentCache.isEmptyOrNullString(sectionId))) {
                String selection = "sectionId=?";
                String[] projection = new String[]{"name"};
                Cursor cur = ContentCache.SectionProvider.query(context, provider.sectionUri(), projection, selection, new String[]{sectionId}, null);
                if (cur != null) {
                    f = cur.moveToNext();
                    cur.close();
                }
            }
            return f;
        }

        /**
         * Resolves a section's cover from one row. It uses coverPath when it has text; otherwise
         * it uses a thumbnail path for firstPageId, or for recentPageId when firstPageId is empty;
         * otherwise it returns null. Unlike SectionInfo.getDocumentCoverPath, the thumbnail path
         * comes from ContentCache.thumbnailPath and is returned without checking that the file
         * exists.
         */
        public static String getSectionCoverPath(Context context, String sectionId) {
            ContentCache.SectionProvider provider = ContentCache.getInstance(AUTHORITY).getSectionProvider();
            String url = null;
            if (!(context == null || ContentCache.isEmptyOrNullString(sectionId))) {
                String pageId;
                String selection = "sectionId=?";
                String[] projection = new String[]{"theme", "coverPath", "firstPageId", "recentPageId"};
                Cursor cur = ContentCache.SectionProvider.query(context, provider.sectionUri(), projection, selection, new String[]{sectionId}, null);
                // These stay null when no cursor or no row comes back, so an unknown sectionId
                // ends with url null.
                String coverPath = null;
                String firstPageId = null;
                String recentPageId = null;
                if (cur != null) {
                    int themei = cur.getColumnIndexOrThrow("theme");
                    int coveri = cur.getColumnIndexOrThrow("coverPath");
                    int firstidi = cur.getColumnIndexOrThrow("firstPageId");
                    int recentidi = cur.getColumnIndexOrThrow("recentPageId");
                    if (cur.moveToNext()) {
                        cur.getString(themei);
                        coverPath = cur.getString(coveri);
                        firstPageId = cur.getString(firstidi);
                        recentPageId = cur.getString(recentidi);
                    }
                    cur.close();
                }
                // A coverPath that passes both ContentCache emptiness checks is returned
                // unchanged, for example a stored "/x/c.png".
                if (!(ContentCache.isEmptyOrNullString(coverPath) || ContentCache.isTrimmedEmpty(coverPath))) {
                    url = coverPath;
                } else {
                    // Without a cover, use the thumbnail of the first page, else of the most recent one.
                    if (ContentCache.isEmptyOrNullString(firstPageId)) {
                        pageId = recentPageId;
                    } else {
                        pageId = firstPageId;
                    }
                    if (!ContentCache.isEmptyOrNullString(pageId)) {url = ContentCache.thumbnailPath(pageId);}
                }
            }
            return url;
        }

        /**
         * Plain holder for one section row. Among the queries here, getSections and
         * queryFilteredSections set every field except password. getAllSections leaves parentId,
         * docNum, isFolder and orientation at these defaults.
         */
        public static class SectionInfo {
            public String sectionId;
            public String recentPageId = "";
            public String firstPageId = "";
            public int pageNum = 0;
            public String name = "unknow";
            public String tags = "";
            public String type = "1";
            public String fromUrl;
            public String fromId;
            public String description;
            public String password;
            public long createTime;
            public long updateTime;
            public int resourceType;
            public String theme;
            public String coverPath;
            public String author;
            public String sharer;
            public String shareId;
            public String backupId;
            public String parentId;
            public int docNum = 0;
            public int isFolder = 0;
            public int orientation = 0;

            public SectionInfo(){}

            /**
             * Returns the fixed value -16777216 (0xFF000000 as a 32-bit int), whatever the
             * section's fields hold.
             */
            public int getModelTitleColor() {
                return -16777216;
            }

            /**
             * Returns coverPath when it has text; otherwise it defers to getDocumentCoverPath,
             * whose first branch repeats the same test. Both methods therefore give the same
             * result for any section.
             */
            public String getPreferredCoverPath() {
                if (!NoteIntents.isEmptyOrNullString(this.coverPath) && !NoteIntents.isTrimmedEmpty(this.coverPath)) {
                    return this.coverPath;
                }
                return getDocumentCoverPath();
            }

            /**
             * Uses coverPath when it has text. Otherwise it takes firstPageId, or recentPageId
             * when firstPageId is empty, and maps that page to its thumbnail under
             * pagebitmap/thumb. If the thumbnail file is missing, it returns the full page bitmap
             * path instead, without checking that this file exists. With no cover and no page ids,
             * it returns null.
             */
            public String getDocumentCoverPath() {
                String path = null;
                String coverPageId = null;
                if (!(NoteIntents.isEmptyOrNullString(this.coverPath) || NoteIntents.isTrimmedEmpty(this.coverPath))) {
                    path = this.coverPath;
                } else if (NoteIntents.isEmptyOrNullString(this.firstPageId)) {
                    coverPageId = this.recentPageId;
                } else {
                    coverPageId = this.firstPageId;
                }
                if (!NoteIntents.isEmptyOrNullString(coverPageId)) {
                    path = NoteIntents.getThumbPath(coverPageId);
                    // File.exists checks the file system on every call, so calling this for each
                    // row of a long list touches storage once per section. For example, page "p7"
                    // with no ".../pagebitmap/thumb/p7.png" yields ".../pagebitmap/p7.png".
                    if (!new File(path).exists()) {path = NoteIntents.getPageBitmapPath(coverPageId);}
                }
                return path;
            }
        }
    }

    /**
     * Builds <base>/pagebitmap/thumb/<pageId>.png. The pageId is appended as given, so a null id
     * produces ".../thumb/null.png" rather than an exception.
     */
    public static String getThumbPath(String pageId) {
        return new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(getPageBitmapDir())).append("/thumb").toString())).append("/").append(pageId).append(".png").toString();
    }

    /**
     * The single place that joins the storage base from
     * Paths.getNoteExternalStorageDirectoryNoSlash() with "/pagebitmap", used by both path
     * helpers. The base is appended as returned, so a trailing slash on it would produce a double
     * slash.
     */
    private static String getPageBitmapDir() {
        return new StringBuilder(String.valueOf(Paths.getNoteExternalStorageDirectoryNoSlash())).append("/pagebitmap").toString();
    }

    /**
     * Builds the full-size page image path beside the thumb folder: pageId "p7" gives
     * <base>/pagebitmap/p7.png. getDocumentCoverPath uses it as the fallback when the thumbnail is
     * missing.
     */
    public static String getPageBitmapPath(String pageId) {
        return new StringBuilder(String.valueOf(getPageBitmapDir())).append("/").append(pageId).append(".png").toString();
    }
}
