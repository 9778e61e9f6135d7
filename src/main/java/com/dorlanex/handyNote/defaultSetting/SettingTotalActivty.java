/*
 * Builds the settings screen. onCreate binds the setting_total views and restores each collapsible
 * section's expanded or collapsed state from the "categoryFalg" preferences. It also copies
 * current values from TipManager, FreeDrawSettings, ScreenManager, SignatureStore and the
 * application object into switches and radio buttons, and adds listeners that write changes
 * straight back. onClick handles every row and section header by view id: it either starts another
 * activity or background task, or flips a section and commits its "0"/"1" flag. The key section
 * appears only while KeyManager reports the configured package as blocked, and a receiver
 * registered in onCreate refreshes it through refreshHandler until onDestroy unregisters it.
 */
package com.dorlanex.handyNote.defaultSetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.shelf.simple.HnfChooserActivity;
import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.handyNote.wallpaper.SettingsActivity;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import java.util.HashMap;

import unnamed.ExportDocumentsTask;
import unnamed.Analytics;
import unnamed.DocumentImportTask;
import unnamed.FreeDrawSettings;
import unnamed.KeyManager;
import unnamed.LicenseChecker;
import unnamed.LocaleUtil;
import unnamed.PenDetector;
import unnamed.ProductOpener;
import unnamed.R;
import unnamed.GuideDownloadTask;
import unnamed.ScreenManager;
import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.SignatureStore;
import unnamed.ThemeIds;
import unnamed.ThemePackageDownloadTask;
import unnamed.ThemeResourceDownloadTask;
import unnamed.ThemeSkinDownloadTask;
import unnamed.TemplateConnectionManager;
import unnamed.TipManager;

/**
 * Implements View.OnClickListener itself, so all section headers and rows share one handler,
 * onClick, which tells them apart by view id.
 */
public class SettingTotalActivty extends SherlockActivity implements View.OnClickListener
{

	/**
	 * Holds one string flag per collapsible section, "1" (the default when the key is absent) for
	 * expanded and "0" for collapsed. It is static and public, but it stays null until the first
	 * onCreate assigns it, and each later onCreate assigns it again.
	 */
	public static SharedPreferences settingsPrefs;

	/**
	 * Views of the key section; apart from setting listeners, only updateKeySection and the
	 * key_category branch of onClick change their visibility.
	 */
	Button buyKeyButton;
	RelativeLayout keyCategory;
	ImageView keySwitch;

	LinearLayout keyContent;

	LinearLayout keyDividingLine;

	/**
	 * Receives the text from LicenseChecker.describeRemaining each time updateKeySection runs
	 * while the key is blocked.
	 */
	TextView timeoutTip;

	RelativeLayout helpCategory;

	ImageView helpSwitch;

	LinearLayout helpContent;

	LinearLayout helpDividingLine;

	/**
	 * Header, switch image, content and divider of the recover, datas and edit sections; each
	 * header's onClick branch keeps them in step, with the divider visible exactly when the
	 * content is hidden.
	 */
	RelativeLayout recoverCategory;
	RelativeLayout datasCategory;
	RelativeLayout editCategory;

	ImageView recoverSwitch;
	ImageView datasSwitch;
	ImageView syncSwitch;
	ImageView editSwitch;

	LinearLayout recoverContent;
	LinearLayout datasContent;
	LinearLayout editContent;

	LinearLayout recoverDividingLine;
	LinearLayout datasDividingLine;
	LinearLayout editDividingLine;

// Wallpaper
	RelativeLayout wallpaperCategory;
	ImageView wallpaperSwitch;
	LinearLayout wallpaperContent;
	LinearLayout wallpaperDividingLine;

	TextView tipsTitle;
	TextView recoverGuide;
	RelativeLayout syncSetting;
	TextView notesTitle;
	TextView recoverCover;
	TextView recoverSymbol;
	TextView recoverNoteTemplate;
	RelativeLayout importTitle;

	RelativeLayout restoreTitle;
	RelativeLayout backupTitle;

	RelativeLayout setLiveWallpaperTitle;
	RelativeLayout pickLiveWallpaperTitle;
	RelativeLayout fontTitle;
	RelativeLayout drawTitle;
	RelativeLayout syncDropboxSetting;

	/**
	 * Each switch is checked when its setting is on, and the code always moves the text gravity
	 * with it: right for on, left for off, so both calls must change together.
	 */
	ToggleButton tipsSwitch;
	ToggleButton turnOffScreenSwitch;
	ToggleButton notesSwitch;

	// display
	RelativeLayout displayCategory;
	ImageView displaySwitch;
	/**
	 * Shared by the display and system sections: both can hide it, and it is only made visible
	 * when the first value from ScreenManager.getScreenSize is above 600.
	 */
	RelativeLayout displayContent;
	RadioGroup displayRadioGroup;
	RadioButton autoRotationRadio;
	RadioButton horizontalScreenRadio;
	RadioButton verticalScreenRadio;

	/**
	 * Shown or hidden only by the system section; the display header never changes it.
	 */
	LinearLayout turnScreenOffContent;
	LinearLayout displayDividingLine;

	LinearLayout syncContent;

	LinearLayout syncDividingLine;

    RelativeLayout systemProperties;
    ToggleButton quitConfirmSwitch;
    ImageView systemSwitch;

	/**
	 * Compatibility section views; the header is optional, and every setup step for this section
	 * is skipped when it is missing.
	 */
	RelativeLayout compatibilityCategory;
	ImageView compatibilitySwitch;
	LinearLayout compatibilityDividingLine;
	LinearLayout compatibilityContent;

