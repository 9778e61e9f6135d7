/*
 * Lists a Dropbox folder in tabs and imports a chosen note, PDF or Evernote file into a document.
 * onCreate either imports a file passed in the intent or builds the tab bar and list. A tab change
 * sets currentFolder and calls reloadCurrentFolder, which reaches DropboxManager.download through
 * loadFolder. A folder result refills items through the shared adapter, and a file result is
 * opened or handed to importFile. importFile lets the user create a new document or pick one with
 * DocumentChooserActivity, whose reply is handled by onActivityResult under request code 1000.
 */
package com.dorlanex.handyNote.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.handyNote.link.DocumentChooserActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.page.view.MenuItemView;
import com.dorlanex.handyNote.styled.activity.BSStyledActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenManager;
import unnamed.Analytics;
import unnamed.CreateDocumentTask;
import unnamed.CrashHandler;
import unnamed.ScreenInfo;
import unnamed.DialogFactory;
import unnamed.DropboxManager;
import unnamed.DropboxClient;
import unnamed.TopMenu;
import unnamed.NetworkUtils;
import unnamed.NoteImportTask;
import unnamed.NoteIntents;
import unnamed.NoteResourceUtil;
import unnamed.StringUtils;
import unnamed.SubMenuManager;
import unnamed.ThemeIds;
import unnamed.ToastUtil;
import unnamed.R;

public class CloudActivity extends BSStyledActivity {
	/**
	 * Static handle on the live activity, set in onCreate and onResume. onDestroy clears it only
	 * while it still points at this object, so a destroyed older activity cannot null a newer one.
	 * CloudItemView and the import callbacks check it for null before use.
	 */
	public static CloudActivity instance;
	ListView listView;
	CloudAdapter adapter;
	LayoutInflater inflater;
	List<CloudItem> items = new ArrayList<CloudItem>();
	ComponentName callingActivity;
	/**
	 * Remote folder of the checked tab; it starts as "/Note/" to match the first tab, which
	 * onCreate checks.
	 */
	String currentFolder = "/Note/";
	
