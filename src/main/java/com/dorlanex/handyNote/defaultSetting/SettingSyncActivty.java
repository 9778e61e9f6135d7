package com.dorlanex.handyNote.defaultSetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxSyncStatus;

import unnamed.R;
import unnamed.SectionRegistry;
import unnamed.ThemeIds;

/**
 * Dropbox sync settings: the linked account (link or unlink), auto sync, auto upload, sync
 * notifications, showing the sync status, and syncing only over Wi-Fi. The sync tasks report to
 * the open screen through the static instance, from any thread.
 */
public class SettingSyncActivty extends SherlockActivity {

	/** Request code of the Dropbox link flow (SectionRegistry.startLink). */
	static final int REQUEST_LINK = 2031;

	public static SettingSyncActivty instance;

	TextView accountView;
	Button accountButton;
	ToggleButton autoSyncSwitch;
	ToggleButton autoUploadSwitch;
	ToggleButton syncNotifySwitch;
	ToggleButton showSyncStatusSwitch;
	ToggleButton onlyWifiSwitch;
	TextView syncStatusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(ThemeIds.appTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_sync);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.sync_by_dropbox);
		instance = this;

		HandyNoteAndroidApplication app = HandyNoteAndroidApplication.getInstance();
		accountView = (TextView) findViewById(R.id.sync_account);
		accountButton = (Button) findViewById(R.id.sync_account_bnt);
		accountButton.setOnClickListener(new SyncClickListener(this));

		autoSyncSwitch = (ToggleButton) findViewById(R.id.sync_auto_bnt);
		bind(autoSyncSwitch, app.getAutoSyncInterval() > 0, new AutoSyncCheckedListener(this));
		autoUploadSwitch = (ToggleButton) findViewById(R.id.sync_auto_upload_bnt);
		bind(autoUploadSwitch, app.autoUpload.getValue(), new AutoUploadCheckedListener(this));
		syncNotifySwitch = (ToggleButton) findViewById(R.id.sync_notify_bnt);
		bind(syncNotifySwitch, app.syncNotify.getValue(), new SyncNotifyCheckedListener(this));
		showSyncStatusSwitch = (ToggleButton) findViewById(R.id.syncStatusBnt);
		bind(showSyncStatusSwitch, app.showSyncStatus.getValue(), new ShowSyncStatusCheckedListener(this));
		// Sync runs over Wi-Fi, and over mobile data only when that is allowed.
		onlyWifiSwitch = (ToggleButton) findViewById(R.id.choose_wifi_sync_bnt);
		bind(onlyWifiSwitch, !app.getAllow3GNet(), new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				HandyNoteAndroidApplication.getInstance().setAllow3GNet(!isChecked);
				onlyWifiSwitch.setGravity(isChecked ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
						: Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
		});

		syncStatusView = (TextView) findViewById(R.id.syncStatusView);
		syncStatusView.setVisibility(app.showSyncStatus.getValue() ? View.VISIBLE : View.GONE);
		updateAccount();
		updateSyncStatus();
	}

	private static void bind(ToggleButton toggle, boolean on, CompoundButton.OnCheckedChangeListener listener) {
		toggle.setChecked(on);
		toggle.setGravity(on ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL);
		toggle.setOnCheckedChangeListener(listener);
	}

	/** Shows the linked account and offers to unlink it, or offers to link one. */
	final void updateAccount() {
		SectionRegistry registry = SectionRegistry.getInstance(this);
		if (registry.hasLinkedAccount(this)) {
			accountView.setText(registry.getLinkedEmail(this));
			accountButton.setText(R.string.dropbox_logout_tip);
		} else {
			accountView.setText(R.string.sync_by_dropbox);
			accountButton.setText(R.string.dropbox_login_tip);
		}
	}

	/** Links a Dropbox account, or after confirmation unlinks the linked one. */
	static void onSyncClick(final SettingSyncActivty activity) {
		final SectionRegistry registry = SectionRegistry.getInstance(activity);
		if (!registry.hasLinkedAccount(activity)) {
			registry.startLink(activity);
			return;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.sync_logout_title)
				.setMessage(R.string.sync_logout_msg)
				.setPositiveButton(R.string.bnt_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						registry.unlinkAccount(activity);
						activity.updateAccount();
						activity.updateSyncStatus();
					}
				}).setNegativeButton(R.string.bnt_cancel, null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LINK && resultCode == Activity.RESULT_OK) {
			SectionRegistry.getInstance(this).enableAutoSync(this);
			updateAccount();
			updateSyncStatus();
		}
	}

	/** Shows the state of the linked account's file system, when the status is shown at all. */
	final void updateSyncStatus() {
		DbxFileSystem fs = SectionRegistry.getInstance(this).getFileSystem(this);
		DbxSyncStatus status = null;
		try {
			if (fs != null && !fs.isShutDown()) {
				status = fs.getSyncStatus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setStatusText(statusText(status));
	}

	/** The status string for a sync status; null means no sync runs. */
	static int statusText(DbxSyncStatus status) {
		if (status == null) {
			return R.string.sync_set_view_sync_status_no_run;
		}
		if (status.upload != null && status.upload.inProgress) {
			return R.string.sync_set_view_sync_status_uploading;
		}
		if (status.download != null && status.download.inProgress) {
			return R.string.sync_set_view_sync_status_downloading;
		}
		if (status.metadata != null && status.metadata.inProgress) {
			return R.string.sync_set_view_sync_status_metaing;
		}
		return R.string.sync_set_view_sync_status_run;
	}

	private void setStatusText(final int text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				syncStatusView.setText(text);
			}
		});
	}

	private static SettingSyncActivty openInstance() {
		SettingSyncActivty activity = instance;
		return (activity != null && !activity.isFinishing()) ? activity : null;
	}

	public static void showSyncStatus(DbxSyncStatus status) {
		SettingSyncActivty activity = openInstance();
		if (activity != null) {
			activity.setStatusText(statusText(status));
		}
	}

	public static void resetSyncStatus() {
		showSyncStatus(null);
	}

	/** Sync is shutting down: the account can't be changed meanwhile. */
	public final void pauseSync() {
		setAccountEnabled(false, R.string.sync_shutdown);
	}

	public final void resumeSync() {
		setAccountEnabled(true, 0);
	}

	/** The remote folder is being scanned. */
	public final void refreshSync() {
		setAccountEnabled(false, R.string.sync_refresh);
	}

	public final void stopSync() {
		setAccountEnabled(true, 0);
	}

	private void setAccountEnabled(final boolean enabled, final int text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				accountButton.setEnabled(enabled);
				if (text != 0) {
					syncStatusView.setText(text);
				} else {
					updateSyncStatus();
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
