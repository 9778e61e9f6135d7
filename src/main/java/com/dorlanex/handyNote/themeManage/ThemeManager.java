/*
 * Keeps one in-memory catalogue of the app's theme resources and stores installed ids and resource
 * versions in a private SharedPreferences file. The catalogue covers covers, page items, document
 * themes, photo frames, symbol, shape and cover categories, and notlets. The maps are filled only
 * through the public add and put methods, which keep the first entry for an id (cover categories
 * excepted), and the getters filter them by catalog id. reload() runs the static loaders, marks
 * installed items, recomputes a flag per outdated resource kind, then calls syncThemes(), which
 * starts an asynchronous extraction for each outdated kind; each extraction's callback clears its
 * flag and saves the new version. setVersionInfo must be called before reload for any of that
 * update work to happen, and release() empties everything and drops the singleton so the next
 * getInstance() builds a new one.
 */
package com.dorlanex.handyNote.themeManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.ShelfMainActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.resource.NotletBeanParcelable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppPaths;
import unnamed.AssetCopier;
import unnamed.AssetExtractor;
import unnamed.ShapeCategory;
import unnamed.BackgroundXmlLoader;
import unnamed.CategoryXmlLoader;
import unnamed.ThemeCategory;
import unnamed.DocumentLoader;
import unnamed.ThemeDocument;
import unnamed.DocumentIdList;
import unnamed.DocumentExtractCallback;
import unnamed.LocalizedTheme;
import unnamed.DocumentThemeUtil;
import unnamed.DocumentXmlLoader;
import unnamed.ThemePhotoFrame;
import unnamed.FreeDocumentsParser;
import unnamed.ThemeItem;
import unnamed.NotletInfo;
import unnamed.WidgetDefinition;
import unnamed.NotletManager;
import unnamed.NotletParser;
import unnamed.NotletXmlEntry;
import unnamed.PageCategoryParser;
import unnamed.PageCategory;
import unnamed.PageDocument;
import unnamed.ThemeCover;
import unnamed.PageXmlLoader;
import unnamed.PhotoFrameParser;
import unnamed.IapThemeStore;
import unnamed.ResourceVersionParser;
import unnamed.ShapeCategoryParser;
import unnamed.StringUtils;
import unnamed.SymbolCategory;
import unnamed.SymbolCategoryParser;
import unnamed.TemplateConnectionManager;
import unnamed.CoverXmlLoader;
import unnamed.CoverThemeLoader;
import unnamed.ItemCategory;
import unnamed.ThemeVersion;
import unnamed.UserGuidTheme;
import unnamed.R;

public class ThemeManager {
	/**
	 * The single shared manager, created on first getInstance() and set back to null by release().
	 */
	private static ThemeManager instance;
	public Context context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Name of the private SharedPreferences file that holds every installed-id list and version
	 * key read or written here.
	 */
	private String prefsName = "Theme.db";
	
// user guid update
public UserGuidTheme userGuidTheme;

/**
 * Current resource versions, supplied through setVersionInfo; while it is null, reload sets no
 * update flags and syncThemes only creates the directories.
 */
public ThemeVersion versionInfo;

/**
 * Document ids that reload and syncThemes check with DocumentIdList.needsDownload to flag and
 * extract document archives.
 */
public DocumentIdList documentThemeConfig;

/**
 * Set true when a user guide extraction starts and false once the handler's loader succeeds or on
 * release().
 */
private boolean updating = false;

/**
 * Pending-update flag per resource key, such as "symbol", "bg", "document_<id>" or
 * "notlets_<resourceId>"; reload also uses this map as its lock.
 */
private Map<String, Boolean> updateStates = new HashMap<String, Boolean>();

/**
 * Values are stored as primitives through this method only, so the unboxing in hasPendingUpdate
 * never meets a null.
 */
public final void setUpdating(String key, boolean updating) {
	updateStates.put(key, updating);
}

/**
 * True if any key is still flagged, e.g. {"symbol": false, "bg": true} gives true; an empty map,
 * as right after a clear with nothing outdated, gives false.
 */
public final boolean hasPendingUpdate() {
	for (String key: updateStates.keySet()) {
		if (updateStates.get(key)) {
			return true;
		}		
	}
	return false;
}

/**
 * The no-argument Handler binds to the looper of the thread that constructs the manager, so what-0
 * messages posted from the user guide extraction callback are handled on that thread.
 */
Handler updateHandler = new Handler() {
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			UserGuidTheme localizedMessage = (UserGuidTheme)message.obj;
			if (localizedMessage != null) {
				// The document id is captured before loading so the matching database entry can be
				// deleted once the new guide has loaded.
				final String ugId = localizedMessage.documentId;
				String ugPath = localizedMessage.path;
				if (!StringUtils.isEmpty(ugPath)) {
					// Loads the guide from the user guide directory for its path; only a
					// successful load saves the guide version, clears updating, switches a live
					// shelf activity into edit mode and deletes the entry with that id.
					DocumentLoader loader = new DocumentLoader(context, AppPaths.getUserGuidDirFor(ugPath), new DocumentLoader.Callback() {
						public final void onComplete(boolean ret) {
							if (ret) {
								ThemeManager.this.saveUserGuidVersion(ThemeManager.this.versionInfo.userGuideVersion);
								updating = false;
								if (ShelfMainActivity.currentInstance!=null && !ShelfMainActivity.currentInstance.isFinishing())
								ShelfMainActivity.currentInstance.setEditMode(true);
								if (!StringUtils.isEmpty(ugId)) {
									// remove the old user guide entry
									DocumentDao.delete(ugId);
								}
							}
					}}, true);
					loader.start();
				}
			}
		}
	}
};

/**
 * Receives the "com.dorlanex.RegisterNotlet" broadcast registered at the end of reload and adds
 * the parcelled notlet; addNotlet ignores ids already present, so a repeated broadcast changes
 * nothing.
 */
