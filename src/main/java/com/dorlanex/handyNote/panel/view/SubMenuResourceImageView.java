/*
 * Builds the floating resource panel for a selected image. It wires the toolbar buttons found in
 * the inflated layout, shows folder tabs that drive the image picker in dataView, and opens a
 * filter grid that applies filters to the selected image. setCategories hands a folder list to a
 * Handler, and setupCat then rebuilds the tabs. Checking a tab passes that tab's folder path to
 * dataView.setFolder. setToolbarMode switches between the resource toolbar and the text
 * sub-toolbar, places the more and close buttons, refreshes dataView and schedules a delayed
 * sizing pass. The static instance field points at the most recently constructed or attached view.
 */
package com.dorlanex.handyNote.panel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.panel.PanelGridView;
import com.dorlanex.handyNote.widget.HandyNoteImageView;
import com.dorlanex.handyNote.widget.samsung.sketch.SamsuangSketchModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.AppDownloadHelper;
import unnamed.CurrentImageHolder;
import unnamed.EditState;
import unnamed.EditorPanel;
import unnamed.FilterUtils;
import unnamed.FilterUtils.FilterAdapter;
import unnamed.FilterUtils.FilterItem;
import unnamed.FilterUtils.FilterTask.FilterCallback;
import unnamed.TextMenu.ClearFormatAction;
import unnamed.TextMenu.InsertNewlineAction;
import unnamed.TextMenu.InsertSpaceAction;
import unnamed.ImageFinalPathCommand;
import unnamed.MoreActions;
import unnamed.PackageResolver;
import unnamed.PhotoFrameHelper;
import unnamed.PhotoFrameHelper.FrameSelection;
import unnamed.Refreshable;
import unnamed.ResourceIds.LayoutIds;
import unnamed.ResourceIds.StringIds;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectedControlAction;
import unnamed.ControlEditAction;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.TopMenu;
import unnamed.TopMenu.TextRestoreAction;
import unnamed.TextCursorManager;
import unnamed.ViewRefresher;
import unnamed.R;

/**
 * 显示图片资源的浮动菜单
 * 
 */
public class SubMenuResourceImageView extends LinearLayout implements Refreshable {

	/**
	 * Folder paths shown as tabs. setCategories replaces the whole list, and it may be set to
	 * null, which setupCat treats as no tabs.
	 */
	List<String> categories = new ArrayList<String>();

	LayoutInflater inflater;

	// ----TOOLBARS-------//
	View resourceToolbar;
	View refreshButton;
	View settingButton;
	View cropButton;
	View turnButton;
	View hturnButton;
	View moreButton;
	View closeButton;
	// end of toolbars

	// 图像设置面板
	RelativeLayout subSettingLayout;
	// end of 图像设置面板
	
	// filter 列表
	List<FilterItem> filterItems;
	FilterUtils.FilterAdapter filterAdapter;
	PanelGridView filterList;



	View resourceSubToolbar;
	View refreshButton2;
	View toolbarButtonA;
	View toolbarButtonB;

	/**
	 * Stays null when the layout has no show_info_chk view or that view is not a CheckBox, so
	 * every use checks for null first.
	 */
	private CheckBox showExifCheckBox;

	ResourcePanelImgView dataView; // 普通图像选择器

	View handwriteBlank;
	View handwriteReturn;
	View handwriteDelete;
	View cameraButton;
	View cameraButton2;

