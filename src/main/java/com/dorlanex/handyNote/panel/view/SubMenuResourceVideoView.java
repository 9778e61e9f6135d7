/*
 * Hosts a video resource panel under a toolbar with folder tabs, and adapts button placement and
 * panel heights to screen orientation. onFinishInflate looks up the child views and wires the
 * buttons. setCategories stores a folder list and posts a message so that setupCat rebuilds the
 * tabs on the handler's thread; checking a tab passes its folder to resourcePanel.setFolder.
 * refresh and refreshToolbar reposition the buttons, show and reload the resource panel, then
 * resize it after a short delay from the page container's toolbar height. The static instance
 * points at the most recently created or attached view.
 */
package com.dorlanex.handyNote.panel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.EditorPanel;
import unnamed.MoreResourcesLauncher;
import unnamed.PhotoFrameHelper;
import unnamed.Refreshable;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.TopMenu;
import unnamed.R;

public class SubMenuResourceVideoView extends LinearLayout implements Refreshable {
	ResourcePanelVideoView resourcePanel;
	RelativeLayout subSettingLayout;
	/**
	 * Set by both constructors and on attach, and cleared on detach only when it still refers to
	 * this view, so detaching an older view does not wipe a newer one.
	 */
	public static SubMenuResourceVideoView instance;
	View closeButton;
	View refreshButton;
	View settingButton;
	View moreButton;
	View subToolbar;
	LinearLayout subToolbarLeft;
	LinearLayout subToolbarRight;
	View takeVideoButton;
	public SubMenuResourceVideoView(Context context) {
		super(context);
		instance = this;
	}

