/*
 * A side panel with a ListView of page thumbnails for the current section, shown only in portrait.
 * updateNavPanel creates one static instance inside the page frame. It compares the current page
 * with the last recorded pageId, sectionId and pageNum to decide whether to do nothing, scroll, or
 * reload. A reload starts a thread that fills pendingPages from DocumentDao and posts a message to
 * handler. On the handler's thread, the fetched pages are moved into pages, a new PageNavAdapter
 * is set and the list scrolls to the current page. Tapping a row calls jumpToPage, which asks the
 * current PageContainer to switch pages.
 */
package com.dorlanex.handyNote.page.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.view.PageContainer;
import com.dorlanex.handyNote.page.view.RootView;
import com.dorlanex.handyNote.pageSkin.PageFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DrawableLoader;
import unnamed.EditorPanel;
import unnamed.PageManager;
import unnamed.PageUiHelper;
import unnamed.Refreshable;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.R;

public class PageNavListView extends LinearLayout implements Refreshable {
	/**
	 * Every constructor overwrites this, so it holds the most recently built panel. updateNavPanel
	 * inflates one when it is null.
	 */
	public static PageNavListView instance;
	/**
	 * After clearing, the next portrait updateNavPanel inflates and attaches a fresh panel.
	 */
	public static void clearInstance() {
		instance = null;
	}
	
	// 下面是显示在右边的滚动的缩略图
	public static int thumbnailWidth = 120;
	/**
	 * Multiplied with thumbnailWidth (120*200 = 24000) to give the size limit passed to
	 * DrawableLoader.loadDrawable.
	 */
	public static int thumbnailHeight = 200;	
	
	/**
	 * Returns early unless there is a current page and the page layout is a RootView with a
	 * PageFrame. Only after those checks is the panel created, moved, shown or refreshed.
	 */
	public static void updateNavPanel() {
		if(PageManager.current == null || PageManager.current.page == null) {
			return;
		}
		RelativeLayout pageLayout = ScreenManager.getPageLayout();
		if ((pageLayout == null) || !(pageLayout instanceof RootView)) {
			return;
		}			
		PageFrame pl = ((RootView) pageLayout).getPageFrame();
		if (pl == null) {
			return;
		}
		
		// In landscape an attached panel is hidden with GONE rather than removed, so it is reused
		// when portrait returns.
		if(ScreenManager.isPortrait() ==  true) {
			final Context cont = ScreenManager.getContext();
			int[] wh = ScreenManager.getDisplaySize(cont);
			int[] ss = ScreenManager.getScreenSize(cont);	
			RelativeLayout.LayoutParams params;
			if(instance == null) {
				instance = (PageNavListView) LayoutInflater.from(cont).inflate(R.layout.page_nav_panel, null);				
				// The panel width is wh[0]-ss[0], e.g. 1280-800 = 480 pixels. Index 0 makes it the
				// frame's first child, so it is drawn beneath the others.
				params = new RelativeLayout.LayoutParams((wh[0]-ss[0]), LayoutParams.WRAP_CONTENT);		
				instance.setLayoutParams(params);
				pl.addView(instance, 0);
			} else {
				params = (RelativeLayout.LayoutParams) instance.getLayoutParams();
			}
			
			if(instance != null) {
				if(params != null) {
					// The margin is reapplied on each call, including for an existing panel: ss[0]
					// when the top position is 0, otherwise 0.
					if(ScreenManager.getInstance().getTopPosition() == 0) {
						params.leftMargin = ss[0];
					} else {
						params.leftMargin = 0;
					}
				}
				
				instance.setVisibility(View.VISIBLE);
				
				PageNavListView plist = instance;
				
				if(PageManager.current == null || PageManager.current.page == null) {
					return;
				}
				String pageId = PageManager.current.page.getPageId();
				String sectionId = PageManager.current.page.getSectionId();
				int pageNum = PageManager.current.document.pageNum;
				
				//当pageId sectionId或pageNum有空值时退出
				if((StringUtils.isBlank(pageId)) || (StringUtils.isBlank(sectionId)) || (pageNum < 0)) {
					return;
				}					
				//记录的pageId sectionId或pageNum是空值，刷新
				if(StringUtils.isBlank(plist.lastPageId) || StringUtils.isBlank(plist.lastSectionId) || plist.lastPageNum < 0) {
					plist.captureCurrentPage();
					return;
				}
				
				//检查当前页面是否有变化
				if((sectionId.equals(plist.lastSectionId)) && (plist.lastPageNum == pageNum)) {
					//若无变化检查pageId是否变化
					if(!pageId.equals(plist.lastPageId)) {
						//若有变化就滚动到对应位置
						plist.scrollToCurrentPage();
					}
					// Same section and page count means no reload. Only a different pageId
					// triggers a scroll, and the scroll records the new state.
					return;
				}
				
				// While the editor is in sketch mode no reload happens. The recorded state stays
				// unchanged, so later calls keep seeing the change and retry.
				EditorPanel panel = ScreenManager.getPageContainer();
				if(panel == null || !panel.isSketchMode()) {
					//若有变化，执行刷新
					setLoadingState(0);
					final PageNavListView tempList = plist;
					
					Runnable r = new Runnable(){
						public void run() {
							// Runs on a background thread. The result reaches the list only
							// through message 1, which handler applies on its own thread.
							tempList.pendingPages = DocumentDao.getPageInfosById(PageManager.current.document.getSectionId(), null);
							Message msg2 = tempList.handler.obtainMessage(1, null);
							tempList.handler.sendMessage(msg2);
						}
					};
					new Thread(r).start();
				}
				return;					
			}
		} else {
			if(instance != null) {
				if(instance.getParent() != null) {
					instance.setVisibility(View.GONE);
				}
				
			}
			
			return;
		}
	}	

