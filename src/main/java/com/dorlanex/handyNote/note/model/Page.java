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
  public static final String FIELD_RECORDING_URIS = "recordingUris";
  private static final String TAG = "page";
  private static boolean loaded = false;
  transient Bitmap nextPageBitmap;
  transient Bitmap prevPageBitmap;
  public String recordingUris;
  public String name = "";
  public int pageNo = 0;
  public int pageType = 1;
  public String tags = "";
  public long layerCounter = -1L;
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
  boolean bNewPage = false;
  private File bgFile = null;
  public transient PageDao pageDao;
  public long createTime;
  public int mark;

  public Page()
  {
    this.deleted = false;
  }

  public Page(PageDao paramPageDao)
  {
    this.deleted = false;
    this.bgFile = null;
    this.pageDao = paramPageDao;
    if (this.pageDao != null)
    {
      this.id = paramPageDao.pageId;
      this.sectionId = paramPageDao.sectionId;
      String str1 = Paths.docPath();
      String str2 = str1 + "/" + this.pageDao.getSectionId() + "/" + this.pageDao.getPageId() + ".xml";
      if (new File(str2).exists())
      {
        PageCache localPageCache = PageCache.getInstance();
        if (this != null)
        {
          SoftReference<Page> localReference = localPageCache.pages.get(getId());
          Page localPage;
          // A cached instance of the same page id is reused only while its soft reference still
          // holds; otherwise the page file is parsed again.
          if (localReference != null)
            localPage = localReference.get();
          else
            localPage = null;
          if (localPage == null)
          {
            String str3 = Paths.docPath() + "/" + getSectionId() + "/" + getId() + ".xml";
            new DefaultPageLoader(this).loadPageFile(str3);
          }
          else
          {
            // reuse the objects of the cached page instead of parsing the file again
            this.objectManager = ((Page)localPage.originalClone()).objectManager;
          }
        }
        this.bNewPage = false;
      }
      else
      {
        this.bNewPage = true;
      }
      // The DAO fields are copied after loading, so DAO values win over any the page file set
      // during parsing.
      this.id = paramPageDao.pageId;
      this.sectionId = paramPageDao.sectionId;
      this.name = paramPageDao.name;
      this.createTime = paramPageDao.createTime;
      this.layerCounter = paramPageDao.layernum;
      this.tags = paramPageDao.tags;
      this.pageNo = paramPageDao.pageNo;
      // A blank theme in the DAO is filled from this page's default theme; a non-blank one
      // overrides it, so both sides end up agreeing.
      if (StringUtils.isBlank(paramPageDao.theme))
        paramPageDao.theme = this.theme;
      else
        this.theme = paramPageDao.theme;
      this.orientation = paramPageDao.orientation;
      this.fixedWidth = paramPageDao.width;
      this.fixedHeight = paramPageDao.height;
      this.labels = paramPageDao.labels;
      this.mark = paramPageDao.mark;
    }
    // init runs for every construction, also when the DAO is null, so width and height always
    // start from the screen rectangle.
    init();
    fetchPageBitmap();
  }

  public static void setMark()
  {
    Page localPage = PageManager.getCurrentPage(true);
    if (localPage != null)
    {
      int i;
      // The mark toggles between 0 and 1; any value other than 1 becomes 1.
      if (localPage.mark == 1)
        i = 0;
      else
        i = 1;
      localPage.mark = i;
      // Sync status is reset only when the database update reports success; the in-memory mark is
      // changed either way.
      if (PageDao.updateMark(localPage.getId(), i))
      {
        SectionRegistry.getInstance(ScreenManager.getContext());
        SectionRegistry.resetPagesSyncStatus(localPage.getSectionId(), new String[] { localPage.id });
      }
      PageDao localPageDao = localPage.getPageDao();
      if (localPageDao != null)
        localPageDao.mark = i;
      String str = "done " + (i == 0 ? TopMenu.getStringByName("sub_menu_page_unmarked") : TopMenu.getStringByName("sub_menu_page_marked"));
      Toast.makeText(ScreenManager.getContext(), str, 0).show();
    }
  }

  public void init()
  {
    Rect localRect = ScreenManager.getScreenRect(ScreenManager.getContext());
    this.width = localRect.width();
    this.height = localRect.height();
    this.inited = true;
    // A fixed size is used only when both dimensions are positive; a zero or negative value in
    // either keeps the screen size.
    if ((this.fixedWidth > 0) && (this.fixedHeight > 0))
    {
      this.width = this.fixedWidth;
      this.height = this.fixedHeight;
      PageContainer localPageContainer = PageUiHelper.getCurrentPageContainer();
      if (localPageContainer != null)
        localPageContainer.setFixedWH(this.fixedWidth, this.fixedHeight);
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
  public void printError(String paramString)
  {
  }

  public String getError()
  {
    String str1 = null;
    if (this.errorBuff != null)
    {
      String str2 = this.errorBuff.toString();
      if (!StringUtils.isBlank(str2))
        str1 = str2;
    }
    return str1;
  }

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

  public PageDao getPageDao()
  {
    // The DAO is looked up again by id when it is missing or has a blank page id, and only when
    // this page has a non-blank id; otherwise the current value, possibly null, is returned.
    if (((this.pageDao == null) || (StringUtils.isBlank(this.pageDao.getPageId()))) && (!StringUtils.isBlank(this.id)))
      this.pageDao = PageDao.getById(this.id);
    return this.pageDao;
  }

  public void setPageDao(PageDao paramPageDao)
  {
    this.pageDao = paramPageDao;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String paramString)
  {
    this.name = paramString;
  }

  public String getTags()
  {
    return this.tags;
  }

  public void setTags(String paramString)
  {
    this.tags = paramString;
  }

  public String getSectionId()
  {
    return this.sectionId;
  }

  public void setSectionId(String paramString)
  {
    this.sectionId = paramString;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String paramString)
  {
    this.id = paramString;
  }

  public long getLayerCounter()
  {
    return this.layerCounter;
  }

  public void setLayerCounter(long paramLong)
  {
    this.layerCounter = paramLong;
  }

  public long getCreateTime()
  {
    // A create time of 0 is treated as unset and is filled from the DAO when one is available.
    if (this.createTime == 0L)
    {
      PageDao localPageDao = getPageDao();
      if (localPageDao != null)
        this.createTime = localPageDao.getCreateTime();
    }
    return this.createTime;
  }

  public void setCreateTime(long paramLong)
  {
    this.createTime = paramLong;
  }

  public int getPageNo()
  {
    return this.pageNo;
  }

  public void setPageNo(int paramInt)
  {
    Log.i("page:setPageNo=", String.valueOf(paramInt));
    this.pageNo = paramInt;
    if (getPageDao() != null)
    {
      PageDao localPageDao = getPageDao();
      localPageDao.setPageNo(paramInt);
    }
  }

  @Override
  public void setProperty(String paramString, Object paramObject)
  {
    // Property errors are swallowed, so an unknown name or a bad value leaves the page unchanged
    // without any signal.
    try
    {
      ReflectUtils.setValue(this, paramString, paramObject);
    }
    catch (Exception localException1)
    {
    }
  }

  public void changeBackground(ThemeItem paramThemeItem)
  {
    if (paramThemeItem != null)
    {
      PageContainer localPageContainer = PageUiHelper.getCurrentPageContainer();
      // The old background path is captured before bgFile is replaced, so the previous image can
      // still be cleared below.
      String str1 = this.bgFile != null ? this.bgFile.getAbsolutePath() : null;
      // This assumes a current page container exists; with none, this line throws.
      localPageContainer.recycleBackground();
      if (!StringUtils.isBlank(paramThemeItem.getStretchedFile()))
        PageUiHelper.setPageBackground(paramThemeItem.getStretchedFile());
      if (!StringUtils.isBlank(paramThemeItem.getUnstretchedFile()))
        this.bgFile = new File(paramThemeItem.getUnstretchedFile());
      else
        this.bgFile = null;
      if ((this.bgFile != null) && (this.bgFile.exists()))
      {
        int[] arrayOfInt = ScreenManager.getScreenSize(localPageContainer.getContext());
        localPageContainer.setBackgroundImage(this.bgFile.getAbsolutePath(), arrayOfInt);
      }
      else
      {
        localPageContainer.removeCachedBitmap(str1);
      }
      setBgWH(null);
      this.backgroundId = paramThemeItem.getId();
      ScreenManager.setPageViewEnabled(true);
    }
  }

  public void changePageTheme(PageDocument paramPageDocument)
  {
    if (paramPageDocument != null)
    {
      this.theme = paramPageDocument.id;
      PageDao localPageDao = getPageDao();
      if (localPageDao != null)
        localPageDao.theme = this.theme;
      // Only an inactive theme changes the background; an active one just re-enables the page
      // view.
      if (!paramPageDocument.isActive())
      {
        if (!StringUtils.isBlank(paramPageDocument.getBackgroundId()))
          changeBackground(ThemeManager.getInstance().getNote(paramPageDocument.getBackgroundId()));
        else
          PageUiHelper.clearPageBackground();
      }
      else
      {
        ScreenManager.setPageViewEnabled(true);
      }
    }
  }

  public void savePage()
  {
    // Nothing is saved for a deleted page or while an upload of its section is pending.
    if ((!this.deleted) && (!SyncHelper.isUploadPending(getSectionId())))
    {
      EditorPanel localEditorPanel = ScreenManager.getPageContainer();
      if ((localEditorPanel != null) && (ScreenManager.isWidgetFullScreen()))
        localEditorPanel.setLocked(false);
      String str2 = getFilePath();
      String str9 = getFile();
      String str4 = Paths.docPath() + "/" + str9;
      File localFile = new File(str4);
      // an unchanged page whose bitmap already exists needs no saving
      if ((!this.bNewPage) && (!ScreenManager.isPageViewActive()) && (localFile.exists()))
      {
        String str7 = Paths.pageBitmapPath() + "/" + this.id + ".png";
        if (new File(str7).exists())
          return;
      }
      // The name is taken from the root view's page name when one is shown, otherwise from the
      // untitled string resource.
      String str8 = (ScreenManager.getPageLayout() != null) && ((ScreenManager.getPageLayout() instanceof RootView)) ? ((RootView)ScreenManager.getPageLayout()).getPageTitleText() : ScreenManager.getString(R.string.page_untitle);
      setName(str8);
      long uiCreateTime = PageUiHelper.getCreateTime();
      if (uiCreateTime != 0L)
        setCreateTime(uiCreateTime);
      // When neither the UI nor the page supplies a create time, the current time in milliseconds
      // is used.
      if (this.createTime == 0L)
        setCreateTime(System.currentTimeMillis());
      // Without a DAO the page cannot be stored, so the user only sees an error dialog and no file
      // is written.
      if (getPageDao() == null)
      {
        new AlertDialog.Builder(ScreenManager.getContext()).setMessage(ScreenManager.getString(R.string.save_error_txt)).setPositiveButton(ScreenManager.getString(R.string.save_confirm_ok), new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
          {
            paramAnonymousDialogInterface.dismiss();
          }
        }).create().show();
      }
      else
      {
        PageContainer localPageContainer = PageUiHelper.getCurrentPageContainer();
        if ((localPageContainer != null) && (localPageContainer.getPageContainerSkinView() != null))
          localPageContainer.getPageContainerSkinView().saveStrokes();
        // The skin state is saved first so the XML written here includes it.
        savePageHandler(toXML2(), str2, str9, ScreenManager.getPageView().getBitmap());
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
   * Expects exactly two strings from toXML2: the page XML and the bitmap description. Any other
   * length makes the whole save a no-op.
   */
  public void savePageHandler(String[] paramArrayOfString, String paramString1, String paramString2, Bitmap paramBitmap)
  {
    if ((paramArrayOfString != null) && (paramArrayOfString.length == 2))
    {
      PageDao localPageDao = getPageDao();
      if (localPageDao != null)
      {
        localPageDao.setName(this.name);
        localPageDao.setTags(this.tags);
        localPageDao.setLayernum((int) this.layerCounter);
        localPageDao.setCreateTime(this.createTime);
        localPageDao.setPageNo(this.pageNo);
        localPageDao.setWidth(this.fixedWidth);
        localPageDao.setHeight(this.fixedHeight);
        localPageDao.setTheme(this.theme);
        // Document update time and sync status change only when the DAO update succeeds; the XML
        // files are written regardless.
        if (localPageDao.update())
        {
          DocumentDao.refreshUpdateTime(localPageDao.getSectionId());
          SectionRegistry.getInstance(ScreenManager.getContext());
          SectionRegistry.resetPagesSyncStatus(localPageDao.sectionId, new String[] { localPageDao.pageId });
        }
        PageFileHelper.saveXml(paramArrayOfString[0], paramString1, paramString2);
        // The bitmap description goes next to the page file, for example "abc.xml" becomes
        // "abc.xml.bitmap"; a name without ".xml" would overwrite the page XML.
        PageFileHelper.saveXml(paramArrayOfString[1], paramString1, paramString2.lastIndexOf(".xml") != -1 ? paramString2 + ".bitmap" : paramString2);
        if (paramBitmap != null)
        {
          try
          {
            BitmapConverter.savePageBitmap(this.id + ".png", paramBitmap, Bitmap.CompressFormat.JPEG);
            // The bitmap is recycled right after saving, so the caller must not use it again.
            paramBitmap.recycle();
            final String str6 = this.id;
            // The thumbnail is built from the saved file on a timer 50 ms later rather than from
            // the recycled bitmap.
            new Timer().schedule(new TimerTask()
            {
              @Override
              public final void run()
              {
                BitmapConverter.saveThumbFromFile(BitmapConverter.pageBitmapDir() + "/" + str6 + ".png", str6 + ".png", Bitmap.CompressFormat.JPEG);
              }
            }, 50L);
            // A page registered as wallpaper is refreshed directly; otherwise the section's
            // wallpaper is refreshed if one is set.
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
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
        ScreenManager.setPageViewEnabled(false);
        PageCache.getInstance();
        System.gc();
      }
    }
  }

  public synchronized boolean deletePage()
  {
    boolean bool = false;
    // Ids shorter than 5 characters are rejected, so nothing is deleted and false is returned.
    if ((getId() != null) && (getId().length() >= 5))
    {
      PageDao localPageDao = PageDao.getById(getId());
      if (localPageDao != null)
      {
        bool = localPageDao.delete();
        Log.i("deletePage", "flag=" + bool);
        if (bool)
        {
          // The page count is decremented on the current document, which is assumed to be the one
          // holding this page.
          DocumentDao localDocumentDao = PageManager.current.document;
          if (localDocumentDao != null)
            localDocumentDao.setPageNum(localDocumentDao.getPageNum() - 1);
          // If the deleted page was the recent page, the recent page is cleared both in memory and
          // in storage.
          if ((localDocumentDao != null) && (localDocumentDao.getRecentPageId() != null) && (localDocumentDao.getRecentPageId().equals(getId())))
          {
            localDocumentDao.setRecentPageId("");
            DocumentDao.setRecentPage(localDocumentDao.getSectionId(), "", false);
          }
          PageFileHelper.deletePage(this);
          SectionRegistry.getInstance(ScreenManager.getContext());
          String str5 = localPageDao.sectionId;
          (new String[1])[0] = localPageDao.pageId;
          SectionRegistry.clearDocSyncStatus(str5);
        }
        // The page is marked deleted only on success, which also stops later savePage calls.
        this.deleted = bool;
      }
    }
    return bool;
  }

  public static boolean deletePage(PageDao paramPageDao)
  {
    boolean bool = false;
    if (paramPageDao != null)
    {
      bool = paramPageDao.delete();
      if (bool)
      {
        DocumentDao localDocumentDao1 = PageManager.current != null ? PageManager.current.document : null;
        // The current document is used only when its section matches the page's section; otherwise
        // the document is loaded by id.
        if ((localDocumentDao1 == null) || (!localDocumentDao1.getSectionId().equalsIgnoreCase(paramPageDao.getSectionId())))
          localDocumentDao1 = DocumentDao.getById(paramPageDao.getSectionId());
        if (localDocumentDao1 != null)
          localDocumentDao1.setPageNum(localDocumentDao1.getPageNum() - 1);
        if ((localDocumentDao1 != null) && (localDocumentDao1.getRecentPageId() != null) && (localDocumentDao1.getRecentPageId().equals(paramPageDao.getPageId())))
        {
          localDocumentDao1.setRecentPageId("");
          DocumentDao.setRecentPage(localDocumentDao1.getSectionId(), "", false);
        }
        if ((localDocumentDao1 != null) && (localDocumentDao1.getFirstPageId() != null))
          localDocumentDao1.getFirstPageId().equals(paramPageDao.getPageId());
        PageFileHelper.deletePage(paramPageDao);
      }
    }
    return bool;
  }

  private String toPageXml()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("id=\"" + this.id + "\" ");
    localStringBuffer.append("pageNo=\"" + this.pageNo + "\" ");
    localStringBuffer.append("createTime=\"" + this.createTime + "\" ");
    localStringBuffer.append("sectionId=\"" + this.sectionId + "\" ");
    localStringBuffer.append("layerCounter=\"" + this.layerCounter + "\" ");
    localStringBuffer.append("scrollXTo=\"" + this.scrollXTo + "\" ");
    localStringBuffer.append("scrollYTo=\"" + this.scrollYTo + "\" ");
    if (!StringUtils.isBlank(this.theme))
      localStringBuffer.append("theme=\"" + this.theme + "\" ");
    if (!StringUtils.isBlank(this.backgroundId))
      localStringBuffer.append("backgroundId=\"" + this.backgroundId + "\" ");
    if (!StringUtils.isBlank(this.recordingUris))
      localStringBuffer.append("recordingUris=\"" + this.recordingUris + "\" ");
    // Attribute values are inserted without escaping, so a quote inside theme, backgroundId or
    // recordingUris would break the XML.
    return localStringBuffer.append("orientation=\"" + this.orientation + "\" ").append("fixedWidth=\"" + this.fixedWidth + "\" ").append("fixedHeight=\"" + this.fixedHeight + "\" ").append("mark=\"" + this.mark + "\" ").toString();
  }

  @Override
  public String toXML()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("<page " + toPageXml() + ">\r\n");
    // Name, tags and labels are wrapped in CDATA; text containing "]]>" would end the section
    // early.
    localStringBuffer.append("<name><![CDATA[" + this.name + "]]></name>");
    localStringBuffer.append("<tags><![CDATA[" + this.tags + "]]></tags>");
    localStringBuffer.append("<labels><![CDATA[" + this.labels + "]]></labels>");
    doExportXML(localStringBuffer, getObjectManager());
    return localStringBuffer.append("</page>").toString();
  }

  @Override
  public String[] toXML2()
  {
    StringBuffer localStringBuffer1 = new StringBuffer();
    int[] arrayOfInt = getMeasureWH();
    // Scale is screen width divided by measured width, for example 720 / 1440 = 0.5. It falls back
    // to 1.0 when the measured width is not positive.
    float f = arrayOfInt[0] > 0 ? (float)ScreenManager.getScreenRect(ScreenManager.getContext()).width() / arrayOfInt[0] : 1.0F;
    StringBuffer localStringBuffer2 = new StringBuffer();
    localStringBuffer2.append("<pagebitemap w=\"" + arrayOfInt[0] + "\" h=\"" + arrayOfInt[1] + "\" scale=\"" + f + "\">\r\n");
    localStringBuffer1.append("<page " + toPageXml() + ">\r\n");
    localStringBuffer1.append("<name><![CDATA[" + this.name + "]]></name>");
    localStringBuffer1.append("<tags><![CDATA[" + this.tags + "]]></tags>");
    doExportXML(localStringBuffer1, localStringBuffer2, 1, getObjectManager());
    StringBuffer localStringBuffer3 = localStringBuffer1.append("</page>");
    StringBuffer localStringBuffer4 = localStringBuffer2.append("</pagebitemap>");
    return new String[] { localStringBuffer3.toString(), localStringBuffer4.toString() };
  }

  public int[] getMeasureWH()
  {
    // Falls back to the page size unless the default view has been measured with both dimensions
    // positive.
    int[] arrayOfInt = { this.width, this.height };
    SelectableView localSelectableView = getDefaultView();
    if ((localSelectableView != null) && ((localSelectableView instanceof View)))
    {
      View localView = (View)localSelectableView;
      int k = localView.getMeasuredWidth();
      int m = localView.getMeasuredHeight();
      if ((k > 0) && (m > 0))
      {
        arrayOfInt[0] = k;
        arrayOfInt[1] = m;
      }
    }
    return arrayOfInt;
  }

  private void doExportXML(StringBuffer paramStringBuffer, ObjectManager paramObjectManager)
  {
    for (PersistentObject localBaseNoteObject : paramObjectManager.objects)
    {
      if (localBaseNoteObject.allowPersistence())
      {
        paramStringBuffer.append(localBaseNoteObject.toXML());
        if ((localBaseNoteObject instanceof Container))
          doExportXML(paramStringBuffer, ((Container)localBaseNoteObject).getObjectManager());
      }
    }
  }

  /**
   * paramInt is the nesting level, which starts at 1 for the page and grows by one for each
   * container. The layer counter is only advanced by clickable resources written to the second
   * buffer.
   */
  private void doExportXML(StringBuffer paramStringBuffer1, StringBuffer paramStringBuffer2, int paramInt, ObjectManager paramObjectManager)
  {
    int i = 0;
    for (PersistentObject localBaseNoteObject : paramObjectManager.objects)
    {
      if (localBaseNoteObject.allowPersistence())
      {
        int j;
        // clickable resources are also listed in the bitmap description
        if ((localBaseNoteObject.allowClick()) && ((localBaseNoteObject instanceof BSControl)))
        {
          BSControl localBSControl = (BSControl)localBaseNoteObject;
          String str1 = localBSControl.getUri();
          int resourceType = localBSControl.getResourceType();
          if ((resourceType > 0) && (!StringUtils.isBlank(str1)))
          {
            int[] arrayOfInt = localBSControl.getRawLT();
            int k = arrayOfInt[0];
            int m = arrayOfInt[1];
            int n = localBSControl.width;
            int i1 = localBSControl.height;
            j = i + 1;
            paramStringBuffer2.append("<object type=\"" + resourceType + "\" l=\"" + k + "\" t=\"" + m + "\" w=\"" + n + "\" h=\"" + i1 + "\" level=\"" + paramInt + "\" layer=\"" + i + "\" uri=\"" + str1 + "\"/>");
          }
          else
          {
            j = i;
          }
        }
        else
        {
          j = i;
        }
        paramStringBuffer1.append(localBaseNoteObject.toXML());
        if ((localBaseNoteObject instanceof Container))
          doExportXML(paramStringBuffer1, paramStringBuffer2, paramInt + 1, ((Container)localBaseNoteObject).getObjectManager());
        // The incremented layer is applied after recursion, so children count their layers
        // separately starting from 0.
        i = j;
      }
    }
  }

  @Override
  public String referredAs()
  {
    return this.id;
  }

  /**
   * Both overloads ignore the file argument and size the page to the screen.
   */
  public void setBgWH()
  {
    setBgWH(null);
  }

  public void setBgWH(File paramFile)
  {
    PageContainer localPageContainer = PageUiHelper.getCurrentPageContainer();
    if (localPageContainer != null)
    {
      int[] arrayOfInt = ScreenManager.getScreenSize(ScreenManager.getContext());
      int i = arrayOfInt[0];
      int j = arrayOfInt[1];
      // The screen size overwrites any fixed size, so the page container always ends up
      // screen-sized.
      this.width = i;
      this.height = j;
      this.fixedWidth = i;
      this.fixedHeight = j;
      localPageContainer.setFixedWH(this.fixedWidth, this.fixedHeight);
      localPageContainer.setMinWH(i, j);
      localPageContainer.requestLayout();
    }
  }

  public void drawPage()
  {
    // Screen updates are suspended while views are built and resumed at the end; an exception in
    // between would leave them suspended.
    ScreenManager.suspend();
    SelectionManager.resetCounters();
    PageContainer localPageContainer = PageUiHelper.getCurrentPageContainer();
    VScrollView localVScrollView = (VScrollView)ScreenManager.getActivity().findViewById(R.id.root_vscrollview);
    // Without the vertical scroll view, scrolling is switched off for this page.
    if (localVScrollView == null)
      setScrollFlag(0);
    addChangeListener(localPageContainer);
    localPageContainer.setPage(this);
    setBackground();
    drawContainer(this, localPageContainer);
    ScreenManager.refreshPageLayout();
    if ((localPageContainer instanceof PageView))
      ChildViewManager.bringPageToFront(ScreenManager.getPageView());
    IntentHolder localIntentHolder = PageManager.current.intentWrapper;
    String str1 = null;
    // an image file handed over by the starting intent is added once
    if (localIntentHolder.intent != null)
    {
      str1 = localIntentHolder.intent.getStringExtra("add_image_file");
      if (!StringUtils.isBlank(str1))
        localIntentHolder.intent.removeExtra("add_image_file");
    }
    if ((!StringUtils.isBlank(str1)) && (new File(str1).exists()))
    {
      PhotoCache.Entry localParams = new PhotoCache.Entry();
      localParams.path = str1;
      int[] arrayOfInt = ImageUtil.readImageSize(str1);
      localParams.width = arrayOfInt[0];
      localParams.height = arrayOfInt[1];
      CreateImageHandler.createImage(localParams, localPageContainer.getContext());
    }
    // A skin is created only when the container does not already have one, sized to the fixed page
    // dimensions.
    if (localPageContainer.getPageContainerSkinView() == null)
    {
      PageContainerSkinModel localPageContainerSkinModel = new PageContainerSkinModel();
      localPageContainerSkinModel.width = this.fixedWidth;
      localPageContainerSkinModel.height = this.fixedHeight;
      localPageContainerSkinModel.setParent((Container)localPageContainer.layoutText());
      new PageContainerSkinCreator().create(localPageContainer, localPageContainerSkinModel);
    }
    ScreenManager.resume();
  }

  public String getBackgroundId()
  {
    String str = null;
    if (!StringUtils.isBlank(this.backgroundId))
    {
      str = this.backgroundId;
    }
    else if ((this.theme != null) && (this.theme.equals("-1")))
    {
      this.backgroundId = null;
    }
    else
    {
      // A blank backgroundId is resolved from the theme and cached in the field for later calls.
      if ((StringUtils.isBlank(this.backgroundId)) && (!StringUtils.isBlank(this.theme)))
      {
        PageDocument localPageDocument = ThemeManager.getInstance().getPageThemeItem(this.theme);
        if (localPageDocument != null)
          this.backgroundId = localPageDocument.getBackgroundId();
      }
      str = this.backgroundId;
    }
    return str;
  }

  public PageDocument getPageTheme()
  {
    return StringUtils.isBlank(this.theme) ? null : ThemeManager.getInstance().getPageThemeItem(this.theme);
  }

  private void setBackground()
  {
    PageContainer localPageContainer = PageUiHelper.getCurrentPageContainer();
    this.bgFile = null;
    // The tags string is tried as a file path; an existing file there takes precedence over any
    // theme background.
    if (getTags() != null)
    {
      File localFile = new File(getTags());
      if (localFile.exists())
        this.bgFile = localFile;
    }
    if (this.bgFile == null)
    {
      this.backgroundId = getBackgroundId();
      if (!StringUtils.isEmptyOrNullString(this.backgroundId))
      {
        ThemeItem localThemeItem = ThemeManager.getInstance().getNote(this.backgroundId);
        if (localThemeItem != null)
        {
          if (!StringUtils.isBlank(localThemeItem.getStretchedFile()))
            PageUiHelper.setPageBackground(localThemeItem.getStretchedFile());
          if (!StringUtils.isBlank(localThemeItem.getUnstretchedFile()))
            this.bgFile = new File(localThemeItem.getUnstretchedFile());
        }
      }
    }
    if ((this.bgFile != null) && (this.bgFile.exists()))
    {
      int[] arrayOfInt = ScreenManager.getScreenSize(localPageContainer.getContext());
      localPageContainer.setBackgroundImage(this.bgFile.getAbsolutePath(), arrayOfInt);
    }
    else
    {
      // With no background file, every child view of the container is removed before objects are
      // drawn.
      localPageContainer.removeAllViews();
    }
    setBgWH(null);
  }

  private void drawContainer(Container paramContainer, ViewContainer paramViewContainer)
  {
    if (paramContainer != null)
    {
      List<PersistentObject> localList;
      if (paramContainer.getObjectManager() != null)
        localList = paramContainer.getObjectManager().objects;
      else
        localList = null;
      if ((localList != null) && (localList.size() > 0))
      {
        for (PersistentObject localBaseNoteObject : localList)
        {
          if (localBaseNoteObject != null)
          {
            localBaseNoteObject.setLoad(true);
            // Every stored object is assumed to be a BSControl; any other type throws
            // ClassCastException here.
            SelectableView localSelectableView = ViewObjectFactory.createView(paramViewContainer, (BSControl)localBaseNoteObject);
            // Nested containers are drawn recursively into the view that was created for them.
            if (((localSelectableView instanceof ViewContainer)) && ((localBaseNoteObject instanceof Container)))
              drawContainerHandler((Container)localBaseNoteObject, (ViewContainer)localSelectableView);
            if ((localSelectableView instanceof CallbackWidget))
            {
              WidgetManager.WidgetListener localWidgetListener = ((CallbackWidget)localSelectableView).getCallback();
              if (localWidgetListener != null)
                localWidgetListener.onWidgetReady((CallbackWidget)localSelectableView);
            }
          }
        }
        if ((paramViewContainer instanceof WordProccessContainerView))
          WordProccessContainerView.noop();
      }
    }
  }

  private void drawContainerHandler(Container paramContainer, ViewContainer paramViewContainer)
  {
    if (paramContainer != null)
    {
      List<PersistentObject> localList;
      if (paramContainer.getObjectManager() != null)
        localList = paramContainer.getObjectManager().objects;
      else
        localList = null;
      if ((localList != null) && (localList.size() > 0))
      {
        for (PersistentObject localBaseNoteObject : localList)
        {
          if (localBaseNoteObject != null)
          {
            localBaseNoteObject.setLoad(true);
            SelectableView localSelectableView = ViewObjectFactory.createView(paramViewContainer, (BSControl)localBaseNoteObject);
            if (((localSelectableView instanceof ViewContainer)) && ((localBaseNoteObject instanceof Container)))
              drawContainerHandler((Container)localBaseNoteObject, (ViewContainer)localSelectableView);
            if ((localSelectableView instanceof CallbackWidget))
            {
              WidgetManager.WidgetListener localWidgetListener = ((CallbackWidget)localSelectableView).getCallback();
              if (localWidgetListener != null)
                localWidgetListener.onWidgetReady((CallbackWidget)localSelectableView);
            }
          }
        }
        if ((paramViewContainer instanceof WordProccessContainerView))
          WordProccessContainerView.noop();
      }
    }
  }

  @Override
  public int getSelfDepth()
  {
    return 0;
  }

  /**
   * The bitmap is recycled in every case, including after an OutOfMemoryError.
   */
  public void saveBitmap()
  {
    Bitmap localBitmap = ScreenManager.getPageView().getBitmap();
    if (localBitmap != null)
    {
      try
      {
        BitmapConverter.savePageBitmap(this.id + ".png", localBitmap, Bitmap.CompressFormat.JPEG);
        BitmapConverter.saveScaledThumb(localBitmap, this.id + ".png", Bitmap.CompressFormat.JPEG);
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
        System.gc();
        localOutOfMemoryError.printStackTrace();
      }
      finally
      {
        localBitmap.recycle();
      }
    }
  }
}