	/**
	 * Rows that hold the three compatibility switches; the finger eraser and pressure rows are
	 * hidden when PenDetector reports the feature unsupported.
	 */
	View compatibilitySpellcheck;
	View compatibilityFingerEraser;
	View compatibilityPressureCheck;

	ToggleButton spellcheckSwitch;
	ToggleButton fingerEraserSwitch;
	ToggleButton pressureCheckSwitch;

	/**
	 * Created and registered in onCreate only while the key is blocked; it stays null otherwise,
	 * which is how onDestroy knows whether to unregister.
	 */
	public BroadcastReceiver keyActivatedReceiver;

	public HashMap<String, SectionInfo> typeMap = new HashMap<String, SectionInfo>();

	/**
	 * Sets everything up in one pass: views, screen size, key state, compatibility switches, click
	 * listeners, saved section flags, current setting values, the wallpaper permission check and
	 * last the key receiver. Later steps can override visibility set by earlier ones.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// The theme has to be applied before super.onCreate and setContentView so the inflated
		// views use it.
		setTheme(ThemeIds.appTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_total);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.settingTitle);
		getSupportActionBar().setIcon(R.drawable.setting_icon);
		// Every section flag read below and written by onClick lives in this file, so it must be
		// assigned before any of them is read.
		settingsPrefs = getSharedPreferences("categoryFalg", Context.MODE_PRIVATE);

		tipsTitle = (TextView)findViewById(R.id.tips_title);
		recoverGuide = (TextView)findViewById(R.id.recover_guide);
		// The guide row only stays visible when ThemeManager holds a user guide theme.
		if(recoverGuide!=null && ThemeManager.getInstance().userGuidTheme == null){
			recoverGuide.setVisibility(View.GONE);
		}

        syncDropboxSetting = (RelativeLayout)findViewById(R.id.sync_dropbox_setting);

		notesTitle = (TextView)findViewById(R.id.notes_title);
		recoverCover = (TextView)findViewById(R.id.recover_cover);
		recoverSymbol = (TextView)findViewById(R.id.recover_symbol);
		recoverNoteTemplate = (TextView)findViewById(R.id.recover_notetemplate);
		importTitle = (RelativeLayout)findViewById(R.id.import_title);
		// The import row is hidden from the start, although it still receives a click listener
		// further down.
		importTitle.setVisibility(View.GONE);
		backupTitle = (RelativeLayout)findViewById(R.id.backup_title);
		restoreTitle = (RelativeLayout)findViewById(R.id.restore_title);
		fontTitle = (RelativeLayout)findViewById(R.id.font_title);
		drawTitle = (RelativeLayout)findViewById(R.id.draw_title);
		setLiveWallpaperTitle = (RelativeLayout)findViewById(R.id.set_live_wallpaper_title);
		pickLiveWallpaperTitle = (RelativeLayout)findViewById(R.id.pick_live_wallpaper_title);
		tipsSwitch = (ToggleButton)findViewById(R.id.tips_switch);
		turnOffScreenSwitch = (ToggleButton)findViewById(R.id.turnoffscreen_switch);
		notesSwitch = (ToggleButton)findViewById(R.id.notes_switch);

		displayRadioGroup = (RadioGroup)findViewById(R.id.radio_display);
		autoRotationRadio = (RadioButton)findViewById(R.id.auto_rotation);
		horizontalScreenRadio = (RadioButton)findViewById(R.id.horizontal_screen);
		verticalScreenRadio = (RadioButton)findViewById(R.id.vertical_screen);

		helpSwitch = (ImageView)findViewById(R.id.help_switch);

		recoverSwitch = (ImageView)findViewById(R.id.recover_switch);

		datasSwitch = (ImageView)findViewById(R.id.datas_switch);
		syncSwitch = (ImageView)findViewById(R.id.sync_switch);
		editSwitch = (ImageView)findViewById(R.id.edit_switch);
		wallpaperSwitch = (ImageView)findViewById(R.id.wallpaper_switch);
		displaySwitch = (ImageView)findViewById(R.id.display_switch);

        systemSwitch = (ImageView)findViewById(R.id.system_switch);
        quitConfirmSwitch = (ToggleButton)findViewById(R.id.quitconfirm_switch);

		turnScreenOffContent = (LinearLayout)findViewById(R.id.turnscreenoff_content);

		helpCategory = (RelativeLayout)findViewById(R.id.help_category);
		recoverCategory = (RelativeLayout)findViewById(R.id.recover_category);
		datasCategory = (RelativeLayout)findViewById(R.id.datas_category);
		editCategory = (RelativeLayout)findViewById(R.id.edit_category);
		wallpaperCategory = (RelativeLayout)findViewById(R.id.wallpaper_category);
		displayCategory = (RelativeLayout)findViewById(R.id.display_category);
		syncSetting = (RelativeLayout)findViewById(R.id.sync_setting);

		helpContent = (LinearLayout)findViewById(R.id.help_content);
		recoverContent = (LinearLayout)findViewById(R.id.recover_content);
		datasContent = (LinearLayout)findViewById(R.id.datas_content);
		editContent = (LinearLayout)findViewById(R.id.edit_content);
		wallpaperContent = (LinearLayout)findViewById(R.id.wallpaper_content);
		displayContent = (RelativeLayout)findViewById(R.id.display_content);

		helpDividingLine = (LinearLayout)findViewById(R.id.help_dividing_line);
		recoverDividingLine = (LinearLayout)findViewById(R.id.recover_dividing_line);
		datasDividingLine = (LinearLayout)findViewById(R.id.datas_dividing_line);
		editDividingLine = (LinearLayout)findViewById(R.id.edit_dividing_line);
		wallpaperDividingLine = (LinearLayout)findViewById(R.id.wallpaper_dividing_line);

		displayDividingLine = (LinearLayout)findViewById(R.id.display_dividing_line);

        systemProperties = (RelativeLayout)findViewById(R.id.system_properties);
        systemProperties.setOnClickListener(this);
		// Compatibility
		compatibilityCategory = (RelativeLayout)findViewById(R.id.compatibility_category);
		compatibilitySwitch = (ImageView)findViewById(R.id.Compatibility_switch);
		compatibilityDividingLine = (LinearLayout)findViewById(R.id.Compatibility_dividing_line);
		compatibilityContent = (LinearLayout)findViewById(R.id.compatibility_content);

		syncDividingLine = (LinearLayout)findViewById(R.id.sync_dividing_line);
		syncContent = (LinearLayout)findViewById(R.id.sync_content);
		compatibilitySpellcheck = findViewById(R.id.compatibility_spellcheck);
		compatibilityFingerEraser = findViewById(R.id.compatibility_fingerEraser);
		compatibilityPressureCheck = findViewById(R.id.compatibility_pressurecheck);
		spellcheckSwitch = (ToggleButton)findViewById(R.id.spellcheck_switch);
		fingerEraserSwitch = (ToggleButton)findViewById(R.id.fingerEraser_switch);
		pressureCheckSwitch = (ToggleButton)findViewById(R.id.pressurecheck_switch);

		// Key
		keySwitch = (ImageView)findViewById(R.id.key_switch);
		keyCategory = (RelativeLayout)findViewById(R.id.key_category);
		keyContent = (LinearLayout)findViewById(R.id.key_content);
		keyDividingLine = (LinearLayout)findViewById(R.id.key_dividing_line);
		buyKeyButton = (Button)findViewById(R.id.buyKey);
		timeoutTip = (TextView)findViewById(R.id.timeout_tip);
		if(keyCategory!=null){
			keyCategory.setOnClickListener(this);
		}
		if(buyKeyButton!=null){
			buyKeyButton.setOnClickListener(this);
		}

		// For example, a first value of 800 shows the orientation choices and hides the divider,
		// while 480 does the reverse; when either view is missing, neither branch runs. The saved
		// display and system flags read later can hide the choices again.
		int[] screenSize = ScreenManager.getScreenSize(this);
		if(displayContent!=null && displayDividingLine!=null && screenSize[0] > 600){
			displayContent.setVisibility(View.VISIBLE);
			displayDividingLine.setVisibility(View.GONE);
		}else if(displayContent!=null && displayDividingLine!=null && screenSize[0] <= 600){
			displayContent.setVisibility(View.GONE);
			displayDividingLine.setVisibility(View.VISIBLE);
		}

		// Runs here so the key section matches the current key state even if no activation
		// broadcast ever arrives.
		updateKeySection();

		if(compatibilityCategory!=null){
			compatibilityCategory.setOnClickListener(this);
			// Unlike the other section flags, "compatibility" is only read when the header exists
			// in this layout.
			String compatibilityKey = settingsPrefs.getString("compatibility", "1");
			if("0".equals(compatibilityKey)){
				compatibilitySwitch.setImageResource(R.drawable.switch_open);
				compatibilityContent.setVisibility(View.GONE);
				compatibilityDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				compatibilitySwitch.setImageResource(R.drawable.switch_close);
				compatibilityContent.setVisibility(View.VISIBLE);
				compatibilityDividingLine.setVisibility(View.GONE);
			}

			if(spellcheckSwitch!=null){

				// The spellcheck listener stores isChecked directly, while the finger eraser and
				// pressure listeners below invert their stored value and then force the switch to
				// match.
				boolean spellEnebled = TextTemplateManager.getInstance().isSpellCheckEnabled();
				spellcheckSwitch.setGravity(spellEnebled ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : (Gravity.CENTER_VERTICAL | Gravity.LEFT));
				spellcheckSwitch.setChecked(spellEnebled);
				spellcheckSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
					{					
						TextTemplateManager.getInstance().setSpellCheckEnabled(isChecked);
						if(false == isChecked){
							spellcheckSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						}
						else{
							spellcheckSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
						}
					}
				});
			}
			if(compatibilityFingerEraser!=null){
				// PenDetector.init is called before each capability query. Each row is hidden on
				// its own when its feature is unsupported, and its switch then gets no listener.
				PenDetector.init(this);
				if(!PenDetector.supportsFingerEraser()){
					compatibilityFingerEraser.setVisibility(View.GONE);
				}else{
					if(fingerEraserSwitch!=null){
						boolean fingerEraser = FreeDrawSettings.getInstance().isFingerEraser();
						fingerEraserSwitch.setGravity(fingerEraser ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : (Gravity.CENTER_VERTICAL | Gravity.LEFT));
						fingerEraserSwitch.setChecked(fingerEraser);
						
						fingerEraserSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener( )
						{
							public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) 
							{
							    // Inverts the stored value instead of reading isChecked. While the
							    // stored value and the switch agree, setChecked passes the value
							    // the tap already set, so CompoundButton fires no second callback.
							    boolean fingerEraser = FreeDrawSettings.getInstance().isFingerEraser();
								FreeDrawSettings.getInstance().setFingerEraser(!fingerEraser);
								if (fingerEraser){
									fingerEraserSwitch.setChecked(false);
									fingerEraserSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
								}
								else{
									fingerEraserSwitch.setChecked(true);
									fingerEraserSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
								}
							}
				          });
					}					
				}	
			}
			if(compatibilityPressureCheck!=null){
				PenDetector.init(this);
				if(!PenDetector.supportsPressure()){
					compatibilityPressureCheck.setVisibility(View.GONE);
				}else{
					if(pressureCheckSwitch!=null){
						boolean pressureCheck = FreeDrawSettings.getInstance().isPressureCheck();
						pressureCheckSwitch.setGravity(pressureCheck ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : (Gravity.CENTER_VERTICAL | Gravity.LEFT));
						pressureCheckSwitch.setChecked(pressureCheck);

						pressureCheckSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener( )
						{
							public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) 
							{
								// Same invert-then-match pattern as the finger eraser switch,
								// applied to the pressure check setting.
								boolean pressureCheck = FreeDrawSettings.getInstance().isPressureCheck();
								FreeDrawSettings.getInstance().setPressureCheck(!pressureCheck);
								if (pressureCheck){
									pressureCheckSwitch.setChecked(false);
									pressureCheckSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
								}
								else{
									pressureCheckSwitch.setChecked(true);
									pressureCheckSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
								}
							}
						});
					}
				}  
			}
		}


		if(recoverCover!=null)
		{
			recoverCover.setOnClickListener(this);
		}
		if(recoverSymbol!=null)
		{
			recoverSymbol.setOnClickListener(this);
		}
		if(recoverNoteTemplate!=null)
		{
			recoverNoteTemplate.setOnClickListener(this);
		}
		// These rows are used without null checks, so the layout must contain all of them, unlike
		// the optional rows guarded above.
		recoverGuide.setOnClickListener(this);
		importTitle.setOnClickListener(this);
		backupTitle.setOnClickListener(this);
		restoreTitle.setOnClickListener(this);
		fontTitle.setOnClickListener(this);
		drawTitle.setOnClickListener(this);
		notesSwitch.setOnClickListener(this);
		setLiveWallpaperTitle.setOnClickListener(this);
		pickLiveWallpaperTitle.setOnClickListener(this);
		helpCategory.setOnClickListener(this);
		recoverCategory.setOnClickListener(this);
		datasCategory.setOnClickListener(this);
		editCategory.setOnClickListener(this);
		wallpaperCategory.setOnClickListener(this);
		displayCategory.setOnClickListener(this);
		syncSetting.setOnClickListener(this);
		if(syncDropboxSetting != null){
			syncDropboxSetting.setOnClickListener(this);
		}

		// Orientations other than sensor, landscape and portrait leave no radio checked. The
		// listener is attached only after this initial check, so restoring the saved choice does
		// not store it again or reapply the lock.
		int orientation = ScreenManager.getInstance().getScreenOrientation();
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR)
			displayRadioGroup.check(R.id.auto_rotation);
		else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			displayRadioGroup.check(R.id.horizontal_screen);
		else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			displayRadioGroup.check(R.id.vertical_screen);
		}
		displayRadioGroup.setOnCheckedChangeListener(orientationListener);

		// A fresh install shows every section expanded because each flag defaults to "1". The
		// recover section uses the key "data" and the datas section uses "datas".
		String syncSetKey = settingsPrefs.getString("syncSet", "1");
		String helpKey = settingsPrefs.getString("help", "1");
		String dataKey = settingsPrefs.getString("data", "1");
		String datasKey = settingsPrefs.getString("datas", "1");
		String editKey = settingsPrefs.getString("edit", "1");
		String wallpaperKey = settingsPrefs.getString("wallpaper", "1");
		String displayKey = settingsPrefs.getString("display", "1");
        String systemKey = settingsPrefs.getString("system","1");

		if("0".equals(syncSetKey)){
			syncSwitch.setImageResource(R.drawable.switch_open);
			syncContent.setVisibility(View.GONE);
			syncDividingLine.setVisibility(View.VISIBLE);
		}
		else{
			syncSwitch.setImageResource(R.drawable.switch_close);
			syncContent.setVisibility(View.VISIBLE);
			syncDividingLine.setVisibility(View.GONE);
		}

		if("0".equals(helpKey)){
			helpSwitch.setImageResource(R.drawable.switch_open);
			helpContent.setVisibility(View.GONE);
			helpDividingLine.setVisibility(View.VISIBLE);
		}
		else{
			helpSwitch.setImageResource(R.drawable.switch_close);
			helpContent.setVisibility(View.VISIBLE);
			helpDividingLine.setVisibility(View.GONE);
		}

		if("0".equals(dataKey)){
			recoverSwitch.setImageResource(R.drawable.switch_open);
			recoverContent.setVisibility(View.GONE);
			recoverDividingLine.setVisibility(View.VISIBLE);
		}
		else{
			recoverSwitch.setImageResource(R.drawable.switch_close);
			recoverContent.setVisibility(View.VISIBLE);
			recoverDividingLine.setVisibility(View.GONE);
		}

		if("0".equals(datasKey)){
			datasSwitch.setImageResource(R.drawable.switch_open);
			datasContent.setVisibility(View.GONE);
			datasDividingLine.setVisibility(View.VISIBLE);
		}
		else{
			datasSwitch.setImageResource(R.drawable.switch_close);
			datasContent.setVisibility(View.VISIBLE);
			datasDividingLine.setVisibility(View.GONE);
		}

		if("0".equals(editKey)){
			editSwitch.setImageResource(R.drawable.switch_open);
			editContent.setVisibility(View.GONE);
			editDividingLine.setVisibility(View.VISIBLE);
		}
		else{
			editSwitch.setImageResource(R.drawable.switch_close);
			editContent.setVisibility(View.VISIBLE);
			editDividingLine.setVisibility(View.GONE);
		}

		if("0".equals(wallpaperKey)){
			wallpaperSwitch.setImageResource(R.drawable.switch_open);
			wallpaperContent.setVisibility(View.GONE);
			wallpaperDividingLine.setVisibility(View.VISIBLE);
		}
		else{
			wallpaperSwitch.setImageResource(R.drawable.switch_close);
			wallpaperContent.setVisibility(View.VISIBLE);
			wallpaperDividingLine.setVisibility(View.GONE);
		}

		// In the expanded case the display choices are only made visible when the first screen
		// size value exceeds 600; otherwise they keep the visibility set earlier.
		if("0".equals(displayKey)){
			displaySwitch.setImageResource(R.drawable.switch_open);
			displayContent.setVisibility(View.GONE);
			displayDividingLine.setVisibility(View.VISIBLE);
		}
		else{

			displaySwitch.setImageResource(R.drawable.switch_close);

			if(ScreenManager.getScreenSize(this)[0] > 600){
				displayContent.setVisibility(View.VISIBLE);
				displayDividingLine.setVisibility(View.GONE);
			}
		}

        // Applied after the display flag and acting on the same views, so a collapsed system
        // section hides the display choices even when "display" is "1". For example, with display
        // "1", system "0" and a first size value of 800, the display step shows the choices, then
        // this step hides them and shows the divider.
        if (systemKey.equals("0")){
            systemSwitch.setImageResource(R.drawable.switch_open);
            displayContent.setVisibility(View.GONE);
            turnScreenOffContent.setVisibility(View.GONE);
            displayDividingLine.setVisibility(View.VISIBLE);
        }else{
            systemSwitch.setImageResource(R.drawable.switch_close);
            turnScreenOffContent.setVisibility(View.VISIBLE);

            if(ScreenManager.getScreenSize(this)[0] > 600){
                displayContent.setVisibility(View.VISIBLE);
                displayDividingLine.setVisibility(View.GONE);
            }
        }

		// Each switch starts from the value its owner currently holds, not from a preference in
		// this file.
		boolean tipsEnabled = TipManager.getInstance().isEnabled();
		tipsSwitch.setGravity(tipsEnabled ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : (Gravity.CENTER_VERTICAL | Gravity.LEFT));
		tipsSwitch.setChecked(tipsEnabled);

		boolean turnOffEnabled = HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.get();
		turnOffScreenSwitch.setGravity(turnOffEnabled ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : (Gravity.CENTER_VERTICAL | Gravity.LEFT));
		turnOffScreenSwitch.setChecked(turnOffEnabled);
		boolean notesEnabled = SignatureStore.isSignatureShown(this);
		notesSwitch.setGravity(notesEnabled ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : (Gravity.CENTER_VERTICAL | Gravity.LEFT));
		notesSwitch.setChecked(notesEnabled);

		tipsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				// Ignores isChecked and inverts TipManager's current value, then sets the switch
				// to that new value.
				if (TipManager.getInstance().isEnabled())
				{

					tipsSwitch.setChecked(false);
					tipsSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

					TipManager.getInstance().setEnabled(false);
				}
				else
				{

					tipsSwitch.setChecked(true);
					tipsSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

					TipManager.getInstance().setEnabled(true);
				}
			}
		});

		turnOffScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				boolean dontTurnOff = HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.get();
				if (dontTurnOff)
				{
					turnOffScreenSwitch.setChecked(false);
					turnOffScreenSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

					// dontTurnOff ? false : true stores the inverse of the value just read, so
					// this branch stores false and the else branch stores true.
					HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.set(dontTurnOff ? false : true);
				}
				else
				{

					turnOffScreenSwitch.setChecked(true);
					turnOffScreenSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

					HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.set(dontTurnOff ? false : true);
				}
			}
		});

        //退出确认设置
        boolean quitConfirmEnabled = HandyNoteAndroidApplication.getInstance().quitWithoutConfirm.get();
        // The switch shows quitWithoutConfirm as is: checked means leaving without a confirmation.
        if(quitConfirmSwitch != null){
            quitConfirmSwitch.setChecked(quitConfirmEnabled);
            quitConfirmSwitch.setGravity(quitConfirmEnabled ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : (Gravity.CENTER_VERTICAL | Gravity.LEFT));

            quitConfirmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                    // Setting the value the switch already has does not fire the listener again,
                    // so only the gravity change and the stored flag take effect.
                    quitConfirmSwitch.setChecked(isChecked);
                    quitConfirmSwitch.setGravity(isChecked ? (Gravity.CENTER_VERTICAL | Gravity.RIGHT) : (Gravity.CENTER_VERTICAL | Gravity.LEFT));

                    HandyNoteAndroidApplication.getInstance().quitWithoutConfirm.set(isChecked);
                }
            });
        }

		// Runs after the wallpaper flag was applied, so without the SET_WALLPAPER permission the
		// header, content and divider are all hidden whatever the saved flag says.
		if (!ProductOpener.hasPermission(this, "android.permission.SET_WALLPAPER"))
		{
			if(wallpaperCategory!=null){
				wallpaperCategory.setVisibility(View.GONE);
			}
			if(wallpaperContent!=null){
				wallpaperContent.setVisibility(View.GONE);
			}
			if(wallpaperDividingLine!=null){
				wallpaperDividingLine.setVisibility(View.GONE);
			}
		}

		// At most one receiver is made per activity instance. Any exception from the key check or
		// from registration is swallowed so the screen still opens; the key section is then simply
		// not refreshed on activation.
		if (null == keyActivatedReceiver)
		{
			try
			{
				if (KeyManager.getInstance(this).isBlocked(this, HandyNoteAndroidApplication.getInstance().getConfigPackageName()))
				{
					// refresh the key section once the key is activated
					keyActivatedReceiver = new BroadcastReceiver()
					{
						@Override
						public void onReceive( Context context, Intent intent )
						{
							// Hands off to refreshHandler so updateKeySection runs from the
							// handler's queue; the handler does not read the message's what value.
							Message msg = Message.obtain();
							msg.what = 0;
							refreshHandler.sendMessage(msg);
						}
					};
					IntentFilter filter = new IntentFilter();
					filter.addAction("com.handynote.key.activited");
					registerReceiver(keyActivatedReceiver, filter);
				}
			}
			catch (Exception e)
			{}
		}
	}

    @Override
    protected void onResume(){
        super.onResume();

        // The locale is reapplied on every resume. When LocaleUtil.isBackLabelDefault returns
        // false the activity finishes, though the orientation lock is still applied during this
        // call.
        LocaleUtil.applyLocale(this);
        if (!LocaleUtil.isBackLabelDefault(this)) 
        {
            finish();
        }
        ScreenManager.applyOrientationLock(this);
    }

    @Override
	protected void onStart(){
        super.onStart();
        // Paired with endSession in onStop, so each started period of this screen is one analytics
        // session.
        Analytics.startSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession(this);
    }
    
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the locale whenever a configuration change is delivered to this activity.
        LocaleUtil.applyLocale(this);
    }
    
	/**
	 * Built during construction on the thread that creates the activity, so updateKeySection runs
	 * on that thread for any message it receives.
	 */
	Handler refreshHandler = new Handler()
	{
		public void handleMessage( Message msg )
		{
			updateKeySection();
		}
	};

