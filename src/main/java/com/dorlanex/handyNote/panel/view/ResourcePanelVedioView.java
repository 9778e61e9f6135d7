/*
 * Lists videos from the device's external MediaStore in a grid, leaving out paths containing
 * /appbodyMedia/ or /handyNote/ and paths containing .dat, and loads thumbnails by media id.
 * scanVideos fills scannedVideos, and publishScannedVideos moves those results into videos, the
 * list the adapter shows. Both methods are synchronized on the view, so a worker scan and a
 * publish cannot interleave. reloadPanel and reloadAll scan on a worker thread and send message 0
 * or 1 to handler; setResource scans on the calling thread and publishes before building the
 * adapter. A static instance tracks the last constructed or attached view, and VideoCapture
 * launches the system camera for video.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dorlanex.handyNote.media.manager.AudioManager;
import com.dorlanex.handyNote.panel.PanelGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenManager;
import unnamed.StorageDirectoryOption;
import unnamed.ThemeState;
import unnamed.VideoPlayerHolder;
import unnamed.VideoThumbnailLoader;
import unnamed.R;

public class ResourcePanelVedioView extends ResourcePanelView
{
  /**
   * Set by every constructor and by onAttachedToWindow; cleared on detach only if it still points
   * at the detaching view.
   */
  public static ResourcePanelVedioView instance;
  public ResourcePanelVedioView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    instance = this;
  }

  public ResourcePanelVedioView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    instance = this;
  }

  public ResourcePanelVedioView(Context context)
  {
    super(context);
    instance = this;
  }

  // Moves the results of the last scan into the list shown by the adapter.
  private synchronized void publishScannedVideos()
  {
    // Empties videos before copying, so a publish shows only what was scanned since the previous
    // publish. Two publishes with no scan in between leave videos empty. Copying keeps scan order,
    // newest added first, and clearing scannedVideos afterwards hands each scan to one publish.
    if (scannedVideos != null)
    {
      videos.clear();
      ThemeState.ThemePreview[] ts = new ThemeState.ThemePreview[scannedVideos.size()];
      scannedVideos.toArray(ts);
      for (ThemeState.ThemePreview t : scannedVideos)
      {
        videos.add(t);
      }
      scannedVideos.clear();
    }

  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Starts a background scan right after inflation whenever a page layout exists.
    reloadPanel();
  }

  @Override
  public final void reloadPanel()
  {
    if (ScreenManager.getPageLayout() != null)
    {
      ScreenManager.getPageContainer().setProgressVisibility(0);
      Runnable loadTask = new Runnable()
      {
        @Override
        public void run()
        {
          // Holds the view's lock for the whole MediaStore query; publishScannedVideos waits until
          // it finishes.
          scanVideos();
          Message msg = handler.obtainMessage(0, null);
          handler.sendMessage(msg);
        }
      };
      Thread loadThread = new Thread(loadTask);
      loadThread.start();

    }
  }

  /**
   * The adapter holds this same list object; publishScannedVideos changes it in place without
   * notifying the adapter.
   */
  List<ThemeState.ThemePreview> videos = new ArrayList<ThemeState.ThemePreview>();
  List<ThemeState.ThemePreview> scannedVideos = new ArrayList<ThemeState.ThemePreview>();
  PanelGridView grid;

  @Override
  public void setResource()
  {
    // Publishes results left by a worker scan that finished before this call.
    publishScannedVideos();
    grid = (PanelGridView) findViewById(R.id.list);
    if (grid != null)
    {
      grid.setNumColumns(-1);
      // Uses the same 160 that onGridConfigChanged passes to computeColumnWidth.
      grid.setColumnWidth(160);
      grid.setGravity(Gravity.CENTER);
      grid.setVerticalSpacing(4);
      grid.setHorizontalSpacing(4);
      // This synchronous scan fills scannedVideos, which is then published before the adapter is
      // built.
      scanVideos();
      publishScannedVideos();
      adapter = new VideoAdapter(getContext(), videos);
      grid.setAdapter(adapter);
      grid.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener()
      {
        @Override
        public void onChanged()
        {
          onGridConfigChanged();
        }
      });
    }
    View refreshButton = findViewById(R.id.refresh_bnt);
    if (refreshButton != null)
    {
      refreshButton.setOnClickListener(new OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          reloadAll();
        }
      });
    }
  }

  VideoAdapter adapter;

  @Override
  public final void rebuildAdapter()
  {
    // Publishes any pending scan first, then gives the grid a new adapter over videos; grid must
    // already be set.
    publishScannedVideos();
    this.onGridConfigChanged();
    adapter = new VideoAdapter(getContext(), videos);
    grid.setAdapter(adapter);
  }

  @Override
  public final void reloadAll()
  {
    // Ignored while the container is busy.
    if (ScreenManager.getPageLayout() != null && !ScreenManager.getPageContainer().isBusy())
    {
      ScreenManager.getPageContainer().setProgressVisibility(0);
      Runnable loadTask = new Runnable()
      {
        @Override
        public void run()
        {
          scanVideos();
          Message msg = handler.obtainMessage(1, null);
          handler.sendMessage(msg);
        }
      };
      Thread loadThread = new Thread(loadTask);
      loadThread.start();
    }
  }

  @Override
  public final void onGridConfigChanged()
  {
    if (grid != null)
    {
      // The value is used as a column count. The grid is relaid out only when it differs from
      // numColumns, so repeated callbacks with no change do nothing.
      int newColumnCount = this.computeColumnWidth(160);
      if (newColumnCount != grid.numColumns)
      {
        grid.setNumColumns(newColumnCount);
        grid.requestLayout();
      }
    }
  }

  public final static class VideoCapture
  {
    /**
     * Computed once, when VideoCapture is first initialized, from the writable storage path.
     */
    public static final File captureDir=new File(StorageDirectoryOption.getWritableStoragePath()+"/AppBody_VideoCapture");      
    public static void startVideoCapture()
    {
      // Stops audio playback and releases the video player before the camera opens.
      if (AudioManager.isCurrentPlaying())
        AudioManager.stopCurrent();
      if (VideoPlayerHolder.isPlaying())
        VideoPlayerHolder.release();
      Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
      // Quality 1 asks the capture app for high quality.
      intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
      try
      {
        // The recording's result comes back to the activity's onActivityResult under request code
        // 2004.
        ScreenManager.getActivity().startActivityForResult(intent, 2004);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  private synchronized void scanVideos()
  {
    // Starts from empty, so results from an earlier scan that were never published are discarded.
    scannedVideos.clear();
    String[] projection = new String[]
    { MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.TITLE,
        MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.MIME_TYPE,
        MediaStore.Video.VideoColumns.DATA };
    // Orders by DATE_ADDED and then DATE_MODIFIED, both descending, so the newest videos come
    // first.
    Cursor c = this
        .getContext()
        .getContentResolver()
        .query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'",
            null,
            MediaStore.Video.Media.DATE_ADDED + " desc," + MediaStore.Video.VideoColumns.DATE_MODIFIED
                + " desc");
    if (c != null)
    {
      // The cursor advances on every iteration, skipped rows included, so each pass reads exactly
      // one row out of count.
      c.moveToFirst();
      int count = c.getCount();
      if (count > 0)
      {
        for (int i = 0; i < count; i++)
        {
          long id = c.getLong(c.getColumnIndex(MediaStore.Video.VideoColumns._ID));
          String name = c.getString(c.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
          long size = c.getLong(c.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
          String path = c.getString(c.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
          String mime = c.getString(c.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));
          // The stored path is lowercased. Example: /sdcard/DCIM/Clip.MP4 becomes
          // /sdcard/dcim/clip.mp4. The .dat test matches anywhere in the path, not only at its
          // end.
          path = path.toLowerCase();
          // Skip .dat files
          if (path != null && path.lastIndexOf(".dat") != -1)
          {
            c.moveToNext();
            continue;
          }
            ThemeState.ThemePreview preview = new ThemeState.ThemePreview();
            preview.name = name;
            // Fields are reused: id holds the path, author the MIME type and time the media id,
            // which VideoAdapter passes to loadThumbnail.
            preview.id = path;
            preview.author = mime;
            preview.time = id;
            scannedVideos.add(preview);
            c.moveToNext();
        }
        c.close();
      }
      else
      {
        c.close();
      }
    }

  }
  
  public final static class VideoAdapter extends ArrayAdapter<ThemeState.ThemePreview>
  {
    Context context;
    LayoutInflater inflater;
    private VideoThumbnailLoader thumbnailLoader ;

    /**
     * Each adapter creates its own VideoThumbnailLoader.
     */
    public VideoAdapter(Context context, List<ThemeState.ThemePreview> objects)
    {
      super(context, 0, objects);
      this.context = context;
      inflater = LayoutInflater.from(this.context);
      thumbnailLoader = new VideoThumbnailLoader();
      System.gc();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      final ThemeState.ThemePreview item = this.getItem(position);
      VedioPreviewView itemView;
      // Reuse requires the tag to be the same ThemePreview object; a new scan creates new objects,
      // so after one every cell is inflated again.
      if (convertView != null
          && convertView.getTag() == item)
      {
        itemView = (VedioPreviewView) convertView;
      }
      else
      {
        itemView = (VedioPreviewView) inflater.inflate(R.layout.vedio_preview, null);
        itemView.bindPreview(item);
        final VedioPreviewView preview = itemView;
        
        // Thumbnails are looked up by media id (item.time). A non-null return is applied at once,
        // and the callback sets a later result on the captured preview.
        Drawable drawable= thumbnailLoader.loadThumbnail(context, item.time, new VideoThumbnailLoader.VideoLoadCallback()
        {
          @Override
          public void onLoaded(Drawable drawable)
          {
            if (drawable!=null)
            {
              preview.setImageDrawable(drawable);  
            }
          }
        });
        if(drawable!=null){
          try {
            itemView.setImageDrawable(drawable);
          } catch (Exception e) {
          }
        }
      }
      itemView.setTag(item);
      return itemView;
    }
  }

  @Override
  protected void onAttachedToWindow()
  {
    // Reattaching makes this view the instance again, even if another view claimed it in the
    // meantime.
    instance = this;
    super.onAttachedToWindow();
  }
  @Override
  protected void onDetachedFromWindow()
  {
    // Only the view that is currently instance clears it, so detaching an older view does not
    // unset a newer one.
    if (instance != null)
    {
      if (this == instance)
        instance = null;
    }
  }
}
