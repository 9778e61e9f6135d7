/*
 * Shows a sequence of page images full screen in a GlideView, with a thumbnail strip, zoom
 * controls, a page counter and auto-play. onCreate takes the image paths from the intent, or
 * builds them from a document's pages, and hands the same list to PreviewImageSource and
 * ThumbnailAdapter. Selecting a page parses that page's XML into rectangles kept in objects,
 * sorted by level and layer. onPageTouch hit-tests touches against these rectangles to open linked
 * content. Playback state is the paused flag, which togglePlay, closeGallery and the mode dialog
 * flip, and the chosen play mode is kept in the "playMode" preferences.
 */
package com.dorlanex.handyNote.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.view.ReviewImageActivity;
import com.dorlanex.note.reader.AbsGalleryActivity;
import com.dorlanex.note.reader.GalleryPageItemPreviewView;
import com.dorlanex.note.reader.GlideView;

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
import unnamed.GalleryCallbacks;
import unnamed.ImageThumbnailLoader;
import unnamed.ImageSlot;
import unnamed.ImageUtil;
import unnamed.Analytics;
import unnamed.FlipAnimations;
import unnamed.LocaleUtil;
import unnamed.BitmapConverter;
import unnamed.PageManager;
import unnamed.PlayModeDialog;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.R;

/**
 * A page preview activity that shows all pages in section, and allow user to
 * select a page to view.
 * 
 */
public class Gallery extends AbsGalleryActivity implements GalleryCallbacks {
	/**
	 * One linked area of a page: bounds in page pixels, built from the l, t, w and h attributes,
	 * plus the level, layer, type and uri that decide its stacking and what a touch opens.
	 */
	final class PageObject {
		public Rect bounds = new Rect();
		public int level;
		public int layer;
		public int type;
		public String uri;
	}
	
	/**
	 * Linked areas of the last page loaded, ordered highest level first and, within a level,
	 * highest layer first, so a front-to-back scan finds the topmost hit.
	 */
	List<PageObject> objects;
	
	/**
	 * Page size in the XML's own coordinates; hitTest maps screen points into this space. Both
	 * stay 0 until a page with a pagebitemap element loads.
	 */
	int pageWidth;
	int pageHeight;
	Double scale;

	private View editButton; // 编辑按钮
	private ImageView playButton; // 播放
	private ImageView exitButton; // "关闭"按钮
	private ImageView setButton; // 播放设置
	private View toolbarTop; // 顶部工具条

	private ArrayList<String> imageUrls = null; // 各页图片路径
	private ArrayList<String> pageIds = null; // 各页的id

	GlideView glideView;
	private int pageCount;

	private SharedPreferences prefs;
	private int playMode;

	private String documentId;

	ZoomControls zoomControls;

	android.widget.Gallery thumbGallery;
	ThumbnailAdapter thumbAdapter;

	private TextView pageIndicator; // 页码说明
	private Animation fadeIn;
	private Animation fadeOut;

	boolean controlsHidden;
	
	// prompts for refresh.
	private boolean needsRefresh;
	
	/**
	 * Thumbnail cell size in pixels; onCreate replaces these defaults with dimension resources,
	 * and their product is the pixel area requested per thumbnail.
	 */
	public static int pageReviewWidth = 210;
	public static int pageReviewHeight = 270;
	
	final float zoomScale = 0.8f;
	
	/**
	 * Opens an analytics session for the visible period; onStop closes it.
	 */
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