public class RegisterNotletReceiver extends
		  BroadcastReceiver {
		  public RegisterNotletReceiver() {
		  }

		  public void onReceive(final Context context, final Intent intent) {
		   NotletBeanParcelable data = (NotletBeanParcelable)intent
		     .getParcelableExtra("DATA_RegisterNotlet");
		   if (data != null) { // 判断是否有值传送过来
		    NotletInfo notletTheme = new NotletInfo(data);
		    addNotlet(notletTheme);
		   }
	}
}
	
	/**
	 * Lazy creation with a second null check inside the class lock, so two threads racing on the
	 * first call still build only one manager.
	 */
	public static ThemeManager getInstance() {
		if (instance == null) {
			synchronized (ThemeManager.class) {
				if (instance == null) {
					instance = new ThemeManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Rebuilds the catalogue and the pending-update flags under the updateStates lock, then starts
	 * extraction and registers the notlet receiver outside it.
	 */
	public final void reload() {
		synchronized (updateStates) {
			ResourceVersionParser.loadResourceVersions();
			CoverXmlLoader.loadDefault();
			AssetCopier.copyAll();
			CoverThemeLoader.load();
			BackgroundXmlLoader.loadDefault();
			DocumentXmlLoader.loadRecommended();
			DocumentXmlLoader.loadDefault();
			PageXmlLoader.loadPagesXml();
			FreeDocumentsParser.loadFreeDocuments();
			PhotoFrameParser.loadFromAssets();
			
			// load installed document themes
			HashMap<String, ThemeDocument> installedDocumentThemes = new HashMap<String, ThemeDocument>();
			// The installed list is stored as ";id1;id2;", e.g. ";12;34;" trims to "12;34" and
			// splits into ["12", "34"]; ids with no entry in documentThemes at this point are
			// skipped.
			String installedDocuments = this.prefs.getString("installed_document_theme_key", null);
			if (!StringUtils.isEmpty(installedDocuments)) {
				if (installedDocuments.startsWith(";")) {
					installedDocuments = installedDocuments.substring(1);
				}
				if (installedDocuments.endsWith(";")) {
					installedDocuments = installedDocuments.substring(0, installedDocuments.length()-1);
				}
				String[] ids = installedDocuments.split(";");
				for (String id: ids) {
					ThemeDocument doucument = documentThemes.get(id);
					if (doucument != null) {
						// Marking the theme bundled matters later: putDocumentTheme never replaces
						// a bundled entry.
						doucument.bundled = true;
						installedDocumentThemes.put(id, doucument);
					}
				}
			}

			// Called for its effect of setting builtIn on registered page items listed under
			// installed_page_theme_key; the returned map is not kept.
			loadPageThemes();
			
			
			CategoryXmlLoader.loadDefault();
			PageCategoryParser.loadPageCategories();
			SymbolCategoryParser.loadFromAssets();
			ShapeCategoryParser.loadFromAssets();
			NotletParser.loadNotlets();
			
			//加载自定义的notlet
			NotletManager.getInstance();
			// Custom notlets go through addNotlet, so one with an empty id is dropped and one
			// whose id is already present keeps the earlier entry.
			HashSet<NotletXmlEntry> notletsTempaltes = NotletManager.getNotletsFromXml();
			if (notletsTempaltes != null && notletsTempaltes.size() > 0) {
				for (NotletXmlEntry beanTemplate : notletsTempaltes) {
					NotletInfo personalNotlet = new NotletInfo(beanTemplate);
					addNotlet(personalNotlet);
				}
			}
			
			// Flags are cleared and then recomputed from versionInfo with the same tests
			// syncThemes uses to start extractions, so each flagged key stays true until its
			// extraction callback reports.
			this.updateStates.clear();
			// user guid update
			if (this.versionInfo != null) {
			  // The user guide is flagged only when a guide is set, its version is outdated and
			  // LocalizedTheme reports that its id still needs a download.
			  if (this.userGuidTheme != null && this.versionInfo.isUserGuideOutdated()) {
			   String userGuidId = this.userGuidTheme.getId();
			   if(LocalizedTheme.needsDownload(userGuidId)) {
			    this.setUpdating("userGuid", true);
			   }
			  }
			  if (this.versionInfo.isSymbolOutdated()) {
			   this.setUpdating("symbol", true);
			  }
			  if (this.versionInfo.isRecommendOutdated()) {
			   this.setUpdating("recommand", true);
			  }
			  if (this.versionInfo.isBackgroundOutdated()) {
			   this.setUpdating("bg", true);
			  }
			  if (this.versionInfo.isCoverOutdated()) {
			   this.setUpdating("cover", true);
			  }
			  // The photo-frame flag follows isFontOutdated, matching the condition that starts
			  // the photo-frame extraction in syncThemes.
			  if (this.versionInfo.isFontOutdated()) {
			   this.setUpdating("photoframe", true);
			  }
			  if (this.documentThemeConfig != null && this.documentThemeConfig.ids != null && this.documentThemeConfig.ids.length > 0) {
			   for (String documentId: this.documentThemeConfig.ids) {
			    if (DocumentIdList.needsDownload(documentId)) {
			     this.setUpdating("document_" + documentId, true);
			    }
			   }
			  }
			 }
			if (notletThemes != null && notletThemes.size() > 0) {
				// Copies the values into an array so the loop does not iterate the synchronized
				// map's live view.
				NotletInfo[] notletArray = new NotletInfo[notletThemes.size()];
				notletArray = notletThemes.values().toArray(notletArray);
				for (NotletInfo gridAppNotlet: notletArray) {
					if (gridAppNotlet.isUpdateAvailable()) {
						this.setUpdating("notlets_" + gridAppNotlet.resourceId, true);
					}
				}
			}

			// Restores in-app purchase themes after the catalogue has been rebuilt.
			IapThemeStore.restoreAll(context);
		}

		// Runs outside the updateStates lock; syncThemes is synchronized on the manager itself.
		syncThemes();
		TemplateConnectionManager.getInstance().loadAllResources();
		
		// register the receiver for notlet registration broadcasts
		if(context != null)
		{
		  IntentFilter filter = new IntentFilter();
		  filter.addAction("com.dorlanex.RegisterNotlet");
		  // A new receiver is registered on every reload call; instance is the outer object, which
		  // is the same object as this when reload is called on the singleton.
		  context.registerReceiver(instance.new RegisterNotletReceiver(), filter);
		  // 动态注册 Receiver
		}
	}

	/**
	 * Each category kind keeps a map of all entries by id plus a ByGroup map holding only the root
	 * entries, those with an empty parent id; these are plain HashMaps, unlike the synchronized
	 * maps below.
	 */
	private HashMap<String, ThemeCategory> templates = new HashMap<String, ThemeCategory>();
	private HashMap<String, ThemeCategory> templatesByGroup = new HashMap<String, ThemeCategory>();
	private HashMap<String, PageCategory> pageConfigs = new HashMap<String, PageCategory>();
	private HashMap<String, PageCategory> pageConfigsByGroup = new HashMap<String, PageCategory>();
	private HashMap<String, SymbolCategory> styleThemes = new HashMap<String, SymbolCategory>();
	private HashMap<String, SymbolCategory> styleThemesByGroup = new HashMap<String, SymbolCategory>();
	private HashMap<String, ShapeCategory> backgroundThemes = new HashMap<String, ShapeCategory>();
	private HashMap<String, ShapeCategory> backgroundThemesByGroup = new HashMap<String, ShapeCategory>();
	private HashMap<String, ItemCategory> coverThemes = new HashMap<String, ItemCategory>();
	private HashMap<String, ItemCategory> coverThemesByGroup = new HashMap<String, ItemCategory>();

	/**
	 * Synchronized wrappers make single calls atomic, but iterating their key sets still needs a
	 * lock on the map itself, which removeThemesOf takes.
	 */
	private Map<String, ThemeItem> notes = Collections
			.synchronizedMap(new HashMap<String, ThemeItem>());
	private Map<String, ThemeCover> pageThemes = Collections
			.synchronizedMap(new HashMap<String, ThemeCover>());
	private Map<String, ThemeDocument> documentThemes = Collections
			.synchronizedMap(new HashMap<String, ThemeDocument>());
	private Map<String, PageDocument> pageThemeItems = Collections
			.synchronizedMap(new HashMap<String, PageDocument>());
	private Map<String, ThemePhotoFrame> frameThemes = Collections
			.synchronizedMap(new HashMap<String, ThemePhotoFrame>());
	
	private Map<String, NotletInfo> notletThemes = Collections
			.synchronizedMap(new HashMap<String, NotletInfo>());

	/**
	 * Uses the application context, so the singleton holds no activity; the one editor created
	 * here is shared by every save method.
	 */
	private ThemeManager() {
		this.context = HandyNoteAndroidApplication.getInstance();
		this.prefs = this.context.getSharedPreferences(
				this.prefsName, Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
	}

	// extract updated resources and store their versions
	private synchronized void syncThemes() {
		
		// Without external storage nothing is extracted and no version is written.
		if (!Paths.isExistSdcard()) {
			return;
		}
		
		AppPaths.createDirectories();

		//for user guid theme
		if (this.versionInfo != null) {
			
		  if ( this.userGuidTheme != null && this.versionInfo.isUserGuideOutdated()) {
		   final String userGuidId = this.userGuidTheme.getId();
		   if(LocalizedTheme.needsDownload(userGuidId)) {
			this.updating = true;
			// The guide archive's icon path; an empty path skips the guide extraction.
			String fileUrl = AppPaths.getUgIconPath(userGuidId);
			
			// The flag is cleared whatever the result; only a successful extraction posts the
			// guide to updateHandler, which loads it and saves its version.
			AssetExtractor.ExtractCallback callback = new AssetExtractor.ExtractCallback() {
				 @Override  
				 public void onResult(boolean result) {
					 ThemeManager.this.setUpdating("userGuid", false);
					  if(result){
					   Message message = ThemeManager.this.updateHandler.obtainMessage();
					   message.what = 0;
					   message.obj = ThemeManager.this.userGuidTheme;
					   ThemeManager.this.updateHandler.sendMessage(message);
					  }
				 }
			};
			if(!StringUtils.isEmpty(fileUrl))
			{
				String docId = null;
				File file = new File(fileUrl);
				String fileName = file.getName();
				// The document id is the file name minus its suffix: "abc_ug" (6 chars) keeps the
				// first 3, "abc", and "abc_ug.png" (10 chars) keeps the first 3 as well; a name
				// ending "ug.png" never ends with "ug", so the branches do not overlap.
				if(!StringUtils.isEmpty(fileName) && (fileName.endsWith("ug") || fileName.endsWith("ug.png")))
				{
					if (fileName.endsWith("ug"))
						docId = fileName.substring(0, fileName.length() - 3);
					else
						docId = fileName.substring(0, fileName.length() - 7);
				}
				if(!StringUtils.isEmpty(docId))
				{
					String ugDir = AppPaths.getUserGuidDirFor(docId);
					AssetExtractor.extractAssets(getInstance().context, fileUrl, ugDir, callback,
							true, -19);
				}
			}
		   }
		  }

		  if (this.versionInfo.isSymbolOutdated()) {
		   // Each of these callbacks clears its key in updateStates whatever the outcome and
		   // stores the new version only on success, so a failed extraction is retried on the next
		   // sync.
		   AssetExtractor.extractAssets(context, AppPaths.getSymbolIconPath(),
		     AppPaths.getSymbolPath(), new AssetExtractor.ExtractCallback() {
		    @Override  
		    public void onResult(boolean result) {

		     ThemeManager.this.setUpdating("symbol", false);
		     if(result)
		     {
		      ThemeManager.this.saveSymbolVersion(versionInfo.symbolVersion);
		     }
		    }
		   });
		  }

		  if (this.versionInfo.isRecommendOutdated()) {
		   AssetExtractor.extractAssets(context, AppPaths.getRecommendIconPath(),
		     AppPaths.getRecommendDir(), new AssetExtractor.ExtractCallback() {
		    @Override  
		    public void onResult(boolean result) {

		     ThemeManager.this.setUpdating("recommand", false);
		     if(result)
		     {
		      ThemeManager.this.saveRecommandVersion(versionInfo.recommendVersion);
		     }
		    }
		   });
		  }
		  
			//添加照片解压
			  ThemeVersion version = this.versionInfo;
			  // Photos are re-extracted unless the stored version equals the current one, ignoring
			  // case, and the photo directory exists; e.g. stored "2", current "2" and the
			  // directory present gives false, while any empty version gives true.
			  SharedPreferences preferences = ThemeManager.getInstance().prefs;
			  
			  String oldVersion = preferences.getString("photo_version_key", null);
			  
			  boolean needsUpdate = true;
		      if(StringUtils.isEmpty(oldVersion) || StringUtils.isEmpty(version.photoVersion))
		       needsUpdate = true;
		      else 
		      {
		    	  if(!version.photoVersion.equalsIgnoreCase(oldVersion))
		    	  {
		    		  needsUpdate = true;
		    	  }
		    	  else 
				  {
		    		File photoFile = new File(AppPaths.photoDirectory);
		    		if(!photoFile.exists())
		    		{
		    			needsUpdate = true;
		    		}
		    		else 
					{
					  needsUpdate = false;
					}
		    	  }
		      }
			  // Photo extraction has no updateStates key, so hasPendingUpdate does not wait for
			  // it; the version is saved only on success.
			  if(needsUpdate) {
			   AssetExtractor.extractAssets(this.context,
			     AppPaths.getPhotoIconPath(), AppPaths.photoDirectory,
			     new AssetExtractor.ExtractCallback() {
			      @Override  
			      public void onResult(boolean result) {
			       if(result)
			       {
			        ThemeManager.this.savePhotoVersion(versionInfo.photoVersion);
			       }
			      }
			     });
			  }
		  

		  if (this.versionInfo.isBackgroundOutdated()) {
		   AssetExtractor.extractAssets(context, AppPaths.getBackgroundIconPath(),
		     AppPaths.getBackgroundDir(null), new AssetExtractor.ExtractCallback() {
		    @Override  
		    public void onResult(boolean result) {
		     ThemeManager.this.setUpdating("bg", false);
		     if(result)
		     {
		      ThemeManager.this.saveBackgroundVersion(versionInfo.backgroundVersion);
		     }
		    }
		   });
		  }

		  if (this.versionInfo.isCoverOutdated()) {
		   AssetExtractor.extractAssets(context, AppPaths.getCoverIconPath(),
		     AppPaths.getCoverDir(null), new AssetExtractor.ExtractCallback() {
		    @Override  
		    public void onResult(boolean result) {
		     ThemeManager.this.setUpdating("cover", false);
		     if(result)
		     {
		      ThemeManager.this.saveCoverVersion(versionInfo.coverVersion);
		     }
		    }
		   });
		  }

		  if (this.versionInfo.isFontOutdated()) {
		   AssetExtractor.extractAssets(context, AppPaths.getPhotoFrameIconPath(),
		     AppPaths.getPhotoFrameDirFor(null), new AssetExtractor.ExtractCallback() {
		    @Override  
		    public void onResult(boolean result) {     
		     ThemeManager.this.setUpdating("photoframe", false);
		     if(result)
		     {
		      ThemeManager.this.savePhotoframeVersion(versionInfo.photoFrameVersion);
		     }
		    }
		   });
		  }
			//加载自定义自定义的notlet
			if (notletThemes != null && notletThemes.size() > 0) {
				// Notlet archives are extracted into the package's inner notlet directory for each
				// id, and on success the version is stored under the notlet's resourceId key.
				NotletInfo[] notletArray = new NotletInfo[notletThemes.size()];
				notletArray = notletThemes.values().toArray(notletArray);
				final String mPackageName = context.getPackageName();
				for (final NotletInfo gridAppNotlet: notletArray) {
					if (gridAppNotlet.isUpdateAvailable()) {
						AssetExtractor.extractAssets(context, AppPaths.getZipIconPath(gridAppNotlet.getId())
								, Paths.getNotletPath_inner(mPackageName, gridAppNotlet.getId()), 
								  new AssetExtractor.ExtractCallback() {
									    @Override
									    public void onResult(boolean result) {
			
									     ThemeManager.this.setUpdating("notlets_" + gridAppNotlet.resourceId, false);
									     if(result)
									     {
									      ThemeManager.getInstance().savePreference(gridAppNotlet.resourceId, gridAppNotlet.getVersion());
									     }
									    }
									   });
					}
				}
			}
			
			//load installed documents
			if (this.documentThemeConfig != null && this.documentThemeConfig.ids != null && this.documentThemeConfig.ids.length > 0) {
				for (String id: this.documentThemeConfig.ids) {
					if (DocumentIdList.needsDownload(id)) {
						final String path = AppPaths.getThemePath(id);
						if (!StringUtils.isEmpty(path)) {
							File zipFile = new File(path);
							// The theme id is read from the archive itself, and extraction is
							// skipped when none can be read; the status path is the data directory
							// with that id appended.
							String documentId = DocumentThemeUtil.getThemeIdFromFile(zipFile);
							if (!StringUtils.isEmpty(documentId)) {
								String extractStatusPath = new StringBuilder(String.valueOf(AppPaths.getDataDir(null))).append(documentId).toString();
								AssetExtractor.extractAssets(getInstance().context, path, extractStatusPath, new DocumentExtractCallback(documentId));
							}
							
						}
					}
				}
			}
			
		  // The stored free-theme version is rewritten with the current one when either is empty
		  // or they differ, ignoring case; only the stored value changes here.
		  String freeVersion = getInstance().prefs.getString("free_documentTheme_version_key", null);

		  boolean needUpdateBundledTheme = true;
		  if(StringUtils.isEmpty(freeVersion) || StringUtils.isEmpty(version.freeDocumentThemeVersion))
		   needUpdateBundledTheme = true;
		  else if(!version.freeDocumentThemeVersion.equalsIgnoreCase(freeVersion))
		   needUpdateBundledTheme = true;
		  else
		   needUpdateBundledTheme = false;
			  
		  if(needUpdateBundledTheme)
		  {
		   freeVersion = this.versionInfo.freeDocumentThemeVersion;
		   if (this.prefs.contains("free_documentTheme_version_key")) {
		    this.prefsEditor.remove("free_documentTheme_version_key");
		   }
		   // The remove and the put go through the shared editor and reach the file together on
		   // commit.
		   this.prefsEditor.putString("free_documentTheme_version_key",(freeVersion));
		   this.prefsEditor.commit();
		  }
			  
			  // The overall resource version is overwritten on every sync that has versionInfo,
			  // whatever the results of the extractions started above.
			  String resourceVersion = version.version;
			  if (this.prefs.contains("resource_version_key")) {
			   this.prefsEditor.remove("resource_version_key");
			  }
			  this.prefsEditor.putString("resource_version_key",(resourceVersion));
			  this.prefsEditor.commit();
			 }
	}

	/**
	 * Must be called before reload for outdated checks and extraction to run.
	 */
	public final void setVersionInfo(ThemeVersion versionInfo) {
		this.versionInfo = versionInfo;
	}
	
	/**
	 * Each save method removes and rewrites its key on the shared editor and commits
	 * synchronously, so the value is on disk before the callback that called it returns.
	 */
	public final void saveCoverVersion(String coverVersion) {
	     if (this.prefs.contains("cover_version_key")) {
	      this.prefsEditor.remove("cover_version_key");
	     }
	     this.prefsEditor.putString("cover_version_key",(coverVersion));
	     this.prefsEditor.commit();
	}
	
	public final void savePhotoframeVersion(String photoframeVersion) {
	     if (this.prefs.contains("photoframe_version_key")) {
	      this.prefsEditor.remove("photoframe_version_key");
	     }
	     this.prefsEditor.putString("photoframe_version_key",(photoframeVersion));
	     this.prefsEditor.commit();
	}
	
	public final void saveBackgroundVersion(String backgroundVersion) {
	     if (this.prefs.contains("background_version_key")) {
	      this.prefsEditor.remove("background_version_key");
	     }
	     this.prefsEditor.putString("background_version_key",(backgroundVersion));
	     this.prefsEditor.commit();
	}
	
	public final void saveUserGuidVersion(String userGuidVersion) {
	     if (this.prefs.contains("user_guid_version_key")) {
	      this.prefsEditor.remove("user_guid_version_key");
	     }
	     this.prefsEditor.putString("user_guid_version_key",(userGuidVersion));
	     this.prefsEditor.commit();
	}
	
	public final void saveSymbolVersion(String symbolVersion) {
	     if (this.prefs.contains("symbol_version_key")) {
	      this.prefsEditor.remove("symbol_version_key");
	     }
	     this.prefsEditor.putString("symbol_version_key",(symbolVersion));
	     this.prefsEditor.commit();
	}
	
	public final void savePhotoVersion(String photoVersion) {
	     if (this.prefs.contains("photo_version_key")) {
	      this.prefsEditor.remove("photo_version_key");
	     }
	     this.prefsEditor.putString("photo_version_key",(photoVersion));
	     this.prefsEditor.commit();
	}
	
	/**
	 * Returns null when no recommend version has been saved yet; the other version getters behave
	 * the same for their keys.
	 */
	public final String getRecommandVersion() {
		return this.prefs.getString("recommand_version_key", null);
	}
	
	public final void saveRecommandVersion(String recommandVersion) {
	     if (this.prefs.contains("recommand_version_key")) {
	      this.prefsEditor.remove("recommand_version_key");
	     }
	     this.prefsEditor.putString("recommand_version_key",(recommandVersion));
	     this.prefsEditor.commit();
	}
	
	public final String getUserGuidVersion() {
		return this.prefs.getString("user_guid_version_key", null);
	}

	public final String getBackgroundVersion() {
		return this.prefs.getString("background_version_key", null);
	}

	public final String getCoverVersion() {
		return this.prefs.getString("cover_version_key", null);
	}

	public final String getPhotoframeVersion() {
		return this.prefs.getString("photoframe_version_key", null);
	}

	public final String getSymbolVersion() {
		return this.prefs.getString("symbol_version_key", null);
	}
	
	
	/**
	 * Generic form of the save methods for any key; savePreference below does the same and is what
	 * the notlet callbacks use.
	 */
	public final void saveVersion(String key, String version) {
	     if (this.prefs.contains(key)) {
	      this.prefsEditor.remove(key);
	     }
	     this.prefsEditor.putString(key, version);
	     this.prefsEditor.commit();
	}

	public final String getPreference(String key) {
		return this.prefs.getString(key, null);
	}
	
	public final void savePreference(String key, String value) {
	     if (this.prefs.contains(key)) {
	    	 this.prefsEditor.remove(key);
	     }
	     this.prefsEditor.putString(key, value);
	     this.prefsEditor.commit();
	}
	
	public final String getStoredValue(String key) {
		return this.prefs.getString(key, null);
	}
	
	/**
	 * An empty id counts as installed; the stored list must be ";"-delimited on both ends, e.g.
	 * ";12;34;", and the delimiters keep id "12" from matching ";123;".
	 */
	public final boolean isUserGuidInstalled(final String id) {
		if (StringUtils.isEmpty(id)) {
			return true;
		}
		final String userGuidIds = this.prefs.getString("installed_user_guid_key", null);
		if (StringUtils.isEmpty(userGuidIds)) {
			return false;
		}
		return userGuidIds.contains(";" + id + ";");
	}

	/**
	 * Registers the theme as bundled and appends its id and page ids to the installed lists, then
	 * commits all changes with one commit.
	 */
	public final void installDocumentTheme(final ThemeDocument documentTheme) {
		if (documentTheme != null) {
			
			//至此，为保存相关数据信息
			documentTheme.bundled = true;
			putDocumentTheme(documentTheme);
			
			String installedDocuments = this.prefs.getString("installed_document_theme_key", null);
			// Starting from ";" keeps the ";id;" format: null becomes ";", then ";42;"; installing
			// 42 again leaves ";42;" unchanged.
			if (StringUtils.isEmpty(installedDocuments)) {
				installedDocuments = ";";
			} 
			if (!installedDocuments.contains(";" + documentTheme.getId() + ";")) {
				installedDocuments += documentTheme.getId() + ";";
			}
			this.prefsEditor.putString("installed_document_theme_key", installedDocuments);
			if (documentTheme.tags != null && documentTheme.tags.length > 0) {
				String installedPages = this.prefs.getString("installed_page_theme_key", null);
				if (StringUtils.isEmpty(installedPages)) {
					installedPages = ";";
				} 
				// Tag ids are recorded as installed pages, and any page item already registered
				// under that id is marked builtIn.
				for (String pageTheme: documentTheme.tags) {
					if (!installedPages.contains(";" + pageTheme + ";")) {
						installedPages += pageTheme + ";";
					}
					PageDocument page = getPageThemeItem(pageTheme);
					if (page != null) {
						page.builtIn = true;
					}
				}
				this.prefsEditor.putString("installed_page_theme_key", installedPages);
			}
			if (documentTheme.pages != null && documentTheme.pages.size() > 0) {
				String[] pageIds = new String[documentTheme.pages.size()];
				int index = 0;
				String installedPages = this.prefs.getString("installed_page_theme_key", null);
				if (StringUtils.isEmpty(installedPages)) {
					installedPages = ";";
				} 
				// Each page is marked builtIn and registered, which is ignored if its id is
				// present; afterwards the theme's tags hold exactly its page ids, in order.
				for (PageDocument documentPage: documentTheme.pages) {
					pageIds[index++] = documentPage.getId();
					if (!installedPages.contains(";" + documentPage.getId() + ";")) {
						installedPages += documentPage.getId() + ";";
					}
					documentPage.builtIn = true;
					addPageThemeItem(documentPage);
				}
				documentTheme.tags = pageIds;
				this.prefsEditor.putString("installed_page_theme_key", installedPages);
			}
			this.prefsEditor.commit();
		}
	}
	
	/**
	 * Parses the ";"-delimited installed page list the same way reload parses documents and marks
	 * each registered page item builtIn; ids not registered are skipped.
	 */
	private HashMap<String, PageDocument> loadPageThemes() {
		HashMap<String, PageDocument> installedPages = new HashMap<String, PageDocument>();
		String pages = this.prefs.getString("installed_page_theme_key", null);
		if (!StringUtils.isEmpty(pages)) {
			if (pages.startsWith(";")) {
				pages = pages.substring(1);
			}
			if (pages.endsWith(";")) {
				pages = pages.substring(0, pages.length()-1);
			}
			String[] ids = pages.split(";");
			for (String id: ids) {
				PageDocument page = pageThemeItems.get(id);
				if (page != null) {
					page.builtIn = true;
					installedPages.put(id, page);
				}
			}
		}
		return installedPages;
	}

	public final Map<String, ThemeCategory> getTemplatesByGroup() {
		return this.templatesByGroup;
	}

	public final Map<String, ThemeItem> getNotes() {
		return this.notes;
	}

	public final ThemeItem getNote(final String id) {
		return this.notes.get(id);
	}

	public final ThemeCover getPageTheme(final String id) {
		return this.pageThemes.get(id);
	}
	
	public final ThemePhotoFrame getFrameTheme(final String id) {
		return this.frameThemes.get(id);
	}

	public final ThemeDocument getDocumentTheme(final String id) {
		return this.documentThemes.get(id);
	}

	public final boolean hasDocumentTheme(final String id) {
		return this.documentThemes.containsKey(id);
	}
	public final boolean hasPageThemeItem(final String id) {
		return this.pageThemeItems.containsKey(id);
	}

	/**
	 * Returns the theme's cover path, or null for an empty id or an unknown theme.
	 */
	public final String getDocumentThemeName(final String id) {
		if (!StringUtils.isEmpty(id)) {
			ThemeDocument theme = getDocumentTheme(id);
			if (theme != null) {
				return theme.getCoverPath();
			}
		}
		return null;
	}

	public final PageDocument getPageThemeItem(final String id) {
		return this.pageThemeItems.get(id);
	}

	/**
	 * An empty or "all" catalog returns the live map itself; any other id builds a new map from
	 * the synchronized map.
	 */
	public final Map<String, ThemeDocument> getDocumentThemes(final String catalogId) {
		if (documentThemes == null) {
			return null;
		} else if (StringUtils.isEmpty(catalogId) || catalogId.equals("all")) {
			return documentThemes;
		} else {
			HashMap<String, ThemeDocument> filtered = new HashMap<String, ThemeDocument>();
			Set<String> keys = documentThemes.keySet();
			for (String key: keys) {
				ThemeDocument value = documentThemes.get(key);
				// Visible, available themes in the catalog are kept; visible, unavailable themes
				// in category "1000" are also kept and get local set to true on the shared object,
				// so the flag persists.
				if (value.isVisible() && value.isAvailable() && value.hasCategory(catalogId)) {
					filtered.put(value.id, value);
				} 
				if (value.isVisible() && !value.isAvailable() && value.hasCategory("1000")) {
					value.local = true;
					filtered.put(value.id, value);
				}
			}
			return filtered;
		}
	}

	/**
	 * Only items whose data file exists and that belong to the catalog are returned; an empty id
	 * or "all" returns the live map, existing files or not.
	 */
	public final Map<String, PageDocument> getPageThemeItems(final String catalogId) {
		if (pageThemeItems == null) {
			return null;
		} else if (StringUtils.isEmpty(catalogId) || catalogId.equals("all")) {
			return pageThemeItems;
		} else {
			HashMap<String, PageDocument> filtered = new HashMap<String, PageDocument>();
			Set<String> keys = pageThemeItems.keySet();
			for (String key: keys) {
				PageDocument value = pageThemeItems.get(key);
				if (value.dataFileExists() && value.hasCategory(catalogId)) {
					filtered.put(value.id, value);
				}
			}
			return filtered;
		}
	}

	/**
	 * Builds a new list of beans on each call; an empty category or "all" includes every notlet.
	 */
	public final List<WidgetDefinition> getNotletList(final String category) {
		if (notletThemes != null) {
			List<WidgetDefinition> notlets = new ArrayList<WidgetDefinition>();
			Set<String> keys = notletThemes.keySet();
			for (String key: keys) {
				NotletInfo notlet = notletThemes.get(key);
				if (StringUtils.isEmpty(category) || category.equals("all") || notlet.hasCategory(category)) {
					notlets.add(notlet.toBean());
				}
			}
			return notlets;
		}
		return null;
	}

	/**
	 * Same selection as the other getters: the live map for empty or "all", otherwise a new map of
	 * entries containing the catalog.
	 */
	public final Map<String, ThemeCover> getPageThemes(final String catalogId) {
		if (pageThemes == null) {
			return null;
		} else if (StringUtils.isEmpty(catalogId) || catalogId.equals("all")) {
			return pageThemes;
		} else {
			HashMap<String, ThemeCover> filtered = new HashMap<String, ThemeCover>();
			Set<String> keys = pageThemes.keySet();
			for (String key: keys) {
				ThemeCover value = pageThemes.get(key);
				if (value.containsCategory(catalogId)) {
					filtered.put(value.id, value);
				}
			}
			return filtered;
		}
	}

	
	public final Map<String, ThemePhotoFrame> getFrameThemes(final String catalogId) {
		if (frameThemes == null) {
			return null;
		} else if (StringUtils.isEmpty(catalogId) || catalogId.equals("all")) {
			return frameThemes;
		} else {
			HashMap<String, ThemePhotoFrame> filtered = new HashMap<String, ThemePhotoFrame>();
			Set<String> keys = frameThemes.keySet();
			for (String key: keys) {
				ThemePhotoFrame value = frameThemes.get(key);
				if (value.containsCategory(catalogId)) {
					filtered.put(value.id, value);
				}
			}
			return filtered;
		}
	}

	/**
	 * The first template with an id wins; root templates are also indexed in templatesByGroup.
	 */
	public final void addTemplate(final ThemeCategory template) {
		if (template == null || this.templates.containsKey(template.getId()))
			return;
		this.templates.put(template.id, template);
		if (StringUtils.isEmpty(template.getParentId())) {
			this.templatesByGroup.put(template.getId(), template);
		}
	}

	public final void addNote(final ThemeItem note) {
		if (note == null || this.notes.containsKey(note.getId()))
			return;
		this.notes.put(note.id, note);
	}

	public final void addPageTheme(final ThemeCover pageTheme) {
		if (pageTheme == null || this.pageThemes.containsKey(pageTheme.getId()))
			return;
		this.pageThemes.put(pageTheme.id, pageTheme);
	}
	
	public final void addFrameTheme(final ThemePhotoFrame frame) {
		if (frame == null || this.frameThemes.containsKey(frame.getId()))
			return;
		this.frameThemes.put(frame.id, frame);
	}

	/**
	 * An existing entry is replaced only when its value is null or not bundled; the same object or
	 * a bundled one stays, e.g. a bundled A under "7" keeps its place when a new B with id "7"
	 * arrives.
	 */
	public final void putDocumentTheme(final ThemeDocument documentTheme) {
		if (documentTheme != null) {
			if (this.documentThemes.containsKey(documentTheme.getId())) {
				ThemeDocument oldDocument = this.documentThemes.get(documentTheme
						.getId());
				boolean valid = false;
				if (oldDocument == documentTheme) {
					return;
				} else if (oldDocument == null || !oldDocument.isBundled()) {
					valid = true;
				}
				if (!valid) {
					return;
				} else {
					this.documentThemes.remove(documentTheme.getId());
				}
			}
			this.documentThemes.put(documentTheme.id, documentTheme);
		}
	}
	/**
	 * Rejects null, empty ids and ids already present, so the first notlet for an id is kept.
	 */
	public final void addNotlet(final NotletInfo notletTheme) {
		if (notletTheme == null || StringUtils.isEmpty(notletTheme.getId())
				|| this.notletThemes.containsKey(notletTheme.getId()))
			return;
		this.notletThemes.put(notletTheme.getId(), notletTheme);
	}
	public final void addPageThemeItem(final PageDocument pageThemeItem) {
		if (pageThemeItem == null
				|| this.pageThemeItems.containsKey(pageThemeItem.getId()))
			return;
		this.pageThemeItems.put(pageThemeItem.id, pageThemeItem);
	}

	/**
	 * First entry for an id wins; root configs are also indexed by group.
	 */
	public final void addPageConfig(final PageCategory pageConfig) {
		if (pageConfig == null || this.pageConfigs.containsKey(pageConfig.id))
			return;
		this.pageConfigs.put(pageConfig.id, pageConfig);
		if (StringUtils.isEmpty(pageConfig.getParentId())) {
			this.pageConfigsByGroup.put(pageConfig.getId(), pageConfig);
		}
	}

	public final PageCategory getPageConfig(final String pageConfigId) {
		if (this.pageConfigs != null) {
			return this.pageConfigs.get(pageConfigId);
		}
		return null;
	}

	/**
	 * Runs the page category parser when the group map is empty, then returns the live map.
	 */
	public final HashMap<String, PageCategory> getPageConfigsByGroup() {
		if (this.pageConfigsByGroup == null
				|| this.pageConfigsByGroup.size() == 0) {
			PageCategoryParser.loadPageCategories();
		}
		return this.pageConfigsByGroup;
	}

	public final void addStyleTheme(final SymbolCategory styleTheme) {
		if (styleTheme == null || this.styleThemes.containsKey(styleTheme.id))
			return;
		this.styleThemes.put(styleTheme.id, styleTheme);
		if (StringUtils.isEmpty(styleTheme.getParentId())) {
			this.styleThemesByGroup.put(styleTheme.getId(), styleTheme);
		}
	}

	/**
	 * Runs the symbol parser when the group map is empty, then returns the live map.
	 */
	public final HashMap<String, SymbolCategory> getStyleThemesByGroup() {
		if (this.styleThemesByGroup == null
				|| this.styleThemesByGroup.size() == 0) {
			SymbolCategoryParser.loadFromAssets();
		}
		return this.styleThemesByGroup;
	}

	public final void addBackgroundTheme(final ShapeCategory backgroundTheme) {
		if (backgroundTheme == null
				|| this.backgroundThemes.containsKey(backgroundTheme.id))
			return;
		this.backgroundThemes.put(backgroundTheme.id, backgroundTheme);
		if (StringUtils.isEmpty(backgroundTheme.getParentId())) {
			this.backgroundThemesByGroup.put(backgroundTheme.getId(), backgroundTheme);
		}
	}

	/**
	 * Unlike the other add methods, a cover category with an existing id replaces the earlier
	 * entry.
	 */
	public final void addCoverTheme(final ItemCategory coverTheme) {
		if (coverTheme == null)
			return;
		this.coverThemes.put(coverTheme.id, coverTheme);
		if (StringUtils.isEmpty(coverTheme.getParentId())) {
			this.coverThemesByGroup.put(coverTheme.getId(), coverTheme);
		}
	}

	/**
	 * Runs the cover loader when the group map is empty, then returns the live map.
	 */
	public final HashMap<String, ItemCategory> getCoverThemesByGroup() {
		if (this.coverThemesByGroup == null
				|| this.coverThemesByGroup.size() == 0) {
			CoverThemeLoader.load();
		}
		return this.coverThemesByGroup;
	}

	public final String getStringById(int id) {
		return this.context.getResources().getString(id);
	}

	/**
	 * Empties the maps and sets most of them and the singleton to null, so this object must not be
	 * used afterwards; pageConfigs and pageConfigsByGroup are left as they are and notletThemes is
	 * emptied but kept.
	 */
	public final void release() {
		this.templates.clear();
		this.templatesByGroup.clear();
		this.notes.clear();
		this.pageThemes.clear();
		this.frameThemes.clear();
		this.documentThemes.clear();
		this.notletThemes.clear();
		this.pageThemeItems.clear();
		this.styleThemes.clear();
		this.styleThemesByGroup.clear();
		this.backgroundThemes.clear();
		this.backgroundThemesByGroup.clear();
		this.coverThemes.clear();
		this.coverThemesByGroup.clear();

		this.templates = null;
		this.templatesByGroup = null;
		this.notes = null;
		this.pageThemes = null;
		this.frameThemes = null;
		this.documentThemes = null;
		this.pageThemeItems = null;
		instance = null;
		this.context = null;
		
		this.styleThemes = null;
		this.styleThemesByGroup = null;
		this.backgroundThemes = null;
		this.backgroundThemesByGroup = null;
		this.coverThemes = null;
		this.coverThemesByGroup = null;
		
		this.updating = false;
		
		TemplateConnectionManager.getInstance().releaseAll(HandyNoteAndroidApplication.getInstance());
	}

	/**
	 * Looks up an R.string field by name through reflection; a null context, an unknown name or
	 * any other exception gives null.
	 */
	public static final String getStringResource(final Context context, final String key) {
		String naviName = null;
		if (context != null) {
			try {
				Field naviNameField = R.string.class.getField(key);
				if (naviNameField != null) {
					naviName = context.getResources().getString(naviNameField.getInt(null));
				}
			} catch (Exception e) {
			}
		}
		return naviName;
	}

	/**
	 * Returns the registered theme's base path, or null for an unknown id.
	 */
	public final String getDocumentThemeKey(String id) {
		ThemeDocument document = this.getDocumentTheme(id);
		if (document != null) {
			return document.getBasePath();
		}
		return null;		
	}
	

	/**
	 * Drops every entry whose directory equals key, ignoring case: "cover" covers page themes,
	 * "symbol" symbol categories, "note" the remaining maps, and an empty type means "all".
	 */
	public final void removeThemesOf(final String key, final String type) {
		String realType = type;
		if (StringUtils.isEmpty(realType)) {
			realType = "all";
		}
		if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(realType)) {
			List<String> keysToRemove = new ArrayList<String>();
			if (realType.equalsIgnoreCase("all") || realType.equalsIgnoreCase("cover")) {
				keysToRemove.clear();
				// Keys are collected first and removed afterwards, since removing while iterating
				// the key set would throw a ConcurrentModificationException; the lock on the
				// synchronized map keeps other callers out during the scan.
				synchronized (this.pageThemes) {
					Map<String, ThemeCover> themes = this.pageThemes;
					Set<String> keys = themes.keySet();
					for (String aKey: keys) {
						ThemeCover value = themes.get(aKey);
						if (value.getBaseDir() != null && value.getBaseDir().equalsIgnoreCase(key)) {
							keysToRemove.add(aKey);
						}
					};
					//now we can remove items
					Iterator<String> iterator = keysToRemove.iterator();
					while (iterator.hasNext()) {
						themes.remove(iterator.next());
					}
				}
			}
			
			if (realType.equalsIgnoreCase("all") || realType.equalsIgnoreCase("symbol"))  {
				keysToRemove.clear();
				synchronized (this.styleThemes) {
					// An empty symbol map is filled by the parser first, so there is something to
					// match against.
					if (this.styleThemes == null || this.styleThemes.size() == 0) {
						SymbolCategoryParser.loadFromAssets();
					}
					Map<String, SymbolCategory> themes = this.styleThemes;
					Set<String> keys = themes.keySet();
					for (String aKey: keys) {
						SymbolCategory value = themes.get(aKey);
						if (value.dir != null && value.dir.equalsIgnoreCase(key)) {
							keysToRemove.add(aKey);
						}
					};
					//now we can remove items
					Iterator<String> iterator = keysToRemove.iterator();
					while (iterator.hasNext()) {
						themes.remove(iterator.next());
					}
				}
			}

			if (realType.equalsIgnoreCase("all") || realType.equalsIgnoreCase("note")) {
				keysToRemove.clear();
				synchronized (this.notes) {
					Map<String, ThemeItem> themes = this.notes;
					Set<String> keys = themes.keySet();
					for (String aKey: keys) {
						ThemeItem value = themes.get(aKey);
						if (value.getBaseDir() != null && value.getBaseDir().equalsIgnoreCase(key)) {
							keysToRemove.add(aKey);
						}
					};
					//now we can remove items
					Iterator<String> iterator = keysToRemove.iterator();
					while (iterator.hasNext()) {
						themes.remove(iterator.next());
					}
				}
				synchronized (this.documentThemes) {
					Map<String, ThemeDocument> themes = this.documentThemes;
					Set<String> keys = themes.keySet();
					for (String aKey: keys) {
						ThemeDocument value = themes.get(aKey);
						if (value.getBasePath() != null && value.getBasePath().equalsIgnoreCase(key)) {
							keysToRemove.add(aKey);
						}
					};
					//now we can remove items
					Iterator<String> iterator = keysToRemove.iterator();
					while (iterator.hasNext()) {
						themes.remove(iterator.next());
					}
				}
				synchronized (this.pageThemeItems) {
					Map<String, PageDocument> themes = this.pageThemeItems;
					Set<String> keys = themes.keySet();
					for (String aKey: keys) {
						PageDocument value = themes.get(aKey);
						if (value.getBasePath() != null && value.getBasePath().equalsIgnoreCase(key)) {
							keysToRemove.add(aKey);
						}
					};
					//now we can remove items
					Iterator<String> iterator = keysToRemove.iterator();
					while (iterator.hasNext()) {
						themes.remove(iterator.next());
					}
				}
				synchronized (this.frameThemes) {
					Map<String, ThemePhotoFrame> themes = this.frameThemes;
					Set<String> keys = themes.keySet();
					for (String aKey: keys) {
						ThemePhotoFrame value = themes.get(aKey);
						if (value.getThemeDir() != null && value.getThemeDir().equalsIgnoreCase(key)) {
							keysToRemove.add(aKey);
						}
					};
					//now we can remove items
					Iterator<String> iterator = keysToRemove.iterator();
					while (iterator.hasNext()) {
						themes.remove(iterator.next());
					}
				}
				synchronized (this.templates) {
					Map<String, ThemeCategory> themes = this.templates;
					Set<String> keys = themes.keySet();
					for (String aKey: keys) {
						ThemeCategory value = themes.get(aKey);
						if (value.getBaseDir() != null && value.getBaseDir().equalsIgnoreCase(key)) {
							keysToRemove.add(aKey);
						}
					};
					//now we can remove items
					Iterator<String> iterator = keysToRemove.iterator();
					while (iterator.hasNext()) {
						themes.remove(iterator.next());
					}
				}
				synchronized (this.pageConfigs) {
					// Page configs are matched by source file rather than by directory, and an
					// empty map is filled by the parser before the scan.
					if (this.pageConfigs == null || this.pageConfigs.size() == 0) {
						PageCategoryParser.loadPageCategories();
					}
					Map<String, PageCategory> themes = this.pageConfigs;
					Set<String> keys = themes.keySet();
					for (String aKey: keys) {
						PageCategory value = themes.get(aKey);
						if (value.getSourceFile() != null && value.getSourceFile().equalsIgnoreCase(key)) {
							keysToRemove.add(aKey);
						}
					};
					//now we can remove items
					Iterator<String> iterator = keysToRemove.iterator();
					while (iterator.hasNext()) {
						themes.remove(iterator.next());
					}
				}
			}
		}
		
	}

}