	/**
	 * When the key is blocked, shows the header, restores the "key" flag the same way as the other
	 * sections and fills timeoutTip; otherwise it hides header, content and divider. It is called
	 * from onCreate and from refreshHandler, so each run sets every view again.
	 */
	private void updateKeySection()
	{
		if (KeyManager.getInstance(this).isBlocked(this, HandyNoteAndroidApplication.getInstance().getConfigPackageName()))
		{
			if(keyCategory!=null){
				keyCategory.setVisibility(View.VISIBLE);
			}
			String keyKey = settingsPrefs.getString("key", "1");
			if("0".equals(keyKey)){
				keySwitch.setImageResource(R.drawable.switch_open);
				keyContent.setVisibility(View.GONE);
				keyDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				keySwitch.setImageResource(R.drawable.switch_close);
				keyContent.setVisibility(View.VISIBLE);
				keyDividingLine.setVisibility(View.GONE);
			}

			if(timeoutTip!=null){
				timeoutTip.setText(LicenseChecker.describeRemaining(this));
			}
		}
		else{
			if(keyCategory!=null){
				keyCategory.setVisibility(View.GONE);
			}
			if(keyContent!=null){
				keyContent.setVisibility(View.GONE);
			}
			if(keyDividingLine!=null){
				keyDividingLine.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Any id other than auto_rotation or horizontal_screen, vertical_screen included, selects
	 * portrait. applyOrientationLock is called at once so the new choice also applies to this
	 * screen.
	 */
	private RadioGroup.OnCheckedChangeListener orientationListener = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged( RadioGroup group, int checkedId )
		{

			if (checkedId == R.id.auto_rotation)
			{
				ScreenManager.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
			else if (checkedId == R.id.horizontal_screen)
			{
				ScreenManager.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			else
			{
				ScreenManager.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			ScreenManager.applyOrientationLock(SettingTotalActivty.this);
		}
	};

	/**
	 * view is final so the task callbacks and dialog buttons below can re-enable it later.
	 */
	@Override
	public void onClick( final View view )
	{
		// Handled through an if/else chain on the id; ids not listed here do nothing.
		int id = view.getId();
		if (id == R.id.recover_guide)
		{
			(new GuideDownloadTask(view.getContext(), new GuideDownloadTask.GuideDownloadCallback() {
            })).execute();
		}
		else if (id == R.id.recover_cover)
		{
			// The cover, symbol and note template rows each ask TemplateConnectionManager for
			// their template type, then start their own download task with an empty callback.
			TemplateConnectionManager.getInstance().loadTemplates(view.getContext(), "cover");
			(new ThemePackageDownloadTask(view.getContext(), new ThemePackageDownloadTask.ThemePackageDownloadCallback() {
            })).execute();
		}
		else if (id == R.id.sync_dropbox_setting)
		{
            Context context = view.getContext();

            try
            {
                // A failure to start the sync screen is swallowed, and the click then has no
                // effect.
                Intent intentSettings = new Intent(context, SettingSyncActivty.class);
                context.startActivity(intentSettings);
            }
            catch (Exception e)
            {}
		}
		else if (id == R.id.recover_symbol)
		{
			TemplateConnectionManager.getInstance().loadTemplates(view.getContext(), "symbol");
			(new ThemeSkinDownloadTask(view.getContext(), new ThemeSkinDownloadTask.ThemeSkinDownloadCallback() {
            })).execute();
		}
		else if (id == R.id.recover_notetemplate)
		{
			TemplateConnectionManager.getInstance().loadTemplates(view.getContext(), "note");
			(new ThemeResourceDownloadTask(view.getContext(), new ThemeResourceDownloadTask.ThemeResourceDownloadCallback() {
            })).execute();
		}
		else if (id == R.id.import_title)
		{
			Intent intent = new Intent(view.getContext(), HnfChooserActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			startActivity(intent);
		}
		else if (id == R.id.backup_title)
		{
			// The backup row stays disabled until the export callback reports it finished, so
			// repeated taps cannot start overlapping exports.
			view.setEnabled(false);
			(new ExportDocumentsTask(view.getContext(), new ExportDocumentsTask.ExportCallback() {
                @Override
                public void onFinished() {
                    view.setEnabled(true);
                }
            })).execute();
		}
		else if (id == R.id.restore_title)
		{
			String msg_title = ScreenManager.getResourceString(R.string.restore_doc_title);
			String body = ScreenManager.getResourceString(R.string.restore_doc_msg);
			String button_force_restore = ScreenManager.getResourceString(R.string.restore_doc_bnt_replace);
			String button_resotre = ScreenManager.getResourceString(R.string.restore_doc_bnt_noreplace);
			String button_cancel = ScreenManager.getResourceString(R.string.bnt_cancel);

			// Replace passes true to DocumentImportTask and keep passes false, while cancel only
			// dismisses the dialog. Both import callbacks re-enable the clicked row when the task
			// finishes.
			new AlertDialog.Builder(view.getContext()).setIcon(R.drawable.alert_dialog_icon).setTitle(msg_title).setMessage(body)
					.setPositiveButton(button_force_restore, new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int whichButton )
						{
                            (new DocumentImportTask(view.getContext(), new DocumentImportTask.ImportFinishedCallback() {
                                @Override
                                public void onFinished() {
                                    view.setEnabled(true);
                                }
                            }, true)).execute();
						}
					}).setNeutralButton(button_resotre, new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int whichButton )
						{
                            (new DocumentImportTask(view.getContext(), new DocumentImportTask.ImportFinishedCallback() {
                                @Override
                                public void onFinished() {
                                    view.setEnabled(true);
                                }
                            }, false)).execute();
						}
					}).setNegativeButton(button_cancel, new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int whichButton )
						{
							dialog.cancel();
						}
					}).create().show();
		}
		else if (id == R.id.font_title)
		{
			openFontSettings(view.getContext());
		}
		else if (id == R.id.draw_title)
		{
            Context context = view.getContext();

            try
            {
                Intent intent = new Intent(context, SettingDrawActivty.class);
                context.startActivity(intent);
            }
            catch (Exception e)
            {}
		}
		else if (id == R.id.notes_switch)
		{
			// Resets the switch to the stored state, undoing the toggle the tap itself caused. The
			// state only changes through toggleNotesLock, after PasswordFolderBean.check reports
			// success or onActivityResult sees request 1002 return RESULT_OK.
			boolean notesEnabled = SignatureStore.isSignatureShown(getApplicationContext());
			notesSwitch.setChecked(notesEnabled);
			PasswordFolderBean.CheckListner checkListner = new PasswordFolderBean.CheckListner()
			{
				@Override
				public void checkFinish( boolean isResult, String msg )
				{
					if (isResult)
					{
						toggleNotesLock();
					}
				}
			};
			// The view's context is cast to Activity, so this row must sit in an activity window;
			// 1002 is the request code onActivityResult checks.
			PasswordFolderBean.check((Activity)view.getContext(), checkListner, 1002);
		}
		else if (id == R.id.set_live_wallpaper_title)
		{
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
		}
		else if (id == R.id.pick_live_wallpaper_title)
		{
			try
			{
				// Opens the system wallpaper picker with request code 0, which onActivityResult
				// ignores; if no activity handles it, the exception is only logged.
				startActivityForResult(new Intent(Intent.ACTION_SET_WALLPAPER), 0);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (id == R.id.key_category)
		{
			// Each header branch below decides from isShown, which is true only when the content
			// and all its ancestors are visible. It writes "0" or "1" with commit, so the flag is
			// saved before any later onCreate reads it, and swaps the switch image.
			if(keyContent.isShown()){
				settingsPrefs.edit().putString("key", "0").commit();
				keySwitch.setImageResource(R.drawable.switch_open);
				keyContent.setVisibility(View.GONE);
				keyDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("key", "1").commit();
				keySwitch.setImageResource(R.drawable.switch_close);
				keyContent.setVisibility(View.VISIBLE);
				keyDividingLine.setVisibility(View.GONE);
			}
		}
		else if (id == R.id.buyKey)
		{
			// The array from getKeyPackages needs at least two entries because index 1 is passed
			// on; the result of isInstalled is not used here.
			String[] packages = KeyManager.getKeyPackages((Context)this,HandyNoteAndroidApplication.getInstance().getConfigPackageName());
			KeyManager.isInstalled((Context)this, packages[1], HandyNoteAndroidApplication.getInstance().getConfigPackageName());
		}
		else if (id == R.id.sync_setting)
		{
			if(syncContent.isShown()){
				settingsPrefs.edit().putString("syncSet", "0").commit();
				syncSwitch.setImageResource(R.drawable.switch_open);
				syncContent.setVisibility(View.GONE);
				syncDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("syncSet", "1").commit();
				syncSwitch.setImageResource(R.drawable.switch_close);
				syncContent.setVisibility(View.VISIBLE);
				syncDividingLine.setVisibility(View.GONE);
			}
		}
		else if (id == R.id.help_category)
		{
			if(helpContent.isShown()){
				settingsPrefs.edit().putString("help", "0").commit();
				helpSwitch.setImageResource(R.drawable.switch_open);
				helpContent.setVisibility(View.GONE);
				helpDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("help", "1").commit();
				helpSwitch.setImageResource(R.drawable.switch_close);
				helpContent.setVisibility(View.VISIBLE);
				helpDividingLine.setVisibility(View.GONE);
			}
		}
		else if (id == R.id.recover_category)
		{
			if(recoverContent.isShown()){
				settingsPrefs.edit().putString("data", "0").commit();
				recoverSwitch.setImageResource(R.drawable.switch_open);
				recoverContent.setVisibility(View.GONE);
				recoverDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("data", "1").commit();
				recoverSwitch.setImageResource(R.drawable.switch_close);
				recoverContent.setVisibility(View.VISIBLE);
				recoverDividingLine.setVisibility(View.GONE);
			}
		}
		else if (id == R.id.datas_category)
		{
			if(datasContent.isShown()){
				settingsPrefs.edit().putString("datas", "0").commit();
				datasSwitch.setImageResource(R.drawable.switch_open);
				datasContent.setVisibility(View.GONE);
				datasDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("datas", "1").commit();
				datasSwitch.setImageResource(R.drawable.switch_close);
				datasContent.setVisibility(View.VISIBLE);
				datasDividingLine.setVisibility(View.GONE);
			}
		}
		else if (id == R.id.edit_category)
		{
			if(editContent.isShown()){
				settingsPrefs.edit().putString("edit", "0").commit();
				editSwitch.setImageResource(R.drawable.switch_open);
				editContent.setVisibility(View.GONE);
				editDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("edit", "1").commit();
				editSwitch.setImageResource(R.drawable.switch_close);
				editContent.setVisibility(View.VISIBLE);
				editDividingLine.setVisibility(View.GONE);
			}
		}
		else if (id == R.id.wallpaper_category)
		{
			if(wallpaperContent.isShown()){
				settingsPrefs.edit().putString("wallpaper", "0").commit();
				wallpaperSwitch.setImageResource(R.drawable.switch_open);
				wallpaperContent.setVisibility(View.GONE);
				wallpaperDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("wallpaper", "1").commit();
				wallpaperSwitch.setImageResource(R.drawable.switch_close);
				wallpaperContent.setVisibility(View.VISIBLE);
				wallpaperDividingLine.setVisibility(View.GONE);
			}
		}
		else if (id == R.id.display_category)
		{
			if(displayContent.isShown()){
				settingsPrefs.edit().putString("display", "0").commit();
				displaySwitch.setImageResource(R.drawable.switch_open);
				displayContent.setVisibility(View.GONE);
				displayDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("display", "1").commit();
				displaySwitch.setImageResource(R.drawable.switch_close);
				// Expanding when the first screen size value is 600 or less saves "1" and changes
				// the icon but leaves the content hidden. Since the system section can hide
				// displayContent, a click on the display header while system is collapsed always
				// takes this expand branch.
				int[] screenSize = ScreenManager.getScreenSize(this);
				if(screenSize[0] > 600){
					displayContent.setVisibility(View.VISIBLE);
					displayDividingLine.setVisibility(View.GONE);
				}
			}
		}
		else if (id == R.id.compatibility_category)
		{
			if(compatibilityContent.isShown()){
				settingsPrefs.edit().putString("compatibility", "0").commit();
				compatibilitySwitch.setImageResource(R.drawable.switch_open);
				compatibilityContent.setVisibility(View.GONE);
				compatibilityDividingLine.setVisibility(View.VISIBLE);
			}
			else{
				settingsPrefs.edit().putString("compatibility", "1").commit();
				compatibilitySwitch.setImageResource(R.drawable.switch_close);
				compatibilityContent.setVisibility(View.VISIBLE);
				compatibilityDividingLine.setVisibility(View.GONE);
			}
		}
        else if( id == R.id.system_properties ){
            // Decided by turnScreenOffContent rather than displayContent, because the display
            // choices can be hidden on small screens while the system section is open.
            if( turnScreenOffContent.isShown() ){

                settingsPrefs.edit().putString("system","0").commit();
                systemSwitch.setImageResource( R.drawable.switch_open );

                displayContent.setVisibility( View.GONE );
                turnScreenOffContent.setVisibility( View.GONE );
                displayDividingLine.setVisibility( View.VISIBLE );
            }else{

                settingsPrefs.edit().putString("system","1").commit();
                systemSwitch.setImageResource( R.drawable.switch_close );

                turnScreenOffContent.setVisibility(View.VISIBLE);

                int[] screenSize = ScreenManager.getScreenSize(this);
                if(screenSize[0] > 600){
                    displayContent.setVisibility(View.VISIBLE);
                    displayDividingLine.setVisibility(View.GONE);
                }
            }
        }
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key finishes with result code 1000 and returns true, so the default back
			// handling does not also run.
			setResult(1000);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		boolean ret;
		switch (item.getItemId())
		{
		// The action bar home button finishes without setting a result, unlike the back key.
		case android.R.id.home:
			finish();
			ret = false;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// 1002 matches the request code passed to PasswordFolderBean.check in onClick; any other
		// request code, including 0 from the wallpaper picker, is ignored.
		if (requestCode == 1002)
		{
			if (resultCode == RESULT_OK)
			{
				toggleNotesLock();
			}
		}
	}

	private void toggleNotesLock()
	{
		// Reads the stored value again rather than the switch, which onClick reset, then writes
		// the inverse to both the switch and SignatureStore. For example, stored true gives an
		// unchecked switch, left gravity, and false stored.
		boolean notesEnabled = SignatureStore.isSignatureShown(getApplicationContext());
		notesSwitch.setChecked(!notesEnabled);
		notesSwitch.setGravity(notesEnabled ? (Gravity.CENTER_VERTICAL | Gravity.LEFT) : (Gravity.CENTER_VERTICAL | Gravity.RIGHT));
		SignatureStore.setSignatureShown(getApplicationContext(), !notesEnabled);
	}

	/**
	 * Static so other screens can open the font settings with their own context; any exception
	 * from startActivity is swallowed.
	 */
	public static void openFontSettings(Context mContext)
	{
		try
		{
			Intent intentFont = new Intent(mContext, SettingFontActivty.class);

			mContext.startActivity(intentFont);
		}
		catch (Exception e)
		{}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if onCreate created a receiver and then clears the field; an exception
		// here, such as for a receiver whose registration failed, is ignored.
		try
        {
            if (null != keyActivatedReceiver){
                unregisterReceiver(keyActivatedReceiver);
                keyActivatedReceiver = null;
            }
        }
        catch (Exception e)
        {}
	}

}