	/**
	 * Parses a page's XML file into objects and the page size. objects is replaced with a fresh
	 * list first, so a missing file or parse error leaves it empty and returns false. True means a
	 * pagebitemap element was found, even if it has no object children.
	 */
	private boolean loadPagesFromXml(String string) {
		DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
		// 不展开实体引用
		DBF.setExpandEntityReferences(false);
		DocumentBuilder docBuilder;

		Document doc = null;

		objects = new ArrayList<PageObject>();

		try {
			docBuilder = DBF.newDocumentBuilder();

			doc = docBuilder.parse(new File(string));
			doc.getDocumentElement().normalize();
			// getElementsByTagName never returns null, so an absent tag shows as an empty node
			// list and takes the false path.
			NodeList nl = doc.getElementsByTagName("pagebitemap");
			if (nl.getLength() > 0) {
				Element node = (Element) nl.item(0);
				pageWidth = Integer.parseInt(node.getAttribute("w"));
				pageHeight = Integer.parseInt(node.getAttribute("h"));
				scale = Double.parseDouble(node.getAttribute("scale"));

				// Only object elements under the first pagebitemap are read, and each is inserted
				// at its sorted position rather than appended.
				NodeList objectNodes = node.getElementsByTagName("object");

				for (int i = 0; i < objectNodes.getLength(); i++) {
					node = (Element) objectNodes.item(i);
					PageObject object = new PageObject();
					object.type = Integer.parseInt(node.getAttribute("type"));
					object.bounds.left = Integer.parseInt(node.getAttribute("l"));
					object.bounds.top = Integer.parseInt(node.getAttribute("t"));
					// The attributes give width and height while Rect wants edges: l=10 with w=30
					// gives left 10, right 40.
					object.bounds.right = object.bounds.left
							+ Integer.parseInt(node.getAttribute("w"));
					object.bounds.bottom = object.bounds.top
							+ Integer.parseInt(node.getAttribute("h"));
					object.level = Integer.parseInt(node.getAttribute("level"));
					object.layer = Integer.parseInt(node.getAttribute("layer"));
					object.uri = node.getAttribute("uri");
					insertObject(object);
				}

				return true;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the topmost object under a touch, or null. The touch is shifted by the drawn page's
	 * origin and scaled into page coordinates: clientX 150, left 50, width 200 and pageWidth 800
	 * give (150-50)*800/200 = 400. Rect.contains includes the left and top edges but not the right
	 * and bottom.
	 */
	protected final PageObject hitTest(int clientX, int clientY, int left,
			int top, int width, int height) {
		// A zero size would divide by zero in the scaling below.
		if (width <= 0 || height <= 0)
			return null;

		int pointX = (clientX - left) * pageWidth / width;
		int pointY = (clientY - top) * pageHeight / height;
		if (objects != null) {
			for (int i = 0; i < objects.size(); i++) {
				PageObject object = objects.get(i);
				if (object.bounds.contains(pointX, pointY)) {
					return object;
				}
			}
		}

		return null;
	}

	/**
	 * Finds the first entry the new object should sit in front of and inserts it there, keeping
	 * descending level, then layer, order. An equal level and layer goes after existing ones.
	 * Inserting level 1, layer 7 into [(2,1),(1,5)] stops at index 1 and gives
	 * [(2,1),(1,7),(1,5)].
	 */
	private void insertObject(PageObject objectToInsert) {
		int index = 0;
		for (; index < objects.size(); index++) {
			PageObject object = objects.get(index);
			if (objectToInsert.level > object.level) {
				break;
			}
			if ((objectToInsert.level == object.level)
					&& (objectToInsert.layer > object.layer)) {
				break;
			}
		}

		objects.add(index, objectToInsert);
	}

	/**
	 * Loads the linked areas of one page, with the file located through BitmapConverter from the
	 * section and page id; the boolean result is dropped.
	 */
	protected final void openPageLink(String sectionId, String pageId) {
		loadPagesFromXml(BitmapConverter.xmlBitmapPath(sectionId, pageId));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocaleUtil.applyLocale(this);

		ScreenManager.setResumedActivity(this);

		// Window features must be requested before setContentView, so this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		setContentView(R.layout.gallery);

		prefs = this.getSharedPreferences("playMode", Context.MODE_APPEND);

		// Overwrites the static defaults, so every ThumbnailAdapter created afterwards uses the
		// resource sizes.
		pageReviewWidth = getResources().getDimensionPixelSize(R.dimen.page_review_width);;
		pageReviewHeight = getResources().getDimensionPixelSize(R.dimen.page_review_height);;
		
		fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(3000L);
		fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(3000L);

		pageIndicator = (TextView) findViewById(R.id.Gallery_Text);
		pageIndicator.setTextSize(14f);

		// 从前台得到数据
		Intent intent = getIntent();
		imageUrls = intent.getStringArrayListExtra("ImageUrlList");
		pageIds = intent.getStringArrayListExtra("PageIdList");
		startPage = intent.getIntExtra("firstPage", 0);
		// Without an explicit path list, paths are built from the document's pages in pageNo order
		// as pageBitmapPath/pageId.png; pageIds is not filled on this route.
		if (imageUrls == null) {
			documentId = intent.getStringExtra("DocumentID");
			if (!StringUtils.isBlank(documentId)) {
				String subSql = " order by pageNo";
				List<PageDao> list = DocumentDao.getPageIDsById(documentId,
						subSql);
				imageUrls = new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					String p = Paths.pageBitmapPath() + "/"
							+ list.get(i).getPageId() + ".png";
					imageUrls.add(p);
				}
			}
		}
		// If neither ImageUrlList nor a non-blank DocumentID was supplied, an empty list is used.
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		pageCount = imageUrls.size();

		// Zoom starts with only zoom-in enabled. Each button toggles the GlideView zoom and swaps
		// which button is enabled, so the two alternate.
		zoomControls = (ZoomControls) findViewById(R.id.zoomControls);
		if (zoomControls != null) {
			zoomControls.setIsZoomInEnabled(true);
			zoomControls.setIsZoomOutEnabled(false);
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					glideView.toggleZoom(true);
					zoomControls.setIsZoomInEnabled(false);
					zoomControls.setIsZoomOutEnabled(true);
				}
			});

			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					glideView.toggleZoom(false);
					zoomControls.setIsZoomInEnabled(true);
					zoomControls.setIsZoomOutEnabled(false);
				}
			});
		}

		toolbarTop = findViewById(R.id.toolbar_top);
		if (toolbarTop != null) {
			toolbarTop.setVisibility(View.GONE);
		}
		
		editButton = findViewById(R.id.edit);
		// 点击编辑按钮，打开相应的页并关闭图片显示
		if (editButton != null) {
			// Edit needs page ids. The selected GlideView index is used as an index into pageIds,
			// and an out-of-range index or blank id does nothing.
			if (pageIds == null || pageIds.size() <= 0) {
				editButton.setVisibility(View.GONE);
			} else {
				editButton.setVisibility(View.VISIBLE);
				editButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (glideView != null) {
							int selectedPageIndex = glideView.getSelectedIndex();
							if (selectedPageIndex >= 0 && selectedPageIndex <= pageIds.size() -1) {
								String pageId = pageIds.get(selectedPageIndex);
								if (!StringUtils.isBlank(pageId)) {
									PageManager.openPage(pageId);
									Gallery.this.finish();
								}
							}
						}
					}
				});
			}
		}
		
		

		// 开始播放，停止播放
		playButton = (ImageView) findViewById(R.id.Gallery_Play);
		playButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				togglePlay();
			}
		});

		setButton = (ImageView) findViewById(R.id.Gallery_Set);
		setButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If playback is running, it is stopped before the mode dialog opens.
				if (paused) {
					closeGallery();
				}

				int[] widthAndHeight = ScreenManager.getDisplaySize(Gallery.this);

				PlayModeDialog dialog = new PlayModeDialog(Gallery.this,
						R.style.gallery_dialog, playModeListener);
				dialog.show();
				// The dialog width is the display width minus 16 when a width is known, else -1,
				// the MATCH_PARENT value. The height is two thirds of the display height, so 1200
				// gives 800.
				int width = -1;
				if (widthAndHeight != null && widthAndHeight[0] > 0) {
					width = widthAndHeight[0] - 16;
				}
				int height = widthAndHeight[1] * 2 / 3;
				dialog.getWindow().setLayout(width, height);
			}
		});

		exitButton = (ImageView) findViewById(R.id.Gallery_Exit);
		exitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitGallery();
			}
		});

		glideView = (GlideView) findViewById(R.id.glideview);
		GlideView.PageAdapter pageImageSource = new PreviewImageSource(
				imageUrls);
		glideView.setImageAdapter(pageImageSource);

		// startPage is 1-based: with startPage 3 of 10, the counter reads "3/10" and the GlideView
		// starts at index 2. Zero or out-of-range values leave both untouched.
		if (startPage > 0 && startPage <= pageCount) {
			// 显示初始页码
			pageIndicator.setText(startPage + "/" + pageCount);
			// 初始页的设定
			int firstIndex = startPage -1 ;
			glideView.setAndInit(firstIndex);
		}

		thumbGallery = (android.widget.Gallery) findViewById(R.id.thumb_gallery);
		thumbAdapter = new ThumbnailAdapter(this, imageUrls);
		thumbGallery.setAdapter(thumbAdapter);
		thumbGallery
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Tapping a thumbnail jumps the GlideView to that index, and the adapter
						// is notified so the strip redraws.
						glideView.setSelectID(position);
						if (thumbAdapter != null)
							thumbAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the resumed-activity registration made in onCreate.
		ScreenManager.clearResumedActivity(this);
	}

	// 获取当前查看页的页码
	@Override
	public final int getCurrentPage() {
		// Returns 0 when there is no view, otherwise the 1-based page number.
		if (glideView == null)
			return 0;
		else
			// +1是为了能够保持页码从1开始
			return glideView.getSelectedIndex() + 1;
	}

	/**
	 * Runs when a mode is chosen in the dialog. It records and persists the mode, switches to the
	 * playing state with the pause icon, hides the controls and starts the GlideView in that mode.
	 */
	private PlayModeDialog.Listener playModeListener = new PlayModeDialog.Listener() {
		@Override
		public final void onPlayModeSelected(int playmode) {
			playMode = playmode;
			paused = true;
			// 设置完播放方式后，点击播放键只能停止播放
			playButton.setImageResource(R.drawable.pause);
			// 调整完播放方式后保存起来，下次直接选择
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("playMode", playmode);
			editor.commit();
			setInteractive(true);
			glideView.setPlayMode(playmode);
		}
	};

	// 初始默认页
	private int startPage = 0;

	@Override
	public void onBackPressed() {
		exitGallery();
	}

	// 关闭浏览器
	public final void exitGallery() {
		// Stops GlideView playback before the activity finishes; the back key and the exit button
		// both end here.
		if (glideView!= null) {
			glideView.stopPlay();
		}
		finish();
	}

	// 隐藏/显示播放浏览器的view
	@Override
	public final void setInteractive(boolean value) {
		// Called with false, this alternates. When controlsHidden is false, it shows the zoom
		// controls, toolbar and thumbnails and then sets the flag to true; the next false call
		// hides them and clears the flag. A true call always hides them and leaves the flag false,
		// so the next false call shows them again.
		if (!controlsHidden && !value) {
			if (zoomControls != null) {
				zoomControls.setVisibility(View.VISIBLE);
			}

			if (toolbarTop != null) {
				toolbarTop.setVisibility(View.VISIBLE);
			}

			if (thumbGallery != null) {
				thumbGallery.setVisibility(View.VISIBLE);
				if (glideView != null) {
					int value2 = glideView.getSelectedIndex();
					int c = thumbGallery.getCount();
					// Clamps the thumbnail selection to the last item: index 12 with 10 thumbnails
					// selects 9.
					if (value2 > c - 1) {
						value2 = c - 1;
					}
					thumbGallery.setSelection(value2, true);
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
		if (value)
			controlsHidden = false;
	}

	// 播放键被点击后
	public final void togglePlay() {
		synchronized (paused) {

			// paused is true while playing, so this branch stops playback.
			if (paused) {
				closeGallery();
			} else {
				// 播放时隐藏控件
				setInteractive(true);

				paused = true;

				Log.i("Gallery", "PlayButton.click-pause");
				// Reads the mode saved by the dialogs, defaulting to 3. Mode 3 means left-right
				// auto play through startPlay; any other value goes to setPlayMode.
				playMode = prefs.getInt("playMode", 3);

				if (playMode != 3) {
					// 设置成非左右自动播放模式
					glideView.setPlayMode(playMode);
				} else {
					// 左右自动播放
					glideView.startPlay();
				}
				
				playButton.setImageResource(R.drawable.pause);

				// 延时隐藏缩放控件
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (zoomControls != null) {
							zoomControls.hide();
						}
					}
				}, 500L);

			}
		}
	}

	// 关闭自动播放模式
	@Override
	public void closeGallery() {
		// Resets the GlideView, clears the playing flag and restores the play icon; the zoom
		// controls reappear after 500 ms.
		glideView.reset();
		paused = false;

		playButton.setImageResource(R.drawable.play);

		// 停止播放后延时显示缩放控件
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (zoomControls != null) {
					zoomControls.show();
				}
			}
		}, 500L);
	}

	// 实现图片原始文件的load
	final class PreviewImageSource implements GlideView.PageAdapter {
		/**
		 * The same list as onCreate's imageUrls, indexed by page.
		 */
		ArrayList<String> uris; // 图片路径

		public PreviewImageSource(ArrayList<String> list) {
			super();
			this.uris = list;
		}

		@Override
		public String getFirstLabel() {
			return ScreenManager.getResourceString(R.string.playimage_firstimage);
		}

		@Override
		public String getLastLabel() {
			return ScreenManager.getResourceString(R.string.playimage_lastimage);
		}

		@Override
		public void drawPage(ImageSlot slot, int pageIndex, int w, int h) {
			Log.i("Gallery", "调用GetBitmap,i=" + pageIndex);
			String uri;
			// A blank path leaves the slot untouched.
			if (StringUtils.isBlank(uris.get(pageIndex))) {
				return;
			}
			uri = uris.get(pageIndex);
			Bitmap bitmap = ImageUtil.decodeFileOriented(uri, 0, true);
			if (bitmap != null) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Log.i("Gallery", "原始的bitmap-width=" + width + ",height=" + height);
				Log.i("Gallery", "缩放目的bitmap-width=" + w + ",height=" + h);

				// 高度与目标不一致时按比例缩放
				if (height != h) {
					// The scale is the target height over the bitmap height: a 1000x2000 bitmap
					// with h 1000 gives 0.5 and w 500. The bitmap itself is not resized; the slot
					// applies the factor, and the new w is only logged.
					float scale = (float) h / height;
					w = (int) (width * scale);
					// glideView设置bitmap的缩放比例
					slot.setCustomScale(scale, scale);
				}
				Log.i("Gallery", "转换后的bitmap-width=" + w + ",height=" + h);
				slot.setBitmap(bitmap);
			}

			File f = new File(uri);
			Log.i("Gallery", "file=" + f.exists());

			// A failed decode shows the imagethumb placeholder instead.
			if (bitmap == null) {
				Log.i("Gallery", "打开的缩略图空的");
				Bitmap b = BitmapFactory.decodeResource(getResources(),
						R.drawable.imagethumb);
				slot.replaceBitmap(b);
			}
		}

		@Override
		public int getPageCount() {
			return uris == null ? 0 : uris.size();
		}

		@Override
		public void onPageSelected(int pageIndex) {
			if (uris == null || pageIndex < 0
					|| pageIndex > uris.size() - 1
					|| StringUtils.isBlank(uris.get(pageIndex)))
				return;
			String uri = uris.get(pageIndex);
			// 获取当前的 sectionId
			String sectionId = null;
			if (PageManager.current != null && PageManager.current.document != null) {
				sectionId = PageManager.current.document.getSectionId();
			} else if (!StringUtils.isBlank(documentId)) {
				sectionId = documentId;
			} 
			if (!StringUtils.isBlank(sectionId)) {
				Log.i("test", "the selectionId:" + sectionId);
				// The page id is the file name without its extension: ".../ab12.png" gives "ab12".
				String pageId = uri.substring(uri.lastIndexOf("/") + 1,
						uri.lastIndexOf("."));
				Log.i("test", "the pageId:" + pageId);
				openPageLink(sectionId, pageId);
			}
		}

		@Override
		public void onPageChanged(int startIndex, int nextIndex) {
			// Shows the two values as first/second, the same format onCreate uses for the counter.
			pageIndicator.setText(startIndex + "/" + nextIndex);
		}

		// 点击页面上的对象时打开相应内容
		@Override
		public boolean onPageTouch(MotionEvent event, int i, int j,
				int availw, int availh) {
			// i, j, availw and availh are passed to hitTest as the drawn page's left, top, width
			// and height.
			PageObject currobj = Gallery.this.hitTest((int) event.getX(),
					(int) event.getY(), i, j, availw, availh);
			Log.d("Gallery", "调图片分析点击区域");
			boolean result = false;
			if (currobj != null) {
				// Type 6 opens the uri in ReviewImageActivity, and other types get a view intent
				// from BitmapConverter. A launch failure shows a toast but still counts as
				// handled. False is returned only when nothing was hit or no intent was built.
				if (currobj.type == 6) {
					ReviewImageActivity.start(Gallery.this, currobj.uri);
					result = true;
				} else {
					Intent intent = BitmapConverter.buildViewIntent(
							currobj.type, currobj.uri, true);
					if (intent != null) {
						try {
							ScreenManager.getContext().startActivity(intent);
						} catch (Exception ex) {
							Toast.makeText(
									Gallery.this,
									ScreenManager.getResourceString(R.string.unknown_error),
									Toast.LENGTH_LONG).show();
						}
						result = true;
					}
				}
			}
			return result;
		}

		/**
		 * Both of these callbacks only log.
		 */
		@Override
		public void loadNeighbor(boolean buffered) {
			Log.i("", "onScaledStart:" + buffered);
		}

		@Override
		public void onZoomChanged(boolean end) {
			Log.i("", "onScaledEnd:" + end);
		}
		
	}

	// 缩略图
	public final class ThumbnailAdapter extends ArrayAdapter<String> {
		Context context;
		LayoutInflater inflater;
		private ImageThumbnailLoader bitmapCache;

		public ThumbnailAdapter(Context c, List<String> objects) {
			super(c, 0, objects);

			this.context = c;
			this.inflater = LayoutInflater.from(this.context);
			bitmapCache = new ImageThumbnailLoader();
			System.gc();
		}
		
		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// A view is rebuilt unless the recycled one is tagged with this uri, compared by
			// reference. The loader may return a drawable at once; otherwise the spinner shows
			// until the callback sets the loaded thumbnail on the captured view. The requested
			// size is the cell's pixel area, 210*270 = 56700 with the defaults.
			GalleryPageItemPreviewView slot;
			String uri = getItem(position);
			if (convertView == null || convertView.getTag() != uri) {
				slot = (GalleryPageItemPreviewView) inflater.inflate(R.layout.gallery_page_item_preview, null);
				slot.setPageIndex(position + 1);
				int size = pageReviewWidth * pageReviewHeight;
				final GalleryPageItemPreviewView previewView = slot;
				Drawable d = bitmapCache.loadThumbnail(uri, size, new ImageThumbnailLoader.ImageLoadCallback() {
					@Override
					public void onLoaded(Drawable thumbnail, String imageUri) {
						if (thumbnail != null) {
							previewView.setBitmap(thumbnail);
						}
					}
				});
				
				try {
					if (d == null) {
						Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.ic_spinner);
						slot.setBitmap(defaultDrawable);
					} else {
						slot.setBitmap(d);
					}
				} catch (Exception e) {
				}
			} else {
				slot = (GalleryPageItemPreviewView) convertView;
			}
			// The tag records the uri for the reuse check above, and each view is given its own
			// 1-based number as the highlighted page.
			slot.setTag(uri);
			slot.setHighlightedPage(position + 1);
			return slot;
		}
	}

	@Override
	public final void requestRefresh() {
		// Only sets a flag; the flip-in animation runs at the next onResume.
		needsRefresh = true;
	}
	
	@Override
	public void onResume() {
		// Plays the flip-in on the root view once per request, before the superclass resume runs.
		if (needsRefresh) {
			FlipAnimations.flipIn(findViewById(R.id.root_view),getWindowManager());
			needsRefresh = false;
		}
		super.onResume();
	}

}
