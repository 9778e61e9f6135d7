/*
 * Robolectric tests of the editor's ad banner. Each test opens a notebook, drains the main looper
 * so the banner has settled, and then checks the banner under the default configuration and under
 * a restricted one. In the restricted case the banner hides its first child, shows its own local
 * ad view instead, and sends taps to the products screen.
 */
package com.dorlanex.adManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorlanex.handyNote.help.AllProductsActivity;
import com.dorlanex.handyNote.main.HandyNote;
import com.dorlanex.handyNote.main.HandyNoteTest;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MyAdViewTest {

	/** The editor's banner, once the ad stand-in has answered that it has no ad. */
	private MyAdView editorBanner() throws Exception {
		HandyNote editor = HandyNoteTest.openNewNotebook("Trip");
		// Runs the pending main-thread work so the banner has already reacted before it is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		return (MyAdView) editor.findViewById(R.id.ad_view);
	}

	@Test
	public void aFullBuildHidesTheBanner() throws Exception {
		assertEquals(View.GONE, editorBanner().getVisibility());
	}

	@Test
	public void aRestrictedBuildShowsTheAppsOwnAdThatOpensItsProducts() throws Exception {
		AppConfig config = new AppConfig();
		config.restricted = true;
		// The configuration is set before editorBanner runs, so the banner built there sees the
		// restricted flag.
		HandyNoteAndroidApplication.getInstance().setConfig(config);
		MyAdView ad = editorBanner();

		assertEquals(View.VISIBLE, ad.getVisibility());
		// The first child must be hidden, while localAdView is attached directly to the banner and
		// contains the adlocalView layout.
		assertEquals(View.GONE, ad.getChildAt(0).getVisibility());
		assertSame(ad, ad.localAdView.getParent());
		assertNotNull(ad.localAdView.findViewById(R.id.adlocalView));

		// The tap goes to the banner itself, not to a child, and must start the products activity.
		ad.performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AllProductsActivity.class.getName(), next.getComponent().getClassName());
	}
}