	public SubMenuResourceVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	@Override
	protected void onAttachedToWindow() {
		instance = this;
		super.onAttachedToWindow();
		// Only portrait triggers a refresh here; in landscape nothing is refreshed on attach.
		if (ScreenManager.isPortrait())this.refresh();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Both sections are hidden on detach; refreshToolbar later makes the resource panel
		// visible again but leaves the settings layout gone.
		if (resourcePanel != null)
			resourcePanel.setVisibility(View.GONE);
		if (subSettingLayout != null)subSettingLayout.setVisibility(View.GONE);
		super.onDetachedFromWindow();
		if (instance != null && this == instance) instance = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.inflater = LayoutInflater.from(this.getContext());
		// Not null-checked: setupCat and refreshToolbar dereference resourcePanel, so the layout
		// must contain R.id.data of this type.
		this.resourcePanel = (ResourcePanelVideoView) this.findViewById(R.id.data);
		this.closeButton = this.findViewById(R.id.close);
		if (this.closeButton != null) {
			this.closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					EditorPanel container = ScreenManager.getPageContainer();
					if (container != null) container.getPanelController().hidePanel();
				}
			});
		}
		this.moreButton = this.findViewById(R.id.more);
		if (this.moreButton != null) {
			this.moreButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The cast requires this view to be inflated with an Activity context.
					MoreResourcesLauncher.launch((Activity) view.getContext());
				}
			});
		}
		this.subSettingLayout = (RelativeLayout) this.findViewById(R.id.sub_setting);
		this.subToolbar = this.findViewById(R.id.sub_toolbar);
		this.subToolbarLeft = (LinearLayout) this.findViewById(R.id.sub_toolbar_left);
		this.subToolbarRight = (LinearLayout) this.findViewById(R.id.sub_toolbar_right);
		this.refreshButton = this.findViewById(R.id.refresh_bnt);
		this.settingButton = this.findViewById(R.id.settingBnt);
		this.takeVideoButton = this.findViewById(R.id.takeVideo);
		if (this.takeVideoButton != null) {
			this.takeVideoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ResourcePanelVedioView.VideoCapture.startVideoCapture();
				}
			});
		}
		if (this.refreshButton != null) {
			this.refreshButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Reruns only refreshToolbar, so unlike refresh it leaves the frame selection
					// and the content scroll untouched.
					SubMenuResourceVideoView.this.refreshToolbar();
				}
			});
		}
	}

	LayoutInflater inflater;

	RadioGroup tabGroup;

	List<String> categories = new ArrayList<String>();

	// Orders folder paths by their last segment, numerically when possible
	public static Comparator<String> pathComparator = new Comparator<String>() {
		// Trailing slashes are trimmed first, so "a/10/" against "b/9" compares "10" with "9" and
		// gives 1. If either segment is not an integer, case-insensitive text order is used
		// instead. A null argument yields 0.
		public int compare(java.lang.String o1, java.lang.String o2) {
			int result = 0;
			if (o1 == null || o2 == null) return result;
			if (o1.endsWith("/")) o1 = o1.substring(0, o1.length() - 1);
			if (o2.endsWith("/")) o2 = o2.substring(0, o2.length() - 1);
			String fileName1 = o1.substring(o1.lastIndexOf("/") + 1, o1.length());
			String fileName2 = o2.substring(o2.lastIndexOf("/") + 1, o2.length());
			try {
				result = Integer.parseInt(fileName1) - Integer.parseInt(fileName2);
			} catch (Exception e) {
				result = fileName1.compareToIgnoreCase(fileName2);
			}
			return result;
		}
	};

	/**
	 * Built with the no-argument constructor, so it delivers on the looper of the thread that
	 * constructed the view, and setupCat runs there whichever thread calls setCategories.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			setupCat();
		}
	};

	public void setCategories(List<String> categories) {
		this.categories = categories;
		// The message's what value is ignored; any message rebuilds the tabs.
		handler.sendEmptyMessage(0);
	}

	public void setupCat() {
		this.tabGroup = (RadioGroup) this.findViewById(R.id.tabs);
		// Every tab is rebuilt from categories; a null or empty list leaves the group empty.
		this.tabGroup.removeAllViews();
		int[] point = ScreenManager.getScreenSize(getContext());
		ScreenInfo info = ScreenInfo.getInstance(getContext());
		// The minimum width is the screen width less 48 dp.
		this.tabGroup.setMinimumWidth(point[0] - info.dpToPx(48));// 24+24
		if (categories != null && categories.size() > 0) {
			int index = 2;
			for (String category : categories) {
				RadioButton button = (RadioButton) this.inflater.inflate(R.layout.cat_radio_button2,
						null);
				button.setTag(category);
				String tmpPath;
				if (category.endsWith("/")) tmpPath = category.substring(0, category.length() - 1);
				else tmpPath = category;
				// The label is the last path segment after one trailing slash is trimmed, so
				// "/mnt/sdcard/Movies/" shows "Movies"; a category with no slash at all is
				// labelled "sdcard".
				String displayName = tmpPath.lastIndexOf("/") != -1 ? tmpPath
						.substring(tmpPath.lastIndexOf("/") + 1) : "sdcard";
				button.setText(displayName);
				// Ids come from the names radio2, radio3 and so on, in list order.
				button.setId(TopMenu.getViewIdByName("radio" + index));
				this.tabGroup.addView(button);
				// With no current folder yet, the first category becomes current and is checked.
				// Otherwise the tab whose path matches currentFolder, ignoring case, is checked,
				// and none is checked if nothing matches.
				if (this.resourcePanel.currentFolder == null) {
					this.resourcePanel.currentFolder = category;
					this.tabGroup.check(button.getId());
				} else if (this.resourcePanel.currentFolder.equalsIgnoreCase(category)) this.tabGroup
						.check(button.getId());
				index += 1;
			}
		}
		// Installed after the checks above, so on the first build the initial check does not reach
		// setFolder; on later rebuilds the listener from the previous call is still attached while
		// tabs are checked.
		this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View view = tabGroup.findViewById(checkedId);
				if (view == null) return;
				if (view instanceof RadioButton) {
					RadioButton button = (RadioButton) view;
					String folder = (String) button.getTag();
					resourcePanel.setFolder(folder);
				}
			}
		});
	}

	@Override
	public void refresh() {
		this.refreshToolbar();
		if (ScreenManager.getPageLayout() != null) {
			PhotoFrameHelper.setFrameSelection(null);
			if (!ScreenManager.isPortrait()) {
				EditorPanel container = ScreenManager.getPageContainer();
				if (container != null) {
					// This cast requires the panel controller to be a PanelView.
					PanelView view = (PanelView) container.getPanelController();
					PanelContentView content = view.getContentView();
					if (content != null) {
						// In landscape the content view is scrolled back to position 0.
						content.scheduleScroll(0);
					}
				}
			}
		}
	}

	public void setSubToolbarVisible(int visibility) {
		if (this.subToolbar != null) this.subToolbar.setVisibility(visibility);
	}

	public void refreshToolbar() {
		if (this.subSettingLayout.getVisibility() == View.VISIBLE) subSettingLayout
				.setVisibility(View.GONE);
		if (ScreenManager.isPortrait()) {
			if (this.moreButton != null) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.moreButton
						.getLayoutParams();
				// Passing 0 as the anchor clears the LEFT_OF rule, so in portrait the more button
				// sits at the parent's right edge while the close button is hidden.
				layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			if (this.closeButton != null) this.closeButton.setVisibility(View.GONE);
		} else {
			if (this.closeButton != null) this.closeButton.setVisibility(View.VISIBLE);
			if (this.moreButton != null && this.closeButton != null) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.moreButton
						.getLayoutParams();
				// In landscape the rules swap: the more button sits left of the visible close
				// button and the right-edge rule is cleared.
				layoutParams.addRule(RelativeLayout.LEFT_OF, this.closeButton.getId());
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			}
		}
		if (this.resourcePanel.getVisibility() != android.view.View.VISIBLE) this.resourcePanel
				.setVisibility(android.view.View.VISIBLE);
		this.resourcePanel.refreshPanel();
		// Heights are set 100 ms later, so the toolbar's measured height is read after layout has
		// had time to measure it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean isPortrait = ScreenManager.isPortrait();
				EditorPanel container = ScreenManager.getPageContainer();
				if (container == null) return;
				View toolBar = container.getToolbarView();
				if (toolBar == null) return;
				int measuredHeight = toolBar.getMeasuredHeight();
				ViewGroup.LayoutParams params = resourcePanel.getLayoutParams();
				// In portrait the height is the toolbar's measured height less toolbar_height; for
				// example 900 px minus 60 px gives 840 px. Landscape uses the fixed data_height. A
				// null params skips both branches.
				if (params != null) if (isPortrait) {
					if (toolBar != null)
						params.height = (int) (measuredHeight - getContext().getResources()
								.getDimension(R.dimen.toolbar_height));
				} else params.height = (int) getContext().getResources().getDimension(
						R.dimen.data_height);
				// The settings layout gets the same height as the resource panel.
				if (subSettingLayout != null) {
					params = subSettingLayout.getLayoutParams();
					if (params != null) {
						if (isPortrait) {
							if (params != null)
								params.height = (int) (measuredHeight - getContext().getResources()
										.getDimension(R.dimen.toolbar_height));
						} else params.height = (int) getContext().getResources().getDimension(
								R.dimen.data_height);
					}
				}
				// Requests a new layout so that the changed heights take effect.
				SubMenuResourceVideoView.this.requestLayout();
			}
		}, 100);
	}
};
