/*
 * Builds a two-tab help screen in which a FragmentTabHost on this fragment's child FragmentManager
 * creates GuideFragment for the first tab and VideoHelpFragment for the second from their classes.
 * onCreateView must call setup before addTab, and it reads the action bar and the tab titles
 * through the host activity. GuideFragment nests its own ViewPager and circle indicator over an
 * adapter on its own child manager. VideoHelpFragment inflates the video guide layout, hides the
 * sub-panel toolbar and keeps a reference to the panel view. Each of the three fragments clears
 * its child FragmentManager by reflection when it is detached.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dorlanex.handyNote.help.ResourcePanelVedioGuidView;
import com.dorlanex.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

public final class HelpFragment extends SherlockFragment {
	private FragmentTabHost tabHost;
	private SherlockFragmentActivity activity;
	HelpPagerAdapter pagerAdapter;
	private android.support.v4.app.FragmentManager fragmentManager;
	private View contentView;

	private String userGuideTitle;
	private String videoHelpTitle;
	/**
	 * Each tag names a tab spec, and FragmentTabHost also adds that tab's fragment to the child
	 * manager under this tag, so the two tags must differ.
	 */
	private final String userGuideTag = "UserGuid";
	private final String videoHelpTag = "VideoHelp";

	/**
	 * These are static and shared by all instances; HelpPagerAdapter.getItem returns them when
	 * they are non-null instead of creating new fragments.
	 */
	private static VideoHelpFragment videoHelpFragment;
	private static GuideFragment guideFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getSherlockActivity();
		this.userGuideTitle = activity.getResources().getString(R.string.menu_user_guid);
		this.videoHelpTitle = activity.getResources().getString(R.string.menu_video_help);
		// Using the child manager makes the tab fragments children of this fragment, so they are
		// removed together with it.
		fragmentManager = getChildFragmentManager();
		ActionBar actionBar = getSherlockActivity().getSupportActionBar();
		actionBar.setTitle(R.string.help);
		contentView = inflater.inflate(R.layout.help, container, false);
		tabHost = (FragmentTabHost) contentView.findViewById(R.id.tabhost);
		// setup must come before addTab because it gives the host its context, the manager and the
		// realtabcontent container that receives each tab's fragment.
		tabHost.setup(activity, fragmentManager, R.id.realtabcontent);

		tabHost.addTab(tabHost.newTabSpec(userGuideTag).setIndicator(userGuideTitle),
				GuideFragment.class, null); // 第一个参数为id，第二个参数可以是字符串，也可以是Drawable标签标签，包含图标和标题
		tabHost.addTab(tabHost.newTabSpec(videoHelpTag).setIndicator(videoHelpTitle),
				VideoHelpFragment.class, null);
		pagerAdapter = new HelpPagerAdapter(fragmentManager);
		return contentView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.help_email) {

		} else if (id == R.id.follow_us_facebook) {

		} else {

		}
		// Every menu id, including help_email and follow_us_facebook, ends with the superclass
		// result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// 通过反射清空子FragmentManager
		try {
			// Setting the support Fragment's private mChildFragmentManager to null after detach
			// makes the next getChildFragmentManager call build a fresh manager. A missing or
			// inaccessible field is rethrown as an unchecked exception.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Fixed two-page adapter: position 0 gives a GuideFragment and 1 a VideoHelpFragment, each
	 * taken from the static field when it is set. Any other position gives a plain empty Fragment.
	 */
	public static final class HelpPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		public HelpPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {

			// 返回ViewPager每一页对应的Fragment
			Fragment fragment;
			switch (position) {
			case 0:
				if (null != guideFragment) {
					fragment = guideFragment;
				} else {
					fragment = new GuideFragment();
				}
				break;
			case 1:
				if (null != videoHelpFragment) {
					fragment = videoHelpFragment;
				} else {
					fragment = new VideoHelpFragment();
				}
				break;
			default:
				fragment = new Fragment();
			}
			return fragment;
		}
	}

	public static class GuideFragment extends Fragment {
		unnamed.HelpPagerAdapter adapter;
		private View contentView;
		ViewPager viewPager;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			contentView = inflater.inflate(R.layout.help_main_circles, container, false);
			// This is the HelpPagerAdapter of the unnamed package, not the nested class above, and
			// it works on GuideFragment's own child manager.
			adapter = new unnamed.HelpPagerAdapter(this.getChildFragmentManager());
			// Page 0 is picked whenever the adapter has at least one page. For example, a count of
			// 3 gives 3 - 1 = 2 >= 0, so 0; only a count of 0 yields -1.
			int currentItem = adapter.getCount() - 1 >= 0 ? 0 : adapter.getCount() - 1;

			viewPager = (ViewPager) contentView.findViewById(R.id.pager);
			viewPager.setAdapter(adapter);

			CirclePageIndicator mIndicator = (CirclePageIndicator) contentView.findViewById(R.id.indicator);
			mIndicator.setViewPager(viewPager);
			mIndicator.setCurrentItem(currentItem);

			return contentView;
		}

		@Override
		public void onDetach() {
			super.onDetach();
			// 通过反射清空子FragmentManager
			try {
				// The same child-manager reset as the outer fragment, applied here because this
				// fragment's pager adapter uses its child manager.
				Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
				childFragmentManager.setAccessible(true);
				childFragmentManager.set(this, null);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static class VideoHelpFragment extends Fragment {
		ResourcePanelVedioGuidView videoPanel;
		private View contentView;

		public VideoHelpFragment() {

		}

		@Override
		public void onCreate(Bundle bundle) {
			super.onCreate(bundle);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			contentView = inflater.inflate(R.layout.vedio_guid_main, container, false);
			View actionBackView = contentView.findViewById(R.id.action_back);
			// The back and close views are optional in the layout; when present, each gets a
			// listener whose onClick does nothing.
			if (null != actionBackView) {
				actionBackView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}

			View toolbar = contentView.findViewById(R.id.sub_panel_toolbar);
			// There is no null check here, so vedio_guid_main must contain sub_panel_toolbar.
			toolbar.setVisibility(View.GONE);

			View closeViewButton = contentView.findViewById(R.id.close);
			if (null != closeViewButton) {
				closeViewButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}

			// The cast is unchecked, so the view with id data must be a
			// ResourcePanelVedioGuidView; the field stays null if that id is absent.
			this.videoPanel = (ResourcePanelVedioGuidView) contentView.findViewById(R.id.data);
			return contentView;
		}

		@Override
		public void onDetach() {
			super.onDetach();
			// 通过反射清空子FragmentManager
			try {
				Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
				childFragmentManager.setAccessible(true);
				childFragmentManager.set(this, null);
			} catch (NoSuchFieldException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
