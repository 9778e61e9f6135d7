/*
 * Shows the icons listed by IconManager in a grid and lets the user place one on the page, either
 * by dragging it or by selecting it for the icon tool. reloadPanel sets up the grid, fills it and
 * wires the refresh button, which calls reloadAll to read the icon list again. Both run their work
 * on the view's handler when one is available and otherwise put it on the inherited taskQueue.
 * Each cell is a Thumbnail whose drag release creates a 48 by 48 image in the container under the
 * finger.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.panel.ObjectThumbnail;
import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.tools.CreateIConHandler;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageThumbnailLoader;
import unnamed.IconManager;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.ThemeState;
import unnamed.TopMenu;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;
import unnamed.R;

public class ResourcePanelWidgetView extends ResourcePanelView
{
	ResourcePanelWidgetView.ThumbnailAdapter adapter;
	PanelGridView gridView;
	List<IconManager.IconInfo> thumbnailItems = new ArrayList<IconManager.IconInfo>();

	public ResourcePanelWidgetView(Context context) {
		super(context);
	}

	public ResourcePanelWidgetView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public ResourcePanelWidgetView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The panel fills itself as soon as its layout is inflated.
	 */
	public void onFinishInflate() {
		super.onFinishInflate();
		reloadPanel();
	}

	public final void reloadAll() {
		Runnable task = new Runnable() {
			public final void run() {
				ResourcePanelWidgetView.this.onGridConfigChanged();
				// A new list replaces the field, so a new adapter is built on it and set on the
				// grid.
				ResourcePanelWidgetView.this.thumbnailItems = IconManager
						.listIcons();
				// Only a panel already set up by reloadPanel gets a new adapter; before that the
				// new icon list is stored but not shown.
				if ((ResourcePanelWidgetView.this.adapter != null)
						&& (ResourcePanelWidgetView.this.gridView != null)) {
					ResourcePanelWidgetView.this.adapter = new ResourcePanelWidgetView.ThumbnailAdapter(
							ResourcePanelWidgetView.this.getContext(),
							ResourcePanelWidgetView.this.thumbnailItems);
					ResourcePanelWidgetView.this.gridView
							.setAdapter(ResourcePanelWidgetView.this.adapter);
				}
			}
		};
		// getHandler returns null while the view is not attached to a window, so the work waits in
		// taskQueue instead.
		if (getHandler() != null) {
			getHandler().post(task);
			return;
		}
		this.taskQueue.enqueue(task);
	}

	public final void reloadPanel() {
		Runnable task = new Runnable() {
			public final void run() {
				// Without the list grid the icons are not loaded, but the refresh button is still
				// wired.
				ResourcePanelWidgetView.this.gridView = ((PanelGridView) ResourcePanelWidgetView.this
						.findViewById(R.id.list));
				if (ResourcePanelWidgetView.this.gridView != null) {
					// The column count follows the 48-pixel column width.
					ResourcePanelWidgetView.this.gridView
							.setNumColumns(GridView.AUTO_FIT);
					ResourcePanelWidgetView.this.gridView
							.setColumnWidth(48);
					ResourcePanelWidgetView.this.gridView
							.setGravity(Gravity.CENTER);
					ResourcePanelWidgetView.this.gridView
							.setVerticalSpacing(4);
					ResourcePanelWidgetView.this.gridView
							.setHorizontalSpacing(4);
					ResourcePanelWidgetView.this.thumbnailItems = IconManager
							.listIcons();
					ResourcePanelWidgetView.this.adapter = new ResourcePanelWidgetView.ThumbnailAdapter(
							ResourcePanelWidgetView.this.getContext(),
							ResourcePanelWidgetView.this.thumbnailItems);
					ResourcePanelWidgetView.this.gridView
							.setAdapter(ResourcePanelWidgetView.this.adapter);
					ResourcePanelWidgetView.this.gridView
							.setOnConfigurationChangedListner(new PanelGridView.ConfigurationListener() {
								public final void onChanged() {
									ResourcePanelWidgetView.this.onGridConfigChanged();
								}
							});
				}
				RelativeLayout refreshButton = (RelativeLayout) ResourcePanelWidgetView.this
						.findViewById(R.id.refresh_bnt);
				if (refreshButton != null)
					refreshButton
							.setOnClickListener(new View.OnClickListener() {
								public final void onClick(View v) {
									ResourcePanelWidgetView.this.reloadAll();
								}
							});
			}
		};
		if (getHandler() != null) {
			getHandler().post(task);
			return;
		}
		this.taskQueue.enqueue(task);
	}

	public static final class ThumbnailAdapter extends
			ArrayAdapter<IconManager.IconInfo> {
		Context context;
		LayoutInflater inflater;
		private ImageThumbnailLoader thumbnailLoader;

		public ThumbnailAdapter(Context context,
				List<IconManager.IconInfo> items) {
			super(context, 0, items);
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			// Each adapter creates its own image thumbnail loader.
			this.thumbnailLoader = new ImageThumbnailLoader();
			System.gc();
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			final IconManager.IconInfo iconInfo = getItem(position);
			Object view;
			// Recycled views are reused only when tagged with this same icon object, so a reused
			// cell keeps the image it already loaded.
			if ((convertView != null)
					&& (convertView.getTag() == iconInfo))
				view = (Thumbnail) convertView;
			else {
				view = new Thumbnail(this.context,
						iconInfo);
				((Thumbnail) view).setPadding(2, 2,
						2, 2);
				final Thumbnail thumbnail = (Thumbnail) view;
				// Loads from the icon file's absolute path; until a drawable comes back the
				// default image resource is shown, and a later load replaces it and clears the
				// cell's background.
				Drawable cachedDrawable = this.thumbnailLoader
						.loadThumbnail(
								iconInfo.file.getAbsolutePath(), 2304,
								new ImageThumbnailLoader.ImageLoadCallback() {
									public final void onLoaded(
											Drawable drawable,
											String path) {
										if (drawable != null) {
											thumbnail
													.setImageDrawable(drawable);
											thumbnail
													.setBackgroundDrawable(null);
										}
									}
								});
				try {
					if (cachedDrawable == null)
						((Thumbnail) view)
								.setImageResource(R.drawable.image);
					else
						((Thumbnail) view)
								.setImageDrawable(cachedDrawable);
				} catch (Exception e) {
				}
			}
			((Thumbnail) view).setTag(iconInfo);
			return (View) view;
		}
	}

	/**
	 * Grid cell fixed at 48 by 48 that hides the panel when a drag starts.
	 */
	public static class Thumbnail extends ObjectThumbnail {

		public Thumbnail(Context context, IconManager.IconInfo iconInfo) {
			super(context, iconInfo, 48, 48);
		
		}
		/**
		 * Hiding goes through the page container's panel controller and is skipped without a page
		 * layout.
		 */
		public final void onDragBegin() {
			super.onDragBegin();
			if (ScreenManager.getPageLayout() == null)
				return;
		    ScreenManager.getPageContainer().getPanelController().hidePanel();
		}
		/**
		 * A tap picks the icon for the icon tool, which places it where the page is touched next.
		 */
		@Override
		public final void onClicked() {
			if ((this.obj instanceof IconManager.IconInfo) && ScreenManager.getPageView() != null) {
				ThemeState.currentThemeId = ((IconManager.IconInfo) this.obj).file.getAbsolutePath();
				ScreenManager.getPageView().getEditState().switchMode(29L);
			}
		}

		public final void onDragRelease(int rawX, int rawY, int offsetX,
				int offsetY) {
			IconManager.IconInfo iconInfo;
			if ((this.obj != null) && ((this.obj instanceof IconManager.IconInfo))) {
				iconInfo = (IconManager.IconInfo) this.obj;
				PageView pageView = ScreenManager.getPageView();
				String path = iconInfo.file.getAbsolutePath();
				// A drag that moved drops the icon; a release without movement selects it for the
				// icon tool, the same as onClicked.
				if (this.createListener.hasMoved) {
					// The drop target is the container under the raw point, or the page view when
					// none is found.
					ViewContainer container = ChildViewManager.findDropTarget(
							null, rawX, rawY);
					if (container == null)
						container = pageView;
					int containerY = container.getOffsetY();
					int containerX = container.getOffsetX();
					// Position inside the container: with container offset 100, touch offset 20
					// and raw x 50, x is 100 - 20 + 50 = 130; negative results are clamped to 0.
					int x = containerX - offsetX + rawX;
					int y = containerY - offsetY + rawY;
					if (x < 0)
						x = 0;
					if (y < 0)
						y = 0;
					int left = x;
					int top = 10;
					// In a WordProccessContainerView the image always goes to 10, 10; elsewhere it
					// goes to the computed x and y.
					if ((container instanceof WordProccessContainerView)) {
						left = 10;
					} else {
						top = y;
					}
					CreateIConHandler.createImage(container, path,
							48, 48, left, top);
					// The active tool is reset once the image is created.
					TopMenu.resetTool();
				} else {
					ThemeState.currentThemeId = path;
					pageView.getEditState().switchMode(29L);
				}
				// Called again at the end so the panel is hidden after every release of an icon.
				onDragBegin();
			}
		}
		public final void onTap() {}
	}
}
