/*
 * Represents one note page: it mirrors a PageDao record, holds the page's objects as a container
 * tree, and turns that tree into views, XML and a page bitmap. Construction copies the ids from
 * the DAO and fills the objects from a cached copy or the page's XML file, then takes the
 * remaining fields from the DAO. savePage pushes the fields back into the DAO, writes the object
 * tree as a page XML plus a description of clickable resources, and stores a JPEG bitmap with a
 * thumbnail. drawPage builds the view tree in the current PageContainer and resolves the
 * background from the tags path or the page theme.
 */
package com.dorlanex.handyNote.note.model;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.android.widget.WidgetUpdate;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.TopContainer;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinCreator;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinModel;
import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.handyNote.tools.CreateImageHandler;
import com.dorlanex.handyNote.wallpaper.SettingsActivity;
import com.dorlanex.handyNote.widget.VScrollView;
import com.dorlanex.handyNote.widget.util.ViewObjectFactory;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.PersistentObject;
import unnamed.CallbackWidget;
import unnamed.SectionRegistry;
import unnamed.EditState;
import unnamed.EditorPanel;
import unnamed.ImageUtil;
import unnamed.IntentHolder;
import unnamed.ObjectManager;
import unnamed.BitmapConverter;
import unnamed.PageCache;
import unnamed.PageDocument;
import unnamed.PageFileHelper;
import unnamed.PageManager;
import unnamed.PageUiHelper;
import unnamed.PageView;
import unnamed.ReflectUtils;
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.PhotoCache;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.SyncHelper;
import unnamed.ThemeItem;
import unnamed.TopMenu;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;
import unnamed.WidgetManager;
import unnamed.DefaultPageLoader;

public class Page extends TopContainer
{
  /**
   * Matches the attribute name that toPageXml writes for recordingUris.
   */
  public static final String FIELD_RECORDING_URIS = "recordingUris";
  private static final String TAG = "page";
  private static boolean loaded = false;
  /**
   * Transient, so it isn't persisted; this class only reads it through getNextPageBitmap.
   */
  transient Bitmap nextPageBitmap;
  transient Bitmap prevPageBitmap;
  public String recordingUris;
  public String name = "";
  public int pageNo = 0;
  public int pageType = 1;
  public String tags = "";
  public long layerCounter = -1L;
  /**
   * Read by getError; a buffer holding only blank text counts as no error.
   */
  public transient StringBuffer errorBuff = new StringBuffer();
  public transient EditState state = new EditState();
  public String labels = "";
  public int orientation = 1;
  public int fixedWidth = 0;
  public int fixedHeight = 0;
  public boolean inited = false;
  public boolean deleted = false;
  public String theme = "";
  public String backgroundId = null;
  /**
   * True when the page's XML file didn't exist at construction; it turns off the early return in
   * savePage, so a new page is always written once.
   */
  boolean bNewPage = false;
  /**
   * Image shown as the unstretched background; set by setBackground and changeBackground, and used
   * to find the previous cached bitmap.
   */
  private File bgFile = null;
  public transient PageDao pageDao;
  public long createTime;
  public int mark;

  public Page()
  {
    this.deleted = false;
  }

  public Page(PageDao pageDao)
  {
    this.deleted = false;
    this.bgFile = null;
    this.pageDao = pageDao;
    if (this.pageDao != null)
    {
      // The ids are copied before loading because getId and getSectionId build the cache key and
      // the file path.
      this.id = pageDao.pageId;
      this.sectionId = pageDao.sectionId;
      String docPath = Paths.docPath();
      String pageFile = docPath + "/" + this.pageDao.getSectionId() + "/" + this.pageDao.getPageId() + ".xml";
      if (new File(pageFile).exists())
      {
        PageCache pageCache = PageCache.getInstance();
        if (this != null)
        {
          // The cache holds soft references, so an entry may exist while its page has already been
          // collected; both cases fall back to parsing the file.
          SoftReference<Page> cachedRef = pageCache.pages.get(getId());
          Page cachedPage;
          if (cachedRef != null)
            cachedPage = cachedRef.get();
          else
            cachedPage = null;
          if (cachedPage == null)
          {
            String filePath = Paths.docPath() + "/" + getSectionId() + "/" + getId() + ".xml";
            new DefaultPageLoader(this).loadPageFile(filePath);
          }
          else
          {
            // reuse the objects of the cached page instead of parsing the file again
            this.objectManager = ((Page)cachedPage.originalClone()).objectManager;
          }
        }
        this.bNewPage = false;
      }
      else
      {
        this.bNewPage = true;
      }
      // These DAO values are assigned after loading, so they override anything the load may have
      // set on this page.
      this.id = pageDao.pageId;
      this.sectionId = pageDao.sectionId;
      this.name = pageDao.name;
      this.createTime = pageDao.createTime;
      this.layerCounter = pageDao.layernum;
      this.tags = pageDao.tags;
      this.pageNo = pageDao.pageNo;
      // A blank DAO theme takes the page's current theme (an empty string by default); otherwise
      // the page adopts the DAO's theme.
      if (StringUtils.isBlank(pageDao.theme))
        pageDao.theme = this.theme;
      else
        this.theme = pageDao.theme;
      this.orientation = pageDao.orientation;
      this.fixedWidth = pageDao.width;
      this.fixedHeight = pageDao.height;
      this.labels = pageDao.labels;
      this.mark = pageDao.mark;
    }
    init();
    fetchPageBitmap();
  }

