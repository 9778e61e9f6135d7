/*
 * Shows a list of page images full-screen in a GlideView, with a thumbnail strip, play/pause and
 * exit buttons and a page counter. onCreate reads the image paths and a 1-based start page from
 * the launching Intent and passes the same list to an inner PageAdapter, which decodes and
 * downscales each page on request, and to ThumbnailAdapter, which fills the strip. Tapping a
 * thumbnail moves the GlideView to that index. setInteractive toggles the control overlay, while
 * togglePlay and closeGallery switch between playback and browsing through the inherited paused
 * flag. parsePageXml loads rectangular page objects, which insertSorted keeps ordered and
 * findObjectAt hit-tests.
 */
package com.dorlanex.note.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import unnamed.CrashHandler;
import unnamed.DrawableCache2;
import unnamed.DrawableCache2.LoadListener;
import unnamed.GalleryCallback;
import unnamed.ImageSlot;
import unnamed.ImageUtil;
import unnamed.BitmapConverter;
import unnamed.ResourceIds3;
import unnamed.ResourceIds3.Drawable2;
import unnamed.ResourceIds3.StringIds;
import unnamed.ResourceIds3.ViewIds;
import unnamed.StringUtils;
import unnamed.R;

public class NoteReader extends AbsGalleryActivity implements GalleryCallback {
	/**
	 * Static so ThumbnailAdapter can read it; onCreate overwrites both defaults from dimension
	 * resources.
	 */
	public static int pageReviewWidth = 210;
	public static int pageReviewHeight = 270;
	/**
	 * Page size in the XML layout's coordinate space, set by parsePageXml and used by findObjectAt
	 * to scale touch points.
	 */
	int pageWidth, pageHeight;
	/**
	 * Objects of the loaded page in insertSorted order; stays null until parsePageXml runs.
	 */
	List<PageObject> pageObjects;
	Double scale;
	private View toolbarTop;
	private View editView;
	private ImageView playButton;
	private ImageView exitButton;
	private int pageCount;
	ZoomControls zoomControls;
	
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	
	private TextView pageIndicator;
	GlideView glideView;
	private int targetWidth;
	private int targetHeight;

	/**
	 * Both lists come from the Intent; ImageUrlList must be present because onCreate calls size()
	 * on it.
	 */
	private ArrayList<String> imageUrls = null;
	private ArrayList<String> pageIds = null;
	
	Gallery thumbGallery;
	final float zoomFactor = (float) 0.8;

	ThumbnailAdapter thumbAdapter;

