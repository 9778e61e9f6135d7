/*
 * Opens the shelf's drawer, chooses the add-ons item and checks MarketTabsFragment. The fragment
 * pairs a tab host with a two-page ViewPager, whose second page lists PackageResolver's kind-three
 * entries. A tap on an entry that is not installed opens its store page through a market URI. The
 * frames helper is also used by other tests that drive the drawer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MarketTabsFragmentTest {

	/** Lets a second of frames pass, drawing each, so the drawer's slide runs to its end. */
	static void frames(Activity activity) {
		// 50 steps of 20 ms make the second. The 10x10 bitmap only gives draw a target; its pixels
		// are never read.
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	@Test
	public void drawerAddOnsListsThePackagesAndOpensTheirStorePage() {
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		shelf.drawerLayout.openDrawer(shelf.drawerView);
		frames(shelf);
		ListView drawerList = (ListView) shelf.findViewById(R.id.drawer_menu_list);
		// Position 1 in the drawer list is the add-ons item.
		drawerList.performItemClick(null, 1, 1);
		frames(shelf);

		MarketTabsFragment market = (MarketTabsFragment) shelf.getSupportFragmentManager()
				.findFragmentById(R.id.simple_shelf_main_layout);
		assertTrue(market.isVisible());
		FragmentTabHost tabs = (FragmentTabHost) market.getView().findViewById(R.id.tabhost);
		ViewPager pager = (ViewPager) market.getView().findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());

		// Choosing the second tab turns the pager to the app packages.
		tabs.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		// The pager's second child is the app packages page, which holds the list of entries.
		ListView apps = (ListView) pager.getChildAt(1).findViewById(R.id.resource_package_listview);
		PackageResolver.AppEntry first = PackageResolver.getKindThreeEntries().get(0);
		assertEquals(PackageResolver.getKindThreeEntries().size(), apps.getAdapter().getCount());
		// Builds row 0 straight from the adapter, so its product name can be compared with the
		// first entry's label.
		TextView name = (TextView) apps.getAdapter().getView(0, null, apps).findViewById(R.id.text_product_name);
		assertEquals(first.getLabel(shelf).toString(), name.getText().toString());

		// A package that is not installed opens its page in the store.
		apps.performItemClick(null, 0, 0);
		// The store intent is read from the application's shadow, not the activity's.
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
	}
}
