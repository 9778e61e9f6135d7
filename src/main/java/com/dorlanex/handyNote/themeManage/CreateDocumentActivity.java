package com.dorlanex.handyNote.themeManage;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.MarketTabsFragment;
import unnamed.R;
import unnamed.ScreenManager;
import unnamed.SortableItem2;
import unnamed.ThemeDocument;

/**
 * The create-document screen: the blank notebook and the document themes of ThemeManager, each
 * shown by its cover, and the name of the new notebook. Create makes the notebook from the chosen
 * theme (MarketTabsFragment.openDocument) and the editor opens on it.
 */
public class CreateDocumentActivity extends Activity {
	private final List<ThemeDocument> themes = new ArrayList<ThemeDocument>();
	private GridView themeGrid;
	private EditText nameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.setActivity(this);
		setContentView(R.layout.document_theme_main);
		// The blank notebook comes first; its id "-1" makes a notebook without a template.
		ThemeDocument blank = new ThemeDocument();
		blank.setId("-1");
		blank.blankDocument = true;
		themes.add(blank);
		Map<String, ThemeDocument> installed = ThemeManager.getInstance().getDocumentThemes("all");
		if (installed != null) {
			List<ThemeDocument> sorted = new ArrayList<ThemeDocument>();
			for (ThemeDocument theme : installed.values()) {
				if (theme.isVisible())
					sorted.add(theme);
			}
			Collections.sort(sorted, SortableItem2.comparator);
			themes.addAll(sorted);
		}
		nameView = (EditText) findViewById(R.id.document_name);
		themeGrid = (GridView) findViewById(R.id.themes);
		themeGrid.setAdapter(new ThemeAdapter());
		themeGrid.setItemChecked(0, true);
		themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				themeGrid.setItemChecked(position, true);
			}
		});
		findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = themeGrid.getCheckedItemPosition();
				ThemeDocument theme = themes.get(position < 0 ? 0 : position);
				MarketTabsFragment.openDocument(CreateDocumentActivity.this,
						nameView.getText().toString().trim(), theme.getId());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		ScreenManager.setActivity(this);
	}

	final class ThemeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return themes.size();
		}

		@Override
		public Object getItem(int position) {
			return themes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.document_theme_item, parent, false);
			ThemeDocument theme = themes.get(position);
			((TextView) view.findViewById(R.id.title)).setText(theme.getName());
			ImageView cover = (ImageView) view.findViewById(R.id.cover);
			String coverPath = theme.blankDocument ? null : theme.getCoverPath();
			if (coverPath != null && new File(coverPath).exists())
				cover.setImageBitmap(BitmapFactory.decodeFile(coverPath));
			else
				cover.setImageResource(R.drawable.default_doc_grid_cover);
			return view;
		}
	}
}
