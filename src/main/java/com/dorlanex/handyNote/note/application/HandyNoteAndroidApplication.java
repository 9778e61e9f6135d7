/*
 * Serves as the process-wide Android Application object: it holds the app's persisted settings as
 * typed preference fields and exposes the build configuration (AppConfig) through getters that
 * tolerate a null config. It also wires up shared services when the process starts. onCreate loads
 * the config first, then applies its storage path, credentials and analytics key, registers the
 * start activity, initializes registries, caches and widget helpers, and registers add-on package
 * entries. After that it starts sync if allowed and listens for connectivity changes to start or
 * stop sync. onTerminate releases the same singletons and unregisters that receiver, while other
 * code reaches the object through the static instance that the constructor sets and onTerminate
 * clears.
 */
package com.dorlanex.handyNote.note.application;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.config.XSQLiteConfig;
import com.dorlanex.handyNote.share.facebook.Hackbook;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;
import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.handyNote.widget.CombinationWidget.calendar.CalendarWidgetManager;

import java.io.File;

import unnamed.ActivityComponents;
import unnamed.BoolSetting;
import unnamed.IntSetting;
import unnamed.LongConfig;
import unnamed.StringPref;
import unnamed.PackageResolver;
import unnamed.ProductOpener;
import unnamed.ImageUtil;
import unnamed.StringUtils;
import unnamed.ScreenInfo;
import unnamed.ResourceCache;
import unnamed.ScreenManager;
import unnamed.AlarmScheduler;
import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.AppConfigLoader;
import unnamed.PageCache;
import unnamed.NoteletRegistry;
import unnamed.WidgetCreatorRegistry;
import unnamed.HandwritingConfig;
import unnamed.HandwritingSettings;
import unnamed.LoadingDialogQueue;
import unnamed.MenuManager;
import unnamed.LocaleUtil;
import unnamed.BitmapExpander;
import unnamed.WidgetManager;
import unnamed.ContactTemplates;
import unnamed.SectionRegistry;
import unnamed.KeyManager;

public class HandyNoteAndroidApplication extends Application {
	/**
	 * getKeyBytes returns this same array instance, not a copy, and the field is public, so a
	 * write through any reference changes it for every caller.
	 */
	public static final byte[] keyBytes = new byte[] { 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0 };
	/**
	 * Each preference field below is built from a group string, a key string and a default value
	 * that get returns until set stores something else.
	 */
	public final BoolSetting installed = new BoolSetting("system", "installed",
			false);
	public final StringPref version = new StringPref("system", "version",
			"2.6");
	public final StringPref randomBytes = new StringPref("license",
			"randomBytes", "");
	public final BoolSetting allowLandscape = new BoolSetting("system",
			"allow_landscape", false);
	public final BoolSetting checkedLicense = new BoolSetting("system",
			"checkedLicense", false);
	public final LongConfig checkedLicenseTime = new LongConfig("system",
			"checkedLicenseTime", 0L);
	public final LongConfig checkedLicenseCount = new LongConfig("system",
			"checkedLicenseCount", 0L);
	public final BoolSetting autoOrientation = new BoolSetting("LookNFeel",
			"AutoOrientation", false);
	public final BoolSetting showStatusBar = new BoolSetting("LookNFeel",
			"ShowStatusBar", false);
	public final BoolSetting dontTurnScreenOff = new BoolSetting("LookNFeel",
			"DontTurnScreenOff", false);
	public final LongConfig operatorState = new LongConfig("TopMenu", "operatorState", 0L);
	public final StringPref topMenuTextKey = new StringPref("TopMenu", "key",
			"top_menu_text");
	public final BoolSetting showStatus = new BoolSetting("TopMenu",
			"showStatus", true);
	public final BoolSetting helpKnown = new BoolSetting("help", "I_Known",
			false);
	public final BoolSetting firstRun = new BoolSetting("help", "first_run",
			true);
	public final BoolSetting allow3GNet = new BoolSetting("network",
			"isAllow3GNet", false);
	private final BoolSetting allowAnalytic = new BoolSetting("analytic",
			"isAllowAnalytic", true);
	/**
	 * Only incrementOpenCount writes this counter, and isOpenCountFifteen reads it.
	 */
	public final IntSetting openCount = new IntSetting("System", "OpenCount", 0);
	public final StringPref wallpaperId = new StringPref("wallpaper", "id", "");
	public final BoolSetting quitWithoutConfirm = new BoolSetting("default",
			"quitWithoutConfirm", false);
	/**
	 * Set once in onCreate from the ro.product.device system property and never cleared
	 * afterwards.
	 */
	private boolean blazeDevice;
	private final BoolSetting allowSync = new BoolSetting("sync",
			"isAllowSync", true);
	private final BoolSetting startUpSync = new BoolSetting("sync",
			"isStartUpSync", false);

