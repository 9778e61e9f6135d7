package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The list of video guides shown by VedioGuidActivity and the help screen's video tab: one
 * VedioGuidItemView per guide.
 */
public class ResourcePanelVedioGuidView extends LinearLayout {

	static final int[] GUIDE_TITLES = { R.string.vedio_guid_1, R.string.vedio_guid_2, R.string.vedio_guid_3,
			R.string.vedio_guid_4, R.string.vedio_guid_5, R.string.vedio_guid_6, R.string.vedio_guid_7,
			R.string.vedio_guid_8, R.string.vedio_guid_9, R.string.vedio_guid_10 };

	public ResourcePanelVedioGuidView(Context context) {
		super(context);
	}

	public ResourcePanelVedioGuidView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (VedioGuidActivity.GuideItem item : getGuideItems(getContext())) {
			VedioGuidItemView itemView = (VedioGuidItemView) inflater.inflate(R.layout.vedio_guid_item, this, false);
			addView(itemView);
			itemView.setInfo(item);
		}
	}

	static List<VedioGuidActivity.GuideItem> getGuideItems(Context context) {
		List<VedioGuidActivity.GuideItem> items = new ArrayList<VedioGuidActivity.GuideItem>();
		for (int i = 0; i < GUIDE_TITLES.length; i++) {
			VedioGuidActivity.GuideItem item = new VedioGuidActivity.GuideItem();
			item.title = context.getString(GUIDE_TITLES[i]);
			item.position = i;
			items.add(item);
		}
		return items;
	}
}
