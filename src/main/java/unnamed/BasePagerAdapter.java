/*
 * Adapts subclasses to the pager. getItem and getCount are final and forward to getPageFragment
 * and getPageCount, so a subclass can supply its pages only through those two methods.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter whose subclasses give their pages through getPageFragment and getPageCount.
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {
	public BasePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public abstract Fragment getPageFragment(int position);

	public abstract int getPageCount();

	@Override
	public final Fragment getItem(int position) {
		return getPageFragment(position);
	}

	@Override
	public final int getCount() {
		return getPageCount();
	}
}
