/*
 * Shows a document's pages as a strip of thumbnails and opens the page the user taps. open()
 * starts it with a docId extra, finishing any instance still showing first. onCreate reads the
 * page list for that document and closes when the id is blank or the document has no pages;
 * otherwise it binds PageThumbAdapter and scrolls to the current page. Tapping a thumbnail opens
 * its page and closes, and tapping the surrounding layout just closes. The adapter loads each
 * page's PNG through ImageThumbnailLoader and shows a spinner until the image arrives.
 */
package com.dorlanex.handyNote.page.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.model.Page;

import java.util.ArrayList;
import java.util.List;

import unnamed.CrashHandler;
import unnamed.ImageThumbnailLoader;
import unnamed.PageManager;
import unnamed.PageUiHelper;
import unnamed.StringUtils;
import unnamed.R;

public class PageNavActivity extends Activity {
    
    /**
     * Defaults that onCreate overwrites from dimension resources; the adapter multiplies them into
     * its thumbnail area hint.
     */
    public static int thumbWidth = 210;
    public static int thumbHeight = 270;
    
    static PageNavActivity current;
    Gallery gallery;
    PageThumbAdapter thumbAdapter;
    /**
     * Any message reselects the current page in the gallery.
     */
    Handler pageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
            selectCurrentPage(pages);
		};
	};
	List<PageDao> pages;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Static fields, so the size read here applies to every later adapter.
        thumbWidth = getResources().getDimensionPixelSize(R.dimen.page_review_width);
        thumbHeight = getResources().getDimensionPixelSize(R.dimen.page_review_height);
        setContentView(R.layout.page_nav_gallery);
        View layout = findViewById(R.id.page_nav);
        if (layout != null){
            layout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    finishIfShowing();
                }
            });
        }
        pages = new ArrayList<PageDao>();
		String docId = getIntent().getStringExtra("docId");
		if (StringUtils.isBlank(docId)){
			finish();
		} else{
			// The null argument is passed as given; a null or empty result closes the activity
			// without building the gallery.
			pages = DocumentDao.getPageSimpleInfosById(docId, null);
			if (pages == null || pages.size() == 0){
				finishIfShowing();
			} else{
				gallery = (Gallery) findViewById(R.id.thumb_gallery);
			    thumbAdapter = new PageThumbAdapter(this,pages);
	            gallery.setAdapter(thumbAdapter);
	            selectCurrentPage(pages);
				gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				    @Override
				    public final void onItemClick(AdapterView<?> gallery, View view, int position, long id) {
				    	PageDao page = (PageDao) view.getTag();
				    	if (page != null){
				    		PageManager.openPage(page.pageId);
				    	}
				    	finishIfShowing();
				    }
				});
			}
		}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this == current) current = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }
    
    private void selectCurrentPage(List<PageDao> pages){
    	if (gallery != null && pages != null && pages.size() != 0){
	    	Page current = PageUiHelper.getCurrentPage();
	    	if (current != null){
	    		int index = 0;
	    		for (int i=0; i<pages.size(); i++){
	    			// Ids are compared without regard to case; if no page matches, index stays 0
	    			// and the first thumbnail is selected.
	    			if (pages.get(i).pageId.equalsIgnoreCase(current.id)){
	    				index = i;
	    				break;
	    			}
	    		}
	    		gallery.setSelection(index, true);
	    	}
    	}
    }
    
    final void finishIfShowing(){
        // The check prevents calling finish twice when several paths close the activity.
        if (!isFinishing()){
            finish();
        }
    }
    
    public static void open(Context context, String docId){
    	try{
    		// Only one instance is kept showing: the previous one is finished before a new one
    		// starts.
    		if (current != null && !current.isFinishing()) current.finish();
    	} catch (Exception e){
    		e.printStackTrace();
    	}
    	if (context != null && !StringUtils.isBlank(docId)){
	    	Intent intent = new Intent();
	    	intent.putExtra("docId", docId);
	        intent.setClass(context, PageNavActivity.class);
	        context.startActivity(intent);
    	}
    }

    public final class PageThumbAdapter extends ArrayAdapter<PageDao> {
        
        Context context;
        LayoutInflater inflater;
        private ImageThumbnailLoader bitmapCache;
        
        public PageThumbAdapter(Context context, List<PageDao> pages) {
            super(context, 0, pages);
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            bitmapCache = new ImageThumbnailLoader(); 
            System.gc();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
        	final PageDao item = getItem(position);
        	
        	final PageNavItemPreviewView capturedView;
            // A recycled view is reused only when it is already tagged with this same item; any
            // other view is replaced by a new inflation, so a loader callback never writes into a
            // view that now shows another page.
            if (convertView != null && convertView.getTag() == item) {
            	capturedView = (PageNavItemPreviewView)convertView;
            } else{
                capturedView = (PageNavItemPreviewView) this.inflater.inflate(R.layout.page_nav_gallery_preview, null);
                capturedView.setPage(item);
                
                String thumbnailPath = Paths.pageBitmapPath() + "/" + item.getPageId() + ".png";
    			// With the default sizes, the hint is 210 × 270 = 56700 pixels.
    			int areaHint = thumbWidth * thumbHeight;
    	
    			Drawable cachedBitmap = bitmapCache.loadThumbnail(thumbnailPath, areaHint, new ImageThumbnailLoader.ImageLoadCallback(){
    				@Override
    				public final void onLoaded(Drawable thumbnail, String loadedPath){
    			        if (thumbnail != null){
        					capturedView.setBitmap(thumbnail);
        				}
    				}
    			});
        		try{
        			// A null result means the image is not cached yet, so the spinner is shown
        			// until onLoaded supplies the thumbnail.
        			if (cachedBitmap == null) {
        				capturedView.setBitmap(context.getResources().getDrawable(R.drawable.ic_spinner));
        			} else{
        				capturedView.setBitmap(cachedBitmap);
        			}
        		} catch (Exception e){}
            }
            // The tag identifies the view's page for reuse here and for the gallery's item-click
            // handler.
            capturedView.setTag(item);
            capturedView.setStyledPage(item);
            return capturedView;
        }

    }
}
