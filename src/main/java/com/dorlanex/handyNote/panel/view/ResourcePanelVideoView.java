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

/**
 * Lists one video folder per entry; pick a folder with setFolder, which rescans it on a background
 * task and hands the result to the grid through the inherited handler.
 */
public class ResourcePanelVideoView extends ResourcePanelView {

	// Orders folders by their last path segment, numerically when both are numbers
	public static Comparator<String> pathComparator = new Comparator<String>() {
		// Only the last path segment is compared, so "/a/10/" and "/b/9" compare as "10" and "9";
		// a null on either side returns 0.
		public int compare(String paramAnonymousString1,
				String paramAnonymousString2) {
			if ((paramAnonymousString1 != null) && (paramAnonymousString2 != null)) {
				if (paramAnonymousString1.endsWith("/"))
					paramAnonymousString1 = paramAnonymousString1.substring(0,
							-1 + paramAnonymousString1.length());
				if (paramAnonymousString2.endsWith("/"))
					paramAnonymousString2 = paramAnonymousString2.substring(0,
							-1 + paramAnonymousString2.length());
				String str1 = paramAnonymousString1
						.substring(1 + paramAnonymousString1.lastIndexOf("/"),
								paramAnonymousString1.length());
				String str2 = paramAnonymousString2
						.substring(1 + paramAnonymousString2.lastIndexOf("/"),
								paramAnonymousString2.length());
				// Numeric order applies only when both segments parse, so "9" sorts before "10";
				// otherwise the order is case-insensitive text, giving "10" before "9".
				try {
					int n1 = Integer.parseInt(str1);
					int n2 = Integer.parseInt(str2);
					// Subtraction can overflow for segments near the int limits and flip the sign.
					return n1 - n2;
				} catch (Exception localException) {
					return str1.compareToIgnoreCase(str2);
				}
			}
			return 0;
		}
	};

	/**
	 * Holds the last constructed panel; any newly built instance replaces it.
	 */
	public static ResourcePanelVideoView instance;

	PanelGridView gridView;

	ResourcePanelVideoView.VideoAdapter adapter;

	List<ThemeState.ThemePreview> displayList = new ArrayList<ThemeState.ThemePreview>();

	String currentFolder;

	List<ThemeState.ThemePreview> scannedList = new ArrayList<ThemeState.ThemePreview>();

	List<String> folderList = Collections
			.synchronizedList(new ArrayList<String>());

	/**
	 * Never cleared in the code shown, so the folder scan runs whenever the folder list is empty.
	 */
	boolean scanPending = true;

	private VideoThumbnailLoader thumbnailLoader;

	ResourcePanelVideoView.LoadVideosTask loadTask;

	public ResourcePanelVideoView(Context paramContext) {
		super(paramContext);
		instance = this;
	}

