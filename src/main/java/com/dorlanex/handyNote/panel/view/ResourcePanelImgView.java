/*
 * Lists images from the device media store as a thumbnail grid, one folder at a time. A
 * LoadImagesTask queries the store off the main thread. On its first run it collects the distinct
 * parent folders of existing images, sorts them with pathComparator, selects the first and passes
 * the list to the image submenu. It then fills pendingItems with the images of the current folder
 * and reports back through the inherited handler. setResource or rebuildAdapter move pendingItems
 * into imageItems and wrap them in an ImageAdapter, which also replaces the view's caches.
 * setFolder switches folders, detaching cancels the task and frees cached bitmaps, and
 * CameraHelper starts the system camera to write a timestamped JPEG into a fixed directory.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dorlanex.handyNote.media.manager.AudioManager;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.panel.PanelGridView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import unnamed.MediaThumbnailLoader;
import unnamed.DrawableCache;
import unnamed.PhotoFrameHelper;
import unnamed.ResourceCache;
import unnamed.ScreenManager;
import unnamed.StorageDirectoryOption;
import unnamed.StringUtils;
import unnamed.VideoPlayerHolder;
import unnamed.R;

public class ResourcePanelImgView extends ResourcePanelView {
   public ResourcePanelImgView(Context context) {
      super(context);
      instance = this;
   }

   public ResourcePanelImgView(Context context, AttributeSet attrs) {
      super(context, attrs);
      instance = this;
   }

   public ResourcePanelImgView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      instance = this;
   }

   /**
    * Set by every constructor. Nothing in this class clears it.
    */
   public static ResourcePanelImgView instance;

   PanelGridView gridView;

   /**
    * imageItems backs the adapter, while the load task fills pendingItems. syncItems moves results
    * across, so new results appear only after setResource or rebuildAdapter.
    */
   List<PhotoFrameHelper.PhotoInfo> imageItems = new ArrayList<PhotoFrameHelper.PhotoInfo>();
   List<PhotoFrameHelper.PhotoInfo> pendingItems = new ArrayList<PhotoFrameHelper.PhotoInfo>();
   /**
    * Wrapped as a synchronized list because the load task fills it off the main thread. Once it is
    * non-empty, later loads reuse it instead of querying folders again.
    */
   List<String> folderPaths = Collections.synchronizedList(new ArrayList<String>());

   private ResourceCache thumbnailCache;
   private MediaThumbnailLoader bitmapCache;
   private DrawableCache imageLoader;

   /**
    * Orders folders by their last path segment after dropping one trailing slash. Segments that
    * both parse as ints compare numerically, otherwise as text ignoring case. For "/a/10" against
    * "/b/9/" the segments 10 and 9 give 1. For "Camera" against "2" parsing fails and text
    * comparison decides. Returns 0 when either path is null.
    */
   public static Comparator<String> pathComparator = new Comparator<String>() {
      @Override
      public final int compare(String src, String dest) {
         int result = 0;
         if (src != null && dest != null) {
            if (src.endsWith("/")) {
               src = src.substring(0, src.length() - 1);
            }
            if (dest.endsWith("/")) {
               dest = dest.substring(0, dest.length() - 1);
            }
            String s = src.substring(src.lastIndexOf("/") + 1, src.length());
            String d = dest.substring(dest.lastIndexOf("/") + 1, dest.length());
            try {
               int s_i = Integer.parseInt(s);
               int d_i = Integer.parseInt(d);
               result = s_i - d_i;
            } catch (Exception e) {
               result = s.compareToIgnoreCase(d);
            }
         }
         return result;
      }
   };

   /**
    * Never changed in this class, so the folder step is always considered.
    */
   boolean loadFromMedia = true;

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      gridView = (PanelGridView) this.findViewById(R.id.list);
   }

   @Override
   public final void refreshPanel() {
      this.reloadPanel();
   }

   @Override
   public final void reloadPanel() {
      if (ScreenManager.getPageLayout() != null) {
         // A running task is cancelled and the editor reset before a new task starts, so loadTask
         // refers to at most one task. The argument 0 becomes the message code; reloadAll passes
         // 1.
         if (loadTask != null && loadTask.isCancelled() == false) {
            loadTask.cancel(true);
            ScreenManager.getPageContainer().resetEditor();
         }
         ScreenManager.getPageContainer().setProgressVisibility(0);
         loadTask = new LoadImagesTask();
         loadTask.execute(0);
      }
   }

   LoadImagesTask loadTask;

   private void syncItems() {
      // The adapter's list is cleared and refilled in place, then pendingItems is emptied. A
      // second call with no load in between therefore leaves imageItems empty.
      if (this.pendingItems != null) {
         this.imageItems.clear();
         PhotoFrameHelper.PhotoInfo[] arr = new PhotoFrameHelper.PhotoInfo[this.pendingItems.size()];
         this.pendingItems.toArray(arr);
         for (PhotoFrameHelper.PhotoInfo i : pendingItems) {
            this.imageItems.add(i);
         }
         this.pendingItems.clear();
      }
   }

   @Override
   @SuppressWarnings({ "unchecked", "rawtypes" })
   public void setResource() {
      syncItems();
      gridView = (PanelGridView) this.findViewById(R.id.list);
      if (gridView != null) {
         adapter = new ImageAdapter(this.getContext(), this.imageItems);
         gridView.setAdapter(adapter);

         gridView.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {
            @Override
            public final void onChanged() {
               onGridConfigChanged();
            }
         });
      }
   }

   
   ImageAdapter adapter;

   @Override
   public final void rebuildAdapter() {
      // Syncing first lets the new adapter see the latest load results.
      this.syncItems();
      adapter = new ImageAdapter(this.getContext(), this.imageItems);
      this.gridView.setAdapter(adapter);
   }

   @Override
   public final void reloadAll() {
      if (ScreenManager.getPageLayout() != null) {
         if (loadTask != null && loadTask.isCancelled() == false) {
            loadTask.cancel(true);
            ScreenManager.getPageContainer().resetEditor();
         }
         ScreenManager.getPageContainer().setProgressVisibility(0);
         loadTask = new LoadImagesTask();
         loadTask.execute(1);
      }
   }

   @Override
   public final void onGridConfigChanged() {

   }

   String currentFolder;

   public final void setFolder(String folder) {
      // The thumbnail cache is cleared only when moving from an existing folder to a different
      // one, compared without case. The first call, or reselecting the same folder, keeps it.
      // reloadAll then cancels any running load and queries the chosen folder.
      if (this.currentFolder != null && this.currentFolder.equalsIgnoreCase(folder) == false) {
         if (this.bitmapCache != null) {
            this.bitmapCache.clearCache();
         }
      }
      this.currentFolder = folder;
      reloadAll();
   }

 
   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (ScreenManager.getPageLayout() != null) {
         if (loadTask != null && loadTask.isCancelled() == false) {
            loadTask.cancel(true);
            ScreenManager.getPageContainer().resetEditor();
         }
      }
      // Cached drawables still reachable through their soft references have their bitmaps
      // recycled, unless already recycled, before both maps are emptied. This releases their
      // memory once the panel leaves the window.
      if (this.thumbnailCache != null) {
         ResourceCache c = thumbnailCache;
         if (c.strings != null) {
            c.strings.clear();
         }
         if (c.drawables != null) {

            Object[] drawables = c.drawables.values().toArray();
            for (Object o : drawables) {
               SoftReference<Drawable> ref = (SoftReference<Drawable>) o;
               Drawable d = ref.get();
               if (d != null) {
                  if (d instanceof BitmapDrawable) {
                     BitmapDrawable bd = ((BitmapDrawable) d);
                     Bitmap b = bd.getBitmap();
                     if (b != null && b.isRecycled() == false) {
                        b.recycle();
                     }
                  }
               }
            }
            c.drawables.clear();
         }
      }
      if (this.bitmapCache != null) {
         this.bitmapCache.clearCache();
      }
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
   }

   final class LoadImagesTask extends AsyncTask<Object, Object, Object> {
      @Override
      protected final Object doInBackground(Object... params) {
         // The integer given to execute is carried through to publishProgress and becomes the
         // handler message code.
         Integer i = (Integer) params[0];

         if (loadFromMedia) {
            // The folder query runs only while the list is empty, which in this class means on the
            // first load of this view.
            if (folderPaths != null && folderPaths.size() != 0) {

            } else {
               Cursor folders = null;
               int foldersCount = 0;
               folderPaths.clear();
               try {
                  String[] foldersColumns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
                  // Both queries exclude any path containing /appbodyMedia/ or /handyNote/.
                  folders = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        foldersColumns, " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'", null, null);
                  if (folders != null) {
                     folders.moveToFirst();
                     foldersCount = folders.getCount();
                     for (int j = 0; j < foldersCount; j++) {
                        @SuppressWarnings("unused")
                        long id = folders.getLong(folders.getColumnIndex(MediaStore.Images.Media._ID));
                        String absolutePath = folders.getString(folders.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (StringUtils.isBlank(absolutePath)) {
                           folders.moveToNext();
                           continue;
                        }
                        File imageFile = new File(absolutePath);
                        if (!imageFile.exists()) {
                           folders.moveToNext();
                           continue;
                        }
                        // The parent folder is the path up to its last slash, after dropping a
                        // trailing one. For example, "/sdcard/DCIM/Camera/a.jpg" becomes
                        // "/sdcard/DCIM/Camera". Rows with blank paths or missing files are
                        // skipped, and a folder already in the list is not added again.
                        if (absolutePath.endsWith("/")) {
                           absolutePath = absolutePath.substring(0, absolutePath.length() - 1);
                        }
                        int pos = absolutePath.lastIndexOf("/");
                        if (pos != -1) {
                           absolutePath = absolutePath.substring(0, pos);
                        }

                        if (!folderPaths.contains(absolutePath)) {
                           folderPaths.add(absolutePath);
                        }
                        folders.moveToNext();
                     }
                  }
               } finally {
                  if (folders != null) {
                     folders.close();
                  }

               }
               // the folder list is only sorted and handed on when the query returned rows
               if (foldersCount > 0) {
                  Collections.sort(folderPaths, ResourcePanelImgView.pathComparator);
                  if (folderPaths != null && folderPaths.size() > 0) {
                     // The first folder in sorted order becomes current, replacing any folder set
                     // before this first scan.
                     currentFolder = folderPaths.get(0);
                  }

                  if (SubMenuResourceImageView.instance != null) {
                     SubMenuResourceImageView.instance.setCategories(folderPaths);
                  }
               }

            }
         }

         // Cleared and filled here on the worker thread; syncItems later reads it on the main
         // thread.
         pendingItems.clear();

         Cursor cursor = null;
         try {
            String[] imageColumns = new String[] {
                  MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                  MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA
            };

            String whereContition = " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%' and _data like ? ";
            // A LIKE match on the folder between wildcards also catches subfolders and other
            // folders whose names contain it, so "/sdcard/Pics" matches "/sdcard/Pics2/b.jpg". The
            // exact parent check below drops those rows. A blank current folder removes this
            // filter and lists every image outside the excluded folders, ordered by title.
            String[] params2 = new String[] { "%" + ResourcePanelImgView.this.currentFolder + "%" };

            if (StringUtils.isBlank(ResourcePanelImgView.this.currentFolder)) {
               whereContition = " _data not like '%/appbodyMedia/%' and _data not like '%/handyNote/%'";
               params2 = null;
            }
            cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                  imageColumns, whereContition, params2, MediaStore.Images.Media.TITLE);
            if (cursor != null) {
               cursor.moveToFirst();
               int count = cursor.getCount();
               for (int k = 0; k < count; k++) {
                  long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                  String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                  @SuppressWarnings("unused")
                  long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                  // The path keeps its original case, so keys and File checks use the stored
                  // form. The folder comparison below ignores case.
                  String absolutePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                  String mineType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));

                  if (StringUtils.isBlank(absolutePath)) {
                     cursor.moveToNext();
                     continue;
                  }

                  if (!StringUtils.isBlank(ResourcePanelImgView.this.currentFolder)) {
                     String folder = absolutePath;

                     int pos = folder.lastIndexOf("/");
                     if (pos != -1) {
                        folder = folder.substring(0, pos);
                     }
                     if (absolutePath.indexOf("BThe") != -1) {
                        String t = "test";
                        Log.d("ResourcePanelImgView", t);
                     }
                     if (folder.equalsIgnoreCase(ResourcePanelImgView.this.currentFolder) == false) {
                        cursor.moveToNext();
                        continue;
                     }
                  }

                  // Images whose file is missing are still listed, but marked not visible.
                  PhotoFrameHelper.PhotoInfo info = new PhotoFrameHelper.PhotoInfo();
                  File imageFile = new File(absolutePath);
                  if (!imageFile.exists()) {
                     info.visible = false;
                  }
                  info.key = absolutePath;

                  // the cursor only advances when the item is newly added
                  if (pendingItems.contains(info)) {
                  } else {
                     // Width and height come from HandyNoteImageObject.computeCreateWH on the
                     // path. The media row id is stored in lastModified and the MIME type in url.
                     // The adapter later passes lastModified to the thumbnail loader as the image
                     // id.
                     int[] wh = HandyNoteImageObject.computeCreateWH(absolutePath);

                     info.title = title;
                     info.url = mineType;
                     info.lastModified = id;
                     info.width = wh[0];
                     info.height = wh[1];
                     pendingItems.add(info);
                     cursor.moveToNext();
                  }
               }
            }
         } finally {
            if (cursor != null) {
               cursor.close();
            }

         }

         // The result goes out through publishProgress rather than onPostExecute. onProgressUpdate
         // runs on the main thread, sends the handler message and drops loadTask, so the next
         // reload does not try to cancel a finished task.
         publishProgress(i);
         return null;
      }

      @Override
      protected final void onProgressUpdate(Object... result) {
         Integer i = (Integer) result[0];
         if (handler != null) {
            Message msg = handler.obtainMessage(i, null);
            handler.sendMessage(msg);
         }
         loadTask = null;
      }
   }

   public final class ImageAdapter extends ArrayAdapter<PhotoFrameHelper.PhotoInfo> {

      Context context;
      LayoutInflater inflater;

      public ImageAdapter(Context context, List<PhotoFrameHelper.PhotoInfo> items) {
         super(context, 0, items);
         this.context = context;
         this.inflater = LayoutInflater.from(this.context);
         // Every new adapter replaces all three caches of the enclosing view. Rebuilding therefore
         // drops thumbnails cached by the previous adapter, and onDetachedFromWindow frees only
         // the latest ones.
         ResourcePanelImgView.this.bitmapCache = new MediaThumbnailLoader();
         ResourcePanelImgView.this.thumbnailCache = new ResourceCache();
         ResourcePanelImgView.this.imageLoader = new DrawableCache();
         System.gc();
      }

    
      @Override
      public final View getView(int position, View convertView, ViewGroup parent) {
         final PhotoFrameHelper.PhotoInfo item = this.getItem(position);

         ImagePreviewView target = null;
         boolean createNew = true;
         if (convertView != null) {
            // As in the background panel, a recycled view is reused only for the identical item
            // object. Otherwise a new preview is inflated and bound.
            if (convertView.getTag() == item) {
               createNew = false;
            }
         }

         if (!createNew) {
            target = (ImagePreviewView) convertView;
         } else {
            target = (ImagePreviewView) this.inflater.inflate(R.layout.image_preview, null);

            target.bindImage(item);
            MediaThumbnailLoader t = bitmapCache;

            final ImagePreviewView preview = target;
            // When the loader reports no drawable, the generic image resource is shown as the
            // background instead.
            MediaThumbnailLoader.LoadCallback cb = new MediaThumbnailLoader.LoadCallback() {
               public final void onLoaded(Drawable d) {
                  if (d != null) {
                     preview.setImageDrawable(d);
                  } else {
                     preview.setBackgroundResource(R.drawable.image);
                  }

               }
            };
            // The media row id selects the thumbnail. A drawable that is already available is set
            // at once, and any exception while setting it is ignored.
            Drawable d = t.bindImageCallback(this.context, item.lastModified, cb);

            if (d != null) {
               try {
                  target.setImageDrawable(d);
               } catch (Exception e) {
               }
            }
         }
         // This tag is what the identity check compares on the next call.
         target.setTag(item);
         return target;
      }
   }

   public static final class CameraHelper {

      /**
       * Resolved once, when the class is initialised, from the writable storage path returned at
       * that moment.
       */
      public static final File photoDir = new File(StorageDirectoryOption.getWritableStoragePath() + "/AppBody_PHOTO");

      public static void launchCamera() {
         // Audio and video playback are stopped before the camera opens, and the photo directory
         // is created if it is missing.
         if (AudioManager.isCurrentPlaying()) {
            AudioManager.stopCurrent();
         }
         if (VideoPlayerHolder.isPlaying()) {
            VideoPlayerHolder.release();
         }

         if (photoDir.exists() == false) {
            photoDir.mkdirs();
         }
         try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the current time in yyyy-MM-dd_HH-mm-ss form plus ".jpg". Two
            // captures within the same second get the same name.
            File photoFile = new File(photoDir, new StringBuilder(String.valueOf(StringUtils.isBlank("yyyy-MM-dd_HH-mm-ss") ? null : new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
               .format(new Date()))).append('.').append("jpg").toString());
            // Kept statically so getCaptureFile can return the target path after the camera
            // activity finishes with request code 2003.
            lastCaptureFile = photoFile;
            lastCaptureFile = photoFile;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(android.provider.MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
            ScreenManager.getActivity().startActivityForResult(intent, 2003);
         } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(ScreenManager.getActivity(), R.string.not_camera_features, Toast.LENGTH_LONG).show();
         }
      }

      /**
       * Null until launchCamera has built a target file; afterwards it holds the most recent one.
       */
      private static File lastCaptureFile;

      public static File getCaptureFile() {
         return lastCaptureFile;
      }

   }

}
