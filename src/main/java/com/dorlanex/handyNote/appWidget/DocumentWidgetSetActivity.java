/*
 * Configuration screen for a document widget. It lists the sections returned by
 * SectionQuery.getAllSections in a ListView backed by DocumentItemAdapter. Tapping a row saves
 * that section's id under "prefix_" plus the widget id in this class's preferences and asks
 * WidgetUpdate to refresh that section. It then returns RESULT_OK with the widget id so the host
 * keeps the widget.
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

public class DocumentWidgetSetActivity extends Activity implements AdapterView.OnItemClickListener{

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
        // finish() only schedules the close, so onCreate goes on and still builds the list.
        if(widgetId == AppWidgetManager.INVALID_APPWIDGET_ID){
        	finish();
        }
        listView = (ListView) findViewById(R.id.list_view);
        sections = SectionQuery.getAllSections(this);
        adapter = new DocumentItemAdapter(this,sections);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this); 
        
        
    } 
	
	
	
	private ListView listView = null;
	DocumentItemAdapter adapter;
	List<SectionQuery.SectionInfo> sections = null;
	private int selectedIndex = 0;
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (adapter == null)
			return;
		SectionQuery.SectionInfo item = adapter.getItem(index);
		if (item == null) 
			return;
		selectedIndex = index;
		// The adapter was built on this same list in onCreate, so the tapped index selects the
		// row's section.
		if(sections.size() >0){
			String sectionId = sections.get(selectedIndex).sectionId;
			int appWidgetId = widgetId;
			String PREFS_NAME = "com.dorlanex.handyNote.appWidget.DocumentWidgetSetActivity";
			SharedPreferences.Editor prefs = getSharedPreferences(PREFS_NAME, 0).edit();
			String prefix = "prefix_";
			// The key is the prefix plus the widget id, e.g. widget 42 gives "prefix_42". commit()
			// writes synchronously, so the value is stored before the refresh starts.
			prefs.putString(prefix + appWidgetId, sectionId);
			prefs.commit();
			WidgetUpdate.refreshDocumentAsync(this,sectionId);
			
			
            // The host reads RESULT_OK with the widget id as a finished configuration; the default
            // RESULT_CANCELED would make it drop the widget.
            Intent intentl = new Intent();
            intentl.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, intentl);
            finish();
		}
		// For a folder row, sections is replaced by a query filtered on item.fromUrl; the adapter
		// and list view keep their old list.
		if (item.isFolder == 1) 
			sections = SectionQuery.queryFilteredSections(this, null, null, 0, 10, item.fromUrl, -1);
		
	}
	/** 内部数据适配器 */
	public final static class DocumentItemAdapter extends ArrayAdapter<SectionQuery.SectionInfo>
	{
		Context context;
		LayoutInflater inflater;
		private ImageThumbnailLoader imageLoader;

		/**
		 * Passes 0 as the layout resource because getView inflates document_widget_item itself;
		 * the given list backs the adapter.
		 */
		public DocumentItemAdapter(Context context, List<SectionQuery.SectionInfo> sections) {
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
			// A recycled row is reused only when its tag is the very same SectionInfo object (a
			// reference comparison); otherwise a new row is inflated and bound.
			if (convertView == null || convertView.getTag() != item) {
				view = (ItemView) inflater.inflate(R.layout.document_widget_item, null);
				view.bindItem(item);
	    		final ItemView itemView = view;
	    		// If the call returns a drawable it is shown at once, and a null return shows the
	    		// placeholder. The callback puts a later non-null image on the row captured here.
	    		Drawable drawable = imageLoader.loadThumbnail(item.getDocumentCoverPath(), 4*4*1024, new ImageLoadCallback() {
					@Override
					public void onLoaded(Drawable result, String cacheId) {
						if (result != null)
							itemView.setBitmap(result);
					}
				});
				// Any exception from setting the image is swallowed, leaving the row without a
				// cover.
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
	
	

}
