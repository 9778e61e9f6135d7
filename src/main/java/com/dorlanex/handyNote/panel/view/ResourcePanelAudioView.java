/*
 * Grid panel listing the device's audio files from the MediaStore. queryAudioFiles fills
 * audioItems with one ThemeEntry per track. reloadPanel and reloadAll run it on a new thread and
 * then send message 0 or 1 to the inherited handler, while setResource runs it on the calling
 * thread and builds the adapter. The static instance points at the most recently constructed or
 * attached view and is cleared when that view detaches.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.Media;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dorlanex.handyNote.panel.PanelGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaThumbnailLoader;
import unnamed.ScreenManager;
import unnamed.ThemeState.ThemeEntry;
import unnamed.R;

public class ResourcePanelAudioView extends ResourcePanelView {
	PanelGridView gridView;
	List<ThemeEntry> audioItems = new ArrayList<ThemeEntry>();
	AudioPreviewAdapter adapter;

	public static ResourcePanelAudioView instance;

	public ResourcePanelAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	public ResourcePanelAudioView(Context context) {
		super(context);
		instance = this;
	}

	public ResourcePanelAudioView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		reloadPanel();
	}

	/**
	 * Does nothing without a page layout. Otherwise it resets the page container to page 0 before
	 * querying.
	 */
	@Override
	public final void reloadPanel() {
		if (ScreenManager.getPageLayout() != null) {
			ScreenManager.getPageContainer().setCurrentPage(0);

			Runnable runable = new Runnable() {
				@Override
				public void run() {
					queryAudioFiles();
					Message msg = handler.obtainMessage(0,
							null);
					handler.sendMessage(msg);
				}
			};
			new Thread(runable).start();
		}
	}

	/**
	 * Sets auto-fit columns 132 wide, then queries on the calling thread so the adapter starts
	 * with the current list.
	 */
	@Override
	public void setResource() {
		gridView = (PanelGridView) findViewById(R.id.list);
		if (gridView != null) {

			// reset
			gridView.setNumColumns(GridView.AUTO_FIT);
			gridView.setColumnWidth(132);
			gridView.setGravity(Gravity.CENTER);
			gridView.setVerticalSpacing(4);
			gridView.setHorizontalSpacing(4);
			this.queryAudioFiles();
			this.adapter = new AudioPreviewAdapter(getContext(), audioItems);
			gridView.setAdapter(adapter);
			gridView.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {

				@Override
				public void onChanged() {
					onGridConfigChanged();
				}
			});
		}

		// 刷新按钮
		View actionBnt = findViewById(R.id.refresh_bnt);
		if (actionBnt != null) {
			actionBnt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// This is the refresh button for refresh page
					reloadAll();
				}
			});
		}
	}

	@Override
	public final void rebuildAdapter() {
		this.onGridConfigChanged();
		this.adapter = new AudioPreviewAdapter(getContext(), audioItems);
		gridView.setAdapter(adapter);
	}

	/**
	 * Like reloadPanel, but skipped in sketch mode, and it reports with message 1 instead of 0.
	 */
	@Override
	public final void reloadAll() {
		if (ScreenManager.getPageLayout() != null) {
			if (ScreenManager.getPageContainer().isSketchMode()) {
				return;
			}
			ScreenManager.getPageContainer().setCurrentPage(0);

			Runnable runable = new Runnable() {
				@Override
				public void run() {
					queryAudioFiles();
					Message msg = handler.obtainMessage(1,
							null);
					handler.sendMessage(msg);
				}
			};
			new Thread(runable).start();
		}
	}

	@Override
	public final void onGridConfigChanged() {
		if (gridView != null) {
			// The result is used as a column count for 132-wide columns, and layout is requested
			// only when that count changes.
			int numColumns = this.computeColumnWidth(132);
			if (numColumns != gridView.numColumns) {
				gridView.setNumColumns(numColumns);
				gridView.requestLayout();
			}
		}
	}

	/**
	 * A new list is assigned rather than the old one cleared, so an adapter built earlier keeps
	 * its own list until rebuildAdapter or setResource makes a new one. Rows whose path contains
	 * either excluded folder are left out, newest modified first. A null cursor leaves the list
	 * empty.
	 */
	private void queryAudioFiles() {
		audioItems = new ArrayList<ThemeEntry>();
		Uri uri = Audio.Media.EXTERNAL_CONTENT_URI; // 确定查询的数据源
		String[] projection = { Audio.Media._ID, Audio.Media.TITLE,
				Audio.Media.SIZE, Audio.Media.ARTIST, Audio.Media.MIME_TYPE,
				Audio.Media.DATA };
		ContentResolver resolver = getContext().getContentResolver();
		String selection = " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'";
		Cursor cursor = resolver.query(uri, projection, selection, null,
				Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			cursor.moveToFirst();
			int numFiles = cursor.getCount();// 获得音频文件数量
			if (numFiles > 0) {
				for (int counter = 0; counter < numFiles; counter++) {
					// 遍历音频文件
					cursor.getString(cursor
							.getColumnIndex(Media._ID));
					String libelle = cursor.getString(cursor
							.getColumnIndex(Media.TITLE));
					long size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));
					String path = cursor.getString(cursor
							.getColumnIndex(Media.ARTIST));
					String sgroup = cursor.getString(cursor
							.getColumnIndex(Media.DATA));
					// Rows without a file path are skipped, and the cursor must still move on
					// before continue.
					if (sgroup == null) {
						cursor.moveToNext();
						continue;
					}

					String mimeType = cursor.getString(cursor
							.getColumnIndex(Media.MIME_TYPE));
					// The fields are reused: id holds the file path, path holds the
					// artist, author holds the MIME type.
					ThemeEntry te = new ThemeEntry();
					te.title = libelle;
					te.path = path;
					te.id = sgroup;
					te.size = size;
					te.author = mimeType;

					audioItems.add(te);
					cursor.moveToNext(); // 游标下移一个
				}
				cursor.close();
			} else {
				cursor.close();
			}
		}
	}

	public static final class AudioPreviewAdapter extends
			ArrayAdapter<ThemeEntry> {
		Context context;
		LayoutInflater inflater;
		private MediaThumbnailLoader previewCache;

		public AudioPreviewAdapter(Context context, List<ThemeEntry> list) {
			super(context, 0, list);
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.previewCache = new MediaThumbnailLoader();
			System.gc();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ThemeEntry item = getItem(position);
			AudioPreviewView preview;
			// A recycled view is reused only if it was last bound to this same entry (identity
			// check). Otherwise a fresh view is inflated and bound, so a recycled view is never
			// rebound to a different entry.
			if (convertView != null && convertView.getTag() == item) {
				preview = (AudioPreviewView) convertView;
			} else {
				preview = (AudioPreviewView) inflater.inflate(
						R.layout.audio_preview, null);
				preview.bindAudioInfo(item);
			}
			preview.setTag(item);

			return preview;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		instance = this;
		super.onAttachedToWindow();

	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears instance only if it still points here, so a newer view's registration survives
		// this one detaching.
		if (instance != null && this == instance) {
			instance = null;
		}
		super.onDetachedFromWindow();
	}

}
