/*
 * Keeps one ContentCache per content-provider authority in a synchronized map. Each cache creates
 * its inner query helpers on first request. Those helpers build content Uris from the cache's
 * authority, so helpers of different instances talk to different providers. SectionProvider
 * queries a single section row by id and copies every listed column into a SectionInfo. It also
 * exposes static path and string helpers that delegate elsewhere.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorlanex.core.config.Paths;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.NoteIntents.ContentQuery;
import unnamed.NoteIntents.SectionQuery;

public class ContentCache
{
  /**
   * Keyed by authority. A blank authority is replaced by the default before lookup, so blank and
   * default callers share one instance.
   */
  private static Map<String, ContentCache> instances = Collections.synchronizedMap(new HashMap());
  public static final ComponentName readerComponent = new ComponentName("com.dorlanex.wjreader", "com.dorlanex.wjreader.book.android.XBook");
  String authority = ActivityComponents.defaultAuthority;
  private ResourceProvider resourceProvider = null;
  private PageProvider pageProvider = null;
  ShelfProvider shelfProvider = null;
  SectionProvider sectionProvider = null;

  private ContentCache(String authority)
  {
    this.authority = authority;
  }

	/**
	 * Checks the map once without the class lock and again inside it, so that each authority gets
	 * at most one instance when getInstance calls race. After the first creation, later calls take
	 * the unlocked path.
	 */
	public static ContentCache getInstance(String authority)
	{
		if (StringUtils.isBlank(authority)) {
			authority = ActivityComponents.defaultAuthority;
		}
		if ((instances.get(authority) == null)) {
			synchronized (ContentCache.class) {
				if ((instances.get(authority) == null)) {
					ContentCache contentCache = new ContentCache(authority);
					instances.put(authority, contentCache);
				}
				return instances.get(authority);
			}
		}
		return instances.get(authority);
	}

	/**
	 * Creates the helper on the first call and returns the same one afterwards. There is no
	 * locking here, unlike getInstance.
	 */
	public final PageProvider getPageProvider()
	{
		if (this.pageProvider != null) {
			return this.pageProvider;
		}
		PageProvider pageProvider = new PageProvider();
		this.pageProvider = pageProvider;
		return pageProvider;
	}

	/**
	 * Same lazy pattern as getPageProvider, caching the helper in the package-visible field.
	 */
	public final ShelfProvider getShelfProvider()
	{
		if (this.shelfProvider != null) {
			return this.shelfProvider;
		}
		ShelfProvider shelfProvider = new ShelfProvider();
		this.shelfProvider = shelfProvider;
		return shelfProvider;
	}

	/**
	 * Same lazy pattern, and querySection runs through the instance returned here.
	 */
	public final SectionProvider getSectionProvider()
	{
		if (this.sectionProvider != null) {
			return this.sectionProvider;
		}
		SectionProvider sectionProvider = new SectionProvider();
		this.sectionProvider = sectionProvider;
		return sectionProvider;
	}

  /**
   * Delegates to NoteIntents and adds no logic of its own.
   */
  static boolean isEmptyOrNullString(String s)
  {
    return NoteIntents.isEmptyOrNullString(s);
  }

  static boolean isTrimmedEmpty(String s)
  {
    return NoteIntents.isTrimmedEmpty(s);
  }

  /**
   * Builds the png path from the page id alone, under pagebitmap/thumb in the external note
   * directory. It does not check that the file exists.
   */
  public static String thumbnailPath(String pageID)
  {
    return Paths.getNoteExternalStorageDirectoryNoSlash() + "/" + "pagebitmap" + "/" + "thumb" + "/" + pageID + ".png";
  }

  public final class SectionProvider extends ContentQuery
  {
    public SectionProvider()
    {
    }

    /**
     * The authority comes from the enclosing ContentCache, and the query string adds notify=true.
     */
    public final Uri sectionUri()
    {
      return Uri.parse("content://" + authority + "/" + "section" + "?notify=true");
    }

		/**
		 * Returns null when the context is null, when the id is null or blank after trimming, when
		 * the query gives no cursor, or when no row matches. Only the first matching row is read.
		 */
		public final SectionQuery.SectionInfo querySection(Context context, String sectionID)
		{
			Object sectionInfo = null;
			if ((context != null) && (sectionID != null) && (sectionID.trim().length() != 0))
			{
				String[] projection = { "sectionId", "firstPageId", "recentPageId", "pageNum", "name", "type", "tags", "fromId", "fromUrl", "createTime", "updateTime", "description", "resourceType", "coverPath", "theme", "author", "sharer", "shareId", "backupId", "parentId", "docNum", "isFolder", "orientation" };
				String[] selectionArgs = { sectionID };
				// The query call comes from the ContentQuery base. The selection binds the id
				// through the single "?" placeholder.
				Cursor cursor = query(context, sectionUri(), projection, "sectionId=?", selectionArgs, null);
				if (cursor != null) {
					// getColumnIndexOrThrow throws if the cursor lacks any of these columns, so
					// the projection and this list must stay in step.
					int columnIndex_sectionId = cursor.getColumnIndexOrThrow("sectionId");
					int columnIndex_firstPageId = cursor.getColumnIndexOrThrow("firstPageId");
					int columnIndex_recentPageId = cursor.getColumnIndexOrThrow("recentPageId");
					int columnIndex_pageNum = cursor.getColumnIndexOrThrow("pageNum");
					int columnIndex_name = cursor.getColumnIndexOrThrow("name");
					int columnIndex_type = cursor.getColumnIndexOrThrow("type");
					int columnIndex_tags = cursor.getColumnIndexOrThrow("tags");
					int columnIndex_fromId = cursor.getColumnIndexOrThrow("fromId");
					int columnIndex_fromUrl = cursor.getColumnIndexOrThrow("fromUrl");
					int columnIndex_createTime = cursor.getColumnIndexOrThrow("createTime");
					int columnIndex_updateTime = cursor.getColumnIndexOrThrow("updateTime");
					int columnIndex_description = cursor.getColumnIndexOrThrow("description");
					int columnIndex_resourceType = cursor.getColumnIndexOrThrow("resourceType");
					int columnIndex_coverPath = cursor.getColumnIndexOrThrow("coverPath");
					int columnIndex_theme = cursor.getColumnIndexOrThrow("theme");
					int columnIndex_author = cursor.getColumnIndexOrThrow("author");
          int columnIndex_sharer = cursor.getColumnIndexOrThrow("sharer");
          int columnIndex_shareId = cursor.getColumnIndexOrThrow("shareId");
          int columnIndex_backupId = cursor.getColumnIndexOrThrow("backupId");
          int columnIndex_parentId = cursor.getColumnIndexOrThrow("parentId");
          int columnIndex_docNum = cursor.getColumnIndexOrThrow("docNum");
          int columnIndex_isFolder = cursor.getColumnIndexOrThrow("isFolder");
          int columnIndex_orientation = cursor.getColumnIndexOrThrow("orientation");

					// A fresh cursor starts before the first row, so one moveToNext lands on the
					// first match.
					boolean tag = cursor.moveToNext();
					if (tag) {
						String sectionId = cursor.getString(columnIndex_sectionId);
						String firstPageId = cursor.getString(columnIndex_firstPageId);
						String recentPageId = cursor.getString(columnIndex_recentPageId);
						int pageNum = cursor.getInt(columnIndex_pageNum);
						String name = cursor.getString(columnIndex_name);
						String type = cursor.getString(columnIndex_type);
						String tags = cursor.getString(columnIndex_tags);
						String fromId = cursor.getString(columnIndex_fromId);
						String fromUrl = cursor.getString(columnIndex_fromUrl);
						long createTime = cursor.getLong(columnIndex_createTime);
						long updateTime = cursor.getLong(columnIndex_updateTime);
						String description = cursor.getString(columnIndex_description);
						int resourceType = cursor.getInt(columnIndex_resourceType);
						String coverPath = cursor.getString(columnIndex_coverPath);
						String theme = cursor.getString(columnIndex_theme);
						String author = cursor.getString(columnIndex_author);
						String sharer = cursor.getString(columnIndex_sharer);
						String shareId = cursor.getString(columnIndex_shareId);
						String backupId = cursor.getString(columnIndex_backupId);
						String parentId = cursor.getString(columnIndex_parentId);
						int docNum = cursor.getInt(columnIndex_docNum);
						int isFolder = cursor.getInt(columnIndex_isFolder);
						int orientation = cursor.getInt(columnIndex_orientation);
						
						sectionInfo = new SectionQuery.SectionInfo();
						((SectionQuery.SectionInfo) sectionInfo).sectionId = sectionId;
						((SectionQuery.SectionInfo) sectionInfo).firstPageId = firstPageId;
						((SectionQuery.SectionInfo) sectionInfo).recentPageId = recentPageId;
						((SectionQuery.SectionInfo) sectionInfo).pageNum = pageNum;
						((SectionQuery.SectionInfo) sectionInfo).name = name;
						((SectionQuery.SectionInfo) sectionInfo).type = type;
						((SectionQuery.SectionInfo) sectionInfo).tags = tags;
						((SectionQuery.SectionInfo) sectionInfo).fromId = fromId;
						((SectionQuery.SectionInfo) sectionInfo).fromUrl = fromUrl;
						((SectionQuery.SectionInfo) sectionInfo).createTime = createTime;
						((SectionQuery.SectionInfo) sectionInfo).updateTime = updateTime;
						((SectionQuery.SectionInfo) sectionInfo).description = description;
						((SectionQuery.SectionInfo) sectionInfo).resourceType = resourceType;
						((SectionQuery.SectionInfo) sectionInfo).coverPath = coverPath;
						((SectionQuery.SectionInfo) sectionInfo).theme = theme;
						((SectionQuery.SectionInfo) sectionInfo).author = author;
						((SectionQuery.SectionInfo) sectionInfo).sharer = sharer;
						((SectionQuery.SectionInfo) sectionInfo).shareId = shareId;
						((SectionQuery.SectionInfo) sectionInfo).backupId = backupId;
						((SectionQuery.SectionInfo) sectionInfo).parentId = parentId;
						((SectionQuery.SectionInfo) sectionInfo).docNum = docNum;
						((SectionQuery.SectionInfo) sectionInfo).isFolder = isFolder;
						((SectionQuery.SectionInfo) sectionInfo).orientation = orientation;
					}
					// Closed after a single row whether or not one was found.
					cursor.close();
				}
			}
			return (SectionQuery.SectionInfo) sectionInfo;
			
    }
  }

  public final class PageProvider extends ContentQuery { public PageProvider() {  }

    public final Uri pageUri() {
      // Builds the page Uri the same way as sectionUri, from the same authority.
      return Uri.parse("content://" + authority + "/" + "page" + "?notify=true");
    }
  }

  public final class ShelfProvider extends ContentQuery { public ShelfProvider() {  }
    /**
     * Keeps a reference to the ContentCache that created this helper.
     */
    final ContentCache contentCache = ContentCache.this;

  }

  public final class ResourceProvider extends ContentQuery { public ResourceProvider() {  }

  }
}
