/*
 * Persists purchased theme objects as JSON strings, one private SharedPreferences file per kind,
 * keyed by theme id, and registers each saved object with the ThemeManager singleton. restoreAll
 * reads every stored string back through the matching fromJson, in the order cover, background,
 * document theme, page theme, and discards the returned objects.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.Collection;

public final class IapThemeStore {
	
	/**
	 * A null context or theme does nothing. Any existing entry for the id is removed and committed
	 * before the new JSON is written, so the last save for an id wins. Only visible document
	 * themes are registered with ThemeManager; hidden ones are stored but not registered.
	 */
	public static void saveDocTheme(Context context,ThemeDocument theme) {
		if(context == null || theme == null) return;
		if(theme != null) {
			SharedPreferences sp = context.getSharedPreferences("iap_doctheme", Context.MODE_PRIVATE);
			if(sp != null) {
				if(sp.contains(theme.getId())) {
					sp.edit().remove(theme.getId()).commit();
				}
				sp.edit().putString(theme.getId(), theme.toJson()).commit();
			}
			if(theme.isVisible()) {
				ThemeManager.getInstance().putDocumentTheme(theme);
			}
		}
	}
	
	/**
	 * Uses the same storage steps in "iap_pagetheme", and always registers the theme through
	 * addPageThemeItem, whatever its visibility.
	 */
	public static void savePageTheme(Context context,PageDocument theme) {
		if(context == null || theme == null) return;
		if(theme != null) {
			SharedPreferences sp = context.getSharedPreferences("iap_pagetheme", Context.MODE_PRIVATE);
			if(sp != null) {
				if(sp.contains(theme.getId())) {
					sp.edit().remove(theme.getId()).commit();
				}
				sp.edit().putString(theme.getId(), theme.toJson()).commit();
			}
			
			ThemeManager.getInstance().addPageThemeItem(theme);
		}
	}
	
	/**
	 * Backgrounds are stored in "iap_background" and registered through addNote.
	 */
	public static void saveBackground(Context context,ThemeItem theme) {
		if(context == null || theme == null) return;
		if(theme != null) {
			SharedPreferences sp = context.getSharedPreferences("iap_background", Context.MODE_PRIVATE);
			if(sp != null) {
				if(sp.contains(theme.getId())) {
					sp.edit().remove(theme.getId()).commit();
				}
				sp.edit().putString(theme.getId(), theme.toJson()).commit();
			}
			ThemeManager.getInstance().addNote(theme);
		}
	}
	
	/**
	 * Covers are stored in "iap_cover" and registered through addPageTheme.
	 */
	public static void saveCover(Context context,ThemeCover theme) {
		if(context == null || theme == null) return;
		if(theme != null) {
			SharedPreferences sp = context.getSharedPreferences("iap_cover", Context.MODE_PRIVATE);
			if(sp != null) {
				if(sp.contains(theme.getId())) {
					sp.edit().remove(theme.getId()).commit();
				}
				sp.edit().putString(theme.getId(), theme.toJson()).commit();
			}
			ThemeManager.getInstance().addPageTheme(theme);
		}
	}
	
	/**
	 * Photo frames are stored in "iap_photoframe" and registered through addFrameTheme.
	 */
	public static void savePhotoFrame(Context context,ThemePhotoFrame theme) {
		if(context == null || theme == null) return;
		if(theme != null) {
			SharedPreferences sp = context.getSharedPreferences("iap_photoframe", Context.MODE_PRIVATE);
			if(sp != null) {
				if(sp.contains(theme.getId())) {
					sp.edit().remove(theme.getId()).commit();
				}
				sp.edit().putString(theme.getId(), theme.toJson()).commit();
			}
			ThemeManager.getInstance().addFrameTheme(theme);
		}
	}
	
	/**
	 * A null context does nothing. Within each file, entries come back in the map order of getAll,
	 * not in save order.
	 */
	public static void restoreAll(Context context) {
		if(context == null) return;

        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences("iap_cover", Context.MODE_PRIVATE);
            if(sp != null) {
                // The cast holds because the save methods write only String values into these
                // files.
                Collection<String> themes = (Collection<String>)sp.getAll().values();
                String[] rets = themes.toArray(new String[0]);
                for(String theme : rets) {
                    ThemeCover.fromJson(theme);
                }
            }
        }
		
		if(context != null) {
			SharedPreferences sp = context.getSharedPreferences("iap_background", Context.MODE_PRIVATE);
			if(sp != null) {
				Collection<String> themes = (Collection<String>)sp.getAll().values();
				String[] rets = themes.toArray(new String[0]);
				for(String theme : rets) {
					ThemeItem.fromJson(theme);
				}
			}
		}
		
		if(context != null) {
			SharedPreferences sp = context.getSharedPreferences("iap_doctheme", Context.MODE_PRIVATE);
			if(sp != null) {
				Collection<String> themes = (Collection<String>)sp.getAll().values();
				String[] rets = themes.toArray(new String[0]);
				for(String theme : rets) {
					ThemeDocument.fromJson(theme);
				}
			}
		}
		
		if(context != null) {
			SharedPreferences sp = context.getSharedPreferences("iap_pagetheme", Context.MODE_PRIVATE);
			if(sp != null) {
				Collection<String> themes = (Collection<String>)sp.getAll().values();
				String[] rets = themes.toArray(new String[0]);
				for(String theme : rets) {
					PageDocument.fromJson(theme);
				}
			}
		}
	}
}
