/*
 * Shows and edits the properties of one document, or of the password folder: a cover preview, the
 * name, the last update time and the remote id, plus a grid of covers to pick from. onCreate loads
 * the entry named by the "docId" extra and fills these fields. Each onResume rebuilds the category
 * tabs and starts a background thread that fills pendingCovers, then posts message 0 to
 * refreshHandler. On the main thread, refreshHandler moves those entries into covers, sorts them
 * and puts a new CoverAdapter on the grid; switchCategory repeats the load and posts message 1.
 * PathRegistry callbacks are passed to eventHandler as messages 3 and 4, so they are handled on
 * the main thread.
 */
package com.dorlanex.handyNote.shelf.simple;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.android.widget.WidgetUpdate;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;
import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CrashHandler;
import unnamed.ImageThumbnailLoader;
import unnamed.ImageUtil;
import unnamed.KeyboardUtil;
import unnamed.PackageResolver;
import unnamed.PathRegistry;
import unnamed.SortableItem2;
import unnamed.StringUtils;
import unnamed.SyncHelper;
import unnamed.SyncManager2;
import unnamed.SectionRegistry;
import unnamed.FileNameValidator;
import unnamed.Analytics;
import unnamed.LocaleUtil;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.ThemeCover;
import unnamed.ThemeIds;
import unnamed.TopMenu;
import unnamed.R;

public class DocumentPropertiesActivity extends SherlockActivity implements PathRegistry {
	/**
	 * Stays null for the password folder, and also when the lookup fails, in which case the screen
	 * closes at once. The options menu is not inflated for the password folder, so the confirm
	 * path that dereferences this field only runs for a loaded document.
	 */
	private DocumentDao document;
	
	/**
	 * Set only when docId equals "password_folder_1", ignoring case. In that mode no document is
	 * loaded, the properties panel is hidden, no options menu is created, and applying a cover
	 * saves it to PasswordFolderBean and closes the screen.
	 */
	private boolean isPasswordFolder = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate so that it applies to every view created afterwards.
    setTheme(ThemeIds.defaultTheme);
    super.onCreate(savedInstanceState);
    ActionBar ac = getSupportActionBar();
		ac.setDisplayHomeAsUpEnabled(true);
		ac.setTitle(R.string.document_properties);

    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

    ScreenManager.setActivity(this);

    setContentView(R.layout.document_properties_main);
    
