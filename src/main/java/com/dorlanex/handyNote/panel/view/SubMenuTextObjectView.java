/*
 * A text-object panel whose tab row filters its data panel by cover-theme category.
 * onFinishInflate finds the children, wires the close, background and edit buttons, then calls
 * setupCat. setupCat builds an "all" tab followed by one tab per category from ThemeManager,
 * sorted by SortableItem2.comparator. Checking a tab passes its category, or null for the "all"
 * tab, to panel.setSource.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ItemCategory;
import unnamed.SortableItem2;
import unnamed.TextMenu;
import unnamed.TopMenu;
import unnamed.R;

public class SubMenuTextObjectView extends LinearLayout {

	ResourcePanelTextObjectView panel;
	/**
	 * Set by the constructors and on attach, and cleared on detach only while it still refers to
	 * this view.
	 */
	public static SubMenuTextObjectView instance;
	View backgroundView;
	View editButton;

	public SubMenuTextObjectView(Context context) {
		super(context);
		instance = this;

	}

	public SubMenuTextObjectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	@Override
	protected void onAttachedToWindow() {
		instance = this;
		super.onAttachedToWindow();
	}
	
	
	
	@Override
	protected void onDetachedFromWindow() {
		if (instance != null && (this == instance)) {
			instance = null;
		}
		super.onDetachedFromWindow();
	}


	RadioGroup tabGroup;
	LayoutInflater inflater;
	LinearLayout subToolbarLeft;
	LinearLayout subToolbarRight;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.inflater = LayoutInflater.from(this.getContext());
		this.subToolbarLeft = (LinearLayout) this
				.findViewById(R.id.sub_toolbar_left);
		this.subToolbarRight = (LinearLayout) this
				.findViewById(R.id.sub_toolbar_right);
		this.panel = (ResourcePanelTextObjectView) this.findViewById(R.id.data);
		View closeButton = this.findViewById(R.id.close);
		if (closeButton != null) {
			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Close hides only the data panel, leaving this view and its tabs in place.
					panel.setVisibility(View.GONE);
				}
			});
		}
		this.backgroundView = this.findViewById(R.id.background);
		this.editButton = this.findViewById(R.id.edit);
		if (this.backgroundView != null) {
			this.backgroundView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(panel.getVisibility() != View.VISIBLE){
						panel.setVisibility(View.VISIBLE);
					}else{
						panel.setVisibility(View.GONE);
					}
						
				}
			});
		}
		if (this.editButton != null) {
			this.editButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					TextMenu.KeyboardAction action = new TextMenu.KeyboardAction();
					action.execute();
				}
			});
		}
		// Must run last: setupCat uses inflater, and its listener uses panel, both assigned above.
		this.setupCat();
	}

	public void setupCat() {
		this.tabGroup = (RadioGroup) this.findViewById(R.id.tabs);
		HashMap<String, ItemCategory> categoryMap = ThemeManager.getInstance()
				.getCoverThemesByGroup();
		// The "all" tab is always added and checked first, even when the category map is null or
		// empty.
		this.tabGroup.removeAllViews();
		RadioButton button = (RadioButton) this.inflater.inflate(
				R.layout.cat_radio_button, null);
		// A null tag marks the "all" tab; the listener passes that null straight to setSource.
		button.setTag(null);
		button.setText(R.string.all);
		button.setId(TopMenu.getViewIdByName("radio" + 1));
		this.tabGroup.addView(button);
		// On the first build this check happens before the listener below is installed, so the
		// initial selection does not call setSource.
		this.tabGroup.check(button.getId());
		if (categoryMap != null && categoryMap.size() > 0) {
			int index = 2;
			List<ItemCategory> categories = new ArrayList<ItemCategory>();
			// The map's values are copied into a list because HashMap order is unspecified;
			// sorting then fixes the tab order.
			Object[] values = categoryMap.values().toArray();
			for (Object object : values) {
				categories.add((ItemCategory) object);
			}
			Collections.sort(categories, SortableItem2.comparator);
			for (ItemCategory category : categories) {

				RadioButton radio = (RadioButton) this.inflater.inflate(
						R.layout.cat_radio_button, null);
				radio.setTag(category);
				radio.setText(category.getLocalizedName());
				// Category tab ids continue from radio2, after the "all" tab's radio1.
				radio.setId(TopMenu.getViewIdByName("radio" + index));
				this.tabGroup.addView(radio);
				index += 1;
			}
		}
		this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View view = tabGroup.findViewById(checkedId);
				if (view == null)
					return;
				if (view instanceof RadioButton) {
					RadioButton button = (RadioButton) view;
					// The tag is cast back to ItemCategory, so every tab's tag must be null or an
					// ItemCategory.
					ItemCategory category = (ItemCategory) button.getTag();
					panel.setSource(category);
				}
			}
		});
	}
};
