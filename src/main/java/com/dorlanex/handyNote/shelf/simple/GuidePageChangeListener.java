package com.dorlanex.handyNote.shelf.simple;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorlanex.viewpagerindicator.CirclePageIndicator;

import unnamed.FirstLoadingPagerAdapter;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final SimpleDocShelfActivity activity;
	private final FirstLoadingPagerAdapter adapter;
	private final View view;
	private final CirclePageIndicator indicator;

	GuidePageChangeListener(SimpleDocShelfActivity paramSimpleDocShelfActivity, FirstLoadingPagerAdapter paramFirstLoadingPagerAdapter, View paramView, CirclePageIndicator paramCirclePageIndicator) {
		this.activity = paramSimpleDocShelfActivity;
		this.adapter = paramFirstLoadingPagerAdapter;
		this.view = paramView;
		this.indicator = paramCirclePageIndicator;
	}

	/**
	 * The calls to getCount2 here discard their result.
	 */
	@Override
	public final void onPageSelected(int paramInt) {
		this.adapter.getCount2();
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		this.adapter.getCount2();
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
		// Only on the last page, when the state value is 1, are the guide view and indicator
		// hidden and the last-page handler run.
		if (this.activity.guidePager.getCurrentItem() == this.adapter.getCount2() - 1)
			if (paramInt == 1) {
				this.view.setVisibility(View.GONE);
				this.indicator.setVisibility(View.GONE);
				SimpleDocShelfActivity.onLastPageReached(this.activity);
			} else {
			}
	}
}