	private final BoolSetting syncedFromServer = new BoolSetting("sync",
			"isSyncedFromServer", false);

	private final BoolSetting switchPowerOn = new BoolSetting("sync",
			"isSwitchPowerOn", false);

	/**
	 * Setting instance here lets getInstance work even before onCreate runs; onCreate assigns it
	 * again, and onTerminate sets it back to null.
	 */
	public HandyNoteAndroidApplication() {
		instance = this;
	}

	public boolean getSwitchPowerOn() {
		return switchPowerOn.get();
	}

	public void setSwitchPowerOn(boolean isSwitchPower) {
		switchPowerOn.set(isSwitchPower);
	}

	public boolean getAllow3GNet() {
		return allow3GNet.get();
	}

	public void setAllow3GNet(boolean isAllow3GNet) {
		allow3GNet.set(isAllow3GNet);
	}

	public final BoolSetting synceDelete = new BoolSetting("sync",
			"isSynceDelete", false);
	public final BoolSetting synceFolder = new BoolSetting("sync",
			"isSynceFolder", false);
	public final BoolSetting synceOnlyWifi = new BoolSetting("sync",
			"isSynceOnlyWifi", true);

	private final BoolSetting banSync = new BoolSetting("sync", "isBanSync",
			true);
	public final BoolSetting syncNotify = new BoolSetting("sync",
			"isSyncNotify", true);

	public final BoolSetting showSyncStatus = new BoolSetting("sync",
			"isShowSyncStatue", false);

	public final LongConfig lastSyncTime = new LongConfig("sync", "lastSyncTime", 0L);

	/**
	 * The default is 1000 * 60 = 60000, which is one minute if read as milliseconds.
	 */
	private final LongConfig autoSyncInterval = new LongConfig("sync", "AutoSynce", 1000 * 60);
	public final BoolSetting autoUpload = new BoolSetting("sync", "autoUpload",
			true);

	public final BoolSetting onlyCheckNotExistDoc = new BoolSetting("sync",
			"isOnlyCheckNotExistDoc", true);

	public final LongConfig syncFrequencyTime = new LongConfig("sync", "SyncfreqTime", -1);

	/*
	 * evernote preference
	 */
	public final StringPref tagId = new StringPref("evernote", "tagId", "");
	public final StringPref pdfNotebookId = new StringPref("evernote",
			"pdfNotebookId", "");
	public final StringPref imgNotebookId = new StringPref("evernote",
			"imgNotebookId", "");

	/**
	 * The default is 60 * 5 * 1000 = 300000, which is five minutes if read as milliseconds.
	 */
	public final LongConfig autoSaveInterval = new LongConfig("editSetting",
			"autoSaveInterval", 60 * 5 * 1000);

	/**
	 * A new array is built on each call, so a caller that changes its copy does not affect other
	 * callers.
	 */
	public static String[] getNoteSuffixes() {
		return new String[] { ".hnf", ".evernote", ".enex" };
	}

	public String getTagId() {
		return tagId.get();
	}

	public void setTagId(String tagId) {
		this.tagId.set(tagId);
	}

	public String getPdfNotebookId() {
		return pdfNotebookId.get();
	}