	public ResourcePanelVideoView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		instance = this;
	}

	public ResourcePanelVideoView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		instance = this;
	}

	/**
	 * Moves scanned entries into the list the adapter shows and empties scannedList; a second call
	 * without a new scan leaves the grid empty.
	 */
	private void copyToDisplay() {
		if (this.scannedList != null) {
			this.displayList.clear();
			// The array is filled but never read; the loop below does the copy.
			ThemeState.ThemePreview[] arrayOfThemePreview = new ThemeState.ThemePreview[this.scannedList
					.size()];
			this.scannedList.toArray(arrayOfThemePreview);
			Iterator<ThemeState.ThemePreview> localIterator = this.scannedList.iterator();
			while (localIterator.hasNext()) {
				this.displayList.add((ThemeState.ThemePreview) localIterator
						.next());
			}
			this.scannedList.clear();
		}
	}

	protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // A task still loading when the view leaves the window is stopped and the loading
        // indicator cancelled, since no result can be shown.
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
	 * Message code 1 makes the handler call rebuildAdapter, which sets a fresh adapter for a
	 * changed folder.
	 */
	public final void reloadAll() {
		if (ScreenManager.getPageLayout() == null)
			return;
		// Only one load task runs at a time; a running one is cancelled first so a stale result
		// does not overwrite the new one.
		if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
			this.loadTask.cancel(true);
			ScreenManager.getPageContainer().resetEditor();
		}
		ScreenManager.getPageContainer().setProgressVisibility(0);
		this.loadTask = new ResourcePanelVideoView.LoadVideosTask();
		this.loadTask.execute(new Integer[] { Integer.valueOf(1) });
	}

	/**
	 * Message code 0 makes the handler call setResource, which also looks up the grid and wires
	 * its listener.
	 */
	public final void reloadPanel() {
		if (ScreenManager.getPageLayout() == null)
			return;
		if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
			this.loadTask.cancel(true);
			ScreenManager.getPageContainer().resetEditor();
		}
		ScreenManager.getPageContainer().setProgressVisibility(0);
		this.loadTask = new ResourcePanelVideoView.LoadVideosTask();
		this.loadTask.execute(new Integer[] { Integer.valueOf(0) });
	}

	/**
	 * Restricts the next scan to this folder; a blank value lists videos from every folder.
	 */
	public final void setFolder(String paramString) {
		this.currentFolder = paramString;
		reloadAll();
	}

	
	public final void rebuildAdapter() {
		copyToDisplay();
		this.adapter = new VideoAdapter(getContext(), this.displayList);
		this.gridView.setAdapter(this.adapter);
	}
	
	
	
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

	final class LoadVideosTask extends AsyncTask<Object, Object, Object> {
		public LoadVideosTask() {

		}

		/**
		 * The sole parameter is the message code passed back through publishProgress.
		 */
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			Integer localInteger = (Integer) paramArrayOfObject[0];
			Cursor cursor = null;
			try {
				// Collect the folders holding videos while none are known yet
				if ((ResourcePanelVideoView.this.scanPending)
						&& ((ResourcePanelVideoView.this.folderList == null) || (ResourcePanelVideoView.this.folderList
								.size() == 0)))
				{
					ResourcePanelVideoView.this.folderList.clear();
					String[] arrayOfString1 = { "_id", "_data" };
					cursor = ResourcePanelVideoView.this.getContext().getContentResolver().query(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							arrayOfString1,
							" _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'",
							null,
							null);
					if (cursor != null)
					{
						// Each row is read once in order; every branch must call moveToNext or the
						// same row is read again.
						cursor.moveToFirst();
						int i = cursor.getCount();
						if (i <= 0)
						{
							cursor.close();
							cursor = null;
						}
						else
						{
							for (int j = 0; j < i; j++)
							{
								cursor.getLong(cursor.getColumnIndex("_id"));
								String str = cursor.getString(cursor.getColumnIndex("_data"));
								if (StringUtils.isBlank(str)) {
									cursor.moveToNext();
								}
								else if (!new File(str).exists()) {
									cursor.moveToNext();
								}
								else {
									// The parent directory of each file becomes a folder entry;
									// "/x/y/v.mp4" yields "/x/y".
									if (str.endsWith("/"))
										str = str.substring(0, -1 + str.length());
									int k = str.lastIndexOf("/");
									if (k != -1)
										str = str.substring(0, k);
									if (!ResourcePanelVideoView.this.folderList.contains(str))
										ResourcePanelVideoView.this.folderList.add(str);
									cursor.moveToNext();
								}
							}
							cursor.close();
							cursor = null;
							Collections.sort(ResourcePanelVideoView.this.folderList, ResourcePanelVideoView.pathComparator);
							// The first folder in sorted order becomes the current one, so the
							// first listing shows a single folder.
							if ((ResourcePanelVideoView.this.folderList != null) && (ResourcePanelVideoView.this.folderList.size() > 0))
								ResourcePanelVideoView.this.currentFolder = ((String)ResourcePanelVideoView.this.folderList.get(0));
							if (SubMenuResourceVideoView.instance != null)
								SubMenuResourceVideoView.instance.setCategories(ResourcePanelVideoView.this.folderList);
						}
					}
				}

				// Collect the videos of the current folder, or of all folders when none is set
				ResourcePanelVideoView.this.scannedList.clear();
				String[] arrayOfString1 = { "_id", "title", "_size", "mime_type",
						"_data", "resolution" };
				// A LIKE filter narrows rows cheaply; the exact parent check below removes matches
				// in subfolders or similar names.
				String[] arrayOfString2 = {
						"%" + ResourcePanelVideoView.this.currentFolder + "%" };
				String str = " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%' and _data like ? ";
				if (StringUtils.isBlank(ResourcePanelVideoView.this.currentFolder))
				{
					str = " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'";
					arrayOfString2 = null;
				}
				cursor = ResourcePanelVideoView.this.getContext().getContentResolver().query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						arrayOfString1, str,
						arrayOfString2,
						"title");
				if (cursor != null)
				{
					cursor.moveToFirst();
					int i = cursor.getCount();
					for (int j = 0; j < i; j++)
					{
						long l = cursor.getLong(cursor.getColumnIndex("_id"));
						String title = cursor.getString(cursor.getColumnIndex("title"));
						cursor.getLong(cursor.getColumnIndex("_size"));
						// The path keeps its case for the existence check and is stored as the id.
						String path = cursor.getString(cursor.getColumnIndex("_data"));
						String str2 = cursor.getString(cursor.getColumnIndex("mime_type"));
						String resolution = cursor.getString(cursor.getColumnIndex("resolution"));
						if (StringUtils.isBlank(path)) {
							cursor.moveToNext();
						}
						else
						{
							if (!StringUtils.isBlank(ResourcePanelVideoView.this.currentFolder))
							{
								String str3 = path;
								int k = str3.lastIndexOf("/");
								if (k != -1)
									str3 = str3.substring(0, k);
								if (path.indexOf("BThe") != -1) {
									Log.d("ResourcePanelVideoView", "test");
								}
								// Only files whose parent directory equals currentFolder, ignoring
								// case, are kept.
								if (!str3.equalsIgnoreCase(ResourcePanelVideoView.this.currentFolder))
								{
									cursor.moveToNext();
									continue;
								}
							}
							ThemeState.ThemePreview localThemePreview = new ThemeState.ThemePreview();
							if (!new File(path).exists())
								localThemePreview.enabled = false;
							localThemePreview.id = path;
							// When contains finds a match, moveToNext is skipped, the same row is
							// read again, and the loop ends without moving on.
							if (!ResourcePanelVideoView.this.scannedList.contains(localThemePreview)) {
								localThemePreview.name = title;
								localThemePreview.author = str2;
								// The media row id is stored in time; the adapter passes it to the
								// thumbnail loader.
								localThemePreview.time = l;
								localThemePreview.description = resolution;
								Log.d("ResourcePanelVideoView", title + ":resolution=" + resolution);
								ResourcePanelVideoView.this.scannedList.add(localThemePreview);
								cursor.moveToNext();
							}
						}
					}
				}
				// The result goes through onProgressUpdate on the UI thread; nothing is delivered
				// if the task was cancelled.
				publishProgress(new Object[] { localInteger });
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		protected final void onProgressUpdate(Object[] paramArrayOfObject) {
			Integer localInteger = (Integer) paramArrayOfObject[0];
			if (ResourcePanelVideoView.this.handler != null) {
				Message localMessage = ResourcePanelVideoView.this.handler
						.obtainMessage(localInteger.intValue(), null);
				ResourcePanelVideoView.this.handler.sendMessage(localMessage);
			}
			// Clearing the field after delivery lets the next reload start without cancelling
			// anything.
			ResourcePanelVideoView.this.loadTask = null;
		}
	}

	public final class VideoAdapter extends
			ArrayAdapter<ThemeState.ThemePreview> {
		Context context;

		LayoutInflater inflater;

		public VideoAdapter(Context paramContext,
				List<ThemeState.ThemePreview> paramList) {
			super(paramContext, 0, paramList);
			this.context = paramContext;
			this.inflater = LayoutInflater.from(this.context);
			// Each new adapter swaps the panel's shared thumbnail loader.
			ResourcePanelVideoView.this.thumbnailLoader = new VideoThumbnailLoader();
			System.gc();
		}

		public final View getView(int paramInt, View paramView,
				ViewGroup paramViewGroup) {
			final ThemeState.ThemePreview localThemePreview = (ThemeState.ThemePreview) getItem(paramInt);
		    final VedioPreviewView localVedioPreviewView;
			// A recycled view is reused only when it already shows this item; otherwise a new one
			// is inflated and its thumbnail loaded.
			if ((paramView != null) && (paramView.getTag() == localThemePreview))
				localVedioPreviewView = (VedioPreviewView) paramView;
			else {
				localVedioPreviewView = (VedioPreviewView) this.inflater
						.inflate(R.layout.vedio_preview, null);
				localVedioPreviewView.bindPreview(localThemePreview);

				Drawable localDrawable = ResourcePanelVideoView.this.thumbnailLoader
						.loadThumbnail(this.context, localThemePreview.time,
								new VideoThumbnailLoader.VideoLoadCallback() {
									public final void onLoaded(
											Drawable paramAnonymousDrawable) {
										if (paramAnonymousDrawable != null)
											localVedioPreviewView
													.setImageDrawable(paramAnonymousDrawable);
									}
								});
				if (localDrawable != null)
					try {
						localVedioPreviewView.setImageDrawable(localDrawable);
					} catch (Exception localException) {
					}
			}
			localVedioPreviewView.setTag(localThemePreview);
			return localVedioPreviewView;
		}
	}
}
