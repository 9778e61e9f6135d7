/*
 * Shows nine-patch text backgrounds in a grid, taken from one ItemCategory or from all categories
 * when none is set. The clicked background's path is applied to the single selected
 * word-processing container as an undoable property change. loadItems replaces items; reloadPanel
 * and reloadAll call it on a worker thread and then send message 0 or 1 to the inherited handler,
 * while setResource calls it directly before building the TextBgAdapter. onFinishInflate starts
 * reloadPanel and setSource starts reloadAll. Each cell loads its bitmap asynchronously from the
 * file path and keeps its NinePatchFile for click handling.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapLoader2;
import unnamed.CommandHistory;
import unnamed.NinePatchFiles;
import unnamed.ItemCategory;
import unnamed.PropertyChangeAction;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.R;

public class ResourcePanelTextObjectView extends ResourcePanelView
{
  public ResourcePanelTextObjectView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public ResourcePanelTextObjectView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ResourcePanelTextObjectView(Context context)
  {
    super(context);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Starts a background load as soon as the layout is inflated, provided a page layout exists.
    this.reloadPanel();
  }

  ItemCategory category;

  /**
   * The new category is loaded only through reloadAll, so it waits for a later reload if the
   * container is busy.
   */
  public final void setSource(ItemCategory source)
  {
    this.category = source;
    reloadAll();
  }

  @Override
  public final void reloadPanel()
  {
    if (ScreenManager.getPageLayout() != null)
    {
      FloatPanalView panelView = ((RootView) ScreenManager.getPageLayout()).getFloatPanel();
      if (panelView != null && panelView.getVisibility() == View.VISIBLE)
      {
        ScreenManager.getPageContainer().setProgressVisibility(0);
      }
      else
      {
        ScreenManager.getPageContainer().setProgressVisibility(0);
      }
      // The worker only replaces items; message what 0 is sent after loadItems returns.
      Runnable loadTask = new Runnable()
      {
        @Override
        public void run()
        {
          loadItems();
          Message msg = handler.obtainMessage(0, null);
          msg.what = 0;
          handler.sendMessage(msg);
        }
      };
      Thread loadThread = new Thread(loadTask);
      loadThread.start();
    }
  }

  PanelGridView grid;

  @Override
  public void setResource()
  {
    grid = (PanelGridView) findViewById(R.id.list);
    if (grid != null)
    {
      grid.setNumColumns(-1);
      grid.setColumnWidth(110);
      grid.setGravity(Gravity.CENTER);
      grid.setVerticalSpacing(4);
      grid.setHorizontalSpacing(4);
      // Here loadItems runs on the calling thread, so the adapter built next wraps the list that
      // was just loaded.
      loadItems();
      adapter = new TextBgAdapter(getContext(), items);
      grid.setAdapter(adapter);
      grid.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener()
      {
        @Override
        public void onChanged()
        {
          onGridConfigChanged();
        }
      });
      grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        @Override
        public void onItemClick(AdapterView adapterView, View v, int p, long id)
        {
          if (v instanceof TextBgPreviewView)
          {
            NinePatchFiles.NinePatchFile item = ((TextBgPreviewView) v).backgroundInfo;
            if (item != null)
            {
              // Passes the file path of the clicked cell's background, set in getView, to setBg.
              setBg(item.path);
            }
          }
        }
      });
    }
    FloatPanalView panelView = ((RootView) ScreenManager.getPageLayout()).getFloatPanel();
    View refreshButton = findViewById(R.id.refresh_bnt);
    if (refreshButton != null)
    {
      // When the float panel is visible, the refresh button is removed but keeps its listener.
      if (panelView != null && panelView.getVisibility() == View.VISIBLE)
      {
        refreshButton.setVisibility(View.GONE);
      }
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

  /**
   * Acts only when hasSingleSelected is true and the first selection is a
   * WordProccessContainerView. The path is stored under txtBackgroundPath in a
   * PropertyChangeAction pushed to CommandHistory, so the change can be undone.
   */
  public void setBg(String value)
  {
    if (SelectionManager.getInstance().hasSingleSelected())
    {
      SelectableView sv = SelectionManager.getInstance().getSelected().get(0);
      if (sv == null)
        return;
      if (sv instanceof WordProccessContainerView)
      {
        WordProccessContainerView m = (WordProccessContainerView) sv;
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("txtBackgroundPath", value);
        PropertyChangeAction action = new PropertyChangeAction(m, m.layoutText(), props);
        CommandHistory.getDefault().push(action);
      }
    }
  }

  /**
   * Replaced, not refilled, by loadItems; an existing adapter keeps its old list until
   * rebuildAdapter.
   */
  List<NinePatchFiles.NinePatchFile> items = new ArrayList<NinePatchFiles.NinePatchFile>();
  TextBgAdapter adapter;

  @Override
  public final void rebuildAdapter()
  {
    // Needs grid from setResource; wraps whichever list items holds at this moment.
    this.onGridConfigChanged();
    adapter = new TextBgAdapter(getContext(), items);
    grid.setAdapter(adapter);
  }

  @Override
  public final void reloadAll()
  {

    // Skipped entirely while the container is busy.
    if (ScreenManager.getPageLayout() != null && !ScreenManager.getPageContainer().isBusy())
    {
      ScreenManager.getPageContainer().setProgressVisibility(0);
      Runnable loadTask = new Runnable()
      {
        @Override
        public void run()
        {
          loadItems();
          Message msg = handler.obtainMessage(1, null);
          handler.sendMessage(msg);
        }
      };
      Thread loadThread = new Thread(loadTask);
      loadThread.start();
    }
  }

  /**
   * A null category falls back to ItemCategory.listAllItems. Either way the returned list is
   * stored as is.
   */
  private void loadItems()
  {
    if (category != null)
    {
      items = category.listItems();
    }
    else
    {
      items = ItemCategory.listAllItems();
    }
  }

  public final static class TextBgAdapter extends ArrayAdapter<NinePatchFiles.NinePatchFile>
  {
    Context context;
    LayoutInflater inflater;
    /**
     * Each adapter builds its own BitmapLoader2, so a rebuilt adapter starts with a new cache.
     */
    private BitmapLoader2 cache;

    public TextBgAdapter(Context context, List<NinePatchFiles.NinePatchFile> objects)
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
      final NinePatchFiles.NinePatchFile item = this.getItem(position);
      TextBgPreviewView itemView;
      // A recycled view is reused only if its tag is this same NinePatchFile object; any other
      // item gets a new view and a new bitmap request.
      if (convertView != null
          && convertView.getTag() == item)
      {
        itemView = (TextBgPreviewView) convertView;
      }
      else
      {
        itemView = (TextBgPreviewView) inflater.inflate(R.layout.text_bg_preview, null);
        itemView.setBackgroundInfo(item);
        final TextBgPreviewView preview = itemView;
        // A non-null return is applied immediately below. The callback later sets the image on the
        // captured preview, ignoring null bitmaps.
        Bitmap bitmap=   cache.loadAsync(item.file.getAbsolutePath(),
            new BitmapLoader2.BitmapCallback()
            {
              @Override
              public void onBitmapLoaded(Bitmap b)
              {
                if (b != null)
                {
                  preview.setImageDrawable(new BitmapDrawable(b));
                  
                }
              }
            },0);
        if (bitmap != null)
        {
          try {
            itemView.setImageDrawable(new BitmapDrawable(bitmap));
          } catch (Exception e) {
          }
        }
      }
      itemView.setTag(item);
      // The click listener reads backgroundInfo, so it is refreshed even on reused views.
      itemView.backgroundInfo = item;
      return itemView;
    }
  }

}
