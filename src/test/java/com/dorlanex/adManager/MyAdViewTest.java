package com.dorlanex.adManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorlanex.handyNote.help.AllProductsActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.ScreenManager;

@RunWith(RobolectricTestRunner.class)
public class MyAdViewTest {

	/** A banner in a screen; the ad stand-in has no ad to give, as when no ad network answers. */
	private MyAdView showBanner(Activity activity) {
		ScreenManager.setActivity(activity);
		MyAdView ad = new MyAdView(activity);
		activity.setContentView(ad);
		shadowOf(Looper.getMainLooper()).idle();
		return ad;
	}

	@Test
	public void aFullBuildHidesTheBanner() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyAdView ad = showBanner(activity);
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void aRestrictedBuildShowsTheAppsOwnAdThatOpensItsProducts() {
		AppConfig config = new AppConfig();
		config.restricted = true;
		HandyNoteAndroidApplication.getInstance().setConfig(config);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyAdView ad = showBanner(activity);

		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(View.GONE, ad.getChildAt(0).getVisibility());
		assertNotNull(ad.localAdView);
		assertTrue(ad.localAdView.getParent() == ad);
		assertNotNull(ad.localAdView.findViewById(unnamed.R.id.adlocalView));

		ad.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AllProductsActivity.class.getName(), next.getComponent().getClassName());
	}
}
