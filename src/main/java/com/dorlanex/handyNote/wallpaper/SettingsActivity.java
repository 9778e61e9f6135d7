package com.dorlanex.handyNote.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.NoteIntents.SectionQuery;
import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;
import unnamed.StringUtils;

/**
 * Wallpaper settings: the user picks a notebook, whose most recent page becomes the wallpaper and
 * is set again each time a page of that notebook is saved.
 */
public class SettingsActivity extends Activity {

	static final String PREFS = "wallpaper_settings";
	static final String KEY_SECTION = "sectionId";

	List<SectionInfo> sections = new ArrayList<SectionInfo>();
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.live_wallpaper_settings);
		setContentView(R.layout.live_wallpaper_main_activity);
		List<SectionInfo> all = SectionQuery.queryFilteredSections(this, null, null, -1, -1, null, -1);
		List<String> names = new ArrayList<String>();
		if (all != null) {
			for (SectionInfo section : all) {
				if (section.isFolder == 0) {
					sections.add(section);
					names.add(section.name);
				}
			}
		}
		list = (ListView) findViewById(R.id.list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		String chosen = getWallpaperSection(this);
		for (int i = 0; i < sections.size(); i++) {
			if (sections.get(i).sectionId.equals(chosen)) {
				list.setItemChecked(i, true);
			}
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String sectionId = sections.get(position).sectionId;
				getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_SECTION, sectionId).commit();
				setWallpaper(SettingsActivity.this, sectionId);
			}
		});
	}

	static String getWallpaperSection(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SECTION, null);
	}

	/** Whether the given notebook is the one chosen for the wallpaper. */
	public static boolean isWallpaperSet(Context context, String sectionId) {
		return context != null && sectionId != null && sectionId.equals(getWallpaperSection(context));
	}

	/** Sets the notebook's most recent page (else its first page) as the wallpaper. */
	public static void setWallpaper(Context context, String sectionId) {
		SectionInfo section = SectionQuery.getSection(context, sectionId);
		if (section == null) {
			return;
		}
		String pageId = StringUtils.isBlank(section.recentPageId) ? section.firstPageId : section.recentPageId;
		if (!StringUtils.isBlank(pageId)) {
			HandyNoteAndroidApplication.getInstance().setWallpaper(sectionId, pageId);
		}
	}
}
