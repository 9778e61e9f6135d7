/*
 * Configuration screen for a document widget that lets the user browse folders. It starts from the
 * query with every filter argument null or -1, and a folder tap reruns the query with that
 * folder's sectionId. Choosing a non-folder row saves its id under "prefix_4_4" plus the widget id
 * in preferences named after this class. It then triggers WidgetUpdate and returns RESULT_OK.
 * getSavedSection reads the same file and key back, so the two must stay in step.
 */
package com.dorlanex.handyNote.appWidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlanex.handyNote.android.widget.WidgetUpdate;

import java.util.List;

import unnamed.ImageThumbnailLoader;
import unnamed.ImageThumbnailLoader.ImageLoadCallback;
import unnamed.NoteIntents.SectionQuery;
import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.R;

public class DocumentWidgetSetActivity_4_4 extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Stays INVALID_APPWIDGET_ID unless the launching intent carries EXTRA_APPWIDGET_ID.
	 */
	int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.document_widget_set);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // finish() does not return from onCreate, so the list is still set up.
        if(widgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
        	finish();
        }
        listView = (ListView) findViewById(R.id.list_view);
        // Every filter argument is null or -1 here; a folder tap reruns the query with the
        // folder's sectionId in the null slot after the two -1 values.
        sections = SectionQuery.queryFilteredSections(this, null, null, -1, -1, null, -1);
        adapter = new DocumentItemAdapter44(this,sections);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this); 
        
        
    } 
	
	
	
	private ListView listView = null;
	DocumentItemAdapter44 adapter;
	List<SectionQuery.SectionInfo> sections = null;
	private int selectedIndex = 0;
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (adapter == null)
			return;
		SectionQuery.SectionInfo item = adapter.getItem(index);
		if (item == null) 
			return;
		// Folders are drilled into, not chosen: the list is rebuilt from all the folder's
		// children and nothing is saved.
		if (item.isFolder == 1) {
			sections = SectionQuery.queryFilteredSections(this, null, null, -1, -1, item.sectionId, -1);
			// A new adapter is built because the old one holds the previous list; sections and the
			// adapter again share one list.
			adapter = new DocumentItemAdapter44(this,sections);
	        listView.setAdapter(adapter);
	        listView.setOnItemClickListener(this);
	        return;
		}
		// Only non-folder rows get here. Since sections backs the adapter, the tapped index picks
		// the row's section.
		selectedIndex = index;
		if(sections.size() >0){
			String sectionId = sections.get(selectedIndex).sectionId;
			int appWidgetId = widgetId;
			// This must equal DocumentWidgetSetActivity_4_4.class.getName(), and the prefix must
			// equal "prefix_4_4", or getSavedSection will not find the value. For example, widget
			// 7 is stored under "prefix_4_47".
			String PREFS_NAME = "com.dorlanex.handyNote.appWidget.DocumentWidgetSetActivity_4_4";
			SharedPreferences.Editor prefs = getSharedPreferences(PREFS_NAME, 0).edit();
			String prefix = "prefix_4_4";
			prefs.putString(prefix + appWidgetId, sectionId);
			prefs.commit();
			WidgetUpdate.refreshDocumentAsync(this,sectionId);
			
			
            // RESULT_OK with the widget id tells the host configuration succeeded; the default
            // RESULT_CANCELED would drop the widget.
            Intent intentl = new Intent();
            intentl.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, intentl);
            finish();
		}
		
	}
	/** 内部数据适配器 */
	public final static class DocumentItemAdapter44 extends ArrayAdapter<SectionQuery.SectionInfo>
	{
		Context context;
		LayoutInflater inflater;
		private ImageThumbnailLoader imageLoader;

		public DocumentItemAdapter44(Context context, List<SectionQuery.SectionInfo> sections) {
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
			// A recycled row is reused only if its tag is the same SectionInfo object; otherwise a
			// new row is inflated and bound.
			if (convertView == null || convertView.getTag() != item) {
				view = (ItemView) inflater.inflate(R.layout.document_widget_item, null);
				view.bindItem(item);
	    		final ItemView itemView = view;
	    		// A drawable returned at once is shown directly and a null return shows the
	    		// placeholder; the callback later sets a non-null image on the captured row.
	    		Drawable drawable = imageLoader.loadThumbnail(item.getDocumentCoverPath(), 4*4*1024, new ImageLoadCallback() {
					@Override
					public void onLoaded(Drawable result, String cacheId) {
						if (result != null) {
							itemView.setBitmap(result);
						}
					}
				});
				// Exceptions from setting the image are swallowed and the row keeps no cover.
				try {
					if (drawable == null)
						view.setBitmap(R.drawable.image);
					else
						view.setBitmap(drawable);
				} catch (Exception e) {
				}
			}
			// tag 用于判断视图是否可复用
			view.setTag(item);
			return view;
		}

	}
	
	/**
	 * Looks up the section id saved by onItemClick for appWidgetId and turns a missing entry into
	 * "". For example, widget 7 reads key "prefix_4_47", and a widget never configured gives "".
	 */
	public static String getSavedSection(Context context, int appWidgetId) {
		String string = context.getSharedPreferences(DocumentWidgetSetActivity_4_4.class.getName(), 0).getString(
				"prefix_4_4" + appWidgetId, null);
		if (string == null) {
			string = "";
		}
		return string;
	}

}