	/**
	 * Shared click handler for the text sub-toolbar, handwriting and camera buttons; it dispatches
	 * on which view was clicked. refreshButton2 switches to text-keyboard mode and keeps the
	 * current panelCallback.
	 */
	private View.OnClickListener toolbarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == toolbarButtonA) {
				TextRestoreAction act = new TextRestoreAction();
				act.execute();
			} else if (v == toolbarButtonB) {
				TextRestoreAction act = new TextRestoreAction();
				act.execute();
			} else if (v == refreshButton2) {
				setToolbarMode(true, panelCallback);
			} else if (v == handwriteBlank) {
				new InsertSpaceAction().execute();
			} else if (v == handwriteReturn) {
				new InsertNewlineAction().execute();
			} else if (v == handwriteDelete) {
				new ClearFormatAction().execute();
			} else if (v == cameraButton || v == cameraButton2) {
				Context context = v.getContext();
				ResourcePanelImgView.CameraHelper ch = null;
				ch.launchCamera();
			}

		}

	};

	/**
	 * setupCat touches views, so setCategories posts an empty message here instead of rebuilding
	 * directly; the message content is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			setupCat();
		};
	};

	/**
	 * Only stores the list reference; the tabs are rebuilt later, when the handler runs, so tabs
	 * read right after this call are still the old ones.
	 */
	public final void setCategories(List<String> categories) {
		this.categories = categories;
		handler.sendEmptyMessage(0);

	}

	/**
	 * Replaced on every setToolbarMode call. Null means no caller callback, which in portrait
	 * hides the close button and pins the more button to the right edge.
	 */
	PanelView.PanelCallback panelCallback = null;


	/**
	 * Decides the settings button first: it is hidden when the first selected image does not
	 * support filters, and otherwise shown only while config flag M is on.
	 */
	protected void onAttachedToWindow() {
		instance = this;

		SelectableView sobj = SelectionManager.getFirstSelected();
		if (sobj != null && sobj instanceof HandyNoteImageView) {
			HandyNoteImageView imgView = (HandyNoteImageView) sobj;
			if (!imgView.isSupportFilter()) {
				if (settingButton != null)
					settingButton.setVisibility(View.GONE);
			} else {
				if (settingButton != null) {
					if (HandyNoteAndroidApplication.getInstance().isConfigFlagM())
						settingButton.setVisibility(View.VISIBLE);
					else
						settingButton.setVisibility(View.GONE);
				}
			}

		}
		super.onAttachedToWindow();

		// Only in portrait with the panel enabled does attaching reset the toolbars and the
		// picker.
		if (PanelView.enabled && ScreenManager.isPortrait()) {
			refresh();
		}

		// The single selection can differ from the first selected one; instanceof is false for
		// null, so no selection leaves the checkbox as it is.
		sobj = SelectionManager.getSingleSelected();
		if (sobj instanceof HandyNoteImageView) {

			HandyNoteImageObject model = ((HandyNoteImageView) sobj).getImageObject();

			if (this.showExifCheckBox != null) {
				// setChecked fires the checkbox listener, which writes the same value back to the
				// model and invalidates the view.
				this.showExifCheckBox.setChecked(model.show_exif);
			}

		}
	}

	/**
	 * Hides the picker and the settings layout, so the next attach starts with both hidden until
	 * setToolbarMode shows dataView again.
	 */
	protected void onDetachedFromWindow() {

		if (dataView != null) {
			dataView.setVisibility(View.GONE);
		}
		if(subSettingLayout != null){
			subSettingLayout.setVisibility(View.GONE);
		}
		super.onDetachedFromWindow();
		// Clears the static only if it still points here, so a newer view's registration is kept.
		if (instance != null && this == instance) {
			instance = null;
		}
	}

	/**
	 * The last view constructed or attached; null after that view detaches.
	 */
	public static SubMenuResourceImageView instance;

	// 按文件夹名排序：数字名按数值比较，否则忽略大小写比较
	public static Comparator<String> folderComparator = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			int result = 0;
			// A null on either side compares as equal (0).
			if (lhs != null && rhs != null) {
				// A trailing slash is stripped so the last segment is taken from the folder
				// itself, e.g. "a/b/12/" yields "12".
				if (lhs.endsWith("/"))
					lhs = lhs.substring(0, lhs.length() - 1);
				if (rhs.endsWith("/"))
					rhs = rhs.substring(0, rhs.length() - 1);
				String name1 = lhs.substring(lhs.lastIndexOf("/") + 1, lhs.length());
				String name2 = rhs.substring(rhs.lastIndexOf("/") + 1, rhs.length());
				try {
					// Numeric names sort by value, e.g. "x/9" against "x/10" gives 9 - 10 = -1, so
					// 9 comes first. If either name does not parse, both are compared as text,
					// ignoring case.
					result = Integer.parseInt(name1) - Integer.parseInt(name2);
				} catch (Exception e) {
					result = name1.compareToIgnoreCase(name2);
				}
			}
			return result;
		}
	};

	public SubMenuResourceImageView(Context context) {
		super(context);
		instance = this;
	}

	public SubMenuResourceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(getContext());
		
		resourceToolbar = findViewById(R.id.resource_toolbar);
		resourceSubToolbar = findViewById(R.id.txt_toolbar);

		refreshButton2 = findViewById(R.id.refresh_bnt2);

		handwriteBlank = findViewById(R.id.handwrite_blank);
		handwriteReturn = findViewById(R.id.handwrite_return);
		handwriteDelete = findViewById(R.id.handwrite_delete);

		cameraButton = findViewById(R.id.camera);
		cameraButton2 = findViewById(R.id.camera2);
		// camera, camera2 and refresh_bnt2 get listeners without a null check, so the layout must
		// provide them.
		cameraButton.setOnClickListener(toolbarClickListener);
		cameraButton2.setOnClickListener(toolbarClickListener);
		refreshButton2.setOnClickListener(toolbarClickListener);

		if (handwriteBlank != null)
			handwriteBlank.setOnClickListener(toolbarClickListener);

		if (handwriteReturn != null)
			handwriteReturn.setOnClickListener(toolbarClickListener);

		if (handwriteDelete != null)
			handwriteDelete.setOnClickListener(toolbarClickListener);


		// setupCat, setToolbarMode and the settings click use dataView without a null check.
		dataView = (ResourcePanelImgView) findViewById(R.id.data);

		// close button will hide the panel
		closeButton = findViewById(R.id.close);
		// Hides the panel through the page container's panel controller; nothing happens when
		// there is no container.
		if (closeButton != null)
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EditorPanel container = ScreenManager.getPageContainer();
					if (container != null) {
						container.getPanelController().hidePanel();
						if (panelCallback != null) {
							PanelView.PanelCallback callback = panelCallback;
						}
					}
				}
			});

		moreButton = findViewById(R.id.more);
		if (moreButton != null)
			moreButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cast requires the panel to be inflated with an Activity context.
					Activity activity = (Activity) v.getContext();
					MoreActions.show(activity, MoreActions.createOptions());
				}
			});



		subSettingLayout = (RelativeLayout) findViewById(R.id.sub_setting);

		// -----TOOLBARS-----//
		subToolbar = findViewById(R.id.sub_toolbar);

		refreshButton = findViewById(R.id.refresh_bnt);
		settingButton = findViewById(R.id.settingBnt);
		cropButton = findViewById(R.id.crop);
		turnButton = findViewById(R.id.turn);
		hturnButton = findViewById(R.id.hturn);

		if (refreshButton != null)
			refreshButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					refreshView();
				}
			});

		// Crop sends the first selected image to the external photo editor app after a
		// download-confirm dialog. It needs a HandyNoteImageView whose model is not a
		// SamsuangSketchModel and has a non-blank show URI.
		if (cropButton != null) {
			cropButton.setVisibility(View.VISIBLE);
			cropButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 调用图像编辑的预处理，获得图像的路径
					Activity activity = (Activity) v.getContext();
					if (!AppDownloadHelper.showConfirmDialog(activity, "photoEditor", 
							HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
							activity.getString(StringIds.tip_download_PhotoEditor_apk)))
						return;
					
					if (activity == null) {
						return;
					}
					// The holder is cleared before the checks, so any early return leaves it null;
					// it is set only once a usable image view is found.
					if (CurrentImageHolder.imageView != null) {
						CurrentImageHolder.imageView = null;
					}
					SelectableView sv = SelectionManager.getFirstSelected();
					if (sv == null || !(sv instanceof HandyNoteImageView)) {
						return;
					}
					HandyNoteImageView imageView = (HandyNoteImageView) sv;
					HandyNoteImageObject model = imageView.getImageObject();
					if (model == null || model instanceof SamsuangSketchModel) {
						return;
					}
					CurrentImageHolder.imageView = imageView;
					
					String path = model.getShowUri();
					if (activity == null || StringUtils.isBlank(path)) {
						return;
					}
					// The editor package name is resolved from the "photoEditor" key and used as
					// the target of the explicit intent.
					String app = PackageResolver.buildAppPackage("photoEditor");
					
					if(AppDownloadHelper.showConfirmDialog(activity, "photoEditor", 
							HandyNoteAndroidApplication.getInstance().getConfigPackageName(), 
							activity.getString(StringIds.tip_download_PhotoEditor_apk))){
						// The file is passed as a file URI. The result returns to the activity
						// under request code 2027. Any exception from starting the activity, such
						// as the app not being installed, is printed and swallowed.
						try{
							Uri uri = Uri.fromFile(new File(path));
							Intent itn = new Intent();
							itn.setData(uri);
							itn.setClassName(app, "com.dorlanex.handyNote.resource.PhotoEditorForwardActivity");
							activity.startActivityForResult(itn, 2027);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			});
		}

		if (turnButton != null)
			turnButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SelectedControlAction.runSelectedControl();
				}
			});

		if (hturnButton != null)
			hturnButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ControlEditAction.run();
				}
			});

		// At inflate time the button is made visible only when flag M is on; onAttachedToWindow
		// may hide it again for an image without filter support.
		if (settingButton != null) {
			if (HandyNoteAndroidApplication.getInstance().isConfigFlagM())
				settingButton.setVisibility(VISIBLE);
			settingButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Needs a single selection. The picker is hidden, and the settings grid is set
					// up only when it is not already showing, so repeated clicks do nothing.
					SelectableView selected = SelectionManager.getSingleSelected();
					if (selected != null) {
						if (dataView.getVisibility() == VISIBLE) {
							dataView.setVisibility(GONE);
						}
						if (subSettingLayout.getVisibility() != View.VISIBLE) {
							subSettingLayout.setVisibility(View.VISIBLE);
							resetPanelScroll();
							// Filters are loaded once and cached in filterItems; a new adapter is
							// still built on each opening.
							if(filterItems == null || filterItems.size() == 0){
								filterItems = FilterUtils.getFilters();
							}
							filterAdapter = new FilterAdapter(getContext(), filterItems);
							// filterList is assigned later in onFinishInflate, but a click can
							// only come after inflation has finished, so it is set by then.
							filterList.setAdapter(filterAdapter);
							filterList.setOnItemClickListener(filterItemClickListener);
						}
					}
				}
			});
		}
		
		filterList = (PanelGridView) findViewById(R.id.filter_list);

		View t = this.findViewById(R.id.show_info_chk);
		if (t instanceof CheckBox) {
			this.showExifCheckBox = (CheckBox) t;

			if (this.showExifCheckBox != null) {
				this.showExifCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Toggling writes show_exif onto the single selected image's model and
						// invalidates the view so it redraws with or without the info.
						SelectableView selected = SelectionManager.getSingleSelected();
						if (selected instanceof HandyNoteImageView) {
							HandyNoteImageView imgView = (HandyNoteImageView) selected;
							HandyNoteImageObject model = imgView.getImageObject();
							model.show_exif = isChecked;
							imgView.invalidate();
						}
					}
				});
			}
		}
	}

	RadioGroup tabGroup;

	/**
	 * Rebuilds every tab from categories. The group's minimum width is the screen width minus
	 * 48dp.
	 */
	public void setupCat() {
		int cnt = 0;
		if (categories != null)
			cnt = categories.size();
		tabGroup = (RadioGroup) findViewById(R.id.tabs);
		tabGroup.removeAllViews();
		int[] size = ScreenManager.getScreenSize(getContext());
		tabGroup.setMinimumWidth(size[0] - ScreenInfo.getInstance(getContext()).dpToPx(48));

		if (categories != null && categories.size() > 0) {
			// Tab ids come from TopMenu.getViewIdByName with "radio2", "radio3" and so on, in
			// category order.
			int i = 2;
			for (String cat : categories) {
				RadioButton btn = (RadioButton) inflater.inflate(LayoutIds.cat_radio_button2, null);
				btn.setTag(cat);

				// The label is the last path segment after any trailing slash is stripped, e.g.
				// "/mnt/sdcard/Photos/" shows "Photos". A path without a slash shows "sdcard".
				String word = "";
				if(cat.endsWith("/"))
					word = cat.substring(0, cat.length() - 1);
				else word = cat;
				int n = word.lastIndexOf("/");
				word = (n == -1 ? "sdcard" : word.substring(n + 1));
				btn.setText(word);
				btn.setId(TopMenu.getViewIdByName("radio" + i++));
				tabGroup.addView(btn);
				// With no current folder, the first category becomes current and its tab is
				// checked; otherwise the tab whose path matches, ignoring case, is checked.
				if (dataView.currentFolder == null) {
					dataView.currentFolder = cat;
					tabGroup.check(btn.getId());
				} else if (dataView.currentFolder.equalsIgnoreCase(cat)) {
					tabGroup.check(btn.getId());
				}
			}
		}

		// The listener is attached after the loop, so on a first build the initial check only
		// marks the tab; currentFolder is assigned directly, not through setFolder.
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View view = tabGroup.findViewById(checkedId);
				if (view != null && view instanceof RadioButton) {
					dataView.setFolder((String) view.getTag());
				}
			}
		});

	}

	@Override
	public final void refresh() {
		refreshView();
		if (ScreenManager.getPageLayout() != null) {
			PhotoFrameHelper.setFrameSelection((PhotoFrameHelper.FrameSelection) null);
			resetPanelScroll();
		}
	}

	View subToolbar;

	/**
	 * Takes a View visibility constant; does nothing when the layout has no sub_toolbar.
	 */
	public void setSubToolbarVisible(int visibility) {
		if (subToolbar != null)
			subToolbar.setVisibility(visibility);
	}

	/**
	 * Acts only in landscape or when the panel is disabled. It schedules the panel content to
	 * scroll to 0. The cast requires the container's panel controller to be a PanelView.
	 */
	public static void resetPanelScroll() {
		if (!ScreenManager.isPortrait() || !PanelView.enabled) {
			EditorPanel container = ScreenManager.getPageContainer();
			if (container != null) {
				PanelContentView contentView = ((PanelView) container.getPanelController()).getContentView();
				if (contentView != null) {
					contentView.scheduleScroll(0);
				}
			}
		}
	}

	public final void refreshView() {
		setToolbarMode(false, panelCallback);
	}

	/**
	 * textKb true shows the text sub-toolbar and hides the resource toolbar; false does the
	 * reverse. Either way the settings layout is hidden, dataView is shown and refreshed, and
	 * callback becomes the stored panelCallback.
	 */
	public final void setToolbarMode(boolean textKb, PanelView.PanelCallback callback) {
		panelCallback = callback;
		if (textKb) {
			if (resourceToolbar != null)
				resourceToolbar.setVisibility(GONE);

			if (resourceSubToolbar != null)
				resourceSubToolbar.setVisibility(VISIBLE);
		} else {
			if (resourceToolbar != null)
				resourceToolbar.setVisibility(VISIBLE);

			if (resourceSubToolbar != null)
				resourceSubToolbar.setVisibility(GONE);
		}
		// subSettingLayout is used unchecked here, so the layout must contain sub_setting.
		if (subSettingLayout.getVisibility() == View.VISIBLE) {
			subSettingLayout.setVisibility(View.GONE);
		}
		if (callback == null && ScreenManager.isPortrait()) {
			if (moreButton != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moreButton.getLayoutParams();
				// A subject of 0 clears the LEFT_OF rule, so with the close button hidden the more
				// button sits at the parent's right edge. The params are changed in place and take
				// effect on the next layout pass.
				lp.addRule(RelativeLayout.LEFT_OF, 0);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			if (closeButton != null)
				closeButton.setVisibility(GONE);

		} else {
			if (closeButton != null)
				closeButton.setVisibility(VISIBLE);

			if (moreButton != null && closeButton != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moreButton.getLayoutParams();
				lp.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			}
		}
		
		if(dataView.getVisibility() != View.VISIBLE){
			dataView.setVisibility(View.VISIBLE);
		}
		dataView.refreshPanel();

		// With a callback, the text cursor is redrawn after 100ms only while in select mode with a
		// focused active word view. The state is checked again inside the runnable because it can
		// change during the delay.
		if (callback != null) {
			if (!EditState.isInSelectMode() || TextCursorManager.getActiveWordView() == null
					|| !TextCursorManager.getActiveWordView().isFocused()) {
				return;
			} else {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!EditState.isInSelectMode() || TextCursorManager.getActiveWordView() == null
								|| !TextCursorManager.getActiveWordView().isFocused()) {
							return;
						}
						TextCursorManager.getActiveWordView().updateCursor(-1);
					}
				}, 100);
			}
		} else {
			// Without a callback, sizing waits 100ms so the toolbar has been measured. In
			// portrait, both the picker and the settings layout get the toolbar's measured height
			// minus toolbar_height; e.g. 600px - 48px = 552px. In landscape both get the fixed
			// data_height.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					boolean isPortrait = ScreenManager.isPortrait();
					EditorPanel editor = ScreenManager.getPageContainer();
					if (editor == null)
						return;
					View toolbarView = editor.getToolbarView();
					if (toolbarView == null)
						return;
					int toolbarH = toolbarView.getMeasuredHeight();
					ViewGroup.LayoutParams lp = dataView.getLayoutParams();
					if (lp != null) {
						if (isPortrait) {
							if (toolbarView != null){
								lp.height = (int) (toolbarH - getContext().getResources().getDimension(R.dimen.toolbar_height));
							}
						} else {
							lp.height = (int) getContext().getResources().getDimension(R.dimen.data_height);
						}
					}
					if(subSettingLayout != null){
						lp = subSettingLayout.getLayoutParams();
						if(lp != null){
							if (isPortrait) {
								if (toolbarView != null){
									lp.height = (int) (toolbarH - getContext().getResources().getDimension(R.dimen.toolbar_height));
								}
							} else {
								lp.height = (int) getContext().getResources().getDimension(R.dimen.data_height);
							}
						}
					}
					requestLayout();
				}
			}, 100);
		}
	}

	/**
	 * The FilterItem is read from the clicked cell's tag, not looked up by position; cells without
	 * a tag are ignored.
	 */
	AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(view != null){
				FilterItem filter = (FilterItem) view.getTag();
				if(filter != null){
					applyFilter(filter.code);
				}
			}
		}
	};
	
	/**
	 * Works on the first selected image with a non-null model. Code 10 builds an
	 * ImageFinalPathCommand with a null path and calls undo at once. Any other code runs an async
	 * filter task on model.imageUri at the default strength. Only a successful, non-blank result
	 * path is then passed to a new command's undo.
	 */
	public final void applyFilter(int filterType){
		SelectableView sobj = SelectionManager.getFirstSelected();
		if (sobj != null && sobj instanceof HandyNoteImageView) {
			final HandyNoteImageView imgView = (HandyNoteImageView) sobj;
			final HandyNoteImageObject model = imgView.getImageObject();
			if (model != null) {
				if (filterType == 10) {
					ImageFinalPathCommand cmd = new ImageFinalPathCommand(imgView, model, null);
					cmd.undo();
				} else {
					FilterUtils.startFilterTask(getContext(), new FilterCallback() {
						@Override
						public void onFilterResult(boolean success, String filepath) {
							if (success && !StringUtils.isBlank(filepath)) {
								ImageFinalPathCommand cmd = new ImageFinalPathCommand(imgView, model, filepath);
								cmd.undo();
							}
						}
					}, model.imageUri, filterType, FilterUtils.defaultStrength);
				}
			}
		}
	}

}
