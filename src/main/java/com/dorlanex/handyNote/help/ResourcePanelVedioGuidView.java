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
 * VedioGuidItemView per guide, with its title and picture.
 */
public class ResourcePanelVedioGuidView extends LinearLayout {

	static final int[] GUIDE_TITLES = { R.string.vedio_guid_1, R.string.vedio_guid_2, R.string.vedio_guid_3,
			R.string.vedio_guid_4, R.string.vedio_guid_5, R.string.vedio_guid_6, R.string.vedio_guid_7,
			R.string.vedio_guid_8, R.string.vedio_guid_9, R.string.vedio_guid_10 };

	static final int[] GUIDE_IMAGES = { R.drawable.vedio1, R.drawable.vedio2, R.drawable.vedio3, R.drawable.vedio4,
			R.drawable.vedio5, R.drawable.vedio6, R.drawable.vedio7, R.drawable.vedio8, R.drawable.vedio9,
			R.drawable.vedio10 };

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
			itemView.setBitmap(getResources().getDrawable(GUIDE_IMAGES[item.position]));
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
