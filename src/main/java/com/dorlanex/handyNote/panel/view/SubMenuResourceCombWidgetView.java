/*
 * Panel listing notelets by category. setupCat runs at the end of onFinishInflate and builds a
 * sorted radio tab per root category from NoteletRegistry. It selects the first tab and hands that
 * tab's NoteletCategory object to the data view, and a checked-change listener passes later
 * choices to dataView.setResource. refresh and refreshLayout make the data view visible, refresh
 * it and size it for the orientation, and detaching hides it again. A static instance field tracks
 * the live view, and the close button hides the editor panel through its controller.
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

import com.dorlanex.handyNote.panel.view.combwidget.ResourcePanelCombWidgetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.EditorPanel;
import unnamed.NoteletCategory;
import unnamed.NoteletRegistry;
import unnamed.PageScaleUtil;
import unnamed.Refreshable;
import unnamed.ScreenManager;
import unnamed.SortableItem;
import unnamed.TopMenu;
import unnamed.R;

public class SubMenuResourceCombWidgetView extends LinearLayout implements Refreshable {

	RadioGroup tabGroup;
	ResourcePanelCombWidgetView dataView;
	LinearLayout leftToolbar;
	LinearLayout rightToolbar;
	View closeButton;
	public static SubMenuResourceCombWidgetView instance;

	LayoutInflater inflater;

	public SubMenuResourceCombWidgetView(Context context) {
		super(context);
		instance = this;
	}

	public SubMenuResourceCombWidgetView(Context context, AttributeSet attrs) {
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
		if (dataView != null) {
			// The data view is set to GONE on detach. refreshLayout makes it VISIBLE again before
			// refreshing it, so it reappears only after a refresh.
			dataView.setVisibility(View.GONE);
		}
		super.onDetachedFromWindow();
		// Here the shared reference is cleared after super.onDetachedFromWindow, and only if it
		// still refers to this view.
		if (instance != null && this == instance)
			instance = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.closeButton = this.findViewById(R.id.close);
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
		dataView = (ResourcePanelCombWidgetView) this
				.findViewById(R.id.data);
		leftToolbar = (LinearLayout) findViewById(R.id.sub_toolbar_left);
		rightToolbar = (LinearLayout) findViewById(R.id.sub_toolbar_right);
		this.inflater = LayoutInflater.from(this.getContext());
		// setupCat reads inflater and dataView, so it has to run after both are assigned.
		this.setupCat();
	}

	@Override
	public final void refresh() {
		this.refreshLayout();
		EditorPanel c = ScreenManager.getPageContainer();
		if (c != null) {
			// In landscape only, the panel controller is cast to PanelView, and its content view,
			// when present, is told to scheduleScroll(0) after the layout update.
			if (!ScreenManager.isPortrait()) {
				PanelContentView contentView = ((PanelView) c.getPanelController()).getContentView();
				if (contentView != null)
					contentView.scheduleScroll(0);
			}

		}
	}

	public final void refreshLayout() {

		if (dataView.getVisibility() != View.VISIBLE) {
			dataView.setVisibility(View.VISIBLE);
		}
		dataView.refreshPanel();
		boolean portrait = ScreenManager.isPortrait();
		EditorPanel c = ScreenManager.getPageContainer();
		if (c != null) {

			ViewGroup.LayoutParams lp = dataView.getLayoutParams();
			if (lp != null) {
				// Portrait uses the toolbar view's measured height. Landscape uses the data_height
				// dimension on its own, unlike the page changer, which adds toolbar_height to
				// data_big_height.
				if (portrait) {
					View toolbarView = c.getToolbarView();
					if (toolbarView != null) {
						lp.height = toolbarView.getMeasuredHeight();
					}
				} else {
					lp.height = (int) getContext().getResources().getDimension(
							R.dimen.data_height);
				}
			}
		}

	}

	public void setupCat() {

		Map<String, NoteletCategory> cats = NoteletRegistry.getInstance()
				.getRootCategories();
		int count = 0;
		if (cats != null)
			count = cats.size();
		count += 1;
		// With 5 root categories, computeColumnCount receives 6. A positive result becomes each
		// tab's width.
		int width = PageScaleUtil.computeColumnCount(this.getContext(), count);
		tabGroup = (RadioGroup) this.findViewById(R.id.tabs);
		tabGroup.removeAllViews();
		NoteletCategory defaultCategory = null;

		if ((cats != null) && (cats.size() > 0)) {
			List<NoteletCategory> noteletCategories = new ArrayList<NoteletCategory>();
			Object[] catArray = cats.values().toArray();

			for (int i = 0; i < catArray.length; i++) {
				noteletCategories.add((NoteletCategory) catArray[i]);
			}

			// Sorting with SortableItem.sortComparator fixes the tab order regardless of the order
			// in which the map returns its values.
			Collections.sort(noteletCategories, SortableItem.sortComparator);
			int count2 = 2;
			for (NoteletCategory cat : noteletCategories) {
				RadioButton catButton = (RadioButton) inflater.inflate(
						R.layout.cat_radio_button2, null);
				// The tag carries the NoteletCategory object itself rather than an id, and the
				// listener casts it back and passes it to setResource.
				catButton.setTag(cat);
				if (width > 0)
					catButton.setWidth(width);
				catButton.setText(cat.getName());
				catButton.setId(TopMenu.getViewIdByName("radio" + count2));
				tabGroup.addView(catButton);
				// defaultCategory is the first category after sorting, and only its tab is
				// checked. Because the listener is attached afterwards, this selection reaches the
				// data view through the resource field rather than setResource.
				if (defaultCategory == null) {
					defaultCategory = cat;
					tabGroup.check(catButton.getId());
				}
				count2++;
			}

			// With no categories this assignment is skipped, and dataView.resource keeps whatever
			// value it already had.
			this.dataView.resource = defaultCategory;
		}

		tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View buttonView = tabGroup.findViewById(checkedId);

				if (buttonView != null && (buttonView instanceof RadioButton)) {

					dataView.setResource((NoteletCategory) buttonView.getTag());
				}

			}
		});

	}
}
