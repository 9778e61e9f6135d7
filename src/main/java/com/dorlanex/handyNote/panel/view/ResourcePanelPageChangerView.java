/*
 * Shows the page themes of the current category as a thumbnail grid and applies the tapped one to
 * the page. load fills a separate list on a new thread: it takes the category's themes from
 * ThemeManager, drops those whose photo-area count clashes with the current frame model or that
 * lack a thumbnail path, and sorts the rest. publish then swaps that list into the shared pages
 * list on the handler's thread, tells the adapter and sends message 0 (reloadPanel) or 1
 * (reloadAll). setResource attaches a PageChangerAdapter over pages, and each grid cell carries
 * its PageDocument as a tag that the click listener reads.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ImageThumbnailLoader;
import unnamed.PageDocument;
import unnamed.PhotoFrame;
import unnamed.PhotoFrameHelper;
import unnamed.ResourceIds;
import unnamed.ScreenManager;
import unnamed.SortableItem2;
import unnamed.StringUtils;
import unnamed.R;

public class ResourcePanelPageChangerView extends ResourcePanelView {
	/**
	 * Set on construction and on attach; detach clears it only while it still points to this view,
	 * so an older view's detach leaves a newer instance in place.
	 */
	public static ResourcePanelPageChangerView instance = null; // the current instance of me

	/**
	 * Defaults only: onFinishInflate overwrites all three statics from dimension resources, for
	 * every instance at once. The default height is 160 + 40 = 200.
	 */
	public static int thumbWidth = 120;
	public static int thumbHeight = 160 + 40;
	public static int thumbSpace = 8;

	/**
	 * ArrayAdapter keeps this list by reference, so publish changes what the adapter shows in
	 * place and only has to notify it.
	 */
	List<PageDocument> pages = Collections.synchronizedList(new ArrayList<PageDocument>());
	/**
	 * Raw ArrayAdapter; items are cast back to PageDocument in getPage.
	 */
	public static final class PageChangerAdapter extends ArrayAdapter {

		@Override
		public final Object getItem(int position) {
			// Out-of-range positions give null instead of throwing, and getView then hands back
			// convertView, or an empty view when there is none.
			return getPage(position);
		}

		Context context;
		LayoutInflater inflater;
		/**
		 * One loader per adapter, so each rebuildAdapter starts with a new loader.
		 */
		private ImageThumbnailLoader thumbCache;

		public PageChangerAdapter(Context context, List<PageDocument> notebooks) {
			super(context, 0, notebooks);
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.thumbCache = new ImageThumbnailLoader();
			System.gc();
		}

		/**
		 * Bounds check; with 5 pages, positions 5 and -1 both give null.
		 */
		private PageDocument getPage(int position) {
			if (position < 0 || position > this.getCount() - 1) {
				return null;
			}
			return (PageDocument) super.getItem(position);
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			PageDocument page = getPage(position);
			if (page != null) {
				PageThemePreviewView view = null;
				// A recycled cell is kept only if it is tagged with this very PageDocument
				// (identity). A cell that showed another page is not rebound; a new one is
				// inflated instead.
				if (convertView == null || convertView.getTag() != page) {
					view = (PageThemePreviewView) this.inflater.inflate(ResourceIds.LayoutIds.page_theme_preview, null);
					view.bindDocument(page);
					// Thumbnail area in pixels, e.g. 120 * 200 = 24000 with the default sizes.
					final int thumb_w_h = thumbWidth*thumbHeight;
					final PageThemePreviewView target = view;
					// A non-null return is shown right away; the callback sets a later non-null
					// image on the same cell.
					Drawable drawable = this.thumbCache.loadThumbnail(page.getThumbnailPath(),
							thumb_w_h, new ImageThumbnailLoader.ImageLoadCallback() {

								public void onLoaded(Drawable image, String sourcePath) {
									if (image != null) {
										target.setImageDrawable(image);
									}
								}
							});
					if (drawable != null) {
						try {
							view.setImageDrawable(drawable);
						} catch (Exception e) {
						}
					}
				} else {
					view = (PageThemePreviewView) convertView;
				}

				// Set on both paths, because the reuse check above and the click listener both
				// read this tag.
				view.setTag(page);
				return view;
			}
			if (convertView == null) {
				return new View(this.context);
			}
			return convertView;
		}
	}

	

	public ResourcePanelPageChangerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
	}

	public ResourcePanelPageChangerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	public ResourcePanelPageChangerView(Context context) {
		super(context);
		instance = this;
	}

	PanelGridView gridView;
	PageChangerAdapter adapter;

	protected void onFinishInflate() {
		super.onFinishInflate();
		{
			thumbWidth = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_width);
			thumbHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_height);
			thumbSpace = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_space);

		}
		// setResource looks the grid up again, so it does not depend on this assignment.
		gridView = (PanelGridView) this.findViewById(R.id.list);
	}

	@Override
	public final void reloadPanel() {
		// Reloads only once a page layout exists; message 0 marks a panel reload.
		if (ScreenManager.getPageLayout() != null) {
			load(0);
		}
	}

	/**
	 * On a worker thread, fills and sorts a separate list and publishes it with message what; the
	 * shared list is swapped on the handler's thread so the adapter never sees a half-built list.
	 */
	private void load(final int what) {
		// The progress indicator is shown before the worker starts.
		ScreenManager.getPageContainer().setProgressVisibility(View.VISIBLE);
		Runnable load = new Runnable() {
			public void run() {
				final List<PageDocument> loaded = new ArrayList<PageDocument>();
				// category is read when the worker runs, not when load is called.
				Map<String, PageDocument> data = ThemeManager.getInstance().getPageThemeItems(category);
				
				if (data != null && data.size() != 0)
				{
					ThemeManager.getInstance().getPageConfig(category);
					int areaCount = 0;
					final PhotoFrame frameModel = PhotoFrameHelper.getPhotoFrameModel();
					if (frameModel != null) {
						areaCount = frameModel.getRectCount();
					}

					// Iterates over an array copy of the map's values.
					for (PageDocument page : data.values().toArray(new PageDocument[0])) {
						// A theme is skipped only if both counts are set and differ. If the frame
						// model has 3 areas, a 2-area theme is skipped, but 0-area and 3-area
						// themes are kept. With no frame model, no theme is skipped here.
						if (areaCount > 0 && page.getPhotoAreaCount() > 0 && page.getPhotoAreaCount() != areaCount) {
							continue;
						}
						if (!StringUtils.isBlank(page.getThumbnailPath())) {
							loaded.add(page);
						}
					}
					Collections.sort(loaded, SortableItem2.comparator);
				}
				// Published even when the category gave no data, so the handler still sees the
				// now-empty list.
				publish(loaded, what);
			}
		};
		new Thread(load).start();
	}
	
	/**
	 * On the handler's thread, swaps the loaded pages into the shared list, tells the adapter and
	 * then sends message what to handler.
	 */
	private void publish(final List<PageDocument> loaded, final int what) {
		handler.post(new Runnable() {
			public void run() {
				// The lock makes clear and addAll one step for anyone else that locks pages.
				synchronized (pages) {
					pages.clear();
					pages.addAll(loaded);
				}
				// Before setResource or rebuildAdapter has run, the adapter is null. The list is
				// still filled, and the adapter created later sees it.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// Sent only after the new contents are in place.
				Message message = handler.obtainMessage(what, null);
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void setResource()
	{
		this.gridView = (PanelGridView) findViewById(R.id.list);
		if (this.gridView != null) {
			this.gridView.setNumColumns(GridView.AUTO_FIT);
			// With AUTO_FIT, the column count comes from this width and the spacing.
			this.gridView.setColumnWidth(thumbWidth);
			this.gridView.setGravity(Gravity.CENTER);
			this.gridView.setVerticalSpacing(thumbSpace);
			this.gridView.setHorizontalSpacing(thumbSpace);
			// Built from the current statics, so it must run after onFinishInflate has read the
			// dimensions.
			this.adapter = new PageChangerAdapter(this.getContext(), this.pages);
			this.gridView.setAdapter(adapter);
			this.gridView.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {

				public final void onChanged() {
					onGridConfigChanged();
				}

			});

			// The page comes from the cell's tag, not from position.
			this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (view != null) {
						PageDocument page = (PageDocument) view.getTag();
						if (page != null) {
							new PageDocument.ThemeChangeTask(page.id).execute();
						}
					}
				}

			});
		}
	}

	@Override
	public final void rebuildAdapter() {
		// Replaces the adapter and its thumbnail loader; the same pages list is reused.
		this.adapter = new PageChangerAdapter(this.getContext(), this.pages);
		if (this.gridView != null) {
			this.gridView.setAdapter(adapter);
			this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (view != null) {
						PageDocument page = (PageDocument) view.getTag();
						if (page != null) {
							new PageDocument.ThemeChangeTask(page.id).execute();
						}
					}
				}

			});
		}
	}

	@Override
	public final void reloadAll() {
		// Skipped while the page container is busy; message 1 marks a full reload.
		if (ScreenManager.getPageLayout() != null && !ScreenManager.getPageContainer().isBusy()) {
			load(1);
		}
	}

	@Override
	public final void onGridConfigChanged() {
		if (this.gridView == null)
			return;

	}

	/**
	 * Read by load on the worker thread; defaults to "all".
	 */
	public String category = "all";

	/**
	 * If reloadAll skips because the container is busy, the new category stays set but the list is
	 * not reloaded.
	 */
	public final void setCategory(String value) {
		this.category = value;
		this.reloadAll();
	}

	@Override
	protected void onAttachedToWindow() {

		instance = this;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (instance != null && this == instance)
			instance = null;
		super.onDetachedFromWindow();
	}
	


	
}
