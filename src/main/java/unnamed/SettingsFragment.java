/*
 * Builds the settings screen. onCreateView inflates the layout, looks up its views into
 * package-visible fields, restores each collapsible section from shared preferences, and wires
 * clicks and switch changes. Every section header routes through onClick, which toggles the
 * section and commits "0" for collapsed or "1" for expanded under that section's key; a missing
 * key reads as expanded. The separate switch listener classes receive this fragment and drive its
 * switch fields directly. A key-activated receiver, registered only while the key is blocked,
 * posts to refreshHandler, which re-runs updateKeyState; onDestroyView unregisters it.
 */
package unnamed;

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
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.dorlanex.handyNote.defaultSetting.SettingDrawActivty;
import com.dorlanex.handyNote.defaultSetting.SettingFontActivty;
import com.dorlanex.handyNote.defaultSetting.SettingSyncActivty;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.shelf.simple.HnfChooserActivity;
import com.dorlanex.handyNote.themeManage.ThemeManager;
import com.dorlanex.handyNote.wallpaper.SettingsActivity;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

import java.lang.reflect.Field;
import java.util.HashMap;

import unnamed.NoteIntents.SectionQuery.SectionInfo;

public final class SettingsFragment extends SherlockFragment implements
		View.OnClickListener {

	private View rootView;
	RelativeLayout systemProperties;
	LinearLayout turnScreenOffContent;

	/**
	 * This field is static, so every instance shares it, and each onCreateView reassigns it.
	 * onClick and updateKeyState assume it is already set.
	 */
	public static SharedPreferences preferences;

	/**
	 * Header icons. switch_open is shown while a section is collapsed and switch_close while it is
	 * expanded.
	 */
	ImageView keySwitch;
	ImageView helpSwitch;
	ImageView recoverSwitch;
	ImageView datasSwitch;
	ImageView syncSwitch;
	ImageView editSwitch;
	ImageView wallpaperSwitch;
	ImageView displaySwitch;
	ImageView systemSwitch;
	/**
	 * Package-visible so QuitConfirmSwitchListener can set its checked state and gravity.
	 */
	ToggleButton quitConfirmSwitch;
	RelativeLayout keyCategory;
	RelativeLayout helpCategory;
	RelativeLayout recoverCategory;
	RelativeLayout datasCategory;
	RelativeLayout editCategory;
	RelativeLayout wallpaperCategory;
	RelativeLayout displayCategory;

	RelativeLayout syncSetting;
	LinearLayout keyContent;
	LinearLayout helpContent;
	LinearLayout recoverContent;
	LinearLayout datasContent;
	LinearLayout editContent;
	LinearLayout wallpaperContent;
	RelativeLayout displayContent;
	/**
	 * Each divider is shown while its section's content is collapsed and hidden when that content
	 * is expanded.
	 */
	LinearLayout keyDividingLine;
	LinearLayout helpDividingLine;
	LinearLayout recoverDividingLine;
	LinearLayout datasDividingLine;
	LinearLayout editDividingLine;
	LinearLayout wallpaperDividingLine;
	LinearLayout displayDividingLine;
	LinearLayout syncDividingLine;
	LinearLayout syncContent;
	Button buyKeyButton;
	/**
	 * updateKeyState fills this with the remaining-time text from LicenseChecker.
	 */
	TextView timeoutTip;

	// 兼容性设置
	RelativeLayout compatibilityCategory;
	ImageView compatibilitySwitch;
	LinearLayout compatibilityDividingLine;
	LinearLayout compatibilityContent;
	/**
	 * These are the compatibility rows. The finger-eraser and pressure rows are hidden when
	 * PenDetector reports that input unsupported; the spell-check row always stays.
	 */
	View spellcheckView, fingerEraserView, pressureCheckView;
	ToggleButton spellcheckSwitch, fingerEraserSwitch, pressureCheckSwitch;

	/**
	 * Non-null only between registration and onDestroyView. onCreateView checks it so the receiver
	 * is not registered twice.
	 */
	public BroadcastReceiver keyActivatedReceiver;
	public HashMap<String, SectionInfo> itemsByKey = new HashMap<String, SectionInfo>();

	/**
	 * Steps run in a fixed order. Views are looked up, section states are restored, and switches
	 * get their initial values before their listeners are attached, so setup does not trigger
	 * them. The key receiver is registered last, if needed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setTitle(R.string.setting);
		actionBar.setNavigationMode(8);
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.setting_total, container, false);

		// Section collapse flags live in this private preference file. Every read below defaults
		// to "1", which means expanded.
		preferences = getActivity().getSharedPreferences("categoryFalg",
				Context.MODE_PRIVATE);

		tipsTitle = (TextView) rootView.findViewById(R.id.tips_title);

		recoverGuide = (TextView) rootView.findViewById(R.id.recover_guide);

		// The guide download row is hidden when ThemeManager has no userGuidTheme.
		if (recoverGuide != null
				&& ThemeManager.getInstance().userGuidTheme == null) {
			recoverGuide.setVisibility(View.GONE);
		}

		syncDropboxSetting = (RelativeLayout) rootView
				.findViewById(R.id.sync_dropbox_setting);

		notesTitle = (TextView) rootView.findViewById(R.id.notes_title);

		recoverCoverText = (TextView) rootView
				.findViewById(R.id.recover_cover);

		recoverSymbolText = (TextView) rootView
				.findViewById(R.id.recover_symbol);

		recoverNoteTemplateText = (TextView) rootView
				.findViewById(R.id.recover_notetemplate);

		importTitle = (RelativeLayout) rootView.findViewById(R.id.import_title);
		// The import row is always hidden, although its click handler is still attached below.
		importTitle.setVisibility(View.GONE);
		backupTitle = (RelativeLayout) rootView.findViewById(R.id.backup_title);
		restoreTitle = (RelativeLayout) rootView.findViewById(R.id.restore_title);
		fontTitle = (RelativeLayout) rootView.findViewById(R.id.font_title);
		drawTitle = (RelativeLayout) rootView.findViewById(R.id.draw_title);
		setLiveWallpaperTitle = (RelativeLayout) rootView
				.findViewById(R.id.set_live_wallpaper_title);
		pickLiveWallpaperTitle = (RelativeLayout) rootView
				.findViewById(R.id.pick_live_wallpaper_title);

		tipsSwitch = (ToggleButton) rootView.findViewById(R.id.tips_switch);
		turnOffScreenSwitch = (ToggleButton) rootView.findViewById(R.id.turnoffscreen_switch);

		notesSwitch = (ToggleButton) rootView.findViewById(R.id.notes_switch);

		displayRadioGroup = (RadioGroup) rootView
				.findViewById(R.id.radio_display);

		autoRotationButton = (RadioButton) rootView
				.findViewById(R.id.auto_rotation);

		horizontalScreenButton = (RadioButton) rootView
				.findViewById(R.id.horizontal_screen);

		verticalScreenButton = (RadioButton) rootView
				.findViewById(R.id.vertical_screen);

		helpSwitch = (ImageView) rootView.findViewById(R.id.help_switch);

		recoverSwitch = (ImageView) rootView
				.findViewById(R.id.recover_switch);

		datasSwitch = (ImageView) rootView.findViewById(R.id.datas_switch);

		syncSwitch = (ImageView) rootView.findViewById(R.id.sync_switch);

		editSwitch = (ImageView) rootView.findViewById(R.id.edit_switch);

		wallpaperSwitch = (ImageView) rootView
				.findViewById(R.id.wallpaper_switch);

		displaySwitch = (ImageView) rootView
				.findViewById(R.id.display_switch);

		systemSwitch = (ImageView) rootView.findViewById(R.id.system_switch);

		quitConfirmSwitch = (ToggleButton) rootView.findViewById(R.id.quitconfirm_switch);

		turnScreenOffContent = (LinearLayout) rootView.findViewById(R.id.turnscreenoff_content);

		helpCategory = (RelativeLayout) rootView
				.findViewById(R.id.help_category);

		recoverCategory = (RelativeLayout) rootView
				.findViewById(R.id.recover_category);

		datasCategory = (RelativeLayout) rootView
				.findViewById(R.id.datas_category);

		editCategory = (RelativeLayout) rootView
				.findViewById(R.id.edit_category);

		wallpaperCategory = (RelativeLayout) rootView
				.findViewById(R.id.wallpaper_category);

		displayCategory = (RelativeLayout) rootView
				.findViewById(R.id.display_category);

		syncSetting = (RelativeLayout) rootView
				.findViewById(R.id.sync_setting);

		helpContent = (LinearLayout) rootView.findViewById(R.id.help_content);

		recoverContent = (LinearLayout) rootView
				.findViewById(R.id.recover_content);

		datasContent = (LinearLayout) rootView
				.findViewById(R.id.datas_content);

		editContent = (LinearLayout) rootView.findViewById(R.id.edit_content);

		wallpaperContent = (LinearLayout) rootView
				.findViewById(R.id.wallpaper_content);

		displayContent = (RelativeLayout) rootView
				.findViewById(R.id.display_content);

		helpDividingLine = (LinearLayout) rootView
				.findViewById(R.id.help_dividing_line);

		recoverDividingLine = (LinearLayout) rootView
				.findViewById(R.id.recover_dividing_line);

		datasDividingLine = (LinearLayout) rootView
				.findViewById(R.id.datas_dividing_line);

		editDividingLine = (LinearLayout) rootView
				.findViewById(R.id.edit_dividing_line);

		wallpaperDividingLine = (LinearLayout) rootView
				.findViewById(R.id.wallpaper_dividing_line);

		displayDividingLine = (LinearLayout) rootView
				.findViewById(R.id.display_dividing_line);
		systemProperties = (RelativeLayout) rootView.findViewById(R.id.system_properties);
		// The system header is wired here. The other headers are wired after the switches are set
		// up.
		systemProperties.setOnClickListener(this);

		// 兼容性分类
		compatibilityCategory = (RelativeLayout) rootView
				.findViewById(R.id.compatibility_category);
		compatibilitySwitch = (ImageView) rootView
				.findViewById(R.id.Compatibility_switch);
		compatibilityDividingLine = (LinearLayout) rootView
				.findViewById(R.id.Compatibility_dividing_line);
		compatibilityContent = (LinearLayout) rootView
				.findViewById(R.id.compatibility_content);

		// 同步/兼容性设置
		syncDividingLine = (LinearLayout) rootView
				.findViewById(R.id.sync_dividing_line);
		syncContent = (LinearLayout) rootView.findViewById(R.id.sync_content);
		spellcheckView = rootView.findViewById(R.id.compatibility_spellcheck);
		fingerEraserView = rootView
				.findViewById(R.id.compatibility_fingerEraser);
		pressureCheckView = rootView
				.findViewById(R.id.compatibility_pressurecheck);
		spellcheckSwitch = (ToggleButton) rootView
				.findViewById(R.id.spellcheck_switch);
		fingerEraserSwitch = (ToggleButton) rootView
				.findViewById(R.id.fingerEraser_switch);
		pressureCheckSwitch = (ToggleButton) rootView
				.findViewById(R.id.pressurecheck_switch);

		keySwitch = (ImageView) rootView.findViewById(R.id.key_switch);

		keyCategory = (RelativeLayout) rootView
				.findViewById(R.id.key_category);

		keyContent = (LinearLayout) rootView.findViewById(R.id.key_content);

		keyDividingLine = (LinearLayout) rootView
				.findViewById(R.id.key_dividing_line);

		buyKeyButton = (Button) rootView.findViewById(R.id.buyKey);

		// Hides the buy-key button when the app runs under this one fixed package name.
		if (HandyNoteAndroidApplication.getInstance().getPackageName()
				.equalsIgnoreCase("com.dorlanex.handyNote.note.free.amazon")) {
			buyKeyButton.setVisibility(View.GONE);
		}

		timeoutTip = (TextView) rootView.findViewById(R.id.timeout_tip);

		// Key views may be absent from the layout, so their listeners are only attached when
		// found.
		if (keyCategory != null) {
			keyCategory.setOnClickListener(this);
		}

		if (buyKeyButton != null) {
			buyKeyButton.setOnClickListener(this);
		}

		// The display section only shows when the first value from getScreenSize exceeds 600. For
		// example, 800 shows the content and hides the divider; 600 or less hides the content and
		// shows the divider.
		int[] screenSize = ScreenManager.getScreenSize(getActivity());

		if (displayContent != null && displayDividingLine != null
				&& screenSize[0] > 600) {
			displayContent.setVisibility(View.VISIBLE);
			displayDividingLine.setVisibility(View.GONE);
		} else if (displayContent != null && displayDividingLine != null
				&& screenSize[0] <= 600) {
			displayContent.setVisibility(View.GONE);
			displayDividingLine.setVisibility(View.VISIBLE);
		}

		// updateKeyState needs preferences and the key views already assigned, so it runs after
		// the lookups above.
		updateKeyState();
		if(compatibilityCategory!=null){
			compatibilityCategory.setOnClickListener(this);
			// The compatibility section restores from the "compatibility" key; a missing key
			// expands it.
			if ("0".equals(preferences.getString("compatibility", "1"))) {
				compatibilitySwitch.setImageResource(R.drawable.switch_open);
				compatibilityContent.setVisibility(View.GONE);
				compatibilityDividingLine.setVisibility(View.VISIBLE);
			} else {
				compatibilitySwitch.setImageResource(R.drawable.switch_close);
				compatibilityContent.setVisibility(View.VISIBLE);
				compatibilityDividingLine.setVisibility(View.GONE);
			}
			
			if(spellcheckSwitch!=null){
				// The gravity and checked state come from the template manager before the listener
				// is attached, so the initial setChecked does not write back.
				boolean spellcheckSwitchEnabled = TextTemplateManager.getInstance().isSpellCheckEnabled();
				spellcheckSwitch.setGravity(spellcheckSwitchEnabled ? Gravity.RIGHT
						| Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
				spellcheckSwitch.setChecked(spellcheckSwitchEnabled);
				spellcheckSwitch.setOnCheckedChangeListener(new SpellcheckSwitchListener(this));
			}
			if(fingerEraserView!=null){
				// PenDetector.init runs before each support query. When finger input is
				// unsupported, the whole row is hidden and its switch is never wired.
				PenDetector.init(getActivity());
				if (!PenDetector.isFingerSupported()) {
					fingerEraserView.setVisibility(View.GONE);
				}else{
					if(fingerEraserSwitch!=null){
						boolean fingerEraserSwitchEnabled = FreeDrawSettings.getInstance().isFingerEraser();
						fingerEraserSwitch.setGravity(fingerEraserSwitchEnabled ? Gravity.RIGHT
								| Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
						fingerEraserSwitch.setChecked(fingerEraserSwitchEnabled);
						// Attached only after setChecked above. FingerEraserSwitchListener flips
						// the stored setting on every change, so attaching it earlier would invert
						// the setting during setup.
						fingerEraserSwitch.setOnCheckedChangeListener(new FingerEraserSwitchListener(this));
					}
				}
			}
			
			if(pressureCheckView!=null){
				PenDetector.init(getActivity());
				// Same pattern for pressure. An unsupported device hides the row, and the listener
				// is attached only after the initial setChecked.
				if (!PenDetector.isPressureSupported()) {
					pressureCheckView.setVisibility(View.GONE);
				}else{
					if(pressureCheckSwitch!=null){
						boolean pressureCheckSwitchEnabled = FreeDrawSettings.getInstance().isPressureCheck();
						pressureCheckSwitch.setGravity(pressureCheckSwitchEnabled ? Gravity.RIGHT
								| Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
						pressureCheckSwitch.setChecked(pressureCheckSwitchEnabled);
						pressureCheckSwitch.setOnCheckedChangeListener(new PressureCheckSwitchListener(this));
					}
				}
			}
		}
		


		// These template rows are optional in the layout, so each one is null-checked before
		// wiring.
		if (recoverCoverText != null) {
			recoverCoverText.setOnClickListener(this);
		}

		if (recoverSymbolText != null) {
			recoverSymbolText.setOnClickListener(this);
		}

		if (recoverNoteTemplateText != null) {
			recoverNoteTemplateText.setOnClickListener(this);
		}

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
		
		// The sync-settings row may be missing from the layout, so it is wired only when present.
		if (syncDropboxSetting != null) {
			syncDropboxSetting.setOnClickListener(this);
		}

		// Selects the radio for the stored orientation before the listener is attached, so
		// restoring does not store the orientation again. Any other stored value leaves no button
		// checked.
		int orientation = ScreenManager.getInstance().getScreenOrientation();

		if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
			displayRadioGroup.check(R.id.auto_rotation);
		} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			displayRadioGroup.check(R.id.horizontal_screen);
		} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			displayRadioGroup.check(R.id.vertical_screen);
		}

		displayRadioGroup.setOnCheckedChangeListener(displayOrientationListener);

		String syncSet = preferences.getString("syncSet", "1");

		String help = preferences.getString("help", "1");

		// The recover section's flag is stored under "data", and onClick writes the same key.
		String recover = preferences.getString("data", "1");

		String datas = preferences.getString("datas", "1");

		String edit = preferences.getString("edit", "1");

		String wallpaper = preferences.getString("wallpaper", "1");

		String display = preferences.getString("display", "1");

		String system = preferences.getString("system", "1");

		// Every section below uses the same restore rule. "0" shows switch_open, hides the content
		// and shows the divider; any other value shows switch_close with the content visible and
		// the divider gone.
		if ("0".equals(syncSet)) {
			syncSwitch.setImageResource(R.drawable.switch_open);
			syncContent.setVisibility(View.GONE);
			syncDividingLine.setVisibility(View.VISIBLE);
		} else {
			syncSwitch.setImageResource(R.drawable.switch_close);
			syncContent.setVisibility(View.VISIBLE);
			syncDividingLine.setVisibility(View.GONE);
		}

		if ("0".equals(help)) {
			helpSwitch.setImageResource(R.drawable.switch_open);
			helpContent.setVisibility(View.GONE);
			helpDividingLine.setVisibility(View.VISIBLE);
		} else {
			helpSwitch.setImageResource(R.drawable.switch_close);
			helpContent.setVisibility(View.VISIBLE);
			helpDividingLine.setVisibility(View.GONE);
		}

		if ("0".equals(recover)) {
			recoverSwitch.setImageResource(R.drawable.switch_open);
			recoverContent.setVisibility(View.GONE);
			recoverDividingLine.setVisibility(View.VISIBLE);
		} else {
			recoverSwitch.setImageResource(R.drawable.switch_close);
			recoverContent.setVisibility(View.VISIBLE);
			recoverDividingLine.setVisibility(View.GONE);
		}

		if ("0".equals(datas)) {
			datasSwitch.setImageResource(R.drawable.switch_open);
			datasContent.setVisibility(View.GONE);
			datasDividingLine.setVisibility(View.VISIBLE);
		} else {
			datasSwitch.setImageResource(R.drawable.switch_close);
			datasContent.setVisibility(View.VISIBLE);
			datasDividingLine.setVisibility(View.GONE);
		}

		if ("0".equals(edit)) {
			editSwitch.setImageResource(R.drawable.switch_open);
			editContent.setVisibility(View.GONE);
			editDividingLine.setVisibility(View.VISIBLE);
		} else {
			editSwitch.setImageResource(R.drawable.switch_close);
			editContent.setVisibility(View.VISIBLE);
			editDividingLine.setVisibility(View.GONE);
		}

		if ("0".equals(wallpaper)) {
			wallpaperSwitch.setImageResource(R.drawable.switch_open);
			wallpaperContent.setVisibility(View.GONE);
			wallpaperDividingLine.setVisibility(View.VISIBLE);
		} else {
			wallpaperSwitch.setImageResource(R.drawable.switch_close);
			wallpaperContent.setVisibility(View.VISIBLE);
			wallpaperDividingLine.setVisibility(View.GONE);
		}

		// When expanded, the display content only shows if the first screen-size value exceeds
		// 600. Otherwise the state set earlier in this method stays, with the content hidden and
		// the divider shown.
		if ("0".equals(display)) {
			displaySwitch.setImageResource(R.drawable.switch_open);
			displayContent.setVisibility(View.GONE);
			displayDividingLine.setVisibility(View.VISIBLE);
		} else {
			displaySwitch.setImageResource(R.drawable.switch_close);
			int screenSize1[] = ScreenManager.getScreenSize(getActivity());

			if (screenSize1[0] > 600) {
				displayContent.setVisibility(View.VISIBLE);
				displayDividingLine.setVisibility(View.GONE);
			}
		}

		// This runs after the display block, so a collapsed system section also hides the display
		// content. For example, display "1", system "0" and a screen-size value of 800 end with
		// the display content hidden.
		if (system.equals("0")) {
			systemSwitch.setImageResource(R.drawable.switch_open);
			displayContent.setVisibility(View.GONE);
			turnScreenOffContent.setVisibility(View.GONE);
			displayDividingLine.setVisibility(View.VISIBLE);
		}else {
			systemSwitch.setImageResource(R.drawable.switch_close);
			turnScreenOffContent.setVisibility(View.VISIBLE);
			int screenSize2[] = ScreenManager.getScreenSize(getActivity());
			if (screenSize2[0] > 600) {
				displayContent.setVisibility(View.VISIBLE);
				displayDividingLine.setVisibility(View.GONE);
			}
		}

		boolean tipManagerEnabled = TipManager.getInstance().isEnabled();

		// Right gravity marks on and left gravity marks off, matching how the listeners move the
		// switch later.
		tipsSwitch.setGravity(tipManagerEnabled ? Gravity.RIGHT
				| Gravity.CENTER_VERTICAL : Gravity.LEFT
				| Gravity.CENTER_VERTICAL);

		tipsSwitch.setChecked(tipManagerEnabled);

		// isScreenOff holds the dontTurnScreenOff flag, so a checked switch means that flag is
		// enabled.
		boolean isScreenOff = HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.isEnabled();

		turnOffScreenSwitch.setGravity(isScreenOff ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);

		turnOffScreenSwitch.setChecked(isScreenOff);

		// The notes switch is driven by clicks rather than checked changes. onClick reverts it and
		// only changes it after a password check.
		boolean noteSwitch = SignatureStore.isSignatureShown(getActivity());

		notesSwitch.setGravity(noteSwitch ? Gravity.RIGHT
				| Gravity.CENTER_VERTICAL : Gravity.LEFT
				| Gravity.CENTER_VERTICAL);

		notesSwitch.setChecked(noteSwitch);

		// Listeners are attached only now, after the setChecked calls above. TipsSwitchListener
		// and TurnOffScreenSwitchListener toggle stored flags on every change, so attaching them
		// earlier would flip those flags during setup.
		tipsSwitch.setOnCheckedChangeListener(new TipsSwitchListener(this));

		turnOffScreenSwitch.setOnCheckedChangeListener(new TurnOffScreenSwitchListener(this));

		boolean quitConfirmEnabled = HandyNoteAndroidApplication.getInstance().quitWithoutConfirm.isEnabled();

		if (quitConfirmSwitch != null) {
			// setChecked runs before the listener is attached, so setup does not write the flag
			// back.
			quitConfirmSwitch.setChecked(quitConfirmEnabled);
			quitConfirmSwitch
					.setGravity(quitConfirmEnabled ? Gravity.RIGHT
							| Gravity.CENTER_VERTICAL : Gravity.LEFT
							| Gravity.CENTER_VERTICAL);
			quitConfirmSwitch.setOnCheckedChangeListener(new QuitConfirmSwitchListener(this));
		}
		

		// Without the SET_WALLPAPER permission the whole wallpaper section is hidden. This runs
		// after the stored-state restore, so it overrides the "wallpaper" flag.
		if (!ProductOpener.hasPermission(getActivity(),
				"android.permission.SET_WALLPAPER")) {

			if (wallpaperCategory != null) {
				wallpaperCategory.setVisibility(View.GONE);
			}

			if (wallpaperContent != null) {
				wallpaperContent.setVisibility(View.GONE);
			}

			if (wallpaperDividingLine != null) {
				wallpaperDividingLine.setVisibility(View.GONE);
			}
		}

		// The receiver is registered at most once per view lifetime, and only while the key is
		// blocked. Any exception from the key check or the registration is swallowed, and the
		// screen then gets no refresh on activation.
		if (keyActivatedReceiver == null) {
			try {
				boolean blocked = KeyManager.getInstance(getActivity()).isBlocked(
						getActivity(),
						HandyNoteAndroidApplication.getInstance().getConfigPackageName());
				if (blocked) {
					keyActivatedReceiver = new KeyActivatedReceiver(this);
					IntentFilter filter = new IntentFilter();
					filter.addAction("com.handynote.key.activited");
					getActivity().registerReceiver(keyActivatedReceiver,
							filter);
				}
			} catch (Exception e) {
			}
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate, and so before onCreateView inflates the
		// layout.
		getActivity().setTheme(ThemeIds.appTheme);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the locale on every resume. If LocaleUtil reports the back label is not the
		// default, the activity is finished; the stored orientation lock is applied either way.
		LocaleUtil.applyLocale(getActivity());
		if (!LocaleUtil.isBackLabelDefault(getActivity())) {
			getActivity().finish();
		}
		ScreenManager.applyOrientationLock(getActivity());
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session spans onStart to onStop.
		Analytics.startSession(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		Analytics.endSession(getActivity());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The locale is reapplied after each configuration change so resources keep the chosen
		// language.
		LocaleUtil.applyLocale(getActivity());
	}

	/**
	 * Maps the checked radio to an orientation constant, stores it and applies the lock at once.
	 * Any id other than auto_rotation and horizontal_screen falls through to portrait.
	 */
	private RadioGroup.OnCheckedChangeListener displayOrientationListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.auto_rotation) {
				ScreenManager.getInstance().setScreenOrientation(
						ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} else if (checkedId == R.id.horizontal_screen) {
				ScreenManager.getInstance().setScreenOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				ScreenManager.getInstance().setScreenOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			ScreenManager.applyOrientationLock(getActivity());
		}
	};

	TextView tipsTitle;
	TextView notesTitle;
	RelativeLayout importTitle;
	RelativeLayout restoreTitle;
	RelativeLayout backupTitle;
	RelativeLayout fontTitle;
	RelativeLayout drawTitle;
	RelativeLayout setLiveWallpaperTitle;
	RelativeLayout pickLiveWallpaperTitle;
	RelativeLayout syncDropboxSetting;
	
	/**
	 * Package-visible so TipsSwitchListener and TurnOffScreenSwitchListener can set their state
	 * and gravity.
	 */
	ToggleButton tipsSwitch;
	ToggleButton turnOffScreenSwitch;
	ToggleButton notesSwitch;
	RadioGroup displayRadioGroup;
	RadioButton autoRotationButton;
	RadioButton horizontalScreenButton;
	RadioButton verticalScreenButton;

	TextView recoverGuide;
	TextView recoverCoverText;
	TextView recoverSymbolText;
	TextView recoverNoteTemplateText;

	/**
	 * Dispatches on the clicked view's id. Action rows return at once; some section headers fall
	 * through to the later checks, which cannot match because each id is compared only once.
	 */
	@Override
	public void onClick(final View view) {

		int viewId = view.getId();

		if (viewId == R.id.recover_guide) {// 下载引导页模版

			// The guide download task runs with an empty callback, so nothing here reacts to its
			// result.
			final GuideDownloadTask guideDownloadTask = new GuideDownloadTask(
					view.getContext(),
					new GuideDownloadTask.GuideDownloadCallback() {
					});

			guideDownloadTask.execute();

			return;
		}

		if (viewId == R.id.recover_cover) {// 封面模版

			// Each template row first tells TemplateConnectionManager which category to load
			// ("cover", "symbol" or "note"), then starts its own download task with an empty
			// callback.
			TemplateConnectionManager.getInstance().loadTemplates(
					view.getContext(), "cover");

			final ThemePackageDownloadTask themePackageDownloadTask = new ThemePackageDownloadTask(
					view.getContext(),
					new ThemePackageDownloadTask.ThemePackageDownloadCallback() {
					});

			themePackageDownloadTask.execute();

			return;
		}
		
		if (viewId == R.id.sync_dropbox_setting) {//Dropbox设置
			// Any failure to start the activity is swallowed, so a tap that cannot open the screen
			// does nothing. The font and draw rows behave the same.
			Context context = view.getContext();
			try {
				Intent intent = new Intent(context,SettingSyncActivty.class);
				context.startActivity(intent);
			} catch (Exception e){
				
			}
			return;
		}
		
		if (viewId == R.id.recover_symbol) {// 手写图元

			TemplateConnectionManager.getInstance().loadTemplates(
					view.getContext(), "symbol");

			final ThemeSkinDownloadTask themeSkinDownloadTask = new ThemeSkinDownloadTask(
					view.getContext(),
					new ThemeSkinDownloadTask.ThemeSkinDownloadCallback() {
					});

			themeSkinDownloadTask.execute();

			return;
		}

		if (viewId == R.id.recover_notetemplate) {// 笔记模版

			TemplateConnectionManager.getInstance().loadTemplates(
					view.getContext(), "note");

			final ThemeResourceDownloadTask themeResourceDownloadTask = new ThemeResourceDownloadTask(
					view.getContext(),
					new ThemeResourceDownloadTask.ThemeResourceDownloadCallback() {
					});

			themeResourceDownloadTask.execute();

			return;
		}

		if (viewId == R.id.import_title) {// 导入文档

			final Intent intent = new Intent(view.getContext(),
					HnfChooserActivity.class);

			intent.setAction(Intent.ACTION_MAIN);

			startActivity(intent);

			return;
		}

		if (viewId == R.id.backup_title) {// 备份笔记文档

			// The backup row stays disabled until the export calls onFinished, which blocks
			// repeated taps while an export runs.
			view.setEnabled(false);

			final ExportDocumentsTask exportDocumentsTask = new ExportDocumentsTask(
					view.getContext(),
					new ExportDocumentsTask.ExportCallback() {
						@Override
						public void onFinished() {
							view.setEnabled(true);
						}

					});

			exportDocumentsTask.execute();

			return;
		}

		if (viewId == R.id.restore_title) {// 恢复笔记文档

			final String title = ScreenManager
					.getResourceString(R.string.restore_doc_title);

			final String msg = ScreenManager
					.getResourceString(R.string.restore_doc_msg);

			final String replace = ScreenManager
					.getResourceString(R.string.restore_doc_bnt_replace);

			final String noReplace = ScreenManager
					.getResourceString(R.string.restore_doc_bnt_noreplace);

			final String cancel = ScreenManager
					.getResourceString(R.string.bnt_cancel);

			// The replace button starts the import with true and the keep-existing button with
			// false; both set the row enabled when the import finishes. Cancel only closes the
			// dialog.
			new AlertDialog.Builder(view.getContext())
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(replace,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									final DocumentImportTask documentImportTask = new DocumentImportTask(
											view.getContext(),
											new DocumentImportTask.ImportFinishedCallback() {
												@Override
												public void onFinished() {
													view.setEnabled(true);
												}

											}, true);

									documentImportTask.execute();
								}
							})
					.setNeutralButton(noReplace,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									final DocumentImportTask documentImportTask = new DocumentImportTask(
											view.getContext(),
											new DocumentImportTask.ImportFinishedCallback() {
												@Override
												public void onFinished() {
													view.setEnabled(true);
												}

											}, false);

									documentImportTask.execute();
								}
							})
					.setNegativeButton(cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										final int which) {
									dialog.cancel();
								}
							}).create().show();

			return;
		}

		if (viewId == R.id.font_title) {
			Context context = view.getContext();
			try {
				Intent intent = new Intent(context,SettingFontActivty.class);
				context.startActivity(intent);
			} catch (Exception e){
				
			}
			return;
		}
		
		if (viewId == R.id.draw_title) {
			Context context = view.getContext();
			try {
				Intent intent = new Intent(context,SettingDrawActivty.class);
				context.startActivity(intent);
			} catch (Exception e){
				
			}
			return;
		}

		if (viewId == R.id.notes_switch) {

			// The click has already toggled the switch, so it is first put back to the stored
			// value. It only changes after PasswordFolderBean.check reports success.
			final boolean noteSwitch = SignatureStore
					.isSignatureShown(getActivity());

			notesSwitch.setChecked(noteSwitch);

			PasswordFolderBean.check((Activity) view.getContext(),
					new PasswordFolderBean.CheckListner() {
						@Override
						public void checkFinish(boolean check, String oldPwd) {
							if (check) {
								// Re-reads the stored value when the callback runs and stores its
								// negation. For example, a stored true unchecks the switch, moves
								// it left and stores false.
								final boolean noteSwitch = SignatureStore
										.isSignatureShown(getActivity());
								notesSwitch.setChecked(!noteSwitch);

								notesSwitch
										.setGravity(noteSwitch ? Gravity.LEFT
												| Gravity.CENTER_VERTICAL
												: Gravity.RIGHT
														| Gravity.CENTER_VERTICAL);
								SignatureStore.setSignatureShown(
										getActivity(), !noteSwitch);
							}
						}
					}, 1002);

			return;
		}

		if (viewId == R.id.set_live_wallpaper_title) {// 通过应用程序中的设置

			// Opens the in-app live wallpaper settings screen. The next row uses the system picker
			// instead.
			final Intent intent = new Intent(getActivity(),
					SettingsActivity.class);

			startActivity(intent);

			return;
		}

		if (viewId == R.id.pick_live_wallpaper_title) {// 通过系统设置

			try {
				final Intent intent = new Intent(
						Intent.ACTION_SET_WALLPAPER);
				// Any exception, such as no activity handling the action, is printed and ignored.
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}

		if (viewId == R.id.key_category) {

			// Every section header follows this pattern: isShown() gives the current state, the
			// opposite flag is committed, then the icon, content and divider are updated.
			// isShown() is also false when an ancestor is hidden, so the header then takes the
			// expand branch.
			if (keyContent.isShown()) {
				preferences.edit().putString("key", "0").commit();
				keySwitch.setImageResource(R.drawable.switch_open);
				keyContent.setVisibility(View.GONE);
				keyDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("key", "1").commit();
				keySwitch.setImageResource(R.drawable.switch_close);
				keyContent.setVisibility(View.VISIBLE);
				keyDividingLine.setVisibility(View.GONE);
			}
		}

		if (viewId == R.id.buyKey) {
			// Uses the second entry of the returned array, so getKeyPackages must return at least
			// two entries or this throws.
			String[] keyPackages = KeyManager.getKeyPackages(getActivity(),
					HandyNoteAndroidApplication.getInstance().getConfigPackageName());
			String keyPackage = keyPackages[1];
			KeyManager.isInstalled(getActivity(), keyPackage, HandyNoteAndroidApplication.getInstance().getConfigPackageName());
			return;
		}

		if (viewId == R.id.sync_setting) {// 同步帮助

			if (syncContent.isShown()) {
				preferences.edit().putString("syncSet", "0").commit();
				syncSwitch.setImageResource(R.drawable.switch_open);
				syncContent.setVisibility(View.GONE);
				syncDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("syncSet", "1").commit();
				syncSwitch.setImageResource(R.drawable.switch_close);
				syncContent.setVisibility(View.VISIBLE);
				syncDividingLine.setVisibility(View.GONE);
			}
		}

		if (viewId == R.id.help_category) {// 基础帮助

			if (helpContent.isShown()) {
				preferences.edit().putString("help", "0").commit();
				helpSwitch.setImageResource(R.drawable.switch_open);
				helpContent.setVisibility(View.GONE);
				helpDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("help", "1").commit();
				helpSwitch.setImageResource(R.drawable.switch_close);
				helpContent.setVisibility(View.VISIBLE);
				helpDividingLine.setVisibility(View.GONE);
			}

			return;
		}

		// The recover header writes its flag under "data", the key onCreateView reads for this
		// section.
		if (viewId == R.id.recover_category) {// 恢复资源包/备份/恢复笔记

			if (recoverContent.isShown()) {
				preferences.edit().putString("data", "0").commit();
				recoverSwitch.setImageResource(R.drawable.switch_open);
				recoverContent.setVisibility(View.GONE);
				recoverDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("data", "1").commit();
				recoverSwitch.setImageResource(R.drawable.switch_close);
				recoverContent.setVisibility(View.VISIBLE);
				recoverDividingLine.setVisibility(View.GONE);
			}

			return;
		}

		if (viewId == R.id.datas_category) {// 编辑参数设置

			if (datasContent.isShown()) {
				preferences.edit().putString("datas", "0").commit();
				datasSwitch.setImageResource(R.drawable.switch_open);
				datasContent.setVisibility(View.GONE);
				datasDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("datas", "1").commit();
				datasSwitch.setImageResource(R.drawable.switch_close);
				datasContent.setVisibility(View.VISIBLE);
				datasDividingLine.setVisibility(View.GONE);
			}
		}

		if (viewId == R.id.edit_category) {// 文档编辑参数设置

			if (editContent.isShown()) {
				preferences.edit().putString("edit", "0").commit();
				editSwitch.setImageResource(R.drawable.switch_open);
				editContent.setVisibility(View.GONE);
				editDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("edit", "1").commit();
				editSwitch.setImageResource(R.drawable.switch_close);
				editContent.setVisibility(View.VISIBLE);
				editDividingLine.setVisibility(View.GONE);
			}
		}

		if (viewId == R.id.wallpaper_category) {// 壁纸设置

			if (wallpaperContent.isShown()) {
				preferences.edit().putString("wallpaper", "0").commit();
				wallpaperSwitch.setImageResource(R.drawable.switch_open);
				wallpaperContent.setVisibility(View.GONE);
				wallpaperDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("wallpaper", "1").commit();
				wallpaperSwitch.setImageResource(R.drawable.switch_close);
				wallpaperContent.setVisibility(View.VISIBLE);
				wallpaperDividingLine.setVisibility(View.GONE);
			}
		}

		if (viewId == R.id.display_category) {// 屏幕显示设置

			// Expanding stores "1", but the content only appears when the first screen-size value
			// exceeds 600. On smaller screens the content is never shown, so every tap takes this
			// branch and stores "1" again.
			if (displayContent.isShown()) {
				preferences.edit().putString("display", "0").commit();
				displaySwitch.setImageResource(R.drawable.switch_open);
				displayContent.setVisibility(View.GONE);
				displayDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("display", "1").commit();
				displaySwitch.setImageResource(R.drawable.switch_close);
				int screenSize3[] = ScreenManager.getScreenSize(getActivity());

				if (screenSize3[0] > 600) {
					displayContent.setVisibility(View.VISIBLE);
					displayDividingLine.setVisibility(View.GONE);
				}
			}
		}

		if (viewId == R.id.compatibility_category) {// 兼容性设置

			// The compatibility header uses the same toggle. onCreateView reads the
			// "compatibility" key back.
			if (compatibilityContent.isShown()) {
				preferences.edit().putString("compatibility", "0").commit();
				compatibilitySwitch.setImageResource(R.drawable.switch_open);
				compatibilityContent.setVisibility(View.GONE);
				compatibilityDividingLine.setVisibility(View.VISIBLE);
			} else {
				preferences.edit().putString("compatibility", "1").commit();
				compatibilitySwitch.setImageResource(R.drawable.switch_close);
				compatibilityContent.setVisibility(View.VISIBLE);
				compatibilityDividingLine.setVisibility(View.GONE);
			}
		}
		
		if ( viewId == R.id.system_properties){//系统属性
			
			// The system header is keyed on the turn-screen-off row. Collapsing it also hides the
			// display content; expanding it shows the display content whenever the first
			// screen-size value exceeds 600, whatever the "display" flag holds.
			if (turnScreenOffContent.isShown()) {
				preferences.edit().putString("system", "0").commit();
				systemSwitch.setImageResource(R.drawable.switch_open);
				displayContent.setVisibility(View.GONE);
				turnScreenOffContent.setVisibility(View.GONE);
				displayDividingLine.setVisibility(View.VISIBLE);
			}else {
				preferences.edit().putString("system", "1").commit();
				systemSwitch.setImageResource(R.drawable.switch_close);
				turnScreenOffContent.setVisibility(View.VISIBLE);
				int screenSize4[] = ScreenManager.getScreenSize(getActivity());

				if (screenSize4[0] > 600) {
					displayContent.setVisibility(View.VISIBLE);
					displayDividingLine.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Called from onCreateView and from refreshHandler after an activation broadcast. The key
	 * section is shown only while KeyManager reports the configured package as blocked; otherwise
	 * the header, content and divider are all hidden.
	 */
	private void updateKeyState() {
		boolean blocked = KeyManager.getInstance(getActivity()).isBlocked(
				getActivity(), HandyNoteAndroidApplication.getInstance().getConfigPackageName());
		if (blocked) {
			if (keyCategory != null)
				keyCategory.setVisibility(View.VISIBLE);
			// A missing "key" flag reads as "1", so the key section starts expanded.
			String keyState = preferences.getString("key", "1");
			if ("0".equals(keyState)) {
				keySwitch.setImageResource(R.drawable.switch_open);
				keyContent.setVisibility(View.GONE);
				keyDividingLine.setVisibility(View.VISIBLE);
			} else {
				keySwitch.setImageResource(R.drawable.switch_close);
				keyContent.setVisibility(View.VISIBLE);
				keyDividingLine.setVisibility(View.GONE);
			}
			if (timeoutTip != null) {
				// The tip text is refreshed on every call, so an activation broadcast also updates
				// the remaining time.
				String remainingTip = LicenseChecker.describeRemaining(getActivity());
				timeoutTip.setText(remainingTip);
			}
		} else {
			if (keyCategory != null)
				keyCategory.setVisibility(View.GONE);
			if (keyContent != null)
				keyContent.setVisibility(View.GONE);
			if (keyDividingLine != null)
				keyDividingLine.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// The receiver is unregistered from the same activity it was registered on, then
			// cleared so the next onCreateView can register again. Exceptions are swallowed.
			if (keyActivatedReceiver != null) {
				getActivity().unregisterReceiver(keyActivatedReceiver);
				keyActivatedReceiver = null;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private mChildFragmentManager by reflection after
			// super.onDetach. If that field is missing or inaccessible, detaching throws a
			// RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates the
	 * fragment. Every message re-runs updateKeyState, whatever its what value.
	 */
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateKeyState();
		}
	};

}
