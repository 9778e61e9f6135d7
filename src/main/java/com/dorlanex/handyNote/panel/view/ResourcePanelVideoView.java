/*
 * Lists the device's videos in a grid panel, grouped by the folder that holds them. reloadPanel
 * and reloadAll start a LoadVideosTask that queries the media store off the UI thread. The task
 * first builds the sorted folder list while it is empty and a scan is pending, then fills
 * scannedList with the videos of currentFolder. It posts its code through the inherited handler,
 * which calls setResource for code 0 or rebuildAdapter for code 1; both move scannedList into
 * displayList and bind a new VideoAdapter. setFolder changes currentFolder and reruns the load,
 * and detaching cancels a running task.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorlanex.handyNote.panel.PanelGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.ThemeState;
import unnamed.VideoThumbnailLoader;
import unnamed.R;

public class ResourcePanelVideoView extends ResourcePanelView {

	// Orders folders by their last path segment, numerically when both are numbers
	public static Comparator<String> pathComparator = new Comparator<String>() {
		public int compare(String path1,
				String path2) {
			// With either path null the result is 0. A trailing slash is cut first, so
			// "/sdcard/Movies/" and "/sdcard/Movies" give the same segment "Movies"; a path with
			// no slash keeps its whole text as the segment.
			if ((path1 != null) && (path2 != null)) {
				if (path1.endsWith("/"))
					path1 = path1.substring(0,
							-1 + path1.length());
				if (path2.endsWith("/"))
					path2 = path2.substring(0,
							-1 + path2.length());
				String segment1 = path1
						.substring(1 + path1.lastIndexOf("/"),
								path1.length());
				String segment2 = path2
						.substring(1 + path2.lastIndexOf("/"),
								path2.length());
				// Both segments must parse for numeric order: "10" against "9" returns 10 - 9 = 1,
				// so 9 sorts first, while "10" against "Camera" throws on the second parse and
				// falls back to case-insensitive text order.
				try {
					int n1 = Integer.parseInt(segment1);
					int n2 = Integer.parseInt(segment2);
					return n1 - n2;
				} catch (Exception e) {
					return segment1.compareToIgnoreCase(segment2);
				}
			}
			return 0;
		}
	};

	/**
	 * Set by each constructor, so it points at the panel created last.
	 */
	public static ResourcePanelVideoView instance;

	PanelGridView gridView;

	ResourcePanelVideoView.VideoAdapter adapter;

	List<ThemeState.ThemePreview> displayList = new ArrayList<ThemeState.ThemePreview>();

	/**
	 * Folder whose videos are shown; the folder scan sets it to the first sorted folder and
	 * setFolder replaces it. When blank, the video query is not limited to one folder.
	 */
	String currentFolder;

	/**
	 * Filled by the background task and moved into displayList by copyToDisplay when the handler
	 * acts on the task's message.
	 */
	List<ThemeState.ThemePreview> scannedList = new ArrayList<ThemeState.ThemePreview>();

	/**
	 * Synchronized because the background task fills it and the same list is handed to
	 * SubMenuResourceVideoView.
	 */
	List<String> folderList = Collections
			.synchronizedList(new ArrayList<String>());

	/**
	 * The folder scan runs only while this is true and folderList is empty.
	 */
	boolean scanPending = true;

	private VideoThumbnailLoader thumbnailLoader;

	ResourcePanelVideoView.LoadVideosTask loadTask;

	public ResourcePanelVideoView(Context context) {
		super(context);
		instance = this;
	}

	public ResourcePanelVideoView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	public ResourcePanelVideoView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
	}

	/**
	 * Moves the scanned entries into displayList, which the adapter shows, and empties
	 * scannedList; calling it again before another scan leaves displayList empty.
	 */
	private void copyToDisplay() {
		if (this.scannedList != null) {
			this.displayList.clear();
			ThemeState.ThemePreview[] previews = new ThemeState.ThemePreview[this.scannedList
					.size()];
			this.scannedList.toArray(previews);
			Iterator<ThemeState.ThemePreview> it = this.scannedList.iterator();
			while (it.hasNext()) {
				this.displayList.add(it
						.next());
			}
			this.scannedList.clear();
		}
	}

	protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    /**
     * Cancels a load still running when the panel leaves the window and resets the page editor,
     * the same steps the reload methods take before starting a new task.
     */
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if(ScreenManager.getPageLayout() != null && loadTask != null && !loadTask.isCancelled())
        {
            loadTask.cancel(true);
            ScreenManager.getPageContainer().resetEditor();
        }
    }

	
	public void onFinishInflate() {
		super.onFinishInflate();
		this.gridView = ((PanelGridView) findViewById(R.id.list));
	}

	public final void onGridConfigChanged() {
	}

	public final void refreshPanel() {
		reloadPanel();
	}

	/**
	 * Code 1 makes the handler call rebuildAdapter, which sets a new adapter on the grid found
	 * earlier; nothing happens while no page layout exists.
	 */
	public final void reloadAll() {
		if (ScreenManager.getPageLayout() == null)
			return;
		// Only one task is kept at a time: a running one is cancelled before its replacement
		// starts.
		if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
			this.loadTask.cancel(true);
			ScreenManager.getPageContainer().resetEditor();
		}
		ScreenManager.getPageContainer().setProgressVisibility(View.VISIBLE);
		this.loadTask = new ResourcePanelVideoView.LoadVideosTask();
		this.loadTask.execute(new Integer[] { Integer.valueOf(1) });
	}

	/**
	 * Code 0 makes the handler call setResource, which also looks up the grid and attaches its
	 * configuration listener.
	 */
	public final void reloadPanel() {
		if (ScreenManager.getPageLayout() == null)
			return;
		if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
			this.loadTask.cancel(true);
			ScreenManager.getPageContainer().resetEditor();
		}
		ScreenManager.getPageContainer().setProgressVisibility(View.VISIBLE);
		this.loadTask = new ResourcePanelVideoView.LoadVideosTask();
		this.loadTask.execute(new Integer[] { Integer.valueOf(0) });
	}

	/**
	 * The folder must be set before reloadAll so the background query reads the new value.
	 */
	public final void setFolder(String folder) {
		this.currentFolder = folder;
		reloadAll();
	}

	
	public final void rebuildAdapter() {
		copyToDisplay();
		this.adapter = new VideoAdapter(getContext(), this.displayList);
		this.gridView.setAdapter(this.adapter);
	}
	
	
	
	/**
	 * Looks up the grid again instead of relying on onFinishInflate; without a grid the entries
	 * still move to displayList but nothing is bound.
	 */
	public void setResource() {
		copyToDisplay();

		this.gridView = ((PanelGridView) findViewById(R.id.list));
		if (this.gridView != null) {
			this.adapter = new ResourcePanelVideoView.VideoAdapter(
					getContext(), this.displayList);
			this.gridView.setAdapter(this.adapter);
			this.gridView
					.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {
						public final void onChanged() {
							ResourcePanelVideoView.this.onGridConfigChanged();
						}
					});
		}
	}

	/**
	 * Takes a single Integer code as params[0] and hands it back through publishProgress; the
	 * result itself is always null.
	 */
	final class LoadVideosTask extends AsyncTask<Object, Object, Object> {
		public LoadVideosTask() {

		}

		protected final Object doInBackground(Object[] params) {
			Integer code = (Integer) params[0];
			Cursor cursor = null;
			try {
				// Collect the folders holding videos while none are known yet
				if ((ResourcePanelVideoView.this.scanPending)
						&& ((ResourcePanelVideoView.this.folderList == null) || (ResourcePanelVideoView.this.folderList
								.size() == 0)))
				{
					// Folders are derived from the video rows themselves, excluding paths under
					// appbodyMedia or handyNote directories.
					ResourcePanelVideoView.this.folderList.clear();
					String[] projection = { "_id", "_data" };
					cursor = ResourcePanelVideoView.this.getContext().getContentResolver().query(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							projection,
							" _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'",
							null,
							null);
					// A null cursor or one with no rows leaves folderList empty and currentFolder
					// unchanged.
					if (cursor != null)
					{
						cursor.moveToFirst();
						int count = cursor.getCount();
						if (count <= 0)
						{
							cursor.close();
							cursor = null;
						}
						else
						{
							// Each row is reduced to its parent directory:
							// "/sdcard/DCIM/Camera/a.mp4" becomes "/sdcard/DCIM/Camera". Blank
							// paths and files no longer on disk are skipped, and each folder is
							// added once.
							for (int j = 0; j < count; j++)
							{
								cursor.getLong(cursor.getColumnIndex("_id"));
								String path = cursor.getString(cursor.getColumnIndex("_data"));
								if (StringUtils.isBlank(path)) {
									cursor.moveToNext();
								}
								else if (!new File(path).exists()) {
									cursor.moveToNext();
								}
								else {
									if (path.endsWith("/"))
										path = path.substring(0, -1 + path.length());
									int slash = path.lastIndexOf("/");
									if (slash != -1)
										path = path.substring(0, slash);
									if (!ResourcePanelVideoView.this.folderList.contains(path))
										ResourcePanelVideoView.this.folderList.add(path);
									cursor.moveToNext();
								}
							}
							cursor.close();
							// Nulling the closed cursor keeps the finally block from closing it
							// again.
							cursor = null;
							// After sorting, the first folder becomes currentFolder and the
							// submenu, if one exists, receives the list as its categories.
							Collections.sort(ResourcePanelVideoView.this.folderList, ResourcePanelVideoView.pathComparator);
							if ((ResourcePanelVideoView.this.folderList != null) && (ResourcePanelVideoView.this.folderList.size() > 0))
								ResourcePanelVideoView.this.currentFolder = ResourcePanelVideoView.this.folderList.get(0);
							if (SubMenuResourceVideoView.instance != null)
								SubMenuResourceVideoView.instance.setCategories(ResourcePanelVideoView.this.folderList);
						}
					}
				}

				// Collect the videos of the current folder, or of all folders when none is set
				ResourcePanelVideoView.this.scannedList.clear();
				String[] projection = { "_id", "title", "_size", "mime_type",
						"_data", "resolution" };
				// The LIKE pattern matches any path containing the folder, subfolders included;
				// the exact parent check below narrows it.
				String[] selectionArgs = {
						"%" + ResourcePanelVideoView.this.currentFolder + "%" };
				String selection = " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%' and _data like ? ";
				if (StringUtils.isBlank(ResourcePanelVideoView.this.currentFolder))
				{
					selection = " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'";
					selectionArgs = null;
				}
				// Rows come back ordered by title.
				cursor = ResourcePanelVideoView.this.getContext().getContentResolver().query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						projection, selection,
						selectionArgs,
						"title");
				if (cursor != null)
				{
					cursor.moveToFirst();
					int count = cursor.getCount();
					for (int j = 0; j < count; j++)
					{
						long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
						String title = cursor.getString(cursor.getColumnIndex("title"));
						cursor.getLong(cursor.getColumnIndex("_size"));
						// The path keeps its case for the existence check and is stored as the id.
						String path = cursor.getString(cursor.getColumnIndex("_data"));
						String mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
						String resolution = cursor.getString(cursor.getColumnIndex("resolution"));
						if (StringUtils.isBlank(path)) {
							cursor.moveToNext();
						}
						else
						{
							// Example: with currentFolder "/sdcard/Movies",
							// "/sdcard/Movies/trip/a.mp4" passes the LIKE filter but its parent
							// "/sdcard/Movies/trip" differs, so the row is skipped; the comparison
							// ignores case.
							if (!StringUtils.isBlank(ResourcePanelVideoView.this.currentFolder))
							{
								String folder = path;
								int slash = folder.lastIndexOf("/");
								if (slash != -1)
									folder = folder.substring(0, slash);
								if (path.indexOf("BThe") != -1) {
									Log.d("ResourcePanelVideoView", "test");
								}
								if (!folder.equalsIgnoreCase(ResourcePanelVideoView.this.currentFolder))
								{
									cursor.moveToNext();
									continue;
								}
							}
							ThemeState.ThemePreview preview = new ThemeState.ThemePreview();
							// A file missing on disk still gets an entry, marked disabled, unlike
							// the folder scan, which skips it.
							if (!new File(path).exists())
								preview.enabled = false;
							preview.id = path;
							if (!ResourcePanelVideoView.this.scannedList.contains(preview)) {
								// Row fields map onto the preview: title to name, mime type to
								// author, media row id to time, which the adapter uses to fetch
								// the thumbnail, and resolution to description.
								preview.name = title;
								preview.author = mimeType;
								preview.time = rowId;
								preview.description = resolution;
								Log.d("ResourcePanelVideoView", title + ":resolution=" + resolution);
								ResourcePanelVideoView.this.scannedList.add(preview);
								cursor.moveToNext();
							}
						}
					}
				}
				// Publishing from here delivers the code to onProgressUpdate, which forwards it to
				// the handler.
				publishProgress(new Object[] { code });
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		protected final void onProgressUpdate(Object[] params) {
			Integer code = (Integer) params[0];
			if (ResourcePanelVideoView.this.handler != null) {
				Message message = ResourcePanelVideoView.this.handler
						.obtainMessage(code.intValue(), null);
				ResourcePanelVideoView.this.handler.sendMessage(message);
			}
			// Clearing the field lets the next reload start without cancelling this finished task
			// or resetting the editor.
			ResourcePanelVideoView.this.loadTask = null;
		}
	}

	/**
	 * Binds displayList to grid cells inflated from the vedio_preview layout.
	 */
	public final class VideoAdapter extends
			ArrayAdapter<ThemeState.ThemePreview> {
		Context context;

		LayoutInflater inflater;

		public VideoAdapter(Context context,
				List<ThemeState.ThemePreview> previews) {
			super(context, 0, previews);
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			// Each new adapter replaces the panel's thumbnail loader.
			ResourcePanelVideoView.this.thumbnailLoader = new VideoThumbnailLoader();
			System.gc();
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			final ThemeState.ThemePreview preview = getItem(position);
		    final VedioPreviewView previewView;
			// A recycled view is reused only when it already shows this exact preview object;
			// otherwise a fresh cell is inflated and bound.
			if ((convertView != null) && (convertView.getTag() == preview))
				previewView = (VedioPreviewView) convertView;
			else {
				previewView = (VedioPreviewView) this.inflater
						.inflate(R.layout.vedio_preview, null);
				previewView.bindPreview(preview);

				// Thumbnails are looked up by the media row id kept in preview.time; a drawable
				// returned at once is set directly, and one loaded later arrives through the
				// callback.
				Drawable thumbnail = ResourcePanelVideoView.this.thumbnailLoader
						.loadThumbnail(this.context, preview.time,
								new VideoThumbnailLoader.VideoLoadCallback() {
									public final void onLoaded(
											Drawable drawable) {
										if (drawable != null)
											previewView
													.setImageDrawable(drawable);
									}
								});
				if (thumbnail != null)
					try {
						previewView.setImageDrawable(thumbnail);
					} catch (Exception e) {
					}
			}
			// Tagging the cell with its preview is what the reuse check above compares against.
			previewView.setTag(preview);
			return previewView;
		}
	}
}
