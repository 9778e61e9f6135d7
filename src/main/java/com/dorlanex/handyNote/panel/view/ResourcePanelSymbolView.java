/*
 * Shows a grid of symbol images from one SymbolCategory, or from all categories when no source is
 * set. reloadPanel and reloadAll list the items on a new worker thread, then send message 0 or 1
 * to the inherited handler. reloadAll does nothing while the page container reports busy.
 * setResource attaches a SymbolAdapter over items to the grid found by R.id.list, and
 * rebuildAdapter replaces that adapter with one over whatever list items holds now. Each cell
 * fills its image from an asynchronous bitmap load keyed by the item's file path.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;

import com.dorlanex.handyNote.panel.PanelGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader2;
import unnamed.ScreenManager;
import unnamed.SymbolCategory;
import unnamed.ImageFiles;
import unnamed.R;

public class ResourcePanelSymbolView extends ResourcePanelView
{

  /**
   * Set only in setResource; rebuildAdapter dereferences it, so setResource must have found
   * R.id.list before any rebuild.
   */
  PanelGridView grid;
  SymbolAdapter adapter;
  /**
   * The loader threads replace this reference rather than filling the list. An adapter built
   * earlier keeps the list it was given until rebuildAdapter builds a new one.
   */
  List<ImageFiles.ImageInfo> items = new ArrayList<ImageFiles.ImageInfo>();
  public ResourcePanelSymbolView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public ResourcePanelSymbolView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ResourcePanelSymbolView(Context context)
  {
    super(context);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
  }

  /**
   * A null source makes both loaders use SymbolCategory.listAllItems instead of source.listItems.
   */
  public SymbolCategory source;

  /**
   * The new source takes effect only through reloadAll, so it is not loaded when there is no page
   * layout or the container is busy.
   */
  public final void setSource(SymbolCategory source)
  {
    this.source = source;
    reloadAll();
  }

  // True when the grandparent is the inner content of the float panel.
  public final boolean isInFloatPanel()
  {
    // Walks two levels up, returning false as soon as the parent or grandparent is missing.
    // setResource uses the result to hide the sub toolbar, and it is passed to each
    // SymbolPreviewView.
    ViewParent parent = this.getParent();
    if (parent == null)
      return false;
    parent = parent.getParent();
    if (parent == null)
      return false;
    if (parent instanceof ViewGroup)
    {
      ViewGroup vg = (ViewGroup) parent;
      if (vg.getId() == R.id.float_panelContent_inner)
        return true;
    }
    return false;
  }

  @Override
  public final void reloadPanel()
  {
    // Without a page layout, no progress is shown, no thread starts and no message is sent.
    if (ScreenManager.getPageLayout() != null)
    {
      if (isInFloatPanel())
      {
        ScreenManager.getPageContainer().setProgressVisibility(0);
      }
      else
      {
        ScreenManager.getPageContainer().setProgressVisibility(0);
      }
      // The listing runs off the UI thread. Message what 0 is sent only after items has been
      // reassigned, so whoever handles it sees the new list.
      Runnable loadTask = new Runnable()
      {
        @Override
        public void run()
        {
          if (source != null)
          {
            items = source.listItems();
          }
          else
          {
            items = SymbolCategory.listAllItems();
          }
          Message msg = handler.obtainMessage(0, null);
          msg.what = 0;
          handler.sendMessage(msg);
        }
      };
      Thread loadThread = new Thread(loadTask);
      loadThread.start();

    }
  }

  @Override
  public void setResource()
  {
    grid = (PanelGridView) findViewById(R.id.list);
    if (grid != null)
    {
      adapter = new SymbolAdapter(getContext(), items);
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
    View subToolbar = findViewById(R.id.sub_toolbar);
    if (subToolbar != null)
    {
      // In the float panel the sub toolbar is removed from layout (GONE), not just hidden.
      if (isInFloatPanel())
        subToolbar.setVisibility(View.GONE);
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

  @Override
  public final void rebuildAdapter()
  {
    // Recomputes the grid configuration first, then wraps the current items in a new adapter; this
    // is how a list replaced by a loader thread reaches the grid.
    this.onGridConfigChanged();
    adapter = new SymbolAdapter(getContext(), items);
    grid.setAdapter(adapter);
  }

  @Override
  public final void reloadAll()
  {
    // A call made while the container is busy is dropped, not queued; the refresh button and
    // setSource both pass through this check.
    if (ScreenManager.getPageLayout() != null && !ScreenManager.getPageContainer().isBusy())
    {
      ScreenManager.getPageContainer().setProgressVisibility(0);
      Runnable loadTask = new Runnable()
      {
        @Override
        public void run()
        {
          if (source != null)
          {
            items = source.listItems();
          }
          else
          {
            items = SymbolCategory.listAllItems();
          }
          // What 1 marks a full reload, as opposed to what 0 sent by reloadPanel.
          Message msg = handler.obtainMessage(1, null);
          handler.sendMessage(msg);
        }
      };
      Thread loadThread = new Thread(loadTask);
      loadThread.start();
    }
  }

  /**
   * Each adapter instance creates its own BitmapLoader2, so rebuilding the adapter also starts
   * with a new cache.
   */
  public final class SymbolAdapter extends ArrayAdapter<ImageFiles.ImageInfo>
  {
    Context context;
    LayoutInflater inflater;
    private BitmapLoader2 cache;

    public SymbolAdapter(Context context, List<ImageFiles.ImageInfo> objects)
    {
      super(context, 0, objects);
      this.context = context;
      inflater = LayoutInflater.from(this.context);
      cache = new BitmapLoader2(context);
      System.gc();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      SymbolPreviewView itemView;
      final ImageFiles.ImageInfo item = this.getItem(position);
      // A recycled view is reused only when its tag is the very same item object (reference
      // equality). Otherwise a new view is inflated and its bitmap is requested again.
      if (convertView != null
          && convertView.getTag() == item)
      {
        itemView = (SymbolPreviewView) convertView;
      }
      else
      {
        itemView = (SymbolPreviewView) inflater.inflate(R.layout.symbol_preview, null);
        itemView.setSymbolInfo(item,isInFloatPanel());
        final SymbolPreviewView preview = itemView;
        // A non-null return is applied at once below. The callback sets the image later on the
        // captured preview, and ignores a null bitmap.
        Bitmap b = cache.loadAsync(item.file.getAbsolutePath(),
            new BitmapLoader2.BitmapCallback()
            {
              @Override
              public void onBitmapLoaded(Bitmap bitmap)
              {
                if (bitmap != null)
                {
                  preview.setImageDrawable(new BitmapDrawable(bitmap));
                }
              }
            },0);
        if (b !=null){
          try {
            itemView.setImageDrawable(new BitmapDrawable(b));
          } catch (Exception e1) {
          }
        }
      }
      // The tag is set on both paths, so a later getView for the same item can match this view.
      itemView.setTag(item);
      return itemView;
    }
  }

}