	MenuItemView logoutButton;
	/**
	 * True between startAuth and the next onResume; while set, loginClickListener ignores clicks.
	 */
	boolean loginInProgress = false;
	boolean isMemo;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {  
        setTheme(ThemeIds.appTheme);
    	super.onCreate(savedInstanceState);
        instance = this;
        
        // Memo builds are detected by ".memo." in the package name. They drop the PDF tab, relabel
        // the first tab, and take the direct import path in importFile.
        isMemo = getPackageName().indexOf(".memo.") != -1;
		
    	getSherlock().getActionBar().setDisplayHomeAsUpEnabled(true);
    	getSherlock().getActionBar().setTitle(R.string.cloud_title);

    	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        ScreenManager.setActivity(this);
		
    	// With a "file" extra the activity only imports that file: it sets no content view, so
    	// listView, adapter and the tabs stay unset.
    	if(getIntent().getStringExtra("file") != null) {
    		instance.importFile(getIntent().getStringExtra("file"));
    	} else {
 
	        setContentView(R.layout.cloud_main);
	        // Dropbox state is restored before any later call on the manager uses it.
	        DropboxManager.getInstance(this).restoreState(savedInstanceState);
	        
	        inflater = LayoutInflater.from(this);
	      	        
	        View back = findViewById(R.id.back);
	        if(back != null) {
	        	back.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						exitWithAnimation();
					}
				});
	        }
	        
	        listView = (ListView)findViewById(R.id.listView);
	        
	        adapter = new CloudAdapter(this, items);
	        listView.setAdapter(adapter);
	                
    		final RadioGroup group = (RadioGroup)findViewById(R.id.tabs);
	        // min is 48dp in pixels. For example, a 1080px-wide screen gives w = 360, while a very
	        // narrow screen whose third falls below min is raised to min.
	        int min = ScreenInfo.getInstance(this).dpToPx(48);
	        
	        // each tab takes a third of the screen width, but never less than 48dp
	        int w = Math.round(((1.0f * ScreenManager.getScreenSize(this)[0]) / 3));
	        if(w < min) {
	        	w = min;
	        }
	        
	        RadioButton b1 = (RadioButton)inflater.inflate(R.layout.cat_radio_button2, null);
	        b1.setTag("all");
	        b1.setWidth(w);
	        b1.setText(isMemo ? R.string.share_format_memo_short : R.string.share_format_rnf_short);
	        // Tab ids are looked up by name so the change listener below can match them against
	        // R.id.radio1 to radio3.
	        b1.setId(TopMenu.getViewIdByName("radio1"));
	        group.addView(b1);
	        // b1 is checked before the listener is attached at 138, so no reload fires here; the
	        // first listing comes from onResume when Dropbox is linked.
	        group.check(b1.getId());
	        			        
	        // Without this tab, radio2 never exists in memo builds, so "/Pdf/" cannot be selected
	        // there.
	        if(!isMemo) {
		        RadioButton b2 = (RadioButton)inflater.inflate(R.layout.cat_radio_button2, null);
		        b2.setTag("pdf");
		        b2.setWidth(w);
		        b2.setText(R.string.share_format_pdf);
		        b2.setId(TopMenu.getViewIdByName("radio2"));
		        group.addView(b2);
	        }
	        
        	RadioButton b3 = (RadioButton)inflater.inflate(R.layout.cat_radio_button2, null);
	        b3.setTag("evernote");
	        b3.setWidth(w);
	        b3.setText(R.string.share_format_evernote);
	        b3.setId(TopMenu.getViewIdByName("radio3"));
	        group.addView(b3);

	        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {				
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int id) {
					// Maps each tab id to a remote folder. Any other id keeps the previous folder
					// but still reloads it.
					if(id == R.id.radio1) {
						currentFolder = "/Note/";
					} else if(id == R.id.radio2) {
						currentFolder = "/Pdf/";
					} else if(id == R.id.radio3) {
						currentFolder = "/Evernote/";
					}
					
					reloadCurrentFolder();
				}
			});	        	 	        
	        
	       	callingActivity = getIntent().getParcelableExtra("callingActivity");
    	}
    }
    
    /**
     * One list row. path is the remote path that the row's download button passes back to
     * loadFolder, and date holds the raw modified text, which CloudItemView parses.
     */
    public static final class CloudItem {
    	String title;
    	String path;
    	String date;
    	String remoteId;
		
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
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			// Request 1000 brings back an existing document id in "link_path" and the local file.
			// If any piece is missing, or the file no longer exists, nothing happens and the
			// activity stays open.
			if(1000 == requestCode) {
				if(result != null) {
					final String path = result.getStringExtra("link_path");
					if(path != null) {
						String file = result.getStringExtra("file");
						
						if(file != null) {			
							final DocumentDao dao = DocumentDao.getById(path);
							
							if(dao != null) {		
								final File f = new File(file);
								if(f.exists()) {
									// The file is imported into the chosen document at its current
									// pageNum. On success the page, or else the document, is
									// opened and the local file is deleted. The activity finishes
									// whether or not the import succeeded.
									importDocument(this, file, dao, dao.pageNum, new NoteImportTask.ImportCallback() {
										@Override
										public void onImportFinished(
												boolean success, String pageId, String message) {										
											if(instance != null) {
												ToastUtil.showToast(instance, message);
												if(success) {
													if(pageId != null) {
														NoteIntents.openPage(CloudActivity.this, pageId);
													} else {
														NoteIntents.openDocument(CloudActivity.this, dao.sectionId);
													}
													
													if(f != null && f.exists()) {
														f.delete();
													}
												}
												finish();
											}
										}
									});
								}
								
							}
						}		
					}
				}
			}						
		} 
	
	}
	
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The Up button leaves with the same slide animation as the back key.
            case android.R.id.home:
            	exitWithAnimation();
            	result = false;
                break;
            default:
            	result = super.onOptionsItemSelected(item);
            	break;
        }
        return result;
    }   
	
	@Override
	protected void onResume() {
		instance = this;
		ScreenManager.setActivity(this);
		// The manager is pointed at this activity before finishAuth, which runs on every resume,
		// including the resume after startAuth in loginClickListener.
		DropboxManager.getInstance(this).setContext(this);
		
		DropboxManager.getInstance(this).finishAuth();
		super.onResume();
		
		logoutButton = (MenuItemView)findViewById(R.id.LogoutBnt);
		
		if(logoutButton != null) {
			// While linked, every resume reloads the current tab; this is how the first listing
			// appears.
			if(DropboxManager.getInstance(this).isLinked()) {
				logoutButton.setIconResource(R.drawable.logout);
				
				if(loginInProgress) {
					loginInProgress = false;
				}
				
				reloadCurrentFolder();
			} else {
				logoutButton.setIconResource(R.drawable.login);
			}
			logoutButton.setOnClickListener(loginClickListener);
		} 
		// Cleared on every resume, even when linking failed, so a cancelled login does not leave
		// the button dead.
		loginInProgress = false;
		
		ScreenManager.applyOrientationLock(this);
	}

	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		DropboxManager.getInstance(this).saveState(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		DropboxManager.getInstance(this).clear();
		if(instance != null && this == instance) {
			instance = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Toggles the link. If linked, it logs out. If not linked and offline, it shows the network
	 * settings dialog; otherwise it starts auth. The icon is switched before auth finishes, and
	 * onResume resets it from isLinked.
	 */
	View.OnClickListener loginClickListener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			if(loginInProgress == false) {
				if(logoutButton != null) {
					if(DropboxManager.getInstance(v.getContext()).isLinked()) {
						logoutButton.setIconResource(R.drawable.login);
						DropboxManager.getInstance(v.getContext()).logout();
					} else {
						if(!NetworkUtils.isNetworkConnected(v.getContext())) {
							NetworkUtils.showNetworkSettingsDialog(v.getContext());
						} else {							
							loginInProgress = true;
							DropboxManager.getInstance(v.getContext()).startAuth();
							logoutButton.setIconResource(R.drawable.logout);
						}
					}
				}
			}
		}
	};
	
	/**
	 * Only loads when a network is connected; otherwise the user is sent to network settings.
	 */
	public final void reloadCurrentFolder() {
		if(!NetworkUtils.isNetworkConnected(this)) {
			NetworkUtils.showNetworkSettingsDialog(this);
		} else {
			loadFolder(currentFolder);
		}
	}
	
	boolean loading = false;
	
	// imports the file most recently downloaded by the Dropbox manager
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			importDownloadedFile(CloudActivity.this, DropboxManager.getInstance(CloudActivity.instance).getDownloadedFilePath());
		}
	};
	
	/**
	 * The parameter shadows the field and may name a folder (tab reload) or a single file (row
	 * download). The listing filter below still uses the field, meaning the checked tab. Nothing
	 * is requested until Dropbox is linked.
	 */
	public final void loadFolder(String currentFolder) {
		if (!DropboxManager.getInstance(this).isLinked()) {
			Toast.makeText(this, R.string.dropbox_login_tip, Toast.LENGTH_LONG).show();
			return;
		} else {
			
			DropboxManager.getInstance(this).download(currentFolder, new DropboxManager.DownloadCallback() {			
				@Override
				public void onComplete(boolean success, DropboxClient.RemoteFile ent) {
											
					if (success) {
						if(ent != null) {
							if(ent.isDir) {
								boolean isNoteMode = CloudActivity.this.currentFolder != null && CloudActivity.this.currentFolder.equalsIgnoreCase("/Note/");
								boolean isDropboxEvernoteMode = CloudActivity.this.currentFolder != null && CloudActivity.this.currentFolder.equalsIgnoreCase("/Evernote/");
								items.clear();
								for(DropboxClient.RemoteFile e : ent.contents) {
									// Directories are always kept. In the Note tab only note or
									// memo files pass; in the PDF tab every file passes. In the
									// Evernote tab, "x.pdf" gets through the condition via
									// !isNoteMode but is then dropped at 346, so only Evernote
									// zips remain.
									if(e.isDir || 
											(isDropboxEvernoteMode && FormatConfig.isEvernoteZip(e.path)) ||
											!isNoteMode || HandyNoteAndroidApplication.getInstance().isNoteOrMemoMimeType(e.path)) {
										if(!e.isDir && isDropboxEvernoteMode && !FormatConfig.isEvernoteZip(e.path)) {
											continue;
										}
										
										CloudItem item = new CloudItem();
										item.remoteId = e.remoteId;
										item.title = e.getTitle();
										item.path = e.path;
										item.date = e.modified;
										items.add(item);
									}
								}
								adapter.notifyDataSetChanged();
							} else {
								Log.i("CloudActivity", "ent.path=" + ent.path);
								loading = false;
								Toast.makeText(CloudActivity.this, ent.path, Toast.LENGTH_LONG);
								// A downloaded note or memo is opened from the local note dir by
								// its title and the activity finishes. An Evernote zip is read
								// from the base dir and goes through importFile's dialog.
								if(FormatConfig.isNoteMimeType(ent.path) || FormatConfig.isMemoHmf(ent.path)) {
									DropboxManager.getInstance(instance);
									String srcPath = DropboxManager.getNoteDir() + "/" + ent.getTitle();
									SubMenuManager.openImportDocument(instance, srcPath);
									finish();
								} else if(FormatConfig.isEvernoteZip(ent.path)) {  
									DropboxManager.getInstance(instance);
									String srcPath = DropboxManager.getBaseDir() + "/" + ent.getTitle();
									importFile(srcPath);
								}
							}
						}
					} else {
						// After a failure the list is emptied only for a folder request or a
						// missing entry, so a failed file download keeps the current listing.
						if(ent == null || ent.isDir) {
							items.clear();
							adapter.notifyDataSetChanged();
						}
					}
					
					loading = false;
				}
				

				@Override
				public void onCancel() {
					CloudActivity.this.loading = false;
				}
				
			});
		}
	    
	}
	
	/**
	 * Creates a new document from the file and deletes the file on success. The activity finishes
	 * either way once the task reports back; if the file is missing, no task runs and the activity
	 * stays.
	 */
	static void importDownloadedFile(final CloudActivity activity, String path) {
		final File file = new File(path);
		if(file.exists()) {
			new CreateDocumentTask(activity, file, null, null, new CreateDocumentTask.ResultCallback() {
				@Override
				public void onFinished(boolean success) {
					if(success && file != null && file.exists()) {
						file.delete();
					}
					activity.finish();
				}
			}).execute();
		}
	}
	
	/**
	 * Shares the activity's items list, so a notifyDataSetChanged call after changing items
	 * redraws the list.
	 */
	public static final class CloudAdapter extends ArrayAdapter<CloudItem> {
		protected Context context;
		protected List<CloudItem> items;
		LayoutInflater inflater;
		
		public CloudAdapter(Context context, List<CloudItem> items) {
			super(context, 0, items);
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public final View getView(int position, View v, ViewGroup parent) {
			CloudItem item = getItem(position);
			
			CloudItemView view;
			
			// A recycled view is reused only when its tag is the same CloudItem object; otherwise
			// a fresh row is inflated. The tag set below is what the row's download listener
			// reads.
			if(v == null || v.getTag() != item) {
				view = (CloudItemView)inflater.inflate(R.layout.cloud_item, null);
			} else {
				view = (CloudItemView)v;
			}
			
			view.setTag(item);
			view.setInfo(item);
		
			return view;
		}
	}
	
	final void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	public void onBackPressed() {		
		exitWithAnimation();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Checked when the window attaches. Offline, the network settings dialog is shown. On
		// mobile data without stored permission, the 3G dialog appears, and its positive button
		// saves the permission.
		if(!NetworkUtils.isNetworkConnected(this)) {
			NetworkUtils.showNetworkSettingsDialog(this);
		} else if(NetworkUtils.isMobileConnected(this)) {
			if(!HandyNoteAndroidApplication.getInstance().getAllow3GNet()) {
				NetworkUtils.show3GDialog(this, new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						HandyNoteAndroidApplication.getInstance().setAllow3GNet(true);
					}
				});
			}
		}		
	} 
	
	/**
	 * A null path is ignored.
	 */
	public final void importFile(final String file) {
		if(file != null) {
			final File f = new File(file);
			if(!f.exists() && isMemo) {
				importDocument(this, file, null, 0, new NoteImportTask.ImportCallback() {
					@Override
					public void onImportFinished(
							boolean success, String pageId, String message) {										
						if(instance != null) {
							ToastUtil.showToast(instance, message);
							if(success) {
								if(pageId != null) {
									NoteIntents.openPage(CloudActivity.this, pageId);
								} 
							}
							finish();
						}
					}
				});
				return;
			}
			
			String title = ScreenManager.getString(R.string.import_title);
			String msg = ScreenManager.getString(R.string.document_create);
			String btn = ScreenManager.getString(R.string.document_selecte);

			// The first button creates a new document and imports into it. The second sends the
			// path to DocumentChooserActivity, whose reply arrives in onActivityResult.
			DialogFactory.createDialog(R.drawable.alert_dialog_icon, title, msg, btn, new DialogInterface.OnClickListener() {
	  			@Override
	  			public void onClick(DialogInterface d, int which) {
	  				final DocumentDao dao = new DocumentDao();
					// Name is removeExtension of the file name plus "_" and the current timestamp,
					// which keeps repeated imports of one file distinct.
					dao.setName(StringUtils.removeExtension(f.getName()) + "_" + NoteResourceUtil.currentTimestamp());
					// Inserted before the import so the task has a target and dao.sectionId. A
					// failed import deletes it at 521, so no empty document remains.
					dao.insert();
					
					importDocument(CloudActivity.this, file, dao, 0, new NoteImportTask.ImportCallback() {
						@Override
						public void onImportFinished(boolean success,
								String pageId, String message) {
							if(instance != null) {
								ToastUtil.showToast(instance, message);
								if(success) {
									if(pageId != null) {
										// Makes the first imported page the document's first page
										// before opening it.
										DocumentDao.setFirstPage(dao.sectionId, pageId);
										NoteIntents.openPage(CloudActivity.this, pageId);
									} else {
										NoteIntents.openDocument(CloudActivity.this, dao.sectionId);
									}						
									
									if(f != null && f.exists()) {
										f.delete();
									}
								} else {
									dao.delete();
								}
								finish();
							}
						}
					});
	  			}
	  		}, new DialogInterface.OnClickListener() {
	  			@Override
	  			public void onClick(DialogInterface dialog, int which) {
	  				Intent selectIntent = new Intent();
	  				selectIntent.putExtra("file", file);
	  				DocumentChooserActivity.start(CloudActivity.this, selectIntent);
	  			}
	  		}).show();	
		}
	}
	
	/**
	 * Runs a NoteImportTask only when the path names an existing file. Otherwise the callback is
	 * never called, so callers that finish inside it stay open.
	 */
	public static void importDocument(Context activity, String file, DocumentDao dao, int requestPageId, NoteImportTask.ImportCallback callback) {
		if(file != null) {
			final File f = new File(file);
			if(f.exists()) {
				NoteImportTask task = new NoteImportTask(activity, dao, requestPageId, file, callback);
				task.execute();
			}
		}
	}
}
