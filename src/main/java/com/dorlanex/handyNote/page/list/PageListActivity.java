/*
 * Shows the open document's pages as a list that a spinner filters to all, marked or unmarked
 * pages, and runs batch actions on the pages the user selects. Picking an options item stores a
 * numeric action type and starts an action mode. The mode's Ok item calls performAction, which
 * dispatches on that type to delete, copy, mark, unmark, paste, share or play. Deletion reports
 * back through a callback that posts to deleteHandler, which either reloads the list or, when the
 * current page is gone, moves to another page and closes. The static current field points at the
 * live instance, and resultHandler moves PathRegistry requests onto the handler's thread.
 */
package com.dorlanex.handyNote.page.list;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;
import com.dorlanex.handyNote.styled.activity.BSStyledActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Analytics;
import unnamed.ClipboardUtil;
import unnamed.CopyPagesTask;
import unnamed.CrashHandler;
import unnamed.DragController;
import unnamed.SectionRegistry;
import unnamed.ImageDimmer;
import unnamed.ActivityTracker;
import unnamed.PageListMode;
import unnamed.PageManager;
import unnamed.PageUiHelper;
import unnamed.PastePagesTask;
import unnamed.PathRegistry;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.SubMenuManager;
import unnamed.SyncHelper;
import unnamed.ThemeIds;
import unnamed.R;

