/*
 * Page-template picker panel. After inflation it builds one radio tab per page category from
 * ThemeManager, sorted, checks the first and points the data view at that category. From then on,
 * a checked-change listener sets the data view's category to the id stored in the chosen tab's
 * tag. The close button asks the current editor panel's controller to hide the panel, and
 * refreshLayout refreshes the data view and sets its height for the current orientation. A static
 * instance field follows construction, attach and detach.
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
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.EditorPanel;
import unnamed.PageCategory;
import unnamed.PageScaleUtil;
import unnamed.ScreenManager;
import unnamed.SortableItem2;
import unnamed.TopMenu;
import unnamed.R;

public class SubMenuPageChangerView extends LinearLayout {

	RadioGroup tabGroup;
	ResourcePanelPageChangerView dataView;
	LayoutInflater inflater;
	View closeButton;
	public static SubMenuPageChangerView instance;

	public SubMenuPageChangerView(Context context) {
		super(context);
		instance = this;
	}

	public SubMenuPageChangerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.inflater = LayoutInflater.from(this.getContext());
		dataView = (ResourcePanelPageChangerView) this
				.findViewById(R.id.data);

		closeButton = this.findViewById(R.id.close);
		if (closeButton != null) {
			closeButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					EditorPanel c = ScreenManager.getPageContainer();
					if (c != null) {
						c.getPanelController().hidePanel();
					}
				}
			});
		}
		{
			// count is the number of categories plus one, so with 3 categories computeColumnCount
			// receives 4. The result is applied as each tab's width only when positive.
			HashMap<String, PageCategory> cats = ThemeManager.getInstance()
					.getPageConfigsByGroup();
			int count = 0;
			if (cats != null)
				count = cats.size();
			count += 1;
			int width = PageScaleUtil.computeColumnCount(this.getContext(),
					count);
			tabGroup = (RadioGroup) this.findViewById(R.id.tabs);
			// Children from the inflated layout are removed, so the group holds only category
			// tabs. With no categories it stays empty and the data view's category is not set
			// here.
			tabGroup.removeAllViews();
			if ((cats != null) && (cats.size() > 0)) {
				List<PageCategory> pageCategories = new ArrayList<PageCategory>();
				Iterator<String> catIterator = cats.keySet().iterator();
				while (catIterator.hasNext()) {
					String key = catIterator.next();
					PageCategory cat = cats.get(key);
					pageCategories.add(cat);
				}

				// The map's keys come back in no defined order, so the list is sorted with
				// SortableItem2.comparator to give a fixed tab order.
				Collections.sort(pageCategories, SortableItem2.comparator);

				int count2 = 2;
				for (PageCategory cat : pageCategories) {
					RadioButton catButton = (RadioButton) inflater.inflate(
							R.layout.cat_radio_button2, null);
					// The tag holds the category id string, which the checked-change listener
					// reads back and passes to setCategory.
					catButton.setTag(cat.getId());
					if (width > 0)
						catButton.setWidth(width);
					catButton.setText(cat.getLocalizedName());
					// Ids are resolved from the names radio2, radio3 and so on, built from count2,
					// through TopMenu.getViewIdByName.
					catButton.setId(TopMenu.getViewIdByName("radio" + count2));
					tabGroup.addView(catButton);
					// Only the first sorted tab is checked. Its category is written straight into
					// the data view's field because the listener below is attached afterwards and
					// does not fire for this check.
					if (count2 == 2) {
						if (dataView != null)
							dataView.category = cat.getId();
						tabGroup.check(catButton.getId());
					}
					count2++;
				}

			}
			tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View buttonView = tabGroup.findViewById(checkedId);

					if (buttonView != null && (buttonView instanceof RadioButton)) {

						dataView.setCategory((String) buttonView.getTag());
					}

				}
			});

		}
	}

	private OnClickListener tabCheckListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v instanceof RadioButton) {
				RadioButton rb = (RadioButton) v;
				if (rb.isChecked())
					dataView.setCategory((String) rb.getTag());
				if (!rb.isChecked()) {
					tabGroup.clearCheck();
					tabGroup.check(v.getId());
				}
			}

		}

	};

	public final void refreshLayout() {
		if (dataView != null)
			dataView.refreshPanel();
		boolean portrait = ScreenManager.isPortrait();
		EditorPanel c = ScreenManager.getPageContainer();
		if (c != null) {
			ViewGroup.LayoutParams lp = dataView.getLayoutParams();
			if (lp != null) {
				// In portrait the data view takes the toolbar view's measured height. In landscape
				// it takes data_big_height plus toolbar_height, truncated to int.
				if (portrait) {
					View toolbarView = c.getToolbarView();
					if (toolbarView != null) {
						lp.height = toolbarView.getMeasuredHeight();
					}
				} else {
					lp.height = (int) (getContext().getResources().getDimension(
							R.dimen.data_big_height) + getContext()
							.getResources().getDimension(R.dimen.toolbar_height));

				}
			}
		}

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
