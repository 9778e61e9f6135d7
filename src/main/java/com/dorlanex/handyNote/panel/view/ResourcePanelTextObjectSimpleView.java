/*
 * Lists text-background choices as indices into TextTemplateManager.styleBackgroundIds, skipping
 * custom colors. A clicked choice is applied to the single selected word-processing container as
 * an undoable property change. loadBgIds runs on a worker thread from reloadPanel and reloadAll,
 * and on the calling thread from setResource. It updates the shared bgIds list directly when on
 * the main looper, or by posting to handler otherwise. BgAdapter holds that same list, so updates
 * refresh it with notifyDataSetChanged instead of a new adapter. Clicks read the index stored on
 * each TextBgSimplePreviewView and pass it to setBg.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapLoader2;
import unnamed.CommandHistory;
import unnamed.PropertyChangeAction;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.R;

public class ResourcePanelTextObjectSimpleView extends ResourcePanelView
{
  public ResourcePanelTextObjectSimpleView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public ResourcePanelTextObjectSimpleView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ResourcePanelTextObjectSimpleView(Context context)
  {
    super(context);
  }

  /**
   * These static sizes are shared by every instance; the literal defaults last only until the
   * first onFinishInflate replaces them with resource dimensions in pixels.
   */
  public static int bgReviewWidth = 152;
  public static int bgReviewHeight = 144;
  public static int bgReviewSpace = 8;
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    bgReviewWidth = this.getContext().getResources()
        .getDimensionPixelSize(R.dimen.text_bg_review_width);
    bgReviewHeight = this.getContext().getResources()
        .getDimensionPixelSize(R.dimen.text_bg_review_height);
    bgReviewSpace = this.getContext().getResources()
        .getDimensionPixelSize(R.dimen.text_bg_review_space);
  }

  @Override
  public final void reloadPanel()
  {
    // With no page layout, no reload happens at all.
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
      // loadBgIds posts its list update to handler before this message is sent. Both are queued
      // for immediate delivery, so the list is replaced before message 0 is processed.
      Runnable loadTask = new Runnable()
      {
        @Override
        public void run()
        {
          loadBgIds();
          Message msg = handler.obtainMessage(0, null);
          msg.what = 0;
          handler.sendMessage(msg);
        }
      };
      Thread loadThread = new Thread(loadTask);
      loadThread.start();

    }
  }

  /**
   * Every attach starts a new background reload, in addition to any reload already running.
   */
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    reloadPanel();
  }

  PanelGridView grid;

  @Override
  public void setResource()
  {
    // Every step of setResource depends on a page layout being present.
    if (ScreenManager.getPageLayout() != null)
    {
      grid = (PanelGridView) findViewById(R.id.list);
      if (grid != null)
      {
        // Runs before the adapter assignment below, so on the first call applyBgIds has no adapter
        // to notify and only fills bgIds, which the new adapter then wraps.
        loadBgIds();
        adapter = new BgAdapter(getContext(), bgIds);
        grid.setAdapter(adapter);
        grid.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener()
        {
          @Override
          public void onChanged()
          {
            onGridConfigChanged();
          }
        });
        grid.setOnItemClickListener(itemClickListener);
      }
      FloatPanalView panelView = ((RootView) ScreenManager.getPageLayout()).getFloatPanel();
      View refreshButton = findViewById(R.id.refresh_bnt);
      if (refreshButton != null)
      {
        // When the float panel is visible, the refresh button is removed but still gets its click
        // listener.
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
  }

  /**
   * Acts only when hasSingleSelected is true and the first selected view is a
   * WordProccessContainerView; otherwise nothing happens. The value is the index into
   * styleBackgroundIds taken from the clicked cell, stored under txtBackgroundRsId and pushed to
   * CommandHistory so it can be undone.
   */
  public void setBg(int value)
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
        props.put("txtBackgroundRsId", value);
        PropertyChangeAction action = new PropertyChangeAction(m, m.layoutText(), props);
        CommandHistory.getDefault().push(action);
      }
    }
  }

  /**
   * This list instance is shared with the adapter and only changed in applyBgIds, so its reference
   * must never be replaced.
   */
  List<Integer> bgIds = new ArrayList<Integer>();
  BgAdapter adapter;

  @Override
  public final void rebuildAdapter()
  {
    // Needs grid to have been set by setResource.
    onGridConfigChanged();
    adapter = new BgAdapter(getContext(), bgIds);
    grid.setAdapter(adapter);
  }

  @Override
  public final void reloadAll()
  {
    // Dropped while the container is busy; the refresh button comes through here.
    if (ScreenManager.getPageLayout() != null && !ScreenManager.getPageContainer().isBusy())
    {
      ScreenManager.getPageContainer().setProgressVisibility(0);
      Runnable loadTask = new Runnable()
      {
        @Override
        public void run()
        {
          loadBgIds();
          Message msg = handler.obtainMessage(1, null);
          handler.sendMessage(msg);
        }
      };
      Thread loadThread = new Thread(loadTask);
      loadThread.start();
    }
  }

  private void loadBgIds()
  {
    // Builds a local list, then replaces the content of the shared list the adapter holds on the
    // UI thread only.
    final List<Integer> loaded = new ArrayList<Integer>();
    // Stores indices, not resource ids. Example: with five entries where isCustomColor is true
    // only for entry 3, loaded becomes [0, 1, 2, 4].
    int[] bgIdResult = TextTemplateManager.styleBackgroundIds;
    for (int i = 0; i < bgIdResult.length; i++)
    {
      if (!TextTemplateManager.isCustomColor(bgIdResult[i]))
      {
        loaded.add(i);
      }
    }
    // On the main looper the list is applied immediately; from a worker thread it is posted to
    // handler, so only that handler's thread touches bgIds.
    if (Looper.myLooper() == Looper.getMainLooper())
    {
      applyBgIds(loaded);
    }
    else
    {
      handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          applyBgIds(loaded);
        }
      });
    }
  }

  private void applyBgIds(List<Integer> loaded)
  {
    // Clears and refills the same list object instead of replacing it, so the adapter keeps seeing
    // the current contents.
    bgIds.clear();
    bgIds.addAll(loaded);
    if (adapter != null)
    {
      adapter.notifyDataSetChanged();
    }
  }

  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
  {
    @Override
    public void onItemClick(AdapterView adapterView, View view, int p, long id)
    {
      if (view instanceof TextBgSimplePreviewView)
      {
        // Holds the index that getView stored, not a color value.
        Integer bg = ((TextBgSimplePreviewView) view).backgroundColor;
        if (bg != null)
        {
          setBg(bg);
        }
      }
    }
  };

  public final static class BgAdapter extends ArrayAdapter<Integer>
  {
    Context context;
    LayoutInflater inflater;
    private BitmapLoader2 cache;

    public BgAdapter(Context context, List<Integer> objects)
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
      final Integer item = this.getItem(position);
      TextBgSimplePreviewView itemView;
      // Reuse depends on reference equality of the Integer tag. Autoboxed Integers from -128 to
      // 127 are cached, so equal small indices are the same object and match.
      if (convertView != null
          && convertView.getTag() == item)
      {
        itemView = (TextBgSimplePreviewView) convertView;
      }
      else
      {
        itemView = (TextBgSimplePreviewView) inflater
            .inflate(R.layout.text_simple_bg_preview, null);
        itemView.applyBackgroundColor(item);
        // Index 0 shows bg_transport rather than styleBackgroundIds[0]; an index beyond the array
        // gets no background resource.
        if (item < TextTemplateManager.styleBackgroundIds.length)
        {
          if (item != 0)
          {
            itemView.setBackgroundResource(TextTemplateManager.styleBackgroundIds[item]);
          }
          else
          {
            itemView.setBackgroundResource(R.drawable.bg_transport);
          }
        }
      }
      itemView.setTag(item);
      // The click listener reads this field, so it is set on reused views as well as new ones.
      itemView.backgroundColor = item;
      return itemView;
    }
  }
}