public class PageListActivity extends BSStyledActivity implements ActionBar.OnNavigationListener, PathRegistry {
	/**
	 * Set in onCreate and onResume; onDestroy clears it only while it still points at this
	 * instance, so a newer instance keeps its reference.
	 */
	public static PageListActivity current;
    ActionMode actionMode;
    MenuItem confirmItem;
    private ComponentName callingComponent;
    public DragController helper;
    LayoutInflater inflater;
    RelativeLayout mainView;
    ResourcePanelPageListView pageListView;
    PageDao selectedPage;
    Menu optionsMenu;
    MenuItem markItem;
    MenuItem pastItem;
    /**
     * -1 means no action; onOptionsItemSelected sets 1 delete, 2 copy, 3 mark, 4 unmark, 5 paste,
     * 6 share, 7 play, and performAction and updateActionMode branch on the same numbers.
     */
    private int actionType=-1;
    boolean changed = false;
    boolean allSelected = false;
    boolean currentDeleted = false;
    int index = 0;
    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity; the delete callback reaches the UI only through sendEmptyMessage on this handler.
     */
    Handler deleteHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			pageListView.clearSelection();
			if (!currentDeleted){
				// The list is read again, so the deleted pages leave it and the rest show their new numbers.
				pageListView.reloadAll();
				PageUiHelper.updatePageNumber();
			} else{
				Toast.makeText(PageListActivity.this, R.string.page_delete_curr_page_deleted, Toast.LENGTH_LONG).show();
				Page current = PageManager.getCurrentPage(false);
				String docId = null;
				if (current != null && !StringUtils.isBlank(current.getSectionId())){
					docId = current.getSectionId();
					DocumentDao doc = DocumentDao.getById(docId);
					if (doc != null){
						PageManager.current.setCurrentDocument(doc);
						if (doc.getPageNum() <= 0){
							PageManager.resetPageNavigation();
							finish();
							return;
						}
						String navPageId = null;
						if (selectedPage != null){
							navPageId = selectedPage.getPageId();
						}
						if (StringUtils.isBlank(navPageId)) navPageId = doc.getFirstPageId();
						if (!StringUtils.isBlank(navPageId)){
							PageManager.openPage(navPageId);
							finish();
							return;
						}
					}
				}
				// Reached when no section, document or target page could be resolved, so the list
				// just closes.
				finishActivity();
			}
			finishActionMode();
		}
	};
    PageListMode listMode = PageListMode.PAGE_LIST_COMMON;
    boolean pastEnabled = false;
    
    public final void resetActionType(){
    	actionType = -1;
    }
    
    public final boolean hasActionType(){
    	// Zero and -1 both count as no action.
    	return actionType>0;
    }
    
    public final boolean isPastMode(){
    	// Paste is the one action whose title carries no selected count; see updateActionMode.
    	return actionType==5;
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so it is in force when the window and views
		// are built.
		int themeResId = ThemeIds.appTheme;
    	setTheme(themeResId);
		super.onCreate(savedInstanceState);
		
		getSherlock().getActionBar().setHomeButtonEnabled(true);
		
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(
			    getSherlock().getActionBar().getThemedContext(), 
			    R.array.page_list_filter, 
			    R.layout.sherlock_spinner_item);

			list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item); 

		getSherlock().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST); 
		// Attaching the callbacks can trigger onNavigationItemSelected before setContentView,
		// which is why that method looks up the list view itself and tolerates its absence.
		getSherlock().getActionBar().setListNavigationCallbacks(list, this); 
		
		current = this;
		inflater = LayoutInflater.from(this);
		// Replaces the handler for the whole process, not only for this activity.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		helper = new DragController(this);
		ScreenManager.setActivity(this);
		
		setContentView(R.layout.page_list_main);
		
        mainView = (RelativeLayout)findViewById(R.id.main_view);
		pageListView = (ResourcePanelPageListView)findViewById(R.id.data);
		// At this point the menu and action mode do not exist yet, so these calls only record
		// pastEnabled; the item and title updates are no-ops while pastItem, confirmItem and
		// actionMode are null.
		updatePastItem();
		refreshActionMode();
		setTitle(R.string.page_list_title);
		updateActionMode();
		changed = false;
		allSelected = false;
		currentDeleted = false;
		selectedPage = null;
		listMode = PageListMode.PAGE_LIST_COMMON;
		// Restored from the "callName" key that onSaveInstanceState writes; on a fresh start it
		// comes from the "callingActivity" intent extra.
		if (savedInstanceState != null){
			callingComponent = (ComponentName) savedInstanceState.getParcelable("callName");
		} else{
			callingComponent = (ComponentName) getIntent().getParcelableExtra("callingActivity");
		}
		ActivityTracker.getInstance().register(this);
	}
    
    @Override
    public void onStart() {
    	super.onStart();
    	Analytics.startSession(this);
	}
    
    @Override
    public void onStop() {
    	super.onStop();
    	Analytics.endSession(this);
	}
	
	@Override
	protected void onResume() {
        current = this;
		super.onResume();
		ScreenManager.applyOrientationLock(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("callName", callingComponent);
    }
	
	@Override
	protected void onPause() {
		// Stops any drag in progress before the activity leaves the foreground.
		if (helper != null) helper.cancel();
		super.onPause();
	}
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// The list views keep static instances; each is cleared only if it belongs to this
    	// activity, so another activity's views are left untouched.
    	if (ResourcePanelPageListView.instance != null && ResourcePanelPageListView.instance.getContext() == this){
    		ResourcePanelPageListView.instance = null;
    	}
    	if (SubMenuPageListView.instance != null && SubMenuPageListView.instance.getContext() == this){
    		SubMenuPageListView.instance = null;
    	}
    	if (current != null && this == current){
    		current = null;
    	}
    	ActivityTracker.getInstance().unregister(this);
	}

	public final void refreshActionMode(){
    	if (pageListView != null) updateActionMode();
    }
    
    public final void updatePastItem(){
    	// Paste is enabled exactly when ClipboardUtil reports a copied document; the icon is
    	// dimmed when paste is disabled and undimmed when it is enabled.
    	pastEnabled = ClipboardUtil.hasClipboardDocument();
    	if (pastEnabled){
    		if (pastItem != null){
    			pastItem.setEnabled(true);
    			Drawable pastIcon = pastItem.getIcon();
    			if (pastIcon != null){
    				Drawable dimmedIcon = ImageDimmer.setDrawableDimmed(pastIcon, false);
    				pastItem.setIcon(dimmedIcon);
    			}
    		}
    	} else{
    		if (pastItem != null){
    			pastItem.setEnabled(false);
    			Drawable pastIcon = pastItem.getIcon();
    			if (pastIcon != null){
    				Drawable dimmedIcon = ImageDimmer.setDrawableDimmed(pastIcon, true);
    				pastItem.setIcon(dimmedIcon);
    			}
    		}
    	}
    }
    
    @Override
	public void onBackPressed() {
		finish();
	}
    
    public final void finishActivity(){
    	finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The existing menu is inflated again; onCreateOptionsMenu clears it first, so items are
        // not duplicated.
        if (optionsMenu != null){
        	onCreateOptionsMenu(optionsMenu);
        }
    }

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		if (pageListView == null){
			try{
				pageListView = (ResourcePanelPageListView)findViewById(R.id.data);
			    if (pageListView == null) return true;
			} catch (Exception e){
				e.printStackTrace();
				return true;
			}
		}
		// Spinner positions 0, 1 and 2 map to "all", "mark" and "unmark"; any other position keeps
		// "all". True is returned even when the list view is missing, so the event counts as
		// handled.
		String type = "all";
		if (itemPosition == 0){
			type = "all";
		} else if (itemPosition == 1){
			type = "mark";
		} else if (itemPosition == 2){
			type = "unmark";
		}
		pageListView.setFilter(type);
		return true;
	}
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
    	// The previous menu is closed and emptied before inflation; markItem and pastItem are then
    	// taken from the new inflation.
    	if(optionsMenu!=null){
    		optionsMenu.close();
			optionsMenu.clear();
    	}
		optionsMenu = menu;
		getSherlock().getMenuInflater().inflate(R.menu.page_list_main, menu);
		markItem = menu.findItem(R.id.menu_mark);
		pastItem = menu.findItem(R.id.menu_past);
		return super.onCreateOptionsMenu(menu);
	}

    public final void performAction(){
    	// Runs only while an action mode is open, from the Ok item in ActionModeCallback.
    	if (actionMode != null){
    		if(actionType == 1){
    			if (pageListView != null && pageListView.getSelectedPages() != null && pageListView.getSelectedPages().size() != 0){
        			changed = true;
        			// For example, with 5 of 5 pages selected, allSelected is true and the
        			// deletion is treated as removing the current page.
        			allSelected = pageListView.getSelectedPages().size() == pageListView.pages.size();
        			ArrayList<String> pageIds = new ArrayList<String>();
        			for (PageDao pi: pageListView.getSelectedPages()){
        				pageIds.add(pi.getPageId());
        				// This is only a first guess; the delete callback overwrites
        				// currentDeleted with the value PageManager reports.
        				if (allSelected || (PageManager.getCurrentPage(true) != null && PageManager.getCurrentPage(true).getId().equals(pi.getPageId()))){
        					currentDeleted = true;
        				}
        			}
        			PageManager.deletePages(pageIds, new PageManager.PageDeleteCallback(){
        				@Override
        				public final void onPagesDeleted(boolean deleted, String sectionId, PageDao page){
        					currentDeleted = deleted;
        					selectedPage = page;
        					// The UI work happens in deleteHandler instead of inside the callback.
        					deleteHandler.sendEmptyMessage(0);
    					}
        			});
        		}
    		} else if (actionType == 2){
    			copyPages();
    		} else if (actionType == 3){
    			markPages(1);
    		} else if (actionType == 4){
    			markPages(0);
    		} else if (actionType == 5){
    			 if (pageListView != null && pageListView.getSelectedPages() != null && pageListView.getSelectedPages().size() != 0){
 		            // The selection is sorted in place by page number and the last page becomes
 		            // the paste anchor; for example, with pages 2, 5 and 3 selected, the pages are
 		            // pasted relative to page 5 in its section.
 		            Collections.sort(pageListView.getSelectedPages(), PageDao.comparatorByPageNo);
 		            PageDao page = pageListView.getSelectedPages().get(pageListView.getSelectedPages().size()-1);
 		            if (page != null){
 		                new PastePagesTask(PageListActivity.this, page.getSectionId(), page.getPageId(), new PastePagesTask.PasteCallback(){
 		                	@Override
 		                	public final void onPasted(String pageId, boolean success){
 		                		// Only a successful paste with a non-blank new page id opens that
 		                		// page and closes the list; otherwise the list stays open.
 		                		if (success && !StringUtils.isBlank(pageId)){
 		                			PageManager.openPage(pageId);
 		                			finish();
 		                		}
 		                	}
 		                }).execute();
 		            }
 		        }
    		} else if (actionType == 6){
    			sharePages();
    		} else if (actionType == 7){
    			startPlay();
    		}
    	}
    }

    final class ActionModeCallback implements ActionMode.Callback {
    	/**
    	 * Set after performAction so that onDestroyActionMode can tell a confirmed mode from a
    	 * dismissed one.
    	 */
    	boolean confirmed = false;
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        	if (menu == null) return false;
    	    menu.close();
    	    menu.clear();
    	    // onActionItemClicked finds this item by its "Ok" title, so the title and that check
    	    // must stay in step.
    	    confirmItem = menu.add("Ok");
    	    confirmItem.setIcon(R.drawable.menu_confirm);
    	    confirmItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }
        
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        	if (item.getTitle().equals("Ok")){
        		performAction();
        		confirmed = true;
        	}
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        	 // Every exit from the mode clears the action type; a confirmed mode keeps the list
        	 // and drops the selection, and a dismissed one reloads the pages.
        	 resetActionType();
             if (!confirmed){
            	 cancelSelection();
             } else{
            	 commitSelection();
             }
        }
    }

    private final Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 3 comes from downloadDocument and carries a resource id to download. what 4 comes from
			// create and shows the old-version dialog.
			if (msg.what == 3){
				String data = (String) msg.obj;
				if (!StringUtils.isBlank(data)){
					// Only non-blank resource ids start a download, and the task is bound to the
					// static current instance.
					new SyncHelper.DownloadTask(PageListActivity.current, data).execute();
				}
			} else if (msg.what == 4){
				SyncHelper.showOldVersionDialog(PageListActivity.current);
			}
		}
	};
	
	private void startPlay(){
		List<PageDao> list = pageListView.getSelectedPages();
		if (list != null && list.size()>0){
			// The two lists run in parallel: entry n of path is the "<pageBitmapPath>/<id>.png"
			// file for entry n of ids.
			ArrayList<String> path = new ArrayList<String>();
			ArrayList<String> ids = new ArrayList<String>();
			for (PageDao pi: list){
				path.add(Paths.pageBitmapPath() + "/" + pi.getPageId() + ".png");
				ids.add(pi.getPageId());
			}
			PageManager.startGallery(PageListActivity.this, 1, ids, path);
		} else{
			// With nothing selected, the gallery opens at the open document's most recent page, if
			// a document is open.
			if (PageManager.current != null && PageManager.current.document != null) PageManager.showPageGallery(PageListActivity.this, PageManager.current.document.getRecentPageId(), PageManager.current.document.getSectionId());
		}
		finishActionMode();
	}
    
    public final void finishActionMode(){
		if (actionMode != null){
			actionMode.finish();
		}
	}
    
    public final void commitSelection(){
    	if (pageListView != null) pageListView.clearSelection();
    }
    
    public final void cancelSelection(){
    	// Reloading the pages drops any selection the list held.
    	if (pageListView != null) pageListView.reloadPages();
    }
    
    private void setConfirmEnabled(boolean enable){
    	if (confirmItem != null){
    		confirmItem.setEnabled(enable);
			Drawable markIcon = confirmItem.getIcon();
			if (markIcon != null){
				// The icon is dimmed whenever the item is disabled.
				Drawable dimmedIcon = ImageDimmer.setDrawableDimmed(markIcon, !enable);
				confirmItem.setIcon(dimmedIcon);
			}
    	}
    }
    
    private void updateActionMode(){
    	// The title changes only while a mode is open; each title string is formatted with the
    	// number of selected pages.
    	if (actionMode != null){
	    	String text = "";
	    	int selectedCount = 0;
	    	if (pageListView != null) selectedCount = pageListView.getSelectedCount();
	    	
	    	if (isPastMode()){
	    		text = getResources().getString(R.string.menu_past_page);
	    	} else{
	    		if (actionType == 1){
		        	text = getResources().getString(R.string.menu_del_page_title, selectedCount);
		        } else if (actionType == 2){
		        	text = getResources().getString(R.string.menu_copy_page_title, selectedCount);
		        } else if (actionType == 3){
		        	text = getResources().getString(R.string.menu_mark_page_title, selectedCount);
		        } else if (actionType == 4){
		        	text = getResources().getString(R.string.menu_unmark_page_title, selectedCount);
		        } else if (actionType == 6){
		        	text = getResources().getString(R.string.menu_share_page_title, selectedCount);
		        } else if (actionType == 7){
		        	text = getResources().getString(R.string.menu_play_page_title, selectedCount);
		        }
	    	}
			try{
				if (actionMode != null){
					actionMode.setTitle(text);
				}
		    } catch (Exception e){}
    	}
		
        // Share and play stay confirmable with nothing selected, because both have a
        // whole-document fallback; the other actions need a selection. For example, delete with 0
        // pages selected gets a disabled, dimmed Ok.
        boolean shouldShowConfirm1 = actionType == 6 || actionType == 7;
        boolean shouldShowConfirm2 = pageListView != null && pageListView.hasSelection();
        if (!shouldShowConfirm2 && !shouldShowConfirm1){
        	setConfirmEnabled(false);
        } else{
        	setConfirmEnabled(true);
        }
    }
    
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case android.R.id.home:
    		// Home finishes the activity through onBackPressed.
    		onBackPressed();
    		return false;
    	default:
    		// The "more" item only opens its submenu, so no action mode is started.
    		if (item.getItemId() == R.id.menu_more){
    			break;
    		} else {
	    		int viewId = item.getItemId();
	    		// Reset first, so an item outside the known ids leaves the type at -1 even though
	    		// a mode still starts.
	    		actionType = -1;
	    		if (viewId == R.id.menu_delete){
	    			actionType = 1;
	    		} else if (viewId == R.id.menu_copy){
	    			actionType = 2;
	    		} else if (viewId == R.id.menu_mark){
	    			actionType = 3;
	    		} else if (viewId == R.id.menu_unmark){
	    			actionType = 4;
	    		} else if (viewId == R.id.menu_past){
	    			actionType = 5;
	    		} else if (viewId == R.id.menu_share){
	    			actionType = 6;
	    		} else if (viewId == R.id.menu_play){
	    			actionType = 7;
	    		}
	    		// Marking switches the spinner to position 2, unmarked pages, and unmarking
	    		// switches it to position 1, marked pages, so only pages the action can change are
	    		// listed; the other actions reload the list instead.
	    		if (viewId == R.id.menu_mark || viewId == R.id.menu_unmark){
	    			int i = 1;
	    			if (viewId == R.id.menu_mark) i = 2;
	    			getSherlock().getActionBar().setSelectedNavigationItem(i);
	    		} else{
	    			cancelSelection();
	    		}
	    		ActionModeCallback mActionModeCallback = new ActionModeCallback();
	            actionMode = getSherlock().startActionMode(mActionModeCallback);
	            updateActionMode();
	            return false;
    		}
    	}
    	
    	return true;
    }
	
	private void copyPages(){
		if (pageListView != null && pageListView.getSelectedPages() != null && pageListView.getSelectedPages().size() != 0){
			// The selection is sorted in place by page number, so the copied ids follow page
			// order.
			Collections.sort(pageListView.getSelectedPages(), PageDao.comparatorByPageNo);
            String[] pageIds = new String[pageListView.getSelectedPages().size()];
            int i = 0;
            for (PageDao page: pageListView.getSelectedPages()){
                pageIds[i] = page.pageId;
                i++;
            }
            final Context context = this;
            new CopyPagesTask(PageListActivity.this, pageIds, new CopyPagesTask.Callback(){
            	@Override
            	public final void onComplete(){
            		// After the copy, the clipboard holds pages, so the paste item is refreshed
            		// and can become enabled.
            		updatePastItem();
            	    refreshActionMode();
            	    String text = getResources().getString(R.string.page_copy_tip, pageListView.getSelectedPages().size());
            	    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            	    finishActionMode();
            	}
            }).execute();
		}
	}
	
	private void sharePages(){
		String selectedIds = null;
		// The section comes from the current page, not from the selected pages; without a current
		// page, only a toast is shown.
		Page page = PageManager.getCurrentPage(true);
		if (page != null){
		    String sectionId = page.getSectionId();
		    String selectedNos = null;
		    if (pageListView != null && pageListView.getSelectedPages() != null && pageListView.getSelectedPages().size() > 0){
		    	selectedNos = "";
		    	selectedIds = "";
		    	for (PageDao pa: pageListView.getSelectedPages()){
		    		selectedNos = selectedNos + pa.getPageNo() + ";";
		    		selectedIds = selectedIds + pa.getPageId() + ";";
		    	}
		    	// The trailing separator is removed; for example, pages 3 and 7 give "3;7". With
		    	// no selection, both strings stay null.
		    	if (selectedNos.endsWith(";")) selectedNos = selectedNos.substring(0, selectedNos.length()-1);
		    	if (selectedIds.endsWith(";")) selectedIds = selectedIds.substring(0, selectedIds.length()-1);
		    }
		    SubMenuManager.openShare(PageListActivity.this, sectionId, selectedNos, selectedIds);
		} else{
			Toast.makeText(PageListActivity.this, "page is null", Toast.LENGTH_LONG).show();
		}
		finishActionMode();
	}
	
	private void markPages(int mark){
		Page current = PageManager.getCurrentPage(true);
		List<PageDao> pages = pageListView.getSelectedPages();
        if (pages != null && pages.size()>0){
        	String[] pageIds = new String[pages.size()];
            int i = 0;
        	for (PageDao page: pages){
        		// The in-memory mark is set whatever the database update returns, but only ids
        		// whose update succeeded are packed at the front of pageIds. For example, if the
        		// second of three updates fails, the array is [id1, id3, null].
        		boolean marked = PageDao.updateMark(page.getPageId(), mark);
        		if (marked){
        			pageIds[i] = page.getPageId();
        			i++;
        		}
        		page.mark = mark;
        		// The current page is matched by id without regard to case, and both it and its
        		// PageDao get the new mark so other screens see it.
        		if (current != null && current.getId().equalsIgnoreCase(page.getPageId())){
        			current.mark = mark;
        			PageDao pd = current.getPageDao();
        			if (pd != null) pd.mark = mark;
        		}
        	}
        	SectionRegistry.getInstance(ScreenManager.getContext());
            // The sync status is reset only for the current page's section.
            if (current != null) SectionRegistry.resetPagesSyncStatus(current.getSectionId(), pageIds);
        	pageListView.notifyPagesChanged();
            finishActionMode();
        }
	}

	@Override
	public final boolean isDocumentOpen(String rid) {
		// The id comparison ignores case; a null id or no open document gives false.
		if (rid != null && PageManager.current != null && PageManager.current.document != null && rid.equalsIgnoreCase(PageManager.current.document.sectionId)){
			return true;
		}
		return false;
	}

	@Override
	public final void downloadDocument(String rid) {
		// The resource id travels as msg.obj, and what 3 selects the download branch of
		// resultHandler.
		Message msg = Message.obtain(resultHandler, 3, rid);
		resultHandler.sendMessage(msg);
	}
	
	@Override
	public final void create(String rid) {
		Message msg = Message.obtain(resultHandler, 4, rid);
		resultHandler.sendMessage(msg);
	}
}
