/*
 * Follows a panel's "more" option from a plain activity to the package ad screen. It then checks
 * the ad screen's gallery, its list rows and the store link behind a row's download button. Each
 * step builds its activity from the intent captured in the step before, because Robolectric only
 * records started activities.
 */
package com.dorlanex.adManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MoreActions;
import unnamed.R;
import unnamed.ScreenManager;

@RunWith(RobolectricTestRunner.class)
public class ResourcePackageAdActivityTest {

	@Test
	public void morePackagesShowsTheAppsOwnPackageAdsAndLinksToTheStore() {
		// A panel's "more" choice opens the package ads.
		Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
		MoreActions.createOptions().get(0).run(editor);
		Intent next = shadowOf(editor).getNextStartedActivity();
		assertEquals(ResourcePackageAdActivity.class.getName(), next.getComponent().getClassName());

		ResourcePackageAdActivity ads = Robolectric.buildActivity(ResourcePackageAdActivity.class, next).setup().get();
		// Points ScreenManager at the ad screen rather than at the earlier plain activity.
		ScreenManager.setActivity(ads);
		Gallery gallery = (Gallery) ads.findViewById(R.id.template_adv_gallery);
		// The gallery holds six entries, and the second one (position 1) is selected at start.
		assertEquals(6, gallery.getAdapter().getCount());
		assertEquals(1, gallery.getSelectedItemPosition());
		ListView list = (ListView) ads.findViewById(R.id.template_adv_listview);
		// The list has two rows, and the second row (index 1) must carry the pa03 title text.
		assertEquals(2, list.getAdapter().getCount());
		// Builds row 1 straight from the adapter, outside of layout, so its download button can be
		// clicked directly.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(ads.getString(R.string.resource_adv_pa03_text),
				((TextView) row.findViewById(R.id.adv_resource_item_title)).getText().toString());

		row.findViewById(R.id.adv_resource_item_download).performClick();
		Intent store = shadowOf(ads).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent must be a view action on a market developer address; the address is
		// checked only by its prefix.
		assertTrue(store.getDataString().startsWith("market://developer"));
	}
}