  /**
   * Toggles the current page's mark: 1 becomes 0 and any other value becomes 1, so a mark of 0 or
   * 2 both end as 1. Sync status is reset only when the database update reports success, while the
   * in-memory page and DAO are changed either way.
   */
  public static void setMark()
  {
    Page page = PageManager.getCurrentPage(true);
    if (page != null)
    {
      int newMark;
      if (page.mark == 1)
        newMark = 0;
      else
        newMark = 1;
      page.mark = newMark;
      if (PageDao.updateMark(page.getId(), newMark))
      {
        SectionRegistry.getInstance(ScreenManager.getContext());
        SectionRegistry.resetPagesSyncStatus(page.getSectionId(), new String[] { page.id });
      }
      PageDao pageDao = page.getPageDao();
      if (pageDao != null)
        pageDao.mark = newMark;
      String message = "done " + (newMark == 0 ? TopMenu.getStringByName("sub_menu_page_unmarked") : TopMenu.getStringByName("sub_menu_page_marked"));
      Toast.makeText(ScreenManager.getContext(), message, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Sizes the page to the screen and lets a stored fixed size override it only when both
   * dimensions are positive; with fixedWidth 0 and fixedHeight 800 the screen size is kept.
   */
  public void init()
  {
    Rect screenRect = ScreenManager.getScreenRect(ScreenManager.getContext());
    this.width = screenRect.width();
    this.height = screenRect.height();
    this.inited = true;
    if ((this.fixedWidth > 0) && (this.fixedHeight > 0))
    {
      this.width = this.fixedWidth;
      this.height = this.fixedHeight;
      PageContainer pageContainer = PageUiHelper.getCurrentPageContainer();
      if (pageContainer != null)
        pageContainer.setFixedWH(this.fixedWidth, this.fixedHeight);
    }
  }

  private void fetchPageBitmap()
  {
  }

  public Bitmap getNextPageBitmap()
  {
    return this.nextPageBitmap;
  }

  public Bitmap getPrevPageBitmap()
  {
    return this.prevPageBitmap;
  }

  @Override
  public void printError(String message)
  {
  }

  public String getError()
  {
    String error = null;
    if (this.errorBuff != null)
    {
      String text = this.errorBuff.toString();
      if (!StringUtils.isBlank(text))
        error = text;
    }
    return error;
  }

  /**
   * Paths are relative to the document directory, so the section id is the folder; for section
   * "s1" and page "p1", getFile gives "s1/p1.xml".
   */
  public String getFilePath()
  {
    return getSectionId();
  }

  public String getFile()
  {
    return getFilePath() + "/" + getId() + ".xml";
  }

  public String getObjectFile()
  {
    return getFilePath() + "/" + getId() + ".obj";
  }

  public String getFreeDrawFile()
  {
    return getFilePath() + "/" + getId() + ".freedraw";
  }

  public String getCompressFile()
  {
    return getFilePath() + "/" + getId() + ".xml.compress";
  }

  /**
   * Loads the DAO lazily by page id when none is held or the held one has a blank page id; it
   * still returns null when the id itself is blank or no record exists.
   */
  public PageDao getPageDao()
  {
    if (((this.pageDao == null) || (StringUtils.isBlank(this.pageDao.getPageId()))) && (!StringUtils.isBlank(this.id)))
      this.pageDao = PageDao.getById(this.id);
    return this.pageDao;
  }

  public void setPageDao(PageDao pageDao)
  {
    this.pageDao = pageDao;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getTags()
  {
    return this.tags;
  }

  public void setTags(String tags)
  {
    this.tags = tags;
  }

  public String getSectionId()
  {
    return this.sectionId;
  }

  public void setSectionId(String sectionId)
  {
    this.sectionId = sectionId;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public long getLayerCounter()
  {
    return this.layerCounter;
  }

  public void setLayerCounter(long layerCounter)
  {
    this.layerCounter = layerCounter;
  }

  /**
   * A createTime of 0 is treated as unset and filled from the DAO once, if a DAO can be found.
   */
  public long getCreateTime()
  {
    if (this.createTime == 0L)
    {
      PageDao dao = getPageDao();
      if (dao != null)
        this.createTime = dao.getCreateTime();
    }
    return this.createTime;
  }

  public void setCreateTime(long createTime)
  {
    this.createTime = createTime;
  }

  public int getPageNo()
  {
    return this.pageNo;
  }

  /**
   * Also copies the number into the DAO, which getPageDao may load on demand.
   */
  public void setPageNo(int pageNo)
  {
    Log.i("page:setPageNo=", String.valueOf(pageNo));
    this.pageNo = pageNo;
    if (getPageDao() != null)
    {
      PageDao dao = getPageDao();
      dao.setPageNo(pageNo);
    }
  }

  /**
   * Sets a field by name through reflection; any exception is ignored, so an unknown name leaves
   * the page unchanged.
   */
  @Override
  public void setProperty(String property, Object value)
  {
    try
    {
      ReflectUtils.setValue(this, property, value);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Does nothing for a null item. The old background path is read before bgFile is replaced so
   * that its cached bitmap can be dropped when the new item brings no existing unstretched image.
   * Afterwards setBgWH resets the fixed size to the screen size.
   */
  public void changeBackground(ThemeItem themeItem)
  {
    if (themeItem != null)
    {
      PageContainer pageContainer = PageUiHelper.getCurrentPageContainer();
      String oldBgPath = this.bgFile != null ? this.bgFile.getAbsolutePath() : null;
      pageContainer.recycleBackground();
      if (!StringUtils.isBlank(themeItem.getStretchedFile()))
        PageUiHelper.setPageBackground(themeItem.getStretchedFile());
      if (!StringUtils.isBlank(themeItem.getUnstretchedFile()))
        this.bgFile = new File(themeItem.getUnstretchedFile());
      else
        this.bgFile = null;
      if ((this.bgFile != null) && (this.bgFile.exists()))
      {
        int[] screenSize = ScreenManager.getScreenSize(pageContainer.getContext());
        pageContainer.setBackgroundImage(this.bgFile.getAbsolutePath(), screenSize);
      }
      else
      {
        pageContainer.removeCachedBitmap(oldBgPath);
      }
      setBgWH(null);
      this.backgroundId = themeItem.getId();
      ScreenManager.setPageViewEnabled(true);
    }
  }

  /**
   * Stores the theme id on the page and the DAO. An inactive theme also applies its background, or
   * clears the background when it has none; an active theme only re-enables the page view.
   */
  public void changePageTheme(PageDocument pageTheme)
  {
    if (pageTheme != null)
    {
      this.theme = pageTheme.id;
      PageDao dao = getPageDao();
      if (dao != null)
        dao.theme = this.theme;
      if (!pageTheme.isActive())
      {
        if (!StringUtils.isBlank(pageTheme.getBackgroundId()))
          changeBackground(ThemeManager.getInstance().getNote(pageTheme.getBackgroundId()));
        else
          PageUiHelper.clearPageBackground();
      }
      else
      {
        ScreenManager.setPageViewEnabled(true);
      }
    }
  }

  /**
   * Skipped entirely for a deleted page or while an upload for the section is pending. Without a
   * DAO nothing is written and only an error dialog appears.
   */
  public void savePage()
  {
    if ((!this.deleted) && (!SyncHelper.isUploadPending(getSectionId())))
    {
      EditorPanel editorPanel = ScreenManager.getPageContainer();
      if ((editorPanel != null) && (ScreenManager.isWidgetFullScreen()))
        editorPanel.setLocked(false);
      String filePath = getFilePath();
      String relativeFile = getFile();
      String absolutePath = Paths.docPath() + "/" + relativeFile;
      File xmlFile = new File(absolutePath);
      // an unchanged page whose bitmap already exists needs no saving
      if ((!this.bNewPage) && (!ScreenManager.isPageViewActive()) && (xmlFile.exists()))
      {
        // Only reached for a page that isn't new, has no active page view and already has its XML
        // file.
        String bitmapPath = Paths.pageBitmapPath() + "/" + this.id + ".png";
        if (new File(bitmapPath).exists())
          return;
      }
      // The title shown in a RootView layout becomes the page name; any other layout gives the
      // localized untitled text.
      String pageName = (ScreenManager.getPageLayout() != null) && ((ScreenManager.getPageLayout() instanceof RootView)) ? ((RootView)ScreenManager.getPageLayout()).getPageTitleText() : ScreenManager.getString(R.string.page_untitle);
      setName(pageName);
      // Create time precedence: a nonzero time from the UI, then the time already held, and only
      // if both are 0 the current time.
      long uiCreateTime = PageUiHelper.getCreateTime();
      if (uiCreateTime != 0L)
        setCreateTime(uiCreateTime);
      if (this.createTime == 0L)
        setCreateTime(System.currentTimeMillis());
      if (getPageDao() == null)
      {
        new AlertDialog.Builder(ScreenManager.getContext()).setMessage(ScreenManager.getString(R.string.save_error_txt)).setPositiveButton(ScreenManager.getString(R.string.save_confirm_ok), new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        }).create().show();
      }
      else
      {
        PageContainer pageContainer = PageUiHelper.getCurrentPageContainer();
        // Strokes of the skin view are saved before toXML2 serializes the object tree.
        if ((pageContainer != null) && (pageContainer.getPageContainerSkinView() != null))
          pageContainer.getPageContainerSkinView().saveStrokes();
        savePageHandler(toXML2(), filePath, relativeFile, ScreenManager.getPageView().getBitmap());
        WidgetUpdate.scheduleRefresh(ScreenManager.getContext());
        WidgetUpdate.scheduleDocumentRefresh(ScreenManager.getContext(), getSectionId());
      }
    }
  }

  protected boolean saveFreeDrawData()
  {
    return false;
  }

  /**
   * Needs exactly the two parts produced by toXML2 and a DAO; otherwise nothing is written. The
   * DAO row is updated first, and only a successful update refreshes the document's update time
   * and resets the page's sync status.
   */
  public void savePageHandler(String[] xmlParts, String filePath, String relativeFile, Bitmap bitmap)
  {
    if ((xmlParts != null) && (xmlParts.length == 2))
    {
      PageDao dao = getPageDao();
      if (dao != null)
      {
        dao.setName(this.name);
        dao.setTags(this.tags);
        // The cast keeps the default of -1 as -1.
        dao.setLayernum((int) this.layerCounter);
        dao.setCreateTime(this.createTime);
        dao.setPageNo(this.pageNo);
        dao.setWidth(this.fixedWidth);
        dao.setHeight(this.fixedHeight);
        dao.setTheme(this.theme);
        if (dao.update())
        {
          DocumentDao.refreshUpdateTime(dao.getSectionId());
          SectionRegistry.getInstance(ScreenManager.getContext());
          SectionRegistry.resetPagesSyncStatus(dao.sectionId, new String[] { dao.pageId });
        }
        boolean saved = PageFileHelper.saveXml(xmlParts[0], filePath, relativeFile);
        // The bitmap part goes next to the page file, e.g. "s1/p1.xml" becomes "s1/p1.xml.bitmap".
        // The non-short-circuit &= runs the second write even when the first fails.
        saved &= PageFileHelper.saveXml(xmlParts[1], filePath, relativeFile.lastIndexOf(".xml") != -1 ? relativeFile + ".bitmap" : relativeFile);
        if (!saved)
          Toast.makeText(ScreenManager.getContext(), R.string.save_error_txt, Toast.LENGTH_LONG).show();
        if (bitmap != null)
        {
          try
          {
            // The bitmap is recycled right after it is stored, so the thumbnail is built 50 ms
            // later on a timer thread from the saved file rather than from the bitmap.
            BitmapConverter.savePageBitmap(this.id + ".png", bitmap, Bitmap.CompressFormat.JPEG);
            bitmap.recycle();
            final String pageId = this.id;
            new Timer().schedule(new TimerTask()
            {
              @Override
              public final void run()
              {
                BitmapConverter.saveThumbFromFile(BitmapConverter.pageBitmapDir() + "/" + pageId + ".png", pageId + ".png", Bitmap.CompressFormat.JPEG);
              }
            }, 50L);
            // A page registered as a wallpaper is re-applied only while a page container exists;
            // otherwise a wallpaper set for the whole section is refreshed.
            if (HandyNoteAndroidApplication.getInstance().containsWallpaperId(this.id))
            {
              if (PageUiHelper.getCurrentPageContainer() != null)
                HandyNoteAndroidApplication.getInstance().setWallpaper(this.sectionId, this.id);
            }
            else if (SettingsActivity.isWallpaperSet(ScreenManager.getContext(), this.sectionId))
            {
              SettingsActivity.setWallpaper(ScreenManager.getContext(), this.sectionId);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        ScreenManager.setPageViewEnabled(false);
        PageCache.getInstance();
        System.gc();
      }
    }
  }

  /**
   * Works only for an id of at least five characters and an existing DAO row; otherwise it returns
   * false and leaves deleted unchanged. A successful delete sets deleted, which later turns
   * savePage into a no-op. Synchronized on this page.
   */
  public synchronized boolean deletePage()
  {
    boolean success = false;
    if ((getId() != null) && (getId().length() >= 5))
    {
      PageDao dao = PageDao.getById(getId());
      if (dao != null)
      {
        success = dao.delete();
        Log.i("deletePage", "flag=" + success);
        if (success)
        {
          // The current document's page count is lowered by one, and its recent page is cleared
          // when it pointed at this page.
          DocumentDao document = PageManager.current.document;
          if (document != null)
            document.setPageNum(document.getPageNum() - 1);
          if ((document != null) && (document.getRecentPageId() != null) && (document.getRecentPageId().equals(getId())))
          {
            document.setRecentPageId("");
            DocumentDao.setRecentPage(document.getSectionId(), "", false);
          }
          PageFileHelper.deletePage(this);
          SectionRegistry.getInstance(ScreenManager.getContext());
          String pageSectionId = dao.sectionId;
          (new String[1])[0] = dao.pageId;
          SectionRegistry.clearDocSyncStatus(pageSectionId);
        }
        this.deleted = success;
      }
    }
    return success;
  }

  /**
   * Deletes a page known only by its DAO. The current document is reused when its section id
   * matches, ignoring case; otherwise the document is loaded by the DAO's section id.
   */
  public static boolean deletePage(PageDao pageDao)
  {
    boolean success = false;
    if (pageDao != null)
    {
      success = pageDao.delete();
      if (success)
      {
        DocumentDao document = PageManager.current != null ? PageManager.current.document : null;
        if ((document == null) || (!document.getSectionId().equalsIgnoreCase(pageDao.getSectionId())))
          document = DocumentDao.getById(pageDao.getSectionId());
        if (document != null)
          document.setPageNum(document.getPageNum() - 1);
        if ((document != null) && (document.getRecentPageId() != null) && (document.getRecentPageId().equals(pageDao.getPageId())))
        {
          document.setRecentPageId("");
          DocumentDao.setRecentPage(document.getSectionId(), "", false);
        }
        if ((document != null) && (document.getFirstPageId() != null))
          document.getFirstPageId().equals(pageDao.getPageId());
        PageFileHelper.deletePage(pageDao);
      }
    }
    return success;
  }

  /**
   * Builds the attribute list of the page element; theme, backgroundId and recordingUris are left
   * out when blank, and all other attributes are always written.
   */
  private String toPageXml()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("id=\"" + this.id + "\" ");
    buffer.append("pageNo=\"" + this.pageNo + "\" ");
    buffer.append("createTime=\"" + this.createTime + "\" ");
    buffer.append("sectionId=\"" + this.sectionId + "\" ");
    buffer.append("layerCounter=\"" + this.layerCounter + "\" ");
    buffer.append("scrollXTo=\"" + this.scrollXTo + "\" ");
    buffer.append("scrollYTo=\"" + this.scrollYTo + "\" ");
    if (!StringUtils.isBlank(this.theme))
      buffer.append("theme=\"" + this.theme + "\" ");
    if (!StringUtils.isBlank(this.backgroundId))
      buffer.append("backgroundId=\"" + this.backgroundId + "\" ");
    if (!StringUtils.isBlank(this.recordingUris))
      buffer.append("recordingUris=\"" + this.recordingUris + "\" ");
    return buffer.append("orientation=\"" + this.orientation + "\" ").append("fixedWidth=\"" + this.fixedWidth + "\" ").append("fixedHeight=\"" + this.fixedHeight + "\" ").append("mark=\"" + this.mark + "\" ").toString();
  }

  /**
   * Single-document form: the page attributes, name, tags and labels, then every persistable
   * object depth first.
   */
  @Override
  public String toXML()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<page " + toPageXml() + ">\r\n");
    buffer.append("<name><![CDATA[" + this.name + "]]></name>");
    buffer.append("<tags><![CDATA[" + this.tags + "]]></tags>");
    buffer.append("<labels><![CDATA[" + this.labels + "]]></labels>");
    doExportXML(buffer, getObjectManager());
    return buffer.append("</page>").toString();
  }

  /**
   * Returns two documents: the page XML and a pagebitemap listing clickable resources. The scale
   * is screen width over measured width, e.g. a screen 1080 wide and a measured width of 720 give
   * 1.5; a measured width of 0 gives 1.0. This form writes name and tags but no labels element.
   */
  @Override
  public String[] toXML2()
  {
    StringBuffer pageXml = new StringBuffer();
    int[] measuredWH = getMeasureWH();
    float scale = measuredWH[0] > 0 ? (float)ScreenManager.getScreenRect(ScreenManager.getContext()).width() / measuredWH[0] : 1.0F;
    StringBuffer bitmapXml = new StringBuffer();
    bitmapXml.append("<pagebitemap w=\"" + measuredWH[0] + "\" h=\"" + measuredWH[1] + "\" scale=\"" + scale + "\">\r\n");
    pageXml.append("<page " + toPageXml() + ">\r\n");
    pageXml.append("<name><![CDATA[" + this.name + "]]></name>");
    pageXml.append("<tags><![CDATA[" + this.tags + "]]></tags>");
    doExportXML(pageXml, bitmapXml, 1, getObjectManager());
    StringBuffer pageResult = pageXml.append("</page>");
    StringBuffer bitmapResult = bitmapXml.append("</pagebitemap>");
    return new String[] { pageResult.toString(), bitmapResult.toString() };
  }

  /**
   * Prefers the measured size of the default view when both dimensions are positive; before layout
   * they are 0, so the page's own width and height are returned.
   */
  public int[] getMeasureWH()
  {
    int[] size = { this.width, this.height };
    SelectableView defaultView = getDefaultView();
    if ((defaultView != null) && ((defaultView instanceof View)))
    {
      View view = (View)defaultView;
      int measuredWidth = view.getMeasuredWidth();
      int measuredHeight = view.getMeasuredHeight();
      if ((measuredWidth > 0) && (measuredHeight > 0))
      {
        size[0] = measuredWidth;
        size[1] = measuredHeight;
      }
    }
    return size;
  }

  /**
   * Writes each persistable object before the objects nested in it; an object that refuses
   * persistence is skipped together with its whole subtree.
   */
  private void doExportXML(StringBuffer buffer, ObjectManager manager)
  {
    for (PersistentObject child : manager.objects)
    {
      if (child.allowPersistence())
      {
        buffer.append(child.toXML());
        if ((child instanceof Container))
          doExportXML(buffer, ((Container)child).getObjectManager());
      }
    }
  }

  /**
   * level is the nesting level, which starts at 1 for the page and grows by one for each
   * container. The layer counter is only advanced by clickable resources written to the second
   * buffer.
   */
  private void doExportXML(StringBuffer pageXml, StringBuffer bitmapXml, int level, ObjectManager manager)
  {
    int layerIndex = 0;
    for (PersistentObject child : manager.objects)
    {
      if (child.allowPersistence())
      {
        int nextLayer;
        // clickable resources are also listed in the bitmap description
        if ((child.allowClick()) && ((child instanceof BSControl)))
        {
          // Only controls with a positive resource type and a non-blank uri get an entry; for
          // children A and C that qualify and B that doesn't, A gets layer 0 and C gets layer 1.
          BSControl control = (BSControl)child;
          String uri = control.getUri();
          int resourceType = control.getResourceType();
          if ((resourceType > 0) && (!StringUtils.isBlank(uri)))
          {
            int[] leftTop = control.getRawLT();
            int objLeft = leftTop[0];
            int objTop = leftTop[1];
            int objWidth = control.width;
            int objHeight = control.height;
            nextLayer = layerIndex + 1;
            bitmapXml.append("<object type=\"" + resourceType + "\" l=\"" + objLeft + "\" t=\"" + objTop + "\" w=\"" + objWidth + "\" h=\"" + objHeight + "\" level=\"" + level + "\" layer=\"" + layerIndex + "\" uri=\"" + uri + "\"/>");
          }
          else
          {
            nextLayer = layerIndex;
          }
        }
        else
        {
          nextLayer = layerIndex;
        }
        pageXml.append(child.toXML());
        // The nested call starts its own layer count at 0 with level one higher, so layers are
        // numbered per container.
        if ((child instanceof Container))
          doExportXML(pageXml, bitmapXml, level + 1, ((Container)child).getObjectManager());
        layerIndex = nextLayer;
      }
    }
  }

  @Override
  public String referredAs()
  {
    return this.id;
  }

  public void setBgWH()
  {
    setBgWH(null);
  }

  /**
   * Ignores the argument and, whenever a current page container exists, sets both the page size
   * and the fixed size to the screen size. Any fixed size honored by init is overwritten, and the
   * next save stores the screen size.
   */
  public void setBgWH(File file)
  {
    PageContainer pageContainer = PageUiHelper.getCurrentPageContainer();
    if (pageContainer != null)
    {
      int[] screenSize = ScreenManager.getScreenSize(ScreenManager.getContext());
      int screenWidth = screenSize[0];
      int screenHeight = screenSize[1];
      this.width = screenWidth;
      this.height = screenHeight;
      this.fixedWidth = screenWidth;
      this.fixedHeight = screenHeight;
      pageContainer.setFixedWH(this.fixedWidth, this.fixedHeight);
      pageContainer.setMinWH(screenWidth, screenHeight);
      pageContainer.requestLayout();
    }
  }

  /**
   * Runs between ScreenManager.suspend and resume. The page is attached to the container and the
   * background set before the child views are built, and the skin is created only when the
   * container has none.
   */
  public void drawPage()
  {
    ScreenManager.suspend();
    SelectionManager.resetCounters();
    PageContainer pageContainer = PageUiHelper.getCurrentPageContainer();
    VScrollView scrollView = (VScrollView)ScreenManager.getActivity().findViewById(R.id.root_vscrollview);
    if (scrollView == null)
      setScrollFlag(0);
    addChangeListener(pageContainer);
    pageContainer.setPage(this);
    setBackground();
    drawContainer(this, pageContainer);
    ScreenManager.refreshPageLayout();
    if ((pageContainer instanceof PageView))
      ChildViewManager.bringPageToFront(ScreenManager.getPageView());
    IntentHolder intentHolder = PageManager.current.intentWrapper;
    String imageFile = null;
    // an image file handed over by the starting intent is added once
    if (intentHolder.intent != null)
    {
      imageFile = intentHolder.intent.getStringExtra("add_image_file");
      if (!StringUtils.isBlank(imageFile))
        intentHolder.intent.removeExtra("add_image_file");
    }
    if ((!StringUtils.isBlank(imageFile)) && (new File(imageFile).exists()))
    {
      PhotoCache.Entry imageEntry = new PhotoCache.Entry();
      imageEntry.path = imageFile;
      int[] imageSize = ImageUtil.readImageSize(imageFile);
      imageEntry.width = imageSize[0];
      imageEntry.height = imageSize[1];
      CreateImageHandler.createImage(imageEntry, pageContainer.getContext());
    }
    if (pageContainer.getPageContainerSkinView() == null)
    {
      PageContainerSkinModel skinModel = new PageContainerSkinModel();
      skinModel.width = this.fixedWidth;
      skinModel.height = this.fixedHeight;
      skinModel.setParent((Container)pageContainer.layoutText());
      new PageContainerSkinCreator().create(pageContainer, skinModel);
    }
    ScreenManager.resume();
  }

  /**
   * Resolution order: an explicit backgroundId wins; a theme of "-1" returns null and clears the
   * field; otherwise the background of the named page theme is looked up and kept in backgroundId.
   * For example, with backgroundId blank and theme "t2", t2's background id is stored and
   * returned.
   */
  public String getBackgroundId()
  {
    String result = null;
    if (!StringUtils.isBlank(this.backgroundId))
    {
      result = this.backgroundId;
    }
    else if ((this.theme != null) && (this.theme.equals("-1")))
    {
      this.backgroundId = null;
    }
    else
    {
      if ((StringUtils.isBlank(this.backgroundId)) && (!StringUtils.isBlank(this.theme)))
      {
        PageDocument pageTheme = ThemeManager.getInstance().getPageThemeItem(this.theme);
        if (pageTheme != null)
          this.backgroundId = pageTheme.getBackgroundId();
      }
      result = this.backgroundId;
    }
    return result;
  }

  public PageDocument getPageTheme()
  {
    return StringUtils.isBlank(this.theme) ? null : ThemeManager.getInstance().getPageThemeItem(this.theme);
  }

  /**
   * The tags string is tried first as a file path, and an existing file there becomes the
   * background; only without one is the background taken from the theme. When no image file exists
   * the container's child views are removed.
   */
  private void setBackground()
  {
    PageContainer pageContainer = PageUiHelper.getCurrentPageContainer();
    this.bgFile = null;
    if (getTags() != null)
    {
      File tagsFile = new File(getTags());
      if (tagsFile.exists())
        this.bgFile = tagsFile;
    }
    if (this.bgFile == null)
    {
      this.backgroundId = getBackgroundId();
      if (!StringUtils.isEmptyOrNullString(this.backgroundId))
      {
        ThemeItem themeItem = ThemeManager.getInstance().getNote(this.backgroundId);
        if (themeItem != null)
        {
          if (!StringUtils.isBlank(themeItem.getStretchedFile()))
            PageUiHelper.setPageBackground(themeItem.getStretchedFile());
          if (!StringUtils.isBlank(themeItem.getUnstretchedFile()))
            this.bgFile = new File(themeItem.getUnstretchedFile());
        }
      }
    }
    if ((this.bgFile != null) && (this.bgFile.exists()))
    {
      int[] screenSize = ScreenManager.getScreenSize(pageContainer.getContext());
      pageContainer.setBackgroundImage(this.bgFile.getAbsolutePath(), screenSize);
    }
    else
    {
      pageContainer.removeAllViews();
    }
    setBgWH(null);
  }

  /**
   * Builds a view for each non-null child in order and recurses when both the object and its view
   * are containers. Every child must be a BSControl, because of the cast. A widget's ready
   * callback fires after its own subtree has been built.
   */
  private void drawContainer(Container container, ViewContainer viewContainer)
  {
    if (container != null)
    {
      List<PersistentObject> objects;
      if (container.getObjectManager() != null)
        objects = container.getObjectManager().objects;
      else
        objects = null;
      if ((objects != null) && (objects.size() > 0))
      {
        for (PersistentObject child : objects)
        {
          if (child != null)
          {
            child.setLoad(true);
            SelectableView view = ViewObjectFactory.createView(viewContainer, (BSControl)child);
            if (((view instanceof ViewContainer)) && ((child instanceof Container)))
              drawContainerHandler((Container)child, (ViewContainer)view);
            if ((view instanceof CallbackWidget))
            {
              WidgetManager.WidgetListener listener = ((CallbackWidget)view).getCallback();
              if (listener != null)
                listener.onWidgetReady((CallbackWidget)view);
            }
          }
        }
        if ((viewContainer instanceof WordProccessContainerView))
          WordProccessContainerView.noop();
      }
    }
  }

  private void drawContainerHandler(Container container, ViewContainer viewContainer)
  {
    if (container != null)
    {
      List<PersistentObject> objects;
      if (container.getObjectManager() != null)
        objects = container.getObjectManager().objects;
      else
        objects = null;
      if ((objects != null) && (objects.size() > 0))
      {
        for (PersistentObject child : objects)
        {
          if (child != null)
          {
            child.setLoad(true);
            SelectableView view = ViewObjectFactory.createView(viewContainer, (BSControl)child);
            if (((view instanceof ViewContainer)) && ((child instanceof Container)))
              drawContainerHandler((Container)child, (ViewContainer)view);
            if ((view instanceof CallbackWidget))
            {
              WidgetManager.WidgetListener listener = ((CallbackWidget)view).getCallback();
              if (listener != null)
                listener.onWidgetReady((CallbackWidget)view);
            }
          }
        }
        if ((viewContainer instanceof WordProccessContainerView))
          WordProccessContainerView.noop();
      }
    }
  }

  /**
   * The page is the top of the container tree, so its depth is 0.
   */
  @Override
  public int getSelfDepth()
  {
    return 0;
  }

  /**
   * Stores the page view's bitmap and a scaled thumbnail. An OutOfMemoryError is caught and
   * followed by a garbage collection, and the bitmap is recycled in every case.
   */
  public void saveBitmap()
  {
    Bitmap bitmap = ScreenManager.getPageView().getBitmap();
    if (bitmap != null)
    {
      try
      {
        BitmapConverter.savePageBitmap(this.id + ".png", bitmap, Bitmap.CompressFormat.JPEG);
        BitmapConverter.saveScaledThumb(bitmap, this.id + ".png", Bitmap.CompressFormat.JPEG);
      }
      catch (OutOfMemoryError e)
      {
        System.gc();
        e.printStackTrace();
      }
      finally
      {
        bitmap.recycle();
      }
    }
  }
}
