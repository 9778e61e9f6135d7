/*
 * Shows theme entries that have a preview image as a grid of thumbnails. reloadPanel and reloadAll
 * rebuild the item list on a new thread from the theme manager's notes. They keep only entries
 * with a non-blank preview path, sort them with SortableItem2.comparator, then post a message to
 * the inherited handler. setResource and rebuildAdapter wrap the current list in a
 * BackgroundAdapter. A static instance points at the most recently created or attached view and is
 * cleared when that view detaches.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ImageThumbnailLoader;
import unnamed.ScreenManager;
import unnamed.SortableItem2;
import unnamed.StringUtils;
import unnamed.ThemeItem;
import unnamed.R;

public class ResourcePanelBackgroundView extends ResourcePanelView {
   public ResourcePanelBackgroundView(Context context) {
      super(context);
      instance = this;
   }

   public ResourcePanelBackgroundView(Context context, AttributeSet attrs) {
      super(context, attrs);
      instance = this;
   }

   public ResourcePanelBackgroundView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      instance = this;
   }

   /**
    * Set by every constructor and by onAttachedToWindow. onDetachedFromWindow clears it only while
    * it still refers to this view, so an older panel detaching does not drop a newer panel's
    * reference.
    */
   public static ResourcePanelBackgroundView instance;

   PanelGridView gridView;

   /**
    * Each reload thread replaces this list rather than clearing it. An adapter built earlier keeps
    * the list it was given until setResource or rebuildAdapter wraps the new one.
    */
   List<ThemeItem> items = new ArrayList<ThemeItem>();

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      gridView = (PanelGridView) this.findViewById(R.id.list);
      // Loading starts as soon as the grid is found, without waiting for an explicit reload call.
      reloadPanel();
   }

  
   @Override
   public final void reloadPanel() {
      // Does nothing without a page layout. The progress indicator is turned on before the worker
      // thread starts. Message code 0 marks this path, while reloadAll posts 1.
      if (ScreenManager.getPageLayout() != null) {
         ScreenManager.getPageContainer().setProgressVisibility(0);
         Runnable r = new Runnable() {
            public final void run() {
               items = new ArrayList<ThemeItem>();
               Map<String, ThemeItem> themes = ThemeManager.getInstance().getNotes();
               // A null or empty map leaves items empty, and the message is still sent.
               if(themes == null || themes.size() == 0){
                  
               }else{
                  Object[] values = themes.values().toArray();
                  for (Object o : values) {
                     ThemeItem item = (ThemeItem) o;
                     if (StringUtils.isBlank(item.getPreviewPath()) == false) {
                        items.add(item);
                     }
                  }
                  Collections.sort(items, SortableItem2.comparator);
               }
               Message msg = handler.obtainMessage(0, null);
               handler.sendMessage(msg);
            }
         };

         Thread t = new Thread(r);
         t.start();

      }
   }

   @Override
   @SuppressWarnings({ "unchecked", "rawtypes" })
   public void setResource() {
      gridView = (PanelGridView) this.findViewById(R.id.list);
      if (gridView != null) {
         gridView.setNumColumns(GridView.AUTO_FIT);

         // Auto-fit with a fixed width of 100 is only the starting layout. onGridConfigChanged
         // sets an explicit column count when the grid reports a configuration change.
         gridView.setColumnWidth(100);
         gridView.setGravity(Gravity.CENTER);
         gridView.setVerticalSpacing(4);
         gridView.setHorizontalSpacing(4);

         adapter = new BackgroundAdapter(this.getContext(), items);

         gridView.setAdapter(adapter);
         gridView.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {
            @Override
            public final void onChanged() {
               onGridConfigChanged();
            }
         });
      }
   }

  
   BackgroundAdapter adapter;

   @Override
   public final void rebuildAdapter() {
      this.onGridConfigChanged();
      adapter = new BackgroundAdapter(this.getContext(), items);
      this.gridView.setAdapter(adapter);
   }

   @Override
   public final void reloadAll() {
      if (ScreenManager.getPageLayout() != null) {
         // Unlike reloadPanel, the whole reload is skipped while the page container reports busy,
         // so no message is posted in that case.
         if (ScreenManager.getPageContainer().isBusy()) {

         } else {
            ScreenManager.getPageContainer().setProgressVisibility(0);
            Runnable r = new Runnable() {
               public final void run() {
                  items = new ArrayList<ThemeItem>();
                  Map<String, ThemeItem> themes = ThemeManager.getInstance().getNotes();
                  if(themes == null || themes.size() == 0){
                     
                  }else{
                     Object[] values = themes.values().toArray();
                     for (Object o : values) {
                        ThemeItem item = (ThemeItem) o;
                        if (StringUtils.isBlank(item.getPreviewPath()) == false) {
                           items.add(item);
                        }
                     }
                     Collections.sort(items, SortableItem2.comparator);
                  }

                  Message msg = handler.obtainMessage(1, null);
                  handler.sendMessage(msg);
               }
            };
            Thread t = new Thread(r);
            t.start();
         }

      }
   }

   @Override
   public final void onGridConfigChanged() {
      if (gridView == null)
         return;
      // The result of computeColumnWidth is used as the column count. The grid is re-laid out only
      // when that count differs from the current one.
      int columnWidth = this.computeColumnWidth(128);
      if (columnWidth != this.gridView.numColumns) {
         this.gridView.setNumColumns(columnWidth);
         this.gridView.requestLayout();
      }
   }

  
   @Override
   protected void onAttachedToWindow() {
      instance = this;
      super.onAttachedToWindow();
   }

   @Override
   protected void onDetachedFromWindow() {
      if (instance != null && this == instance) {
         instance = null;
      }
      super.onDetachedFromWindow();
   }

   public static final class BackgroundAdapter extends ArrayAdapter<ThemeItem> {

      Context context;
      LayoutInflater inflater;
     
      private ImageThumbnailLoader loader;

      public BackgroundAdapter(Context context, List<ThemeItem> items) {
         super(context, 0, items);
         this.context = context;
         this.inflater = LayoutInflater.from(this.context);
         // Each adapter gets its own thumbnail loader, so rebuilding the adapter starts with a
         // fresh loader.
         loader = new ImageThumbnailLoader();
         System.gc();
      }

    
      @Override
      public final View getView(int position, View convertView, ViewGroup parent) {
         final ThemeItem item = this.getItem(position);

         ImagePreviewView target = null;
         boolean createNew = true;
         if (convertView != null) {
            // A recycled view is reused only when its tag is the very same item object. Any other
            // convertView is ignored and a new preview is inflated, so a thumbnail never carries
            // over to a different item.
            if (convertView.getTag() == item) {
               createNew = false;
            }
         }

         if (!createNew) {
            target = (ImagePreviewView) convertView;
         } else {
            target = (ImagePreviewView) this.inflater.inflate(R.layout.image_preview, null);
            target.bindLink(item);

            final ImagePreviewView preview = target;
            // The loader may return a drawable at once; otherwise the callback sets it on this
            // preview when it arrives. A null result leaves the preview as it is.
            Drawable d = this.loader.loadThumbnail(item.getPreviewPath(), 12400, new ImageThumbnailLoader.ImageLoadCallback() {
               public void onLoaded(Drawable d, String filePath) {
                  if (d != null)
                     preview.setImageDrawable(d);
               }
            });

            if (d != null) {
               try {
                  target.setImageDrawable(d);
               } catch (Exception ee) {
               }
            }
         }
         // The tag is what the identity check compares on the next getView call.
         target.setTag(item);
         return target;
      }

   }
}