	/**
	 * 1-based page number from the Intent; 0 means no start page was given.
	 */
	private int firstPage = 0;
	boolean controlsHidden = false;

	
	/**
	 * Reads the first pagebitemap element's w, h and scale, then each nested object element;
	 * pageObjects is replaced before parsing, so a failed parse leaves it empty. Returns true once
	 * the objects are read and false on parser, SAX or IO errors. A missing or non-numeric
	 * attribute makes parseInt throw NumberFormatException, which is not caught here.
	 */
	private boolean parsePageXml(String xmlFile)
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// Rejects any DOCTYPE declaration; a parser that does not know this feature instead
			// gets entity expansion turned off.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			dbf.setExpandEntityReferences(false);
		}
		DocumentBuilder db = null;
		this.pageObjects=new ArrayList<PageObject>();
		try {
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(new File(xmlFile));
			doc.getDocumentElement().normalize();
			NodeList nl = doc.getElementsByTagName("pagebitemap");
			if (nl != null) {
				Element copyright = (Element) nl.item(0);
				this.pageWidth = Integer
						.parseInt(copyright.getAttribute("w"));
				this.pageHeight = Integer.parseInt(copyright
						.getAttribute("h"));
				this.scale = Double.parseDouble(copyright
						.getAttribute("scale"));
				NodeList nlObjs = copyright.getElementsByTagName("object");
				for (int i = 0; i < nlObjs.getLength(); i++) {
					Element objs = (Element) nlObjs.item(i);
					PageObject obj = new PageObject();
					obj.type = Integer.parseInt(objs.getAttribute("type"));
					String l = objs.getAttribute("l");
					obj.bounds.left = Integer.parseInt(l);
					String t = objs.getAttribute("t");
					obj.bounds.top = Integer.parseInt(t);
					String w = objs.getAttribute("w");
					// Width and height become right and bottom edges: l=10, t=20, w=30, h=40 gives
					// Rect(10, 20, 40, 60).
					obj.bounds.right = obj.bounds.left + Integer.parseInt(w);
					String h = objs.getAttribute("h");
					obj.bounds.bottom = obj.bounds.top + Integer.parseInt(h);
					String level = objs.getAttribute("level");
					obj.level = Integer.parseInt(level);
					String layer = objs.getAttribute("layer");
					obj.layer = Integer.parseInt(layer);
					obj.uri = objs.getAttribute("uri");
					insertSorted(obj);
				}
				return true;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Maps a view-space touch into page coordinates and returns the first object whose bounds
	 * contain it. Because the list is sorted, that is the highest level and layer. Example:
	 * left0=100, width0=500, pageWidth=1000, touchX=350 gives (350-100)*1000/500 = 500.
	 * Multiplying before the integer division keeps precision. Returns null for a non-positive
	 * view size, no loaded page or no hit.
	 */
	protected final PageObject findObjectAt(int touchX, int touchY, int left0, int top0, int width0, int height0) {
		if (width0 <= 0 || height0 <= 0)
			return null;
		
		int touchX0 = (touchX-left0) * pageWidth/width0;
		int touchY0 = (touchY-top0) * pageHeight/height0;
		if (this.pageObjects == null) {
			return null;
		}
		for (int i = 0; i < this.pageObjects.size(); i++) {
			PageObject pos = this.pageObjects.get(i);
			if (pos.bounds.contains(touchX0, touchY0))
				return pos;
		}
		return null;
	}
	// Keeps objects ordered by level, then by layer, highest first.
	private void insertSorted(PageObject obj)
	{
		int index = 0;
		// The scan stops at the first entry with a lower level, or the same level and a lower
		// layer. Entries equal on both stay ahead of the new one, so ties keep file order.
		// Example: levels [3, 1] plus level 2 inserts at index 1.
		for (index = 0; index < this.pageObjects.size(); index++) {
			PageObject pos = this.pageObjects.get(index);
			if (obj.level > pos.level)
				break;
			else if (obj.level == pos.level) {
				if (obj.layer > pos.layer)
					break;
			}
		}
		this.pageObjects.add(index, obj);
	}
	
	/**
	 * Builds the XML path from the id alone (null first argument) and ignores whether parsing
	 * succeeded.
	 */
	protected final void loadPageFile(String selectionId) {
		String xmlFilePath = BitmapConverter
				.xmlBitmapPath((String) null, selectionId);
		this.parsePageXml(xmlFilePath);
	}
    /**
     * Wires the views, both adapters and the listeners, and applies the Intent's start page.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Installs CrashHandler as the default handler for uncaught exceptions on every thread.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		setContentView(R.layout.gallery);
		pageReviewWidth = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.page_review_width);
		pageReviewHeight = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.page_review_height);
		
		// Alpha fades from transparent to opaque and back, each 3000 ms long.
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(3000);
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(3000);
		
		pageIndicator = (TextView) findViewById(ViewIds.Gallery_Text);
		pageIndicator.setTextSize(14.0f);
		
		Intent intent = getIntent();
		imageUrls = intent.getStringArrayListExtra("ImageUrlList");
		pageIds = intent.getStringArrayListExtra("PageIdList");

		firstPage = intent.getIntExtra("firstPage", 0);
		this.pageCount = this.imageUrls.size();
		
		
		toolbarTop = findViewById(ViewIds.toolbar_top);
		// The toolbar starts hidden; setInteractive makes it visible again.
		if (toolbarTop != null) {
	    	toolbarTop.setVisibility(View.GONE);
		}
		editView = findViewById(ViewIds.edit);
		
		playButton = (ImageView) findViewById(ViewIds.Gallery_Play);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	togglePlay();
            }
        });
		
		exitButton = (ImageView) findViewById(ViewIds.Gallery_Exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	exitReader();
            }
        });
		
        glideView = (GlideView) findViewById(ViewIds.glideview);
        // Serves GlideView from the same list object as imageUrls, since the field is assigned,
        // not copied.
        final class GlideCallback implements GlideView.PageAdapter {
        	ArrayList<String> imageUris;
        	
			@Override
			public void drawPage(ImageSlot slot, int i, int w, int h) {
				// Records the latest requested draw size in the activity's fields.
				targetWidth = w;
				targetHeight = h;
				Log.i("NoteReader", "调用GetBitmap,i="+i);
				if (!StringUtils.isBlank(this.imageUris.get(i))) {
					String imageURL = this.imageUris.get(i);
					Bitmap bm = null;
					bm = ImageUtil.decodeFileOriented(imageURL,0,true);
					if (bm != null) {
						int orgWidth = bm.getWidth();
						int orgHeight = bm.getHeight();
						Log.i("NoteReader", "原始的bitmap-width="+orgWidth+",height="+orgHeight);
						Log.i("NoteReader", "缩放目的bitmap-width="+w+",height="+h);
						// Only shrinks, and fits inside w x h keeping aspect ratio by
						// cross-multiplying. Example: 2000x1000 into 800x600: 800*1000 < 2000*600,
						// so width=800 and height=800*1000/2000=400, giving a scale of 0.4 on both
						// axes.
						if (w < orgWidth || h < orgHeight) {
							int width, height;
							// A zero dimension would divide by zero below, so the target size is
							// used as is.
							if (orgWidth == 0 || orgHeight == 0){
								width = w;
								height = h;
							} else if (w*orgHeight < orgWidth*h) {
								width = w;
								height = w*orgHeight/orgWidth;
							} else {
								height = h;
								width = h*orgWidth/orgHeight;
							}
							Log.i("NoteReader", "转换后的bitmap-width="+width+",height="+height);
							float scalewidth = ((float) width) / orgWidth;
							float scaleheight = ((float) height) / orgHeight;
							slot.setCustomScale(scalewidth, scaleheight);
						}
						slot.setBitmap(bm);
					}
					Log.i("NoteReader", "file="+new File(imageURL).exists());
					// If decoding failed, the slot gets the imagethumb placeholder resource
					// instead.
					if (bm == null) {
						Log.i("NoteReader", "打开的缩略图空的");
						slot.replaceBitmap(
								BitmapFactory.decodeResource(NoteReader.this.getResources(), Drawable2.imagethumb));
					}
				}
			}
			
			@Override
			public int getPageCount() {
				if (imageUris == null) return 0;
				return this.imageUris.size();
			}

			@Override
			public boolean onPageTouch(MotionEvent event, int left0,
					int top0, int width0, int height0) {
				// Event coordinates are truncated to int before the hit test; this method returns
				// false in every case.
				int touchx = (int)event.getX();
				int touchy = (int)event.getY();
				findObjectAt(touchx, touchy,left0,top0, width0, height0);
				Log.d("NoteReader", "调图片分析点击区域");
				
				return false;
			}
			
			@Override
			public void onZoomChanged(boolean start) {
				Log.i("", "onScaledEnd:"+start);
			}
			
			@Override
			public void loadNeighbor(boolean start) {
				Log.i("", "onScaledStart:"+start);
			}
			
			@Override
			public String getFirstLabel() {
				return resolveString(StringIds.playimage_firstimage);
			}
			
			@Override
			public String getLastLabel() {
				return resolveString(StringIds.playimage_lastimage);
			}
			
			@Override
			public void onPageSelected(int pos) {
				if (imageUris == null) return;
				// Ignores out-of-range positions and blank paths.
				if (pos < 0 || pos > imageUris.size()-1 || StringUtils.isBlank(this.imageUris.get(pos)))
					return;
				String imageURL = this.imageUris.get(pos);
				String selectionId = null;
				if (!StringUtils.isBlank(selectionId)) {
					Log.i("test", "the selectionId:" + selectionId);
					// Takes the text between the last '/' and the last '.', so "/a/b/p12.png"
					// gives "p12".
					String pageId = imageURL.substring(imageURL.lastIndexOf("/")+1, imageURL.lastIndexOf("."));
					Log.i("test", "the pageId:" + pageId);
					loadPageFile(pageId);
				}
			}

			@Override
			public void onPageChanged(int newPos, int lastPos)
			{
				// Shows the two numbers GlideView passes, as "newPos/lastPos".
				pageIndicator.setText(new StringBuilder().append(newPos).append("/")
						.append(lastPos).toString());
				
			}
        };
        GlideCallback adapter = new GlideCallback();
        
        adapter.imageUris = this.imageUrls;
        glideView.setImageAdapter(adapter);

        // firstPage is 1-based and setAndInit takes a 0-based index. For example, firstPage=3 with
        // 5 pages shows "3/5" and selects index 2. Out-of-range values leave GlideView at its
        // default page.
        if (firstPage > 0 && firstPage <= pageCount) {
        	pageIndicator.setText(new StringBuilder().append(firstPage).append("/")
        			.append(pageCount).toString());
        	glideView.setAndInit(firstPage-1);
        }
        thumbGallery = (Gallery) findViewById(ViewIds.thumb_gallery);
        thumbAdapter = new ThumbnailAdapter(this,
                this.imageUrls);
        thumbGallery.setAdapter(thumbAdapter);
        // notifyDataSetChanged makes getView run again so the highlighted page is redrawn.
        thumbGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        		glideView.setSelectID(position);
        		if (thumbAdapter != null)
        			thumbAdapter.notifyDataSetChanged();
            }
        });
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * A call with false shows the controls when the flag is false and hides them when it is true,
	 * so repeated false calls alternate. A call with true always hides them and clears the flag,
	 * so the next false call shows them. The flag is true exactly while the controls are shown.
	 */
	@Override
	public final void setInteractive(boolean interactive){
		if (!controlsHidden && !interactive) {
			if (zoomControls != null) {
				zoomControls.setVisibility(View.VISIBLE);
			}
			if (toolbarTop != null) {
				toolbarTop.setVisibility(View.VISIBLE);
			}
			if (thumbGallery != null) {
				thumbGallery.setVisibility(View.VISIBLE);
				if (glideView != null) {
					int pos = glideView.getSelectedIndex();
					int itemCount = thumbGallery.getCount();
					// Clamps the selection to the last thumbnail; with no thumbnails pos becomes
					// -1.
					if (pos > (itemCount-1)) {
						pos = itemCount-1;
					}
					thumbGallery.setSelection(pos, true);
				}
			}
		} else {
			if (zoomControls != null) {
				zoomControls.setVisibility(View.GONE);
			}
			if (toolbarTop != null) {
				toolbarTop.setVisibility(View.GONE);
			}
			if (thumbGallery != null) {
				thumbGallery.setVisibility(View.INVISIBLE);
			}
		}
		controlsHidden = !controlsHidden;
		if (interactive) {
			controlsHidden = false;
		}
	}
	
	/**
	 * The inherited paused flag is true while playback runs. If it is set, playback stops through
	 * closeGallery. Otherwise the controls are hidden, the flag is set, GlideView starts playing,
	 * the button shows the pause icon and the zoom controls hide 500 ms later.
	 */
	public final void togglePlay() {
		synchronized (paused) {
			if (paused)
				closeGallery();
			else {
				setInteractive(true);
				paused = true;
				Log.i("NoteReader", "PlayButton.click-pause");
				glideView.startPlay();
				playButton.setImageResource(Drawable2.pause);
				// The Handler binds to the calling thread's looper, which is the UI thread when
				// the click listener calls this.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
		            	if (zoomControls != null) {
		            		zoomControls.hide();
		            	}
					}
				}, 500);
			}
		}
	}
	
	@Override
	public final void closeGallery() {
		glideView.reset();
		paused = false;
		Handler handler = new Handler();
		
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				playButton.setImageResource(Drawable2.play);
            	if (zoomControls != null) {
            		zoomControls.show();
            	}
			}
		}, 500);
	}
	
	@Override
	public final int getCurrentPage() {
		if (glideView == null)
			return 0;
		return glideView.getSelectedIndex() + 1;
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	public final void exitReader() {
		finish();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	/**
	 * Builds one preview per image path, each with its own DrawableCache2 instance for thumbnails.
	 */
	public final class ThumbnailAdapter extends ArrayAdapter<String> {
		Context context;
		LayoutInflater inflater;
		public ThumbnailAdapter(Context context,
				List<String> urls) {
			super(context, 0, urls);
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.thumbCache = new DrawableCache2();

	        System.gc();
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			String uri = getItem(position);
			GalleryPageItemPreviewView itemView = null;
			// The tag check uses reference equality, so a recycled view is reused only when it was
			// tagged with this exact String object from the list.
			if (convertView == null || convertView.getTag() != uri) {
				itemView = (GalleryPageItemPreviewView) this.inflater
						.inflate(R.layout.gallery_page_item_preview, null);
				itemView.setPageIndex(position + 1);
				final GalleryPageItemPreviewView previewView = itemView;
				Drawable cachedImage = null;
				// Returns the cached thumbnail, or null while it is loaded in the background.
		        cachedImage = this.thumbCache.loadDrawable(uri, 
		        		 (pageReviewWidth * pageReviewHeight), 
		                 new LoadListener() {
		        			@Override
		        			public void onLoaded(Drawable drawable) {
		        				if (drawable != null) {
		        					previewView.setBitmap(drawable);
		        				}
		        			}
		        		 });
		        
		        // Shows the icon placeholder until the cache's listener delivers the thumbnail.
		        // Any exception while setting the drawable is ignored, so the view is still
		        // returned.
		        try {
			        if (cachedImage == null) {
			        	itemView.setBitmap(this.context.getResources().getDrawable(ResourceIds3.Drawable2.icon));
			        } else {
			        	itemView.setBitmap(cachedImage);
			        }
		        } catch (Exception e1) {
		        }
			} else {
				itemView = (GalleryPageItemPreviewView) convertView;
			}
			// Tagging on every call keeps the reuse check above comparing against the current
			// path.
			itemView.setTag(uri);
			itemView.setHighlightedPage(position + 1);
			return itemView;
		}

		private DrawableCache2 thumbCache;
	}

	
	/**
	 * A rectangle in page coordinates from the layout XML; level and layer set its place in
	 * pageObjects.
	 */
	final class PageObject
    {
        public int type;
        public int level;
        public int layer;
        public String uri;
        public Rect bounds = new Rect();
        public PageObject() {
        }
    }
	/**
	 * Set to true by markStopped; nothing in this class resets it.
	 */
	private boolean stopped = false;
	@Override
	public final void markStopped() {
		stopped = true;
	}
	
	/**
	 * Resolves the first- and last-page labels for the PageAdapter.
	 */
	public final String resolveString(int idString) {
		return this.getResources().getString(idString);
	}
}
