/*
 * Shows the photo frames of the current category as a thumbnail grid and applies the tapped one.
 * load builds a separate list on a new thread: it keeps only frames with a preview path whose area
 * count matches the current frame model (when that model has areas), then sorts them. publish then
 * swaps the list into the shared frames list on the handler's thread, tells the adapter and sends
 * message 0 (reloadPanel) or 1 (reloadAll). setResource attaches a PhotoFrameAdapter over frames,
 * and each cell carries its ThemePhotoFrame as a tag that the click listener turns into an applied
 * frame.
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
import unnamed.PhotoFrame;
import unnamed.ThemePhotoFrame;
import unnamed.PhotoFrameHelper;
import unnamed.ResourceIds;
import unnamed.ScreenManager;
import unnamed.SortableItem2;
import unnamed.StringUtils;
import unnamed.R;

public class ResourcePanelPhotoFrameView extends ResourcePanelView {
	/**
	 * Set on construction and on attach; detach clears it only while it still points to this view.
	 */
	public static ResourcePanelPhotoFrameView instance = null; // the current instance of me

	/**
	 * Defaults until onFinishInflate reads the shared dimension resources into these statics.
	 */
	public static int thumbWidth = 120;
	public static int thumbHeight = 160 + 40;
	public static int thumbSpace = 8;

	/**
	 * The loaders below build a separate list off the UI thread and swap its contents into this
	 * list on the handler's thread.
	 */
	List<ThemePhotoFrame> frames = Collections.synchronizedList(new ArrayList<ThemePhotoFrame>());

	/**
	 * ArrayAdapter keeps the frames list by reference, so changes made by publish show after
	 * notifyDataSetChanged.
	 */
	public static final class PhotoFrameAdapter extends ArrayAdapter<ThemePhotoFrame> {

		Context context;
		LayoutInflater inflater;
		/**
		 * Each adapter has its own loader; rebuildAdapter replaces it.
		 */
		private ImageThumbnailLoader thumbCache;

		public PhotoFrameAdapter(Context context, List<ThemePhotoFrame> frames) {
			super(context, 0, frames);
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.thumbCache = new ImageThumbnailLoader();
			System.gc();
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			// Uses ArrayAdapter's getItem directly, so position must be within the list.
			ThemePhotoFrame pf = getItem(position);
			PhotoframePreviewView view = null;
			// A recycled cell is kept only when it is tagged with this same frame object;
			// otherwise a fresh preview is inflated and bound.
			if (convertView == null || convertView.getTag() != pf) {
				view = (PhotoframePreviewView) this.inflater.inflate(ResourceIds.LayoutIds.photo_frame_preview, null);
				view.bindInfo(pf);
				// Thumbnail area in pixels, e.g. 120 * 200 = 24000 with the defaults.
				final int thumb_w_h = thumbWidth*thumbHeight;
				final PhotoframePreviewView target = view;
				// A returned drawable is shown at once; the callback sets a later non-null image
				// on the same cell.
				Drawable drawable = this.thumbCache.loadThumbnail(pf.getPreviewPath(), 
						thumb_w_h,new ImageThumbnailLoader.ImageLoadCallback() {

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
				view = (PhotoframePreviewView) convertView;
			}
			// Both the reuse check and the click listener depend on this tag.
			view.setTag(pf);
			return view;
		}
	}

	public ResourcePanelPhotoFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
	}

	public ResourcePanelPhotoFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	public ResourcePanelPhotoFrameView(Context context) {
		super(context);
		instance = this;
	}

	PanelGridView gridView;
	PhotoFrameAdapter adapter;

	protected void onFinishInflate() {
		super.onFinishInflate();
		{
			// Uses the same dimension resources as the page theme panel, writing into this class's
			// own statics.
			thumbWidth = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_width);
			thumbHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_height);
			thumbSpace = this.getContext().getResources().getDimensionPixelSize(R.dimen.page_review_space);

		}
		gridView = (PanelGridView) this.findViewById(R.id.list);
	}

	@Override
	public final void reloadPanel() {
		// Message 0 marks a panel reload; nothing happens without a page layout.
		if (ScreenManager.getPageLayout() != null) {
			load(0);
		}
	}

	/**
	 * On a worker thread, builds and sorts a separate list of frames and publishes it with
	 * message what.
	 */
	private void load(final int what) {
		ScreenManager.getPageContainer().setProgressVisibility(View.VISIBLE);
		Runnable load = new Runnable() {
			public void run() {
				final List<ThemePhotoFrame> loaded = new ArrayList<ThemePhotoFrame>();
				// category is read when the worker runs.
				Map<String, ThemePhotoFrame> pageFrames = ThemeManager.getInstance().getFrameThemes(category);
				if (pageFrames != null && pageFrames.size() != 0)
				{
					int areaCount = 0;
					final PhotoFrame frameModel = PhotoFrameHelper.getPhotoFrameModel();
					if (frameModel != null) {
						areaCount = frameModel.getRectCount();
					}
					// Iterates over an array copy of the map's values.
					for (ThemePhotoFrame frame : pageFrames.values().toArray(new ThemePhotoFrame[0])) {
						// Unlike the page themes, a frame with area count 0 is dropped here too.
						// With a 4-area model, only 4-area frames survive; with no model
						// (areaCount 0), all are kept.
						if (areaCount > 0 && areaCount != frame.getAreaCount()) {
							continue;
						}
						if (StringUtils.isBlank(frame.getPreviewPath())) {
							continue;
						}
						loaded.add(frame);
					}
					// Sorted with the same comparator that the page theme panel uses.
					Collections.sort(loaded, SortableItem2.comparator);
				}
				// Called even when the category has no frames, so the shared list is emptied and
				// the message is still sent.
				publish(loaded, what);
			}
		};
		new Thread(load).start();
	}
	
	/**
	 * On the handler's thread, swaps the loaded frames into the shared list, tells the adapter
	 * and then sends message what to handler.
	 */
	private void publish(final List<ThemePhotoFrame> loaded, final int what) {
		handler.post(new Runnable() {
			public void run() {
				// Runs on the handler's thread; the list is replaced in full, not merged.
				frames.clear();
				frames.addAll(loaded);
				// Null until setResource or rebuildAdapter has run.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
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
			// AUTO_FIT derives the column count from this width and the spacing.
			this.gridView.setColumnWidth(thumbWidth);
			this.gridView.setGravity(Gravity.CENTER);
			this.gridView.setVerticalSpacing(thumbSpace);
			this.gridView.setHorizontalSpacing(thumbSpace);
			this.adapter = new PhotoFrameAdapter(this.getContext(), this.frames);
			this.gridView.setAdapter(adapter);
			this.gridView.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {

				public final void onChanged() {
					onGridConfigChanged();
				}

			});

			// The frame comes from the cell's tag; cells without one are ignored.
			this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (view != null) {
						ThemePhotoFrame frame = (ThemePhotoFrame) view.getTag();
						if (frame != null) {
							PhotoFrameHelper.applyPhotoFrame(frame.buildFrameInfo());
						}
					}
				}

			});
		}
	}

	@Override
	public final void rebuildAdapter() {
		// Replaces the adapter and loader over the same frames list.
		this.adapter = new PhotoFrameAdapter(this.getContext(), this.frames);
		if (this.gridView != null) {
			this.gridView.setAdapter(adapter);
			this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (view != null) {
						ThemePhotoFrame frame = (ThemePhotoFrame) view.getTag();
						if (frame != null) {
							PhotoFrameHelper.applyPhotoFrame(frame.buildFrameInfo());
						}
					}
				}

			});
		}
	}

	@Override
	public final void reloadAll() {
		// Skipped while the container is busy; message 1 marks a full reload.
		if (ScreenManager.getPageLayout() != null && !ScreenManager.getPageContainer().isBusy()) {
			load(1);
		}
	}

	@Override
	public final void onGridConfigChanged() {
		if (this.gridView == null)
			return;

	}

	public String category = "all";

	/**
	 * A skipped reload leaves the new category set without a new list.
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
