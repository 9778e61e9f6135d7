/*
 * Configuration screen for a document widget that hides password-protected content. Any section
 * that PasswordFolderBean reports as a password folder, or whose parentId is one, is dropped at
 * the root and inside folders. Tapping a folder swaps the list for its filtered children and sets
 * inFolder; Back then restores the root list instead of leaving. Tapping a document saves its id
 * under "prefix_4_6" plus the widget id, refreshes via WidgetUpdate and returns RESULT_OK, and
 * getSavedSection reads that key back.
 */
package com.dorlanex.handyNote.appWidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlanex.handyNote.android.widget.WidgetUpdate;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageThumbnailLoader;
import unnamed.ImageThumbnailLoader.ImageLoadCallback;
import unnamed.NoteIntents.SectionQuery;
import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

/** 桌面插件设置界面,显示非加密的笔记和文件夹 */
public class DocumentWidgetSetActivity_4_6 extends Activity implements AdapterView.OnItemClickListener {

	int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * True only while a folder's children are shown; onKeyDown uses it to decide whether Back
	 * returns to the root list.
	 */
	private boolean inFolder = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.document_widget_set);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		// finish() does not stop onCreate, so the list is still built.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
		listView = (ListView) findViewById(R.id.list_view);
		List<SectionInfo> allSection = SectionQuery.queryFilteredSections(this, null, null, -1, -1, null, -1);
		// Filtering into a new list gives the adapter only the allowed sections and leaves the
		// query's list as returned.
		sections = new ArrayList<SectionInfo>();
		for(SectionInfo s : allSection){
			if (PasswordFolderBean.isPasswordFolder(s.sectionId) || PasswordFolderBean.isPasswordFolder(s.parentId)) 
				continue;
			sections.add(s);
		}
		adapter = new DocumentItemAdapter46(this, sections);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Inside a folder, Back rebuilds the filtered root list and skips super.onKeyDown,
				// so the activity stays open. At root level the case falls through to default and
				// Back behaves normally.
				if(inFolder){
					List<SectionInfo> allSection = SectionQuery.queryFilteredSections(this, null, null, -1, -1, null, -1);
					sections = new ArrayList<SectionInfo>();
					for(SectionInfo s : allSection){
						if (PasswordFolderBean.isPasswordFolder(s.sectionId) || PasswordFolderBean.isPasswordFolder(s.parentId)) 
							continue;
						sections.add(s);
					}
					adapter = new DocumentItemAdapter46(this, sections);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(this);
					inFolder = false;
					return false;
				}
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	private ListView listView = null;
	DocumentItemAdapter46 adapter;
	List<SectionQuery.SectionInfo> sections = null;
	private int selectedIndex = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (adapter == null)
			return;
		SectionQuery.SectionInfo item = adapter.getItem(index);
		Log.d("", "isFolder=" + item.isFolder);
		if (item == null) {
			return;
		}
		// Documents only: the chosen id is saved and the activity finishes.
		if (item.isFolder != 1) {
			selectedIndex = index;
			if (sections.size() > 0) {
				String sectionId = sections.get(selectedIndex).sectionId;
				int appWidgetId = widgetId;
				String PREFS_NAME = "com.dorlanex.handyNote.appWidget.DocumentWidgetSetActivity_4_6";
				// This name must equal DocumentWidgetSetActivity_4_6.class.getName(), and the
				// prefix must match, for getSavedSection to find the value.
				SharedPreferences sharePre = getSharedPreferences(PREFS_NAME, 0);
				String prefix = "prefix_4_6";
				String preKey = prefix + appWidgetId;
				
				SharedPreferences.Editor pre = sharePre.edit();
				// Any earlier entry is removed and committed first, then the new id is put and
				// committed, so each pick replaces the last. For example, widget 12 uses key
				// "prefix_4_612".
				if (sharePre.contains(preKey)) {
					pre.remove(preKey);
					pre.commit();
				}
				pre.putString(preKey, sectionId);
				pre.commit();
				
				// 通知桌面Widget刷新
				WidgetUpdate.refreshDocumentAsync(this, sectionId);
				
				// RESULT_OK with the widget id makes the host keep the widget; the default
				// RESULT_CANCELED would drop it.
				Intent intentl = new Intent();
				intentl.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				setResult(RESULT_OK, intentl);
				finish();
			}
			// Resets inFolder so a later Back is not treated as leaving a folder.
			inFolder = false;
		}
		if (item.isFolder == 1) {
			// Set before the list is swapped, so a following Back rebuilds the root list.
			inFolder = true;
			// As at the top level, sections that are, or sit directly inside, a password folder are
			// left out; all other children are fetched.
			List<SectionInfo> children = SectionQuery.queryFilteredSections(this, null, null, -1, -1, item.sectionId, -1);
			sections = new ArrayList<SectionInfo>();
			for (SectionInfo s : children) {
				if (PasswordFolderBean.isPasswordFolder(s.sectionId) || PasswordFolderBean.isPasswordFolder(s.parentId))
					continue;
				sections.add(s);
			}
			// A new adapter is needed because the old one is backed by the previous list.
			adapter = new DocumentItemAdapter46(this, sections);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	/** 内部数据适配器 */
	public final static class DocumentItemAdapter46 extends ArrayAdapter<SectionQuery.SectionInfo>
	{
		Context context;
		LayoutInflater inflater;
		private ImageThumbnailLoader imageLoader;

		public DocumentItemAdapter46(Context context, List<SectionQuery.SectionInfo> sections) {
			super(context, 0, sections);
			this.context = context;

			inflater = LayoutInflater.from(this.context);
			imageLoader = new ImageThumbnailLoader();
			System.gc();
		}

		// 获取对应的 View对象
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			SectionInfo item = getItem(position);
			ItemView view = (ItemView) convertView;
			// A recycled row is reused only when its tag is the same SectionInfo object; otherwise
			// a new row is inflated and bound.
			if (convertView == null || convertView.getTag() != item) {
				view = (ItemView) inflater.inflate(R.layout.document_widget_item, null);
				view.bindItem(item);
			}
			// Unlike the other adapters, the cover is set on every call, including reused rows:
			// folders get box_cover and documents a thumbnail.
			if (item.isFolder == 1) {
				view.setBitmap(R.drawable.box_cover);
			} else {
				final ItemView itemView = view;
				// A null return shows default_doc_grid_cover at once. The callback sets the loaded
				// image, or the same default when it delivers null.
				Drawable drawable = imageLoader.loadThumbnail(item.getDocumentCoverPath(), 0, new ImageLoadCallback() {
					@Override
					public void onLoaded(Drawable result, String filePathId) {
						if (result != null) {
							itemView.setBitmap(result);
						} else {
							itemView.setBitmap(R.drawable.default_doc_grid_cover);
						}
					}
				});
				// Exceptions from setting the image are swallowed, leaving the row's previous
				// image.
				try {
					if (drawable == null) {
						view.setBitmap(R.drawable.default_doc_grid_cover);
					} else {
						view.setBitmap(drawable);
					}
				} catch (Exception e) {
				}
			}
			// tag 用于判断视图是否可复用
			view.setTag(item);
			return view;
		}

	}

	/**
	 * Reads the id that onItemClick saved for appWidgetId and gives "" when there is none. For
	 * example, widget 12 reads key "prefix_4_612".
	 */
	public static String getSavedSection(Context context, int appWidgetId) {
		String string = context.getSharedPreferences(DocumentWidgetSetActivity_4_6.class.getName(), 0).getString(
				"prefix_4_6" + appWidgetId, null);
		if (string == null) {
			string = "";
		}
		return string;
	}

}
