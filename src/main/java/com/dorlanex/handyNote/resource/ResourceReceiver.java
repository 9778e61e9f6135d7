/*
 * Reacts to broadcasts from an external resource package, given by the "resource_package" extra,
 * with a command in the "action" extra. Without a package name nothing happens. With a package but
 * no action, the package is registered as a connection. Otherwise the command runs on a new
 * background thread, which drops the themes of that package for the affected category and re-syncs
 * templates, covers, note files, symbols or photo frames.
 */
package com.dorlanex.handyNote.resource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import unnamed.StringUtils;
import unnamed.TemplateConnectionManager;

/**
 * 主题广播接收器
 */
public class ResourceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		final String action = intent.getStringExtra("action");
		final String packageName = intent.getStringExtra("resource_package");
		Log.d("ResourceReceiver", "ResourceReceiver:packageName=" + packageName + ";action=" + action);
		if (!StringUtils.isBlank(packageName)) {

			if (!StringUtils.isBlank(action)) {
				// Each broadcast starts its own thread, so two broadcasts arriving close together
				// are not ordered against each other.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Actions match case-insensitively; an action that matches none of the
						// branches does nothing.
						if (action.equalsIgnoreCase("load_all_resource_action")) {
							// All categories are cleared before the full sync, and symbols and
							// photo frames are synced with false here.
							ThemeManager.getInstance().removeThemesOf(packageName, "all");
							TemplateConnectionManager.syncAll(context, packageName);
							TemplateConnectionManager.syncSymbols(packageName, false);
							TemplateConnectionManager.syncPhotoFrames(packageName, false);
						} else if (action.equalsIgnoreCase("unload_all_resource_action")) {
							ThemeManager.getInstance().removeThemesOf(packageName, "all");
						} else if (action.equalsIgnoreCase("load_cover_action")) {
							ThemeManager.getInstance().removeThemesOf(packageName, "cover");
							TemplateConnectionManager.syncCover(context, packageName);
						} else if (action.equalsIgnoreCase("load_note_action")) {
							ThemeManager.getInstance().removeThemesOf(packageName, "note");
							TemplateConnectionManager.syncXmlFiles(context, packageName);
						} else if (action.equalsIgnoreCase("copye_symbol")) {
							// For symbols, the sync with true runs before the symbol themes are
							// removed and the categories reloaded.
							TemplateConnectionManager.syncSymbols(packageName, true);
							ThemeManager.getInstance().removeThemesOf(packageName, "symbol");
							TemplateConnectionManager.syncSymbolCategory(context, packageName);
						} else if (action.equalsIgnoreCase("copye_photoFrame")) {
							// Photo frames are only synced; no themes are removed for them.
							TemplateConnectionManager.syncPhotoFrames(packageName, true);
						}
					}
				}).start();
			} else {
				// Registration runs synchronously on the thread that calls onReceive, unlike the
				// actions above.
				TemplateConnectionManager.getInstance().addConnection(packageName);
			}
		}
	}

}
