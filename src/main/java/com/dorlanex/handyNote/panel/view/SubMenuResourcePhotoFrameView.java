/*
 * Builds the floating photo-frame panel. It has a close button that hides the panel, and a tab row
 * holding one "all" tab whose tag goes to dataView.setCategory when checked. refreshLayout
 * refreshes the frame picker and sets its height from the editor toolbar or fixed dimensions. The
 * static instance points at the last constructed or attached view and is cleared on detach only if
 * it still points there.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import unnamed.EditorPanel;
import unnamed.ResourceIds.LayoutIds;
import unnamed.ResourceIds.StringIds;
import unnamed.ScreenManager;
import unnamed.TopMenu;
import unnamed.R;

/**
 * 显示照片相框的浮动菜单
 * 
 */
public class SubMenuResourcePhotoFrameView extends LinearLayout {

	public static SubMenuResourcePhotoFrameView instance;

	ResourcePanelPhotoFrameView dataView; // 照片相框选择器
	View closeButton;
	RadioGroup tabGroup;

	LayoutInflater inflater;

	public SubMenuResourcePhotoFrameView(Context context) {
		super(context);
		instance = this;
	}

	public SubMenuResourcePhotoFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	/**
	 * The single tab gets its id from "radio1" and is checked before the listener is attached, so
	 * the initial check does not call setCategory.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(getContext());

		dataView = (ResourcePanelPhotoFrameView) findViewById(R.id.data);

		closeButton = findViewById(R.id.close);
		if (closeButton != null)
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EditorPanel container = ScreenManager.getPageContainer();
					if (container != null) {
						container.getPanelController().hidePanel();
					}
				}
			});

		tabGroup = (RadioGroup) findViewById(R.id.tabs);
		tabGroup.removeAllViews();

		RadioButton btn = (RadioButton) inflater.inflate(LayoutIds.cat_radio_button2, null);
		btn.setTag("all");
		btn.setLayoutParams(new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		btn.setText(StringIds.all);
		int num = 1;
		btn.setId(TopMenu.getViewIdByName("radio" + num++));
		tabGroup.addView(btn);
		tabGroup.check(btn.getId());

		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View view = tabGroup.findViewById(checkedId);
				if (view != null && view instanceof RadioButton) {
					dataView.setCategory((String) view.getTag());
				}
			}
		});

	}

	/**
	 * Refreshes the picker, then sizes it. In portrait it takes the toolbar's measured height,
	 * which is 0 before measuring. In landscape it takes photoframe_data_height plus
	 * toolbar_height, e.g. 200px + 48px = 248px.
	 */
	public final void refreshLayout() {

		if (dataView != null) {
			dataView.refreshPanel();
		}

		boolean isPortrait = ScreenManager.isPortrait();

		EditorPanel editor = ScreenManager.getPageContainer();
		// Without a page container the picker is still refreshed but not resized.
		if (editor == null)
			return;
		ViewGroup.LayoutParams lp = dataView.getLayoutParams();
		if (lp != null) {
			if (isPortrait) {
				View toolbarView = editor.getToolbarView();
				if (toolbarView != null)
					lp.height = toolbarView.getMeasuredHeight();
			} else {
				lp.height = (int) (getContext().getResources().getDimension(R.dimen.photoframe_data_height) + getContext()
						.getResources().getDimension(R.dimen.toolbar_height));
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		instance = this;
		super.onAttachedToWindow();
	}

	protected void onDetachedFromWindow() {

		// Clears the static only if it still points here, so a newer view's registration is kept.
		if (instance != null && this == instance) {
			instance = null;
		}
		super.onDetachedFromWindow();
	}

}