    // A blank id cannot identify anything, so the screen shows the unselected tip and finishes.
    docId = getIntent().getStringExtra("docId");
    if(StringUtils.isBlank(docId)) {
    	Toast.makeText(getApplicationContext(), R.string.bookshelf_unselected_tip, Toast.LENGTH_SHORT).show();
    	closeActivity();
    	
    } else {
    	inflater = LayoutInflater.from(this);
    	if(docId.equalsIgnoreCase("password_folder_1")) {
    		isPasswordFolder = true;
    		KeyboardUtil.hideSoftKeyboard(this);
    		
    	} else {
	    	document = DocumentDao.getById(docId);
        if(document == null) {
        	Toast.makeText(getApplicationContext(), R.string.bookshelf_unselected_tip, Toast.LENGTH_SHORT).show();
        	closeActivity();
        } else {
        	if(docId != null) {
        		SyncManager2.getInstance().isActivePending(docId);
        	}
        	// The last argument tells the sync code whether the entry is a folder (isFolder == 1).
        	SyncHelper.startSync(this, docId, document.isFolder == 1);

        	View v = findViewById(R.id.imgView);
		    	if(v != null) {
	        	String imgPath = document.getCoverFullPath();
	        	Bitmap returnBitmap = null;
	        	if(!StringUtils.isBlank(imgPath)) {
			    		returnBitmap = ImageUtil.decodeFileOriented(imgPath, 20410, true);
	        	}
			    	
			    	// If the stored cover is missing or cannot be decoded, a folder falls back to
			    	// the box_cover drawable, while a plain document keeps whatever image the
			    	// layout gives.
			    	if(returnBitmap == null && document.isFolder == 1) {
				    	returnBitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.box_cover));
			    	}
	        	if(returnBitmap != null) {
	        		BitmapDrawable bd = new BitmapDrawable(returnBitmap);
	        		ImageView img = (ImageView)v;
	        		img.setImageDrawable(bd);
	        	}
        	}
        	
        	TextView textDocName = (TextView)findViewById(R.id.document_name);
        	if(textDocName != null && document != null) {
        		textDocName.setText(document.getName());
        	}
        	
        	TextView textDate = (TextView)findViewById(R.id.document_date);
        	if(textDate != null && document != null) {
        		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        		// The update time is wrapped as a Long because DateFormat.format(Object) takes a
        		// Number as epoch milliseconds.
        		textDate.setText(df.format(Long.valueOf(document.getUpdateTime())));
        	}
        	
        	final TextView textDocId = (TextView)findViewById(R.id.document_id);
        	if(textDocId != null && document != null) {
        		String remoteId =  document.getSectionId();
        		// A null section id leaves the layout's default text in the field.
        		if(remoteId != null) {
        			textDocId.setText(remoteId);
        		}
        	}
        	
        	Button copyBtn = (Button)findViewById(R.id.document_copy_id);
        	if(copyBtn != null && textDocId != null) {
          	copyBtn.setOnClickListener(new View.OnClickListener() {
							public final void onClick(View v) {
								if(textDocId.getText() != null) {
									// The text shown on screen is what gets copied, trimmed. A
									// blank text copies nothing.
									String docId = textDocId.getText().toString();	
					        android.text.ClipboardManager clip = (android.text.ClipboardManager)v.getContext().getSystemService(Context.CLIPBOARD_SERVICE); 
					        if(!StringUtils.isBlank(docId)) {
					        	clip.setText(docId.trim());
					        }
	        				Toast.makeText(DocumentPropertiesActivity.this, R.string.document_id_copy_success, Toast.LENGTH_SHORT).show();
								}
							}
      	  	});
        	}
      	  
        	KeyboardUtil.hideSoftKeyboard(this);
        }
    	}
    }
    
		// Read on every create, including when the screen is already closing.
		callingComponent = (ComponentName)getIntent().getParcelableExtra("callingActivity");
  }

  @Override
  public void onResume() {
  	super.onResume();
    final RadioGroup group = (RadioGroup)findViewById(R.id.tabs);
    if(group != null) {
    	// onResume runs after each return to the screen, so the old tabs are removed first to
    	// avoid duplicates.
    	group.removeAllViews();
    	
    	// The tab width is 48 dp converted to pixels for the current screen density.
    	int btnWidth = ScreenInfo.getInstance(DocumentPropertiesActivity.this).dpToPx(48);
    	
    	RadioButton btn = (RadioButton)inflater.inflate(R.layout.cat_radio_button2, null);
			btn.setTag("all");
			btn.setText(R.string.cover_default_cat_title);
			btn.setId(TopMenu.getViewIdByName("radio1"));
			btn.setWidth(btnWidth);
			group.addView(btn);
			// The "all" tab is checked before this onResume attaches its listener, so selecting
			// the default tab here does not start a second category load.
			group.check(btn.getId());
			
			// The page tab is offered only for non-folders (isFolder == 0) and for the password
			// folder, where document is null.
			if(document == null || document.isFolder == 0) {
	    	btn = (RadioButton)inflater.inflate(R.layout.cat_radio_button2, null);
				btn.setTag("page");
				btn.setText(R.string.cover_page_cat_title);
				btn.setId(TopMenu.getViewIdByName("radio2"));
				btn.setWidth(btnWidth);
				group.addView(btn);
			}
			
      group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      	public final void onCheckedChanged(RadioGroup g, int checkedId) {
      		View selectedBtn = group.findViewById(checkedId);
					if(selectedBtn != null && selectedBtn instanceof RadioButton) {
						// Each tab's tag ("all" or "page") becomes the category passed to
						// switchCategory.
						switchCategory((String)selectedBtn.getTag());
					}
      	}
      });
    }
    
		coverGrid = (PanelGridView)findViewById(R.id.list);
		coverGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is checked against covers, the list that backs the adapter, not
				// against pendingCovers.
				if(position>=0 && position<covers.size()) {
						// With no cover package installed, the last entry is the install
						// placeholder added by the loader, so tapping it opens the resource
						// package instead. For example, with four themes covers has five entries,
						// and position 4 opens the package. This depends on the placeholder, which
						// has sort 100000, staying last after sorting.
						String pkgName = PackageResolver.findInstalledPackages(DocumentPropertiesActivity.this, "cover");
	    			if(StringUtils.isBlank(pkgName)){
	    				if(position == covers.size()-1) {
		    				PackageResolver.openResourcePackage(DocumentPropertiesActivity.this, HandyNoteAndroidApplication.getInstance().getConfigPackageName(), "cover", false);
	    				} else {
	            	ThemeCover bean = covers.get(position);
	            	applyCover(bean.getCoverPath());
	    				} 
	    				
	    			} else {
	          	ThemeCover bean = covers.get(position);
	          	applyCover(bean.getCoverPath());
	    			}
				}
			}
		});
		
		propertiesView = findViewById(R.id.document_properties);
		if(isPasswordFolder) {
			propertiesView.setVisibility(View.GONE);
		}

    // The progress overlay stays up until refreshHandler hides it once loading ends.
    setProcessVisibility(View.VISIBLE);
    new Thread(new Runnable() {
    	public final void run() {
    		// Only pendingCovers is filled off the main thread. The covers list that the adapter
    		// reads is changed only inside refreshHandler.
    		pendingCovers.clear();
    		
    		// The page category gives one entry per page, sorted by page number, named by that
    		// number, with its image at pageBitmapPath/<pageId>.png.
    		if(!StringUtils.isBlank(category) && category.equalsIgnoreCase("page")) {
    			List pages = DocumentDao.getPageSimpleInfosById(docId, null);
    			if(pages != null && pages.size() > 0) {
    				Collections.sort(pages, PageDao.comparatorByPageNo);
    				Iterator it = pages.iterator();
    				while(it.hasNext()) {
    					PageDao p = (PageDao)it.next();
    					ThemeCover ftbean = new ThemeCover();
    					ftbean.setName(p.getPageNo()+"");
    					ftbean.setId(p.pageId);
    					ftbean.setFilePath(Paths.pageBitmapPath() + "/" + p.getPageId() + ".png");
    					pendingCovers.add(ftbean);
    				}
    			}
    			
    		} else {
	      	// This local map shadows the covers field. Themes with a blank cover path are skipped.
	      	Map<String, ThemeCover> covers = ThemeManager.getInstance().getPageThemes(category);
	    		if (covers != null && covers.size() != 0) {
	    			Object[] listCovers = covers.values().toArray();
	    			for (Object obj : listCovers) {
	    				ThemeCover pp = (ThemeCover)obj;
	    				if(!StringUtils.isBlank(pp.getCoverPath())) {
	    					pendingCovers.add(pp);
	    				}
	    			}
	    			
	    			// The install placeholder is added only when the category has at least one
	    			// theme and no cover package is found.
	    			String pkgName = PackageResolver.findInstalledPackages(DocumentPropertiesActivity.this, "cover");
	    			if(StringUtils.isBlank(pkgName)){
	    				// last entry offers the cover package install
	    				ThemeCover pp = new ThemeCover();
	    				pp.sort = 100000;
	    				pp.id = "0";
	            pp.filePath = ThemeCover.getDefaultCoverPath();
	    				pp.name = "more";
	            pp.setCategorys((String[])null);
	            pp.textColor = Color.WHITE;
	            pendingCovers.add(pp);
	    			} 
	    		}
    		}
    			
    		// Message 0 makes refreshHandler call refreshCoverGrid.
    		Message m = refreshHandler.obtainMessage(0, null);
    		refreshHandler.sendMessage(m);
    	}
    }).start();
    LocaleUtil.applyLocale(this);
    ScreenManager.setActivity(this);
    ScreenManager.applyOrientationLock(this);
  }
  
  /**
   * The no-argument Handler binds to the looper of the thread that builds the activity, so
   * handleMessage runs on the main thread, where views may be touched.
   */
  public final Handler refreshHandler = new Handler() {
	  @Override
	  public final void handleMessage(Message msg) {
	  	int what = msg.what;
	  	
	  	setProcessVisibility(View.GONE);
	  	if(pendingCovers != null) {
	  		covers.clear();
		  	ThemeCover[] listCovers = new ThemeCover[pendingCovers.size()];
			  pendingCovers.toArray(listCovers);
  			for(ThemeCover pp : pendingCovers) {
  				covers.add(pp);
  			}
			  pendingCovers.clear();
        // covers is sorted with SortableItem2.comparator, so the order on screen comes from each
        // entry's sort value and not from map order.
        Collections.sort(covers, SortableItem2.comparator);
	  	}
	  	
	    // Messages 0 and 1 differ only in that refreshCoverGrid checks coverGrid for null first.
	    if(what == 0) {
		    refreshCoverGrid();
	    } else if(what == 1) {
	    	setCoverGridAdapter();
	    }
	  }
  };
  
  /**
   * Turns the PathRegistry callbacks into work on the main thread. Message 3 starts a download
   * task for the folder id in obj, and message 4 shows the old-version dialog.
   */
  private final Handler eventHandler = new Handler() {
  	@Override
  	public final void handleMessage(Message msg) {
  		Log.d("DocumentPropertiesActivity", "mHandler:what" + msg.what);
  		if(msg.what == 3) {
  			String folderId = (String)msg.obj;
  			if(!StringUtils.isBlank(folderId)) {
  				SyncHelper.DownloadTask task = new SyncHelper.DownloadTask(DocumentPropertiesActivity.this, folderId);
  				task.execute();
  			}
  			
  		} else if(msg.what == 4) {
  			SyncHelper.showOldVersionDialog(DocumentPropertiesActivity.this);

  		}
  	}
  };
  
  @Override
  protected void onDestroy() {
  	super.onDestroy();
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
  public void onConfigurationChanged(Configuration newConfig) {
  	super.onConfigurationChanged(newConfig);
    LocaleUtil.applyLocale(this);
  }

  LayoutInflater inflater;
  String docId;

	/**
	 * Grid adapter over the list it is given. Each cell is a CoverPreviewView whose thumbnail may
	 * arrive after the cell is returned.
	 */
	public static final class CoverAdapter extends ArrayAdapter<ThemeCover> {
		Context context;
		LayoutInflater inflater;
	  private ImageThumbnailLoader drawableLoader;

		public CoverAdapter(Context context, List<ThemeCover> objects) {
			super(context, 0, objects);
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			drawableLoader = new ImageThumbnailLoader();
			System.gc();
		}

	  @Override
	  public final View getView(int position, View convertView, ViewGroup parent) {
	  	final ThemeCover item = getItem(position);
	  	CoverPreviewView view;
	  	// A recycled view is reused only when its tag is the very same item object, compared by
	  	// identity. Otherwise a new view is inflated, so a cell is never left showing another
	  	// item's cover.
	  	if(convertView != null && convertView.getTag() == item) {
	  		view = (CoverPreviewView)convertView;
	  		
	  	} else {
	  		view = (CoverPreviewView)inflater.inflate(R.layout.cover_preview, null);
	  		view.setCoverInfo(item);
  			String pkgName = PackageResolver.findInstalledPackages(context, "cover");
  			// The same rule as the click handler applies here: with no cover package, the last
  			// position shows the install image.
  			if(StringUtils.isBlank(pkgName) && position == (getCount()-1)){
  				view.setImageResource(R.drawable.cover_install);
  			} else {
  				final CoverPreviewView targetView = view;
  	      // The loader may return a drawable at once. If not, the callback sets it later on
  	      // targetView, the view created here.
  	      Drawable drawable = drawableLoader.loadThumbnail(item.getCoverPath(), 20410, new ImageThumbnailLoader.ImageLoadCallback() {
              public final void onLoaded(Drawable drawable, String imgPath) {
              	if(drawable != null) {
                  targetView.setImageDrawable(drawable);
          			}
              }
            });
            
  	      if (drawable != null) {
  	      	// Any exception while setting the image is ignored and the cell keeps its default
  	      	// look.
  	      	try {
  	  	      view.setImageDrawable(drawable);
  	      	} catch(Exception e) {}
  	      }
  			}
	  	}
	  	
	  	// The tag records which item this view shows, for the reuse check above.
	  	view.setTag(item);
	  	return view;
	  }
	}
	
	/**
	 * Does nothing when the path is blank or the image cannot be decoded. Otherwise it shows the
	 * cover, then for the password folder stores the path and closes, and for a document hands the
	 * path to document.setCoverPath.
	 */
	public final void applyCover(String coverPath) {
		View v = findViewById(R.id.imgView); 
		if(v != null) {
    	Bitmap returnBitmap = null;
    	if(!StringUtils.isBlank(coverPath)) {
      	returnBitmap = ImageUtil.decodeFileOriented(coverPath, 20410, true);
    	}
    	if(returnBitmap != null) {
    		BitmapDrawable bd = new BitmapDrawable(returnBitmap);
    		
  			ImageView img = (ImageView)v;
  			img.setImageDrawable(bd);
  			
  			if(isPasswordFolder) {
					PasswordFolderBean.setCoverPath(this, coverPath);
					closeActivity();
					
  			} else {
	  			document.setCoverPath(coverPath);
  			}
    	}
		}
	}
	
	public final void switchCategory(String cat) {
		// The category is updated even when a load is running, and that load's thread reads the
		// field when it tests it. A new load starts only when the progress overlay is not visible.
		this.category = cat;
		View processView = findViewById(R.id.pop_process);
		boolean isProcessing = processView != null && processView.getVisibility()==View.VISIBLE;
		if(!isProcessing) {
			setProcessVisibility(View.VISIBLE);
    	new Thread(new Runnable() {
    		public final void run() {
    			pendingCovers.clear();
          
    			if(!StringUtils.isBlank(category) && category.equalsIgnoreCase("page")) {
        			List pages = DocumentDao.getPageSimpleInfosById(docId, null);
        			if(pages != null && pages.size() > 0) {
        				Collections.sort(pages, PageDao.comparatorByPageNo);
        				Iterator it = pages.iterator();
        				while(it.hasNext()) {
        					PageDao p = (PageDao)it.next();
        					ThemeCover ftbean = new ThemeCover();
        					ftbean.setName(p.getPageNo()+"");
        					ftbean.setId(p.pageId);
        					ftbean.setFilePath(Paths.pageBitmapPath() + "/" + p.getPageId() + ".png");
        					pendingCovers.add(ftbean);
        				}
        			}
        			
    			} else {
		      	Map<String, ThemeCover> covers = ThemeManager.getInstance().getPageThemes(category);
		    		if (covers != null && covers.size() != 0) {
		    			Object[] listCovers = covers.values().toArray();
		    			for (Object obj : listCovers) {
		    				ThemeCover pp = (ThemeCover)obj;
		    				if(!StringUtils.isBlank(pp.getCoverPath())) {
		    					pendingCovers.add(pp);
		    				}
		    			}
		    			
		    			String pkgName = PackageResolver.findInstalledPackages(DocumentPropertiesActivity.this, "cover");
		    			if(StringUtils.isBlank(pkgName)){
		    				// last entry offers the cover package install
		    				ThemeCover pp = new ThemeCover();
		    				pp.sort = 100000;
		    				pp.id = "0";
		            pp.filePath = ThemeCover.getDefaultCoverPath();
		    				pp.name = "more";
		            pp.setCategorys((String[])null);
		            pp.textColor = Color.WHITE;
		            pendingCovers.add(pp);
		    			} 
		    		}
    			}
    			
    			// Message 1 makes refreshHandler call setCoverGridAdapter.
    			Message m = refreshHandler.obtainMessage(1, null);
    			refreshHandler.sendMessage(m);
    		}
    	}).start();
		}
	}
	
	public final void setProcessVisibility(int visibility) {
		View processView = findViewById(R.id.pop_process); 
		if(processView != null) {
			// bringToFront keeps the overlay drawn above the grid while it is visible.
			processView.bringToFront();
  	  processView.setVisibility(visibility);
		}
	}
	
  /**
   * The default "all" matches the tag of the first tab that onResume creates.
   */
  String category = "all";
  View propertiesView;
  PanelGridView coverGrid;
  CoverAdapter adapter;
	/**
	 * covers backs the adapter and is changed only on the main thread. pendingCovers is the
	 * staging list that the loader threads fill.
	 */
	List<ThemeCover> covers = new ArrayList<ThemeCover>();
	List<ThemeCover> pendingCovers = new ArrayList<ThemeCover>();
  
	public final void refreshCoverGrid() {
		if (coverGrid != null) {
			// A new adapter is made on each refresh instead of notifying the old one.
			adapter = new CoverAdapter(this, covers);
			coverGrid.setAdapter(adapter);
		}		
	}
	public final void setCoverGridAdapter() {
		adapter = new CoverAdapter(this, covers);
		coverGrid.setAdapter(adapter);		
	}
	
  @Override
  public void onBackPressed() {
  	closeActivity();
  }
	
  private void closeActivity() {
    // finish is called before the slide-right transition is set.
    finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }
  
  @Override
    public boolean onCreateOptionsMenu(Menu menu) {
  	boolean isCreate = false;
  	// Returning false for the password folder means no options menu is shown.
  	if(isPasswordFolder) {
  		isCreate = false;
  		
  	} else {
    		MenuInflater inflater = getSupportMenuInflater();
    		inflater.inflate(R.menu.document_property, menu);

      	isCreate = super.onCreateOptionsMenu(menu);

  	}
  	return isCreate;
	}

  ComponentName callingComponent;
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
  	boolean isTrue = false;
  	
    // The home button closes the screen and reports the item as not handled.
    if (item.getItemId() == android.R.id.home) {
    	closeActivity();
  		isTrue = false;
    	
    } else {
      // Confirm checks the edited name first. On an exception its message is shown and the screen
      // stays open. Otherwise the name is saved, the document's sync status is reset if the update
      // succeeded, the widgets are refreshed and the screen closes.
      if(item.getItemId() == R.id.menu_confirm) {
    	TextView textView = (TextView)findViewById(R.id.document_name);
    	String title = null; 
    	if(textView != null) {
    		title = textView.getText().toString();
    	}
    	
      try {
      	FileNameValidator.validateFileName(this, title);
    	} catch(Exception e) {
      	Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    		return true;
      }
      
    	document.setName(title);
    	if(document.update()) {
      	SectionRegistry.getInstance(ScreenManager.getContext());
      	SectionRegistry.resetDocSyncStatus(docId);    		
    	}
    	
    	WidgetUpdate.refreshAsync(ScreenManager.getContext());
    	
			closeActivity();
    	
      } else if(item.getItemId() == R.id.menu_cancel) {
    	closeActivity();
      }
      // For confirm and cancel, the super result is returned after the screen has been asked to
      // close.
      isTrue = super.onOptionsItemSelected(item);
    }

    return isTrue;
  }
  

	@Override
	public final boolean isDocumentOpen(String folderId) {
		// The comparison ignores case, and a null id is never treated as open.
		return folderId != null && folderId.equalsIgnoreCase(docId);
	}

  @Override
  public final void downloadDocument(String folderId) {
  	// This may be called off the main thread, so the request goes through eventHandler as message
  	// 3.
  	eventHandler.sendMessage(Message.obtain(eventHandler, 3, folderId));
  }

  @Override
  public final void create(String remoteFolderId) {
  	eventHandler.sendMessage(Message.obtain(eventHandler, 4, remoteFolderId));
  }
  
}
