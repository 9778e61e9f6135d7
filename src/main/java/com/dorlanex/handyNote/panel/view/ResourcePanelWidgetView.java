package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

	public ResourcePanelWidgetView(Context paramContext) {
		super(paramContext);
	}

	public ResourcePanelWidgetView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public ResourcePanelWidgetView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Grid setup runs as soon as the layout is inflated.
	 */
	public void onFinishInflate() {
		super.onFinishInflate();
		reloadPanel();
	}

	/**
	 * Grid work runs on the UI thread through the view's handler; before attachment there is no
	 * handler, so the runnable goes into the task queue.
	 */
	public final void reloadAll() {
		Runnable local2 = new Runnable() {
			public final void run() {
				ResourcePanelWidgetView.this.onGridConfigChanged();
				// A new list replaces the field, so a new adapter is built on it and set on the
				// grid.
				ResourcePanelWidgetView.this.thumbnailItems = IconManager
						.listIcons();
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
		if (getHandler() != null) {
			getHandler().post(local2);
			return;
		}
		this.taskQueue.enqueue(local2);
	}

	public final void reloadPanel() {
		Runnable local1 = new Runnable() {
			public final void run() {
				ResourcePanelWidgetView.this.gridView = ((PanelGridView) ResourcePanelWidgetView.this
						.findViewById(R.id.list));
				if (ResourcePanelWidgetView.this.gridView != null) {
					// -1 is GridView.AUTO_FIT, so the column count follows the 48-pixel column
					// width.
					ResourcePanelWidgetView.this.gridView
							.setNumColumns(-1);
					ResourcePanelWidgetView.this.gridView
							.setColumnWidth(48);
					// 17 is Gravity.CENTER.
					ResourcePanelWidgetView.this.gridView
							.setGravity(17);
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
				RelativeLayout localRelativeLayout = (RelativeLayout) ResourcePanelWidgetView.this
						.findViewById(R.id.refresh_bnt);
				if (localRelativeLayout != null)
					localRelativeLayout
							.setOnClickListener(new View.OnClickListener() {
								public final void onClick(View paramAnonymousView) {
									ResourcePanelWidgetView.this.reloadAll();
								}
							});
			}
		};
		if (getHandler() != null) {
			getHandler().post(local1);
			return;
		}
		this.taskQueue.enqueue(local1);
	}

	public static final class ThumbnailAdapter extends
			ArrayAdapter<IconManager.IconInfo> {
		Context context;
		LayoutInflater inflater;
		private ImageThumbnailLoader thumbnailLoader;

		public ThumbnailAdapter(Context paramContext,
				List<IconManager.IconInfo> paramList) {
			super(paramContext, 0, paramList);
			this.context = paramContext;
			this.inflater = LayoutInflater.from(this.context);
			this.thumbnailLoader = new ImageThumbnailLoader();
			System.gc();
		}

		public final View getView(int paramInt, View paramView,
				ViewGroup paramViewGroup) {
			final IconManager.IconInfo localIconInfo = (IconManager.IconInfo) getItem(paramInt);
			Object localThumbnail;
			// A recycled view is reused only when it was built for this same icon; otherwise a new
			// thumbnail is created and loaded.
			if ((paramView != null)
					&& (paramView.getTag() == localIconInfo))
				localThumbnail = (Thumbnail) paramView;
			else {
				localThumbnail = new Thumbnail(this.context,
						localIconInfo);
				((Thumbnail) localThumbnail).setPadding(2, 2,
						2, 2);
				final Thumbnail localThumbnail2 = (Thumbnail) localThumbnail;
				Drawable localDrawable = this.thumbnailLoader
						.loadThumbnail(
								localIconInfo.file.getAbsolutePath(), 2304,
								new ImageThumbnailLoader.ImageLoadCallback() {
									public final void onLoaded(
											Drawable paramAnonymousDrawable,
											String paramAnonymousString) {
										if (paramAnonymousDrawable != null) {
											localThumbnail2
													.setImageDrawable(paramAnonymousDrawable);
											localThumbnail2
													.setBackgroundDrawable(null);
										}
									}
								});
				try {
					// Until a thumbnail is cached, the generic image resource is shown.
					if (localDrawable == null)
						((Thumbnail) localThumbnail)
								.setImageResource(R.drawable.image);
					else
						((Thumbnail) localThumbnail)
								.setImageDrawable(localDrawable);
				} catch (Exception localException) {
				}
			}
			((Thumbnail) localThumbnail).setTag(localIconInfo);
			return (View) localThumbnail;
		}
	}

	public static class Thumbnail extends ObjectThumbnail {

		public Thumbnail(Context paramContext, IconManager.IconInfo paramIconInfo) {
			super(paramContext, paramIconInfo, 48, 48);
		
		}
		/**
		 * The side panel is closed once dragging starts, so the page underneath can take the drop.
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
				ScreenManager.getPageView().isInteractive2().switchMode(29L);
			}
		}

		public final void onDragRelease(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4) {
			IconManager.IconInfo localIconInfo;
			if ((this.obj != null) && ((this.obj instanceof IconManager.IconInfo))) {
				localIconInfo = (IconManager.IconInfo) this.obj;
				PageView localPageView = ScreenManager.getPageView();
				String str = localIconInfo.file.getAbsolutePath();
				// When create-on-drop is enabled, an image is placed at the drop point; otherwise
				// the path is stored and action 29 runs on the page.
				if (this.createListener.hasMoved) {
					ViewContainer localViewContainer = ChildViewManager.findDropTarget(
							null, paramInt1, paramInt2);
					if (localViewContainer == null)
						localViewContainer = localPageView;
					int i = localViewContainer.getOffsetY();
					int j = localViewContainer.getOffsetX();
					// The drop point is moved into the container's offset and reduced by the touch
					// offset inside the thumbnail, then limited to 0 or more on each axis.
					int k = j - paramInt3 + paramInt1;
					int m = i - paramInt4 + paramInt2;
					if (k < 0)
						k = 0;
					if (m < 0)
						m = 0;
					int n = k;
					int i1 = 10;
					// In a word-process container the image goes to the fixed point (10, 10)
					// instead of the drop point.
					if ((localViewContainer instanceof WordProccessContainerView)) {
						n = 10;
					} else {
						i1 = m;
					}
					CreateIConHandler.createImage(localViewContainer, str,
							48, 48, n, i1);
					TopMenu.resetTool();
				} else {
					ThemeState.currentThemeId = str;
					localPageView.isInteractive2().switchMode(29L);
				}
				// Calling onDragBegin again closes the side panel after the drop.
				onDragBegin();
			}
		}
		public final void onTap() {}
	}
}