	/**
	 * Does nothing until a panel exists.
	 */
	public static void setViewVisibility(int visibility) {
		if(instance != null) {
			instance.setVisibility(visibility);
		}
	}
	
	public PageNavListView(Context context) {
		super(context);
		instance = this;
	}
	
	public PageNavListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}
	
	LayoutInflater inflater;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// onFinishInflate runs once children exist, so listView is found before loadPages starts
		// the first fetch.
		inflater = LayoutInflater.from(this.getContext());
		this.listView = (ListView) findViewById(R.id.data);
		loadPages();
	}
	
	/**
	 * Records the current page first so the first updateNavPanel has state to compare with. Then
	 * it sets loading state 0 and fetches the section's pages in the background, delivering them
	 * as message 0. With no editor panel, nothing is fetched.
	 */
	private void loadPages() {
		this.captureCurrentPage();
		EditorPanel panel = ScreenManager.getPageContainer();
		if(panel == null) {
			return;
		}
		
		panel.setCurrentPage(0);
		final PageNavListView tempList = this;
		Runnable r = new Runnable(){
			public void run() {
				tempList.pendingPages = DocumentDao.getPageInfosById(PageManager.current.document.getSectionId(), null);
				Message msg = tempList.handler.obtainMessage(0, null);
				tempList.handler.sendMessage(msg);
			}
		};
		new Thread(r).start();		
	}
	
	/**
	 * Forwards the value to the editor panel's setCurrentPage. Loads start with 0 and the handler
	 * ends them with 8.
	 */
	public static void setLoadingState(int state) {
		EditorPanel panel = ScreenManager.getPageContainer();
		if(panel == null) {
			return;
		}
		panel.setCurrentPage(state);
	}
	
	/**
	 * Replaces pages with the fetched list and empties pendingPages. Applying again without a new
	 * fetch therefore leaves pages empty.
	 */
	private void applyPendingPages() {
		if(pendingPages == null) {
			return;
		}
		
		this.pages.clear();
		
		PageDao[] ppgs = new PageDao[pendingPages.size()];
		pendingPages.toArray(ppgs);
		for(PageDao pg : pendingPages) {
			this.pages.add(pg);
		}
		pendingPages.clear();
	}
	
	ListView listView;
	/**
	 * The adapter, the click listener and scrollToCurrentPage read this list. Its contents change
	 * only in applyPendingPages.
	 */
	protected List<PageDao> pages = Collections.synchronizedList(new ArrayList<PageDao>());
	/**
	 * Background threads replace this reference with the DAO result. The handler thread then
	 * drains it into pages.
	 */
	protected List<PageDao> pendingPages = new ArrayList<PageDao>();
	PageNavAdapter adapter;
	/**
	 * Created on the thread that builds the view. Both codes end the loading state with 8; code 0
	 * comes from loadPages and code 1 from updateNavPanel, and both rebuild the adapter the same
	 * way.
	 */
	public final Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			int what = msg.what;
			setLoadingState(8);
			if(what == 0) {
				setResource();
			} else if(what == 1) {
				refreshAdapter();
			}
		}
	};
	
	/**
	 * 刷新适配器
	 */
	public final void refreshAdapter() {
		// With no listView, nothing is applied and pendingPages keeps the fetched pages for a
		// later call.
		if (listView != null) {
			if (this.pendingPages != null) {
				this.applyPendingPages();
			}
			// A new adapter resets the list position, which is why scrollToCurrentPage follows.
			adapter = new PageNavAdapter(getContext(), pages);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			scrollToCurrentPage();
		}
	}
	
	/**
	 * Same steps as refreshAdapter; handler calls this for message 0.
	 */
	public void setResource() {
		if (listView != null) {
			if (this.pendingPages != null) {
				this.applyPendingPages();
			}
			adapter = new PageNavAdapter(getContext(), pages);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			scrollToCurrentPage();
		}
	}	
	
	
	// 记录当前显示的页面状态
	String lastPageId;
	/**
	 * Together with lastPageId and lastPageNum, this is what updateNavPanel compares against to
	 * choose between nothing, a scroll or a reload.
	 */
	String lastSectionId;
	int lastPageNum = 0;
	/**
	 * Reads PageManager.current, its page and its document without null checks, so callers need
	 * all three set.
	 */
	public final void captureCurrentPage() {
		lastPageId = PageManager.current.page.getPageId();
		lastSectionId = PageManager.current.page.getSectionId();
		lastPageNum = PageManager.current.document.pageNum;
	}
	
	/**
	 * 滚动到当前位置
	 */
	private void scrollToCurrentPage() {
		// Posted to handler with a 100 ms delay, so it runs after the current setAdapter call has
		// returned.
		Runnable r = new Runnable() {
			public final void run() {
				if (PageManager.current == null) {
					return;
				}
				
				if (PageManager.current.page == null) {
					return;
				}

				// Recording the state here means a later updateNavPanel for the same page returns
				// without scrolling again.
				PageNavListView.this.captureCurrentPage();
				
				if(pages == null || pages.size() <= 0) {
					return;
				}				
			
				// Linear search by pageId that selects the first match. If no row matches, the
				// list stays where it is.
				for(int i = 0; i < pages.size(); i++) {
					PageDao pg = pages.get(i);
					if(pg != null) {
						if(pg.getPageId().equals(PageManager.current.page.getPageId())) {
							listView.setSelection(i); 
							return;
						}
					}
				}
			}
		};
		this.handler.postDelayed(r, 100);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public final void refresh() {		
		this.loadPages();
	}	
	
	/**
	 * 跳转页面
	 * @param page
	 */
	public static void jumpToPage(PageDao page) {
		// A null page does nothing. Otherwise RootView's nav button state is set true, then reset
		// to false when no switch happens because the page number matches the current one or the
		// pageId is null.
		if(page != null) {
			RootView.setPageNavBntState(true);
			int pageNo = page.getPageNo();
			if (PageManager.current.page.getPageNo() == pageNo) {
				RootView.setPageNavBntState(false);
			} else {
				String pageId = page.getPageId();
				if (pageId == null) {
					RootView.setPageNavBntState(false);
				} else {
					PageContainer container = PageUiHelper.getCurrentPageContainer();
					// The change is marked as a drag to the right before the container switches to
					// pageId.
					container.setDragToRight(true);
					container.onPageChanged(pageId);
				}
			}
		}
	}
	
	//PAGE LIST ADAPTER
	//单页列表
    public final class PageNavAdapter extends ArrayAdapter {
        List<PageDao> pages;
        Context context;
        LayoutInflater inflater;
        private DrawableLoader imageLoader;
        
        @Override
		public final Object getItem(int position) {
            // Routed through getPageAt so positions at or past the end give null instead of
            // throwing.
            return getPageAt(position);
        }        
        
        public PageNavAdapter(Context context, List<PageDao> photos) {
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
			// A recycled view is reused only when its tag is this same PageDao object; otherwise a
			// new row is inflated. If the page image file exists, the thumbnail is requested with
			// limit thumbnailWidth*thumbnailHeight, and the callback sets the loaded drawable or
			// default_page. If the file is missing, default_page is used at once.
			final PageDao page = this.getPageAt(position);
			
			if (page != null) {
				PageItemPreviewView2 widget = null;
				if (view != null && view.getTag() == page) {
					widget = (PageItemPreviewView2) view;
				} else {
					Drawable btm = null;					
					widget = (PageItemPreviewView2) inflater.inflate(R.layout.page_item_preview2, null);
					widget.bindPage(page);
					
					String pathdrawFP = DrawableLoader.getPageImagePath(page.pageId);
					File drawFile = new File(pathdrawFP);
					if(drawFile.exists()) {
						final PageItemPreviewView2 previewView = widget;
						btm = imageLoader.loadDrawable(page.pageId, thumbnailWidth*thumbnailHeight, new DrawableLoader.DrawableCallback() {
							@Override
							public final void onDrawableLoaded(Drawable drawable) {
								if(drawable != null) {
									previewView.setBitmap(drawable);
								} else {
									previewView.setBitmap(previewView.getContext().getResources().getDrawable(R.drawable.default_page));
								}
							}
						});
					} else {						
						btm = widget.getContext().getResources().getDrawable(R.drawable.default_page);						
					}
					
					try {
						// When loadDrawable returns nothing immediately, the spinner is shown
						// until the callback sets an image.
						if(btm == null) {
							widget.setBitmap(this.context.getResources().getDrawable(R.drawable.ic_spinner));
						} else {
							widget.setBitmap(btm);
						}
						
					} catch (Exception e) {
					}					
				}
				widget.setTag(page);
				// The tag and text style are applied to reused rows as well as new ones.
				widget.refreshTextStyle();
				view = widget;
			}
			// For a null page the incoming view is returned unchanged, which may be null.
			return view;
		}
		

    }
    
    
    /**
     * 点击列表中的任意项的处理函数
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions outside pages are ignored rather than passed to jumpToPage.
			if (pages == null || pages.size() == 0 || pages.size() <= position) {
				return;
			}
			PageDao page = pages.get(position);
			PageNavListView.jumpToPage(page);
		}
	};	
}
