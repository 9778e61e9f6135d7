/*
 * A grid of page thumbnails for the current section, with a filter ("all", "mark", "unmark") and a
 * multi-select set keyed by pageId. reloadPanel and reloadAll each start a thread that chooses the
 * DocumentDao query by filter, stores the result in pendingPages and posts message 0 or 1 to
 * handler2. handler2 hides the progress view and moves pendingPages into pages. Code 0 then
 * configures the grid and adapter, while code 1 only replaces the adapter. Selection changes
 * refresh PageListActivity.current's action mode and are ignored while that is null.
 */
package com.dorlanex.handyNote.page.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.panel.view.ResourcePanelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DrawableLoader;
import unnamed.EditorPanel;
import unnamed.PageManager;
import unnamed.ScreenManager;
import unnamed.R;

public class ResourcePanelPageListView extends ResourcePanelView {
	// 单页列表
	public static ResourcePanelPageListView instance;
	
	public ResourcePanelPageListView(Context context) {
		super(context);
		instance = this;
	}

	public ResourcePanelPageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
	}

	public ResourcePanelPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	@Override
	protected void onFinishInflate() {
		// The resource sizes overwrite the static defaults, so every instance shares the values
		// read last.
		super.onFinishInflate();
		// 缩略图大小 间距
		thumbWidth = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_width);
		thumbHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_height);
		spacing = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_space);
		gridView = (PanelGridView) this.findViewById(R.id.list);
		// A layout with no list child is cleared and replaced by a new grid that fills the panel.
		if(gridView == null) {
			this.removeAllViews();
			gridView = new PanelGridView(this.getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			this.addView(gridView,params);
		}
		
		gridView.setPadding(1,1,1,1);
		// The first fetch starts as soon as inflation finishes.
		reloadPanel();
	}
	
	// 容器个尺寸
	public static int thumbWidth = 120;
	/**
	 * thumbWidth*thumbHeight is the size limit passed to loadDrawable, e.g. 120*200 = 24000 before
	 * the resources override it.
	 */
	public static int thumbHeight = 200;
	public static int spacing = 8;	
	
	// 适配器列表
	PanelGridView gridView;
	PageAdapter adapter;
	protected List<PageDao> pages = Collections.synchronizedList(new ArrayList<PageDao>());
	protected List<PageDao> pendingPages = new ArrayList<PageDao>();
	/**
	 * Keyed by pageId, so adding the same page twice keeps one entry.
	 */
	private Map<String, PageDao> pageMap = Collections.synchronizedMap(new HashMap<String, PageDao>()); //当前选取的页面	
	/**
	 * Created on the thread that builds the view. Every message first hides the progress view and
	 * moves pendingPages into pages, so both codes show the latest fetch.
	 */
	public final Handler handler2 = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			int what = msg.what;
			setProgressVisibility(View.GONE);
			
			if(pendingPages != null) {
				pages.clear();
				PageDao[] ppgs = new PageDao[pendingPages.size()];
				pendingPages.toArray(ppgs);

				for(PageDao pg : pendingPages) {
					pages.add(pg);
				}
				pendingPages.clear();
			}
			
			if(what == 0) {
				setResource();
			} else if(what == 1) {
				rebuildAdapter();
			}
		}
	};
	/**
	 * A null filter takes the "all" branch. Any value other than all, mark or unmark matches no
	 * query, so the grid ends up empty.
	 */
	public String filter = "all";
	
	
	/*
	 * 重新加载面板
	 */
	@Override
	public final void reloadPanel() {
		// Without an editor panel nothing loads. Otherwise the panel state is set to 0 and the
		// fetch runs on a thread. The message is sent even when there is no current page, and the
		// grid is then rebuilt from whatever pendingPages holds.
		EditorPanel panel = ScreenManager.getPageContainer();
		if(panel == null) {
			return;
		}
		
		panel.setCurrentPage(0);
		final ResourcePanelPageListView temp = this;
		Runnable rThread = new Runnable(){
			public void run() {
				if(PageManager.current != null) {
					temp.pendingPages.clear();
					if(temp.filter != null && !temp.filter.equals("all")) {
						if(temp.filter != null && temp.filter.equals("mark")) {
							temp.pendingPages = DocumentDao.getMarkPageInfosById(PageManager.current.document.getSectionId(), 1, null);
						} else if(temp.filter != null && temp.filter.equals("unmark")){
							temp.pendingPages = DocumentDao.getMarkPageInfosById(PageManager.current.document.getSectionId(), 0, null);
						}
					}else {
						temp.pendingPages = DocumentDao.getPageInfosById(PageManager.current.document.getSectionId(), null);
					}
				}
				Message msg2 = temp.handler2.obtainMessage(0, null);
				temp.handler2.sendMessage(msg2);
			}
		};
		new Thread(rThread).start();		
	}
	
	@Override
	public void setResource() {
		if(this.gridView == null) {
			this.gridView = (PanelGridView) findViewById(R.id.list);
		}
		if(this.gridView != null) {
			// LayoutParams.MATCH_PARENT is -1, the same value as GridView.AUTO_FIT, so the number
			// of columns follows the grid width divided into thumbWidth-wide columns.
			this.gridView.setNumColumns(LayoutParams.MATCH_PARENT);
			this.gridView.setColumnWidth(thumbWidth);	
			this.gridView.setGravity(Gravity.CENTER);
			this.gridView.setVerticalSpacing(spacing);
			this.gridView.setHorizontalSpacing(spacing);
			adapter = new PageAdapter(getContext(), this.pages);
			this.gridView.setAdapter(adapter);
			// When the grid reports a configuration change, the same column layout is applied
			// again.
			this.gridView.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {
				@Override
				public final void onChanged() {
					onGridConfigChanged();
				}
			});			
		}
	}	
	
	/*
	 * 重建适配器
	 */
	@Override
	public final void rebuildAdapter() {
		// The grid's column settings and listener stay as they are; only the data source is
		// replaced.
		if(this.gridView != null) {
			adapter = new PageAdapter(getContext(), this.pages);
			this.gridView.setAdapter(adapter);
		}
	}
	
	
	/**
	 * Redraws from the existing pages without fetching, after clearing the selection.
	 */
	public final void reloadPages() {
		this.clearSelection();
		this.setProgressVisibility(View.GONE);
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void notifyPagesChanged() {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}	
	
	@Override
	public final void reloadAll() {
		// A visible pop_process is treated as a reloadAll still running, so no second fetch
		// starts. handler2 hides it when the result arrives.
		this.clearSelection();
		View prog = findViewById(R.id.pop_process);
		boolean flag = false;
		// 如若没有中间提示框 显示
		if (prog != null && prog.getVisibility() == View.VISIBLE) {
			flag = true;
		}
		if (!flag) {
			setProgressVisibility(View.VISIBLE);
			final ResourcePanelPageListView temp = this;
			Runnable rNotify = new Runnable() {
				public final void run() {
					if(PageManager.current != null) {
						temp.pendingPages.clear();
						if(temp.filter != null && !temp.filter.equals("all")) {
							if(temp.filter != null && temp.filter.equals("mark")) {
								temp.pendingPages = DocumentDao.getMarkPageInfosById(PageManager.current.document.getSectionId(), 1, null);
							} else if(temp.filter != null && temp.filter.equals("unmark")){
								temp.pendingPages = DocumentDao.getMarkPageInfosById(PageManager.current.document.getSectionId(), 0, null);
							}
						}else {
							temp.pendingPages = DocumentDao.getPageInfosById(PageManager.current.document.getSectionId(), null);
						}
					}
					Message msg2 = temp.handler2.obtainMessage(1, null);
					temp.handler2.sendMessage(msg2);
				}
			};
			new Thread(rNotify).start();
		}
	}	
	
	/**
	 * bringToFront keeps the indicator above the grid.
	 */
	public final void setProgressVisibility(int visible) {
		View pop = this.findViewById(R.id.pop_process);
		if (pop != null) {
			pop.bringToFront();
			pop.setVisibility(visible);
		}
	}	

	
	@Override
	public final void onGridConfigChanged() {
		if(this.gridView != null) {
			this.gridView.setNumColumns(LayoutParams.MATCH_PARENT);
			this.gridView.setColumnWidth(thumbWidth);
			this.gridView.setGravity(Gravity.CENTER);
			this.gridView.setVerticalSpacing(spacing);
			this.gridView.setHorizontalSpacing(spacing);
		}
	}	
	
	/**
	 * Clears the selection and refetches with the new filter. If a reloadAll is already showing
	 * progress, no new fetch starts for this change.
	 */
	public final void setFilter(String filter) {
		this.filter = filter;
		reloadAll();
	}
	
     
    /**
     * Ignored while PageListActivity.current is null, so pages selected then are not recorded.
     */
    public final void addSelectedPage(PageDao page) {
        if(PageListActivity.current != null) {
            this.pageMap.put(page.getPageId(), page);
            if(PageListActivity.current != null) {
                PageListActivity.current.refreshActionMode();
            }
        }
    }

    public final void removeSelectedPage(PageDao page) {
        if(PageListActivity.current != null) {
            this.pageMap.remove(page.getPageId());
            PageListActivity.current.refreshActionMode();
        }
    }

    public final boolean isPageSelected(String pageId) {
        return this.pageMap.containsKey(pageId);
    }

    /**
     * Only clears when an activity is current. Otherwise the selection survives calls such as
     * reloadAll.
     */
    public final void clearSelection() {
        if(PageListActivity.current != null) {
            this.pageMap.clear();
            PageListActivity.current.refreshActionMode();
        }
    }

    public final boolean hasSelection() {
        if((this.pageMap != null) && (this.pageMap.size() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new list in the HashMap's iteration order, not grid order. An empty selection
     * gives an empty list.
     */
    public final List<PageDao> getSelectedPages() {
        if(this.pageMap == null) return null;

        List<PageDao> ret = new ArrayList<PageDao>();
        PageDao[] ps = new PageDao[this.pageMap.size()];
        this.pageMap.values().toArray(ps);

        for(PageDao page:ps) {
            ret.add(page);
        }
        return ret;
    }

    public final int getSelectedCount() {
        return (this.pageMap != null) ? this.pageMap.size() : 0;
    }       
    
    
    
	//PAGE LIST ADAPTER
	//单页列表
    public final class PageAdapter extends ArrayAdapter {
        List<PageDao> pages;
        Context context;
        LayoutInflater inflater;
        private DrawableLoader imageLoader;        

        @Override
		public final Object getItem(int position) {
            // Positions at or past the end give null instead of throwing.
            return getPageAt(position);
        }
        
        public PageAdapter(Context context, List<PageDao> photos) {
            super(context, 0, photos);
            this.pages = photos;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            imageLoader = new DrawableLoader();
            System.gc();
        }
           
        private PageDao getPageAt(int pos) {
            PageDao dao = null;
            if ((pages != null) && (pages.size() != 0) && (pos < pages.size())) {
                dao = (PageDao) super.getItem(pos);
            }
            return dao;
        }

		@Override
		public final View getView(final int position, View view, ViewGroup parent) {
			// A row is reused only when its tag is this same PageDao object. A new row always
			// requests its thumbnail, and the callback replaces the image only with a non-null
			// drawable. A failed load therefore leaves the spinner or the immediate result.
			final PageDao page = this.getPageAt(position);
			
			if (page != null) {
				PageItemPreviewView widget = null;
				if (view != null && view.getTag() == page) {
					widget = (PageItemPreviewView) view;
				} else {
					Drawable btm = null;
					widget = (PageItemPreviewView) inflater.inflate(R.layout.page_item_preview, null);
					
					widget.setupPage(page);
					final PageItemPreviewView previewView = widget;
					btm = imageLoader.loadDrawable(page.pageId, thumbWidth*thumbHeight, new DrawableLoader.DrawableCallback() {
						@Override
						public final void onDrawableLoaded(Drawable drawable) {
							if(drawable != null) {
								previewView.setBitmap(drawable);
							}
						}
					});
					
					try {
						if(btm == null) {
							widget.setBitmap(this.context.getResources().getDrawable(R.drawable.ic_spinner));
						} else {
							widget.setBitmap(btm);
						}
						
					} catch (Exception e) {
					}
				}
				// bindPage, the tag and refreshView run for reused rows too, and refreshView is
				// given this panel on every call.
				widget.bindPage(page);
				widget.setTag(page);
				widget.refreshView(ResourcePanelPageListView.this);
				view = widget;
			}
			return view;
		}
		

    }	
}
