/*
 * Watches the first-run guide pager; when a drag starts on its last page, it hides the guide view
 * and its circle indicator and lets the shelf run its last-page handler. The page-selected and
 * page-scrolled callbacks change no state.
 */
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

	GuidePageChangeListener(SimpleDocShelfActivity activity, FirstLoadingPagerAdapter adapter, View view, CirclePageIndicator indicator) {
		this.activity = activity;
		this.adapter = adapter;
		this.view = view;
		this.indicator = indicator;
	}

	/**
	 * The calls to getPageCount here discard their result.
	 */
	@Override
	public final void onPageSelected(int position) {
		this.adapter.getPageCount();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.adapter.getPageCount();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// Only on the last page, when the state value is 1, are the guide view and indicator
		// hidden and the last-page handler run.
		if (this.activity.guidePager.getCurrentItem() == this.adapter.getPageCount() - 1)
			if (state == 1) {
				this.view.setVisibility(View.GONE);
				this.indicator.setVisibility(View.GONE);
				SimpleDocShelfActivity.onLastPageReached(this.activity);
			} else {
			}
	}
}
