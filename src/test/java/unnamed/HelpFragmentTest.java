/*
 * Opens the shelf activity, picks the help item from its drawer and checks both halves of
 * HelpFragment. The first is a guide ViewPager with one page per HELP_PAGES entry, whose last page
 * shows the IKnown view. The second is a tab listing ten video guides. Each page or tab change is
 * followed by idling the main looper, so the new views exist before they are looked up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorlanex.handyNote.help.ResourcePanelVedioGuidView;
import com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

	@Test
	public void drawerHelpShowsTheGuidePagesAndTheVideoGuides() {
		SimpleDocShelfActivity shelf = Robolectric.buildActivity(SimpleDocShelfActivity.class).setup().get();
		// Drawer position 3 is the help item; openDrawerItem returns the fragment it shows.
		HelpFragment help = (HelpFragment) SettingsFragmentTest.openDrawerItem(shelf, 3);
		assertTrue(help.isVisible());

		ViewPager guide = (ViewPager) help.getView().findViewById(R.id.pager);
		assertEquals(HelpPagerAdapter.HELP_PAGES.length, guide.getAdapter().getCount());
		guide.setCurrentItem(HelpPagerAdapter.HELP_PAGES.length - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(guide.findViewById(R.id.IKnown).isShown());

		FragmentTabHost tabs = (FragmentTabHost) help.getView().findViewById(R.id.tabhost);
		tabs.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		ResourcePanelVedioGuidView videos = (ResourcePanelVedioGuidView) help.getView().findViewById(R.id.data);
		// The second tab's list holds ten entries, and the first is titled with the vedio_guid_1
		// string.
		assertEquals(10, videos.getChildCount());
		TextView first = (TextView) videos.getChildAt(0).findViewById(R.id.title);
		assertEquals(shelf.getString(R.string.vedio_guid_1), first.getText().toString());
	}
}