	public void setPdfNotebookId(String pdfNotebookId) {
		this.pdfNotebookId.set(pdfNotebookId);
	}

	public String getImgNotebookId() {
		return imgNotebookId.get();
	}

	public void setImgNotebookId(String imgNotebookId) {
		this.imgNotebookId.set(imgNotebookId);
	}

	/**
	 * Both the stored user preference (default true) and the config's isAllowAnalytic flag must be
	 * true; a null config turns analytics off.
	 */
	public boolean isAnalyticAllowed() {
		return allowAnalytic.get()
				&& config != null && config.isAllowAnalytic;
	}

	public long getAutoSyncInterval() {
		return autoSyncInterval.get();
	}

	public void setAutoSyncInterval(long interval) {
		autoSyncInterval.set(interval);
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Adds one and stores the result. If the stored value is Integer.MAX_VALUE - 1, the sum
	 * reaches MAX_VALUE and is reset to 1 before it is stored, so the counter does not go
	 * negative.
	 */
	public int incrementOpenCount() {
		int count = openCount.get();
		count += 1;
		if (count >= Integer.MAX_VALUE)
			count = 1;
		openCount.set(count);
		return count;
	}

	/**
	 * This is an exact comparison: it is true only while the stored count is 15, and the next
	 * incrementOpenCount makes it false again.
	 */
	public boolean isOpenCountFifteen() {
		if (openCount.get() == 15)
			return true;
		return false;
	}

	public boolean isBlazeDevice() {
		return blazeDevice;
	}

	private boolean samsungDevice;

	public static HandyNoteAndroidApplication getInstance() {
		return instance;
	}

	public void markHelpKnown() {
		helpKnown.set(true);
	}

	/**
	 * Returns true the first time it is called and clears the flag in the same call, so every
	 * later call returns false.
	 */
	public boolean consumeFirstRun() {
		boolean isFirstRun = firstRun.get();
		if (isFirstRun)
			firstRun.set(false);
		return isFirstRun;
	}

	public void setConfig(AppConfig config) {
		this.config = config;
	}

	/**
	 * The config's appstore field serves as the brand name for isBrand, isTestBuild and
	 * isRestrictedBuild; it is null when there is no config.
	 */
	public String getConfigPackageName() {
		return (config != null) ? config.appstore : null;
	}

	/**
	 * A blank startActivity is written back into the config, so later reads of
	 * config.mainActivity see the shelf activity too.
	 */
	public String getStartActivityName() {
		if (config != null) {
			AppConfig appConfig = config;
			if (StringUtils.isBlank(appConfig.mainActivity))
				appConfig.mainActivity = SimpleDocShelfActivity.class.getName();

			return appConfig.mainActivity;
		}
		// With no config, the shelf activity name is returned but not stored anywhere.
		return SimpleDocShelfActivity.class.getName();
	}

	/**
	 * Trace: if KeyManager reports the package as authorized or as blocked, the result is false.
	 * Otherwise it is true when config.isCheckLicense is set or when the APK package name contains
	 * the flavor string. For example, a package name containing "google" with flavor "google"
	 * gives true.
	 */
	public boolean isTestBuild() {
		if (KeyManager.getInstance(this)
				.isAuthorized(this, getConfigPackageName())
				|| KeyManager.getInstance(this).isBlocked(this,
						getConfigPackageName())) {
			return false;
		}

		String apkPackageName = this.getPackageName();

		if ((config != null && config.isCheckLicense)
				|| apkPackageName.indexOf(flavor) != -1)
			return true;

		return false;
	}

	/**
	 * Matching ignores case, so "Amazon" matches a config package "amazon". A blank config package
	 * or a blank brand always gives false.
	 */
	public boolean isBrand(String brand) {
		String configPackageName = this.getConfigPackageName();

		return StringUtils.isBlank(configPackageName)
				|| StringUtils.isBlank(brand) ? false : configPackageName
				.equalsIgnoreCase(brand);
	}

	public boolean isConfigFlagN() {
		return (config != null) ? config.flagN : false;
	}

	public boolean isSketchEnabled() {
		return (config != null) ? config.isAllowSketch : false;
	}

	public boolean isConfigFlagM() {
		return (config != null) ? config.isAllowSpen : false;
	}

	/**
	 * Unlike most flag getters here, this one and isConfigFlagW return true when there is no
	 * config.
	 */
	public boolean isConfigFlagG() {
		return (config != null) ? config.isAllowRecordAudio : true;
	}

	public boolean hasCamera() {
		return ProductOpener.hasSystemFeature(this, "android.hardware.camera");
	}

	public boolean isWidgetEnabled() {
		return (config != null) ? config.isAllowWidget : false;
	}

	public boolean isSketchInRootView() {
		return (config != null) ? config.flagJ : false;
	}

	public boolean isConfigFlagV() {
		return (config != null) ? config.isAllowFilterImg : false;
	}

	public boolean isPhotoFrameEnabled() {
		return (config != null) ? config.isAllowPhotoFrame : false;
	}

	public boolean isConfigFlagW() {
		return (config != null) ? config.isAllowPDF : true;
	}

	public void setAllowSync(boolean allow) {
		allowSync.set(allow);
	}

	public boolean getAllowSync() {
		return allowSync.get();
	}

	/**
	 * Sync is active only when the config allows it (isAllowSync) and the user's allowSync
	 * preference is also true. A null config gives false.
	 */
	public boolean isSyncActive() {
		AppConfig config = this.config;

		boolean active = config != null ? config.isAllowSync : false;

		if (active && allowSync.get())
			active = true;
		else
			active = false;

		return active;
	}

	/**
	 * The ternary is evaluated as (authorized || (notRestrictedOrNoConfig && !chineseBuild) &&
	 * !blocked) ? false : true. So an authorized package is never restricted. An unauthorized one
	 * is unrestricted only if the config does not set restricted, LocaleUtil does not report a
	 * Chinese build, and KeyManager does not block it.
	 */
	public boolean isRestrictedBuild() {
		return ((KeyManager.getInstance(this).isAuthorized(this,
				getConfigPackageName()))
				|| ((config == null || !config.restricted) && !LocaleUtil
						.isChineseBuild(this)) && !KeyManager.getInstance(this)
					.isBlocked(this, getConfigPackageName())) ? false : true;
	}

	/**
	 * Falls back to "G" when there is no config or when its region is blank.
	 */
	public String getConfigRegion() {
		String region = (config != null) ? config.region : null;

		if (StringUtils.isBlank(region))
			region = "G";

		return region;
	}

	/**
	 * The region is appended directly before the version code with no space between them:
	 * versionName "2.1", region "G" and versionCode 57 give "Version 2.1 G57". Any exception is
	 * printed and the method returns null.
	 */
	public String getVersionInfo() {
		String versionInfo = null;
		try {
			PackageManager pm = this.getPackageManager();
			String packName = this.getPackageName();
			String versionName = pm.getPackageInfo(packName,
					PackageManager.GET_META_DATA).versionName;
			String versionCode = String.valueOf(pm.getPackageInfo(packName,
					PackageManager.GET_META_DATA).versionCode);
			StringBuilder sb = new StringBuilder();
			versionInfo = sb.append("Version ").append(versionName).append(" ")
					.append(HandyNoteAndroidApplication.getInstance()
							.getConfigRegion()).append(versionCode).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionInfo;
	}

	/**
	 * Returns null if the package lookup throws.
	 */
	public String getVersionName() {
		String versionName = null;
		try {
			PackageManager pm = this.getPackageManager();
			String packName = this.getPackageName();
			versionName = pm.getPackageInfo(packName,
					PackageManager.GET_META_DATA).versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Registered at the end of onCreate and unregistered in onTerminate. On each connectivity
	 * broadcast it starts or stops section sync, depending on whether SectionRegistry reports the
	 * network as ready.
	 */
	BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

				SectionRegistry.getInstance(context);
				// Sync is stopped whenever the network is not ready, so a later connectivity
				// broadcast is what restarts it.
				if (SectionRegistry.isNetworkReady(context)) {
					SectionRegistry.getInstance(context).startSync();
					Log.d("mark", "ok");
				} else {
					SectionRegistry.getInstance(context).stopSync();
					Log.d("mark", "no");

				}

			}
		}

	};

	@Override
	public void onCreate() {
		super.onCreate();
		HandyNoteAndroidApplication.instance = this;
		// ActivityComponents is initialized with the package name here, before
		// registerStartActivity uses that same name further down.
		ActivityComponents.init(this.getPackageName());
		ScreenManager.setApplication(this);
		// The config has to be loaded before any of the config-dependent steps below, because the
		// storage path, credentials, start activity and orientation all read it.
		AppConfigLoader.loadAppConfig(this);

		// The field starts out as a new AppConfig, so it is null here only if setConfig(null) was
		// called.
		if (this.config != null) {
			AppConfig storageConfig = config;

			// A blank storage subdirectory is replaced with "com.dorlanex" and kept in the config
			// before the path is set.
			if (StringUtils.isBlank(storageConfig.appSubPath)) {
				storageConfig.appSubPath = "com.dorlanex";
			}

			// The storage subdirectory is set from the config before any later code that may build
			// file paths, such as setWallpaper's use of Paths.pageBitmapPath.
			Paths.setAppbodyExternalStorageSubDirectory(storageConfig.appSubPath);

			AppConfig facebookConfig = config;

			// Credentials are passed on only when both the id and the key are non-blank; if either
			// is missing, Hackbook is left unconfigured.
			if (!StringUtils
					.isBlank(facebookConfig.facebookAppId)
					&& (!StringUtils.isBlank(facebookConfig.facebookAppKey))) {
				Hackbook.setAppCredentials(facebookConfig.facebookAppId, facebookConfig.facebookAppKey);
			}

			AppConfig analyticsConfig = config;

			// The analytics key is set only when the config provides a non-blank one.
			if (!(StringUtils.isBlank(analyticsConfig.flurryKey))) {
				Analytics.setApiKey(analyticsConfig.flurryKey);
			}
		}

		// getStartActivityName may write the shelf activity name back into the config when the
		// config's mainActivity is blank.
		ActivityComponents.registerStartActivity(this.getPackageName(), getStartActivityName());
		// Every process start resets this flag; other code sets it through setInitialized.
		initialized = false;
		WidgetCreatorRegistry.getInstance().init(this);
		NoteletRegistry.getInstance().init(this);
		// Handwriting is scaled by the display density, for example 2.0 on a screen that reports
		// that density.
		HandwritingSettings.setScale(ScreenInfo.getInstance(this)
				.getDisplayMetrics().density);

		// The manufacturer property is read only when the device property does not match, so at
		// most one of blazeDevice and samsungDevice is set.
		String apkDevice = ProductOpener.getSystemProperty("ro.product.device");
		if (apkDevice != null && apkDevice.equalsIgnoreCase("blaze"))
			blazeDevice = true;
		else {
			apkDevice = ProductOpener.getSystemProperty("ro.product.manufacturer");
			if (apkDevice != null
					&& apkDevice.equalsIgnoreCase("samsung"))
				samsungDevice = true;
		}

		new XSQLiteConfig(this);
		new LoadingDialogQueue();
		MenuManager.registerMenus();

		KeyManager keyMan = KeyManager.getInstance(this);
		this.getConfigPackageName();
		keyMan.startKeyService();
		ThemeManager.getInstance().reload();
		// The page cache lists are emptied on startup so that no pages remain from an earlier
		// state of the singleton.
		PageCache pageCache = PageCache.getInstance();
		pageCache.pages.clear();
		pageCache.pageKeys.clear();
		WidgetManager.getInstance().setContext(this);
		CalendarWidgetManager.release();
		// onTerminate resets the notification id to the same starting value.
		AlarmScheduler.getInstance().notificationId = 0x10000000;
		ContactTemplates.getInstance().init(this);
		allowLandscape.set(true);

		// Orientation changes are enabled when either the config's isAllowLandscape or the stored
		// allowLandscape preference is true.
		ScreenManager.setOrientationEnabled((config != null && config.isAllowLandscape)
				|| allowLandscape.get());

		/* Setup package entries */

		if (!this.isKnownPackage())
			PackageResolver.addEntry(new PackageResolver.AppEntry("handyNote",
					19, 1, false, null,
					null));

		// The handyNote entry above is added only when the package name is outside
		// isKnownPackage's list. This entry and all of the following ones are added on every
		// onCreate.
		PackageResolver.addEntry(new PackageResolver.AppEntry("NotesOnLife",
				19, 1, false, null, null));
		PackageResolver.addEntry(new PackageResolver.AppEntry("HandyAlbum",
				19, 1, false, null, null));
		PackageResolver.addEntry(new PackageResolver.AppEntry("TagOnVoice",
				19, 1, false, null, null));
		PackageResolver.addEntry(new PackageResolver.AppEntry("memo.free",
				1, 1, true, null, null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Classic",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						"edf47e7e-d43c-456c-a9d4-5ae8dba49062"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Album1",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_NOTESONLIFE,
						"b27dde68-0ad4-4286-a3fc-ea7b7c92dd57"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Diary",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						"3db1e460-a696-4a90-998a-6b9b120fe856"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"NewYearAlbum",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_NOTESONLIFE,
						"2b6e3e75-369b-443b-9c9f-a7c03773315c"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"NewYear",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_NOTESONLIFE,
						"d417fda2-91eb-4083-978c-f85ac44bee71"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Health",
						1,
						2,
						false,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						"b00e45cc-a090-4522-bd8f-06114a9d5225"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"cover",
						1,
						2,
						false,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_NOTESONLIFE_AND_HANDYALBUM,
						PackageResolver.NO_VALUE));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"BabyAlbum",
						1,
						2,
						false,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_NOTESONLIFE,
						"6cdd93bf-05ed-4ab5-9204-886e4d4b02e7"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"BirthdayAlbum",
						1,
						2,
						false,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_NOTESONLIFE,
						"baa241b2-af9d-4678-9332-5a1e46745d3a"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"LoveAlbum",
						1,
						2,
						false,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_NOTESONLIFE,
						"892384bf-efc9-481d-90da-d0f71330d1eb"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Symbol",
						1,
						2,
						false,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_NOTESONLIFE_AND_HANDYALBUM,
						PackageResolver.NO_TEXT));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"PartyTime",
						1,
						2,
						false,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYALBUM_AND_NOTESONLIFE,
						"8d699014-372c-40c7-ae78-aa3e33294c69"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"FamilyBudget",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						"fddd34c4-42e4-415a-8a94-ab752ec65bb4"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Vegetarian",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						"bf0740e6-c7fe-492b-8d08-d67853724fad"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"ChristmasBudget",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						"8c8cf49b-0e81-4178-87ce-9102923f4b88"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"2014Planner",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						"fc6c7671-7b05-44cd-b32d-eed4cc026189"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Diary2",
						1,
						2,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						"c03fcf22-e001-4112-805c-c45bdab2bf6a"));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"photoEditor",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_NOTESONLIFE_AND_HANDYALBUM,
						null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"pim",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Chart",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"ListSet",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Budget",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"Calendar",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"UnitConverter",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"CurrencyConverter",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						null));
		PackageResolver
				.addEntry(new PackageResolver.AppEntry(
						"WeatherToday",
						1,
						3,
						true,
						PackageResolver.AppEntry.SupportLevel.SUPPORT_HANDYNOTE_AND_NOTESONLIFE,
						null));

		SectionRegistry.getInstance(this);
		// The registry instance is obtained either way, but onAppCreate runs only when both the
		// config and the user preference allow sync.
		if (this.isSyncActive())
			SectionRegistry.getInstance(this).onAppCreate(this);

		// The receiver is registered last, after the sync state has been set up, so connectivity
		// callbacks act on an initialized SectionRegistry.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // register
																	// for
																	// general
																	// connectivity
																	// changes
		this.registerReceiver(connectivityReceiver, filter);
	}

	public int getDefaultWriteMode() {
		return HandwritingConfig.defaultWriteMode;
	}

	/**
	 * This is an exact package name comparison that ignores case; isPhotoPackage, by contrast,
	 * uses a substring test.
	 */
	public boolean isMainPackage() {
		return this.getPackageName().equalsIgnoreCase("com.dorlanex.handyNote.main");
	}

	public boolean isAmazon() {
		return this.isBrand("amazon");
	}

	public boolean isSamsung() {
		return this.isBrand("samsung");
	}
	public boolean isGoogle() {
		return this.isBrand("google");
	}
	
	public boolean isLenovo() {
		return this.isBrand("lenovo");
	}

	public boolean isSamsungPackage() {
		return this.getPackageName().equalsIgnoreCase("com.dorlanex.handyNote.samsung");
	}

	public boolean isAmazonPackage() {
		return this.getPackageName().equalsIgnoreCase("com.dorlanex.notesOnLife.amazon");
	}

	/**
	 * If the config brand matches the one isSamsung checks, the answer comes from
	 * isSamsungPackage. Otherwise any package name containing "notesOnLife" counts.
	 */
	public boolean isNotesOnLifeBuild() {
		return !this.isBrand("samsung") ? this.getPackageName().contains("notesOnLife")
				: this.isSamsungPackage();
	}

	/**
	 * This is a substring test, so longer names that start with this prefix also match.
	 */
	public boolean isPhotoPackage() {
		return this.getPackageName().contains("com.dorlanex.handyNote.photo");
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated process environments, so this cleanup cannot
		// be counted on to run on real devices.
		super.onTerminate();
		KeyManager.getInstance(this).detachContext();
		ThemeManager.getInstance().release();
		PageCache pageCache = PageCache.getInstance();
		pageCache.pages.clear();
		pageCache.pageKeys.clear();
		// After this, the page cache lists are null, so code that touches PageCache afterwards
		// cannot assume the lists exist.
		pageCache.pages = null;
		pageCache.pageKeys = null;
		ScreenManager.setApplication(null);
		WidgetManager.getInstance().release();
		ResourceCache.getInstance(this).release();
		AlarmScheduler.getInstance().notificationId = 0x10000000;
		WidgetCreatorRegistry.getInstance().release();
		NoteletRegistry.getInstance().release();
		ContactTemplates.getInstance().release();

		SectionRegistry.getInstance(this).releaseSync(this);
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
		// That exception and any other are swallowed here so the rest of the teardown still runs.
		try {
			this.unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {

		}
		// From here on, getInstance returns null until a new instance is constructed.
		HandyNoteAndroidApplication.instance = null;
	}

	public boolean isMemoPackage() {
		// The dots on both sides require a whole segment: "a.memo.free" matches, but a name that
		// ends in ".memo" does not.
		return this.getPackageName().indexOf(".memo.") != -1;
	}

	public boolean isFreeNotePackage() {
		// This needs ".note.free." in the middle of the name, so a package ending in ".note.free"
		// does not match.
		return this.getPackageName().indexOf(".note.free.") != -1;
	}

	public boolean isKnownPackage() {
		// Both the list and the package name are wrapped in semicolons, so only whole names match.
		// "com.dorlanex.handyNote.main" matches, but a prefix such as "com.dorlanex.handyNote.mai"
		// does not.
		return (";com.dorlanex.handyNote.general;com.dorlanex.handyNote.google;com.dorlanex.handyNote.main;")
				.indexOf((";" + this.getPackageName() + ";")) != -1;
	}

	public int hasGlEs2Support() {
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0. The method returns 1 for 2.0 or higher and 0 otherwise.
		int supported = (((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE))
				.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000) ? 1
				: 0;
		return ((supported != 0) ? 1 : 0);
	}

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public static byte[] getKeyBytes() {
		return HandyNoteAndroidApplication.keyBytes;
	}

	public void clearWallpaperId() {
		// Clearing stores an empty string rather than removing the preference.
		wallpaperId.set("");
	}

	public static boolean isNoteOrMemoMimeType(String mimeType) {
		// A null MIME type gives false without calling FormatConfig. Otherwise the type matches if
		// it is either a note type or a memo type.
		return (mimeType != null && (FormatConfig.isNoteMimeType(mimeType) || FormatConfig
				.isMemoHmf(mimeType)));
	}

	/**
	 * Returns at once; decoding, scaling and setting the wallpaper all happen on a new background
	 * thread. The id parameter is not used, and any failure is only printed, so the caller gets no
	 * result.
	 */
	public void setWallpaper(final String id, final String bitmapName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				WallpaperManager mWpm = null;
				Context mCon = HandyNoteAndroidApplication.this;
				String mStrId = id;
				// Without the SET_WALLPAPER permission the thread ends and does nothing.
				if (ProductOpener.hasPermission(mCon,	android.Manifest.permission.SET_WALLPAPER)) {
					// The file path is the page bitmap directory plus bitmapName plus ".png"; a
					// missing file, or one that fails to decode, ends the thread quietly.
					String filename = Paths.pageBitmapPath() + "/" + bitmapName
							+ ".png";
					if (mCon != null && filename != null) {
						File file = new File(filename);
						if (file.exists()) {
							Bitmap bitmap = null;
							bitmap = ImageUtil.decodeFileOriented(filename, 0);
							if (mCon != null && bitmap != null
									&& !bitmap.isRecycled()) {
								try {
									mWpm = WallpaperManager.getInstance(mCon);
									int bitmapWidth = mWpm
											.getDesiredMinimumWidth();
									int bitmapHeight = mWpm
											.getDesiredMinimumHeight();

									Bitmap newBitmap = bitmap;
									int screenWidth = ScreenManager
											.getScreenSize(mCon)[0];
									// The bitmap is widened only when the wallpaper's desired
									// width is larger than the screen width. For example, a
									// desired size of 1440x1440 on a 720-wide screen uses
									// expandToWidth(1440), while 1440x1280 uses doubleWidth.
									if (bitmapWidth > screenWidth) {
										if (bitmapWidth == bitmapHeight) {
											newBitmap = BitmapExpander
													.expandToWidth(bitmapWidth,
															bitmap);
										} else {
											newBitmap = BitmapExpander
													.doubleWidth(bitmap);
										}
									}
									// The original bitmap is recycled only when scaling produced a
									// different object, so the bitmap passed to setBitmap is never
									// the one that was just recycled.
									if (newBitmap != null
											&& newBitmap != bitmap) {
										bitmap.recycle();
										bitmap = null;
									}
									if (newBitmap != null) {
										mWpm.setBitmap(newBitmap);
									}
								} catch (Exception e) {
									e.printStackTrace();
									System.out.println("-------e----------->" + e);
								}
							}
						}
					}
				}
			}
		}).start();
	}

	public boolean containsWallpaperId(String id) {
		// This is a substring test on the stored value: id "1" matches a stored "12". A null
		// stored value gives false.
		String wId = wallpaperId.get();
		if (wId != null) {
			return wId.indexOf(id) != -1;
		}
		return false;
	}

	/**
	 * Set by the constructor and onCreate and cleared by onTerminate; it is null before
	 * construction and after termination.
	 */
	private static HandyNoteAndroidApplication instance = null;
	public boolean initialized = false;
	/**
	 * It starts as an empty AppConfig instead of null; setConfig replaces it, and every getter
	 * still checks for null.
	 */
	private AppConfig config = new AppConfig();
	/**
	 * isTestBuild looks for this string inside the APK package name.
	 */
	private String flavor = "google";
}
