package com.dorlanex.handyNote.help;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.viewpagerindicator.CirclePageIndicator;

import unnamed.HelpPagerAdapter;
import unnamed.R;

/**
 * The help pages in a pager with a page indicator. A page's "I know" button closes it through the
 * static instance and marks the help as read.
 */
public class HelpActivity extends SherlockFragmentActivity {

	public static HelpActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.help_main_circles);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new HelpPagerAdapter(getSupportFragmentManager()));
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	public void closeHelp() {
		HandyNoteAndroidApplication.getInstance().markHelpKnown();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
